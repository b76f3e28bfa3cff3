/*
 * Simulates a pass from the ball carrier out to the right flank, and decides in the constructor
 * which event follows: an interception, or a shot, dribble or further pass by a right-sided
 * receiver. The follow-up is chosen by random rolls. These are weighted by the defending team's
 * pressing and tackling, the passer's passing, both teams' training settings and the receiver's
 * individual orders. The chosen event is appended to the match activity's event list. run() only
 * shows one of five commentary lines naming the passer.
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
import pl.telderix.tf391v2.enums.Passes;
import pl.telderix.tf391v2.enums.Position;
import pl.telderix.tf391v2.enums.Pressing;
import pl.telderix.tf391v2.enums.SeverityOfBallLoss;
import pl.telderix.tf391v2.enums.Shots;
import pl.telderix.tf391v2.objects.IndividualOrders;
import pl.telderix.tf391v2.objects.Player;
import pl.telderix.tf391v2.objects.Team;

public class PassToRightSide extends MatchEvent {

    public PassToRightSide(Player starterPlayer, Team starterTeam, Team defendingTeam, boolean defensiveMode, Context context, SeverityOfBallLoss severityOfBallLoss, DensityInPenaltyArea densityInPenaltyArea, ActionType actionType) {
        // The context must be the MatchActivity, or this cast throws ClassCastException; the
        // activity supplies the delay, the event list and the rating changes used below.
        MatchActivity activity = (MatchActivity) context;
        delay = activity.getCommentarySpeed();
        team = starterTeam;
        // In defensive mode the given player keeps the ball; otherwise getPlayerForAction picks
        // the passer, with the starter player as its input.
        if (defensiveMode) {
            player = starterPlayer;
        } else {
            player = getPlayerForAction(starterPlayer, false);
        }
        this.context = context;
        Random rand = new Random();
        // Pressure is a percent chance of interception: 9 for high pressing, 3 for normal, 1.5 for
        // low and 3 for any other pressing value, before the scaling factors below.
        float pressure = 3;
        if (defendingTeam.getTactics().getPressing() == Pressing.HIGH) {
            pressure = (float) (3 * 3.0);
        } else if (defendingTeam.getTactics().getPressing() == Pressing.NORMAL) {
            pressure = (float) (3 * 1.0);
        } else if (defendingTeam.getTactics().getPressing() == Pressing.LOW) {
            pressure = (float) (3 * 0.5);
        }
        // Each factor is 1.0 at its midpoint: tackling average 50, passing 50, attacking training
        // 5 and defending training 5. Better tackling and defensive training raise pressure,
        // better passing and attacking training lower it, and passing 100 drops it to zero.
        pressure *= (double) getTacklingAverage(defendingTeam) / 50.0;
        pressure *= (double) (100 - player.getPassing()) / 50.0;
        pressure *= (1.5 - (starterTeam.getTraining().getTrainingSettings().getAttacking() * 0.1));
        pressure *= (0.5 + (defendingTeam.getTraining().getTrainingSettings().getDefending() * 0.1));

        // The int roll is compared with the float, so a pressure of 1.8 intercepts on rolls 0 and
        // 1, a 2% chance. Example: normal pressing, tackling average 50, passing 70 and both
        // training settings at 5 give 3 × 1 × 0.6 × 1 × 1 = 1.8.
        if (rand.nextInt(100) < pressure) {
            // A lost pass costs the passer 0.3 rating and hands play to an interception event
            // carrying the same severity of ball loss.
            activity.changePlayerRating(player, -0.3f, false);
            activity.getEvents().add(new InterceptionOfPass(player, team, defendingTeam, false, context, severityOfBallLoss));
        } else {
            // A completed pass earns 0.1 rating; the receiver is picked from the right-back, right
            // wing-back, right midfield and right wing positions, with the passer also given to
            // getPlayerForAction.
            activity.changePlayerRating(player, 0.1f, false);
            Player outsidePlayer = getPlayerForAction(new Position[]{Position.RB, Position.RWB, Position.RM, Position.RW}, player);
            IndividualOrders individualOrders = getIndividualOrders(team, outsidePlayer);
            // The receiver's shooting order sets a percent threshold of 100, 66 or 33, and 0 for
            // any other value, so such a receiver never shoots from here.
            int shootingThreshold = 0;
            if (individualOrders.getShots() == Shots.ALWAYS) {
                shootingThreshold = 100;
            } else if (individualOrders.getShots() == Shots.OFTEN) {
                shootingThreshold = 66;
            } else if (individualOrders.getShots() == Shots.SOMETIMES) {
                shootingThreshold = 33;
            }
            if (rand.nextInt(100) < shootingThreshold) {
                // Rolls 0–9 give a low shot, 10–19 a high shot and 20–99 a distance shot; the
                // passer goes in as the last argument of each.
                int shootRand = rand.nextInt(100);
                if (shootRand < 10) {
                    activity.getEvents().add(new LowShot(outsidePlayer, team, defendingTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType, player));
                } else if (shootRand < 20) {
                    activity.getEvents().add(new HighShot(outsidePlayer, team, defendingTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType, player));
                } else if (shootRand < 100) {
                    activity.getEvents().add(new DistanceShot(outsidePlayer, team, defendingTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType, player));
                }
            } else {
                // Dribbling orders map to 66, 33 or 0, and any other value also stays 0. A
                // receiver who neither shoots nor dribbles moves on to a pass chosen by the
                // passing order.
                int dribblingThreshold = 0;
                if (individualOrders.getDribbling() == Dribbling.OFTEN) {
                    dribblingThreshold = 66;
                } else if (individualOrders.getDribbling() == Dribbling.SOMETIMES) {
                    dribblingThreshold = 33;
                } else if (individualOrders.getDribbling() == Dribbling.NEVER) {
                    dribblingThreshold = 0;
                }
                if (rand.nextInt(100) < dribblingThreshold) {
                    activity.getEvents().add(new DribblingRightSide(outsidePlayer, team, defendingTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                } else {
                    // Long passes: 20% keep possession on the right, 35% switch to the left, 25%
                    // cross, 2% go inside to the centre and 18% go into the penalty area.
                    if (individualOrders.getPasses() == Passes.LONG_PASSES) {
                        int passRand = rand.nextInt(100);
                        if (passRand < 20) {
                            activity.getEvents().add(new PossesionRightSide(outsidePlayer, team, defendingTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                        } else if (passRand < 55) {
                            activity.getEvents().add(new PassToLeftSide(outsidePlayer, team, defendingTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                        } else if (passRand < 80) {
                            activity.getEvents().add(new CrossFromRight(outsidePlayer, team, defendingTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                        } else if (passRand < 82) {
                            activity.getEvents().add(new PassToCenter(outsidePlayer, team, defendingTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                        } else if (passRand < 100) {
                            activity.getEvents().add(new PassIntoPenaltyArea(outsidePlayer, team, defendingTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                        }
                    } else if (individualOrders.getPasses() == Passes.MIXED) {
                        // Mixed passes spread the five outcomes evenly, at 20% each.
                        int passRand = rand.nextInt(100);
                        if (passRand < 20) {
                            activity.getEvents().add(new PossesionRightSide(outsidePlayer, team, defendingTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                        } else if (passRand < 40) {
                            activity.getEvents().add(new PassToLeftSide(outsidePlayer, team, defendingTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                        } else if (passRand < 60) {
                            activity.getEvents().add(new CrossFromRight(outsidePlayer, team, defendingTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                        } else if (passRand < 80) {
                            activity.getEvents().add(new PassToCenter(outsidePlayer, team, defendingTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                        } else if (passRand < 100) {
                            activity.getEvents().add(new PassIntoPenaltyArea(outsidePlayer, team, defendingTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                        }
                    } else if (individualOrders.getPasses() == Passes.SHORT_PASSES) {
                        // Short passes: 20% possession, 2% switch left, 20% cross, 29% to the
                        // centre and 29% into the penalty area. If the passing order is none of
                        // these three values, no follow-up event is queued.
                        int passRand = rand.nextInt(100);
                        if (passRand < 20) {
                            activity.getEvents().add(new PossesionRightSide(outsidePlayer, team, defendingTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                        } else if (passRand < 22) {
                            activity.getEvents().add(new PassToLeftSide(outsidePlayer, team, defendingTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                        } else if (passRand < 42) {
                            activity.getEvents().add(new CrossFromRight(outsidePlayer, team, defendingTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                        } else if (passRand < 71) {
                            activity.getEvents().add(new PassToCenter(outsidePlayer, team, defendingTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                        } else if (passRand < 100) {
                            activity.getEvents().add(new PassIntoPenaltyArea(outsidePlayer, team, defendingTeam, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets white commentary text, then shows one of five formatted messages, picked uniformly at
     * random, with the passer's name as the format argument.
     */
    @Override
    public void run() {
        ((MatchActivity) context).getCommentaryTV().setTextColor(Color.WHITE);
        String[] strings = {String.format(context.getResources().getString(R.string.passToRightSideAction1), player.getName()),
                            String.format(context.getResources().getString(R.string.passToRightSideAction2), player.getName()),
                            String.format(context.getResources().getString(R.string.passToRightSideAction3), player.getName()),
                            String.format(context.getResources().getString(R.string.passToRightSideAction4), player.getName()),
                            String.format(context.getResources().getString(R.string.passToRightSideAction5), player.getName())};
        Random rand = new Random();
        ((MatchActivity) context).setCommentary(strings[rand.nextInt(strings.length)]);
    }
}
