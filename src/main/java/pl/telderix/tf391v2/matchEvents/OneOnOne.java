/*
 * Simulates a one-on-one chance when it is constructed and appends the outcome to the
 * MatchActivity's event list. It picks the shooter and derives a percent miss chance from the
 * first lineup player's goalkeeping and the shooter's technique, agility and shooting.
 * Counter-attack severity then scales that chance, and the roll queues either a Goal or one of
 * four non-scoring events. run() later only shows a random commentary line, so the outcome is
 * fixed before any text appears. The context passed in must be a MatchActivity.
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

public class OneOnOne extends MatchEvent{

    public OneOnOne(Player forward, Team attackingTeam, Team defendingTeam, boolean isForwardGiven, Context context, SeverityOfBallLoss severityOfBallLoss, DensityInPenaltyArea densityInPenaltyArea, ActionType actionType){

        MatchActivity activity = (MatchActivity) context;

        delay = activity.getCommentarySpeed();
        team = attackingTeam;
        if(isForwardGiven) player = forward;
        else {
            // For the three set-piece types the team's tactics name a penalty-area taker; other
            // action types assign nothing here and rely on the check below.
            if(actionType == ActionType.CLOSE_FREE_KICK){
                player = attackingTeam.getTactics().getCloseFreeKickPenaltyAreaPlayer(attackingTeam.getLineup());
            }
            else if(actionType == ActionType.FAR_FREE_KICK){
                player = attackingTeam.getTactics().getFarFreeKickPenaltyAreaPlayer(attackingTeam.getLineup());
            }
            else if(actionType == ActionType.CORNER_KICK){
                player = attackingTeam.getTactics().getCornerKickPenaltyAreaPlayer(attackingTeam.getLineup());
            }

            // Falls back to a central or wide attacker when no set-piece taker was found or when
            // the taker is the same player as forward.
            if(player == null || player == forward) player = getPlayerForAction(new Position[]{Position.CF,Position.AM,Position.LW,Position.RW},forward);

        }

        this.context = context;

        // Lineup index 0 is taken as the goalkeeper.
        Player goalkeeper = defendingTeam.getLineup().get(0);

        // each factor is computed in double and rounded back to float
        float chance = (float) (20 * (goalkeeper.getGoalkeeping() / 50.0));
        chance = (float) (chance * ((100 - player.getTechnique()) / 50.0));
        chance = (float) (chance * ((100 - player.getAgility()) / 50.0));
        chance = (float) (chance * ((100 - player.getShooting()) / 50.0));

        // More severe counter-attacks shrink the miss chance, so a severe one turns 10 into 2;
        // every other action type leaves it unchanged.
        if(actionType == ActionType.INCREDIBLY_SEVERE_COUNTER_ATTACK)
            chance = (float) (chance * 0.05);
        else if(actionType == ActionType.VERY_SEVERE_COUNTER_ATTACK)
            chance = (float) (chance * 0.1);
        else if(actionType == ActionType.SEVERE_COUNTER_ATTACK)
            chance = (float) (chance * 0.2);
        else if(actionType == ActionType.QUITE_SEVERE_COUNTER_ATTACK)
            chance = (float) (chance * 0.5);

        Random random = new Random();

        // The int cast truncates, so a chance below 1 always scores and a chance of 100 or more
        // never scores.
        if(random.nextInt(100) >= (int) chance){
            // A scored shot queues a Goal by the shooter and no miss event.
            activity.getEvents().add(new Goal(player,null,team,defendingTeam,context,false,false));
        }
        else{

            // Any shot that doesn't score costs the shooter 0.4 rating.
            activity.changePlayerRating(player,-0.4f,false);

            // r splits the miss: 0-2 off the bar (3%), 3-54 keeper save (52%), 55-59 keeper
            // reflect (5%) and 60-99 a plain missed shot (40%). The last test always holds, so
            // some event is always queued.
            int r = random.nextInt(100);

            if(r < 3) activity.getEvents().add(new OffTheBar(team,defendingTeam,context,severityOfBallLoss,densityInPenaltyArea,actionType));
            else if(r < 55) activity.getEvents().add(new KeeperSave(defendingTeam,team,context,severityOfBallLoss,densityInPenaltyArea,actionType));
            else if(r < 60) activity.getEvents().add(new KeeperReflect(defendingTeam,team,context,severityOfBallLoss,densityInPenaltyArea,actionType));
            else if(r < 100) activity.getEvents().add(new ShotMissed(context));
        }

    }

    /**
     * Shows one of eleven lines in white, picked uniformly; all but the first two insert the
     * shooter's name.
     */
    public void run(){

        ((MatchActivity) context).getCommentaryTV().setTextColor(Color.WHITE);

        String actions[] = {
                context.getResources().getString(R.string.oneOnOneAction1),
                context.getResources().getString(R.string.oneOnOneAction2),
                String.format(context.getResources().getString(R.string.oneOnOneAction3), player.getName()),
                String.format(context.getResources().getString(R.string.oneOnOneAction4),player.getName()),
                String.format(context.getResources().getString(R.string.oneOnOneAction5),player.getName()),
                String.format(context.getResources().getString(R.string.oneOnOneAction6),player.getName()),
                String.format(context.getResources().getString(R.string.oneOnOneAction7),player.getName()),
                String.format(context.getResources().getString(R.string.oneOnOneAction8),player.getName()),
                String.format(context.getResources().getString(R.string.oneOnOneAction9),player.getName()),
                String.format(context.getResources().getString(R.string.oneOnOneAction10),player.getName()),
                String.format(context.getResources().getString(R.string.oneOnOneAction11),player.getName())
        };

        Random random = new Random();
        ((MatchActivity) context).setCommentary(actions[random.nextInt(actions.length)]);
    }
}
