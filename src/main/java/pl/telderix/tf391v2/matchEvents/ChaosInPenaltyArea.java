/*
 * Resolves a scramble in the penalty area. First it rolls against a ball-loss chance: this falls
 * as the area gets more crowded and is scaled by the opponent's tackling average. If the ball is
 * kept, a second roll picks a shot, a pass, an own goal or a goal, and that event is queued with
 * no preselected player. When run, the event shows one of four random commentaries.
 */
package pl.telderix.tf391v2.matchEvents;

import android.content.Context;
import android.graphics.Color;

import java.util.Random;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.activities.MatchActivity;
import pl.telderix.tf391v2.enums.ActionType;
import pl.telderix.tf391v2.enums.DensityInPenaltyArea;
import pl.telderix.tf391v2.enums.SeverityOfBallLoss;
import pl.telderix.tf391v2.objects.Team;

public class ChaosInPenaltyArea extends MatchEvent {

    public ChaosInPenaltyArea(Team team, Team opponent, final Context context, final SeverityOfBallLoss severityOfBallLoss, DensityInPenaltyArea densityInPenaltyArea, final ActionType actionType) {
        final MatchActivity matchActivity = (MatchActivity) context;
        this.delay = matchActivity.getCommentarySpeed();
        this.team = team;
        this.context = context;
        // 45 stays as the default when the density is null or not listed below.
        float myChance = 45;
        Random r = new Random();

        // A denser box lowers the chance of losing the ball here, while NONE jumps to 250.
        if(densityInPenaltyArea == DensityInPenaltyArea.INCREDIBLY_HIGH) {
            myChance = 5;
        } else if (densityInPenaltyArea == DensityInPenaltyArea.VERY_HIGH) {
            myChance = 7.5f;
        } else if (densityInPenaltyArea == DensityInPenaltyArea.HIGH) {
            myChance = 12.5f;
        } else if (densityInPenaltyArea == DensityInPenaltyArea.QUITE_HIGH) {
            myChance = 25;
        } else if (densityInPenaltyArea == DensityInPenaltyArea.NOT_VERY_HIGH) {
            myChance = 35;
        } else if (densityInPenaltyArea == DensityInPenaltyArea.NOT_HIGH) {
            myChance = 45;
        } else if (densityInPenaltyArea == DensityInPenaltyArea.NONE) {
            myChance = 250;
        }

        // The threshold is myChance × tackling/50, so an average of 50 leaves it unchanged. For
        // example, QUITE_HIGH (25) with an average of 60 gives 30, a 30% loss chance. With NONE,
        // the threshold reaches 100 once the average is 20 or more, so the ball is then always
        // lost.
        if(r.nextInt(100) < (int) (float) (myChance*(getTacklingAverage(opponent)/50.0))) {
            // No player is selected, so BallLoss chooses one itself.
            matchActivity.getEvents().add(new BallLoss(null, team, opponent, false, context, severityOfBallLoss, actionType));
        } else {
            // Out of 200: HighShot 30 (15%), LowShot 70 (35%), PassInPenaltyArea 60 (30%), OwnGoal
            // 1 (0.5%) and GoalAfterChaos 39 (19.5%). The last branch takes every remaining roll.
            int chance = r.nextInt(200);

            if (chance < 30) {
                matchActivity.getEvents().add(new HighShot(null, this.team, opponent, false, context, severityOfBallLoss, densityInPenaltyArea, actionType, null));
            } else if (chance < 100) {
                matchActivity.getEvents().add(new LowShot(null, this.team, opponent, false, context, severityOfBallLoss, densityInPenaltyArea, actionType, null));
            } else if (chance < 160) {
                matchActivity.getEvents().add(new PassInPenaltyArea(null, this.team, opponent, false, context, severityOfBallLoss, densityInPenaltyArea, actionType));
            } else if (chance < 161) {
                matchActivity.getEvents().add(new OwnGoal(this.team, opponent, context));
            } else if (chance < 200) {
                matchActivity.getEvents().add(new GoalAfterChaos(this.team, opponent, context));
            }
        }
    }

    @Override
    public void run() {
        ((MatchActivity)context).getCommentaryTV().setTextColor(Color.WHITE);
        final String[] commentaries = {
                context.getResources().getString(R.string.chaosInPenaltyAreaAction1),
                context.getResources().getString(R.string.chaosInPenaltyAreaAction2),
                context.getResources().getString(R.string.chaosInPenaltyAreaAction3),
                context.getResources().getString(R.string.chaosInPenaltyAreaAction4)
        };
        Random r = new Random();
        ((MatchActivity)context).setCommentary(commentaries[r.nextInt(commentaries.length)]);
    }
}
