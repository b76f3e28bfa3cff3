/*
 * Models a long-range shot. The constructor picks the shooter, rolls the outcome straight away and
 * appends the follow-up event to the MatchActivity's event list: a Goal, OffTheBar, KeeperSave,
 * KeeperReflect or ShotMissed. run later only shows a commentary line. The context must be a
 * MatchActivity, since both methods cast it. Because the outcome is decided during construction,
 * the follow-up is queued before this event's own run executes.
 */
package pl.telderix.tf391v2.matchEvents;

import android.content.Context;
import android.graphics.Color;

import java.util.Random;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.activities.MatchActivity;
import pl.telderix.tf391v2.enums.ActionType;
import pl.telderix.tf391v2.enums.DensityInPenaltyArea;
import pl.telderix.tf391v2.enums.Position;
import pl.telderix.tf391v2.enums.SeverityOfBallLoss;
import pl.telderix.tf391v2.objects.Player;
import pl.telderix.tf391v2.objects.Team;

public class DistanceShot extends MatchEvent {

    /**
     * Handed to the Goal event when the shot scores; the dribbling events in this document pass
     * null here.
     */
    Player assistant;

    public DistanceShot(Player shooter, Team a, Team b, boolean defaultShooter, Context context, SeverityOfBallLoss severity, DensityInPenaltyArea density, ActionType actionType, Player assistant){
        MatchActivity matchActivity = (MatchActivity)context;
        this.delay = matchActivity.getCommentarySpeed();
        this.team = a;
        this.assistant = assistant;
        // When defaultShooter is false, the team's tactics name a set-piece taker for close free
        // kicks, far free kicks and corners. If no taker is named, or the taker is the shooter
        // himself, getPlayerForAction picks from CM, AM, LM and RM, with the shooter passed along.
        if(defaultShooter) {
            this.player = shooter;
        } else {
            if(actionType == ActionType.CLOSE_FREE_KICK){
                player = a.getTactics().getCloseFreeKickPenaltyAreaPlayer(a.getLineup());
            } else if(actionType == ActionType.FAR_FREE_KICK){
                player = a.getTactics().getFarFreeKickPenaltyAreaPlayer(a.getLineup());
            } else if(actionType == ActionType.CORNER_KICK){
                player = a.getTactics().getCornerKickPenaltyAreaPlayer(a.getLineup());
            }
            if(player == null || player == shooter) {
                player = getPlayerForAction(new Position[]{Position.CM, Position.AM, Position.LM, Position.RM}, shooter);
            }
        }
        this.context = context;
        Random random = new Random();
        int chance = random.nextInt(100);
        // The base goal chance in percent grows linearly with shooting: 50 gives 10 and 75 gives
        // 15. Dividing by 50.0 forces floating-point division.
        float percentage = (float)(10 * (player.getShooting() / 50.0));
        // the weaker the opposing goalkeeper, the higher the chance of a goal
        Player vsGoalkeeper = b.getLineup().get(0);
        // Index 0 of the opponent's lineup is read as the goalkeeper. For example, a keeper rated
        // 83 falls into the "> 80" branch, so 15 becomes 9.75. Ratings from 41 to 60 multiply by
        // 1.75.
        if(vsGoalkeeper.getGoalkeeping() > 90){
            percentage *= 0.50f;
        } else if(vsGoalkeeper.getGoalkeeping() > 85){
            percentage = (float)(percentage * 0.6);
        } else if(vsGoalkeeper.getGoalkeeping() > 80){
            percentage = (float)(percentage * 0.65);
        } else if(vsGoalkeeper.getGoalkeeping() > 70){
            percentage = (float)(percentage * 0.7);
        } else if(vsGoalkeeper.getGoalkeeping() > 60){
            percentage *= 0.75f;
        }  else if(vsGoalkeeper.getGoalkeeping() > 40){
            percentage *= 1.75f;
        } else if(vsGoalkeeper.getGoalkeeping() > 20){
            percentage *= 2.25f;
        }  else if(vsGoalkeeper.getGoalkeeping() > 10){
            percentage *= 3.50f;
        } else {
            percentage *= 5;
        }
        // Counter-attacks scale the chance by 40 at the most severe level down to 0.5 at the
        // mildest. Any other action type leaves it unchanged.
        if(actionType == ActionType.INCREDIBLY_SEVERE_COUNTER_ATTACK){
            percentage *= 40;
        } else if(actionType == ActionType.VERY_SEVERE_COUNTER_ATTACK){
            percentage *= 20;
        } else if (actionType == ActionType.SEVERE_COUNTER_ATTACK){
            percentage *= 8;
        } else if(actionType == ActionType.QUITE_SEVERE_COUNTER_ATTACK){
            percentage *= 2.5f;
        } else if(actionType == ActionType.NOT_VERY_SEVERE_COUNTER_ATTACK){
            percentage = (float)(percentage * 0.8);
        } else if(actionType == ActionType.NOT_SEVERE_COUNTER_ATTACK){
            percentage *= 0.5f;
        }
        // The chance is capped at 90 and then truncated to an int. So 9.75 means rolls 0 to 8
        // score (9%), and even the cap leaves rolls 90 to 99 failing.
        if(chance < (int)(percentage > 90 ? 90 : percentage)){
            matchActivity.getEvents().add(new Goal(player, this.assistant, a, b, context, false, false));
        } else {
            // A fresh roll splits the non-goals: 0 to 4 off the bar (5%), 5 to 49 KeeperSave
            // (45%), 50 to 69 KeeperReflect (20%) and 70 to 99 a miss (30%). Both keeper events
            // take the defending team first.
            chance = random.nextInt(100);
            if(chance < 5){
                matchActivity.getEvents().add(new OffTheBar(a, b, context, severity, density, actionType));
            } else if(chance < 50){
                matchActivity.getEvents().add(new KeeperSave(b, a, context, severity, density, actionType));
            } else if(chance < 70){
                matchActivity.getEvents().add(new KeeperReflect(b, a, context, severity, density, actionType));
            } else if(chance < 100){
                matchActivity.getEvents().add(new ShotMissed(context));
            }
        }
    }

    @Override
    public void run() {
        // All nine shot lines are formatted with the shooter's name before one is chosen at random
        // and shown in white.
        MatchActivity matchActivity = (MatchActivity)context;
        matchActivity.getCommentaryTV().setTextColor(Color.WHITE);
        String[] arr = new String[]{String.format(context.getResources().getString(R.string.distanceShotAction1), player.getName()), String.format(context.getResources().getString(R.string.distanceShotAction2), player.getName()), String.format(context.getResources().getString(R.string.distanceShotAction3), player.getName()), String.format(context.getResources().getString(R.string.distanceShotAction4), player.getName()), String.format(context.getResources().getString(R.string.distanceShotAction5), player.getName()), String.format(context.getResources().getString(R.string.distanceShotAction6), player.getName()), String.format(context.getResources().getString(R.string.distanceShotAction7), player.getName()), String.format(context.getResources().getString(R.string.distanceShotAction8), player.getName()), String.format(context.getResources().getString(R.string.distanceShotAction9), player.getName())};
        Random random = new Random();
        matchActivity.setCommentary(arr[random.nextInt(arr.length)]);
    }
}
