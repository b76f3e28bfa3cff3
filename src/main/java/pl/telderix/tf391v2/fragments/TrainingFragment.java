/*
 * Drives the game's training screen. It has a flipper with three pages (training intensity
 * settings, training-camp planning and training results) and a second flipper with an overview and
 * a detailed results list. All game state is read from and written to the application-wide
 * UserData object, which onCreateView obtains before initView wires pickers, builds both result
 * lists and picks one of four camp panels. On the planning panel, the date, place and friendlies
 * spinners change only through wrap-around arrow buttons, and each change refreshes the weather
 * and cost notes. The OK button stores the chosen camp, may book friendly matches in the camp
 * country, records the camp cost as an expense and then redraws the camp panel.
 */
package pl.telderix.tf391v2.fragments;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.adapters.CountrySpinnerAdapter;
import pl.telderix.tf391v2.adapters.OverviewResultsAdapter;
import pl.telderix.tf391v2.adapters.TrainingResultAdapter;
import pl.telderix.tf391v2.generators.PlayerGenerator;
import pl.telderix.tf391v2.helpers.MoneyHelper;
import pl.telderix.tf391v2.helpers.ResourceHelper;
import pl.telderix.tf391v2.objects.CampPlace;
import pl.telderix.tf391v2.objects.Country;
import pl.telderix.tf391v2.objects.FinanceItem;
import pl.telderix.tf391v2.objects.Match;
import pl.telderix.tf391v2.objects.Player;
import pl.telderix.tf391v2.objects.Team;
import pl.telderix.tf391v2.objects.Time;
import pl.telderix.tf391v2.objects.TrainingResult;
import pl.telderix.tf391v2.objects.UserData;
import pl.telderix.tf391v2.views.ValuePicker;

/**
 * Fragment whose view fields are all assigned in initView and the camp helpers it calls; the click
 * and selection listeners created there read those fields later, when the user acts.
 */
public class TrainingFragment extends Fragment {

    /**
     * The Application object cast to UserData; it supplies the team, training state, time,
     * friendlies, competitions, finances and world used by every method here.
     */
    UserData ud;

    /**
     * Page index of this flipper drives showHeader: 0 is settings, 1 is camps, 2 is results.
     */
    ViewFlipper trainingVF;
    Button leftButton;
    Button rightButton;

    /**
     * Six intensity pickers; the byte index each one gets in initView (0 to 5) follows this field
     * order and the order of the shared valuePickers list.
     */
    ValuePicker fitnessTraining;
    ValuePicker setPiecesTraining;
    ValuePicker ballPossessionTraining;
    ValuePicker attackingTraining;
    ValuePicker defendingTraining;
    ValuePicker mentalTraining;

    /**
     * Arrow pairs 2, 3, 4 and 5 step through the departure date, return date, camp place and
     * friendlies spinners respectively.
     */
    Button arrowLeft2;
    Button arrowRight2;
    Button arrowLeft3;
    Button arrowRight3;
    Button arrowLeft4;
    Button arrowRight4;
    Button arrowLeft5;
    Button arrowRight5;

    Spinner departureDateSpinner;
    Spinner returnDateSpinner;
    Spinner campPlaceSpinner;
    Spinner playFriendliesSpinner;
    Button okButton;
    TextView campCost;
    TextView campWeatherConditions;
    /**
     * Backing lists for the date spinners; a spinner's selected position is used directly as an
     * index into the matching list.
     */
    List<String> departureDateList;
    List<String> returnDateList;
    /**
     * Filled once by initCampPlacesSpinner in the same order as the place spinner's entries, so
     * the spinner position indexes this list.
     */
    List<CampPlace> campPlaces = new ArrayList<>();
    /**
     * Position 0 holds the "yes" string, which the OK handler treats as the request to book
     * friendlies.
     */
    List<String> friendliesList;

    ViewFlipper resultsVF;
    Button trainingResultsLeftButton;
    Button trainingResultsRightButton;
    OverviewResultsAdapter overviewResultsAdapter;
    TextView parameterTV;

    /**
     * String ids in the same order as the attribute keys skill through technique in
     * showOverviewTrainingResults; showParameter indexes this array, so valid indexes are 0 to 10.
     */
    int [] parameters = {R.string.skill, R.string.agility, R.string.charisma, R.string.crossing,
            R.string.goalkeeping, R.string.heading, R.string.passing, R.string.shooting,
            R.string.strength, R.string.tackling, R.string.technique};

    /**
     * Currency name and multiplier come from the settings; they only change how the cost is
     * displayed in addNotes.
     */
    String currency;
    float modifier;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_training, container, false);
        ud = (UserData) getActivity().getApplication();
        // Mode 0 is Context.MODE_PRIVATE; when nothing is stored, the multiplier defaults to 1 and
        // the currency name to "EUR".
        SharedPreferences settings = getActivity().getSharedPreferences("tf3Settings", 0);
        modifier = settings.getFloat("currencyModifier", 1);
        currency = settings.getString("currencyName", "EUR");
        // Runs after modifier and currency are read, because the camp notes built during initView
        // format the cost with them.
        initView(v);
        return v;
    }

    void initView(View v) {
        fitnessTraining = (ValuePicker) v.findViewById(R.id.fitness);
        setPiecesTraining = (ValuePicker) v.findViewById(R.id.setPieces);
        ballPossessionTraining = (ValuePicker) v.findViewById(R.id.ballPossession);
        attackingTraining = (ValuePicker) v.findViewById(R.id.attacking);
        defendingTraining = (ValuePicker) v.findViewById(R.id.defending);
        mentalTraining = (ValuePicker) v.findViewById(R.id.mental);

        // The same list of all six pickers is handed to every picker through initIntensityPicker.
        List<ValuePicker> valuePickers = new ArrayList<>();
        valuePickers.add(fitnessTraining);
        valuePickers.add(setPiecesTraining);
        valuePickers.add(ballPossessionTraining);
        valuePickers.add(attackingTraining);
        valuePickers.add(defendingTraining);
        valuePickers.add(mentalTraining);

        // Local int that shadows the currency field of the same name; it holds the current camp's
        // weather truncated to int, or 0 when the team is not on a camp.
        int modifier = 0;
        if (ud.getTraining().isOnCamp()) {
            modifier = (int) ud.getTraining().getCurrentCamp().getWeather();
        }

        fitnessTraining.initIntensityPicker(ud.getTraining().getTrainingSettings().getFitness(), ud.getTraining(), (byte) 0, valuePickers, modifier);
        setPiecesTraining.initIntensityPicker(ud.getTraining().getTrainingSettings().getSetPieces(), ud.getTraining(), (byte) 1, valuePickers, modifier);
        ballPossessionTraining.initIntensityPicker(ud.getTraining().getTrainingSettings().getBallPossession(), ud.getTraining(), (byte) 2, valuePickers, modifier);
        attackingTraining.initIntensityPicker(ud.getTraining().getTrainingSettings().getAttacking(), ud.getTraining(), (byte) 3, valuePickers, modifier);
        defendingTraining.initIntensityPicker(ud.getTraining().getTrainingSettings().getDefending(), ud.getTraining(), (byte) 4, valuePickers, modifier);
        mentalTraining.initIntensityPicker(ud.getTraining().getTrainingSettings().getMental(), ud.getTraining(), (byte) 5, valuePickers, modifier);

        // When the settings' getSum(0) equals 30, every right button starts disabled, so no
        // intensity can be raised from the initial state.
        if (ud.getTraining().getTrainingSettings().getSum(0) == 30) {
            for (ValuePicker vp: valuePickers) {
                vp.disableRightButton();
            }
        }
        // An intensity of 1 starts with its left button disabled, so a picker cannot be lowered
        // below 1 from the initial state.
        if (ud.getTraining().getTrainingSettings().getFitness() == 1) {fitnessTraining.disableLeftButton();}
        if (ud.getTraining().getTrainingSettings().getSetPieces() == 1) {setPiecesTraining.disableLeftButton();}
        if (ud.getTraining().getTrainingSettings().getBallPossession() == 1) {ballPossessionTraining.disableLeftButton();}
        if (ud.getTraining().getTrainingSettings().getAttacking() == 1) {attackingTraining.disableLeftButton();}
        if (ud.getTraining().getTrainingSettings().getDefending() == 1) {defendingTraining.disableLeftButton();}
        if (ud.getTraining().getTrainingSettings().getMental() == 1) {mentalTraining.disableLeftButton();}

        // Both result lists are filled before the flippers are wired, so they are already
        // populated when the user pages to them.
        showTrainingResults(v);
        showOverviewTrainingResults(v);

        // The camp panel is chosen first, then both headers are set for page 0 to match each
        // flipper's starting child.
        initTrainingCampView(v);
        showHeader(v, 0);
        showResultsHeader(v, 0);

        trainingVF = (ViewFlipper) v.findViewById(R.id.trainingVF);
        leftButton = (Button) v.findViewById(R.id.arrowLeft);
        rightButton = (Button) v.findViewById(R.id.arrowRight);
        // Moves back one page; on reaching page 0 the left arrow is hidden, and the right arrow is
        // shown again in every case.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trainingVF.showPrevious();
                if (trainingVF.getDisplayedChild() == 0) {
                    disableLeftButton(leftButton);
                    enableRightButton(rightButton);
                } else {
                    enableLeftButton(leftButton);
                    enableRightButton(rightButton);
                }
                showHeader(v, trainingVF.getDisplayedChild());
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trainingVF.showNext();
                // The last child is getChildCount()-1; with three pages this means index 2, where
                // the right arrow is hidden.
                if (trainingVF.getDisplayedChild() == trainingVF.getChildCount()-1) {
                    disableRightButton(rightButton);
                    enableLeftButton(leftButton);
                } else {
                    enableLeftButton(leftButton);
                    enableRightButton(rightButton);
                }
                showHeader(v, trainingVF.getDisplayedChild());
            }
        });

        // Matches the flipper's starting state on page 0, where there is nothing to the left.
        disableLeftButton(leftButton);
        enableRightButton(rightButton);

        resultsVF = (ViewFlipper) v.findViewById(R.id.trainingResultsVF);
        trainingResultsLeftButton = (Button) v.findViewById(R.id.trainingResultsArrowLeft);
        trainingResultsRightButton = (Button) v.findViewById(R.id.trainingResultsArrowRight);
        trainingResultsLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both ends are checked after showPrevious so that the arrows stay correct
                // whatever number of children the results flipper has.
                resultsVF.showPrevious();
                if (resultsVF.getDisplayedChild() == 0) {
                    disableLeftButton(trainingResultsLeftButton);
                    enableRightButton(trainingResultsRightButton);
                } else if (resultsVF.getDisplayedChild() == resultsVF.getChildCount()-1) {
                    disableRightButton(trainingResultsRightButton);
                    enableLeftButton(trainingResultsLeftButton);
                } else {
                    enableLeftButton(trainingResultsLeftButton);
                    enableRightButton(trainingResultsRightButton);
                }
                showResultsHeader(v, resultsVF.getDisplayedChild());
            }
        });
        trainingResultsRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same end checks as the left listener, applied after moving forward one child.
                resultsVF.showNext();
                if (resultsVF.getDisplayedChild() == resultsVF.getChildCount()-1) {
                    disableRightButton(trainingResultsRightButton);
                    enableLeftButton(trainingResultsLeftButton);
                } else if (resultsVF.getDisplayedChild() == 0) {
                    disableLeftButton(trainingResultsLeftButton);
                    enableRightButton(trainingResultsRightButton);
                } else {
                    enableLeftButton(trainingResultsLeftButton);
                    enableRightButton(trainingResultsRightButton);
                }
                showResultsHeader(v, resultsVF.getDisplayedChild());
            }
        });
        // The results flipper also starts on child 0, so only the right arrow is shown.
        disableLeftButton(trainingResultsLeftButton);
        enableRightButton(trainingResultsRightButton);

        parameterTV = (TextView) v.findViewById(R.id.parameter);
    }

    /**
     * Index 0 shows the overview title and 1 the detail title; any other index leaves the text
     * unchanged.
     */
    void showResultsHeader(View v, int index) {
        TextView tv = (TextView) v.findViewById(R.id.trainingResultsHeader);
        switch (index) {
            case 0:
                tv.setText(R.string.overview);
                break;
            case 1:
                tv.setText(R.string.detail);
                break;
        }
    }

    /**
     * Shows exactly one of four panels, checked in this order: camp already planned, currently on
     * a camp, not allowed to go, or planning. Only the planning case shows the bottom view and
     * wires spinners and OK. The planned check comes first, so a planned camp takes precedence
     * over being on one.
     */
    private void initTrainingCampView(View v) {
        LinearLayout cannotGoOnCamp = (LinearLayout) v.findViewById(R.id.cannotGoToTrainingCampLL);
        LinearLayout onCamp =  (LinearLayout) v.findViewById(R.id.onTrainingCampLL);
        LinearLayout campPlanned = (LinearLayout) v.findViewById(R.id.trainingCampPlannedLL);
        ScrollView planning = (ScrollView) v.findViewById(R.id.trainingCampPlanning);
        RelativeLayout bottom = (RelativeLayout) v.findViewById(R.id.bottomView);

        if (ud.getTraining().isCampPlanned()) {
            cannotGoOnCamp.setVisibility(View.GONE);
            onCamp.setVisibility(View.GONE);
            campPlanned.setVisibility(View.VISIBLE);
            planning.setVisibility(View.GONE);
            bottom.setVisibility(View.GONE);

            TextView t = (TextView) v.findViewById(R.id.trainingCampPlannedTV);
            // The country name is looked up as a string resource named after the country code, and
            // the begin and end dates follow it in parentheses.
            t.setText(getString(R.string.trainingCampPlanned)+"\n("+getString(getResources().getIdentifier(ud.getTraining().getCampPlanned().getCountry().getCode(), "string", getActivity().getPackageName()))+", "+ud.getTraining().getCampBeginDate()+"-"+ud.getTraining().getCampEndDate()+")");
        }
        else if (ud.getTraining().isOnCamp()) {
            cannotGoOnCamp.setVisibility(View.GONE);
            onCamp.setVisibility(View.VISIBLE);
            campPlanned.setVisibility(View.GONE);
            planning.setVisibility(View.GONE);
            bottom.setVisibility(View.GONE);

            TextView t = (TextView) v.findViewById(R.id.onTrainingCamp);
            // The onTrainingCamp format string receives the camp country code and the camp end
            // date as its two arguments.
            t.setText(String.format(getActivity().getString(R.string.onTrainingCamp), ud.getTraining().getCurrentCamp().getCountry().getCode(), ud.getTraining().getCampEndDate()));
        }
        else if(!ud.getTraining().canGoOnCamp(ud.getFriendlies(), ud.getCompetitions(), ud.getChosenTeam(), ud.getTime())) {
            cannotGoOnCamp.setVisibility(View.VISIBLE);
            onCamp.setVisibility(View.GONE);
            campPlanned.setVisibility(View.GONE);
            planning.setVisibility(View.GONE);
            bottom.setVisibility(View.GONE);
        }
        else {
            cannotGoOnCamp.setVisibility(View.GONE);
            onCamp.setVisibility(View.GONE);
            campPlanned.setVisibility(View.GONE);
            planning.setVisibility(View.VISIBLE);
            bottom.setVisibility(View.VISIBLE);

            // These views must be assigned before the spinners are built, because spinner
            // selection callbacks call addNotes, which writes into them.
            campCost = (TextView) v.findViewById(R.id.costOfCamp);
            campWeatherConditions = (TextView) v.findViewById(R.id.weatherConditions);

            initDepartureDateSpinner(v);
            // The return list is first built from departure date 0, matching the departure
            // spinner's initial selection; this requires at least one possible start date.
            initReturnDateSpinner(v, departureDateList.get(0));
            // Camp places are set up after both date spinners because addNotes and
            // calculateCampCost read the date lists, the date spinners and the place spinner
            // together.
            initCampPlacesSpinner(v);
            initFriendliesSpinner(v);

            okButton = (Button) v.findViewById(R.id.ok);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the current selections; returnDateList is always the list most
                    // recently rebuilt for the chosen departure date, so the indexes line up.
                    ud.getTraining().setCampPlanned(campPlaces.get(campPlaceSpinner.getSelectedItemPosition()));
                    ud.getTraining().setCampBeginDate(departureDateList.get(departureDateSpinner.getSelectedItemPosition()));
                    ud.getTraining().setCampEndDate(returnDateList.get(returnDateSpinner.getSelectedItemPosition()));

                    if (playFriendliesSpinner.getSelectedItemPosition() == 0) {
                        // Candidate opponents are drawn only from teams of the camp country.
                        final List<Team> teamsInCountry = ud.getTraining().getCampPlanned().getCountry().getAllTeams();
                        final List<Team> teams = new ArrayList<>();
                        for (Team team: teamsInCountry) {
                            if (team != ud.getChosenTeam()) {
                                // Keeps teams of similar strength, meaning an absolute skill gap
                                // below 2.0; with a chosen team at 5.0, a team at 6.5 (gap 1.5) is
                                // kept and one at 7.2 is not.
                                if (2.0f > Math.abs(team.getSkill() - ud.getChosenTeam().getSkill())) {
                                    teams.add(team);
                                }
                            }
                        }
                        final List<Team> teamsToPlay = new ArrayList<>();

                        // The day count comes from the selected dates, so it matches the period
                        // that was just stored.
                        int days = calculateNumberOfDays();
                        ud.getTime();
                        GregorianCalendar calendar = Time.getCalendar(ud.getTraining().getCampEndDate());
                        // The calendar steps back one day before each check, so the dates tried
                        // are end-1 through end-days; i%3 == 1 keeps every third one, starting at
                        // end-2. For 7 days, i = 1 and 4 give end-2 and end-5.
                        for (int i = 0; i != days; i++) {
                            calendar.add(Calendar.DAY_OF_YEAR, -1);
                            String date = ud.getTime().getDateString(calendar);
                            if (i%3 == 1) {
                                List<Team> tempTeams = new ArrayList<>();
                                for (Team team: teams) {
                                    // A team qualifies only if it is not booked yet and the date
                                    // is among its available friendly dates, as computed with the
                                    // window argument 30.
                                    if (!teamsToPlay.contains(team) && ud.getFriendlies().getAvailableDatesForFriendlyMatches(ud.getCompetitions(), ud.getChosenTeam(), team, ud.getTime(), 30).contains(date)) {
                                        tempTeams.add(team);
                                    }
                                }

                                // If no similarly rated team is free on that date, any other team
                                // from the camp country that is free and not yet booked may be
                                // picked.
                                if (tempTeams.isEmpty()) {
                                    for (Team team: teamsInCountry) {
                                        if (team != ud.getChosenTeam() && !teamsToPlay.contains(team) && ud.getFriendlies().getAvailableDatesForFriendlyMatches(ud.getCompetitions(), ud.getChosenTeam(), team, ud.getTime(), 30).contains(date)) {
                                            tempTeams.add(team);
                                        }
                                    }
                                }

                                if (!tempTeams.isEmpty()) {
                                    // One qualifying team is picked uniformly at random; when no
                                    // team is free on that date, nothing is booked for it.
                                    int num = new Random().nextInt(tempTeams.size());
                                    Team team = tempTeams.get(num);
                                    teamsToPlay.add(team);

                                    // Teams with fewer than 15 players get players generated
                                    // before the match is added.
                                    if (team.getPlayers().size() < 15) {
                                        // generate some players for teams with too few players
                                        PlayerGenerator pg = new PlayerGenerator(getActivity());
                                        List<Team> noPlayerTeams = new ArrayList<>();
                                        noPlayerTeams.add(team);
                                        pg.generatePlayers(noPlayerTeams, ud.getTime(), ud.getChosenTeam(), null, ud.getWorld().getEditedData(), ud.isUseEditedData());
                                    }

                                    // add friendly match
                                    Match match = new Match();
                                    // The camp-country team is the home side and the chosen team
                                    // plays away.
                                    match.setHomeTeam(team);
                                    match.setAwayTeam(ud.getChosenTeam());
                                    match.setDate(date);
                                    ud.getFriendlies().getCurrentFriendlyMatches().add(match);
                                }
                            }
                        }
                    }


                    // The expense is the raw camp cost negated under the "trainingCamp" key,
                    // without the display multiplier. The redraw then finds the camp planned and
                    // switches to the planned panel.
                    ud.getFinances().add(new FinanceItem(ud.getTime().getCurrentDateString(), calculateCampCost() * -1, "trainingCamp"));
                    initTrainingCampView(v);
                }
            });
        }
    }

    /**
     * Yes/no spinner for booking friendlies; like the other spinners it is driven only by its
     * arrow buttons.
     */
    private void initFriendliesSpinner(View v) {
        playFriendliesSpinner = (Spinner) v.findViewById(R.id.playFriendlyMatchesSpinner);
        friendliesList = Arrays.asList(getString(R.string.yes), getString(R.string.no));

        ArrayAdapter<String> departureAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.spinner_item_small, friendliesList);
        departureAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        playFriendliesSpinner.setAdapter(departureAdapter);

        arrowLeft5 = (Button) v.findViewById(R.id.arrowLeft5);
        arrowRight5 = (Button) v.findViewById(R.id.arrowRight5);

        arrowLeft5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps around: from position 0 the left arrow jumps to the last entry, so with
                // two entries both arrows toggle between yes and no.
                if (playFriendliesSpinner.getSelectedItemPosition()-1 >= 0) {
                    playFriendliesSpinner.setSelection(playFriendliesSpinner.getSelectedItemPosition()-1, true);
                } else {
                    playFriendliesSpinner.setSelection(playFriendliesSpinner.getCount()-1, true);
                }
            }
        });
        arrowRight5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playFriendliesSpinner.getSelectedItemPosition()+1 < playFriendliesSpinner.getCount()) {
                    playFriendliesSpinner.setSelection(playFriendliesSpinner.getSelectedItemPosition()+1, true);
                } else {
                    playFriendliesSpinner.setSelection(0, true);
                }
            }
        });
    }

    /**
     * A fixed list of 28 country codes; its order sets both the spinner order and the campPlaces
     * indexes, and every code appears in one of the cost tiers in calculateCost.
     */
    private void initCampPlacesSpinner(View v) {
        List<Country> c = new ArrayList<>();
        c.add(ud.getWorld().getCountryByCode("ESP"));
        c.add(ud.getWorld().getCountryByCode("GER"));
        c.add(ud.getWorld().getCountryByCode("TUR"));
        c.add(ud.getWorld().getCountryByCode("POL"));
        c.add(ud.getWorld().getCountryByCode("POR"));
        c.add(ud.getWorld().getCountryByCode("ITA"));
        c.add(ud.getWorld().getCountryByCode("FRA"));
        c.add(ud.getWorld().getCountryByCode("NED"));
        c.add(ud.getWorld().getCountryByCode("CRO"));
        c.add(ud.getWorld().getCountryByCode("CZE"));
        c.add(ud.getWorld().getCountryByCode("SVK"));
        c.add(ud.getWorld().getCountryByCode("GRE"));
        c.add(ud.getWorld().getCountryByCode("BUL"));
        c.add(ud.getWorld().getCountryByCode("CYP"));
        c.add(ud.getWorld().getCountryByCode("AUS"));
        c.add(ud.getWorld().getCountryByCode("CHN"));
        c.add(ud.getWorld().getCountryByCode("JPN"));
        c.add(ud.getWorld().getCountryByCode("IDN"));
        c.add(ud.getWorld().getCountryByCode("MAS"));
        c.add(ud.getWorld().getCountryByCode("USA"));
        c.add(ud.getWorld().getCountryByCode("BRA"));
        c.add(ud.getWorld().getCountryByCode("ARG"));
        c.add(ud.getWorld().getCountryByCode("MEX"));
        c.add(ud.getWorld().getCountryByCode("EGY"));
        c.add(ud.getWorld().getCountryByCode("TUN"));
        c.add(ud.getWorld().getCountryByCode("MAR"));
        c.add(ud.getWorld().getCountryByCode("ALG"));
        c.add(ud.getWorld().getCountryByCode("RSA"));

        for (Country c1: c) {
            // One CampPlace is built per country together with the current game time; its weather
            // is shown by addNotes.
            CampPlace cp = new CampPlace(c1, ud.getTime());
            campPlaces.add(cp);
        }

        campPlaceSpinner = (Spinner) v.findViewById(R.id.placeOfCampSpinner);

        List<String> countryList = new ArrayList<>();
        for (CampPlace camp: campPlaces) {
            countryList.add(camp.getCountry().getCode());
        }
        // The adapter receives the country codes as plain strings, in campPlaces order.
        String [] countries = countryList.toArray(new String[countryList.size()]);
        CountrySpinnerAdapter adapter = new CountrySpinnerAdapter(getActivity(), R.layout.spinner_country_row, countries, false);

        campPlaceSpinner.setAdapter(adapter);
        campPlaceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                addNotes(v);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Selecting position 0 leads to an onItemSelected call and hence addNotes. The spinner is
        // then disabled so that its value changes only through arrows 4.
        campPlaceSpinner.setSelection(0);
        campPlaceSpinner.setEnabled(false);

        arrowLeft4 = (Button) v.findViewById(R.id.arrowLeft4);
        arrowRight4 = (Button) v.findViewById(R.id.arrowRight4);

        arrowLeft4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wrap example: at position 0, left selects getCount()-1, which is 27 for the 28
                // places.
                if (campPlaceSpinner.getSelectedItemPosition()-1 >= 0) {
                    campPlaceSpinner.setSelection(campPlaceSpinner.getSelectedItemPosition()-1, true);
                } else {
                    campPlaceSpinner.setSelection(campPlaceSpinner.getCount()-1, true);
                }
            }
        });
        arrowRight4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (campPlaceSpinner.getSelectedItemPosition()+1 < campPlaceSpinner.getCount()) {
                    campPlaceSpinner.setSelection(campPlaceSpinner.getSelectedItemPosition()+1, true);
                } else {
                    campPlaceSpinner.setSelection(0, true);
                }
            }
        });
    }

    private void initDepartureDateSpinner(View v) {
        // The possible start dates come from the training object, given the team's friendlies,
        // competitions and the current time.
        departureDateList = ud.getTraining().getPossibleCampStartDates(ud.getFriendlies(), ud.getCompetitions(), ud.getChosenTeam(), ud.getTime());

        ArrayAdapter<String> departureAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.spinner_item_small, departureDateList);
        departureAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        departureDateSpinner = (Spinner) v.findViewById(R.id.departureDateSpinner);
        departureDateSpinner.setAdapter(departureAdapter);
        // Position 0 is the initial departure, which the return list in initTrainingCampView was
        // built from.
        departureDateSpinner.setSelection(0, true);

        arrowLeft2 = (Button) v.findViewById(R.id.arrowLeft2);
        arrowRight2 = (Button) v.findViewById(R.id.arrowRight2);

        // With a single date both arrows are disabled, since wrapping would only reselect the same
        // entry.
        if (departureDateSpinner.getCount() == 1) {
            disableRightButton(arrowRight2);
            disableLeftButton(arrowLeft2);
        } else {
            enableLeftButton(arrowLeft2);
            enableRightButton(arrowRight2);
        }

        // Disabled so that the selection moves only through arrows 2 and the listeners below.
        departureDateSpinner.setEnabled(false);
        departureDateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A new departure date rebuilds the return list for that date and resets the
                // return selection to 0, and only then refreshes the notes, so the cost uses the
                // new pair of dates.
                initReturnDateSpinner(v, departureDateList.get(position));
                addNotes(v);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        arrowLeft2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (departureDateSpinner.getSelectedItemPosition()-1 >= 0) {
                    departureDateSpinner.setSelection(departureDateSpinner.getSelectedItemPosition()-1, true);
                } else {
                    departureDateSpinner.setSelection(departureDateSpinner.getCount()-1, true);
                }
            }
        });
        arrowRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (departureDateSpinner.getSelectedItemPosition()+1 < departureDateSpinner.getCount()) {
                    departureDateSpinner.setSelection(departureDateSpinner.getSelectedItemPosition()+1, true);
                } else {
                    departureDateSpinner.setSelection(0, true);
                }
            }
        });
    }

    /**
     * Weather is shown as the raw value of the selected place. The cost is multiplied by the
     * currency multiplier and truncated to long, e.g. 48 × 4.3 = 206.4 shows as 206.
     */
    protected void addNotes(View v) {
        campWeatherConditions.setText(""+campPlaces.get(campPlaceSpinner.getSelectedItemPosition()).getWeather());
        campCost.setText(MoneyHelper.format((long) (calculateCampCost()*modifier), currency));
    }

    private int calculateNumberOfDays() {
        String beginDate = departureDateList.get(departureDateSpinner.getSelectedItemPosition());
        String endDate = returnDateList.get(returnDateSpinner.getSelectedItemPosition());

        // The number of days comes from the Time helper applied to the selected begin and end
        // strings; it drives both the cost and the friendlies loop.
        return ud.getTime().getDifferenceBetweenDates(beginDate, endDate);
    }

    private int calculateCampCost() {
        int days = calculateNumberOfDays();
        CampPlace camp = campPlaces.get(campPlaceSpinner.getSelectedItemPosition());

        // The cost depends on the selected days, the selected place's country and the chosen
        // team's country.
        return calculateCost(days, camp.getCountry(), ud.getChosenTeam().getCountry());
    }

    /**
     * Adds a per-day tier charge and a fixed travel charge. Example: 7 days at "GER" (midway)
     * gives 28, and a team from another European country adds 20, for 48; a team from "GER" itself
     * would add 5, for 33.
     */
    private int calculateCost(int days, Country campPlace, Country chosenTeamCountry) {
        int cost;

        String [] faraway = {"AUS", "CHN", "USA", "RSA"};
        String [] midway = {"ESP", "GER", "POR", "ITA", "FRA", "NED", "CRO", "GRE", "JPN", "BRA", "ARG", "MEX"};
        String [] nearbyRegions = {"TUR", "POL", "CZE", "SVK", "BUL", "CYP", "IDN", "MAS", "EGY", "TUN", "MAR", "ALG"};

        // Per-day rate: 6 for the faraway codes, 4 for the midway codes and 2 for all others,
        // which here means the nearby list.
        if (Arrays.asList(faraway).contains(campPlace.getCode())) {
            cost = (days * 6);
        } else if (Arrays.asList(midway).contains(campPlace.getCode())) {
            cost = (days * 4);
        } else {
            cost = (days * 2);
        }

        String [] australia = {"AUS"};
        String [] southAfrica = {"RSA"};
        String [] asia = {"CHN", "JPN", "IDN", "MAS"};
        String [] europeAndNorthOfAfrica = {"ESP", "GER", "POR", "ITA", "FRA", "NED", "CRO", "GRE", "TUR", "POL", "CZE", "SVK", "BUL", "CYP", "EGY", "TUN", "MAR", "ALG"};
        String [] southAmerica = {"BRA", "ARG"};
        String [] northAmerica = {"USA", "MEX"};

        // The fixed charge depends on the home continent code; a team from a continent not listed
        // below gets no fixed charge, only the day charge.
        if (chosenTeamCountry.getContinent().getCode().equals("europe")) {
            // A camp in the team's own country always adds 5, whatever the continent.
            if (chosenTeamCountry.equals(campPlace)) {
                cost += 5;
            } else {
                if (Arrays.asList(europeAndNorthOfAfrica).contains(campPlace.getCode())) {
                    cost += 20;
                } else {
                    cost += 50;
                }
            }
        } else if (chosenTeamCountry.getContinent().getCode().equals("africa")) {
            if (chosenTeamCountry.equals(campPlace)) {
                cost += 5;
            } else {
                if (Arrays.asList(europeAndNorthOfAfrica).contains(campPlace.getCode())) {
                    cost += 20;
                } else if (Arrays.asList(southAfrica).contains(campPlace.getCode())) {
                    cost += 30;
                } else {
                    cost += 50;
                }
            }
        } else if (chosenTeamCountry.getContinent().getCode().equals("south_america")) {
            if (chosenTeamCountry.equals(campPlace)) {
                cost += 5;
            } else {
                // Codes on the team's own continent list add 15, the neighbouring continent's list
                // adds 25, and all other codes add 50; the remaining branches follow the same
                // pattern.
                if (Arrays.asList(southAmerica).contains(campPlace.getCode())) {
                    cost += 15;
                } else if (Arrays.asList(northAmerica).contains(campPlace.getCode())) {
                    cost += 25;
                } else {
                    cost += 50;
                }
            }
        } else if (chosenTeamCountry.getContinent().getCode().equals("north_america")) {
            if (chosenTeamCountry.equals(campPlace)) {
                cost += 5;
            } else {
                if (Arrays.asList(northAmerica).contains(campPlace.getCode())) {
                    cost += 15;
                } else if (Arrays.asList(southAmerica).contains(campPlace.getCode())) {
                    cost += 25;
                } else {
                    cost += 50;
                }
            }
        } else if (chosenTeamCountry.getContinent().getCode().equals("asia")) {
            if (chosenTeamCountry.equals(campPlace)) {
                cost += 5;
            } else {
                if (Arrays.asList(asia).contains(campPlace.getCode())) {
                    cost += 15;
                } else if (Arrays.asList(australia).contains(campPlace.getCode())) {
                    cost += 25;
                } else {
                    cost += 50;
                }
            }
        } else if (chosenTeamCountry.getContinent().getCode().equals("oceania")) {
            if (chosenTeamCountry.equals(campPlace)) {
                cost += 5;
            } else {
                if (Arrays.asList(australia).contains(campPlace.getCode())) {
                    cost += 15;
                } else if (Arrays.asList(asia).contains(campPlace.getCode())) {
                    cost += 25;
                } else {
                    cost += 50;
                }
            }
        }

        return cost;
    }

    /**
     * Return dates come from the possible end dates for this begin date, given the team's free
     * friendly dates (no opponent, window 30). The first four are then dropped, so the earliest
     * return offered is the fifth entry, and the list needs more than four entries to leave
     * something selectable.
     */
    private void initReturnDateSpinner(View v, String beginDate) {
        returnDateList = ud.getTraining().getPossibleCampEndDates(ud.getTime(), beginDate, ud.getFriendlies().getAvailableDatesForFriendlyMatches(ud.getCompetitions(), ud.getChosenTeam(), null, ud.getTime(), 30));
        for (int i = 0; i < 4; i++) {
            returnDateList.remove(0);
        }

        ArrayAdapter<String> returnAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.spinner_item_small, returnDateList);
        returnAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        returnDateSpinner = (Spinner) v.findViewById(R.id.returnDateSpinner);
        // A new adapter replaces the old one on each call, so any earlier return selection is lost
        // and position 0 is chosen again.
        returnDateSpinner.setAdapter(returnAdapter);
        returnDateSpinner.setSelection(0, true);

        arrowLeft3 = (Button) v.findViewById(R.id.arrowLeft3);
        arrowRight3 = (Button) v.findViewById(R.id.arrowRight3);

        // A single return date disables both arrows 3, as for the departure spinner.
        if (returnDateSpinner.getCount() == 1) {
            disableRightButton(arrowRight3);
            disableLeftButton(arrowLeft3);
        } else {
            enableLeftButton(arrowLeft3);
            enableRightButton(arrowRight3);
        }

        returnDateSpinner.setEnabled(false);
        returnDateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                addNotes(v);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // These arrow listeners are reattached on every rebuild and always read the current
        // returnDateSpinner.
        arrowLeft3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (returnDateSpinner.getSelectedItemPosition()-1 >= 0) {
                    returnDateSpinner.setSelection(returnDateSpinner.getSelectedItemPosition()-1, true);
                } else {
                    returnDateSpinner.setSelection(returnDateSpinner.getCount()-1, true);
                }
            }
        });
        arrowRight3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (returnDateSpinner.getSelectedItemPosition()+1 < returnDateSpinner.getCount()) {
                    returnDateSpinner.setSelection(returnDateSpinner.getSelectedItemPosition()+1, true);
                } else {
                    returnDateSpinner.setSelection(0, true);
                }
            }
        });
    }

    /**
     * Builds one row per stored training result for the detail list.
     */
    private void showTrainingResults(View v) {
        List<Map<String, ?>> values = new ArrayList<>();
        for (TrainingResult tr: ud.getTraining().getTrainingResults()) {
            Map<String, Object> map= new HashMap<>();
            map.put("name", tr.getPlayerName());
            map.put("date", tr.getDate());
            if (!tr.getSkill().equals("overall")) {
                // The skill name is used as a string resource name to get its localized label;
                // "overall" has no such lookup and is shown as stored.
                map.put("what", getActivity().getString(getActivity().getResources().getIdentifier(tr.getSkill(), "string", getActivity().getPackageName())));
            } else {
                map.put("what", tr.getSkill());
            }
            map.put("result", tr.getResult());

            values.add(map);
        }

        Collections.sort(values, new Comparator()
        {
            @Override
            public int compare(Object first, Object second) {
                Map<String, Object> m1 = (Map<String, Object>) first;
                Map<String, Object> m2 = (Map<String, Object>) second;

                // Compares the date strings lexically and reverses the sign, so lexically greater
                // dates come first.
                return m1.get("date").toString().compareTo(m2.get("date").toString())*-1;
            }
        });

        ListView trainingsResults = (ListView) v.findViewById(R.id.trainingResults);
        TextView noResTV = (TextView) v.findViewById(R.id.noResults);
        // With no results, only the "no results" text is made visible; otherwise only the list is
        // shown.
        if (ud.getTraining().getTrainingResults().isEmpty()) {
            noResTV.setVisibility(View.VISIBLE);
        } else {
            trainingsResults.setVisibility(View.VISIBLE);
        }

        TrainingResultAdapter adapter = new TrainingResultAdapter(getActivity(), 0, values);
        adapter.setNotifyOnChange(true);
        trainingsResults.setAdapter(adapter);
    }

    /**
     * Sets the page title and shows the help button only on the camps page.
     */
    void showHeader(View v, int index) {
        TextView tf = (TextView) v.findViewById(R.id.trainingHeader);
        Button help = (Button) v.findViewById(R.id.helpHeader);

        switch (index) {
            case 0:
                tf.setText(R.string.trainingSettings);
                help.setVisibility(View.GONE);
                break;
            case 1:
                tf.setText(R.string.trainingCamps);
                help.setVisibility(View.VISIBLE);
                // The listener is set again each time page 1 is shown; the dialog shows an
                // assistant face chosen from the team's country, together with the camp help text.
                help.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dialog dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_help);
                        ImageView iv = (ImageView) dialog.findViewById(R.id.face);
                        iv.setBackgroundResource(ResourceHelper.getAssistantFaceResource(ud.getChosenTeam().getCountry()));
                        TextView tv = (TextView) dialog.findViewById(R.id.help);
                        tv.setText(R.string.trainingCampInfo);
                        dialog.show();
                    }
                });
                break;
            case 2:
                tf.setText(R.string.trainingResults);
                help.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Builds one overview row per player, holding current attributes plus the summed training
     * changes for each attribute.
     */
    public void showOverviewTrainingResults(View v) {
        List<Map<String, ?>> values = new ArrayList<>();

        // Sorts the team's own player list in place by first-position ordinal, so other code
        // reading that list sees the new order; Collections.sort is stable, so players with the
        // same position keep their relative order.
        Collections.sort(ud.getChosenTeam().getPlayers(), new Comparator()
        {
            @Override
            public int compare(Object o1, Object o2) {
                Player m1 = (Player) o1;
                Player m2 = (Player) o2;
                if (m1.getFirstPosition().ordinal() > m2.getFirstPosition().ordinal()) {
                    return 1;
                } else if (m1.getFirstPosition().ordinal() < m2.getFirstPosition().ordinal()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });

        int nr = 0;
        for (Player p: ud.getChosenTeam().getPlayers()) {
            int diffSkill = 0;
            int diffAgility = 0;
            int diffCharisma = 0;
            int diffCrossing = 0;
            int diffGoalkeeping = 0;
            int diffHeading = 0;
            int diffPassing = 0;
            int diffShooting = 0;
            int diffStrength = 0;
            int diffTackling = 0;
            int diffTechnique = 0;

            // Entries are matched to the player by name and summed per skill, with "overall" going
            // into diffSkill; for example, passing results of +1 and +2 give diffPassing 3.
            for (TrainingResult tr: ud.getTraining().getTrainingResults()) {
                if (tr.getPlayerName().equals(p.getName())) {
                    if (tr.getSkill().equals("overall")) {diffSkill += tr.getResult();}
                    if (tr.getSkill().equals("agility")) {diffAgility += tr.getResult();}
                    if (tr.getSkill().equals("charisma")) {diffCharisma += tr.getResult();}
                    if (tr.getSkill().equals("crossing")) {diffCrossing += tr.getResult();}
                    if (tr.getSkill().equals("goalkeeping")) {diffGoalkeeping += tr.getResult();}
                    if (tr.getSkill().equals("heading")) {diffHeading += tr.getResult();}
                    if (tr.getSkill().equals("passing")) {diffPassing += tr.getResult();}
                    if (tr.getSkill().equals("shooting")) {diffShooting += tr.getResult();}
                    if (tr.getSkill().equals("strength")) {diffStrength += tr.getResult();}
                    if (tr.getSkill().equals("tackling")) {diffTackling += tr.getResult();}
                    if (tr.getSkill().equals("technique")) {diffTechnique += tr.getResult();}
                }
            }


            Map<String, Object> map = new HashMap<>();

            p.getName();

            // nr is the row index in the sorted order, starting at 0.
            map.put("nr", nr);
            map.put("position", p.getFirstPosition().name());
            map.put("name", p.getName());
            map.put("skill", p.getSkill());
            map.put("agility", p.getAgility());
            map.put("charisma", p.getCharisma());
            map.put("crossing", p.getCrossing());
            map.put("goalkeeping", p.getGoalkeeping());
            map.put("heading", p.getHeading());
            map.put("passing", p.getPassing());
            map.put("shooting", p.getShooting());
            map.put("strength", p.getStrength());
            map.put("tackling", p.getTackling());
            map.put("technique", p.getTechnique());

            map.put("diffSkill", diffSkill);
            map.put("diffAgility", diffAgility);
            map.put("diffCharisma", diffCharisma);
            map.put("diffCrossing", diffCrossing);
            map.put("diffGoalkeeping", diffGoalkeeping);
            map.put("diffHeading", diffHeading);
            map.put("diffPassing", diffPassing);
            map.put("diffShooting", diffShooting);
            map.put("diffStrength", diffStrength);
            map.put("diffTackling", diffTackling);
            map.put("diffTechnique", diffTechnique);

            // Nationality is lowercased with an English locale so the drawable name does not
            // depend on the device locale; the resource id found for that name forms the flag Uri.
            map.put("nation", Uri.parse("android.resource://pl.telderix.tf391v2/" + getResources().getIdentifier(p.getNationality().toLowerCase(new Locale("en")), "drawable", getActivity().getPackageName())));
            map.put("age", p.getAge());
            // The edited flag is stored as its string form.
            map.put("edited", ""+p.isEdited());

            nr++;
            values.add(map);
        }

        ListView overviewResults = (ListView) v.findViewById(R.id.overviewResultsLV);
        // The adapter is given this fragment as well as the rows.
        overviewResultsAdapter = new OverviewResultsAdapter(getActivity(), 0, values, this, true);
        overviewResults.setAdapter(overviewResultsAdapter);
    }

    /**
     * Shows the attribute label for index i, where 0 to 10 follow the parameters array order.
     */
    public void showParameter(int i) {
        parameterTV.setText(getActivity().getString(parameters[i]));
    }

    /**
     * Disabling removes the arrow drawable as well, so a disabled arrow shows no icon and ignores
     * taps.
     */
    void disableLeftButton(Button button) {
        button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        button.setEnabled(false);
    }

    void enableLeftButton(Button button) {
        // The arrow icon is placed on the left side of the button; enableRightButton places its
        // icon on the right side.
        button.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.arrow_left), null, null, null);
        button.setEnabled(true);
    }

    void disableRightButton(Button button) {
        button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        button.setEnabled(false);
    }

    void enableRightButton(Button button) {
        button.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_right), null);
        button.setEnabled(true);
    }
}
