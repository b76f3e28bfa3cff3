/*
 * Shows a player-search filter form and saves the edited filters to the private preferences file
 * "tf3SearchOptions" when OK is pressed. The form is prefilled from the same file. The constructor
 * sets up the window and calls initViews, which reads each saved value and passes it to one init
 * method per control. Those methods look up the views, keep them in fields and attach listeners.
 * The clear and OK listeners read these fields, so every init method must run before either button
 * can be clicked. OK sets the search flag and dismisses the dialog, so the holder of the dialog
 * can read isSearch afterwards to tell a confirmed search from a cancel.
 */
package pl.telderix.tf391v2.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.adapters.CountrySpinnerAdapter;
import pl.telderix.tf391v2.enums.Position;
import pl.telderix.tf391v2.fragments.TransfersFragment;
import pl.telderix.tf391v2.helpers.PositionHelper;
import pl.telderix.tf391v2.objects.Continent;
import pl.telderix.tf391v2.objects.Country;
import pl.telderix.tf391v2.objects.UserData;

/**
 * Keeps every form control in a field so that the button listeners created in initViews can read
 * and reset the controls after the init methods have filled them.
 */
public class SearchForPlayersDialog extends Dialog {

    EditText playerNameEditText, playerClubEditText, minAgeEditText, maxAgeEditText, minSkillEditText, maxSkillEditText;
    CheckBox editedPlayersCB, randomPlayersCB;
    /**
     * Positions from PositionHelper in list order. The position spinner shows them one slot later,
     * because its entry at index 0 is the localized "all" text.
     */
    List<Position> positions;
    /**
     * Countries of every continent except code ZAN, sorted by their localized names. Index i here
     * corresponds to spinner index i + 1.
     */
    List<Country> countries;
    /**
     * Spinner index matched against the saved value during init, or 0 when nothing matched. It is
     * kept so the selection can be applied again after the adapter is attached.
     */
    int countryPosition = 0, positionPosition = 0;
    Spinner positionSpinner, countrySpinner;
    Button positionArrowLeft, positionArrowRight,
            countryArrowLeft, countryArrowRight;

    /**
     * Set to true only by the OK button. Closing the dialog any other way leaves it unchanged.
     */
    boolean search = false;

    public SearchForPlayersDialog(final Context context, final TransfersFragment fragment) {
        super(context);

        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_search_for_players);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Views can only be looked up after setContentView, so the form is built last.
        initViews();
    }

    public void initViews() {
        playerNameEditText = (EditText) findViewById(R.id.playerName);
        playerClubEditText = (EditText) findViewById(R.id.playerClub);

        ((TextView) findViewById(R.id.playerClubLabel)).append(":");
        ((TextView) findViewById(R.id.playerPositionLabel)).append(":");

        // OK writes to this same private file, so the values entered last time reappear on the
        // next open.
        final SharedPreferences sp = getContext().getSharedPreferences("tf3SearchOptions", Activity.MODE_PRIVATE);

        playerNameEditText.setText(sp.getString("name", ""));
        playerClubEditText.setText(sp.getString("club", ""));

        // "-" is what OK stores for the "all" entry. It normally matches no spinner item, so the
        // spinner falls back to index 0.
        initPositionSpinner(sp.getString("position", "-"));
        initCountrySpinner(sp.getString("country", "-"));
        // These defaults (16, 70, 40 and 99) are the same values the clear button restores and the
        // fallbacks OK stores when a field cannot be parsed.
        initMinAgeEditText(sp.getInt("minAge", 16));
        initMinSkillEditText(sp.getInt("minSkill", 70));

        initMaxAgeEditText(sp.getInt("maxAge", 40));
        initMaxSkillEditText(sp.getInt("maxSkill", 99));
        // Checkbox states are stored as 1 or 0. By default edited players are included and random
        // players are not.
        initIncludeEditedCB(sp.getInt("includeEdited", 1));
        initIncludeRandomCB(sp.getInt("includeRandom", 0));

        final Button clearButton = (Button) findViewById(R.id.clear);
        final Button okButton = (Button) findViewById(R.id.ok);

        // Resets only the text fields and spinners. The checkboxes and the saved preferences are
        // left untouched, since nothing is stored until OK is pressed.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerNameEditText.setText("");
                playerClubEditText.setText("");
                positionSpinner.setSelection(0);
                countrySpinner.setSelection(0);
                minAgeEditText.setText("16");
                maxAgeEditText.setText("40");
                minSkillEditText.setText("70");
                maxSkillEditText.setText("99");
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every key is rewritten on each OK, so after the first confirmed search the file
                // holds all ten keys.
                SharedPreferences.Editor editor = sp.edit();

                editor.putString("name", playerNameEditText.getText().toString());
                editor.putString("club", playerClubEditText.getText().toString());

                // Index 0 is the localized "all" entry. Storing "-" instead keeps the saved value
                // independent of the device language.
                if (positionSpinner.getSelectedItemPosition() > 0) {
                    editor.putString("position", positionSpinner.getSelectedItem().toString());
                } else {
                    editor.putString("position", "-");
                }

                if (countrySpinner.getSelectedItemPosition() > 0) {
                    // The stored value is the selected item's text from CountrySpinnerAdapter. On
                    // the next open, initCountrySpinner compares it against the list of country
                    // codes.
                    editor.putString("country", countrySpinner.getSelectedItem().toString());
                } else {
                    editor.putString("country", "-");
                }

                // An empty or non-numeric field makes parseInt throw, and the default is stored
                // instead; for example, an emptied min age field saves 16. No range check happens
                // here.
                try {
                    editor.putInt("minAge", Integer.parseInt(minAgeEditText.getText().toString()));
                } catch (Exception ex) {
                    editor.putInt("minAge", 16);
                }

                try {
                    editor.putInt("minSkill", Integer.parseInt(minSkillEditText.getText().toString()));
                } catch (Exception ex) {
                    editor.putInt("minSkill", 70);
                }

                try {
                    editor.putInt("maxAge", Integer.parseInt(maxAgeEditText.getText().toString()));
                } catch (Exception ex) {
                    editor.putInt("maxAge", 40);
                }

                try {
                    editor.putInt("maxSkill", Integer.parseInt(maxSkillEditText.getText().toString()));
                } catch (Exception ex) {
                    editor.putInt("maxSkill", 99);
                }

                try {
                    // The checked state is stored as 1 and the unchecked state as 0, matching what
                    // initIncludeEditedCB expects.
                    editor.putInt("includeEdited", editedPlayersCB.isChecked() ? 1 : 0);
                } catch (Exception ex) {
                    editor.putInt("includeEdited", 1);
                }

                try {
                    editor.putInt("includeRandom", randomPlayersCB.isChecked() ? 1 : 0);
                } catch (Exception ex) {
                    editor.putInt("includeRandom", 0);
                }

                // commit writes to storage before returning, so the new values are in place when
                // the search flag is read after dismissal.
                editor.commit();
                // The flag is set before dismiss, so anything reacting to the dismissal already
                // sees a confirmed search.
                search = true;
                dismiss();
            }
        });
    }

    /**
     * Only a stored 1 checks the box. Any other value leaves the box in whatever checked state the
     * layout gives it.
     */
    private void initIncludeEditedCB(int value) {
        editedPlayersCB = (CheckBox)findViewById(R.id.editedPlayers);
        if(value == 1) {
            editedPlayersCB.setChecked(true);
        }
    }

    /**
     * Same rule as the edited-players box: only a stored 1 checks it.
     */
    private void initIncludeRandomCB(int value) {
        randomPlayersCB = (CheckBox)findViewById(R.id.randomPlayers);
        if(value == 1) {
            randomPlayersCB.setChecked(true);
        }
    }

    /**
     * Builds the list of the "all" text followed by the position names, and selects the entry
     * whose text equals savedPosition.
     */
    void initPositionSpinner(String savedPosition) {
        positionSpinner = (Spinner) findViewById(R.id.playerPosition);

        positions = PositionHelper.getAllPositions();
        List<String> positionsName = new ArrayList<String>();
        positionsName.add(getContext().getString(R.string.all));
        for (Position pos : positions) {
            positionsName.add(pos.toString());
        }

        positionPosition = 0;
        // Scans every name. indexOf returns the first match, so if two names were equal the first
        // one would be selected.
        for (String position : positionsName) {
            if (position.equals(savedPosition)) {
                positionSpinner.setSelection(positionsName.indexOf(position));
                positionPosition = positionsName.indexOf(position);
            }
        }


        // The spinner has no items until this adapter is attached, so the selection is applied
        // again below using positionPosition.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>
                (getContext(), R.layout.spinner_item, positionsName);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        positionSpinner.setAdapter(dataAdapter);

        // The contains check also covers a saved value equal to the "all" text, which resolves to
        // index 0 as well.
        if (positionPosition == 0) {
            if (positionsName.contains(savedPosition)) {
                positionSpinner.setSelection(positionsName.indexOf(savedPosition));
            } else {
                positionSpinner.setSelection(0);
            }
        } else {
            positionSpinner.setSelection(positionPosition);
        }

        // The spinner cannot be opened by touch, so in this dialog the arrow buttons are the only
        // way to change the position.
        positionSpinner.setEnabled(false);

        positionArrowLeft = (Button) findViewById(R.id.arrowLeft2);
        positionArrowRight = (Button) findViewById(R.id.arrowRight2);

        positionArrowLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left arrow wraps around: with 5 entries, pressing it at index 0 selects
                // index 4.
                if (positionSpinner.getSelectedItemPosition() - 1 >= 0) {
                    positionSpinner.setSelection(positionSpinner.getSelectedItemPosition() - 1, true);
                } else {
                    positionSpinner.setSelection(positionSpinner.getCount() - 1, true);
                }
            }
        });

        positionArrowRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right arrow wraps the other way: from the last index it returns to 0, the
                // "all" entry.
                if (positionSpinner.getSelectedItemPosition() + 1 < positionSpinner.getCount()) {
                    positionSpinner.setSelection(positionSpinner.getSelectedItemPosition() + 1, true);
                } else {
                    positionSpinner.setSelection(0, true);
                }
            }
        });
    }

    void initCountrySpinner(String savedCountry) {
        // The application object must be a UserData, since it supplies the world of continents and
        // countries.
        UserData userData = (UserData)getContext().getApplicationContext();

        countrySpinner = (Spinner) findViewById(R.id.countrySpinner);

        countries = new ArrayList<Country>();
        for (Continent continent : userData.getWorld().getContinents()) {
            for (Country country : continent.getCountries()) {
                // The country with code ZAN is left out, so it can never be chosen as a filter.
                if(!country.getCode().equals("ZAN")) {
                    countries.add(country);
                }
            }
        }

        // PRIMARY strength compares base letters only, so case and accents do not change the order
        // under the device locale.
        final Collator collator = Collator.getInstance(getContext().getResources().getConfiguration().locale);
        collator.setStrength(Collator.PRIMARY);

        Collections.sort(countries, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                Country c1 = (Country) lhs;
                Country c2 = (Country) rhs;
                // Each country code doubles as the name of a string resource holding the display
                // name. getIdentifier returns 0 when no such resource exists, and getString then
                // throws.
                String s1 = getContext().getString(getContext().getResources().getIdentifier(c1.getCode(), "string", getContext().getPackageName()));
                String s2 = getContext().getString(getContext().getResources().getIdentifier(c2.getCode(), "string", getContext().getPackageName()));
                return collator.compare(s1, s2);
            }
        });

        // The items are country codes with the "all" text first. They are handed to
        // CountrySpinnerAdapter as an array.
        List<String> countriesName = new ArrayList<String>();
        countriesName.add(getContext().getString(R.string.all));
        for (Country country : countries) {
            countriesName.add(country.getCode());
        }

        countryPosition = 0;
        for (String country : countriesName) {
            if (country.equals(savedCountry)) {
                countrySpinner.setSelection(countriesName.indexOf(country));
                countryPosition = countriesName.indexOf(country);
            }
        }

        String[] codeCountries = new String[countriesName.size()];
        codeCountries = countriesName.toArray(codeCountries);
        CountrySpinnerAdapter adapter = new CountrySpinnerAdapter(getContext(), R.layout.spinner_country_row, codeCountries, false);
        countrySpinner.setAdapter(adapter);

        // Same fallback as for positions: the saved index is reapplied once the adapter holds the
        // items.
        if (countryPosition == 0) {
            if (countriesName.contains(savedCountry)) {
                countrySpinner.setSelection(countriesName.indexOf(savedCountry));
            } else {
                countrySpinner.setSelection(0);
            }
        } else {
            countrySpinner.setSelection(countryPosition);
        }

        // Unlike the position spinner, the country spinner stays enabled. Its arrows wrap around
        // in the same way.
        countryArrowLeft = (Button) findViewById(R.id.arrowLeft1);
        countryArrowRight = (Button) findViewById(R.id.arrowRight1);

        countryArrowLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countrySpinner.getSelectedItemPosition() - 1 >= 0) {
                    countrySpinner.setSelection(countrySpinner.getSelectedItemPosition() - 1, true);
                } else {
                    countrySpinner.setSelection(countrySpinner.getCount() - 1, true);
                }
            }
        });

        countryArrowRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countrySpinner.getSelectedItemPosition() + 1 < countrySpinner.getCount()) {
                    countrySpinner.setSelection(countrySpinner.getSelectedItemPosition() + 1, true);
                } else {
                    countrySpinner.setSelection(0, true);
                }
            }
        });
    }

    /**
     * Min age is clamped to 16..40 when the keyboard Done action fires or the field loses focus,
     * and unparsable text resets to 16. For example, 12 becomes 16 and 55 becomes 40.
     */
    void initMinAgeEditText(int savedMinAge) {
        minAgeEditText = (EditText) findViewById(R.id.playerMinAge);
        minAgeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        minAgeEditText.setText("" + savedMinAge);
        minAgeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the Done action so the keyboard's default handling does
                // not run. Other actions are passed on.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    try {
                        if(Integer.parseInt(minAgeEditText.getText().toString()) < 16) {
                            minAgeEditText.setText("16");
                        }

                        // The text is parsed again because the first check may already have
                        // replaced it with 16.
                        if(Integer.parseInt(minAgeEditText.getText().toString()) > 40) {
                            minAgeEditText.setText("40");
                        }
                    } catch(Exception ex) {
                        minAgeEditText.setText("16");
                    }
                    return true;
                }
                return false;
            }
        });

        minAgeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus) {
                    try {
                        if(Integer.parseInt(minAgeEditText.getText().toString()) < 16) {
                            minAgeEditText.setText("16");
                        }

                        if(Integer.parseInt(minAgeEditText.getText().toString()) > 40) {
                            minAgeEditText.setText("40");
                        }
                    } catch(Exception ex) {
                        minAgeEditText.setText("16");
                    }
                }
            }
        });
    }

    /**
     * Skill fields only replace a zero or unparsable entry with 1. Any other number stays as
     * typed.
     */
    void initMinSkillEditText(int minSkill) {
        minSkillEditText = (EditText) findViewById(R.id.minSkill);
        minSkillEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        minSkillEditText.setText("" + minSkill);
        minSkillEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    try {
                        if(Integer.parseInt(minSkillEditText.getText().toString()) == 0) {
                            minSkillEditText.setText("1");
                        }
                    } catch(Exception ex) {
                        minSkillEditText.setText("1");
                    }
                    return true;
                }
                return false;
            }
        });

        minSkillEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    // The && short-circuits, so nothing is parsed when the field gains focus. When
                    // it loses focus, an empty field becomes 1.
                    if(!hasFocus && Integer.parseInt(minSkillEditText.getText().toString()) == 0) {
                        minSkillEditText.setText("1");
                    }
                } catch(Exception ex) {
                    minSkillEditText.setText("1");
                }
            }
        });
    }

    /**
     * Applies the same 16..40 clamp as min age, but unparsable text falls back to 40, the upper
     * end of the range.
     */
    void initMaxAgeEditText(int savedMaxAge) {
        maxAgeEditText = (EditText) findViewById(R.id.playerMaxAge);
        maxAgeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        maxAgeEditText.setText("" + savedMaxAge);
        maxAgeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    try {
                        if(Integer.parseInt(maxAgeEditText.getText().toString()) < 16) {
                            maxAgeEditText.setText("16");
                        }

                        if(Integer.parseInt(maxAgeEditText.getText().toString()) > 40) {
                            maxAgeEditText.setText("40");
                        }
                    } catch(Exception ex) {
                        maxAgeEditText.setText("40");
                    }
                    return true;
                }
                return false;
            }
        });

        maxAgeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus) {
                    try {
                        if(Integer.parseInt(maxAgeEditText.getText().toString()) < 16) {
                            maxAgeEditText.setText("16");
                        }

                        if(Integer.parseInt(maxAgeEditText.getText().toString()) > 40) {
                            maxAgeEditText.setText("40");
                        }
                    } catch(Exception ex) {
                        maxAgeEditText.setText("40");
                    }
                }
            }
        });
    }

    /**
     * Applies the same rule as min skill: zero or unparsable text becomes 1.
     */
    void initMaxSkillEditText(int maxSkill) {
        maxSkillEditText = (EditText) findViewById(R.id.maxSkill);
        maxSkillEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        maxSkillEditText.setText("" + maxSkill);
        maxSkillEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    try {
                        if(Integer.parseInt(maxSkillEditText.getText().toString()) == 0) {
                            maxSkillEditText.setText("1");
                        }
                    } catch(Exception ex) {
                        maxSkillEditText.setText("1");
                    }
                    return true;
                }
                return false;
            }
        });

        maxSkillEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    // As with min skill, parsing happens only when focus is lost.
                    if(!hasFocus && Integer.parseInt(maxSkillEditText.getText().toString()) == 0) {
                        maxSkillEditText.setText("1");
                    }
                } catch(Exception ex) {
                    maxSkillEditText.setText("1");
                }
            }
        });
    }

    /**
     * True once OK has been pressed. It stays true if the same instance is shown again, unless
     * setSearch(false) is called.
     */
    public boolean isSearch() {
        return search;
    }

    /**
     * Lets the flag be reset, since OK only ever sets it to true.
     */
    public void setSearch(boolean search) {
        this.search = search;
    }
}
