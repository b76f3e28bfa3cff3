package pl.telderix.tf391v2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import pl.telderix.tf391v2.activities.MainActivity;
import pl.telderix.tf391v2.activities.NewGameActivity;
import pl.telderix.tf391v2.activities.StartActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the game as a player does, from the launcher on. Background tasks run at once on the
 * calling thread, so each step has finished when its call returns.
 */
public class GameDriver {

    static {
        ShadowLog.stream = System.out;
    }

    public static void runTasksAtOnce() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks a view by id; a TileButton takes its clicks on its inner layout.
     */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        View tile = view.findViewById(R.id.tile_button_main_layout);
        (tile != null ? tile : view).performClick();
        idle();
    }

    public static Dialog click(View view) {
        view.performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    public static Dialog click(Dialog dialog, int id) {
        return click(dialog.findViewById(id));
    }

    public static Dialog tap(ListView list, int position) {
        list.performItemClick(row(list, position), position, position);
        idle();
        return ShadowDialog.getLatestDialog();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String dialogText() {
        return text(view(ShadowDialog.getLatestDialog()), R.id.content);
    }

    public static View view(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    // The row the list shows for a position; a row off screen is made as the list would make it.
    public static View row(ListView list, int position) {
        idle();
        View shown = list.getChildAt(position - list.getFirstVisiblePosition());
        return shown != null ? shown : list.getAdapter().getView(position, null, list);
    }

    public static Fragment screen(MainActivity hub) {
        return hub.getSupportFragmentManager().findFragmentById(R.id.screen);
    }

    /**
     * Starts the activity that the given one asked for last.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    /**
     * Start screen, New game, the given country and team (in whichever league lists it), START.
     */
    public static MainActivity newGame(String countryCode, String teamName) {
        return start(chooseTeam(countryCode, teamName));
    }

    /**
     * Start screen, New game, the given country and team; the new-game screen is left open.
     */
    public static NewGameActivity chooseTeam(String countryCode, String teamName) {
        runTasksAtOnce();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.button_new_game).performClick();
        NewGameActivity newGame = next(start, NewGameActivity.class);

        Spinner countries = (Spinner) newGame.findViewById(R.id.countrySpinner);
        for (int i = 0; i < countries.getCount(); i++) {
            if (countries.getItemAtPosition(i).equals(countryCode)) {
                countries.setSelection(i);
            }
        }
        idle();
        Spinner leagues = (Spinner) newGame.findViewById(R.id.leagueSpinner);
        Spinner teams = (Spinner) newGame.findViewById(R.id.teamSpinner);
        for (int l = 0; l < leagues.getCount() && !teamName.equals(teams.getSelectedItem()); l++) {
            leagues.setSelection(l);
            idle();
            for (int i = 0; i < teams.getCount(); i++) {
                if (teams.getItemAtPosition(i).equals(teamName)) {
                    teams.setSelection(i);
                }
            }
            idle();
        }
        return newGame;
    }

    /**
     * START on the new-game screen; returns the hub it opens.
     */
    public static MainActivity start(NewGameActivity newGame) {
        newGame.findViewById(R.id.button_start).performClick();
        idle();
        return next(newGame, MainActivity.class);
    }
}
