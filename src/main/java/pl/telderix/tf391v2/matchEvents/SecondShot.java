/*
 * Plays out a second shot after a loose ball. The constructor picks the shooter and at once rolls
 * the outcome, queuing exactly one follow-up event. run only prints a random line naming the
 * shooter, so the result is fixed before any commentary appears.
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
import pl.telderix.tf391v2.objects.Player;
import pl.telderix.tf391v2.objects.Team;

public class SecondShot extends MatchEvent{


    @SuppressWarnings({"allocation"})
    public SecondShot(
            Player player,
            Team team,
            Team rivalTeam,
            boolean goalAssistant,
            Context context,
            SeverityOfBallLoss severityOfBallLoss,
            DensityInPenaltyArea density,
            ActionType actionType
    ) {
        MatchActivity activity = (MatchActivity) context;
        this.delay = activity.getCommentarySpeed();

        this.team = team;
        this.player = getPlayerForAction(player, true);
        this.context = context;

        //DETERMINING EVENT
        Random generator = new Random();
        // One roll from 0 to 99 splits into bands: 0–4 OffTheBar (5%), 5–39 KeeperSave (35%),
        // 40–59 KeeperReflect (20%), 60–69 Goal (10%) and 70–99 ShotMissed (30%); for example, a
        // roll of 65 queues a Goal.
        int goalChance = generator.nextInt(100);

        // OffTheBar takes the shooting team first, while KeeperSave and KeeperReflect take the
        // rival first; a goal from this branch carries a null assistant.
        if (goalChance < 5) activity.getEvents().add(new OffTheBar(this.team, rivalTeam, context, severityOfBallLoss, density, actionType));
        else if (goalChance < 40) activity.getEvents().add(new KeeperSave(rivalTeam, this.team, context, severityOfBallLoss, density, actionType));
        else if (goalChance < 60) activity.getEvents().add(new KeeperReflect(rivalTeam, this.team, context, severityOfBallLoss, density, actionType));
        else if (goalChance < 70) activity.getEvents().add(new Goal(this.player, null, this.team, rivalTeam, context, false, true));
        else if (goalChance < 100) activity.getEvents().add(new ShotMissed(context));
    }

    @Override
    public void run() {
        ((MatchActivity) context).getCommentaryTV().setTextColor(Color.WHITE);
        // Each of the five templates is formatted with the shooter's name before one is drawn at
        // random.
        String[] commentaries = {
                String.format(context.getResources().getString(R.string.secondShotAction1), player.getName()),
                String.format(context.getResources().getString(R.string.secondShotAction2), player.getName()),
                String.format(context.getResources().getString(R.string.secondShotAction3), player.getName()),
                String.format(context.getResources().getString(R.string.secondShotAction4), player.getName()),
                String.format(context.getResources().getString(R.string.secondShotAction5), player.getName())
        };
        Random generator = new Random();
        ((MatchActivity) context).setCommentary(commentaries[generator.nextInt(commentaries.length)]);
    }
}
