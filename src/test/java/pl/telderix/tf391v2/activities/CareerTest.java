/*
 * Checks new-game setup and a whole season through the screens. GameDriver goes from the launcher
 * to the new-game screen or the hub, and the tests then check both the views and the UserData
 * application object that holds the game state. Each test starts its own game. The static helpers
 * find a country row in the observed-countries dialog, read the countries the new-game screen
 * lists, and turn teams or players into name lists for comparison.
 */
package pl.telderix.tf391v2.activities;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import pl.telderix.tf391v2.GameDriver;
import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.objects.AI;
import pl.telderix.tf391v2.objects.Competition;
import pl.telderix.tf391v2.objects.Country;
import pl.telderix.tf391v2.objects.Match;
import pl.telderix.tf391v2.objects.Player;
import pl.telderix.tf391v2.objects.Team;
import pl.telderix.tf391v2.objects.UserData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The new-game screen's choices (random pick, observed countries, edited or random players) and
 * a whole season played through to the next one.
 */
@RunWith(RobolectricTestRunner.class)
public class CareerTest {

    @Test
    public void randomPickChoosesATeamOfTheShownCountry() {
        NewGameActivity screen = GameDriver.chooseTeam("AUS", "Harbour City Rovers");
        UserData ud = (UserData) screen.getApplication();
        Spinner countries = (Spinner) screen.findViewById(R.id.countrySpinner);
        Spinner teams = (Spinner) screen.findViewById(R.id.teamSpinner);
        // Random pick is pressed eight times. The country is read again from its spinner after
        // each press, so the check holds whichever country the pick lands on.
        for (int i = 0; i < 8; i++) {
            screen.findViewById(R.id.button_random_pick).performClick();
            // idleFor moves the main looper's clock on by 100 ms and runs what falls due, so work
            // the pick posts with a delay has run before the spinners are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Country country = ud.getWorld().getCountryByCode((String) countries.getSelectedItem());
            assertTrue(names(country.getAllTeams()).contains(teams.getSelectedItem()));
        }
        // The last pick must be the team that START carries into the hub's name label.
        String picked = (String) teams.getSelectedItem();
        MainActivity hub = GameDriver.start(screen);
        assertEquals(picked, ((TextView) hub.findViewById(R.id.hubTeamName)).getText().toString());
    }

    @Test
    public void upToFiveObservedCountriesAddTheirCompetitions() {
        NewGameActivity screen = GameDriver.chooseTeam("AUS", "Harbour City Rovers");
        screen.findViewById(R.id.addCountriesLL).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Six countries are tapped but only five fit. The sixth tap adds nothing, as the assertion
        // below shows.
        for (String nation : List.of("Fiji", "Solomon Islands", "Tahiti", "Vanuatu", "Canada", "United States")) {
            row(dialog, nation).performClick();
        }
        dialog.findViewById(R.id.confirm).performClick();
        GameDriver.idle();
        assertEquals(List.of("Fiji", "Solomon Islands", "Tahiti", "Vanuatu", "Canada"), shown(screen));

        // Reopened, the dialog keeps the choice; a tap removes a country and frees a place.
        screen.findViewById(R.id.observedLeaguesFL).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Tapping a chosen country removes it, and the freed fifth place is taken by the next tap.
        row(dialog, "Canada").performClick();
        row(dialog, "United States").performClick();
        dialog.findViewById(R.id.confirm).performClick();
        GameDriver.idle();
        assertEquals(List.of("Fiji", "Solomon Islands", "Tahiti", "Vanuatu", "United States"), shown(screen));

        UserData ud = (UserData) GameDriver.start(screen).getApplication();
        // Each observed country adds its own competitions: one first division each for the first
        // four countries and a league plus a playoff for United States. Canada was removed, so it
        // adds none.
        assertEquals(Set.of("AUS_1", "AUS_2", "AUS_CUP", "OCE_CC", "WORLD_CUP", "FIJ_1", "SOL_1", "TAH_1", "VAN_1",
                "USA_1", "USA_PLAYOFF1"), ud.getCompetitions().getCurrentCompetitions().keySet());
    }

    @Test
    public void randomPlayersLeaveTheEditedOnesOut() {
        NewGameActivity screen = GameDriver.chooseTeam("AUS", "Harbour City Rovers");
        assertEquals("\u20ac12.0M", ((TextView) screen.findViewById(R.id.teamBudget)).getText().toString());
        // Picking random players happens after the budget check, so the budget shown belongs to
        // the edited squad.
        screen.findViewById(R.id.randomRB).performClick();
        UserData ud = (UserData) GameDriver.start(screen).getApplication();
        // The random squad still has at least 14 players, but a name from the edited squad is
        // gone. The next test finds that name in a default game.
        assertTrue(ud.getChosenTeam().getPlayers().size() >= 14);
        assertFalse(names(ud.getChosenTeam().getPlayers()).contains("Max Carrington"));
    }

    @Test
    public void aSeasonEndsWithPromotionAndRelegation() {
        MainActivity hub = GameDriver.newGame("AUS", "Harbour City Rovers");
        UserData ud = (UserData) hub.getApplication();
        assertTrue(names(ud.getChosenTeam().getPlayers()).contains("Max Carrington"));
        // The old season's league objects are kept before the loop. Once the season changes, they
        // are looked for among the past competitions and the new ones are read from the map
        // afresh.
        Competition first = ud.getCompetitions().getCurrentCompetitions().get("AUS_1");
        Competition second = ud.getCompetitions().getCurrentCompetitions().get("AUS_2");

        // The chosen team's matches are simulated the way Competitions.nextDay plays the others.
        while (!ud.getTime().getCurrentDateString().equals("2025.06.30")) {
            Match match = ud.getTodayPlayerMatch();
            if (match != null) {
                AI.selectStartingLineup(match.getHomeTeam(), match.getCompetition().getCompetitionType());
                AI.selectStartingLineup(match.getAwayTeam(), match.getCompetition().getCompetitionType());
                match.simulateMatch(ud, false, false);
            }
            ud.nextDay(hub);
        }
        GameDriver.click(hub, R.id.button_menu_continue);

        assertEquals("2025.07.01", ((TextView) hub.findViewById(R.id.hubDate)).getText().toString());
        // These are the final orders of the finished season. The first division's fourth team,
        // index 3, must go down and the second division's winner, index 0, must come up.
        List<Team> top = first.getOrder(ud.getCompetitions());
        List<Team> bottom = second.getOrder(ud.getCompetitions());
        Competition nextFirst = ud.getCompetitions().getCurrentCompetitions().get("AUS_1");
        Competition nextSecond = ud.getCompetitions().getCurrentCompetitions().get("AUS_2");
        assertTrue(ud.getCompetitions().getPastCompetitions().containsAll(List.of(first, second)));
        assertTrue(nextFirst.getTeams().contains(bottom.get(0)));
        assertFalse(nextFirst.getTeams().contains(top.get(3)));
        assertTrue(nextSecond.getTeams().contains(top.get(3)));
        assertFalse(nextSecond.getTeams().contains(bottom.get(0)));
        // No observed-country codes appear, because this game observes none.
        assertEquals(Set.of("AUS_1", "AUS_2", "AUS_CUP", "OCE_CC", "WORLD_CUP"),
                ud.getCompetitions().getCurrentCompetitions().keySet());
        // The next match shown must fall in the new year, so the next season has a fixture for the
        // user's team.
        assertTrue(((TextView) hub.findViewById(R.id.hubNextMatch)).getText().toString().startsWith("2025."));
    }

    /**
     * Searches the left column and then the right for the row whose nation label equals the name.
     * It returns null when no row matches, and a caller's click then throws NullPointerException.
     */
    static View row(Dialog dialog, String nation) {
        for (int column : new int[] {R.id.leftLL, R.id.rightLL}) {
            ViewGroup rows = (ViewGroup) dialog.findViewById(column);
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView name = (TextView) rows.getChildAt(i).findViewById(R.id.nation);
                if (name.getText().toString().equals(nation)) {
                    return rows.getChildAt(i);
                }
            }
        }
        return null;
    }

    /**
     * Starts at child 1, leaving out the flow layout's first child, and reads each later child's
     * nation label in display order.
     */
    static List<String> shown(NewGameActivity screen) {
        ViewGroup flow = (ViewGroup) screen.findViewById(R.id.observedLeaguesFL);
        List<String> nations = new ArrayList<>();
        for (int i = 1; i < flow.getChildCount(); i++) {
            nations.add(((TextView) flow.getChildAt(i).findViewById(R.id.nation)).getText().toString());
        }
        return nations;
    }

    /**
     * Accepts a list of teams or players. Any element that is not a Team is cast to Player, so any
     * other type throws ClassCastException.
     */
    static List<String> names(List<?> people) {
        List<String> names = new ArrayList<>();
        for (Object o : people) {
            names.add(o instanceof Team ? ((Team) o).getName() : ((Player) o).getName());
        }
        return names;
    }
}
