/*
 * Builds ranked tables for a football competition: player stat leaderboards, player rating lists
 * and league standings computed from fixture results. getStandardLeagueTable and
 * getChampionsCupTable walk weeks of fixtures. For each team name they find or create one
 * LeagueTableItem through existsTeamInTable, then add goals, wins, draws and losses from played
 * matches. The American, summed and Greek playoff tables are derived from the standard table by
 * filtering, merging or fixing the week range. Every standings sort ranks by points (3 per win, 1
 * per draw), then goal difference, then goals scored; because Collections.sort is stable,
 * remaining ties keep the order in which teams first appeared in the fixtures.
 */
package pl.telderix.tf391v2.helpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pl.telderix.tf391v2.enums.MatchEventType;
import pl.telderix.tf391v2.fixtures.Fixtures;
import pl.telderix.tf391v2.objects.Competition;
import pl.telderix.tf391v2.objects.Competitions;
import pl.telderix.tf391v2.objects.LeagueTableItem;
import pl.telderix.tf391v2.objects.Match;
import pl.telderix.tf391v2.objects.Player;
import pl.telderix.tf391v2.objects.PlayerRating;
import pl.telderix.tf391v2.objects.PlayerStatsTableItem;
import pl.telderix.tf391v2.objects.Team;
import pl.telderix.tf391v2.objects.Week;

public class TableHelper {

    /**
     * Copies the competition's stored list for the requested event type into a fresh ArrayList,
     * then sorts it best first and trims it, so the competition's own lists are not reordered or
     * shortened. A type not matched by one of the five checks below yields an empty list.
     */
    public static List<PlayerStatsTableItem> getPlayerStatsList(Competition competition, MatchEventType type, byte fromWeek, byte toWeek, int numberOfResults)
    {
        List<PlayerStatsTableItem> list = new ArrayList<>();
        if (type == MatchEventType.GOAL) list.addAll(competition.getScorers());
        if (type == MatchEventType.ASSIST) list.addAll(competition.getAssistants());
        if (type == MatchEventType.YELLOW_CARD) list.addAll(competition.getYellowCards());
        if (type == MatchEventType.RED_CARD) list.addAll(competition.getRedCards());
        if (type == MatchEventType.CLEAN_SHEET) list.addAll(competition.getCleanSheets());

        // Orders by result descending. Among equal results a player without a team comes before
        // one with a team, and players with teams are then ordered by team name ascending. For
        // example results 5, 7, 5 become 7, 5, 5, with the two fives ordered by team name.
        Collections.sort(list, new Comparator() {
            public int compare(Object item1, Object item2) {
                PlayerStatsTableItem statItem1 = (PlayerStatsTableItem)item1;
                PlayerStatsTableItem statItem2 = (PlayerStatsTableItem)item2;

                if (statItem1.getResult() > statItem2.getResult()) return -1;
                if (statItem1.getResult()< statItem2.getResult()) return 1;
                if (statItem1.getPlayer().getTeam() == null)return statItem2.getPlayer().getTeam() == null ? 0 : -1;
                if (statItem2.getPlayer().getTeam() == null)return 1;
                if (statItem1.getPlayer().getTeam().getName().compareTo(statItem2.getPlayer().getTeam().getName()) > 0) return 1;
                if (statItem1.getPlayer().getTeam().getName().compareTo(statItem2.getPlayer().getTeam().getName()) < 0) return -1;

                return 0;
            }
        });
        while (list.size() > numberOfResults) list.remove(list.size() - 1);

        // The preceding loop drops entries from the tail until at most numberOfResults remain, so
        // a list of 12 with numberOfResults 10 loses its last two; a limit of zero returns an
        // empty list.
        return list;
    }

    /**
     * Unlike getPlayerStatsList, this sorts and trims the list object returned by getPlayerRatings
     * itself rather than a new list, and returns that same object.
     */
    public static List<PlayerRating> getPlayerRatingsList(Competition competition, byte fromWeek, byte toWeek, int numberOfResults)
    {
        List<PlayerStatsTableItem> list = new ArrayList<>();
        List<PlayerRating> playerRatings = competition.getPlayerRatings();

        // Same ordering rules as the stat leaderboard, applied to getRating: higher rating first,
        // a team-less player ahead on ties, then team name ascending.
        Collections.sort(playerRatings, new Comparator() {
            public int compare(Object item1, Object item2) {
                PlayerRating playerRating1 = (PlayerRating) item1;
                PlayerRating playerRating2 = (PlayerRating) item2;

                if (playerRating1.getRating() > playerRating2.getRating()) return -1;
                if (playerRating1.getRating() < playerRating2.getRating()) return 1;
                if (playerRating1.getPlayer().getTeam() == null) return playerRating2.getPlayer().getTeam() == null ? 0 : -1;
                if (playerRating2.getPlayer().getTeam() == null)return 1;

                if (playerRating1.getPlayer().getTeam().getName().compareTo(playerRating2.getPlayer().getTeam().getName()) > 0) return 1;
                if (playerRating1.getPlayer().getTeam().getName().compareTo(playerRating2.getPlayer().getTeam().getName()) < 0) return -1;

                return 0;
            }
        });
        while (playerRatings.size() > numberOfResults) playerRatings.remove(playerRatings.size() - 1);

        return playerRatings;
    }

    /**
     * Builds the standings of one group when several groups share each week's match list. The code
     * expects each week's matches laid out group by group, with numberOfTeams / 2 matches per
     * group, so group 0 uses the first slice, group 1 the next, and so on.
     */
    public static List<LeagueTableItem> getChampionsCupTable(Fixtures fixtures, int fromWeek, int toWeek, int group, int numberOfTeams)
    {
        List<LeagueTableItem> list = new ArrayList<>();
        Match match;
        String homeTeam, awayTeam;
        LeagueTableItem tableItemHome, tableItemAway;

        // The upper bound is clamped to the last existing week, so a toWeek past the end of the
        // fixtures stops at the final week.
        for (int weekIndex = fromWeek; weekIndex <= Math.min(toWeek, fixtures.getWeeks().size() - 1); weekIndex++)
        {
            Week week = fixtures.getWeeks().get(weekIndex);
            // With numberOfTeams 4 and group 2, each group has 2 matches per week and the loop
            // reads match indexes 4 and 5.
            int numberOfMatchesinGroup = numberOfTeams / 2;
            int startIndex = numberOfMatchesinGroup * group;
            for (int i = startIndex; i < startIndex + numberOfMatchesinGroup; i++)
            {
                match = week.getMatches().get(i);
                homeTeam = match.getHomeTeam().getName();
                awayTeam = match.getAwayTeam().getName();
                // Teams are registered before their match is checked for a score, so a group whose
                // matches are all unplayed still lists every team with zero statistics.
                tableItemHome = existsTeamInTable(homeTeam,list);
                if (tableItemHome == null)
                {
                    tableItemHome = new LeagueTableItem(homeTeam, match.getHomeTeam().getCountry().getCode());
                    list.add(tableItemHome);
                }
                tableItemAway = existsTeamInTable(awayTeam,list);
                if (tableItemAway == null)
                {
                    tableItemAway = new LeagueTableItem(awayTeam, match.getAwayTeam().getCountry().getCode());
                    list.add(tableItemAway);
                }
                // A goal count of -1 marks an unplayed match, which adds nothing. Each played
                // match adds its goals to both rows, and exactly one of the three branches below
                // records a win and loss or two draws.
                if (match.getHomeGoals() > -1 && match.getAwayGoals() > -1)
                {
                    tableItemHome.setGoalsScored(tableItemHome.getGoalsScored() + match.getHomeGoals());
                    tableItemHome.setGoalsLost(tableItemHome.getGoalsLost() + match.getAwayGoals());
                    tableItemAway.setGoalsScored(tableItemAway.getGoalsScored() + match.getAwayGoals());
                    tableItemAway.setGoalsLost(tableItemAway.getGoalsLost() + match.getHomeGoals());
                    if (match.getHomeGoals() > match.getAwayGoals())
                    {
                        tableItemHome.setWins(tableItemHome.getWins() + 1);
                        tableItemAway.setLosses(tableItemAway.getLosses() + 1);
                    }
                    if (match.getHomeGoals() == match.getAwayGoals())
                    {
                        tableItemHome.setDraws(tableItemHome.getDraws() + 1);
                        tableItemAway.setDraws(tableItemAway.getDraws() + 1);
                    }
                    if (match.getHomeGoals() < match.getAwayGoals())
                    {
                        tableItemHome.setLosses(tableItemHome.getLosses() + 1);
                        tableItemAway.setWins(tableItemAway.getWins() + 1);
                    }
                }
            }
        }
        Collections.sort(list, new Comparator() {
            public int compare(Object item1, Object item2) {
                LeagueTableItem teamItem1 = (LeagueTableItem)item1;
                LeagueTableItem teamItem2 = (LeagueTableItem)item2;

                // Points are wins * 3 + draws, so 2 wins and 1 draw (7) rank above 1 win and 3
                // draws (6). Equal points fall back to goal difference, then to goals scored.
                if ( teamItem1.getWins() * 3 + teamItem1.getDraws() > teamItem2.getWins() * 3 + teamItem2.getDraws()) return -1;
                if (teamItem1.getWins() * 3 + teamItem1.getDraws() < teamItem2.getWins() * 3 + teamItem2.getDraws()) return 1;
                if (teamItem1.getGoalsScored() - teamItem1.getGoalsLost() > teamItem2.getGoalsScored() - teamItem2.getGoalsLost()) return -1;
                if (teamItem1.getGoalsScored() - teamItem1.getGoalsLost() < teamItem2.getGoalsScored() - teamItem2.getGoalsLost()) return 1;
                if (teamItem1.getGoalsScored() > teamItem2.getGoalsScored()) return -1;
                if (teamItem1.getGoalsScored() < teamItem2.getGoalsScored()) return 1;

                return 0;
            }
        });

        return list;
    }

    /**
     * Takes the full standings and removes one conference. Division 0 drops teams whose league id
     * ends in "E", division 1 drops those ending in "W", and any other division value removes
     * nothing. The kept rows stay in standings order.
     */
    public static List<LeagueTableItem> getAmericanLeagueTable(Competition competition, byte fromWeek, byte toWeek, int division)
    {
        List<LeagueTableItem> list =getStandardLeagueTable(competition, fromWeek, toWeek);
        List<LeagueTableItem> listToDelete = new ArrayList<>();
        for (LeagueTableItem itemFromList : list)
        {
            for (Team team : competition.getTeams())
            {
                // Rows are matched to Team objects by name, because the table rows are created
                // from team names.
                if (team.getName().equals(itemFromList.getTeamName()) && (division == 0 && team.getLeagueId().endsWith("E") || division == 1 && team.getLeagueId().endsWith("W"))) listToDelete.add(itemFromList);
            }
        }
        // Removal happens after the scan because removing from list while the for-each loop
        // iterates over it would throw ConcurrentModificationException.
        for(LeagueTableItem item : listToDelete)
        {
            list.remove(item);
        }
        return list;
    }

    /**
     * Merges two competitions' standings over the same week range into the first competition's
     * table, adding together the statistics of a team found in both by name. Teams that appear
     * only in the second competition are not added. The merged table is re-sorted because summing
     * changes points.
     */
    public static List<LeagueTableItem> getSumOfTables(Competition competition1,Competition competition2, byte fromWeek, byte toWeek)
    {
        List<LeagueTableItem> resultTable = getStandardLeagueTable(competition1, fromWeek, toWeek);
        List<LeagueTableItem> additionalTable = getStandardLeagueTable(competition2, fromWeek, toWeek);
        for (LeagueTableItem itemFromResultTale : resultTable)
        {
            for (LeagueTableItem itemFromAdditionalTable : additionalTable)
            {
                if (itemFromResultTale.getTeamName().equals(itemFromAdditionalTable.getTeamName()))
                {
                    itemFromResultTale.setDraws(itemFromResultTale.getDraws() + itemFromAdditionalTable.getDraws());
                    itemFromResultTale.setGoalsLost(itemFromResultTale.getGoalsLost() + itemFromAdditionalTable.getGoalsLost());
                    itemFromResultTale.setGoalsScored(itemFromResultTale.getGoalsScored() + itemFromAdditionalTable.getGoalsScored());
                    itemFromResultTale.setLosses(itemFromResultTale.getLosses() + itemFromAdditionalTable.getLosses());
                    itemFromResultTale.setWins(itemFromResultTale.getWins() + itemFromAdditionalTable.getWins());
                    // Names are unique within one standings table, since existsTeamInTable reuses
                    // rows, so the scan can stop at the first match.
                    break;
                }
            }
        }
        Collections.sort(resultTable, new Comparator() {
            public int compare(Object item1, Object item2) {
                LeagueTableItem teamItem1 = (LeagueTableItem)item1;
                LeagueTableItem teamItem2 = (LeagueTableItem)item2;

                if ( teamItem1.getWins() * 3 + teamItem1.getDraws() > teamItem2.getWins() * 3 + teamItem2.getDraws()) return -1;
                if (teamItem1.getWins() * 3 + teamItem1.getDraws() < teamItem2.getWins() * 3 + teamItem2.getDraws()) return 1;
                if (teamItem1.getGoalsScored() - teamItem1.getGoalsLost() > teamItem2.getGoalsScored() - teamItem2.getGoalsLost()) return -1;
                if (teamItem1.getGoalsScored() - teamItem1.getGoalsLost() < teamItem2.getGoalsScored() - teamItem2.getGoalsLost()) return 1;
                if (teamItem1.getGoalsScored() > teamItem2.getGoalsScored()) return -1;
                if (teamItem1.getGoalsScored() < teamItem2.getGoalsScored()) return 1;

                return 0;
            }
        });
        return resultTable;
    }

    /**
     * Computes the standings of the competition stored under the key "GRE_PLAYOFF1" across all of
     * its weeks.
     */
    public static List<LeagueTableItem> getGreekPlayoffTable(Competitions competitions)
    {
        // The week count is passed as toWeek; getStandardLeagueTable clamps it to count - 1, so
        // every week from 0 to the last is included.
        return getStandardLeagueTable(competitions.getCurrentCompetitions().get("GRE_PLAYOFF1"), (byte)0, (byte)competitions.getCurrentCompetitions().get("GRE_PLAYOFF1").getFixtures().getWeeks().size());
    }

    /**
     * Tallies every match of every week from fromWeek to toWeek, inclusive and clamped to the last
     * week, into one row per team name. The rows are then sorted by points, goal difference and
     * goals scored. The American, summed and Greek methods build on this result.
     */
    public static List<LeagueTableItem> getStandardLeagueTable(Competition competition, byte fromWeek, byte toWeek)
    {
        List<LeagueTableItem> list = new ArrayList<>();
        Match match;
        String homeTeam, awayTeam;
        LeagueTableItem tableItemHome, tableItemAway;

        for (int weekIndex = fromWeek; weekIndex <= Math.min(toWeek, competition.getFixtures().getWeeks().size() - 1); weekIndex++)
        {
            // Unlike the cup table, all matches of a week are read, so every team in the selected
            // weeks gets a row.
            for (int matchIndex = 0; matchIndex < competition.getFixtures().getWeeks().get(weekIndex).getMatches().size(); matchIndex++)
            {
                match = competition.getFixtures().getWeeks().get(weekIndex).getMatches().get(matchIndex);
                homeTeam = match.getHomeTeam().getName();
                awayTeam = match.getAwayTeam().getName();
                // Lookup is a linear scan by name, so building a table grows quadratically with
                // the number of teams. A row is created the first time a team appears as home or
                // away.
                tableItemHome = existsTeamInTable(homeTeam,list);
                if (tableItemHome == null)
                {
                    tableItemHome = new LeagueTableItem(homeTeam, match.getHomeTeam().getCountry().getCode());
                    list.add(tableItemHome);
                }
                tableItemAway = existsTeamInTable(awayTeam,list);
                if (tableItemAway == null)
                {
                    tableItemAway = new LeagueTableItem(awayTeam, match.getAwayTeam().getCountry().getCode());
                    list.add(tableItemAway);
                }
                // Both goal counts must be zero or more for the match to count. For example a 2-1
                // home result gives the home row 2 scored, 1 lost and a win, and the away row 1
                // scored, 2 lost and a loss.
                if (match.getHomeGoals() > -1 && match.getAwayGoals() > -1)
                {
                    tableItemHome.setGoalsScored(tableItemHome.getGoalsScored() + match.getHomeGoals());
                    tableItemHome.setGoalsLost(tableItemHome.getGoalsLost() + match.getAwayGoals());
                    tableItemAway.setGoalsScored(tableItemAway.getGoalsScored() + match.getAwayGoals());
                    tableItemAway.setGoalsLost(tableItemAway.getGoalsLost() + match.getHomeGoals());
                    if (match.getHomeGoals() > match.getAwayGoals())
                    {
                        tableItemHome.setWins(tableItemHome.getWins() + 1);
                        tableItemAway.setLosses(tableItemAway.getLosses() + 1);
                    }
                    if (match.getHomeGoals() == match.getAwayGoals())
                    {
                        tableItemHome.setDraws(tableItemHome.getDraws() + 1);
                        tableItemAway.setDraws(tableItemAway.getDraws() + 1);
                    }
                    if (match.getHomeGoals() < match.getAwayGoals())
                    {
                        tableItemHome.setLosses(tableItemHome.getLosses() + 1);
                        tableItemAway.setWins(tableItemAway.getWins() + 1);
                    }
                }
            }
        }
        // Same ordering as the cup and summed tables: points, then goal difference, then goals
        // scored, with ties kept in first-appearance order.
        Collections.sort(list, new Comparator() {
            public int compare(Object item1, Object item2) {
                LeagueTableItem teamItem1 = (LeagueTableItem)item1;
                LeagueTableItem teamItem2 = (LeagueTableItem)item2;

                if ( teamItem1.getWins() * 3 + teamItem1.getDraws() > teamItem2.getWins() * 3 + teamItem2.getDraws()) return -1;
                if (teamItem1.getWins() * 3 + teamItem1.getDraws() < teamItem2.getWins() * 3 + teamItem2.getDraws()) return 1;
                if (teamItem1.getGoalsScored() - teamItem1.getGoalsLost() > teamItem2.getGoalsScored() - teamItem2.getGoalsLost()) return -1;
                if (teamItem1.getGoalsScored() - teamItem1.getGoalsLost() < teamItem2.getGoalsScored() - teamItem2.getGoalsLost()) return 1;
                if (teamItem1.getGoalsScored() > teamItem2.getGoalsScored()) return -1;
                if (teamItem1.getGoalsScored() < teamItem2.getGoalsScored()) return 1;

                return 0;
            }
        });
        return list;
    }

    /**
     * Finds the row for a player by reference equality, not equals, so only the exact same Player
     * object matches. Returns the first such row, or null.
     */
    static PlayerStatsTableItem existsPlayerInTable(Player player, List<PlayerStatsTableItem> list)
    {
        for (PlayerStatsTableItem playerStatsTableItem : list)
            if (playerStatsTableItem.getPlayer() == player) return playerStatsTableItem;

        return null;
    }
    /**
     * Returns the first row whose team name equals teamName, or null; teams that share a name
     * would share one row.
     */
    static LeagueTableItem existsTeamInTable(String teamName, List<LeagueTableItem> list)
    {
        for (LeagueTableItem leagueTableItem : list)
            if (leagueTableItem.getTeamName().equals(teamName)) return leagueTableItem;

        return null;
    }
}
