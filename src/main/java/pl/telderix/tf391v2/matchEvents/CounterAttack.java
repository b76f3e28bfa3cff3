/*
 * Starts a counter-attack. The constructor picks one of four build-up events with equal odds, each
 * begun by a player drawn from a list of positions, and queues it on the activity's event list
 * with isNewEvent set to true. The ball-loss severity, density and action type are passed on
 * unchanged to the queued event. run() then shows one of three commentary lines in white.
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
import pl.telderix.tf391v2.objects.Team;

public class CounterAttack extends MatchEvent {
	public CounterAttack(Team team, Team opponent, Context context, SeverityOfBallLoss severityOfBallLoss, DensityInPenaltyArea densityInPenaltyArea, ActionType actionType) {
		MatchActivity matchActivity = (MatchActivity) context;

		// One commentary step, since run() shows a single line.
		delay = matchActivity.getCommentarySpeed();

		CounterAttack.this.team = team;
		CounterAttack.this.context = context;

		Random random = new Random();

		// Values 0..3 each select one branch, a 25% chance apiece.
		int tmp = random.nextInt(4);

		if(tmp < 1) {
			// Passes to the left side start from central or right-sided positions; the right-side
			// branch mirrors this with left-sided ones.
			Position[] positions = new Position[]{Position.SW, Position.CB, Position.RB, Position.RWB, Position.RM, Position.DM, Position.CM};

			matchActivity.getEvents().add(new PassToLeftSide(getPlayerForAction(positions, null), CounterAttack.this.team, opponent, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
		}
		else if(tmp < 2) {
			Position[] positions = new Position[]{Position.SW, Position.CB, Position.LB, Position.LWB, Position.LM, Position.DM, Position.CM};

			matchActivity.getEvents().add(new PassToRightSide(getPlayerForAction(positions, null), CounterAttack.this.team, opponent, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
		}
		else if(tmp < 3) {
			// Only central defenders and central midfielders start play through the middle.
			Position[] positions = new Position[]{Position.SW, Position.CB, Position.DM, Position.CM};

			matchActivity.getEvents().add(new PossesionCenter(getPlayerForAction(positions, null), CounterAttack.this.team, opponent, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
		}
		else if(tmp < 4) {
			// Full-backs and wing-backs from both flanks, as well as central players, can start
			// the pass far from the area.
			Position[] positions = new Position[]{Position.SW, Position.CB, Position.LB, Position.LWB, Position.RB, Position.RWB, Position.DM, Position.CM};

			matchActivity.getEvents().add(new PassFarFromPenaltyArea(getPlayerForAction(positions, null), CounterAttack.this.team, opponent, true, context, severityOfBallLoss, densityInPenaltyArea, actionType));
		}
	}

	@Override
	public void run() {

		((MatchActivity) context).getCommentaryTV().setTextColor(Color.WHITE);

		// Only the first and third lines are filled with the team name.
		String[] actions = new String[]{
				String.format(context.getResources().getString(R.string.counterAttackAction1), team.getName()),
				context.getResources().getString(R.string.counterAttackAction2),
				String.format(context.getResources().getString(R.string.counterAttackAction3), team.getName()),
		};

		Random random = new Random();

		((MatchActivity) context).setCommentary(
				actions[random.nextInt(actions.length)]
		);
	}
}
