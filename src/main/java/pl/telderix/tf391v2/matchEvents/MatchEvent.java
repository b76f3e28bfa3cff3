/*
 * Base for match events: holds the acting team, a player, a display delay and the Android context,
 * and supplies the player pickers that subclasses use to decide who acts. Several pickers walk a
 * list of players twice. The first pass sums a weight for each eligible player, meaning one who is
 * not injured, not unavailable and has a non-zero selection. The second pass draws a random index
 * below that sum and returns the player whose running total first exceeds it. Some methods index
 * the formation's positions and the individual orders by lineup position, while others index
 * positions by the player's selection value. The team field must be set before getPlayerForAction
 * or getPlayerForTackle is called.
 */
package pl.telderix.tf391v2.matchEvents;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pl.telderix.tf391v2.enums.ActionType;
import pl.telderix.tf391v2.enums.CloseFreeKicks;
import pl.telderix.tf391v2.enums.CornerKicks;
import pl.telderix.tf391v2.enums.Diving;
import pl.telderix.tf391v2.enums.FarFreeKicks;
import pl.telderix.tf391v2.enums.Position;
import pl.telderix.tf391v2.enums.Tackling;
import pl.telderix.tf391v2.helpers.PositionHelper;
import pl.telderix.tf391v2.objects.IndividualOrders;
import pl.telderix.tf391v2.objects.Player;
import pl.telderix.tf391v2.objects.Team;

public class MatchEvent implements Runnable{
		
	/**
	 * Set by the subclasses shown from MatchActivity's commentary speed; Offside doubles it when a
	 * goal is disallowed.
	 */
	int delay;
	Player player;
	Team team;
	/**
	 * Subclasses cast this to MatchActivity, so it must be that activity rather than any other
	 * Context.
	 */
	Context context;
		
	public void simulate(){
		
	}

	/**
	 * Picks a teammate of currentPlayer whose formation slot is one of positions, uniformly among
	 * matching lineup entries; lineup entry i is matched against formation position i. A position
	 * listed twice in positions adds the same player twice and doubles that player's chance.
	 */
	Player getPlayerForAction(Position[] positions, Player currentPlayer){
		List<Player> potentialPassTargets = new ArrayList<>();
		List<Player> lineup = new ArrayList<>();
		boolean playerFound = false;
		lineup.addAll(team.getLineup());
		for(int i=0; i<lineup.size(); i++){
			// Only fit, available players other than the current one become candidates; unlike
			// getRandomPlayer, this test does not look at the selection value.
			if(!lineup.get(i).isInjured() && !lineup.get(i).isUnavailable() && lineup.get(i) != currentPlayer){
				for(int j=0; j<positions.length; j++){
					if(positions[j] == team.getTactics().getFormation().getPositions()[i]){
						potentialPassTargets.add( lineup.get(i) );
					}
				}
			}
		}
		if(potentialPassTargets.size() > 0){
			Random random = new Random();
			Player target = potentialPassTargets.get(random.nextInt(potentialPassTargets.size()));
			// Each candidate passed this same test when collected, so the first draw is accepted
			// unless a player's state changed in between.
			while(!playerFound){
				if(target.isInjured() || target.isUnavailable() || target == currentPlayer){
					target = potentialPassTargets.get(random.nextInt(potentialPassTargets.size()));
				}else{
					playerFound = true;
				}
			}
			return target;
		}else{
			// When no slot matches, falls back to a uniform pick over all eligible players,
			// redrawing until the pick is not currentPlayer.
			Player target = getRandomPlayer(team);
			while(target == currentPlayer){
				target = getRandomPlayer(team);
			}
			return target;
		}
	}
	
	/**
	 * Narrows the field by side of the pitch: zone -1 takes LB, LM, LW and LWB slots, 0 takes DM,
	 * AM, CM and CF, and 1 takes RB, RM, RW and RWB. Any other zone value collects nobody and
	 * falls through to the overload below.
	 */
	Player getPlayerForAction(Player currentPlayer, byte zone, boolean isDangerous){
		// nextInt(3) yields 0, 1 or 2, so two draws in three give a dangerous action to a weighted
		// goal scorer, redrawn until it differs from currentPlayer.
		if(isDangerous){
			if(new Random().nextInt(3) < 2){
				Player scorer = getGoalScorer(team);
				while(scorer == currentPlayer){
					scorer = getGoalScorer(team);
				}
				return scorer;
			}
		}
		boolean playerFound = false;
		List<Player> potentialTargets = new ArrayList<>();
		List<Player> lineup = new ArrayList<>();
		lineup.addAll(team.getLineup());
		for(int i=0; i<lineup.size(); i++){
			if(!lineup.get(i).isInjured() && !lineup.get(i).isUnavailable() && lineup.get(i) != currentPlayer){
				if(zone == -1){
					if(team.getTactics().getFormation().getPositions()[i] == Position.LB || team.getTactics().getFormation().getPositions()[i] == Position.LM || team.getTactics().getFormation().getPositions()[i] == Position.LW || team.getTactics().getFormation().getPositions()[i] == Position.LWB){
						potentialTargets.add( lineup.get(i) );
					}
				}else if(zone == 0){
					if(team.getTactics().getFormation().getPositions()[i] == Position.DM || team.getTactics().getFormation().getPositions()[i] == Position.AM || team.getTactics().getFormation().getPositions()[i] == Position.CM || team.getTactics().getFormation().getPositions()[i] == Position.CF){
						potentialTargets.add( lineup.get(i) );
					}
				}else  if(zone == 1){
					if(team.getTactics().getFormation().getPositions()[i] == Position.RB || team.getTactics().getFormation().getPositions()[i] == Position.RM || team.getTactics().getFormation().getPositions()[i] == Position.RW || team.getTactics().getFormation().getPositions()[i] == Position.RWB){
						potentialTargets.add( lineup.get(i) );
					}
				}
			}
		}
		if(potentialTargets.size() > 0){
			Random random = new Random();
			Player target = potentialTargets.get(random.nextInt(potentialTargets.size()));
			while(!playerFound){
				if(target.isInjured() || target.isUnavailable() || target == currentPlayer){
					target = potentialTargets.get(random.nextInt(potentialTargets.size()));
				}else{
					playerFound = true;
				}
			}
			return target;
		}else{
			// With nobody found in the zone, the two-argument overload decides, and for a
			// dangerous action it rolls the two-in-three goal-scorer chance a second time.
			return getPlayerForAction(currentPlayer, isDangerous);
		}
	}
	
	/**
	 * nextInt(10)+1 gives lineup indexes 1 to 10, so index 0, the entry getGoalkeeper returns, is
	 * never chosen and the lineup needs at least 11 entries. Draws repeat until the player is fit,
	 * available and not currentPlayer, so at least one such player must sit in indexes 1 to 10.
	 */
	Player getPlayerForAction(Player currentPlayer, boolean isDangerous){
		if(isDangerous){
			if(new Random().nextInt(3) < 2){
				Player scorer = getGoalScorer(team);
				while(scorer == currentPlayer){
					scorer = getGoalScorer(team);
				}
				return scorer;
			}
		}
		boolean playerFound = false;
		List<Player> lineup = team.getLineup();
		Player target = lineup.get(new Random().nextInt(10)+1);
		while(!playerFound){
			if(target.isInjured() || target.isUnavailable() || target == currentPlayer){
				target = lineup.get(new Random().nextInt(10)+1);
			}else{
				playerFound = true;
			}
		}
		return target;
	}

	/**
	 * Weighted draw for the tackler: each eligible player weighs tackling plus strength, plus 20
	 * with an AGGRESIVE order or minus 20 with a LIGHT one. For example, weights 60 and 40 give a
	 * sum of 100; a draw of 0 to 59 picks the first player and 60 to 99 the second.
	 */
	Player getPlayerForTackle(){
		Player tackler = null;
		List<Player> lineup = team.getLineup();
		int sum=0;
		for(Player player : lineup){
			if(!player.isInjured() && !player.isUnavailable() && player.getSelection() != 0){
				sum += player.getTackling() + player.getStrength();
				// Orders are looked up by lineup.indexOf, so the orders array must be ordered like
				// the lineup.
				if(team.getTactics().getIndividualOrders()[lineup.indexOf(player)].getTackling() == Tackling.AGGRESIVE){
					sum += 20;
				}
				if(team.getTactics().getIndividualOrders()[lineup.indexOf(player)].getTackling() == Tackling.LIGHT){
					sum -= 20;
				}
				// The floor of 1 applies to the running total, not to one player's weight, and the
				// second loop repeats it so both totals stay equal.
				if(sum < 1){
					sum = 1;
				}
			}
		}
		Random random = new Random();
		// Random.nextInt throws IllegalArgumentException for 0, so this and the other weighted
		// pickers need at least one eligible player.
		int index = random.nextInt(sum);
		int index2 = 0;
		for(Player player : lineup){
			if(!player.isInjured() && !player.isUnavailable() && player.getSelection() != 0){
				index2 += player.getTackling() + player.getStrength();
				if(team.getTactics().getIndividualOrders()[lineup.indexOf(player)].getTackling() == Tackling.AGGRESIVE){
					index2 += 20;
				}
				if(team.getTactics().getIndividualOrders()[lineup.indexOf(player)].getTackling() == Tackling.LIGHT){
					index2 -= 20;
				}
				if(index2 < 1){
					index2 = 1;
				}
				if(index < index2){
					tackler = player;
					break;
				}
			}
		}
		return tackler;
	}
	
	/**
	 * Treats lineup entry 0 as the goalkeeper, whatever that player's state.
	 */
	Player getGoalkeeper(Team team){
		return team.getLineup().get(0);
	}
	
	/**
	 * Weights each eligible player by PositionHelper.isPositionOffensive for the formation
	 * position at index getSelection(), not at the lineup index, so the selection value serves as
	 * the formation slot here.
	 */
	public Player getGoalScorer(Team team){
		Player goalScorer = null;
		List<Player> lineup = team.getLineup();
		int sum=0;
		for(Player player : lineup){
			if(!player.isInjured() && !player.isUnavailable() && player.getSelection() != 0){
				sum += PositionHelper.isPositionOffensive(team.getTactics().getFormation().getPositions()[player.getSelection()]);
			}
		}
		Random random = new Random();
		int index = random.nextInt(sum);
		int index2 = 0;
		for(Player player : lineup){
			if(!player.isInjured() && !player.isUnavailable() && player.getSelection() != 0){
				index2 += PositionHelper.isPositionOffensive(team.getTactics().getFormation().getPositions()[player.getSelection()]);
				if(index < index2){
					goalScorer = player;
					break;
				}
			}
		}
		return goalScorer;
	}
	
	/**
	 * Same draw as getGoalScorer, weighted by isPositionOffensiveForAssists instead.
	 */
	public Player getAssistant(Team team){
		Player assistant = null;
		List<Player> lineup = team.getLineup();
		int sum=0;
		for(Player player : lineup){
			if(!player.isInjured() && !player.isUnavailable() && player.getSelection() != 0){
				sum += PositionHelper.isPositionOffensiveForAssists(team.getTactics().getFormation().getPositions()[player.getSelection()]);
			}
		}
		Random random = new Random();
		int index = random.nextInt(sum);
		int index2 = 0;
		for(Player player : lineup){
			if(!player.isInjured() && !player.isUnavailable() && player.getSelection() != 0){
				index2 += PositionHelper.isPositionOffensiveForAssists(team.getTactics().getFormation().getPositions()[player.getSelection()]);
				if(index < index2){
					assistant = player;
					break;
				}
			}
		}
		return assistant;
	}
	
	/**
	 * Inverts the scorer weight to 9 minus isPositionOffensive, so less offensive slots are
	 * likelier to concede; a helper value of 2 gives weight 7 and 8 gives 1. Weights stay
	 * non-negative only while the helper returns at most 9.
	 */
	public Player getOwnGoalScorer(Team team){
		Player ownGoalScorer = null;
		List<Player> lineup = team.getLineup();
		int sum=0;
		for(Player player : lineup){
			if(!player.isInjured() && !player.isUnavailable() && player.getSelection() != 0){
				sum += 9 - PositionHelper.isPositionOffensive(team.getTactics().getFormation().getPositions()[player.getSelection()]);
			}
		}
		Random random = new Random();
		int index = random.nextInt(sum);
		int index2 = 0;
		for(Player player : lineup){
			if(!player.isInjured() && !player.isUnavailable() && player.getSelection() != 0){
				index2 += 9 - PositionHelper.isPositionOffensive(team.getTactics().getFormation().getPositions()[player.getSelection()]);
				if(index < index2){
					ownGoalScorer = player;
					break;
				}
			}
		}
		return ownGoalScorer;
	}
	
	/**
	 * Totals tackling over eligible players, adjusted by 20 for AGGRESIVE or LIGHT orders, then
	 * divides by 11 whatever the number of players counted.
	 */
	public float getTacklingAverage(Team team){
		int tacklingSum=0;
		List<Player> lineup = team.getLineup();
		for(int i=0; i<lineup.size(); i++){
			Player player = lineup.get(i);
			if(!player.isInjured() && !player.isUnavailable() && player.getSelection() != 0){
				tacklingSum += player.getTackling();				
				if(team.getTactics().getIndividualOrders()[i].getTackling() == Tackling.AGGRESIVE){
					tacklingSum += 20;
				}
				if(team.getTactics().getIndividualOrders()[i].getTackling() == Tackling.LIGHT){
					tacklingSum -= 20;
				}
			}
		}
		if(tacklingSum<2){
			tacklingSum = 2;
		}
		// Integer division happens before the float conversion, so the result is whole: a total of
		// 650 gives 59.0, and the floor of 2 gives 0.0.
		return tacklingSum / 11;
	}
	
	/**
	 * Averages strength over those of the first 11 lineup entries who are fit, available and sent
	 * into the box. For corners and far or close free kicks, that means the matching individual
	 * order is PENALTY_AREA; for any other action type, it means holding an AM, CF, LW or RW slot.
	 * The selection value is not checked here.
	 */
	public float getStrengthAverageOfPlayersInPenaltyArea(Team team, ActionType at){
		int strengthSum=0;
		List<Player> lineup = team.getLineup();
		List<Player> booked = new ArrayList<>();
		float strengthAverage;
		if(at == ActionType.CORNER_KICK){
			for(int i=0; i<11; i++){
				if(!lineup.get(i).isUnavailable() && !lineup.get(i).isInjured()){
					if(team.getTactics().getIndividualOrders()[i].getCornerKicks() == CornerKicks.PENALTY_AREA){
						booked.add(lineup.get(i));
					}
				}
			}
		}else if(at == ActionType.FAR_FREE_KICK){
			for(int i=0; i<11; i++){
				if(!lineup.get(i).isUnavailable() && !lineup.get(i).isInjured()){
					if(team.getTactics().getIndividualOrders()[i].getFarFreeKicks() == FarFreeKicks.PENALTY_AREA){
						booked.add(lineup.get(i));
					}
				}
			}
		}else if(at == ActionType.CLOSE_FREE_KICK){
			for(int i=0; i<11; i++){
				if(!lineup.get(i).isUnavailable() && !lineup.get(i).isInjured()){
					if(team.getTactics().getIndividualOrders()[i].getCloseFreeKicks() == CloseFreeKicks.PENALTY_AREA){
						booked.add(lineup.get(i));
					}
				}
			}
		}else{
			for(int i=0; i<11; i++){
				if(!lineup.get(i).isUnavailable() && !lineup.get(i).isInjured()){
					if(team.getTactics().getFormation().getPositions()[i] == Position.AM || team.getTactics().getFormation().getPositions()[i] == Position.CF || team.getTactics().getFormation().getPositions()[i] == Position.LW || team.getTactics().getFormation().getPositions()[i] == Position.RW){
						booked.add(lineup.get(i));
					}
				}
			}
		}
		// An empty box returns 0 instead of dividing by zero.
		if(booked.isEmpty()){
			return 0;
		}else{
			for(Player player : booked){
				strengthSum = strengthSum + player.getStrength();
			}
			// Integer division comes first: strengths 70 and 75 give 145 / 2 = 72, returned as
			// 72.0.
			strengthAverage = strengthSum / booked.size();
			return strengthAverage;
		}
	}
	
	/**
	 * Matches by reference rather than equals, and returns null for a player not in the lineup,
	 * such as one on the bench.
	 */
	public IndividualOrders getIndividualOrders(Team team, Player player){
		List<Player> lineup = team.getLineup();
		for(int i=0; i<lineup.size(); i++){
			if(player == lineup.get(i)){
				return team.getTactics().getIndividualOrders()[i];
			}
		}
		return null;
	}
	
	/**
	 * Uniform form of the weighted draw, with every eligible player counting 1: with four eligible
	 * players, a draw of 2 returns the third.
	 */
	public Player getRandomPlayer(Team team){
		int sum=0;
		int index2=0;
		List<Player> lineup = team.getLineup();
		for(Player player : lineup){
			if(!player.isInjured() && !player.isUnavailable() && player.getSelection() != 0){
				sum += 1;
			}
		}
		Random random = new Random();
		int index = random.nextInt(sum);
		for(Player player : lineup){
			if(!player.isInjured() && !player.isUnavailable() && player.getSelection() != 0){
				index2 += 1;
				if(index < index2){
					return player;
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns the eligible substitute with the highest skill for position. The strict comparison
	 * keeps the earlier bench player on a tie, and null comes back when no bench player is
	 * eligible.
	 */
	Player getBenchedPlayer(Team team, Position position){
		Player substitute=null;
		byte skill = 0;
		List<Player> bench = team.getBench();
		for(Player player : bench){
			if(!player.isInjured() && !player.isUnavailable() && player.getSelection() != 0){
				if(substitute==null){
					substitute = player;
					skill = player.getSkill(position);
				}else{
					if(skill < player.getSkill(position)){
						skill = player.getSkill(position);
						substitute = player;
					}
				}
			}
		}
		return substitute;
	}
	
	/**
	 * Uniform draw over eligible bench players; at least one is needed, since nextInt(0) throws.
	 */
	Player getRandomBenchedPlayer(Team team){
		int sum=0;
		int index2=0;
		List<Player> bench = team.getBench();
		for(Player player : bench){
			if(!player.isInjured() && !player.isUnavailable() && player.getSelection() != 0){
				sum += 1;
			}
		}
		Random random = new Random();
		int index = random.nextInt(sum);
		for(Player player : bench){
			if(!player.isInjured() && !player.isUnavailable() && player.getSelection() != 0){
				index2 += 1;
				if(index < index2){
					return player;
				}
			}
		}
		return null;
	}
	
	/**
	 * Weighted draw for who receives a card. Points start at 10 for an AGGRESIVE order and 5
	 * otherwise, drop by 3 for LIGHT, and rise by 5 for diving OFTEN or 3 for SOMETIMES.
	 * Aggressive with often gives 15, light with sometimes gives 5, and no listed order gives 5.
	 */
	Player getPlayerForCard(Team team){
		Player foulGuy = null;
		int points;
		List<Player> lineup = team.getLineup();
		int sum=0;
		for(Player player : lineup){
			if(!player.isInjured() && !player.isUnavailable() && player.getSelection() != 0){
				points=0;
				if(team.getTactics().getIndividualOrders()[lineup.indexOf(player)].getTackling() == Tackling.AGGRESIVE){
					points = 10;
				}else{
					points = 5;
				}
				if(team.getTactics().getIndividualOrders()[lineup.indexOf(player)].getTackling() == Tackling.LIGHT){
					points = points - 3;
				}
				if(team.getTactics().getIndividualOrders()[lineup.indexOf(player)].getDiving() == Diving.OFTEN){
					points = points + 5;
				}
				if(team.getTactics().getIndividualOrders()[lineup.indexOf(player)].getDiving() == Diving.SOMETIMES){
					points = points + 3;
				}
				sum += points;
			}
		}
		Random random = new Random();
		int index = random.nextInt(sum);
		int index2 = 0;
		for(Player player : lineup){
			if(!player.isInjured() && !player.isUnavailable() && player.getSelection() != 0){
				points=0;
				if(team.getTactics().getIndividualOrders()[lineup.indexOf(player)].getTackling() == Tackling.AGGRESIVE){
					points = 10;
				}else{
					points = 5;
				}
				if(team.getTactics().getIndividualOrders()[lineup.indexOf(player)].getTackling() == Tackling.LIGHT){
					points = points - 3;
				}
				if(team.getTactics().getIndividualOrders()[lineup.indexOf(player)].getDiving() == Diving.OFTEN){
					points = points + 5;
				}
				if(team.getTactics().getIndividualOrders()[lineup.indexOf(player)].getDiving() == Diving.SOMETIMES){
					points = points + 3;
				}
				index2 += points;
				if(index < index2){
					foulGuy = player;
					break;
				}
			}
		}
		return foulGuy;
	}
	
	public int getDelay() {
		return delay;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	public Player getPlayer() {
		return player;
	}

	public void setPlayer(Player player) {
		this.player = player;
	}

	public Team getTeam() {
		return team;
	}

	public void setTeam(Team team) {
		this.team = team;
	}

	/**
	 * Empty here, as is simulate; OffTheBar and Offside override run to show their commentary.
	 */
	@Override
	public void run() {
		
	}

}
