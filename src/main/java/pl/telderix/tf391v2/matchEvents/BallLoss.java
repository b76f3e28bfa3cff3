/*
 * Handles losing the ball. It settles which player lost it, then converts the severity passed in
 * from the attack into a counter-attack type. The opponent's gameplay sets the severity and
 * penalty-area density that any counter-attack will carry. A percentage based on the losing team's
 * gameplay decides whether the opponent counter-attacks or the action simply ends. Exactly one
 * follow-up event is appended in the constructor. When run, the event lowers the player's rating
 * and shows one of twelve random commentaries.
 */
package pl.telderix.tf391v2.matchEvents;

import android.content.Context;
import android.graphics.Color;

import java.util.Random;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.activities.MatchActivity;
import pl.telderix.tf391v2.enums.ActionType;
import pl.telderix.tf391v2.enums.DensityInPenaltyArea;
import pl.telderix.tf391v2.enums.Gameplay;
import pl.telderix.tf391v2.enums.SeverityOfBallLoss;
import pl.telderix.tf391v2.objects.Player;
import pl.telderix.tf391v2.objects.Team;

public class BallLoss extends MatchEvent {

    public BallLoss(Player p, Team team, Team opponent, boolean isPlayerSelected, Context context, SeverityOfBallLoss severityOfBallLoss, ActionType actionType) {
        final MatchActivity matchActivity = (MatchActivity) context;
        this.delay = matchActivity.getCommentarySpeed();
        this.team = team;
        // When no player is preselected, set pieces ask the tactics for their designated
        // penalty-area player.
        if(isPlayerSelected) {
            this.player = p;
        } else {
            if(actionType == ActionType.CLOSE_FREE_KICK) {
                this.player = team.getTactics().getCloseFreeKickPenaltyAreaPlayer(team.getLineup());
            } else if (actionType == ActionType.FAR_FREE_KICK) {
                this.player = team.getTactics().getFarFreeKickPenaltyAreaPlayer(team.getLineup());
            } else if (actionType == ActionType.CORNER_KICK) {
                this.player = team.getTactics().getCornerKickPenaltyAreaPlayer(team.getLineup());
            }
            // Falls back to getPlayerForAction(p, false) when the tactics returned nothing, or
            // returned p itself. Other action types reach this check with whatever value the
            // player field already holds.
            if(this.player == null || this.player == p) {
                this.player = getPlayerForAction(p, false);
            }
        }
        this.context = context;
        final SeverityOfBallLoss severityOfBallLossParam = severityOfBallLoss;
        Random r = new Random();
        int chance = r.nextInt(100);
        ActionType actionTypeCounterAttack = null;

        // Maps each of the six severities onto the matching counter-attack type. Any other value,
        // including null, leaves the type null.
        if(severityOfBallLossParam == SeverityOfBallLoss.INCREDIBLY_SEVERE) {
            actionTypeCounterAttack = ActionType.INCREDIBLY_SEVERE_COUNTER_ATTACK;
        } else if (severityOfBallLossParam == SeverityOfBallLoss.VERY_SEVERE) {
            actionTypeCounterAttack = ActionType.VERY_SEVERE_COUNTER_ATTACK;
        } else if (severityOfBallLossParam == SeverityOfBallLoss.SEVERE) {
            actionTypeCounterAttack = ActionType.SEVERE_COUNTER_ATTACK;
        } else if (severityOfBallLossParam == SeverityOfBallLoss.QUITE_SEVERE) {
            actionTypeCounterAttack = ActionType.QUITE_SEVERE_COUNTER_ATTACK;
        } else if (severityOfBallLossParam == SeverityOfBallLoss.NOT_VERY_SEVERE) {
            actionTypeCounterAttack = ActionType.NOT_VERY_SEVERE_COUNTER_ATTACK;
        } else if (severityOfBallLossParam == SeverityOfBallLoss.NOT_SEVERE) {
            actionTypeCounterAttack = ActionType.NOT_SEVERE_COUNTER_ATTACK;
        }

        DensityInPenaltyArea densityInPenaltyArea;
        SeverityOfBallLoss severityOfBallLoss2;
        // Uses the same mapping as the opening of an attack, but from the opponent's side, because
        // the opponent becomes the attacker if it counters.
        if (opponent.getTactics().getGameplay() == Gameplay.ULTRA_OFFENSIVE) {
            severityOfBallLoss2 = SeverityOfBallLoss.SEVERE;
            densityInPenaltyArea = DensityInPenaltyArea.HIGH;
        } else if (opponent.getTactics().getGameplay() == Gameplay.OFFENSIVE) {
            severityOfBallLoss2 = SeverityOfBallLoss.QUITE_SEVERE;
            densityInPenaltyArea = DensityInPenaltyArea.QUITE_HIGH;
        } else if (opponent.getTactics().getGameplay() == Gameplay.NORMAL) {
            severityOfBallLoss2 = SeverityOfBallLoss.NOT_VERY_SEVERE;
            densityInPenaltyArea = DensityInPenaltyArea.NOT_VERY_HIGH;
        } else {
            severityOfBallLoss2 = SeverityOfBallLoss.NOT_SEVERE;
            densityInPenaltyArea = DensityInPenaltyArea.NOT_HIGH;
        }

        // Base chance is 10%, scaled by the losing team's gameplay. The compound assignments
        // truncate back to int: ULTRA_OFFENSIVE gives 20, OFFENSIVE 15, NORMAL 10, DEFENSIVE 7
        // (from 7.5), and ULTRA_DEFENSIVE 2 (from 2.5).
        int counterAttackChance = 10;
        if(this.team.getTactics().getGameplay() == Gameplay.ULTRA_OFFENSIVE) {
            counterAttackChance *= 2;
        }
        if(this.team.getTactics().getGameplay() == Gameplay.OFFENSIVE) {
            counterAttackChance *= 1.5;
        }
        if(this.team.getTactics().getGameplay() == Gameplay.DEFENSIVE) {
            counterAttackChance *= 0.75;
        }
        if(this.team.getTactics().getGameplay() == Gameplay.ULTRA_DEFENSIVE) {
            counterAttackChance *= 0.25;
        }


        // Team arguments are swapped for CounterAttack so the opponent attacks. The roll is always
        // below 100, so the else branch always queues ActionEnd.
        if(chance < counterAttackChance) {
            matchActivity.getEvents().add(new CounterAttack(opponent, this.team, context, severityOfBallLoss2, densityInPenaltyArea, actionTypeCounterAttack));
        } else if (chance < 100) {
            matchActivity.getEvents().add(new ActionEnd(context));
        }

    }

    /**
     * Expects the player field to be set, because both the rating change and most of the
     * commentary lines dereference it.
     */
    @Override
    public void run() {
        ((MatchActivity)context).changePlayerRating(this.player, -0.4f, true);
        ((MatchActivity)context).getCommentaryTV().setTextColor(Color.WHITE);

        final String[] commentaries = {
                String.format(context.getResources().getString(R.string.ballLossAction1), this.player.getName()),
                String.format(context.getResources().getString(R.string.ballLossAction2), this.player.getName()),
                context.getResources().getString(R.string.ballLossAction3),
                String.format(context.getResources().getString(R.string.ballLossAction4), this.player.getName()),
                String.format(context.getResources().getString(R.string.ballLossAction5), this.player.getName()),
                String.format(context.getResources().getString(R.string.ballLossAction6), this.player.getName()),
                String.format(context.getResources().getString(R.string.ballLossAction7), this.player.getName()),
                String.format(context.getResources().getString(R.string.ballLossAction8), this.player.getName()),
                context.getResources().getString(R.string.ballLossAction9),
                String.format(context.getResources().getString(R.string.ballLossAction10), this.player.getName()),
                String.format(context.getResources().getString(R.string.ballLossAction11), this.player.getName()),
                String.format(context.getResources().getString(R.string.ballLossAction12), this.player.getName())
        };

        Random r = new Random();

        ((MatchActivity) context).setCommentary(commentaries[r.nextInt(commentaries.length)]);

    }
}
