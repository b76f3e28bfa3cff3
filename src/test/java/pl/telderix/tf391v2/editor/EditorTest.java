/*
 * Drives the data editor end to end under Robolectric: every test first reaches the editor through
 * the start screen, then opens the team or player screens, works their spinners, lists and
 * dialogs, and checks the editor's counters or a new game built from the saved edits. Each screen
 * is opened from the intent the previous one started, so extras pass along as in the app. The
 * player list is paused while a player screen is open and resumed when it closes. Dialogs are
 * reached as the latest one shown, and GameDriver.idle runs after steps whose effects are checked
 * next.
 */
package pl.telderix.tf391v2.editor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pl.telderix.tf391v2.GameDriver;
import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.activities.EditPlayerActivity;
import pl.telderix.tf391v2.activities.EditPlayersActivity;
import pl.telderix.tf391v2.activities.EditTeamsActivity;
import pl.telderix.tf391v2.activities.EditorActivity;
import pl.telderix.tf391v2.activities.MainActivity;
import pl.telderix.tf391v2.activities.StartActivity;
import pl.telderix.tf391v2.dialogs.SwapWithOtherTeamDialog;
import pl.telderix.tf391v2.objects.Player;
import pl.telderix.tf391v2.objects.PlayerStub;
import pl.telderix.tf391v2.objects.Team;
import pl.telderix.tf391v2.objects.UserData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.telderix.tf391v2.GameDriver.dialogText;
import static pl.telderix.tf391v2.GameDriver.text;

/**
 * The data editor from the start screen: team and player edits saved on back and used by a new
 * game with edited data, a refused duplicate name, emblem and league name, moving and deleting
 * players, and importing and resetting the edit file.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    @Before
    public void forgetEarlierVisits() {
        // The player screens keep their team and list in static fields.
        EditPlayersActivity.chosenTeam = null;
        // Without this reset, a test would start with the team and rows left behind by an earlier
        // test in the same process.
        EditPlayersActivity.customPlayers = null;
    }

    @Test
    public void teamAndPlayerEditsShowInANewGameWithEditedData() {
        ActivityController<EditorActivity> editor = openEditor();
        GameDriver.click(editor.get(), R.id.button_edit_teams);
        EditTeamsActivity teams = open(editor.get(), EditTeamsActivity.class).get();
        rename(teams, "Harbour City Rovers", "Harbour City Mariners");
        rename(teams, "Coral Coast United", "Coral Coast Albatross");
        select(teams, R.id.teamSpinner, "Red Gum Athletic");
        teams.findViewById(R.id.swapWith).performClick();
        Dialog swap = ShadowDialog.getLatestDialog();
        // After the arrow, Eucalypt Valley Town can be picked. The end of the test finds it in
        // AUS_1 and Red Gum Athletic in AUS_2, so the swap trades the two teams' leagues.
        swap.findViewById(R.id.arrowRight2).performClick();
        GameDriver.idle();
        select((Spinner) swap.findViewById(R.id.teamSpinner), "Eucalypt Valley Town");
        swap.findViewById(R.id.confirm).performClick();
        GameDriver.idle();
        back(teams, R.id.yes);
        // The editor's counters are read after a pause and resume, as when the user comes back to
        // it from the team screen.
        editor.pause().resume();
        assertEquals("2", text(editor.get(), R.id.team_names_edited_text_view));
        // Two renames give the first 2, and the single swap also shows as 2.
        assertEquals("2", text(editor.get(), R.id.team_swapped_text_view));

        GameDriver.click(editor.get(), R.id.button_edit_players);
        ActivityController<EditPlayersActivity> players = open(editor.get(), EditPlayersActivity.class);
        select(players.get(), R.id.teamSpinner, "Harbour City Mariners");
        // The last row, New player, is the entry used to add a player, so editing row 2 below
        // creates one.
        assertEquals(List.of("Toby Wrenfield", "Max Carrington", "New player"), rows(players.get()));
        EditPlayerActivity player = editRow(players, 0);
        ((TextView) player.findViewById(R.id.playerName)).setText("Tobias Wrenfield");
        closePlayer(players, player, R.id.ok);
        player = editRow(players, 2);
        ((TextView) player.findViewById(R.id.playerName)).setText("Jack Tideman");
        ((TextView) player.findViewById(R.id.playerSkill)).setText("71");
        closePlayer(players, player, R.id.ok);
        // The added player comes first in the list, while New player stays last.
        assertEquals(List.of("Jack Tideman", "Tobias Wrenfield", "Max Carrington", "New player"), rows(players.get()));
        back(players.get(), R.id.yes);
        editor.pause().resume();
        assertEquals("8", text(editor.get(), R.id.players_edited_text_view));

        // Opened again, the editor builds the world from the saved file; the new game takes it.
        openEditor();
        MainActivity hub = GameDriver.newGame("AUS", "Harbour City Mariners");
        UserData ud = (UserData) hub.getApplication();
        assertEquals("Harbour City Mariners", text(hub, R.id.hubTeamName));
        // Names keep the squad's order, so an index found here also picks that player from
        // getPlayers.
        List<String> squad = names(ud.getChosenTeam().getPlayers());
        assertTrue(squad.containsAll(List.of("Jack Tideman", "Tobias Wrenfield", "Max Carrington")));
        assertFalse(squad.contains("Toby Wrenfield"));
        assertEquals(71, ud.getChosenTeam().getPlayers().get(squad.indexOf("Jack Tideman")).getSkill());
        // league() sorts the names, so this check does not depend on the order of teams inside the
        // competition.
        assertEquals(List.of("Coral Coast Albatross", "Eucalypt Valley Town", "Harbour City Mariners",
                "Southern Cross Wanderers"), league(ud, "AUS_1"));
        assertTrue(league(ud, "AUS_2").contains("Red Gum Athletic"));
    }

    @Test
    public void teamScreenRefusesADuplicateNameAndKeepsEmblemAndLeagueNameOnExternalStorage() throws Exception {
        // The emblem is written under getExternalFilesDir, so storage is reported as mounted
        // first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<EditorActivity> editor = openEditor();
        GameDriver.click(editor.get(), R.id.button_edit_teams);
        EditTeamsActivity teams = open(editor.get(), EditTeamsActivity.class).get();
        // Renaming to a name another team already has brings up the refusal dialog, and the
        // spinner below still lists the old names.
        rename(teams, "Harbour City Rovers", "Coral Coast United");
        assertEquals(teams.getString(R.string.teamAlreadyExists), dialogText());
        assertEquals(List.of("Coral Coast United", "Harbour City Rovers", "Red Gum Athletic",
                "Southern Cross Wanderers"), items((Spinner) teams.findViewById(R.id.teamSpinner)));

        // The picked image is copied under the team's original name.
        teams.findViewById(R.id.editEmblem).performClick();
        // Tapping editEmblem starts a pick-for-result, and this reads back the intent it launched.
        Intent pick = shadowOf(teams).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File image = new File("src/main/res/drawable/aus.png");
        // Answering that intent with a file Uri acts as the user picking the app's own AUS emblem
        // image.
        shadowOf(teams).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        assertEquals(teams.getString(R.string.emblem_successfully_changed), dialogText());
        File emblem = find(teams.getExternalFilesDir(null), "Harbour City Rovers.png");
        // Files.mismatch returns -1 only when both files have identical bytes, so any value below
        // zero proves the copy matches.
        assertTrue(Files.mismatch(image.toPath(), emblem.toPath()) < 0);

        teams.findViewById(R.id.editLeagueName).performClick();
        Dialog league = ShadowDialog.getLatestDialog();
        ((TextView) league.findViewById(R.id.leagueName)).setText("Premier Division");
        league.findViewById(R.id.ok).performClick();
        assertEquals("Premier Division", ((Spinner) teams.findViewById(R.id.leagueSpinner)).getSelectedItem());
        teams.onBackPressed();
        // This back press closes the screen with no question asked, unlike back(), which answers a
        // confirm dialog.
        assertTrue(teams.isFinishing());

        editor = openEditor();
        assertEquals("1", text(editor.get(), R.id.team_emblems_edited_text_view));
        assertEquals("1", text(editor.get(), R.id.league_names_edited_text_view));
        // The emblem and league name count as edits after reopening, while the refused rename
        // counts 0.
        assertEquals("0", text(editor.get(), R.id.team_names_edited_text_view));
    }

    @Test
    public void playersMoveToAnotherClubAndAreDeleted() {
        ActivityController<EditorActivity> editor = openEditor();
        GameDriver.click(editor.get(), R.id.button_edit_players);
        ActivityController<EditPlayersActivity> players = open(editor.get(), EditPlayersActivity.class);
        EditPlayersActivity screen = players.get();
        select(screen, R.id.teamSpinner, "Harbour City Rovers");
        ListView list = (ListView) screen.findViewById(R.id.customPlayers);
        // Rows are Toby Wrenfield, Max Carrington and New player, so position 1 selects Max
        // Carrington for the move.
        list.performItemClick(null, 1, 0);
        screen.findViewById(R.id.move).performClick();
        Dialog club = ShadowDialog.getLatestDialog();
        select((Spinner) club.findViewById(R.id.teamSpinner), "Harbour City Rovers");
        // Picking the player's current club leaves the move dialog unable to confirm.
        assertFalse(club.findViewById(R.id.confirm).isEnabled());
        select((Spinner) club.findViewById(R.id.teamSpinner), "Red Gum Athletic");
        club.findViewById(R.id.confirm).performClick();
        GameDriver.idle();
        assertEquals(List.of("Toby Wrenfield", "New player"), rows(screen));

        // With Max Carrington moved, row 0 is Toby Wrenfield, who is deleted next.
        list.performItemClick(null, 0, 0);
        screen.findViewById(R.id.delete).performClick();
        assertEquals(List.of("New player"), rows(screen));
        // A player added and then cancelled is not kept.
        closePlayer(players, editRow(players, 0), R.id.cancel);
        assertEquals(List.of("New player"), rows(screen));
        select(screen, R.id.teamSpinner, "Red Gum Athletic");
        // The moved player now appears under Red Gum Athletic beside that club's own player.
        assertEquals(List.of("Kai Ashdown", "Max Carrington", "New player"), rows(screen));

        back(screen, R.id.yes);
        editor.pause().resume();
        assertEquals("6", text(editor.get(), R.id.players_edited_text_view));
    }

    @Test
    public void importTakesOnlyAnEditFileAndResetRemovesTheEdits() throws Exception {
        ActivityController<EditorActivity> editor = openEditor();
        GameDriver.click(editor.get(), R.id.button_edit_teams);
        EditTeamsActivity teams = open(editor.get(), EditTeamsActivity.class).get();
        rename(teams, "Harbour City Rovers", "Harbour City Mariners");
        back(teams, R.id.yes);
        editor.pause().resume();
        EditorActivity screen = editor.get();
        assertEquals("1", text(screen, R.id.team_names_edited_text_view));
        // find() searches subfolders because the editor keeps its saved file below getFilesDir.
        File saved = find(screen.getFilesDir(), "edited_data.bin");
        // The reset below deletes the saved file, so a copy is kept in the cache to import
        // afterwards.
        File picked = new File(screen.getCacheDir(), "download/edited_data.bin");
        picked.getParentFile().mkdirs();
        Files.copy(saved.toPath(), picked.toPath());

        // A picked file that can't be read leaves the edits as they are.
        GameDriver.click(screen, R.id.button_choose_edit_file);
        // The Uri names a file in a folder that does not exist, so reading it fails.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(picked.getParentFile(), "gone/edited_data.bin"))));
        assertEquals(screen.getString(R.string.error_while_upload_edit_file), dialogText());
        assertEquals("1", text(screen, R.id.team_names_edited_text_view));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();

        GameDriver.click(screen, R.id.button_reset_edit_file);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals(screen.getString(R.string.edit_file_set_to_default_successfully), dialogText());
        // Reset deletes the saved file, and the counter falls back to 0.
        assertFalse(saved.exists());
        assertEquals("0", text(screen, R.id.team_names_edited_text_view));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        GameDriver.idle();
        // With the edits gone, a new game again offers the team under its original name.
        assertEquals("Harbour City Rovers", GameDriver.chooseTeam("AUS", "Harbour City Rovers")
                .<Spinner>findViewById(R.id.teamSpinner).getSelectedItem());
        GameDriver.click(screen, R.id.button_reset_edit_file);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // A second reset finds no edit file and reports it was already at default.
        assertEquals(screen.getString(R.string.edit_file_already_set_to_default), dialogText());

        GameDriver.click(screen, R.id.button_choose_edit_file);
        Intent choose = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, choose.getAction());
        // edits.bin does not exist either, yet the message is edit_file_not_valid rather than the
        // read error, so a file with the wrong name is refused before any read.
        shadowOf(screen).receiveResult(choose, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(picked.getParentFile(), "edits.bin"))));
        assertEquals(screen.getString(R.string.edit_file_not_valid), dialogText());
        // The same request intent is answered again, this time with the copy of edited_data.bin.
        shadowOf(screen).receiveResult(choose, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(screen.getString(R.string.edit_file_uploaded_successfully), dialogText());
        assertEquals("1", text(screen, R.id.team_names_edited_text_view));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        GameDriver.idle();
        // The imported edit is used by a new game, just as it was before the reset.
        assertEquals("Harbour City Mariners", text(GameDriver.newGame("AUS", "Harbour City Mariners"), R.id.hubTeamName));
    }

    /**
     * Each call builds a fresh StartActivity, so the editor opened here loads what was last saved
     * rather than any state kept in memory.
     */
    static ActivityController<EditorActivity> openEditor() {
        GameDriver.runTasksAtOnce();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.button_editor).performClick();
        return open(start, EditorActivity.class);
    }

    /**
     * Takes the next intent the given screen started and checks it targets the expected activity.
     * The activity is then built and set up from that same intent.
     */
    static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        GameDriver.idle();
        return controller;
    }

    /**
     * Selects the team, opens the name dialog, types the new name and confirms.
     */
    static void rename(EditTeamsActivity teams, String team, String name) {
        select(teams, R.id.teamSpinner, team);
        teams.findViewById(R.id.editTeamName).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.teamName)).setText(name);
        dialog.findViewById(R.id.ok).performClick();
        GameDriver.idle();
    }

    /**
     * Taps a row of the players list, then Edit (or Add on the last row); returns the player screen.
     */
    static EditPlayerActivity editRow(ActivityController<EditPlayersActivity> players, int row) {
        ((ListView) players.get().findViewById(R.id.customPlayers)).performItemClick(null, row, 0);
        players.get().findViewById(R.id.edit).performClick();
        // Pausing the list screen matches it leaving the foreground. closePlayer resumes it, and
        // the tests read the updated rows only after that.
        players.pause();
        return open(players.get(), EditPlayerActivity.class).get();
    }

    static void closePlayer(ActivityController<EditPlayersActivity> players, EditPlayerActivity player, int button) {
        // The button must finish the player screen; the assertion fails if the screen stays open.
        player.findViewById(button).performClick();
        assertTrue(player.isFinishing());
        players.resume();
        GameDriver.idle();
    }

    /**
     * Back on these editor screens asks whether to save; answer is the id of the dialog button to
     * press, such as R.id.yes.
     */
    static void back(Activity activity, int answer) {
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(answer).performClick();
        assertTrue(activity.isFinishing());
    }

    static void select(Activity activity, int spinnerId, String item) {
        select((Spinner) activity.findViewById(spinnerId), item);
    }

    static void select(Spinner spinner, String item) {
        // Items are matched by their display text. A missing item fails the assertion with the
        // item as its message instead of selecting position -1.
        int position = items(spinner).indexOf(item);
        assertTrue(item, position >= 0);
        spinner.setSelection(position);
        // The idle lets work triggered by the new selection finish before the caller reads the
        // screen.
        GameDriver.idle();
    }

    static List<String> items(Spinner spinner) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            items.add(spinner.getItemAtPosition(i).toString());
        }
        return items;
    }

    static List<String> rows(EditPlayersActivity screen) {
        ListView list = (ListView) screen.findViewById(R.id.customPlayers);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Each list item is a map whose "name" entry holds the text shown in the row.
            names.add((String) ((Map) list.getItemAtPosition(i)).get("name"));
        }
        return names;
    }

    static List<String> league(UserData ud, String code) {
        List<String> names = new ArrayList<>();
        // code is a key into the current competitions, such as AUS_1.
        for (Team team : ud.getCompetitions().getCurrentCompetitions().get(code).getTeams()) {
            names.add(team.getName());
        }
        // Sorting with a null comparator uses natural String order, giving alphabetical names for
        // the league checks.
        names.sort(null);
        return names;
    }

    static List<String> names(List<Player> players) {
        List<String> names = new ArrayList<>();
        for (Player player : players) {
            names.add(player.getName());
        }
        return names;
    }

    /**
     * The file of that name anywhere under the folder (the editor keeps its files in a subfolder).
     */
    static File find(File folder, String name) {
        // listFiles returns null for a folder that is missing or unreadable, and the loop then
        // treats it as empty.
        File[] files = folder.listFiles();
        for (File file : files == null ? new File[0] : files) {
            // The search is depth-first and returns the first match. It returns null when no file
            // of that name exists anywhere under the folder.
            File found = file.isDirectory() ? find(file, name) : file.getName().equals(name) ? file : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void swapTakesTheTeamPickedInTheOwnLeague() {
        ActivityController<EditorActivity> editor = openEditor();
        GameDriver.click(editor.get(), R.id.button_edit_teams);
        EditTeamsActivity teams = open(editor.get(), EditTeamsActivity.class).get();
        select(teams, R.id.teamSpinner, "Coral Coast United");
        teams.findViewById(R.id.swapWith).performClick();
        // The cast checks that the swap button opens a SwapWithOtherTeamDialog, whose
        // getSelectedTeam is read below.
        SwapWithOtherTeamDialog swap = (SwapWithOtherTeamDialog) ShadowDialog.getLatestDialog();
        GameDriver.idle();
        // The dialog lists the other teams of Coral Coast United's league, leaving out the team
        // itself, and starts on the first of them.
        assertEquals(List.of("Harbour City Rovers", "Red Gum Athletic", "Southern Cross Wanderers"),
                items((Spinner) swap.findViewById(R.id.teamSpinner)));
        assertEquals("Harbour City Rovers", swap.getSelectedTeam().getName());
        select((Spinner) swap.findViewById(R.id.teamSpinner), "Red Gum Athletic");
        assertEquals("Red Gum Athletic", swap.getSelectedTeam().getName());
    }

    @Test
    public void aNewPlayerLeftByBackOrCancelAfterATurnIsNotKept() {
        ActivityController<EditorActivity> editor = openEditor();
        GameDriver.click(editor.get(), R.id.button_edit_players);
        ActivityController<EditPlayersActivity> players = open(editor.get(), EditPlayersActivity.class);
        select(players.get(), R.id.teamSpinner, "Harbour City Rovers");
        List<String> before = List.of("Toby Wrenfield", "Max Carrington", "New player");
        assertEquals(before, rows(players.get()));
        EditPlayerActivity player = editRow(players, 2);
        // Leaving the new player's screen with back must not add a row.
        player.onBackPressed();
        assertTrue(player.isFinishing());
        players.resume();
        GameDriver.idle();
        assertEquals(before, rows(players.get()));

        ((ListView) players.get().findViewById(R.id.customPlayers)).performItemClick(null, 2, 0);
        players.get().findViewById(R.id.edit).performClick();
        players.pause();
        ActivityController<EditPlayerActivity> turned =
                Robolectric.buildActivity(EditPlayerActivity.class, shadowOf(players.get()).getNextStartedActivity()).setup();
        // Recreating the activity acts as a configuration change such as a turn of the device;
        // cancel is then pressed on the new instance.
        turned.recreate();
        closePlayer(players, turned.get(), R.id.cancel);
        assertEquals(before, rows(players.get()));
    }

    @Test
    public void ageAndSkillTypedOutOfRangeAreHeld() {
        ActivityController<EditorActivity> editor = openEditor();
        GameDriver.click(editor.get(), R.id.button_edit_players);
        ActivityController<EditPlayersActivity> players = open(editor.get(), EditPlayersActivity.class);
        select(players.get(), R.id.teamSpinner, "Harbour City Rovers");
        EditPlayerActivity player = editRow(players, 0);
        ((TextView) player.findViewById(R.id.playerAge)).setText("50");
        ((TextView) player.findViewById(R.id.playerSkill)).setText("200");
        closePlayer(players, player, R.id.ok);
        // The loop checks the stub of the edited player only.
        for (PlayerStub stub : EditPlayersActivity.customPlayers) {
            if (stub.getName().equals("Toby Wrenfield")) {
                assertEquals(40, stub.getAge());
                assertEquals(127, stub.getSkill());
            }
        }
    }

    @Test
    public void aRenamedTeamStaysChosenWhenItsPlaceInTheListChanges() {
        ActivityController<EditorActivity> editor = openEditor();
        GameDriver.click(editor.get(), R.id.button_edit_teams);
        EditTeamsActivity teams = open(editor.get(), EditTeamsActivity.class).get();
        // In the alphabetical team list, the new name moves this team from last place to first.
        rename(teams, "Southern Cross Wanderers", "Albury Wanderers");
        assertEquals("Albury Wanderers", ((Spinner) teams.findViewById(R.id.teamSpinner)).getSelectedItem());
        // The static chosenTeam must follow the renamed team too, not just the spinner.
        assertEquals("Albury Wanderers", EditTeamsActivity.chosenTeam.getName());
    }

    @Test
    public void aTopStrikerKeepsTopShooting() {
        ActivityController<EditorActivity> editor = openEditor();
        GameDriver.click(editor.get(), R.id.button_edit_players);
        ActivityController<EditPlayersActivity> players = open(editor.get(), EditPlayersActivity.class);
        select(players.get(), R.id.teamSpinner, "Coral Coast United");
        // The New player row is found by name, so this works whatever the size of Coral Coast
        // United's squad.
        EditPlayerActivity player = editRow(players, rows(players.get()).indexOf("New player"));
        // Code points of the name sum to 39 mod 40, so the roll is skill + 19 = 118, times 1.1 for a CF.
        ((TextView) player.findViewById(R.id.playerName)).setText("Jack Tidemen");
        ((TextView) player.findViewById(R.id.playerSkill)).setText("99");
        select(player, R.id.playerPosition, "CF");
        closePlayer(players, player, R.id.ok);
        back(players.get(), R.id.yes);
        openEditor();
        MainActivity hub = GameDriver.newGame("AUS", "Harbour City Rovers");
        UserData ud = (UserData) hub.getApplication();
        Team rival = null;
        for (Team t : ud.getWorld().getCountryByCode("AUS").getAllTeams()) {
            // The loop keeps the last team named Coral Coast United across all the country's
            // teams.
            rival = t.getName().equals("Coral Coast United") ? t : rival;
        }
        List<String> squad = names(rival.getPlayers());
        // The roll in the comment above would exceed 99, yet the expected shooting is 99, the same
        // as the typed skill.
        assertEquals(99, rival.getPlayers().get(squad.indexOf("Jack Tidemen")).getShooting());
    }
}
