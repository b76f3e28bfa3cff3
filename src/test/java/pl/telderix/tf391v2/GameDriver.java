package pl.telderix.tf391v2;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

import pl.telderix.tf391v2.activities.MainActivity;
import pl.telderix.tf391v2.activities.NewGameActivity;
import pl.telderix.tf391v2.activities.StartActivity;
import pl.telderix.tf391v2.objects.Team;
import pl.telderix.tf391v2.objects.UserData;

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
     * Start screen, New game, the given team of the given country's first league, START.
     */
    public static MainActivity newGame(String countryCode, String teamName) {
        runTasksAtOnce();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.button_new_game).performClick();
        NewGameActivity newGame = next(start, NewGameActivity.class);
        UserData ud = (UserData) newGame.getApplication();

        Spinner countries = (Spinner) newGame.findViewById(R.id.countrySpinner);
        for (int i = 0; i < countries.getCount(); i++) {
            if (countries.getItemAtPosition(i).equals(countryCode)) {
                countries.setSelection(i);
            }
        }
        idle();
        Spinner teams = (Spinner) newGame.findViewById(R.id.teamSpinner);
        String league = ud.getWorld().getCountryByCode(countryCode).getPlayableLeagues().get(0);
        List<Team> group = ud.getWorld().getTeamGroupByCode(league);
        for (int i = 0; i < group.size(); i++) {
            if (group.get(i).getName().equals(teamName)) {
                teams.setSelection(i);
            }
        }
        idle();
        newGame.findViewById(R.id.button_start).performClick();
        idle();
        return next(newGame, MainActivity.class);
    }
}
