/*
 * Plays a game forward with playUntil, which turns every result of the chosen team into a win, and
 * then opens screens from the Competitions menu. What the views show is compared with the model in
 * UserData and the competitions. The row, cells and fixtureCells helpers build rows straight from
 * list adapters, so rows need not be on screen. checkGroupTable and checkRanking hold the checks
 * that several groups or both ranking lists share. The history test needs the season to change, so
 * it plays to the season's last day and then presses Continue.
 */
package pl.telderix.tf391v2.competitions;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pl.telderix.tf391v2.GameDriver;
import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.activities.AchievementsActivity;
import pl.telderix.tf391v2.activities.MainActivity;
import pl.telderix.tf391v2.activities.NewGameActivity;
import pl.telderix.tf391v2.adapters.InternationalTableAdapter;
import pl.telderix.tf391v2.dialogs.PlayerInfoDialog;
import pl.telderix.tf391v2.dialogs.SelectCompetitionDialog;
import pl.telderix.tf391v2.enums.MatchEventType;
import pl.telderix.tf391v2.helpers.AchievementHelper;
import pl.telderix.tf391v2.helpers.MessageHelper;
import pl.telderix.tf391v2.helpers.TableHelper;
import pl.telderix.tf391v2.objects.AI;
import pl.telderix.tf391v2.objects.Competition;
import pl.telderix.tf391v2.objects.HistoricalCompetition;
import pl.telderix.tf391v2.objects.JobOffer;
import pl.telderix.tf391v2.objects.Match;
import pl.telderix.tf391v2.objects.PlayerStatsTableItem;
import pl.telderix.tf391v2.objects.Team;
import pl.telderix.tf391v2.objects.UserData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static pl.telderix.tf391v2.GameDriver.text;

/**
 * The Competitions menu: tables, fixtures and statistics of the chosen team's competitions and of
 * the observed countries, the history, the trophies and the rankings; and the inbox's titles.
 */
@RunWith(RobolectricTestRunner.class)
public class CompetitionsTest {

    /**
     * Moves days as Continue does. The chosen team's matches are simulated as the others are and
     * then won by a goal, so the chosen team's results are fixed.
     */
    static void playUntil(MainActivity hub, String date) {
        UserData ud = (UserData) hub.getApplication();
        // The loop runs until the date string matches exactly, so a caller must pass a day the
        // calendar reaches; a day already past is never met.
        while (!ud.getTime().getCurrentDateString().equals(date)) {
            Match match = ud.getTodayPlayerMatch();
            if (match != null) {
                AI.selectStartingLineup(match.getHomeTeam(), match.getCompetition().getCompetitionType());
                AI.selectStartingLineup(match.getAwayTeam(), match.getCompetition().getCompetitionType());
                match.simulateMatch(ud, false, false);
                // The chosen team is found by identity against the home side; otherwise it is
                // taken to be the away side.
                boolean home = match.getHomeTeam() == ud.getChosenTeam();
                int own = home ? match.getHomeGoals() : match.getAwayGoals();
                int other = home ? match.getAwayGoals() : match.getHomeGoals();
                // A draw or loss becomes a win by one goal over the other side's score. A home 1:2
                // becomes 3:2, and an away 0:0 becomes 0:1.
                if (own <= other) {
                    if (home) {
                        match.setHomeGoals((byte) (other + 1));
                    } else {
                        match.setAwayGoals((byte) (other + 1));
                    }
                    // Both penalty flags are cleared, so a cup tie's winner is decided by the
                    // changed score alone.
                    match.setHomeTeamWonByPenalties(false);
                    match.setAwayTeamWonByPenalties(false);
                }
            }
            // The result is changed before nextDay, the call that moves the date on, so the day
            // ends with the forced win in place.
            ud.nextDay(hub);
        }
    }

    /**
     * Asks the adapter for a fresh view at the position, with no view to reuse. This works for
     * rows the list has not drawn, and the view shows the adapter's data at the time of the call.
     */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The texts of the given cell in the rows of a list from the given one on. */
    static List<String> cells(ListView list, int from, int id) {
        // The start index lets callers skip a header row; the tables pass 1 to leave out row 0.
        List<String> cells = new ArrayList<>();
        for (int r = from; r < list.getAdapter().getCount(); r++) {
            cells.add(text(row(list, r), id));
        }
        return cells;
    }

    /**
     * The texts of the given cell in every row of every fixture list a FixturesView shows, not
     * counting a group's table.
     */
    static List<String> fixtureCells(View screen, int id) {
        // Children that are not ListViews are skipped. A list whose adapter is an
        // InternationalTableAdapter counts as a group table and is left out. The cells of the
        // other lists are joined in layout order.
        ViewGroup days = (ViewGroup) screen.findViewById(R.id.mainLinearLayout);
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < days.getChildCount(); i++) {
            if (days.getChildAt(i) instanceof ListView
                    && !(((ListView) days.getChildAt(i)).getAdapter() instanceof InternationalTableAdapter)) {
                cells.addAll(cells((ListView) days.getChildAt(i), 0, id));
            }
        }
        return cells;
    }

    @Test
    public void divisionTileShowsTableFixturesAndScorers() {
        MainActivity hub = GameDriver.newGame("AUS", "Harbour City Rovers");
        UserData ud = (UserData) hub.getApplication();
        // By this day every first-division team has played two league matches, as each row below
        // checks.
        playUntil(hub, "2024.09.22");
        Competition league = ud.getCompetitions().getCurrentCompetitions().get("AUS_1");
        GameDriver.click(hub, R.id.button_menu_competitions);
        // Only one country plays, so there is no World tile.
        assertNull(hub.findViewById(R.id.button_other_competitions));
        GameDriver.click(hub, R.id.button_first_division);
        View screen = hub.findViewById(R.id.screen);
        assertEquals("First division", text(screen, R.id.competitionsHeader));
        assertEquals("Table", text(screen, R.id.displayTypeHeader));

        // Header row, then the teams by points; the chosen team has won both its matches.
        ListView table = (ListView) screen.findViewById(R.id.tableList);
        // Five rows: one header and four teams.
        assertEquals(5, table.getAdapter().getCount());
        assertEquals("P", text(row(table, 0), R.id.points));
        int previous = Integer.MAX_VALUE;
        for (int i = 1; i <= 4; i++) {
            View r = row(table, i);
            assertEquals(i + ".", text(r, R.id.place));
            int points = Integer.parseInt(text(r, R.id.points));
            // Points must equal three per win plus one per draw; for example, 1 win and 1 draw
            // give 4.
            assertEquals(3 * Integer.parseInt(text(r, R.id.wins)) + Integer.parseInt(text(r, R.id.draws)), points);
            assertEquals("2", text(r, R.id.matches));
            // Points must never rise from one row to the next. previous starts at
            // Integer.MAX_VALUE, so the first row always passes.
            assertTrue(points <= previous);
            previous = points;
            if (text(r, R.id.team).equals("Harbour City Rovers")) {
                assertEquals("6", text(r, R.id.points));
                // The user's team is written in orange and has 6 points from its two forced wins.
                assertEquals(Color.rgb(255, 127, 0), ((TextView) r.findViewById(R.id.team)).getCurrentTextColor());
            }
        }
        // AUS_1 colours places 1-2 green (continental places) and 4 red (relegation).
        int[] colours = {Color.rgb(0, 140, 0), Color.rgb(0, 140, 0), Color.TRANSPARENT, Color.rgb(200, 0, 0)};
        for (int i = 1; i <= 4; i++) {
            // The place cell's background must be a ColorDrawable, or the cast throws.
            assertEquals(colours[i - 1], ((ColorDrawable) row(table, i).findViewById(R.id.place).getBackground()).getColor());
        }

        // Fixtures open on the coming week; the arrow steps back to the played one with its results.
        screen.findViewById(R.id.arrowRight2).performClick();
        GameDriver.idle();
        assertEquals("Fixtures", text(screen, R.id.displayTypeHeader));
        Spinner weeks = (Spinner) screen.findViewById(R.id.weeksSpinner);
        // The week spinner has six entries and opens on the competition's current week.
        assertEquals(6, weeks.getCount());
        assertEquals(league.getCurrentWeek(), weeks.getSelectedItemPosition());
        // The coming week's two matches are not played yet, so both results read -:-.
        assertEquals(List.of("-:-", "-:-"), fixtureCells(screen, R.id.result));
        screen.findViewById(R.id.arrowLeft1).performClick();
        GameDriver.idle();
        assertEquals(league.getCurrentWeek() - 1, weeks.getSelectedItemPosition());
        Set<String> results = new HashSet<>();
        // The expected results come from the model's fixtures for the selected week, each as home
        // team plus score. Each shown pair of home team and result must be among them, so the two
        // lists may come in any order.
        for (Match m : league.getFixtures().getWeeks().get(weeks.getSelectedItemPosition()).getMatches()) {
            results.add(m.getHomeTeam().getName() + " " + m.getHomeGoals() + ":" + m.getAwayGoals());
        }
        List<String> homes = fixtureCells(screen, R.id.homeTeam);
        List<String> shown = fixtureCells(screen, R.id.result);
        assertEquals(2, shown.size());
        assertTrue(results.containsAll(List.of(homes.get(0) + " " + shown.get(0), homes.get(1) + " " + shown.get(1))));

        // Statistics: the scorers, most goals first; a row opens the player's card.
        screen.findViewById(R.id.arrowRight2).performClick();
        assertEquals("Stats", text(screen, R.id.displayTypeHeader));
        assertEquals("Goals", text(screen, R.id.statsTypeHeader));
        // The expected scorers come from TableHelper for goal events in this league. Only the
        // count and the top row are compared with the list.
        List<PlayerStatsTableItem> scorers = TableHelper.getPlayerStatsList(league, MatchEventType.GOAL, (byte) 0, league.getCurrentWeek(), 25);
        ListView goals = (ListView) screen.findViewById(R.id.playerStatsGoalsLV);
        assertFalse(scorers.isEmpty());
        assertEquals(scorers.size(), goals.getAdapter().getCount());
        View top = row(goals, 0);
        assertEquals("1.", text(top, R.id.place));
        assertEquals(scorers.get(0).getPlayer().getName(), text(top, R.id.name));
        assertEquals(String.valueOf(scorers.get(0).getResult()), text(top, R.id.result));
        // An item click on the first scorer must open a PlayerInfoDialog that is showing.
        goals.performItemClick(top, 0, 0);
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card instanceof PlayerInfoDialog);
        assertTrue(card.isShowing());
        // arrowRight3 steps the statistic shown: goals, then assists, then player ratings.
        screen.findViewById(R.id.arrowRight3).performClick();
        assertEquals("Assists", text(screen, R.id.statsTypeHeader));
        screen.findViewById(R.id.arrowRight3).performClick();
        assertEquals("Player ratings", text(screen, R.id.statsTypeHeader));
        ListView ratings = (ListView) screen.findViewById(R.id.playerStatsRatingsLV);
        // Ratings show with exactly two decimals, for example 7.25.
        assertTrue(text(row(ratings, 0), R.id.result).matches("\\d+\\.\\d\\d"));
    }

    @Test
    public void worldTileOpensOtherCountriesAndCupsShowTheirFixtures() {
        NewGameActivity newGame = GameDriver.chooseTeam("AUS", "Harbour City Rovers");
        newGame.findViewById(R.id.addCountriesLL).performClick();
        Dialog countries = ShadowDialog.getLatestDialog();
        // Walks both columns of the observed-countries dialog and taps the rows for Fiji and
        // United States.
        for (int column : new int[] {R.id.leftLL, R.id.rightLL}) {
            ViewGroup rows = (ViewGroup) countries.findViewById(column);
            for (int i = 0; i < rows.getChildCount(); i++) {
                String nation = text(rows.getChildAt(i), R.id.nation);
                if (nation.equals("Fiji") || nation.equals("United States")) {
                    rows.getChildAt(i).performClick();
                }
            }
        }
        countries.findViewById(R.id.confirm).performClick();
        // START is pressed after the dialog's confirm, so the game observes these two countries.
        MainActivity hub = GameDriver.start(newGame);
        playUntil(hub, "2024.09.22");
        View screen = hub.findViewById(R.id.screen);

        // The national cup labels each side with its division.
        GameDriver.click(hub, R.id.button_menu_competitions);
        GameDriver.click(hub, R.id.button_national_cup);
        assertEquals("Fixtures and tables", text(screen, R.id.displayTypeHeader));
        // One step back from the week the cup opens on reaches the quarter-finals, whose four
        // matches are all played.
        screen.findViewById(R.id.arrowLeft1).performClick();
        GameDriver.idle();
        assertEquals("Quarter-finals", ((TextView) ((Spinner) screen.findViewById(R.id.weeksSpinner)).getSelectedView()).getText().toString());
        assertEquals(4, fixtureCells(screen, R.id.result).size());
        assertFalse(fixtureCells(screen, R.id.result).contains("-:-"));
        // Each of the eight sides carries its division label: four from the first division and
        // four from the second.
        List<String> divisions = fixtureCells(screen, R.id.homeDivision);
        divisions.addAll(fixtureCells(screen, R.id.awayDivision));
        assertEquals(4, Collections.frequency(divisions, "(1)"));
        assertEquals(4, Collections.frequency(divisions, "(2)"));
        // Back returns to the Competitions menu, where a World tile now exists because other
        // countries are observed.
        hub.onBackPressed();

        // World lists the observed countries' competitions; a league opens on its table.
        GameDriver.click(hub, R.id.button_other_competitions);
        Dialog world = ShadowDialog.getLatestDialog();
        assertTrue(world instanceof SelectCompetitionDialog);
        ViewGroup list = (ViewGroup) world.findViewById(R.id.competitionsLL);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.competition_name));
        }
        // The names are the same for every country; the flags tell the countries apart.
        assertEquals(List.of("First division", "First division", "Playoff"), names);
        // The first entry must carry a flag drawable.
        assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.flag)).getDrawable());
        // Choosing an entry closes the dialog and opens that competition on its table.
        list.getChildAt(0).performClick();
        GameDriver.idle();
        assertFalse(world.isShowing());
        assertEquals(names.get(0), text(screen, R.id.competitionsHeader));
        assertEquals("Table", text(screen, R.id.displayTypeHeader));
        // The expected set is the four Fiji teams, compared as a set so the table's order does not
        // matter.
        assertEquals(Set.of("Lagoon Town Stars", "Reef Island United", "Palm Bay Warriors", "Coconut Hill Athletic"),
                new HashSet<>(cells((ListView) screen.findViewById(R.id.tableList), 1, R.id.team)));
        hub.onBackPressed();

        // The North American league shows one group's table at a time; the arrows switch groups.
        GameDriver.click(hub, R.id.button_other_competitions);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.competitionsLL)).getChildAt(1).performClick();
        GameDriver.idle();
        // The second entry is the North American league. It shows the group spinner row and opens
        // on group 0 with the two western clubs.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tableGroupSpinnerLayout).getVisibility());
        Spinner groups = (Spinner) screen.findViewById(R.id.tableGroupSpinner);
        Set<String> west = Set.of("Pacific Ridge FC", "Rocky Summit United");
        assertEquals(west, new HashSet<>(cells((ListView) screen.findViewById(R.id.tableList), 1, R.id.team)));
        // arrowRight4 moves to group 1 and arrowLeft4 back to group 0. Each step changes the team
        // set in the table.
        screen.findViewById(R.id.arrowRight4).performClick();
        GameDriver.idle();
        assertEquals(1, groups.getSelectedItemPosition());
        assertEquals(Set.of("Maple Harbour FC", "Atlantic Shore SC"), new HashSet<>(cells((ListView) screen.findViewById(R.id.tableList), 1, R.id.team)));
        screen.findViewById(R.id.arrowLeft4).performClick();
        GameDriver.idle();
        assertEquals(0, groups.getSelectedItemPosition());
        assertEquals(west, new HashSet<>(cells((ListView) screen.findViewById(R.id.tableList), 1, R.id.team)));
    }

    @Test
    public void anEastClubSeesItsOwnGroup() {
        MainActivity hub = GameDriver.newGame("USA", "Atlantic Shore SC");
        GameDriver.click(hub, R.id.button_menu_competitions);
        GameDriver.click(hub, R.id.button_first_division);
        View screen = hub.findViewById(R.id.screen);
        // A club of group 1 opens its division on its own group, not on group 0.
        assertEquals(1, ((Spinner) screen.findViewById(R.id.tableGroupSpinner)).getSelectedItemPosition());
        assertEquals(Set.of("Maple Harbour FC", "Atlantic Shore SC"), new HashSet<>(cells((ListView) screen.findViewById(R.id.tableList), 1, R.id.team)));
    }

    @Test
    public void championsCupShowsEachGroupsFixturesAndTable() {
        MainActivity hub = GameDriver.newGame("AUS", "Harbour City Rovers");
        // By this day the champions cup's qualification and group stage have been played.
        playUntil(hub, "2024.10.05");
        View screen = hub.findViewById(R.id.screen);
        GameDriver.click(hub, R.id.button_menu_competitions);
        GameDriver.click(hub, R.id.button_champions_cup);
        Spinner weeks = (Spinner) screen.findViewById(R.id.weeksSpinner);
        View groupRow = screen.findViewById(R.id.groupLL);
        Spinner groups = (Spinner) groupRow.findViewById(R.id.groupSpinner);

        // The groups are played; the cup opens on the quarter-finals, which have no groups.
        assertEquals("Quarter-finals", ((TextView) weeks.getSelectedView()).getText().toString());
        // The group selector row is hidden for a round without groups.
        assertEquals(View.GONE, groupRow.getVisibility());
        List<String> drawn = fixtureCells(screen, R.id.homeTeam);
        drawn.addAll(fixtureCells(screen, R.id.awayTeam));
        // Eight team names: the two sides of each of the four quarter-final ties.
        assertEquals(8, drawn.size());
        screen.findViewById(R.id.arrowLeft1).performClick();
        GameDriver.idle();
        // One step back reaches the last group-stage week. It shows the group row with four groups
        // and the first selected, so the left arrow is disabled.
        assertEquals("Group stage (week 3)", ((TextView) weeks.getSelectedView()).getText().toString());
        assertEquals(View.VISIBLE, groupRow.getVisibility());
        assertEquals(4, groups.getCount());
        assertFalse(groupRow.findViewById(R.id.arrowLeft2).isEnabled());

        // Each group shows its two matches and its table, whose top two alone are green and drawn
        // on; the chosen team has won its three.
        Set<String> teams = new HashSet<>();
        // Walks groups A to D with the right arrow, which is enabled on the first three groups and
        // disabled on D, the last.
        for (int g = 0; g < 4; g++) {
            assertEquals("Group " + (char) ('A' + g), ((TextView) groups.getSelectedView()).getText().toString());
            // drawn holds the quarter-finalists, so each group's top two must be among them and
            // its other two must not.
            List<String> group = checkGroupTable(screen, drawn);
            List<String> sides = fixtureCells(screen, R.id.homeTeam);
            sides.addAll(fixtureCells(screen, R.id.awayTeam));
            assertEquals(4, sides.size());
            // The four sides of the week's two matches must be the group's four teams.
            assertEquals(new HashSet<>(group), new HashSet<>(sides));
            assertFalse(fixtureCells(screen, R.id.result).contains("-:-"));
            teams.addAll(group);
            assertEquals(g < 3, groupRow.findViewById(R.id.arrowRight2).isEnabled());
            groupRow.findViewById(R.id.arrowRight2).performClick();
            GameDriver.idle();
        }
        // Sixteen different teams over the four groups, the user's team among them.
        assertEquals(16, teams.size());
        assertTrue(teams.contains("Harbour City Rovers"));

        // The qualification has one group, whose top two went on to the groups.
        for (int i = 0; i < 3; i++) {
            screen.findViewById(R.id.arrowLeft1).performClick();
            GameDriver.idle();
        }
        assertEquals("Qualification", ((TextView) weeks.getSelectedView()).getText().toString());
        assertEquals(1, groups.getCount());
        assertFalse(groupRow.findViewById(R.id.arrowRight2).isEnabled());
        // The qualification's top two must be among the sixteen group-stage teams, and the user's
        // team must not be in it.
        List<String> qualifier = checkGroupTable(screen, new ArrayList<>(teams));
        assertFalse(qualifier.contains("Harbour City Rovers"));
    }

    /**
     * Checks the group table under a FixturesView's matches: four teams with three matches each,
     * falling points, flags, the top two green and the only ones among the given next-round
     * teams; returns the teams in table order.
     */
    static List<String> checkGroupTable(View screen, List<String> next) {
        ViewGroup lists = (ViewGroup) screen.findViewById(R.id.mainLinearLayout);
        // The last child of mainLinearLayout is taken as the group table, so the fixture lists
        // must come before it.
        ListView table = (ListView) lists.getChildAt(lists.getChildCount() - 1);
        assertTrue(table.getAdapter() instanceof InternationalTableAdapter);
        assertEquals(5, table.getAdapter().getCount());
        assertEquals("P", text(row(table, 0), R.id.points));
        List<String> group = cells(table, 1, R.id.team);
        int previous = Integer.MAX_VALUE;
        for (int i = 1; i <= 4; i++) {
            View r = row(table, i);
            int points = Integer.parseInt(text(r, R.id.points));
            assertEquals(3 * Integer.parseInt(text(r, R.id.wins)) + Integer.parseInt(text(r, R.id.draws)), points);
            assertEquals("3", text(r, R.id.matches));
            assertTrue(points <= previous);
            previous = points;
            // A row with the user's team must be first with 9 points, three forced wins; any other
            // row passes this check.
            assertTrue(!group.get(i - 1).equals("Harbour City Rovers") || i == 1 && points == 9);
            assertNotNull(((ImageView) r.findViewById(R.id.flag)).getDrawable());
            assertEquals(i <= 2 ? Color.rgb(0, 140, 0) : Color.TRANSPARENT,
                    ((ColorDrawable) r.findViewById(R.id.place).getBackground()).getColor());
            // Exactly places 1 and 2 must be in next. For example, a third-placed team listed in
            // next fails.
            assertEquals(i <= 2, next.contains(group.get(i - 1)));
        }
        return group;
    }

    @Test
    public void historyShowsThePastSeasonAndTheTrophiesWon() {
        MainActivity hub = GameDriver.newGame("AUS", "Harbour City Rovers");
        UserData ud = (UserData) hub.getApplication();
        // This is the season's last day; Continue then makes the season change, checked on the
        // next line.
        playUntil(hub, "2025.06.30");
        GameDriver.click(hub, R.id.button_menu_continue);
        assertEquals("2025.07.01", ud.getTime().getCurrentDateString());
        View screen = hub.findViewById(R.id.screen);

        GameDriver.click(hub, R.id.button_menu_competitions);
        GameDriver.click(hub, R.id.button_history);
        ListView teams = (ListView) screen.findViewById(R.id.teamsManaged);
        assertEquals(List.of("Harbour City Rovers"), cells(teams, 0, R.id.teamName));
        // The question mark marks a spell at the club that has not ended.
        assertEquals(List.of("2024 - ?"), cells(teams, 0, R.id.years));
        // Tapping the club opens its record on the all-time, all-competitions view.
        teams.performItemClick(row(teams, 0), 0, 0);
        GameDriver.idle();

        // All time: the league's 6 and the cups' 9 matches of the past season, all won.
        int scored = 0;
        int conceded = 0;
        // The totals come from elements 3 and 4 of each past competition's player record, summed
        // over all of them. They must match the goals shown as scored:conceded.
        for (HistoricalCompetition past : ud.getCurrentHistory().getHistoricalCompetitions()) {
            scored += past.getPlayerRecord()[3];
            conceded += past.getPlayerRecord()[4];
        }
        assertEquals("All time", text(screen, R.id.seasonHeader));
        assertEquals("All competitions", text(screen, R.id.competitionHeader));
        // 15 wins with no draws or losses, because playUntil makes every match of the user's team
        // a win.
        assertEquals(List.of("15", "0", "0", scored + ":" + conceded),
                List.of(text(screen, R.id.wins), text(screen, R.id.draws), text(screen, R.id.losses), text(screen, R.id.goals)));

        // The arrows step through the seasons to the league's past one.
        while (!text(screen, R.id.seasonHeader).equals("2024/2025")) {
            screen.findViewById(R.id.arrowRight1).performClick();
            GameDriver.idle();
        }
        assertEquals("6", text(screen, R.id.wins));
        ListView players = (ListView) screen.findViewById(R.id.playersLV);
        assertEquals(View.VISIBLE, players.getVisibility());
        // Players are listed by appearances, never rising from row to row.
        int apps = Integer.MAX_VALUE;
        for (int i = 0; i < players.getAdapter().getCount(); i++) {
            assertTrue(Integer.parseInt(text(row(players, i), R.id.apps)) <= apps);
            apps = Integer.parseInt(text(row(players, i), R.id.apps));
        }
        // smallGoals sorts the same list by goals, checked the same way below.
        screen.findViewById(R.id.smallGoals).performClick();
        GameDriver.idle();
        players = (ListView) screen.findViewById(R.id.playersLV);
        int goals = Integer.MAX_VALUE;
        for (int i = 0; i < players.getAdapter().getCount(); i++) {
            assertTrue(Integer.parseInt(text(row(players, i), R.id.goals)) <= goals);
            goals = Integer.parseInt(text(row(players, i), R.id.goals));
        }

        // The hall of trophies shows the league and the two cups won, one at a time, in a circle.
        hub.onBackPressed();
        GameDriver.idle();
        screen.findViewById(R.id.trophiesWon).performClick();
        GameDriver.idle();
        List<String> trophies = new ArrayList<>();
        // Four readings over three trophies, with the arrow pressed after each. The fourth reading
        // wraps back to the first, which shows the circle.
        for (int i = 0; i < 4; i++) {
            trophies.add(text(screen, R.id.trophyName) + " | " + text(screen, R.id.trophyDateAndTeam));
            screen.findViewById(R.id.arrowRight1).performClick();
        }
        assertEquals(List.of("Champions cup | Harbour City Rovers (2024)", "National cup | Harbour City Rovers (2024)",
                "Champion (Australia) | Harbour City Rovers (2024/2025)", "Champions cup | Harbour City Rovers (2024)"), trophies);

        // The season's achievements and the trophies make up the score, each trophy on its own line.
        hub.onBackPressed();
        // Three back presses leave the trophy hall, the history and the menu, so openAchievements
        // can start from the hub menu.
        hub.onBackPressed();
        hub.onBackPressed();
        GameDriver.idle();
        AchievementsActivity achievements = AchievementsTest.openAchievements(hub);
        View page = achievements.getWindow().getDecorView();
        // The expected achievement points are the sum of entries 4, 22 and 32 of the points table.
        int[] pts = AchievementHelper.getAchievementPts();
        assertEquals(String.valueOf(pts[4] + pts[22] + pts[32]), text(page, R.id.pointsForAchievements));
        page.findViewById(R.id.arrowRight).performClick();
        assertEquals("Trophies", text(page, R.id.achievementsTrophies));
        ListView won = (ListView) page.findViewById(R.id.trophies);
        assertEquals(3, won.getAdapter().getCount());
        int trophyPoints = 0;
        for (int i = 0; i < 3; i++) {
            assertEquals("Harbour City Rovers", text(row(won, i), R.id.team));
            // Trophy points are read from the rows themselves, so the score check tests the sum
            // and not fixed values.
            trophyPoints += Integer.parseInt(text(row(won, i), R.id.points));
        }
        assertEquals("Champion (Australia)", text(row(won, 2), R.id.trophy));
        assertEquals(String.valueOf(trophyPoints), text(page, R.id.pointsForTrophies));
        // The total score equals achievement points plus trophy points.
        assertEquals(String.valueOf(pts[4] + pts[22] + pts[32] + trophyPoints), text(page, R.id.yourScore));

        // After a move to another club the list shows both clubs, the current one first, and the
        // past one opens with its own record.
        Team coral = null;
        // The other club is found by name among the chosen team's country. coral stays null when
        // no team matches.
        for (Team t : ud.getChosenTeam().getCountry().getAllTeams()) {
            coral = t.getName().equals("Coral Coast United") ? t : coral;
        }
        // The offer is added straight to the model instead of waiting for one to arrive.
        ud.getJobs().getJobOffers().add(new JobOffer(coral, (byte) 10));
        GameDriver.click(hub, R.id.button_menu_office);
        GameDriver.click(hub, R.id.button_jobs);
        ListView offers = (ListView) screen.findViewById(R.id.jobOffers);
        offers.performItemClick(row(offers, 0), 0, 0);
        GameDriver.idle();
        // Accept asks for confirmation, and yes completes the move to the new club.
        screen.findViewById(R.id.accept).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        GameDriver.idle();
        assertEquals(coral, ud.getChosenTeam());
        GameDriver.click(hub, R.id.button_menu_competitions);
        GameDriver.click(hub, R.id.button_history);
        teams = (ListView) screen.findViewById(R.id.teamsManaged);
        assertEquals(List.of("Coral Coast United", "Harbour City Rovers"), cells(teams, 0, R.id.teamName));
        // The old spell is now closed with both years, while the new one is open.
        assertEquals(List.of("2025 - ?", "2024 - 2025"), cells(teams, 0, R.id.years));
        teams.performItemClick(row(teams, 1), 1, 1);
        GameDriver.idle();
        // The old club's record is unchanged by the move: the same 15 wins and the same goals.
        assertEquals("15", text(screen, R.id.wins));
        assertEquals(scored + ":" + conceded, text(screen, R.id.goals));
    }

    @Test
    public void rankingsListCountriesAndClubsByPoints() {
        MainActivity hub = GameDriver.newGame("AUS", "Harbour City Rovers");
        playUntil(hub, "2024.09.05");
        View screen = hub.findViewById(R.id.screen);
        GameDriver.click(hub, R.id.button_menu_competitions);
        GameDriver.click(hub, R.id.button_rankings);
        assertEquals("Country ranking", text(screen, R.id.rankingsHeader));
        List<String> countries = checkRanking((ListView) screen.findViewById(R.id.countryRanking), "Australia");
        // The country ranking lists exactly these five countries, and the user's country is
        // orange.
        assertEquals(Set.of("Australia", "Fiji", "Solomon Islands", "Tahiti", "Vanuatu"), new HashSet<>(countries));
        screen.findViewById(R.id.helpHeader).performClick();
        // The header's help opens a dialog that shows the country-ranking description.
        assertEquals(hub.getString(R.string.countryRankingDescription), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.help));

        screen.findViewById(R.id.arrowRight).performClick();
        assertEquals("Club ranking", text(screen, R.id.rankingsHeader));
        // On the club ranking the help header is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.helpHeader).getVisibility());
        // The club ranking has 24 rows, the user's club among them.
        assertEquals(24, checkRanking((ListView) screen.findViewById(R.id.clubRanking), "Harbour City Rovers").size());
    }

    /** Checks the places and the falling points, and that only the user's row is orange; returns the names. */
    static List<String> checkRanking(ListView ranking, String own) {
        // Ranks must run 1., 2. and so on in row order, with points never rising. The own name is
        // orange and every other row white.
        int points = Integer.MAX_VALUE;
        for (int i = 0; i < ranking.getAdapter().getCount(); i++) {
            View r = row(ranking, i);
            assertEquals((i + 1) + ".", text(r, R.id.rank));
            assertTrue(Integer.parseInt(text(r, R.id.points)) <= points);
            points = Integer.parseInt(text(r, R.id.points));
            int colour = text(r, R.id.name).equals(own) ? Color.rgb(255, 127, 0) : Color.WHITE;
            assertEquals(colour, ((TextView) r.findViewById(R.id.name)).getCurrentTextColor());
        }
        List<String> names = cells(ranking, 0, R.id.name);
        // The own name must appear, so a ranking without the user fails.
        assertTrue(names.contains(own));
        return names;
    }

    @Test
    public void inboxTitleShowsParametersAsTheMessageDoes() {
        MainActivity hub = GameDriver.newGame("AUS", "Harbour City Rovers");
        UserData ud = (UserData) hub.getApplication();
        // A parameter that names a string resource, here a country code, is shown by its text.
        ud.getInbox().addMessage(MessageHelper.buildFriendlyOfferWithdrawnMessage("2024.07.02", "FIJ"));
        hub.findViewById(R.id.hubInboxButton).performClick();
        GameDriver.idle();
        ListView mail = (ListView) hub.findViewById(R.id.mailList);
        // The title's parameter, a country code, is shown as the country's name, as in the message
        // body.
        assertEquals("Friendly with Fiji withdrawn", text(row(mail, 0), R.id.title));
        // Opening the message shows its content in the latest dialog.
        mail.performItemClick(row(mail, 0), 0, 0);
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.content).startsWith("The friendly offer from Fiji "));
    }
}
