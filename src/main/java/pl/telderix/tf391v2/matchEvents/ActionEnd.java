/*
 * Marks the end of an action: it keeps the context and takes the activity's commentary speed as
 * its delay, and its constructor queues no follow-up event.
 */
package pl.telderix.tf391v2.matchEvents;

import android.content.Context;

import pl.telderix.tf391v2.activities.MatchActivity;

public class ActionEnd extends MatchEvent {
    public ActionEnd(Context context){
        this.context = context;
        this.delay = ((MatchActivity) context).getCommentarySpeed();
    }

}
