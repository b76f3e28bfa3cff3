/*
 * Simulates a pass into the centre of the pitch. The constructor decides straight away whether the
 * pass is intercepted and, if it is not, which follow-up event the receiver performs, and appends
 * that event to the MatchActivity event list; run later only shows a commentary line. Every step
 * casts the Context to MatchActivity, so it must be one. Follow-up events do the same work in
 * their own constructors, so building one event can build a whole chain. Each new event is built
 * before add runs, so its own follow-ups reach the list ahead of it.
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
 * Uses the delay, team, player and context fields from MatchEvent; the constructor sets all four
 * before run reads player and context.
 */
public class PassToCenter extends MatchEvent {

    public PassToCenter(Player player, final Team team, Team team1, boolean playerWithBall, Context context, SeverityOfBallLoss severityOfBallLoss, DensityInPenaltyArea densityInPenaltyArea, ActionType actionType) {
        this.delay = ((MatchActivity)context).getCommentarySpeed();
        this.team = team;
        // When playerWithBall is false, getPlayerForAction derives the passer from the given
        // player; everything below uses this.player, never the argument.
        if (playerWithBall) this.player = player;
        else this.player = getPlayerForAction(player, false);
        this.context = context;

        Random random = new Random();

        // The chance is a percentage compared against nextInt(100); the defending side's pressing
        // scales it (HIGH ×3, NORMAL ×1, LOW ×0.5), and any other pressing value keeps the base of
        // 3.
        float interceptionChance = 3f;

        if (team1.getTactics().getPressing() == Pressing.HIGH) interceptionChance = interceptionChance * (float)3;
        else if (team1.getTactics().getPressing() == Pressing.NORMAL) interceptionChance = interceptionChance * (float)1;
        else if (team1.getTactics().getPressing() == Pressing.LOW) interceptionChance = interceptionChance * (float)0.5;

        // interception chance grows with the opponent's tackling and defending training, shrinks with the passer's skill
        interceptionChance = (float)(interceptionChance * (getTacklingAverage(team1) / 50.0));
        // A passing rating of 50 keeps the chance unchanged, and 100 makes it zero.
        interceptionChance = (float)(interceptionChance * ((float)(100 - this.player.getPassing()) / 50.0));
        // Own attacking training gives a factor of 1.5 − 0.1 × level, so level 5 gives 1.0 and
        // higher levels lower the chance; defending training gives 0.5 + 0.1 × level.
        interceptionChance = (float)(interceptionChance * (1.5 + (-0.1 * team.getTraining().getTrainingSettings().getAttacking())));
        interceptionChance = (float)(interceptionChance * (0.5 + (0.1 * team1.getTraining().getTrainingSettings().getDefending())));

        // Example: HIGH pressing 9, tackling average 50 keeps 9, passing 70 gives ×0.6 = 5.4, and
        // training at 5 and 5 keeps 5.4; draws 0–5 are below 5.4, so interception happens about 6%
        // of the time.
        if ((float)random.nextInt(100) < interceptionChance) {
            ((MatchActivity)this.context).changePlayerRating(this.player, -0.3f, false);
            ((MatchActivity)this.context).getEvents().add(new InterceptionOfPass(this.player, this.team, team1, false, this.context, severityOfBallLoss));
        } else {
            ((MatchActivity)this.context).changePlayerRating(this.player, 0.1f,false);

            // A pass that is not intercepted goes to a receiver drawn from these central and
            // defensive positions.
            Position[] positions = {Position.SW, Position.CB, Position.DM, Position.CM};

            Player player1 = getPlayerForAction(positions, this.player);
            // Every later decision uses the receiver's individual orders, not those of the passer.
            IndividualOrders individualOrders = getIndividualOrders(team, player1);

            int shotChance = 0;

            // ALWAYS makes every draw of 0–99 a shot; any shots value other than the three listed
            // keeps 0, so there is no shot.
            if (individualOrders.getShots() == Shots.ALWAYS) shotChance = 100;
            else if (individualOrders.getShots() == Shots.OFTEN) shotChance = 66;
            else if (individualOrders.getShots() == Shots.SOMETIMES) shotChance = 33;
            if (random.nextInt(100) < shotChance) {
                // The split is 25% low, 25% high and 50% distance shots; only shot events also get
                // the passer.
                int shotType = random.nextInt(100);

                if (shotType < 25) ((MatchActivity)this.context).getEvents().add(new LowShot(player1, this.team, team1, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType, this.player));
                else if (shotType < 50) ((MatchActivity)this.context).getEvents().add(new HighShot(player1, this.team, team1, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType, this.player));
                else if (shotType < 100) ((MatchActivity)this.context).getEvents().add(new DistanceShot(player1, this.team, team1, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType, this.player));
            } else {
                // Dribbling orders other than OFTEN or SOMETIMES leave the chance at 0.
                int dribblingChance = 0;

                if (individualOrders.getDribbling() == Dribbling.OFTEN) dribblingChance = 66;
                else if (individualOrders.getDribbling() == Dribbling.SOMETIMES) dribblingChance = 33;
                else if (individualOrders.getDribbling() == Dribbling.NEVER) dribblingChance = 0;

                // Passing orders are consulted only when the receiver neither shoots nor dribbles;
                // if they match none of the three branches, nothing is added.
                if (random.nextInt(100) < dribblingChance) ((MatchActivity)this.context).getEvents().add(new DribblingCenter(player1, this.team, team1, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType));
                else if (individualOrders.getPasses() == Passes.LONG_PASSES) {
                    // Long passing gives 20% keep possession, 15% to the left, 15% to the right
                    // and 50% into the penalty area.
                    int passType = random.nextInt(100);

                    if (passType < 20) ((MatchActivity)this.context).getEvents().add(new PossesionCenter(player1, this.team, team1, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    else if (passType < 35) ((MatchActivity)this.context).getEvents().add(new PassToLeftSide(player1, this.team, team1, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    else if (passType < 50) ((MatchActivity)this.context).getEvents().add(new PassToRightSide(player1, this.team, team1, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    else if (passType < 100) ((MatchActivity)this.context).getEvents().add(new PassIntoPenaltyArea(player1, this.team, team1, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType));

                } else if (individualOrders.getPasses() == Passes.MIXED) {
                    // Mixed passing gives 20% possession, 25% left, 25% right and 30% penalty
                    // area.
                    int passType = random.nextInt(100);

                    if (passType < 20) ((MatchActivity)this.context).getEvents().add(new PossesionCenter(player1, this.team, team1, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    else if (passType < 45) ((MatchActivity)this.context).getEvents().add(new PassToLeftSide(player1, this.team, team1, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    else if (passType < 70) ((MatchActivity)this.context).getEvents().add(new PassToRightSide(player1, this.team, team1, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    else if (passType < 100) ((MatchActivity)this.context).getEvents().add(new PassIntoPenaltyArea(player1, this.team, team1, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType));

                } else if (individualOrders.getPasses() == Passes.SHORT_PASSES) {
                    // Short passing uses the same 20/25/25/30 split as mixed passing.
                    int passType = random.nextInt(100);

                    if (passType < 20) ((MatchActivity)this.context).getEvents().add(new PossesionCenter(player1, this.team, team1, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    else if (passType < 45) ((MatchActivity)this.context).getEvents().add(new PassToLeftSide(player1, this.team, team1, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    else if (passType < 70) ((MatchActivity)this.context).getEvents().add(new PassToRightSide(player1, this.team, team1, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    else if (passType < 100) ((MatchActivity)this.context).getEvents().add(new PassIntoPenaltyArea(player1, this.team, team1, true, this.context, severityOfBallLoss, densityInPenaltyArea, actionType));

                }
            }
        }
    }

    @Override
    public void run() {
        ((MatchActivity)this.context).getCommentaryTV().setTextColor(Color.WHITE);
        // Each template gets the passer's name through String.format; the shown text is chosen
        // when run is called, not at construction.
        String[] comms = {
                String.format(this.context.getResources().getString(R.string.passToCenterAction1), player.getName()),
                String.format(this.context.getResources().getString(R.string.passToCenterAction2), player.getName()),
                String.format(this.context.getResources().getString(R.string.passToCenterAction3), player.getName())
        };

        // The index is drawn from the array length, so adding a template needs no other change.
        Random random = new Random();

        ((MatchActivity)this.context).setCommentary(comms[random.nextInt(comms.length)]);
    }
}
