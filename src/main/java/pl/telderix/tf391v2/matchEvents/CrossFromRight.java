/*
 * Simulates a cross from the right with the same steps as the left-side cross. The constructor
 * settles the crosser and scales his crossing by the penalty-area density and the attackers'
 * strength. It rolls against the result and queues the follow-up event on the activity's event
 * list. The attacking outcomes and their odds match the left side. On failure, offside is twice as
 * likely (20 against 10) and interceptions drop to 60. run() shows one of the shared cross lines
 * naming the crosser.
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

public class CrossFromRight extends MatchEvent {
	public CrossFromRight(Player player, Team team, Team team2, boolean isNewEvent, Context context, SeverityOfBallLoss severityOfBallLoss, DensityInPenaltyArea densityInPenaltyArea, ActionType actionType) {

		MatchActivity matchActivity = (MatchActivity) context;

		delay = matchActivity.getCommentarySpeed();

		this.team = team;

		// With isNewEvent the passed player crosses; otherwise the tactics supply the set-piece
		// player for the action type.
		if (isNewEvent) {
			this.player = player;
		} else {

			if (actionType == ActionType.CLOSE_FREE_KICK)
				this.player = team.getTactics().getCloseFreeKickPenaltyAreaPlayer(team.getLineup());
			else if (actionType == ActionType.FAR_FREE_KICK)
				this.player = team.getTactics().getFarFreeKickPenaltyAreaPlayer(team.getLineup());
			else if (actionType == ActionType.CORNER_KICK)
				this.player = team.getTactics().getCornerKickPenaltyAreaPlayer(team.getLineup());

			// When no pick was made, or the pick is the incoming player, a player is chosen from
			// the right-flank positions, with the incoming player passed along.
			if (this.player == null || this.player == player) {
				this.player = getPlayerForAction(new Position[]{Position.RM, Position.RW, Position.RWB, Position.RB}, player);
			}
		}

		this.context = context;

		Random random = new Random();

		int chanceOfGoal = random.nextInt(100);

		// Raw crossing only, with no training factor.
		int kickerAttribute = this.player.getCrossing();

		// Example: a crossing of 70 at NOT_HIGH gives 28 after int truncation; NONE gives 0, and
		// since rolls are never below 0 the attacking branch then never runs.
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

		// A strength of 50 keeps the value: 28*1.0 = 28, so 28 of the 100 possible rolls attack.
		kickerAttribute *= teamStrength / 50.0;

		// The cap of 90 keeps a ten-in-a-hundred chance of failure even for very strong crosses.
		kickerAttribute = kickerAttribute > 90 ? 90 : kickerAttribute;

		if (chanceOfGoal < kickerAttribute) {

			// The split out of 200 is the same as for the left side: three shot types at 36 each,
			// technical 8, heel 8, offside 26, pass 26, chaos 23, own goal 1.
			int tmp = random.nextInt(200);

			if (tmp < 36) {
				matchActivity.getEvents().add(new HeaderShot(CrossFromRight.this.player, CrossFromRight.this.team, team2, false, context, severityOfBallLoss, densityInPenaltyArea, actionType, CrossFromRight.this.player));
			} else if (tmp < 72) {
				matchActivity.getEvents().add(new LowShot(CrossFromRight.this.player, CrossFromRight.this.team, team2, false, context, severityOfBallLoss, densityInPenaltyArea, actionType, CrossFromRight.this.player));
			} else if (tmp < 108) {
				matchActivity.getEvents().add(new HighShot(CrossFromRight.this.player, CrossFromRight.this.team, team2, false, context, severityOfBallLoss, densityInPenaltyArea, actionType, CrossFromRight.this.player));
			} else if (tmp < 116) {
				matchActivity.getEvents().add(new TechnicalShot(CrossFromRight.this.player, CrossFromRight.this.team, team2, false, context, severityOfBallLoss, densityInPenaltyArea, actionType, CrossFromRight.this.player));
			} else if (tmp < 124) {
				matchActivity.getEvents().add(new HeelShot(CrossFromRight.this.player, CrossFromRight.this.team, team2, false, context, severityOfBallLoss, densityInPenaltyArea, actionType, CrossFromRight.this.player));
			} else if (tmp < 150) {
				matchActivity.getEvents().add(new Offside(false, context));
			} else if (tmp < 176) {
				matchActivity.getEvents().add(new PassInPenaltyArea(CrossFromRight.this.player, CrossFromRight.this.team, team2, false, context, severityOfBallLoss, densityInPenaltyArea, actionType));
			} else if(tmp < 199) {
				matchActivity.getEvents().add(new ChaosInPenaltyArea(CrossFromRight.this.team, team2, context, severityOfBallLoss, densityInPenaltyArea, actionType));
			} else if(tmp < 200) {
				// The crosser's rating changes by 0.6 with the flag set to true before the own
				// goal is queued.
				matchActivity.changePlayerRating(this.player, 0.6f, true);
				matchActivity.getEvents().add(new OwnGoal(CrossFromRight.this.team, team2, context));
			}
		} else {

			// Out of 100: offside 20, interception 60, pass in the area 5, chaos 15.
			int tmp = random.nextInt(100);

			if (tmp < 20) {
				matchActivity.getEvents().add(new Offside(false, context));
			} else if (tmp < 80) {
				matchActivity.getEvents().add(new InterceptionOfPass(CrossFromRight.this.player, CrossFromRight.this.team, team2, false, context, severityOfBallLoss));
			} else if (tmp < 85) {
				matchActivity.getEvents().add(new PassInPenaltyArea(CrossFromRight.this.player, CrossFromRight.this.team, team2, false, context, severityOfBallLoss, densityInPenaltyArea, actionType));
			} else if(tmp < 100) {
				matchActivity.getEvents().add(new ChaosInPenaltyArea(CrossFromRight.this.team, team2, context, severityOfBallLoss, densityInPenaltyArea, actionType));
			}

		}
	}

	@Override
	public void run() {

		((MatchActivity) context).getCommentaryTV().setTextColor(Color.WHITE);

		// Uses the same string resources as the left-side cross, so both flanks share their
		// wording.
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
