/*
 * Shows a two-step dialog in which the manager picks a penalty type and a reason for one player,
 * then sees the player's reaction. init fills both spinners and wires the arrow buttons and the
 * confirm button. On confirm, a decision tree picks a reaction from the reason, the penalty type,
 * the player's pending psychic event or rating, and the temperament. react then changes morale and
 * temperament, swaps the spinner panel for the reaction panel and turns confirm into a close
 * button. Fines also go through payPenalty, which books a finance entry and starts a 14-day
 * cooldown on fines.
 */
package pl.telderix.tf391v2.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.enums.PlayerPsychicEventType;
import pl.telderix.tf391v2.enums.PlayerReaction;
import pl.telderix.tf391v2.helpers.MoneyHelper;
import pl.telderix.tf391v2.objects.FinanceItem;
import pl.telderix.tf391v2.objects.Finances;
import pl.telderix.tf391v2.objects.PlayerExtended;
import pl.telderix.tf391v2.objects.Time;
import pl.telderix.tf391v2.objects.UserData;

public class PenalizePlayerDialog extends Dialog {
    /**
     * Its list order sets the indexes the confirm handler tests: 0 private reprimand, 1 public
     * reprimand, 2 and 3 the small and large fine, present only when no fine cooldown is running.
     */
    Spinner penaltyType;
    /**
     * Reason index 0 is unprofessional behaviour, judged by the pending psychic event; index 1 is
     * poor performance, judged by the rating difference.
     */
    Spinner penaltyReason;
    TextView label;
    /**
     * Not copied; react and payPenalty change this player's psychic state in place, so the caller
     * sees the changes.
     */
    PlayerExtended player;
    Button arrowLeft1;
    Button arrowRight1;
    Button arrowLeft2;
    Button arrowRight2;
    TextView reaction;
    /**
     * Only one of the spinners panel and the reactions panel is visible at a time; initReaction
     * swaps them.
     */
    LinearLayout spinnersLL;
    LinearLayout reactionsLL;
    Button confirm;

    /**
     * The player's name is used in the label, and the player's psychic state decides both the
     * options and the outcome.
     */
    public PenalizePlayerDialog(Context context, PlayerExtended player) {
        super(context);

        // Android requires window features to be requested before content is set, so this call
        // must stay ahead of setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_penalize_player);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        this.player = player;

        // Must run after setContentView, because init looks up every view by id and would get null
        // before the layout is inflated.
        init();
    }

    void init() {
        spinnersLL = (LinearLayout)findViewById(R.id.spinners);
        reactionsLL = (LinearLayout)findViewById(R.id.reaction);

        // The dialog opens on the choice step; the reaction step stays hidden until a confirm
        // produces a reaction.
        spinnersLL.setVisibility(View.VISIBLE);
        reactionsLL.setVisibility(View.GONE);

        reaction = (TextView)findViewById(R.id.playerReaction);
        label = (TextView)findViewById(R.id.playerReactionLabel);
        label.setText(String.format(getContext().getResources().getString(R.string.playerReaction), player.getName()));
        arrowLeft1 = (Button)findViewById(R.id.arrowLeft1);
        arrowLeft2 = (Button)findViewById(R.id.arrowLeft2);
        arrowRight1 = (Button)findViewById(R.id.arrowRight1);
        arrowRight2 = (Button)findViewById(R.id.arrowRight2);
        penaltyType = (Spinner)findViewById(R.id.penaltyTypes);
        penaltyReason = (Spinner)findViewById(R.id.penaltyReasons);

        // Relies on the application object being a UserData; any other Application class makes
        // this cast throw ClassCastException.
        final UserData userData = (UserData) getContext().getApplicationContext();
        SharedPreferences prefs = getContext().getSharedPreferences("tf3Settings", Context.MODE_PRIVATE);
        // Scales only the displayed fine amounts; with no stored settings the modifier is 1.0 and
        // the currency name is "EUR".
        final float mod = prefs.getFloat("currencyModifier", 1.0f);
        final String currencyName = prefs.getString("currencyName", "EUR");

        List<String> data0 = new ArrayList<>();
        data0.add(getContext().getString(R.string.privateReprimand));
        data0.add(getContext().getString(R.string.publicReprimand));
        // Fine options are offered only when the cooldown set by payPenalty has run out, so the
        // spinner has either 2 or 4 entries.
        if (player.getPsychic().getDaysToNextPenalty() == 0) {
            // The base amounts 1 and 5 are multiplied by the modifier and truncated to long; with
            // a modifier of 4.3 the two options read 4 and 21.
            data0.add(String.format(getContext().getString(R.string.fine), MoneyHelper.format((long) (1.0f * mod), currencyName)));
            data0.add(String.format(getContext().getString(R.string.fine), MoneyHelper.format((long) (5.0f * mod), currencyName)));
        }

        ArrayAdapter<String> adapter0 = new ArrayAdapter<>(getContext(), R.layout.spinner_item, data0);
        adapter0.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        penaltyType.setAdapter(adapter0);

        List<String> data1 = new ArrayList<>();
        data1.add(getContext().getString(R.string.unprofessionalBehavior));
        data1.add(getContext().getString(R.string.poorPerformance));
        ArrayAdapter<String> adapter1 = new ArrayAdapter<>(getContext(), R.layout.spinner_item, data1);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        penaltyReason.setAdapter(adapter1);

        arrowLeft1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back one entry unless already at the first; the animated setSelection also
                // updates the spinner's displayed item.
                if (penaltyType.getSelectedItemPosition() - 1 >= 0)
                    penaltyType.setSelection(penaltyType.getSelectedItemPosition() - 1, true);

                // The arrows' state follows the new position: at index 0 the left arrow is hidden
                // and disabled, and the right arrow stays usable.
                if (penaltyType.getSelectedItemPosition() == 0) {
                    disableLeftButton(arrowLeft1);
                    enableRightButton(arrowRight1);
                } else {
                    enableLeftButton(arrowLeft1);
                    enableRightButton(arrowRight1);
                }
            }
        });

        arrowRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps forward unless already on the last entry, so the index stays below
                // getCount().
                if (penaltyType.getSelectedItemPosition() + 1 < penaltyType.getCount())
                    penaltyType.setSelection(penaltyType.getSelectedItemPosition()+1, true);

                // On the last entry the right arrow is hidden; with the 2-item list, one press
                // from index 0 gets here.
                if (penaltyType.getSelectedItemPosition() == penaltyType.getCount() - 1) {
                    disableRightButton(arrowRight1);
                    enableLeftButton(arrowLeft1);
                }
                else {
                    enableLeftButton(arrowLeft1);
                    enableRightButton(arrowRight1);
                }
            }
        });

        arrowLeft2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same stepping rule as the type arrows, applied to the reason spinner.
                if (penaltyReason.getSelectedItemPosition() - 1 >= 0)
                    penaltyReason.setSelection(penaltyReason.getSelectedItemPosition() - 1, true);

                if (penaltyReason.getSelectedItemPosition() == 0) {
                    disableLeftButton(arrowLeft2);
                    enableRightButton(arrowRight2);
                } else {
                    enableLeftButton(arrowLeft2);
                    enableRightButton(arrowRight2);
                }
            }
        });

        arrowRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (penaltyReason.getSelectedItemPosition() + 1 < penaltyReason.getCount())
                    penaltyReason.setSelection(penaltyReason.getSelectedItemPosition()+1, true);

                // The reason list has two entries, so one right press always reaches its end and
                // hides the right arrow.
                if (penaltyReason.getSelectedItemPosition() == penaltyReason.getCount() - 1) {
                    disableRightButton(arrowRight2);
                    enableLeftButton(arrowLeft2);
                }
                else {
                    enableLeftButton(arrowLeft2);
                    enableRightButton(arrowRight2);
                }
            }
        });

        // Both spinners start at index 0, so each starts with only its right arrow shown.
        disableLeftButton(arrowLeft1);
        enableRightButton(arrowRight1);
        disableLeftButton(arrowLeft2);
        enableRightButton(arrowRight2);

        confirm = (Button)findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every reachable branch below calls react exactly once, so any confirm moves the
                // dialog to the reaction step.
                if (penaltyReason.getSelectedItemPosition() == 0) {
                    if (penaltyType.getSelectedItemPosition() == 0) {
                        // No pending event means the penalty has no visible cause, so these
                        // outcomes cost the most morale. An event type not listed here gets no
                        // reaction.
                        if (player.getPsychic().getCurrentEvent() == null) {
                            // The threshold is strict: a temperament of exactly 50 takes the else
                            // branch.
                            if (player.getPsychic().getTemperament() > 50)
                                react(PlayerReaction.CONFUSED, -15, 5);
                            else
                                react(PlayerReaction.CONFUSED, -10, 5);
                        } else if (player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.BAD_TWEETS) {
                            if (player.getPsychic().getTemperament() > 50)
                                react(PlayerReaction.ASHAMED, 0, -5);
                            else
                                react(PlayerReaction.ASHAMED, 0, -10);
                        } else if (player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.BAD_INTERVIEW) {
                            if (player.getPsychic().getTemperament() > 50)
                                react(PlayerReaction.NONE, 0, 0);
                            else
                                react(PlayerReaction.ASHAMED, 0, -5);
                        } else if (player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.CLUBBING) {
                            if (player.getPsychic().getTemperament() > 50)
                                react(PlayerReaction.NONE, 0, 0);
                            else
                                react(PlayerReaction.ASHAMED, 0, -10);
                        } else if (player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.TRAINING_MISSED) {
                            // Both temperaments give no reaction and no change for a missed
                            // training under a private reprimand.
                            if (player.getPsychic().getTemperament() > 50)
                                react(PlayerReaction.NONE, 0, 0);
                            else
                                react(PlayerReaction.NONE, 0, 0);
                        } else {
                            // Any event type other than the four named gets no reaction and no
                            // change here, and the same rule holds in the other type branches.
                            react(PlayerReaction.NONE, 0, 0);
                        }
                    } else if (penaltyType.getSelectedItemPosition() == 1) {
                        if (player.getPsychic().getCurrentEvent() == null) {
                            if (player.getPsychic().getTemperament() > 50)
                                react(PlayerReaction.ANGRY, -20, 10);
                            else
                                react(PlayerReaction.UPSET, -25, 5);
                        } else if (player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.BAD_TWEETS) {
                            if (player.getPsychic().getTemperament() > 50)
                                react(PlayerReaction.UPSET, -5, 0);
                            else
                                react(PlayerReaction.UPSET, -10, 0);
                        } else if (player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.BAD_INTERVIEW) {
                            if (player.getPsychic().getTemperament() > 50)
                                react(PlayerReaction.ASHAMED, -5, -5);
                            else
                                react(PlayerReaction.ASHAMED, 0, -5);
                        } else if (player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.CLUBBING) {
                            if (player.getPsychic().getTemperament() > 50)
                                react(PlayerReaction.NONE, 0, 0);
                            else
                                react(PlayerReaction.ASHAMED, 0, -10);
                        } else if (player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.TRAINING_MISSED) {
                            // Temperament is not tested here; the player only gains 5 temperament.
                            react(PlayerReaction.NONE, 0, 5);
                        } else {
                            react(PlayerReaction.NONE, 0, 0);
                        }
                    } else if (penaltyType.getSelectedItemPosition() == 2) {
                        // In the fine branches each named case books the fine after the reaction;
                        // the unlisted-event else books nothing.
                        if (player.getPsychic().getCurrentEvent() == null) {
                            if (player.getPsychic().getTemperament() > 50)
                                react(PlayerReaction.ANGRY, -35, 20);
                            else
                                react(PlayerReaction.ANGRY, -40, 15);

                            // Records an amount of 1 without the currency modifier used for
                            // display, and starts the fine cooldown.
                            payPenalty(1, userData.getFinances(), userData.getTime());
                        } else if (player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.BAD_TWEETS) {
                            if (player.getPsychic().getTemperament() > 50)
                                react(PlayerReaction.ANGRY, -20, 5);
                            else
                                react(PlayerReaction.UPSET, -15, 0);

                            payPenalty(1, userData.getFinances(), userData.getTime());
                        } else if (player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.BAD_INTERVIEW) {
                            if (player.getPsychic().getTemperament() > 50)
                                react(PlayerReaction.UPSET, -5, -5);
                            else
                                react(PlayerReaction.ASHAMED, -5, -10);

                            payPenalty(1, userData.getFinances(), userData.getTime());
                        } else if (player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.CLUBBING) {
                            if (player.getPsychic().getTemperament() > 50)
                                react(PlayerReaction.ASHAMED, 0, -10);
                            else
                                react(PlayerReaction.ASHAMED, 0, -15);

                            payPenalty(1, userData.getFinances(), userData.getTime());
                        } else if (player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.TRAINING_MISSED) {
                            if (player.getPsychic().getTemperament() > 50)
                                react(PlayerReaction.ASHAMED, 0, -15);
                            else
                                react(PlayerReaction.ASHAMED, 0, -20);

                            payPenalty(1, userData.getFinances(), userData.getTime());
                        } else {
                            react(PlayerReaction.NONE, 0, 0);
                        }
                    } else if (penaltyType.getSelectedItemPosition() == 3) {
                        if (player.getPsychic().getCurrentEvent() == null) {
                            if (player.getPsychic().getTemperament() > 50)
                                react(PlayerReaction.ANGRY, -45, 30);
                            else
                                react(PlayerReaction.ANGRY, -50, 25);

                            // The larger fine records an amount of 5 under the same category as
                            // the small fine.
                            payPenalty(5, userData.getFinances(), userData.getTime());
                        } else if (player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.BAD_TWEETS) {
                            if (player.getPsychic().getTemperament() > 50)
                                react(PlayerReaction.ANGRY, -25, 10);
                            else
                                react(PlayerReaction.UPSET, -20, 0);

                            payPenalty(5, userData.getFinances(), userData.getTime());
                        } else if (player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.BAD_INTERVIEW) {
                            if (player.getPsychic().getTemperament() > 50)
                                react(PlayerReaction.UPSET, -15, -10);
                            else
                                react(PlayerReaction.UPSET, -15, -10);

                            payPenalty(5, userData.getFinances(), userData.getTime());
                        } else if (player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.CLUBBING) {
                            if (player.getPsychic().getTemperament() > 50)
                                react(PlayerReaction.ASHAMED, -10, -10);
                            else
                                react(PlayerReaction.ASHAMED, -10, -10);

                            payPenalty(5, userData.getFinances(), userData.getTime());
                        } else if (player.getPsychic().getCurrentEvent().getType() == PlayerPsychicEventType.TRAINING_MISSED) {
                            if (player.getPsychic().getTemperament() > 50)
                                react(PlayerReaction.ASHAMED, -10, -20);
                            else
                                react(PlayerReaction.ASHAMED, -10, -25);

                            payPenalty(5, userData.getFinances(), userData.getTime());
                        } else {
                            react(PlayerReaction.NONE, 0, 0);
                        }
                    }
                } else if (penaltyReason.getSelectedItemPosition() == 1) {
                    // For poor performance the pending event is ignored; the choice rests only on
                    // how the player's rating compares with the team's skill.
                    float rating = player.getCurrentRating(userData.getCompetitions(), "");

                    // Negative means the player rates below the level expected for this team; see
                    // checkRating for the shift.
                    float diff = checkRating(rating, userData.getChosenTeam().calculateSkill());

                    if (penaltyType.getSelectedItemPosition() == 0) {
                        // The bands are diff below -2, diff from -2 to 0 inclusive, and diff above
                        // 0; a player far below the level takes the reprimand as motivation.
                        if (diff < -2.0) {
                            if (player.getPsychic().getTemperament() > 50)
                                react(PlayerReaction.MOTIVATED, 10, 0);
                            else
                                react(PlayerReaction.MOTIVATED, 10, 0);
                        } else if (diff <= -0.0) {
                            if (player.getPsychic().getTemperament() > 50)
                                react(PlayerReaction.UPSET, -10, 0);
                            else
                                react(PlayerReaction.UPSET, -10, 0);
                        } else {
                            // Only here does temperament change the reaction type; the morale and
                            // temperament deltas are the same for both branches.
                            if (player.getPsychic().getTemperament() > 50)
                                react(PlayerReaction.ANGRY, -20, 10);
                            else
                                react(PlayerReaction.DEMOTIVATED, -20, 10);
                        }
                    } else if (penaltyType.getSelectedItemPosition() == 1) {
                        if (diff < -2.0) {
                            if (player.getPsychic().getTemperament() > 50)
                                react(PlayerReaction.MOTIVATED, 5, 0);
                            else
                                react(PlayerReaction.MOTIVATED, 5, 0);
                        } else if (diff <= -0.0) {
                            if (player.getPsychic().getTemperament() > 50)
                                react(PlayerReaction.UPSET, -15, 0);
                            else
                                react(PlayerReaction.UPSET, -15, 0);
                        } else {
                            if (player.getPsychic().getTemperament() > 50)
                                react(PlayerReaction.ANGRY, -30, 15);
                            else
                                react(PlayerReaction.UPSET, -30, 15);
                        }
                    } else if (penaltyType.getSelectedItemPosition() == 2) {
                        // With a fine every band loses morale, and even the weakest performers
                        // react UPSET instead of MOTIVATED.
                        if (diff < -2.0) {
                            if (player.getPsychic().getTemperament() > 50)
                                react(PlayerReaction.UPSET, -10, 0);
                            else
                                react(PlayerReaction.UPSET, -10, 0);

                            payPenalty(1, userData.getFinances(), userData.getTime());
                        } else if (diff <= -0.0) {
                            if (player.getPsychic().getTemperament() > 50)
                                react(PlayerReaction.ANGRY, -25, 0);
                            else
                                react(PlayerReaction.ANGRY, -25, 0);

                            payPenalty(1, userData.getFinances(), userData.getTime());
                        } else {
                            if (player.getPsychic().getTemperament() > 50)
                                react(PlayerReaction.ANGRY, -45, 10);
                            else
                                react(PlayerReaction.ANGRY, -45, 10);

                            payPenalty(1, userData.getFinances(), userData.getTime());
                        }
                    } else if (penaltyType.getSelectedItemPosition() == 3) {
                        if (diff < -2.0) {
                            if (player.getPsychic().getTemperament() > 50)
                                react(PlayerReaction.UPSET, -20, 0);
                            else
                                react(PlayerReaction.UPSET, -20, 0);

                            payPenalty(5, userData.getFinances(), userData.getTime());
                        } else if (diff <= -0.0) {
                            if (player.getPsychic().getTemperament() > 50)
                                react(PlayerReaction.ANGRY, -35, 12);
                            else
                                react(PlayerReaction.ANGRY, -35, 12);

                            payPenalty(5, userData.getFinances(), userData.getTime());
                        } else {
                            // The harshest performance case: a player rated above the level loses
                            // 50 morale and gains 25 temperament, and both branches give the same
                            // result.
                            if (player.getPsychic().getTemperament() > 50)
                                react(PlayerReaction.ANGRY, -50, 25);
                            else
                                react(PlayerReaction.ANGRY, -50, 25);

                            payPenalty(5, userData.getFinances(), userData.getTime());
                        }
                    }
                }

                // The pending event is cleared after every confirm. A later penalty in the same
                // state is then judged as having no event.
                player.getPsychic().setCurrentEvent(null);
            }
        });
    }

    // Rating difference to the team skill, shifted by how strong the team is
    protected float checkRating(float rating, float skill) {
        // The shift grows with team skill: for skill 8 and rating 7, diff is 7 - 8 + 0.5 = -0.5,
        // in the middle band. For skill 2 and rating 2, diff is 0 - 1.5 = -1.5. Boundaries are
        // strict, so skill exactly 9 uses the +0.5 branch.
        float diff;

        if (skill > 9)
            diff = rating - skill + 1.0f;
        else if (skill > 7)
            diff = rating - skill + 0.5f;
        else if (skill > 5.5)
            diff = rating - skill;
        else if (skill > 4)
            diff = rating - skill - 0.5f;
        else if (skill > 2.5)
            diff = rating - skill - 1.0f;
        else if (skill > 1)
            diff = rating - skill - 1.5f;
        else
            diff = rating - skill - 2.0f;

        return diff;
    }

    /**
     * Applies the deltas before showing the text. The motivation argument changes morale, and
     * positive values raise it. The temperament argument is added to temperament as given.
     */
    private void react(PlayerReaction pr, int motivation, int temperament) {
        // Switches the dialog to its reaction step and rebinds confirm. The confirm handler that
        // called this still runs on to clear the pending event.
        initReaction(motivation, temperament);

        switch (pr) {
            case ANGRY: reaction.setText(R.string.angry); break;
            case ASHAMED: reaction.setText(R.string.ashamed); break;
            case CONFUSED: reaction.setText(R.string.confused); break;
            case DEMOTIVATED: reaction.setText(R.string.demotivated); break;
            case HAPPY: reaction.setText(R.string.happy); break;
            case MOTIVATED: reaction.setText(R.string.motivated); break;
            case NONE: reaction.setText(R.string.none); break;
            case UPSET: reaction.setText(R.string.upset); break;
            case VERY_HAPPY: reaction.setText(R.string.veryHappy); break;
        }

        // The labels get the requested deltas, not the randomised change getNewValue actually
        // applied.
        fillReactionLabels(motivation, temperament);
    }

    /**
     * Each value moves by its delta plus a random offset, clamped to 1..100.
     */
    void initReaction(final int motiv, final int temp) {
        player.getPsychic().setMorale(getNewValue(motiv, player.getPsychic().getMorale()));
        player.getPsychic().setTemperament(getNewValue(temp, player.getPsychic().getTemperament()));

        spinnersLL.setVisibility(View.GONE);
        reactionsLL.setVisibility(View.VISIBLE);

        confirm.setText(R.string.ok);
        // Replaces the decision handler, so a second press only closes the dialog and cannot apply
        // another penalty.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Adds a finance entry dated with the game's current date under the "playerPunishments"
     * category, with the given amount.
     */
    protected void payPenalty(int penalty, Finances finances, Time time) {
        finances.add(new FinanceItem(time.getCurrentDateString(), penalty, "playerPunishments"));
        // Blocks the fine options for 14 days; the spinner already shown is not rebuilt, so this
        // takes effect the next time the dialog is built.
        player.getPsychic().setDaysToNextPenalty((byte) 14);
    }

    void fillReactionLabels(final int motiv, final int temp) {
        // Looked up on every call; the text is reset first, so repeated calls do not append the
        // markers twice.
        TextView moraleTV = (TextView)findViewById(R.id.moraleDiff);
        TextView temperamentTV = (TextView)findViewById(R.id.temperamentDiff);

        moraleTV.setText(R.string.morale);
        temperamentTV.setText(R.string.character);

        moraleTV.append(getMoraleDiffString(motiv));
        temperamentTV.append(getTemperamentString(temp));

        // A zero delta hides its line entirely, so its single marker character is never shown.
        if (motiv == 0) moraleTV.setVisibility(View.GONE);
        else {
            moraleTV.setTextColor(motiv < 0 ? Color.RED : Color.GREEN);
            moraleTV.setVisibility(View.VISIBLE);
        }

        if (temp == 0) temperamentTV.setVisibility(View.GONE);
        else {
            // The colour rule for temperament is the reverse of morale: a rise shows in red and a
            // fall in green.
            temperamentTV.setTextColor(temp > 0 ? Color.RED : Color.GREEN);
            temperamentTV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one to five marker characters from the size of the delta. A rise uses '-' and a fall
     * uses '+'.
     */
    private CharSequence getTemperamentString(int n) {
        String r = "";

        if (n >= 0)
            for (int i = 0 ; i < Math.min(4, n / 10) + 1 ; i++) {
                r += "-";
            }
        else
            for (int i = 0 ; i < Math.min(4, -n / 10) + 1 ; i++)
                r += "+";

        return r;
    }

    /**
     * Like the temperament markers but capped at three: '+' for a gain and '-' for a loss.
     */
    private CharSequence getMoraleDiffString(int n) {
        String r = "";

        if (n >= 0)
            for (int i = 0 ; i < Math.min(2, n / 10) + 1 ; i++) {
                r += "+";
            }
        else
            for (int i = 0 ; i < Math.min(2, -n / 10) + 1 ; i++)
                r += "-";

        return r;
    }

    /**
     * Used for both morale and temperament, despite the parameter name; both are stored as bytes
     * in 1..100.
     */
    private byte getNewValue(final int diff, final byte morale) {
        byte min = 1, max = 100;

        // A new Random per call; the two calls in initReaction draw independent offsets.
        Random rand = new Random();
        // nextInt(6) yields 0..5, so the random offset is -3..+2. With morale 50 and a delta of
        // -15, the result lies between 32 and 37.
        int i = diff + morale - 3 + rand.nextInt(6);
        // Clamping happens in int before the byte cast, so a sum like 130 returns 100 and never
        // wraps around.
        if (i > max) return max;
        else if (i < min) return min;
        else return (byte)i;
    }

    /**
     * A disabled arrow loses its drawable as well as its click handling, so it disappears while
     * keeping its place in the layout.
     */
    void disableLeftButton(Button arrow) {
        arrow.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        arrow.setEnabled(false);
    }

    void enableLeftButton(Button arrow) {
        // The left slot of setCompoundDrawablesWithIntrinsicBounds places the arrow icon before
        // the button's text.
        arrow.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.arrow_left), null, null, null);
        arrow.setEnabled(true);
    }

    /**
     * Same as disableLeftButton; it is kept separate so callers pair it with enableRightButton.
     */
    void disableRightButton(Button arrow) {
        arrow.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        arrow.setEnabled(false);
    }

    void enableRightButton(Button arrow) {
        // The third argument is the right-hand slot, so the arrow icon sits after the button's
        // text.
        arrow.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.arrow_right), null);
        arrow.setEnabled(true);
    }
}
