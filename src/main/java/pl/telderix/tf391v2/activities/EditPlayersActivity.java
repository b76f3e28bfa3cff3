/*
 * Lets the user pick a country, league and team and manage that team's edited players, which are
 * kept per team in the world held by the application object. onCreate starts a background task
 * that builds the world if it or its edited data is missing; when the task ends it calls
 * initViews, which sets up the spinners and arrow buttons. The spinners cascade: a country change
 * rebuilds the league and team lists, and a team change sets the static chosenTeam and rebuilds
 * the player list. In the player list, delete and move change the displayed rows and the team's
 * list in the edited-player map together, while edit/add opens EditPlayerActivity with the row
 * index. Pressing back with pending changes offers to serialise the edited data to a file before
 * finishing.
 */
package pl.telderix.tf391v2.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.adapters.CountrySpinnerAdapter;
import pl.telderix.tf391v2.adapters.CustomPlayerAdapter;
import pl.telderix.tf391v2.dialogs.SelectClubDialog;
import pl.telderix.tf391v2.generators.WorldGenerator;
import pl.telderix.tf391v2.helpers.StringHelper;
import pl.telderix.tf391v2.objects.Continent;
import pl.telderix.tf391v2.objects.Country;
import pl.telderix.tf391v2.objects.PlayerStub;
import pl.telderix.tf391v2.objects.Team;
import pl.telderix.tf391v2.objects.UserData;

public class EditPlayersActivity extends Activity {

    /**
     * The Application object cast to UserData; every method here reads the shared world through
     * it.
     */
    UserData ud;
    /**
     * Set by delete, by a confirmed move and by pressing edit/add, and read only by onBackPressed
     * to decide whether to ask about saving; nothing in this class resets it to false.
     */
    boolean unsavedChanges = false;

    Spinner countrySpinner, leagueSpinner, teamSpinner;

    /**
     * Pairs 1, 2 and 3 step the country, league and team spinners. Left moves to the previous item
     * and wraps to the last one; right moves to the next item and wraps to the first one.
     */
    Button arrowLeft1, arrowLeft2, arrowLeft3, arrowRight1, arrowRight2, arrowRight3;

    /**
     * countries holds country codes and leagues holds competition codes, each in the same order as
     * its spinner, so a spinner position indexes straight into the list; teams holds display names
     * only.
     */
    List<String> countries, leagues, teams;

    /**
     * Static, so it outlives any single activity instance. Written by the team spinner and read by
     * the move dialog and by onResume.
     */
    public static Team chosenTeam;

    /**
     * The chosen team's list from the edited-player map, sorted by position. It is null when the
     * map has no entry for the team.
     */
    public static List<PlayerStub> customPlayers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the screen on while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_edit_players);

        // Throws ClassCastException unless the application class is UserData.
        ud = (UserData) getApplication();

        // initViews runs only from onPostExecute, so no view is set up before the world exists;
        // the empty Context array is never read by doInBackground.
        new InitActivityProgressTask(this).execute(new Context[0]);

    }

    /**
     * Builds the country list and the three spinners, installs their listeners, chooses the first
     * team and shows its players, then wires the six arrow buttons.
     */
    void initViews() {

        findViewById(R.id.mainView).setVisibility(View.VISIBLE);

        countrySpinner = (Spinner) findViewById(R.id.countrySpinner);
        leagueSpinner = (Spinner) findViewById(R.id.leagueSpinner);
        teamSpinner = (Spinner) findViewById(R.id.teamSpinner);

        arrowLeft1 = (Button) findViewById(R.id.arrowLeft1);
        arrowLeft2 = (Button) findViewById(R.id.arrowLeft2);
        arrowLeft3 = (Button) findViewById(R.id.arrowLeft3);
        arrowRight1 = (Button) findViewById(R.id.arrowRight1);
        arrowRight2 = (Button) findViewById(R.id.arrowRight2);
        arrowRight3 = (Button) findViewById(R.id.arrowRight3);

        // Only countries with at least one team get into the list.
        countries = new ArrayList<String>();

        for (Continent continent : ud.getWorld().getContinents()) {
            for (Country country : continent.getCountries()) {
                if (country.hasTeam()){
                    countries.add(country.getCode());
                }
            }
        }

        // PRIMARY strength ignores case and accent differences, so localized names that differ
        // only in those points compare as equal.
        final Collator collator = Collator.getInstance(
                getResources().getConfiguration().locale);
        collator.setStrength(Collator.PRIMARY);

        // Sorts by the localized country name, found as a string resource named by the code;
        // getIdentifier returns 0 for a missing name, and getString(0) then throws
        // Resources.NotFoundException.
        Collections.sort(countries, new Comparator() {
            public int compare(Object str1, Object str2) {
                String p1 = getString(getResources().getIdentifier((String)str1, "string", getPackageName()));
                String p2 = getString(getResources().getIdentifier((String)str2, "string", getPackageName()));
                return collator.compare(p1, p2);
            }
        });

        String[] countriesStringArray = countries.toArray(new String[countries.size()]);

        CountrySpinnerAdapter csa1 = new CountrySpinnerAdapter(this, R.layout.spinner_country_row, countriesStringArray, false);
        countrySpinner.setAdapter(csa1);
        countrySpinner.setSelection(0, true);

        // The league spinner must be filled first, because initTeamSpinner reads leagues and the
        // league spinner's position.
        initLeagueSpinner();
        initTeamSpinner();

        countrySpinner.setEnabled(true);
        // The league spinner is not clickable, so leagues change only through arrowLeft2 and
        // arrowRight2, which call setSelection directly.
        leagueSpinner.setEnabled(false);
        teamSpinner.setEnabled(true);

        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A new country invalidates both lists below it, so both are rebuilt.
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

        teamSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner position is used as an index into the world's team group, which
                // works because initTeamSpinner sorted that list in place in the same order it
                // used to fill the spinner.
                chosenTeam = ud.getWorld().getTeamGroupByCode(leagues.get(leagueSpinner.getSelectedItemPosition())).get(i);
                initCustomPlayersList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Chooses the first team of the first league before any selection event fires, so the
        // player list shows a team right away.
        chosenTeam = ud.getWorld().getTeamGroupByCode(leagues.get(leagueSpinner.getSelectedItemPosition())).get(0);

        initCustomPlayersList();

        arrowLeft1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (countrySpinner.getSelectedItemPosition() - 1 >= 0) {
                    countrySpinner.setSelection(countrySpinner.getSelectedItemPosition() - 1, true);
                }
                else {
                    countrySpinner.setSelection(countrySpinner.getCount() - 1, true);
                }
            }
        });

        arrowLeft2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (leagueSpinner.getSelectedItemPosition() - 1 >= 0) {
                    leagueSpinner.setSelection(leagueSpinner.getSelectedItemPosition() - 1, true);
                }
                else {
                    leagueSpinner.setSelection(leagueSpinner.getCount() - 1, true);
                }
            }
        });

        // Steps back one position and repeats while the team there has an original name ending in
        // " II", wrapping from position 0 to the last position. For example, with teams A, A II
        // and B at positions 0 to 2, pressing left on B lands on A II, skips it and stops on A.
        // The loop reads back the position that setSelection has just set.
        arrowLeft3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // skip reserve teams (" II") when stepping through the list
                do {
                    if (teamSpinner.getSelectedItemPosition() - 1 >= 0) {
                        teamSpinner.setSelection(teamSpinner.getSelectedItemPosition() - 1, true);
                        if (ud.getWorld().getTeamGroupByCode(leagues.get(leagueSpinner.getSelectedItemPosition())
                        ).get(teamSpinner.getSelectedItemPosition()).getOriginalName().endsWith(" II")) {
                            continue;
                        } else {
                            break;
                        }
                    } else {
                        teamSpinner.setSelection(teamSpinner.getCount() - 1, true);
                        if (ud.getWorld().getTeamGroupByCode(leagues.get(leagueSpinner.getSelectedItemPosition())
                        ).get(teamSpinner.getSelectedItemPosition()).getOriginalName().endsWith(" II")) {
                            continue;
                        } else {
                            break;
                        }
                    }
                }
                while (true);
            }
        });

        arrowRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (countrySpinner.getSelectedItemPosition() + 1 < countrySpinner.getCount()) {
                    countrySpinner.setSelection(countrySpinner.getSelectedItemPosition() + 1, true);
                }
                else {
                    countrySpinner.setSelection(0, true);
                }
            }
        });

        arrowRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (leagueSpinner.getSelectedItemPosition() + 1 < leagueSpinner.getCount()) {
                    leagueSpinner.setSelection(leagueSpinner.getSelectedItemPosition() + 1, true);
                }
                else {
                    leagueSpinner.setSelection(0, true);
                }
            }
        });

        // Same as arrowLeft3 but forward, wrapping from the last position to 0. With A, A II and
        // B, pressing right on A skips A II and stops on B.
        arrowRight3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // skip reserve teams (" II") when stepping through the list
                do {
                    if (teamSpinner.getSelectedItemPosition() + 1 < teamSpinner.getCount()) {
                        teamSpinner.setSelection(teamSpinner.getSelectedItemPosition() + 1, true);
                        if (ud.getWorld().getTeamGroupByCode(leagues.get(leagueSpinner.getSelectedItemPosition())
                        ).get(teamSpinner.getSelectedItemPosition()).getOriginalName().endsWith(" II")) {
                            continue;
                        } else {
                            break;
                        }
                    } else {
                        teamSpinner.setSelection(0, true);
                        if (ud.getWorld().getTeamGroupByCode(leagues.get(leagueSpinner.getSelectedItemPosition())
                        ).get(teamSpinner.getSelectedItemPosition()).getOriginalName().endsWith(" II")) {
                            continue;
                        } else {
                            break;
                        }
                    }
                }
                while (true);
            }
        });

    }

    /**
     * Rebuilds the league codes for the selected country. USA and CAN get two fixed codes each;
     * every other country uses the keys of its team-group map. The codes are sorted and shown
     * under the names StringHelper gives them.
     */
    void initLeagueSpinner() {
        leagues = new ArrayList<String>();
        String selectedCountryCode = countries.get(countrySpinner.getSelectedItemPosition());
        if (selectedCountryCode.equals("USA")){
            leagues.add("USA_1E");
            leagues.add("USA_1W");
        } else if (selectedCountryCode.equals("CAN")){
            leagues.add("CAN_1E");
            leagues.add("CAN_1W");
        } else {
            for (String tg : ud.getWorld().getCountryByCode(selectedCountryCode).getTeamGroups().keySet()){
                leagues.add(tg);
            }
        }
        // Same result as plain String.compareTo order, so "USA_1E" comes before "USA_1W".
        Collections.sort(leagues, new Comparator() {
            public int compare(Object str1, Object str2) {
                if (((String)str1).compareTo((String)str2) < 0){
                    return -1;
                } else if (((String)str1).compareTo((String)str2) > 0){
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        List<String> leaguesWithName = new ArrayList<String>();
        for (String leagueCode : leagues){
            leaguesWithName.add(StringHelper.getNameForCompetition(leagueCode, this));
        }
        ArrayAdapter<String> aa2 = new ArrayAdapter<String>(this, R.layout.spinner_item, leaguesWithName);
        aa2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        leagueSpinner.setAdapter(aa2);

        // Resets the selection to 0 without animation, so that a later initTeamSpinner reads a
        // position that is valid for the new list.
        leagueSpinner.setSelection(0, false);

        // With one league the arrows lose their icons, since stepping would only wrap back to the
        // same league.
        if (leagues.size() == 1){
            arrowLeft2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            arrowRight2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            arrowLeft2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.arrow_left),
                    null, null, null);
            arrowRight2.setCompoundDrawablesWithIntrinsicBounds(null,
                    null, getResources().getDrawable(R.drawable.arrow_right), null);
        }
    }

    /**
     * Rebuilds the team name list for the selected league. A position below zero means nothing is
     * selected and is treated as 0.
     */
    void initTeamSpinner() {
        teams = new ArrayList<String>();
        int selectedLeagueIndex = leagueSpinner.getSelectedItemPosition();
        if (selectedLeagueIndex < 0){
            selectedLeagueIndex = 0;
        }
        String selectedLeague = leagues.get(selectedLeagueIndex);
        List<Team> teamsInLeague = ud.getWorld().getTeamGroupByCode(selectedLeague);
        // Sorts the world's own list in place by display name. The team listener and the arrow
        // handlers depend on this order to map spinner positions back to Team objects.
        Collections.sort(teamsInLeague, new Comparator() {
            public int compare(Object obj1, Object obj2) {
                Team team1 = (Team) obj1;
                Team team2 = (Team) obj2;
                return team1.getName().compareTo(team2.getName());
            }
        });

        for (Team t : teamsInLeague ){
            teams.add(t.getName());
        }

        ArrayAdapter<String> aa3 = new ArrayAdapter<String>(this, R.layout.spinner_item, teams);
        aa3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        teamSpinner.setAdapter(aa3);

        // Puts the team spinner back at position 0; its listener then sets chosenTeam and
        // refreshes the player list.
        teamSpinner.setSelection(0, true);
    }

    /**
     * Loads the chosen team's edited players, keyed by the team's original name, and sorts them in
     * place by position. Then it rebuilds the list rows, adds a final "new player" row and
     * installs the row click handler, with all action buttons disabled until a row is picked.
     */
    void initCustomPlayersList(){
        customPlayers = ud.getWorld().getEditedData().getEditedPlayers().get(chosenTeam.getOriginalName());
        if (customPlayers != null) {
            Collections.sort(customPlayers, new Comparator<PlayerStub>() {
                @Override
                public int compare(PlayerStub o1, PlayerStub o2) {
                    return o1.getPosition().compareTo(o2.getPosition());
                }
            });
        }
        final Button deleteButton = (Button) findViewById(R.id.delete);
        final Button editButton = (Button) findViewById(R.id.edit);
        final Button moveButton = (Button) findViewById(R.id.move);

        disable(deleteButton);
        disable(editButton);
        disable(moveButton);

        ListView customPlayersList = (ListView) findViewById(R.id.customPlayers);
        final List<Map<String, Object>> players = new ArrayList<Map<String, Object>>();


        if (customPlayers != null){
            for (PlayerStub ps : customPlayers){
                Map<String, Object> playerMap = new HashMap<String, Object>();
                playerMap.put("name", ps.getName());
                playerMap.put("age", ps.getAge());
                playerMap.put("skill", ps.getSkill());
                playerMap.put("position", ps.getPosition());
                // Builds an android.resource URI from the drawable id found for the lower-cased
                // nationality. The English locale keeps lower-casing independent of the device
                // language, for example with the Turkish dotless i.
                String nationalityDrawableUri = "android.resource://pl.telderix.tf391v2/" +
                        getResources().getIdentifier(ps.getNationality().toLowerCase(new Locale("en")), "drawable", this.getPackageName());
                playerMap.put("nation", Uri.parse(nationalityDrawableUri));
                players.add(playerMap);
            }
        }

        // last row is the "new player" entry
        Map<String, Object> playerMap = new HashMap<String, Object>();
        playerMap.put("name", ""+getResources().getString(R.string.newPlayer));
        playerMap.put("position", "");
        playerMap.put("age", "");
        playerMap.put("skill", "");
        playerMap.put("nation", "");
        players.add(playerMap);

        final CustomPlayerAdapter adapter = new CustomPlayerAdapter(this, 0, players);
        customPlayersList.setAdapter(adapter);

        // Row i and customPlayers index i refer to the same player because both lists are built in
        // the same order. Each click re-installs the button listeners so that they capture the
        // current i.
        customPlayersList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                adapter.setSelectedPosition(i);
                if (i > -1) {
                    if (i != players.size() - 1) {
                        enable(deleteButton);
                        enable(moveButton);
                        editButton.setText(R.string.edit);

                        deleteButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                unsavedChanges = true;
                                // Removes the player from both the rows and the backing list so
                                // that their indexes stay aligned, then writes the list back under
                                // the team's key.
                                players.remove(i);
                                customPlayers.remove(i);
                                ud.getWorld().getEditedData().getEditedPlayers().put(chosenTeam.getOriginalName(), customPlayers);
                                adapter.notifyDataSetChanged();
                                // Clears the highlight, because index i now refers to a different
                                // row or to none.
                                adapter.setSelectedPosition(-1);
                                disable(deleteButton);
                                disable(editButton);
                                disable(moveButton);
                            }
                        });

                        moveButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The dialog is given chosenTeam. When it is dismissed with isMove
                                // true, the player at i is appended to the selected team's list,
                                // and a new list is created if that team has no entry yet. The
                                // player is then removed from the current team just as delete
                                // does.
                                final SelectClubDialog scd = new SelectClubDialog(EditPlayersActivity.this, chosenTeam);
                                scd.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        if (scd.isMove()) {
                                            unsavedChanges = true;
                                            // Reads the player through the map entry for
                                            // chosenTeam, which holds the same sorted list as
                                            // customPlayers, so index i matches the clicked row.
                                            PlayerStub playerStub = ud.getWorld().getEditedData().getEditedPlayers().get(chosenTeam.getOriginalName()).get(i);
                                            if (ud.getWorld().getEditedData().getEditedPlayers().get(scd.getSelectedTeam().getOriginalName()) == null) {
                                                List<PlayerStub> newCustomPlayers = new ArrayList<>();
                                                newCustomPlayers.add(playerStub);
                                                ud.getWorld().getEditedData().getEditedPlayers().put(scd.getSelectedTeam().getOriginalName(), newCustomPlayers);
                                            } else {
                                                ud.getWorld().getEditedData().getEditedPlayers().get(scd.getSelectedTeam().getOriginalName()).add(playerStub);
                                            }
                                            players.remove(i);
                                            customPlayers.remove(i);
                                            ud.getWorld().getEditedData().getEditedPlayers().put(chosenTeam.getOriginalName(), customPlayers);
                                            adapter.notifyDataSetChanged();
                                            adapter.setSelectedPosition(-1);
                                            disable(deleteButton);
                                            disable(editButton);
                                            disable(moveButton);
                                        }
                                    }
                                });
                                scd.show();
                            }
                        });
                    } else {
                        // The "new player" row cannot be deleted or moved; it can only be added
                        // through the edit button.
                        disable(deleteButton);
                        disable(moveButton);
                        editButton.setText(R.string.add);
                    }

                    enable(editButton);

                    // For the last row, i equals the number of existing players. For example, with
                    // three players the "new player" row is i = 3, and 3 is passed on as the id.
                    editButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            unsavedChanges = true;
                            editCustomPlayer(i);
                        }
                    });
                }
            }
        });

        // Once the list has been rebuilt, no row is selected, so the label goes back to "edit".
        editButton.setText(R.string.edit);
    }

    void disable(Button button){
        button.setEnabled(false);
    }

    void enable(Button button) {
        button.setEnabled(true);
    }

    /**
     * Passes the list row index under "id"; for the trailing row this is one past the last player.
     */
    public void editCustomPlayer(int position) {
        Intent i = new Intent(this, EditPlayerActivity.class);
        i.putExtra("id", position);
        startActivity(i);
    }

    /**
     * Builds the world off the UI thread while showing a loading dialog. Because it implements
     * ProgressTask, WorldGenerator.generateWorld can report progress through doProgress.
     */
    public class InitActivityProgressTask extends AsyncTask<Context, Integer, String> implements ProgressTask {

        private EditPlayersActivity activity;
        private Dialog dialog;
        private int progress = 0;

        public InitActivityProgressTask(EditPlayersActivity activity) {
            this.activity = activity;
            this.dialog = new Dialog(activity);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // The values are increments, not totals, and the sum is capped at 100. For example, 1
            // + 1 + 100 shows 100%.
            progress += values[0];
            if (progress > 100) {
                progress = 100;
            }
            ((TextView) dialog.findViewById(R.id.loadingTV)).setText("" + progress + "%");
            super.onProgressUpdate(values);
        }

        @Override
        public void doProgress(int value) {
            publishProgress(value);
        }

        @Override
        protected void onPreExecute() {
            // The title feature has to be requested before setContentView, as with the activity
            // window.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_loading);
            // Not cancelable, so the user cannot close the dialog before initViews has run.
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            TextView tv5 = ((TextView) dialog.findViewById(R.id.loadingTV));
            tv5.setText(R.string.loading_new_game);

            dialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            // Any exception from dismissing is swallowed, so initViews still runs.
            try {
                dialog.dismiss();
                dialog = null;
            } catch (Exception e) {
            }

            initViews();
        }

        @Override
        protected String doInBackground(Context... ctx) {
            try {
                // Generation runs only when there is no world or it has no edited data; an
                // existing world is reused as it is.
                if (ud.getWorld() == null || ud.getWorld().getEditedData() == null) {
                    this.doProgress(1);
                    WorldGenerator wg = new WorldGenerator(activity);
                    this.doProgress(1);
                    wg.generateWorld(this);
                    ud.setWorld(wg.getWorld());
                }
                this.doProgress(100);
            } catch (Exception e) {
                Log.e("tag", "error", e);
            }
            return null;
        }
    }

    /**
     * Writes the world's edited data with Java serialization to edited_data.bin, replacing any
     * earlier file. The file goes in the app's external files folder when storage is mounted and
     * in internal storage otherwise.
     */
    void saveChanges(){
        File workDirROOT;
        if (Boolean.valueOf(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))) {
            workDirROOT = new File(getExternalFilesDir(null), "True Football 3");
        } else {
            workDirROOT = getFilesDir();
        }
        boolean result = true;
        // If the directory cannot be created, result is false and nothing is written.
        if (!workDirROOT.exists()){
            result = workDirROOT.mkdirs();
        }
        if(result){
            FileOutputStream fos = null;
            try {
                ObjectOutputStream oos;
                File edPath1 = new File(workDirROOT, "edited_data.bin");
                fos = new FileOutputStream(edPath1);
                oos = new ObjectOutputStream(fos);
                oos.writeObject(ud.getWorld().getEditedData());
                oos.close();
            }catch (Exception e){
                Log.e("True Football 3", "I has a error", e);
                IOUtils.closeQuietly(fos);
            }
        }
    }

    /**
     * With pending changes, asks whether to save; both answers finish the activity, and "yes"
     * calls saveChanges first. Without changes, it falls back to the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        if (unsavedChanges){
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_are_you_sure);

            ((TextView) dialog.findViewById(R.id.content)).setText(R.string.doYouWantToSaveChanges);

            Button yes = ((Button) dialog.findViewById(R.id.yes)),
                    no = ((Button) dialog.findViewById(R.id.no));

            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveChanges();
                    dialog.dismiss();
                    finish();
                }
            });

            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    finish();
                }
            });

            dialog.show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Runs on first start and again after returning from EditPlayerActivity. It writes the static
     * customPlayers back under the chosen team's key and rebuilds the list, so any change made to
     * that list elsewhere appears. It is skipped until the world, its edited data and a chosen
     * team all exist.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ud.getWorld() != null && ud.getWorld().getEditedData() != null && chosenTeam != null) {
            ud.getWorld().getEditedData().getEditedPlayers().put(chosenTeam.getOriginalName(), customPlayers);
            initCustomPlayersList();
        }
        getWindow().setBackgroundDrawableResource(R.drawable.main_background);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
