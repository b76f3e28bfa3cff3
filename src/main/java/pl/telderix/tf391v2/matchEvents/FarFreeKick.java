/*
 * Simulates a far free kick. The constructor picks a taker, turns crossing skill, both teams'
 * set-piece training, the defenders' density in the penalty area and the attackers' average
 * strength into a percent chance of a good delivery. It then rolls random numbers to queue exactly
 * one follow-up event on the MatchActivity event list. run() later shows three timed commentary
 * lines, using the context, team and player fields that the constructor set. The context must be a
 * MatchActivity, since both methods cast it.
 */
package pl.telderix.tf391v2.matchEvents;

import android.content.Context;
import android.graphics.Color;

import java.util.List;
import java.util.Random;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.activities.MatchActivity;
import pl.telderix.tf391v2.enums.ActionType;
import pl.telderix.tf391v2.enums.DensityInPenaltyArea;
import pl.telderix.tf391v2.enums.SeverityOfBallLoss;
import pl.telderix.tf391v2.objects.Team;

public class FarFreeKick extends MatchEvent
{
    public FarFreeKick (Team team, Team enemyTeam, Context context)
    {
        MatchActivity matchActivity = (MatchActivity)context;
        // Three commentary steps, matching the lines run() posts immediately, after one step and
        // after two steps.
        delay = matchActivity.getCommentarySpeed()*3;
        this.team = team;
        player = team.getTactics().getFarFreeKickTaker(team.getLineup());

        // The tactics' chosen taker is replaced by a random player if missing, injured,
        // unavailable, with a selection above 10, or not in the team's player list.
        if(player == null || player.isInjured() || player.isUnavailable() || player.getSelection() > 10 || team.getPlayers().contains(player) == false)
        {
            player = getRandomPlayer(team);
        }

        this.context = context;
        Random rand = new Random();
        List<Object> parameters = team.getTactics().getParametersAfterFarFreeKick(team.getLineup(), player);
        SeverityOfBallLoss severityOfBallLoss = (SeverityOfBallLoss)parameters.get(0);
        DensityInPenaltyArea enemyDensity = (DensityInPenaltyArea)parameters.get(1);

        int randomValue1 = rand.nextInt(100);
        // Example: crossing 60 with own set-pieces 5 gives 60 * (0.75 + 0.25) = 60; each compound
        // multiplication on this int truncates back to an integer.
        int passQuality = (int)((player.getCrossing()) * (0.75 + (team.getTraining().getTrainingSettings().getSetPieces()*0.05)));
        // Opponent set-piece training lowers quality, so opponent level 5 gives a factor of 1.0
        // and level 0 gives 1.25.
        passQuality *= 1.25 + (enemyTeam.getTraining().getTrainingSettings().getSetPieces() * -0.05);


        // A denser defence raises the chance in this model. A density not listed here leaves the
        // value unchanged, and NONE makes it zero, so the success branch can never be taken.
        if(enemyDensity == DensityInPenaltyArea.INCREDIBLY_HIGH)
        {
            passQuality *= 2;
        }
        else if(enemyDensity == DensityInPenaltyArea.VERY_HIGH)
        {
            passQuality *= 1.75;
        }
        else if(enemyDensity == DensityInPenaltyArea.HIGH)
        {
            passQuality *= 1.5;
        }
        else if(enemyDensity == DensityInPenaltyArea.QUITE_HIGH)
        {
            passQuality *= 1.25;
        }
        else if(enemyDensity == DensityInPenaltyArea.NOT_VERY_HIGH)
        {
            passQuality *= 0.75;
        }
        else if(enemyDensity == DensityInPenaltyArea.NOT_HIGH)
        {
            passQuality *= 0.4;
        }
        else if(enemyDensity == DensityInPenaltyArea.NONE)
        {
            passQuality *= 0;
        }

        float averageStrength = getStrengthAverageOfPlayersInPenaltyArea(team, ActionType.FAR_FREE_KICK);
        // Strength 50 is neutral; e.g. 60 quality with average 60 gives 60 * 1.2 = 72.
        passQuality *= averageStrength/50d;
        // The cap keeps at least a 10% chance of the failed-delivery branch.
        if(passQuality > 90)
        {
            passQuality = 90;
        }


        // randomValue1 is 0–99, so passQuality acts as a percentage.
        if(randomValue1 < passQuality)
        {
            // Out of 200: header 50, low shot 40, high shot 40, technical 6, heel 6, pass in the
            // area 28, chaos 29, own goal 1 (0.5%).
            int randomValue2 = rand.nextInt(200);
            if(randomValue2 < 50)
            {
                matchActivity.getEvents().add(new HeaderShot(player, this.team, enemyTeam, false, context, severityOfBallLoss, enemyDensity, ActionType.FAR_FREE_KICK, player));
            }
            else if(randomValue2 < 90)
            {
                matchActivity.getEvents().add(new LowShot(player, this.team, enemyTeam, false, context, severityOfBallLoss, enemyDensity, ActionType.FAR_FREE_KICK, player));
            }
            else if(randomValue2 < 130)
            {
                matchActivity.getEvents().add(new HighShot(player, this.team, enemyTeam, false, context, severityOfBallLoss, enemyDensity, ActionType.FAR_FREE_KICK, player));
            }
            else if(randomValue2 < 136)
            {
                matchActivity.getEvents().add(new TechnicalShot(player, this.team, enemyTeam, false, context, severityOfBallLoss, enemyDensity, ActionType.FAR_FREE_KICK, player));
            }
            else if(randomValue2 < 142)
            {
                matchActivity.getEvents().add(new HeelShot(player, this.team, enemyTeam, false, context, severityOfBallLoss, enemyDensity, ActionType.FAR_FREE_KICK, player));
            }
            else if(randomValue2 < 170)
            {
                matchActivity.getEvents().add(new PassInPenaltyArea(player, this.team, enemyTeam, false, context, severityOfBallLoss, enemyDensity, ActionType.FAR_FREE_KICK));
            }
            else if(randomValue2 < 199)
            {
                matchActivity.getEvents().add(new ChaosInPenaltyArea(this.team, enemyTeam, context, severityOfBallLoss, enemyDensity, ActionType.FAR_FREE_KICK));
            }
            else if(randomValue2 < 200)
            {
                // The rating change is applied before the own goal event is queued.
                matchActivity.changePlayerRating(player, 0.6f, true);
                matchActivity.getEvents().add(new OwnGoal(this.team, enemyTeam, context));
            }
        }
        else
        {
            // Failed delivery: 70% interception, 15% pass in the area, 15% chaos.
            int randomValue2 = rand.nextInt(100);
            if(randomValue2 < 70)
            {
                matchActivity.getEvents().add(new InterceptionOfPass(player, this.team, enemyTeam, false, context, severityOfBallLoss));
            }
            else if(randomValue2 < 85)
            {
                matchActivity.getEvents().add(new PassInPenaltyArea(player, this.team, enemyTeam, false, context, severityOfBallLoss, enemyDensity, ActionType.FAR_FREE_KICK));
            }
            else if(randomValue2 < 100)
            {
                matchActivity.getEvents().add(new ChaosInPenaltyArea(this.team, enemyTeam, context, severityOfBallLoss, enemyDensity, ActionType.FAR_FREE_KICK));
            }
        }
    }

    /**
     * Shows the free kick line at once, then posts the distance and the taker's line on the
     * activity's handler.
     */
    @Override
    public void run()
    {
        ((MatchActivity)context).getCommentaryTV().setTextColor(Color.WHITE);
        ((MatchActivity)context).setCommentary(String.format(context.getResources().getString(R.string.freeKick), team.getName()));

        Random rand = new Random();

        // Random distance from 26 to 32 inclusive, captured by the first delayed runnable.
        int distance = rand.nextInt(7) + 26;

        ((MatchActivity)context).getHandler().postDelayed(new Runnable() {
            public void run() {
                // The distance line, shown one commentary step after the opening line.
                final String[] w = {
                        String.format(context.getResources().getString(R.string.freeKickLength), distance + ""),
                };
                Random rand = new Random();
                int n = rand.nextInt(w.length);
                ((MatchActivity)context).setCommentary(w[n]);
            }
        }, ((MatchActivity)context).getCommentarySpeed());

        ((MatchActivity)context).getHandler().postDelayed(new Runnable() {
            public void run() {
                // The taker's line, shown after two steps, which still falls inside the three-step
                // delay set in the constructor.
                final String[] w = {
                        String.format(context.getResources().getString(R.string.crossAction3), player.getName()),
                };
                Random rand = new Random();
                int n = rand.nextInt(w.length);
                ((MatchActivity)context).setCommentary(w[n]);
            }
        }, ((MatchActivity)context).getCommentarySpeed()*2);
    }
}
