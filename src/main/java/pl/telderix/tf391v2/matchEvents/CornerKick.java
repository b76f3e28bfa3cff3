/*
 * Simulates a corner kick. The constructor picks the taker and turns his crossing, both sides'
 * set-piece training and the tactics' penalty-area density into a threshold. It then rolls against
 * that threshold and queues the follow-up event on the activity's event list. A roll under the
 * threshold queues a shot or a penalty-area outcome; otherwise the ball is mostly intercepted.
 * run() later prints the corner line in white, then posts the taker's line one commentary step
 * after it. The context must be a MatchActivity, because both methods cast it.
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

public class CornerKick extends MatchEvent {
	public CornerKick(Team team, Team team2, Context context) {

		MatchActivity matchActivity = (MatchActivity) context;

		// Two commentary steps, one for each line that run() shows.
		delay = matchActivity.getCommentarySpeed() * 2;

		this.team = team;

		this.player = team.getTactics().getCornerKickTaker(team.getLineup());

		// The tactics' taker is replaced by a random player when he is missing, injured,
		// unavailable, has a selection above 10, or is not in the team's player list.
		if (player == null || player.isInjured() || player.isUnavailable() || player.getSelection() > 10 || !team.getPlayers().contains(player)) {
			this.player = getRandomPlayer(team);
		}

		CornerKick.this.context = context;

		ActionType actionType = ActionType.CORNER_KICK;

		Random random = new Random();

		int chanceOfGoal = random.nextInt(100);

		// With set-piece training of 5 the factor is 5*0.05+0.75 = 1.0, so a crossing of 60 stays
		// 60; each extra training point adds 5%.
		int kickerAttribute = (int) (player.getCrossing() * (team.getTraining().getTrainingSettings().getSetPieces() * 0.05 + 0.75));
		// Derived from the kicker value rather than from the opponents' players; opponent training
		// of 5 gives 5*-0.05+1.25 = 1.0, and higher opponent training lowers the result.
		int oppositionAttribute = (int) (kickerAttribute * (team2.getTraining().getTrainingSettings().getSetPieces() * -0.05 + 1.25));

		// Element 0 must be a SeverityOfBallLoss and element 1 a DensityInPenaltyArea, or the
		// casts throw.
		List data = team.getTactics().getParametersAfterCornerKick(team.getLineup(), player);
		SeverityOfBallLoss severityOfBallLoss = (SeverityOfBallLoss) data.get(0);
		DensityInPenaltyArea densityInPenaltyArea = (DensityInPenaltyArea) data.get(1);

		// Compound assignment on an int casts back to int, so fractions are truncated; a density
		// not listed here leaves the value unchanged.
		if(densityInPenaltyArea == DensityInPenaltyArea.INCREDIBLY_HIGH) {
			oppositionAttribute *= 2;
		}
		else if(densityInPenaltyArea == DensityInPenaltyArea.VERY_HIGH) {
			oppositionAttribute *= 1.75;
		}
		else if(densityInPenaltyArea == DensityInPenaltyArea.HIGH) {
			oppositionAttribute *= 1.5;
		}
		else if(densityInPenaltyArea == DensityInPenaltyArea.QUITE_HIGH) {
			oppositionAttribute *= 1.25;
		}
		else if(densityInPenaltyArea == DensityInPenaltyArea.NOT_VERY_HIGH) {
			oppositionAttribute *= 0.75;
		}
		else if(densityInPenaltyArea == DensityInPenaltyArea.NOT_HIGH) {
			oppositionAttribute *= 0.4;
		}
		else if(densityInPenaltyArea == DensityInPenaltyArea.NONE) {
			oppositionAttribute *= 0;
		}

		float teamStrength = getStrengthAverageOfPlayersInPenaltyArea(team, actionType);

		// Example: 60 at HIGH becomes 90, and a strength of 40 then gives 90*0.8 = 72.
		oppositionAttribute *= teamStrength / 50.0;

		// Capped at 90, so at least ten of the hundred possible rolls fail.
		oppositionAttribute = oppositionAttribute > 90 ? 90 : oppositionAttribute;

		// With a value of 72, rolls 0..71 take the attacking branch, a 72% chance.
		if (chanceOfGoal < oppositionAttribute) {

			// Out of 200: header 90, low 15, high 15, technical 6, heel 6, pass 28, chaos 39, own
			// goal 1, so every value lands in a branch.
			int tmp = random.nextInt(200);

			if (tmp < 90) {
				matchActivity.getEvents().add(new HeaderShot(player, CornerKick.this.team, team2, false, context, severityOfBallLoss, densityInPenaltyArea, actionType, player));
			} else if (tmp < 105) {
				matchActivity.getEvents().add(new LowShot(player, CornerKick.this.team, team2, false, context, severityOfBallLoss, densityInPenaltyArea, actionType, player));
			} else if (tmp < 120) {
				matchActivity.getEvents().add(new HighShot(player, CornerKick.this.team, team2, false, context, severityOfBallLoss, densityInPenaltyArea, actionType, player));
			}else if (tmp < 126) {
				matchActivity.getEvents().add(new TechnicalShot(player, CornerKick.this.team, team2, false, context, severityOfBallLoss, densityInPenaltyArea, actionType, player));
			} else if (tmp < 132) {
				matchActivity.getEvents().add(new HeelShot(player, CornerKick.this.team, team2, false, context, severityOfBallLoss, densityInPenaltyArea, actionType, player));
			} else if (tmp < 160) {
				matchActivity.getEvents().add(new PassInPenaltyArea(player, CornerKick.this.team, team2, false, context, severityOfBallLoss, densityInPenaltyArea, actionType));
			} else if(tmp < 199) {
				matchActivity.getEvents().add(new ChaosInPenaltyArea(CornerKick.this.team, team2, context, severityOfBallLoss, densityInPenaltyArea, actionType));
			} else if(tmp < 200) {
				matchActivity.getEvents().add(new OwnGoal(CornerKick.this.team, team2, context));
			}

		} else {

			// Out of 100: interception 80, pass in the area 5, chaos 15.
			int tmp = random.nextInt(100);

			if (tmp < 80) {
				matchActivity.getEvents().add(new InterceptionOfPass(player, CornerKick.this.team, team2, false, context, severityOfBallLoss));
			} else if (tmp < 85) {
				matchActivity.getEvents().add(new PassInPenaltyArea(player, CornerKick.this.team, team2, false, context, severityOfBallLoss, densityInPenaltyArea, actionType));
			} else if(tmp < 100) {
				matchActivity.getEvents().add(new ChaosInPenaltyArea(CornerKick.this.team, team2, context, severityOfBallLoss, densityInPenaltyArea, actionType));
			}
		}
	}

	@Override
	public void run() {

		((MatchActivity) context).getCommentaryTV().setTextColor(Color.WHITE);

		((MatchActivity) context).setCommentary(String.format(context.getResources().getString(R.string.cornerKick), team.getName()));

		((MatchActivity) context).getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// The array has a single entry, so the random pick always returns it.
				String[] actions = new String[]{
						String.format(context.getResources().getString(R.string.longCornerKickAction1), player.getName())
				};

				Random random = new Random();

				((MatchActivity) context).setCommentary(
						actions[random.nextInt(actions.length)]
				);
			}
		}, ((MatchActivity) context).getCommentarySpeed());
	}
}
