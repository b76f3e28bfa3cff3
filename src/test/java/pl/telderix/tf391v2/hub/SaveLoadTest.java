/*
 * Robolectric tests for saving from the hub and for loading and deleting saves on the load screen,
 * with the .sav files in the app's files directory as the shared state they check. The save screen
 * is built from the intent the hub started for a result, and the load screen is reached from a
 * freshly built start screen. Both screens do their work on a named thread, so each test joins
 * that thread by name and then runs the work it posted before asserting. List rows are chosen
 * through pick, which clicks a row built from the adapter.
 */
package pl.telderix.tf391v2.hub;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import pl.telderix.tf391v2.GameDriver;
import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.activities.LoadGameActivity;
import pl.telderix.tf391v2.activities.MainActivity;
import pl.telderix.tf391v2.activities.SaveGameActivity;
import pl.telderix.tf391v2.activities.StartActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Saving from the hub, loading from the start screen and deleting saves. Both screens save and
 * load on a thread of their own; the tests wait for it and then run what it posted.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveLoadTest {

    /**
     * Every live thread with this name is joined; if the thread has already ended, none matches
     * and only the posted work is run.
     */
    static void waitFor(String thread) throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals(thread)) {
                t.join();
            }
        }
        GameDriver.idle();
    }

    static String[] saves(Activity activity) {
        // Only files ending in .sav count as saves, and the array's length is the number of saves.
        return activity.getFilesDir().list((dir, name) -> name.endsWith(".sav"));
    }

    static void pick(Activity activity, int row) {
        ListView list = (ListView) activity.findViewById(R.id.savedGames);
        // The row view is built from the adapter and clicked, with row passed as both position and
        // id, so the click does not depend on views the list has laid out.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    static SaveGameActivity save(MainActivity hub, int row) throws InterruptedException {
        GameDriver.click(hub, R.id.button_menu_save_game);
        // The hub starts the save screen for a result; its intent is taken from the shadow and the
        // screen is built from it by hand.
        Intent intent = shadowOf(hub).getNextStartedActivityForResult().intent;
        SaveGameActivity screen = Robolectric.buildActivity(SaveGameActivity.class, intent).setup().get();
        // The list ends with the new-save row, so row 0 is that row when there are no saves and
        // row 1 when there is one.
        pick(screen, row);
        screen.findViewById(R.id.save).performClick();
        waitFor("Save Thread");
        return screen;
    }

    static LoadGameActivity loadScreen() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.button_load_game).performClick();
        return GameDriver.next(start, LoadGameActivity.class);
    }

    @Test
    public void aSavedGameLoadsWithTheSameTeamAndDate() throws Exception {
        MainActivity hub = GameDriver.newGame("AUS", "Harbour City Rovers");
        for (int i = 0; i < 3; i++) {
            GameDriver.click(hub, R.id.button_menu_continue);
        }
        // The list ends with the new-save row.
        SaveGameActivity saveScreen = save(hub, 0);
        assertTrue(saveScreen.isFinishing());
        assertEquals(2, shadowOf(saveScreen).getResultCode());
        String[] files = saves(hub);
        assertEquals(1, files.length);
        // Save file names begin with the team name followed by an underscore.
        assertTrue(files[0].startsWith("Harbour City Rovers_"));

        // Saving over the save replaces it.
        save(hub, 0);
        assertEquals(1, saves(hub).length);
        // Saving over the row replaces the file under a new name, so the count stays at one.
        assertTrue(!files[0].equals(saves(hub)[0]));

        // The game goes on, then back to the start screen and load.
        GameDriver.click(hub, R.id.button_menu_continue);
        hub.onBackPressed();
        assertTrue(hub.isFinishing());
        LoadGameActivity loadScreen = loadScreen();
        ListView list = (ListView) loadScreen.findViewById(R.id.savedGames);
        assertEquals(1, list.getCount());
        assertEquals("Harbour City Rovers", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.team)).getText().toString());
        pick(loadScreen, 0);
        loadScreen.findViewById(R.id.load).performClick();
        waitFor("Load Thread");
        assertTrue(loadScreen.isFinishing());
        MainActivity loaded = GameDriver.next(loadScreen, MainActivity.class);
        assertEquals("Harbour City Rovers", ((TextView) loaded.findViewById(R.id.hubTeamName)).getText().toString());
        assertEquals("2024.07.04", ((TextView) loaded.findViewById(R.id.hubDate)).getText().toString());
        GameDriver.click(loaded, R.id.button_menu_continue);
        assertEquals("2024.07.05", ((TextView) loaded.findViewById(R.id.hubDate)).getText().toString());
    }

    @Test
    public void deleteRemovesTheSaveAfterAsking() throws Exception {
        MainActivity hub = GameDriver.newGame("AUS", "Harbour City Rovers");
        save(hub, 0);
        save(hub, 1);
        assertEquals(2, saves(hub).length);
        LoadGameActivity loadScreen = loadScreen();
        pick(loadScreen, 0);
        loadScreen.findViewById(R.id.delete).performClick();
        // No keeps both files; yes below deletes the picked save, shortens the list to one row and
        // leaves Load disabled.
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        assertEquals(2, saves(hub).length);
        loadScreen.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals(1, saves(hub).length);
        assertEquals(1, ((ListView) loadScreen.findViewById(R.id.savedGames)).getCount());
        assertTrue(!loadScreen.findViewById(R.id.load).isEnabled());
    }

    @Test
    public void aBrokenSaveLeavesTheLoadScreen() throws Exception {
        GameDriver.runTasksAtOnce();
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Three bytes under a .sav name make a file that the load screen lists but cannot load.
        Files.write(new File(start.getFilesDir(), "Harbour City Rovers_1.sav").toPath(), new byte[]{1, 2, 3});
        LoadGameActivity loadScreen = loadScreen();
        pick(loadScreen, 0);
        loadScreen.findViewById(R.id.load).performClick();
        waitFor("Load Thread");
        assertTrue(loadScreen.isFinishing());
        Intent intent = shadowOf(loadScreen).getNextStartedActivity();
        // The default passed is true, so the check only passes if the intent carries "loaded" set
        // to false.
        assertFalse(intent.getBooleanExtra("loaded", true));
        // A hub created from that intent finishes during create instead of showing a game.
        assertTrue(Robolectric.buildActivity(MainActivity.class, intent).create().get().isFinishing());
    }
}
