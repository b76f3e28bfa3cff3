/*
 * Records an own goal. The constructor draws the scorer from goalScoringTeam through
 * getOwnGoalScorer, credits the goal to team, sets a delay of three commentary-speed units and
 * queues an ActionEnd. run() raises the score, plays a crowd sound, lowers ratings, adds a report
 * entry and shows a line, then posts a second line naming the scorer two speed units later.
 * simulate() makes the same score and report change without sound, ratings or commentary.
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

public class OwnGoal extends MatchEvent {

    public OwnGoal(Team team, Team goalScoringTeam, Context context){

        MatchActivity activity = (MatchActivity) context;

        delay = activity.getCommentarySpeed() * 3;
        this.team = team;
        this.player = getOwnGoalScorer(goalScoringTeam);
        this.context = context;

        // ActionEnd is appended to the activity's list right when this event is built, so it
        // follows this event.
        activity.getEvents().add(new ActionEnd(context));
    }

    public void simulate(){

        UserData userData = (UserData) context.getApplicationContext();

        // Teams are compared by identity; any team that is not the home object counts as away.
        if(userData.getCurrentMatch().getHomeTeam() == team){
            // Goals are stored as bytes, so the incremented sum is cast back.
            userData.getCurrentMatch().setHomeGoals((byte)(userData.getCurrentMatch().getHomeGoals() + 1));
        }
        else{
            userData.getCurrentMatch().setAwayGoals((byte)(userData.getCurrentMatch().getAwayGoals() + 1));
        }

        // The match minute is also cast to a byte for the report entry.
        MatchReportEvent matchReportEvent = new MatchReportEvent(player,team,(byte)((MatchActivity) context).getTime(),MatchEventType.OWN_GOAL);
        ((MatchActivity) context).getReport().getEvents().add(matchReportEvent);
    }

    public void run(){
        ((MatchActivity) context).getCommentaryTV().setTextColor(Color.WHITE);

        changeGoals();

        updateMatchReport();

        String[] actions = {
                context.getResources().getString(R.string.ownGoalAction1),
                context.getResources().getString(R.string.ownGoalAction2)
        };

        Random random = new Random();
        ((MatchActivity) context).setCommentary(actions[random.nextInt(actions.length)]);

        ((MatchActivity) context).getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {

                String[] actions = {
                        String.format(context.getResources().getString(R.string.afterOwnGoalAction1),player.getName()),
                        String.format(context.getResources().getString(R.string.afterOwnGoalAction2),player.getName()),
                        String.format(context.getResources().getString(R.string.afterOwnGoalAction3),player.getName()),
                        String.format(context.getResources().getString(R.string.afterOwnGoalAction4),player.getName()),
                        String.format(context.getResources().getString(R.string.afterOwnGoalAction5),player.getName()),
                        String.format(context.getResources().getString(R.string.afterOwnGoalAction6),player.getName())
                };

                Random random = new Random();
                ((MatchActivity)context).setCommentary(actions[random.nextInt(actions.length)]);
            }
        },((MatchActivity) context).getCommentarySpeed() * 2);
    }

    void changeGoals(){

        UserData userData = (UserData) context.getApplicationContext();

        // playerCrowd is false only on neutral ground, where the two sounds swap. In that case a
        // home-team goal plays the away sound and an away-team goal plays the home sound with the
        // scoring team's country.
        boolean playerCrowd = !userData.getCurrentMatch().isNeutralGround();

        if(userData.getCurrentMatch().getHomeTeam() == team){
            userData.getCurrentMatch().setHomeGoals((byte)(userData.getCurrentMatch().getHomeGoals() + 1));
            ((MatchActivity)context).updateResult();
            if(playerCrowd) ((MatchActivity)context).playHomeGoalSound(team.getCountry());
            else ((MatchActivity)context).playAwayGoalSound();
        }
        else{
            userData.getCurrentMatch().setAwayGoals((byte)(userData.getCurrentMatch().getAwayGoals() + 1));
            ((MatchActivity)context).updateResult();
            if(playerCrowd) ((MatchActivity)context).playAwayGoalSound();
            else ((MatchActivity)context).playHomeGoalSound(team.getCountry());
        }
    }

    void updateMatchReport(){

        ((MatchActivity)context).changePlayerRating(player,-1.2f,true);
        ((MatchActivity)context).changePlayerRatingsAfterGoal(team);

        MatchReportEvent matchReportEvent = new MatchReportEvent(player,team,(byte)((MatchActivity) context).getTime(),MatchEventType.OWN_GOAL);
        UserData userData = (UserData) context.getApplicationContext();
        ((MatchActivity)context).getReport().getEvents().add(matchReportEvent);

        ((MatchActivity)context).updateReport();
    }
}
