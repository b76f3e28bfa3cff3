/*
 * Models a player keeping the ball on the right wing, mirroring the left-side possession with left
 * and right swapped. The constructor rolls once for a ball loss, then checks shots, dribbling and
 * pass style in turn, each with its own roll. It appends at most one event (DribblingRightSide,
 * CrossFromRight, a switch to the left side, a centre pass, a penalty-area pass or a shot) to the
 * MatchActivity event list. A pass order outside the three handled values queues nothing. run()
 * later shows a random line from four right-side and six midfield commentaries.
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
 * Posiadanie pi³ki na prawej stronie / Possesion on the right side.
 */
public class PossesionRightSide extends MatchEvent {

    /**
     * plrAdded true keeps the given player; false asks getPlayerForAction(player, false) for the
     * acting player. Severity, density and action type are only passed through to the queued
     * event.
     */
    public PossesionRightSide(Player player, Team team, Team teamOpponent, boolean plrAdded, Context context, SeverityOfBallLoss severityOfBallLoss, DensityInPenaltyArea densityInPenaltyArea, ActionType actionType) {

        // The context is cast to MatchActivity here and in run(), so it must be that activity.
        MatchActivity matchActivity = (MatchActivity) context;
        delay = matchActivity.getCommentarySpeed();

        this.team = team;
        if (plrAdded) this.player = player;
        else this.player = getPlayerForAction(player, false);

        this.context = context;

        float ballLossBaseChance;

        // Each chance stays 0 when the matching order is none of the listed values, and a roll
        // below 0 never happens.
        int shotChance = 0;
        int dribblingChance = 0;

        // One Random is shared by all rolls in this constructor.
        Random random = new Random();

        // Base chance scaled by opponent tackling and both teams' training focus, rounded to float at each step
        ballLossBaseChance = (float) ((float) ((float) (5 * (getTacklingAverage(teamOpponent) / 50.0)) * (1.5 - 0.1 * team.getTraining().getTrainingSettings().getAttacking()))
                * (0.5 + 0.1 * teamOpponent.getTraining().getTrainingSettings().getDefending()));

        // Example: tackling average 50, attacking training 10 and defending training 5 give 5 *
        // 1.0 * 0.5 * 1.0 = 2.5. HIGH pressing doubles that to 5.0, a 5 percent loss chance.
        // Attacking training of 15 gives a factor of 0, so the ball is never lost.
        if (teamOpponent.getTactics().getPressing() == Pressing.HIGH) {
            ballLossBaseChance *= 2;
        } else if (teamOpponent.getTactics().getPressing() == Pressing.NORMAL) {
            ballLossBaseChance *= 1;
        } else if (teamOpponent.getTactics().getPressing() == Pressing.LOW) {
            ballLossBaseChance *= 0.5;
        }

        // The cast to int truncates, so any chance between 0 and 1 means no ball loss and 100 or
        // more means a certain loss.
        if (random.nextInt(100) < (int) ballLossBaseChance) {
            ((MatchActivity) context).getEvents().add(new BallLoss(this.player,this.team ,teamOpponent, true, context, severityOfBallLoss, actionType));
        } else {
            // The shot check runs first; Shots.ALWAYS therefore turns every kept ball into a shot.
            IndividualOrders individualOrders = getIndividualOrders(team, this.player);
            if (individualOrders.getShots() == Shots.ALWAYS) shotChance = 100;
            else if (individualOrders.getShots() == Shots.OFTEN) shotChance = 66;
            else if (individualOrders.getShots() == Shots.SOMETIMES) shotChance = 33;

            if (random.nextInt(100) < shotChance) {
                // The shot-type roll gives 10 LowShot, 10 HighShot and 80 DistanceShot out of 100,
                // each with null as the last argument.
                int shotDecision = random.nextInt(100);
                if (shotDecision < 10) {
                    ((MatchActivity) context).getEvents().add(new LowShot(this.player,this.team ,teamOpponent, true, context, severityOfBallLoss, densityInPenaltyArea, actionType, null));
                } else if (shotDecision < 20) {
                    ((MatchActivity) context).getEvents().add(new HighShot(this.player,this.team ,teamOpponent, true, context, severityOfBallLoss, densityInPenaltyArea, actionType, null));
                } else if (shotDecision < 100) {
                    ((MatchActivity) context).getEvents().add(new DistanceShot(this.player,this.team ,teamOpponent, true, context, severityOfBallLoss, densityInPenaltyArea, actionType, null));
                }
            } else {
                // Dribbling is reached only when the shot roll failed, so its 66 or 33 is a share
                // of the remaining possessions.
                if (individualOrders.getDribbling() == Dribbling.OFTEN) dribblingChance = 66;
                else if (individualOrders.getDribbling() == Dribbling.SOMETIMES) dribblingChance = 33;
                else if (individualOrders.getDribbling() == Dribbling.NEVER) dribblingChance = 0;
                // If this roll fails and the pass order fits none of the branches below, no event
                // is queued.
                if (random.nextInt(100) < dribblingChance) {
                    ((MatchActivity) context).getEvents().add(new DribblingRightSide(this.player, this.team, teamOpponent, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                } else if (individualOrders.getPasses() == Passes.LONG_PASSES) {
                    int passLongDecision = random.nextInt(100);
                    // Long passing: 30 switch to the left side, 30 cross from the right, 2 to the
                    // centre and 38 into the penalty area.
                    if (passLongDecision < 30) {
                        ((MatchActivity) context).getEvents().add(new PassToLeftSide(this.player, this.team, teamOpponent, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    } else if (passLongDecision < 60) {
                        ((MatchActivity) context).getEvents().add(new CrossFromRight(this.player, this.team, teamOpponent, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    } else if (passLongDecision < 62) {
                        ((MatchActivity) context).getEvents().add(new PassToCenter(this.player, this.team, teamOpponent, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    } else if (passLongDecision < 100) {
                        ((MatchActivity) context).getEvents().add(new PassIntoPenaltyArea(this.player, this.team, teamOpponent, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    }
                } else if (individualOrders.getPasses() == Passes.MIXED) {
                    int passMixedDecision = random.nextInt(100);
                    // Mixed passing: 10 left side, 25 cross, 29 centre and 36 penalty area.
                    if (passMixedDecision < 10) {
                        ((MatchActivity) context).getEvents().add(new PassToLeftSide(this.player, this.team, teamOpponent, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    } else if (passMixedDecision < 35) {
                        ((MatchActivity) context).getEvents().add(new CrossFromRight(this.player, this.team, teamOpponent, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    } else if (passMixedDecision < 64) {
                        ((MatchActivity) context).getEvents().add(new PassToCenter(this.player, this.team, teamOpponent, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    } else if (passMixedDecision < 100) {
                        ((MatchActivity) context).getEvents().add(new PassIntoPenaltyArea(this.player, this.team, teamOpponent, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    }
                } else if (individualOrders.getPasses() == Passes.SHORT_PASSES) {
                    int passShortDecision = random.nextInt(100);
                    // Short passing: 40 left side, 2 cross, 33 centre and 25 penalty area.
                    if (passShortDecision < 40) {
                        ((MatchActivity) context).getEvents().add(new PassToLeftSide(this.player, this.team, teamOpponent, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    } else if (passShortDecision < 42) {
                        ((MatchActivity) context).getEvents().add(new CrossFromRight(this.player, this.team, teamOpponent, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    } else if (passShortDecision < 75) {
                        ((MatchActivity) context).getEvents().add(new PassToCenter(this.player, this.team, teamOpponent, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    } else if (passShortDecision < 100) {
                        ((MatchActivity) context).getEvents().add(new PassIntoPenaltyArea(this.player, this.team, teamOpponent, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    }
                }
            }
        }
    }

    /**
     * Display only: sets the commentary colour to white and shows one formatted line.
     */
    @Override
    public void run() {

        ((MatchActivity) context).getCommentaryTV().setTextColor(Color.WHITE);
        // Right-side templates 1 to 4 and midfield templates 3 to 8 each take the player's name as
        // their only argument.
        String[] commentaries = {String.format(context.getResources().getString(R.string.possesionRightSideAction1), player.getName()),
                String.format(context.getResources().getString(R.string.possesionRightSideAction2), player.getName()),
                String.format(context.getResources().getString(R.string.possesionRightSideAction3), player.getName()),
                String.format(context.getResources().getString(R.string.possesionRightSideAction4), player.getName()),
                String.format(context.getResources().getString(R.string.possesionCenterAction3), player.getName()),
                String.format(context.getResources().getString(R.string.possesionCenterAction4), player.getName()),
                String.format(context.getResources().getString(R.string.possesionCenterAction5), player.getName()),
                String.format(context.getResources().getString(R.string.possesionCenterAction6), player.getName()),
                String.format(context.getResources().getString(R.string.possesionCenterAction7), player.getName()),
                String.format(context.getResources().getString(R.string.possesionCenterAction8), player.getName())};
        // With ten entries, each line has a 1-in-10 chance, and a right-side line appears 4 times
        // in 10.
        Random random = new Random();
        ((MatchActivity) context).setCommentary(commentaries[random.nextInt(commentaries.length)]);
    }
}
