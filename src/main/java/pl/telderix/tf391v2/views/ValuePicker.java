/*
 * Implements a reusable stepper view: a minus button, a value field and a plus button, inflated
 * from a normal or a narrow layout. Each init method turns the view into one kind of picker
 * (contract end dates, money amounts, ticket prices, stadium seats, training intensity, formation
 * counts or stadium staff) by attaching new click listeners to the two buttons. The listeners
 * change the shared value field and redraw the text. They then push the new number to the object
 * passed in: a dialog, a fragment, a Training or a Stadium. Construct the view first, then call an
 * init method, because until then the buttons have no listeners.
 */
package pl.telderix.tf391v2.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.dialogs.IPickerDialog;
import pl.telderix.tf391v2.dialogs.NewFormationDialog;
import pl.telderix.tf391v2.dialogs.UpgradeTribuneDialog;
import pl.telderix.tf391v2.enums.Position;
import pl.telderix.tf391v2.enums.StadiumEmployeeType;
import pl.telderix.tf391v2.fragments.StadiumFragment;
import pl.telderix.tf391v2.helpers.MoneyHelper;
import pl.telderix.tf391v2.objects.Formation;
import pl.telderix.tf391v2.objects.Player;
import pl.telderix.tf391v2.objects.Stadium;
import pl.telderix.tf391v2.objects.Time;
import pl.telderix.tf391v2.objects.Training;

public class ValuePicker extends LinearLayout {
    /**
     * Date strings offered by the contract picker, earliest first. They are appended by
     * initContractPicker, and the minus and plus buttons walk this list.
     */
    List<String> possibleContractEnds = new ArrayList<>();

    /**
     * Index into possibleContractEnds. It starts at 1, so the second option is shown first;
     * initContractPicker always adds at least two entries, so that index exists.
     */
    int chosenContractEnd = 1;

    /**
     * Receivers notified after each click in the mode set up by initValuePicker. No other mode's
     * listeners call them.
     */
    List<IPickerDialog> dialogs = new ArrayList<>();

    /**
     * Current number for every mode except the contract picker, which tracks chosenContractEnd
     * instead. In money and ticket modes it holds the amount before the currency modifier is
     * applied.
     */
    long value;
    /**
     * Increment used only by initValuePicker's buttons. calculateStep recomputes it from value
     * after every click.
     */
    int step;
    /**
     * Upper bound stored by initSeatsPicker and setMaxValue. The seats listeners read
     * initSeatsPicker's parameter of the same name, so a later setMaxValue does not change their
     * limit.
     */
    int maxValue;
    /**
     * Set to true only by initEmployeesNumberPicker, the one mode that makes the field editable.
     */
    boolean numberInput = false;

    /**
     * Reads attribute index 0 of the ValuePicker styleable as a "narrow" flag and inflates the
     * matching layout into this view. The field is made display-only, so in most modes the buttons
     * are the only way to change the value.
     */
    public ValuePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray arr = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ValuePicker, 0, 0);
        try {
            final Boolean narrow = arr.getBoolean(0, false);

            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                inflater.inflate(narrow ? R.layout.view_valuepicker_narrow : R.layout.view_valuepicker, this);
            }
        } finally {
            // Recycled in finally so the TypedArray is released even if inflation throws.
            arr.recycle();
        }
        final EditText et = findViewById(R.id.value);
        et.setFocusable(false);
        et.setFocusableInTouchMode(false);
        et.setClickable(false);
    }

    /**
     * Builds the list of contract end dates, starting from the current contract end when existing
     * is true, otherwise from the next transfer window date. New contracts end on the day before
     * each half-year anniversary; existing ones end on the anniversary itself. Example, new
     * contract with addTwoYears false and window date D: options are D+1y-1d, then D+1.5y-1d and
     * so on up to D+4y-1d, seven in all, with D+1.5y-1d shown first. With addTwoYears true there
     * is no extra year and only one further step, giving D-1d and D+6m-1d.
     */
    public void initContractPicker(final Time time, final Player player, boolean addTwoYears, int i,
                                   boolean existing) {
        String nextDate = time.getNextAndNotCurrentTransferWindowDateString();
        String tmp;
        if (existing) {
            tmp = time.getContractEndDate(i);
        } else {
            tmp = nextDate;
        }
        GregorianCalendar gc = Time.getCalendar(tmp);

        if (!addTwoYears) {
            gc.add(Calendar.YEAR, 1);
        }
        if (!existing) {
            gc.add(Calendar.DAY_OF_MONTH, -1);
        }
        possibleContractEnds.add(time.getDateString(gc));
        // Moves gc back onto the anniversary so the next half-year step is measured from it rather
        // than from the day before.
        gc.add(Calendar.DAY_OF_MONTH, 1);
        int iterations = 6;
        if (addTwoYears) {
            iterations = 1;
        }
        for (int j = 0; j < iterations; j++) {// each further option ends the contract half a year later
            gc.add(Calendar.MONTH, 6);
            gc.add(Calendar.DAY_OF_MONTH, -1);
            possibleContractEnds.add(time.getDateString(gc));
            // Undoes the minus-one-day before the next pass, for the same reason as above.
            gc.add(Calendar.DAY_OF_MONTH, 1);
        }
        final EditText et = findViewById(R.id.value);
        et.setText(possibleContractEnds.get(chosenContractEnd));
        ImageButton minusButton = findViewById(R.id.leftButton);
        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clamped at the first entry. A click at either end just rewrites the same text.
                if (chosenContractEnd - 1 >= 0) {
                    chosenContractEnd--;
                }
                et.setText(possibleContractEnds.get(chosenContractEnd));
            }
        });
        ImageButton plusButton = findViewById(R.id.rightButton);
        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chosenContractEnd + 1 < possibleContractEnds.size()) {
                    chosenContractEnd++;
                }
                et.setText(possibleContractEnds.get(chosenContractEnd));
            }
        });
    }

    /**
     * Chooses a step that grows with the size of value, so large amounts move in coarse jumps. The
     * thresholds are strict: value 1,000,000 is not above 1,000,000, so it falls to the next
     * branch and gets step 50,000, while 1,000,001 gets 100,000. Values of 50 or less get step 1.
     * All constants fit in int.
     */
    void calculateStep() {
        step = 1;
        if (value > 5 * 1000 * 1000) {
            step = 500 * 1000;
        } else if (value > 1000 * 1000) {
            step = 100 * 1000;
        } else if (value > 500 * 1000) {
            step = 50 * 1000;
        } else if (value > 100 * 1000) {
            step = 10 * 1000;
        } else if (value > 50 * 1000) {
            step = 5 * 1000;
        } else if (value > 10 * 1000) {
            step = 1 * 1000;
        } else if (value > 5 * 1000) {
            step = 500;
        } else if (value > 1 * 1000) {
            step = 100;
        } else if (value > 500) {
            step = 50;
        } else if (value > 100) {
            step = 10;
        } else if (value > 50) {
            step = 5;
        }
    }

    public void initValuePicker(long val, SharedPreferences sharedPref, final boolean money) {
        // A missing preference falls back to no conversion and EUR.
        final float modifier = sharedPref.getFloat("currencyModifier", 1.0f);
        final String currency = sharedPref.getString("currencyName", "EUR");
        final EditText et = findViewById(R.id.value);
        if (money) {
            // Only the text is converted. value and the number sent to dialogs stay in the
            // unconverted amount.
            et.setText(MoneyHelper.format((long) (val * modifier), currency));
        } else {
            et.setText(val + "");
        }
        value = val;
        calculateStep();
        final ImageButton minusButton = findViewById(R.id.leftButton);
        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus only runs when the result stays above zero. Example: value 3 with step 1
                // goes to 2, then 1, then stops. step is still recalculated when nothing changed.
                if (value - step > 0) {
                    value -= step;
                }
                calculateStep();
                if (money) {
                    et.setText(MoneyHelper.format((long) (value * modifier), currency));
                } else {
                    et.setText(value + "");
                }
                for (final IPickerDialog dialog : dialogs) {
                    dialog.onValueChanged(value);
                }
            }
        });
        ImageButton plusButton = findViewById(R.id.rightButton);
        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus has no upper bound. Because the step is recomputed afterwards, 1,000,000
                // plus 50,000 gives 1,050,000, and the next step is then 100,000.
                value += step;
                calculateStep();

                if (money) {
                    et.setText(MoneyHelper.format((long) (value * modifier), currency));
                } else {
                    et.setText(value + "");
                }
                for (final IPickerDialog dialog : dialogs) {
                    dialog.onValueChanged(value);
                }
            }
        });
    }

    /**
     * Ticket prices move in fixed steps of 2 and never use calculateStep. The text uses
     * formatSmallSum on the modified amount cast to int. The fragment is told only when the value
     * actually changed.
     */
    public void initTicketValuePicker(int ticketValue, SharedPreferences sharedPref, final StadiumFragment fragment) {
        final float modifier = sharedPref.getFloat("currencyModifier", 1.0f);
        final String currency = sharedPref.getString("currencyName", "EUR");
        final EditText et = findViewById(R.id.value);
        et.setText(MoneyHelper.formatSmallSum((int) (ticketValue * modifier), currency));
        value = ticketValue;
        ImageButton minusButton = findViewById(R.id.leftButton);
        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result must stay above 1. From 4 the price goes to 2; from 3 it stays,
                // because 3-2=1 is not above 1.
                if (value - 2 > 1) {
                    value -= 2;
                    et.setText(MoneyHelper.formatSmallSum((int) (value * modifier), currency));
                    fragment.updateTicketPrices();
                }
            }
        });
        ImageButton plusButton = findViewById(R.id.rightButton);
        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value += 2;
                et.setText(MoneyHelper.formatSmallSum((int) (value * modifier), currency));
                fragment.updateTicketPrices();
            }
        });
    }

    /**
     * Seat counts start at 1000 and move in steps of 1000. They cannot go below 1000 and must stay
     * strictly below maxValue. Example: with maxValue 5000 the highest reachable count is 4000.
     * The dialog receives each new count through addNotes.
     */
    public void initSeatsPicker(final UpgradeTribuneDialog dialog, final int maxValue) {
        final EditText et = findViewById(R.id.value);
        et.setText("1000");
        value = 1000;
        this.maxValue = maxValue;
        ImageButton minusButton = findViewById(R.id.leftButton);
        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (value > 1000) {
                    value -= 1000;
                    et.setText(value + "");
                    dialog.addNotes((int) value);
                }
            }
        });
        ImageButton plusButton = findViewById(R.id.rightButton);
        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (value + 1000 < maxValue) {
                    value += 1000;
                    et.setText(value + "");
                    dialog.addNotes((int) value);
                }
            }
        });
    }

    /**
     * Edits one training setting, chosen by settingType 0 to 5. Any other code still changes value
     * and the text but updates no setting. The settings share a budget read through getSum(0):
     * plus is refused once the total is 30 or this value is 10, and minus stops at 1. The modifier
     * only adds a "(+n)" suffix to the text. Initial button states are not set here.
     */
    public void initIntensityPicker(byte val, final Training training, final byte settingType, final List<ValuePicker> valuePickers, final int modifier) {
        final EditText et = findViewById(R.id.value);
        if (modifier > 0) {
            et.setText(val + " (+" + modifier + ")");
        } else {
            et.setText(val + "");
        }
        value = val;
        ImageButton minusButton = findViewById(R.id.leftButton);
        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (value - 1 > 0) {
                    value -= 1;
                    // At 1 this picker's own minus button is greyed out. A later plus click
                    // re-enables it.
                    if (value == 1) {
                        disableLeftButton();
                    }
                    if (modifier > 0) {
                        et.setText(value + " (+" + modifier + ")");
                    } else {
                        et.setText(value + "");
                    }
                    switch (settingType) {
                        case 0:
                            training.getTrainingSettings().setFitness((byte) value);
                            break;
                        case 1:
                            training.getTrainingSettings().setSetPieces((byte) value);
                            break;
                        case 2:
                            training.getTrainingSettings().setBallPossession((byte) value);
                            break;
                        case 3:
                            training.getTrainingSettings().setAttacking((byte) value);
                            break;
                        case 4:
                            training.getTrainingSettings().setDefending((byte) value);
                            break;
                        case 5:
                            training.getTrainingSettings().setMental((byte) value);
                            break;
                    }
                    // A total of 29 right after a decrement means it was 30 before, when every
                    // picker's plus button had been disabled, so they are all turned back on.
                    if (training.getTrainingSettings().getSum(0) == 29) {
                        for (ValuePicker valuePicker : valuePickers) {
                            valuePicker.enableRightButton();
                        }
                    }
                }
            }
        });
        ImageButton plusButton = findViewById(R.id.rightButton);
        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both limits are checked before incrementing, so the total can reach 30 but never
                // go past it.
                if (training.getTrainingSettings().getSum(0) < 30 && value < 10) {
                    value += 1;
                    enableLeftButton();
                    if (modifier > 0) {
                        et.setText(value + " (+" + modifier + ")");
                    } else {
                        et.setText(value + "");
                    }
                    switch (settingType) {
                        case 0:
                            training.getTrainingSettings().setFitness((byte) value);
                            break;
                        case 1:
                            training.getTrainingSettings().setSetPieces((byte) value);
                            break;
                        case 2:
                            training.getTrainingSettings().setBallPossession((byte) value);
                            break;
                        case 3:
                            training.getTrainingSettings().setAttacking((byte) value);
                            break;
                        case 4:
                            training.getTrainingSettings().setDefending((byte) value);
                            break;
                        case 5:
                            training.getTrainingSettings().setMental((byte) value);
                            break;
                    }
                    // The budget is now spent, so plus is disabled on every picker in the group,
                    // this one included.
                    if (training.getTrainingSettings().getSum(0) == 30) {
                        for (ValuePicker valuePicker : valuePickers) {
                            valuePicker.disableRightButton();
                        }
                    }
                }
            }
        });
    }

    /**
     * Edits how many players a formation puts at one position. The NewFormationDialog decides
     * whether each change of plus or minus one is allowed and then applies it. The value parameter
     * hides the field, hence ValuePicker.this.value. valuePickers must hold one picker per entry
     * of positions, in the same order, because index i links the two.
     */
    public void initFormationPicker(byte value, final Formation formation, final Position position, final List<ValuePicker> valuePickers, final NewFormationDialog newFormationDialog) {
        final EditText et = findViewById(R.id.value);
        et.setText(value + "");
        this.value = value;
        // Fourteen positions; valuePickers.get(i) controls positions[i], so the list needs at
        // least fourteen pickers.
        final Position[] positions = new Position[]{Position.SW, Position.LB, Position.CB, Position.RB,
                Position.LWB, Position.DM, Position.RWB, Position.LM, Position.CM, Position.RM,
                Position.LW, Position.AM, Position.RW, Position.CF};
        ImageButton minusButton = findViewById(R.id.leftButton);
        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A count never goes below zero, even if the dialog would allow it.
                if (ValuePicker.this.value - 1 >= 0) {
                    if (newFormationDialog.isFormationPossible(position, -1)) {
                        ValuePicker.this.value -= 1;
                        newFormationDialog.modifyFormation(position, -1);
                        et.setText(ValuePicker.this.value + "");

                        // One change can alter what the dialog allows elsewhere, so the buttons of
                        // every position are re-evaluated, not just this one.
                        for (int i = 0; i < positions.length; i++) {
                            if (newFormationDialog.isFormationPossible(positions[i], -1)) {
                                valuePickers.get(i).enableLeftButton();
                            } else {
                                valuePickers.get(i).disableLeftButton();
                            }
                            if (newFormationDialog.isFormationPossible(positions[i], 1)) {
                                valuePickers.get(i).enableRightButton();
                            } else {
                                valuePickers.get(i).disableRightButton();
                            }
                        }

                    }

                }
            }
        });
        ImageButton plusButton = findViewById(R.id.rightButton);
        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newFormationDialog.isFormationPossible(position, 1)) {
                    ValuePicker.this.value += 1;
                    newFormationDialog.modifyFormation(position, 1);
                    et.setText(ValuePicker.this.value + "");

                    for (int i = 0; i < positions.length; i++) {
                        if (newFormationDialog.isFormationPossible(positions[i], -1)) {
                            valuePickers.get(i).enableLeftButton();
                        } else {
                            valuePickers.get(i).disableLeftButton();
                        }
                        if (newFormationDialog.isFormationPossible(positions[i], 1)) {
                            valuePickers.get(i).enableRightButton();
                        } else {
                            valuePickers.get(i).disableRightButton();
                        }
                    }
                }
            }
        });

        //initializer
        for (int i = 0; i < positions.length; i++) {
            // Each picker's init repeats this full pass. The resulting states depend only on the
            // dialog's current formation, so they are correct once every picker has been set up.
            if (newFormationDialog.isFormationPossible(positions[i], -1)) {
                valuePickers.get(i).enableLeftButton();
            } else {
                valuePickers.get(i).disableLeftButton();
            }
            if (newFormationDialog.isFormationPossible(positions[i], 1)) {
                valuePickers.get(i).enableRightButton();
            } else {
                valuePickers.get(i).disableRightButton();
            }
        }
    }

    /**
     * Sets the staff count for one employee type. This is the only mode where the number can also
     * be typed. Button clicks, Done on the keyboard and losing focus all end in setEmployeesValue,
     * which stores the count in the Stadium and refreshes the costs. The highest count is
     * maximumAllowed - 1.
     */
    public void initEmployeesNumberPicker(int number, final Stadium stadium, final StadiumEmployeeType stadiumEmployeeType, final StadiumFragment fragment, final int maximumAllowed) {
        numberInput = true;
        final EditText et = findViewById(R.id.value);
        et.setText(number + "");
        value = number;
        ImageButton minusButton = findViewById(R.id.leftButton);
        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus can reach 0, while a typed number is raised to at least 1.
                if (value - 1 >= 0) {
                    value -= 1;
                    setEmployeesValue(value, stadiumEmployeeType, et, stadium, fragment, maximumAllowed);
                }
            }
        });
        ImageButton plusButton = findViewById(R.id.rightButton);
        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit is strict. With maximumAllowed 20, plus stops at 19.
                if (value + 1 < maximumAllowed) {
                    value += 1;
                    setEmployeesValue(value, stadiumEmployeeType, et, stadium, fragment, maximumAllowed);
                }
            }
        });
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.setClickable(true);
        et.setInputType(InputType.TYPE_CLASS_NUMBER);
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action commits. Returning false leaves the event unconsumed, so
                // the editor's default Done handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    try {
                        long val = Long.parseLong(et.getText().toString());
                        // Typed input is clamped to the range 1 to maximumAllowed-1. Example with
                        // maximumAllowed 20: 25 becomes 19, and 0 becomes 1.
                        if (val < 1) {
                            val = 1;
                        }
                        if (val >= maximumAllowed) {
                            val = maximumAllowed - 1;
                        }
                        et.setText(val + "");
                        value = val;
                        setEmployeesValue(value, stadiumEmployeeType, et, stadium, fragment, maximumAllowed);
                    } catch (Exception e) {
                        setEmployeesValue(value, stadiumEmployeeType, et, stadium, fragment, maximumAllowed);
                        et.setText(value + "");
                    }
                }
                return false;
            }
        });
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the field without pressing Done still commits the typed number, with the
                // same clamping.
                if (!hasFocus) {
                    try {
                        long val = Long.parseLong(et.getText().toString());
                        if (val < 1) {
                            val = 1;
                        }
                        if (val >= maximumAllowed) {
                            val = maximumAllowed - 1;
                        }
                        et.setText(val + "");
                        value = val;
                        setEmployeesValue(Long.parseLong(et.getText().toString()), stadiumEmployeeType, et, stadium, fragment, maximumAllowed);
                    } catch (Exception e) {
                        setEmployeesValue(value, stadiumEmployeeType, et, stadium, fragment, maximumAllowed);
                        et.setText(value + "");
                    }
                }
            }
        });
        // Sets the initial plus state. For example, with maximumAllowed 1 any count already
        // disables plus.
        if (value + 1 >= maximumAllowed) {
            disable();
        } else {
            enable();
        }
    }

    /**
     * The value parameter hides the field and this method does not update the field, so callers
     * must set value first. It writes the count for the matching employee type; an enum constant
     * outside the five cases writes nothing. Plus is then disabled when the next increment would
     * reach maximumAllowed. Example: with maximumAllowed 10, a count of 9 disables it.
     */
    private void setEmployeesValue(long value, StadiumEmployeeType stadiumEmployeeType, EditText et, Stadium stadium, StadiumFragment fragment, int maximumAllowed) {
        et.setText(value + "");
        switch (stadiumEmployeeType) {
            case SECURITY:
                stadium.setSecurityEmployees((int) value);
                break;
            case GASTRONOMY:
                stadium.setGastronomyEmployees((int) value);
                break;
            case MAINTENANCE:
                stadium.setMaintenanceEmployees((int) value);
                break;
            case SHOP:
                stadium.setShopEmployees((int) value);
                break;
            case TOURS:
                stadium.setToursEmployees((int) value);
                break;
        }
        fragment.showMonthlyCosts();
        if (value + 1 >= maximumAllowed) {
            disable();
        } else {
            enable();
        }
    }

    /**
     * Narrows the long to int. Values beyond the int range wrap around.
     */
    public int getIntValue() {
        return (int) value;
    }

    public long getLongValue() {
        return value;
    }

    /**
     * Returns the shown text, not value. In money modes this is the formatted amount in the chosen
     * currency, and in contract mode it is the selected date string.
     */
    public String getStringValue() {
        return ((EditText) findViewById(R.id.value)).getText().toString();
    }

    /**
     * Affects only the plus button, exactly like disableRightButton.
     */
    public void disable() {
        final ImageButton plusButton = findViewById(R.id.rightButton);
        plusButton.setEnabled(false);
        plusButton.setImageResource(R.drawable.plus_disabled);
    }

    /**
     * Affects only the plus button, exactly like enableRightButton.
     */
    public void enable() {
        final ImageButton plusButton = findViewById(R.id.rightButton);
        plusButton.setEnabled(true);
        plusButton.setImageResource(R.drawable.plus);
    }

    /**
     * Both the enabled state and the icon change, so the button looks inactive as well as ignoring
     * taps.
     */
    public void disableLeftButton() {
        final ImageButton minusButton = findViewById(R.id.leftButton);
        minusButton.setEnabled(false);
        minusButton.setImageResource(R.drawable.minus_disabled);
    }

    public void enableLeftButton() {
        final ImageButton minusButton = findViewById(R.id.leftButton);
        minusButton.setEnabled(true);
        minusButton.setImageResource(R.drawable.minus);
    }

    public void disableRightButton() {
        final ImageButton minusButton = findViewById(R.id.rightButton);
        minusButton.setEnabled(false);
        minusButton.setImageResource(R.drawable.plus_disabled);
    }

    public void enableRightButton() {
        final ImageButton minusButton = findViewById(R.id.rightButton);
        minusButton.setEnabled(true);
        minusButton.setImageResource(R.drawable.plus);
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * Registered dialogs are never removed, and adding the same dialog twice notifies it twice per
     * click.
     */
    public void addPickerDialog(final IPickerDialog dialog) {
        dialogs.add(dialog);
    }
}
