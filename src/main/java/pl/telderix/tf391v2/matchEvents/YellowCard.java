/*
 * Books a player with a yellow card. The constructor picks the carded player and queues a
 * SecondYellowCard if the activity already holds a yellow for that player, otherwise an ActionEnd.
 * simulate and run both add the caution to the report and the competition stats, and run also
 * lowers the player's rating and shows two lines of commentary.
 */
package pl.telderix.tf391v2.matchEvents;

import android.content.Context;
import android.graphics.Color;

import java.util.Random;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.activities.MatchActivity;
import pl.telderix.tf391v2.enums.MatchEventType;
import pl.telderix.tf391v2.objects.MatchReportEvent;
import pl.telderix.tf391v2.objects.Team;
import pl.telderix.tf391v2.objects.UserData;

public class YellowCard extends MatchEvent{

    public YellowCard(Team team, Context context) {
        MatchActivity activity = (MatchActivity) context;
        // Twice the commentary speed, to cover the generic yellow-card line and the named booking
        // shown one interval later.
        this.delay = activity.getCommentarySpeed()*2;
        this.team = team;
        this.context = context;
        this.player = getPlayerForCard(team);
        // This card is not recorded yet, since the report update happens only in run or simulate;
        // for a player already booked, SecondYellowCard is chained, and it queues its own
        // ActionEnd.
        if (activity.hasYellowCard(player)){
            activity.getEvents().add(new SecondYellowCard(player, team, context));
        }
        else
        activity.getEvents().add(new ActionEnd(context));
    }

    @SuppressWarnings({"allocation"})
    @Override
    public void simulate() {
        updateMatchReport();
    }

    @SuppressWarnings({"allocation"})
    @Override
    public void run() {
        ((MatchActivity) context).changePlayerRating(player, -.6f, true);
        updateMatchReport();
        ((MatchActivity) context).getCommentaryTV().setTextColor(Color.YELLOW);
        ((MatchActivity) context).setCommentary(context.getResources().getString(R.string.yellowCard));
        ((MatchActivity) context).getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // There is only one template, so the random pick always takes it.
                String[] commentaries = {String.format(context.getResources().getString(R.string.xBookedYellow), player.getName(), team.getName())};
                Random generator = new Random();
                ((MatchActivity) context).setCommentary(commentaries[generator.nextInt(commentaries.length)]);
            }
        }, ((MatchActivity) context).getCommentarySpeed());
    }

    void updateMatchReport(){
        // The match minute is narrowed to a byte for the report entry.
        MatchReportEvent replace = new MatchReportEvent(player, team, (byte)((MatchActivity) context).getTime(), MatchEventType.YELLOW_CARD);
        UserData userData = (UserData)context.getApplicationContext();
        // Stats count only for competition matches; the report entry is added either way.
        if (userData.getCurrentMatch().getCompetition() != null){
            userData.getCurrentMatch().getCompetition().addToStats(player,
                    MatchEventType.YELLOW_CARD,
                    1,
                    userData.getCurrentHistory(),
                    userData.getChosenTeam(),
                    userData.getTransfers()
            );
        }

        ((MatchActivity) context).getReport().getEvents().add(replace);
        ((MatchActivity) context).updateReport();
    }

}
