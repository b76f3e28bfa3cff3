/*
 * Shows the game's settings screen and saves every change right away to the private
 * SharedPreferences file "tf3Settings" under the keys sound, matchSpeed, simulationMode,
 * autosaveMode, currencyName and currencyModifier. onCreate builds the window and calls initViews,
 * which reads the stored values, puts them into a checkbox, a seek bar and three spinners, and
 * then attaches listeners that write each new value back with commit(). Each spinner has a pair of
 * left and right arrow buttons that step its selection one place at a time. The arrows are
 * disabled and lose their icon at either end of the list. The simulation and currency spinners are
 * disabled, so those two values change only through their arrows.
 */
package pl.telderix.tf391v2.activities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;

import pl.telderix.tf391v2.R;

public class SettingsActivity extends Activity {

    /**
     * Paired by index with currencyNames (both hold 35 entries): when name i is chosen, entry i is
     * stored as "currencyModifier". For example, "EUR" at index 12 stores 1.0.
     */
    double[] currencyModifiers = {1.51, 20.40, 1.95, 15792, 1.95, 3.79, 1.49, 1.16, 7.68, 25.50, 7.44, 20.4, 1, 0.87, 7.52, 310, 15792, 4.08, 75.10, 132, 1295, 22.10, 4.92, 9.47, 59.9, 4.23, 4.6, 118.90, 67.70, 9.76, 1.58, 38.50, 4.43, 31.1, 1.16};

    /**
     * Spinner items for the currency setting, in display order; this order also sets each name's
     * index into currencyModifiers.
     */
    String[] currencyNames = {"AUD", "ARS", "BAM", "VND", "BGN", "BRL", "CAD", "CHF", "CNY", "CZK", "DKK", "EGP", "EUR", "GBP", "HRK", "HUF", "IDR", "ILS", "INR", "JPY", "KRW", "MXN", "MYR", "NOK", "PHP", "PLN", "RON", "RSD", "RUB", "SEK", "SGD", "THB", "TRY", "UAH", "USD"};

    /**
     * Arrow pairs 1, 2 and 3 step the simulation-mode, autosave and currency spinners in that
     * order.
     */
    Button arrowLeft1, arrowLeft2, arrowLeft3, arrowRight1, arrowRight2, arrowRight3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Android requires window features to be requested before setContentView, which is why
        // this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_settings);

        initViews();
    }

    void initViews() {
        arrowLeft1 = (Button) findViewById(R.id.arrowLeft1);
        arrowLeft2 = (Button) findViewById(R.id.arrowLeft2);
        arrowLeft3 = (Button) findViewById(R.id.arrowLeft3);
        arrowRight1 = (Button) findViewById(R.id.arrowRight1);
        arrowRight2 = (Button) findViewById(R.id.arrowRight2);
        arrowRight3 = (Button) findViewById(R.id.arrowRight3);

        // One SharedPreferences instance is captured by all the listeners below, so every edit
        // goes to the same "tf3Settings" file.
        final SharedPreferences sp = getSharedPreferences("tf3Settings", Context.MODE_PRIVATE);
        // These defaults apply only when a key has never been written: speed 325, simulation index
        // 1, autosave index 0, sound on and currency "EUR".
        int matchSpeed = sp.getInt("matchSpeed", 325);
        final int simulationMode = sp.getInt("simulationMode", 1);
        final int autosaveMode = sp.getInt("autosaveMode", 0);
        boolean sound = sp.getBoolean("sound", true);
        String currencyName = sp.getString("currencyName", "EUR");

        final CheckBox box = (CheckBox) findViewById(R.id.sound);
        // The value is set before the listener is attached, so restoring the saved state does not
        // write it back.
        box.setChecked(sound);
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                final SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("sound", isChecked);
                editor.commit();
            }
        });
        final SeekBar bar = (SeekBar) findViewById(R.id.matchSpeedSeekBar);
        // The bar runs the other way from the stored value: progress = 625 - matchSpeed. The
        // default 325 shows as 300, and the 0..600 range maps back to stored speeds from 625 down
        // to 25, so moving right stores a smaller number.
        bar.setMax(600);
        bar.setProgress(625 - matchSpeed);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                final SharedPreferences.Editor editor = sp.edit();
                // This is written on every progress step while dragging, not just when the touch
                // ends.
                editor.putInt("matchSpeed", 625 - progress);
                editor.commit();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        final Spinner simulationModeSpinner = (Spinner) findViewById(R.id.simulationMode);
        final ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.simulationModes, R.layout.spinner_item_small);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        simulationModeSpinner.setAdapter(adapter);
        // The stored index is used directly as the spinner position, so it depends on the order of
        // the items in R.array.simulationModes.
        simulationModeSpinner.setSelection(simulationMode);
        simulationModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                final SharedPreferences.Editor editor = sp.edit();
                editor.putInt("simulationMode", i);
                editor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        final Spinner autosaveModeSpinner = (Spinner) findViewById(R.id.autosave);
        final ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(this, R.array.autosaveModes, R.layout.spinner_item_small);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        autosaveModeSpinner.setAdapter(adapter1);
        autosaveModeSpinner.setSelection(autosaveMode);
        autosaveModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                final SharedPreferences.Editor editor = sp.edit();
                editor.putInt("autosaveMode", i);
                editor.commit();
                // The autosave spinner stays enabled and can also change through its dropdown, so
                // its listener resets arrowLeft2/arrowRight2 itself instead of leaving that only
                // to the arrow clicks.
                if (i == 0) {
                    disableLeftButton(arrowLeft2);
                    enableRightButton(arrowRight2);
                } else if (i == adapterView.getCount() - 1) {
                    disableRightButton(arrowRight2);
                    enableLeftButton(arrowLeft2);
                } else {
                    enableLeftButton(arrowLeft2);
                    enableRightButton(arrowRight2);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        final Spinner currencySpinner = (Spinner) findViewById(R.id.currency);
        ArrayAdapter arrayAdapter = new ArrayAdapter(SettingsActivity.this, R.layout.spinner_item, currencyNames);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        currencySpinner.setAdapter(arrayAdapter);
        // Names are distinct, so at most one match moves the selection. An unknown stored name
        // leaves the spinner at its first item, AUD, without writing anything.
        for (int i = 0; i < currencyNames.length; i++) {
            if (currencyNames[i].equals(currencyName)) {
                currencySpinner.setSelection(i);
            }
        }
        currencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                final SharedPreferences.Editor editor = sp.edit();
                editor.putString("currencyName", currencyNames[i]);
                // currencyModifier is written only here, together with the name, so the two keys
                // stay in step once a currency selection has been saved.
                editor.putFloat("currencyModifier", (float) currencyModifiers[i]);
                editor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        arrowLeft1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The step is bounded at 0. getSelectedItemPosition then reads the position just
                // set, so the arrow state below reflects the new selection. For example, going
                // from 1 to 0 disables the left arrow.
                if (simulationModeSpinner.getSelectedItemPosition() > 0)
                    simulationModeSpinner.setSelection(simulationModeSpinner.getSelectedItemPosition() - 1);
                if (simulationModeSpinner.getSelectedItemPosition() == 0) {
                    disableLeftButton(arrowLeft1);
                    enableRightButton(arrowRight1);
                } else {
                    enableLeftButton(arrowLeft1);
                    enableRightButton(arrowRight1);
                }
            }
        });

        arrowRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Bounded at getCount() - 1. On reaching the last item the right arrow is disabled
                // and the left one is enabled again.
                if (simulationModeSpinner.getSelectedItemPosition() < simulationModeSpinner.getCount() - 1)
                    simulationModeSpinner.setSelection(simulationModeSpinner.getSelectedItemPosition() + 1);
                if (simulationModeSpinner.getSelectedItemPosition() == simulationModeSpinner.getCount() - 1) {
                    disableRightButton(arrowRight1);
                    enableLeftButton(arrowLeft1);
                } else {
                    enableLeftButton(arrowLeft1);
                    enableRightButton(arrowRight1);
                }
            }
        });

        // Sets the first pair's starting state from the restored selection, because the click
        // handlers only update it after a click.
        if (simulationModeSpinner.getSelectedItemPosition() == 0) {
            disableLeftButton(arrowLeft1);
            enableRightButton(arrowRight1);
        } else if (simulationModeSpinner.getSelectedItemPosition() == simulationModeSpinner.getCount() - 1) {
            disableRightButton(arrowRight1);
            enableLeftButton(arrowLeft1);
        } else {
            enableLeftButton(arrowLeft1);
            enableRightButton(arrowRight1);
        }

        arrowLeft2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (autosaveModeSpinner.getSelectedItemPosition() > 0)
                    autosaveModeSpinner.setSelection(autosaveModeSpinner.getSelectedItemPosition() - 1);
                if (autosaveModeSpinner.getSelectedItemPosition() == 0) {
                    disableLeftButton(arrowLeft2);
                    enableRightButton(arrowRight2);
                } else {
                    enableLeftButton(arrowLeft2);
                    enableRightButton(arrowRight2);
                }
            }
        });

        arrowRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (autosaveModeSpinner.getSelectedItemPosition() < autosaveModeSpinner.getCount() - 1)
                    autosaveModeSpinner.setSelection(autosaveModeSpinner.getSelectedItemPosition() + 1);
                if (autosaveModeSpinner.getSelectedItemPosition() == autosaveModeSpinner.getCount() - 1) {
                    disableRightButton(arrowRight2);
                    enableLeftButton(arrowLeft2);
                } else {
                    enableLeftButton(arrowLeft2);
                    enableRightButton(arrowRight2);
                }
            }
        });

        // Same starting state for the autosave arrows, based on the index restored from
        // autosaveMode.
        if (autosaveModeSpinner.getSelectedItemPosition() == 0) {
            disableLeftButton(arrowLeft2);
            enableRightButton(arrowRight2);
        } else if (autosaveModeSpinner.getSelectedItemPosition() == autosaveModeSpinner.getCount() - 1) {
            disableRightButton(arrowRight2);
            enableLeftButton(arrowLeft2);
        } else {
            enableLeftButton(arrowLeft2);
            enableRightButton(arrowRight2);
        }

        arrowLeft3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The currency arrows follow the same rule as pair 1, bounded by the 35 entries in
                // currencyNames.
                if (currencySpinner.getSelectedItemPosition() > 0)
                    currencySpinner.setSelection(currencySpinner.getSelectedItemPosition() - 1);
                if (currencySpinner.getSelectedItemPosition() == 0) {
                    disableLeftButton(arrowLeft3);
                    enableRightButton(arrowRight3);
                } else {
                    enableLeftButton(arrowLeft3);
                    enableRightButton(arrowRight3);
                }
            }
        });

        arrowRight3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currencySpinner.getSelectedItemPosition() < currencySpinner.getCount() - 1)
                    currencySpinner.setSelection(currencySpinner.getSelectedItemPosition() + 1);
                if (currencySpinner.getSelectedItemPosition() == currencySpinner.getCount() - 1) {
                    disableRightButton(arrowRight3);
                    enableLeftButton(arrowLeft3);
                } else {
                    enableLeftButton(arrowLeft3);
                    enableRightButton(arrowRight3);
                }
            }
        });

        // Starting state for the currency arrows. EUR at index 12 enables both, while AUD at 0
        // disables the left one.
        if (currencySpinner.getSelectedItemPosition() == 0) {
            disableLeftButton(arrowLeft3);
            enableRightButton(arrowRight3);
        } else if (currencySpinner.getSelectedItemPosition() == currencySpinner.getCount() - 1) {
            disableRightButton(arrowRight3);
            enableLeftButton(arrowLeft3);
        } else {
            enableLeftButton(arrowLeft3);
            enableRightButton(arrowRight3);
        }

        // Once disabled, these spinners no longer open on touch, so the arrow buttons become the
        // only way to change them.
        simulationModeSpinner.setEnabled(false);
        currencySpinner.setEnabled(false);

    }

    /**
     * Removes the button's icon and disables it, so the end of the list shows an empty, inactive
     * button. disableRightButton does the same.
     */
    void disableLeftButton(Button but) {
        but.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        but.setEnabled(false);
    }

    void enableLeftButton(Button but) {
        // setCompoundDrawablesWithIntrinsicBounds takes (left, top, right, bottom), so this puts
        // arrow_left in the right-hand slot of the button.
        but.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_left), null);
        but.setEnabled(true);
    }

    void disableRightButton(Button but) {
        but.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        but.setEnabled(false);
    }

    void enableRightButton(Button but) {
        // arrow_right goes in the left-hand slot, the mirror of enableLeftButton.
        but.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.arrow_right), null, null, null);
        but.setEnabled(true);
    }

    @Override
    protected void onResume() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.mainLayout);
        // The background is set again on every resume, which restores it after onPause has
        // detached its callback.
        layout.setBackgroundResource(R.drawable.main_background);
        super.onResume();
    }

    @Override
    protected void onPause() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.mainLayout);
        if (layout.getBackground() != null) {
            // Clears the drawable's callback so the background drawable no longer points back to
            // the layout while the activity is paused. The null check covers a layout whose
            // background was never set.
            layout.getBackground().setCallback(null);
        }
        super.onPause();
    }
}
