/*
 * Sends off a player who already holds a yellow card. The constructor takes the warned player and
 * team as given and queues an ActionEnd. run and simulate record the dismissal through the same
 * report update, and the report and competition stats count it as RED_CARD, the same type a
 * straight red uses.
 */
package pl.telderix.tf391v2.matchEvents;

import android.content.Context;

import java.util.Random;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.activities.MatchActivity;
import pl.telderix.tf391v2.enums.MatchEventType;
import pl.telderix.tf391v2.helpers.ColorHelper;
import pl.telderix.tf391v2.objects.MatchReportEvent;
import pl.telderix.tf391v2.objects.Player;
import pl.telderix.tf391v2.objects.Suspension;
import pl.telderix.tf391v2.objects.Team;
import pl.telderix.tf391v2.objects.UserData;

public class SecondYellowCard extends MatchEvent{

    public SecondYellowCard(Player warnedPlayer, Team warnedTeam, Context context) {
        MatchActivity activity = (MatchActivity) context;
        // One commentary interval is enough here, since run prints a single line with no delayed
        // follow-up.
        this.delay = activity.getCommentarySpeed();
        this.team = warnedTeam;
        this.context = context;
        this.player = warnedPlayer;
        activity.getEvents().add(new ActionEnd(context));
    }

    @Override
    public void run() {

        // The report is updated before the text is set, so the dismissal is already listed when
        // the line appears.
        updateMatchReport();

        // There is only one template, so the random pick always lands on it.
        String[] commentaries = {String.format(context.getResources().getString(R.string.secondYellowCard), player.getName(), team.getName())};
        Random generator = new Random();
        ((MatchActivity) context).getCommentaryTV().setTextColor(ColorHelper.getRedColor());
        ((MatchActivity) context).setCommentary(commentaries[generator.nextInt(commentaries.length)]);

    }

    @SuppressWarnings({"allocation"})
    @Override
    public void simulate() {
        updateMatchReport();

    }

    void updateMatchReport(){
        ((MatchActivity) context).changePlayerRating(player, -4f, true);
        // The suspension is applied before the report entry is built, inside the update shared by
        // run and simulate.
        suspendPlayer();
        MatchReportEvent replace = new MatchReportEvent(player, team, (byte)((MatchActivity) context).getTime(), MatchEventType.RED_CARD);
        UserData userData = (UserData)context.getApplicationContext();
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
        // Only a competition match can carry a suspension, built from the competition type and the
        // value 2; in either case the player is marked unavailable.
        if (userData.getCurrentMatch().getCompetition() != null){
            Suspension suspension = new Suspension(((UserData)context.getApplicationContext()).getCurrentMatch().getCompetition().getCompetitionType(), (byte)2);
            player.setSuspension(suspension);
            player.setUnavailable(true);
        }
        else player.setUnavailable(true);
    }
}
