/*
 * Simulates a dribble down the right flank, mirroring the left-side event except that the usual
 * follow-up is a cross from the right. The constructor chooses the dribbler and rolls a ball-loss
 * chance from the opponents' tackling and pressing against the dribbler's technique and agility.
 * On a loss it queues a BallLoss; otherwise it raises the rating and appends the next event to the
 * MatchActivity's list. run only displays a commentary line.
 */
package pl.telderix.tf391v2.matchEvents;

import android.content.Context;
import android.graphics.Color;

import java.util.Random;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.activities.MatchActivity;
import pl.telderix.tf391v2.enums.ActionType;
import pl.telderix.tf391v2.enums.DensityInPenaltyArea;
import pl.telderix.tf391v2.enums.Pressing;
import pl.telderix.tf391v2.enums.SeverityOfBallLoss;
import pl.telderix.tf391v2.objects.Player;
import pl.telderix.tf391v2.objects.Team;

public class DribblingRightSide extends MatchEvent {

    public DribblingRightSide(Player rightMidfielder, Team a, Team b, boolean defaultRightMidfielder, Context context, SeverityOfBallLoss severity, DensityInPenaltyArea density, ActionType actionType){
        MatchActivity matchActivity = (MatchActivity)context;
        this.delay = matchActivity.getCommentarySpeed();
        this.team = a;
        // When defaultRightMidfielder is false, getPlayerForAction chooses the dribbler, given the
        // midfielder that was passed in.
        if(defaultRightMidfielder) {
            this.player = rightMidfielder;
        } else {
            this.player = getPlayerForAction(rightMidfielder, false);
        }
        this.context = context;
        Random random = new Random();
        // chance of losing the ball grows with the opponents' tackling and pressing
        // and shrinks with the dribbler's technique and agility
        float percentage = (float)(20 * (getTacklingAverage(b) / 50.0));
        // Starting from 20 scaled by average tackling: tackling 70 gives 28, and low pressing
        // halves it to 14. High pressing doubles the chance, and any other setting leaves it
        // unchanged.
        if(b.getTactics().getPressing() == Pressing.HIGH){
            percentage *= 2;
        } else if(b.getTactics().getPressing() == Pressing.NORMAL){
            percentage *= 1;
        } else if(b.getTactics().getPressing() == Pressing.LOW){
            percentage *= 0.5f;
        }
        // Technique 60 gives ×0.8 → 11.2, then agility 90 gives ×0.2 → 2.24. A rating of 50 leaves
        // the chance as it is.
        percentage = (float)(percentage * ((100 - player.getTechnique()) / 50.0));
        percentage = (float)(percentage * ((100 - player.getAgility()) / 50.0));
        int chance = random.nextInt(100);
        // 2.24 truncates to 2, so only rolls 0 and 1 lose the ball. Nothing caps the chance, so a
        // result of 100 or more always loses it.
        if(chance < (int)percentage){
            matchActivity.getEvents().add(new BallLoss(this.player, this.team, b, true, context, severity, actionType));
        } else {
            // Keeping the ball adds 0.3 to the dribbler's match rating.
            matchActivity.changePlayerRating(this.player, 0.3f, false);
            // The follow-up is split 85% CrossFromRight, then 5% each LowShot, HighShot and
            // DistanceShot. Each is built with true so this dribbler acts, with null as the shots'
            // last argument.
            chance = random.nextInt(100);
            if(chance < 85){
                matchActivity.getEvents().add(new CrossFromRight(this.player, this.team, b, true, context, severity, density, actionType));
            } else if(chance < 90){
                matchActivity.getEvents().add(new LowShot(this.player, this.team, b, true, context, severity, density, actionType, null));
            } else if(chance < 95){
                matchActivity.getEvents().add(new HighShot(this.player, this.team, b, true, context, severity, density, actionType, null));
            } else if(chance < 100){
                matchActivity.getEvents().add(new DistanceShot(this.player, this.team, b, true, context, severity, density, actionType, null));
            }
        }
    }

    @Override
    public void run() {
        // Shares the eleven dribbling lines of the other dribble events: each is formatted with
        // the name, and one random line is shown in white.
        MatchActivity matchActivity = (MatchActivity)context;
        matchActivity.getCommentaryTV().setTextColor(Color.WHITE);
        String[] arr = new String[]{String.format(context.getResources().getString(R.string.dribblingAction1), player.getName()), String.format(context.getResources().getString(R.string.dribblingAction2), player.getName()), String.format(context.getResources().getString(R.string.dribblingAction3), player.getName()), String.format(context.getResources().getString(R.string.dribblingAction4), player.getName()), String.format(context.getResources().getString(R.string.dribblingAction5), player.getName()), String.format(context.getResources().getString(R.string.dribblingAction6), player.getName()), String.format(context.getResources().getString(R.string.dribblingAction7), player.getName()), String.format(context.getResources().getString(R.string.dribblingAction8), player.getName()), String.format(context.getResources().getString(R.string.dribblingAction9), player.getName()), String.format(context.getResources().getString(R.string.dribblingAction10), player.getName()), String.format(context.getResources().getString(R.string.dribblingAction11), player.getName())};
        Random random = new Random();
        matchActivity.setCommentary(arr[random.nextInt(arr.length)]);
    }
}
