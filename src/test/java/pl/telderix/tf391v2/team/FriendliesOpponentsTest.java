/*
 * Drives the Team menu's friendlies, dressing room and opponents screens of a new game, and checks
 * their lists, dialogs and the data in UserData. The helpers choose, arrange and analyse step
 * spinners with their arrow buttons and confirm, while observation and received search UserData
 * for the item a test waits on. Several tests move days with ud.nextDay or
 * TransfersTest.continueDays until an event happens, then reopen the screen with Back and the tile
 * so the lists are rebuilt. Screens are reached through TeamMenuTest.open, and GameDriver.idle
 * follows each action that changes fragments or dialogs.
 */
package pl.telderix.tf391v2.team;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import pl.telderix.tf391v2.GameDriver;
import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.activities.MainActivity;
import pl.telderix.tf391v2.activities.TacticsActivity;
import pl.telderix.tf391v2.dialogs.AnalysisResultDialog;
import pl.telderix.tf391v2.dialogs.PlayerInfoDialog;
import pl.telderix.tf391v2.enums.DressingRoomObservationType;
import pl.telderix.tf391v2.fragments.ArrangeFriendlyFragment;
import pl.telderix.tf391v2.fragments.FriendliesFragment;
import pl.telderix.tf391v2.fragments.OpponentSquadFragment;
import pl.telderix.tf391v2.fragments.OpponentsFragment;
import pl.telderix.tf391v2.objects.DressingRoomObservation;
import pl.telderix.tf391v2.objects.FinanceItem;
import pl.telderix.tf391v2.objects.FriendlyOffer;
import pl.telderix.tf391v2.objects.Match;
import pl.telderix.tf391v2.objects.Player;
import pl.telderix.tf391v2.objects.PlayerExtended;
import pl.telderix.tf391v2.objects.Team;
import pl.telderix.tf391v2.objects.UserData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pl.telderix.tf391v2.GameDriver.click;
import static pl.telderix.tf391v2.GameDriver.row;
import static pl.telderix.tf391v2.GameDriver.screen;
import static pl.telderix.tf391v2.GameDriver.text;
import static pl.telderix.tf391v2.GameDriver.view;
import static pl.telderix.tf391v2.team.TeamMenuTest.open;

/**
 * The Team menu's friendlies, dressing room and opponents, reached from the hub.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendliesOpponentsTest {

    /**
     * The arrow is clicked until the spinner shows the item, at most once per entry, and the
     * assertion fails if the item is never reached.
     */
    static void choose(MainActivity hub, int spinner, int arrow, String item) {
        Spinner s = (Spinner) hub.findViewById(spinner);
        for (int i = 0; i < s.getCount() && !s.getSelectedItem().toString().equals(item); i++) {
            hub.findViewById(arrow).performClick();
            GameDriver.idle();
        }
        assertEquals(item, s.getSelectedItem().toString());
    }

    /**
     * Arranges a friendly with the given team, on the second date offered; returns the date.
     */
    static String arrange(MainActivity hub, String country, String team, boolean home) {
        // The date is read after the country, team, date and home or away pickers are set, so it
        // is the date the offer is sent for.
        hub.findViewById(R.id.arrangeFriendly).performClick();
        GameDriver.idle();
        assertTrue(screen(hub) instanceof ArrangeFriendlyFragment);
        choose(hub, R.id.countrySpinner, R.id.arrowRight1, country);
        choose(hub, R.id.teamSpinner, R.id.arrowRight2, team);
        // One step on the date arrow moves from the first offered date to the second.
        hub.findViewById(R.id.arrowRight3).performClick();
        choose(hub, R.id.homeAwaySpinner, R.id.arrowRight4, home ? "Home" : "Away");
        String date = ((Spinner) hub.findViewById(R.id.dateSpinner)).getSelectedItem().toString();
        hub.findViewById(R.id.ok).performClick();
        GameDriver.idle();
        Dialog sent = ShadowDialog.getLatestDialog();
        assertEquals(hub.getString(R.string.friendlyOfferSent), text(view(sent), R.id.content));
        sent.findViewById(R.id.ok).performClick();
        // Closing the sent notice goes back to the friendlies list.
        assertTrue(screen(hub) instanceof FriendliesFragment);
        return date;
    }

    @Test
    public void arrangedFriendliesAreAnsweredAndListed() {
        MainActivity hub = open(R.id.button_friendlies);
        UserData ud = (UserData) hub.getApplication();
        assertEquals(View.VISIBLE, hub.findViewById(R.id.noFriendlies).getVisibility());

        // Both teams are more than two levels weaker, so they always say yes.
        String date1 = arrange(hub, "AUS", "Kookaburra Bay Sporting", true);
        String date2 = arrange(hub, "FIJ", "Coconut Hill Athletic", false);
        List<FriendlyOffer> offers = ud.getFriendlies().getFriendlyOffers();
        assertEquals(2, offers.size());
        assertTrue(offers.get(0).isHome());
        assertFalse(offers.get(1).isHome());
        hub.findViewById(R.id.arrowRight).performClick();
        assertEquals(hub.getString(R.string.friendlyOffers), text(hub.findViewById(R.id.screen), R.id.friendliesHeader));
        ListView list = (ListView) hub.findViewById(R.id.friendlyOffersList);
        assertEquals(2, list.getCount());
        assertEquals("Kookaburra Bay Sporting", text(row(list, 0), R.id.rival));
        assertEquals(date1, text(row(list, 0), R.id.date));
        assertEquals("Home", text(row(list, 0), R.id.homeAway));
        assertEquals("Away", text(row(list, 1), R.id.homeAway));
        assertEquals(hub.getString(R.string.sent), text(row(list, 1), R.id.status));

        // The answers come two days later; the fees are paid.
        List<String> titles = TransfersTest.continueDays(hub, 2);
        assertTrue(titles.toString(), titles.contains("Kookaburra Bay Sporting accepted the friendly"));
        assertTrue(titles.toString(), titles.contains("Coconut Hill Athletic accepted the friendly"));
        // A club may have sent an offer of its own meanwhile; ours are all answered.
        assertFalse(offers.stream().anyMatch(o -> o.getFrom() == ud.getChosenTeam()));
        long fees = 0;
        // Fees are summed over every finance item, so both friendlies' fees are counted whatever
        // day they were booked.
        for (FinanceItem item : ud.getFinances().getFinanceItems()) {
            fees += item.getDescriptionId().equals("friendlyFees") ? item.getSum() : 0;
        }
        Team home = ud.getWorld().getTeamByName("Kookaburra Bay Sporting");
        // The expected total is the negative of the two fees from calculateFee, one for our home
        // game and one for the away game.
        assertEquals(-ud.getFriendlies().calculateFee(ud.getChosenTeam(), home, true, false, false)
                - ud.getFriendlies().calculateFee(ud.getChosenTeam(), ud.getWorld().getTeamByName("Coconut Hill Athletic"), false, true, false), fees);
        assertTrue(fees < 0);
        // The tile is opened again from the hub, so the list is rebuilt from the accepted matches.
        GameDriver.click(hub, R.id.button_menu_team);
        GameDriver.click(hub, R.id.button_friendlies);
        list = (ListView) hub.findViewById(R.id.friendlyList);
        assertEquals(2, list.getCount());
        assertEquals("Kookaburra Bay Sporting", text(row(list, 0), R.id.rival));
        assertEquals(date1, text(row(list, 0), R.id.date));
        assertEquals("Home", text(row(list, 0), R.id.homeAway));
        // A match not yet played shows -:- as its result.
        assertEquals("-:-", text(row(list, 0), R.id.result));
        assertEquals("Coconut Hill Athletic", text(row(list, 1), R.id.rival));
        assertEquals(date2, text(row(list, 1), R.id.date));
        assertEquals("Away", text(row(list, 1), R.id.homeAway));
    }

    @Test
    public void noFriendlyIsOfferedWithoutAFreeDate() {
        MainActivity hub = open(R.id.button_friendlies);
        UserData ud = (UserData) hub.getApplication();
        // Reef Island United plays a friendly every third day for the next six weeks.
        Team busy = ud.getWorld().getTeamByName("Reef Island United");
        // Fifteen matches three days apart cover 43 days from today, starting today, so no date in
        // the offered range leaves the busy team free.
        GregorianCalendar day = ud.getTime().getCalendar(ud.getTime().getCalendar());
        for (int i = 0; i < 15; i++) {
            Match m = new Match();
            m.setHomeTeam(busy);
            m.setAwayTeam(ud.getWorld().getTeamByName("Lagoon Town Stars"));
            m.setDate(ud.getTime().getDateString(day));
            ud.getFriendlies().getCurrentFriendlyMatches().add(m);
            day.add(Calendar.DAY_OF_MONTH, 3);
        }
        hub.findViewById(R.id.arrangeFriendly).performClick();
        GameDriver.idle();
        choose(hub, R.id.countrySpinner, R.id.arrowRight1, "FIJ");
        choose(hub, R.id.teamSpinner, R.id.arrowRight2, "Palm Bay Warriors");
        // A team without extra matches has dates to offer, which shows that the disabled state
        // below comes from the busy team.
        assertTrue(hub.findViewById(R.id.ok).isEnabled());
        choose(hub, R.id.teamSpinner, R.id.arrowRight2, "Reef Island United");
        // With no free date, the date spinner holds only - and OK is disabled.
        assertEquals("-", ((Spinner) hub.findViewById(R.id.dateSpinner)).getSelectedItem().toString());
        assertFalse(hub.findViewById(R.id.ok).isEnabled());
    }

    @Test
    public void aReceivedOfferIsAccepted() {
        MainActivity hub = GameDriver.newGame("AUS", "Harbour City Rovers");
        UserData ud = (UserData) hub.getApplication();

        // Offers come on some days of the transfer windows, from clubs near the team's level.
        TransfersTest.clubsAtOurLevel(ud);
        List<FriendlyOffer> offers = ud.getFriendlies().getFriendlyOffers();
        // Days pass until an offer from another club appears; if none comes, offer is null and the
        // test fails below.
        for (int day = 0; received(ud) == null && day < 400; day++) {
            ud.nextDay(hub);
        }
        FriendlyOffer offer = received(ud);
        // The message's button opens the offers page.
        List<String> titles = TransfersTest.continueDays(hub, 0);
        int mail = titles.indexOf(String.format(hub.getString(R.string.friendlyOfferAwaitingTitle), offer.getFrom().getName()));
        ((ListView) hub.findViewById(R.id.mailList)).performItemClick(null, mail, mail);
        ShadowDialog.getLatestDialog().findViewById(R.id.actionButton).performClick();
        GameDriver.idle();
        assertEquals(hub.getString(R.string.friendlyOffers), text(hub.findViewById(R.id.screen), R.id.friendliesHeader));
        ListView list = (ListView) hub.findViewById(R.id.friendlyOffersList);
        int nr = offers.indexOf(offer);
        assertEquals(offer.getFrom().getName(), text(row(list, nr), R.id.rival));
        assertEquals(hub.getString(R.string.received), text(row(list, nr), R.id.status));
        // isHome is from the sender's side, so its home game is shown to us as Away.
        assertEquals(offer.isHome() ? "Away" : "Home", text(row(list, nr), R.id.homeAway));
        assertFalse(hub.findViewById(R.id.acceptOffer).isEnabled());
        // Accept is enabled only once the offer's row is selected.
        list.performItemClick(row(list, nr), nr, nr);
        assertTrue(hub.findViewById(R.id.acceptOffer).isEnabled());
        hub.findViewById(R.id.acceptOffer).performClick();
        GameDriver.idle();
        assertFalse(offers.contains(offer));
        // The accepted offer becomes the last match in the current friendlies, with its date and
        // home side taken from the offer.
        Match match = ud.getFriendlies().getCurrentFriendlyMatches().get(ud.getFriendlies().getCurrentFriendlyMatches().size() - 1);
        assertEquals(offer.getDate(), match.getDate());
        assertEquals(offer.isHome() ? offer.getFrom() : ud.getChosenTeam(), match.getHomeTeam());
        hub.findViewById(R.id.arrowLeft).performClick();
        list = (ListView) hub.findViewById(R.id.friendlyList);
        boolean listed = false;
        for (int i = 0; i < list.getCount(); i++) {
            // The offer counts as listed only when one row has both its rival and its date.
            listed |= text(row(list, i), R.id.rival).equals(offer.getFrom().getName()) && text(row(list, i), R.id.date).equals(offer.getDate());
        }
        assertTrue(listed);
    }

    static DressingRoomObservation observation(UserData ud, DressingRoomObservationType type) {
        // Returns the first observation of the given type, or null if there is none yet.
        for (DressingRoomObservation o : ud.getDressingRoom().getDressingRoomObservations()) {
            if (o.getType() == type) {
                return o;
            }
        }
        return null;
    }

    @Test
    public void dressingRoomShowsObservationsAndTheTeamMeetsOnceADay() {
        MainActivity hub = open(R.id.button_dressing_room);
        UserData ud = (UserData) hub.getApplication();
        // A new game has no observations, so the empty label shows.
        assertEquals(View.VISIBLE, hub.findViewById(R.id.noNewsObservations).getVisibility());

        // Two hot-tempered and two calm players of high charisma: a conflict and a friendship
        // start on some day.
        List<Player> players = ud.getChosenTeam().getPlayers();
        // The first two players get temperament 90 and the next two 10, all with charisma 88; the
        // fifth gets charisma 95 and is expected below as the leader at level 4.
        for (int i = 0; i < 4; i++) {
            PlayerExtended p = (PlayerExtended) players.get(i);
            p.setCharisma((byte) 88);
            p.getPsychic().setTemperament((byte) (i < 2 ? 90 : 10));
        }
        ((PlayerExtended) players.get(4)).setCharisma((byte) 95);
        // Up to 500 days pass until both a conflict and a friendship exist; if one never appears,
        // it stays null and the assertions below fail.
        for (int day = 0; day < 500 && (observation(ud, DressingRoomObservationType.CONFLICT) == null
                || observation(ud, DressingRoomObservationType.FRIENDSHIP) == null); day++) {
            ud.nextDay(hub);
        }
        DressingRoomObservation conflict = observation(ud, DressingRoomObservationType.CONFLICT);
        DressingRoomObservation friendship = observation(ud, DressingRoomObservationType.FRIENDSHIP);
        // Leaving and reopening the tile rebuilds the list from the current observations.
        hub.onBackPressed();
        GameDriver.click(hub, R.id.button_dressing_room);
        ListView list = (ListView) hub.findViewById(R.id.newsObservations);
        List<DressingRoomObservation> observations = ud.getDressingRoom().getDressingRoomObservations();
        assertEquals(observations.size(), list.getCount());
        // Rows follow the order of the observations list, so the list index gives the row.
        int nr = observations.indexOf(conflict);
        assertEquals("Conflict, level " + conflict.getLevel(), text(row(list, nr), R.id.type));
        assertEquals(conflict.getPlayer1().getName() + " (age " + conflict.getPlayer1().getAge() + ")", text(row(list, nr), R.id.player1));
        assertEquals(conflict.getPlayer2().getName() + " (age " + conflict.getPlayer2().getAge() + ")", text(row(list, nr), R.id.player2));
        assertEquals(conflict.getDateStringBeginning(), text(row(list, nr), R.id.date));
        assertEquals("Friendship, level " + friendship.getLevel(), text(row(list, observations.indexOf(friendship)), R.id.type));
        DressingRoomObservation leader = observation(ud, DressingRoomObservationType.LEADER);
        nr = observations.indexOf(leader);
        assertEquals("Leader, level 4", text(row(list, nr), R.id.type));
        // A leader concerns one player, so the second player's field is hidden.
        assertEquals(View.GONE, row(list, nr).findViewById(R.id.player2).getVisibility());

        // A party eases the conflict by two to four levels and costs 10 (thousand).
        long balance = ud.getFinances().getAccountBalance();
        int level = conflict.getLevel();
        Dialog meeting = click(hub.findViewById(R.id.teamIntegration));
        // The label shows the cost in full, while the balance check below takes 10, so the balance
        // is kept in thousands.
        assertEquals("Team party (10 000 EUR)", text(view(meeting), R.id.organize_party_cost));
        // Choosing the party clears the dinner option, which is selected by default.
        meeting.findViewById(R.id.partyLL).performClick();
        assertFalse(((RadioButton) meeting.findViewById(R.id.dinnerRB)).isChecked());
        meeting.findViewById(R.id.ok).performClick();
        GameDriver.idle();
        assertEquals(balance - 10, ud.getFinances().getAccountBalance());
        assertTrue(conflict.getLevel() <= level - 2 && conflict.getLevel() >= level - 4);
        // The conflict stays listed only while its level is above zero.
        assertEquals(conflict.getLevel() > 0, observations.contains(conflict));
        assertFalse(hub.findViewById(R.id.teamIntegration).isEnabled());
        list = (ListView) hub.findViewById(R.id.newsObservations);
        assertEquals(observations.size(), list.getCount());

        // Once a day: the button stays off on this day, and a dinner is possible the next.
        hub.onBackPressed();
        GameDriver.click(hub, R.id.button_dressing_room);
        // Reopening the same day keeps the meeting button off.
        assertFalse(hub.findViewById(R.id.teamIntegration).isEnabled());
        ud.nextDay(hub);
        hub.onBackPressed();
        GameDriver.click(hub, R.id.button_dressing_room);
        balance = ud.getFinances().getAccountBalance();
        meeting = click(hub.findViewById(R.id.teamIntegration));
        // The next day the meeting is possible again, and the default dinner costs 5.
        assertTrue(((RadioButton) meeting.findViewById(R.id.dinnerRB)).isChecked());
        meeting.findViewById(R.id.ok).performClick();
        GameDriver.idle();
        assertEquals(balance - 5, ud.getFinances().getAccountBalance());
        assertTrue(ud.getDressingRoom().isWasDinnerOrPartyToday());
    }

    /**
     * Analyse: the team chosen in the spinners, Yes; returns the confirmation's text.
     */
    static String analyse(MainActivity hub, String country, String team) {
        // The team spinner lists only teams not yet analysed, so the country is chosen first and
        // then the team.
        choose(hub, R.id.countrySpinner, R.id.arrowRight1, country);
        choose(hub, R.id.teamSpinner, R.id.arrowRight2, team);
        Dialog sure = click(hub.findViewById(R.id.analyze));
        String question = text(view(sure), R.id.content);
        sure.findViewById(R.id.yes).performClick();
        GameDriver.idle();
        return question;
    }

    static View analysisRow(MainActivity hub, String team) {
        ListView list = (ListView) hub.findViewById(R.id.teamsAnalysedLV);
        for (int i = 0; i < list.getCount(); i++) {
            if (text(row(list, i), R.id.teamName).equals(team)) {
                // The row is selected before being returned, which enables Remove and, once ready,
                // Results for that analysis.
                list.performItemClick(row(list, i), i, i);
                return row(list, i);
            }
        }
        // The test fails if no row shows the team.
        throw new AssertionError(team + " not listed");
    }

    @Test
    public void opponentSquadsOfTwoTeams() {
        MainActivity hub = open(R.id.button_opponents);
        UserData ud = (UserData) hub.getApplication();

        // The squads of a league rival and of a team abroad.
        for (String[] pick : new String[][]{{"AUS", "Coral Coast United"}, {"FIJ", "Palm Bay Warriors"}}) {
            choose(hub, R.id.countrySpinner, R.id.arrowRight1, pick[0]);
            choose(hub, R.id.teamSpinner, R.id.arrowRight2, pick[1]);
            hub.findViewById(R.id.show_squad).performClick();
            GameDriver.idle();
            assertTrue(screen(hub) instanceof OpponentSquadFragment);
            assertEquals(pick[1], text(hub.findViewById(R.id.screen), R.id.team_name_text_view));
            Team team = ud.getWorld().getTeamByName(pick[1]);
            ListView squad = (ListView) hub.findViewById(R.id.squadLV);
            // The squad list shows every player, with a goalkeeper in the first row.
            assertTrue(squad.getCount() > 15);
            assertEquals(team.getPlayers().size(), squad.getCount());
            assertEquals("GK", text(row(squad, 0), R.id.position));
            row(squad, 3).performClick();
            Dialog card = ShadowDialog.getLatestDialog();
            assertTrue(card instanceof PlayerInfoDialog);
            assertEquals(team.getPlayers().get(3).getName(), text(view(card), R.id.name));
            card.dismiss();
            // Back returns to the opponents screen for the next pick.
            hub.onBackPressed();
            GameDriver.idle();
        }
    }

    @Test
    public void aCountryWithEveryClubAnalysedOffersNone() {
        MainActivity hub = open(R.id.button_opponents);
        UserData ud = (UserData) hub.getApplication();
        for (String team : new String[]{"Lagoon Town Stars", "Reef Island United", "Palm Bay Warriors", "Coconut Hill Athletic"}) {
            // Each analysis removes its team from the spinner, so after the fourth the country has
            // no teams left.
            analyse(hub, "FIJ", team);
        }
        assertEquals(0, ((Spinner) hub.findViewById(R.id.teamSpinner)).getCount());
        // With an empty team spinner, both buttons do nothing: the screen stays and no fifth
        // analysis is added.
        hub.findViewById(R.id.show_squad).performClick();
        hub.findViewById(R.id.analyze).performClick();
        GameDriver.idle();
        assertTrue(screen(hub) instanceof OpponentsFragment);
        assertEquals(4, ud.getAnalyzedTeams().size());
    }

    @Test
    public void fiveAnalysesAtMostResultsNextDayAndRemoval() {
        MainActivity hub = open(R.id.button_opponents);
        UserData ud = (UserData) hub.getApplication();
        assertEquals(View.VISIBLE, hub.findViewById(R.id.noTeamsAnalysedTV).getVisibility());
        // The returned text is the confirmation question for the chosen team.
        assertEquals("Analyse the tactics of Coral Coast United?", analyse(hub, "AUS", "Coral Coast United"));
        analyse(hub, "AUS", "Red Gum Athletic");
        analyse(hub, "AUS", "Southern Cross Wanderers");
        analyse(hub, "FIJ", "Palm Bay Warriors");
        analyse(hub, "FIJ", "Reef Island United");
        assertEquals(5, ud.getAnalyzedTeams().size());
        assertEquals(View.GONE, hub.findViewById(R.id.noTeamsAnalysedTV).getVisibility());
        assertEquals(5, ((ListView) hub.findViewById(R.id.teamsAnalysedLV)).getCount());
        // An analysed team is no longer offered.
        Spinner teams = (Spinner) hub.findViewById(R.id.teamSpinner);
        for (int i = 0; i < teams.getCount(); i++) {
            assertFalse(teams.getItemAtPosition(i).toString().equals("Reef Island United"));
        }

        // A sixth is refused.
        hub.findViewById(R.id.analyze).performClick();
        assertEquals(hub.getString(R.string.youCanAnalyzeUpToFiveTeams), text(view(ShadowDialog.getLatestDialog()), R.id.content));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertEquals(5, ud.getAnalyzedTeams().size());

        // A running analysis can be removed, but has no results yet.
        assertFalse(hub.findViewById(R.id.remove).isEnabled());
        View red = analysisRow(hub, "Red Gum Athletic");
        // A new analysis reports results in one day, and Results stays disabled until then.
        assertEquals("Results in 1 days", text(red, R.id.status));
        assertFalse(hub.findViewById(R.id.results).isEnabled());
        Dialog sure = click(hub.findViewById(R.id.remove));
        // Removing an analysis that is still running asks about the analysis, not the results.
        assertEquals("Remove the analysis of Red Gum Athletic?", text(view(sure), R.id.content));
        sure.findViewById(R.id.yes).performClick();
        GameDriver.idle();
        assertEquals(4, ud.getAnalyzedTeams().size());
        assertEquals(4, ((ListView) hub.findViewById(R.id.teamsAnalysedLV)).getCount());

        // A day later the results are ready; they show the team's tactics and lead to ours.
        ud.nextDay(hub);
        hub.onBackPressed();
        GameDriver.click(hub, R.id.button_opponents);
        View coral = analysisRow(hub, "Coral Coast United");
        assertEquals("Results ready, 2 days left", text(coral, R.id.status));
        assertTrue(hub.findViewById(R.id.results).isEnabled());
        Team analysed = ud.getWorld().getTeamByName("Coral Coast United");
        Dialog results = click(hub.findViewById(R.id.results));
        assertTrue(results instanceof AnalysisResultDialog);
        // The expected text is filled in with the team's formation name and its gameplay label,
        // found by the gameplay's ordinal in the gameplays array.
        assertEquals(String.format(hub.getString(R.string.analysis_results), "Coral Coast United", analysed.getTactics().getFormation().getName(),
                hub.getResources().getStringArray(R.array.gameplays)[analysed.getTactics().getGameplay().ordinal()]), text(view(results), R.id.analysisResultsTV));
        assertTrue(text(view(results), R.id.recommendedTV).startsWith(hub.getString(R.string.formation) + ": "));
        results.findViewById(R.id.tactics).performClick();
        // The tactics button starts TacticsActivity, which GameDriver.next checks.
        GameDriver.next(hub, TacticsActivity.class);
        results.dismiss();

        sure = click(hub.findViewById(R.id.remove));
        // Once results exist, the question asks about the results instead.
        assertEquals("Remove the results of Coral Coast United?", text(view(sure), R.id.content));
        sure.findViewById(R.id.yes).performClick();
        GameDriver.idle();
        assertEquals(3, ud.getAnalyzedTeams().size());
        assertFalse(hub.findViewById(R.id.results).isEnabled());

        // The other results expire two days after they came.
        ud.nextDay(hub);
        // The remaining analyses came on the same day, so they last one more day and are gone
        // after the second.
        assertEquals(3, ud.getAnalyzedTeams().size());
        ud.nextDay(hub);
        assertTrue(ud.getAnalyzedTeams().isEmpty());
    }

    static FriendlyOffer received(UserData ud) {
        // Returns the first offer sent by another club, or null, so days can be advanced until one
        // arrives.
        for (FriendlyOffer offer : ud.getFriendlies().getFriendlyOffers()) {
            if (offer.getFrom() != ud.getChosenTeam()) {
                return offer;
            }
        }
        return null;
    }
}
