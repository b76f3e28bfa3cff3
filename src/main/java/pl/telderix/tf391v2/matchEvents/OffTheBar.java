/*
 * Handles a shot that goes off the bar. When built, it queues the next event on the activity's
 * event list; when run, it shows one of four commentary lines in white. One draw in ten queues a
 * counter-attack by team2, and the rest queue an ActionEnd.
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
import pl.telderix.tf391v2.objects.Team;

public class OffTheBar extends MatchEvent{

	/**
	 * The counter-attack's ActionType comes from this team's severity of ball loss, mapped level
	 * by level; a severity outside the six listed leaves it null.
	 */
	public OffTheBar(Team team, Team team2, Context context, SeverityOfBallLoss severity, DensityInPenaltyArea density, ActionType at){
		
		delay = ((MatchActivity)context).getCommentarySpeed();
		this.team = team;
		this.context = context;
		ActionType at2 = null;
		if(severity == SeverityOfBallLoss.INCREDIBLY_SEVERE){
			at2 = ActionType.INCREDIBLY_SEVERE_COUNTER_ATTACK;
		}else if(severity == SeverityOfBallLoss.VERY_SEVERE){
			at2 = ActionType.VERY_SEVERE_COUNTER_ATTACK;
		}else if(severity == SeverityOfBallLoss.SEVERE){
			at2 = ActionType.SEVERE_COUNTER_ATTACK;
		}else if(severity == SeverityOfBallLoss.QUITE_SEVERE){
			at2 = ActionType.QUITE_SEVERE_COUNTER_ATTACK;
		}else if(severity == SeverityOfBallLoss.NOT_VERY_SEVERE){
			at2 = ActionType.NOT_VERY_SEVERE_COUNTER_ATTACK;
		}else if(severity == SeverityOfBallLoss.NOT_SEVERE){
			at2 = ActionType.NOT_SEVERE_COUNTER_ATTACK;
		}
		SeverityOfBallLoss severity2 = null;
		DensityInPenaltyArea density2 = null;
		// team2's gameplay sets how severe and crowded its counter would be: ULTRA_OFFENSIVE gives
		// SEVERE and HIGH, OFFENSIVE gives QUITE_SEVERE and QUITE_HIGH, NORMAL gives
		// NOT_VERY_SEVERE and NOT_VERY_HIGH, and any other value gives NOT_SEVERE and NOT_HIGH.
		if(team2.getTactics().getGameplay() == Gameplay.ULTRA_OFFENSIVE){
			severity2 = SeverityOfBallLoss.SEVERE;
			density2 = DensityInPenaltyArea.HIGH;
		}else if(team2.getTactics().getGameplay() == Gameplay.OFFENSIVE){
			severity2 = SeverityOfBallLoss.QUITE_SEVERE;
			density2 = DensityInPenaltyArea.QUITE_HIGH;
		}else if(team2.getTactics().getGameplay() == Gameplay.NORMAL){
			severity2 = SeverityOfBallLoss.NOT_VERY_SEVERE;
			density2 = DensityInPenaltyArea.NOT_VERY_HIGH;
		}else{
			severity2 = SeverityOfBallLoss.NOT_SEVERE;
			density2 = DensityInPenaltyArea.NOT_HIGH;
		}
		// nextInt(10) yields 0 to 9, so only 0 queues the CounterAttack, built with team2 first
		// and this team second, the reverse of this constructor's order. Every other value queues
		// an ActionEnd.
		int counterAttack = new Random().nextInt(10);
		if(counterAttack<1){
			CounterAttack event = new CounterAttack(team2, this.team, context, severity2, density2, at2);
			((MatchActivity)context).getEvents().add(event);
		}else if(counterAttack<10){
			ActionEnd actionEnd = new ActionEnd(context);
			((MatchActivity)context).getEvents().add(actionEnd);
		}
	}
	
	@Override
	public void run(){
		((MatchActivity)context).getCommentaryTV().setTextColor(Color.WHITE);
		String[] commentaries = new String[] {context.getResources().getString(R.string.offTheBarAction1), context.getResources().getString(R.string.offTheBarAction2),context.getResources().getString(R.string.offTheBarAction3), context.getResources().getString(R.string.offTheBarAction4)};
		Random random = new Random();
		((MatchActivity)context).setCommentary ( commentaries[ random.nextInt(commentaries.length) ] );
	}

	
}
