/*
 * Replaces a team's player with a bench player. The constructor decides who goes off and who comes
 * on and records the outgoing player's lineup slot. run then swaps the two players' selection
 * values, registers a rating for the newcomer, marks the outgoing player unavailable and adds one
 * to the rival's substitution count. The delay chosen in the constructor also decides whether run
 * announces both players or only the incoming one.
 */
package pl.telderix.tf391v2.matchEvents;

import android.content.Context;
import android.graphics.Color;

import java.util.Random;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.activities.MatchActivity;
import pl.telderix.tf391v2.objects.Player;
import pl.telderix.tf391v2.objects.PlayerRating;
import pl.telderix.tf391v2.objects.Team;

public class Substitution extends MatchEvent{

    /**
     * Both are set once in the constructor and read later by run.
     */
    Player out, in;

    public Substitution(Team team, Player playerToRemove, boolean initialBreak, Context context) {
        MatchActivity activity = (MatchActivity) context;
        this.delay = activity.getCommentarySpeed()*2;
        this.team = team;
        this.context = context;

        // At an initial break a single interval is used, and run reads this as the cue to skip the
        // outgoing-player line.
        if (initialBreak) delay = activity.getCommentarySpeed();

        // If no player is named, a random one from the team is taken off; the replacement is then
        // sought by that player's first position.
        if(playerToRemove!=null) out = playerToRemove;
        else out = getRandomPlayer(team);

        in = getBenchedPlayer(team, this.out.getFirstPosition());
        // The incoming player takes the outgoing player's lineup slot, which no later substitution picks.
        activity.rivalSubbedInLineupIndexes.add(team.getLineup().indexOf(out));

        // ActionEnd is queued behind the substitution to close the action.
        activity.getEvents().add(new ActionEnd(context));
    }

    public void run(){
        ((MatchActivity) context).getCommentaryTV().setTextColor(Color.WHITE);

        // Both values are read before either is written, so the swap keeps the outgoing player's
        // value.
        byte outSel = out.getSelection();
        byte inSel = in.getSelection();

        out.setSelection(inSel);
        in.setSelection(outSel);
        ((MatchActivity) context).addPlayerRating(new PlayerRating(in, 5.0f));
        out.setUnavailable(true);
        ((MatchActivity) context).setSubsMadeByRival((byte)(((MatchActivity) context).getSubsMadeByRival() + 1));


        String[] commentaries = {
                context.getResources().getString(R.string.subOutText1),
                context.getResources().getString(R.string.subOutText2),
                context.getResources().getString(R.string.subOutText3),
                context.getResources().getString(R.string.subOutText4),
                context.getResources().getString(R.string.subOutText5),
                context.getResources().getString(R.string.subOutText6),
                context.getResources().getString(R.string.subOutText7),
                context.getResources().getString(R.string.subOutText8)
        };
        String[] commentaries2 = {
                context.getResources().getString(R.string.subInText1),
                context.getResources().getString(R.string.subInText2),
                context.getResources().getString(R.string.subInText3),
                context.getResources().getString(R.string.subInText4),
                context.getResources().getString(R.string.subInText5),
                context.getResources().getString(R.string.subInText6),
                context.getResources().getString(R.string.subInText7),
                context.getResources().getString(R.string.subInText8)
        };
        // A doubled delay marks a normal substitution: the outgoing line is shown now and the
        // incoming line one interval later, while after an initial break only the incoming line is
        // shown.
        if (delay == ((MatchActivity) context).getCommentarySpeed()*2){
            // A final local, so the delayed Runnable can read the array.
            final String[] finalCommentaries = commentaries2;
            Random generator = new Random();
            ((MatchActivity) context).setCommentary(String.format(commentaries[generator.nextInt(commentaries.length)], out.getName()));
            ((MatchActivity) context).getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Random generator = new Random();

                    ((MatchActivity) context).setCommentary(String.format(finalCommentaries[generator.nextInt(finalCommentaries.length)], in.getName()));
                }
            }, ((MatchActivity) context).getCommentarySpeed());
        }
        else{
            // Both arrays hold eight entries, and each is formatted with the relevant player's
            // name.
            Random generator = new Random();
            ((MatchActivity) context).setCommentary(String.format(commentaries2[generator.nextInt(commentaries.length)], in.getName()));
        }
    }
}
