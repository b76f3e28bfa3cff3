/*
 * Models one fixture between two teams, optionally inside a competition, and holds its score and
 * its shoot-out and extra-time flags. The knockout helpers work out who advanced, whether there is
 * extra time and the aggregate difference. To do this they find the week in the competition's
 * fixture list that holds this match; for a second leg they pair it with the match at the same
 * index in the week before. simulateMatch draws a score from skill-gap tables and records
 * appearances, goals, assists, cards, ratings, clean sheets, ranking points and a shoot-out winner
 * through the competition. getPossibilities turns both sides' adjusted skill into a 16-slot array
 * of per-event chances built from the getPossibilityFor methods. changeTrustAfterMatch converts
 * the user's result into chairman and supporter confidence changes.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pl.telderix.tf391v2.enums.Captain;
import pl.telderix.tf391v2.enums.CompetitionType;
import pl.telderix.tf391v2.enums.Diving;
import pl.telderix.tf391v2.enums.DressingRoomObservationType;
import pl.telderix.tf391v2.enums.Dribbling;
import pl.telderix.tf391v2.enums.Gameplay;
import pl.telderix.tf391v2.enums.MatchEventType;
import pl.telderix.tf391v2.enums.Position;
import pl.telderix.tf391v2.enums.Shape;
import pl.telderix.tf391v2.enums.TableType;
import pl.telderix.tf391v2.enums.Tackling;
import pl.telderix.tf391v2.enums.TimeWasting;
import pl.telderix.tf391v2.fixtures.EuropeanChampionsCup2021;
import pl.telderix.tf391v2.fixtures.EuropeanChampionsCup2022;
import pl.telderix.tf391v2.fixtures.EuropeanCommunityCup2021;
import pl.telderix.tf391v2.fixtures.EuropeanCommunityCup2022;
import pl.telderix.tf391v2.fixtures.EuropeanFederationCup2021;
import pl.telderix.tf391v2.fixtures.EuropeanFederationCup2022;
import pl.telderix.tf391v2.fixtures.SouthAmericanChampionsCup2021;
import pl.telderix.tf391v2.fixtures.SouthAmericanContinentalCup2021;
import pl.telderix.tf391v2.helpers.TableHelper;
import pl.telderix.tf391v2.matchEvents.MatchEvent;

/**
 * A score of -1 in the goal fields marks an unplayed match; homeTeamAdvanced and awayTeamAdvanced
 * test homeGoals for it, and simulateMatch or the setters overwrite it with a real result.
 */
public class Match implements Serializable {

	/**
	 * Changing this value makes matches serialized under the old value fail to deserialize with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -28107924856789093L;
	
	/**
	 * Kept and returned exactly as given; nothing in this class parses it.
	 */
	String date;
	Team homeTeam;
	Team awayTeam;
	/**
	 * As a byte the score is capped at 127; simulateMatch writes at most 9 from its tables and at
	 * most 4 from a forced prediction.
	 */
	byte homeGoals = -1;
	byte awayGoals = -1;
	/**
	 * simulateMatch sets at most one of the two penalty flags, by a coin flip when arePenalties
	 * holds.
	 */
	boolean homeTeamWonByPenalties;
	boolean awayTeamWonByPenalties;
	/**
	 * The extra-time flags change only through their setters in this class.
	 */
	boolean homeTeamWonInExtraTime;
	boolean awayTeamWonInExtraTime;
	/**
	 * May be null for a match outside any competition; getWeek, getPreviousMatch, isNeutralGround,
	 * isExtraTime and the advanced checks then return null or false, and getDiff falls back to the
	 * single-match difference.
	 */
	Competition competition;
	
	/**
	 * Leaves teams, date and competition null and both goals at -1.
	 */
	public Match() {}
	
	/**
	 * Goals stay at -1 until simulateMatch or the setters record a result.
	 */
	public Match(Team homeTeam, Team awayTeam, String date, Competition competition) {
		super();
		this.competition = competition;
		this.homeTeam = homeTeam;
		this.awayTeam = awayTeam;
		this.date = date;
	}

	/**
	 * Finds the first week holding this match and applies its table type. A single knockout match
	 * or a replay needs more home goals. A second leg adds the first leg, taken from the previous
	 * week at the same index, where this home side was the visitor. On a level aggregate the home
	 * side goes through only with more away goals in the first leg than the visitors score here.
	 * First leg 2-1 and second leg 1-0 give 2-2 on aggregate, and 1 > 0, so true. A drawn single
	 * match, an unplayed match or a match found in no week gives false.
	 */
	public boolean homeTeamAdvanced() {
		if (competition==null) {
			return false;
		}
		if (this.homeGoals == -1) return false;
		for (int i=0; i < competition.getFixtures().getWeeks().size(); i++) {
			Week week = competition.getFixtures().getWeeks().get(i);
			if (week.getMatches().contains(this)) {
				boolean advanced = false;
				if (week.getTableType() == TableType.KO_ONE_MATCH) {
					if (getHomeGoals() > getAwayGoals()) advanced = true;
				} else if (week.getTableType() == TableType.KO_SECOND_LEG) {
					if (getHomeGoals() + competition.getFixtures().getWeeks().get(i-1).getMatches().get(week.getMatches().indexOf(this)).getAwayGoals() > getAwayGoals() + competition.getFixtures().getWeeks().get(i-1).getMatches().get(week.getMatches().indexOf(this)).getHomeGoals()) {
						advanced = true;
					} else if (getHomeGoals() + competition.getFixtures().getWeeks().get(i-1).getMatches().get(week.getMatches().indexOf(this)).getAwayGoals() == getAwayGoals() + competition.getFixtures().getWeeks().get(i-1).getMatches().get(week.getMatches().indexOf(this)).getHomeGoals()) {
						if (competition.getFixtures().getWeeks().get(i-1).getMatches().get(week.getMatches().indexOf(this)).getAwayGoals() > getAwayGoals()) advanced = true;
					}
				} else if (week.getTableType() == TableType.KO_ONE_MATCH_REPLAY) {
					if (getHomeGoals() > getAwayGoals()) advanced = true;
				}
				return advanced;
			}
		}
		return false;
	}
	
	/**
	 * Mirror of homeTeamAdvanced for the visitors: on a level aggregate they go through when they
	 * score more goals here than the home side scored away in the first leg. First leg 1-1 and
	 * second leg 2-2 give 3-3 on aggregate, and 2 > 1, so true. A level single match, other table
	 * types and a match found in no week give false.
	 */
	public boolean awayTeamAdvanced() {
		if (competition==null) {
			return false;
		}
		if (this.homeGoals == -1) return false;
		for (int i=0; i < competition.getFixtures().getWeeks().size(); i++) {
			Week week = competition.getFixtures().getWeeks().get(i);
			if (week.getMatches().contains(this)) {
				boolean advanced = false;
				if (week.getTableType() == TableType.KO_ONE_MATCH) {
					if (getHomeGoals() < getAwayGoals()) advanced = true;
				} else if (week.getTableType() == TableType.KO_SECOND_LEG) {
					if (getHomeGoals() + competition.getFixtures().getWeeks().get(i-1).getMatches().get(week.getMatches().indexOf(this)).getAwayGoals() < getAwayGoals() + competition.getFixtures().getWeeks().get(i-1).getMatches().get(week.getMatches().indexOf(this)).getHomeGoals()) {
						advanced = true;
					} else if (getHomeGoals() + competition.getFixtures().getWeeks().get(i-1).getMatches().get(week.getMatches().indexOf(this)).getAwayGoals() == getAwayGoals() + competition.getFixtures().getWeeks().get(i-1).getMatches().get(week.getMatches().indexOf(this)).getHomeGoals()) {
						if (competition.getFixtures().getWeeks().get(i-1).getMatches().get(week.getMatches().indexOf(this)).getAwayGoals() < getAwayGoals()) advanced = true;
					}
				} else if (week.getTableType() == TableType.KO_ONE_MATCH_REPLAY) {
					if (getAwayGoals() > getHomeGoals()) advanced = true;
				}
				return advanced;
			}
		}
		return false;
	}

	/**
	 * Flags extra time for a level single knockout match, or for a second leg that is level on
	 * aggregate. For the European and South American cup fixture classes checked below, the
	 * aggregate alone decides; any other fixture class also needs equal away goals in both legs.
	 * Replay and league weeks never give extra time. Precondition: with a competition set, the
	 * match must appear in one of its weeks, because the week's table type is read without a null
	 * check.
	 */
	public boolean isExtraTime() {
		if (competition==null) {
			return false;
		}
		boolean extraTime = false;
		Week week = getWeek();
		if (week.getTableType() == TableType.KO_ONE_MATCH) {
			if (getHomeGoals() == getAwayGoals()) extraTime = true;
		} else if (week.getTableType() == TableType.KO_SECOND_LEG) {
			Match previousMatch = getPreviousMatch();
			// The three instanceof branches apply the same aggregate-only rule; only the final
			// else adds the away-goals condition.
			if (competition.getFixtures() instanceof EuropeanChampionsCup2021 || competition.getFixtures() instanceof EuropeanFederationCup2021 || competition.getFixtures() instanceof EuropeanCommunityCup2021) {
				if (getHomeGoals() + previousMatch.getAwayGoals() == getAwayGoals() + previousMatch.getHomeGoals())  { //extra time after tie on aggregate
					extraTime = true;
				}
			} else if (competition.getFixtures() instanceof EuropeanChampionsCup2022 || competition.getFixtures() instanceof EuropeanFederationCup2022 || competition.getFixtures() instanceof EuropeanCommunityCup2022) {
				if (getHomeGoals() + previousMatch.getAwayGoals() == getAwayGoals() + previousMatch.getHomeGoals())  { //extra time after tie on aggregate
					extraTime = true;
				}
			} else if (competition.getFixtures() instanceof SouthAmericanChampionsCup2021 || competition.getFixtures() instanceof SouthAmericanContinentalCup2021) {
				if (getHomeGoals() + previousMatch.getAwayGoals() == getAwayGoals() + previousMatch.getHomeGoals()) { //extra time after tie on aggregate
					extraTime = true;
				}
			} else { //extra time after tie on aggregate + tie on away goals
				// Example for the final branch: first leg 2-1 and second leg 2-1 the other way
				// round give 3-3 on aggregate with one away goal each, so extra time is played.
				if (getHomeGoals() + previousMatch.getAwayGoals() == getAwayGoals() + previousMatch.getHomeGoals()) {
					if (previousMatch.getAwayGoals() == getAwayGoals()) 
						extraTime = true;
				}
			}
		}
		return extraTime;
	}
	
	public boolean arePenalties() {
		// simulateMatch calls this after the score is set, to decide whether to flip a coin for
		// the shoot-out winner.
		return isExtraTime(); //shootouts happen in the same cases as extra time
	}
	
	/**
	 * A linear scan that returns the first week whose match list contains this object. Match does
	 * not override equals, so contains compares by identity.
	 */
	public Week getWeek() {
		if (competition==null) {
			return null;
		}
		for (int i=0; i < competition.getFixtures().getWeeks().size(); i++) {
			Week week = competition.getFixtures().getWeeks().get(i);
			if (week.getMatches().contains(this)) return week;
		}
		return null;
	}
	
	/**
	 * For a second-leg week, returns the match at the same index in the week before. Both weeks
	 * must therefore list their ties in the same order, and a second-leg week must never be the
	 * first week. For any other table type the scan goes on and ends with null.
	 */
	public Match getPreviousMatch() {
		if (competition==null) {
			return null;
		}
		for (int i=0; i < competition.getFixtures().getWeeks().size(); i++) {
			Week week = competition.getFixtures().getWeeks().get(i);
			if (week.getMatches().contains(this)) {
				if (week.getTableType() == TableType.KO_SECOND_LEG) {
					return competition.getFixtures().getWeeks().get(i-1).getMatches().get(week.getMatches().indexOf(this));
				}
			}
		}
		return null;
	}
	
	/**
	 * Goal difference seen from the given team. Any team other than homeTeam, including one not in
	 * this match, is treated as the away side. A 3-1 result gives 2 for homeTeam and -2 otherwise;
	 * an unplayed -1 to -1 gives 0.
	 */
	public int getDiffInSingleMatch(Team team) {
		byte teamGoals = 0;
		byte opponentGoals = 0;
		if (team == homeTeam) {
			teamGoals = homeGoals;
			opponentGoals = awayGoals;
		} else {
			teamGoals = awayGoals;
			opponentGoals = homeGoals;
		}
		return teamGoals - opponentGoals;
	}
	
	/**
	 * For a second leg, returns the aggregate difference moved by half a goal toward the side with
	 * more away goals. Because the aggregate is whole, the half only decides level ties and never
	 * flips the sign of a non-zero result. First leg 2-1 and second leg 1-0 give the home side
	 * 1+1-(0+2) = 0, then +0.5 because its one away goal beats the visitors' zero. Other table
	 * types use the single-match difference.
	 */
	public double getDiff(Team team) {
		if (competition==null) {
			return getDiffInSingleMatch(team);
		} else {
			Week week = getWeek();
			if (week.getTableType() == TableType.KO_ONE_MATCH) {
				return getDiffInSingleMatch(team);
			} else if (week.getTableType() == TableType.KO_SECOND_LEG) {
				Match previousMatch = getPreviousMatch();
				if (team == homeTeam) {
					double diff = homeGoals + previousMatch.getAwayGoals() - (awayGoals + previousMatch.getHomeGoals());
					if (awayGoals > previousMatch.getAwayGoals()) {
						diff -= 0.5;
					} else if (awayGoals < previousMatch.getAwayGoals()) {
						diff += 0.5;
					}
					return diff;
				} else {
					double diff = awayGoals + previousMatch.getHomeGoals() - (homeGoals + previousMatch.getAwayGoals());
					if (awayGoals < previousMatch.getAwayGoals()) {
						diff -= 0.5;
					} else if (awayGoals > previousMatch.getAwayGoals()) {
						diff += 0.5;
					}
					return diff;
				}
			} else {
				return getDiffInSingleMatch(team);
			}
		}
	}
	
	/**
	 * Takes the neutral-ground flag from the first week that contains this match; false without a
	 * competition or when no week contains it.
	 */
	public boolean isNeutralGround() {
		if (competition==null) {
			return false;
		}
		for (int i=0; i < competition.getFixtures().getWeeks().size(); i++) {
			Week week = competition.getFixtures().getWeeks().get(i);
			if (week.getMatches().contains(this)) {
				return week.isNeutralGround();
			}
		}
		return false;
	}
	
	/**
	 * Plays the match in one pass. It records appearances for both lineups and three substitutes
	 * each, then sets the score from the skill tables or from a forced prediction. Goals, assists
	 * and cards are assigned through MatchEvent, every listed player is rated, ranking points move
	 * for the two cup types, clean sheets are credited and a shoot-out winner is drawn. Requires
	 * both teams and a competition; every counter goes through addToStats with the user's current
	 * history, chosen team and transfers.
	 */
	public void simulateMatch(UserData data, boolean predictedHomeWin, boolean predictedAwayWin) {
		//Add players to stats
		
		List<Player> lineup = homeTeam.getLineup();
		// The same list, now including the substitutes, is reused later for ratings and for the
		// clean sheet of its first element.
		lineup.addAll(homeTeam.getThreeSubs());
		for (Player p: lineup) {
			getCompetition().addToStats(p, null, 1, data.getCurrentHistory(), data.getChosenTeam(), data.getTransfers());			
		}
		List<Player> awayLineup = awayTeam.getLineup();
		awayLineup.addAll(awayTeam.getThreeSubs());
		for (Player p: awayLineup) {
			getCompetition().addToStats(p, null, 1, data.getCurrentHistory(), data.getChosenTeam(), data.getTransfers());		
		}
		
		//Simulate
		
		homeGoals = 0;
		awayGoals = 0;
		float ownSkill = getMatchSkill(homeTeam);
		float enemySkill = getMatchSkill(awayTeam);
		// getMatchSkill gives about 100 plus an average player value. Off neutral ground the home
		// side gains 5% and the visitors lose 5%, so 150 and 150 become 157.5 and 142.5.
		if (!isNeutralGround()) {
			ownSkill *= 1.05;
			enemySkill *= 0.95;
		}
		Random r = new Random();
		// Thresholds for the absolute skill gap: the row used is the first i whose threshold the
		// gap exceeds. A gap of 35 picks row 2, and a gap of 0 matches no row, so the score stays
		// 0-0 unless a prediction overrides it.
		int randomPicked[] = new int[] {50, 40, 30, 20, 10, 0};
        int table[][] = new int[6][7];

        // The seven weights in each row sum to 50, matching r.nextInt(50), so once a row is chosen
        // a result group is always drawn. Columns follow scoreOdds: big, normal and narrow win for
        // the stronger side, draw, then narrow win, normal win and big win for the weaker side.
        // Rows for larger gaps weigh toward the first columns.
        table[0] = new int[] { 12, 29, 7, 1, 1, 0, 0 }; 
        table[1] = new int[] { 6, 29, 12, 2, 1, 0, 0 };
        table[2] = new int[] { 4, 18, 21, 5, 2, 0, 0 };
        table[3] = new int[] { 2, 10, 25, 9, 4, 0, 0 };
        table[4] = new int[] { 0, 4, 26, 12, 8, 0, 0 };
        table[5] = new int[] { 0, 4, 13, 16, 13, 4, 0 };

		//odds of each score and goals of the stronger and of the weaker team, per result group (big win ... big defeat of the stronger team)
		int bigWinOdds[] = new int[] {59, 20, 7, 6, 2, 3, 1, 2};
		int bigWinGoals[] = new int[] {5, 6, 6, 7, 7, 8, 8, 9};
		int bigWinConceded[] = new int[] {0, 0, 1, 0, 1, 0, 1, 0};
		// Every odds array sums to 100, matching r.nextInt(100). Entry l of an odds array goes
		// with entry l of the goals arrays in the same column; a narrow win drawn at l=2 is 2-1
		// for the stronger side.
		int winOdds[] = new int[] {47, 30, 14, 5, 3, 1};
		int winGoals[] = new int[] {3, 4, 4, 5, 5, 6};
		int winConceded[] = new int[] {0, 0, 1, 1, 2, 2};
		int narrowWinOdds[] = new int[] {32, 27, 21, 8, 6, 4, 1, 1};
		int narrowWinGoals[] = new int[] {1, 2, 2, 3, 3, 4, 4, 5};
		int narrowWinConceded[] = new int[] {0, 0, 1, 1, 2, 2, 3, 3};
		int scoreOdds[][] = new int[][] {bigWinOdds, winOdds, narrowWinOdds, {41, 35, 17, 6, 1}, narrowWinOdds, winOdds, bigWinOdds};
		// Columns 4 to 6 reuse the win arrays with the scoring sides swapped, so a weaker-side win
		// is the stronger-side score seen the other way round. The draw column uses one array for
		// both sides, giving 1-1, 0-0, 2-2, 3-3 or 4-4.
		int strongerGoals[][] = new int[][] {bigWinGoals, winGoals, narrowWinGoals, {1, 0, 2, 3, 4}, narrowWinConceded, winConceded, bigWinConceded};
		int weakerGoals[][] = new int[][] {bigWinConceded, winConceded, narrowWinConceded, {1, 0, 2, 3, 4}, narrowWinGoals, winGoals, bigWinGoals};
	
		// Both skills are truncated to int before subtracting, so 157.9 against 142.2 gives 157 -
		// 142 = 15.
		int coefficient = Math.abs((int)ownSkill - (int)enemySkill);

		outerLoop:
		for (int i=0; i<6; i++) {
			if (coefficient > randomPicked[i]) {
				int randomFrom50 = r.nextInt(50); //0..49
				int chance = 0;
				for (int j=0; j<7; j++) {
					chance += table[i][j];
					// Cumulative weights: in row 2 the running totals are 4, 22 and 43, so draws
					// 0-3 pick column 0, 4-21 column 1 and 22-42 column 2; a draw of 23 gives a
					// narrow win for the stronger side.
					if (chance > randomFrom50) {
						int randomFrom100 = r.nextInt(100);
						int scoreChance = 0;
						for (int l=0; l<scoreOdds[j].length; l++) {
							scoreChance += scoreOdds[j][l];
							if (scoreChance > randomFrom100) {
								// When the home skill is not higher, the home side takes the
								// weaker team's goals and the visitors count as the stronger side.
								if (ownSkill > enemySkill) {
									homeGoals = (byte) strongerGoals[j][l];
									awayGoals = (byte) weakerGoals[j][l];
								} else {
									homeGoals = (byte) weakerGoals[j][l];
									awayGoals = (byte) strongerGoals[j][l];
								}
								break;
							}
						}
						break;
					}
				}
				// Leaving the outer loop stops after the first matching row, so a large gap is not
				// drawn again against smaller thresholds.
				break outerLoop;				
			}
		}
		
		//Predict match
		
		if (predictedHomeWin) { //WYGRA DOMOWY
			// A forced result replaces the drawn score: the winner gets 2 to 4 goals and the loser
			// 0 or 1, so the predicted side always wins. The home prediction is checked first if
			// both flags are set.
			homeGoals = (byte) (r.nextInt(3) + 2);
			awayGoals = (byte) (r.nextInt(2));
		} else if (predictedAwayWin) { //WYGRA WYJAZDOWY
			awayGoals = (byte) (r.nextInt(3) + 2);
			homeGoals = (byte) (r.nextInt(2));
		}

		//Calculate goals and assists
		
		List<Player> goalScorers = new ArrayList<>();
		List<Player> assistants = new ArrayList<>();
		List<Player> playersWithYellowCard = new ArrayList<>();
		List<Player> playersWithRedCard = new ArrayList<>();
		// Every scorer, assistant and booked player below is picked through this one MatchEvent.
		MatchEvent me = new MatchEvent();
		
		//Calculate goals and assists for home team and away team

		for (int i=0; i<homeGoals; i++) {
			Player scorer = me.getGoalScorer(homeTeam);
			getCompetition().addToStats(scorer, MatchEventType.GOAL, 1, data.getCurrentHistory(), data.getChosenTeam(), data.getTransfers());
			// Two coin flips joined by or give an assist on 3 goals in 4.
			boolean assist = r.nextBoolean() || r.nextBoolean();
			Player assistant = null;
			if (assist) {
				assistant = scorer;
				// Seeding the assistant with the scorer forces at least one draw. Precondition:
				// getAssistant must be able to return someone other than the scorer, because the
				// loop only stops on a different non-null player.
				while (assistant==null || assistant==scorer) {
					assistant = me.getAssistant(homeTeam);
				}
				getCompetition().addToStats(assistant, MatchEventType.ASSIST, 1, data.getCurrentHistory(), data.getChosenTeam(), data.getTransfers());
				assistants.add(assistant);
			}
			goalScorers.add(scorer);
		}

		// The same steps for the visitors' goals; both sides share goalScorers and assistants,
		// which calculateRating filters by identity.
		for (int i=0; i<awayGoals; i++) {
			Player scorer = me.getGoalScorer(awayTeam);
			getCompetition().addToStats(scorer, MatchEventType.GOAL, 1, data.getCurrentHistory(), data.getChosenTeam(), data.getTransfers());
			boolean assist = r.nextBoolean() || r.nextBoolean();
			Player assistant = null;
			if (assist) {
				assistant = scorer;
				while (assistant==null || assistant==scorer) {
					assistant = me.getAssistant(awayTeam);
				}
				getCompetition().addToStats(assistant, MatchEventType.ASSIST, 1, data.getCurrentHistory(), data.getChosenTeam(), data.getTransfers());
				assistants.add(assistant);
			}
			goalScorers.add(scorer);
		}
		
		
		//Calculate yellow and red cards
		
		List<Player> playersWithCards = new ArrayList<>();
		//Six chances for a card for each team
		for (int i=0; i<6; i++) {
			// r.nextInt(400)+1 runs from 1 to 400 and is below 90 for 89 of those values. Each of
			// the six tries books a player with probability 89/400, about 22%, so a team averages
			// about 1.3 bookings.
			if (r.nextInt(400) + 1 < 90) {
				Player homeCard = me.getRandomPlayer(homeTeam);
				// A player drawn twice is kept once, so each booked player is resolved once below.
				if (!playersWithCards.contains(homeCard)) {
					playersWithCards.add(homeCard);
				}
			}
		}
		for (int i=0; i<6; i++) {
			if (r.nextInt(400) + 1 < 90) {
				Player awayCard = me.getRandomPlayer(awayTeam);
				if (!playersWithCards.contains(awayCard)) {
					playersWithCards.add(awayCard);
				}
			}
		}
		
		for (Player p: playersWithCards) {
			// odds runs from 0 to 99: the value 3 alone takes the first branch, the other nine
			// values below 10 take the second, and the remaining 90 give a single yellow.
			int odds = r.nextInt(100);
			if (odds==3) {
				competition.addToStats(p, MatchEventType.RED_CARD, 1, data.getCurrentHistory(), data.getChosenTeam(), data.getTransfers());
				playersWithRedCard.add(p);
			} else if (odds < 10) {
				competition.addToStats(p, MatchEventType.RED_CARD, 1, data.getCurrentHistory(), data.getChosenTeam(), data.getTransfers());
				competition.addToStats(p, MatchEventType.YELLOW_CARD, 2, data.getCurrentHistory(), data.getChosenTeam(), data.getTransfers());
				playersWithYellowCard.add(p); playersWithYellowCard.add(p); playersWithYellowCard.add(p); playersWithYellowCard.add(p);
			} else {
				competition.addToStats(p, MatchEventType.YELLOW_CARD, 1, data.getCurrentHistory(), data.getChosenTeam(), data.getTransfers());
				playersWithYellowCard.add(p);
			}
		}
		
		// Home players are rated with their own goals first; the visitors' call swaps the
		// arguments so that each side sees its own goals as goalsOwn.
		for (Player p: lineup) {
			float rating = calculateRating(p, homeGoals, awayGoals, goalScorers, assistants, playersWithYellowCard, playersWithRedCard);
			competition.addRating(p, rating);
		}
		for (Player p: awayLineup) {
			float rating = calculateRating(p, awayGoals, homeGoals, goalScorers, assistants, playersWithYellowCard, playersWithRedCard);
			competition.addRating(p, rating);
		}
		
		// Ranking points move only for the two cup competition types, and changeRankingPoints
		// reads the score just set.
		if (competition.getCompetitionType()==CompetitionType.CHAMPIONS_CUP || competition.getCompetitionType()==CompetitionType.CONTINENTAL_CUP) changeRankingPoints();
		// When the home side fails to score, the first player in the away list gets the clean
		// sheet, and the reverse for the visitors.
		if (homeGoals == 0) {
			competition.addToStats(awayLineup.get(0), MatchEventType.CLEAN_SHEET, 1, data.getCurrentHistory(), data.getChosenTeam(), data.getTransfers());
		}
		if (awayGoals == 0) {
			competition.addToStats(lineup.get(0), MatchEventType.CLEAN_SHEET, 1, data.getCurrentHistory(), data.getChosenTeam(), data.getTransfers());
		}
		
		// Only a match that arePenalties flags gets a shoot-out winner, chosen by a fair coin; the
		// stored score is not changed.
		if (arePenalties()) {
			if (r.nextBoolean()) {
				homeTeamWonByPenalties = true;
			} else {
				awayTeamWonByPenalties = true;
			}
		}
	}
	
	/**
	 * Builds a rating from a base of 5: +1.1 per goal entry, +0.7 per assist, -1.0 per yellow-list
	 * entry and -5.0 per red-list entry, all counted by identity. Half the goal difference is
	 * added, then a random step, then +1 for a win or -1 for a loss. One goal in a 2-0 win gives 5
	 * + 1.1 + 1 + 1 = 8.1 before the random step.
	 */
	private float calculateRating(Player player, int goalsOwn, int goalsEnemy, List<Player> goalScorers, List<Player> assistants, List<Player> playersWithYellowCard, List<Player> playersWithRedCard) {
		Random r = new Random();
		float rating = 5.0f;
		
		for (Player p: goalScorers) {
			if (p==player) rating+=1.1;
		}
		for (Player p: assistants) {
			if (p==player) rating+=0.7;
		}
		for (Player p: playersWithYellowCard) {
			if (p==player) rating-=1.0;
		}
		for (Player p: playersWithRedCard) {
			if (p==player) rating-=5.0;
		}
		
		rating += (goalsOwn-goalsEnemy)/2.0f;
		rating = (float) (rating - 0.5 + r.nextInt(11) * 0.1); //random -0.50 / +0.50 to rating
		
		if (goalsOwn > goalsEnemy) {
			rating += 1.0;
		} else if (goalsOwn < goalsEnemy) {
			rating -= 1.0;
		}
		
		// The clamp keeps ratings between 1 and 10. A red card in a 0-3 defeat gives 5 - 5 - 1.5 -
		// 1 = -2.5 before the random step, which becomes 1.0.
		if (rating < 1.0) {
			rating = 1.0f;
		} else if (rating > 10.0) {
			rating = 10.0f;
		}
		
		return rating;
	}
	
	/**
	 * A team with no players at all scores skill*10 + 100. Otherwise each lineup player who is
	 * neither unavailable nor injured adds his skill at his formation slot, minus a third of his
	 * missing condition in integer division, plus a shape bonus of -6 to +6. The whole total is
	 * divided by 11 in integers and offset by 100. Skill 80 at condition 70 adds 80 - 10 = 70.
	 */
	public float getMatchSkill(Team team) {
		if (team.getPlayers().isEmpty()) {
			return team.getSkill() * 10.0f + 100.0f;
		}
		int value = 0;
		for (Player p: team.getLineup()) {
			if (!p.isUnavailable() && !p.isInjured()) {
				// getSelection gives the formation slot whose position rates the player's skill.
				value += p.getSkill(team.getTactics().getFormation().getPositions()[p.getSelection()]) - (100-p.getCondition())/3;
				if (p.getShape() == Shape.VERY_BAD) {
					value -= 6;
				} else if (p.getShape() == Shape.BAD) {
					value -= 3;
				} else if (p.getShape() == Shape.GOOD) {
					value += 3;
				} else if (p.getShape() == Shape.VERY_GOOD) {
					value += 6;
				}
			}
		}
		//integer average over eleven players
		return value / 11 + 100;
	}
	
    /**
     * Produces per-event chances for ownTeam against enemyTeam. The skill pair is adjusted in a
     * fixed order: unavailable players, home edge, floor at 1, form, dressing room, then analysis
     * results. Slots pair own and enemy: 0-1 attacks, 2-3 yellow cards, 4-5 red cards, 6-7
     * penalties, 8-9 close free kicks, 10-11 far free kicks, 12-13 corners. For injuries, slot 14
     * uses enemyTeam's aggression and slot 15 uses ownTeam's.
     */
    public float[] getPossibilities(Team ownTeam, Team enemyTeam, boolean neutralGround, boolean isCupMatch, DressingRoom dressingRoom, List<TeamAnalysis> teamAnalysis) {
		
    	//Calculate total ability of whole lineup for both teams

    	float ownSkill = getMatchSkill(ownTeam);
		float enemySkill = getMatchSkill(enemyTeam);

		//Check if key players are playing

		List<Player> ownKeyPlayers = ownTeam.getLineup();
		List<Player> enemyKeyPlayers = enemyTeam.getLineup();
		
		for (Player p: ownKeyPlayers) {
			if (p.isUnavailable()) {
				// Each unavailable lineup player moves 30 points from his side to the opponent, so
				// two absentees shift the gap by 120.
				enemySkill += 30.0f;
				ownSkill -= 30.0f;
			}
		}
		for (Player p: enemyKeyPlayers) {
			if (p.isUnavailable()) {
				ownSkill += 30.0f;
				enemySkill -= 30.0f;
			}
		}

		//Check who is more likely to win

		if (!isNeutralGround()) {
			// The home edge here is 3.5% rather than the 5% in simulateMatch: 150 becomes 155.25
			// for the home side and 144.75 for the visitors.
			ownSkill *= 1.035;
			enemySkill *= 0.965;
		}
		
		// The floor of 1 keeps both skills positive before they are used as shares of the combined
		// skill.
		if (ownSkill<1.0) {
			ownSkill = 1.0f;
		}
		if (enemySkill<1.0) {
			enemySkill = 1.0f;
		}
		
		//Calculate moods

		Training ownTraining = ownTeam.getTraining();
		Training enemyTraining = enemyTeam.getTraining();
		// A team without a Training object falls back to a new one, so that object's default
		// settings apply.
		if (ownTraining == null) ownTraining = new Training();
		if (enemyTraining == null) enemyTraining = new Training();
		int ownForm = 0;
		for (Player p: ownKeyPlayers) {
			ownForm += p.getMorale() - 5 + ownTraining.getTrainingSettings().getMental();
		}
		// Form sums morale - 5 plus the mental training setting over the lineup, and its integer
		// average over 11 scales skill by 1 + 0.0025*avg - 0.125. An average of 0 gives 0.875, and
		// an average of 50 gives exactly 1.0.
		ownSkill *= (float)(1 + 0.0025 * (ownForm / 11) - 0.125);
		
		int enemyForm = 0;
		for (Player p: enemyKeyPlayers) {
			enemyForm += p.getMorale() - 5 + enemyTraining.getTrainingSettings().getMental();
		}
		enemySkill *= (float)(1 + 0.0025 * (enemyForm / 11) - 0.125);
		
		//Check dressing room

		float ownDressingRoom = 1.0f;
		float enemyDressingRoom = 1.0f;
		// Observations are matched to lineup players by name and charisma together, not by
		// reference. A conflict or friendship counts for a side only when both of its players are
		// in that side's lineup, and one observation can count for both sides.
		for (DressingRoomObservation dro: dressingRoom.getDressingRoomObservations()) {
			if (dro.getType().equals(DressingRoomObservationType.CONFLICT) || dro.getType().equals(DressingRoomObservationType.FRIENDSHIP)) {
				boolean conflictFound = false; boolean conflictFound2 = false;
				for (Player p: ownKeyPlayers) {
					if (dro.getPlayer1().getName().equals(p.getName()) && dro.getPlayer1().getCharisma() == p.getCharisma()) conflictFound = true;
					if (dro.getPlayer2().getName().equals(p.getName()) && dro.getPlayer2().getCharisma() == p.getCharisma()) conflictFound2 = true;
				}
				if (conflictFound && conflictFound2) {
					// Levels 1 to 5 give factors 0.975, 0.95, 0.925, 0.91 and 0.90 for conflicts,
					// and 1.025, 1.05, 1.075, 1.09 and 1.1 for friendships; any other level leaves
					// the factor unchanged.
					if (dro.getType() == DressingRoomObservationType.CONFLICT && dro.getLevel()==5) {
						ownDressingRoom *= 0.90;
					} else if (dro.getType() == DressingRoomObservationType.CONFLICT && dro.getLevel()==4) {
						ownDressingRoom *= 0.91;
					} else if (dro.getType() == DressingRoomObservationType.CONFLICT && dro.getLevel()==3) {
						ownDressingRoom *= 0.925;
					} else if (dro.getType() == DressingRoomObservationType.CONFLICT && dro.getLevel()==2) {
						ownDressingRoom *= 0.95;
					} else if (dro.getType() == DressingRoomObservationType.CONFLICT && dro.getLevel()==1) {
						ownDressingRoom *= 0.975;
					} else if (dro.getType() == DressingRoomObservationType.FRIENDSHIP && dro.getLevel()==5) {
						ownDressingRoom *= 1.1;
					} else if (dro.getType() == DressingRoomObservationType.FRIENDSHIP && dro.getLevel()==4) {
						ownDressingRoom *= 1.09;
					} else if (dro.getType() == DressingRoomObservationType.FRIENDSHIP && dro.getLevel()==3) {
						ownDressingRoom *= 1.075;
					} else if (dro.getType() == DressingRoomObservationType.FRIENDSHIP && dro.getLevel()==2) {
						ownDressingRoom *= 1.05;
					} else if (dro.getType() == DressingRoomObservationType.FRIENDSHIP && dro.getLevel()==1) {
						ownDressingRoom *= 1.025;
					}
				}
				conflictFound = false; conflictFound2 = false;
				for (Player p: enemyKeyPlayers) {
					if (dro.getPlayer1().getName().equals(p.getName()) && dro.getPlayer1().getCharisma() == p.getCharisma()) conflictFound = true;
					if (dro.getPlayer2().getName().equals(p.getName()) && dro.getPlayer2().getCharisma() == p.getCharisma()) conflictFound2 = true;
				}
				if (conflictFound && conflictFound2) {
					if (dro.getType() == DressingRoomObservationType.CONFLICT && dro.getLevel()==5) {
						enemyDressingRoom *= 0.90;
					} else if (dro.getType() == DressingRoomObservationType.CONFLICT && dro.getLevel()==4) {
						enemyDressingRoom *= 0.91;
					} else if (dro.getType() == DressingRoomObservationType.CONFLICT && dro.getLevel()==3) {
						enemyDressingRoom *= 0.925;
					} else if (dro.getType() == DressingRoomObservationType.CONFLICT && dro.getLevel()==2) {
						enemyDressingRoom *= 0.95;
					} else if (dro.getType() == DressingRoomObservationType.CONFLICT && dro.getLevel()==1) {
						enemyDressingRoom *= 0.975;
					} else if (dro.getType() == DressingRoomObservationType.FRIENDSHIP && dro.getLevel()==5) {
						enemyDressingRoom *= 1.1;
					} else if (dro.getType() == DressingRoomObservationType.FRIENDSHIP && dro.getLevel()==4) {
						enemyDressingRoom *= 1.09;
					} else if (dro.getType() == DressingRoomObservationType.FRIENDSHIP && dro.getLevel()==3) {
						enemyDressingRoom *= 1.075;
					} else if (dro.getType() == DressingRoomObservationType.FRIENDSHIP && dro.getLevel()==2) {
						enemyDressingRoom *= 1.05;
					} else if (dro.getType() == DressingRoomObservationType.FRIENDSHIP && dro.getLevel()==1) {
						enemyDressingRoom *= 1.025;
					}
				}				
			} else if (dro.getType().equals(DressingRoomObservationType.ISOLATION)) {
				// Isolation looks only at player1 and uses the conflict factors for his side.
				boolean isolatedPlayer = false;
				for (Player p: ownKeyPlayers) {
					if (dro.getPlayer1().getName().equals(p.getName()) && dro.getPlayer1().getCharisma() == p.getCharisma()) isolatedPlayer = true;
				}
				if (isolatedPlayer) {
					if (dro.getLevel()==5) {
						ownDressingRoom *= 0.90;
					} else if (dro.getLevel()==4) {
						ownDressingRoom *= 0.91;
					} else if (dro.getLevel()==3) {
						ownDressingRoom *= 0.925;
					} else if (dro.getLevel()==2) {
						ownDressingRoom *= 0.95;
					} else if (dro.getLevel()==1) {
						ownDressingRoom *= 0.975;
					} 
				}
				isolatedPlayer = false;
				for (Player p: enemyKeyPlayers) {
					if (dro.getPlayer1().getName().equals(p.getName()) && dro.getPlayer1().getCharisma() == p.getCharisma()) isolatedPlayer = true;
				}
				if (isolatedPlayer) {
					if (dro.getLevel()==5) {
						enemyDressingRoom *= 0.90;
					} else if (dro.getLevel()==4) {
						enemyDressingRoom *= 0.91;
					} else if (dro.getLevel()==3) {
						enemyDressingRoom *= 0.925;
					} else if (dro.getLevel()==2) {
						enemyDressingRoom *= 0.95;
					} else if (dro.getLevel()==1) {
						enemyDressingRoom *= 0.975;
					} 
				}
			} else if (dro.getType().equals(DressingRoomObservationType.LEADER)) {
				// The leader's side comes from his team reference. If he is in the lineup at index
				// i and his order there makes him captain, the side gains 10%. In the lineup
				// without that order he changes nothing, and outside the lineup he costs 10%.
				// Lineup indexes must line up with the individual orders array.
				if (dro.getPlayer1().getTeam()==ownTeam) {
					//check if leader is in lineup
					boolean leaderInLineup = false;
					for (int i=0; i<ownKeyPlayers.size(); i++) {
						Player p = ownKeyPlayers.get(i);
						if (dro.getPlayer1().getName().equals(p.getName()) && dro.getPlayer1().getCharisma() == p.getCharisma()) {
							if (ownTeam.getTactics().getIndividualOrders()[i].getCaptain()==Captain.YES) {
								ownDressingRoom *= 1.1;
							} 
							leaderInLineup = true;
						}
					}
					if (leaderInLineup==false) ownDressingRoom *= 0.9;
				} else if (dro.getPlayer1().getTeam()==enemyTeam) {
					//check if leader is in lineup
					boolean leaderInLineup = false;
					for (int i=0; i<enemyKeyPlayers.size(); i++) {
						Player p = enemyKeyPlayers.get(i);
						if (dro.getPlayer1().getName().equals(p.getName()) && dro.getPlayer1().getCharisma() == p.getCharisma()) {
							if (enemyTeam.getTactics().getIndividualOrders()[i].getCaptain()==Captain.YES) {
								enemyDressingRoom *= 1.1;
							} 
							leaderInLineup = true;
						}
					}
					if (leaderInLineup==false) enemyDressingRoom *= 0.9;
				}
			}
		}

		// Factors are capped at 1.25; any factor below 0.75 scales skill by exactly 0.75, so the
		// dressing room moves skill by at most 25% either way. Two level-5 friendships give 1.21,
		// and three give 1.331, which is capped to 1.25.
		if (ownDressingRoom > 1.25) ownDressingRoom = 1.25F;
		if (enemyDressingRoom > 1.25) enemyDressingRoom = 1.25F;
		if (ownDressingRoom < 0.75) ownSkill *= 0.75;
		else ownSkill *= ownDressingRoom;
		if (enemyDressingRoom < 0.75) enemySkill *= 0.75;
		else enemySkill *= enemyDressingRoom;

		//Check analysis results

		Tactics myTactics = ownTeam.getTactics();
		Tactics opponentsTactics = enemyTeam.getTactics();
		// Only analyses with zero days left count, and teams are matched by original name. An
		// analysis of the enemy judges ownTeam's current tactics, and one of ownTeam judges the
		// enemy's. Each matching setting raises skill if recommended and lowers it if not: 0.8%
		// for time wasting and offside traps, 2% for pressing and gameplay, and 5% for a formation
		// matched by name.
		for (TeamAnalysis ta: teamAnalysis) {
			if (ta.getDaysLeftToResults() == 0 && ta.getAnalyzedTeam().getOriginalName().equals(enemyTeam.getOriginalName())) {
				for (AnalysisResult ar: ta.getAnalysisResults()) {
					if (ar.getTimeWasting() == myTactics.getTimeWasting()) {
						if (ar.isRecommended()) {
							ownSkill *= 1.008;
						} else {
							ownSkill *= 0.992;
						}
					}
					if (ar.getPressing() == myTactics.getPressing()) {
						if (ar.isRecommended()) {
							ownSkill *= 1.02;
						} else {
							ownSkill *= 0.98;
						}
					}
					if (ar.getOffsideTraps() == myTactics.getOffsideTraps()) {
						if (ar.isRecommended()) {
							ownSkill *= 1.008;
						} else {
							ownSkill *= 0.992;
						}						
					}
					if (ar.getGameplay() == myTactics.getGameplay()) {
						if (ar.isRecommended()) {
							ownSkill *= 1.02;
						} else {
							ownSkill *= 0.98;
						}						
					}
					if (ar.getFormation().getName().equals(myTactics.getFormation().getName())) {
						if (ar.isRecommended()) {
							ownSkill *= 1.05;
						} else {
							ownSkill *= 0.95;
						}					
					}
				}
			} else if (ta.getDaysLeftToResults() == 0 && ta.getAnalyzedTeam().getOriginalName().equals(ownTeam.getOriginalName())) {
				for (AnalysisResult ar: ta.getAnalysisResults()) {
					if (ar.getTimeWasting() == opponentsTactics.getTimeWasting()) {
						if (ar.isRecommended()) {
							enemySkill *= 1.008;
						} else {
							enemySkill *= 0.992;
						}
					}
					if (ar.getPressing() == opponentsTactics.getPressing()) {
						if (ar.isRecommended()) {
							enemySkill *= 1.02;
						} else {
							enemySkill *= 0.98;
						}
					}
					if (ar.getOffsideTraps() == opponentsTactics.getOffsideTraps()) {
						if (ar.isRecommended()) {
							enemySkill *= 1.008;
						} else {
							enemySkill *= 0.992;
						}						
					}
					if (ar.getGameplay() == opponentsTactics.getGameplay()) {
						if (ar.isRecommended()) {
							enemySkill *= 1.02;
						} else {
							enemySkill *= 0.98;
						}						
					}
					if (ar.getFormation().getName().equals(opponentsTactics.getFormation().getName())) {
						if (ar.isRecommended()) {
							enemySkill *= 1.05;
						} else {
							enemySkill *= 0.95;
						}					
					}
				}
			}
		}
		
		//Check which side is currently leading
		
		boolean teamWonByColour = false;
		boolean enemyWonByColour = false;
		// The stored score is read as it stands, so ownTeam counts as leading when homeGoals is
		// higher; before a result both are -1 and neither side leads.
		if (homeGoals > awayGoals) teamWonByColour = true;
		if (awayGoals > homeGoals) enemyWonByColour = true;
		
		//Calculate possibilities, each kept within its limits
		
		float possibilities[] = new float[16];
		// Attack and corner chances are clamped to 0.0001..0.08 and the others to 0.0001..90.
		// Corners are built from the already clamped attack chances, so slots 0 and 1 must be
		// filled before slots 12 and 13.
		possibilities[0] = Math.min(0.08F, Math.max(0.0001F, getPossibilityForAction(teamWonByColour, enemyWonByColour, ownSkill, enemySkill, ownTeam, enemyTeam, ownTraining.getTrainingSettings().getBallPossession())));
		possibilities[1] = Math.min(0.08F, Math.max(0.0001F, getPossibilityForAction(enemyWonByColour, teamWonByColour, enemySkill, ownSkill, enemyTeam, ownTeam, enemyTraining.getTrainingSettings().getBallPossession())));
		possibilities[2] = Math.min(90.0F, Math.max(0.0001F, getPossibilityForYellowCard(teamWonByColour, ownSkill, enemySkill, ownTeam)));
		possibilities[3] = Math.min(90.0F, Math.max(0.0001F, getPossibilityForYellowCard(enemyWonByColour, enemySkill, ownSkill, enemyTeam)));
		possibilities[4] = Math.min(90.0F, Math.max(0.0001F, getPossibilityForRedCard(ownSkill, enemySkill, ownTeam)));
		possibilities[5] = Math.min(90.0F, Math.max(0.0001F, getPossibilityForRedCard(enemySkill, ownSkill, enemyTeam)));
		possibilities[6] = Math.min(90.0F, Math.max(0.0001F, getPossibilityForPenalty(ownSkill, enemySkill, ownTeam, enemyTeam)));
		possibilities[7] = Math.min(90.0F, Math.max(0.0001F, getPossibilityForPenalty(enemySkill, ownSkill, enemyTeam, ownTeam)));
		possibilities[8] = Math.min(90.0F, Math.max(0.0001F, getPossibilityForCloseFreeKick(ownSkill, enemySkill, ownTeam, enemyTeam, isCupMatch)));
		possibilities[9] = Math.min(90.0F, Math.max(0.0001F, getPossibilityForCloseFreeKick(enemySkill, ownSkill, enemyTeam, ownTeam, isCupMatch)));
		possibilities[10] = Math.min(90.0F, Math.max(0.0001F, getPossibilityForFarFreeKick(ownSkill, enemySkill, ownTeam, enemyTeam, isCupMatch)));
		possibilities[11] = Math.min(90.0F, Math.max(0.0001F, getPossibilityForFarFreeKick(enemySkill, ownSkill, enemyTeam, ownTeam, isCupMatch)));
		possibilities[12] = Math.min(0.08F, Math.max(0.0001F, getPossibilityForCornerKick(possibilities[0], ownTeam, isCupMatch)));
		possibilities[13] = Math.min(0.08F, Math.max(0.0001F, getPossibilityForCornerKick(possibilities[1], enemyTeam, isCupMatch)));
		possibilities[14] = Math.min(90.0F, Math.max(0.0001F, getPossibilityForInjury(enemyTeam)));
		possibilities[15] = Math.min(90.0F, Math.max(0.0001F, getPossibilityForInjury(ownTeam)));
		
	return possibilities;
    }
    
    /**
     * Starts at 1 and, over the first eleven lineup players who are neither unavailable nor
     * injured, adds 0.15 per aggressive tackler and takes 0.08 per light one. Eleven aggressive
     * tacklers give 2.65 and eleven light ones 0.12.
     */
    float calculateAggression (Team team) {
		List<Player> lineup = team.getLineup();
		float aggresivness = 1.0F;
		for (int i=0; i<Math.min(11, lineup.size()); i++) {
			if (!lineup.get(i).isUnavailable() && !lineup.get(i).isInjured()) {
				if (team.getTactics().getIndividualOrders()[i].getTackling() == Tackling.AGGRESIVE) {
					aggresivness += 0.15;
				} else if (team.getTactics().getIndividualOrders()[i].getTackling() == Tackling.LIGHT) {
					aggresivness -= 0.08;
				}				
			}
		}
		return aggresivness;
    }
    
    /**
     * A base of 0.00075 scaled by the named team's aggression: a neutral 1.0 gives 0.00075, and
     * the maximum 2.65 gives about 0.002.
     */
    public float getPossibilityForInjury(Team enemyTeam) {
    	return 0.00075F * calculateAggression(enemyTeam);
    }
	
	/**
	 * Takes 0.45 of the attack chance, tripled in cup matches, times a wide-player dribbling
	 * factor. Each full-back, wing-back, wide midfielder or winger told to dribble often adds 0.1,
	 * and each told never to takes 0.05. An attack chance of 0.04 with two frequent dribblers in a
	 * league match gives 0.45 * 0.04 * 1.2 = 0.0216.
	 */
	public float getPossibilityForCornerKick(float possibilityForAttack, Team team, boolean isCupMatch) {
		float dribbleCoefficient = 1.0f;
		List<Player> lineup = team.getLineup();
		for (int i=0; i<Math.min(11, lineup.size()); i++) {
			if (!lineup.get(i).isUnavailable() && !lineup.get(i).isInjured()) {
				if (team.getTactics().getFormation().getPositions()[i]==Position.LB || team.getTactics().getFormation().getPositions()[i]==Position.LWB ||
					team.getTactics().getFormation().getPositions()[i]==Position.LM   || team.getTactics().getFormation().getPositions()[i]==Position.LW   ||
					team.getTactics().getFormation().getPositions()[i]==Position.RB || team.getTactics().getFormation().getPositions()[i]==Position.RWB ||
					team.getTactics().getFormation().getPositions()[i]==Position.RM  || team.getTactics().getFormation().getPositions()[i]==Position.RW) 	{
					if (team.getTactics().getIndividualOrders()[i].getDribbling() == Dribbling.OFTEN) {
						dribbleCoefficient += 0.1;
					} 
					if (team.getTactics().getIndividualOrders()[i].getDribbling() == Dribbling.NEVER) {
						dribbleCoefficient -= 0.05;
					}
				}				
			}
		}
		float closeCoeff = 1.0f;
		if (isCupMatch) closeCoeff *= 3.0f;
		return (float) (0.45 * possibilityForAttack * closeCoeff * dribbleCoefficient);
	}

	/**
	 * Scales attack / max(6, attack + defence) by 0.015. Own midfield diving adds 0.2 for often
	 * and takes 0.05 for never; opposing midfield tackling adds 0.15 for aggressive and takes 0.05
	 * for light; cup matches multiply by 3. Equal skills of 150 with neutral orders give 150/300 *
	 * 0.015 = 0.0075. The position and order arrays must be at least as long as each lineup,
	 * because these loops run over the full lineup.
	 */
	public float getPossibilityForFarFreeKick(float possibilityForAttack, float possibilityForDefense, Team ownTeam, Team enemyTeam, boolean isCupMatch) {
		float dribbleCoefficient = 1.0f;
		float closeCoeff = 1.0f;
		float closeCoeff2 = 1.0f;
		List<Player> ownLineup = ownTeam.getLineup();
		List<Player> enemyLineup = enemyTeam.getLineup();
		for (int i=0; i<ownLineup.size(); i++) {
			if (!ownLineup.get(i).isUnavailable() && !ownLineup.get(i).isInjured()) {
				if (ownTeam.getTactics().getFormation().getPositions()[i]==Position.CM || ownTeam.getTactics().getFormation().getPositions()[i]==Position.DM ||
						ownTeam.getTactics().getFormation().getPositions()[i]==Position.LM || ownTeam.getTactics().getFormation().getPositions()[i]==Position.RM ||
						ownTeam.getTactics().getFormation().getPositions()[i]==Position.LWB || ownTeam.getTactics().getFormation().getPositions()[i]==Position.RWB) 	{
					if (ownTeam.getTactics().getIndividualOrders()[i].getDiving() == Diving.OFTEN) {
						dribbleCoefficient += 0.2;
					} 
					if (ownTeam.getTactics().getIndividualOrders()[i].getDiving() == Diving.NEVER) {
						dribbleCoefficient -= 0.05;
					}
				}				
			}
		}
		for (int i=0; i<enemyLineup.size(); i++) {
			if (!enemyLineup.get(i).isUnavailable() && !enemyLineup.get(i).isInjured()) {
				if (enemyTeam.getTactics().getFormation().getPositions()[i]==Position.CM || enemyTeam.getTactics().getFormation().getPositions()[i]==Position.DM ||
						enemyTeam.getTactics().getFormation().getPositions()[i]==Position.LM || enemyTeam.getTactics().getFormation().getPositions()[i]==Position.RM ||
						enemyTeam.getTactics().getFormation().getPositions()[i]==Position.LWB || enemyTeam.getTactics().getFormation().getPositions()[i]==Position.RWB)	{
					if (enemyTeam.getTactics().getIndividualOrders()[i].getTackling() == Tackling.AGGRESIVE) {
						closeCoeff2 += 0.15;
					} 
					if (enemyTeam.getTactics().getIndividualOrders()[i].getTackling() == Tackling.LIGHT) {
						closeCoeff2 -= 0.05;
					}
				}				
			}
		}
		// The floor of 6 only matters for tiny skills; for normal values the first factor is the
		// attacker's share of the combined skill.
		float temp = Math.max(6, possibilityForAttack + possibilityForDefense);
		if (isCupMatch) closeCoeff *= 3.0f;
		return (float) ((possibilityForAttack/temp) * 0.003 * 5 * closeCoeff2 * dribbleCoefficient * closeCoeff); //very small chance
	}
	
	/**
	 * Same scheme as the far free kick with a base of 0.0105. Diving is read for the attacking
	 * midfielder, wingers and centre forward, and tackling for the opposing sweeper, centre-backs
	 * and full-backs. Equal skills with neutral orders give 0.5 * 0.0105 = 0.00525.
	 */
	public float getPossibilityForCloseFreeKick(float possibilityForAttack, float possibilityForDefense, Team ownTeam, Team enemyTeam, boolean isCupMatch) {
		float dribbleCoefficient = 1.0f;
		float closeCoeff = 1.0f;
		float closeCoeff2 = 1.0f;
		List<Player> ownLineup = ownTeam.getLineup();
		List<Player> enemyLineup = enemyTeam.getLineup();
		for (int i=0; i<ownLineup.size(); i++) {
			if (!ownLineup.get(i).isUnavailable() && !ownLineup.get(i).isInjured()) {
				if (ownTeam.getTactics().getFormation().getPositions()[i]==Position.AM ||
					ownTeam.getTactics().getFormation().getPositions()[i]==Position.LW   || ownTeam.getTactics().getFormation().getPositions()[i]==Position.RW  || ownTeam.getTactics().getFormation().getPositions()[i]==Position.CF)  {
					if (ownTeam.getTactics().getIndividualOrders()[i].getDiving() == Diving.OFTEN) {
						dribbleCoefficient += 0.2;
					} 
					if (ownTeam.getTactics().getIndividualOrders()[i].getDiving() == Diving.NEVER) {
						dribbleCoefficient -= 0.05;
					}
				}				
			}
		}
		for (int i=0; i<enemyLineup.size(); i++) {
			if (!enemyLineup.get(i).isUnavailable() && !enemyLineup.get(i).isInjured()) {
				if (enemyTeam.getTactics().getFormation().getPositions()[i]==Position.SW || enemyTeam.getTactics().getFormation().getPositions()[i]==Position.CB ||
						enemyTeam.getTactics().getFormation().getPositions()[i]==Position.LB || enemyTeam.getTactics().getFormation().getPositions()[i]==Position.RB)	{
					if (enemyTeam.getTactics().getIndividualOrders()[i].getTackling() == Tackling.AGGRESIVE) {
						closeCoeff2 += 0.15;
					} 
					if (enemyTeam.getTactics().getIndividualOrders()[i].getTackling() == Tackling.LIGHT) {
						closeCoeff2 -= 0.05;
					}
				}				
			}
		}
		float temp = Math.max(6, possibilityForAttack + possibilityForDefense);
		if (isCupMatch) closeCoeff *= 3.0f;
		return (float) ((possibilityForAttack/temp) * 0.003 * 3.5 * closeCoeff2 * dribbleCoefficient * closeCoeff); //very small chance
	}

	/**
	 * A base of 0.003 on the attacker's share of skill. Attacker diving adds 0.15 for often and
	 * takes 0.05 for never. Enemy back-line and goalkeeper tackling adds 0.15 for aggressive and
	 * takes 0.05 for light, and the enemy's aggression modifier is added on top. Equal skills with
	 * neutral orders give 0.0015; enemy aggression 2 lifts the tackling factor to 2.5 and the
	 * chance to 0.00375.
	 */
	public float getPossibilityForPenalty(float possibilityForAttack, float possibilityForDefense, Team ownTeam, Team enemyTeam) {
		float dribbleCoefficient = 1.0f;
		float closeCoeff2 = 1.0f;
		List<Player> ownLineup = ownTeam.getLineup();
		List<Player> enemyLineup = enemyTeam.getLineup();
		for (int i=0; i<ownLineup.size(); i++) {
			if (!ownLineup.get(i).isUnavailable() && !ownLineup.get(i).isInjured()) {
				if (ownTeam.getTactics().getFormation().getPositions()[i]==Position.AM ||
						ownTeam.getTactics().getFormation().getPositions()[i]==Position.LW   || ownTeam.getTactics().getFormation().getPositions()[i]==Position.RW  || ownTeam.getTactics().getFormation().getPositions()[i]==Position.CF)  {
					if (ownTeam.getTactics().getIndividualOrders()[i].getDiving() == Diving.OFTEN) {
						dribbleCoefficient += 0.15;
					} 
					if (ownTeam.getTactics().getIndividualOrders()[i].getDiving() == Diving.NEVER) {
						dribbleCoefficient -= 0.05;
					}
				}				
			}
		}
		for (int i=0; i<enemyLineup.size(); i++) {
			if (!enemyLineup.get(i).isUnavailable() && !enemyLineup.get(i).isInjured()) {
				if (enemyTeam.getTactics().getFormation().getPositions()[i]==Position.SW || enemyTeam.getTactics().getFormation().getPositions()[i]==Position.CB ||
						enemyTeam.getTactics().getFormation().getPositions()[i]==Position.LB || enemyTeam.getTactics().getFormation().getPositions()[i]==Position.RB	|| enemyTeam.getTactics().getFormation().getPositions()[i]==Position.GK)	{
					if (enemyTeam.getTactics().getIndividualOrders()[i].getTackling() == Tackling.AGGRESIVE) {
						closeCoeff2 += 0.15;
					} 
					if (enemyTeam.getTactics().getIndividualOrders()[i].getTackling() == Tackling.LIGHT) {
						closeCoeff2 -= 0.05;
					}
				}				
			}
		}
		closeCoeff2 += getAggressionModifier(enemyTeam.getTactics().getAggression());
		float temp = Math.max(6, possibilityForAttack + possibilityForDefense);
		return (float) (0.003 * (possibilityForAttack/temp) * closeCoeff2 * dribbleCoefficient); //very small chance
	}

	/**
	 * Uses the defending share, possibilityForDefense / total, with a base of 0.0015, times diving
	 * and tackling factors from the carded team's own first eleven plus its aggression modifier.
	 * Callers pass the opponent's skill as possibilityForDefense, so at 100 against 200 with
	 * neutral orders the weaker side gets 0.0015 * 200/300 = 0.001.
	 */
	public float getPossibilityForRedCard(float possibilityForAttack, float possibilityForDefense, Team team) {
		List<Player> lineup = team.getLineup();
		float closeCoeff = 1.0f;
		float dribbleCoefficient = 1.0f;
		for (int i=0; i<Math.min(11, lineup.size()); i++) {
			if (!lineup.get(i).isUnavailable() && !lineup.get(i).isInjured()) {
				if (team.getTactics().getIndividualOrders()[i].getDiving() == Diving.OFTEN) {
					dribbleCoefficient += 0.15;
				} 
				if (team.getTactics().getIndividualOrders()[i].getDiving() == Diving.NEVER) {
					dribbleCoefficient -= 0.05;
				}				
			}
		}
		for (int i=0; i<Math.min(11, lineup.size()); i++) {
			if (!lineup.get(i).isUnavailable() && !lineup.get(i).isInjured()) {
				if (team.getTactics().getIndividualOrders()[i].getTackling() == Tackling.AGGRESIVE) {
					closeCoeff += 0.15;
				} 
				if (team.getTactics().getIndividualOrders()[i].getTackling() == Tackling.LIGHT) {
					closeCoeff -= 0.05;
				}				
			}
		}
		closeCoeff += getAggressionModifier(team.getTactics().getAggression());
		float temp = Math.max(6, possibilityForAttack + possibilityForDefense);
		return (float) (0.0015 * (possibilityForDefense/temp) * closeCoeff * dribbleCoefficient); //very small chance
	}
	
	/**
	 * A base of 0.03 on the opponent's share, with the same diving and tackling factors as red
	 * cards plus a time-wasting factor. It adds 0.05 per available player when the team always
	 * wastes time, or only while leading when teamWon is set. Eleven time-wasters give 1.55, and
	 * equal skills with neutral orders give 0.015.
	 */
	public float getPossibilityForYellowCard(boolean teamWon, float possibilityForAttack, float possibilityForDefense, Team team) {
		List<Player> lineup = team.getLineup();
		float closeCoeff = 1.0f;
		float dribbleCoefficient = 1.0f;
		float timeWasting = 1.0f;
		for (int i=0; i<Math.min(11, lineup.size()); i++) {
			if (!lineup.get(i).isUnavailable() && !lineup.get(i).isInjured()) {
				if (team.getTactics().getIndividualOrders()[i].getDiving() == Diving.OFTEN) {
					dribbleCoefficient += 0.15;
				} 
				if (team.getTactics().getIndividualOrders()[i].getDiving() == Diving.NEVER) {
					dribbleCoefficient -= 0.05;
				}				
			}
		}
		for (int i=0; i<Math.min(11, lineup.size()); i++) {
			if (!lineup.get(i).isUnavailable() && !lineup.get(i).isInjured()) {
				if (team.getTactics().getIndividualOrders()[i].getTackling() == Tackling.AGGRESIVE) {
					closeCoeff += 0.15;
				} 
				if (team.getTactics().getIndividualOrders()[i].getTackling() == Tackling.LIGHT) {
					closeCoeff -= 0.05;
				}				
			}
		}
		closeCoeff += getAggressionModifier(team.getTactics().getAggression());
		for (int i=0; i<Math.min(11, lineup.size()); i++) {
			if (!lineup.get(i).isUnavailable() && !lineup.get(i).isInjured()) {
				if (team.getTactics().getTimeWasting() == TimeWasting.ALWAYS) {
					timeWasting += 0.05;
				}
				if (team.getTactics().getTimeWasting() == TimeWasting.WHILE_LEADING && teamWon) {
					timeWasting += 0.05;
				}
			}
		}
		float temp = Math.max(6, possibilityForAttack + possibilityForDefense);
		return (float) (0.03 * (possibilityForDefense/temp) * closeCoeff * dribbleCoefficient * timeWasting);
	}
	
	public float getPossibilityForAction(boolean forHomeTeam, boolean forAwayTeam, float possibilityForAttack, float possibilityForDefense, Team ownTeam, Team enemyTeam, int ballPossession) { //chance of attack is reduced by 50%/25% if both teams/one team doesn't want to play
		float timeWasting = 1.0f;
		float closeCoeff2 = 1.0f;
		float closeCoeff3 = 1.0f;
		// The two flags say whether the attacking and defending sides lead, and they matter only
		// for WHILE_LEADING.
		if (
				(ownTeam.getTactics().getTimeWasting() == TimeWasting.ALWAYS || (ownTeam.getTactics().getTimeWasting() == TimeWasting.WHILE_LEADING && forHomeTeam)) &&
				(enemyTeam.getTactics().getTimeWasting() == TimeWasting.ALWAYS || (enemyTeam.getTactics().getTimeWasting() == TimeWasting.WHILE_LEADING && forAwayTeam))
				) {
			timeWasting = 0.5F; //none wants to play
		} else if (
				(ownTeam.getTactics().getTimeWasting() == TimeWasting.ALWAYS || (ownTeam.getTactics().getTimeWasting() == TimeWasting.WHILE_LEADING && forHomeTeam))
				|| 
				(enemyTeam.getTactics().getTimeWasting() == TimeWasting.ALWAYS || (enemyTeam.getTactics().getTimeWasting() == TimeWasting.WHILE_LEADING && forAwayTeam))
				) {
			timeWasting = 0.75F; //one wants to play
		}
		
		// The gameplay factors of both sides multiply, so two ultra-offensive teams give 1.69 and
		// two ultra-defensive ones 0.25.
		if (ownTeam.getTactics().getGameplay()==Gameplay.ULTRA_OFFENSIVE) {
			closeCoeff2 = 1.3f;
		} else if (ownTeam.getTactics().getGameplay()==Gameplay.OFFENSIVE) {
			closeCoeff2 = 1.15f;
		} else if (ownTeam.getTactics().getGameplay()==Gameplay.DEFENSIVE) {
			closeCoeff2 = 0.75f;
		} else if (ownTeam.getTactics().getGameplay()==Gameplay.ULTRA_DEFENSIVE) {
			closeCoeff2 = 0.50f;
		}		
		if (enemyTeam.getTactics().getGameplay()==Gameplay.ULTRA_OFFENSIVE) {
			closeCoeff3 = 1.3f;
		} else if (enemyTeam.getTactics().getGameplay()==Gameplay.OFFENSIVE) {
			closeCoeff3 = 1.15f;
		} else if (enemyTeam.getTactics().getGameplay()==Gameplay.DEFENSIVE) {
			closeCoeff3 = 0.75f;
		} else if (enemyTeam.getTactics().getGameplay()==Gameplay.ULTRA_DEFENSIVE) {
			closeCoeff3 = 0.50f;
		}
		
		// A lead leaves the attack skill as it is. A deficit under 25 costs a quarter of it, and
		// 25 or more costs a third. At 120 against 140 the deficit is 20, so the attack skill
		// becomes 115.
		float difference = possibilityForAttack - possibilityForDefense > 0 ? possibilityForAttack - possibilityForDefense : possibilityForAttack - possibilityForDefense > -25 ? (possibilityForAttack - possibilityForDefense)/4 : (possibilityForAttack - possibilityForDefense)/3;
		// The denominator is taken before the reduction, so the example gives 115/260 * 0.1 ≈
		// 0.0442 before the other factors.
		float temp = Math.max(6, possibilityForDefense + possibilityForAttack);
		if (difference < 0) possibilityForAttack = possibilityForAttack + difference;
		// Ball possession scales by 0.75 + 0.05 per step: 0 gives 0.75, 5 gives 1.0 and 10 gives
		// 1.25.
		return possibilityForAttack / temp * 0.1F * (float) (timeWasting * closeCoeff2 * closeCoeff3 * (ballPossession * 0.05 + 0.75));
	}
	
	/**
	 * Starts at 90 percent, scaled by the taker's integer average of shooting and technique and by
	 * the keeper's goalkeeping, then capped at 95; an average of 41 to 60 leaves it unchanged.
	 * Each *= truncates back to int, so an average of 80 against a keeper at 70 gives 90*1.12 =
	 * 100, then 100*0.95 = 95. Results always fall between 56 and 95.
	 */
	public int getPossibilityForPenaltyGoal(Player batter, Player keeper) {
		int possibility = 90;
		if ((batter.getShooting()+batter.getTechnique())/2 > 90) {
			possibility *= 1.2;
		} else if ((batter.getShooting()+batter.getTechnique())/2 > 75) {
			possibility *= 1.12;
		} else if ((batter.getShooting()+batter.getTechnique())/2 > 60) {
			possibility *= 1.07;
		} else if ((batter.getShooting()+batter.getTechnique())/2 > 40) {
		} else if ((batter.getShooting()+batter.getTechnique())/2 > 25) {
			possibility *= 0.93;
		} else if ((batter.getShooting()+batter.getTechnique())/2 > 10) {
			possibility *= 0.82;
		} else {
			possibility *= 0.75;
		}
		if (keeper.getGoalkeeping() > 80) {
			possibility *= 0.85;
		} else if (keeper.getGoalkeeping() > 60) {
			possibility *= 0.95;
		} else if (keeper.getGoalkeeping() > 40) {
			possibility *= 1.1;
		} else if (keeper.getGoalkeeping() > 20) {
			possibility *= 1.2;
		} else {
			possibility *= 1.3;
		}
		if (possibility > 95) possibility = 95;

		return possibility;
	}
	
    /**
     * Picks a multiplier from the competition type, its id and the current week, then moves
     * country continental points and team rank. A home win gives home +5x and +4x and away -3 and
     * -2; an away win gives away +7x and +6x and home -4 and -3. A draw gives only the visitors
     * +1x. Losers are floored at 400, and multiplied gains are truncated, so 5 * 2.5 adds 12.
     */
    public void changeRankingPoints() {
    	Competition c = getCompetition();
    	float multiply = 1.8F;
    	if (c!=null) {
	    	if (c.getCompetitionInfo().getCompetitionType() == CompetitionType.CHAMPIONS_CUP) {
	    		//group stage and later rounds give a higher multiplier
	    		Week currentWeek = c.getFixtures().getWeeks().get(c.getCurrentWeek());
	    		// Champions cup group weeks, weeks past 11 for ids containing EUR or SAM, and
	    		// weeks past 8 for ids containing ASI or AFR use 2.5; other champions cup weeks
	    		// keep 1.8.
	    		if (currentWeek.getCwType().name().contains("GROUP_PHASE") || (c.getCurrentWeek() > 11 && (c.getCompetitionInfo().getId().contains("EUR") || c.getCompetitionInfo().getId().contains("SAM"))) || (c.getCurrentWeek() > 8 && (c.getCompetitionInfo().getId().contains("ASI") || c.getCompetitionInfo().getId().contains("AFR")))) {
		    		multiply = 2.5F;
	    		}
	    	} else if (c.getCompetitionInfo().getCompetitionType() == CompetitionType.CONTINENTAL_CUP) {
	    		// For the id EUR_FC, weeks after 11 keep 1.8 and earlier weeks use 1.4; other
	    		// continental cups start at 1.5 and use 2.0 in group weeks or after week 5.
	    		if (c.getCompetitionInfo().getId().equals("EUR_FC")) {
	    			if (c.getCurrentWeek() > 11&& (c.getCompetitionInfo().getId().contains("EUR") || c.getCompetitionInfo().getId().contains("SAM"))) { 
	    				;
	    			} else {
	    	    		multiply = 1.4F;
	    			}
	    		} else {
	    			multiply = 1.5F;
		    		Week currentWeek = c.getFixtures().getWeeks().get(c.getCurrentWeek());
		    		if (currentWeek.getCwType().name().contains("GROUP_PHASE") || c.getCurrentWeek() > 5) {
		    			multiply = 2.0F;
		    		}
	    		}
	    	} else {
		    	// Any other competition type uses 1.0, as does a match with no competition.
		    	multiply = 1.0F;
			} 
    	} else multiply = 1.0F;
		if (homeGoals> awayGoals) {
			homeTeam.getCountry().setContinentalRankPoints(homeTeam.getCountry().getContinentalRankPoints() + (int)(5 * multiply));
			awayTeam.getCountry().setContinentalRankPoints(awayTeam.getCountry().getContinentalRankPoints() - 3);
			homeTeam.setRank(homeTeam.getRank() + (int)(4 * multiply));
			awayTeam.setRank(awayTeam.getRank() - 2);
			if (awayTeam.getRank() < 400) awayTeam.setRank(400);
			if (awayTeam.getCountry().getContinentalRankPoints() < 400) awayTeam.getCountry().setContinentalRankPoints(400);
		} else if (homeGoals < awayGoals) {
			homeTeam.getCountry().setContinentalRankPoints(homeTeam.getCountry().getContinentalRankPoints() - 4);
			awayTeam.getCountry().setContinentalRankPoints(awayTeam.getCountry().getContinentalRankPoints() + (int)(7 * multiply));
			homeTeam.setRank(homeTeam.getRank() - 3);
			awayTeam.setRank(awayTeam.getRank() + (int)(6 * multiply));
			if (homeTeam.getRank() < 400) homeTeam.setRank(400);
			if (homeTeam.getCountry().getContinentalRankPoints() < 400) homeTeam.getCountry().setContinentalRankPoints(400);
		} else {
			homeTeam.getCountry().setContinentalRankPoints(homeTeam.getCountry().getContinentalRankPoints()+0);
			awayTeam.getCountry().setContinentalRankPoints(awayTeam.getCountry().getContinentalRankPoints()+(int)(1 * multiply));
			homeTeam.setRank(homeTeam.getRank()+0);
			awayTeam.setRank(awayTeam.getRank() + (int)(1 * multiply));
		}
		
	}
	
	public int[] changeTrustAfterMatch(UserData ud) { //returns changes of chairman and supporters confidence
		Random r = new Random();
		int supportersPreviousConfidence = ud.getSupporters().getConfidence();
		int chairmanPreviousConfidence = ud.getChairman().getConfidence();
		float ownSkill = 0.0f;
		float cpuSkill = 0.0f;
		// Everything here is seen from the user's chosen team: the skill gap is own minus
		// opponent, and score[0] holds the chosen team's goals.
		if (getHomeTeam()==ud.getChosenTeam()) {
			ownSkill = getHomeTeam().getSkill();
			cpuSkill = getAwayTeam().getSkill();
		} else {
			ownSkill = getAwayTeam().getSkill();
			cpuSkill = getHomeTeam().getSkill();
		}
		float skillDifference = ownSkill - cpuSkill;
		byte score[] = null;
		if (getHomeTeam()==ud.getChosenTeam()) {
			score = new byte[] {getHomeGoals(), getAwayGoals()};
		} else {
			score = new byte[] {getAwayGoals(), getHomeGoals()};
		} //score[0] - goals of your team, score[1] - goals of cpu team
		// The gap picks the first column whose threshold it does not exceed. Columns run from the
		// chosen team being much weaker (0) to much stronger (5), so a win over a stronger side
		// earns the most and a loss to a weaker side costs the most. A gap above 10 matches no
		// column and leaves both results 0.
		double table[] = new double[] {-4, -2.5, -1, 1, 2.5, 10};
		int table2[] = null;
		int table3[] = null;
		int table4[] = null;
		// Rows go by margin: win by 3 or more, win by 1 or 2, draw, loss by 1 or 2, loss by 3 or
		// more. table2 holds supporter changes, table3 chairman changes and table4 the bound of
		// the random spread.
		if (score[0]-2 > score[1]) { 			// 3-0 or more
			table2 = new int[] {18, 13, 10, 8, 5, 3};
			table3 = new int[] {12, 10, 8, 7, 5, 3};
			table4 = new int[] {4, 4, 3, 3, 2, 2};
		} else if ( score[0] > score[1] ) {		// 2-1 / 3-1
			table2 = new int[] {13, 10, 8, 6, 5, 3};
			table3 = new int[] {10, 7, 6, 5, 4, 3};
			table4 = new int[] {3, 3, 2, 2, 2, 2};
		} else if ( score[0] == score[1] ) {	// 0-0, 1-1, 2-2, 3-3
			table2 = new int[] {5, 3, 2, -2, -3, -5};
			table3 = new int[] {4, 2, 1, -1, -2, -4};
			table4 = new int[] {3, 2, 2, 2, 2, 3};
		} else if ( score[0] + 3 > score[1] ) {	// 1-2 / 1-3
			table2 = new int[] {-2, -3, -4, -6, -10, -14};
			table3 = new int[] {-1, -2, -3, -5, -6, -9};
			table4 = new int[] {2, 2, 3, 3, 4, 4};
		} else {								// 0-3 / more
			table2 = new int[] {-4, -6, -8, -10, -17, -22};
			table3 = new int[] {-3, -5, -7, -9, -12, -16};
			table4 = new int[] {2, 2, 3, 3, 4, 4};
		}
		double supportersConfidence = 1;
		// Damping grows with distance from 50: outside 35..65 it is 0.6, outside 25..75 it is
		// 0.45, outside 15..85 it is 0.3. Later checks overwrite earlier ones, so a confidence of
		// 80 ends at 0.45.
		if (supportersPreviousConfidence > 65 || supportersPreviousConfidence < 35) {
			supportersConfidence = 0.6;
		}
		double chairmanConfidence = 1;
		if (chairmanPreviousConfidence > 65 || chairmanPreviousConfidence < 35) {
			chairmanConfidence = 0.6;
		}
		if (supportersPreviousConfidence > 75 || supportersPreviousConfidence < 25) {
			supportersConfidence = 0.45;
		}
		if (chairmanPreviousConfidence > 75 || chairmanPreviousConfidence < 25) {
			chairmanConfidence = 0.45;
		}
		if (supportersPreviousConfidence > 85 || supportersPreviousConfidence < 15) {
			supportersConfidence = 0.3;
		}
		if (chairmanPreviousConfidence > 85 || chairmanPreviousConfidence < 15) {
			chairmanConfidence = 0.3;
		}
		double supportersRivalryConfidence = 0;
		if (getHomeTeam()==ud.getChosenTeam()) {
			// At home, a rivalry factor other than exactly 1 is raised by 40%. Both tables then
			// shift by 30% of each entry's size in integers, making gains smaller and losses
			// larger, and supporters are scaled by rivalry. Both tables are finally scaled by 0.8:
			// a 13 becomes 13 - 3 = 10, then 8.
			supportersRivalryConfidence = ud.getSupporters().isRivalryWith(getAwayTeam());
			if (supportersRivalryConfidence != 1) {
				supportersRivalryConfidence *= 1.4;
			}
			for (int i=0; i<6; i++) {
				table2[i] -= (Math.abs(table2[i])) * 3 / 10;
				table3[i] -= (Math.abs(table3[i])) * 3 / 10;
				table2[i] = (int)((double)table2[i] * supportersRivalryConfidence);
				table2[i] = (int)((double)table2[i] * 0.8); 
				table3[i] = (int)((double)table3[i] * 0.8); 
			}
		} else {
			// Away, the shift goes the other way, making gains larger and losses smaller, and the
			// rivalry factor is used unraised: with rivalry 1 a 13 becomes 16, then 12.
			supportersRivalryConfidence = ud.getSupporters().isRivalryWith(getHomeTeam());
			for (int i=0; i<6; i++) {
				table2[i] += (Math.abs(table2[i])) * 3 / 10;
				table3[i] += (Math.abs(table3[i])) * 3 / 10;
				table2[i] = (int)((double)table2[i] * supportersRivalryConfidence);
				table2[i] = (int)((double)table2[i] * 0.8); 
				table3[i] = (int)((double)table3[i] * 0.8);
			}
		}		
		int supportersResult = 0;
		int chairmanResult = 0;
		Competition competition = ud.getCompetitions().getLeague(ud.getChosenTeam());
		String leagueLeader = TableHelper.getStandardLeagueTable(competition, (byte)0, competition.getCurrentWeek()).get(0).getTeamName();
		// When standing is set, a negative entry costs exactly 1 instead of the table value minus
		// the random spread.
		boolean standing = false;
		if (leagueLeader==ud.getChosenTeam().getName() && competition.getCurrentWeek() > 5) {
			standing = true;
		}
		boolean found = false;
		int i=0;
		while (!found) {
			if (i>=6) break;
			if (skillDifference <= table[i]) {
				// element runs from 0 to table4[i]-1 and pushes each result outward, added to
				// gains and subtracted from losses; the same draw serves both supporters and
				// chairman.
				int element = r.nextInt(table4[i]);
				if (table2[i] > 0) {
					if (supportersPreviousConfidence > 50) {
						// Damping applies only when the result would push confidence further from
						// 50: gains above 50, losses below. The compound *= on an int truncates,
						// so 8 * 0.45 = 3.6 becomes 3.
						table2[i] *= supportersConfidence;
					}
					supportersResult = supportersResult + table2[i] + element;
				} else {
					if (supportersPreviousConfidence < 50) {
						table2[i] *= supportersConfidence;
					}
					if (standing) {
						supportersResult = supportersResult - 1;
					} else {
						supportersResult = supportersResult + table2[i] - element;
					}
				} 
				if (table3[i] > 0) {
					if (chairmanPreviousConfidence > 50) {
						table3[i] *= chairmanConfidence;
					}
					chairmanResult = chairmanResult + table3[i] + element;
				} else {
					if (chairmanPreviousConfidence < 50) {
						table3[i] *= chairmanConfidence;
					}
					if (standing) {
						chairmanResult = chairmanResult -1;
					} else {
						chairmanResult = chairmanResult + table3[i] - element;
					}
				}
				found = true;
			}
			i++;
		}
		// A donations setting of 1 raises gains and softens losses by 30%, and -1 does the
		// reverse. Casts truncate toward zero, so -7 * 0.7 gives -4. The chairman result is never
		// changed here.
		if (ud.getSupporters().getDonationsForFans() == 1) {
			if (supportersResult > 0) {
				supportersResult = (int)(supportersResult * 1.3);
			} else if (supportersResult <0) {
				supportersResult = (int)(supportersResult * 0.7);
			}
		} else if (ud.getSupporters().getDonationsForFans() == -1) {
			if (supportersResult > 0) {
				supportersResult = (int)(supportersResult * 0.7);
			} else if (supportersResult <0) {
				supportersResult = (int)(supportersResult * 1.3);
			}
		}
		// The order is chairman first, then supporters.
		return new int[] {chairmanResult, supportersResult};
	}
	
    public Team getHomeTeam() {
		return homeTeam;
	}

	public void setHomeTeam(Team homeTeam) {
		this.homeTeam = homeTeam;
	}

	public Team getAwayTeam() {
		return awayTeam;
	}

	public void setAwayTeam(Team awayTeam) {
		this.awayTeam = awayTeam;
	}

	public Competition getCompetition() {
		return competition;
	}

	/**
	 * Changing the competition changes which fixture list the week, previous-match and advancement
	 * lookups search.
	 */
	public void setCompetition(Competition competition) {
		this.competition = competition;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * Returns -1 until a result is recorded.
	 */
	public byte getHomeGoals() {
		return homeGoals;
	}

	/**
	 * No range check: any byte is stored, including -1 to mark the match as unplayed again.
	 */
	public void setHomeGoals(byte homeGoals) {
		this.homeGoals = homeGoals;
	}

	public byte getAwayGoals() {
		return awayGoals;
	}

	public void setAwayGoals(byte awayGoals) {
		this.awayGoals = awayGoals;
	}

	public boolean isHomeTeamWonByPenalties() {
		return homeTeamWonByPenalties;
	}

	public void setHomeTeamWonByPenalties(boolean homeTeamWonByPenalties) {
		this.homeTeamWonByPenalties = homeTeamWonByPenalties;
	}

	public boolean isAwayTeamWonByPenalties() {
		return awayTeamWonByPenalties;
	}

	public void setAwayTeamWonByPenalties(boolean awayTeamWonByPenalties) {
		this.awayTeamWonByPenalties = awayTeamWonByPenalties;
	}

	public boolean isHomeTeamWonInExtraTime() {
		return homeTeamWonInExtraTime;
	}

	public void setHomeTeamWonInExtraTime(boolean homeTeamWonInExtraTime) {
		this.homeTeamWonInExtraTime = homeTeamWonInExtraTime;
	}

	public boolean isAwayTeamWonInExtraTime() {
		return awayTeamWonInExtraTime;
	}

	public void setAwayTeamWonInExtraTime(boolean awayTeamWonInExtraTime) {
		this.awayTeamWonInExtraTime = awayTeamWonInExtraTime;
	}

	/**
	 * Maps aggression levels -2..2 to an additive -0.4..1.5, and any other value adds nothing.
	 * Callers add it to a tackling factor that starts at 1, so level 2 alone gives 2.5 and level
	 * -2 gives 0.6.
	 */
	private float getAggressionModifier(int modifier) {
    	if (modifier==2) {
    		return 1.5f;
    	} else if (modifier==1) {
    		return 0.5f;
    	} else if (modifier==0) {
    		return 0.0f;
    	} else if (modifier==-1) {
    		return -0.2f;
    	} else if (modifier==-2) {
    		return -0.4f;
    	}
    	return 0.0f;
    }
	

}
