/*
 * Simulates a ball played into the penalty area from deeper positions as one match event. The
 * constructor settles the outcome immediately and appends the next event to the MatchActivity
 * event list, and run() later prints a commentary line. Outcomes are tried in order: offside,
 * interception, own goal or chaos, a one-on-one for the passer, and otherwise a receiver's shot,
 * dribble or further pass. The rolls match PassInPenaltyArea except for the offside roll, the
 * passer pool, the extra one-on-one credit and two counter-attack multipliers.
 */
package pl.telderix.tf391v2.matchEvents;

import android.content.Context;
import android.graphics.Color;

import java.util.Random;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.activities.MatchActivity;
import pl.telderix.tf391v2.enums.ActionType;
import pl.telderix.tf391v2.enums.DensityInPenaltyArea;
import pl.telderix.tf391v2.enums.Dribbling;
import pl.telderix.tf391v2.enums.OffsideTraps;
import pl.telderix.tf391v2.enums.Passes;
import pl.telderix.tf391v2.enums.Position;
import pl.telderix.tf391v2.enums.Pressing;
import pl.telderix.tf391v2.enums.SeverityOfBallLoss;
import pl.telderix.tf391v2.enums.Shots;
import pl.telderix.tf391v2.objects.IndividualOrders;
import pl.telderix.tf391v2.objects.Player;
import pl.telderix.tf391v2.objects.Team;

public class PassIntoPenaltyArea extends MatchEvent {
    /**
     * When normal is true, p is the passer. Otherwise the passer is picked here and p is only
     * handed to getPlayerForAction. t attacks, t2 defends, and the last three arguments go
     * unchanged to the follow-up events.
     */
    public PassIntoPenaltyArea(Player p, final Team t, final Team t2, boolean normal, Context context,
                               SeverityOfBallLoss severityOfBallLoss, DensityInPenaltyArea densityInPenaltyArea,
                               ActionType actionType) {
        // context must be a MatchActivity, or this cast throws ClassCastException. The same object
        // is kept in the context field for run().
        MatchActivity activity = ((MatchActivity) context);
        this.delay = activity.getCommentarySpeed();
        this.team = t;

        if (normal) {
            this.player = p;
        } else {
            // Draws the passer from defensive and midfield positions, SW through RM. Unlike
            // PassInPenaltyArea, there is no set-piece lookup, so actionType does not affect who
            // passes.
            this.player = getPlayerForAction(new Position[]{Position.SW, Position.CB, Position.LB, Position.RB,
                    Position.LWB, Position.RWB, Position.DM, Position.CM, Position.LM, Position.RM}, p);
        }

        this.context = context;
        Random random = new Random();

        // Uses the same base table as PassInPenaltyArea: 45 unless densityInPenaltyArea is a
        // listed constant, and the largest value, 50, for NONE.
        float densityOfOpponents = 45.0f;

        if(densityInPenaltyArea == DensityInPenaltyArea.INCREDIBLY_HIGH) {
            densityOfOpponents = 1.0f;
        } else if (densityInPenaltyArea == DensityInPenaltyArea.VERY_HIGH) {
            densityOfOpponents = 1.5f;
        } else if(densityInPenaltyArea == DensityInPenaltyArea.HIGH) {
            densityOfOpponents = 2.5f;
        } else if(densityInPenaltyArea == DensityInPenaltyArea.QUITE_HIGH) {
            densityOfOpponents = 5.0f;
        } else if(densityInPenaltyArea == DensityInPenaltyArea.NOT_VERY_HIGH) {
            densityOfOpponents = 7.0f;
        } else if(densityInPenaltyArea == DensityInPenaltyArea.NOT_HIGH) {
            densityOfOpponents = 9.0f;
        } else if(densityInPenaltyArea == DensityInPenaltyArea.NONE) {
            densityOfOpponents = 50.0f;
        }

        // Interception chance scaled by opponents' tackling, passer's skill and both teams' training
        float interceptionChance = (float) (densityOfOpponents * (getTacklingAverage(t2) / 50.0));
        // Passing 75 gives (100 - 75) / 50 = 0.5, which halves the chance. Passing 100 gives 0,
        // which the roll never beats.
        interceptionChance *= ((100 - this.player.getPassing()) / 50.0);
        // Sets the attacking factor of t to 1.5 - 0.1 × attacking, so 5 gives 1.0.
        double attackingTraining = t.getTraining().getTrainingSettings().getAttacking();
        attackingTraining *= (-0.1);
        attackingTraining += 1.5;
        interceptionChance *= attackingTraining;
        // Sets the defending factor of t2 to 0.5 + 0.1 × defending, so 5 gives 1.0 and 10 gives
        // 1.5.
        double defensiveTraining = t2.getTraining().getTrainingSettings().getDefending();
        defensiveTraining *= 0.1;
        defensiveTraining += 0.5;
        interceptionChance *= defensiveTraining;

        // HIGH pressing doubles the chance, LOW halves it, and everything else leaves it
        // unchanged.
        if (t2.getTactics().getPressing() == Pressing.HIGH) {
            interceptionChance *= 2;
        } else if (t2.getTactics().getPressing() != Pressing.NORMAL) {
            if (t2.getTactics().getPressing() == Pressing.LOW) {
                interceptionChance *= 0.5f;
            }
        } else {
            interceptionChance *= 1;
        }

        // An ALWAYS offside trap turns 5 into 8.75, which the int cast truncates to 8. The offside
        // chance is therefore 5 or 8 in 100.
        float offsideChance = 5.0f;

        if(t2.getTactics().getOffsideTraps() == OffsideTraps.ALWAYS) {
            offsideChance *= 1.75f;
        }

        // Offside is rolled first. The interception roll is a separate draw made only when no
        // offside was called. A 10 percent interception value with 5 percent offside gives 0.95 ×
        // 10 = 9.5 percent overall.
        if (random.nextInt(100) < (int) offsideChance) {
            activity.getEvents().add(new Offside(false, context));
        } else if (random.nextInt(100) < (int) interceptionChance) {
            activity.changePlayerRating(this.player, -0.3f, false);
            activity.getEvents().add(new InterceptionOfPass(null, this.team, t2, false, context, severityOfBallLoss));
        } else {
            // The passer loses 0.3 rating if intercepted and gains 0.1 for a completed pass.
            activity.changePlayerRating(this.player, 0.1f, false);
            // Sets the one-on-one chance to passing / 50 × 2 times the severity multiplier. SEVERE
            // uses 8.5 and QUITE_SEVERE 2.5, against 5.5 and 1.5 in PassInPenaltyArea. With
            // passing 50 these give 17 and 5.
            float forward = (float) ((this.player.getPassing() / 50.0) * 2);

            if (actionType == ActionType.INCREDIBLY_SEVERE_COUNTER_ATTACK) {
                forward *= 40;
            } else if (actionType == ActionType.VERY_SEVERE_COUNTER_ATTACK) {
                forward *= 20;
            } else if (actionType == ActionType.SEVERE_COUNTER_ATTACK) {
                forward *= 8.5f;
            } else if (actionType == ActionType.QUITE_SEVERE_COUNTER_ATTACK) {
                forward *= 2.5f;
            } else if (actionType == ActionType.NOT_VERY_SEVERE_COUNTER_ATTACK) {
                forward *= 0.8;
            } else if(actionType == ActionType.NOT_SEVERE_COUNTER_ATTACK) {
                forward *= 0.5f;
            }

            // Sets the chaos band bound on a 0–199 roll, with the same table as PassInPenaltyArea;
            // densities matching no constant get 2.
            int chaosRange = 0;

            if(densityInPenaltyArea == DensityInPenaltyArea.INCREDIBLY_HIGH) {
                chaosRange = 18;
            } else if(densityInPenaltyArea == DensityInPenaltyArea.VERY_HIGH) {
                chaosRange = 12;
            } else if(densityInPenaltyArea == DensityInPenaltyArea.HIGH) {
                chaosRange = 8;
            } else if(densityInPenaltyArea == DensityInPenaltyArea.QUITE_HIGH) {
                chaosRange = 5;
            } else if(densityInPenaltyArea == DensityInPenaltyArea.NOT_VERY_HIGH) {
                chaosRange = 3;
            } else if(densityInPenaltyArea == DensityInPenaltyArea.NOT_HIGH) {
                chaosRange = 2;
            } else if(densityInPenaltyArea == DensityInPenaltyArea.NONE) {
                chaosRange = 1;
            } else {
                chaosRange = 2;
            }

            // 0 is an own goal, the rest of [1, chaosRange) is chaos in the penalty area
            int ownGoalChance = random.nextInt(200);

            // An own goal is a fixed 1-in-200 chance. With HIGH density, rolls 1 to 7 give chaos,
            // 3.5 percent. NONE leaves no chaos band.
            if(ownGoalChance < 1) {
                activity.getEvents().add(new OwnGoal(this.team, t2, context));
            } else if(ownGoalChance < chaosRange) {
                activity.getEvents().add(new ChaosInPenaltyArea(this.team, t2, context, severityOfBallLoss, densityInPenaltyArea, actionType));
            } else {
                // A passer who reaches this branch gains 0.4 in total.
                if (random.nextInt(100) < (int) forward) {
                    // Credits this.player, the passer.
                    activity.changePlayerRating(this.player, 0.3f, false);
                    activity.getEvents().add(new OneOnOne(this.player, this.team, t2, false, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                } else {
                    // Draws the receiver from attacking positions. That player's orders in team t
                    // pick the next action, and this.player goes to each shot event as its extra
                    // argument.
                    Player pp2 = getPlayerForAction(new Position[]{Position.LW, Position.RW, Position.AM, Position.CF}, this.player);
                    final IndividualOrders individualOrders = getIndividualOrders(t, pp2);
                    int shootOnTargetChance = 0;
                    int dribblingChance = 0;

                    // Sets the shot chance: ALWAYS 100, OFTEN 66, SOMETIMES 33. Any other value
                    // gives 0, so no shot.
                    if (individualOrders.getShots() == Shots.ALWAYS) {
                        shootOnTargetChance = 100;
                    } else if (individualOrders.getShots() == Shots.OFTEN) {
                        shootOnTargetChance = 66;
                    } else if (individualOrders.getShots() == Shots.SOMETIMES) {
                        shootOnTargetChance = 33;
                    }

                    if (random.nextInt(100) < shootOnTargetChance) {
                        int shotType = random.nextInt(100);

                        // Splits shot types 50/49/1 between low, high and heel shots. Because
                        // nextInt(100) tops out at 99, one of the three is always added.
                        if (shotType < 50) {
                            activity.getEvents().add(new LowShot(pp2, this.team, t2, true, context, severityOfBallLoss, densityInPenaltyArea,
                                    actionType, this.player));
                        } else if (shotType < 99) {
                            activity.getEvents().add(new HighShot(pp2, this.team, t2, true, context, severityOfBallLoss, densityInPenaltyArea,
                                    actionType, this.player));
                        } else if (shotType < 100) {
                            activity.getEvents().add(new HeelShot(pp2, this.team, t2, true, context, severityOfBallLoss, densityInPenaltyArea,
                                    actionType, this.player));
                        }
                    } else {
                        // Sets the dribbling chance: OFTEN 66, SOMETIMES 33, otherwise 0, which
                        // leads straight to passing.
                        if (individualOrders.getDribbling() == Dribbling.OFTEN) {
                            dribblingChance = 66;
                        } else if (individualOrders.getDribbling() == Dribbling.SOMETIMES) {
                            dribblingChance = 33;
                        }

                        if (random.nextInt(100) < dribblingChance) {
                            activity.getEvents().add(new DribblingCenter(pp2, this.team, t2, true, context, severityOfBallLoss,
                                    densityInPenaltyArea, actionType));
                        } else {
                            // A long-passing receiver switches to a wing 90 percent of the time,
                            // split evenly left and right. The other 10 percent start a
                            // PassInPenaltyArea.
                            if (individualOrders.getPasses() == Passes.LONG_PASSES) {
                                int passIntoPenaltyAreaChance = random.nextInt(200);

                                if (passIntoPenaltyAreaChance < 90) {
                                    activity.getEvents().add(new PassToLeftSide(pp2, this.team, t2, true, context, severityOfBallLoss,
                                            densityInPenaltyArea, actionType));
                                } else if (passIntoPenaltyAreaChance < 180) {
                                    activity.getEvents().add(new PassToRightSide(pp2, this.team, t2, true, context, severityOfBallLoss,
                                            densityInPenaltyArea, actionType));
                                } else if (passIntoPenaltyAreaChance < 200) {
                                    activity.getEvents().add(new PassInPenaltyArea(pp2, this.team, t2, true, context, severityOfBallLoss,
                                            densityInPenaltyArea, actionType));
                                }
                            } else if (individualOrders.getPasses() == Passes.MIXED) {
                                // Mixed passing gives 20 percent left, 40 percent right and 40
                                // percent inside the area.
                                int passIntoPenaltyAreaChance = random.nextInt(200);

                                if (passIntoPenaltyAreaChance < 40) {
                                    activity.getEvents().add(new PassToLeftSide(pp2, this.team, t2, true, context, severityOfBallLoss,
                                            densityInPenaltyArea, actionType));
                                } else if (passIntoPenaltyAreaChance < 120) {
                                    activity.getEvents().add(new PassToRightSide(pp2, this.team, t2, true, context, severityOfBallLoss,
                                            densityInPenaltyArea, actionType));
                                } else if (passIntoPenaltyAreaChance < 200) {
                                    activity.getEvents().add(new PassInPenaltyArea(pp2, this.team, t2, true, context, severityOfBallLoss,
                                            densityInPenaltyArea, actionType));
                                }
                            } else if (individualOrders.getPasses() == Passes.SHORT_PASSES) {
                                // Short passing gives one roll value each to left and right (0.5
                                // percent each) and 99 percent to a pass inside the area.
                                int passIntoPenaltyAreaChance = random.nextInt(200);

                                if (passIntoPenaltyAreaChance < 1) {
                                    activity.getEvents().add(new PassToLeftSide(pp2, this.team, t2, true, context, severityOfBallLoss, densityInPenaltyArea,
                                            actionType));
                                } else if (passIntoPenaltyAreaChance < 2) {
                                    activity.getEvents().add(new PassToRightSide(pp2, this.team, t2, true, context, severityOfBallLoss,
                                            densityInPenaltyArea, actionType));
                                } else if (passIntoPenaltyAreaChance < 200) {
                                    // The follow-up here is a PassInPenaltyArea with pp2 as its
                                    // passer, never a new PassIntoPenaltyArea. The move therefore
                                    // carries on under the other class's rules.
                                    activity.getEvents().add(new PassInPenaltyArea(pp2, this.team, t2, true, context, severityOfBallLoss,
                                            densityInPenaltyArea, actionType));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Resets the commentary colour to white, then shows one of five string resources picked
     * uniformly at random.
     */
    @Override
    public void run() {
        ((MatchActivity) context).getCommentaryTV().setTextColor(Color.WHITE);
        // Each resource is a String.format pattern whose only argument is the passer's name, read
        // from the player field set in the constructor.
        String[] actions = {
                String.format(context.getResources().getString(R.string.passIntoPenaltyAreaAction1), this.player.getName()),
                String.format(context.getResources().getString(R.string.passIntoPenaltyAreaAction2), this.player.getName()),
                String.format(context.getResources().getString(R.string.passIntoPenaltyAreaAction3), this.player.getName()),
                String.format(context.getResources().getString(R.string.passIntoPenaltyAreaAction4), this.player.getName()),
                String.format(context.getResources().getString(R.string.passIntoPenaltyAreaAction5), this.player.getName())
        };
        Random random = new Random();
        ((MatchActivity) context).setCommentary(actions[random.nextInt(actions.length)]);
    }
}
