/*
 * Runs the same new-game check once for each row of the parameter table. Each row gives a country
 * code, a team of that country and the code of the league the team must be entered in. The runner
 * builds one instance per row through the constructor, and the test is named after the country.
 */
package pl.telderix.tf391v2.activities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;

import java.util.Arrays;
import java.util.List;

import pl.telderix.tf391v2.GameDriver;
import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.objects.UserData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pl.telderix.tf391v2.GameDriver.text;

/**
 * New game with a team of each country the new-game screen lists reaches the hub with that team.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class NewGameTest {

    @Parameters(name = "{0}")
    public static List<Object[]> teams() {
        // The Canadian club is expected in USA_1, so clubs of both countries play in one league.
        return Arrays.asList(new Object[][] {
                {"AUS", "Coral Coast United", "AUS_1"},
                {"FIJ", "Palm Bay Warriors", "FIJ_1"},
                {"SOL", "Bonito Bay Rovers", "SOL_1"},
                {"TAH", "Pearl Lagoon FC", "TAH_1"},
                {"VAN", "Kava Valley Rangers", "VAN_1"},
                {"USA", "Pacific Ridge FC", "USA_1"},
                {"CAN", "Maple Harbour FC", "USA_1"}});
    }

    final String country;
    final String team;
    final String league;

    public NewGameTest(String country, String team, String league) {
        this.country = country;
        this.team = team;
        this.league = league;
    }

    @Test
    public void newGameReachesTheHubWithTheChosenTeam() {
        MainActivity hub = GameDriver.newGame(country, team);
        UserData ud = (UserData) hub.getApplication();

        assertEquals(team, text(hub, R.id.hubTeamName));
        assertEquals(team, ud.getChosenTeam().getName());
        assertTrue(ud.getChosenTeam().getPlayers().size() >= 14);
        assertTrue(ud.getCompetitions().getCurrentCompetitions().get(league).getTeams().contains(ud.getChosenTeam()));
        // Every country's first fixture falls on the same opening day and names the chosen team.
        assertTrue(text(hub, R.id.hubNextMatch).startsWith("2024.08.17, "));
        assertTrue(text(hub, R.id.hubNextMatch).contains(team));
        // A fresh game starts with exactly two inbox messages.
        assertEquals("Inbox (2)", text(hub, R.id.hubInboxButton));
    }
}
