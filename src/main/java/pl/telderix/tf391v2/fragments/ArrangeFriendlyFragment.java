/*
 * Lets the player pick an opponent, a date and home or away for a friendly match, shows the
 * resulting fee and costs, and on confirmation appends a FriendlyOffer to the friendlies held by
 * the UserData application object. Setup builds the country spinner, then the team spinner, then
 * the home/away spinner. Picking a country rebuilds the team list; picking a team rebuilds the
 * date list and the notes; picking home or away refreshes the notes. The fields keep lists in the
 * same order as spinner entries, so a spinner position directly indexes countries or teamsList.
 * The OK button starts disabled and is enabled only when the chosen opponent has at least one
 * available date.
 */
package pl.telderix.tf391v2.fragments;

import android.app.Activity;
import android.app.Dialog;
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
import android.widget.Spinner;
import android.widget.TextView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.adapters.CountrySpinnerAdapter;
import pl.telderix.tf391v2.adapters.TeamSpinnerAdapter;
import pl.telderix.tf391v2.helpers.MoneyHelper;
import pl.telderix.tf391v2.objects.Continent;
import pl.telderix.tf391v2.objects.Country;
import pl.telderix.tf391v2.objects.FriendlyOffer;
import pl.telderix.tf391v2.objects.Team;
import pl.telderix.tf391v2.objects.Time;
import pl.telderix.tf391v2.objects.UserData;

public class ArrangeFriendlyFragment extends Fragment {

    /**
     * Application object cast to UserData in onCreateView; every other method reads the world,
     * chosen team, friendlies, competitions, stadium and time through it.
     */
    UserData ud;
    /**
     * Countries that have at least one team, sorted by localized name; index i matches country
     * spinner position i.
     */
    List<Country> countries;
    /**
     * Opponent names for the team spinner, kept in the same order as teamsList so a spinner
     * position indexes both.
     */
    List<String> teams;
    /**
     * Cleared and refilled in place on each country change rather than replaced, and read by
     * getTeam2 through the team spinner position.
     */
    List<Team> teamsList = new ArrayList<Team>();
    Spinner countrySpinner;
    Spinner teamSpinner;
    Spinner dateSpinner;
    Spinner homeAwaySpinner;
    Button arrowLeft1, arrowLeft2, arrowLeft3, arrowLeft4;
    Button arrowRight1, arrowRight2, arrowRight3, arrowRight4;
    /**
     * Country spinner index worked out in initCountrySpinner; a value of zero makes the code fall
     * back to the chosen team's own country.
     */
    int countryPosition = 0;

    public ArrangeFriendlyFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_arrange_friendly, container, false);

        // The cast needs the application object to be a UserData, otherwise it throws
        // ClassCastException.
        ud = (UserData) getActivity().getApplication();
        // Buttons are set up first so OK is already disabled; only initDateSpinner enables it
        // later, once a date list exists.
        initButtons(rootView);
        initSpinners(rootView);

        return rootView;
    }

    void makeOffer() {
        ud.getTime();
        // An offer is added only when the selected date string yields a non-null calendar from
        // Time.getCalendar; otherwise the method returns without changing anything.
        if(Time.getCalendar(dateSpinner.getSelectedItem().toString()) != null) {
            List<FriendlyOffer> friendlyOffers = ud.getFriendlies().getFriendlyOffers();
            // The fee uses the same teams, home flag and trip flags as addNotes, so the stored fee
            // matches the one shown. Home/away position 0 means home.
            FriendlyOffer friendlyOffer = new FriendlyOffer((byte)0,
                    (byte)2,
                    getTeam1(),
                    getTeam2(),
                    ud.getFriendlies().calculateFee(getTeam1(), getTeam2(), isHome(),
                            ud.getFriendlies().isTripAbroad(getTeam1(), getTeam2()),
                            ud.getFriendlies().isTripToOtherContinent(getTeam1(), getTeam2())),
                            homeAwaySpinner.getSelectedItemPosition() == 0,
                    dateSpinner.getSelectedItem().toString());
            friendlyOffers.add(friendlyOffer);
        }
    }

    /**
     * Wires OK and Cancel; both end by calling the activity's back handling to leave this screen.
     */
    private void initButtons(View view) {
        final Button ok = (Button) view.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                makeOffer();

                // The confirmation dialog is built on the activity and shown before onBackPressed
                // leaves this fragment.
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_alert);

                TextView content = (TextView) dialog.findViewById(R.id.content);
                content.setText(R.string.friendlyOfferSent);

                Button ok = (Button) dialog.findViewById(R.id.ok);
                ok.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                dialog.show();
                getActivity().onBackPressed();
            }
        });
        // Starts disabled; initDateSpinner is the only place that enables it, and only for a
        // non-empty date list.
        ok.setEnabled(false);
        Button cancel = (Button) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * Builds the list of countries with teams, sorts it by displayed name, fills the country
     * spinner, selects a starting country and wires the wrap-around arrows.
     */
    private void initCountrySpinner(final View view) {
        countrySpinner = (Spinner) view.findViewById(R.id.countrySpinner);
        countries = new ArrayList<Country>();
        for (Continent continent : ud.getWorld().getContinents())
            for (Country country : continent.getCountries())
                if (country.hasTeam())
                    countries.add(country);
        // Names are looked up as string resources named after each country code, so the sort
        // follows the localized text. Primary strength compares base letters only, so case and
        // accents are ignored.
        final Collator collator = Collator.getInstance(getResources().getConfiguration().locale);
        collator.setStrength(Collator.PRIMARY);
        Collections.sort(countries, new Comparator() {

            @Override
            public int compare(Object lhs, Object rhs) {
                Country a = (Country) lhs;
                Country b = (Country) rhs;
                return collator.compare(getString(getResources().getIdentifier(a.getCode(), "string", getActivity().getPackageName())),
                        getString(getResources().getIdentifier(b.getCode(), "string", getActivity().getPackageName())));
            }
        });
        // Codes in the same order as countries, used for the adapter and for index lookups.
        List<String> countryCodes = new ArrayList<String>();
        for (Country country : countries)
            countryCodes.add(country.getCode());

        countryPosition = 0;
        for (Country country : countries) {
            for (Team team : country.getAllTeams()) {
                if (team.getName().equals(ud.getChosenTeam())) {
                    countrySpinner.setSelection(countryCodes.indexOf(country.getCode()));
                    countryPosition = countryCodes.indexOf(country.getCode());
                }
            }
        }
        String[] countryArray = countryCodes.toArray(new String[countryCodes.size()]);
        CountrySpinnerAdapter countrySpinnerAdapter = new CountrySpinnerAdapter(getActivity(),
                R.layout.spinner_country_row, countryArray, false);
        countrySpinner.setAdapter(countrySpinnerAdapter);
        // Every country selection rebuilds the team spinner for the newly selected country.
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View selectedView,
                                       int position, long id) {
                initTeamSpinner(view);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // With countryPosition 0, the chosen team's country code is looked up in countryCodes; if
        // it has no entry, the first country is selected.
        if (countryPosition == 0) {
            if (countryCodes.contains(ud.getChosenTeam().getCountry().getCode()))
                countrySpinner.setSelection(countryCodes.indexOf(ud.getChosenTeam().getCountry().getCode()));
            else
                countrySpinner.setSelection(0);
        } else {
            countrySpinner.setSelection(countryPosition);
        }
        countrySpinner.setEnabled(true);

        arrowLeft1 = (Button) view.findViewById(R.id.arrowLeft1);
        arrowRight1 = (Button) view.findViewById(R.id.arrowRight1);

        // Arrows wrap around. With 5 countries, left from position 0 selects 4 and right from 4
        // selects 0. Passing true animates the change.
        arrowLeft1.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (countrySpinner.getSelectedItemPosition() - 1 >= 0)
                    countrySpinner.setSelection(countrySpinner.getSelectedItemPosition() - 1, true);
                else
                    countrySpinner.setSelection(countrySpinner.getCount() - 1, true);
            }
        });
        arrowRight1.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (countrySpinner.getSelectedItemPosition() + 1 < countrySpinner.getCount())
                    countrySpinner.setSelection(countrySpinner.getSelectedItemPosition() + 1, true);
                else
                    countrySpinner.setSelection(0, true);
            }
        });
    }

    /**
     * Rebuilds the opponent list from the country at the country spinner's current position, so
     * countries must already be filled by initCountrySpinner.
     */
    private void initTeamSpinner(final View view) {
        teamSpinner = (Spinner) view.findViewById(R.id.teamSpinner);
        teams = new ArrayList<String>();
        teamsList.clear();
        List<Team> teamList = countries.get(countrySpinner.getSelectedItemPosition()).getAllTeams();
        // Sorted with String.compareTo, which is case-sensitive and not locale-aware, unlike the
        // country sort.
        Collections.sort(teamList, new Comparator() {

            @Override
            public int compare(Object lhs, Object rhs) {
                Team a = (Team) lhs;
                Team b = (Team) rhs;
                return a.getName().compareTo(b.getName());
            }
        });
        for (Team team : teamList) {
            // The user's own team is skipped by reference comparison, so a country holding only
            // that team gives an empty spinner.
            if (team != ud.getChosenTeam()) {
                teams.add(team.getName());
                this.teamsList.add(team);
            }
        }
        String[] teamArray = teams.toArray(new String[teams.size()]);
        TeamSpinnerAdapter spinnerAdapter = new TeamSpinnerAdapter(getActivity(),
                R.layout.spinner_team_row, teamArray, teamsList);
        teamSpinner.setAdapter(spinnerAdapter);
        // Selection goes back to the first opponent whenever the country changes.
        teamSpinner.setSelection(0, true);
        teamSpinner.setEnabled(true);
        teamSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View selectedView,
                                       int position, long id) {
                // A team pick first rebuilds the date list for that opponent, then refreshes the
                // notes, which read the new opponent through getTeam2.
                initDateSpinner(view, teamsList.get(position), ud.getTime());
                addNotes(view);

            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        arrowLeft2 = (Button) view.findViewById(R.id.arrowLeft2);
        arrowRight2 = (Button) view.findViewById(R.id.arrowRight2);

        // Same wrap-around stepping as the country arrows.
        arrowLeft2.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (teamSpinner.getSelectedItemPosition() - 1 >= 0)
                    teamSpinner.setSelection(teamSpinner.getSelectedItemPosition() - 1, true);
                else
                    teamSpinner.setSelection(teamSpinner.getCount() - 1, true);
            }
        });
        arrowRight2.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (teamSpinner.getSelectedItemPosition() + 1 < teamSpinner.getCount())
                    teamSpinner.setSelection(teamSpinner.getSelectedItemPosition() + 1, true);
                else
                    teamSpinner.setSelection(0, true);
            }
        });
    }

    /**
     * Fills the date spinner with dates available to both the chosen team and the opponent,
     * enables OK only if there is at least one, and resets the date arrows.
     */
    private void initDateSpinner(View view, Team opponent, Time time) {
        List<String> dates = ud.getFriendlies().getAvailableDatesForFriendlyMatches(ud.getCompetitions(),
                ud.getChosenTeam(), opponent, time, 30);
        ArrayAdapter<String> dateSpinnerAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.spinner_item_small, dates);
        dateSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dateSpinner = (Spinner) view.findViewById(R.id.dateSpinner);
        dateSpinner.setAdapter(dateSpinnerAdapter);
        dateSpinner.setSelection(0, true);

        ((Button) view.findViewById(R.id.ok)).setEnabled(!dates.isEmpty());
        // With no dates, a single "-" entry is shown instead. Its count of 1 makes both date
        // arrows disabled, and OK is already disabled just above.
        if (dates.isEmpty()) {
            List<String> emptyList = new ArrayList<String>();
            emptyList.add("-");
            ArrayAdapter<String> emptyAdapter = new ArrayAdapter<String>(getActivity(),
                    R.layout.spinner_item_small, emptyList);
            dateSpinner.setAdapter(emptyAdapter);
        }

        // The arrows are looked up and their listeners replaced on every team change; each click
        // updates the arrow states afterwards.
        arrowLeft3 = (Button) view.findViewById(R.id.arrowLeft3);
        arrowRight3 = (Button) view.findViewById(R.id.arrowRight3);

        disableEnableDateSpinnerArrows();

        arrowLeft3.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (dateSpinner.getSelectedItemPosition() - 1 >= 0)
                    dateSpinner.setSelection(dateSpinner.getSelectedItemPosition() - 1, true);
                else
                    dateSpinner.setSelection(dateSpinner.getCount() - 1, true);
                disableEnableDateSpinnerArrows();
            }
        });
        arrowRight3.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (dateSpinner.getSelectedItemPosition() + 1 < dateSpinner.getCount())
                    dateSpinner.setSelection(dateSpinner.getSelectedItemPosition() + 1, true);
                else
                    dateSpinner.setSelection(0, true);
                disableEnableDateSpinnerArrows();
            }
        });
    }

    /**
     * Shows or hides the date arrows from the current position. With 5 dates, position 0 hides
     * left and shows right, 4 hides right and shows left, and 2 shows both. With a single entry
     * both are hidden. Disabled buttons receive no clicks, so the arrows never step past either
     * end.
     */
    void disableEnableDateSpinnerArrows() {
        if (dateSpinner.getCount() == 1) {
            disableRightButton(arrowRight3);
            disableLeftButton(arrowLeft3);
        } else if (dateSpinner.getSelectedItemPosition() == 0) {
            disableLeftButton(arrowLeft3);
            enableRightButton(arrowRight3);
        } else if (dateSpinner.getSelectedItemPosition() == dateSpinner.getCount() - 1) {
            disableRightButton(arrowRight3);
            enableLeftButton(arrowLeft3);
        } else {
            enableLeftButton(arrowLeft3);
            enableRightButton(arrowRight3);
        }
    }

    /**
     * Loads the choices from the homeAway array, and every new choice refreshes the notes. isHome,
     * makeOffer and addNotes all treat position 0 as home, so the array order matters.
     */
    private void initHomeAwaySpinner(final View view) {
        homeAwaySpinner = (Spinner) view.findViewById(R.id.homeAwaySpinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.homeAway, R.layout.spinner_item_small);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        homeAwaySpinner.setAdapter(adapter);
        homeAwaySpinner.setSelection(0, true);
        homeAwaySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View selectedView,
                                       int position, long id) {
                addNotes(view);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        arrowLeft4 = (Button) view.findViewById(R.id.arrowLeft4);
        arrowRight4 = (Button) view.findViewById(R.id.arrowRight4);

        // Same wrap-around stepping as the other spinners.
        arrowLeft4.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (homeAwaySpinner.getSelectedItemPosition() - 1 >= 0)
                    homeAwaySpinner.setSelection(homeAwaySpinner.getSelectedItemPosition() - 1, true);
                else
                    homeAwaySpinner.setSelection(homeAwaySpinner.getCount() - 1, true);
            }
        });
        arrowRight4.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (homeAwaySpinner.getSelectedItemPosition() + 1 < homeAwaySpinner.getCount())
                    homeAwaySpinner.setSelection(homeAwaySpinner.getSelectedItemPosition() + 1, true);
                else
                    homeAwaySpinner.setSelection(0, true);
            }
        });
    }

    /**
     * The team spinner reads countries and the country spinner selection, so it must follow
     * initCountrySpinner. Calling it directly here fills the opponents before any selection
     * callback runs. addNotes, run from the team callback, reads homeAwaySpinner, which is created
     * here.
     */
    private void initSpinners(View view) {
        initCountrySpinner(view);
        initTeamSpinner(view);
        initHomeAwaySpinner(view);
    }

    Team getTeam1() {
        return ud.getChosenTeam();
    }

    /**
     * Relies on teamsList being in the same order as the team spinner's entries.
     */
    Team getTeam2() {
        return teamsList.get(teamSpinner.getSelectedItemPosition());
    }

    private boolean isHome() {
        return (homeAwaySpinner.getSelectedItemPosition() == 0);
    }

    /**
     * Rebuilds the notes text on each call. setText replaces the previous content, so lines do not
     * pile up across team and home/away changes.
     */
    void addNotes(View view) {
        TextView notes = (TextView) view.findViewById(R.id.notes);
        notes.setText(R.string.notes);
        notes.append("\n");

        // Amounts are converted with the stored currency modifier and name, which default to 1 and
        // EUR when unset.
        SharedPreferences preferences = getActivity().getSharedPreferences("tf3Settings", Activity.MODE_PRIVATE);
        float currencyModifier = preferences.getFloat("currencyModifier", 1);
        String currencyName = preferences.getString("currencyName", "EUR");
        boolean tripAbroad = ud.getFriendlies().isTripAbroad(getTeam1(), getTeam2());
        boolean tripToOtherContinent = ud.getFriendlies().isTripToOtherContinent(getTeam1(), getTeam2());
        // Same value as isHome(), matching the home flag that makeOffer passes to calculateFee.
        boolean firstFee = (homeAwaySpinner.getSelectedItemPosition() == 0);

        long fee = ud.getFriendlies().calculateFee(getTeam1(), getTeam2(), firstFee, tripAbroad, tripToOtherContinent);

        // The fee line appears only when the fee is positive. Amounts are multiplied by the float
        // modifier and truncated to long, so a fee of 1001 with modifier 0.5 shows as 500.
        if (fee > 0) {
            notes.append(String.format(getResources().getString(R.string.feeNote), MoneyHelper.format((long) (fee * currencyModifier), currencyName)));
            notes.append("\n");
        }

        // Trip cost is always computed but shown only for away matches.
        int tripCost = ud.getFriendlies().calculateTripCost(tripAbroad, tripToOtherContinent);
        if (!isHome()) {
            notes.append(String.format(getResources().getString(R.string.tripCostNote), MoneyHelper.format((long) (tripCost * currencyModifier), currencyName)));
            notes.append("\n");
        }

        // Capacity comes from the hosting team: the user's team when home, the opponent when away.
        // The organisation cost built from it is shown only for home matches.
        final int capacity;
        if (isHome())
            capacity = getTeam1().getCapacity();
        else
            capacity = getTeam2().getCapacity();

        int organisationCost = ud.getStadium().getMatchOrganisationCost(true, capacity);
        if (isHome()) {
            notes.append(String.format(getResources().getString(R.string.organisationCostNote), MoneyHelper.format((long) (organisationCost * currencyModifier), currencyName)));
            notes.append("\n");
        }
    }

    /**
     * Removing the drawable hides the arrow as well as disabling the button.
     */
    void disableLeftButton(Button button) {
        button.setCompoundDrawablesWithIntrinsicBounds(null, null,
                null, null);
        button.setEnabled(false);
    }

    /**
     * Restores the arrow drawable on the left side; enableRightButton places its arrow on the
     * right.
     */
    void enableLeftButton(Button button) {
        button.setCompoundDrawablesWithIntrinsicBounds(getResources()
                        .getDrawable(R.drawable.arrow_left), null,
                null, null);
        button.setEnabled(true);
    }

    void disableRightButton(Button button) {
        button.setCompoundDrawablesWithIntrinsicBounds(null, null,
                null, null);
        button.setEnabled(false);
    }

    void enableRightButton(Button button) {
        button.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(R.drawable.arrow_right), null);
        button.setEnabled(true);
    }
}
