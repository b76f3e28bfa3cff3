/*
 * Drives the game's screens under Robolectric to check a player's card, the squad's contract
 * actions, the transfer search and offers, and the inbox messages that follow on later days. The
 * helpers open a squad player's options, press a picker's plus button, return to the menu and
 * advance days, run a player search and tap a player whose name is unique. The tests chain these
 * helpers, and each click returns the dialog the tap opened, which the next step then uses. Game
 * state lives in the UserData application object, which the tests read to predict results and
 * change directly (ages, club skills, psychic events) to force cases the UI alone would leave to
 * chance.
 */
package pl.telderix.tf391v2.team;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import pl.telderix.tf391v2.GameDriver;
import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.activities.MainActivity;
import pl.telderix.tf391v2.dialogs.PlayerInfoDialog;
import pl.telderix.tf391v2.dialogs.PlayerOptionsDialog;
import pl.telderix.tf391v2.enums.PlayerPsychicEventType;
import pl.telderix.tf391v2.enums.TransferOfferType;
import pl.telderix.tf391v2.objects.Country;
import pl.telderix.tf391v2.objects.FinanceItem;
import pl.telderix.tf391v2.objects.Player;
import pl.telderix.tf391v2.objects.PlayerExtended;
import pl.telderix.tf391v2.objects.PlayerPsychicEvent;
import pl.telderix.tf391v2.objects.Scout;
import pl.telderix.tf391v2.objects.ScoutRecommendation;
import pl.telderix.tf391v2.objects.Team;
import pl.telderix.tf391v2.objects.TransferOffer;
import pl.telderix.tf391v2.objects.UserData;
import pl.telderix.tf391v2.objects.YouthPlayer;
import pl.telderix.tf391v2.objects.YouthTeam;
import pl.telderix.tf391v2.views.ValuePicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static pl.telderix.tf391v2.GameDriver.click;
import static pl.telderix.tf391v2.GameDriver.row;
import static pl.telderix.tf391v2.GameDriver.text;
import static pl.telderix.tf391v2.GameDriver.view;
import static pl.telderix.tf391v2.team.TeamMenuTest.open;

/**
 * A player's card and its actions, the transfer search and the offers, with the answers that
 * reach the inbox on later days.
 */
@RunWith(RobolectricTestRunner.class)
public class TransfersTest {

    /**
     * Opens the card of the player in the given squad row and its options.
     */
    static Dialog squadOptions(MainActivity hub, int position) {
        // The tap goes to the row's name area, not the row itself. The card it opens becomes
        // ShadowDialog's latest dialog, which is read next.
        row((ListView) hub.findViewById(R.id.squadLV), position).findViewById(R.id.nameLL).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card instanceof PlayerInfoDialog);
        // click returns the dialog opened by tapping the options button on the card. The card
        // stays open underneath, so callers can reopen options from it.
        Dialog options = click(card, R.id.playerOptions);
        assertTrue(options instanceof PlayerOptionsDialog);
        return options;
    }

    /**
     * Presses the plus button inside the given picker view once per count, so a count of zero or
     * less presses nothing. How far the value moves depends on that picker's own step.
     */
    static void pressPlus(Dialog dialog, int picker, int times) {
        for (int i = 0; i < times; i++) {
            dialog.findViewById(picker).findViewById(R.id.rightButton).performClick();
        }
    }

    /**
     * Back to the main menu, then Continue the given number of days; returns the inbox titles.
     */
    static List<String> continueDays(MainActivity hub, int days) {
        // Backs out of nested screens until the main menu's Continue button exists. It idles after
        // each press so the screen change completes before the check runs again.
        while (hub.findViewById(R.id.button_menu_continue) == null) {
            hub.onBackPressed();
            GameDriver.idle();
        }
        // Each tap advances one day. A count of zero taps nothing, so callers that moved days with
        // nextDay can still read the inbox here.
        for (int i = 0; i < days; i++) {
            GameDriver.click(hub, R.id.button_menu_continue);
        }
        hub.findViewById(R.id.hubInboxButton).performClick();
        GameDriver.idle();
        ListView mail = (ListView) hub.findViewById(R.id.mailList);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < mail.getCount(); i++) {
            // Each adapter item is a map whose title entry is the rendered title, so callers
            // compare it with formatted strings that contain a player's name.
            titles.add(((Map) mail.getItemAtPosition(i)).get("title").toString());
        }
        return titles;
    }

    @Test
    public void ownPlayerCardListsRewardsAndFines() {
        MainActivity hub = open(R.id.button_squad);
        UserData ud = (UserData) hub.getApplication();
        // Index 1 of the model's list and row 1 of the squad list are taken to be the same player;
        // the name check on the card confirms it.
        Player player = ud.getChosenTeam().getPlayers().get(1);
        row((ListView) hub.findViewById(R.id.squadLV), 1).findViewById(R.id.nameLL).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals(player.getName(), text(view(card), R.id.name));
        assertEquals(ud.getChosenTeam().getName(), text(view(card), R.id.team));
        // The right arrow moves the card's ViewFlipper from child 0 to child 1, the stats page,
        // which must hold at least one row.
        card.findViewById(R.id.arrowRight).performClick();
        assertEquals(1, ((ViewFlipper) card.findViewById(R.id.playerInfoVF)).getDisplayedChild());
        assertTrue(((ViewGroup) card.findViewById(R.id.playerStatsLL)).getChildCount() > 0);

        Dialog options = click(card, R.id.playerOptions);
        assertEquals(View.VISIBLE, options.findViewById(R.id.ownedPlayerLL).getVisibility());
        assertEquals(View.GONE, options.findViewById(R.id.notOwnedPlayerLL).getVisibility());
        // Listing the player puts him on the transfer list. When the options are reopened, the
        // list button is hidden and only the undo button acts.
        click(options, R.id.toTransferList);
        assertTrue(ud.getTransfers().getTransferList().contains(player));
        options = click(card, R.id.playerOptions);
        assertEquals(View.GONE, options.findViewById(R.id.toTransferList).getVisibility());
        click(options, R.id.undoTransferList);
        assertFalse(ud.getTransfers().getTransferList().contains(player));

        // A money reward of 1 (thousand) for professional behaviour.
        long balance = ud.getFinances().getAccountBalance();
        Dialog reward = click(click(card, R.id.playerOptions), R.id.reward);
        // Two taps on the first selector's right arrow choose the reward type. Idling lets the
        // dialog refresh its fields for that choice before confirming.
        reward.findViewById(R.id.arrowRight1).performClick();
        reward.findViewById(R.id.arrowRight1).performClick();
        GameDriver.idle();
        // The first confirm pays the reward and turns the dialog into the player's reaction. The
        // second confirm below closes it, and the card's morale field must then match the model.
        reward.findViewById(R.id.confirm).performClick();
        assertEquals(balance - 1, ud.getFinances().getAccountBalance());
        assertEquals(View.VISIBLE, reward.findViewById(R.id.reaction).getVisibility());
        assertFalse(text(view(reward), R.id.playerReaction).isEmpty());
        reward.findViewById(R.id.confirm).performClick();
        GameDriver.idle();
        assertEquals(player.getMorale() + "", text(view(card), R.id.morale));

        Dialog fine = click(click(card, R.id.playerOptions), R.id.penalize);
        // The fine dialog offers exactly four penalty types. Confirming with the default choice
        // must still produce a written reaction.
        assertEquals(4, ((Spinner) fine.findViewById(R.id.penaltyTypes)).getCount());
        fine.findViewById(R.id.confirm).performClick();
        assertEquals(View.VISIBLE, fine.findViewById(R.id.reaction).getVisibility());
        assertFalse(text(view(fine), R.id.playerReaction).isEmpty());
    }

    @Test
    public void renewReleaseAndMoveToYouthFromTheSquad() {
        MainActivity hub = open(R.id.button_squad);
        UserData ud = (UserData) hub.getApplication();
        List<Player> players = ud.getChosenTeam().getPlayers();
        ListView squad = (ListView) hub.findViewById(R.id.squadLV);
        int size = players.size();

        // Release: three monthly salaries, and the row leaves the list.
        Player released = players.get(3);
        long balance = ud.getFinances().getAccountBalance();
        Dialog sure = click(squadOptions(hub, 3), R.id.release);
        assertTrue(text(view(sure), R.id.content).startsWith("Terminating the contract costs "));
        // The expected cost is taken before yes is pressed, from the contract he holds at that
        // moment: three monthly salaries at factor 1.0.
        long cost = released.getCurrentContract().getMonthSalary(1.0) * 3;
        sure.findViewById(R.id.yes).performClick();
        GameDriver.idle();
        assertNull(released.getTeam());
        assertEquals(size - 1, players.size());
        assertEquals(size - 1, squad.getCount());
        assertEquals(balance - cost, ud.getFinances().getAccountBalance());
        // After the removal, index 3 holds the player who was below him. The row at 3 shows the
        // same name, so the list and the model stayed in step.
        assertEquals(players.get(3).getName(), text(row(squad, 3), R.id.name));

        // The youngest player goes to the youth team of his age. Only players of 21 or younger
        // may, and a generated squad is at times left without one, so he is made 21 at most.
        int young = 0;
        for (int i = 0; i < players.size(); i++) {
            // Strict less-than keeps the earliest row among equal ages. The indices refer to the
            // squad after the release above.
            young = players.get(i).getAge() < players.get(young).getAge() ? i : young;
        }
        Player moved = players.get(young);
        // Caps the age at 21: a 23-year-old becomes 21, and a 19-year-old stays 19.
        moved.setAge((byte) Math.min(moved.getAge(), 21));
        Dialog options = squadOptions(hub, young);
        assertEquals(View.VISIBLE, options.findViewById(R.id.removeFromFirstTeam).getVisibility());
        click(options, R.id.removeFromFirstTeam);
        assertFalse(players.contains(moved));
        // Two below the start: one released player and one moved player.
        assertEquals(size - 2, squad.getCount());
        boolean inYouth = false;
        for (YouthTeam team : ud.getYouth().getYouthTeams()) {
            for (YouthPlayer p : team.getYouthPlayers()) {
                // Matches by name because the youth list holds YouthPlayer entries. It also needs
                // that team's age limit to cover his age, for example 21 under a limit of 21.
                inYouth |= p.getName().equals(moved.getName()) && moved.getAge() <= team.getAgeLimit();
            }
        }
        assertTrue(inYouth);

        // Renewal at twice the salary; the player answers two days later.
        Player renewed = players.get(0);
        long salary = renewed.getCurrentContract().getMonthSalary(1.0);
        Dialog renew = click(squadOptions(hub, 0), R.id.renewContract);
        // Thirty plus presses raise the salary offer. The offer is only recorded on confirm, and
        // the contract itself changes when days pass.
        pressPlus(renew, R.id.salaryOffer, 30);
        renew.findViewById(R.id.confirm).performClick();
        assertEquals(TransferOfferType.CONTRACT, ud.getTransfers().getOffersMade().get(0).getType());
        List<String> titles = continueDays(hub, 2);
        assertTrue(renewed.getCurrentContract().getMonthSalary(1.0) > salary);
        // The joined titles are passed as the failure message, so a failure shows the whole inbox.
        assertTrue(titles.toString(), titles.toString().contains(renewed.getName()));
    }

    /**
     * Transfers, OK, random players of any skill from 16 to 40, OK: the search page's list.
     */
    static ListView search(MainActivity hub) {
        GameDriver.click(hub, R.id.button_menu_team);
        GameDriver.click(hub, R.id.button_transfers);
        // The transfers screen's OK opens the search criteria dialog. Setting minimum skill 0 and
        // ticking random players widens the search before it runs.
        Dialog dialog = click(hub.findViewById(R.id.screen).findViewById(R.id.ok));
        ((TextView) dialog.findViewById(R.id.minSkill)).setText("0");
        ((CheckBox) dialog.findViewById(R.id.randomPlayers)).setChecked(true);
        dialog.findViewById(R.id.ok).performClick();
        GameDriver.idle();
        return (ListView) hub.findViewById(R.id.searchPlayersLV);
    }

    /**
     * Lists every other club of the chosen team's continent at the team's level as the game
     * computes it (a generated squad rates about one above the team's listed skill). Clubs near
     * that level send friendly offers, and scouts find free agents only at such clubs.
     */
    static void clubsAtOurLevel(UserData ud) {
        Team team = ud.getChosenTeam();
        // calculateSkill gives the level the game derives from the squad. Every other club on the
        // continent gets that value; the chosen team is skipped by reference, not by name.
        float level = team.calculateSkill();
        for (Country country : team.getCountry().getContinent().getCountries()) {
            for (Team club : country.getAllTeams()) {
                if (club != team) {
                    club.setSkill(level);
                }
            }
        }
    }

    /**
     * Taps the first listed player whose name is his alone and who fits the rule; his card is
     * the latest dialog.
     */
    static Player pick(ListView list, UserData ud, Predicate<Player> rule) {
        for (int i = 0; i < list.getCount(); i++) {
            String name = text(row(list, i), R.id.name);
            // Looks up every known player with the listed name. A name shared by two players, or a
            // lookup whose single result has a different name, is skipped, so the Player returned
            // is the one the row shows.
            List<Player> named = ud.getWorld().getAllKnownPlayers(ud.getTransfers(), null, name, "", ud.getChosenTeam());
            if (named.size() == 1 && named.get(0).getName().equals(name) && rule.test(named.get(0))) {
                // Tapping the row opens the player's card, which callers then take from
                // ShadowDialog.
                click(row(list, i));
                return named.get(0);
            }
        }
        // Fails the test when no listed player both has a unique name and passes the rule.
        throw new AssertionError("no such player listed");
    }

    @Test
    public void searchAndBuyAboveTheBalanceIsCancelled() {
        MainActivity hub = GameDriver.newGame("AUS", "Harbour City Rovers");
        UserData ud = (UserData) hub.getApplication();
        long balance = ud.getFinances().getAccountBalance();
        ListView list = search(hub);
        // A search with minimum skill 0 and random players is expected to list more than 100
        // players. The header's count must match the list's count.
        assertTrue(list.getCount() > 100);
        assertEquals(String.format(hub.getString(R.string.knownPlayers), list.getCount()), text(hub.findViewById(R.id.screen), R.id.knownPlayers));

        // A player who is not too happy at his club to move in July.
        Player player = pick(list, ud, p -> p.getTeam() != null && p.calculateHappiness(6) <= 80);
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals(player.getTeam().getName(), text(view(card), R.id.team));
        Dialog options = click(card, R.id.playerOptions);
        assertEquals(View.VISIBLE, options.findViewById(R.id.notOwnedPlayerLL).getVisibility());
        Dialog buy = click(options, R.id.buy);
        // Raises the bid one press at a time until it is above both the balance and twice the
        // player's value. With a balance of 500 and a value of 300, it stops at the first amount
        // above 600; with a value of 200, above 500. Being above the balance is what later makes
        // the transfer fail.
        while (((ValuePicker) buy.findViewById(R.id.offer)).getLongValue() <= Math.max(balance, player.getValue() * 2)) {
            pressPlus(buy, R.id.offer, 1);
        }
        buy.findViewById(R.id.confirm).performClick();
        // The bid is expected as the first entry of offers made, typed BUY, with a fee above the
        // balance.
        TransferOffer offer = ud.getTransfers().getOffersMade().get(0);
        assertEquals(TransferOfferType.BUY, offer.getType());
        assertTrue(offer.getPlayerValue() > balance);

        // Offers made lists the bid.
        hub.findViewById(R.id.arrowRight).performClick();
        hub.findViewById(R.id.arrowRight).performClick();
        ListView made = (ListView) hub.findViewById(R.id.offersMadeLV);
        assertEquals(1, made.getCount());
        assertEquals(player.getName(), text(row(made, 0), R.id.name));
        assertEquals("Buy offer", text(row(made, 0), R.id.offerType));

        // The club accepts; the player's terms come in as an offer received.
        List<String> titles = continueDays(hub, 2);
        assertTrue(titles.toString(), titles.contains(String.format(hub.getString(R.string.offerAcceptedTitle), player.getName())));
        GameDriver.click(hub, R.id.button_menu_team);
        GameDriver.click(hub, R.id.button_transfers);
        hub.findViewById(R.id.arrowRight).performClick();
        ListView received = (ListView) hub.findViewById(R.id.offersReceivedLV);
        int count = received.getCount();
        int nr = -1;
        for (int i = 0; i < count; i++) {
            // Finds this player's received offer by object identity. The last match wins, and nr
            // stays -1 if there is none. The model's order is taken to match the list rows.
            nr = ud.getTransfers().getOffersReceived().get(i).getPlayer() == player ? i : nr;
        }
        Dialog terms = click(row(received, nr));
        assertEquals(player.getName(), text(view(terms), R.id.player));
        // Two hundred plus presses on the salary raise the terms before they are accepted. The
        // answered offer then leaves the received list.
        pressPlus(terms, R.id.salaryOffer, 200);
        terms.findViewById(R.id.yes).performClick();
        GameDriver.idle();
        assertEquals(count - 1, received.getCount());

        // The player agrees, but the fee is above the balance: the transfer is cancelled.
        titles = continueDays(hub, 2);
        assertTrue(titles.toString(), titles.contains(String.format(hub.getString(R.string.transferCancelledTitle), player.getName())));
        assertFalse(ud.getChosenTeam().getPlayers().contains(player));
        // The balance must stay above the start minus the fee, which shows the fee was not paid.
        // Other changes over those days are still allowed.
        assertTrue(ud.getFinances().getAccountBalance() > balance - offer.getPlayerValue());
    }

    @Test
    public void loanScoutReportAndFreeAgentContract() {
        MainActivity hub = GameDriver.newGame("AUS", "Southern Cross Wanderers");
        UserData ud = (UserData) hub.getApplication();
        ListView list = search(hub);
        Player loaned = pick(list, ud, p -> p.getTeam() != null);
        Dialog card = ShadowDialog.getLatestDialog();
        Dialog loan = click(click(card, R.id.playerOptions), R.id.loan);
        // The loan is confirmed with the dialog's default terms. It is recorded as a LOAN offer
        // and answered later.
        loan.findViewById(R.id.confirm).performClick();
        assertEquals(TransferOfferType.LOAN, ud.getTransfers().getOffersMade().get(0).getType());
        // Closing the card makes the next pick's card the latest dialog.
        card.dismiss();

        // A scout's report costs money and is on its way.
        long balance = ud.getFinances().getAccountBalance();
        Player scouted = pick(list, ud, p -> p.getTeam() != null && p != loaned);
        card = ShadowDialog.getLatestDialog();
        Dialog report = click(click(card, R.id.playerOptions), R.id.scoutReport);
        report.findViewById(R.id.confirm).performClick();
        assertTrue(ud.getFinances().getAccountBalance() < balance);
        int reportDays = 0;
        for (Scout scout : ud.getClubStaff().getScouting().getScouts()) {
            for (ScoutRecommendation r : scout.getCurrentReports()) {
                // Keeps the days left of the report on the scouted player from any scout. It stays
                // 0 if no report exists, and the next assertion catches that.
                reportDays = r.getPlayer() == scouted ? r.getDaysLeft() : reportDays;
            }
        }
        assertTrue(reportDays > 0);
        card.dismiss();

        List<String> titles = continueDays(hub, 2);
        // The club's answer may go either way; only its arrival, under either title, is checked.
        assertTrue(titles.toString(), titles.contains(String.format(hub.getString(R.string.loanOfferAcceptedTitle), loaned.getName()))
                || titles.contains(String.format(hub.getString(R.string.loanOfferRejectedTitle), loaned.getName())));
        // After two days, the report must be in the inbox exactly when it needed two days or
        // fewer.
        assertEquals(reportDays <= 2, titles.contains(String.format(hub.getString(R.string.scoutReportTitle), scouted.getName())));
        // Advances the days still missing, for example 3 when the report needed 5. max keeps the
        // count at zero when the report already came.
        titles = continueDays(hub, Math.max(0, reportDays - 2));
        assertTrue(titles.toString(), titles.contains(String.format(hub.getString(R.string.scoutReportTitle), scouted.getName())));

        // A scout recommends a free agent before long (a daily chance, on days when no other
        // offer came or was answered), found at a club of the team's level; an offer at his asking
        // salary signs him. Days move on as the hub's Continue moves them, without stopping at our
        // own matches, so no day of the search or the signing is a match day.
        clubsAtOurLevel(ud);
        // Advances one day at a time with nextDay, for at most 400 days, until a CONTRACT offer
        // for a player without a club arrives. freeAgentOffer returns -1 until then.
        for (int day = 0; freeAgentOffer(ud) < 0 && day < 400; day++) {
            ud.nextDay(hub);
        }
        int nr = freeAgentOffer(ud);
        TransferOffer recommended = ud.getTransfers().getOffersReceived().get(nr);
        Player free = recommended.getPlayer();
        GameDriver.click(hub, R.id.button_menu_team);
        GameDriver.click(hub, R.id.button_transfers);
        hub.findViewById(R.id.arrowRight).performClick();
        // The model index nr is used as the row position, so the received list is taken to be in
        // model order.
        Dialog terms = click(row((ListView) hub.findViewById(R.id.offersReceivedLV), nr));
        assertEquals(free.getName(), text(view(terms), R.id.player));
        assertEquals(View.VISIBLE, terms.findViewById(R.id.agentWillBePaid).getVisibility());
        terms.findViewById(R.id.yes).performClick();
        GameDriver.idle();
        // Two days pass with nextDay. continueDays with zero days then only returns to the menu
        // and reads the inbox.
        ud.nextDay(hub);
        ud.nextDay(hub);
        titles = continueDays(hub, 0);
        assertTrue(titles.toString(), titles.contains(String.format(hub.getString(R.string.contractWithFreeAgentSignedTitle), free.getName())));
        assertEquals(ud.getChosenTeam(), free.getTeam());
        boolean signed = false;
        for (Player p : ud.getChosenTeam().getPlayers()) {
            signed |= p.getName().equals(free.getName());
        }
        assertTrue(signed);
        FinanceItem last = null;
        for (FinanceItem item : ud.getFinances().getFinanceItems()) {
            // Keeps the last finance item with the agentsFee description. Its sum must be the
            // negative of the fee the offer named.
            last = item.getDescriptionId().equals("agentsFee") ? item : last;
        }
        assertEquals(-recommended.getAgentsFee(), last.getSum());
    }

    /**
     * Returns the index of the first received CONTRACT offer whose player has no team, or -1 if
     * there is none.
     */
    static int freeAgentOffer(UserData ud) {
        List<TransferOffer> received = ud.getTransfers().getOffersReceived();
        for (int i = 0; i < received.size(); i++) {
            if (received.get(i).getType() == TransferOfferType.CONTRACT && received.get(i).getPlayer().getTeam() == null) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void fineForAGoodDeedGetsAReaction() {
        MainActivity hub = open(R.id.button_squad);
        UserData ud = (UserData) hub.getApplication();
        PlayerExtended player = (PlayerExtended) ud.getChosenTeam().getPlayers().get(1);
        // Gives the player a current HARD_TRAINING psychic event, so the fine falls on good
        // behaviour.
        player.getPsychic().setCurrentEvent(new PlayerPsychicEvent((byte) 10, PlayerPsychicEventType.HARD_TRAINING));
        Dialog fine = click(squadOptions(hub, 1), R.id.penalize);
        fine.findViewById(R.id.confirm).performClick();
        assertEquals(View.VISIBLE, fine.findViewById(R.id.reaction).getVisibility());
        // The second confirm, after the reaction is shown, closes the fine dialog.
        fine.findViewById(R.id.confirm).performClick();
        assertFalse(fine.isShowing());
    }

    @Test
    public void misbehaviourReachesTheInbox() {
        MainActivity hub = GameDriver.newGame("AUS", "Harbour City Rovers");
        continueDays(hub, 10);
        // These are title ids, not rendered text, so they are matched against each message's
        // getTitleIds in the model, not against the inbox list.
        List<String> misbehaviour = List.of("playerMissedTrainingTitle", "playerGaveBadInterviewTitle",
                "playerDidBadTweetsTitle", "playerCaughtClubbingTitle");
        assertTrue(((UserData) hub.getApplication()).getInbox().getMessages().stream()
                .anyMatch(message -> message.getTitleIds().stream().anyMatch(misbehaviour::contains)));
    }

    @Test
    public void januaryLoanEndsWithTheSeason() {
        MainActivity hub = GameDriver.newGame("AUS", "Southern Cross Wanderers");
        UserData ud = (UserData) hub.getApplication();
        // Steps one day at a time with nextDay until the game's date string matches. The hub's
        // menu is not used here.
        while (!ud.getTime().getCurrentDateString().equals("2025.01.02")) {
            ud.nextDay(hub);
        }
        ListView list = search(hub);
        pick(list, ud, p -> p.getTeam() != null);
        Dialog card = ShadowDialog.getLatestDialog();
        Dialog loan = click(click(card, R.id.playerOptions), R.id.loan);
        // In January the next window that is not the open one is July, so the earliest end is 30 June.
        loan.findViewById(R.id.contractEndOffer).findViewById(R.id.leftButton).performClick();
        assertEquals("2025.06.30", text(loan.findViewById(R.id.contractEndOffer), R.id.value));
    }
}
