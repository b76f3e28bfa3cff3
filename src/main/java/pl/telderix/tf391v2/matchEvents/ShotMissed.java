/*
 * Ends an attempt with a missed shot. The constructor only sets the delay and queues an ActionEnd
 * to close the action. run colours the commentary white and shows one of sixteen lines, and
 * nothing is written to the report or the stats.
 */
package pl.telderix.tf391v2.matchEvents;

import android.content.Context;
import android.graphics.Color;

import java.util.Random;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.activities.MatchActivity;

public class ShotMissed extends MatchEvent{

    public ShotMissed(Context context) {
        MatchActivity activity = (MatchActivity) context;
        this.delay = activity.getCommentarySpeed();
        this.context = context;
        // The queuing happens at construction, so the close follows this event whichever shot
        // event created it.
        activity.getEvents().add(new ActionEnd(context));
    }

    public void run() {
        ((MatchActivity) context).getCommentaryTV().setTextColor(Color.WHITE);
        // These lines are used without String.format, so they take no player name; a new entry
        // needs no other change, because the index is drawn from the array length.
        String[] commentaries = {
                context.getResources().getString(R.string.shotMissedAction1),
                context.getResources().getString(R.string.shotMissedAction2),
                context.getResources().getString(R.string.shotMissedAction3),
                context.getResources().getString(R.string.shotMissedAction4),
                context.getResources().getString(R.string.shotMissedAction5),
                context.getResources().getString(R.string.shotMissedAction6),
                context.getResources().getString(R.string.shotMissedAction7),
                context.getResources().getString(R.string.shotMissedAction8),
                context.getResources().getString(R.string.shotMissedAction9),
                context.getResources().getString(R.string.shotMissedAction10),
                context.getResources().getString(R.string.shotMissedAction11),
                context.getResources().getString(R.string.shotMissedAction12),
                context.getResources().getString(R.string.shotMissedAction13),
                context.getResources().getString(R.string.shotMissedAction14),
                context.getResources().getString(R.string.shotMissedAction15),
                context.getResources().getString(R.string.shotMissedAction16),
        };
        Random generator = new Random();
        ((MatchActivity) context).setCommentary(commentaries[generator.nextInt(commentaries.length)]);
    }
}
