/*
 * Simulates a dribble through the middle. The constructor picks the dribbler and rolls whether the
 * opponents win the ball. If they do, it queues a BallLoss; otherwise it raises the dribbler's
 * rating and queues one of four shot events with him as the fixed shooter. Events go onto the
 * MatchActivity's event list, and a shot constructor can queue its own follow-up (DistanceShot
 * does), so one dribble can lay out a chain before anything runs. run only displays a random
 * dribbling line.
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

public class DribblingCenter extends MatchEvent {

    public DribblingCenter(Player forward, Team a, Team b, boolean defaultForward, Context context, SeverityOfBallLoss severity, DensityInPenaltyArea density, ActionType actionType){
        MatchActivity matchActivity = (MatchActivity)context;
        this.delay = matchActivity.getCommentarySpeed();
        this.team = a;
        // When defaultForward is false, the base class's getPlayerForAction chooses the dribbler,
        // given the forward that was passed in.
        if(defaultForward) {
            this.player = forward;
        } else {
            this.player = getPlayerForAction(forward, false);
        }
        this.context = context;
        Random random = new Random();
        // chance of losing the ball grows with the opponents' tackling and pressing
        // and shrinks with the dribbler's technique and agility
        float percentage = (float)(25 * (getTacklingAverage(b) / 50.0));
        // Worked example: an average opposing tackling of 60 gives 30. High pressing doubles it to
        // 60 and low pressing halves it, while any other setting leaves it unchanged.
        if(b.getTactics().getPressing() == Pressing.HIGH){
            percentage *= 2;
        } else if(b.getTactics().getPressing() == Pressing.NORMAL){
            percentage *= 1;
        } else if(b.getTactics().getPressing() == Pressing.LOW){
            percentage *= 0.5f;
        }
        // Technique and agility each multiply by (100 - value) / 50, so a value of 50 is neutral.
        // Continuing the example, technique 80 gives ×0.4 → 24, then agility 70 gives ×0.6 → 14.4.
        percentage = (float)(percentage * ((100 - player.getTechnique()) / 50.0));
        percentage = (float)(percentage * ((100 - player.getAgility()) / 50.0));
        int chance = random.nextInt(100);
        // 14.4 truncates to 14, so rolls 0 to 13 lose the ball. There is no cap, so any result of
        // 100 or more always loses it.
        if(chance < (int)percentage){
            matchActivity.getEvents().add(new BallLoss(this.player, this.team, b, true, context, severity, actionType));
        } else {
            // A dribble that keeps the ball adds 0.3 to the dribbler's match rating.
            matchActivity.changePlayerRating(this.player, 0.3f, false);
            // The shot is split 40% LowShot, 40% HighShot, 10% OneOnOne and 10% DistanceShot. true
            // keeps this dribbler as the shooter, and the trailing null is what DistanceShot
            // stores as its assistant.
            chance = random.nextInt(100);
            if(chance < 40){
                matchActivity.getEvents().add(new LowShot(this.player, this.team, b, true, context, severity, density, actionType, null));
            } else if(chance < 80){
                matchActivity.getEvents().add(new HighShot(this.player, this.team, b, true, context, severity, density, actionType, null));
            } else if(chance < 90){
                matchActivity.getEvents().add(new OneOnOne(this.player, this.team, b, true, context, severity, density, actionType));
            } else if(chance < 100){
                matchActivity.getEvents().add(new DistanceShot(this.player, this.team, b, true, context, severity, density, actionType, null));
            }
        }
    }

    @Override
    public void run() {
        // Eleven dribbling lines, shared with the side dribbles, are formatted with the dribbler's
        // name, and one is shown in white at random.
        MatchActivity matchActivity = (MatchActivity)context;
        matchActivity.getCommentaryTV().setTextColor(Color.WHITE);
        String[] arr = new String[]{String.format(context.getResources().getString(R.string.dribblingAction1), player.getName()), String.format(context.getResources().getString(R.string.dribblingAction2), player.getName()), String.format(context.getResources().getString(R.string.dribblingAction3), player.getName()), String.format(context.getResources().getString(R.string.dribblingAction4), player.getName()), String.format(context.getResources().getString(R.string.dribblingAction5), player.getName()), String.format(context.getResources().getString(R.string.dribblingAction6), player.getName()), String.format(context.getResources().getString(R.string.dribblingAction7), player.getName()), String.format(context.getResources().getString(R.string.dribblingAction8), player.getName()), String.format(context.getResources().getString(R.string.dribblingAction9), player.getName()), String.format(context.getResources().getString(R.string.dribblingAction10), player.getName()), String.format(context.getResources().getString(R.string.dribblingAction11), player.getName())};
        Random random = new Random();
        matchActivity.setCommentary(arr[random.nextInt(arr.length)]);
    }
}
