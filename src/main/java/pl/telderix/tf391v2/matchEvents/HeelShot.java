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
 * A back-heel attempt, rolled in the constructor like the other shots. It uses a flat 3% base with
 * technique bonuses and has no counter-attack modifier.
 */
public class HeelShot extends MatchEvent {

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
     * @param assistant- player with assist
     */
    public HeelShot(Player player, Team team, Team opposition, boolean givenPlayer, Context context, SeverityOfBallLoss severityOfBallLoss, DensityInPenaltyArea densityInPenaltyArea, ActionType actionType, Player assistant){
        MatchActivity activity = (MatchActivity) context;
        this.delay = activity.getCommentarySpeed();
        this.team = team;
        this.assistant = assistant;
        if(givenPlayer){
            this.player = player;
        }
        else{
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
        int chance = random.nextInt(100);
        // Kept as an int, so each *= truncates. Technique over 85 gives 3 × 2.5 = 7.5 → 7, and
        // over 70 gives 3 × 1.75 = 5.25 → 5.
        int percentChanceOfGettingOnGoal = 3; //3 percent
        //other modifications
        if(this.player.getTechnique() > 85){
            percentChanceOfGettingOnGoal *= 2.5;
        }
        //someone 'good' at technique
        else if(this.player.getTechnique() > 70){
            percentChanceOfGettingOnGoal *= 1.75;
        }
        //finding goalkeeper
        Player goalkeeper = opposition.getLineup().get(0);
        // Continuing the example, a keeper over 80 takes 7 to 3. The weakest band takes 7 to 35,
        // the highest value this can reach.
        if(goalkeeper.getSkill(Position.GK) > 80){
            percentChanceOfGettingOnGoal *= 0.5;
        }
        else if(goalkeeper.getSkill(Position.GK) > 60){
            percentChanceOfGettingOnGoal *= 0.75;
        }
        else if(goalkeeper.getSkill(Position.GK) > 40){
            percentChanceOfGettingOnGoal *= 1.25;
        }
        else if(goalkeeper.getSkill(Position.GK) > 20){
            percentChanceOfGettingOnGoal *= 1.5;
        }
        else if(goalkeeper.getSkill(Position.GK) > 10){
            percentChanceOfGettingOnGoal *= 2.5;
        }
        else{
            percentChanceOfGettingOnGoal *= 5;
        }
        //this is done so that even the lowest rated goalkeeper will get proper amount of saves
        if(percentChanceOfGettingOnGoal > 90){
            percentChanceOfGettingOnGoal = 90;
        }
        // Here the shooter gets an extra 0.3 rating before the Goal event is queued.
        if(chance < percentChanceOfGettingOnGoal){
            activity.changePlayerRating(this.player, 0.3f, true);
            activity.getEvents().add(new Goal(this.player, this.assistant, this.team, opposition, context, false, true));
        }
        else{
            //finding out whether shot was saved or not
            chance = random.nextInt(100);
            // Split for a shot that did not go in: 70% held, 5% parried, 25% wide. There is no
            // off-the-bar outcome.
            if(chance < 70){
                //goalkeeper holds onto the ball
                activity.getEvents().add(new KeeperSave(opposition, this.team, context, severityOfBallLoss, densityInPenaltyArea, actionType));
            }
            else if(chance < 75){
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
        String[] actions = new String[]{
                String.format(context.getResources().getString(R.string.heelShotAction1), player.getName()),
                String.format(context.getResources().getString(R.string.heelShotAction2), player.getName())
        };
        Random generator = new Random();
        ((MatchActivity)context).setCommentary(actions[generator.nextInt(actions.length)]);
    }
}
