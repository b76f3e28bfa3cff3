/*
 * Lists the player's bank loans and lets them take a new one through a dialog. onCreateView reads
 * the currency modifier and name once into fields; every amount shown here is a stored base amount
 * multiplied by that modifier. initView renders the loan list through showLoans and wires the loan
 * button. If existing loans total more than 10000, the button shows an alert. Otherwise it opens a
 * dialog whose amount and term spinners drive a live instalment preview, and whose OK button
 * records the loan through makeBankLoan and redraws the list.
 */
package pl.telderix.tf391v2.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.helpers.MoneyHelper;
import pl.telderix.tf391v2.objects.BankLoan;
import pl.telderix.tf391v2.objects.UserData;

public class BankFragment extends Fragment {
    UserData userData;
    /**
     * Read once when the view is created; later setting changes show up only after the view is
     * recreated.
     */
    float modifier;
    String currency;
@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_bank, container, false);
        userData = (UserData) getActivity().getApplication();
        SharedPreferences settings = getActivity().getSharedPreferences("tf3Settings", Context.MODE_PRIVATE);

        modifier = settings.getFloat("currencyModifier", 1);
        currency = settings.getString("currencyName", "EUR");
        initView(view);
        return view;
    }

    /**
     * Switches between the "no loans" text and the list, rebuilding the list from the current
     * loans. It runs at start-up and again after each new loan.
     */
    void showLoans(View view) {
        final TextView noLoansTV = (TextView) view.findViewById(R.id.noLoans);
        final ListView loansList = (ListView) view.findViewById(R.id.loansList);

        if (userData.getFinances().getBankLoans().isEmpty()) {
            noLoansTV.setVisibility(View.VISIBLE);
            loansList.setVisibility(View.GONE);
        } else {
            noLoansTV.setVisibility(View.GONE);
            loansList.setVisibility(View.VISIBLE);
            List<Map<String, String>> list = new ArrayList<Map<String, String>>();
            for (BankLoan bankLoan : userData.getFinances().getBankLoans()) {
                Map<String, String> loan = new HashMap<String, String>();
                loan.put("date", "" + bankLoan.getDate());
                // The cast truncates the converted amount, so 1000 with modifier 0.27 shows as
                // 270.
                loan.put("loanAmount", "" + MoneyHelper.format((long) (bankLoan.getLoanAmount() * modifier), currency));
                loan.put("monthsToEnd", "" + (int) bankLoan.getMonthsToEnd());
                loan.put("monthlyFee", "" + MoneyHelper.format((long) (bankLoan.getMonthlyFee() * modifier), currency));
                list.add(loan);
            }
            final SimpleAdapter adapter = new SimpleAdapter(getActivity(), list, R.layout.list_item_loan,
                    new String[] {"date", "loanAmount", "monthsToEnd", "monthlyFee"}, new int[] {R.id.date, R.id.loanAmount, R.id.monthsToEnd, R.id.monthlyFee});
            loansList.setAdapter(adapter);
        }
    }

    void initView(final View view) {
        showLoans(view);

        Button takeABankLoan = (Button) view.findViewById(R.id.takeABankLoan);
        takeABankLoan.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View clickedView) {
                // The limit uses unconverted amounts. One existing 10000 loan sums to exactly
                // 10000, which is not above the limit, so another loan is still offered; 10000
                // plus 500 is blocked.
                int loanSum = 0;
                for (BankLoan bankLoan : userData.getFinances().getBankLoans()) {
                    loanSum += bankLoan.getLoanAmount();
                }
                if (loanSum > 10000) {
                    final Dialog dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_alert);
                    ((TextView) dialog.findViewById(R.id.content)).setText(R.string.youCantTakeMoreLoans);
                    ((Button) dialog.findViewById(R.id.ok)).setOnClickListener(new Button.OnClickListener() {
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                } else {
                    final Dialog dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_new_bank_loan);

                    final Button arrowLeft1 = (Button) dialog.findViewById(R.id.arrowLeft1);
                    final Button arrowRight1 = (Button) dialog.findViewById(R.id.arrowRight1);
                    final Button arrowLeft2 = (Button) dialog.findViewById(R.id.arrowLeft2);
                    final Button arrowRight2 = (Button) dialog.findViewById(R.id.arrowRight2);

                    final Spinner amountSpinner = (Spinner) dialog.findViewById(R.id.amountSpinner);
                    // Base amounts in the same order as the spinner labels, so a spinner position
                    // indexes this array directly.
                    final int[] amounts = {500, 1000, 5000, 10000};
                    List<String> list = new ArrayList<String>();
                    for (int i = 0; i < amounts.length; i++) {
                        // Labels are converted for display, while the loan itself is created from
                        // the unconverted entry in amounts.
                        list.add(MoneyHelper.format((long) (amounts[i] * modifier), currency));
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, list);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    amountSpinner.setAdapter(adapter);

                    final Spinner monthSpinner = (Spinner) dialog.findViewById(R.id.monthSpinner);
                    // Loan terms in months, parsed and cast to byte when passed to
                    // calculateInstalment.
                    final String[] months = {"6", "12", "24", "36"};
                    ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, months);
                    adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    monthSpinner.setAdapter(adapter2);

                    // Fills the preview before any listener exists. ArrayAdapter uses an item's
                    // position as its id, so getSelectedItemId indexes months and amounts.
                    updateMonthlyInstalment(dialog, userData.getFinances().calculateInstalment(
                            (byte) Integer.parseInt(months[(int) monthSpinner.getSelectedItemId()]),
                            amounts[(int) amountSpinner.getSelectedItemId()]));

                    // One listener serves both spinners and recomputes from both current
                    // selections, whichever one changed.
                    AdapterView.OnItemSelectedListener chosen = new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                            updateMonthlyInstalment(dialog, userData.getFinances().calculateInstalment(
                                    (byte) Integer.parseInt(months[(int) monthSpinner.getSelectedItemId()]),
                                    amounts[(int) amountSpinner.getSelectedItemId()]));
                        }
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    };

                    monthSpinner.setOnItemSelectedListener(chosen);
                    amountSpinner.setOnItemSelectedListener(chosen);

                    arrowLeft1.setOnClickListener(new Button.OnClickListener() {
                        public void onClick(View view) {
                            // The left arrow wraps around: from position 0 it jumps to the last
                            // entry. Changing the selection fires the shared listener, which
                            // refreshes the preview.
                            if (amountSpinner.getSelectedItemPosition() - 1 >= 0) {
                                amountSpinner.setSelection(amountSpinner.getSelectedItemPosition() - 1, true);
                            } else {
                                amountSpinner.setSelection(amountSpinner.getCount() - 1, true);
                            }
                        }
                    });

                    arrowRight1.setOnClickListener(new Button.OnClickListener() {
                        public void onClick(View view) {
                            // The right arrow wraps around from the last entry back to position 0.
                            if (amountSpinner.getSelectedItemPosition() + 1 < amountSpinner.getCount()) {
                                amountSpinner.setSelection(amountSpinner.getSelectedItemPosition() + 1, true);
                            } else {
                                amountSpinner.setSelection(0, true);
                            }
                        }
                    });

                    arrowLeft2.setOnClickListener(new Button.OnClickListener() {
                        public void onClick(View view) {
                            if (monthSpinner.getSelectedItemPosition() - 1 >= 0) {
                                monthSpinner.setSelection(monthSpinner.getSelectedItemPosition() - 1, true);
                            } else {
                                monthSpinner.setSelection(monthSpinner.getCount() - 1, true);
                            }
                        }
                    });

                    arrowRight2.setOnClickListener(new Button.OnClickListener() {
                        public void onClick(View view) {
                            if (monthSpinner.getSelectedItemPosition() + 1 < monthSpinner.getCount()) {
                                monthSpinner.setSelection(monthSpinner.getSelectedItemPosition() + 1, true);
                            } else {
                                monthSpinner.setSelection(0, true);
                            }
                        }
                    });

                    Button ok = (Button) dialog.findViewById(R.id.ok);
                    ok.setOnClickListener(new Button.OnClickListener() {
                        public void onClick(View v) {
                            // Reads both spinners again rather than reusing the preview, so the
                            // stored instalment is recomputed the same way.
                            int month = Integer.parseInt(months[(int) monthSpinner.getSelectedItemId()]);
                            long amount = amounts[(int) amountSpinner.getSelectedItemId()];
                            int instalment = userData.getFinances().calculateInstalment((byte) month, amount);
                            // The loan is stamped with the current game date string and registered
                            // through makeBankLoan with the game time.
                            userData.getFinances().makeBankLoan(userData.getTime(), new BankLoan(amount, (byte) month,
                                    instalment, userData.getTime().getCurrentDateString()));
                            dialog.dismiss();
                            // view here is the fragment root captured by initView, not the clicked
                            // button, so the loan list on the page is refreshed.
                            showLoans(view);
                        }
                    });
                    Button cancel = (Button) dialog.findViewById(R.id.cancel);
                    cancel.setOnClickListener(new Button.OnClickListener() {
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    /**
     * Converts the base instalment with the modifier and inserts it into the monthlyInstalment
     * format string.
     */
    void updateMonthlyInstalment(Dialog d, int instalment) {
        ((TextView) d.findViewById(R.id.monthlyInstalment)).setText(String.format(getString(R.string.monthlyInstalment), MoneyHelper.format((long) (instalment * modifier), currency)));
    }
}
