/*
 * Drives a new game through the Office menu's balance, bank and businessman screens with
 * Robolectric, and checks what they show against the finance records in UserData. The static
 * helpers nextMonth, money, reward and costs work out the expected values: they move the calendar,
 * format sums in EUR, sum this month's cost items and map them to a reward band. Each test starts
 * its own game through GameDriver and reaches screens through OfficeTest.open, so hub and ud are
 * the shared state. Balance and instalment assertions are taken right after the click, or after
 * GameDriver.idle, so the booked items are already there.
 */
package pl.telderix.tf391v2.office;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import pl.telderix.tf391v2.GameDriver;
import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.activities.MainActivity;
import pl.telderix.tf391v2.dialogs.BusinessmanDialog;
import pl.telderix.tf391v2.helpers.MoneyHelper;
import pl.telderix.tf391v2.objects.FinanceItem;
import pl.telderix.tf391v2.objects.UserData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pl.telderix.tf391v2.GameDriver.click;
import static pl.telderix.tf391v2.GameDriver.row;
import static pl.telderix.tf391v2.GameDriver.text;
import static pl.telderix.tf391v2.GameDriver.view;
import static pl.telderix.tf391v2.office.OfficeTest.open;
import static pl.telderix.tf391v2.office.OfficeTest.screen;

/**
 * The Office menu's money: the balance by month, bank loans and the businessman's reward.
 */
@RunWith(RobolectricTestRunner.class)
public class FinancesTest {

    /**
     * Days pass as the hub's Continue moves them, to the first day of the next month.
     */
    static void nextMonth(MainActivity hub, UserData ud) {
        // The do-while always advances at least one day, so a call made on the first of a month
        // still moves on to the first of the following month.
        do {
            ud.nextDay(hub);
        } while (!ud.getTime().getCurrentDateString().endsWith(".01"));
    }

    /**
     * Sums are compared as the screens show them, through the same MoneyHelper formatting with the
     * EUR code.
     */
    static String money(long sum) {
        return MoneyHelper.format(sum, "EUR");
    }

    /**
     * The dialog's bands for a month's costs (youth, scouting, staff, stadium and salaries).
     */
    static long reward(long costs) {
        // Costs are negative, so the limits run from the largest cost to the smallest, and rewards
        // has one more entry than limits for costs above the last limit.
        long[] limits = {-4000, -2500, -1500, -1000, -750, -500, -250, -100};
        long[] rewards = {5000, 4000, 2500, 2000, 1000, 750, 500, 250, 200};
        int band = 0;
        // The loop stops at the first limit the costs do not exceed, so a value equal to a limit
        // takes the higher reward: -2500 passes -4000, is not above -2500, and stops at band 1 for
        // 4000. At -50 every limit is passed and band 8 gives 200, while -5000 stops at band 0 for
        // 5000.
        while (band < limits.length && costs > limits[band]) {
            band++;
        }
        return rewards[band];
    }

    /** This month's costs that the businessman's reward follows. */
    static long costs(UserData ud) {
        long costs = 0;
        // Only items booked in the current month are read, and only the five cost ids below are
        // added; their sums are negative, so the total is a negative number.
        for (FinanceItem item : ud.getFinances().getMonthlyFinanceItems(ud.getTime().getCurrentDateString())) {
            String id = item.getDescriptionId();
            if (id.equals("youthTraining") || id.equals("scouting") || id.equals("clubStaff")
                    || id.equals("stadiumMaintenance") || id.equals("playerSalaries")) {
                costs += item.getSum();
            }
        }
        return costs;
    }

    @Test
    public void loansUpToTheLimitAndTheirRepayment() {
        // open returns the same hub it was given, so the new game and the bank screen come from
        // one expression.
        MainActivity hub = open(GameDriver.newGame("AUS", "Harbour City Rovers"), R.id.button_bank);
        UserData ud = (UserData) hub.getApplication();
        assertEquals(View.VISIBLE, hub.findViewById(R.id.noLoans).getVisibility());
        long balance = ud.getFinances().getAccountBalance();

        // 10000 over 12 months: 10% on top, in twelve instalments.
        Dialog loan = click(hub.findViewById(R.id.takeABankLoan));
        for (int i = 0; i < 3; i++) {
            loan.findViewById(R.id.arrowRight1).performClick();
        }
        loan.findViewById(R.id.arrowRight2).performClick();
        // The instalment text is refreshed on the main looper, so it is idled before being read.
        GameDriver.idle();
        assertEquals(String.format(hub.getString(R.string.monthlyInstalment), money(916)), text(view(loan), R.id.monthlyInstalment));
        loan.findViewById(R.id.ok).performClick();
        // 500 over 6 months, the first choices.
        click(hub.findViewById(R.id.takeABankLoan)).findViewById(R.id.ok).performClick();
        // Both loans are credited at once, so the balance rises by 10000 + 500.
        assertEquals(balance + 10500, ud.getFinances().getAccountBalance());
        ListView loans = (ListView) hub.findViewById(R.id.loansList);
        assertEquals(2, loans.getCount());
        assertEquals(money(10000), text(row(loans, 0), R.id.loanAmount));
        assertEquals("12", text(row(loans, 0), R.id.monthsToEnd));
        // The second row is the 500 loan; its expected fee of 87 comes from the bank's own terms
        // for the first choices.
        assertEquals(money(87), text(row(loans, 1), R.id.monthlyFee));

        // Past 10000 in loans the bank says no.
        Dialog refused = click(hub.findViewById(R.id.takeABankLoan));
        // The two loans already total 10500, so a third dialog shows only the refusal and adds no
        // loan.
        assertEquals(hub.getString(R.string.youCantTakeMoreLoans), text(view(refused), R.id.content));
        refused.findViewById(R.id.ok).performClick();
        assertEquals(2, ud.getFinances().getBankLoans().size());

        // On the first of the month both instalments are paid.
        nextMonth(hub, ud);
        open(hub, R.id.button_bank);
        // The list is read again after reopening, because the first of the month took one month
        // off the 12.
        assertEquals("11", text(row((ListView) hub.findViewById(R.id.loansList), 0), R.id.monthsToEnd));
        FinanceItem repayment = null;
        // The loop keeps the last loanRepayment item of the month; if none is booked, repayment
        // stays null and the assertion below fails with an exception.
        for (FinanceItem item : ud.getFinances().getMonthlyFinanceItems(ud.getTime().getCurrentDateString())) {
            repayment = item.getDescriptionId().equals("loanRepayment") ? item : repayment;
        }
        // Both instalments are expected as one combined item, not as two separate ones.
        assertEquals(-(916 + 87), repayment.getSum());
    }

    @Test
    public void balanceShowsEachMonthsItems() {
        MainActivity hub = GameDriver.newGame("AUS", "Harbour City Rovers");
        UserData ud = (UserData) hub.getApplication();
        // One month on from the new game, the balance screen opens on the newest month, with an
        // earlier month to go back to and none after it.
        nextMonth(hub, ud);
        open(hub, R.id.button_balance);
        // The separator is removed so the month and year can be compared with the resource string
        // plus the year.
        assertEquals(hub.getString(R.string.august) + " 2024", text(screen(hub), R.id.month).replace(",", ""));
        assertEquals(money(ud.getFinances().getAccountBalance()), text(screen(hub), R.id.accountBalance));
        assertTrue(hub.findViewById(R.id.arrowLeft).isEnabled());
        assertFalse(hub.findViewById(R.id.arrowRight).isEnabled());

        // July: its revenue and costs, as booked.
        hub.findViewById(R.id.arrowLeft).performClick();
        assertEquals(hub.getString(R.string.july) + " 2024", text(screen(hub), R.id.month).replace(",", ""));
        long revenue = 0;
        long costs = 0;
        int costItems = 0;
        // Each item is split by sign: positive sums add to revenue and negative sums add their
        // size to costs. A zero sum counts in neither total and is not counted as an expenditure
        // row.
        for (FinanceItem item : ud.getFinances().getMonthlyFinanceItems("2024.07.01")) {
            revenue += Math.max(0, item.getSum());
            costs -= Math.min(0, item.getSum());
            costItems += item.getSum() < 0 ? 1 : 0;
        }
        assertEquals(money(revenue), text(screen(hub), R.id.revenue));
        assertEquals(money(costs), text(screen(hub), R.id.expenditures));
        assertEquals(money(revenue - costs), text(screen(hub), R.id.monthlyBalance));
        ListView spent = (ListView) hub.findViewById(R.id.expenditureList);
        assertEquals(costItems, spent.getCount());
        boolean salaries = false;
        for (int i = 0; i < spent.getCount(); i++) {
            // Rows of the expenditure list are maps, and the "thing" key holds the item's display
            // name.
            salaries |= ((Map) spent.getItemAtPosition(i)).get("thing").equals(hub.getString(R.string.playerSalaries));
        }
        assertTrue(salaries);
        // The first month of the game has no month before it, so the left arrow is off.
        assertFalse(hub.findViewById(R.id.arrowLeft).isEnabled());
    }

    @Test
    public void businessmanPaysOnceAMonth() {
        MainActivity hub = open(GameDriver.newGame("AUS", "Harbour City Rovers"), R.id.button_businessman);
        UserData ud = (UserData) hub.getApplication();
        assertTrue(hub.findViewById(R.id.button_businessman).isEnabled());
        // Opening the tile shows the businessman's dialog at once, so the newest shadow dialog is
        // that dialog.
        BusinessmanDialog dialog = (BusinessmanDialog) ShadowDialog.getLatestDialog();

        // The reward follows this month's costs, staff salaries among them.
        assertEquals(reward(costs(ud)), dialog.getReward());
        assertEquals(String.format(hub.getString(R.string.watchVideoYouWillBeRewarded), money(dialog.getReward())),
                text(view(dialog), R.id.question));
        long balance = ud.getFinances().getAccountBalance();
        dialog.findViewById(R.id.yesButton).performClick();
        GameDriver.idle();
        assertEquals(balance + dialog.getReward(), ud.getFinances().getAccountBalance());
        // This flag is what turns the next visit into talk only until the month changes.
        assertTrue(ud.wasDonatedThisMonth());

        // Once more this month: only the talk, nothing to say yes to.
        open(hub, R.id.button_businessman);
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals(hub.getString(R.string.businessmanTalk2), text(view(again), R.id.talk));
        assertEquals(View.GONE, again.findViewById(R.id.yesButton).getVisibility());
        // The talk-only dialog is dismissed by hand, because it has no Yes button to close it.
        again.dismiss();

        // Next month he offers again.
        nextMonth(hub, ud);
        open(hub, R.id.button_businessman);
        dialog = (BusinessmanDialog) ShadowDialog.getLatestDialog();
        // After nextMonth the flag no longer blocks the offer, and the reward is paid again.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.yesButton).getVisibility());
        balance = ud.getFinances().getAccountBalance();
        dialog.findViewById(R.id.yesButton).performClick();
        GameDriver.idle();
        assertEquals(balance + dialog.getReward(), ud.getFinances().getAccountBalance());
    }

    @Test
    public void businessmanPaysTheCostlierBandOnItsEdge() {
        MainActivity hub = GameDriver.newGame("AUS", "Harbour City Rovers");
        UserData ud = (UserData) hub.getApplication();
        // A scouting bill brings this month's costs to exactly -2500.
        ud.getFinances().add(new FinanceItem(ud.getTime().getCurrentDateString(), -2500 - costs(ud), "scouting"));
        open(hub, R.id.button_businessman);
        assertEquals(4000, ((BusinessmanDialog) ShadowDialog.getLatestDialog()).getReward());
    }
}
