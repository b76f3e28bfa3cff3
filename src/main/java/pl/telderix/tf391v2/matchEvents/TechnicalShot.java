/*
 * Resolves a free-kick or corner shot. The constructor chooses the scorer, turns the scorer's
 * technique and the opposing keeper's skill into an integer goal threshold, rolls against it, and
 * queues either a Goal or one of four miss outcomes. run only prints a random line naming the
 * shooter, so the whole outcome is settled at construction.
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

public class TechnicalShot extends MatchEvent {

    /**
     * Passed to Goal, so a goal from this shot is credited with this assist.
     */
    Player assistant;

    public TechnicalShot(
            Player player,
            Team team,
            Team rivalTeam,
            boolean goalAssistant,
            Context context,
            SeverityOfBallLoss severityOfBallLoss,
            DensityInPenaltyArea density,
            ActionType kickType,
            Player assistant
    ) {

        MatchActivity activity = (MatchActivity) context;
        this.delay = activity.getCommentarySpeed();

        this.team = team;

        this.context = context;

        this.assistant = assistant;

        //DETERMINING GOAL SCORER
        if(goalAssistant){
            // When goalAssistant is set, the passed player is the one who shoots.
            this.player = player;
        }

        else {

            // Otherwise the team's tactics name the penalty-area target for this kind of kick; for
            // any other kick type nothing is assigned here.
            if (kickType == ActionType.CLOSE_FREE_KICK) this.player = this.team.getTactics().getCloseFreeKickPenaltyAreaPlayer(this.team.getLineup());
            else if (kickType == ActionType.FAR_FREE_KICK) this.player = this.team.getTactics().getFarFreeKickPenaltyAreaPlayer(this.team.getLineup());
            else if (kickType == ActionType.CORNER_KICK) this.player = this.team.getTactics().getCornerKickPenaltyAreaPlayer(this.team.getLineup());

            // The taker cannot also be the target, so a missing target, or the taker himself, is
            // replaced by a player chosen for CF, AM, LW or RW, with the taker passed in as well.
            if (this.player==null || this.player == player){
                this.player = getPlayerForAction(new Position[]{Position.CF, Position.AM, Position.LW, Position.RW}, player);
            }
        }

        //DETERMINING CHANCE TO SCORE
        Random generator = new Random();
        int goalChance = generator.nextInt(100);

        byte playerTechnique = this.player.getTechnique();
        // The base of 3 is scaled first by technique and then by the keeper, and each compound
        // multiply truncates back to an int.
        int minimumTechRequirement = 3;

        // Example: technique 85 gives 3*2 = 6, technique 50 keeps 3, and technique 15 gives 0.6,
        // which truncates to 0.
        if (playerTechnique > 95) minimumTechRequirement *= 2.75;
        else if (this.player.getTechnique() > 90) minimumTechRequirement*=2.4;
        else if (this.player.getTechnique() > 80) minimumTechRequirement*=2;
        else if (this.player.getTechnique() > 70) minimumTechRequirement*=1.7;
        else if (this.player.getTechnique() > 60) minimumTechRequirement*=1.4;
        else if (this.player.getTechnique() > 45) minimumTechRequirement*=1;
        else if (this.player.getTechnique() > 30) minimumTechRequirement*=.75;
        else if (this.player.getTechnique() > 20) minimumTechRequirement*=.5;
        else if (this.player.getTechnique() > 10) minimumTechRequirement*=.2;
        else minimumTechRequirement*=.05;


        // Index 0 of the rival lineup is treated as the goalkeeper.
        Player opponentKeeper = rivalTeam.getLineup().get(0);
        // A stronger keeper shrinks the threshold and a weaker one grows it: with technique 85 and
        // keeper skill 70, 6*.75 = 4.5 truncates to 4, a 4% chance.
        if (opponentKeeper.getSkill(Position.GK) > 80) minimumTechRequirement *= .5;
        else if (opponentKeeper.getSkill(Position.GK) > 60) minimumTechRequirement *= .75;
        else if (opponentKeeper.getSkill(Position.GK) > 40) minimumTechRequirement *= 1.25;
        else if (opponentKeeper.getSkill(Position.GK) > 20) minimumTechRequirement *= 1.5;
        else if (opponentKeeper.getSkill(Position.GK) > 10) minimumTechRequirement *= 2.5;
        else minimumTechRequirement *= 6;


        if (minimumTechRequirement > 90) minimumTechRequirement = 90;


        // A roll below the threshold scores. Technique of 20 or less truncates the threshold to 0,
        // so no goal can follow whatever the keeper's skill.
        if (goalChance < minimumTechRequirement){
            activity.getEvents().add(new Goal(this.player, assistant, this.team, rivalTeam, context, false, true));
        }
        else {
            // A fresh roll picks the miss: 0–2 OffTheBar (3%), 3–19 KeeperSave (17%), 20–29
            // KeeperReflect (10%) and 30–99 ShotMissed (70%).
            int missChance = generator.nextInt(100);
            if (missChance < 3) activity.getEvents().add(new OffTheBar(this.team, rivalTeam, context, severityOfBallLoss, density, kickType));
            else if (missChance < 20) activity.getEvents().add(new KeeperSave(rivalTeam, this.team, context, severityOfBallLoss, density, kickType));
            else if (missChance < 30) activity.getEvents().add(new KeeperReflect(rivalTeam, this.team, context, severityOfBallLoss, density, kickType));
            else if (missChance < 100) activity.getEvents().add(new ShotMissed(context));
        }
    }

    @Override
    public void run() {
        ((MatchActivity) context).getCommentaryTV().setTextColor(Color.WHITE);
        // Each of the seven templates is formatted with the shooter's name before one is drawn.
        String[] commentaries = {
                String.format(context.getResources().getString(R.string.technicalShotAction1), player.getName()),
                String.format(context.getResources().getString(R.string.technicalShotAction2), player.getName()),
                String.format(context.getResources().getString(R.string.technicalShotAction3), player.getName()),
                String.format(context.getResources().getString(R.string.technicalShotAction4), player.getName()),
                String.format(context.getResources().getString(R.string.technicalShotAction5), player.getName()),
                String.format(context.getResources().getString(R.string.technicalShotAction6), player.getName()),
                String.format(context.getResources().getString(R.string.technicalShotAction7), player.getName()),
        };
        Random generator = new Random();
        ((MatchActivity) context).setCommentary(commentaries[generator.nextInt(commentaries.length)]);
    }
}
