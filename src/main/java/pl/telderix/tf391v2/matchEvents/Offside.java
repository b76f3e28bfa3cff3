/*
 * Shows an offside call, either as a plain offside or as a goal ruled out for offside, and queues
 * an ActionEnd as soon as it is built.
 */
package pl.telderix.tf391v2.matchEvents;

import android.content.Context;
import android.graphics.Color;

import java.util.Random;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.activities.MatchActivity;

public class Offside extends MatchEvent {

	/**
	 * True when a goal is being disallowed; it doubles delay and switches run to two-step
	 * commentary.
	 */
	boolean afterGoal;
	
	public Offside(boolean afterGoal, Context context){
		
		this.delay = ((MatchActivity)context).getCommentarySpeed();
		if(afterGoal){
			// For example, a commentary speed of 2000 becomes 4000.
			this.delay = this.delay * 2;
		}
		this.context = context;
		this.afterGoal = afterGoal;
		ActionEnd actionEnd = new ActionEnd(context);
		((MatchActivity)context).getEvents().add(actionEnd);
	}
	
	@Override
	public void run(){
		((MatchActivity)context).getCommentaryTV().setTextColor(Color.WHITE);
		// Shows one of five no-goal lines at once, then posts a second line after one
		// commentary-speed interval rather than the doubled delay.
		if(afterGoal){
			String[] commentaries = new String[] {context.getResources().getString(R.string.noGoalAction1), context.getResources().getString(R.string.noGoalAction2), context.getResources().getString(R.string.noGoalAction3), context.getResources().getString(R.string.noGoalAction4), context.getResources().getString(R.string.noGoalAction5)};
			Random random = new Random();
			((MatchActivity)context).setCommentary ( commentaries[ random.nextInt(commentaries.length) ] );
			
			// uruchom to po x czasu
			((MatchActivity)context).getHandler().postDelayed(new Runnable(){
				
				@Override
				public void run() {
					// Seven equally likely choices: six offside no-goal lines plus the plain
					// offsideAction1 line. The text colour is not set again here.
					String[] commentaries2 = new String[] {context.getResources().getString(R.string.noGoalOffsideAction1), context.getResources().getString(R.string.noGoalOffsideAction2), context.getResources().getString(R.string.noGoalOffsideAction3), context.getResources().getString(R.string.noGoalOffsideAction4), context.getResources().getString(R.string.noGoalOffsideAction5), context.getResources().getString(R.string.noGoalOffsideAction6), context.getResources().getString(R.string.offsideAction1)};
					Random random2 = new Random();
					((MatchActivity)context).setCommentary ( commentaries2[ random2.nextInt(commentaries2.length) ] );
				}
				
			}, ((MatchActivity)context).getCommentarySpeed());
			
		}else{
			// Without a goal, one of five offside lines is shown straight away and nothing further
			// is posted.
			String[] commentaries = new String[] {context.getResources().getString(R.string.offsideAction1), context.getResources().getString(R.string.offsideAction2), context.getResources().getString(R.string.offsideAction3), context.getResources().getString(R.string.offsideAction4), context.getResources().getString(R.string.offsideAction5)};
			Random random = new Random();
			((MatchActivity)context).setCommentary ( commentaries[ random.nextInt(commentaries.length) ] );
		}
	}

}
