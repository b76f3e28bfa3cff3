/*
 * Shows one youth team from the application-wide UserData. onCreateView picks the team whose type
 * string equals the name given to the constructor and stores it in youthTeam, which every later
 * method reads. initView then fills the trainer panel, squad list, detailed and summed training
 * results and the financing bar, and wires two ViewFlippers with arrow buttons plus the
 * remove-team and change-trainer actions. Both player lists sort the team's own player list in
 * place, so list row positions line up with indexes into that list.
 */
package pl.telderix.tf391v2.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.adapters.OverviewResultsAdapter;
import pl.telderix.tf391v2.adapters.TrainingResultAdapter;
import pl.telderix.tf391v2.adapters.YouthSquadAdapter;
import pl.telderix.tf391v2.dialogs.AssignYouthTrainerDialog;
import pl.telderix.tf391v2.dialogs.YouthPlayerOptionsDialog;
import pl.telderix.tf391v2.helpers.MoneyHelper;
import pl.telderix.tf391v2.objects.TrainingResult;
import pl.telderix.tf391v2.objects.UserData;
import pl.telderix.tf391v2.objects.YouthPlayer;
import pl.telderix.tf391v2.objects.YouthTeam;
import pl.telderix.tf391v2.objects.YouthTrainer;

/**
 * Fragment bound to a single youth team by name; all views are filled once in onCreateView through
 * initView.
 */
public class YouthTeamFragment extends Fragment {

    /**
     * Set in onCreateView to the last team whose type string equals youthTeamName, and read by
     * every display and handler method.
     */
    YouthTeam youthTeam;
    String youthTeamName;
    ViewFlipper youthTeamVF;
    ViewFlipper resultsVF;
    Button leftButton;
    Button rightButton;
    Button trainingResultsLeftButton;
    Button trainingResultsRightButton;

    YouthSquadAdapter youthSquadAdapter;
    OverviewResultsAdapter overviewResultsAdapter;

    /**
     * The name is both the lookup key compared with each team type's toString and the title text
     * shown at the top.
     */
    public YouthTeamFragment(String youthTeamName) {
        this.youthTeamName = youthTeamName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scans every youth team without breaking, so if several types had the same string the
        // last one would be kept.
        for (YouthTeam yt : ((UserData) getActivity().getApplication()).getYouth().getYouthTeams()) {
            if (yt.getType().toString().equals(youthTeamName)) {
                youthTeam = yt;
            }
        }

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_youth_team, container, false);

        initView(view);

        return view;
    }

    /**
     * Shows either the trainer panel or the no-trainer panel, never both, depending on whether the
     * team has a trainer.
     */
    private void showTrainer(View view) {
        if (youthTeam.getTrainer() != null) {
            view.findViewById(R.id.youthTrainerLL).setVisibility(View.VISIBLE);
            view.findViewById(R.id.thisTeamHasNoTrainerLL).setVisibility(View.GONE);

            ((TextView) view.findViewById(R.id.name)).setText(youthTeam.getTrainer().getName());
            ((TextView) view.findViewById(R.id.experience)).setText("" + (int) youthTeam.getTrainer().getExperience());

            ((ImageView) view.findViewById(R.id.nation)).setImageURI(Uri.parse("android.resource://pl.telderix.tf391v2/" + getResources().getIdentifier(youthTeam.getTrainer().getNationality().getCode().toLowerCase(new Locale("en")), "drawable", getActivity().getPackageName())));
        } else {
            // Without a trainer the name, experience and flag views are left untouched, since
            // their panel is hidden.
            view.findViewById(R.id.youthTrainerLL).setVisibility(View.GONE);
            view.findViewById(R.id.thisTeamHasNoTrainerLL).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills all content first, then sets headers for child 0, because both flippers start on their
     * first child; the button states set after each listener match that start, with left disabled
     * and right enabled.
     */
    void initView(final View v) {
        ((TextView) v.findViewById(R.id.youthTeam)).setText(youthTeamName);

        showTrainer(v);
        showSquad(v);
        showTrainingResults(v);
        showOverviewTrainingResults(v);

        showHeader(v, 0);
        showResultsHeader(v, 0);

        youthTeamVF = (ViewFlipper) v.findViewById(R.id.youthTeamVF);
        leftButton = (Button) v.findViewById(R.id.arrowLeft);
        rightButton = (Button) v.findViewById(R.id.arrowRight);

        // The left arrow is disabled on child 0, so showPrevious is not reached there and the
        // flipper's wrap to the last child does not happen through this button.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                youthTeamVF.showPrevious();

                // Button states are recomputed from the new index: with three children, going left
                // from 1 lands on 0, which disables left and enables right; landing on 1 enables
                // both.
                if (youthTeamVF.getDisplayedChild() == 0) {
                    disableLeftButton(leftButton);
                    enableRightButton(rightButton);
                } else if (youthTeamVF.getDisplayedChild() == youthTeamVF.getChildCount() - 1) {
                    disableRightButton(rightButton);
                    enableLeftButton(leftButton);
                } else {
                    enableLeftButton(leftButton);
                    enableRightButton(rightButton);
                }

                // Keeps the header text in step with the displayed child after each move.
                showHeader(v, youthTeamVF.getDisplayedChild());
            }
        });

        // Mirror of the left handler: on reaching the last child the right arrow is disabled so
        // showNext cannot wrap back to 0.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                youthTeamVF.showNext();

                if (youthTeamVF.getDisplayedChild() == youthTeamVF.getChildCount() - 1) {
                    disableRightButton(rightButton);
                    enableLeftButton(leftButton);
                } else if (youthTeamVF.getDisplayedChild() == 0) {
                    disableLeftButton(leftButton);
                    enableRightButton(rightButton);
                } else {
                    enableLeftButton(leftButton);
                    enableRightButton(rightButton);
                }

                showHeader(v, youthTeamVF.getDisplayedChild());
            }
        });

        // Initial state for child 0; no click has happened yet, so the listeners have not set it.
        disableLeftButton(leftButton);
        enableRightButton(rightButton);

        // Second flipper switches between the summed overview list (child 0) and the detailed
        // result list (child 1), with its own pair of arrows.
        resultsVF = (ViewFlipper) v.findViewById(R.id.trainingResultsVF);
        trainingResultsLeftButton = (Button) v.findViewById(R.id.trainingResultsArrowLeft);
        trainingResultsRightButton = (Button) v.findViewById(R.id.trainingResultsArrowRight);

        trainingResultsLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resultsVF.showPrevious();

                if (resultsVF.getDisplayedChild() == 0) {
                    disableLeftButton(trainingResultsLeftButton);
                    enableRightButton(trainingResultsRightButton);
                } else if (resultsVF.getDisplayedChild() == resultsVF.getChildCount() - 1) {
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
                resultsVF.showNext();

                if (resultsVF.getDisplayedChild() == resultsVF.getChildCount() - 1) {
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

        // Same starting state as the team flipper, since the results flipper also opens on child
        // 0.
        disableLeftButton(trainingResultsLeftButton);
        enableRightButton(trainingResultsRightButton);

        // Financing is set up last; its seek bar listener is attached only after the initial
        // progress is set.
        initFinancing(v);

        ((ImageView) v.findViewById(R.id.removeTeam)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirmation dialog built from a layout without a title bar; the yes and no
                // buttons are found in that layout.
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_remove_youth_team);

                ((Button) dialog.findViewById(R.id.yes)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the trainer's link back to this team before dropping the team's
                        // link to the trainer, so neither side keeps referring to the other.
                        if (youthTeam.getTrainer() != null) {
                            youthTeam.getTrainer().setYouthTeam(null);
                        }
                        youthTeam.setTrainer(null);
                        ((UserData) getActivity().getApplication()).getYouth().getYouthTeams().remove(youthTeam);
                        getActivity().onBackPressed();
                        dialog.cancel();
                    }
                });

                ((Button) dialog.findViewById(R.id.no)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });

                dialog.show();
            }
        });

        // The button is disabled when the club staff reports no free youth trainer; otherwise it
        // opens the assignment dialog.
        Button changeTrainer = (Button) v.findViewById(R.id.change_trainer);
        if (!((UserData) getActivity().getApplication()).getClubStaff().isFreeYouthTrainer()) {
            changeTrainer.setEnabled(false);
        }
        changeTrainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current trainer, or null when there is none, is passed so the dialog knows
                // the existing assignment.
                YouthTrainer trainer = null;
                if (youthTeam.getTrainer() != null) {
                    trainer = youthTeam.getTrainer();
                }

                AssignYouthTrainerDialog ad = new AssignYouthTrainerDialog(getActivity(), youthTeamName, trainer);
                // On dismissal the screen is left rather than refreshed, so the trainer panel
                // shown here is never redrawn in place.
                ad.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        getActivity().onBackPressed();
                    }
                });
                ad.show();
            }
        });
    }

    /**
     * Reads the currency factor and name from the "tf3Settings" preferences, defaulting to 1.0 and
     * "EUR". The shown amount is getFinancing times the factor, cut to a long: 2000 with factor
     * 4.3 shows 8600.
     */
    private void initFinancing(View v) {
        SharedPreferences sp = getActivity().getSharedPreferences("tf3Settings", Context.MODE_PRIVATE);
        final float modifier = sp.getFloat("currencyModifier", 1.0f);
        final String currency = sp.getString("currencyName", "EUR");
        final TextView youthTrainingAmountTV = (TextView) v.findViewById(R.id.youthTeamFinancing);
        youthTrainingAmountTV.setText("" + MoneyHelper.format((long) (youthTeam.getFinancing() * modifier), currency));

        SeekBar youthTeamFinancingSeekBar = (SeekBar) v.findViewById(R.id.youthTeamFinancingSeekBar);
        // Progress runs 0 to 100, which fits the byte cast in the listener without overflow.
        youthTeamFinancingSeekBar.setMax(100);
        // Set before the listener is attached, so loading the stored value does not write it back
        // or reformat the label.
        youthTeamFinancingSeekBar.setProgress(youthTeam.getCurrentFinancing());

        youthTeamFinancingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Stores the new progress, then re-reads getFinancing for the label, so the text
                // shows that getter's value after the change.
                youthTeam.setCurrentFinancing((byte) i);

                youthTrainingAmountTV.setText("" + MoneyHelper.format((long) (youthTeam.getFinancing() * modifier), currency));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Wyświetla skład młodzieżowy - listę zawodników
     */
    public void showSquad(final View v) {
        // Each row is a map keyed by column name; the list is handed to YouthSquadAdapter with
        // this fragment.
        List<Map<String, Object>> mapList = new ArrayList<>();

        // Sorts the team's own player list in place by position ordinal. Collections.sort is
        // stable, so players with equal positions keep their earlier order and a second sort gives
        // the same order.
        Collections.sort(youthTeam.getYouthPlayers(), new Comparator() {
            @Override
            public int compare(Object object1, Object object2) {
                YouthPlayer p1 = (YouthPlayer) object1;
                YouthPlayer p2 = (YouthPlayer) object2;
                if (p1.getPosition().ordinal() > p2.getPosition().ordinal())
                    return 1;
                else if (p1.getPosition().ordinal() < p2.getPosition().ordinal())
                    return -1;
                else
                    return 0;
            }
        });

        int index = 0;
        for (YouthPlayer yp : youthTeam.getYouthPlayers()) {
            // Row number "nr" is the 0-based index in the sorted list, which equals the player's
            // index in youthTeam's list.
            final int pos = index;
            Map<String, Object> row = new HashMap<>();
            String name = yp.getName();

            row.put("nr", pos);
            row.put("position", yp.getPosition().name());
            row.put("name", yp.getName());
            row.put("skill", yp.getSkill());
            // The flag is found by using the lowercased nationality string as a drawable name; an
            // English locale keeps lowercasing independent of device language.
            row.put("nation", Uri.parse("android.resource://pl.telderix.tf391v2/" + getResources().getIdentifier(yp.getNationality().toLowerCase(new Locale("en")), "drawable", getActivity().getPackageName())));
            row.put("age", yp.getAge());

            index++;

            mapList.add(row);
        }

        ListView squadLV = (ListView) v.findViewById(R.id.squadLV);
        youthSquadAdapter = new YouthSquadAdapter(getActivity(), 0, mapList, this);
        squadLV.setAdapter(youthSquadAdapter);
    }

    /**
     * Builds the overview rows: each player's skill plus the sum of all their training results, in
     * the same position order as the squad list.
     */
    public void showOverviewTrainingResults(final View v) {
        List<Map<String, Object>> mapList = new ArrayList<>();

        // Same stable in-place sort as showSquad, so the overview rows keep the squad row order.
        Collections.sort(youthTeam.getYouthPlayers(), new Comparator() {
            @Override
            public int compare(Object object1, Object object2) {
                YouthPlayer p1 = (YouthPlayer) object1;
                YouthPlayer p2 = (YouthPlayer) object2;
                if (p1.getPosition().ordinal() > p2.getPosition().ordinal())
                    return 1;
                else if (p1.getPosition().ordinal() < p2.getPosition().ordinal())
                    return -1;
                else
                    return 0;
            }
        });

        int index = 0;
        for (YouthPlayer yp : youthTeam.getYouthPlayers()) {
            final int pos = index;
            Map<String, Object> row = new HashMap<>();
            String name = yp.getName();

            // Adds every result whose player name equals this player's name: results of 1, 2 and
            // -1 give a diffSkill of 2; a player without results gets 0.
            int trainingResultsSummary = 0;
            for (TrainingResult tr : youthTeam.getTrainingResults()) {
                if (tr.getPlayerName().equals(yp.getName())) {
                    trainingResultsSummary += tr.getResult();
                }
            }

            row.put("nr", pos);
            row.put("position", yp.getPosition().name());
            row.put("name", yp.getName());
            row.put("skill", yp.getSkill());
            row.put("diffSkill", trainingResultsSummary);
            row.put("nation", Uri.parse("android.resource://pl.telderix.tf391v2/" + getResources().getIdentifier(yp.getNationality().toLowerCase(new Locale("en")), "drawable", getActivity().getPackageName())));
            row.put("age", yp.getAge());
            // Stored as the string "false", not a boolean.
            row.put("edited", "false");

            index++;

            mapList.add(row);
        }

        ListView overviewResultsLV = (ListView) v.findViewById(R.id.overviewResultsLV);
        // Created with null and false as its last two arguments, unlike the squad adapter, which
        // receives this fragment.
        overviewResultsAdapter = new OverviewResultsAdapter(getActivity(), 0, mapList, null, false);
        overviewResultsLV.setAdapter(overviewResultsAdapter);
    }

    /**
     * The position indexes youthTeam's player list directly; it matches the tapped squad row
     * because showSquad sorted that same list in place before numbering rows.
     */
    public void showPlayerInfo(int position) {
        YouthPlayerOptionsDialog d = new YouthPlayerOptionsDialog(getActivity(), youthSquadAdapter, position, youthTeam.getYouthPlayers().get(position));
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        d.show();
    }

    /**
     * A disabled arrow loses its icon as well as being disabled, so it disappears rather than
     * turning grey.
     */
    void disableLeftButton(Button leftButton) {
        leftButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        leftButton.setEnabled(false);
    }

    /**
     * Restores the left arrow icon at the start side and re-enables the button.
     */
    void enableLeftButton(Button leftButton) {
        leftButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.arrow_left), null, null, null);
        leftButton.setEnabled(true);
    }

    void disableRightButton(Button rightButton) {
        rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        rightButton.setEnabled(false);
    }

    void enableRightButton(Button rightButton) {
        // The right arrow icon sits in the end slot of the compound drawables.
        rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_right), null);
        rightButton.setEnabled(true);
    }

    /**
     * Maps the team flipper index to a title: 0 players, 1 training settings, 2 training results;
     * any other index leaves the text unchanged.
     */
    void showHeader(View v, int childId) {
        TextView ytHeader = (TextView) v.findViewById(R.id.youthTeamHeader);

        switch (childId) {
            case 0:
                ytHeader.setText(R.string.players);
                break;
            case 1:
                ytHeader.setText(R.string.trainingSettings);
                break;
            case 2:
                ytHeader.setText(R.string.trainingResults);
                break;
        }
    }

    /**
     * Index 0 is the summed overview and 1 the detailed list; other indexes leave the header
     * unchanged.
     */
    void showResultsHeader(View v, int childId) {
        TextView ytHeader = (TextView) v.findViewById(R.id.trainingResultsHeader);

        switch (childId) {
            case 0:
                ytHeader.setText(R.string.overview);
                break;
            case 1:
                ytHeader.setText(R.string.detail);
                break;
        }
    }


    /**
     * Builds one row per stored training result with name, date, skill label and result, sorted by
     * date before being shown.
     */
    private void showTrainingResults(View v) {
        final List<Map<String, Object>> mapList = new ArrayList<>();
        for (TrainingResult tr : youthTeam.getTrainingResults()) {
            Map<String, Object> row = new HashMap<>();

            String n = tr.getPlayerName();
            String d = tr.getDate();
            String w = tr.getSkill();
            int r = tr.getResult();
            // The key "overall" is shown as is; any other skill key is used as a string resource
            // name and replaced by its text.
            if (!w.equals("overall")) {
                w = getActivity().getString(getActivity().getResources().getIdentifier(w, "string", getActivity().getPackageName()));
            }

            row.put("name", n);
            row.put("date", d);
            row.put("what", w);
            row.put("result", r);

            mapList.add(row);
        }

        Collections.sort(mapList, new Comparator() {
            @Override
            public int compare(Object object1, Object object2) {
                Map<String, Object> map1 = (Map<String, Object>) object1;
                Map<String, Object> map2 = (Map<String, Object>) object2;

                // Multiplying by -1 reverses String.compareTo, giving descending date strings;
                // this is newest first only when the date strings sort lexically in date order.
                return map1.get("date").toString().compareTo(map2.get("date").toString()) * -1;
            }
        });

        final ListView trainingResults = (ListView) v.findViewById(R.id.trainingResults);
        final TextView noResults = (TextView) v.findViewById(R.id.noResults);
        // Only one view is made visible; the other keeps the visibility set in the layout.
        if (youthTeam.getTrainingResults().isEmpty()) {
            noResults.setVisibility(View.VISIBLE);
        } else {
            trainingResults.setVisibility(View.VISIBLE);
        }

        final TrainingResultAdapter trainingResultAdapter = new TrainingResultAdapter(getActivity(), 0, mapList);
        // With notify-on-change on, changes made through the adapter's add, remove or clear
        // refresh the list at once.
        trainingResultAdapter.setNotifyOnChange(true);
        trainingResults.setAdapter(trainingResultAdapter);
    }
}
