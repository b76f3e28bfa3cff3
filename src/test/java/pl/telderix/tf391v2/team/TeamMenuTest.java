/*
 * Robolectric tests that drive the Team menu of a fresh game through its views and check both what
 * the rows show and the UserData model behind them. Each test starts a new game, opens a screen
 * from the hub through GameDriver clicks, and then taps views and the latest dialog directly.
 * GameDriver.idle runs between steps that rebuild views, so later lookups see the refreshed
 * screen. The helpers open, teamOption, count and picked share the navigation and reading steps.
 */
package pl.telderix.tf391v2.team;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pl.telderix.tf391v2.GameDriver;
import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.activities.MainActivity;
import pl.telderix.tf391v2.enums.Captain;
import pl.telderix.tf391v2.enums.Gameplay;
import pl.telderix.tf391v2.enums.OffsideTraps;
import pl.telderix.tf391v2.enums.Position;
import pl.telderix.tf391v2.enums.Pressing;
import pl.telderix.tf391v2.enums.Shots;
import pl.telderix.tf391v2.enums.TimeWasting;
import pl.telderix.tf391v2.helpers.MoneyHelper;
import pl.telderix.tf391v2.fragments.MotivationalSpeechFragment;
import pl.telderix.tf391v2.objects.Match;
import pl.telderix.tf391v2.objects.Player;
import pl.telderix.tf391v2.objects.Tactics;
import pl.telderix.tf391v2.objects.TrainingSettings;
import pl.telderix.tf391v2.objects.UserData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pl.telderix.tf391v2.GameDriver.row;
import static pl.telderix.tf391v2.GameDriver.screen;
import static pl.telderix.tf391v2.GameDriver.text;

/**
 * The Team menu's squad, tactics, training and transfers screens, reached from the hub.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamMenuTest {

    /**
     * Starts a new game as the Australian club, taps the Team tile and then the given sub-tile,
     * and returns the hub that hosts the chosen screen.
     */
    static MainActivity open(int tile) {
        MainActivity hub = GameDriver.newGame("AUS", "Harbour City Rovers");
        GameDriver.click(hub, R.id.button_menu_team);
        GameDriver.click(hub, tile);
        return hub;
    }

    /**
     * The option has to be found in the latest dialog after the options button is clicked, because
     * that click is what shows it; idle then lets the screen refresh before the caller reads it.
     */
    static void teamOption(MainActivity hub, int option) {
        hub.findViewById(R.id.teamOptions).performClick();
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        GameDriver.idle();
    }

    @Test
    public void squadPicksLineupAndBenchSortsAndClears() {
        MainActivity hub = open(R.id.button_squad);
        UserData ud = (UserData) hub.getApplication();
        List<Player> players = ud.getChosenTeam().getPlayers();
        // Clearing first empties the lineup, so the counts below depend only on the taps this test
        // makes.
        teamOption(hub, R.id.clear);
        assertTrue(ud.getChosenTeam().getLineup().isEmpty());

        ListView squad = (ListView) hub.findViewById(R.id.squadLV);
        // The adapter has one row per squad player.
        assertEquals(players.size(), squad.getCount());
        // Rows are tapped in order: the first 11 fill the formation slots and the next 4 go to the
        // bench, which the two size checks confirm.
        for (int i = 0; i < 15; i++) {
            row(squad, i).findViewById(R.id.selectLL).performClick();
        }
        assertEquals(11, ud.getChosenTeam().getLineup().size());
        assertEquals(4, ud.getChosenTeam().getBench().size());
        // Row 0 got the first slot, so it shows that position's name; row 12 falls among the bench
        // picks (rows 11 to 14), so it shows SUB.
        String slot0 = ud.getChosenTeam().getTactics().getFormation().getPositions()[0].name();
        assertEquals(slot0, text(row(squad, 0), R.id.selection));
        assertEquals("SUB", text(row(squad, 12), R.id.selection));
        // The parameter cell shows the "value" entry of the adapter's map for that row.
        assertTrue(text(row(squad, 0), R.id.parameter).contains(((Map) squad.getItemAtPosition(0)).get("value").toString()));
        LinearLayout slots = (LinearLayout) hub.findViewById(R.id.positionsLL);
        assertEquals(slot0, ((TextView) slots.getChildAt(0)).getText().toString());

        // Tapping a starter again frees the slot.
        row(squad, 3).findViewById(R.id.selectLL).performClick();
        // Only the lineup shrinks (11 to 10), and the freed row shows an empty selection.
        assertEquals(10, ud.getChosenTeam().getLineup().size());
        assertEquals("", text(row(squad, 3), R.id.selection));

        teamOption(hub, R.id.sort);
        // The list view is looked up again instead of reusing the reference held from before the
        // sort.
        squad = (ListView) hub.findViewById(R.id.squadLV);
        // players is still the team's own list, so these checks show the sort reordered it in
        // place: the player in the first slot (selection 0) comes first and an unselected player
        // (-1) comes last.
        assertEquals(0, players.get(0).getSelection());
        assertEquals(-1, players.get(players.size() - 1).getSelection());
        assertEquals(slot0, text(row(squad, 0), R.id.selection));

        // A second clear after sorting must still empty the lineup and blank row 0.
        teamOption(hub, R.id.clear);
        assertTrue(ud.getChosenTeam().getLineup().isEmpty());
        assertEquals("", text(row((ListView) hub.findViewById(R.id.squadLV), 0), R.id.selection));
    }

    @Test
    public void matchDaySquadOfTenShowsItsMessage() {
        MainActivity hub = GameDriver.newGame("AUS", "Harbour City Rovers");
        UserData ud = (UserData) hub.getApplication();
        // Continue is pressed day by day until the player's team has a match today.
        while (ud.getTodayPlayerMatch() == null) {
            GameDriver.click(hub, R.id.button_menu_continue);
        }
        // One more continue opens the match-day squad screen that holds the proceed button.
        GameDriver.click(hub, R.id.button_menu_continue);
        teamOption(hub, R.id.clear);
        ListView squad = (ListView) hub.findViewById(R.id.squadLV);
        List<Player> players = ud.getChosenTeam().getPlayers();
        int picked = 0;
        // Only players who are neither injured nor unavailable are tapped, up to 15; the loop
        // relies on at least 11 of them existing.
        for (int i = 0; i < players.size() && picked < 15; i++) {
            if (!players.get(i).isInjured() && !players.get(i).isUnavailable()) {
                row(squad, i).findViewById(R.id.selectLL).performClick();
                // With exactly 10 starters, proceeding must show the too-few-players alert, which
                // is dismissed with ok before picking goes on.
                if (++picked == 10) {
                    hub.findViewById(R.id.button_proceed_to_motivational_speech).performClick();
                    Dialog alert = ShadowDialog.getLatestDialog();
                    assertEquals(hub.getString(R.string.invalidSquadTooLittlePlayersStartingLineup), text(alert.getWindow().getDecorView(), R.id.content));
                    alert.findViewById(R.id.ok).performClick();
                }
            }
        }
        // Once more than 10 players are picked, proceeding leads to the motivational speech
        // screen.
        hub.findViewById(R.id.button_proceed_to_motivational_speech).performClick();
        GameDriver.idle();
        assertTrue(screen(hub) instanceof MotivationalSpeechFragment);
    }

    @Test
    public void multiReleaseReleasesTheCheckedPlayers() {
        MainActivity hub = open(R.id.button_squad);
        UserData ud = (UserData) hub.getApplication();
        List<Player> players = ud.getChosenTeam().getPlayers();
        int size = players.size();
        long balance = ud.getFinances().getAccountBalance();
        // Multi-release mode shows the ok/cancel bar and a check box on every row.
        teamOption(hub, R.id.multiRelease);
        assertEquals(View.VISIBLE, hub.findViewById(R.id.multi_release_buttons_layout).getVisibility());
        ListView squad = (ListView) hub.findViewById(R.id.squadLV);
        assertEquals(View.VISIBLE, row(squad, 0).findViewById(R.id.releaseCheck).getVisibility());
        List<Player> released = new ArrayList<>();
        long cost = 0;
        // Index 2 and the last index are checked; each costs three months of salary at factor 1.0,
        // so a salary of 10 adds 30 to the expected cost.
        for (int i : new int[]{2, size - 1}) {
            released.add(players.get(i));
            cost += players.get(i).getCurrentContract().getMonthSalary(1.0) * 3;
            row(squad, i).findViewById(R.id.releaseCheck).performClick();
        }
        // Ok asks for confirmation first; the release only happens after yes.
        hub.findViewById(R.id.multi_release_ok_button).performClick();
        Dialog sure = ShadowDialog.getLatestDialog();
        assertTrue(text(sure.getWindow().getDecorView(), R.id.content).startsWith("Terminating the contract costs "));
        sure.findViewById(R.id.yes).performClick();
        GameDriver.idle();

        // The team list and the adapter both lose exactly the two checked players.
        assertEquals(size - 2, players.size());
        assertEquals(size - 2, squad.getCount());
        for (Player p : released) {
            assertFalse(players.contains(p));
            // Released players are detached from any team.
            assertEquals(null, p.getTeam());
        }
        // The balance falls by exactly the summed termination cost.
        assertEquals(balance - cost, ud.getFinances().getAccountBalance());
        // After the release, the mode ends: the bar and the row check boxes are hidden again.
        assertEquals(View.GONE, hub.findViewById(R.id.multi_release_buttons_layout).getVisibility());
        assertEquals(View.GONE, row(squad, 0).findViewById(R.id.releaseCheck).getVisibility());
        // Row 2 now shows whichever player moved into index 2.
        assertEquals(players.get(2).getName(), text(row(squad, 2), R.id.name));
    }

    @Test
    public void tacticsSetTeamAndIndividualOrders() {
        MainActivity hub = open(R.id.button_tactics);
        Tactics tactics = ((UserData) hub.getApplication()).getChosenTeam().getTactics();
        Gameplay gameplay = tactics.getGameplay();
        Pressing pressing = tactics.getPressing();
        // Each arrow moves one tactic setting by one step: 2 is formation, 3 gameplay (up), 4
        // pressing (down), 5 time wasting, 6 offside traps.
        hub.findViewById(R.id.arrowRight2).performClick();
        hub.findViewById(R.id.arrowRight3).performClick();
        hub.findViewById(R.id.arrowLeft4).performClick();
        hub.findViewById(R.id.arrowRight5).performClick();
        hub.findViewById(R.id.arrowRight6).performClick();
        GameDriver.idle();
        // The formation spinner and the tactics object must agree after the change.
        assertEquals(((Spinner) hub.findViewById(R.id.formation)).getSelectedItem(), tactics.getFormation().getName());
        // Gameplay moved one ordinal up and pressing one ordinal down from their starting values.
        assertEquals(gameplay.ordinal() + 1, tactics.getGameplay().ordinal());
        assertEquals(pressing.ordinal() - 1, tactics.getPressing().ordinal());
        assertEquals(TimeWasting.WHILE_LEADING, tactics.getTimeWasting());
        assertEquals(OffsideTraps.ALWAYS, tactics.getOffsideTraps());

        // Individual orders: page 2, the captain order, then the shots order.
        hub.findViewById(R.id.arrowRight1).performClick();
        // The second tap on the first arrow brings up the individual orders page, which the header
        // check confirms.
        hub.findViewById(R.id.arrowRight1).performClick();
        assertEquals(hub.getString(R.string.individualOrders), text(hub.findViewById(R.id.screen), R.id.teamIndividual));
        // Eight right steps on the order-type arrow reach the captain order.
        for (int i = 0; i < 8; i++) {
            hub.findViewById(R.id.arrowRight7).performClick();
        }
        GameDriver.idle();
        assertEquals("Captain", ((Spinner) hub.findViewById(R.id.individualOrders)).getSelectedItem().toString());
        ListView orders = (ListView) hub.findViewById(R.id.ordersLV);
        // One row per lineup slot.
        assertEquals(11, orders.getCount());
        Player starter = ((UserData) hub.getApplication()).getChosenTeam().getLineup().get(0);
        // A starter's selection is his slot index, so it picks his row; tapping the name opens a
        // dialog showing that player.
        row(orders, starter.getSelection()).findViewById(R.id.name).performClick();
        assertEquals(starter.getName(), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.name));
        ShadowDialog.getLatestDialog().dismiss();
        // Tapping the order cell of row 4 makes that slot captain.
        row(orders, 4).findViewById(R.id.order).performClick();
        assertEquals(Captain.YES, tactics.getIndividualOrders()[4].getCaptain());
        assertEquals("Yes", text(row(orders, 4), R.id.order));
        // Giving captaincy to row 6 takes it from row 4, so only one slot says Yes.
        row(orders, 6).findViewById(R.id.order).performClick();
        assertEquals(Captain.NO, tactics.getIndividualOrders()[4].getCaptain());
        assertEquals("No", text(row(orders, 4), R.id.order));
        assertEquals("Yes", text(row(orders, 6), R.id.order));

        // Eight left steps go back to the starting order type, which the header comment names as
        // shots.
        for (int i = 0; i < 8; i++) {
            hub.findViewById(R.id.arrowLeft7).performClick();
        }
        Shots shots = tactics.getIndividualOrders()[9].getShots();
        row(orders, 9).findViewById(R.id.order).performClick();
        // A tap moves the shots order one ordinal on and wraps after four values, so ordinal 3
        // goes to 0.
        assertEquals((shots.ordinal() + 1) % 4, tactics.getIndividualOrders()[9].getShots().ordinal());
        // The cell text comes from the string resource named "order_" plus the lower-cased enum
        // name.
        assertEquals(hub.getString(hub.getResources().getIdentifier("order_" + tactics.getIndividualOrders()[9].getShots().name().toLowerCase(), "string", hub.getPackageName())),
                text(row(orders, 9), R.id.order));
    }

    @Test
    public void customFormationIsSavedAndOffered() {
        MainActivity hub = open(R.id.button_tactics);
        Tactics tactics = ((UserData) hub.getApplication()).getChosenTeam().getTactics();
        // The starting counts of centre backs and attacking midfielders are kept to compare with
        // the new formation.
        int cbs = count(tactics.getFormation().getPositions(), Position.CB);
        int ams = count(tactics.getFormation().getPositions(), Position.AM);
        hub.findViewById(R.id.createNewFormation).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Removing a centre back leaves 10 positions, so ok is disabled until an attacking
        // midfielder brings the total back to 11.
        dialog.findViewById(R.id.cbAmount).findViewById(R.id.leftButton).performClick();
        assertFalse(dialog.findViewById(R.id.ok).isEnabled());
        dialog.findViewById(R.id.amAmount).findViewById(R.id.rightButton).performClick();
        assertTrue(dialog.findViewById(R.id.ok).isEnabled());

        ((EditText) dialog.findViewById(R.id.formationName)).setText("");
        dialog.findViewById(R.id.ok).performClick();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(hub.getString(R.string.nameCannotBeEmpty), text(alert.getWindow().getDecorView(), R.id.content));
        alert.findViewById(R.id.ok).performClick();
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.formationName)).setText("Mine");
        dialog.findViewById(R.id.ok).performClick();
        GameDriver.idle();
        Spinner formation = (Spinner) hub.findViewById(R.id.formation);
        // The saved formation is added as the last spinner item.
        assertEquals("Mine", formation.getItemAtPosition(formation.getCount() - 1));
        // The formation arrow is stepped until the new last item is selected.
        while (formation.getSelectedItemPosition() < formation.getCount() - 1) {
            hub.findViewById(R.id.arrowRight2).performClick();
        }
        GameDriver.idle();
        assertEquals("Mine", tactics.getFormation().getName());
        assertEquals(11, tactics.getFormation().getPositions().length);
        // The new formation is the old one with one centre back swapped for an attacking
        // midfielder.
        assertEquals(cbs - 1, count(tactics.getFormation().getPositions(), Position.CB));
        assertEquals(ams + 1, count(tactics.getFormation().getPositions(), Position.AM));
    }

    /**
     * Counts how many entries equal the given position; 0 for an empty array.
     */
    static int count(Position[] positions, Position position) {
        int n = 0;
        for (Position p : positions) {
            n += p == position ? 1 : 0;
        }
        return n;
    }

    @Test
    public void trainingIntensitiesStayWithinTheLimit() {
        MainActivity hub = open(R.id.button_training);
        TrainingSettings settings = ((UserData) hub.getApplication()).getTraining().getTrainingSettings();
        // The intensities start at a total of 30, with fitness at 5.
        assertEquals(30, settings.getSum(0));
        assertEquals("5", picked(hub, R.id.fitness));
        // At the total of 30 the plus buttons do nothing until a setting is lowered.
        assertFalse(hub.findViewById(R.id.fitness).findViewById(R.id.rightButton).isEnabled());
        hub.findViewById(R.id.fitness).findViewById(R.id.rightButton).performClick();
        assertEquals(5, settings.getFitness());
        // Lowering mental frees one point: the first plus raises fitness to 6, and the second is
        // ignored because the total is back at 30.
        hub.findViewById(R.id.mental).findViewById(R.id.leftButton).performClick();
        hub.findViewById(R.id.fitness).findViewById(R.id.rightButton).performClick();
        hub.findViewById(R.id.fitness).findViewById(R.id.rightButton).performClick();
        assertEquals(6, settings.getFitness());
        assertEquals(4, settings.getMental());
        assertEquals("6", picked(hub, R.id.fitness));
        assertEquals(30, settings.getSum(0));
        // After five minus taps, set pieces rests at 1 and its minus button is disabled.
        for (int i = 0; i < 5; i++) {
            hub.findViewById(R.id.setPieces).findViewById(R.id.leftButton).performClick();
        }
        assertEquals(1, settings.getSetPieces());
        assertFalse(hub.findViewById(R.id.setPieces).findViewById(R.id.leftButton).isEnabled());
    }

    /**
     * Reads the number shown in a picker's value field.
     */
    static String picked(MainActivity hub, int picker) {
        return ((EditText) hub.findViewById(picker).findViewById(R.id.value)).getText().toString();
    }

    @Test
    public void trainingCampIsBookedAndResultsShow() {
        MainActivity hub = open(R.id.button_training);
        UserData ud = (UserData) hub.getApplication();
        long balance = ud.getFinances().getAccountBalance();
        // The arrow moves the training screen on to the training camp planning page.
        hub.findViewById(R.id.arrowRight).performClick();
        assertEquals(hub.getString(R.string.trainingCamps), text(hub.findViewById(R.id.screen), R.id.trainingHeader));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.trainingCampPlanning).getVisibility());
        Spinner place = (Spinner) hub.findViewById(R.id.placeOfCampSpinner);
        // The place spinner is stepped until the home country is selected.
        while (!"AUS".equals(place.getSelectedItem())) {
            hub.findViewById(R.id.arrowRight4).performClick();
        }
        hub.findViewById(R.id.arrowRight3).performClick();
        GameDriver.idle();
        // Cost and dates are read before booking, so they can be compared with what is stored
        // afterwards.
        String cost = text(hub.findViewById(R.id.screen), R.id.costOfCamp);
        String begin = ((Spinner) hub.findViewById(R.id.departureDateSpinner)).getSelectedItem().toString();
        String end = ((Spinner) hub.findViewById(R.id.returnDateSpinner)).getSelectedItem().toString();
        List<Match> friendlies = ud.getFriendlies().getCurrentFriendlyMatches();
        // The friendly count before booking shows whether camp friendlies were added.
        int booked = friendlies.size();
        hub.findViewById(R.id.ok).performClick();
        GameDriver.idle();
        assertEquals("AUS", ud.getTraining().getCampPlanned().getCountry().getCode());
        assertEquals(begin, ud.getTraining().getCampBeginDate());
        assertEquals(end, ud.getTraining().getCampEndDate());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.trainingCampPlannedLL).getVisibility());
        assertTrue(text(hub.findViewById(R.id.screen), R.id.trainingCampPlannedTV).contains(begin + "-" + end));
        assertTrue(balance > ud.getFinances().getAccountBalance());
        // Amounts are kept in thousands.
        assertEquals(cost, MoneyHelper.format(balance - ud.getFinances().getAccountBalance(), "EUR"));
        // Friendlies yes: matches away at local clubs during the camp.
        assertTrue(friendlies.size() > booked);
        // The newest friendly is the last one in the list.
        Match friendly = friendlies.get(friendlies.size() - 1);
        assertEquals(ud.getChosenTeam(), friendly.getAwayTeam());
        assertEquals("AUS", friendly.getHomeTeam().getCountry().getCode());
        // Dates are compared as strings; the friendly falls on or after the departure date and
        // before the return date.
        assertTrue(friendly.getDate().compareTo(begin) >= 0 && friendly.getDate().compareTo(end) < 0);

        // A few days later the results pages list what training changed.
        hub.onBackPressed();
        hub.onBackPressed();
        GameDriver.idle();
        // Ten continues let some days pass so training results build up.
        for (int i = 0; i < 10; i++) {
            GameDriver.click(hub, R.id.button_menu_continue);
        }
        assertFalse(ud.getTraining().getTrainingResults().isEmpty());
        GameDriver.click(hub, R.id.button_menu_team);
        GameDriver.click(hub, R.id.button_training);
        // Two arrow taps skip past the camp page to the training results page.
        hub.findViewById(R.id.arrowRight).performClick();
        hub.findViewById(R.id.arrowRight).performClick();
        View page = hub.findViewById(R.id.screen);
        assertEquals(hub.getString(R.string.trainingResults), text(page, R.id.trainingHeader));
        ListView overview = (ListView) hub.findViewById(R.id.overviewResultsLV);
        // The overview has one row per squad player and starts on the skill parameter.
        assertEquals(ud.getChosenTeam().getPlayers().size(), overview.getCount());
        assertEquals(hub.getString(R.string.skill), text(page, R.id.parameter));
        assertEquals(String.valueOf(ud.getChosenTeam().getPlayers().get(0).getSkill()), text(row(overview, 0), R.id.parameter));
        // Tapping a row's parameter cell switches both the header and the rows to the next
        // parameter, here agility.
        row(overview, 0).findViewById(R.id.parameterLL).performClick();
        assertEquals(hub.getString(R.string.agility), text(page, R.id.parameter));
        assertEquals(String.valueOf(ud.getChosenTeam().getPlayers().get(0).getAgility()), text(row(overview, 0), R.id.parameter));

        // The detail page lists one row per stored training result.
        hub.findViewById(R.id.trainingResultsArrowRight).performClick();
        assertEquals(hub.getString(R.string.detail), text(page, R.id.trainingResultsHeader));
        ListView results = (ListView) hub.findViewById(R.id.trainingResults);
        assertEquals(ud.getTraining().getTrainingResults().size(), results.getCount());
        assertEquals(View.VISIBLE, results.getVisibility());
    }
}
