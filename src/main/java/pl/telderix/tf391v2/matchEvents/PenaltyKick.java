/*
 * Resolves a penalty kick when the event is built and, when run, plays out four commentary
 * messages spaced by the commentary speed. The constructor picks the taker and scales a base 90%
 * scoring chance by the taker's shooting and technique and by the defending goalkeeper's rating.
 * It then rolls once and appends either a goal or one of four miss outcomes to the match
 * activity's event list, adjusting player ratings. The fields it fills are read later by the
 * delayed runnables in run().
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

public class PenaltyKick extends MatchEvent{
    /**
     * The goal scorer from the attacking side and a defender picked for a card; each is named in
     * one of the two possible reason messages.
     */
    Player attackingPlayer, defendingPlayer;
    /**
     * Kept so that the delayed reason message can name the defending side.
     */
    Team defendingTeam;
    boolean goal;

    public PenaltyKick(Team starterTeam, Team defendingTeam, Context context, SeverityOfBallLoss severityOfBallLoss, DensityInPenaltyArea densityInPenaltyArea, ActionType actionType){
        MatchActivity activity = (MatchActivity) context;
        // Five commentary-speed units, more than the three units after which run() posts its last
        // message.
        delay = activity.getCommentarySpeed() * 5;
        team = starterTeam;
        attackingPlayer = getGoalScorer(starterTeam);
        // The tactics' designated taker is used unless that player is null, injured, unavailable,
        // has a selection above 10, or is not among the team's players; then a random player of
        // the team takes it.
        player = starterTeam.getTactics().getPenaltyKickTaker(starterTeam.getLineup());
        if (player==null || player.isInjured() || player.isUnavailable() || player.getSelection() > 10 || !starterTeam.getPlayers().contains(player)) {
            player = getRandomPlayer(starterTeam);
        }
        defendingPlayer = getPlayerForCard(defendingTeam);
        this.defendingTeam = defendingTeam;
        this.context = context;

        // Scoring starts at 90 and is scaled by the average of shooting and technique. Above 90
        // gives 108, above 75 gives 100, above 60 gives 96, above 40 keeps 90, above 25 gives 83,
        // above 10 gives 73 and the rest get 67, each product truncated by the int cast.
        int goalChance = 90;
        Random rand = new Random();
        int chance = rand.nextInt(100);
        if ((player.getShooting()+player.getTechnique())/2 > 90){
            double dGoalChance = goalChance;
            dGoalChance *= 1.2;
            goalChance = (int) dGoalChance;
        } else if ((player.getShooting()+player.getTechnique())/2 > 75){
            double dGoalChance = goalChance;
            dGoalChance *= 1.12;
            goalChance = (int) dGoalChance;
        } else if ((player.getShooting()+player.getTechnique())/2 > 60){
            double dGoalChance = goalChance;
            dGoalChance *= 1.07;
            goalChance = (int) dGoalChance;
        } else if ((player.getShooting()+player.getTechnique())/2 > 40){
            // average taker: chance unchanged
        } else if ((player.getShooting()+player.getTechnique())/2 > 25){
            double dGoalChance = goalChance;
            dGoalChance *= 0.93;
            goalChance = (int) dGoalChance;
        } else if ((player.getShooting()+player.getTechnique())/2 > 10){
            double dGoalChance = goalChance;
            dGoalChance *= 0.82;
            goalChance = (int) dGoalChance;
        } else {
            double dGoalChance = goalChance;
            dGoalChance *= 0.75;
            goalChance = (int) dGoalChance;
        }

        // The first lineup entry is treated as the keeper. Goalkeeping above 80 scales the chance
        // by 0.85, above 60 by 0.95, above 40 by 1.1, above 20 by 1.2 and otherwise by 1.3,
        // truncating again.
        Player keeper = defendingTeam.getLineup().get(0);
        if (keeper.getGoalkeeping() > 80){
            double dGoalChance = goalChance;
            dGoalChance *= 0.85;
            goalChance = (int) dGoalChance;
        } else if (keeper.getGoalkeeping() > 60){
            double dGoalChance = goalChance;
            dGoalChance *= 0.95;
            goalChance = (int) dGoalChance;
        } else if (keeper.getGoalkeeping() > 40){
            double dGoalChance = goalChance;
            dGoalChance *= 1.1;
            goalChance = (int) dGoalChance;
        } else if (keeper.getGoalkeeping() > 20){
            double dGoalChance = goalChance;
            dGoalChance *= 1.2;
            goalChance = (int) dGoalChance;
        } else {
            double dGoalChance = goalChance;
            dGoalChance *= 1.3;
            goalChance = (int) dGoalChance;
        }

        // Capping at 98 keeps at least a 2% miss chance: taker average 95 against keeper 30 gives
        // 108 × 1.2 = 129, capped to 98. Example: taker 80 and keeper 85 give 100 × 0.85 = 85, so
        // rolls 0–84 score; the lowest possible chance is 67 × 0.85 = 56.
        if (goalChance > 98) goalChance = 98;
        if (chance < goalChance){
            activity.getEvents().add(new Goal(player, null, starterTeam, defendingTeam, context, true, false));
        } else {
            // A miss costs the taker 1.4 rating. A second roll splits it: 0–4 off the bar (5%),
            // 5–39 a keeper save worth 2 rating (35%), 40–79 KeeperReflect worth 1.5 (40%), and
            // 80–99 a plain miss (20%).
            activity.changePlayerRating(player, -1.4f, true);
            int rand2 = rand.nextInt(100);
            if (rand2 < 5){
                activity.getEvents().add(new OffTheBar(starterTeam, defendingTeam, context, severityOfBallLoss, densityInPenaltyArea, actionType));
            } else {
                if (rand2 < 40){
                    activity.changePlayerRating(getGoalkeeper(defendingTeam), 2f, false);
                    // Save and reflect events take the defending team first and the shooting team
                    // second, the reverse order from OffTheBar.
                    activity.getEvents().add(new KeeperSave(defendingTeam, starterTeam, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                } else if (rand2 < 80){
                    activity.changePlayerRating(getGoalkeeper(defendingTeam), 1.5f, false);
                    activity.getEvents().add(new KeeperReflect(defendingTeam, starterTeam, context, severityOfBallLoss, densityInPenaltyArea, actionType));
                } else if (rand2 < 100){
                    activity.getEvents().add(new ShotMissed(context));
                }
            }
        }
    }

    /**
     * Shows the penalty announcement at once, then posts three messages on the activity's handler
     * at one, two and three commentary-speed units. They are a reason naming either the goal
     * scorer or the carded defender, a random action line, and an execution line naming the taker.
     */
    @Override
    public void run() {
        ((MatchActivity) context).getCommentaryTV().setTextColor(Color.WHITE);
        ((MatchActivity) context).setCommentary(context.getResources().getString(R.string.penaltyKick));
        ((MatchActivity) context).getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String[] strings2 = {String.format(context.getResources().getString(R.string.penaltyKickReason1), attackingPlayer.getName(), team.getName()),
                        String.format(context.getResources().getString(R.string.penaltyKickReason2), defendingPlayer.getName(), defendingTeam.getName())};
                Random rand3 = new Random();
                ((MatchActivity) context).setCommentary(strings2[rand3.nextInt(strings2.length)]);
            }
        }, ((MatchActivity) context).getCommentarySpeed());

        ((MatchActivity) context).getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String[] strings = {context.getResources().getString(R.string.penaltyKickAction1),
                        context.getResources().getString(R.string.penaltyKickAction2),
                        context.getResources().getString(R.string.penaltyKickAction3),
                        context.getResources().getString(R.string.penaltyKickAction4),
                        context.getResources().getString(R.string.penaltyKickAction5),
                        context.getResources().getString(R.string.penaltyKickAction6),
                        context.getResources().getString(R.string.penaltyKickAction7),
                        context.getResources().getString(R.string.penaltyKickAction8)};
                Random rand2 = new Random();
                ((MatchActivity) context).setCommentary(strings[rand2.nextInt(strings.length)]);
            }
        }, ((MatchActivity) context).getCommentarySpeed() * 2);

        ((MatchActivity) context).getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String[] strings = {String.format(context.getResources().getString(R.string.penaltyKickExecution1), player.getName()),
                        String.format(context.getResources().getString(R.string.penaltyKickExecution2), player.getName()),
                        String.format(context.getResources().getString(R.string.penaltyKickExecution3), player.getName()),
                        String.format(context.getResources().getString(R.string.penaltyKickExecution4), player.getName()),
                        String.format(context.getResources().getString(R.string.penaltyKickExecution5), player.getName()),
                        String.format(context.getResources().getString(R.string.penaltyKickExecution6), player.getName())};
                Random rand2 = new Random();
                ((MatchActivity) context).setCommentary(strings[rand2.nextInt(strings.length)]);
            }
        }, ((MatchActivity) context).getCommentarySpeed() * 3);
    }
}
