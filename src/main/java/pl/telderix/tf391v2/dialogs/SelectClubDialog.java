/*
 * Lets the user pick a club through three chained spinners: country, then league, then team.
 * Countries with teams are gathered from the world held by UserData and sorted by their localized
 * names. Choosing a country rebuilds the league list through initLeagueSpinner, and choosing a
 * league rebuilds the team list through initTeamSpinner, so the spinners must be filled in that
 * order. The team listener keeps selectedTeam in step with the team spinner and disables confirm
 * while that team is the club passed in. Arrow buttons step each spinner with wrap-around, and
 * confirm dismisses the dialog and sets move.
 */
package pl.telderix.tf391v2.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.adapters.CountrySpinnerAdapter;
import pl.telderix.tf391v2.helpers.StringHelper;
import pl.telderix.tf391v2.objects.Continent;
import pl.telderix.tf391v2.objects.Country;
import pl.telderix.tf391v2.objects.Team;
import pl.telderix.tf391v2.objects.UserData;

public class SelectClubDialog extends Dialog {


    /**
     * Application-wide state, obtained by casting the application context; it supplies the world
     * of continents, countries and team groups.
     */
    UserData ud;
    /**
     * Team currently shown in the team spinner, set by the team listener and at construction; read
     * back through getSelectedTeam.
     */
    Team selectedTeam;

    Spinner countrySpinner, leagueSpinner, teamSpinner;
    /**
     * Country codes in spinner order, so position i here is row i of countrySpinner; each code is
     * also the name of a string resource used for sorting.
     */
    List<String> countries;
    /**
     * League codes in leagueSpinner order, rebuilt by initLeagueSpinner; team lookups index into
     * it with the league spinner's position.
     */
    List<String> leagues;
    List<String> teams;
    /**
     * Becomes true only when confirm is pressed or through setMove, so a dialog closed any other
     * way leaves it false.
     */
    boolean move = false;

    /**
     * Previous and next buttons for the country (1), league (2) and team (3) spinners.
     */
    Button arrowLeft1,arrowLeft2,arrowLeft3,arrowRight1,arrowRight2,arrowRight3;

    public SelectClubDialog(Context context, Team fromClub) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_club);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ud = (UserData) getContext().getApplicationContext();

        countrySpinner = findViewById(R.id.countrySpinner);
        leagueSpinner = findViewById(R.id.leagueSpinner);
        teamSpinner = findViewById(R.id.teamSpinner);


        arrowLeft1 = findViewById(R.id.arrowLeft1);
        arrowLeft2 = findViewById(R.id.arrowLeft2);
        arrowLeft3 = findViewById(R.id.arrowLeft3);
        arrowRight1 = findViewById(R.id.arrowRight1);
        arrowRight2 = findViewById(R.id.arrowRight2);
        arrowRight3 = findViewById(R.id.arrowRight3);

        countries = new ArrayList<>();
        // Only countries whose hasTeam returns true are offered.
        for(Continent c : ud.getWorld().getContinents()) {
            for(Country cou : c.getCountries()) {
                if(cou.hasTeam()) {
                    countries.add(cou.getCode());
                }
            }
        }

        // Sorts by the localized country names rather than by the codes; PRIMARY strength ignores
        // case and accents, so "É" and "e" compare as equal.
        final Collator collator = Collator.getInstance(getContext().getResources().getConfiguration().locale);
        collator.setStrength(Collator.PRIMARY);
        Collections.sort(countries, new Comparator<String>() {
            @Override
            public int compare(String s, String t1) {
                // Each code is looked up as a string resource of the same name in this package to
                // get the name the user sees.
                String nat1 = getContext().getString(getContext().getResources().getIdentifier(s, "string", getContext().getPackageName()));
                String nat2 = getContext().getString(getContext().getResources().getIdentifier(t1, "string", getContext().getPackageName()));
                return collator.compare(nat1, nat2);
            }
        });
        countrySpinner.setAdapter(new CountrySpinnerAdapter(getContext(),R.layout.spinner_country_row,countries.toArray(new String[countries.size()]),false));
        // Starts at the first country in sorted order; the league and team lists for it are built
        // right below.
        countrySpinner.setSelection(0,true);

        initLeagueSpinner();
        initTeamSpinner();

        countrySpinner.setEnabled(true);
        // The league spinner cannot be touched, so leagues change only through the arrowLeft2 and
        // arrowRight2 buttons.
        leagueSpinner.setEnabled(false);
        teamSpinner.setEnabled(true);



        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A new country invalidates both lists; leagues are rebuilt first because
                // initTeamSpinner reads the leagues list and the league position.
                initLeagueSpinner();
                initTeamSpinner();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        leagueSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                initTeamSpinner();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        final Button confirm = findViewById(R.id.confirm);

        teamSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Maps the row back to a Team by index, relying on the group list being in the
                // same order initTeamSpinner used for the rows. The reference check against
                // fromClub stops the user from confirming the club they started from.
                selectedTeam = ud.getWorld().getTeamGroupByCode(leagues.get(leagueSpinner.getSelectedItemPosition())).get(i);
                if(selectedTeam == fromClub) {
                    confirm.setEnabled(false);
                } else {
                    confirm.setEnabled(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Sets selectedTeam and the confirm state for row 0 directly, so both are right before any
        // team selection callback arrives.
        selectedTeam = ud.getWorld().getTeamGroupByCode(leagues.get(leagueSpinner.getSelectedItemPosition())).get(0);
        if(selectedTeam == fromClub) {
            confirm.setEnabled(false);
        } else {
            confirm.setEnabled(true);
        }


        arrowLeft1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Wraps around: stepping left from row 0 goes to the last row, e.g. with 5
                // countries from 0 to 4. The change reaches the country listener, which rebuilds
                // leagues and teams.
                if((countrySpinner.getSelectedItemPosition()-1) >=0) {
                    countrySpinner.setSelection(countrySpinner.getSelectedItemPosition()-1,true);
                } else {
                    countrySpinner.setSelection(countrySpinner.getCount()-1,true);
                }
            }
        });
        arrowLeft2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same wrap-around for leagues; the change reaches the league listener, which
                // rebuilds the team list.
                if((leagueSpinner.getSelectedItemPosition()-1) >=0) {
                    leagueSpinner.setSelection(leagueSpinner.getSelectedItemPosition()-1,true);
                } else {
                    leagueSpinner.setSelection(leagueSpinner.getCount()-1,true);
                }
            }
        });
        arrowLeft3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keeps stepping back, wrapping from row 0 to the last row, until it reaches a
                // team whose original name does not end in " II"; with rows A, B II, C and C
                // selected, it passes B II and stops on A.
                boolean cont = true;

                // step backwards, skipping reserve (" II") teams
                while (cont) {
                    if((teamSpinner.getSelectedItemPosition()-1) >=0) {
                        teamSpinner.setSelection(teamSpinner.getSelectedItemPosition()-1,true);
                         if(!ud.getWorld().getTeamGroupByCode(leagues.get(leagueSpinner.getSelectedItemPosition())).get(teamSpinner.getSelectedItemPosition()).getOriginalName().endsWith(" II")) {
                            cont = false;
                        }
                    } else {
                        teamSpinner.setSelection(teamSpinner.getCount()-1,true);
                        if(!ud.getWorld().getTeamGroupByCode(leagues.get(leagueSpinner.getSelectedItemPosition())).get(teamSpinner.getSelectedItemPosition()).getOriginalName().endsWith(" II")) {
                            cont = false;
                        }
                    }
                }

            }
        });
        arrowRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Wraps from the last row back to row 0, e.g. with 5 countries from 4 to 0.
                if((countrySpinner.getSelectedItemPosition()+1) < countrySpinner.getCount()) {
                    countrySpinner.setSelection(countrySpinner.getSelectedItemPosition()+1,true);
                } else {
                    countrySpinner.setSelection(0,true);
                }
            }
        });
        arrowRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if((leagueSpinner.getSelectedItemPosition()+1) < leagueSpinner.getCount()) {
                    leagueSpinner.setSelection(leagueSpinner.getSelectedItemPosition()+1,true);
                } else {
                    leagueSpinner.setSelection(0,true);
                }
            }
        });
        arrowRight3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of arrowLeft3: steps forward, wrapping from the last row to row 0, past
                // teams whose original name ends in " II"; with rows A, B II, C and A selected it
                // stops on C.
                boolean cont = true;
                // step forwards, skipping reserve (" II") teams
                while (cont) {
                    if((teamSpinner.getSelectedItemPosition()+1) < teamSpinner.getCount()) {
                        teamSpinner.setSelection(teamSpinner.getSelectedItemPosition()+1,true);
                        if(!ud.getWorld().getTeamGroupByCode(leagues.get(leagueSpinner.getSelectedItemPosition())).get(teamSpinner.getSelectedItemPosition()).getOriginalName().endsWith(" II")) {
                            cont = false;
                        }
                    } else {
                        teamSpinner.setSelection(0,true);
                        if(!ud.getWorld().getTeamGroupByCode(leagues.get(leagueSpinner.getSelectedItemPosition())).get(teamSpinner.getSelectedItemPosition()).getOriginalName().endsWith(" II")) {
                            cont = false;
                        }
                    }
                }
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first and then sets the flag, which is read through isMove after the
                // dialog has closed.
                dismiss();
                move = true;
            }
        });
    }

    /**
     * Rebuilds leagues for the selected country and resets the league spinner to its first row.
     * USA and CAN get two fixed league codes instead of the country's team-group keys.
     */
    void initLeagueSpinner() {
        leagues = new ArrayList<>();
        String currentCountryCode = countries.get(countrySpinner.getSelectedItemPosition());

        if(currentCountryCode.equals("USA")) {
            leagues.add("USA_1E");
            leagues.add("USA_1W");
        } else if (currentCountryCode.equals("CAN")) {
            leagues.add("CAN_1E");
            leagues.add("CAN_1W");
        } else {
            // Every other country offers each key of its team-group map.
            for(String s : ud.getWorld().getCountryByCode(currentCountryCode).getTeamGroups().keySet()) {
                leagues.add(s);
            }
        }

        // Plain lexicographic order of the codes, e.g. "USA_1E" before "USA_1W". The display names
        // built next follow this order, so an index into leagues matches the spinner row.
        Collections.sort(leagues, new Comparator<String>() {
            @Override
            public int compare(String s, String t1) {
                if(s.compareTo(t1) < 0) {
                    return -1;
                } else if(s.compareTo(t1) > 0){
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        ArrayList<String> leagueNames = new ArrayList<>();
        for(String s : leagues) {
            leagueNames.add(StringHelper.getNameForCompetition(s, this.getContext()));
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item,leagueNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        leagueSpinner.setAdapter(adapter);
        leagueSpinner.setSelection(0,false);
        // With a single league the arrows lose their icons, since stepping could only land on the
        // same league; the buttons still respond to clicks.
        if(leagues.size() == 1) {
            arrowLeft2.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            arrowRight2.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        } else {
            arrowLeft2.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.arrow_left),null,null,null);
            arrowRight2.setCompoundDrawablesWithIntrinsicBounds(null,null,getContext().getResources().getDrawable(R.drawable.arrow_right),null);
        }

    }

    /**
     * Fills the team spinner with the names of the selected league's teams and selects row 0.
     */
    void initTeamSpinner() {
        teams = new ArrayList<>();
        int league = leagueSpinner.getSelectedItemPosition();
        // getSelectedItemPosition returns -1 when nothing is selected, so this falls back to the
        // first league.
        if(league < 0) {
            league = 0;
        }
        String currentLeague = leagues.get(league);

        List<Team> teamList = ud.getWorld().getTeamGroupByCode(currentLeague);

        // Sorts the returned list in place by plain, case-sensitive String order of names. The
        // team listener and arrow buttons look teams up by row index in getTeamGroupByCode's list,
        // so they rely on it being in this order.
        Collections.sort(teamList,new Comparator<Team>() {
            @Override
            public int compare(Team t1, Team t2) {
                return t1.getName().compareTo(t2.getName());
            }
        });

        for(Team t : teamList) {
            teams.add(t.getName());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item,teams);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        teamSpinner.setAdapter(adapter);
        // Always starts at row 0, even when that team's original name ends in " II"; only the
        // arrow buttons skip those.
        teamSpinner.setSelection(0,true);

    }

    public Team getSelectedTeam() {
        return selectedTeam;
    }

    public void setSelectedTeam(Team selectedTeam) {
        this.selectedTeam = selectedTeam;
    }

    public boolean isMove() {
        return move;
    }

    public void setMove(boolean move) {
        this.move = move;
    }
}
