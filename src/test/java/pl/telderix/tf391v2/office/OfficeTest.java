/*
 * Walks a new game through the Office tiles (sponsorships, jobs, club staff, supporters and
 * stadium) by clicking views, and checks the effect on UserData and on the lists shown. The open
 * helper returns to the main menu before each tile, and FinancesTest reuses it together with
 * screen. Data such as sponsor and job offers is put straight into UserData before the screen
 * opens, so the lists build their rows from it. After each dialog's confirm button,
 * GameDriver.idle runs queued UI work before balances or lists are asserted. ListView references
 * taken early stay in use, because the screens refresh them in place.
 */
package pl.telderix.tf391v2.office;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import pl.telderix.tf391v2.GameDriver;
import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.activities.MainActivity;
import pl.telderix.tf391v2.dialogs.EmployeeInfoDialog;
import pl.telderix.tf391v2.dialogs.PlayerInfoDialog;
import pl.telderix.tf391v2.dialogs.SponsorInfoDialog;
import pl.telderix.tf391v2.dialogs.UpgradeTribuneDialog;
import pl.telderix.tf391v2.enums.SponsorshipType;
import pl.telderix.tf391v2.enums.TribuneType;
import pl.telderix.tf391v2.helpers.MoneyHelper;
import pl.telderix.tf391v2.objects.Employee;
import pl.telderix.tf391v2.objects.FinanceItem;
import pl.telderix.tf391v2.objects.JobOffer;
import pl.telderix.tf391v2.objects.Sponsorship;
import pl.telderix.tf391v2.objects.SponsorshipOffer;
import pl.telderix.tf391v2.objects.Sponsorships;
import pl.telderix.tf391v2.objects.Team;
import pl.telderix.tf391v2.objects.UserData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static pl.telderix.tf391v2.GameDriver.click;
import static pl.telderix.tf391v2.GameDriver.row;
import static pl.telderix.tf391v2.GameDriver.tap;
import static pl.telderix.tf391v2.GameDriver.text;
import static pl.telderix.tf391v2.GameDriver.view;

/**
 * The Office menu's sponsorships, club staff, supporters, stadium, balance and bank screens,
 * reached from the hub.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficeTest {

    /**
     * Back to the main menu, then Office and the given tile.
     */
    static MainActivity open(MainActivity hub, int tile) {
        // The continue button exists only on the main menu, so Back is pressed until it appears;
        // if the hub is already there, the loop does not run.
        while (hub.findViewById(R.id.button_menu_continue) == null) {
            hub.onBackPressed();
            GameDriver.idle();
        }
        GameDriver.click(hub, R.id.button_menu_office);
        GameDriver.click(hub, tile);
        // The hub that was passed in is returned, so a call can wrap GameDriver.newGame and feed
        // straight into other calls.
        return hub;
    }

    static View screen(MainActivity hub) {
        // Text lookups start from the current screen's root view, which carries the id screen.
        return hub.findViewById(R.id.screen);
    }

    @Test
    public void sponsorOffersAcceptedRejectedAndAContractEnded() {
        MainActivity hub = GameDriver.newGame("AUS", "Harbour City Rovers");
        UserData ud = (UserData) hub.getApplication();
        Sponsorships s = ud.getSponsorships();
        // Offers as Sponsorships.receivePossibleOffers builds them: a technical sponsor, who has
        // no cap, and a main sponsor, whose one slot is taken.
        SponsorshipOffer technical = new SponsorshipOffer(s.getSponsorships(), s.getPendingSponsorshipOffers(), ud.getTime(),
                ud.getFinances().getAccountBalance(), SponsorshipType.TECHNICAL, hub);
        s.getPendingSponsorshipOffers().add(technical);
        SponsorshipOffer main = new SponsorshipOffer(s.getSponsorships(), s.getPendingSponsorshipOffers(), ud.getTime(),
                ud.getFinances().getAccountBalance(), SponsorshipType.MAIN, hub);
        s.getPendingSponsorshipOffers().add(main);
        // The count of existing sponsors is kept to check the list after one is added and one is
        // ended.
        int sponsors = s.getSponsorships().size();
        open(hub, R.id.button_sponsorships);
        ListView current = (ListView) hub.findViewById(R.id.sponsorshipList);
        assertEquals(sponsors, current.getCount());

        hub.findViewById(R.id.arrowRight).performClick();
        assertEquals(hub.getString(R.string.sponsorshipOffers), text(screen(hub), R.id.sponsorshipsOffers));
        ListView offers = (ListView) hub.findViewById(R.id.sponsorshipOffersList);
        assertEquals(2, offers.getCount());
        assertEquals(technical.getName(), text(row(offers, 0), R.id.name));
        // Accept stays off until a row is selected.
        assertFalse(hub.findViewById(R.id.acceptOffer).isEnabled());
        tap(offers, 0);
        hub.findViewById(R.id.acceptOffer).performClick();
        assertTrue(s.getSponsorships().contains(technical));
        // The same ListView objects are asserted again, so accepting updates both lists on the
        // screen.
        assertEquals(sponsors + 1, current.getCount());
        assertEquals(1, offers.getCount());

        // No room for a second main sponsor: the message, and the offer stays until rejected.
        tap(offers, 0);
        Dialog noRoom = click(hub.findViewById(R.id.acceptOffer));
        assertEquals(hub.getString(R.string.noRoomForSponsor), text(view(noRoom), R.id.content));
        assertFalse(s.getSponsorships().contains(main));
        noRoom.findViewById(R.id.ok).performClick();
        hub.findViewById(R.id.rejectOffer).performClick();
        // Rejecting the selected offer removes it, which empties the pending list and shows the
        // no-offers label.
        assertTrue(s.getPendingSponsorshipOffers().isEmpty());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.noOffers).getVisibility());

        // Ending the first listed contract costs its penalty.
        hub.findViewById(R.id.arrowLeft).performClick();
        // The first sponsor in the data is expected as the first row, so tapping row 0 opens that
        // sponsor's card.
        Sponsorship first = s.getSponsorships().get(0);
        long balance = ud.getFinances().getAccountBalance();
        Dialog info = tap(current, 0);
        assertTrue(info instanceof SponsorInfoDialog);
        assertEquals(first.getName(), text(view(info), R.id.name));
        Dialog sure = click(info, R.id.terminateContract);
        sure.findViewById(R.id.yes).performClick();
        GameDriver.idle();
        assertFalse(s.getSponsorships().contains(first));
        // Ending the contract takes exactly the sponsor's penalty from the balance, and the list
        // goes back to its original count.
        assertEquals(balance - first.getPenalty(), ud.getFinances().getAccountBalance());
        assertEquals(sponsors, ((ListView) hub.findViewById(R.id.sponsorshipList)).getCount());
    }

    @Test
    public void jobOffersListedOneRejectedAndOneAccepted() {
        MainActivity hub = GameDriver.newGame("AUS", "Harbour City Rovers");
        UserData ud = (UserData) hub.getApplication();
        Team home = null;
        for (Team t : ud.getChosenTeam().getCountry().getAllTeams()) {
            // Only a team other than our own with at least one player is kept, and because the
            // ternary keeps the old value otherwise, home ends up as the last such team in the
            // country.
            home = t != ud.getChosenTeam() && !t.getPlayers().isEmpty() ? t : home;
        }
        // A club abroad in a playable league, as Jobs.filterTeams picks them.
        Team abroad = null;
        for (Team t : ud.getWorld().getKnownTeams(true)) {
            // Here abroad is kept once set, so it is the first known team outside our country
            // whose league is playable; if none is found, abroad stays null and the test fails.
            abroad = abroad == null && t.getCountry() != ud.getChosenTeam().getCountry()
                    && t.getCountry().getPlayableLeagues().contains(t.getLeagueId()) ? t : abroad;
        }
        // Offers as Jobs.checkForJobOffers makes them, open for 10 days.
        ud.getJobs().getJobOffers().add(new JobOffer(home, (byte) 10));
        ud.getJobs().getJobOffers().add(new JobOffer(abroad, (byte) 10));
        open(hub, R.id.button_jobs);
        ListView offers = (ListView) hub.findViewById(R.id.jobOffers);
        assertEquals(2, offers.getCount());
        // Rows appear in the order the offers were added.
        assertEquals(home.getName(), text(row(offers, 0), R.id.teamName));
        assertEquals(abroad.getName(), text(row(offers, 1), R.id.teamName));
        // Only the foreign club's info is expected to hold a parenthesised part.
        assertTrue(text(row(offers, 1), R.id.teamInfo).contains("("));

        // The offer's page shows the club's squad; a row opens the player's card.
        tap(offers, 0);
        assertEquals(home.getName(), text(screen(hub), R.id.team_name_text_view));
        ListView squad = (ListView) hub.findViewById(R.id.squadLV);
        // The squad list has one row per player, in the team's player order.
        assertEquals(home.getPlayers().size(), squad.getCount());
        assertEquals(home.getPlayers().get(0).getName(), text(row(squad, 0), R.id.name));
        Dialog card = click(row(squad, 0));
        assertTrue(card instanceof PlayerInfoDialog);
        assertEquals(home.getPlayers().get(0).getName(), text(view(card), R.id.name));
        card.dismiss();
        click(hub.findViewById(R.id.reject)).findViewById(R.id.yes).performClick();
        GameDriver.idle();
        assertEquals(1, ud.getJobs().getJobOffers().size());
        // The offers list is looked up again after the reject, since the screen rebuilds it.
        offers = (ListView) hub.findViewById(R.id.jobOffers);
        assertEquals(1, offers.getCount());

        // Accepting hands the offer to the hub, which moves the career to the new club.
        tap(offers, 0);
        click(hub.findViewById(R.id.accept)).findViewById(R.id.yes).performClick();
        GameDriver.idle();
        // Accepting switches the chosen team, goes back to the hub's main menu, clears the other
        // offers and starts a new history entry dated today.
        assertEquals(abroad, ud.getChosenTeam());
        assertEquals(abroad.getName(), text(hub.findViewById(R.id.mainLayout), R.id.hubTeamName));
        assertTrue(hub.findViewById(R.id.button_menu_continue) != null);
        assertEquals(2, ud.getInbox().getMessages().size());
        assertTrue(ud.getJobs().getJobOffers().isEmpty());
        assertEquals(ud.getTime().getCurrentDateString(), ud.getCurrentHistory().getBeginDate());
        assertNotNull(ud.getCompetitions().getNextMatch(abroad, ud.getFriendlies()));
        GameDriver.click(hub, R.id.button_menu_continue);
        // One Continue from the new club moves the hub's date by exactly one day past the start.
        assertEquals("2024.07.02", text(hub.findViewById(R.id.mainLayout), R.id.hubDate));
    }

    @Test
    public void staffHiredAndDismissed() {
        MainActivity hub = open(GameDriver.newGame("AUS", "Harbour City Rovers"), R.id.button_club_staff);
        UserData ud = (UserData) hub.getApplication();
        ListView staff = (ListView) hub.findViewById(R.id.employeesLV);
        int employees = staff.getCount();
        // The list has one row for each employee in the club staff.
        assertEquals(ud.getClubStaff().getAllEmployees().size(), employees);

        // Candidates for the doctor's role, the fourth in the picker.
        hub.findViewById(R.id.arrowRight).performClick();
        for (int i = 0; i < 3; i++) {
            hub.findViewById(R.id.arrowRight2).performClick();
        }
        assertEquals(hub.getString(R.string.doctor), ((Spinner) hub.findViewById(R.id.roleSpinner)).getSelectedItem());
        hub.findViewById(R.id.ok).performClick();
        ListView candidates = (ListView) hub.findViewById(R.id.peopleToHireLV);
        assertTrue(candidates.getCount() > 0);
        assertEquals(hub.getString(R.string.doctor), text(row(candidates, 0), R.id.role));
        String name = text(row(candidates, 0), R.id.name);
        Dialog info = tap(candidates, 0);
        assertTrue(info instanceof EmployeeInfoDialog);
        assertEquals(name, text(view(info), R.id.name));
        click(info, R.id.action).findViewById(R.id.yes).performClick();
        GameDriver.idle();
        // The hired doctor is taken as the last one in the doctors list.
        Employee doctor = ud.getClubStaff().getDoctors().get(ud.getClubStaff().getDoctors().size() - 1);
        assertEquals(name, doctor.getName());
        // Two doctors at the start and the new one: the level is their mean experience.
        int sum = 0;
        for (Employee d : ud.getClubStaff().getDoctors()) {
            sum += d.getExperience();
        }
        assertEquals(3, ud.getClubStaff().getDoctors().size());
        // The expected level is the integer mean of the three doctors' experience, capped at 100;
        // for example, 70, 80 and 91 sum to 241, and 241 / 3 gives 80.
        assertEquals(Math.min(100, sum / 3), ud.getClubStaff().getMedicalLevel());
        assertEquals(employees + 1, staff.getCount());

        // A second goalkeeper trainer is refused with its message.
        hub.findViewById(R.id.arrowLeft2).performClick();
        hub.findViewById(R.id.arrowLeft2).performClick();
        hub.findViewById(R.id.arrowLeft2).performClick();
        hub.findViewById(R.id.ok).performClick();
        assertNotNull(ud.getClubStaff().getGoalkeeperTrainer());
        Employee keeperCoach = ud.getClubStaff().getGoalkeeperTrainer();
        // Tapping the first candidate and pressing the action button gives the refusal dialog
        // instead of a hire, so the current trainer stays.
        Dialog refused = click(tap(candidates, 0), R.id.action);
        assertEquals(hub.getString(R.string.youAlreadyHaveAnGoalkeeperTrainer), text(view(refused), R.id.content));
        assertEquals(keeperCoach, ud.getClubStaff().getGoalkeeperTrainer());

        // Ending the new doctor's contract costs three monthly salaries.
        hub.findViewById(R.id.arrowLeft).performClick();
        List<Employee> all = ud.getClubStaff().getAllEmployees();
        long balance = ud.getFinances().getAccountBalance();
        // The row is found through getAllEmployees, which relies on the list showing employees in
        // that same order.
        info = tap(staff, all.indexOf(doctor));
        Dialog sure = click(info, R.id.action);
        assertTrue(text(view(sure), R.id.content).startsWith("Terminating the contract costs "));
        sure.findViewById(R.id.yes).performClick();
        GameDriver.idle();
        assertFalse(ud.getClubStaff().getDoctors().contains(doctor));
        // The penalty is three times the doctor's monthly salary, and the staff list goes back to
        // its first count.
        assertEquals(balance - doctor.getMonthlySalary() * 3, ud.getFinances().getAccountBalance());
        assertEquals(employees, staff.getCount());
    }

    @Test
    public void supportersShowRivalsAndFavouritesAndTakeDonations() {
        MainActivity hub = open(GameDriver.newGame("AUS", "Harbour City Rovers"), R.id.button_supporters);
        UserData ud = (UserData) hub.getApplication();
        assertFalse(ud.getSupporters().getRivalries().isEmpty());
        // Major and other rivals are joined so the first rivalry's team can be found in either
        // field.
        String rivals = text(screen(hub), R.id.majorRivals) + ", " + text(screen(hub), R.id.otherRivals);
        assertTrue(rivals, rivals.contains(ud.getSupporters().getRivalries().get(0).getTeam().getName()));
        assertTrue(text(screen(hub), R.id.favouritePlayers).contains(ud.getSupporters().getFavouritePlayers().get(0).getName()));

        SeekBar donations = (SeekBar) hub.findViewById(R.id.donationsSeekBar);
        // Moving the seek bar updates the supporters' setting at once: progress 2 gives 1 and
        // progress 0 gives -1, each with its level label.
        donations.setProgress(2);
        assertEquals(1, ud.getSupporters().getDonationsForFans());
        assertEquals(hub.getString(R.string.donationsHigh), text(screen(hub), R.id.donationsLevel));
        donations.setProgress(0);
        assertEquals(-1, ud.getSupporters().getDonationsForFans());
        assertEquals(hub.getString(R.string.donationsNone), text(screen(hub), R.id.donationsLevel));
    }

    @Test
    public void stadiumPricesStaffAndAStandUpgrade() {
        MainActivity hub = open(GameDriver.newGame("AUS", "Harbour City Rovers"), R.id.button_stadium);
        UserData ud = (UserData) hub.getApplication();
        int price = ud.getStadium().getTicketPrices().getLeague()[0];
        // Each plus press raises the first league ticket price and the tour price by 2.
        hub.findViewById(R.id.leagueCategory1).findViewById(R.id.rightButton).performClick();
        assertEquals(price + 2, ud.getStadium().getTicketPrices().getLeague()[0]);
        int tour = ud.getStadium().getTourPrice();
        hub.findViewById(R.id.toursTickets).findViewById(R.id.rightButton).performClick();
        assertEquals(tour + 2, ud.getStadium().getTourPrice());

        int shop = ud.getStadium().getShopEmployees();
        // Staff counts step by one: plus adds a shop worker and minus removes a security worker.
        hub.findViewById(R.id.shop).findViewById(R.id.rightButton).performClick();
        assertEquals(shop + 1, ud.getStadium().getShopEmployees());
        int security = ud.getStadium().getSecurityEmployees();
        hub.findViewById(R.id.security).findViewById(R.id.leftButton).performClick();
        assertEquals(security - 1, ud.getStadium().getSecurityEmployees());

        // 1000 seats on the north stand: the cost is booked at once and the stand's button is off.
        long balance = ud.getFinances().getAccountBalance();
        // The cost is read before the dialog opens, so it can be compared with what the purchase
        // took from the balance.
        long cost = ud.getStadium().calculateUpgradeCost(1000);
        Dialog upgrade = click(hub.findViewById(R.id.upgradeNorthTribune));
        assertTrue(upgrade instanceof UpgradeTribuneDialog);
        assertTrue(upgrade.findViewById(R.id.ok).isEnabled());
        upgrade.findViewById(R.id.ok).performClick();
        GameDriver.idle();
        assertEquals(balance - cost, ud.getFinances().getAccountBalance());
        assertEquals(1000, ud.getStadium().getTribune(TribuneType.NORTH).getUpgrade().getNewSeats());
        // With an upgrade running on the north stand, its upgrade button is disabled.
        assertFalse(hub.findViewById(R.id.upgradeNorthTribune).isEnabled());

        // Above the balance the OK button stays off.
        ud.getFinances().add(new FinanceItem(ud.getTime().getCurrentDateString(), cost - ud.getFinances().getAccountBalance() - 1, "upgradeTribune"));
        upgrade = click(hub.findViewById(R.id.upgradeSouthTribune));
        assertFalse(upgrade.findViewById(R.id.ok).isEnabled());
        // The notes still show the cost, in the same format as the money helper in FinancesTest.
        assertTrue(text(view(upgrade), R.id.notes).contains(String.format(hub.getString(R.string.upgradeCost), MoneyHelper.format(cost, "EUR"))));
    }

    @Test
    public void typedStaffCountThenPlusAndTheCap() {
        MainActivity hub = open(GameDriver.newGame("AUS", "Harbour City Rovers"), R.id.button_stadium);
        UserData ud = (UserData) hub.getApplication();
        EditText shop = (EditText) hub.findViewById(R.id.shop).findViewById(R.id.value);
        // A typed value is applied only when the field loses focus, so the text is set between
        // requestFocus and clearFocus.
        shop.requestFocus();
        shop.setText("3");
        shop.clearFocus();
        assertEquals(3, ud.getStadium().getShopEmployees());
        hub.findViewById(R.id.shop).findViewById(R.id.rightButton).performClick();
        // The plus button then steps from the typed value.
        assertEquals(4, ud.getStadium().getShopEmployees());
        // 24000 seats allow fewer than min(10, 24000 / 5000 + 2) + 20 = 26 shop staff.
        shop.requestFocus();
        // 24000 / 5000 is 4 in integer division, plus 2 is 6, below 10, so the bound is 26; the
        // typed 26 is stored as 25.
        shop.setText("26");
        shop.clearFocus();
        assertEquals(25, ud.getStadium().getShopEmployees());
    }
}
