/*
 * Shows the user's chosen team as a list in which tapping players assigns them to starting-lineup
 * or bench slots, and lets the user sort, clear, release several players at once and, on match
 * days, validate the squad before moving on. Each player's selection byte is the shared state: -1
 * means unpicked, 0 to 10 index the formation's positions, and 11 upward are bench slots.
 * onCreateView loads the application-wide UserData, builds the rows through sort and showSquad,
 * then creates and colours the slot labels with addPositionTVs and showPositions. select and
 * showPlayerInfo take a row index, which equals the index in the team's player list because
 * sorting reorders that list itself.
 */
package pl.telderix.tf391v2.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.adapters.SquadAdapter;
import pl.telderix.tf391v2.dialogs.PlayerInfoDialog;
import pl.telderix.tf391v2.dialogs.TeamOptionsDialog;
import pl.telderix.tf391v2.enums.CompetitionType;
import pl.telderix.tf391v2.enums.SortType;
import pl.telderix.tf391v2.enums.SquadCorrect;
import pl.telderix.tf391v2.helpers.ColorHelper;
import pl.telderix.tf391v2.helpers.MoneyHelper;
import pl.telderix.tf391v2.helpers.StringHelper;
import pl.telderix.tf391v2.objects.Match;
import pl.telderix.tf391v2.objects.Player;
import pl.telderix.tf391v2.objects.Team;
import pl.telderix.tf391v2.objects.UserData;
import pl.telderix.tf391v2.views.CustomFontTextView;

public class SquadFragment extends Fragment {
    /**
     * Assigned in onAttach from the host activity and used only when the continue button passes
     * validation.
     */
    MenuFragment.OnMenuButtonClickedListener mListener;
    UserData ud;
    SquadAdapter squadAdapter;
    /**
     * Current list order; the team options sort button switches it between BY_POSITION and
     * BY_SELECTION.
     */
    SortType sortType = SortType.BY_POSITION;
    /**
     * Bench size; it is declared before subsChosen because field initializers run in order, so
     * that array gets length 7.
     */
    int subsNumber = 7;
    /**
     * Occupancy of the eleven lineup slots, indexed by selection value; select updates it and
     * showPositions rebuilds it from the players.
     */
    boolean[] positionsChosen = new boolean[11];
    /**
     * Occupancy of bench slots, indexed by selection minus 11, so selection 13 marks index 2.
     */
    boolean[] subsChosen = new boolean[subsNumber];
    /**
     * Passed unchanged to every new SquadAdapter.
     */
    int showedParameter = 0;
    Button continueButton;
    /**
     * Kept so showPlayerInfo can refuse to open a second dialog while one is showing.
     */
    PlayerInfoDialog pid;
    String homeCountryCode, awayCountryCode;
    /**
     * True from choosing multi release in team options until Yes in the confirmation or Cancel; it
     * stops the mode from being entered twice.
     */
    boolean multiReleaseMode = false;
    /**
     * On match days the bottom bar with the continue button and the next match line are shown;
     * otherwise both are hidden.
     */
    boolean matchToday;

    public SquadFragment(boolean matchToday) {
        this.matchToday = matchToday;
    }

    /**
     * ud must be set before sort, because sort and showSquad read the chosen team; showPositions
     * runs inside sort and again after addPositionTVs, and that second call styles the freshly
     * added slot labels.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_squad, container, false);
        this.ud = (UserData) getActivity().getApplication();
        initView(v);
        sort(sortType, v);
        addPositionTVs(v);
        showPositions(v);
        return v;
    }

    /**
     * Sets up the bottom area according to matchToday and wires the team options button, whose
     * dialog drives clearing, re-sorting and entering multi release mode.
     */
    void initView(final View v) {
        this.continueButton = (Button) v.findViewById(R.id.button_proceed_to_motivational_speech);
        if(matchToday) {
            v.findViewById(R.id.bottomView).setVisibility(View.VISIBLE);
            v.findViewById(R.id.nextMatchLL).setVisibility(View.VISIBLE);
            initDefaultContinueButton(v);
            showNextMatchInfo(v);
        }
        else {
            v.findViewById(R.id.bottomView).setVisibility(View.GONE);
            v.findViewById(R.id.nextMatchLL).setVisibility(View.GONE);
            // With the bottom bar gone, the list area's margins are zeroed so it reaches the
            // bottom of the screen.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.findViewById(R.id.centerView).getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            v.findViewById(R.id.centerView).setLayoutParams(lp);
        }
        Button teamOptions = (Button) v.findViewById(R.id.teamOptions);
        teamOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Actions are read after the dialog closes, from the button it records; a dismiss
                // with no button pressed does nothing.
                final TeamOptionsDialog tod = new TeamOptionsDialog(getActivity());
                tod.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if(tod.getClickedButton() != null) {
                            if (tod.getClickedButton().getId() == R.id.clear) {
                                // Clear unpicks every player, then rebuilds the rows and the slot
                                // labels, which also resets the occupancy arrays.
                                for (Player p : ud.getChosenTeam().getPlayers())
                                    p.setSelection((byte) -1);
                                showSquad(v);
                                showPositions(v);
                            } else if (tod.getClickedButton().getId() == R.id.sort) {
                                // Any other SortType value stays as it is, yet the list is still
                                // re-sorted with it.
                                if (sortType == SortType.BY_SELECTION)
                                    sortType = SortType.BY_POSITION;
                                else if (sortType == SortType.BY_POSITION)
                                    sortType = SortType.BY_SELECTION;
                                sort(sortType, v);
                            } else if (tod.getClickedButton().getId() == R.id.multiRelease && !multiReleaseMode) {
                                // Reached only when the mode is not already active.
                                multiReleaseMode = true;
                                squadAdapter.setMultiReleaseMode(true);
                                squadAdapter.notifyDataSetChanged();
                                if (!matchToday) {
                                    v.findViewById(R.id.bottomView).setVisibility(View.VISIBLE);
                                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.findViewById(R.id.centerView).getLayoutParams();
                                    // On days without a match the bottom bar is normally hidden;
                                    // it is shown here to hold the OK and Cancel buttons, and the
                                    // list gets a bottom margin of one button height so its last
                                    // rows are not covered.
                                    lp.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.button_height_with_margin));
                                    v.findViewById(R.id.centerView).setLayoutParams(lp);
                                }
                                continueButton.setVisibility(View.GONE);
                                v.findViewById(R.id.multi_release_buttons_layout).setVisibility(View.VISIBLE);
                                Button multiReleaseOK = (Button) v.findViewById(R.id.multi_release_ok_button);
                                Button multiReleaseCancel = (Button) v.findViewById(R.id.multi_release_cancel_button);
                                // setOnClickListener replaces any earlier listener, so entering
                                // the mode again does not stack handlers.
                                multiReleaseOK.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // OK with nothing ticked is ignored and the mode stays on.
                                        if (!squadAdapter.getMultiReleaseCheckedPositions().isEmpty())
                                            multiReleasePlayers(v);
                                    }
                                });
                                multiReleaseCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        backFromMultiReleaseMode(v);
                                    }
                                });
                            }
                        }
                    }
                });
                tod.show();
            }
        });
    }

    /**
     * Undoes what entering multi release mode did: ticks are dropped by handing the adapter a
     * fresh empty list, the rows redraw in normal mode, and on non-match days the bottom bar is
     * hidden and the list margin reset to zero. Runs after Yes in the confirmation and from
     * Cancel.
     */
    private void backFromMultiReleaseMode(View v) {
        squadAdapter.setMultiReleaseCheckedPositions(new ArrayList<Integer>());
        multiReleaseMode = false;
        squadAdapter.setMultiReleaseMode(false);
        squadAdapter.notifyDataSetChanged();
        if (!matchToday) {
            v.findViewById(R.id.bottomView).setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.findViewById(R.id.centerView).getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            v.findViewById(R.id.centerView).setLayoutParams(lp);
        }
        continueButton.setVisibility(View.VISIBLE);
        v.findViewById(R.id.multi_release_buttons_layout).setVisibility(View.GONE);
    }

    /**
     * Asks for confirmation before releasing every ticked player, showing the total cost as three
     * months' salary per player in the user's currency. The Player objects are collected before
     * the dialog opens, so the release step works on the same players even after removePlayer has
     * changed the rows.
     */
    private void multiReleasePlayers(final View v) {
        final Dialog d = new Dialog(getActivity());
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.dialog_are_you_sure);
        // Currency settings default to a modifier of 1.0 and EUR when never saved.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("tf3Settings", Context.MODE_PRIVATE);
        float currencyModifier = sharedPreferences.getFloat("currencyModifier", 1.0f);
        String currencyName = sharedPreferences.getString("currencyName", "EUR");
        // descending order so removing by index does not shift the remaining positions
        Collections.sort(squadAdapter.getMultiReleaseCheckedPositions(), Collections.reverseOrder());
        long sum = 0;
        final List<Player> playersToMultiRelease = new ArrayList<>();
        for(Integer i : squadAdapter.getMultiReleaseCheckedPositions()) {
            Player p = ud.getChosenTeam().getPlayers().get(i);
            playersToMultiRelease.add(p);
            // Each player's three-month cost is truncated to a whole amount before summing;
            // monthly salaries of 1000.0 and 2500.5 give 3000 + 7501 = 10501.
            sum += (long) (p.getCurrentContract().getMonthSalary(currencyModifier) * 3);
        }
        TextView tv = (TextView) d.findViewById(R.id.content);
        tv.setText(String.format(getResources().getString(R.string.areYouSureYouWantToTerminateContract), (MoneyHelper.format(sum, currencyName))));
        Button yes = (Button) d.findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows are removed first, then the captured players are released through the
                // transfer system, and the slot labels are recomputed because released players may
                // have held lineup or bench slots.
                if(squadAdapter != null) {
                    for (Integer i : squadAdapter.getMultiReleaseCheckedPositions())
                        squadAdapter.removePlayer(i);
                    for (Player p : playersToMultiRelease)
                        ud.getTransfers().releasePlayer(p, ud);
                    squadAdapter.notifyDataSetChanged();
                    showPositions(v);
                }
                // Leaving the mode runs even when the adapter is null, so the screen returns to
                // its normal buttons after Yes.
                backFromMultiReleaseMode(v);
                d.dismiss();
            }
        });
        Button no = (Button) d.findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No closes only the dialog; the ticks and multi release mode stay as they were.
                d.cancel();
            }
        });
        d.show();
    }

    /**
     * Checks in a fixed order and returns the first failure: exactly 11 starters, then at least 4
     * bench players, then, if a next match exists, that no starter or bench player is injured,
     * unavailable, or suspended for that match's competition type. Suspension is checked only when
     * the match has a competition, and with no next match only the counts matter.
     */
    private SquadCorrect isSquadCorrect() {
        List<Player> lineup = ud.getChosenTeam().getLineup();
        // More than 11 starters also fails here with the same result.
        if (lineup.size() != 11)
            return SquadCorrect.TOO_LITTLE_STARTING_PLAYERS;
        else {
            List<Player> subs = ud.getChosenTeam().getBench();
            if (subs.size() < 4)
                return SquadCorrect.TOO_LITTLE_SUBS;
            Match nextMatch = ud.getCompetitions().getNextMatch(ud.getChosenTeam(), ud.getFriendlies());
            if (nextMatch != null) {
                for (Player p : lineup) {
                    if (p.isInjured() || p.isUnavailable())
                        return SquadCorrect.INJURED_OR_SUSPENDED;
                    if (nextMatch.getCompetition() != null)
                        if (p.isSuspended(nextMatch.getCompetition().getCompetitionType()))
                            return SquadCorrect.INJURED_OR_SUSPENDED;
                }
                for (Player p : subs) {
                    if (p.isInjured() || p.isUnavailable())
                        return SquadCorrect.INJURED_OR_SUSPENDED;
                    if (nextMatch.getCompetition() != null)
                        if (p.isSuspended(nextMatch.getCompetition().getCompetitionType()))
                            return SquadCorrect.INJURED_OR_SUSPENDED;
                }
            }
        }
        return SquadCorrect.YES;
    }

    /**
     * Wires the match-day continue button: a valid squad passes the button's id to the host
     * activity's listener, otherwise an alert names the problem and OK closes it.
     */
    void initDefaultContinueButton(final View v) {
        this.continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public
            void onClick(View view) {
                SquadCorrect squadCorrect = isSquadCorrect();
                if (squadCorrect != SquadCorrect.YES) {
                    final Dialog d = new Dialog(getActivity());
                    d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    d.setContentView(R.layout.dialog_alert);
                    TextView tv = (TextView) d.findViewById(R.id.content);
                    if (squadCorrect == SquadCorrect.INJURED_OR_SUSPENDED) {
                        tv.setText(R.string.invalidSquadInjuredSuspended);
                        // For the injured or suspended case the alert lists each offending player
                        // with the slot they hold, repeating the checks of isSquadCorrect.
                        tv.append("\n\n");
                        List<Player> lineup = ud.getChosenTeam().getLineup();
                        List<Player> subs = ud.getChosenTeam().getBench();
                        Match nextMatch = ud.getCompetitions().getNextMatch(ud.getChosenTeam(), ud.getFriendlies());
                        if (nextMatch != null) {
                            for (Player p : lineup) {
                                String pos = "SUB";
                                // Selections 0 to 10 are lineup slots, so the formation's position
                                // at that index labels the player; a larger value labels it SUB.
                                if (p.getSelection() <= 10)
                                    pos = "" + ud.getChosenTeam().getTactics().getFormation().getPositions()[p.getSelection()];
                                if (p.isInjured() || p.isUnavailable())
                                    tv.append(p.getName() + " (" + pos + ")\n");
                                if (nextMatch.getCompetition() != null)
                                    if (p.isSuspended(nextMatch.getCompetition().getCompetitionType()))
                                        tv.append(p.getName() + " (" + pos + ")\n");
                            }
                            for (Player p : subs) {
                                String pos;
                                // Same rule seen from the other side: a value above 10 is a bench
                                // slot.
                                if (p.getSelection() > 10)
                                    pos = "SUB";
                                else
                                    pos = "" + ud.getChosenTeam().getTactics().getFormation().getPositions()[p.getSelection()];
                                if (p.isInjured() || p.isUnavailable())
                                    tv.append(p.getName() + " (" + pos + ")\n");
                                if (nextMatch.getCompetition() != null)
                                    if (p.isSuspended(nextMatch.getCompetition().getCompetitionType()))
                                        tv.append(p.getName() + " (" + pos + ")\n");
                            }
                        }
                    }
                    // These cases replace the whole text, since setText does not append.
                    if (squadCorrect == SquadCorrect.TOO_LITTLE_STARTING_PLAYERS)
                        tv.setText(R.string.invalidSquadTooLittlePlayersStartingLineup);
                    if (squadCorrect == SquadCorrect.TOO_LITTLE_SUBS)
                        tv.setText(R.string.invalidSquadTooLittleSubs);
                    Button ok = (Button) d.findViewById(R.id.ok);
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            d.cancel();
                        }
                    });
                    d.show();
                } else
                    mListener.onMenuButtonClicked(continueButton.getId());
            }
        });
    }

    /**
     * Fills the next match line as "Home - Away" and "(date, competition name)", or "(date)" when
     * the match has no competition; with no next match the views keep their layout text.
     */
    private void showNextMatchInfo(View root) {
        UserData ud = (UserData) getActivity().getApplicationContext();

        TextView nextMatchTV = (TextView) root.findViewById(R.id.nextMatchTV);
        TextView nextMatchDateTV = (TextView) root.findViewById(R.id.nextMatchDateTV);

        Match m = ud.getCompetitions().getNextMatch(ud.getChosenTeam(), ud.getFriendlies());
        if(m != null) {
            nextMatchTV.setText(m.getHomeTeam().getName() + " - " + m.getAwayTeam().getName());
            nextMatchDateTV.setText("(" + m.getDate());
            if(m.getCompetition() != null)
                nextMatchDateTV.append(", " + StringHelper.getNameForCompetition(m.getCompetition().getCompetitionInfo().getId(), getActivity()) + ")");
            else
                nextMatchDateTV.append(")");
        }
    }

    /**
     * Returns the lowest free lineup slot or -1 when all eleven are taken; with slots 0 to 2 taken
     * it returns 3.
     */
    private byte getFirstFreePosition() {
        for(int i = 0; i<11; i++)
            if(!positionsChosen[i])
                return (byte) i;
        return -1;
    }

    /**
     * Same scan over the bench, returning an index relative to the bench rather than a selection
     * value.
     */
    private byte getFirstFreeSub() {
        for(int i = 0; i<subsNumber; i++)
            if(!subsChosen[i])
                return (byte) i;
        return -1;
    }

    /**
     * Toggles a player by row index. A picked player is freed: its slot is cleared in the matching
     * occupancy array, selection becomes -1, and its row shows no label and its general skill. An
     * unpicked player takes the lowest free lineup slot, and the row shows that position's name
     * and the skill for it; if all eleven are taken it takes the lowest free bench slot, stored as
     * 11 plus the bench index, so bench slot 2 is selection 13. With every slot full nothing
     * changes.
     */
    public void select(View v, int position) {
        Team chosenTeam = ud.getChosenTeam();
        if(chosenTeam.getPlayers().get(position).getSelection() > -1) {
            if(chosenTeam.getPlayers().get(position).getSelection() < 11)
                positionsChosen[chosenTeam.getPlayers().get(position).getSelection()] = false;
            else
                subsChosen[chosenTeam.getPlayers().get(position).getSelection()-11] = false;
            chosenTeam.getPlayers().get(position).setSelection((byte) -1);
            squadAdapter.setSelection(position, "", (int) chosenTeam.getPlayers().get(position).getSkill() + "");
        }
        else {
            byte pos = getFirstFreePosition();
            if(pos > -1) {
                chosenTeam.getPlayers().get(position).setSelection(pos);
                squadAdapter.setSelection(position, ud.getChosenTeam().getTactics().getFormation().getPositions()[pos].name(), (int) chosenTeam.getPlayers().get(position).getSkill(ud.getChosenTeam().getTactics().getFormation().getPositions()[chosenTeam.getPlayers().get(position).getSelection()]) + "");
                positionsChosen[pos] = true;
            }
            else {
                byte sub = getFirstFreeSub();
                if(sub > -1) {
                    chosenTeam.getPlayers().get(position).setSelection((byte) (sub + 11));
                    squadAdapter.setSelection(position, "SUB", "");
                    subsChosen[sub] = true;
                }
            }
        }
        // Rebuilds occupancy from all players and recolours the slot labels to match the new
        // selections.
        showPositions(v);
    }

    public void showPlayerInfo(int position) {
        // One info dialog at a time; a tap while one is showing is ignored.
        if(pid == null || !pid.isShowing()) {
            pid = new PlayerInfoDialog(getActivity(), squadAdapter, position, ud.getChosenTeam().getPlayers().get(position));
            pid.show();
        }
    }

    /**
     * Sorts the team's player list itself, so the row indices used by select, showPlayerInfo and
     * multi release stay equal to list indices; then rebuilds the rows and slot labels.
     */
    void sort(final SortType sortType, final View v) {
        Collections.sort(ud.getChosenTeam().getPlayers(), new Comparator() {
            public int compare(Object p1, Object p2) {
                Player o1 = (Player) p1;
                Player o2 = (Player) p2;
                // By selection: picked players come first in ascending selection order, so lineup
                // slots precede bench slots, and unpicked players (-1) go last; two unpicked
                // players compare equal.
                if(sortType == SortType.BY_SELECTION) {
                    if(o1.getSelection() > o2.getSelection()   &&    o1.getSelection() != -1   &&   o2.getSelection() != -1)
                        return 1;
                    if(o1.getSelection() < o2.getSelection()   &&    o1.getSelection() != -1   &&   o2.getSelection() != -1)
                        return -1;
                    if(o1.getSelection() == o2.getSelection()   &&    o1.getSelection() != -1   &&   o2.getSelection() != -1)
                        return 0;
                    if(o1.getSelection() == -1  && o2.getSelection() != -1)
                        return 1;
                    if(o2.getSelection() == -1  && o1.getSelection() != -1)
                        return -1;
                }
                else if(sortType == SortType.BY_POSITION) {
                    // By position: ascending by the ordinal of each player's first position, with
                    // ties equal.
                    if(o1.getFirstPosition().ordinal() > o2.getFirstPosition().ordinal())
                        return 1;
                    if(o1.getFirstPosition().ordinal() < o2.getFirstPosition().ordinal())
                        return -1;
                }

                return 0;
            }
        });
        showSquad(v);
        showPositions(v);
    }

    /**
     * Builds one map per player with the keys SquadAdapter reads, then puts a new adapter on the
     * list and stores it in squadAdapter in place of the previous one.
     */
    public void showSquad(View v) {
        List<Map<String, Object>> data = new ArrayList<>();
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("tf3Settings", Context.MODE_PRIVATE);
        float currencyModifier = sharedPreferences.getFloat("currencyModifier", 1.0f);
        String currencyName = sharedPreferences.getString("currencyName", "EUR");
        Match nextMatch = ud.getCompetitions().getNextMatch(ud.getChosenTeam(), ud.getFriendlies());
        // Stays null when there is no next match or it has no competition, and that null is passed
        // to isSuspended.
        CompetitionType competitionType = null;
        if(nextMatch != null)
            if(nextMatch.getCompetition() != null)
                competitionType = nextMatch.getCompetition().getCompetitionType();
        int nr = 0;
        for(Player p : ud.getChosenTeam().getPlayers()) {
            Map<String, Object> m = new HashMap<>();
            String name = p.getName();
            // Flags players who are injured or suspended for the next match's competition type.
            if (p.isSuspended(competitionType) || p.isInjured())
                m.put("pausing", "true");
            else
                m.put("pausing", "false");
            // The row's index in the player list, the same index select and removal use.
            m.put("nr", nr);
            m.put("position", p.getFirstPosition().name());
            m.put("name", p.getName());
            m.put("skill", p.getSkill());
            m.put("value", MoneyHelper.shortFormat(p.getValue(currencyModifier), currencyName));
            // Resource ids are turned into android.resource URIs under the app package.
            m.put("shape", Uri.parse("android.resource://pl.telderix.tf391v2/" + p.getDrawableForShape(p.getShape(), getResources(), getActivity().getPackageName()) + ""));
            m.put("condition", p.getCondition());
            // Nationality is lower-cased with an English locale so the drawable name does not
            // change with the device language.
            m.put("nation", Uri.parse("android.resource://pl.telderix.tf391v2/" + getResources().getIdentifier(p.getNationality().toLowerCase(new Locale("en")), "drawable", getActivity().getPackageName()) + ""));
            m.put("edited", p.isEdited() + "");
            m.put("age", p.getAge());
            m.put("morale", p.getMorale());
            m.put("secondPosition", (p.getSecondPosition() != null ? p.getSecondPosition() + "" : "-"));
            m.put("contractEnd", ud.getTime().getContractEndDate(p.getCurrentContract().getEndDate()));
            // Lineup players show their slot's position name and the skill for that position,
            // which overwrites the general skill stored above; bench players show SUB and unpicked
            // ones nothing.
            if(p.getSelection() > -1 && p.getSelection() < 11) {
                m.put("selection", ud.getChosenTeam().getTactics().getFormation().getPositions()[p.getSelection()].name());
                m.put("skill", p.getSkill(ud.getChosenTeam().getTactics().getFormation().getPositions()[p.getSelection()]));
            }
            else if(p.getSelection() >= 11)
                m.put("selection", "SUB");
            else
                m.put("selection", "");
            nr++;
            data.add(m);
        }
        ListView lv = (ListView) v.findViewById(R.id.squadLV);
        squadAdapter = new SquadAdapter(getActivity(),
                0, data, showedParameter, v, this);
        lv.setAdapter(squadAdapter);
    }

    /**
     * Recomputes occupancy from the players' selections, counting 11 up to 17 as bench slots, then
     * styles each slot label.
     */
    void showPositions(View v) {
        positionsChosen = new boolean[11];
        subsChosen = new boolean[subsNumber];
        for(Player p : ud.getChosenTeam().getPlayers()) {
            if(p.getSelection() >= 0) {
                if (p.getSelection() < 11)
                    positionsChosen[p.getSelection()] = true;
                if (p.getSelection() >= 11 && p.getSelection() < 7+11)
                    subsChosen[p.getSelection() - 11] = true;
            }
        }
        LinearLayout positionsLL = (LinearLayout) v.findViewById(R.id.positionsLL);
        // Only labels present in the layout are styled, so the call from sort in onCreateView,
        // which runs before addPositionTVs, styles none of the labels added there; the later call
        // does.
        for(int i = 0; i<positionsLL.getChildCount(); i++) {
            TextView positionTV = (TextView) positionsLL.getChildAt(i);
            positionTV.setTypeface(positionTV.getTypeface(), Typeface.BOLD);
            // Label i shows the formation position at index i.
            positionTV.setText(ud.getChosenTeam().getTactics().getFormation().getPositions()[i].name());
            // Free slots get grey text on a fully transparent background; filled ones get the
            // position's colour on a green background at alpha 150 of 255.
            if(!positionsChosen[i]) {
                positionTV.setTextColor(Color.rgb(145, 145, 145));
                positionTV.setBackgroundColor(Color.argb(0, 7, 65, 7));
            }
            else {
                positionTV.setTextColor(ColorHelper.getPositionColor(ud.getChosenTeam().getTactics().getFormation().getPositions()[i]));
                positionTV.setBackgroundColor(Color.argb(150, 7, 65, 7));
            }
        }
        LinearLayout subsLL = (LinearLayout) v.findViewById(R.id.subsLL);
        for(int i = 0; i<subsLL.getChildCount(); i++) {
            TextView subTV = (TextView) subsLL.getChildAt(i);
            subTV.setTypeface(subTV.getTypeface(), Typeface.BOLD);
            // Bench labels always read SUB and take the colour for SUB when filled.
            subTV.setText("SUB");
            if(!subsChosen[i]) {
                subTV.setTextColor(Color.rgb(145, 145, 145));
                subTV.setBackgroundColor(Color.argb(0, 7, 65, 7));
            }
            else {
                subTV.setTextColor(ColorHelper.getPositionColor("SUB"));
                subTV.setBackgroundColor(Color.argb(150, 7, 65, 7));
            }
        }
    }

    /**
     * Creates 11 lineup labels and subsNumber bench labels with equal layout weight so they share
     * the row width; text size is 18 on large screens, 24 on extra large ones, and the view's
     * default otherwise. onCreateView calls it once per view.
     */
    void addPositionTVs(View v) {
        LinearLayout positionsLL = (LinearLayout) v.findViewById(R.id.positionsLL);
        for(int i = 0; i<11; i++) {
            TextView positionTV = new CustomFontTextView(getActivity());
            positionTV.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            positionTV.setGravity(Gravity.CENTER);
            if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
                positionTV.setTextSize(18);
            else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
                positionTV.setTextSize(24);
            positionsLL.addView(positionTV);
        }
        LinearLayout subsLL = (LinearLayout) v.findViewById(R.id.subsLL);
        for(int i = 0; i<subsNumber; i++) {
            TextView subTV = new CustomFontTextView(getActivity());
            subTV.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            subTV.setGravity(Gravity.CENTER);
            if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
                subTV.setTextSize(18);
            else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
                subTV.setTextSize(24);
            subsLL.addView(subTV);
        }
    }

    /**
     * The host activity must implement the menu listener; otherwise attaching fails with a
     * ClassCastException naming the activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (MenuFragment.OnMenuButtonClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnMenuButtonClickedListener");
        }
    }

}
