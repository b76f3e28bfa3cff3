/*
 * Scores a goal for the given team in the current match held by the UserData application object,
 * and shows it through MatchActivity. The constructor picks the scorer and queues an ActionEnd
 * event behind this one in the activity's event list. run() is the on-screen path: it raises the
 * score and plays a sound, updates ratings, competition stats and the match report, then flashes
 * the goal text before posting a random commentary line. simulate() is the path without display:
 * it only raises the score and adds the report entry.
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

public class GoalAfterChaos extends MatchEvent {

    public GoalAfterChaos(final Team team, Team opposition, Context context){
        MatchActivity activity = (MatchActivity) context;
        // Three commentary intervals, leaving room for the goal flashing (two intervals) plus the
        // closing commentary line.
        this.delay = 3 * activity.getCommentarySpeed();
        this.team = team;
        this.player = getGoalScorer(team);
        this.context = context;
        // Added while this event is being built, so ActionEnd is queued behind it.
        activity.getEvents().add(new ActionEnd(context));
    }

    @Override
    public void simulate(){
        UserData data = (UserData) context.getApplicationContext();
        // Reference comparison, so the home side is matched only when this exact Team object is
        // the match's home team; any other team counts as away.
        if(data.getCurrentMatch().getHomeTeam() == team){
            data.getCurrentMatch().setHomeGoals((byte) (data.getCurrentMatch().getHomeGoals() + 1));
        }
        else{
            data.getCurrentMatch().setAwayGoals((byte) (data.getCurrentMatch().getAwayGoals() + 1));
        }
        // Unlike updateMatchReport(), no ratings, competition stats or report view refresh happen
        // on this path.
        MatchReportEvent reportEvent = new MatchReportEvent(player, team, (byte) ((MatchActivity) context).getTime(), MatchEventType.GOAL);
        ((MatchActivity) context).getReport().getEvents().add(reportEvent);
    }

    @Override
    public void run() {
        ((MatchActivity)context).getCommentaryTV().setTextColor(Color.WHITE);
        changeGoals();//changing goals
        updateMatchReport();//showing info about this action
        int time = ((MatchActivity)context).getCommentarySpeed();
        // Alternates goal text (even i) and blank text (odd i) every 75 ms. Example: a speed of
        // 1500 gives 3000 / 75 = 40 posts, the last a blank at 39 * 75 = 2925 ms; a speed below 38
        // gives no posts.
        for(int i = 0; i < (2 * time) / 75; i++){
            if(i % 2 == 0){
                ((MatchActivity)context).getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((MatchActivity)context).setCommentary(context.getResources().getString(R.string.goal));
                    }
                }, i * 75);
            }
            else {
                ((MatchActivity)context).getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((MatchActivity)context).getCommentaryTV().setText("");
                    }
                }, i * 75);
            }
        }
        ((MatchActivity)context).setCommentary(context.getResources().getString(R.string.goal));
        ((MatchActivity)context).getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs at 2 * speed (3000 ms in the example), just after the final blank, so the
                // random line replaces the flashing.
                String[] actions = new String[]{context.getResources().getString(R.string.goalAfterChaosAction1),
                        context.getResources().getString(R.string.goalAfterChaosAction2),
                        String.format(context.getResources().getString(R.string.goalAfterChaosAction3), player.getName()),
                        String.format(context.getResources().getString(R.string.goalAfterChaosAction4), player.getName()),
                        String.format(context.getResources().getString(R.string.goalAfterChaosAction5), player.getName()),
                        String.format(context.getResources().getString(R.string.goalAfterChaosAction6), player.getName()),
                        String.format(context.getResources().getString(R.string.goalAfterChaosAction7), player.getName())};
                Random generator = new Random();
                ((MatchActivity) context).setCommentary(actions[generator.nextInt(actions.length)]);
            }
        }, 2 * ((MatchActivity)context).getCommentarySpeed());
    }

    void changeGoals(){
        UserData data = (UserData) context.getApplicationContext();
        // On a neutral ground the two sound choices below are swapped for each side.
        boolean mainGround = !data.getCurrentMatch().isNeutralGround();
        if(data.getCurrentMatch().getHomeTeam()== team){
            // The byte cast wraps back to a negative number once a side passes 127 goals.
            data.getCurrentMatch().setHomeGoals((byte) (data.getCurrentMatch().getHomeGoals() + 1));
            ((MatchActivity)context).updateResult();
            // Home side on its own ground gets the home sound with its country; at a neutral
            // ground it gets the away sound.
            if(((MatchActivity)context).isGoalSounds()){
                if(mainGround){
                    ((MatchActivity)context).playHomeGoalSound(team.getCountry());
                }
                else{
                    ((MatchActivity)context).playAwayGoalSound();
                }
            }
        }
        else{
            data.getCurrentMatch().setAwayGoals((byte) (data.getCurrentMatch().getAwayGoals() + 1));
            ((MatchActivity)context).updateResult();
            if(((MatchActivity)context).isGoalSounds()){
                // Away side gets the away sound normally, but the home sound with its own country
                // at a neutral ground.
                if(mainGround){
                    ((MatchActivity)context).playAwayGoalSound();
                }
                else{
                    ((MatchActivity)context).playHomeGoalSound(team.getCountry());
                }
            }
        }
    }

    void updateMatchReport(){
        ((MatchActivity) context).changePlayerRating(player, 0.6f, true);
        ((MatchActivity) context).changePlayerRatingsAfterGoal(team);
        MatchReportEvent reportEvent = new MatchReportEvent(player, team, (byte) ((MatchActivity) context).getTime(), MatchEventType.GOAL);
        UserData data = (UserData)context.getApplicationContext();
        // Stats are recorded only when the match belongs to a competition; without one, only the
        // ratings and the report change.
        if(data.getCurrentMatch().getCompetition() != null) {
            data.getCurrentMatch().getCompetition().addToStats(player, MatchEventType.GOAL, 1, data.getCurrentHistory(), data.getChosenTeam(), data.getTransfers());
        }
        ((MatchActivity) context).getReport().getEvents().add(reportEvent);
        ((MatchActivity)context).updateReport();
    }
}
