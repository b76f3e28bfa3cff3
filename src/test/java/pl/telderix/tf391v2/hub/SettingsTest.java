package pl.telderix.tf391v2.hub;

import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import pl.telderix.tf391v2.GameDriver;
import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.activities.LoadGameActivity;
import pl.telderix.tf391v2.activities.MainActivity;
import pl.telderix.tf391v2.activities.MatchActivity;
import pl.telderix.tf391v2.activities.SettingsActivity;
import pl.telderix.tf391v2.helpers.MoneyHelper;
import pl.telderix.tf391v2.objects.UserData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each setting is changed on the settings screen and then seen where the game reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    static String selected(SettingsActivity settings, int spinner) {
        return ((Spinner) settings.findViewById(spinner)).getSelectedItem().toString();
    }

    @Test
    public void eachSettingTakesEffectWhereItIsRead() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        MainActivity hub = GameDriver.newGame("AUS", "Harbour City Rovers");
        UserData ud = (UserData) hub.getApplication();
        File autosave = new File(hub.getFilesDir(), "Harbour City Rovers_autosave.sav");

        // Defaults: one day a click, no autosave.
        GameDriver.click(hub, R.id.button_menu_continue);
        assertEquals("2024.07.02", ud.getTime().getCurrentDateString());
        assertFalse(autosave.exists());

        GameDriver.click(hub, R.id.button_settings);
        SettingsActivity settings = GameDriver.next(hub, SettingsActivity.class);
        assertEquals("Normal", selected(settings, R.id.simulationMode));
        assertEquals("Off", selected(settings, R.id.autosave));
        assertEquals("EUR", selected(settings, R.id.currency));
        ((CheckBox) settings.findViewById(R.id.sound)).performClick();
        ((SeekBar) settings.findViewById(R.id.matchSpeedSeekBar)).setProgress(600);
        settings.findViewById(R.id.arrowLeft1).performClick();
        settings.findViewById(R.id.arrowRight2).performClick();
        settings.findViewById(R.id.arrowRight3).performClick();
        GameDriver.idle();
        assertEquals("Quick", selected(settings, R.id.simulationMode));
        assertEquals("On", selected(settings, R.id.autosave));
        assertEquals("GBP", selected(settings, R.id.currency));

        // Currency: the balance is shown converted.
        GameDriver.click(hub, R.id.button_menu_office);
        GameDriver.click(hub, R.id.button_balance);
        assertEquals(MoneyHelper.format(ud.getFinances().getAccountBalance(0.87f), "GBP"),
                ((TextView) hub.findViewById(R.id.accountBalance)).getText().toString());
        hub.onBackPressed();
        hub.onBackPressed();
        GameDriver.idle();

        // Quick: a click runs on to the next news or the match day; each move is saved over the
        // one autosave.
        int clicks = 0;
        while (ud.getTodayPlayerMatch() == null) {
            GameDriver.click(hub, R.id.button_menu_continue);
            clicks++;
        }
        String matchDay = ud.getTime().getCurrentDateString();
        int days = ud.getTime().getCalendar().get(Calendar.DAY_OF_YEAR) - new GregorianCalendar(2024, 6, 2).get(Calendar.DAY_OF_YEAR);
        assertTrue(clicks < days);
        assertTrue(autosave.exists());
        assertEquals(1, hub.getFilesDir().list((dir, name) -> name.endsWith(".sav")).length);

        // Sound and match speed: the match clock starts silent and ticks every 25 ms; with the
        // sound back on and the bar in the middle, the crowd plays and a minute takes 325 ms.
        // The squad and the team talk are the match's own steps; here the talk's proceed call
        // opens the match.
        GameDriver.click(hub, R.id.button_menu_continue);
        ud.setCurrentMatch(ud.getTodayPlayerMatch());
        for (boolean soundOn : new boolean[]{false, true}) {
            players.clear();
            hub.onProceedToMatchButtonClicked();
            MatchActivity match = GameDriver.next(hub, MatchActivity.class);
            match.findViewById(R.id.action_button).performClick();
            long delay = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
            assertEquals(soundOn ? 325 : 25, delay);
            assertEquals(3, players.size());
            for (MediaPlayer player : players) {
                assertEquals(soundOn, player.isPlaying());
            }
            // Paused, the waiting tick does nothing.
            match.findViewById(R.id.action_button).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delay));
            ((CheckBox) settings.findViewById(R.id.sound)).performClick();
            ((SeekBar) settings.findViewById(R.id.matchSpeedSeekBar)).setProgress(300);
        }

        // The autosave is listed under the team and loads the match day.
        hub.finish();
        LoadGameActivity loadScreen = SaveLoadTest.loadScreen();
        ListView list = (ListView) loadScreen.findViewById(R.id.savedGames);
        assertEquals("Harbour City Rovers", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.team)).getText().toString());
        SaveLoadTest.pick(loadScreen, 0);
        loadScreen.findViewById(R.id.load).performClick();
        SaveLoadTest.waitFor("Load Thread");
        MainActivity loaded = GameDriver.next(loadScreen, MainActivity.class);
        assertEquals(matchDay, ((TextView) loaded.findViewById(R.id.hubDate)).getText().toString());
    }
}
