/*
 * Opens the achievements screen from a running game and drives its score submission and
 * leaderboard dialog. The second test drives the start screen's language and rate choices, the
 * third the rate screen when no store app exists. openAchievements, submit, leaderboard and unlock
 * are shared helpers, and the history test elsewhere also calls openAchievements. Unlocking needs
 * an achievement result to be set first and then a Continue that shows its notice. Scores build up
 * across one test through the same application.
 */
package pl.telderix.tf391v2.competitions;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pl.telderix.tf391v2.GameDriver;
import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.activities.AchievementsActivity;
import pl.telderix.tf391v2.activities.MainActivity;
import pl.telderix.tf391v2.activities.RateActivity;
import pl.telderix.tf391v2.activities.StartActivity;
import pl.telderix.tf391v2.dialogs.LanguageDialog;
import pl.telderix.tf391v2.helpers.AchievementHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.telderix.tf391v2.GameDriver.text;
import static pl.telderix.tf391v2.GameDriver.view;

/**
 * Achievements and the leaderboard, and the start screen's rate and language choices.
 */
@RunWith(RobolectricTestRunner.class)
public class AchievementsTest {

    /**
     * The achievements tile makes the hub ask for AchievementsActivity. next() then builds
     * whatever the hub asked for last, so it must come after the click.
     */
    static AchievementsActivity openAchievements(MainActivity hub) {
        GameDriver.click(hub, R.id.button_menu_competitions);
        GameDriver.click(hub, R.id.button_achievements);
        // Back is pressed and the looper idled before the activity is built, so the hub returns
        // from the Competitions menu first.
        hub.onBackPressed();
        GameDriver.idle();
        return GameDriver.next(hub, AchievementsActivity.class);
    }

    /** Submit score under the given name; returns the leaderboard it opens. */
    static Dialog submit(AchievementsActivity achievements, String name) {
        // The activity's submitScore button opens a name dialog that has a button with the same
        // id. That dialog must close on submit, and the latest dialog is then the leaderboard.
        achievements.findViewById(R.id.submitScore).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.yourName)).setText(name);
        dialog.findViewById(R.id.submitScore).performClick();
        GameDriver.idle();
        assertFalse(dialog.isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Each row is built straight from the adapter, so rows that are off screen are read too. Each
     * row becomes the text "name points".
     */
    static List<String> leaderboard(Dialog dialog) {
        ListView page = (ListView) dialog.findViewById(R.id.leaderboard1);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < page.getAdapter().getCount(); i++) {
            // No view is given for reuse, so every row is a new view.
            View row = page.getAdapter().getView(i, null, page);
            rows.add(text(row, R.id.name) + " " + text(row, R.id.points));
        }
        return rows;
    }

    /** Continue, which shows and so unlocks the achievements reached; the notice is closed. */
    static void unlock(MainActivity hub) {
        // The latest dialog is taken to be the notice Continue shows. A caller must first set a
        // result that reaches an achievement, or there is no ok button to press.
        GameDriver.click(hub, R.id.button_menu_continue);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
    }

    @Test
    public void scoresAboveZeroGoOnTheLeaderboardInOrder() {
        MainActivity hub = GameDriver.newGame("AUS", "Harbour City Rovers");

        // A score of 0 is not sent; the leaderboard opens with the player's own line below it.
        AchievementsActivity achievements = openAchievements(hub);
        // The new game's score is 0 before anything is unlocked.
        assertEquals("0", text(achievements.getWindow().getDecorView(), R.id.yourScore));
        // Submitting a score of 0 still opens the leaderboard, but the name is not added to it.
        Dialog board = submit(achievements, "Zero");
        assertFalse(leaderboard(board).contains("Zero 0"));
        assertEquals(View.VISIBLE, board.findViewById(R.id.userPlace).getVisibility());
        assertEquals("Zero", text(view(board), R.id.name));

        // A win by three goals unlocks its achievement, worth 5 points.
        AchievementHelper.setAchievementResult(1, 3, hub);
        unlock(hub);
        achievements = openAchievements(hub);
        View screen = achievements.getWindow().getDecorView();
        assertEquals(List.of("5", "0", "5"), List.of(text(screen, R.id.pointsForAchievements), text(screen, R.id.pointsForTrophies), text(screen, R.id.yourScore)));
        ListView list = (ListView) achievements.findViewById(R.id.achievements);
        // Row 1 is the goal-margin achievement, drawn white now that it is reached. Row 0, not
        // reached, stays grey.
        View margin = list.getAdapter().getView(1, null, list);
        assertEquals(List.of("Win a match by this many goals", "3 / 3", "5"), List.of(text(margin, R.id.title), text(margin, R.id.progress), text(margin, R.id.points)));
        assertEquals(Color.WHITE, ((TextView) margin.findViewById(R.id.title)).getCurrentTextColor());
        assertEquals(Color.GRAY, ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.title)).getCurrentTextColor());
        board = submit(achievements, "Alice");
        assertTrue(leaderboard(board).contains("Alice 5"));
        // Once the player's own line is on the board, the separate line below the board is hidden.
        assertEquals(View.GONE, board.findViewById(R.id.userPlace).getVisibility());

        // Another install: a new player id and no achievements yet; one win is worth 1 point.
        hub.getSharedPreferences("tf3UserPass", 0).edit().clear().commit();
        // A new StartActivity is built after clearing the preferences, so the next submission goes
        // in under a new id as a separate entry.
        Robolectric.buildActivity(StartActivity.class).setup();
        AchievementHelper.addToAchievementResult(0, 1, hub);
        unlock(hub);
        achievements = openAchievements(hub);
        assertEquals("1", text(achievements.getWindow().getDecorView(), R.id.yourScore));
        List<String> rows = leaderboard(submit(achievements, "Bob"));
        assertTrue(rows.indexOf("Alice 5") >= 0);
        // Entries are ordered by score: the one with 5 must come before the one with 1, and both
        // must be present.
        assertTrue(rows.indexOf("Alice 5") < rows.indexOf("Bob 1"));
    }

    @Test
    public void languageIsAppliedAndKeptAndRateOpensTheStore() {
        // Background tasks run on the calling thread, so the start screen's work has finished
        // before the checks.
        GameDriver.runTasksAtOnce();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.button_language).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LanguageDialog);
        dialog.findViewById(R.id.brazilian_flag).performClick();
        assertFalse(dialog.isShowing());
        // Choosing a flag closes the dialog and finishes the start screen. The next call then
        // builds the StartActivity it asked for.
        assertTrue(start.isFinishing());

        // The screen opens again in the chosen locale; there are no translations, so the texts stay.
        StartActivity again = GameDriver.next(start, StartActivity.class);
        // The new screen's configuration carries the chosen locale, while the labels fall back to
        // English.
        assertEquals(new Locale("pt", "BR"), again.getResources().getConfiguration().locale);
        assertEquals("New game", text(again.getWindow().getDecorView(), R.id.button_new_game));
        again.findViewById(R.id.button_language).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ukrainian_flag).performClick();
        // Choosing Ukrainian also changes the JVM's default locale.
        assertEquals(new Locale("uk"), Locale.getDefault());

        // A later start applies the kept choice by itself.
        Locale.setDefault(Locale.ENGLISH);
        // The default is English again here, so the Ukrainian configuration can only come from the
        // stored choice.
        StartActivity later = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(new Locale("uk"), later.getResources().getConfiguration().locale);

        later.findViewById(R.id.button_rate).performClick();
        RateActivity rate = GameDriver.next(later, RateActivity.class);
        assertEquals("+1", text(rate.getWindow().getDecorView(), R.id.plus_one_button));
        rate.findViewById(R.id.rate).performClick();
        Intent store = shadowOf(rate).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent's data names the app's own package as the details id.
        assertEquals("market://details?id=pl.telderix.tf391v2", store.getDataString());
    }

    @Test
    public void rateWithoutAStoreAppLeavesTheScreenOpen() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.button_rate).performClick();
        RateActivity rate = GameDriver.next(start, RateActivity.class);
        // No app on this device handles market: links.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        rate.findViewById(R.id.rate).performClick();
        assertFalse(rate.isFinishing());
    }
}
