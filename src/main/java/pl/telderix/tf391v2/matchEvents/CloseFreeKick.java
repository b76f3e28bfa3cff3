/*
 * Plays a direct free kick near goal. A taker comes from the tactics, or a random player if that
 * choice cannot play. The scoring chance is built from the taker's shooting and technique, the
 * team's set-piece training and the opposing keeper's skill. Either a goal or one of four non-goal
 * outcomes is queued in the constructor. When run, the event posts three commentary lines spaced
 * by the commentary speed, which is why its own delay is three times that speed.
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
import pl.telderix.tf391v2.enums.Position;
import pl.telderix.tf391v2.enums.SeverityOfBallLoss;
import pl.telderix.tf391v2.objects.Player;
import pl.telderix.tf391v2.objects.Team;

public class CloseFreeKick extends MatchEvent {

    public CloseFreeKick(Team team, Team opponent, Context context) {
        final MatchActivity matchActivity = (MatchActivity) context;
        // The delay covers the immediate line plus the two lines posted at 1× and 2× speed in run.
        this.delay = matchActivity.getCommentarySpeed()*3;
        this.team = team;
        this.player = team.getTactics().getCloseFreeKickTaker(team.getLineup());
        // The tactics taker is replaced when missing, injured, unavailable, with a selection above
        // 10, or not in the team's player list.
        if(this.player == null || this.player.isInjured() || this.player.isUnavailable() || this.player.getSelection() > 10 || !team.getPlayers().contains(this.player)) {
            this.player = getRandomPlayer(team);
        }
        this.context = context;
        Random r = new Random();
        // Worked example: shooting 80 and technique 70 give 30, and a set-piece setting of 5 gives
        // a factor of 1.0. A keeper at 75 applies 0.7, so the result is 21, and a roll below 21
        // out of 120 scores (17.5%).
        float chance = (this.player.getShooting() + this.player.getTechnique())/5.0f;
        chance = (float) (chance*(0.5+(team.getTraining().getTrainingSettings().getSetPieces()*0.1)));
        // The keeper is whatever player sits at index 0 of the opponent lineup.
        Player keeper = opponent.getLineup().get(0);
        // Every branch below overwrites this start value. Keepers above 60 shrink the chance,
        // while those at 60 or below raise it up to threefold.
        double multiplier = .5;
        if(keeper.getSkill(Position.GK) > 90) {
            multiplier = 0.5;
        } else if(keeper.getSkill(Position.GK) > 85) {
            multiplier = 0.6;
        } else if(keeper.getSkill(Position.GK) > 80) {
            multiplier = 0.65;
        } else if(keeper.getSkill(Position.GK) > 70) {
            multiplier = 0.7;
        } else if(keeper.getSkill(Position.GK) > 60) {
            multiplier = 0.75;
        } else if(keeper.getSkill(Position.GK) > 40) {
            multiplier = 1.25;
        } else if(keeper.getSkill(Position.GK) > 20) {
            multiplier = 2;
        } else if(keeper.getSkill(Position.GK) > 10) {
            multiplier = 2.5;
        } else {
            multiplier = 3;
        }
        chance = (float) (chance*multiplier);
        // The cap of 90 limits scoring to 90 of 120 rolls, which is 75%.
        if (chance > 90) chance = 90;
        // Index 0 holds the severity and index 1 the density. Only the non-goal outcomes use them.
        List<Object> params =  team.getTactics().getParametersAfterCloseFreeKick(team.getLineup(), this.player);
        final SeverityOfBallLoss severityOfBallLoss = (SeverityOfBallLoss) params.get(0);
        final DensityInPenaltyArea densityInPenaltyArea = (DensityInPenaltyArea) params.get(1);
        if(r.nextInt(120) < (int) chance) {
            matchActivity.getEvents().add(new Goal(this.player, null, this.team, opponent, context, false, false));
        } else {
            // Out of 100: OffTheBar 5, KeeperSave 20, KeeperReflect 35 and ShotMissed 40.
            // KeeperSave and KeeperReflect take the opponent as their first team.
            int chan = r.nextInt(100);

            if(chan < 5) {
                matchActivity.getEvents().add(new OffTheBar(this.team, opponent, context, severityOfBallLoss, densityInPenaltyArea, ActionType.CLOSE_FREE_KICK));
            } else if (chan < 25) {
                matchActivity.getEvents().add(new KeeperSave(opponent, this.team, context, severityOfBallLoss, densityInPenaltyArea, ActionType.CLOSE_FREE_KICK));
            } else if (chan < 60) {
                matchActivity.getEvents().add(new KeeperReflect(opponent, this.team, context, severityOfBallLoss, densityInPenaltyArea, ActionType.CLOSE_FREE_KICK));
            } else if (chan < 100) {
                matchActivity.getEvents().add(new ShotMissed(context));
            }
        }
    }

    @Override
    public void run() {
        ((MatchActivity)context).getCommentaryTV().setTextColor(Color.WHITE);
        ((MatchActivity)context).setCommentary(String.format(context.getResources().getString(R.string.freeKick), this.team.getName()));
        Random r = new Random();
        // Gives a distance of 18 to 24, inclusive.
        final int distance = r.nextInt(7)+18;
        ((MatchActivity)context).getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The array has a single entry, so the random index is always 0.
                final String[] commentaries = {
                        String.format(context.getResources().getString(R.string.freeKickLength), "" + distance)
                };
                Random r = new Random();
                ((MatchActivity) context).setCommentary(commentaries[r.nextInt(commentaries.length)]);
            }
        }, ((MatchActivity)context).getCommentarySpeed());

        ((MatchActivity)context).getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The runnable reads the player field when it fires, not when it is posted.
                final String[] commentaries = {
                        String.format(context.getResources().getString(R.string.freeKickAction1), player.getName())
                };
                Random r = new Random();
                ((MatchActivity) context).setCommentary(commentaries[r.nextInt(commentaries.length)]);
            }
        }, ((MatchActivity)context).getCommentarySpeed()*2);

    }
}
