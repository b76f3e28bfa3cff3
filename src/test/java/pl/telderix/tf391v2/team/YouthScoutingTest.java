/*
 * Drives the Team menu's youth academy and scouting screens under Robolectric and checks each step
 * against the UserData model. The youth tests create, remove and staff youth teams, follow
 * training results, and release or promote youth players. The scouting test gives both scouts
 * assignments, then advances days until recommendations and a progress message exist, and compares
 * the lists. The tests mix taps with direct model calls such as nextDay,
 * terminateContractWithEmployee and hireEmployee, then reopen screens so the lists show the
 * changed model.
 */
package pl.telderix.tf391v2.team;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import pl.telderix.tf391v2.GameDriver;
import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.activities.MainActivity;
import pl.telderix.tf391v2.dialogs.PlayerInfoDialog;
import pl.telderix.tf391v2.enums.EmployeeType;
import pl.telderix.tf391v2.enums.YouthTeamType;
import pl.telderix.tf391v2.fragments.ScoutDetailsFragment;
import pl.telderix.tf391v2.fragments.YouthFragment;
import pl.telderix.tf391v2.fragments.YouthTeamFragment;
import pl.telderix.tf391v2.helpers.MoneyHelper;
import pl.telderix.tf391v2.objects.Employee;
import pl.telderix.tf391v2.objects.Player;
import pl.telderix.tf391v2.objects.Scout;
import pl.telderix.tf391v2.objects.ScoutAssignment;
import pl.telderix.tf391v2.objects.ScoutRecommendation;
import pl.telderix.tf391v2.objects.TrainingResult;
import pl.telderix.tf391v2.objects.UserData;
import pl.telderix.tf391v2.objects.YouthPlayer;
import pl.telderix.tf391v2.objects.YouthTeam;
import pl.telderix.tf391v2.objects.YouthTrainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static pl.telderix.tf391v2.GameDriver.click;
import static pl.telderix.tf391v2.GameDriver.dialogText;
import static pl.telderix.tf391v2.GameDriver.row;
import static pl.telderix.tf391v2.GameDriver.screen;
import static pl.telderix.tf391v2.GameDriver.text;
import static pl.telderix.tf391v2.GameDriver.view;
import static pl.telderix.tf391v2.team.TeamMenuTest.open;

/**
 * The Team menu's youth academy and scouting, reached from the hub.
 */
@RunWith(RobolectricTestRunner.class)
public class YouthScoutingTest {

    /**
     * Returns the first youth team of the given type, or null if the club has none, which the
     * tests use to check a removal.
     */
    static YouthTeam team(UserData ud, YouthTeamType type) {
        for (YouthTeam t : ud.getYouth().getYouthTeams()) {
            if (t.getType() == type) {
                return t;
            }
        }
        return null;
    }

    /**
     * The row of the youth teams list that shows the given team.
     */
    static View teamRow(MainActivity hub, YouthTeamType type) {
        ListView teams = (ListView) hub.findViewById(R.id.youthTeams);
        for (int i = 0; i < teams.getCount(); i++) {
            // A row matches when its displayed name equals the type's string, such as U21. Callers
            // look the row up again after each change because the list is rebuilt.
            if (text(row(teams, i), R.id.name).equals(type.toString())) {
                return row(teams, i);
            }
        }
        throw new AssertionError("no row for " + type);
    }

    @Test
    public void youthTeamsCreateRemoveAndAssignTrainers() {
        MainActivity hub = open(R.id.button_youth);
        UserData ud = (UserData) hub.getApplication();
        ListView teams = (ListView) hub.findViewById(R.id.youthTeams);
        // The starting club has three youth teams, and U17 heads the list.
        assertEquals(3, teams.getCount());
        assertEquals("U17", text(row(teams, 0), R.id.name));

        // All three trainers lead a team, so no new team can be made.
        hub.findViewById(R.id.createNewTeam).performClick();
        assertEquals(hub.getString(R.string.hireMoreTrainers), dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();

        // Open U21, set its financing, then remove it: its trainer becomes free.
        YouthTeam u21 = team(ud, YouthTeamType.U21);
        // The trainer is kept before removal so the test can check afterwards that he has no team.
        YouthTrainer freed = u21.getTrainer();
        assertEquals(freed.getName(), text(teamRow(hub, YouthTeamType.U21), R.id.trainer));
        teamRow(hub, YouthTeamType.U21).findViewById(R.id.name).performClick();
        GameDriver.idle();
        assertTrue(screen(hub) instanceof YouthTeamFragment);
        assertEquals("U21", text(hub.findViewById(R.id.screen), R.id.youthTeam));
        assertEquals(15, ((ListView) hub.findViewById(R.id.squadLV)).getCount());
        // Every trainer already leads a team, so the change-trainer button starts disabled.
        assertFalse(hub.findViewById(R.id.change_trainer).isEnabled());
        ((SeekBar) hub.findViewById(R.id.youthTeamFinancingSeekBar)).setProgress(80);
        assertEquals(80, u21.getCurrentFinancing());
        // Moving the seek bar updates the model at once. getCurrentFinancing holds the bar's
        // value, and getFinancing holds the derived amount that the screen shows formatted in EUR.
        assertEquals(17, u21.getFinancing());
        assertEquals(MoneyHelper.format(17, "EUR"), text(hub.findViewById(R.id.screen), R.id.youthTeamFinancing));
        Dialog remove = click(hub.findViewById(R.id.removeTeam));
        remove.findViewById(R.id.yes).performClick();
        GameDriver.idle();
        // Removing the team returns to the team list, and that team type is gone from the model.
        assertTrue(screen(hub) instanceof YouthFragment);
        assertNull(team(ud, YouthTeamType.U21));
        assertNull(freed.getYouthTeam());
        teams = (ListView) hub.findViewById(R.id.youthTeams);
        assertEquals(2, teams.getCount());

        // A new U15 team with the freed trainer.
        Dialog create = click(hub.findViewById(R.id.createNewTeam));
        Spinner types = (Spinner) create.findViewById(R.id.youthTeamType);
        // Steps the type selector right until U15 is selected.
        while (!types.getSelectedItem().toString().equals("U15")) {
            create.findViewById(R.id.arrowRight1).performClick();
        }
        // The freed trainer is the only one without a team, so he is preselected.
        assertEquals(freed, ((Spinner) create.findViewById(R.id.youthTeamTrainer)).getSelectedItem());
        create.findViewById(R.id.ok).performClick();
        GameDriver.idle();
        YouthTeam u15 = team(ud, YouthTeamType.U15);
        assertEquals(freed, u15.getTrainer());
        // A new team is filled with 15 youth players.
        assertEquals(15, u15.getYouthPlayers().size());
        teams = (ListView) hub.findViewById(R.id.youthTeams);
        assertEquals(3, teams.getCount());
        assertEquals(freed.getName(), text(teamRow(hub, YouthTeamType.U15), R.id.trainer));

        // Under-16 players cannot move up to the first team.
        teamRow(hub, YouthTeamType.U15).findViewById(R.id.name).performClick();
        GameDriver.idle();
        Dialog options = click(row((ListView) hub.findViewById(R.id.squadLV), 0));
        // The move-up button is hidden for a U15 player.
        assertEquals(View.GONE, options.findViewById(R.id.moveToFirstTeam).getVisibility());
        options.dismiss();
        hub.onBackPressed();
        GameDriver.idle();

        // U19's trainer leaves; with nobody free the team cannot get another.
        YouthTeam u19 = team(ud, YouthTeamType.U19);
        // The trainer leaves through a direct model call. Going back and reopening youth rebuilds
        // the list, so the U19 row then shows noTrainer.
        ud.getClubStaff().terminateContractWithEmployee(u19.getTrainer());
        hub.onBackPressed();
        GameDriver.click(hub, R.id.button_youth);
        assertEquals(hub.getString(R.string.noTrainer), text(teamRow(hub, YouthTeamType.U19), R.id.trainer));
        // Tapping the trainer area with nobody free shows the hireMoreTrainers message.
        teamRow(hub, YouthTeamType.U19).findViewById(R.id.trainerLL).performClick();
        assertEquals(hub.getString(R.string.hireMoreTrainers), dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();

        // Two trainers are hired: the first goes to U19 from the list, the second replaces him
        // from the team's own screen.
        YouthTrainer first = hire(hub);
        YouthTrainer second = hire(hub);
        Dialog assign = click(teamRow(hub, YouthTeamType.U19).findViewById(R.id.name));
        // Both hired trainers are free, so the spinner offers two, and OK takes the first.
        assertEquals(2, ((Spinner) assign.findViewById(R.id.youthTeamTrainer)).getCount());
        assign.findViewById(R.id.ok).performClick();
        GameDriver.idle();
        assertEquals(first, u19.getTrainer());
        assertEquals(u19, first.getYouthTeam());
        assertEquals(first.getName(), text(teamRow(hub, YouthTeamType.U19), R.id.trainer));

        teamRow(hub, YouthTeamType.U19).findViewById(R.id.name).performClick();
        GameDriver.idle();
        assertEquals(first.getName(), text(hub.findViewById(R.id.youthTrainerLL), R.id.name));
        // The first trainer is now busy, so change-trainer preselects the second. Confirming frees
        // the first and returns to the list.
        assign = click(hub.findViewById(R.id.change_trainer));
        assertEquals(second, ((Spinner) assign.findViewById(R.id.youthTeamTrainer)).getSelectedItem());
        assign.findViewById(R.id.ok).performClick();
        GameDriver.idle();
        assertEquals(second, u19.getTrainer());
        assertNull(first.getYouthTeam());
        assertTrue(screen(hub) instanceof YouthFragment);
        assertEquals(second.getName(), text(teamRow(hub, YouthTeamType.U19), R.id.trainer));

        // Eleven teams, one of each type, is the most a club can have.
        for (int n = 3; n < 11; n++) {
            // Each pass hires a trainer and opens a new team. The type choices shrink as types are
            // used, from 8 when n is 3 down to 1 when n is 10.
            hire(hub);
            create = click(hub.findViewById(R.id.createNewTeam));
            assertEquals(11 - n, ((Spinner) create.findViewById(R.id.youthTeamType)).getCount());
            create.findViewById(R.id.ok).performClick();
            GameDriver.idle();
        }
        assertEquals(11, ((ListView) hub.findViewById(R.id.youthTeams)).getCount());
        // With all eleven types present, the list starts with U7.
        assertEquals("U7", text(row((ListView) hub.findViewById(R.id.youthTeams), 0), R.id.name));
        // An extra trainer is hired so the refusal comes from the team count, not from a lack of
        // trainers.
        hire(hub);
        hub.findViewById(R.id.createNewTeam).performClick();
        assertEquals(hub.getString(R.string.youCantHaveMoreTeams), dialogText());
    }

    @Test
    public void youthPlayerIsReleasedOrMovedToTheFirstTeam() {
        MainActivity hub = open(R.id.button_youth);
        UserData ud = (UserData) hub.getApplication();
        YouthTeam u17 = team(ud, YouthTeamType.U17);
        // Youth players train every day; now and then one gains or loses a point.
        for (int day = 0; day < 300 && u17.getTrainingResults().isEmpty(); day++) {
            ud.nextDay(hub);
        }
        List<Player> squad = ud.getChosenTeam().getPlayers();
        int size = squad.size();
        TrainingResult trained = u17.getTrainingResults().get(u17.getTrainingResults().size() - 1);
        teamRow(hub, YouthTeamType.U17).findViewById(R.id.name).performClick();
        GameDriver.idle();
        hub.findViewById(R.id.arrowRight).performClick();
        // Two right arrows move the team screen to its training results page.
        hub.findViewById(R.id.arrowRight).performClick();
        assertEquals(hub.getString(R.string.trainingResults), text(hub.findViewById(R.id.screen), R.id.youthTeamHeader));
        ListView overview = (ListView) hub.findViewById(R.id.overviewResultsLV);
        for (int i = 0; i < overview.getCount(); i++) {
            if (text(row(overview, i), R.id.name).equals(trained.getPlayerName())) {
                // The overview shows +1 for a positive result and -1 otherwise.
                assertEquals(trained.getResult() > 0 ? "+1" : "-1", text(row(overview, i), R.id.diff));
            }
        }
        // This arrow shows the full list, one row per result, starting with overall.
        hub.findViewById(R.id.trainingResultsArrowRight).performClick();
        ListView results = (ListView) hub.findViewById(R.id.trainingResults);
        assertEquals(u17.getTrainingResults().size(), results.getCount());
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals("overall", text(row(results, 0), R.id.what));
        hub.findViewById(R.id.arrowLeft).performClick();
        // Two left arrows go back to the player list, which starts with a goalkeeper.
        hub.findViewById(R.id.arrowLeft).performClick();
        ListView players = (ListView) hub.findViewById(R.id.squadLV);
        assertEquals("GK", text(row(players, 0), R.id.position));

        // Model index 2 and list row 2 are the same player; the name check confirms it.
        YouthPlayer released = u17.getYouthPlayers().get(2);
        assertEquals(released.getName(), text(row(players, 2), R.id.name));
        Dialog options = click(row(players, 2));
        assertEquals(View.VISIBLE, options.findViewById(R.id.moveToFirstTeam).getVisibility());
        Dialog sure = click(options, R.id.release);
        assertEquals(hub.getString(R.string.areYouSure), text(view(sure), R.id.content));
        sure.findViewById(R.id.yes).performClick();
        GameDriver.idle();
        assertFalse(options.isShowing());
        assertFalse(u17.getYouthPlayers().contains(released));
        assertNull(released.getYouthTeam());
        // The team goes from 15 rows to 14 and the first-team squad is unchanged. The row at 2 now
        // shows the next player.
        assertEquals(14, players.getCount());
        assertEquals(u17.getYouthPlayers().get(2).getName(), text(row(players, 2), R.id.name));
        assertEquals(size, squad.size());

        YouthPlayer moved = u17.getYouthPlayers().get(5);
        sure = click(click(row(players, 5)), R.id.moveToFirstTeam);
        sure.findViewById(R.id.yes).performClick();
        GameDriver.idle();
        // One row fewer again, and the promoted player is appended at index size of the first-team
        // list, with a contract.
        assertEquals(13, players.getCount());
        assertFalse(u17.getYouthPlayers().contains(moved));
        assertEquals(size + 1, squad.size());
        Player signed = squad.get(size);
        assertEquals(moved.getName(), signed.getName());
        assertEquals(ud.getChosenTeam(), signed.getTeam());
        assertTrue(signed.getCurrentContract() != null);

        // He is listed in the first-team squad.
        hub.onBackPressed();
        // Two backs reach the main menu before the squad screen is opened.
        hub.onBackPressed();
        GameDriver.idle();
        GameDriver.click(hub, R.id.button_squad);
        ListView first = (ListView) hub.findViewById(R.id.squadLV);
        boolean listed = false;
        for (int i = 0; i < first.getCount(); i++) {
            listed |= text(row(first, i), R.id.name).equals(moved.getName());
        }
        assertTrue(listed);
    }

    /**
     * Opens the given scout's details from the scouting list and gives him an assignment; returns
     * its cost as the dialog showed it.
     */
    static String assign(MainActivity hub, int nr, String region, int days, int financing) {
        ListView scouts = (ListView) hub.findViewById(R.id.scoutsLV);
        // performItemClick fires the list's item listener, which opens the scout's details.
        scouts.performItemClick(row(scouts, nr), nr, nr);
        GameDriver.idle();
        assertTrue(screen(hub) instanceof ScoutDetailsFragment);
        assertEquals(View.VISIBLE, hub.findViewById(R.id.noAssignmentLL).getVisibility());
        Dialog dialog = click(hub.findViewById(R.id.assign));
        Spinner regions = (Spinner) dialog.findViewById(R.id.regionToExplore);
        // Steps the region selector right until the wanted region is selected.
        while (!regions.getSelectedItem().equals(region)) {
            dialog.findViewById(R.id.arrowRight).performClick();
        }
        GameDriver.idle();
        ((SeekBar) dialog.findViewById(R.id.duration)).setProgress(days - 10);
        ((SeekBar) dialog.findViewById(R.id.financing)).setProgress(financing);
        assertEquals("" + days, text(view(dialog), R.id.durationDaysTV));
        // The total cost is read before OK, so callers can compare the shown text with the model's
        // calculation.
        String cost = text(view(dialog), R.id.totalCostTV);
        dialog.findViewById(R.id.ok).performClick();
        GameDriver.idle();
        assertEquals(View.VISIBLE, hub.findViewById(R.id.currentAssignmentLL).getVisibility());
        assertEquals("" + days, text(hub.findViewById(R.id.screen), R.id.assignmentDaysLeftTV));
        assertEquals(region, text(hub.findViewById(R.id.screen), R.id.assignmentCountriesExploredTV));
        assertEquals(financing + "%", text(hub.findViewById(R.id.screen), R.id.assignmentFinancingTV));
        // Back returns to the scouting list for the next assignment.
        hub.onBackPressed();
        GameDriver.idle();
        return cost;
    }

    @Test
    public void scoutsAreAssignedAndTheirRecommendationsArrive() {
        MainActivity hub = open(R.id.button_scouting);
        UserData ud = (UserData) hub.getApplication();
        List<Scout> scouts = ud.getClubStaff().getScouting().getScouts();
        ListView list = (ListView) hub.findViewById(R.id.scoutsLV);
        // The club has two scouts, and neither has recommendations yet.
        assertEquals(2, list.getCount());
        assertEquals(scouts.get(1).getName(), text(row(list, 1), R.id.name));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.noRecommendations).getVisibility());

        long balance = ud.getFinances().getAccountBalance();
        String cost1 = assign(hub, 0, "Australia", 70, 100);
        String cost2 = assign(hub, 1, "Oceania", 60, 20);
        ScoutAssignment first = scouts.get(0).getCurrentAssignment();
        ScoutAssignment second = scouts.get(1).getCurrentAssignment();
        // The Australia region covers exactly one country, the one with code AUS.
        assertEquals(ud.getWorld().getCountryByCode("AUS"), first.getCountries().get(0));
        assertEquals(1, first.getCountries().size());
        assertEquals(MoneyHelper.format(first.calculateTotalCost(ud.getChosenTeam().getCountry()), "EUR"), cost1);
        assertEquals(MoneyHelper.format(second.calculateTotalCost(ud.getChosenTeam().getCountry()), "EUR"), cost2);
        // Both assignments are paid in full at once: the balance drops by the sum of the two total
        // costs.
        assertEquals(balance - first.calculateTotalCost(ud.getChosenTeam().getCountry()) - second.calculateTotalCost(ud.getChosenTeam().getCountry()),
                ud.getFinances().getAccountBalance());
        list = (ListView) hub.findViewById(R.id.scoutsLV);
        assertEquals(hub.getString(R.string.currentAssignment) + " Australia", text(row(list, 0), R.id.assignment));
        assertEquals(hub.getString(R.string.daysLeft) + " 70", text(row(list, 0), R.id.days));

        // Each day brings a chance of a recommendation; ten days after the start the scout
        // writes how many he has found.
        while (first.getDaysLeft() > 0 && (first.getRecommendations().isEmpty() || first.getDaysLeft() % 10 != 0)) {
            ud.nextDay(hub);
        }
        // continueDays with zero days only returns to the menu and reads the inbox titles.
        assertTrue(TransfersTest.continueDays(hub, 0).contains(String.format(hub.getString(R.string.scoutContinuesSearchingTitle), scouts.get(0).getName())));
        GameDriver.click(hub, R.id.button_menu_team);
        GameDriver.click(hub, R.id.button_scouting);
        list = (ListView) hub.findViewById(R.id.recommendationsLV);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(first.getRecommendations().size() + second.getRecommendations().size(), list.getCount());
        // Both scouts' finds, best first; on a tie the first scout's come first.
        ScoutRecommendation top = first.getRecommendations().get(0);
        for (ScoutRecommendation r : second.getRecommendations()) {
            // Strict greater-than keeps the first scout's find on a tie, which matches the list's
            // order.
            top = r.getRecommendationLevel() > top.getRecommendationLevel() ? r : top;
        }
        Player best = top.getPlayer();
        assertEquals(best.getName(), text(row(list, 0), R.id.name));
        row(list, 0).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PlayerInfoDialog);
        assertEquals(best.getName(), text(view(ShadowDialog.getLatestDialog()), R.id.name));
        ShadowDialog.getLatestDialog().dismiss();

        // The scout's own page lists his finds too.
        ListView scoutList = (ListView) hub.findViewById(R.id.scoutsLV);
        // The scout's own page lists only his finds, in the same order as his model list.
        scoutList.performItemClick(row(scoutList, 0), 0, 0);
        GameDriver.idle();
        list = (ListView) hub.findViewById(R.id.recommendationsLV);
        assertEquals(first.getRecommendations().size(), list.getCount());
        assertEquals(first.getRecommendations().get(0).getPlayer().getName(), text(row(list, 0), R.id.name));
        // The first scout's find plays for a club in the country he was sent to.
        assertEquals("AUS", first.getRecommendations().get(0).getPlayer().getTeam().getCountry().getCode());
    }

    static YouthTrainer hire(MainActivity hub) {
        UserData ud = (UserData) hub.getApplication();
        // Hires the first youth trainer among the people available to hire and returns him, cast
        // to YouthTrainer. It fails the test if none is offered.
        for (Employee e : ud.getClubStaff().getPeopleToHire()) {
            if (e.getType() == EmployeeType.YOUTH_TRAINER) {
                ud.getClubStaff().hireEmployee(e, hub);
                return (YouthTrainer) e;
            }
        }
        throw new AssertionError("no youth trainer to hire");
    }
}
