/*
 * Edits one entry of the shared static list EditPlayersActivity.customPlayers, or appends a
 * default stub to it and edits that, according to the "id" extra. onCreate picks the target
 * PlayerStub into the static field player, then initViews builds the country spinner, the two
 * position spinners, the age and skill fields and the arrow buttons from that player's values. OK
 * writes the widget values back into the same object in place, so the list sees the changes
 * without being reassigned. Cancel and Back pop the appended stub when adding, leaving the list as
 * it was before the screen opened.
 */
package pl.telderix.tf391v2.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
import pl.telderix.tf391v2.helpers.PositionHelper;
import pl.telderix.tf391v2.objects.Continent;
import pl.telderix.tf391v2.objects.Country;
import pl.telderix.tf391v2.objects.PlayerStub;
import pl.telderix.tf391v2.objects.UserData;
import pl.telderix.tf391v2.views.CustomFontTextView;

public class EditPlayerActivity extends Activity {

    UserData ud;
    EditText ageEditText;
    EditText skillEditText;
    Spinner countrySpinner;
    Spinner positionSpinner;
    Spinner secondPositionSpinner;
    /**
     * Index of the player's nationality in the sorted country list, found by initCountrySpinner; 0
     * also stands for "not found", which triggers the code lookup there.
     */
    int countryPosition = 0;
    Button arrowLeft1;
    Button arrowLeft2;
    Button arrowLeft3;
    Button arrowRight1;
    Button arrowRight2;
    Button arrowRight3;
    /**
     * Index into customPlayers; a value equal to the list size means "append a new player".
     */
    int id;
    /**
     * countries, positions and secondPositions run parallel to their spinners, so a spinner's
     * selected position indexes straight into them.
     */
    List<Country> countries;
    List<Position> positions;
    List<Position> secondPositions;
    /**
     * True when an existing entry is edited; false when a stub was appended that cancel or back
     * must remove again.
     */
    boolean edit;
    /**
     * Static, so it is shared with other code and outlives this instance; it holds the object
     * inside customPlayers, not a copy made here.
     */
    public static PlayerStub player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_edit_player);
        ud = (UserData) getApplication();

        // getExtras() must be non-null and carry "id"; a missing key yields 0.
        id = getIntent().getExtras().getInt("id");
        if (EditPlayersActivity.customPlayers != null) {
            // Example with 3 players: id 1 edits entry 1, id 3 appends entry 3. With id 4 neither
            // branch runs and player keeps whatever value it held before.
            if (EditPlayersActivity.customPlayers.size() > id) {//edit player
                edit = true;
                player = EditPlayersActivity.customPlayers.get(id);
            } else if (EditPlayersActivity.customPlayers.size() == id) {//add player
                edit = false;

                // Defaults for a new player: name "player", age 25, the chosen team's country code
                // as nationality, goalkeeper, no second position, skill 50.
                PlayerStub ps = new PlayerStub("player", (byte) 25, EditPlayersActivity.chosenTeam.getCountry().getCode(), Position.GK, null, (byte) 50);
                EditPlayersActivity.customPlayers.add(ps);
                player = ps;
            }
        } else {//add first player
            edit = false;

            PlayerStub ps = new PlayerStub("player", (byte) 25, EditPlayersActivity.chosenTeam.getCountry().getCode(), Position.GK, null, (byte) 50);
            EditPlayersActivity.customPlayers = new ArrayList<>();
            EditPlayersActivity.customPlayers.add(ps);
            player = ps;
        }
        // After recreation the stub appended earlier makes the size exceed id, so the branch above
        // sets edit to true; the saved flag restores false so cancel and back still remove that
        // stub.
        if (savedInstanceState != null) {
            edit = savedInstanceState.getBoolean("edit", edit);
        }

        // Must run after player is set, since every widget is filled from it.
        initViews();
    }

    void initViews() {
        arrowLeft1 = (Button) findViewById(R.id.arrowLeft1);
        arrowLeft2 = (Button) findViewById(R.id.arrowLeft2);
        arrowLeft3 = (Button) findViewById(R.id.arrowLeft3);
        arrowRight1 = (Button) findViewById(R.id.arrowRight1);
        arrowRight2 = (Button) findViewById(R.id.arrowRight2);
        arrowRight3 = (Button) findViewById(R.id.arrowRight3);

        // Order matters: initSecondPositionSpinner reads positions and positionSpinner, so the
        // main position spinner must exist first.
        initCountrySpinner();
        initPositionSpinner();
        initSecondPositionSpinner();

        initAgeEditText();
        initSkillEditText();

        // All six arrows step their spinner by one and wrap: left on index 0 jumps to the last
        // item, right on the last item jumps to 0.
        arrowLeft1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (countrySpinner.getSelectedItemPosition() - 1 >= 0) {
                    countrySpinner.setSelection(countrySpinner.getSelectedItemPosition() - 1, true);
                } else {
                    countrySpinner.setSelection(countrySpinner.getCount() - 1, true);
                }
            }
        });

        arrowLeft2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (positionSpinner.getSelectedItemPosition() - 1 >= 0) {
                    positionSpinner.setSelection(positionSpinner.getSelectedItemPosition() - 1, true);
                } else {
                    positionSpinner.setSelection(positionSpinner.getCount() - 1, true);
                }
            }
        });

        arrowLeft3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (secondPositionSpinner.getSelectedItemPosition() - 1 >= 0) {
                    secondPositionSpinner.setSelection(secondPositionSpinner.getSelectedItemPosition() - 1, true);
                } else {
                    secondPositionSpinner.setSelection(secondPositionSpinner.getCount() - 1, true);
                }
            }
        });

        arrowRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (countrySpinner.getSelectedItemPosition() + 1 < countrySpinner.getCount()) {
                    countrySpinner.setSelection(countrySpinner.getSelectedItemPosition() + 1, true);
                } else {
                    countrySpinner.setSelection(0, true);
                }
            }
        });

        arrowRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (positionSpinner.getSelectedItemPosition() + 1 < positionSpinner.getCount()) {
                    positionSpinner.setSelection(positionSpinner.getSelectedItemPosition() + 1, true);
                } else {
                    positionSpinner.setSelection(0, true);
                }
            }
        });

        arrowRight3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (secondPositionSpinner.getSelectedItemPosition() + 1 < secondPositionSpinner.getCount()) {
                    secondPositionSpinner.setSelection(secondPositionSpinner.getSelectedItemPosition() + 1, true);
                } else {
                    secondPositionSpinner.setSelection(0, true);
                }
            }
        });

        final EditText playerName = (EditText) findViewById(R.id.playerName);
        playerName.setText(player.getName());

        Button cancelBtn = (Button) findViewById(R.id.cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new player was appended as the last element, so removing the last index undoes
                // the add.
                if (!edit) {
                    EditPlayersActivity.customPlayers.remove(EditPlayersActivity.customPlayers.size() - 1);
                }
                finish();
            }
        });

        Button okBtn = (Button) findViewById(R.id.ok);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Byte.parseByte throws on empty text, non-digits or values outside -128..127,
                    // and any of these falls back to 25. The parsed age is held to 16..40, as in
                    // the editor listeners.
                    player.setAge((byte) Math.max(16, Math.min(40, Byte.parseByte(ageEditText.getText().toString()))));
                } catch (Exception e) {
                    player.setAge((byte) 25);
                }
                // Works because countrySpinner's adapter was built from countryList, which has the
                // same order as countries.
                player.setNationality(countries.get(countrySpinner.getSelectedItemPosition()).getCode());
                player.setName(playerName.getText().toString());
                // Both position spinners are disabled in their init methods, so these normally
                // write back the values they were set from.
                player.setPosition(positions.get(positionSpinner.getSelectedItemPosition()));
                player.setSecondPosition(secondPositions.get(secondPositionSpinner.getSelectedItemPosition()));
                try {
                    // The parsed int is held at Byte.MAX_VALUE at most before the cast. Empty or
                    // non-numeric text falls back to 1.
                    player.setSkill((byte) Math.min(Integer.parseInt(skillEditText.getText().toString()), Byte.MAX_VALUE));
                } catch (Exception e) {
                    player.setSkill((byte) 1);
                }
                // No list change is needed here: player is the object already stored in
                // customPlayers.
                finish();
            }
        });
    }

    void initCountrySpinner() {
        countrySpinner = (Spinner) findViewById(R.id.countrySpinner);
        countries = new ArrayList<>();
        // Gathers every country of every continent except the one with code "ZAN".
        for (Continent continent : ud.getWorld().getContinents()) {
            for (Country country : continent.getCountries()) {
                if (!(country.getCode().equals("ZAN"))) {
                    countries.add(country);
                }
            }
        }

        // PRIMARY strength makes the collator ignore case and accent differences, so names sort in
        // the device locale's alphabetical order.
        final Collator collator = Collator.getInstance(getResources().getConfiguration().locale);
        collator.setStrength(Collator.PRIMARY);
        Collections.sort(countries, new Comparator<Object>() {
            public int compare(Object o1, Object o2) {
                Country c1 = (Country) o1;
                Country c2 = (Country) o2;

                // The sort key is the localized name from a string resource whose name equals the
                // country code; a code without such a resource makes getIdentifier return 0 and
                // getString throw.
                return collator.compare(getString(getResources().getIdentifier(c1.getCode(), "string", getPackageName())),
                        getString(getResources().getIdentifier(c2.getCode(), "string", getPackageName())));
            }
        });

        // Parallel list of codes in sorted order; the adapter receives these codes, and they are
        // used for index lookups.
        List<String> countryList = new ArrayList();
        for (Country country : countries) {
            countryList.add(country.getCode());
        }

        countryPosition = 0;
        // Compares the nationality directly with each Country object; a match stores that
        // country's index.
        for (Country C : countries) {
            if (player.getNationality().equals(C)) {
                countrySpinner.setSelection(countryList.indexOf(C.getCode()));
                countryPosition = countryList.indexOf(C.getCode());
            }
        }
        String[] countryArray = countryList.toArray(new String[countryList.size()]);
        countrySpinner.setAdapter(new CountrySpinnerAdapter(this, R.layout.spinner_country_row, countryArray, false));
        // Fallback when the loop above found nothing or found index 0: look the nationality up as
        // a code, otherwise show the first country. Selection is set again here because the
        // adapter was only attached just above.
        if (countryPosition == 0) {
            if (countryList.contains(player.getNationality())) {
                countrySpinner.setSelection(countryList.indexOf(player.getNationality()));
            } else {
                countrySpinner.setSelection(0);
            }
        } else {
            countrySpinner.setSelection(countryPosition);
        }
    }

    void initPositionSpinner() {
        positionSpinner = (Spinner) findViewById(R.id.playerPosition);
        // Selected by indexOf, so the player's position is expected to be in this list; indexOf
        // would give -1 otherwise.
        positions = PositionHelper.getAllPositions();
        ArrayAdapter<Position> adapter = new ArrayAdapter<Position>(this, R.layout.spinner_item, positions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        positionSpinner.setAdapter(adapter);
        positionSpinner.setSelection(positions.indexOf(player.getPosition()), true);
        // Each main-position change rebuilds the second-position spinner, since its options depend
        // on the main position.
        positionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                initSecondPositionSpinner();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The arrow buttons call setSelection directly, and that still changes the item even
        // though the spinner is disabled.
        positionSpinner.setEnabled(false);
    }

    void initSecondPositionSpinner() {
        secondPositionSpinner = (Spinner) findViewById(R.id.secondPosition);
        // A fresh list from getAllPositions each time, so the removals below only touch this copy
        // as far as the helper returns a new list.
        secondPositions = PositionHelper.getAllPositions();
        Position mainPos = positions.get(positionSpinner.getSelectedItemPosition());
        secondPositions.remove(Position.GK);
        secondPositions.remove(mainPos);
        // A goalkeeper gets no second position: the list ends up as just [null], shown as "-".
        if (mainPos == Position.GK)
            secondPositions.clear();
        // Index 0 holds null for "no second position". Example: main position GK gives [null]; any
        // other main position gives null plus every position except GK and the main one.
        secondPositions.add(0, null);
        ArrayAdapter<Position> adapter = new ArrayAdapter<Position>(this, R.layout.spinner_item, secondPositions) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                // Inflates a new row on every call and ignores convertView; only the closed
                // spinner uses this, while the dropdown uses the default view and the item's
                // toString.
                LayoutInflater inflater = (LayoutInflater) getContext()
                        .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.spinner_item, parent,
                        false);
                CustomFontTextView tv = (CustomFontTextView) view.findViewById(R.id.text_view);

                if (getItem(position) == null) {
                    tv.setText("-");
                } else {
                    tv.setText(getItem(position).toString());
                }

                return view;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        secondPositionSpinner.setAdapter(adapter);
        // A player with no second position has null, and indexOf(null) finds index 0, the "-"
        // entry. A stored second position missing from the rebuilt list gives -1.
        secondPositionSpinner.setSelection(secondPositions.indexOf(player.getSecondPosition()), true);
        secondPositionSpinner.setEnabled(false);
    }

    void initAgeEditText() {
        ageEditText = (EditText) findViewById(R.id.playerAge);

        ageEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Concatenation with "" turns the byte into its decimal text.
        ageEditText.setText(player.getAge() + "");
        // Age is clamped to 16..40 both on the keyboard's Done action and on focus loss, so the
        // field shows a valid age before OK reads it. Example: "12" becomes 16, "55" becomes 40,
        // empty text becomes 25.
        ageEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    try {
                        if (Integer.parseInt(ageEditText.getText().toString()) < 16) {
                            ageEditText.setText("16");
                        }
                        // Parses again after the first check may already have rewritten the text
                        // to "16".
                        if (Integer.parseInt(ageEditText.getText().toString()) > 40) {
                            ageEditText.setText("40");
                        }
                    } catch (Exception e) {
                        ageEditText.setText("25");
                    }
                    // Returning true consumes Done, so the keyboard's default handling for it is
                    // skipped; other actions return false and keep their default.
                    return true;
                }
                return false;
            }
        });
        ageEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    try {
                        if (Integer.parseInt(ageEditText.getText().toString()) < 16) {
                            ageEditText.setText("16");
                        }
                        if (Integer.parseInt(ageEditText.getText().toString()) > 40) {
                            ageEditText.setText("40");
                        }
                    } catch (Exception e) {
                        ageEditText.setText("25");
                    }
                }
            }
        });
    }

    void initSkillEditText() {
        skillEditText = (EditText) findViewById(R.id.playerSkill);

        skillEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        skillEditText.setText(player.getSkill() + "");
        // Skill is only corrected for 0, which becomes 1, and for unparsable text, which also
        // becomes 1; larger values are capped only when OK saves them.
        skillEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    try {
                        if (Integer.parseInt(skillEditText.getText().toString()) == 0) {
                            skillEditText.setText("1");
                        }
                    } catch (Exception e) {
                        skillEditText.setText("1");
                    }
                    return true;
                }
                return false;
            }
        });
        skillEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Unlike the age listener, the try wraps the focus check, but parsing still
                // happens only when focus is lost.
                try {
                    if (!hasFocus) {
                        if (Integer.parseInt(skillEditText.getText().toString()) == 0) {
                            skillEditText.setText("1");
                        }
                    }
                } catch (Exception e) {
                    skillEditText.setText("1");
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Same removal as cancel, so the system back button also discards an appended stub.
        if (!edit) {
            EditPlayersActivity.customPlayers.remove(EditPlayersActivity.customPlayers.size() - 1);
        }
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate so the add/edit mode survives recreation.
        outState.putBoolean("edit", edit);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Background is set on every resume, before the superclass call.
        getWindow().setBackgroundDrawableResource(R.drawable.main_background);
        super.onResume();
    }
}
