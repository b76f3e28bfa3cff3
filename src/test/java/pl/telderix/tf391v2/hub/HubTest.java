/*
 * Robolectric tests that start a new game through GameDriver and drive the hub activity only by
 * clicks, Back presses and dialog buttons, then check the hub's labels, the open screen and the
 * game state. Every test builds its own game and reads that state by casting the activity's
 * application to UserData, so the hub's views and the assertions share that one object. Most
 * clicks are followed by GameDriver.idle before anything is checked, so that work the hub posts
 * has run by then. Dialogs are reached through ShadowDialog.getLatestDialog, which returns the
 * most recently shown one.
 */
package pl.telderix.tf391v2.hub;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import pl.telderix.tf391v2.GameDriver;
import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.activities.MainActivity;
import pl.telderix.tf391v2.dialogs.DayMatchDialog;
import pl.telderix.tf391v2.dialogs.InterviewDialog;
import pl.telderix.tf391v2.dialogs.MessageDialog;
import pl.telderix.tf391v2.fragments.AdFragment;
import pl.telderix.tf391v2.fragments.BalanceFragment;
import pl.telderix.tf391v2.fragments.BankFragment;
import pl.telderix.tf391v2.fragments.ClubStaffFragment;
import pl.telderix.tf391v2.fragments.CompetitionsFragment;
import pl.telderix.tf391v2.fragments.DressingRoomFragment;
import pl.telderix.tf391v2.fragments.FriendliesFragment;
import pl.telderix.tf391v2.fragments.HistoryFragment;
import pl.telderix.tf391v2.fragments.JobsFragment;
import pl.telderix.tf391v2.fragments.MenuFragment;
import pl.telderix.tf391v2.fragments.OpponentsFragment;
import pl.telderix.tf391v2.fragments.ProfileFragment;
import pl.telderix.tf391v2.fragments.RankingsFragment;
import pl.telderix.tf391v2.fragments.ScoutingFragment;
import pl.telderix.tf391v2.fragments.SponsorshipsFragment;
import pl.telderix.tf391v2.fragments.SquadFragment;
import pl.telderix.tf391v2.fragments.StadiumFragment;
import pl.telderix.tf391v2.fragments.SupportersFragment;
import pl.telderix.tf391v2.fragments.TacticsFragment;
import pl.telderix.tf391v2.fragments.TrainingFragment;
import pl.telderix.tf391v2.fragments.TransfersFragment;
import pl.telderix.tf391v2.fragments.YouthFragment;
import pl.telderix.tf391v2.helpers.AchievementHelper;
import pl.telderix.tf391v2.helpers.MessageHelper;
import pl.telderix.tf391v2.objects.FinanceItem;
import pl.telderix.tf391v2.objects.Match;
import pl.telderix.tf391v2.objects.Message;
import pl.telderix.tf391v2.objects.UserData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static pl.telderix.tf391v2.GameDriver.screen;
import static pl.telderix.tf391v2.GameDriver.text;

/**
 * The hub and the day loop: Continue, the inbox, the calendar and the notices a day can bring.
 */
@RunWith(RobolectricTestRunner.class)
public class HubTest {

    @Test
    public void continueMovesTheDateAndMessagesArriveUnread() {
        MainActivity hub = GameDriver.newGame("AUS", "Harbour City Rovers");
        UserData ud = (UserData) hub.getApplication();
        assertEquals("Harbour City Rovers", text(hub, R.id.hubTeamName));
        assertEquals("2024.07.01", text(hub, R.id.hubDate));
        assertEquals("Inbox (2)", text(hub, R.id.hubInboxButton));

        // Each Continue click moves the game on by one day, so ten clicks move the hub date ten
        // days on, and the model's date must match the label.
        for (int i = 0; i < 10; i++) {
            GameDriver.click(hub, R.id.button_menu_continue);
        }
        assertEquals("2024.07.11", text(hub, R.id.hubDate));
        assertEquals("2024.07.11", ud.getTime().getCurrentDateString());
        int messages = ud.getInbox().getMessages().size();
        // The game starts with two messages, so more than two proves that at least one arrived
        // during those days.
        assertTrue(messages > 2);
        ListView mail = (ListView) hub.findViewById(R.id.mailList);
        assertEquals(messages, mail.getCount());
        // The button counts unread messages and the list shows all of them, so a label equal to
        // the full count means every message that arrived is still unread.
        assertEquals("Inbox (" + messages + ")", text(hub, R.id.hubInboxButton));

        // Opening the newest message reads it; the dialog steps on to the older ones.
        mail.performItemClick(mail.getChildAt(0), 0, 0);
        // Row 0 is the newest message; clicking it opens a MessageDialog and marks that message
        // read.
        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        assertFalse(((TextView) dialog.findViewById(R.id.content)).getText().toString().isEmpty());
        assertEquals("Inbox (" + (messages - 1) + ")", text(hub, R.id.hubInboxButton));
        // The left button moves the dialog to the next older message and reads it too, so with 5
        // messages the label goes from 5 to 4 to 3.
        dialog.findViewById(R.id.leftButton).performClick();
        assertEquals("Inbox (" + (messages - 2) + ")", text(hub, R.id.hubInboxButton));
    }

    @Test
    public void messageButtonOpensTheScreenItNames() {
        MainActivity hub = GameDriver.newGame("AUS", "Harbour City Rovers");
        UserData ud = (UserData) hub.getApplication();
        // The keys and the screen classes are paired by index, so both arrays must keep the same
        // length and order.
        String[] keys = {"transfers", "sponsorshipOffers", "jobOffers", "friendlyOffers", "scouting", "locker_room"};
        Class<?>[] screens = {TransfersFragment.class, SponsorshipsFragment.class, JobsFragment.class,
                FriendliesFragment.class, ScoutingFragment.class, DressingRoomFragment.class};
        for (int i = 0; i < keys.length; i++) {
            // With six keys, 2 + i stays below 10, so the fixed "0" always gives a two-digit day.
            Message message = MessageHelper.buildConflictBeginningMessage("2024.07.0" + (2 + i), "A", "B");
            message.setButtonId(keys[i]);
            ud.getInbox().addMessage(message);
            // The inbox is opened again on every round because the Back press at the end of the
            // last round closed the previous screen.
            hub.findViewById(R.id.hubInboxButton).performClick();
            GameDriver.idle();
            ListView mail = (ListView) hub.findViewById(R.id.mailList);
            // The message just added is expected at row 0, the newest position.
            mail.performItemClick(mail.getChildAt(0), 0, 0);
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.actionButton).performClick();
            GameDriver.idle();
            // The action button has to dismiss the dialog as well as open the screen named by the
            // message's button id.
            assertFalse(dialog.isShowing());
            assertEquals(screens[i], screen(hub).getClass());
            assertEquals(View.VISIBLE, hub.findViewById(R.id.screen).getVisibility());
            // Back closes the screen and shows the hub again.
            hub.onBackPressed();
            GameDriver.idle();
            assertNull(screen(hub));
            assertEquals(View.GONE, hub.findViewById(R.id.screen).getVisibility());
        }
        // Offer messages open their screens on the offers page.
        ud.getInbox().getMessages().get(0).setButtonId("transfers");
        ((ListView) hub.findViewById(R.id.mailList)).performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.actionButton).performClick();
        GameDriver.idle();
        // An offer message opens the transfers screen on its offers page, which the header text
        // shows.
        assertEquals(hub.getString(R.string.offersReceived), text(hub, R.id.transfersHeader));
    }

    @Test
    public void menuTilesOpenTheirMenusAndScreensAndBackReturns() {
        MainActivity hub = GameDriver.newGame("AUS", "Harbour City Rovers");
        // In each row the first id is the menu tile and the rest are buttons inside that menu, so
        // screens[m][t - 1] holds the fragment for menus[m][t].
        int[][] menus = {
                {R.id.button_menu_team, R.id.button_squad, R.id.button_tactics, R.id.button_training, R.id.button_youth,
                        R.id.button_scouting, R.id.button_transfers, R.id.button_friendlies, R.id.button_dressing_room,
                        R.id.button_opponents},
                {R.id.button_menu_office, R.id.button_sponsorships, R.id.button_jobs, R.id.button_club_staff,
                        R.id.button_supporters, R.id.button_stadium, R.id.button_balance, R.id.button_bank},
                {R.id.button_menu_competitions, R.id.button_first_division, R.id.button_national_cup,
                        R.id.button_history, R.id.button_rankings}};
        // The first-division and national-cup buttons both open CompetitionsFragment, so that
        // class appears twice in the last row.
        Class<?>[][] screens = {
                {SquadFragment.class, TacticsFragment.class, TrainingFragment.class, YouthFragment.class,
                        ScoutingFragment.class, TransfersFragment.class, FriendliesFragment.class,
                        DressingRoomFragment.class, OpponentsFragment.class},
                {SponsorshipsFragment.class, JobsFragment.class, ClubStaffFragment.class, SupportersFragment.class,
                        StadiumFragment.class, BalanceFragment.class, BankFragment.class},
                {CompetitionsFragment.class, CompetitionsFragment.class, HistoryFragment.class, RankingsFragment.class}};
        for (int m = 0; m < menus.length; m++) {
            for (int t = 1; t < menus[m].length; t++) {
                GameDriver.click(hub, menus[m][0]);
                GameDriver.click(hub, menus[m][t]);
                assertEquals(screens[m][t - 1], screen(hub).getClass());
                // The first Back closes the screen and the second closes the submenu, so the
                // MenuFragment must be back in the container before the next tile is clicked.
                hub.onBackPressed();
                hub.onBackPressed();
                GameDriver.idle();
                assertTrue(hub.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MenuFragment);
            }
        }
    }

    @Test
    public void panelsShowTheCalendarWithItsMatchesAndTheConfidence() {
        MainActivity hub = GameDriver.newGame("AUS", "Harbour City Rovers");
        UserData ud = (UserData) hub.getApplication();
        for (int i = 0; i < 30; i++) {
            GameDriver.click(hub, R.id.button_menu_continue);
        }
        // The next match is read before the calendar opens so that the dialog's date and home team
        // can be compared with it.
        Match next = ud.getCompetitions().getNextMatch(ud.getChosenTeam(), ud.getFriendlies());
        hub.findViewById(R.id.hubCalendarButton).performClick();
        GameDriver.idle();
        ViewGroup weeks = (ViewGroup) hub.findViewById(R.id.calendarLL);
        // The calendar shows six week rows.
        assertEquals(6, weeks.getChildCount());
        View matchDay = null;
        // Weeks and days are scanned in order and the first day with a click listener is kept;
        // only days with a match are expected to be clickable, so that first one is taken as the
        // next match.
        for (int w = 0; w < 6 && matchDay == null; w++) {
            for (int d : new int[]{R.id.day1, R.id.day2, R.id.day3, R.id.day4, R.id.day5, R.id.day6, R.id.day7}) {
                View day = weeks.getChildAt(w).findViewById(d);
                if (day.hasOnClickListeners() && matchDay == null) {
                    matchDay = day;
                }
            }
        }
        // If no day is clickable, matchDay stays null and this call fails the test.
        matchDay.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DayMatchDialog);
        assertEquals(next.getDate(), ((TextView) dialog.findViewById(R.id.date)).getText().toString());
        assertEquals(next.getHomeTeam().getName(), ((TextView) dialog.findViewById(R.id.homeTeam)).getText().toString());
        // The match has not been played yet, so the result shows "-:-".
        assertEquals("-:-", ((TextView) dialog.findViewById(R.id.result)).getText().toString());

        hub.findViewById(R.id.hubConfidenceButton).performClick();
        GameDriver.idle();
        // Both confidence values are shown as whole numbers followed by a percent sign.
        assertEquals(ud.getChairman().getConfidence() + "%", text(hub, R.id.chairmanConfidence));
        assertEquals(ud.getSupporters().getConfidence() + "%", text(hub, R.id.fansConfidence));
        hub.findViewById(R.id.hubProfileButton).performClick();
        GameDriver.idle();
        assertTrue(hub.getSupportFragmentManager().findFragmentById(R.id.panelContainer) instanceof ProfileFragment);
        // Opening the profile panel puts ProfileFragment in the panel container, and an AdFragment
        // must also be present in the ad container.
        assertTrue(hub.getSupportFragmentManager().findFragmentById(R.id.adContainer) instanceof AdFragment);
    }

    @Test
    public void onMatchDayContinueOpensTheMatchSquad() {
        MainActivity hub = GameDriver.newGame("AUS", "Harbour City Rovers");
        UserData ud = (UserData) hub.getApplication();
        Match next = ud.getCompetitions().getNextMatch(ud.getChosenTeam(), ud.getFriendlies());
        // Continue is pressed until the game reports a match for the player's team today, which
        // must fall on the next match's date.
        while (ud.getTodayPlayerMatch() == null) {
            GameDriver.click(hub, R.id.button_menu_continue);
        }
        assertEquals(next.getDate(), text(hub, R.id.hubDate));
        // On match day Continue does not move the date; it opens the squad screen with the
        // motivational-speech button visible.
        GameDriver.click(hub, R.id.button_menu_continue);
        assertEquals(next.getDate(), ud.getTime().getCurrentDateString());
        assertTrue(screen(hub) instanceof SquadFragment);
        assertEquals(View.VISIBLE, hub.findViewById(R.id.button_proceed_to_motivational_speech).getVisibility());
    }

    @Test
    public void bankruptcyEndsTheCareer() {
        MainActivity hub = GameDriver.newGame("AUS", "Harbour City Rovers");
        UserData ud = (UserData) hub.getApplication();
        // The amount is minus the current balance minus 1000, so a balance of 50000 gets an item
        // of -51000 and ends at -1000.
        ud.getFinances().add(new FinanceItem("2024.07.01", -ud.getFinances().getAccountBalance() - 1000, "upgradeTribune"));
        GameDriver.click(hub, R.id.button_menu_continue);
        // The first Continue only marks the game as over; the activity keeps running.
        assertTrue(ud.isGameOver());
        assertFalse(hub.isFinishing());
        // The second Continue moves the date one day on and shows the game-over notice, and its OK
        // button finishes the hub.
        GameDriver.click(hub, R.id.button_menu_continue);
        assertEquals("2024.07.02", ud.getTime().getCurrentDateString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(hub.getString(R.string.hub_game_over), ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        dialog.findViewById(R.id.ok).performClick();
        GameDriver.idle();
        assertTrue(hub.isFinishing());
    }

    @Test
    public void pressQuestionAndAchievementsShowAfterTheDay() {
        MainActivity hub = GameDriver.newGame("AUS", "Harbour City Rovers");
        UserData ud = (UserData) hub.getApplication();
        // The queued question stays pending through the first Continue and is shown and cleared on
        // the second.
        ud.getMedia().buildQuestion(R.string.importantMatchForFansQuestion, ud.getChosenTeam());
        int fans = ud.getSupporters().getConfidence();
        GameDriver.click(hub, R.id.button_menu_continue);
        assertNotNull(ud.getMedia().getCurrentInterviewQuestion());
        GameDriver.click(hub, R.id.button_menu_continue);
        assertNull(ud.getMedia().getCurrentInterviewQuestion());
        Dialog interview = ShadowDialog.getLatestDialog();
        assertTrue(interview instanceof InterviewDialog);
        // Two answers, each confirmed with Continue, and a last Continue close the interview; the
        // answers chosen raise fans' confidence by 5, capped at 100, so 97 becomes 100.
        interview.findViewById(R.id.answer1).performClick();
        interview.findViewById(R.id.continueButton).performClick();
        interview.findViewById(R.id.answer1).performClick();
        interview.findViewById(R.id.continueButton).performClick();
        interview.findViewById(R.id.continueButton).performClick();
        assertFalse(interview.isShowing());
        assertEquals(Math.min(100, fans + 5), ud.getSupporters().getConfidence());

        // An achievement worth 1 point is queued; the next Continue shows it as a notice and
        // empties the queue.
        AchievementHelper.addToAchievementResult(0, 1, hub);
        GameDriver.click(hub, R.id.button_menu_continue);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("Achievement unlocked: +1 points", ((TextView) notice.findViewById(R.id.content)).getText().toString());
        assertTrue(AchievementHelper.getAchievementsToShow(hub).isEmpty());
    }
}
