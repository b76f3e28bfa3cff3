/*
 * Opens an attacking move for the given team and does all of its work in the constructor. The
 * attacking team's gameplay setting fixes two values that travel down the chain: how costly a
 * later ball loss will be and how crowded the penalty area is. A single roll then picks one of
 * seven opening moves. The chosen event gets a player drawn from a position list and is appended
 * to the activity's event list, so creating this object is what schedules the next step. The
 * context must be a MatchActivity, or the casts throw.
 */
package pl.telderix.tf391v2.matchEvents;

import android.content.Context;

import java.util.Random;

import pl.telderix.tf391v2.activities.MatchActivity;
import pl.telderix.tf391v2.enums.ActionType;
import pl.telderix.tf391v2.enums.DensityInPenaltyArea;
import pl.telderix.tf391v2.enums.Gameplay;
import pl.telderix.tf391v2.enums.Position;
import pl.telderix.tf391v2.enums.SeverityOfBallLoss;
import pl.telderix.tf391v2.objects.Team;

public class ActionStart extends MatchEvent {

    public ActionStart(final Team team, final Team opponent, Context context) {
        this.team = team;
        this.context = context;

        // One roll from 0 to 99 decides the opening move below.
        final Random r = new Random();
        int chance = r.nextInt(100);
        DensityInPenaltyArea densityInPenaltyArea;
        SeverityOfBallLoss severityOfBallLoss;
        // More attacking play means a costlier loss and a busier box. ULTRA_OFFENSIVE gives
        // SEVERE/HIGH, down to NOT_SEVERE/NOT_HIGH for any gameplay not matched here.
        if (team.getTactics().getGameplay() == Gameplay.ULTRA_OFFENSIVE) {
            severityOfBallLoss = SeverityOfBallLoss.SEVERE;
            densityInPenaltyArea = DensityInPenaltyArea.HIGH;
        } else if (team.getTactics().getGameplay() == Gameplay.OFFENSIVE) {
            severityOfBallLoss = SeverityOfBallLoss.QUITE_SEVERE;
            densityInPenaltyArea = DensityInPenaltyArea.QUITE_HIGH;
        } else if (team.getTactics().getGameplay() == Gameplay.NORMAL) {
            severityOfBallLoss = SeverityOfBallLoss.NOT_VERY_SEVERE;
            densityInPenaltyArea = DensityInPenaltyArea.NOT_VERY_HIGH;
        } else {
            severityOfBallLoss = SeverityOfBallLoss.NOT_SEVERE;
            densityInPenaltyArea = DensityInPenaltyArea.NOT_HIGH;
        }

        // The seven ranges are 15 wide except the last, which is 10 wide (90 to 99). For example,
        // a roll of 37 falls in 30 to 44 and queues PassToRightSide. Because the roll is always
        // below 100, exactly one event is queued.
        if(chance < 15) {
            // A pass to the left side starts from this set of right-sided and central positions,
            // which getPlayerForAction receives with no excluded player.
            Position[] positions = {Position.SW, Position.CB, Position.RB, Position.RWB, Position.RM, Position.DM, Position.CM};
            ((MatchActivity) context).getEvents().add(new PassToLeftSide(getPlayerForAction(positions, null), this.team, opponent, true, context, severityOfBallLoss, densityInPenaltyArea, ActionType.NORMAL_ACTION));
        } else if (chance < 30) {
            Position[] positions = {Position.LB, Position.RB, Position.LWB, Position.RWB, Position.LM, Position.RM};
            ((MatchActivity) context).getEvents().add(new PassToCenter(getPlayerForAction(positions, null), this.team, opponent, true, context, severityOfBallLoss, densityInPenaltyArea, ActionType.NORMAL_ACTION));
        } else if (chance < 45) {
            Position[] positions = {Position.SW, Position.CB, Position.LB, Position.LWB, Position.LM, Position.DM, Position.CM};
            ((MatchActivity) context).getEvents().add(new PassToRightSide(getPlayerForAction(positions, null), this.team, opponent, true, context, severityOfBallLoss, densityInPenaltyArea, ActionType.NORMAL_ACTION));
        } else if (chance < 60) {
            Position[] positions = {Position.LB, Position.LWB, Position.LM};
            ((MatchActivity) context).getEvents().add(new PossesionLeftSide(getPlayerForAction(positions, null), this.team, opponent, true, context, severityOfBallLoss, densityInPenaltyArea, ActionType.NORMAL_ACTION));
        } else if (chance < 75) {
            Position[] positions = {Position.SW, Position.CB, Position.DM, Position.CM};
            ((MatchActivity) context).getEvents().add(new PossesionCenter(getPlayerForAction(positions, null), this.team, opponent, true, context, severityOfBallLoss, densityInPenaltyArea, ActionType.NORMAL_ACTION));
        } else if (chance < 90) {
            Position[] positions = {Position.RB, Position.RWB, Position.RM};
            ((MatchActivity) context).getEvents().add(new PossesionRightSide(getPlayerForAction(positions, null), this.team, opponent, true, context, severityOfBallLoss, densityInPenaltyArea, ActionType.NORMAL_ACTION));
        } else if (chance < 100) {
            Position[] positions = {Position.SW, Position.CB, Position.LB, Position.LWB, Position.RB, Position.RWB, Position.DM, Position.CM};
            ((MatchActivity) context).getEvents().add(new PassFarFromPenaltyArea(getPlayerForAction(positions, null), this.team, opponent, true, context, severityOfBallLoss, densityInPenaltyArea, ActionType.NORMAL_ACTION));
        }
    }

    /**
     * Adds no commentary of its own; this event exists only for the event its constructor queued.
     */
    @Override
    public void run() {

    }
}
