/*
 * Models a player keeping the ball in midfield. The constructor rolls random numbers to choose and
 * queue the next match event, and run() later shows a commentary line about the possession. It
 * first rolls for a ball loss, using opponent tackling, both teams' training settings and opponent
 * pressing. If the ball is kept, it checks the player's individual orders in a fixed order (shots,
 * then dribbling, then pass style), each with its own roll, so exactly one follow-up event is
 * appended to the MatchActivity event list. Both methods cast the context to MatchActivity.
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
import pl.telderix.tf391v2.enums.Pressing;
import pl.telderix.tf391v2.enums.SeverityOfBallLoss;
import pl.telderix.tf391v2.enums.Shots;
import pl.telderix.tf391v2.objects.IndividualOrders;
import pl.telderix.tf391v2.objects.Player;
import pl.telderix.tf391v2.objects.Team;

/**
 * Posiadanie pi³ki w œrodku pola / Possesion in the centre.
 */
public class PossesionCenter extends MatchEvent {

    /**
     * The opponent, severity, density and action type values are only handed on to the queued
     * event. plrAdded decides whether the given player acts or is replaced by the result of
     * getPlayerForAction(player, false).
     */
    public PossesionCenter(Player player, Team team, Team teamOpponent, boolean plrAdded, Context context, SeverityOfBallLoss severityOfBallLoss, DensityInPenaltyArea densityInPenaltyArea, ActionType actionType) {

        // The cast throws ClassCastException for any other Context, so callers must pass the
        // MatchActivity itself.
        MatchActivity matchActivity = (MatchActivity) context;
        // The delay is taken from the activity's commentary speed setting at the moment this event
        // is built.
        delay = matchActivity.getCommentarySpeed();

        this.team = team;

        // Every event queued below gets this.player with the flag true, so the chosen player
        // carries the move on.
        if (plrAdded) this.player = player;
        else this.player = getPlayerForAction(player, false);

        this.context = context;

        float ballLossBaseChance;

        // Both chances stay 0 when the order matches none of the listed values, and nextInt(100) <
        // 0 never passes, so that action is skipped.
        int shotChance = 0;
        int dribblingChance = 0;

        // One unseeded Random serves every roll here; each roll is independent, so outcomes differ
        // between runs.
        Random random = new Random();

        // Base chance scaled by opponent tackling and both teams' training focus, rounded to float at each step
        ballLossBaseChance = (float) ((float) ((float) (5 * (getTacklingAverage(teamOpponent) / 50.0)) * (1.5 - 0.1 * team.getTraining().getTrainingSettings().getAttacking()))
                * (0.5 + 0.1 * teamOpponent.getTraining().getTrainingSettings().getDefending()));

        // HIGH pressing doubles the base chance, NORMAL keeps it and LOW halves it; any other
        // pressing value leaves it unchanged. Example: tackling average 50 with attacking and
        // defending training of 5 gives 5 * 1.0 * 1.0 = 5.0, so HIGH makes 10.0 and LOW makes 2.5.
        if (teamOpponent.getTactics().getPressing() == Pressing.HIGH) {
            ballLossBaseChance *= 2;
        } else if (teamOpponent.getTactics().getPressing() == Pressing.NORMAL) {
            ballLossBaseChance *= 1;
        } else if (teamOpponent.getTactics().getPressing() == Pressing.LOW) {
            ballLossBaseChance *= 0.5;
        }

        // The chance is truncated to int before the roll, so 2.5 becomes 2 and the ball is lost on
        // 2 rolls in 100. A chance below 1 never loses the ball, and 100 or more always does.
        // BallLoss takes no density value.
        if (random.nextInt(100) < (int) ballLossBaseChance) {
            ((MatchActivity) context).getEvents().add(new BallLoss(this.player, this.team, teamOpponent, true, context, severityOfBallLoss, actionType));
        } else {
            // Orders are read only when the ball is kept, and the shot check runs first, so
            // Shots.ALWAYS makes every kept ball a shot and never a dribble or pass.
            IndividualOrders individualOrders = getIndividualOrders(team, this.player);
            if (individualOrders.getShots() == Shots.ALWAYS) shotChance = 100;
            else if (individualOrders.getShots() == Shots.OFTEN) shotChance = 66;
            else if (individualOrders.getShots() == Shots.SOMETIMES) shotChance = 33;

            if (random.nextInt(100) < shotChance) {
                // A second, independent roll picks the shot type: 0-24 LowShot, 25-49 HighShot,
                // 50-99 DistanceShot, so half of these shots are from distance. Each shot gets
                // null as its last argument.
                int shotDecision = random.nextInt(100);
                if (shotDecision < 25) {
                    ((MatchActivity) context).getEvents().add(new LowShot(this.player, this.team, teamOpponent, true, context, severityOfBallLoss, densityInPenaltyArea, actionType, null));
                } else if (shotDecision < 50) {
                    ((MatchActivity) context).getEvents().add(new HighShot(this.player, this.team, teamOpponent, true, context, severityOfBallLoss, densityInPenaltyArea, actionType, null));
                } else if (shotDecision < 100) {
                    ((MatchActivity) context).getEvents().add(new DistanceShot(this.player, this.team, teamOpponent, true, context, severityOfBallLoss, densityInPenaltyArea, actionType, null));
                }
            } else {
                // Dribbling gets a fresh roll only after the shot roll failed, so its real share
                // is smaller: with Shots.SOMETIMES and Dribbling.OFTEN it is 0.67 * 0.66, about 44
                // percent of kept balls.
                if (individualOrders.getDribbling() == Dribbling.OFTEN) dribblingChance = 66;
                else if (individualOrders.getDribbling() == Dribbling.SOMETIMES) dribblingChance = 33;
                else if (individualOrders.getDribbling() == Dribbling.NEVER) dribblingChance = 0;
                if (random.nextInt(100) < dribblingChance) {
                    ((MatchActivity) context).getEvents().add(new DribblingCenter(this.player, this.team, teamOpponent, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                } else if (individualOrders.getPasses() == Passes.LONG_PASSES) {
                    // Long passing goes mostly forward: 0-4 right side, 5-9 left side, and 10-99
                    // into the penalty area, which is 90 percent.
                    int passLongDecision = random.nextInt(100);
                    if (passLongDecision < 5) {
                        ((MatchActivity) context).getEvents().add(new PassToRightSide(this.player, this.team, teamOpponent, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    } else if (passLongDecision < 10) {
                        ((MatchActivity) context).getEvents().add(new PassToLeftSide(this.player, this.team, teamOpponent, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    } else if (passLongDecision < 100) {
                        ((MatchActivity) context).getEvents().add(new PassIntoPenaltyArea(this.player, this.team, teamOpponent, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    }
                } else if (individualOrders.getPasses() == Passes.MIXED) {
                    // Mixed passing splits 30 right side, 30 left side and 40 into the penalty
                    // area.
                    int passMixedDecision = random.nextInt(100);
                    if (passMixedDecision < 30) {
                        ((MatchActivity) context).getEvents().add(new PassToRightSide(this.player, this.team, teamOpponent, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    } else if (passMixedDecision < 60) {
                        ((MatchActivity) context).getEvents().add(new PassToLeftSide(this.player, this.team, teamOpponent, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    } else if (passMixedDecision < 100) {
                        ((MatchActivity) context).getEvents().add(new PassIntoPenaltyArea(this.player, this.team, teamOpponent, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    }
                } else if (individualOrders.getPasses() == Passes.SHORT_PASSES) {
                    // Short passing favours the wings: 40 right, 40 left and 20 into the penalty
                    // area.
                    int passShortDecision = random.nextInt(100);
                    if (passShortDecision < 40) {
                        ((MatchActivity) context).getEvents().add(new PassToRightSide(this.player, this.team, teamOpponent, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    } else if (passShortDecision < 80) {
                        ((MatchActivity) context).getEvents().add(new PassToLeftSide(this.player, this.team, teamOpponent, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    } else if (passShortDecision < 100) {
                        ((MatchActivity) context).getEvents().add(new PassIntoPenaltyArea(this.player, this.team, teamOpponent, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    }
                } else {

            // Reached when the pass order is none of the three handled values, including null.
            // This fallback still queues an event: out of 100, 25 left, 25 right, 20 penalty area,
            // 5 low shot, 9 high shot and 16 distance shot.
            int otherDecision = random.nextInt(100);
            if (otherDecision < 25) {
                ((MatchActivity) context).getEvents().add(new PassToLeftSide(this.player, this.team, teamOpponent, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
            } else if (otherDecision < 50) {
                ((MatchActivity) context).getEvents().add(new PassToRightSide(this.player, this.team, teamOpponent, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
            } else if (otherDecision < 70) {
                ((MatchActivity) context).getEvents().add(new PassIntoPenaltyArea(this.player, this.team, teamOpponent, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
            } else if (otherDecision < 75) {
                ((MatchActivity) context).getEvents().add(new LowShot(this.player, this.team, teamOpponent, true, context, severityOfBallLoss, densityInPenaltyArea, actionType, null));
            } else if (otherDecision < 84) {
                ((MatchActivity) context).getEvents().add(new HighShot(this.player, this.team, teamOpponent, true, context, severityOfBallLoss, densityInPenaltyArea, actionType, null));
            } else if (otherDecision < 100) {
                ((MatchActivity) context).getEvents().add(new DistanceShot(this.player, this.team, teamOpponent, true, context, severityOfBallLoss, densityInPenaltyArea, actionType, null));
            }
                }
            }
        }
    }

    /**
     * Only displays commentary; the next event was already queued by the constructor. The text
     * colour is set to white before the line is shown.
     */
    @Override
    public void run() {

        ((MatchActivity) context).getCommentaryTV().setTextColor(Color.WHITE);
        // Each template is formatted with the player's name as its only argument; String.format
        // ignores the name if a template has no placeholder.
        String[] commentaries = {
                String.format(context.getResources().getString(R.string.possesionCenterAction1), player.getName()),
                String.format(context.getResources().getString(R.string.possesionCenterAction2), player.getName()),
                String.format(context.getResources().getString(R.string.possesionCenterAction3), player.getName()),
                String.format(context.getResources().getString(R.string.possesionCenterAction4), player.getName()),
                String.format(context.getResources().getString(R.string.possesionCenterAction5), player.getName()),
                String.format(context.getResources().getString(R.string.possesionCenterAction6), player.getName()),
                String.format(context.getResources().getString(R.string.possesionCenterAction7), player.getName()),
                String.format(context.getResources().getString(R.string.possesionCenterAction8), player.getName())
        };
        // Each of the eight lines is picked with equal chance, 1 in 8.
        Random random = new Random();
        ((MatchActivity) context).setCommentary(commentaries[random.nextInt(commentaries.length)]);
    }
}
