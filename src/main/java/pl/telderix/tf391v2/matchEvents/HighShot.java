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

/**
 * A high shot, rolled in the constructor like a header. It is driven by shooting instead of
 * heading and by the keeper's goalkeeping value instead of GK skill.
 */
public class HighShot extends MatchEvent {

    Player assistant;

    /**
     * @param player - if given, player who will take a shot
     * @param team - team which is attacking
     * @param opposition - team which is defending
     * @param givenPlayer - if true, player will take a shot.
     * @param context - context provides access to the other members of the class
     * @param severityOfBallLoss - passed on to the events following a missed shot
     * @param densityInPenaltyArea - passed on to the events following a missed shot
     * @param actionType - in which type of set-piece was this shot taken
     * @param assistant - player with assist
     */
    public HighShot(Player player, Team team, Team opposition, boolean givenPlayer, Context context, SeverityOfBallLoss severityOfBallLoss, DensityInPenaltyArea densityInPenaltyArea, ActionType actionType, Player assistant){
        MatchActivity activity = (MatchActivity) context;
        this.delay = activity.getCommentarySpeed();
        this.team = team;
        this.assistant = assistant;
        if(givenPlayer){
            this.player = player;
        }
        else{
            // Set pieces use the tactics' penalty-area player. The CF/AM/LW/RW pick is used when
            // that gives nobody or gives back the passed player.
            if(actionType == ActionType.CLOSE_FREE_KICK){
                this.player = team.getTactics().getCloseFreeKickPenaltyAreaPlayer(team.getLineup());
            }
            else if(actionType == ActionType.FAR_FREE_KICK){
                this.player = team.getTactics().getFarFreeKickPenaltyAreaPlayer(team.getLineup());
            }
            else if(actionType == ActionType.CORNER_KICK){
                this.player = team.getTactics().getCornerKickPenaltyAreaPlayer(team.getLineup());
            }
            if(this.player == null || this.player == player) {
                this.player = getPlayerForAction(new Position[]{Position.CF, Position.AM, Position.LW, Position.RW}, player);
            }
        }
        this.context = context;
        Random random = new Random(); //generator
        //checking if shot is on target
        int chance = random.nextInt(100); //it has to be smaller than percent chance of
        //scoring in this action in order for shot to go in
        int percentChanceOfGettingOnGoal = 15;//15 percent
        // Shooting scales the 15% base linearly, with 50 as neutral: shooting 70 gives 15 × 1.4 =
        // 21%.
        float percentageChanceOfGettingOnGoal = (float) (percentChanceOfGettingOnGoal * (this.player.getShooting() / 50.0));
        //finding goalkeeper
        Player goalkeeper = opposition.getLineup().get(0);
        //calculating the chance of a shot going into the goal taking into account what type of keeper we are facing
        if(goalkeeper.getGoalkeeping() > 90){
            percentageChanceOfGettingOnGoal *= 0.5;
        }
        else if(goalkeeper.getGoalkeeping() > 85){
            percentageChanceOfGettingOnGoal *= 0.6;
        }
        else if(goalkeeper.getGoalkeeping() > 80){
            percentageChanceOfGettingOnGoal *= 0.65;
        }
        else if(goalkeeper.getGoalkeeping() > 70){
            percentageChanceOfGettingOnGoal *= 0.7;
        }
        else if(goalkeeper.getGoalkeeping() > 60){
            percentageChanceOfGettingOnGoal *= 0.75;
        }
        else if(goalkeeper.getGoalkeeping() > 40){
            percentageChanceOfGettingOnGoal *= 1.25;
        }
        else if(goalkeeper.getGoalkeeping() > 20){
            percentageChanceOfGettingOnGoal *= 2;
        }
        else if(goalkeeper.getGoalkeeping() > 10){
            percentageChanceOfGettingOnGoal *= 3.5;
        }
        else{
            percentageChanceOfGettingOnGoal *= 5;
        }
        //chance modifications taking into account type of action that led to this shot
        if(actionType == ActionType.INCREDIBLY_SEVERE_COUNTER_ATTACK){//incredibly severe attack
            percentageChanceOfGettingOnGoal *= 40;
        }
        else if(actionType == ActionType.VERY_SEVERE_COUNTER_ATTACK){//very severe attack
            percentageChanceOfGettingOnGoal *= 20;
        }
        else if(actionType == ActionType.SEVERE_COUNTER_ATTACK){//severe attack
            percentageChanceOfGettingOnGoal *= 9;
        }
        else if(actionType == ActionType.QUITE_SEVERE_COUNTER_ATTACK){//quite severe attack
            percentageChanceOfGettingOnGoal *= 2.5;
        }
        else if(actionType == ActionType.NOT_VERY_SEVERE_COUNTER_ATTACK){//not very severe attack
            percentageChanceOfGettingOnGoal *= 0.8;
        }
        else if(actionType == ActionType.NOT_SEVERE_COUNTER_ATTACK){//not severe attack
            percentageChanceOfGettingOnGoal *= 0.5;
        }
        //this is done so that even the lowest rated goalkeeper will get proper amount of saves
        if(percentageChanceOfGettingOnGoal > 90){
            percentageChanceOfGettingOnGoal = 90;
        }
        // Truncated before comparing: 14.7 becomes a 14-in-100 chance against a roll of 0 to 99.
        if(chance < (int)percentageChanceOfGettingOnGoal){
            activity.getEvents().add(new Goal(this.player, this.assistant, this.team, opposition, context, false, true));
        }
        else{
            // Fresh roll for a shot that did not go in: 5% off the bar, 35% held, 30% parried, 30%
            // wide. One event is always queued.
            chance = random.nextInt(100);
            if(chance < 5){
                //shot off the bar
                activity.getEvents().add(new OffTheBar(this.team, opposition, context, severityOfBallLoss, densityInPenaltyArea, actionType));
            }
            else if(chance < 40){
                //goalkeeper holds onto the ball
                activity.getEvents().add(new KeeperSave(opposition, this.team, context, severityOfBallLoss, densityInPenaltyArea, actionType));
            }
            else if(chance < 70){
                //goalkeeper parries the ball away
                activity.getEvents().add(new KeeperReflect(opposition, this.team, context, severityOfBallLoss, densityInPenaltyArea, actionType));
            }
            else if(chance < 100){
                //missed shot
                activity.getEvents().add(new ShotMissed(context));
            }
        }
    }

    @Override
    public void run() {
        ((MatchActivity)context).getCommentaryTV().setTextColor(Color.WHITE);
        // Four high-shot lines plus the nine general shot lines, so each general line comes up
        // more often than each high-shot line.
        String[] actions = new String[]{
                String.format(context.getResources().getString(R.string.highShotAction1), player.getName()),
                String.format(context.getResources().getString(R.string.highShotAction2), player.getName()),
                String.format(context.getResources().getString(R.string.highShotAction3), player.getName()),
                String.format(context.getResources().getString(R.string.highShotAction4), player.getName()),
                String.format(context.getResources().getString(R.string.shotAction1), player.getName()),
                String.format(context.getResources().getString(R.string.shotAction2), player.getName()),
                String.format(context.getResources().getString(R.string.shotAction3), player.getName()),
                String.format(context.getResources().getString(R.string.shotAction4), player.getName()),
                String.format(context.getResources().getString(R.string.shotAction5), player.getName()),
                String.format(context.getResources().getString(R.string.shotAction6), player.getName()),
                String.format(context.getResources().getString(R.string.shotAction7), player.getName()),
                String.format(context.getResources().getString(R.string.shotAction8), player.getName()),
                String.format(context.getResources().getString(R.string.shotAction9), player.getName())
        };
        Random generator = new Random();
        ((MatchActivity)context).setCommentary(actions[generator.nextInt(actions.length)]);
    }
}
