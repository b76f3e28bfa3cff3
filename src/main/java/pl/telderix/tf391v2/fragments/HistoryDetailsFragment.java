/*
 * Shows win, draw, loss and goal totals plus per-player appearances and goals for one managed-team
 * History, filtered by a season and a competition that the user cycles through with arrow buttons.
 * onCreateView builds both filter lists, each starting with an empty entry meaning no filter, and
 * then initView wires the buttons and starts the first ShowStatsTask. Each click changes a filter
 * index or the sort order and runs a new ShowStatsTask. That task rebuilds the shared players list
 * in the background from live competitions (only when current) and from historical ones, then
 * sorts it and builds an adapter. onPostExecute writes the totals and the list into the views, and
 * the first run also makes the three layouts visible.
 */
package pl.telderix.tf391v2.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.adapters.HistoryPlayersAdapter;
import pl.telderix.tf391v2.helpers.StringHelper;
import pl.telderix.tf391v2.objects.Competition;
import pl.telderix.tf391v2.objects.HistoricalCompetition;
import pl.telderix.tf391v2.objects.History;
import pl.telderix.tf391v2.objects.PlayerStatsHistoryItem;
import pl.telderix.tf391v2.objects.PlayerStatsTableItem;
import pl.telderix.tf391v2.objects.Time;
import pl.telderix.tf391v2.objects.UserData;

public class HistoryDetailsFragment extends Fragment {

    /**
     * The History being shown; when current is true, the live competitions held by ud are also
     * counted in the filters and the totals.
     */
    History history;
    boolean current;
    /**
     * Application object, assigned in onCreateView; the filter builders and the task read
     * competitions and the chosen team from it.
     */
    UserData ud;

    public HistoryDetailsFragment(History history, boolean current) {
        this.current = current;
        this.history = history;
    }

    /**
     * Index 0 of each list is "", meaning all seasons or all competitions; the rest are unique
     * labels in the order they were found, indexed by the two shown positions below.
     */
    List<String> seasons, competitions;
    int shownSeasonPosition = 0, shownCompetitionIdPosition = 0;
    /**
     * Shared between the background task and the UI thread; each doInBackground replaces it before
     * merging new stats into it.
     */
    List<PlayerStatsHistoryItem> players = new ArrayList<PlayerStatsHistoryItem>();
    /**
     * sortByApps picks the comparator key; layoutShown makes showLayout run only once.
     */
    boolean sortByApps = true, layoutShown = false;

    TextView winsTV, drawsTV, lossesTV, goalsTV, seasonHeader, competitionHeader;
    ListView playersLV;
    LinearLayout playersHeader;

    Button arrowLeft1, arrowRight1, arrowLeft2, arrowRight2;

    View firstLayout, secondLayout, thirdLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_details, container, false);
        // ud must be set before initSeasons and initCompetitions, because with current true they
        // read live competitions from it.
        ud = (UserData) getActivity().getApplication();

        // Both filter lists must exist before initView, since initView starts a task that indexes
        // them.
        initSeasons();
        initCompetitions();
        initView(view);

        return view;
    }

    /**
     * Competitions are deduplicated by display name, so two ids that map to the same name share
     * one filter entry and are matched together by the task.
     */
    private void initCompetitions() {
        competitions = new ArrayList<String>();
        competitions.add("");

        if (current) {
            // Only live competitions that include the chosen team are offered, but the task still
            // walks every live competition and filters them by name.
            for (Competition c : ud.getCompetitions().getCurrentCompetitions().values()) {
                if (c.getAllTeams().contains(ud.getChosenTeam())) {
                    String name = StringHelper.getNameForCompetition(c.getCompetitionInfo().getId(), getActivity());
                    if (!competitions.contains(name))
                        competitions.add(name);
                }
            }
        }
        for (HistoricalCompetition c : history.getHistoricalCompetitions()) {
            String name = StringHelper.getNameForCompetition(c.getId(), getActivity());
            if (!competitions.contains(name))
                competitions.add(name);
        }
    }

    /**
     * Live competitions with no fixture weeks add no season here; the task gives them year "", so
     * they count only under the all-seasons entry.
     */
    private void initSeasons() {
        seasons = new ArrayList<String>();
        seasons.add("");

        if (current) {
            for (Competition c : ud.getCompetitions().getCurrentCompetitions().values()) {
                if (c.getFixtures() != null && c.getFixtures().getWeeks() != null && c.getFixtures().getWeeks().size() > 0) {
                    String year = c.getYearString(ud.getChosenTeam());
                    if (!seasons.contains(year))
                        seasons.add(year);
                }
            }
        }
        for (HistoricalCompetition w : history.getHistoricalCompetitions()) {
            if (!seasons.contains(w.getSeason())) {
                seasons.add(w.getSeason());
            }
        }
    }

    /**
     * Called from the first onPostExecute, so the layouts appear only after the first stats have
     * been filled in.
     */
    void showLayout() {
        firstLayout.setVisibility(View.VISIBLE);
        secondLayout.setVisibility(View.VISIBLE);
        thirdLayout.setVisibility(View.VISIBLE);
        layoutShown = true;
    }

    void initView(View v) {
        firstLayout = v.findViewById(R.id.firstLayout);
        secondLayout = v.findViewById(R.id.secondLayout);
        thirdLayout = v.findViewById(R.id.thirdLayout);

        winsTV = (TextView) v.findViewById(R.id.wins);
        drawsTV = (TextView) v.findViewById(R.id.draws);
        lossesTV = (TextView) v.findViewById(R.id.losses);
        goalsTV = (TextView) v.findViewById(R.id.goals);
        playersLV = (ListView) v.findViewById(R.id.playersLV);
        playersHeader = (LinearLayout) v.findViewById(R.id.playersHeader);

        ImageView apps = (ImageView) v.findViewById(R.id.smallApps);
        // Changing the sort order reruns the whole task, which recomputes the totals as well as
        // re-sorting.
        apps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortByApps = true;
                new ShowStatsTask(getActivity()).execute();
            }
        });

        ImageView goals = (ImageView) v.findViewById(R.id.smallGoals);
        goals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortByApps = false;
                new ShowStatsTask(getActivity()).execute();
            }
        });

        arrowLeft1 = (Button) v.findViewById(R.id.arrowLeft1);
        arrowLeft2 = (Button) v.findViewById(R.id.arrowLeft2);
        arrowRight1 = (Button) v.findViewById(R.id.arrowRight1);
        arrowRight2 = (Button) v.findViewById(R.id.arrowRight2);

        arrowLeft1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps around: with seasons ["", "2020", "2021"], pressing left at index 0 goes
                // to index 2.
                shownSeasonPosition--;
                if (shownSeasonPosition < 0)
                    shownSeasonPosition = seasons.size() - 1;
                new ShowStatsTask(getActivity()).execute();
            }
        });

        arrowRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps from the last index back to 0, which is the all-seasons entry.
                shownSeasonPosition++;
                if (shownSeasonPosition > seasons.size() - 1)
                    shownSeasonPosition = 0;
                new ShowStatsTask(getActivity()).execute();
            }
        });

        arrowLeft2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same wrap-around as the season arrows, over the competition list.
                shownCompetitionIdPosition--;
                if (shownCompetitionIdPosition < 0)
                    shownCompetitionIdPosition = competitions.size() - 1;
                new ShowStatsTask(getActivity()).execute();
            }
        });

        arrowRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shownCompetitionIdPosition++;
                if (shownCompetitionIdPosition > competitions.size() - 1)
                    shownCompetitionIdPosition = 0;
                new ShowStatsTask(getActivity()).execute();
            }
        });

        seasonHeader = (TextView) v.findViewById(R.id.seasonHeader);
        competitionHeader = (TextView) v.findViewById(R.id.competitionHeader);

        // The first run uses index 0 for both filters, i.e. all time and all competitions.
        new ShowStatsTask(getActivity()).execute();
    }

    /**
     * The team totals are fields of each task instance, so every run starts from zero, while the
     * player stats go into the fragment's players list; a loading dialog that cannot be cancelled
     * covers the work.
     */
    public class ShowStatsTask extends AsyncTask<Context, Integer, String> {
        int wins = 0, draws = 0, losses = 0, goalsScored = 0, goalsLost = 0;
        HistoryPlayersAdapter historyPlayersAdapter;

        private Dialog dialog;

        /**
         * The dialog is created from the context passed in, which the callers take from
         * getActivity().
         */
        public ShowStatsTask(Context context) {
            dialog = new Dialog(context);
        }

        @Override
        protected void onPreExecute() {
            // requestWindowFeature has to be called before setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_loading);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            ((TextView) dialog.findViewById(R.id.loadingTV)).setText(R.string.loading);
            dialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            // Any exception is caught and ignored, so the steps after the failing one, including
            // the dialog dismissal, are skipped.
            try {
                if (!layoutShown)
                    showLayout();

                // The empty entry is shown as a localized "all time" or "all competitions" label
                // rather than as blank text.
                if (seasons.get(shownSeasonPosition).equals(""))
                    seasonHeader.setText(R.string.allTime);
                else
                    seasonHeader.setText(seasons.get(shownSeasonPosition));

                if (competitions.get(shownCompetitionIdPosition).equals(""))
                    competitionHeader.setText(R.string.allCompetitions);
                else
                    competitionHeader.setText(competitions.get(shownCompetitionIdPosition));

                winsTV.setText(wins + "");
                drawsTV.setText(draws + "");
                lossesTV.setText(losses + "");
                // Goals appear as scored:lost, e.g. 12 scored and 7 conceded gives "12:7".
                goalsTV.setText(goalsScored + ":" + goalsLost);

                // When players is not empty, historyPlayersAdapter was built from it in the same
                // run; otherwise the header and list are hidden.
                if (players.isEmpty()) {
                    playersHeader.setVisibility(View.GONE);
                    playersLV.setVisibility(View.GONE);
                } else {
                    playersHeader.setVisibility(View.VISIBLE);
                    playersLV.setVisibility(View.VISIBLE);
                    playersLV.setAdapter(historyPlayersAdapter);
                }

                dialog.dismiss();
                dialog = null;
            } catch (Exception e) {
            }
        }

        @Override
        protected String doInBackground(Context... args) {
            try {
                // A fresh list per run keeps the stats from an earlier filter from adding up with
                // the new ones.
                players = new ArrayList<PlayerStatsHistoryItem>();
                // For live competitions, the team tallies count the matches after the history's
                // begin date, as HistoricalCompetition does.
                GregorianCalendar until = Time.getCalendar(history.getBeginDate());

                if (current) {
                    for (Competition c : ud.getCompetitions().getCurrentCompetitions().values()) {
                        // The same rule initSeasons uses: without fixture weeks the year is "", so
                        // the competition passes only the all-seasons filter.
                        String year = (c.getFixtures() != null && c.getFixtures().getWeeks() != null && c.getFixtures().getWeeks().size() > 0 ? c.getYearString(ud.getChosenTeam()) : "");
                        String idString = StringHelper.getNameForCompetition(c.getCompetitionInfo().getId(), getActivity());

                        // an empty filter entry means "all seasons" / "all competitions"
                        if ((!seasons.get(shownSeasonPosition).equals("") && !seasons.get(shownSeasonPosition).equals(year)) ||
                                (!competitions.get(shownCompetitionIdPosition).equals("") && !competitions.get(shownCompetitionIdPosition).equals(idString)))
                            continue;

                        // Live tallies come from the competition itself for the chosen team,
                        // limited by the until calendar.
                        wins += c.getTeamWins(ud.getChosenTeam(), until);
                        draws += c.getTeamDraws(ud.getChosenTeam(), until);
                        losses += c.getTeamLosses(ud.getChosenTeam(), until);
                        goalsScored += c.getTeamGoalsScored(ud.getChosenTeam(), until);
                        goalsLost += c.getTeamGoalsLost(ud.getChosenTeam(), until);

                        addApps(c.getUserApps());
                        addGoals(c.getUserScorers());
                    }
                }
                // Historical competitions are always included; they contribute their stored record
                // instead of recomputing from fixtures.
                for (HistoricalCompetition c : history.getHistoricalCompetitions()) {
                    String idString = StringHelper.getNameForCompetition(c.getId(), getActivity());

                    if ((!seasons.get(shownSeasonPosition).equals("") && !seasons.get(shownSeasonPosition).equals(c.getSeason())) ||
                            (!competitions.get(shownCompetitionIdPosition).equals("") && !competitions.get(shownCompetitionIdPosition).equals(idString)))
                        continue;

                    // The record array is read by position: 0 wins, 1 draws, 2 losses, 3 goals
                    // scored, 4 goals lost.
                    wins += c.getPlayerRecord()[0];
                    draws += c.getPlayerRecord()[1];
                    losses += c.getPlayerRecord()[2];
                    goalsScored += c.getPlayerRecord()[3];
                    goalsLost += c.getPlayerRecord()[4];

                    // Appearances are merged before goals, so a player who only scored enters
                    // players through addGoals.
                    addApps(c.getUserApps());
                    addGoals(c.getUserScorers());

                }


                if (!players.isEmpty()) {
                    List<HashMap<String, Object>> listArray = new ArrayList<HashMap<String, Object>>();
                    // Sorts in descending order of apps or goals; Collections.sort is stable, so
                    // tied players keep the order in which they were first merged.
                    Collections.sort(players, new Comparator() {
                        public int compare(Object o1, Object o2) {
                            PlayerStatsHistoryItem p1, p2;
                            p1 = (PlayerStatsHistoryItem) o1;
                            p2 = (PlayerStatsHistoryItem) o2;
                            if (sortByApps) {
                                if (p1.getApps() > p2.getApps())
                                    return -1;
                                else if (p1.getApps() < p2.getApps())
                                    return 1;
                                else
                                    return 0;
                            } else {
                                if (p1.getGoals() > p2.getGoals())
                                    return -1;
                                else if (p1.getGoals() < p2.getGoals())
                                    return 1;
                                else
                                    return 0;
                            }
                        }
                    });
                    for (PlayerStatsHistoryItem p : players) {
                        // One map per row, in sorted order, with the keys handed to
                        // HistoryPlayersAdapter.
                        HashMap<String, Object> hm = new HashMap<String, Object>();
                        hm.put("name", p.getPlayer().getName());
                        hm.put("edited", p.getPlayer().isEdited());
                        hm.put("apps", p.getApps() + "");
                        hm.put("goals", p.getGoals() + "");
                        // The nationality is lowercased with an English locale so that the
                        // drawable name does not depend on the device locale; getIdentifier
                        // returns 0 when no drawable has that name.
                        hm.put("flag", Uri.parse("android.resource://pl.telderix.tf391v2/" + getResources().getIdentifier(p.getPlayer().getNationality().toLowerCase(new Locale("en")), "drawable", getActivity().getPackageName())));

                        listArray.add(hm);
                    }

                    // Built on the background thread and attached to the list only in
                    // onPostExecute.
                    historyPlayersAdapter = new HistoryPlayersAdapter(getActivity(), 0, listArray);
                }

            } catch (Exception e) {
                // After an error the method still returns null, so onPostExecute shows whatever
                // totals were added before the failure.
                Log.e("tag", "error", e);
            }
            return null;
        }
    }

    /**
     * Matches by reference (==), not equals, so the same player is merged only when both items
     * hold the same object; e.g. 5 apps in one competition and 3 in another give 8.
     */
    private void addApps(List<PlayerStatsTableItem> tableItems) {
        for (PlayerStatsTableItem tableItem : tableItems) {
            boolean added = false;
            for (PlayerStatsHistoryItem player : players) {
                if (player.getPlayer() == tableItem.getPlayer()) {
                    added = true;
                    player.setApps(player.getApps() + tableItem.getResult());
                }
            }
            if (!added) {
                PlayerStatsHistoryItem p = new PlayerStatsHistoryItem();
                p.setPlayer(tableItem.getPlayer());
                p.setApps(tableItem.getResult());

                players.add(p);
            }
        }

    }

    /**
     * Same merge as addApps but into the goals count; a player not seen yet is added with only
     * goals set.
     */
    private void addGoals(List<PlayerStatsTableItem> tableItems) {
        for (PlayerStatsTableItem tableItem : tableItems) {
            boolean added = false;
            for (PlayerStatsHistoryItem player : players) {
                if (player.getPlayer() == tableItem.getPlayer()) {
                    added = true;
                    player.setGoals(player.getGoals() + tableItem.getResult());
                }
            }
            if (!added) {
                PlayerStatsHistoryItem p = new PlayerStatsHistoryItem();
                p.setPlayer(tableItem.getPlayer());
                p.setGoals(tableItem.getResult());

                players.add(p);
            }
        }
    }

}
