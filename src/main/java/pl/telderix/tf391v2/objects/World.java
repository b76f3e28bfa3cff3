/*
 * Simulates the passing of game days over a tree of continents, countries and teams, plus a pool
 * of free-agent players, and keeps each country's cached team groups in step with competition
 * results. nextDay is the daily entry point: it runs the daily player pass, then a squad-wide pass
 * on two fixed date suffixes, then yearly staff ageing, then daily staff drift. Team groups are
 * lists of teams kept in each Country's map under a full code whose first three characters are the
 * country code. getTeamGroupByCode and putTeamGroup read and write that map, and initTeamGroup and
 * getSortedTeamsForCountry fill it from the database helper when a group is missing.
 * updateTeamGroup rebuilds a group from current standings and moves teams that left it into the
 * cached group one level down. Most player-facing methods start from getKnownTeams, which walks
 * continents, then countries, then teams.
 */
package pl.telderix.tf391v2.objects;

import android.content.Context;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import pl.telderix.tf391v2.enums.CompetitionType;
import pl.telderix.tf391v2.enums.Position;
import pl.telderix.tf391v2.generators.PeopleGenerator;
import pl.telderix.tf391v2.generators.PlayerGenerator;
import pl.telderix.tf391v2.helpers.DataBaseHelper;
import pl.telderix.tf391v2.helpers.MessageHelper;

/**
 * Serializable so the whole world, with its continents, teams, free agents and edited data, can be
 * written out as one object graph; Java serialization throws NotSerializableException if any
 * reachable field's type is not serializable.
 */
public class World implements Serializable {

	/**
	 * Fixed serialVersionUID, so saved worlds still deserialize after compatible class changes;
	 * changing it makes earlier serialized data fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -7678592848911793230L;

	/**
	 * Root of the country and team tree. It must be set through setContinents before any lookup,
	 * because every search method iterates it without a null check.
	 */
	List<Continent> continents;
	/**
	 * Players with no team. updateAllPlayers ages them and retires them, and getAllKnownPlayers
	 * includes them only when no team-name filter is given.
	 */
	List<Player> freeAgents = new ArrayList<>();

	/**
	 * Optional source of default team groups. initTeamGroup uses it when present and otherwise
	 * builds a fresh EditedData from the database for that one call.
	 */
	EditedData editedData;

	public EditedData getEditedData() {
		return editedData;
	}

	public void setEditedData(EditedData editedData) {
		this.editedData = editedData;
	}

	public List<Country> getEastAsianTeams(List<Country> teams) {
		return null;
	}

	public List<Country> getWestAsianTeams(List<Country> teams) {
		return null;
	}


	/**
	 * The order matters: the daily player pass runs before the squad-wide pass, so recovery,
	 * injuries and contract reminders for the day come before any ageing or contract expiry. Staff
	 * are aged before their daily experience drift.
	 */
	public void nextDay(Time time, Youth youth, Inbox inbox, Team userTeam,
			ClubStaff clubStaff, Transfers transfers, Context context) {
		updatePlayers(time, inbox, userTeam, clubStaff, context);
		// substring(5) drops the first five characters of the current date string, and the rest is
		// compared with two literal suffixes. updateAllPlayers runs on either one, but its ageing
		// flag is true only for the second, so contract and loan expiries are checked on both days
		// while ageing and retirement happen only on the second.
		if ((time.getCurrentDateString().substring(5).equals("06.30"))
				|| (time.getCurrentDateString().substring(5).equals("12.31")))
			updateAllPlayers(
					time.getCurrentDateString().substring(5).equals("12.31"),
					youth, userTeam, inbox, time, transfers, context);
		// Staff ageing and retirement use the same suffix as player ageing, so players and staff
		// grow older on the same day.
		if (time.getCurrentDateString().substring(5).equals("12.31")) {
			updatePeople(clubStaff, time, inbox, context);
		}
		// Runs every day, after the yearly staff pass has already replaced any retired candidates.
		updateDailyPeople(clubStaff, context);

	}

	/**
	 * Employed staff and hiring candidates drift in experience at random. Each employee has a
	 * 1-in-20 daily chance of changing by -1, 0 or +1, clamped to 1..99. Each candidate draws once
	 * from 0..14: 0 means a drift, 1 means the candidate is replaced by a newly generated person
	 * of the same nationality and type, and anything else means no change.
	 */
	public void updateDailyPeople(ClubStaff clubStaff, Context context) {
		Random random = new Random();
		for (Employee e : clubStaff.getAllEmployees()) {
			// nextInt(20) == 0 is a 5% chance per employee per day; most days most employees are
			// untouched.
			if (random.nextInt(20) == 0) {
				// nextInt(3) - 1 yields -1, 0 or +1 with equal odds, so only two thirds of the
				// triggered changes actually move the value.
				int increase = random.nextInt(3) - 1;
				e.setExperience((byte) (e.getExperience() + increase));
				// Clamp to 1..99 after the change. For example, 99 + 1 = 100 is put back to 99 and
				// 1 - 1 = 0 is raised to 1, so the byte cast never sees a value out of range.
				if (e.getExperience() > 99)
					e.setExperience((byte) 99);
				if (e.getExperience() < 1)
					e.setExperience((byte) 1);
			}
		}
		// Replacements are collected first and applied after the loop, because removing from
		// getPeopleToHire while iterating it with a for-each loop would throw
		// ConcurrentModificationException.
		List<Employee> toRemove = new ArrayList<>();
		for (Employee e : clubStaff.getPeopleToHire()) {
			// One draw serves both branches, so the same candidate can never drift and be replaced
			// on the same day; each outcome has a 1-in-15 chance.
			int chance = random.nextInt(15);

			if (chance == 0) {
				int increase = random.nextInt(3) - 1;
				e.setExperience((byte) (e.getExperience() + increase));
				if (e.getExperience() > 99)
					e.setExperience((byte) 99);
				if (e.getExperience() < 1)
					e.setExperience((byte) 1);
			}
			if (chance == 1) {
				toRemove.add(e);
			}
		}
		// Each removal is matched by one new candidate with the old one's nationality and type, so
		// the candidate count stays the same. The new person is appended, so the list order
		// changes.
		for (Employee e : toRemove) {
			clubStaff.getPeopleToHire().remove(e);
			Employee employee = new PeopleGenerator(context)
					.generateOnePerson(e.getNationality(), (float) 0.0,
							(byte) 0, e.getType());
			clubStaff.getPeopleToHire().add(employee);
		}

	}

	/**
	 * Yearly staff pass. Every employee and every candidate gets one year older, and anyone now
	 * over 65 has a 1-in-10 chance of leaving. Employees who leave trigger an inbox message and a
	 * contract termination. Candidates who leave are silently replaced by a generated person of
	 * the same nationality and type.
	 */
	public void updatePeople(ClubStaff clubStaff, Time time, Inbox inbox,
			Context context) {
		Random random = new Random();
		List<Employee> toRemove = new ArrayList<>();
		for (Employee e : clubStaff.getAllEmployees()) {
			e.setAge((byte) (e.getAge() + 1));
			// The age is raised before the check, so an employee who was 65 becomes 66 and can
			// retire in this same call. The chance then repeats every year until retirement.
			if ((e.getAge() > 65) && (random.nextInt(10) == 0)) {
				toRemove.add(e);
				inbox.addMessage(MessageHelper.buildEmployeeEndOfCareerMessage(
						e, time.getCurrentDateString()));
			}
		}
		// Terminations are deferred until the loop ends, so the collection from getAllEmployees is
		// not changed while it is being iterated.
		for (Employee e : toRemove) {
			clubStaff.terminateContractWithEmployee(e);
		}

		// Candidates go through the same ageing and 1-in-10 exit test as employees, but with no
		// inbox message, since they are not on the club's staff.
		List<Employee> toRemoveFromHire = new ArrayList<>();
		for (Employee e : clubStaff.getPeopleToHire()) {
			e.setAge((byte) (e.getAge() + 1));
			if ((e.getAge() > 65) && (random.nextInt(10) == 0)) {
				toRemoveFromHire.add(e);
			}
		}

		// Replacing each retiring candidate with a fresh one keeps the candidate list the same
		// size from year to year.
		for (Employee e : toRemoveFromHire) {
			clubStaff.getPeopleToHire().remove(e);
			Employee employee = new PeopleGenerator(context)
					.generateOnePerson(e.getNationality(), (float) 0.0,
							(byte) 0, e.getType());
			clubStaff.getPeopleToHire().add(employee);
		}

	}

	/**
	 * Daily pass over every team that has at least one player. Every player recovers condition and
	 * progresses any injury. Players of the user's team also get shape, random injury, psychic
	 * state and a contract reminder check. All reminders for the day are gathered into one inbox
	 * message.
	 */
	public void updatePlayers(Time time, Inbox inbox, Team userTeam,
			ClubStaff clubStaff, Context context) {
		Random random = new Random();
		List<Team> allKnownTeams = this.getKnownTeams(true);
		List<Player> playersWithContractExpiredSoon = new ArrayList<>();
		for (Team team : allKnownTeams) {
			for (Player player : team.getPlayers()) {

				// A null squad entry makes the code ask PlayerGenerator for a CM player for that
				// team, then skip to the next entry, so nothing below runs on a null.
				if (player == null) {
					new PlayerGenerator(context).generateOnePlayer(time, team,
							Position.CM, false);
					continue;
				}
				// Players at full condition are skipped; anyone below 100 gets recover(30).
				if (player.getCondition() < 100) {
					player.recover(30);
				}

				if (player.isInjured()) {
					// A negative days-left counter is reset to 2 before heal, so heal never starts
					// from a negative count.
					if (player.getInjury().getDaysLeft() < 0) {
						player.getInjury().setDaysLeft(2);
					}
					player.heal();
					// The return message is sent only on the day heal clears the injury, so it
					// appears once per injury.
					if (player.isInjured() == false) {
						inbox.addMessage(MessageHelper
								.buildReturnFromInjuryMessage(
										time.getCurrentDateString(),
										player.getName()));
					}
				}

				// The user's squad is handled in more detail. Its players are cast to
				// PlayerExtended, so that squad must hold only PlayerExtended instances or the
				// cast throws ClassCastException.
				if (team == userTeam) {
					PlayerExtended pe = (PlayerExtended) player;
					pe.updateShape();
					// New injuries are only rolled for players who are currently fit, using the
					// club's physiotherapist and medical levels.
					if (pe.isInjured() == false)
						pe.possiblyInjure(time, inbox, true,
								clubStaff.getPhysiotherapistLevel(),
								clubStaff.getMedicalLevel(), random);

					pe.getPsychic().nextDay(inbox, time, player, random);
					// The reminder fires only when the contract end minus 30 days is exactly
					// today. A contract ending 30 days from now is listed today and on no other
					// day, so a skipped day means no reminder for that contract.
					if (player.getCurrentContract() != null) {
						GregorianCalendar endGN = time
								.getContractEndCalendar(player
										.getCurrentContract().getEndDate());
						endGN.add(Calendar.DATE, -30);
						if (time.areDatesEqual(
								time.getDateString(endGN),
								time.getCalendar())) {
							playersWithContractExpiredSoon.add(player);
						}
					}
				}

			}
		}
		// All players found today go into a single reminder message, and no message is sent when
		// the list is empty.
		if (playersWithContractExpiredSoon.isEmpty() == false) {
			inbox.addMessage(MessageHelper
					.buildContractExpirationReminderMessage(
							playersWithContractExpiredSoon,
							time.getCurrentDateString(), context));
		}
	}

	/**
	 * Squad-wide pass, run on two fixed days a year. For each team with players it applies ageing
	 * and retirement (only when doAging is true), loan expiry, contract expiry and, for computer
	 * teams, improveOrWorsen. It then ages and retires free agents, advances youth teams, and
	 * finally adds players who moved to new clubs. All list changes are collected and applied
	 * after each loop, so no squad is modified while it is being iterated.
	 */
	public void updateAllPlayers(boolean doAging, Youth youth, Team userTeam,
			Inbox inbox, Time time, Transfers transfers, Context context) {
		Random random = new Random();
		PlayerGenerator playerGenerator = new PlayerGenerator(context);
		// Collected across all teams and added only at the very end, because the destination team
		// may already have been passed or may still be ahead in the loop. Adding it at the end
		// avoids changing a list that is being iterated and stops a moved player from being
		// processed twice.
		List<Player> playersToAddToDifferentTeams = new ArrayList<>();
		// Teams with empty squads are left out, so they neither age nor receive players through
		// this loop.
		List<Team> allKnownTeams = this.getKnownTeams(true);
		for (Team team : allKnownTeams) {
			List<Player> playersToAdd = new ArrayList<>();
			List<Player> playersToRemove = new ArrayList<>();
			List<Player> playersFromLoanToRemove = new ArrayList<>();
			for (Player player : team.getPlayers()) {
				if (doAging) {
					// Once a player is past 36, each ageing call worsens him by 2 and gives a
					// 1-in-3 retirement chance, and retirement is forced at 44. For example, a
					// player turning 37 has a one-third chance; one reaching 44 always retires.
					player.setAge((byte) (player.getAge() + 1));
					if (player.getAge() > 36) {
						player.worsen(2);
						if ((random.nextInt(3) == 0) || (player.getAge() == 44)) {
							// User-team retirees get a career-end message and are removed from the
							// transfer list and from all offers, with no replacement. Other teams
							// receive a generated player at the retiree's first position, so
							// computer squads keep their size.
							if (team == userTeam) {
								inbox.addMessage(MessageHelper
										.buildEndOfCareerMessage(
												player.getName(),
												player.getAge(),
												time.getCurrentDateString()));
								if (transfers.getTransferList().contains(
										player))
									transfers.getTransferList().remove(player);
								transfers.removeOffers(player);
							} else {
								playersToAdd.add(playerGenerator
										.generateOnePlayer(time,
												player.getTeam(),
												player.getFirstPosition(),
												false));
							}
							// Every retiree, from any team, is queued for removal once this team's
							// loop ends.
							playersToRemove.add(player);
						}
					}
				}
				// Loan expiry compares today with the loan contract's end date, not the current
				// contract's. When it matches, offers and transfer listing are cleared and the
				// current contract is renewed. Only user-team players are also queued for
				// returnPlayerFromLoan.
				if ((player.getCurrentContract() != null)
						&& transfers.isOnLoan(player)
						&& time.areDatesEqual(time.getContractEndDate(transfers
								.getLoanContract(player).getEndDate()), time
								.getCalendar())) {
					if (team == userTeam)
						inbox.addMessage(MessageHelper
								.buildContractExpiredMessage(player.getName(),
										time.getCurrentDateString()));
					transfers.removeOffers(player);
					if (transfers.getTransferList().contains(player))
						transfers.getTransferList().remove(player);
					if (team == userTeam)
						playersFromLoanToRemove.add(player);
					player.getCurrentContract().renew(time);
				}

				// Regular contract expiry. Computer-team players simply renew. User-team players
				// get a message, lose their offers and are queued for removal from the squad, and
				// the code then looks for another club for them.
				if (player.getCurrentContract() != null && time.areDatesEqual(time.getContractEndDate(player.getCurrentContract().getEndDate()), time.getCalendar())) {
					if (team == userTeam) {

						inbox.addMessage(MessageHelper
								.buildContractExpiredMessage(player.getName(),
										time.getCurrentDateString()));
						transfers.removeOffers(player);
						playersToRemove.add(player);
						List<Team> teamsEligible = new ArrayList<>();
						// Eligible clubs are every known team except the user's whose skill times
						// 10 is within 9 of the player's skill. For example, team skill 6.5 gives
						// 65: a player at 70 differs by 5 and fits, while one at 75 differs by 10
						// and does not.
						for (Team teamWhereMoveFrom : allKnownTeams) {
							if (teamWhereMoveFrom == userTeam)
								continue;
							if (Math.abs(teamWhereMoveFrom.getSkill() * 10
									- player.getSkill()) < 9)
								teamsEligible.add(teamWhereMoveFrom);
						}
						// With at least one eligible club, the contract is renewed and pointed at
						// a random one of them, and the player is queued for adding there at the
						// end. With none, the player is only removed from the user's squad and is
						// not added to any team or to the free agents.
						if (teamsEligible.isEmpty() == false) {
							player.getCurrentContract().renew(time);
							Team teamToMove = teamsEligible.get(random
									.nextInt(teamsEligible.size()));
							player.getCurrentContract().setTeam(teamToMove);
							player.setTeam(teamToMove);
							playersToAddToDifferentTeams.add(player);
						}
						if (transfers.getTransferList().contains(player))
							transfers.getTransferList().remove(player);
					} else {
						player.getCurrentContract().renew(time);
					}
				}

				// improveOrWorsen runs for every computer-team player on each of the two yearly
				// passes; the user's players are left out of it.
				if (team != userTeam) {
					player.improveOrWorsen();
				}
			}

			// Generated replacements are added before the retirees are removed. They are new
			// objects, so the removals below do not touch them.
			for (Player p : playersToAdd) {
				team.getPlayers().add(p);
			}

			for (Player p : playersToRemove) {
				team.getPlayers().remove(p);
			}

			// Loan returns run after this team's squad has been updated, outside the player loop,
			// so the squad being iterated is not changed by them.
			for (Player p : playersFromLoanToRemove) {
				transfers.returnPlayerFromLoan(p);
			}

		}

		// FREE AGENTS
		ArrayList<Player> playersToRetire = new ArrayList<>();
		// Free agents age like squad players and worsen past 36, but their forced retirement age
		// is 45 rather than 44, and retirees are not replaced.
		for (Player player : this.getFreeAgents()) {
			if (doAging) {
				player.setAge((byte) (player.getAge() + 1));
				if (player.getAge() > 36) {
					player.worsen(2);
					if ((random.nextInt(3) == 0) || (player.getAge() == 45)) {
						playersToRetire.add(player);
					}
				}
			}
		}

		for (Player p : playersToRetire) {
			this.getFreeAgents().remove(p);
		}

		// Tracks youth players promoted into the next youth team during this pass. If that team is
		// reached later in the loop, the player is skipped there, so he is not aged or promoted
		// twice in one pass.
		List<Player> playersToBeMovedUpFromYouth = new ArrayList<>();
		for (YouthTeam team : youth.getYouthTeams()) {
			List<YouthPlayer> playerstoAdd = new ArrayList<>();
			List<YouthPlayer> playersToRemove = new ArrayList<>();
			for (YouthPlayer player : team.getYouthPlayers()) {
				if (playersToBeMovedUpFromYouth.contains(player))
					continue;
				// A youth contract ending today removes the player from his youth team with no
				// message and no replacement.
				if ((player.getCurrentContract() != null)
						&& time.areDatesEqual(time.getContractEndDate(player
								.getCurrentContract().getEndDate()), time
								.getCalendar())) {
					playersToRemove.add(player);
				}
				if (doAging) {
					player.setAge((byte) (player.getAge() + 1));
					// Ageing past the team's age limit takes the player out of this team. With no
					// next youth team, players over 15 join the user's senior squad and younger
					// ones are just dropped. Otherwise he moves up one youth team.
					if (team.getAgeLimit() < player.getAge()) {
						playersToRemove.add(player);
						YouthTeam nextYouthTeam = youth.getNextYouthTeam(team);
						if (nextYouthTeam == null) {
							// Senior promotion turns the youth player into a PlayerExtended, gives
							// him a contract of 1 year (2 if he has a second position), adds him
							// to the user's squad, lets the dressing room decide on isolation, and
							// sends a message.
							if (player.getAge() > 15) {
								// move to senior team
								PlayerExtended peToAdd = youth
										.getPlayerExtended(player, userTeam,
												time);
								int numberOfYears = 1;
								if (peToAdd.getSecondPosition() != null)
									numberOfYears = 2;
								peToAdd.setCurrentContract(time
										.generateContract(peToAdd.getSkill(),
												numberOfYears));
								// getApplicationContext() is cast to UserData, so the application
								// object must be a UserData or this promotion throws
								// ClassCastException.
								userTeam.getPlayers().add(peToAdd);
								((UserData) context.getApplicationContext())
										.getDressingRoom()
										.possiblyCreateIsolation(peToAdd,
												userTeam, time, inbox);
								inbox.addMessage(MessageHelper
										.buildYouthPlayerMovedMessage(
												player.getName(),
												time.getCurrentDateString()));
							}
						} else {
							playersToBeMovedUpFromYouth.add(player);
							// He is added to the next team straight away. This is a different list
							// from the one being iterated, and the tracking list stops him being
							// handled again there.
							nextYouthTeam.getYouthPlayers().add(player);
							player.setYouthTeam(nextYouthTeam);
						}
						// Every player who leaves through the age limit is replaced by a generated
						// youth player at his pre-ageing age and position, so youth squads keep
						// their size. For example, with a limit of 16, a player turning 17 leaves
						// and a new 16-year-old takes his place.
						YouthPlayer newPlayer = youth.generateYouthPlayer(
								player.getAge() - 1, player.getPosition(), time,
								userTeam);
						newPlayer.setYouthTeam(team);
						playerstoAdd.add(newPlayer);
					}
				}
			}

			// Removals are applied before additions here, but replacements are new objects, so the
			// order does not change the result.
			for (YouthPlayer p : playersToRemove) {
				team.getYouthPlayers().remove(p);
			}

			for (YouthPlayer p : playerstoAdd) {
				team.getYouthPlayers().add(p);
			}
		}

		// Each moved player's team was already set to the destination club, so getTeam() gives the
		// squad to append to.
		for (Player p : playersToAddToDifferentTeams) {
			p.getTeam().getPlayers().add(p);
		}
	}

	/**
	 * Linear search over all known teams, including ones with empty squads. It returns the first
	 * exact name match, or null if there is none.
	 */
	public Team getTeamByName(String teamName) {
		for (Team team : this.getKnownTeams(false)) {
			if (team.getName().equals(teamName)) {
				return team;
			}
		}
		return null;
	}

	/**
	 * Walks continents, countries and teams in order and skips teams already collected, so a team
	 * reached through more than one country's list appears only once. With withPlayers true, teams
	 * with empty squads are left out. The contains check makes this quadratic in the number of
	 * teams.
	 */
	public List<Team> getKnownTeams(boolean withPlayers) {
		List<Team> knownTeams = new ArrayList<>();
		for (Continent continent : continents) {
			for (Country country : continent.getCountries()) {
				for (Team team : country.getAllTeams()) {
					if (knownTeams.contains(team))
						continue;
					if (withPlayers && !team.getPlayers().isEmpty())
						knownTeams.add(team);
					if (!withPlayers)
						knownTeams.add(team);
				}
			}
		}
		return knownTeams;
	}

	/**
	 * Collects every country whose zone code equals the argument, in continent order. An unknown
	 * code gives an empty list.
	 */
	List<Country> getCountriesByZone(String zoneCode) {
		List<Country> countries = new ArrayList<>();
		for (Continent continent : continents) {
			for (Country country : continent.getCountries()) {
				if (country.getZone().getCode().equals(zoneCode))
					countries.add(country);
			}
		}
		return countries;
	}

	/**
	 * A country qualifies when it has at least one playable league, and the contains check keeps
	 * each country only once.
	 */
	public List<Country> getPlayableCountries() {
		List<Country> result = new ArrayList<>();
		for (Continent continent : continents) {
			for (Country country : continent.getCountries()) {
				if (country.getPlayableLeagues().isEmpty() == false)
					if (result.contains(country) == false)
						result.add(country);
			}
		}
		return result;
	}

	/**
	 * First continent with an equal code, or null.
	 */
	public Continent getContinentByCode(String continentCode) {
		for (Continent continent : continents) {
			if (continent.getCode().equals(continentCode))
				return continent;
		}
		return null;
	}

	/**
	 * First continent with the given id, or null.
	 */
	public Continent getContinentById(int continentId) {
		for (Continent continent : continents) {
			if (continent.getId() == continentId)
				return continent;
		}
		return null;
	}

	/**
	 * Searches only the list passed in, not this world's continents.
	 */
	public Zone getZoneById(int zoneId, List<Zone> zonesForContinent) {
		for (Zone zone : zonesForContinent) {
			if (zone.getId() == zoneId)
				return zone;
		}
		return null;
	}

	/**
	 * Asks each continent in turn and returns the first country found, or null when no continent
	 * knows the code.
	 */
	public Country getCountryByCode(String countryCode) {
		for (Continent continent : continents) {
			Country country = continent.getCountryByCode(countryCode);
			if (country != null)
				return country;
		}
		return null;
	}

	/**
	 * The first three characters of the full code are the country code; for example "POL_1A" is
	 * looked up in the groups of "POL". The result is null both when the country is unknown and
	 * when no group is stored under that code. Codes shorter than three characters throw
	 * StringIndexOutOfBoundsException.
	 */
	public List<Team> getTeamGroupByCode(String fullCode) {
		String countryCode = fullCode.substring(0, 3);
		Country country = getCountryByCode(countryCode);
		if (country != null)
			return country.getTeamGroups().get(fullCode);
		else
			return null;
	}

	/**
	 * Uses the same three-character split, but with no null check, so the country must exist or
	 * the put throws NullPointerException.
	 */
	void putTeamGroup(String fullCode, List<Team> teamsInGroup) {
		String countryCode = fullCode.substring(0, 3);
		Country country = getCountryByCode(countryCode);
		country.getTeamGroups().put(fullCode, teamsInGroup);
	}

	/**
	 * Rebuilds every group of the country from current standings. updateTeamGroup writes only
	 * under codes that already hold a group, so the key set does not grow while it is being
	 * iterated.
	 */
	public void updateTeamGroupsForCountry(Country country,
			Competitions competitions) {
		for (String teamCode : country.getTeamGroups().keySet()) {
			updateTeamGroup(teamCode, competitions);
		}
	}

	/**
	 * Loads one group from the database only when it is not cached yet. The helper first copies
	 * its database, printing and ignoring an IOException, then opens it. It builds default groups
	 * from editedData or a fresh EditedData, fetches all groups of the country, stores just the
	 * requested one and closes the helper.
	 */
	void initTeamGroup(String countryCode, String fullGroupCode, Context context) {
		if (getTeamGroupByCode(fullGroupCode) == null) {
			DataBaseHelper dataBaseHelper = new DataBaseHelper(context);
			try {
				dataBaseHelper.copyDataBase();
			} catch (IOException e) {
				e.printStackTrace();
			}
			dataBaseHelper.open();

			EditedData defaultTeamGroups = getEditedData() == null ? new EditedData(
					dataBaseHelper, "edited_data", context) : getEditedData();
			List<Team> teamsInGroup = dataBaseHelper
					.fetchTeamGroupsForCountry(getCountryByCode(countryCode),
							defaultTeamGroups).get(fullGroupCode);
			putTeamGroup(fullGroupCode, teamsInGroup);
			dataBaseHelper.close();
		}
	}

	/**
	 * Returns the first returnHowManyTeamsFromComp teams of a country's top level, sorted by last
	 * season's place and then by skill. Groups not yet cached are loaded from the database. Some
	 * countries split the top level into several parts depending on the game version string.
	 * Unless the country is IND in the listed versions or minimumParticipantsInCup is 0, the last
	 * cup winner is then forced into the result.
	 */
	public List<Team> getSortedTeamsForCountry(String leagueFullCode,
			Competitions competitions, Context context,
			int returnHowManyTeamsFromComp, int minimumParticipantsInCup,
			EditedData defaultTeamGroups, DataBaseHelper dataBaseHelper) {
		List<Team> teamsInLeague = new ArrayList<>();

		// The game version string from UserData decides which multi-part layout applies to some
		// countries.
		String version = ((UserData) context.getApplicationContext())
				.getGameVersion();

		// CAN and USA split their top level into _1E and _1W. If either half is missing, both are
		// reloaded from the database, overwriting a half that was cached. The league list is
		// always the E half followed by the W half.
		if (leagueFullCode.equals("CAN") || (leagueFullCode.equals("USA"))) {
			if (getTeamGroupByCode(leagueFullCode + "_1W") == null
					|| (getTeamGroupByCode(leagueFullCode + "_1E") == null)) {
				putTeamGroup(
						leagueFullCode + "_1E",
						dataBaseHelper.fetchTeamGroupsForCountry(
								getCountryByCode(leagueFullCode),
								defaultTeamGroups)
								.get(leagueFullCode + "_1E"));
				putTeamGroup(
						leagueFullCode + "_1W",
						dataBaseHelper.fetchTeamGroupsForCountry(
								getCountryByCode(leagueFullCode),
								defaultTeamGroups)
								.get(leagueFullCode + "_1W"));
				teamsInLeague.addAll(getTeamGroupByCode(leagueFullCode + "_1E"));
				teamsInLeague.addAll(getTeamGroupByCode(leagueFullCode + "_1W"));
			} else {
				teamsInLeague.addAll(getTeamGroupByCode(leagueFullCode + "_1E"));
				teamsInLeague.addAll(getTeamGroupByCode(leagueFullCode + "_1W"));
			}
			// For CAN, a request for more than 3 teams also loads CAN_OTHER through initTeamGroup
			// and appends its teams after both halves.
			if (leagueFullCode.equals("CAN") && returnHowManyTeamsFromComp > 3) {
				initTeamGroup("CAN", "CAN_OTHER", context);
				teamsInLeague.addAll(getTeamGroupByCode("CAN_OTHER"));
			}
		} else {

			// SMR keeps a combined _1 group. When _1 is missing but _1A exists, _1 is built as _1A
			// followed by _1B, loading either half from the database if needed, and cached.
			// Otherwise the cached _1 is used.
			if (leagueFullCode.equals("SMR")) {
				if (getTeamGroupByCode(leagueFullCode + "_1") == null
						&& getTeamGroupByCode(leagueFullCode + "_1A") != null) {
					List<Team> smr_1 = new ArrayList<>();
					List<Team> smr_1A = getTeamGroupByCode("SMR_1A");
					List<Team> smr_1B = getTeamGroupByCode("SMR_1B");
					if (smr_1A == null) {
						smr_1A = dataBaseHelper.fetchTeamGroupsForCountry(
								getCountryByCode(leagueFullCode),
								defaultTeamGroups).get(leagueFullCode + "_1A");
						putTeamGroup(leagueFullCode + "_1A", smr_1A);
					}
					if (smr_1B == null) {
						smr_1B = dataBaseHelper.fetchTeamGroupsForCountry(
								getCountryByCode(leagueFullCode),
								defaultTeamGroups).get(leagueFullCode + "_1B");
						putTeamGroup(leagueFullCode + "_1B", smr_1B);
					}
					smr_1.addAll(smr_1A);
					smr_1.addAll(smr_1B);
					putTeamGroup(leagueFullCode + "_1", smr_1);
					teamsInLeague.addAll(getTeamGroupByCode(leagueFullCode
							+ "_1"));
				} else {
					teamsInLeague.addAll(getTeamGroupByCode(leagueFullCode
							+ "_1"));
				}
			} else if (leagueFullCode.equals("IND")
					&& (version.equals("6.0") || version.equals("7.0")
							|| version.equals("8.0") || version.equals("9.0"))) {
				// IND in these versions merges _1A and _1B, but the first _1B team is inserted at
				// index minimumParticipantsInCup and the rest are appended. For example, with ten
				// _1A teams and a minimum of 4 the order is A0..A3, B0, A4..A9, B1 and so on. _1A
				// must have at least that many teams, or add throws IndexOutOfBoundsException.
				List<Team> ind_1 = new ArrayList<>();
				ind_1.addAll(getTeamGroupByCode(leagueFullCode + "_1A"));
				List<Team> ind_1B = new ArrayList<>();
				ind_1B.addAll(getTeamGroupByCode(leagueFullCode + "_1B"));
				if (ind_1B.size() > 0) {
					ind_1.add(minimumParticipantsInCup, ind_1B.get(0));
					ind_1B.remove(0);
				}
				for (int i = 0; i < ind_1B.size(); i++) {
					ind_1.add(ind_1B.get(i));
				}
				// The merged list is stored as _1 on every call, replacing any earlier one.
				putTeamGroup(leagueFullCode + "_1", ind_1);
				teamsInLeague.addAll(ind_1);
			}

			else if (leagueFullCode.equals("TUN")
					&& (version.equals("3.0") || version.equals("9.0") || version
							.equals("10.0"))) {
				// TUN in these versions keeps _1A and _1B only, with no combined _1. If either is
				// missing, both are refetched and stored, and the league list is _1A followed by
				// _1B.
				if (getTeamGroupByCode(leagueFullCode + "_1A") == null
						|| getTeamGroupByCode(leagueFullCode + "_1B") == null) {
					List<Team> tun_1 = new ArrayList<>();
					List<Team> tun_1A = dataBaseHelper
							.fetchTeamGroupsForCountry(
									getCountryByCode(leagueFullCode),
									defaultTeamGroups).get(
									leagueFullCode + "_1A");
					List<Team> tun_1B = dataBaseHelper
							.fetchTeamGroupsForCountry(
									getCountryByCode(leagueFullCode),
									defaultTeamGroups).get(
									leagueFullCode + "_1B");
					tun_1.addAll(tun_1A);
					tun_1.addAll(tun_1B);
					putTeamGroup(leagueFullCode + "_1A", tun_1A);
					putTeamGroup(leagueFullCode + "_1B", tun_1B);
					teamsInLeague.addAll(getTeamGroupByCode(leagueFullCode
							+ "_1A"));
					teamsInLeague.addAll(getTeamGroupByCode(leagueFullCode
							+ "_1B"));
				} else {
					teamsInLeague.addAll(getTeamGroupByCode(leagueFullCode
							+ "_1A"));
					teamsInLeague.addAll(getTeamGroupByCode(leagueFullCode
							+ "_1B"));
				}
			} else if (leagueFullCode.equals("TGA")
					&& (version.equals("9.0") || version.equals("10.0"))) {
				// TGA in these versions builds a combined _1 from four parts, A to D in that
				// order, loading any missing part from the database. It is built once and then
				// reused from the cache.
				if (getTeamGroupByCode(leagueFullCode + "_1") == null) {
					List<Team> tga_1 = new ArrayList<>();
					List<Team> tga_1A = getTeamGroupByCode("TGA_1A");
					List<Team> tga_1B = getTeamGroupByCode("TGA_1B");
					List<Team> tga_1C = getTeamGroupByCode("TGA_1C");
					List<Team> tga_1D = getTeamGroupByCode("TGA_1D");
					if (tga_1A == null) {
						tga_1A = dataBaseHelper.fetchTeamGroupsForCountry(
								getCountryByCode(leagueFullCode),
								defaultTeamGroups).get(leagueFullCode + "_1A");
						putTeamGroup(leagueFullCode + "_1A", tga_1A);
					}
					if (tga_1B == null) {
						tga_1B = dataBaseHelper.fetchTeamGroupsForCountry(
								getCountryByCode(leagueFullCode),
								defaultTeamGroups).get(leagueFullCode + "_1B");
						putTeamGroup(leagueFullCode + "_1B", tga_1B);
					}
					if (tga_1C == null) {
						tga_1C = dataBaseHelper.fetchTeamGroupsForCountry(
								getCountryByCode(leagueFullCode),
								defaultTeamGroups).get(leagueFullCode + "_1C");
						putTeamGroup(leagueFullCode + "_1C", tga_1C);
					}
					if (tga_1D == null) {
						tga_1D = dataBaseHelper.fetchTeamGroupsForCountry(
								getCountryByCode(leagueFullCode),
								defaultTeamGroups).get(leagueFullCode + "_1D");
						putTeamGroup(leagueFullCode + "_1D", tga_1D);
					}

					tga_1.addAll(tga_1A);
					tga_1.addAll(tga_1B);
					tga_1.addAll(tga_1C);
					tga_1.addAll(tga_1D);
					putTeamGroup(leagueFullCode + "_1", tga_1);
					teamsInLeague.addAll(getTeamGroupByCode(leagueFullCode
							+ "_1"));
				} else {
					teamsInLeague.addAll(getTeamGroupByCode(leagueFullCode
							+ "_1"));
				}
			} else if (leagueFullCode.equals("PNG")
					&& (version.equals("9.0") || version.equals("10.0"))) {
				// PNG uses the cached _1A and _1B when both exist. Otherwise both are fetched from
				// the database and stored, and the league list is read back from the stored
				// halves.
				if (getTeamGroupByCode(leagueFullCode + "_1A") != null
						&& getTeamGroupByCode(leagueFullCode + "_1B") != null) {
					teamsInLeague.addAll(getTeamGroupByCode(leagueFullCode
							+ "_1A"));
					teamsInLeague.addAll(getTeamGroupByCode(leagueFullCode
							+ "_1B"));
				} else {
					List<Team> png_1 = new ArrayList<>();

					png_1.addAll(dataBaseHelper.fetchTeamGroupsForCountry(
							getCountryByCode(leagueFullCode), defaultTeamGroups)
							.get(leagueFullCode + "_1A"));
					png_1.addAll(dataBaseHelper.fetchTeamGroupsForCountry(
							getCountryByCode(leagueFullCode), defaultTeamGroups)
							.get(leagueFullCode + "_1B"));
					putTeamGroup(leagueFullCode + "_1A", dataBaseHelper
							.fetchTeamGroupsForCountry(
									getCountryByCode(leagueFullCode),
									defaultTeamGroups).get(
									leagueFullCode + "_1A"));
					putTeamGroup(leagueFullCode + "_1B", dataBaseHelper
							.fetchTeamGroupsForCountry(
									getCountryByCode(leagueFullCode),
									defaultTeamGroups).get(
									leagueFullCode + "_1B"));
					teamsInLeague.addAll(getTeamGroupByCode(leagueFullCode
							+ "_1A"));
					teamsInLeague.addAll(getTeamGroupByCode(leagueFullCode
							+ "_1B"));
				}
			} else if (leagueFullCode.equals("VEN")
					&& (version.equals("9.0"))) {
				// VEN in this version has three parts, A to C. When they are not all cached, each
				// is fetched, stored, and appended in order A, B, C.
				if (getTeamGroupByCode(leagueFullCode + "_1A") != null
						&& getTeamGroupByCode(leagueFullCode + "_1B") != null) {
					teamsInLeague.addAll(getTeamGroupByCode(leagueFullCode
							+ "_1A"));
					teamsInLeague.addAll(getTeamGroupByCode(leagueFullCode
							+ "_1B"));
					teamsInLeague.addAll(getTeamGroupByCode(leagueFullCode
							+ "_1C"));
				} else {
					List<Team> ven_1 = new ArrayList<>();
					List<Team> ven_1A = dataBaseHelper
							.fetchTeamGroupsForCountry(
									getCountryByCode(leagueFullCode),
									defaultTeamGroups).get(
									leagueFullCode + "_1A");
					List<Team> ven_1B = dataBaseHelper
							.fetchTeamGroupsForCountry(
									getCountryByCode(leagueFullCode),
									defaultTeamGroups).get(
									leagueFullCode + "_1B");
					List<Team> ven_1C = dataBaseHelper
							.fetchTeamGroupsForCountry(
									getCountryByCode(leagueFullCode),
									defaultTeamGroups).get(
									leagueFullCode + "_1C");
					ven_1.addAll(ven_1A);
					ven_1.addAll(ven_1B);
					ven_1.addAll(ven_1C);
					putTeamGroup(leagueFullCode + "_1A", ven_1A);
					putTeamGroup(leagueFullCode + "_1B", ven_1B);
					putTeamGroup(leagueFullCode + "_1C", ven_1C);
					teamsInLeague.addAll(getTeamGroupByCode(leagueFullCode
							+ "_1A"));
					teamsInLeague.addAll(getTeamGroupByCode(leagueFullCode
							+ "_1B"));
					teamsInLeague.addAll(getTeamGroupByCode(leagueFullCode
							+ "_1C"));
				}
			} else if (leagueFullCode.equals("NGA")
					&& (version.equals("7.0"))) {
				// NGA in this version follows the same two-part pattern as PNG: use cached _1A and
				// _1B, or fetch and store both.
				if (getTeamGroupByCode(leagueFullCode + "_1A") != null
						&& getTeamGroupByCode(leagueFullCode + "_1B") != null) {
					teamsInLeague.addAll(getTeamGroupByCode(leagueFullCode
							+ "_1A"));
					teamsInLeague.addAll(getTeamGroupByCode(leagueFullCode
							+ "_1B"));
				} else {
					List<Team> nga_1 = new ArrayList<>();

					nga_1.addAll(dataBaseHelper.fetchTeamGroupsForCountry(
							getCountryByCode(leagueFullCode), defaultTeamGroups)
							.get(leagueFullCode + "_1A"));
					nga_1.addAll(dataBaseHelper.fetchTeamGroupsForCountry(
							getCountryByCode(leagueFullCode), defaultTeamGroups)
							.get(leagueFullCode + "_1B"));
					putTeamGroup(leagueFullCode + "_1A", dataBaseHelper
							.fetchTeamGroupsForCountry(
									getCountryByCode(leagueFullCode),
									defaultTeamGroups).get(
									leagueFullCode + "_1A"));
					putTeamGroup(leagueFullCode + "_1B", dataBaseHelper
							.fetchTeamGroupsForCountry(
									getCountryByCode(leagueFullCode),
									defaultTeamGroups).get(
									leagueFullCode + "_1B"));
					teamsInLeague.addAll(getTeamGroupByCode(leagueFullCode
							+ "_1A"));
					teamsInLeague.addAll(getTeamGroupByCode(leagueFullCode
							+ "_1B"));
				}
			} else {

				// Every other country has a single _1 group, loaded from the database on first use
				// and read from the cache afterwards.
				if (getTeamGroupByCode(leagueFullCode + "_1") == null) {
					putTeamGroup(
							leagueFullCode + "_1",
							dataBaseHelper.fetchTeamGroupsForCountry(
									getCountryByCode(leagueFullCode),
									defaultTeamGroups).get(
									leagueFullCode + "_1"));
					teamsInLeague.addAll(getTeamGroupByCode(leagueFullCode
							+ "_1"));
				} else {
					teamsInLeague.addAll(getTeamGroupByCode(leagueFullCode
							+ "_1"));
				}
				competitions.getPastCompetitions().isEmpty();
			}
		}

		// Ascending by last season's place, with ties broken by ascending skill. A team that
		// finished 1st comes before one that finished 2nd whatever their skills.
		Collections.sort(teamsInLeague, new Comparator() {
			@Override
			public int compare(Object object1, Object object2) {
				Team team1 = (Team) object1;
				Team team2 = (Team) object2;
				if (team1.getLastPlace() < team2.getLastPlace())
					return -1;
				if (team1.getLastPlace() > team2.getLastPlace())
					return 1;
				if (team1.getSkill() < team2.getSkill())
					return -1;
				if (team1.getSkill() > team2.getSkill())
					return 1;
				return 0;
			}

		});

		// Takes the first N sorted teams, so N must not exceed the number of teams in the league
		// or get throws IndexOutOfBoundsException.
		List<Team> result = new ArrayList<>();
		for (int i = 0; i < returnHowManyTeamsFromComp; i++) {
			result.add(teamsInLeague.get(i));
		}

		// For IND in the listed versions, or when no cup place is reserved, the league order alone
		// decides.
		if ((leagueFullCode.equals("IND")
				&& (version.equals("6.0") || version.equals("7.0")
						|| version.equals("8.0") || version.equals("9.0") || version
							.equals("10.0")))
				|| minimumParticipantsInCup == 0)
			return result;

		String cupCode = leagueFullCode + "_CUP";
		// The cup winner is the first team in the order of the previous or current cup. If there
		// is no such cup, the league result stands unchanged.
		Competition cupComp = competitions.getPreviousOrCurrentCompetition(cupCode);
		if (cupComp != null) {
			Team winner = cupComp.getOrder(competitions).get(0);
			boolean winnerOld1 = false;
			boolean winnerOld2 = false;
			// Checks where the winner sits among the first N league teams: winnerOld1 when it is
			// inside the first minimumParticipantsInCup places, winnerOld2 when it is further down
			// but still in the top N.
			for (int i = 0; i < returnHowManyTeamsFromComp; i++) {
				if (teamsInLeague.get(i) == winner
						&& i < minimumParticipantsInCup)
					winnerOld1 = true;
				if (teamsInLeague.get(i) == winner
						&& i >= minimumParticipantsInCup)
					winnerOld2 = true;
			}
			// With N = 4 and minimum 2 on a sorted list T1..T8: winner T7 (outside the top 4)
			// replaces the last slot, giving T1, T2, T3, T7; winner T3 is moved to the end, giving
			// T1, T2, T4, T3; winner T1 leaves the result unchanged.
			if (winnerOld1 == false && winnerOld2 == false) {
				result.set(returnHowManyTeamsFromComp - 1, winner);
			} else {
				if (winnerOld2) {
					result.remove(winner);
					result.add(winner);
				}
			}
		}
		return result;
	}

	/**
	 * Rebuilds one cached group from the current season. Groups whose code ends in OTHER are left
	 * as they are. Otherwise a new order is taken from the matching competition, from several
	 * sub-competitions joined, or, with no competition, from a random skill ordering. Teams that
	 * left the group are then pushed into the cached group one level down. Finally every team in
	 * the new list gets its place and league code, and the list is stored under teamCode.
	 */
	public void updateTeamGroup(String teamCode, Competitions competitions) {
		if (teamCode.endsWith("OTHER")) {

		} else {
			List<Team> teamsHere = new ArrayList<>();
			// A USA half is rebuilt from the combined USA_1 table once it and the USA playoff have
			// results. The helper also assigns places, so the place loop near the end of this
			// method skips these codes.
			if (((teamCode.equals("USA_1E")) || (teamCode.equals("USA_1W")))
					&& (competitions.getCurrentCompetitions().get("USA_1") != null)
					&& (competitions.getCurrentCompetitions()
							.get("USA_PLAYOFF1").getOrder(competitions).size() > 0)) {
				teamsHere = updateAmericanTeamGroup(teamCode, competitions);
			} else if (((teamCode.equals("CAN_1E")) || (teamCode
					.equals("CAN_1W")))
					&& (competitions.getCurrentCompetitions().get("CAN_CUP") != null)) {
				teamsHere = updateCanadianTeamGroup(teamCode, competitions);
			} else if ((teamCode.equals("ROM_2A"))
					&& (competitions.getCurrentCompetitions().get("ROM_2A") != null)) {
				teamsHere = updateRomanianSecondTeamGroup(competitions, "A");
			} else if ((teamCode.equals("ROM_2B"))
					&& (competitions.getCurrentCompetitions().get("ROM_2B") != null)) {
				teamsHere = updateRomanianSecondTeamGroup(competitions, "B");
			} else if ((teamCode.equals("ROM_1"))
					&& (competitions.getCurrentCompetitions().get("ROM_1") != null)) {
				teamsHere = updateRomanianTeamGroup(competitions);
			} else if ((teamCode.equals("POL_1"))
					&& (competitions.getCurrentCompetitions().get("POL_1") != null)
					&& (competitions.getCurrentCompetitions().get("POL_1A") != null)) {
				// Split leagues: the group becomes the _1A order followed by the _1B order, so
				// every _1A team ranks above every _1B team. The same A-then-B joining is used by
				// the branches below for AUT, ARM, CYP, ISR, VIE, GIB, LIB, FIN, SCO, NIR, BEL,
				// SRB, WAL, SVK, UKR, AND, GRE, HKG, MLT, LTU_2, SVN, ISL, KUW, TJK, DEN and BIH.
				teamsHere = competitions.getCurrentCompetitions().get("POL_1A").getOrder(competitions);
				List<Team> teamsToAdd = competitions.getCurrentCompetitions()
						.get("POL_1B").getOrder(competitions);
				for (Team team : teamsToAdd) {
					teamsHere.add(team);
				}
			} else if ((teamCode.equals("AUT_1"))
					&& (competitions.getCurrentCompetitions().get("AUT_1") != null)) {
				// Unlike its neighbours, this branch checks only that AUT_1 exists before reading
				// AUT_1A and AUT_1B.
				teamsHere = competitions.getCurrentCompetitions().get("AUT_1A").getOrder(competitions);
				List<Team> teamsToAdd = competitions.getCurrentCompetitions()
						.get("AUT_1B").getOrder(competitions);
				for (Team team : teamsToAdd) {
					teamsHere.add(team);
				}
			} else if ((teamCode.equals("ARM_1"))
					&& (competitions.getCurrentCompetitions().get("ARM_1") != null)
					&& (competitions.getCurrentCompetitions().get("ARM_1A") != null)) {
				teamsHere = competitions.getCurrentCompetitions().get("ARM_1A").getOrder(competitions);
				List<Team> teamsToAdd = competitions.getCurrentCompetitions()
						.get("ARM_1B").getOrder(competitions);
				for (Team team : teamsToAdd) {
					teamsHere.add(team);
				}
			} else if ((teamCode.equals("CYP_1"))
					&& (competitions.getCurrentCompetitions().get("CYP_1") != null)
					&& (competitions.getCurrentCompetitions().get("CYP_1A") != null)) {
				teamsHere = competitions.getCurrentCompetitions().get("CYP_1A").getOrder(competitions);
				List<Team> teamsToAdd = competitions.getCurrentCompetitions()
						.get("CYP_1B").getOrder(competitions);
				for (Team team : teamsToAdd) {
					teamsHere.add(team);
				}
			} else if ((teamCode.equals("ISR_1"))
					&& (competitions.getCurrentCompetitions().get("ISR_1") != null)
					&& (competitions.getCurrentCompetitions().get("ISR_1A") != null)) {
				teamsHere = competitions.getCurrentCompetitions().get("ISR_1A").getOrder(competitions);
				List<Team> teamsToAdd = competitions.getCurrentCompetitions()
						.get("ISR_1B").getOrder(competitions);
				for (Team team : teamsToAdd) {
					teamsHere.add(team);
				}
			} else if ((teamCode.equals("ISR_2"))
					&& (competitions.getCurrentCompetitions().get("ISR_2") != null)
					&& (competitions.getCurrentCompetitions().get("ISR_2A") != null)) {
				teamsHere = competitions.getCurrentCompetitions().get("ISR_2A").getOrder(competitions);
				List<Team> teamsToAdd = competitions.getCurrentCompetitions()
						.get("ISR_2B").getOrder(competitions);
				for (Team team : teamsToAdd) {
					teamsHere.add(team);
				}
			} else if ((teamCode.equals("VIE_1"))
					&& (competitions.getCurrentCompetitions().get("VIE_1") != null)
					&& (competitions.getCurrentCompetitions().get("VIE_1A") != null)
					&& (competitions.getCurrentCompetitions().get("VIE_1A")
							.getFixtures() != null)) {
				teamsHere = competitions.getCurrentCompetitions().get("VIE_1A").getOrder(competitions);
				List<Team> teamsToAdd = competitions.getCurrentCompetitions()
						.get("VIE_1B").getOrder(competitions);
				for (Team team : teamsToAdd) {
					teamsHere.add(team);
				}
			} else if ((teamCode.equals("GIB_1"))
					&& (competitions.getCurrentCompetitions().get("GIB_1") != null)
					&& (competitions.getCurrentCompetitions().get("GIB_1A") != null)) {
				teamsHere = competitions.getCurrentCompetitions().get("GIB_1A").getOrder(competitions);
				List<Team> teamsToAdd = competitions.getCurrentCompetitions()
						.get("GIB_1B").getOrder(competitions);
				for (Team team : teamsToAdd) {
					teamsHere.add(team);
				}
			} else if ((teamCode.equals("LIB_1"))
					&& (competitions.getCurrentCompetitions().get("LIB_1") != null)
					&& (competitions.getCurrentCompetitions().get("LIB_1A") != null)) {
				teamsHere = competitions.getCurrentCompetitions().get("LIB_1A").getOrder(competitions);
				List<Team> teamsToAdd = competitions.getCurrentCompetitions()
						.get("LIB_1B").getOrder(competitions);
				for (Team team : teamsToAdd) {
					teamsHere.add(team);
				}
			} else if ((teamCode.equals("FIN_1"))
					&& (competitions.getCurrentCompetitions().get("FIN_1") != null)
					&& (competitions.getCurrentCompetitions().get("FIN_1A") != null)
					&& (competitions.getCurrentCompetitions().get("FIN_1A")
							.getFixtures() != null)) {
				teamsHere = competitions.getCurrentCompetitions().get("FIN_1A").getOrder(competitions);
				List<Team> teamsToAdd = competitions
						.getCurrentCompetitions().get("FIN_1B").getOrder(competitions);
				for (Team team : teamsToAdd) {
					teamsHere.add(team);
				}
			} else if ((teamCode.equals("SCO_1"))
					&& (competitions.getCurrentCompetitions().get("SCO_1") != null)
					&& (competitions.getCurrentCompetitions().get("SCO_1A") != null)) {
				teamsHere = competitions.getCurrentCompetitions().get("SCO_1A").getOrder(competitions);
				List<Team> teamsToAdd = competitions.getCurrentCompetitions()
						.get("SCO_1B").getOrder(competitions);
				for (Team team : teamsToAdd) {
					teamsHere.add(team);
				}
			} else if ((teamCode.equals("NIR_1"))
					&& (competitions.getCurrentCompetitions().get("NIR_1") != null)
					&& (competitions.getCurrentCompetitions().get("NIR_1A") != null)) {
				teamsHere = competitions.getCurrentCompetitions().get("NIR_1A").getOrder(competitions);
				List<Team> teamsToAdd = competitions.getCurrentCompetitions()
						.get("NIR_1B").getOrder(competitions);
				for (Team team : teamsToAdd) {
					teamsHere.add(team);
				}
			} else if ((teamCode.equals("NIR_2"))
					&& (competitions.getCurrentCompetitions().get("NIR_2") != null)
					&& (competitions.getCurrentCompetitions().get("NIR_2A") != null)) {
				teamsHere = competitions.getCurrentCompetitions().get("NIR_2A").getOrder(competitions);
				List<Team> teamsToAdd = competitions.getCurrentCompetitions()
						.get("NIR_2B").getOrder(competitions);
				for (Team team : teamsToAdd) {
					teamsHere.add(team);
				}
			} else if ((teamCode.equals("FIN_1"))
					&& (competitions.getCurrentCompetitions().get("FIN_1") != null)
					&& (competitions.getCurrentCompetitions().get("FIN_1A") != null)
					&& (competitions.getCurrentCompetitions().get("FIN_1A")
							.getFixtures() != null)) {
				teamsHere = competitions.getCurrentCompetitions().get("FIN_1A").getOrder(competitions);
				List<Team> teamsToAdd = competitions
						.getCurrentCompetitions().get("FIN_1B").getOrder(competitions);
				for (Team team : teamsToAdd) {
					teamsHere.add(team);
				}
			} else if ((teamCode.equals("FIN_2"))
					&& (competitions.getCurrentCompetitions().get("FIN_2") != null)
					&& (competitions.getCurrentCompetitions().get("FIN_2A") != null)
					&& (competitions.getCurrentCompetitions().get("FIN_2A")
							.getFixtures() != null)) {
				teamsHere = competitions.getCurrentCompetitions().get("FIN_2A").getOrder(competitions);
				List<Team> teamsToAdd = competitions
						.getCurrentCompetitions().get("FIN_2B").getOrder(competitions);
				for (Team team : teamsToAdd) {
					teamsHere.add(team);
				}
			} else if ((teamCode.equals("BEL_2"))
					&& (competitions.getCurrentCompetitions().get("BEL_2") != null)
					&& (competitions.getCurrentCompetitions().get("BEL_2A") != null)) {
				teamsHere = competitions.getCurrentCompetitions().get("BEL_2A").getOrder(competitions);
				List<Team> teamsToAdd = competitions.getCurrentCompetitions()
						.get("BEL_2B").getOrder(competitions);
				for (Team team : teamsToAdd) {
					teamsHere.add(team);
				}
			} else if ((teamCode.equals("SRB_2"))
					&& (competitions.getCurrentCompetitions().get("SRB_2") != null)
					&& (competitions.getCurrentCompetitions().get("SRB_2A") != null)) {
				teamsHere = competitions.getCurrentCompetitions().get("SRB_2A").getOrder(competitions);
				List<Team> teamsToAdd = competitions.getCurrentCompetitions()
						.get("SRB_2B").getOrder(competitions);
				for (Team team : teamsToAdd) {
					teamsHere.add(team);
				}
			} else if ((teamCode.equals("CZE_1"))
					&& (competitions.getCurrentCompetitions().get("CZE_1") != null)
					&& (competitions.getCurrentCompetitions().get("CZE_1A") != null)
					&& (competitions.getCurrentCompetitions().get("CZE_PLAYOFF1") != null)) {
				// CZE places the playoff between the halves: _1A order, then CZE_PLAYOFF1 order,
				// then _1B order.
				teamsHere = competitions.getCurrentCompetitions().get("CZE_1A").getOrder(competitions);
				List<Team> teamsPlayoff = competitions
						.getCurrentCompetitions().get("CZE_PLAYOFF1").getOrder(competitions);
				List<Team> teamsToAdd = competitions.getCurrentCompetitions()
						.get("CZE_1B").getOrder(competitions);
				for (Team team : teamsPlayoff) {
					teamsHere.add(team);
				}
				for (Team team : teamsToAdd) {
					teamsHere.add(team);
				}
			} else if ((teamCode.equals("BUL_1"))
					&& (competitions.getCurrentCompetitions().get("BUL_1") != null)
					&& (competitions.getCurrentCompetitions().get("BUL_1A") != null)
					&& (competitions.getCurrentCompetitions().get("BUL_1C") != null)) {
				// Three-part BUL: A, then B, then C order. It is chosen only when BUL_1C exists.
				teamsHere = competitions.getCurrentCompetitions().get("BUL_1A").getOrder(competitions);
				List<Team> teamsToAdd = competitions.getCurrentCompetitions()
						.get("BUL_1B").getOrder(competitions);
				List<Team> teamsToAdd2 = competitions.getCurrentCompetitions()
						.get("BUL_1C").getOrder(competitions);
				for (Team team : teamsToAdd) {
					teamsHere.add(team);
				}
				for (Team team : teamsToAdd2) {
					teamsHere.add(team);
				}
			} else if ((teamCode.equals("ROM_2"))
					&& (competitions.getCurrentCompetitions().get("ROM_2") != null)
					&& (competitions.getCurrentCompetitions().get("ROM_2A") != null)
					&& (competitions.getCurrentCompetitions().get("ROM_2C") != null)) {
				// ROM_2 keeps the A order, then interleaves the first seven of B and C as B0, C0,
				// B1, C1 and so on. Both B and C need at least seven teams.
				teamsHere = competitions.getCurrentCompetitions().get("ROM_2A").getOrder(competitions);
				List<Team> teamsToAdd = competitions.getCurrentCompetitions()
						.get("ROM_2B").getOrder(competitions);
				List<Team> teamsToAdd2 = competitions.getCurrentCompetitions()
						.get("ROM_2C").getOrder(competitions);
				for (int i = 0; i < 7; i++) {
					teamsHere.add(teamsToAdd.get(i));
					teamsHere.add(teamsToAdd2.get(i));
				}
			} else if ((teamCode.equals("WAL_1"))
					&& (competitions.getCurrentCompetitions().get("WAL_1") != null)
					&& (competitions.getCurrentCompetitions().get("WAL_1A") != null)) {
				teamsHere = competitions.getCurrentCompetitions().get("WAL_1A").getOrder(competitions);
				List<Team> teamsToAdd = competitions.getCurrentCompetitions()
						.get("WAL_1B").getOrder(competitions);
				for (Team team : teamsToAdd) {
					teamsHere.add(team);
				}
			} else if ((teamCode.equals("SVK_1"))
					&& (competitions.getCurrentCompetitions().get("SVK_1") != null)
					&& (competitions.getCurrentCompetitions().get("SVK_1A") != null)) {
				teamsHere = competitions.getCurrentCompetitions().get("SVK_1A").getOrder(competitions);
				List<Team> teamsToAdd = competitions.getCurrentCompetitions()
						.get("SVK_1B").getOrder(competitions);
				for (Team team : teamsToAdd) {
					teamsHere.add(team);
				}
			} else if ((teamCode.equals("UKR_1"))
					&& (competitions.getCurrentCompetitions().get("UKR_1") != null)
					&& (competitions.getCurrentCompetitions().get("UKR_1A") != null)) {
				teamsHere = competitions.getCurrentCompetitions().get("UKR_1A").getOrder(competitions);
				List<Team> teamsToAdd = competitions.getCurrentCompetitions()
						.get("UKR_1B").getOrder(competitions);
				for (Team team : teamsToAdd) {
					teamsHere.add(team);
				}
			} else if ((teamCode.equals("AND_1"))
					&& (competitions.getCurrentCompetitions().get("AND_1") != null)
					&& (competitions.getCurrentCompetitions().get("AND_1A") != null)) {
				teamsHere = competitions.getCurrentCompetitions().get("AND_1A").getOrder(competitions);
				List<Team> teamsToAdd = competitions.getCurrentCompetitions()
						.get("AND_1B").getOrder(competitions);
				for (Team team : teamsToAdd) {
					teamsHere.add(team);
				}
			} else if ((teamCode.equals("SRB_1"))
					&& (competitions.getCurrentCompetitions().get("SRB_1") != null)
					&& (competitions.getCurrentCompetitions().get("SRB_1A") != null)) {
				teamsHere = competitions.getCurrentCompetitions().get("SRB_1A").getOrder(competitions);
				List<Team> teamsToAdd = competitions.getCurrentCompetitions()
						.get("SRB_1B").getOrder(competitions);
				for (Team team : teamsToAdd) {
					teamsHere.add(team);
				}
			} else if ((teamCode.equals("GRE_1"))
					&& (competitions.getCurrentCompetitions().get("GRE_1") != null)
					&& (competitions.getCurrentCompetitions().get("GRE_1A") != null)) {
				teamsHere = competitions.getCurrentCompetitions().get("GRE_1A").getOrder(competitions);
				List<Team> teamsToAdd = competitions.getCurrentCompetitions()
						.get("GRE_1B").getOrder(competitions);
				for (Team team : teamsToAdd) {
					teamsHere.add(team);
				}
			} else if ((teamCode.equals("HKG_1"))
					&& (competitions.getCurrentCompetitions().get("HKG_1") != null)
					&& (competitions.getCurrentCompetitions().get("HKG_1A") != null)) {
				teamsHere = competitions.getCurrentCompetitions().get("HKG_1A").getOrder(competitions);
				List<Team> teamsToAdd = competitions.getCurrentCompetitions()
						.get("HKG_1B").getOrder(competitions);
				for (Team team : teamsToAdd) {
					teamsHere.add(team);
				}
			} else if ((teamCode.equals("MLT_1"))
					&& (competitions.getCurrentCompetitions().get("MLT_1") != null)
					&& (competitions.getCurrentCompetitions().get("MLT_1A") != null)) {
				teamsHere = competitions.getCurrentCompetitions().get("MLT_1A").getOrder(competitions);
				List<Team> teamsToAdd = competitions.getCurrentCompetitions()
						.get("MLT_1B").getOrder(competitions);
				for (Team team : teamsToAdd) {
					teamsHere.add(team);
				}
			} else if ((teamCode.equals("LTU_1"))
					&& (competitions.getCurrentCompetitions().get("LTU_1") != null)
					&& (competitions.getCurrentCompetitions().get("LTU_1A") != null)
					&& (competitions.getCurrentCompetitions().get("LTU_1A")
							.getFixtures() != null)) {
				// LTU_1 takes the LTU_1A order plus the teams at positions 6 and 7 (the seventh
				// and eighth) of the full LTU_1 order.
				teamsHere = competitions.getCurrentCompetitions().get("LTU_1A").getOrder(competitions);
				List<Team> teamsToAdd = competitions.getCurrentCompetitions()
						.get("LTU_1").getOrder(competitions);
				teamsHere.add(teamsToAdd.get(6));
				teamsHere.add(teamsToAdd.get(7));
			} else if ((teamCode.equals("LTU_2"))
					&& (competitions.getCurrentCompetitions().get("LTU_2") != null)
					&& (competitions.getCurrentCompetitions().get("LTU_2A") != null)
					&& (competitions.getCurrentCompetitions().get("LTU_2A")
							.getFixtures() != null)) {
				teamsHere = competitions.getCurrentCompetitions().get("LTU_2A").getOrder(competitions);
				List<Team> teamsToAdd = competitions.getCurrentCompetitions()
						.get("LTU_2B").getOrder(competitions);
				for (Team team : teamsToAdd) {
					teamsHere.add(team);
				}
			} else if ((teamCode.equals("SVN_2"))
					&& (competitions.getCurrentCompetitions().get("SVN_2") != null)
					&& (competitions.getCurrentCompetitions().get("SVN_2A") != null)) {
				teamsHere = competitions.getCurrentCompetitions().get("SVN_2A").getOrder(competitions);
				List<Team> teamsToAdd = competitions.getCurrentCompetitions()
						.get("SVN_2B").getOrder(competitions);
				for (Team team : teamsToAdd) {
					teamsHere.add(team);
				}
			} else if ((teamCode.equals("ISL_1"))
					&& (competitions.getCurrentCompetitions().get("ISL_1") != null)
					&& (competitions.getCurrentCompetitions().get("ISL_1A") != null)
					&& (competitions.getCurrentCompetitions().get("ISL_1A")
							.getFixtures() != null)) {
				teamsHere = competitions.getCurrentCompetitions().get("ISL_1A").getOrder(competitions);
				List<Team> teamsToAdd = competitions.getCurrentCompetitions()
						.get("ISL_1B").getOrder(competitions);
				for (Team team : teamsToAdd) {
					teamsHere.add(team);
				}
			} else if ((teamCode.equals("KUW_1"))
					&& (competitions.getCurrentCompetitions().get("KUW_1") != null)
					&& (competitions.getCurrentCompetitions().get("KUW_1A") != null)) {
				teamsHere = competitions.getCurrentCompetitions().get("KUW_1A").getOrder(competitions);
				List<Team> teamsToAdd = competitions.getCurrentCompetitions()
						.get("KUW_1B").getOrder(competitions);
				for (Team team : teamsToAdd) {
					teamsHere.add(team);
				}
			} else if ((teamCode.equals("TJK_1"))
					&& (competitions.getCurrentCompetitions().get("TJK_1") != null)
					&& (competitions.getCurrentCompetitions().get("TJK_1A") != null)
					&& (competitions.getCurrentCompetitions().get("TJK_1A")
							.getFixtures() != null)) {
				teamsHere = competitions.getCurrentCompetitions().get("TJK_1A").getOrder(competitions);
				List<Team> teamsToAdd = competitions.getCurrentCompetitions()
						.get("TJK_1B").getOrder(competitions);
				for (Team team : teamsToAdd) {
					teamsHere.add(team);
				}
			} else if ((teamCode.equals("DEN_1"))
					&& (competitions.getCurrentCompetitions().get("DEN_1") != null)
					&& (competitions.getCurrentCompetitions().get("DEN_1A") != null)) {
				teamsHere = competitions.getCurrentCompetitions().get("DEN_1A").getOrder(competitions);
				List<Team> teamsToAdd = competitions.getCurrentCompetitions()
						.get("DEN_1B").getOrder(competitions);
				for (Team team : teamsToAdd) {
					teamsHere.add(team);
				}
			} else if ((teamCode.equals("DEN_2"))
					&& (competitions.getCurrentCompetitions().get("DEN_2") != null)
					&& (competitions.getCurrentCompetitions().get("DEN_2A") != null)) {
				teamsHere = competitions.getCurrentCompetitions().get("DEN_2A").getOrder(competitions);
				List<Team> teamsToAdd = competitions.getCurrentCompetitions()
						.get("DEN_2B").getOrder(competitions);
				for (Team team : teamsToAdd) {
					teamsHere.add(team);
				}
			} else if ((teamCode.equals("DEN_3"))
					&& (competitions.getCurrentCompetitions().get("DEN_3") != null)
					&& (competitions.getCurrentCompetitions().get("DEN_3A") != null)) {
				teamsHere = competitions.getCurrentCompetitions().get("DEN_3A").getOrder(competitions);
				List<Team> teamsToAdd = competitions.getCurrentCompetitions()
						.get("DEN_3B").getOrder(competitions);
				for (Team team : teamsToAdd) {
					teamsHere.add(team);
				}
			} else if ((teamCode.equals("BUL_1"))
					&& (competitions.getCurrentCompetitions().get("BUL_1") != null)
					&& (competitions.getCurrentCompetitions().get("BUL_1A") != null)) {
				teamsHere = competitions.getCurrentCompetitions().get("BUL_1A").getOrder(competitions);
				List<Team> teamsToAdd = competitions.getCurrentCompetitions()
						.get("BUL_1B").getOrder(competitions);
				for (Team team : teamsToAdd) {
					teamsHere.add(team);
				}
			} else if ((teamCode.equals("BIH_1"))
					&& (competitions.getCurrentCompetitions().get("BIH_1") != null)
					&& (competitions.getCurrentCompetitions().get("BIH_1A") != null)) {
				teamsHere = competitions.getCurrentCompetitions().get("BIH_1A").getOrder(competitions);
				List<Team> teamsToAdd = competitions.getCurrentCompetitions()
						.get("BIH_1B").getOrder(competitions);
				for (Team team : teamsToAdd) {
					teamsHere.add(team);
				}
			} else if ((teamCode.equals("KOR_1"))
					&& (competitions.getCurrentCompetitions().get("KOR_1") != null)) {
				// KOR joins the KOR_1A and KOR_1B orders through updateKoreanTeamGroup.
				teamsHere = updateKoreanTeamGroup(competitions);
			} else if ((teamCode.equals("GRE_1"))
					&& (competitions.getCurrentCompetitions().get("GRE_1") != null)
					&& (competitions.getCurrentCompetitions().get("GRE_PLAYOFF1") != null)) {
				teamsHere = updateGreekTeamGroup(competitions);
			} else if ((teamCode.equals("SMR_1"))
					&& (competitions.getCurrentCompetitions().get("SMR_PLAYOFF1") != null)
					&& (competitions.getCurrentCompetitions().get("SMR_1") != null)) {
				// With both a playoff and a single SMR_1 league, playoff teams come first in
				// playoff order, followed by the rest of SMR_1 in league order; the contains check
				// stops playoff teams appearing twice.
				teamsHere = competitions.getCurrentCompetitions()
						.get("SMR_PLAYOFF1").getOrder(competitions);
				List<Team> teamsToAdd = competitions.getCurrentCompetitions()
						.get("SMR_1").getOrder(competitions);
				for (Team team : teamsToAdd) {
					if (teamsHere.contains(team) == false)
						teamsHere.add(team);
				}
			} else if ((teamCode.equals("SMR_1"))
					&& (competitions.getCurrentCompetitions().get("SMR_PLAYOFF1") != null)
					&& (competitions.getCurrentCompetitions().get("SMR_1") == null)) {
				// Without a single SMR_1 league, the playoff order is followed by the SMR_1A and
				// then SMR_1B teams not already listed.
				teamsHere = competitions.getCurrentCompetitions()
						.get("SMR_PLAYOFF1").getOrder(competitions);
				List<Team> teamsToAdd = competitions.getCurrentCompetitions()
						.get("SMR_1A").getOrder(competitions);
				List<Team> teamsToAdd2 = competitions.getCurrentCompetitions()
						.get("SMR_1B").getOrder(competitions);
				for (Team team : teamsToAdd) {
					if (teamsHere.contains(team) == false)
						teamsHere.add(team);
				}
				for (Team team : teamsToAdd2) {
					if (teamsHere.contains(team) == false)
						teamsHere.add(team);
				}
			} else if ((teamCode.equals("TUN_1"))
					&& (competitions.getCurrentCompetitions().get("TUN_1C") != null)) {
				// TUN_1 is taken only from the TUN_1C order, deduplicated.
				teamsHere = new ArrayList<>();
				List<Team> teamsToAdd = competitions.getCurrentCompetitions()
						.get("TUN_1C").getOrder(competitions);
				for (Team team : teamsToAdd) {
					if (teamsHere.contains(team) == false)
						teamsHere.add(team);
				}
			} else if ((teamCode.equals("TGA_1"))
					&& (competitions.getCurrentCompetitions().get("TGA_1E") != null)
					&& (competitions.getCurrentCompetitions().get("TGA_1E")
							.getFixtures() != null)) {
				// TGA_1 starts from the TGA_1E order, and the unlisted teams of A, B, C and D
				// follow in that order. teamsHere already holds the 1E order, so the loop over
				// teamsToAdd5 adds nothing new.
				teamsHere = competitions.getCurrentCompetitions().get("TGA_1E").getOrder(competitions);
				List<Team> teamsToAdd = competitions.getCurrentCompetitions()
						.get("TGA_1A").getOrder(competitions);
				List<Team> teamsToAdd2 = competitions.getCurrentCompetitions()
						.get("TGA_1B").getOrder(competitions);
				List<Team> teamsToAdd3 = competitions.getCurrentCompetitions()
						.get("TGA_1C").getOrder(competitions);
				List<Team> teamsToAdd4 = competitions.getCurrentCompetitions()
						.get("TGA_1D").getOrder(competitions);
				List<Team> teamsToAdd5 = competitions.getCurrentCompetitions()
						.get("TGA_1E").getOrder(competitions);
				for (Team team : teamsToAdd5) {
					if (teamsHere.contains(team) == false)
						teamsHere.add(team);
				}
				for (Team team : teamsToAdd) {
					if (teamsHere.contains(team) == false)
						teamsHere.add(team);
				}
				for (Team team : teamsToAdd2) {
					if (teamsHere.contains(team) == false)
						teamsHere.add(team);
				}
				for (Team team : teamsToAdd3) {
					if (teamsHere.contains(team) == false)
						teamsHere.add(team);
				}
				for (Team team : teamsToAdd4) {
					if (teamsHere.contains(team) == false)
						teamsHere.add(team);
				}
			} else if ((teamCode.equals("NGA_1"))
					&& (competitions.getCurrentCompetitions().get("NGA_1C") != null)
					&& (competitions.getCurrentCompetitions().get("NGA_1C")
							.getFixtures() != null)) {
				// NGA_1 is taken only from the NGA_1C order, deduplicated.
				teamsHere = new ArrayList<>();
				List<Team> teamsToAdd = competitions.getCurrentCompetitions()
						.get("NGA_1C").getOrder(competitions);
				for (Team team : teamsToAdd) {
					if (teamsHere.contains(team) == false)
						teamsHere.add(team);
				}
			} else {
				// Default: the competition with the same code gives the order. The branches below
				// then move playoff winners to the top of that order once the later playoff has
				// fixtures.
				if (competitions.getCurrentCompetitions().get(teamCode) != null) {
					teamsHere = competitions.getCurrentCompetitions().get(teamCode).getOrder(competitions);

					// Four remove-then-insert-at-0 steps leave the top four as PLAYOFF2[0],
					// PLAYOFF1[0], PLAYOFF2[1], PLAYOFF1[1]. Trace: [old2], then [new2, old2],
					// then [old, new2, old2], then [new, old, new2, old2]. BLZ, NCA and MEX_2
					// (with playoffs 3 and 4) do the same.
					if (teamCode.equals("MEX_1")
							&& (competitions.getCurrentCompetitions()
									.get("MEX_PLAYOFF2").getFixtures() != null)) {
						Team pair1Old = competitions
								.getCurrentCompetitions().get("MEX_PLAYOFF1").getOrder(competitions).get(0);
						Team pair1Old2 = competitions
								.getCurrentCompetitions().get("MEX_PLAYOFF1").getOrder(competitions).get(1);
						Team pair1New = competitions
								.getCurrentCompetitions().get("MEX_PLAYOFF2").getOrder(competitions).get(0);
						Team pair1New2 = competitions
								.getCurrentCompetitions().get("MEX_PLAYOFF2").getOrder(competitions).get(1);
						teamsHere.remove(pair1Old2);
						teamsHere.add(0, pair1Old2);
						teamsHere.remove(pair1New2);
						teamsHere.add(0, pair1New2);
						teamsHere.remove(pair1Old);
						teamsHere.add(0, pair1Old);
						teamsHere.remove(pair1New);
						teamsHere.add(0, pair1New);
					} else if (teamCode.equals("BLZ_1")
							&& (competitions.getCurrentCompetitions().get(
									"BLZ_PLAYOFF2").getFixtures() != null)) {
						Team pair1Old = competitions
								.getCurrentCompetitions().get("BLZ_PLAYOFF1").getOrder(competitions).get(0);
						Team pair1Old2 = competitions
								.getCurrentCompetitions().get("BLZ_PLAYOFF1").getOrder(competitions).get(1);
						Team pair1New = competitions
								.getCurrentCompetitions().get("BLZ_PLAYOFF2").getOrder(competitions).get(0);
						Team pair1New2 = competitions
								.getCurrentCompetitions().get("BLZ_PLAYOFF2").getOrder(competitions).get(1);
						teamsHere.remove(pair1Old2);
						teamsHere.add(0, pair1Old2);
						teamsHere.remove(pair1New2);
						teamsHere.add(0, pair1New2);
						teamsHere.remove(pair1Old);
						teamsHere.add(0, pair1Old);
						teamsHere.remove(pair1New);
						teamsHere.add(0, pair1New);
					} else if (teamCode.equals("IND_1")
							&& (competitions.getCurrentCompetitions()
									.get("IND_PLAYOFF1") != null)
							&& (competitions.getCurrentCompetitions().get(
									"IND_PLAYOFF1").getFixtures() != null)) {
						// IND_1 puts the two IND_PLAYOFF1 teams on top, first then second, with
						// the rest in league order.
						Team pair1Old = competitions.getCurrentCompetitions().get("IND_PLAYOFF1").getOrder(competitions).get(0);
						Team pair1Old2 = competitions.getCurrentCompetitions().get("IND_PLAYOFF1").getOrder(competitions).get(1);
						teamsHere.remove(pair1Old2);
						teamsHere.add(0, pair1Old2);
						teamsHere.remove(pair1Old);
						teamsHere.add(0, pair1Old);
					}

					else if (teamCode.equals("IND_1B")
							&& (competitions.getCurrentCompetitions()
									.get("IND_PLAYOFF1") != null)
							&& (competitions.getCurrentCompetitions().get(
									"IND_PLAYOFF1").getFixtures() != null)) {
						// IND_1B uses the same IND_PLAYOFF1 pair, moved to the top of the IND_1B
						// order.
						Team pair1Old = competitions.getCurrentCompetitions()
								.get("IND_PLAYOFF1").getOrder(competitions).get(0);
						Team pair1Old2 = competitions.getCurrentCompetitions()
								.get("IND_PLAYOFF1").getOrder(competitions).get(1);
						teamsHere.remove(pair1Old2);
						teamsHere.add(0, pair1Old2);
						teamsHere.remove(pair1Old);
						teamsHere.add(0, pair1Old);
					}

					else if (teamCode.equals("NCA_1")
							&& (competitions.getCurrentCompetitions().get(
									"NCA_PLAYOFF2").getFixtures() != null)) {
						Team pair1Old = competitions
								.getCurrentCompetitions().get("NCA_PLAYOFF1").getOrder(competitions).get(0);
						Team pair1Old2 = competitions
								.getCurrentCompetitions().get("NCA_PLAYOFF1").getOrder(competitions).get(1);
						Team pair1New = competitions
								.getCurrentCompetitions().get("NCA_PLAYOFF2").getOrder(competitions).get(0);
						Team pair1New2 = competitions
								.getCurrentCompetitions().get("NCA_PLAYOFF2").getOrder(competitions).get(1);
						teamsHere.remove(pair1Old2);
						teamsHere.add(0, pair1Old2);
						teamsHere.remove(pair1New2);
						teamsHere.add(0, pair1New2);
						teamsHere.remove(pair1Old);
						teamsHere.add(0, pair1Old);
						teamsHere.remove(pair1New);
						teamsHere.add(0, pair1New);
					} else if (teamCode.equals("MEX_2")
							&& (competitions.getCurrentCompetitions()
									.get("MEX_PLAYOFF4").getFixtures() != null)) {
						Team pair1Old = competitions
								.getCurrentCompetitions().get("MEX_PLAYOFF3").getOrder(competitions).get(0);
						Team pair1Old2 = competitions
								.getCurrentCompetitions().get("MEX_PLAYOFF3").getOrder(competitions).get(1);
						Team pair1New = competitions
								.getCurrentCompetitions().get("MEX_PLAYOFF4").getOrder(competitions).get(0);
						Team pair1New2 = competitions
								.getCurrentCompetitions().get("MEX_PLAYOFF4").getOrder(competitions).get(1);
						teamsHere.remove(pair1Old2);
						teamsHere.add(0, pair1Old2);
						teamsHere.remove(pair1New2);
						teamsHere.add(0, pair1New2);
						teamsHere.remove(pair1Old);
						teamsHere.add(0, pair1Old);
						teamsHere.remove(pair1New);
						teamsHere.add(0, pair1New);
					}

					else if (teamCode.equals("CHI_1")
							&& (competitions.getCurrentCompetitions().get(
									"CHI_1_1") != null)
							&& (competitions.getCurrentCompetitions().get(
									"CHI_1_1").getFixtures() != null)) {
						// Each insert goes to index 0, so the CHI_1_2 winner ends first and the
						// CHI_1_1 winner second. PAR, URU and ECU do the same with their two
						// stages, and CRC, GUA, HON, PAN, VEN, SLV and COL do it with PLAYOFF2 and
						// PLAYOFF1.
						Team pair2Old = competitions
								.getCurrentCompetitions().get("CHI_1_1").getOrder(competitions).get(0);
						Team pair2Old2 = competitions
								.getCurrentCompetitions().get("CHI_1_2").getOrder(competitions).get(0);
						teamsHere.remove(pair2Old);
						teamsHere.add(0, pair2Old);
						teamsHere.remove(pair2Old2);
						teamsHere.add(0, pair2Old2);
					}

					else if (teamCode.equals("PAR_1")
							&& (competitions.getCurrentCompetitions().get(
									"PAR_1_2").getFixtures() != null)) {
						Team pair2Old = competitions
								.getCurrentCompetitions().get("PAR_1_1").getOrder(competitions).get(0);
						Team pair2Old2 = competitions
								.getCurrentCompetitions().get("PAR_1_2").getOrder(competitions).get(0);
						teamsHere.remove(pair2Old);
						teamsHere.add(0, pair2Old);
						teamsHere.remove(pair2Old2);
						teamsHere.add(0, pair2Old2);
					}

					else if (teamCode.equals("URU_1")
							&& (competitions.getCurrentCompetitions().get(
									"URU_1_2").getFixtures() != null)) {
						Team pair2Old = competitions
								.getCurrentCompetitions().get("URU_1_1").getOrder(competitions).get(0);
						Team pair2Old2 = competitions
								.getCurrentCompetitions().get("URU_1_2").getOrder(competitions).get(0);
						teamsHere.remove(pair2Old);
						teamsHere.add(0, pair2Old);
						teamsHere.remove(pair2Old2);
						teamsHere.add(0, pair2Old2);
					}

					else if (teamCode.equals("ECU_1")
							&& (competitions.getCurrentCompetitions().get(
									"ECU_1_1") != null)
							&& (competitions.getCurrentCompetitions().get(
									"ECU_1_2").getFixtures() != null)) {
						Team pair2Old = competitions
								.getCurrentCompetitions().get("ECU_1_1").getOrder(competitions).get(0);
						Team pair2Old2 = competitions
								.getCurrentCompetitions().get("ECU_1_2").getOrder(competitions).get(0);
						teamsHere.remove(pair2Old);
						teamsHere.add(0, pair2Old);
						teamsHere.remove(pair2Old2);
						teamsHere.add(0, pair2Old2);
					} else if (teamCode.equals("CRC_1")
							&& (competitions.getCurrentCompetitions().get(
									"CRC_PLAYOFF2").getFixtures() != null)) {
						Team pair2Old = competitions
								.getCurrentCompetitions().get("CRC_PLAYOFF1").getOrder(competitions).get(0);
						Team pair2Old2 = competitions
								.getCurrentCompetitions().get("CRC_PLAYOFF2").getOrder(competitions).get(0);
						teamsHere.remove(pair2Old);
						teamsHere.add(0, pair2Old);
						teamsHere.remove(pair2Old2);
						teamsHere.add(0, pair2Old2);
					} else if (teamCode.equals("GUA_1")
							&& (competitions.getCurrentCompetitions().get(
									"GUA_PLAYOFF2").getFixtures() != null)) {
						Team pair2Old = competitions
								.getCurrentCompetitions().get("GUA_PLAYOFF1").getOrder(competitions).get(0);
						Team pair2Old2 = competitions
								.getCurrentCompetitions().get("GUA_PLAYOFF2").getOrder(competitions).get(0);
						teamsHere.remove(pair2Old);
						teamsHere.add(0, pair2Old);
						teamsHere.remove(pair2Old2);
						teamsHere.add(0, pair2Old2);
					} else if (teamCode.equals("HON_1")
							&& (competitions.getCurrentCompetitions().get(
									"HON_PLAYOFF2").getFixtures() != null)) {
						Team pair2Old = competitions
								.getCurrentCompetitions().get("HON_PLAYOFF1").getOrder(competitions).get(0);
						Team pair2Old2 = competitions
								.getCurrentCompetitions().get("HON_PLAYOFF2").getOrder(competitions).get(0);
						teamsHere.remove(pair2Old);
						teamsHere.add(0, pair2Old);
						teamsHere.remove(pair2Old2);
						teamsHere.add(0, pair2Old2);
					} else if (teamCode.equals("PAN_1")
							&& (competitions.getCurrentCompetitions().get(
									"PAN_PLAYOFF2").getFixtures() != null)) {
						Team pair2Old = competitions
								.getCurrentCompetitions().get("PAN_PLAYOFF1").getOrder(competitions).get(0);
						Team pair2Old2 = competitions
								.getCurrentCompetitions().get("PAN_PLAYOFF2").getOrder(competitions).get(0);
						teamsHere.remove(pair2Old);
						teamsHere.add(0, pair2Old);
						teamsHere.remove(pair2Old2);
						teamsHere.add(0, pair2Old2);
					} else if (teamCode.equals("VEN_1")
							&& (competitions.getCurrentCompetitions().get(
									"VEN_1_1") != null)
							&& (competitions.getCurrentCompetitions().get(
									"VEN_PLAYOFF2").getFixtures() != null)) {
						Team pair2Old = competitions
								.getCurrentCompetitions().get("VEN_PLAYOFF1").getOrder(competitions).get(0);
						Team pair2Old2 = competitions
								.getCurrentCompetitions().get("VEN_PLAYOFF2").getOrder(competitions).get(0);
						teamsHere.remove(pair2Old);
						teamsHere.add(0, pair2Old);
						teamsHere.remove(pair2Old2);
						teamsHere.add(0, pair2Old2);
					}

					else if (teamCode.equals("VEN_1")
							&& (competitions.getCurrentCompetitions().get(
									"VEN_1") != null)
							&& (competitions.getCurrentCompetitions().get(
									"VEN_1A") != null)
							&& (competitions.getCurrentCompetitions().get(
									"VEN_1C").getFixtures() != null)) {
						// VEN_1 in its three-group phase: the VEN_1A order, then the first four of
						// 1B and 1C interleaved, then positions 12 to 15 of the full VEN_1 order.
						// 1B and 1C need at least four teams each and VEN_1 at least sixteen.
						List<Team> ven1 = competitions.getCurrentCompetitions().get("VEN_1").getOrder(competitions);
						teamsHere = competitions.getCurrentCompetitions().get("VEN_1A").getOrder(competitions);
						List<Team> ven1B = competitions
								.getCurrentCompetitions().get("VEN_1B").getOrder(competitions);
						List<Team> ven1C = competitions
								.getCurrentCompetitions().get("VEN_1C").getOrder(competitions);
						for (int i = 0; i < 4; i++) {
							teamsHere.add(ven1B.get(i));
							teamsHere.add(ven1C.get(i));
						}
						for (int i = 12; i < 16; i++) {
							teamsHere.add(ven1.get(i));
						}
					} else if (teamCode.equals("VEN_1")
							&& (competitions.getCurrentCompetitions().get(
									"VEN_1D") != null)
							&& (competitions.getCurrentCompetitions().get(
									"VEN_1D").getFixtures() != null)) {
						// Once VEN_1D has fixtures, its order alone becomes the group.
						teamsHere = competitions.getCurrentCompetitions().get("VEN_1D").getOrder(competitions);
					}

					else if (teamCode.equals("SLV_1")
							&& (competitions.getCurrentCompetitions().get(
									"SLV_PLAYOFF2").getFixtures() != null)) {
						Team pair2Old = competitions
								.getCurrentCompetitions().get("SLV_PLAYOFF1").getOrder(competitions).get(0);
						Team pair2Old2 = competitions
								.getCurrentCompetitions().get("SLV_PLAYOFF2").getOrder(competitions).get(0);
						teamsHere.remove(pair2Old);
						teamsHere.add(0, pair2Old);
						teamsHere.remove(pair2Old2);
						teamsHere.add(0, pair2Old2);
					} else if (teamCode.equals("COL_1")
							&& (competitions.getCurrentCompetitions().get(
									"COL_PLAYOFF2").getFixtures() != null)) {
						Team pair2Old = competitions
								.getCurrentCompetitions().get("COL_PLAYOFF1").getOrder(competitions).get(0);
						Team pair2Old2 = competitions
								.getCurrentCompetitions().get("COL_PLAYOFF2").getOrder(competitions).get(0);
						teamsHere.remove(pair2Old);
						teamsHere.add(0, pair2Old);
						teamsHere.remove(pair2Old2);
						teamsHere.add(0, pair2Old2);
					} else if (teamCode.equals("NZL_1")
							&& (competitions.getCurrentCompetitions().get(
									"NZL_PLAYOFF1").getFixtures() != null)) {
						// NZL moves only the NZL_PLAYOFF1 winner to the top.
						Team pair2Old = competitions
								.getCurrentCompetitions().get("NZL_PLAYOFF1").getOrder(competitions).get(0);
						teamsHere.remove(pair2Old);
						teamsHere.add(0, pair2Old);
					}

				} else {
					// With no competition for this code, the cached group is reordered at random
					// by skill; see order.
					teamsHere = order(teamCode);
				}
			}

			// Move teams that left this group down one level and take the ones that joined it out of that level
			if (competitions.getCurrentCompetitions().get(teamCode) != null) {
				// Parses codes of the form three letters, underscore, level digit and an optional
				// letter. For "FIN_2A", nextLevelCode is "FIN_3" and currentLevelCode is "FIN_1",
				// the level above. Index 4 must be a digit or parseInt throws
				// NumberFormatException.
				String teamCodeSub = new String(teamCode.substring(0, 4));
				String teamCodeSub1 = new String(teamCode.substring(0, 4));
				int nextLevel = Integer.parseInt(teamCode.substring(4, 5)) + 1;
				int currentLevel = Integer.parseInt(teamCode.substring(4, 5)) - 1;
				String nextLevelCode = teamCodeSub + nextLevel;
				String currentLevelCode = teamCodeSub1 + currentLevel;
				// Teams move down only when the next level has no running competition of its own
				// but does have a cached group, that is a level kept only as a list.
				if (competitions.getCurrentCompetitions().get(nextLevelCode) == null
						&& getTeamGroupByCode(nextLevelCode) != null) {
					ArrayList<Team> teamsToRemove = new ArrayList<>();
					ArrayList<Team> teamsToAdd = new ArrayList<>();
					for (Team team : teamsHere) {
						// getTeamGroupByCode(teamCode) still holds last season's list, because the
						// new one is stored only at the end. Teams in the new order but not the
						// old one came up from below, so they are taken out of the next level.
						if (getTeamGroupByCode(teamCode).contains(team) == false)
							teamsToRemove.add(team);
					}
					// Teams in the old list but not the new one left this level. They go down
					// unless they now play in the competition one level up (promoted) or in a
					// sibling group of the same level (moved sideways).
					for (Team team : getTeamGroupByCode(teamCode)) {
						if (teamsHere.contains(team) == false) {
							// add starts true when there is no competition one level up, or when
							// that competition does not contain the team.
							boolean add = (competitions.getCurrentCompetitions()
									.get(currentLevelCode) == null || (competitions.getCurrentCompetitions().get(currentLevelCode).getTeams().contains(team) == false));
							// Sibling checks for split levels: a team missing from group A but
							// found in group B's current competition changed group within the
							// level, so it must not be sent down. Each pair below is checked both
							// ways.
							if (teamCode.equals("GRE_2A")
									&& competitions
											.getCurrentCompetitions()
											.get("GRE_2B").getTeams()
											.contains(team))
								add = false;
							if (teamCode.equals("GRE_2B")
									&& competitions
											.getCurrentCompetitions()
											.get("GRE_2A").getTeams()
											.contains(team))
								add = false;
							if (teamCode.equals("WAL_2A")
									&& competitions
											.getCurrentCompetitions()
											.get("WAL_2B").getTeams()
											.contains(team))
								add = false;
							if (teamCode.equals("WAL_2B")
									&& competitions
											.getCurrentCompetitions()
											.get("WAL_2A").getTeams()
											.contains(team))
								add = false;
							if (teamCode.equals("NIR_2A")
									&& competitions
											.getCurrentCompetitions()
											.get("NIR_2B").getTeams()
											.contains(team))
								add = false;
							if (teamCode.equals("NIR_2B")
									&& competitions
											.getCurrentCompetitions()
											.get("NIR_2A").getTeams()
											.contains(team))
								add = false;
							if (teamCode.equals("FIN_2A")
									&& competitions
											.getCurrentCompetitions()
											.get("FIN_2B").getTeams()
											.contains(team))
								add = false;
							if (teamCode.equals("FIN_2B")
									&& competitions
											.getCurrentCompetitions()
											.get("FIN_2A").getTeams()
											.contains(team))
								add = false;
							if (teamCode.equals("FIN_1A")
									&& competitions
											.getCurrentCompetitions()
											.get("FIN_1B").getTeams()
											.contains(team))
								add = false;
							if (teamCode.equals("FIN_1B")
									&& competitions
											.getCurrentCompetitions()
											.get("FIN_1A").getTeams()
											.contains(team))
								add = false;
							if (teamCode.equals("BEL_2A")
									&& competitions
											.getCurrentCompetitions()
											.get("BEL_2B").getTeams()
											.contains(team))
								add = false;
							if (teamCode.equals("BEL_2B")
									&& competitions
											.getCurrentCompetitions()
											.get("BEL_2A").getTeams()
											.contains(team))
								add = false;
							if (teamCode.equals("SRB_2A")
									&& competitions
											.getCurrentCompetitions()
											.get("SRB_2B").getTeams()
											.contains(team))
								add = false;
							if (teamCode.equals("SRB_2B")
									&& competitions
											.getCurrentCompetitions()
											.get("SRB_2A").getTeams()
											.contains(team))
								add = false;
							if (teamCode.equals("CZE_1A")
									&& competitions
											.getCurrentCompetitions()
											.get("CZE_1B").getTeams()
											.contains(team))
								add = false;
							if (teamCode.equals("CZE_1B")
									&& competitions
											.getCurrentCompetitions()
											.get("CZE_1A").getTeams()
											.contains(team))
								add = false;
							if (teamCode.equals("TJK_1A")
									&& competitions
											.getCurrentCompetitions()
											.get("TJK_1B").getTeams()
											.contains(team))
								add = false;
							if (teamCode.equals("TJK_1B")
									&& competitions
											.getCurrentCompetitions()
											.get("TJK_1A").getTeams()
											.contains(team))
								add = false;
							if (teamCode.equals("MDA_2A")
									&& competitions
											.getCurrentCompetitions()
											.get("MDA_2B").getTeams()
											.contains(team))
								add = false;
							if (teamCode.equals("MDA_2B")
									&& competitions
											.getCurrentCompetitions()
											.get("MDA_2A").getTeams()
											.contains(team))
								add = false;
							if (teamCode.equals("MDA_3A")
									&& competitions
											.getCurrentCompetitions()
											.get("MDA_3B").getTeams()
											.contains(team))
								add = false;
							if (teamCode.equals("MDA_3B")
									&& competitions
											.getCurrentCompetitions()
											.get("MDA_3A").getTeams()
											.contains(team))
								add = false;
							if (teamCode.equals("MDA_3A")
									&& competitions
											.getCurrentCompetitions()
											.get("MDA_2A").getTeams()
											.contains(team))
								add = false;
							if (teamCode.equals("MDA_3A")
									&& competitions
											.getCurrentCompetitions()
											.get("MDA_2B").getTeams()
											.contains(team))
								add = false;
							if (teamCode.equals("MDA_3A")
									&& competitions
											.getCurrentCompetitions()
											.get("MDA_2C").getTeams()
											.contains(team))
								add = false;
							if (teamCode.equals("MDA_3B")
									&& competitions
											.getCurrentCompetitions()
											.get("MDA_2A").getTeams()
											.contains(team))
								add = false;
							if (teamCode.equals("MDA_3B")
									&& competitions
											.getCurrentCompetitions()
											.get("MDA_2B").getTeams()
											.contains(team))
								add = false;
							if (teamCode.equals("MDA_3B")
									&& competitions
											.getCurrentCompetitions()
											.get("MDA_2C").getTeams()
											.contains(team))
								add = false;
							if (teamCode.equals("ROM_2A")
									&& competitions
											.getCurrentCompetitions()
											.get("ROM_2B").getTeams()
											.contains(team))
								add = false;
							if (teamCode.equals("ROM_2B")
									&& competitions
											.getCurrentCompetitions()
											.get("ROM_2A").getTeams()
											.contains(team))
								add = false;
							if (teamCode.equals("SVK_2A")
									&& competitions
											.getCurrentCompetitions()
											.get("SVK_2B").getTeams()
											.contains(team))
								add = false;
							if (teamCode.equals("SVK_2B")
									&& competitions
											.getCurrentCompetitions()
											.get("SVK_2A").getTeams()
											.contains(team))
								add = false;
							// When IDN_2C exists, IDN has three second-level groups, and a team
							// found in either other group is kept out of the level below.
							if (teamCode.startsWith("IDN_2")
									&& competitions.getCurrentCompetitions()
											.get("IDN_2C") != null) {
								if (teamCode.equals("IDN_2A")
										&& (competitions
												.getCurrentCompetitions()
												.get("IDN_2B").getTeams()
												.contains(team) || competitions
												.getCurrentCompetitions()
												.get("IDN_2C").getTeams()
												.contains(team)))
									add = false;
								if (teamCode.equals("IDN_2B")
										&& (competitions
												.getCurrentCompetitions()
												.get("IDN_2A").getTeams()
												.contains(team) || competitions
												.getCurrentCompetitions()
												.get("IDN_2C").getTeams()
												.contains(team)))
									add = false;
								if (teamCode.equals("IDN_2C")
										&& (competitions
												.getCurrentCompetitions()
												.get("IDN_2A").getTeams()
												.contains(team) || competitions
												.getCurrentCompetitions()
												.get("IDN_2B").getTeams()
												.contains(team)))
									add = false;
							}
							if (teamCode.equals("IDN_2A")
									&& competitions
											.getCurrentCompetitions()
											.get("IDN_2B").getTeams()
											.contains(team))
								add = false;
							if (teamCode.equals("IDN_2B")
									&& competitions
											.getCurrentCompetitions()
											.get("IDN_2A").getTeams()
											.contains(team))
								add = false;
							// IDN_2A sends no one down while IDN_2B has exactly six teams, and the
							// reverse also applies.
							if (teamCode.equals("IDN_2A")
									&& competitions
											.getCurrentCompetitions()
											.get("IDN_2B").getTeams().size() == 6)
								add = false;
							if (teamCode.equals("IDN_2B")
									&& competitions
											.getCurrentCompetitions()
											.get("IDN_2A").getTeams().size() == 6)
								add = false;
							// IDN_2C to IDN_2F and MDA_2C never send teams to the next level.
							if (teamCode.equals("IDN_2C"))
								add = false;
							if (teamCode.equals("IDN_2D"))
								add = false;
							if (teamCode.equals("IDN_2E"))
								add = false;
							if (teamCode.equals("IDN_2F"))
								add = false;
							if (teamCode.equals("MDA_2C"))
								add = false;
							if (teamCode.equals("MKD_2A")
									&& competitions
											.getCurrentCompetitions()
											.get("MKD_2B").getTeams()
											.contains(team))
								add = false;
							if (teamCode.equals("MKD_2B")
									&& competitions
											.getCurrentCompetitions()
											.get("MKD_2A").getTeams()
											.contains(team))
								add = false;
							if (teamCode.equals("BRA_3A")
									&& competitions
											.getCurrentCompetitions()
											.get("BRA_3B").getTeams()
											.contains(team))
								add = false;
							if (teamCode.equals("BRA_3B")
									&& competitions
											.getCurrentCompetitions()
											.get("BRA_3A").getTeams()
											.contains(team))
								add = false;
							if (teamCode.equals("MDA_3A")
									&& competitions
											.getCurrentCompetitions()
											.get("MDA_3B").getTeams()
											.contains(team))
								add = false;
							if (teamCode.equals("MDA_3B")
									&& competitions
											.getCurrentCompetitions()
											.get("MDA_3A").getTeams()
											.contains(team))
								add = false;
							if (teamCode.equals("MDA_2A")
									&& competitions
											.getCurrentCompetitions()
											.get("MDA_2B").getTeams()
											.contains(team))
								add = false;
							if (teamCode.equals("MDA_2B")
									&& competitions
											.getCurrentCompetitions()
											.get("MDA_2A").getTeams()
											.contains(team))
								add = false;
							if (teamCode.equals("BIH_2B")
									&& competitions
											.getCurrentCompetitions()
											.get("BIH_2A").getTeams()
											.contains(team))
								add = false;
							if (teamCode.equals("BIH_2A")
									&& competitions
											.getCurrentCompetitions()
											.get("BIH_2B").getTeams()
											.contains(team))
								add = false;
							if (teamCode.equals("ARG_2B")
									&& competitions
											.getCurrentCompetitions()
											.get("ARG_2A").getTeams()
											.contains(team))
								add = false;
							if (teamCode.equals("ARG_2A")
									&& competitions
											.getCurrentCompetitions()
											.get("ARG_2B").getTeams()
											.contains(team))
								add = false;
							if (teamCode.equals("CYP_2B")
									&& competitions
											.getCurrentCompetitions()
											.get("CYP_2A").getTeams()
											.contains(team))
								add = false;
							if (teamCode.equals("CYP_2A")
									&& competitions
											.getCurrentCompetitions()
											.get("CYP_2B").getTeams()
											.contains(team))
								add = false;
							if (teamCode.equals("UKR_2B")
									&& competitions
											.getCurrentCompetitions()
											.get("UKR_2A").getTeams()
											.contains(team))
								add = false;
							if (teamCode.equals("UKR_2A")
									&& competitions
											.getCurrentCompetitions()
											.get("UKR_2B").getTeams()
											.contains(team))
								add = false;
							// Three-way sibling checks: for ITA, BUL, ROM, HUN, UKR and VEN, a
							// team in either of the two other groups stays out of the next level.
							if (teamCode.equals("ITA_3A")
									&& (competitions
											.getCurrentCompetitions()
											.get("ITA_3B").getTeams()
											.contains(team) || competitions
											.getCurrentCompetitions()
											.get("ITA_3C").getTeams()
											.contains(team)))
								add = false;
							if (teamCode.equals("ITA_3B")
									&& (competitions
											.getCurrentCompetitions()
											.get("ITA_3A").getTeams()
											.contains(team) || competitions
											.getCurrentCompetitions()
											.get("ITA_3C").getTeams()
											.contains(team)))
								add = false;
							if (teamCode.equals("ITA_3C")
									&& (competitions
											.getCurrentCompetitions()
											.get("ITA_3A").getTeams()
											.contains(team) || competitions
											.getCurrentCompetitions()
											.get("ITA_3B").getTeams()
											.contains(team)))
								add = false;
							if (teamCode.equals("BUL_1A")
									&& (competitions
											.getCurrentCompetitions()
											.get("BUL_1B").getTeams()
											.contains(team) || competitions
											.getCurrentCompetitions()
											.get("BUL_1C").getTeams()
											.contains(team)))
								add = false;
							if (teamCode.equals("BUL_1B")
									&& (competitions
											.getCurrentCompetitions()
											.get("BUL_1A").getTeams()
											.contains(team) || competitions
											.getCurrentCompetitions()
											.get("BUL_1C").getTeams()
											.contains(team)))
								add = false;
							if (teamCode.equals("BUL_1C")
									&& (competitions
											.getCurrentCompetitions()
											.get("BUL_1A").getTeams()
											.contains(team) || competitions
											.getCurrentCompetitions()
											.get("BUL_1B").getTeams()
											.contains(team)))
								add = false;
							if (teamCode.equals("ROM_2A")
									&& (competitions
											.getCurrentCompetitions()
											.get("ROM_2B").getTeams()
											.contains(team) || competitions
											.getCurrentCompetitions()
											.get("ROM_2C").getTeams()
											.contains(team)))
								add = false;
							if (teamCode.equals("ROM_2B")
									&& (competitions
											.getCurrentCompetitions()
											.get("ROM_2A").getTeams()
											.contains(team) || competitions
											.getCurrentCompetitions()
											.get("ROM_2C").getTeams()
											.contains(team)))
								add = false;
							if (teamCode.equals("ROM_2C")
									&& (competitions
											.getCurrentCompetitions()
											.get("ROM_2A").getTeams()
											.contains(team) || competitions
											.getCurrentCompetitions()
											.get("ROM_2B").getTeams()
											.contains(team)))
								add = false;
							// CRO_3 has three groups when CRO_3E is absent and five when it
							// exists, and the sibling checks cover every other group of that
							// layout.
							if (teamCode.startsWith("CRO_3")) {
								if (competitions.getCurrentCompetitions().get(
										"CRO_3E") == null) {
									if (teamCode.equals("CRO_3A")
											&& (competitions
													.getCurrentCompetitions()
													.get("CRO_3B").getTeams()
													.contains(team) || competitions
													.getCurrentCompetitions()
													.get("CRO_3C").getTeams()
													.contains(team)))
										add = false;
									if (teamCode.equals("CRO_3B")
											&& (competitions
													.getCurrentCompetitions()
													.get("CRO_3A").getTeams()
													.contains(team) || competitions
													.getCurrentCompetitions()
													.get("CRO_3C").getTeams()
													.contains(team)))
										add = false;
									if (teamCode.equals("CRO_3C")
											&& (competitions
													.getCurrentCompetitions()
													.get("CRO_3A").getTeams()
													.contains(team) || competitions
													.getCurrentCompetitions()
													.get("CRO_3B").getTeams()
													.contains(team)))
										add = false;
								} else {
									if (teamCode.equals("CRO_3A")
											&& (competitions
													.getCurrentCompetitions()
													.get("CRO_3B").getTeams()
													.contains(team)
													|| competitions
															.getCurrentCompetitions()
															.get("CRO_3C")
															.getTeams()
															.contains(team)
													|| competitions
															.getCurrentCompetitions()
															.get("CRO_3D")
															.getTeams()
															.contains(team) || competitions
													.getCurrentCompetitions()
													.get("CRO_3E").getTeams()
													.contains(team)))
										add = false;
									if (teamCode.equals("CRO_3B")
											&& (competitions
													.getCurrentCompetitions()
													.get("CRO_3A").getTeams()
													.contains(team)
													|| competitions
															.getCurrentCompetitions()
															.get("CRO_3C")
															.getTeams()
															.contains(team)
													|| competitions
															.getCurrentCompetitions()
															.get("CRO_3D")
															.getTeams()
															.contains(team) || competitions
													.getCurrentCompetitions()
													.get("CRO_3E").getTeams()
													.contains(team)))
										add = false;
									if (teamCode.equals("CRO_3C")
											&& (competitions
													.getCurrentCompetitions()
													.get("CRO_3A").getTeams()
													.contains(team)
													|| competitions
															.getCurrentCompetitions()
															.get("CRO_3B")
															.getTeams()
															.contains(team)
													|| competitions
															.getCurrentCompetitions()
															.get("CRO_3D")
															.getTeams()
															.contains(team) || competitions
													.getCurrentCompetitions()
													.get("CRO_3E").getTeams()
													.contains(team)))
										add = false;
									if (teamCode.equals("CRO_3D")
											&& (competitions
													.getCurrentCompetitions()
													.get("CRO_3A").getTeams()
													.contains(team)
													|| competitions
															.getCurrentCompetitions()
															.get("CRO_3C")
															.getTeams()
															.contains(team)
													|| competitions
															.getCurrentCompetitions()
															.get("CRO_3B")
															.getTeams()
															.contains(team) || competitions
													.getCurrentCompetitions()
													.get("CRO_3E").getTeams()
													.contains(team)))
										add = false;
									if (teamCode.equals("CRO_3E")
											&& (competitions
													.getCurrentCompetitions()
													.get("CRO_3A").getTeams()
													.contains(team)
													|| competitions
															.getCurrentCompetitions()
															.get("CRO_3B")
															.getTeams()
															.contains(team)
													|| competitions
															.getCurrentCompetitions()
															.get("CRO_3C")
															.getTeams()
															.contains(team) || competitions
													.getCurrentCompetitions()
													.get("CRO_3D").getTeams()
													.contains(team)))
										add = false;
								}
							}

							if (teamCode.equals("HUN_3A")
									&& (competitions
											.getCurrentCompetitions()
											.get("HUN_3B").getTeams()
											.contains(team) || competitions
											.getCurrentCompetitions()
											.get("HUN_3C").getTeams()
											.contains(team)))
								add = false;
							if (teamCode.equals("HUN_3B")
									&& (competitions
											.getCurrentCompetitions()
											.get("HUN_3A").getTeams()
											.contains(team) || competitions
											.getCurrentCompetitions()
											.get("HUN_3C").getTeams()
											.contains(team)))
								add = false;
							if (teamCode.equals("HUN_3C")
									&& (competitions
											.getCurrentCompetitions()
											.get("HUN_3A").getTeams()
											.contains(team) || competitions
											.getCurrentCompetitions()
											.get("HUN_3B").getTeams()
											.contains(team)))
								add = false;
							if (teamCode.equals("UKR_3A")
									&& (competitions
											.getCurrentCompetitions()
											.get("UKR_3B").getTeams()
											.contains(team) || competitions
											.getCurrentCompetitions()
											.get("UKR_3C").getTeams()
											.contains(team)))
								add = false;
							if (teamCode.equals("UKR_3B")
									&& (competitions
											.getCurrentCompetitions()
											.get("UKR_3A").getTeams()
											.contains(team) || competitions
											.getCurrentCompetitions()
											.get("UKR_3C").getTeams()
											.contains(team)))
								add = false;
							if (teamCode.equals("UKR_3C")
									&& (competitions
											.getCurrentCompetitions()
											.get("UKR_3A").getTeams()
											.contains(team) || competitions
											.getCurrentCompetitions()
											.get("UKR_3B").getTeams()
											.contains(team)))
								add = false;
							if (teamCode.equals("VEN_1A")
									&& (competitions
											.getCurrentCompetitions()
											.get("VEN_1B").getTeams()
											.contains(team) || competitions
											.getCurrentCompetitions()
											.get("VEN_1C").getTeams()
											.contains(team)))
								add = false;
							if (teamCode.equals("VEN_1B")
									&& (competitions
											.getCurrentCompetitions()
											.get("VEN_1A").getTeams()
											.contains(team) || competitions
											.getCurrentCompetitions()
											.get("VEN_1C").getTeams()
											.contains(team)))
								add = false;
							if (teamCode.equals("VEN_1C")
									&& (competitions
											.getCurrentCompetitions()
											.get("VEN_1A").getTeams()
											.contains(team) || competitions
											.getCurrentCompetitions()
											.get("VEN_1B").getTeams()
											.contains(team)))
								add = false;
							// ESP_3 has two groups while ESP_3C is absent and four groups (A to D)
							// when it exists; each layout checks only its own siblings.
							if (teamCode.equals("ESP_3A")
									&& competitions
											.getCurrentCompetitions()
											.get("ESP_3B").getTeams()
											.contains(team)
									&& competitions
											.getCurrentCompetitions()
											.get("ESP_3C") == null)
								add = false;
							if (teamCode.equals("ESP_3B")
									&& competitions
											.getCurrentCompetitions()
											.get("ESP_3A").getTeams()
											.contains(team)
									&& competitions
											.getCurrentCompetitions()
											.get("ESP_3C") == null)
								add = false;
							if (teamCode.equals("ESP_3A")
									&& competitions
											.getCurrentCompetitions()
											.get("ESP_3C") != null
									&& (competitions
											.getCurrentCompetitions()
											.get("ESP_3B").getTeams()
											.contains(team) || competitions
											.getCurrentCompetitions()
											.get("ESP_3C").getTeams()
											.contains(team) || competitions
											.getCurrentCompetitions()
											.get("ESP_3D").getTeams()
											.contains(team)))
								add = false;
							if (teamCode.equals("ESP_3B")
									&& competitions
											.getCurrentCompetitions()
											.get("ESP_3C") != null
									&& (competitions
											.getCurrentCompetitions()
											.get("ESP_3A").getTeams()
											.contains(team) || competitions
											.getCurrentCompetitions()
											.get("ESP_3C").getTeams()
											.contains(team) || competitions
											.getCurrentCompetitions()
											.get("ESP_3D").getTeams()
											.contains(team)))
								add = false;
							if (teamCode.equals("ESP_3C")
									&& competitions
											.getCurrentCompetitions()
											.get("ESP_3C") != null
									&& (competitions
											.getCurrentCompetitions()
											.get("ESP_3A").getTeams()
											.contains(team) || competitions
											.getCurrentCompetitions()
											.get("ESP_3B").getTeams()
											.contains(team) || competitions
											.getCurrentCompetitions()
											.get("ESP_3D").getTeams()
											.contains(team)))
								add = false;
							if (teamCode.equals("ESP_3D")
									&& competitions
											.getCurrentCompetitions()
											.get("ESP_3C") != null
									&& (competitions
											.getCurrentCompetitions()
											.get("ESP_3A").getTeams()
											.contains(team) || competitions
											.getCurrentCompetitions()
											.get("ESP_3B").getTeams()
											.contains(team) || competitions
											.getCurrentCompetitions()
											.get("ESP_3C").getTeams()
											.contains(team)))
								add = false;

							// Four-way sibling checks for POL_4 and, below, FRA_4.
							if (teamCode.equals("POL_4A")
									&& (competitions
											.getCurrentCompetitions()
											.get("POL_4B").getTeams()
											.contains(team)
											|| competitions
													.getCurrentCompetitions()
													.get("POL_4C").getTeams()
													.contains(team) || competitions
											.getCurrentCompetitions()
											.get("POL_4D").getTeams()
											.contains(team)))
								add = false;
							if (teamCode.equals("POL_4B")
									&& (competitions
											.getCurrentCompetitions()
											.get("POL_4A").getTeams()
											.contains(team)
											|| competitions
													.getCurrentCompetitions()
													.get("POL_4C").getTeams()
													.contains(team) || competitions
											.getCurrentCompetitions()
											.get("POL_4D").getTeams()
											.contains(team)))
								add = false;
							if (teamCode.equals("POL_4C")
									&& (competitions
											.getCurrentCompetitions()
											.get("POL_4A").getTeams()
											.contains(team)
											|| competitions
													.getCurrentCompetitions()
													.get("POL_4B").getTeams()
													.contains(team) || competitions
											.getCurrentCompetitions()
											.get("POL_4D").getTeams()
											.contains(team)))
								add = false;
							if (teamCode.equals("POL_4D")
									&& (competitions
											.getCurrentCompetitions()
											.get("POL_4A").getTeams()
											.contains(team)
											|| competitions
													.getCurrentCompetitions()
													.get("POL_4B").getTeams()
													.contains(team) || competitions
											.getCurrentCompetitions()
											.get("POL_4C").getTeams()
											.contains(team)))
								add = false;

							if (teamCode.equals("FRA_4A")
									&& (competitions
											.getCurrentCompetitions()
											.get("FRA_4B").getTeams()
											.contains(team)
											|| competitions
													.getCurrentCompetitions()
													.get("FRA_4C").getTeams()
													.contains(team) || competitions
											.getCurrentCompetitions()
											.get("FRA_4D").getTeams()
											.contains(team)))
								add = false;
							if (teamCode.equals("FRA_4B")
									&& (competitions
											.getCurrentCompetitions()
											.get("FRA_4A").getTeams()
											.contains(team)
											|| competitions
													.getCurrentCompetitions()
													.get("FRA_4C").getTeams()
													.contains(team) || competitions
											.getCurrentCompetitions()
											.get("FRA_4D").getTeams()
											.contains(team)))
								add = false;
							if (teamCode.equals("FRA_4C")
									&& (competitions
											.getCurrentCompetitions()
											.get("FRA_4A").getTeams()
											.contains(team)
											|| competitions
													.getCurrentCompetitions()
													.get("FRA_4B").getTeams()
													.contains(team) || competitions
											.getCurrentCompetitions()
											.get("FRA_4D").getTeams()
											.contains(team)))
								add = false;
							if (teamCode.equals("FRA_4D")
									&& (competitions
											.getCurrentCompetitions()
											.get("FRA_4A").getTeams()
											.contains(team)
											|| competitions
													.getCurrentCompetitions()
													.get("FRA_4B").getTeams()
													.contains(team) || competitions
											.getCurrentCompetitions()
											.get("FRA_4C").getTeams()
											.contains(team)))
								add = false;

							// TUN_1 and NGA_1 halves check each other in the same way.
							if (teamCode.equals("TUN_1B")
									&& competitions
											.getCurrentCompetitions()
											.get("TUN_1A").getTeams()
											.contains(team))
								add = false;
							if (teamCode.equals("TUN_1A")
									&& competitions
											.getCurrentCompetitions()
											.get("TUN_1B").getTeams()
											.contains(team))
								add = false;

							if (teamCode.equals("NGA_1B")
									&& competitions
											.getCurrentCompetitions()
											.get("NGA_1A").getTeams()
											.contains(team))
								add = false;
							if (teamCode.equals("NGA_1A")
									&& competitions
											.getCurrentCompetitions()
											.get("NGA_1B").getTeams()
											.contains(team))
								add = false;

							if (add) {
								teamsToAdd.add(team);
							}
						}
					}
					// Teams that came up are removed from the next level, and teams that went down
					// are appended to it.
					for (Team team : teamsToRemove) {
						getTeamGroupByCode(nextLevelCode).remove(team);
					}
					for (Team team : teamsToAdd) {
						getTeamGroupByCode(nextLevelCode).add(team);
					}

					// order reorders the next level's cached list in place at random by skill.
					// Places are then assigned from the new positions, and the list is stored
					// again.
					List<Team> nextLevelComp = order(nextLevelCode);
					for (Team team : nextLevelComp) {
						// indexOf + 1 gives places 1, 2, 3 and so on. The byte cast holds places
						// up to 127.
						team.setLastPlace((byte) (nextLevelComp.indexOf(team) + 1));
					}
					putTeamGroup(nextLevelCode, nextLevelComp);
				}
			}

			// Places follow list positions. For example [X, Y, Z] gives X 1, Y 2 and Z 3. The CAN
			// and USA halves are skipped because their helpers already set places from the
			// combined table.
			if (teamCode.equals("CAN_1E") == false
					&& teamCode.equals("CAN_1W") == false
					&& teamCode.equals("USA_1E") == false
					&& teamCode.equals("USA_1W") == false)
				for (Team team : teamsHere) {
					team.setLastPlace((byte) (teamsHere.indexOf(team) + 1));
				}
			// Every team in the new list records this code as its league. updateAmericanTeamGroup
			// and updateCanadianTeamGroup depend on this to split the combined tables.
			for (Team team : teamsHere) {
				team.setLeagueId(teamCode);
			}
			// Replaces last season's list, which the promotion step above needed as the previous
			// state.
			putTeamGroup(teamCode, teamsHere);
		}
	}

	/**
	 * Builds one USA half from the combined USA_1 table. The two playoff teams are moved to the
	 * front, first then second, and teams whose league code contains CAN are dropped. Places are
	 * assigned over the combined list, and only teams whose league code equals teamCode are kept.
	 * For example, [e1, w1, e2] gives e1 place 1, w1 place 2 and e2 place 3, and the E half [e1,
	 * e2] keeps places 1 and 3.
	 */
	private List<Team> updateAmericanTeamGroup(String teamCode,
			Competitions competitions) {
		List<Team> usa_1 = competitions.getCurrentCompetitions().get("USA_1").getOrder(competitions);
		Team pair1Old = competitions.getCurrentCompetitions()
				.get("USA_PLAYOFF1").getOrder(competitions).get(0);
		Team pair1Old2 = competitions.getCurrentCompetitions()
				.get("USA_PLAYOFF1").getOrder(competitions).get(1);
		usa_1.remove(pair1Old2);
		usa_1.add(0, pair1Old2);
		usa_1.remove(pair1Old);
		usa_1.add(0, pair1Old);

		List<Team> teamsToRemove = new ArrayList<>();
		for (Team team : usa_1) {
			if (team.getLeagueId().contains("CAN"))
				teamsToRemove.add(team);
		}
		for (Team team : teamsToRemove) {
			usa_1.remove(team);
		}

		for (Team team : usa_1) {
			team.setLastPlace((byte) (usa_1.indexOf(team) + 1));
		}

		List<Team> teamsToRemove2 = new ArrayList<>();
		for (Team team : usa_1) {
			if (team.getLeagueId().equals(teamCode) == false)
				teamsToRemove2.add(team);
		}
		for (Team team : teamsToRemove2) {
			usa_1.remove(team);
		}

		return usa_1;
	}

	/**
	 * CAN_CUP standings give every team its place; then only teams whose league code equals
	 * teamCode are kept, so each half keeps places from the combined table.
	 */
	private List<Team> updateCanadianTeamGroup(String teamCode,
			Competitions competitions) {
		List<Team> can_cup = competitions.getCurrentCompetitions()
				.get("CAN_CUP").getOrder(competitions);
		for (Team team : can_cup) {
			team.setLastPlace((byte) (can_cup.indexOf(team) + 1));
		}

		List<Team> teamsToRemove = new ArrayList<>();
		for (Team team : can_cup) {
			if (team.getLeagueId().equals(teamCode) == false)
				teamsToRemove.add(team);
		}
		for (Team team : teamsToRemove) {
			can_cup.remove(team);
		}

		return can_cup;
	}

	/**
	 * letter is appended to the code, so for "A" the lists are ROM_2A, ROM_2AA and ROM_2AB. The
	 * result is the AA order, then the AB order, then positions 12 and 13 of ROM_2A, which needs
	 * at least 14 teams.
	 */
	private List<Team> updateRomanianSecondTeamGroup(Competitions competitions,
			String letter) {
		List<Team> rom_2 = competitions.getCurrentCompetitions().get("ROM_2"
				+ letter).getOrder(competitions);
		List<Team> rom_2a = competitions.getCurrentCompetitions()
				.get("ROM_2" + letter + "A").getOrder(competitions);
		List<Team> rom_2b = competitions.getCurrentCompetitions()
				.get("ROM_2" + letter + "B").getOrder(competitions);
		List<Team> newRom2 = new ArrayList<>();
		for (Team team : rom_2a) {
			newRom2.add(team);
		}
		for (Team team : rom_2b) {
			newRom2.add(team);
		}
		for (int i = 12; i < 14; i++) {
			newRom2.add(rom_2.get(i));
		}
		return newRom2;
	}

	/**
	 * The 1B teams are appended to the list returned by the KOR_1A order, and that list is
	 * returned.
	 */
	private List<Team> updateKoreanTeamGroup(Competitions competitions) {
		List<Team> kor_1a = competitions.getCurrentCompetitions().get("KOR_1A")
				.getOrder(competitions);
		List<Team> kor_1b = competitions.getCurrentCompetitions().get("KOR_1B")
				.getOrder(competitions);
		for (Team team : kor_1b) {
			kor_1a.add(team);
		}
		return kor_1a;
	}

	/**
	 * Same joining as the Korean case: the ROM_1A order followed by the ROM_1B order.
	 */
	private List<Team> updateRomanianTeamGroup(Competitions competitions) {
		List<Team> rom1A = competitions.getCurrentCompetitions().get("ROM_1A")
				.getOrder(competitions);
		List<Team> rom1B = competitions.getCurrentCompetitions().get("ROM_1B")
				.getOrder(competitions);
		for (Team team : rom1B) {
			rom1A.add(team);
		}
		return rom1A;
	}

	/**
	 * The GRE_1 leader stays first, the playoff order follows, and positions 5 to 15 of GRE_1
	 * complete the list. GRE_1 positions 1 to 4 are not copied from GRE_1, and GRE_1 needs at
	 * least 16 teams.
	 */
	private List<Team> updateGreekTeamGroup(Competitions competitions) {
		List<Team> gre_1 = competitions.getCurrentCompetitions().get("GRE_1").getOrder(competitions);
		List<Team> playoff = competitions.getCurrentCompetitions()
				.get("GRE_PLAYOFF1").getOrder(competitions);
		List<Team> newGre1 = new ArrayList<>();
		newGre1.add(gre_1.get(0));
		newGre1.addAll(playoff);
		for (int i = 5; i < 16; i++) {
			newGre1.add(gre_1.get(i));
		}
		return newGre1;
	}

	// Sorts the group by skill scaled with a random factor
	public List<Team> order(String teamCode) {
		// The cached list itself is sorted in place, so the stored group is reordered. A missing
		// group makes teamsHere null and the next lines throw NullPointerException.
		List<Team> teamsHere = getTeamGroupByCode(teamCode);
		Random random = new Random();
		final double[] finalRandomOrder = new double[teamsHere.size()];
		for (int i = 0; i < teamsHere.size(); i++) {
			// Each skill is multiplied by a factor in [2.5, 3.5). For example, skill 55 with
			// factor 3.0 scores 165 and beats skill 60 with factor 2.6 at 156. A weaker team can
			// only pass a stronger one when their skill ratio is below 3.5 / 2.5 = 1.4.
			double addRandom = random.nextDouble() + 2.5d;
			double strength = (double) teamsHere.get(i).getSkill();
			finalRandomOrder[i] = addRandom * strength;
		}
		// Scores are indexed by the original positions, so the unsorted copy keeps them findable
		// while the list is rearranged. indexOf matches with equals, so a team listed twice would
		// use its first score.
		final List<Team> orderCopy = new ArrayList<>();
		orderCopy.addAll(teamsHere);
		Collections.sort(teamsHere, new Comparator() {
			@Override
			public int compare(Object object1, Object object2) {
				Team team1 = (Team) object1;
				Team team2 = (Team) object2;
				int position1 = orderCopy.indexOf(team1);
				int position2 = orderCopy.indexOf(team2);
				// Higher score first, so the resulting order is descending.
				if (finalRandomOrder[position1] > finalRandomOrder[position2])
					return -1;
				if (finalRandomOrder[position1] < finalRandomOrder[position2])
					return 1;
				return 0;
			}
		});
		return teamsHere;
	}

	public List<Continent> getContinents() {
		return continents;
	}

	public void setContinents(List<Continent> continents) {
		this.continents = continents;
	}

	/**
	 * Picks a random team from the user's continent, other than the user's team, whose skill lies
	 * in [skill - 1, skill + 1) around the user team's calculated skill. Returns null when none
	 * qualifies. For example, with a calculated skill of 5.4, a team at 4.4 or 6.3 qualifies and
	 * one at 6.4 does not.
	 */
	public Team getFreeAgentTeam(Team userTeam) {
		List<Team> teamList = new ArrayList<>();
		float skill = userTeam.calculateSkill();
		for (Country country : userTeam.getCountry().getContinent()
				.getCountries()) {
			for (Team team : country.getAllTeams()) {
				if (userTeam == team)
					continue;
				if (team.getSkill() < (skill + 1.0)
						&& skill <= (team.getSkill() + 1.0))
					teamList.add(team);
			}
		}
		Random random = new Random();
		if (teamList.size() > 0)
			return teamList.get(random.nextInt(teamList.size()));
		return null;
	}

	public List<Player> getFreeAgents() {
		return freeAgents;
	}

	public void setFreeAgents(List<Player> freeAgents) {
		this.freeAgents = freeAgents;
	}

	/**
	 * A null position matches every player; otherwise either the first or the second position must
	 * be equal.
	 */
	boolean positionMatches(Position position, Player player) {
		return (position == null)
				|| (player.getFirstPosition() == position || player
						.getSecondPosition() == position);
	}

	/**
	 * Case-insensitive substring match on the player's name. An empty filter matches every name
	 * either way, since any string contains the empty string.
	 */
	boolean nameMatches(String filterName, Player player) {
		return (filterName == "")
				|| (player.getName()
						.toLowerCase(new Locale("en")).contains(
								filterName.toLowerCase(new Locale("en"))));
	}

	/**
	 * Transfer-search list of all players outside the user's team. An optional position, name
	 * filter and team-name filter apply, and loaned players are excluded. The result is sorted by
	 * value at factor 1.0, highest first.
	 */
	public List<Player> getAllKnownPlayers(Transfers transfers, Position position,
			String filterName, String filterTeam, Team userTeam) {
		List<Player> result = new ArrayList<>();
		for (Team team : getKnownTeams(true)) {
			if (team == userTeam)
				continue;
			// The team filter is a case-insensitive substring of the team name. Lower-casing with
			// an English locale keeps the comparison independent of the device's locale rules.
			if ((filterTeam.equals("") == false)
					&& (team.getName()
							.toLowerCase(new Locale("en")).contains(
							filterTeam.toLowerCase(new Locale("en"))) == false))
				continue;
			for (Player player : team.getPlayers()) {
				if (positionMatches(position, player)
						&& nameMatches(filterName, player)
						&& transfers.isOnLoan(player) == false)
					result.add(player);
			}
		}

		// Free agents have no team to match, so they are searched only when no team filter is
		// given.
		if (filterTeam.equals("")) {

			for (Player player : freeAgents) {
				if (positionMatches(position, player)
						&& nameMatches(filterName, player)
						&& transfers.isOnLoan(player) == false) {
					result.add(player);
				}
			}
		}
		Collections.sort(result, new Comparator() {
			@Override
			public int compare(Object object1, Object object2) {
				Player player1 = (Player) object1;
				Player player2 = (Player) object2;
				if (player1.getValue(1.0d) > player2.getValue(1.0d))
					return -1;
				if (player1.getValue(1.0d) < player2.getValue(1.0d))
					return 1;
				return 0;
			}
		});
		return result;
	}

	/**
	 * Domestic cups take their country from the first participating team, not from the country
	 * argument: PER gives 8, PHI gives 7, and every other cup, including one with no teams, gives
	 * 4. Other competitions give 3 when the country's continent code is north_america and 4
	 * otherwise.
	 */
	public int getNumberOfTeamsInGroupPhaseForCompetition(Country country,
			Competition competition) {
		if (competition.getCompetitionType() == CompetitionType.DOMESTIC_CUP) {
			Country compCountry = null;
			if (competition.getTeams().isEmpty() == false)
				compCountry = competition.getTeams().get(0).getCountry();
			if (compCountry != null && compCountry.getCode().equals("PER"))
				return 8;
			if (compCountry != null && compCountry.getCode().equals("PHI"))
				return 7;
			return 4;
		}

		else {
			if (country.getContinent().getCode().equals("north_america"))
				return 3;
			return 4;
		}
	}
}
