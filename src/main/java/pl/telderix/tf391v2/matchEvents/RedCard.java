/*
 * Turns a red card into a sent-off player. The constructor picks the carded player from the team
 * and queues an ActionEnd to follow this event. simulate and run both record the card and take the
 * player out, and only run also shows commentary, as two lines spaced one commentary interval
 * apart.
 */
package pl.telderix.tf391v2.matchEvents;

import android.content.Context;

import java.util.Random;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.activities.MatchActivity;
import pl.telderix.tf391v2.enums.MatchEventType;
import pl.telderix.tf391v2.helpers.ColorHelper;
import pl.telderix.tf391v2.objects.MatchReportEvent;
import pl.telderix.tf391v2.objects.Suspension;
import pl.telderix.tf391v2.objects.Team;
import pl.telderix.tf391v2.objects.UserData;

public class RedCard extends MatchEvent{

    public RedCard(Team team, Context context) {
        MatchActivity activity = (MatchActivity) context;
        // Twice the commentary speed, because run shows two lines: the generic red-card text at
        // once and the named booking one interval later.
        this.delay = activity.getCommentarySpeed()*2;
        this.team = team;
        this.context = context;
        this.player = getPlayerForCard(team);
        // Queuing ActionEnd here closes the action, so nothing else is chained behind a
        // sending-off.
        activity.getEvents().add(new ActionEnd(context));
    }

    @SuppressWarnings({"allocation"})
    @Override
    public void simulate() {
        // Path for a simulated match: the same report, stats and suspension as run, but with no
        // text.
        updateMatchReport();
        suspendPlayer();
    }

    @SuppressWarnings({"allocation"})
    @Override
    public void run() {
        updateMatchReport();
        suspendPlayer();

        ((MatchActivity) context).getCommentaryTV().setTextColor(ColorHelper.getRedColor());
        ((MatchActivity) context).setCommentary(context.getResources().getString(R.string.redCard));
        ((MatchActivity) context).getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // With a single template, the random pick below always takes index 0; further
                // variants only need adding to this array.
                String[] commentaries = {String.format(context.getResources().getString(R.string.xBookedRed), player.getName(), team.getName())};
                Random generator = new Random();
                ((MatchActivity) context).setCommentary(commentaries[generator.nextInt(commentaries.length)]);
            }
        }, ((MatchActivity) context).getCommentarySpeed());
    }

    void updateMatchReport(){
        ((MatchActivity) context).changePlayerRating(player, -5f, true);
        // The player's rating drops by 5 before the entry is built, and the match minute is
        // narrowed to a byte for the report.
        MatchReportEvent replace = new MatchReportEvent(player, team, (byte)((MatchActivity) context).getTime(), MatchEventType.RED_CARD);
        UserData userData = (UserData)context.getApplicationContext();
        // Stats are counted only when the match belongs to a competition; the report entry below
        // is added either way.
        if (userData.getCurrentMatch().getCompetition() != null){
            userData.getCurrentMatch().getCompetition().addToStats(player,
                    MatchEventType.RED_CARD,
                    1,
                    userData.getCurrentHistory(),
                    userData.getChosenTeam(),
                    userData.getTransfers()
                    );
        }
        ((MatchActivity) context).getReport().getEvents().add(replace);
        ((MatchActivity) context).updateReport();
    }

    void suspendPlayer(){
        UserData userData = (UserData)context.getApplicationContext();
        // A suspension needs a competition type, built here with the value 2, so outside a
        // competition the player is only marked unavailable.
        if (userData.getCurrentMatch().getCompetition() != null){
            Suspension suspension = new Suspension(((UserData)context.getApplicationContext()).getCurrentMatch().getCompetition().getCompetitionType(), (byte)2);
            player.setSuspension(suspension);
            player.setUnavailable(true);
        }
        else player.setUnavailable(true);
    }
}
