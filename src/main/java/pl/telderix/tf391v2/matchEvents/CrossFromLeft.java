/*
 * Simulates a cross from the left. The constructor settles who crosses, then scales his crossing
 * by the penalty-area density and the attackers' strength into a threshold. It rolls against that
 * threshold and queues the follow-up event on the activity's event list. Rolls under the threshold
 * mostly lead to shots, offside or play in the area; most other rolls end in an interception.
 * run() shows one of six cross lines naming the crosser.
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

public class CrossFromLeft extends MatchEvent {
	public CrossFromLeft(Player player, Team team, Team team2, boolean isNewEvent, Context context, SeverityOfBallLoss severityOfBallLoss, DensityInPenaltyArea densityInPenaltyArea, ActionType actionType) {

		MatchActivity matchActivity = (MatchActivity) context;

		delay = matchActivity.getCommentarySpeed();

		this.team = team;

		// A new event keeps the given player; a continuation asks the tactics for the set-piece
		// player that matches the action type.
		if (isNewEvent) {
			this.player = player;
		} else {

			if (actionType == ActionType.CLOSE_FREE_KICK)
				this.player = team.getTactics().getCloseFreeKickPenaltyAreaPlayer(team.getLineup());
			else if (actionType == ActionType.FAR_FREE_KICK)
				this.player = team.getTactics().getFarFreeKickPenaltyAreaPlayer(team.getLineup());
			else if (actionType == ActionType.CORNER_KICK)
				this.player = team.getTactics().getCornerKickPenaltyAreaPlayer(team.getLineup());

			// For other action types none of the assignments above runs, so this check decides; a
			// missing tactics pick, or one equal to the incoming player, is replaced from the
			// left-flank positions, with the incoming player passed along.
			if (this.player == null || this.player == player) {
				this.player = getPlayerForAction(new Position[]{Position.LM, Position.LW, Position.LWB, Position.LB}, player);
			}

		}

		CrossFromLeft.this.context = context;

		Random random = new Random();

		int chanceOfGoal = random.nextInt(100);

		// Unlike the corner kick, no training factor applies here.
		int kickerAttribute = this.player.getCrossing();

		// Compound int assignment truncates: a crossing of 50 at VERY_HIGH gives 87; a density not
		// listed here leaves the value unchanged.
		if(densityInPenaltyArea == DensityInPenaltyArea.INCREDIBLY_HIGH) {
			kickerAttribute *= 2;
		}
		else if(densityInPenaltyArea == DensityInPenaltyArea.VERY_HIGH) {
			kickerAttribute *= 1.75;
		}
		else if(densityInPenaltyArea == DensityInPenaltyArea.HIGH) {
			kickerAttribute *= 1.5;
		}
		else if(densityInPenaltyArea == DensityInPenaltyArea.QUITE_HIGH) {
			kickerAttribute *= 1.25;
		}
		else if(densityInPenaltyArea == DensityInPenaltyArea.NOT_VERY_HIGH) {
			kickerAttribute *= 0.75;
		}
		else if(densityInPenaltyArea == DensityInPenaltyArea.NOT_HIGH) {
			kickerAttribute *= 0.4;
		}
		else if(densityInPenaltyArea == DensityInPenaltyArea.NONE) {
			kickerAttribute *= 0;
		}

		float teamStrength = getStrengthAverageOfPlayersInPenaltyArea(team, actionType);

		// With a strength of 60, 87 becomes 104 (87*1.2 = 104.4).
		kickerAttribute *= teamStrength / 50.0;

		// 104 is capped to 90, so rolls of 90..99 still fail.
		kickerAttribute = kickerAttribute > 90 ? 90 : kickerAttribute;

		if (chanceOfGoal < kickerAttribute) {

			// Out of 200: header, low shot and high shot 36 each, technical 8, heel 8, offside 26,
			// pass 26, chaos 23, own goal 1.
			int tmp = random.nextInt(200);

			if (tmp < 36) {
				matchActivity.getEvents().add(new HeaderShot(this.player, CrossFromLeft.this.team, team2, false, context, severityOfBallLoss, densityInPenaltyArea, actionType, this.player));
			} else if (tmp < 72) {
				matchActivity.getEvents().add(new LowShot(this.player, CrossFromLeft.this.team, team2, false, context, severityOfBallLoss, densityInPenaltyArea, actionType, this.player));
			} else if (tmp < 108) {
				matchActivity.getEvents().add(new HighShot(this.player, CrossFromLeft.this.team, team2, false, context, severityOfBallLoss, densityInPenaltyArea, actionType, this.player));
			} else if (tmp < 116) {
				matchActivity.getEvents().add(new TechnicalShot(this.player, CrossFromLeft.this.team, team2, false, context, severityOfBallLoss, densityInPenaltyArea, actionType, this.player));
			} else if (tmp < 124) {
				matchActivity.getEvents().add(new HeelShot(this.player, CrossFromLeft.this.team, team2, false, context, severityOfBallLoss, densityInPenaltyArea, actionType, this.player));
			} else if (tmp < 150) {
				matchActivity.getEvents().add(new Offside(false, context));
			} else if (tmp < 176) {
				matchActivity.getEvents().add(new PassInPenaltyArea(this.player, CrossFromLeft.this.team, team2, false, context, severityOfBallLoss, densityInPenaltyArea, actionType));
			} else if(tmp < 199) {
				matchActivity.getEvents().add(new ChaosInPenaltyArea(CrossFromLeft.this.team, team2, context, severityOfBallLoss, densityInPenaltyArea, actionType));
			} else if(tmp < 200) {
				// The crosser's rating is changed before the opponent's own goal is queued.
				matchActivity.changePlayerRating(this.player, 0.6f, true);
				matchActivity.getEvents().add(new OwnGoal(CrossFromLeft.this.team, team2, context));
			}

		} else {

			// Out of 100: offside 10, interception 70, pass in the area 5, chaos 15.
			int tmp = random.nextInt(100);

			if (tmp < 10) {
				matchActivity.getEvents().add(new Offside(false, context));
			} else if (tmp < 80) {
				matchActivity.getEvents().add(new InterceptionOfPass(this.player, CrossFromLeft.this.team, team2, false, context, severityOfBallLoss));
			} else if (tmp < 85) {
				matchActivity.getEvents().add(new PassInPenaltyArea(this.player, CrossFromLeft.this.team, team2, false, context, severityOfBallLoss, densityInPenaltyArea, actionType));
			} else if(tmp < 100) {
				matchActivity.getEvents().add(new ChaosInPenaltyArea(CrossFromLeft.this.team, team2, context, severityOfBallLoss, densityInPenaltyArea, actionType));
			}

		}
	}

	@Override
	public void run() {

		((MatchActivity) context).getCommentaryTV().setTextColor(Color.WHITE);

		// All six lines name the crosser; one is picked at random on each run.
		String[] actions = new String[]{
				String.format(context.getResources().getString(R.string.crossAction1), player.getName()),
				String.format(context.getResources().getString(R.string.crossAction2), player.getName()),
				String.format(context.getResources().getString(R.string.crossAction3), player.getName()),
				String.format(context.getResources().getString(R.string.crossAction4), player.getName()),
				String.format(context.getResources().getString(R.string.crossAction5), player.getName()),
				String.format(context.getResources().getString(R.string.crossAction6), player.getName())
		};

		Random random = new Random();

		((MatchActivity) context).setCommentary(
				actions[random.nextInt(actions.length)]
		);

	}
}
