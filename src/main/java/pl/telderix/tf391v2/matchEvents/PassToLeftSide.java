/*
 * Simulates a pass out to the left flank. The constructor runs the interception roll, adjusts the
 * passer's rating, and picks a left-side receiver whose individual orders decide between a shot, a
 * dribble and a further pass, cross or possession event. The chosen event is appended to the
 * MatchActivity event list and builds its own follow-ups in its own constructor. Those follow-ups
 * therefore reach the list before it. run only sets a commentary line naming the passer.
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

/**
 * Sets the inherited delay, team, player and context fields, which run then reads.
 */
public class PassToLeftSide extends MatchEvent {

    public PassToLeftSide(Player player, Team team, final Team team1, boolean playerWithBall, Context context, SeverityOfBallLoss severityOfBallLoss, DensityInPenaltyArea densityInPenaltyArea, ActionType actionType) {
        this.delay = ((MatchActivity)context).getCommentarySpeed();
        this.team = team;
        // Passing false for playerWithBall lets getPlayerForAction choose the passer from the
        // given player; the argument is not used again after this.
        if (playerWithBall) this.player = player;
        else this.player = getPlayerForAction(player, false);
        this.context = context;

        Random random = new Random();

        // The base is 3 percent against nextInt(100); HIGH pressing by the opponent triples it,
        // LOW halves it, and an unlisted pressing value leaves it at 3.
        float interceptionChance = 3f;

        if (team1.getTactics().getPressing() == Pressing.HIGH) interceptionChance = interceptionChance * (float)3;
        else if (team1.getTactics().getPressing() == Pressing.NORMAL) interceptionChance = interceptionChance * (float)1;
        else if (team1.getTactics().getPressing() == Pressing.LOW) interceptionChance = interceptionChance * (float)0.5;

        // interception chance grows with the opponent's tackling and defending training, shrinks with the passer's skill
        interceptionChance = (float)(interceptionChance * (getTacklingAverage(team1) / 50.0));
        // The factor is (100 − passing) / 50, so passing 80 gives 0.4 and a perfect passer is
        // never intercepted.
        interceptionChance = (float)(interceptionChance * ((float)(100 - this.player.getPassing()) / 50.0));
        // Higher attacking training on the passing side lowers the chance (level 10 gives 0.5),
        // and higher defending training on the other side raises it (level 10 gives 1.5).
        interceptionChance = (float)(interceptionChance * (1.5 + (-0.1 * team.getTraining().getTrainingSettings().getAttacking())));
        interceptionChance = (float)(interceptionChance * (0.5 + (0.1 * team1.getTraining().getTrainingSettings().getDefending())));

        // Example: NORMAL pressing 3, tackling average 60 gives 3.6, passing 40 gives ×1.2 = 4.32,
        // and training at 5 and 5 keeps 4.32; draws 0–4 are below it, giving about a 5%
        // interception rate.
        if ((float)random.nextInt(100) < interceptionChance) {
            ((MatchActivity)this.context).changePlayerRating(this.player, -0.3f, false);
            ((MatchActivity)this.context).getEvents().add(new InterceptionOfPass(this.player, this.team, team1, false, this.context, severityOfBallLoss));
        } else {
            ((MatchActivity)this.context).changePlayerRating(this.player, 0.1f, false);

            // The receiver is drawn from left-side positions only.
            Position[] positions = {Position.LB, Position.LWB, Position.LM, Position.LW};

            Player player1 = getPlayerForAction(positions, this.player);
            // The receiver's orders, looked up in the passing team, drive every branch below.
            IndividualOrders individualOrders = getIndividualOrders(team, player1);

            int shotChance = 0;

            // The mapping is ALWAYS 100, OFTEN 66 and SOMETIMES 33; any other value means no shot.
            if (individualOrders.getShots() == Shots.ALWAYS) shotChance = 100;
            else if (individualOrders.getShots() == Shots.OFTEN) shotChance = 66;
            else if (individualOrders.getShots() == Shots.SOMETIMES) shotChance = 33;
            if (random.nextInt(100) < shotChance) {
                // From the flank, distance shots take 80% and low and high shots 10% each; the
                // passer is handed on to the shot event.
                int shotType = random.nextInt(100);

                if (shotType < 10) ((MatchActivity)this.context).getEvents().add(new LowShot(player1, this.team, team1, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType, this.player));
                else if (shotType < 20) ((MatchActivity)this.context).getEvents().add(new HighShot(player1, this.team, team1, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType, this.player));
                else if (shotType < 100) ((MatchActivity)this.context).getEvents().add(new DistanceShot(player1, this.team, team1, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType, this.player));
            } else {
                // Only OFTEN (66) and SOMETIMES (33) give a chance to dribble; other values stay
                // at 0.
                int dribblingChance = 0;

                if (individualOrders.getDribbling() == Dribbling.OFTEN) dribblingChance = 66;
                else if (individualOrders.getDribbling() == Dribbling.SOMETIMES) dribblingChance = 33;
                else if (individualOrders.getDribbling() == Dribbling.NEVER) dribblingChance = 0;

                // A successful dribble roll always leads to a left-side dribble; otherwise the
                // passing order picks the split, and an unmatched order adds no event.
                if (random.nextInt(100) < dribblingChance) ((MatchActivity)this.context).getEvents().add(new DribblingLeftSide(player1, this.team, team1, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType));
                else if (individualOrders.getPasses() == Passes.LONG_PASSES) {
                    // Long passing: 20% possession, 35% switch to the right, 25% cross, 2% to the
                    // centre and 18% into the penalty area.
                    int passType = random.nextInt(100);

                    if (passType < 20) ((MatchActivity)this.context).getEvents().add(new PossesionLeftSide(player1, this.team, team1, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    else if (passType < 55) ((MatchActivity)this.context).getEvents().add(new PassToRightSide(player1, this.team, team1, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    else if (passType < 80) ((MatchActivity)this.context).getEvents().add(new CrossFromLeft(player1, this.team, team1, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    else if (passType < 82) ((MatchActivity)this.context).getEvents().add(new PassToCenter(player1, this.team, team1, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    else if (passType < 100) ((MatchActivity)this.context).getEvents().add(new PassIntoPenaltyArea(player1, this.team, team1, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType));

                } else if (individualOrders.getPasses() == Passes.MIXED) {
                    // Mixed passing spreads the five outcomes evenly at 20% each.
                    int passType = random.nextInt(100);

                    if (passType < 20) ((MatchActivity)this.context).getEvents().add(new PossesionLeftSide(player1, this.team, team1, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    else if (passType < 40) ((MatchActivity)this.context).getEvents().add(new PassToRightSide(player1, this.team, team1, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    else if (passType < 60) ((MatchActivity)this.context).getEvents().add(new CrossFromLeft(player1, this.team, team1, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    else if (passType < 80) ((MatchActivity)this.context).getEvents().add(new PassToCenter(player1, this.team, team1, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    else if (passType < 100) ((MatchActivity)this.context).getEvents().add(new PassIntoPenaltyArea(player1, this.team, team1, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType));

                } else if (individualOrders.getPasses() == Passes.SHORT_PASSES) {
                    // Short passing: 20% possession, 2% switch to the right, 20% cross, 29% to the
                    // centre and 29% into the penalty area.
                    int passType = random.nextInt(100);

                    // Each bound is the running total, so changing one share means shifting every
                    // later bound so that the last one still ends at 100.
                    if (passType < 20) ((MatchActivity)this.context).getEvents().add(new PossesionLeftSide(player1, this.team, team1, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    else if (passType < 22) ((MatchActivity)this.context).getEvents().add(new PassToRightSide(player1, this.team, team1, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    else if (passType < 42) ((MatchActivity)this.context).getEvents().add(new CrossFromLeft(player1, this.team, team1, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    else if (passType < 71) ((MatchActivity)this.context).getEvents().add(new PassToCenter(player1, this.team, team1, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    else if (passType < 100) ((MatchActivity)this.context).getEvents().add(new PassIntoPenaltyArea(player1, this.team, team1, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType));

                }
            }
        }
    }

    @Override
    public void run() {
        ((MatchActivity)this.context).getCommentaryTV().setTextColor(Color.WHITE);
        // Five templates, each filled with the passer's name, which is this.player as set in the
        // constructor.
        String[] comms = {
                String.format(this.context.getResources().getString(R.string.passToLeftSideAction1), player.getName()),
                String.format(this.context.getResources().getString(R.string.passToLeftSideAction2), player.getName()),
                String.format(this.context.getResources().getString(R.string.passToLeftSideAction3), player.getName()),
                String.format(this.context.getResources().getString(R.string.passToLeftSideAction4), player.getName()),
                String.format(this.context.getResources().getString(R.string.passToLeftSideAction5), player.getName())
        };

        // Each call to run may show a different template, since the draw happens here and not at
        // construction.
        Random random = new Random();

        ((MatchActivity)this.context).setCommentary(comms[random.nextInt(comms.length)]);
    }
}
