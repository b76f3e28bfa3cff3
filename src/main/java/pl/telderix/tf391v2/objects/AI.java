/*
 * Simulates the computer-controlled clubs each day. During the transfer window, nextDay calls
 * makeTransfers, which rolls once for every club except the player's, with odds of 1 in the value
 * from getChanceForBuyingPlayer. On a hit, makeTransfer moves one random player to that club from
 * a weighted pool of similar-strength clubs on the buyer's continent. Each move is added to the
 * window's list in Transfers, which nextDay summarises in an inbox article every seventh day and
 * empties once the window closes. selectStartingLineup is a separate static helper that marks a
 * team's starters and substitutes through each player's selection byte.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import pl.telderix.tf391v2.enums.CompetitionType;
import pl.telderix.tf391v2.helpers.MessageHelper;

public class AI implements Serializable
{

	public void nextDay(Inbox inbox, World world, Time time, Team myTeam, Transfers transfers, Competitions competitions)
	{
		if (time.isTransferWindowOpened())
		{
			this.makeTransfers(world, time, myTeam, transfers, competitions);

			// Days of the year that are multiples of 7 (7, 14, ...) post the summary. It runs
			// after makeTransfers, so that day's moves are included.
			if (time.getCalendar().get(Calendar.DAY_OF_YEAR) % 7 == 0)
			{
				String sentDate = time.getCurrentDateString();
				inbox.addMessage(MessageHelper.buildLastTransfersArticle(sentDate, transfers.getTransfersMadeThisWindow()));
			}
		}
		else
		{
			// Outside the window the list is emptied, so the next window starts with no recorded
			// transfers.
			if (!transfers.getTransfersMadeThisWindow().isEmpty())
			{
				transfers.getTransfersMadeThisWindow().clear();
			}
		}
	}

	private void makeTransfers(World world, Time time, Team myTeam, Transfers transfers, Competitions competitions)
	{
		// Only a league that contains the player's team is kept, and if several match, the last
		// one iterated wins. Null means none was found, which turns off the league halving in
		// getChanceForBuyingPlayer.
		Competition myTeamCompetition = null;
		for (Competition competition: competitions.getCurrentCompetitions().values())
		{
			if (competition.getTeams().contains(myTeam))
			{
				if (competition.getCompetitionType() == CompetitionType.LEAGUE)
				{
					myTeamCompetition = competition;
				}
			}
		}

		Random generator = new Random();
		for (Continent continentItem: world.getContinents())
		{
			for (Country country: continentItem.getCountries())
			{
				for (Team team: country.getAllTeams())
				{
					if (team == myTeam)
					{
						continue;
					}

					int transferChance = this.getChanceForBuyingPlayer(team, myTeam, myTeamCompetition);

					// nextInt(n) == 0 gives a 1-in-n chance per club per day; for example, n = 25
					// is 4%.
					if (generator.nextInt(transferChance) == 0)
					{
						this.makeTransfer(team, myTeam, transfers, time);
					}
				}
			}
		}
	}

	private void makeTransfer(Team buyingTeam, Team myTeam, Transfers transfers, Time time)
	{
		List<Team> teamsPool = new ArrayList<>();
		for (Country country: buyingTeam.getCountry().getContinent().getCountries())
		{
			for (Team sellingTeamItem: country.getAllTeams())
			{
				if (sellingTeamItem == buyingTeam || sellingTeamItem == myTeam)
				{
					continue;
				}

				// A seller needs more than 22 players, so a transfer never takes a selling squad
				// below 22.
				if (sellingTeamItem.getPlayers().size() <= 22)
				{
					continue;
				}

				if (Math.abs(buyingTeam.getSkill() - sellingTeamItem.getSkill()) > 1.0)
				{
					continue;
				}

				teamsPool.add(sellingTeamItem);

				// local players are more likely to choose local team
				if (sellingTeamItem.getCountry().getCode().equals(buyingTeam.getCountry().getCode()))
				{
					// A seller in the same country ends up with 6 entries against 1 for a foreign
					// seller, so it is both likelier to be met early after the shuffle and rolled
					// more often.
					for (int i = 0; i < 5; i++)
					{
						teamsPool.add(sellingTeamItem);
					}
				}
			}
		}

		Collections.shuffle(teamsPool);
		Random generator = new Random();

		boolean playerTransferred = false;
		for (Team sellingTeamItem: teamsPool)
		{
			if (playerTransferred)
			{
				continue;
			}

			int chance;

			// Entries are tried in shuffled order. Each has a 1-in-pool-size chance, tripled to 1
			// in 3×size for a seller in another country; with 12 entries that is 1/12 against
			// 1/36. At most one transfer happens, and none if every roll fails.
			if (sellingTeamItem.getCountry() == buyingTeam.getCountry())
			{
				chance = teamsPool.size();
			}
			else
			{
				chance = teamsPool.size() * 3;
			}

			if (generator.nextInt(chance) == 0)
			{
				Player player;

				// Random players are redrawn until one is neither on loan nor already moved this
				// window.
				do
				{
					int playerIndex = generator.nextInt(sellingTeamItem.getPlayers().size());
					player = sellingTeamItem.getPlayers().get(playerIndex);
				}
				while (transfers.isOnLoan(player) || transfers.changedClubThisWindow(player));

				// transfer to buying team
				player.getCurrentContract().renew(time);
				// The contract is renewed against the current date before both it and the player
				// point at the buyer. The player is added to the buyer before being removed from
				// the seller.
				player.getCurrentContract().setTeam(buyingTeam);
				player.setTeam(buyingTeam);
				buyingTeam.getPlayers().add(player);

				// remove from selling team
				sellingTeamItem.getPlayers().remove(player);

				// The record keeps the selling club, not the buyer, and is flagged as from the
				// last seven days.
				TransferOffer transferOffer = new TransferOffer();
				transferOffer.setPlayer(player);
				transferOffer.setTeam(sellingTeamItem);
				transferOffer.setFromLastSevenDays(true);
				transfers.getTransfersMadeThisWindow().add(transferOffer);

				playerTransferred = true;
			}
		}
	}

	private int getChanceForBuyingPlayer(Team fromTeam, Team myTeam, Competition myTeamCompetition)
	{
		if (fromTeam == myTeam)
		{
			return Integer.MAX_VALUE;
		}

		// The base chance is 25. The tiers below give smaller numbers, meaning more frequent
		// buying, to stronger buying clubs, with separate tables for clubs abroad and in the
		// player's country. Empty tiers keep 25.
		int chance = 25;
		Country myTeamCountry = fromTeam.getCountry();
		Country fromTeamCountry = myTeam.getCountry();

		// Countries are compared by reference.
		if (myTeamCountry != fromTeamCountry)
		{
			// src 8+
			if (fromTeam.getSkill() > 8)
			{
				chance = 4;
			}
			// src 7.5
			else if (fromTeam.getSkill() > 7.5)
			{
				chance = 8;
			}
			// src 7
			else if (fromTeam.getSkill() > 7.0)
			{

			}
			// src 6
			else if (fromTeam.getSkill() > 6.0)
			{
				chance = 40;
			}
			// src 5
			else if (fromTeam.getSkill() > 5.0)
			{
				chance = 70;
			}
			// src 4
			else if (fromTeam.getSkill() > 4.0)
			{
				chance = 100;
			}
			// src 3
			else if (fromTeam.getSkill() > 3.0)
			{
				chance = 130;
			}
			// below 3
			else
			{
				chance = 500;
			}
		}
		else
		{
			// src 8+
			if (fromTeam.getSkill() > 8)
			{
				chance = 4;
			}
			// src 7.5
			else if (fromTeam.getSkill() > 7.5)
			{
				chance = 6;
			}
			// src 7
			else if (fromTeam.getSkill() > 7.0)
			{
				chance = 15;
			}
			// src 6
			else if (fromTeam.getSkill() > 6.0)
			{

			}
			// src 5
			else if (fromTeam.getSkill() > 5.0)
			{
				chance = 30;
			}
			// src 4
			else if (fromTeam.getSkill() > 4.0)
			{
				chance = 50;
			}
			// src 3
			else if (fromTeam.getSkill() > 3.0)
			{
				chance = 75;
			}
			// below 3
			else
			{
				chance = 300;
			}
		}

		// too high team rank
		if (myTeam.getSkill() > fromTeam.getSkill() + 2.5)
		{
			// A buyer more than 2.5 skill below the player's team gets 1000, which overrides its
			// tier, but the halvings below still apply.
			chance = 1000;
		}

		if (myTeamCompetition != null)
		{
			if (myTeamCompetition.getTeams().contains(fromTeam))
			{
				// Integer halving. For example, a domestic buyer at skill 6.5 keeps 25, drops to
				// 12 if it is in the player's league, and to 6 if it also has fewer than 22
				// players.
				chance /= 2;
			}
		}

		if (fromTeam.getPlayers().size() < 22)
		{
			chance /= 2;
		}

		return chance;
	}

	/**
	 * A selection of -1 means unselected, 0–10 is the starter at that formation position, and
	 * 11–17 are the seven substitutes.
	 */
	public static void selectStartingLineup(Team team, CompetitionType competitionType)
	{
		for (Player player: team.getPlayers())
		{
			player.setSelection((byte) -1);
		}

		for (int i = 0; i < 11; i++)
		{
			byte bestSkill = 0;
			Player bestPlayer = null;

			for (Player player: team.getPlayers())
			{
				if (player.isInjured())
				{
					continue;
				}

				if (player.isSuspended(competitionType))
				{
					continue;
				}

				if (player.getSelection() != -1)
				{
					continue;
				}

				// Positions are filled greedily in order. The strict > starting from 0 means ties
				// go to the earliest player in the list, and a player whose skill is 0 is never
				// picked. A position stays empty if no eligible player is left.
				if (player.getSkill(team.getTactics().getFormation().getPositions()[i]) > bestSkill)
				{
					bestPlayer = player;
					bestSkill = player.getSkill(team.getTactics().getFormation().getPositions()[i]);
				}
			}

			if (bestPlayer != null)
			{
				bestPlayer.setSelection((byte) i);
			}
		}

		for (int i = 0; i < 7; i++)
		{
			byte bestSkill = 0;
			Player bestPlayer = null;

			for (Player player: team.getPlayers())
			{
				if (player.isInjured())
				{
					continue;
				}

				if (player.isSuspended(competitionType))
				{
					continue;
				}

				if (player.getSelection() != -1)
				{
					continue;
				}

				// Substitutes are ranked by overall skill, not by position.
				if (player.getSkill() > bestSkill)
				{
					bestPlayer = player;
					bestSkill = player.getSkill();
				}
			}

			if (bestPlayer != null)
			{
				bestPlayer.setSelection((byte) (11 + i));
			}
		}
	}

}
