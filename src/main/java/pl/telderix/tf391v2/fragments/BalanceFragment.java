/*
 * Shows a month-by-month finance summary, with arrow buttons stepping through only the months in
 * which finance items exist. onCreateView collects the distinct seven-character date prefixes of
 * all finance items into the sorted months list. It then wires the arrows through initView and
 * selects the last month. showFinances rebuilds the totals, the colours and both item lists for
 * one month by scanning every finance item again. The arrow handlers and onCreateView share months
 * and selectedMonth, and months must be filled before initView runs because initView checks its
 * size to set the starting arrow state.
 */
package pl.telderix.tf391v2.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.helpers.ColorHelper;
import pl.telderix.tf391v2.helpers.MoneyHelper;
import pl.telderix.tf391v2.helpers.StringHelper;
import pl.telderix.tf391v2.objects.FinanceItem;
import pl.telderix.tf391v2.objects.UserData;

public class BalanceFragment extends Fragment {
    /**
     * Application object cast from the activity; every finance read in this class goes through it.
     */
    UserData userData;
    /**
     * Distinct seven-character date prefixes in ascending string order; selectedMonth indexes into
     * it.
     */
    List<String> months = new ArrayList<String>();
    /**
     * Index into months; set to months.size() - 1, so it is -1 when there are no finance items and
     * nothing is shown.
     */
    int selectedMonth;
    Button leftButton, rightButton;
    /**
     * Filled on the first showFinances call, before any colour has been applied, so it holds the
     * layout's colour.
     */
    ColorStateList monthBalanceDefaultColors;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_balance, container, false);
        userData = (UserData) getActivity().getApplication();
        months = new ArrayList<String>();
        for (FinanceItem financeItem : userData.getFinances().getFinanceItems()) {
            // Takes the first seven characters of the date string, so a date like "2015-03-14"
            // yields "2015-03"; showFinances filters on the same prefix.
            String date = financeItem.getDate().substring(0,7);
            if (!months.contains(date))
                months.add(date);
        }
        // Sorting is by plain string order, and the last element becomes the initially shown
        // month.
        Collections.sort(months);
        initView(view);
        selectedMonth = months.size() - 1;
        if (!months.isEmpty()) {
            showFinances(view, months.get(selectedMonth));
        }
        // With zero or one month there is nowhere to move, so both arrows are disabled and no
        // click handler can run on an empty list.
        if (months.size() < 2) {
            disableLeftButton();
            disableRightButton();
        }
        return view;
    }

    /**
     * Binds the two arrow buttons and sets their starting state: right is disabled and left is
     * enabled, because the selection starts at the last month.
     */
    void initView(final View view) {
        leftButton = (Button) view.findViewById(R.id.arrowLeft);
        rightButton = (Button) view.findViewById(R.id.arrowRight);
        leftButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // The guard keeps the index at 0 or above. Example with three months and
                // selectedMonth 2: one click gives 1 and enables both arrows, and a second click
                // gives 0 and disables left.
                if (selectedMonth > 0) {
                    selectedMonth--;
                }
                if (selectedMonth == 0) {
                    disableLeftButton();
                    enableRightButton();
                } else {
                    enableLeftButton();
                    enableRightButton();
                }
                showFinances(view, months.get(selectedMonth));
            }
        });

        rightButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // This mirrors the left arrow: the index never passes the last month, and reaching
                // it disables right and re-enables left.
                if (selectedMonth < months.size() - 1) {
                    selectedMonth++;
                }
                if (selectedMonth == months.size() - 1) {
                    disableRightButton();
                    enableLeftButton();
                } else {
                    enableLeftButton();
                    enableRightButton();
                }
                showFinances(view, months.get(selectedMonth));
            }
        });
        disableRightButton();
        enableLeftButton();
        if (months.size() < 2) {
            disableLeftButton();
        }
    }

    /**
     * Renders one month: the whole-account balance, that month's revenue, expenditure and net
     * totals, and two lists of its items. Amounts are converted with the stored currency modifier
     * before formatting.
     */
    void showFinances(View view, String month) {
        SharedPreferences settings = getActivity().getSharedPreferences("tf3Settings", Context.MODE_PRIVATE);
        // When no currency has been saved, the modifier 1 and the name "EUR" are used.
        float currencyModifier = settings.getFloat("currencyModifier", 1);
        String currencyName = settings.getString("currencyName", "EUR");
        ((TextView) view.findViewById(R.id.month)).setText(StringHelper.getMonthName(month, true, getActivity()));

        // account balance
        TextView accountBalanceTV = (TextView) view.findViewById(R.id.accountBalance);
        accountBalanceTV.setText(MoneyHelper.format(userData.getFinances().getAccountBalance(currencyModifier), currencyName));
        // The colour follows the sign of the unconverted balance (modifier 1). A balance of
        // exactly zero leaves the colour unchanged.
        if (userData.getFinances().getAccountBalance(1) > 0) {
            accountBalanceTV.setTextColor(Color.GREEN);
        } else if (userData.getFinances().getAccountBalance(1) < 0) {
            accountBalanceTV.setTextColor(Color.rgb(230, 50, 50));
        }

        // expenditures and revenue
        ArrayList<Map<String, String>> revenueData = new ArrayList<Map<String, String>>();
        ArrayList<Map<String, String>> expendituresData = new ArrayList<Map<String, String>>();
        long monthBalance = 0;
        long revenue = 0;
        long expenditures = 0;
        for(FinanceItem financeItem : userData.getFinances().getFinanceItems()) {
            // Selects the month by the same seven-character prefix used to build months.
            if (financeItem.getDate().substring(0,7).equals(month)) {
                monthBalance += financeItem.getSum(currencyModifier);
                // Positive sums go to revenue, negative ones to expenditures. A zero sum changes
                // no total and appears in neither list.
                if (financeItem.getSum(currencyModifier) > 0) {
                    revenue += financeItem.getSum(currencyModifier);
                    Map<String, String> map = new HashMap<String, String>();
                    // The item's description id is a string-resource name, resolved to an id at
                    // runtime through the package's resources.
                    map.put("thing", getString(getResources().getIdentifier(financeItem.getDescriptionId(), "string", getActivity().getPackageName())));
                    map.put("cost", "+" + MoneyHelper.format(financeItem.getSum(currencyModifier), currencyName));
                    revenueData.add(map);
                } else if (financeItem.getSum(currencyModifier) < 0) {
                    expenditures += financeItem.getSum(currencyModifier);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("thing", getString(getResources().getIdentifier(financeItem.getDescriptionId(), "string", getActivity().getPackageName())));
                    // The negated sum is formatted and prefixed with "-"; for example, -250 is
                    // shown as "-" followed by the formatted 250.
                    map.put("cost", "-" + MoneyHelper.format(-financeItem.getSum(currencyModifier), currencyName));
                    expendituresData.add(map);
                }
            }
        }
        TextView revenueTV = (TextView) view.findViewById(R.id.revenue);
        revenueTV.setText(MoneyHelper.format(revenue, currencyName));
        revenueTV.setTextColor(Color.GREEN);
        TextView expendituresTV = (TextView) view.findViewById(R.id.expenditures);
        // expenditures accumulates negative sums and is negated for display. For example, -300 and
        // -200 give -500, which is shown as 500.
        expendituresTV.setText(MoneyHelper.format(-1 * expenditures, currencyName));
        expendituresTV.setTextColor(ColorHelper.getRedColor());

        TextView monthBalanceTV = (TextView) view.findViewById(R.id.monthlyBalance);
        monthBalanceTV.setText(MoneyHelper.format(monthBalance, currencyName));
        // The same TextView is reused when switching months. A zero balance therefore restores the
        // layout's original colour.
        if (monthBalanceDefaultColors == null) {
            monthBalanceDefaultColors = monthBalanceTV.getTextColors();
        }
        if (monthBalance > 0) {
            monthBalanceTV.setTextColor(Color.GREEN);
        } else if (monthBalance < 0) {
            monthBalanceTV.setTextColor(ColorHelper.getRedColor());
        } else {
            monthBalanceTV.setTextColor(monthBalanceDefaultColors);
        }

        // New adapters are created on every call and replace the previous month's list contents.
        ListView expenditureList = (ListView) view.findViewById(R.id.expenditureList);
        final SimpleAdapter adapter = new SimpleAdapter(getActivity(), expendituresData , R.layout.list_item_finance,
                new String[] {"thing", "cost"}, new int[] {R.id.thing, R.id.cost});
        expenditureList.setAdapter(adapter);
        ListView revenueList = (ListView) view.findViewById(R.id.revenueList);
        final SimpleAdapter adapter2 = new SimpleAdapter(getActivity(), revenueData, R.layout.list_item_finance,
                new String[] {"thing", "cost"}, new int[] {R.id.thing, R.id.cost});
        revenueList.setAdapter(adapter2);
    }

    void disableLeftButton() {
        leftButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        leftButton.setEnabled(false);
    }

    void enableLeftButton() {
        leftButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.arrow_left), null, null, null);
        leftButton.setEnabled(true);
    }

    void disableRightButton() {
        rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        rightButton.setEnabled(false);
    }

    void enableRightButton() {
        rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_right), null);
        rightButton.setEnabled(true);
    }

}
