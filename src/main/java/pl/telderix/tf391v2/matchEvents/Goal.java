/*
 * Simulates a goal during a live match. The constructor rolls whether the goal is ruled offside
 * and queues the matching follow-up event on the activity. `run` then flashes the goal caption,
 * raises the score, and either confirms the goal or reverses it. The `Context` passed in must be a
 * `MatchActivity`, and its application context a `UserData`, since every step casts to them. For a
 * valid goal, `updateMatchReport` adjusts player ratings, competition stats and the report, and a
 * delayed callback picks a commentary line by the scoring team's diff and the match minute. For an
 * offside goal, `undoChangeResult` takes back the score raised by `changeResult` after one
 * commentary-speed interval.
 */
package pl.telderix.tf391v2.matchEvents;

import android.content.Context;
import android.graphics.Color;

import java.util.Random;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.activities.MatchActivity;
import pl.telderix.tf391v2.enums.MatchEventType;
import pl.telderix.tf391v2.enums.OffsideTraps;
import pl.telderix.tf391v2.objects.MatchReportEvent;
import pl.telderix.tf391v2.objects.Player;
import pl.telderix.tf391v2.objects.Team;
import pl.telderix.tf391v2.objects.UserData;

/**
 * The offside roll happens once, in the constructor, so `run` and `changeResult` only read the
 * stored `offside` flag.
 */
public class Goal extends MatchEvent {

    /**
     * Marks a penalty; it changes only the report event type, not the competition stat type.
     */
    boolean penalty;
    /**
     * When false, the goal can never be ruled offside and the roll result is ignored.
     */
    boolean canBeOffside;
    /**
     * Set only in the constructor; it decides the sound, report, commentary and whether the score
     * is reverted.
     */
    boolean offside;
    /**
     * May be null; each use checks this before adding ratings, stats or report entries for the
     * assist.
     */
    Player assistant;
    /**
     * Its tactics can raise the offside chance, and its name fills several commentary texts.
     */
    Team defendingTeam;

    /**
     * Building a `Goal` already adds an event to the activity's event list, because the
     * constructor does the offside roll as well as storing the data.
     */
    public Goal(Player player, Player assistant, Team team, Team defendingTeam,  Context context, boolean penalty, boolean canBeOffside) {
        this.canBeOffside = canBeOffside;
        this.penalty = penalty;
        this.team = team;
        this.defendingTeam = defendingTeam;
        this.player = player;
        this.assistant = assistant;
        this.context = context;

        // `randomResult` is in 0..99, so comparing it to a whole percentage gives that percentage
        // as the chance.
        Random random = new Random();
        int randomResult = random.nextInt(100);
        // Base offside chance in percent, used only when `canBeOffside` is true.
        float offsideChance = 7f;

        // With an ALWAYS offside trap the chance becomes 7 * 1.75 = 12.25. The int cast at the
        // comparison truncates this to 12, so a roll of 0..11 is offside instead of 0..6.
        if(defendingTeam.getTactics().getOffsideTraps() == OffsideTraps.ALWAYS)
            offsideChance = (float)((double)offsideChance * 1.75);


        offside = false;
        // One follow-up event is queued in every case: an `Offside` when the roll hits, otherwise
        // an `ActionEnd`. Since `randomResult` is always below 100, the else-if branch catches
        // every roll that misses.
        if(canBeOffside) {
            if(randomResult < ((int) offsideChance)) {
                ((MatchActivity) context).getEvents().add(new Offside(true, context));
                offside = true;
            }
            else if(randomResult < 100)
                ((MatchActivity) context).getEvents().add(new ActionEnd(context));
        }
        else
            ((MatchActivity) context).getEvents().add(new ActionEnd(context));

        // Sets the inherited delay to one commentary-speed interval for an offside goal and seven
        // for a valid one, e.g. 7000 with a speed of 1000.
        delay = offside ? ((MatchActivity)context).getCommentarySpeed() : ((MatchActivity)context).getCommentarySpeed() * 7;
    }

    @Override
    public void run() {
        // Declared final because the delayed commentary runnable captures it; the match it reads
        // is looked up only when that runnable runs.
        final UserData ud = (UserData) context.getApplicationContext();
        ((MatchActivity)context).getCommentaryTV().setTextColor(Color.WHITE);


        // Length of the flashing caption: one interval when offside, four otherwise.
        int fullDelay = offside ? ((MatchActivity)context).getCommentarySpeed() : ((MatchActivity)context).getCommentarySpeed() * 4;
        // Posts fullDelay/75 callbacks, 75 ms apart, the first at once. With speed 1000 and a
        // valid goal, 4000/75 = 53 posts land at 0..3900 ms. Even steps show the goal caption and
        // odd steps clear it; step 52 is even, so the caption stays. An even count of posts ends
        // on a blank field instead.
        for (int i = 0; i < fullDelay/75; i++){
            if(i%2 == 0) {
                ((MatchActivity) context).getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((MatchActivity) context).setCommentary(Goal.this.context.getResources().getString(R.string.goal));
                    }
                }, i * 75);
            }
            else {
                ((MatchActivity) context).getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((MatchActivity) context).getCommentaryTV().setText("");
                    }
                }, i * 75);
            }
        }

        // The score is raised at once even for an offside goal; the offside branch below reverses
        // it later, so these two calls must stay paired.
        changeResult();

        if(!offside) {

            // Report and ratings are touched only for a valid goal. The commentary runnable posted
            // next fires five intervals later, after the last flash callback (under four
            // intervals), so the flashing does not overwrite the chosen line.
            updateMatchReport();
            ((MatchActivity) context).getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Read when the runnable fires, after `changeResult` has counted this goal.
                    // Branches are tested in order and the first match wins: above 3, above 1,
                    // positive with time above 87 and up to 90, positive up to 87, level with time
                    // above 87 and up to 90, level up to 87, then -1 or lower.
                    double diff = ud.getCurrentMatch().getDiff(team);
                    if (diff > 3) {
                        // Each branch builds its pool of texts, formatting in team or player names
                        // where a string takes them, and shows one entry chosen uniformly at
                        // random.
                        String[] texts = {
                                String.format(context.getResources().getString(R.string.goal1Text1), team.getName()),
                                String.format(context.getResources().getString(R.string.goal1Text2), defendingTeam.getName()),
                                String.format(context.getResources().getString(R.string.goal1Text3), team.getName()),
                                context.getResources().getString(R.string.goal1Text4),
                                context.getResources().getString(R.string.goal1Text5),
                                String.format(context.getResources().getString(R.string.goal1Text6),defendingTeam.getName()),
                                context.getResources().getString(R.string.goal1Text7),
                                String.format(context.getResources().getString(R.string.goal1Text8), team.getName()),
                                String.format(context.getResources().getString(R.string.goal1Text9), defendingTeam.getName()),
                                context.getResources().getString(R.string.goal1Text10),
                                String.format(context.getResources().getString(R.string.goal1Text11), team.getName()),
                                String.format(context.getResources().getString(R.string.goal1Text12), team.getName()),
                                String.format(context.getResources().getString(R.string.goal1Text13), team.getName()),
                                String.format(context.getResources().getString(R.string.goal1Text14), team.getName()),
                                context.getResources().getString(R.string.goal1Text15),
                                String.format(context.getResources().getString(R.string.goal1Text16), team.getName()),
                                context.getResources().getString(R.string.goal1Text17),
                                String.format(context.getResources().getString(R.string.goal1Text18), defendingTeam.getName()),
                                String.format(context.getResources().getString(R.string.goal1Text19), defendingTeam.getName()),
                                String.format(context.getResources().getString(R.string.goalText1), team.getName())
                        };

                        // A new `Random` per choice; `nextInt(texts.length)` can return every
                        // index of the array.
                        Random random = new Random();
                        ((MatchActivity) context).setCommentary(texts[random.nextInt(texts.length)]);
                    } else if (diff > 1) {
                        String[] texts = {
                                String.format(context.getResources().getString(R.string.goal2Text1),team.getName()),
                                String.format(context.getResources().getString(R.string.goal2Text2),team.getName()),
                                String.format(context.getResources().getString(R.string.goal2Text3),defendingTeam.getName()),
                                String.format(context.getResources().getString(R.string.goal2Text4),team.getName()),
                                String.format(context.getResources().getString(R.string.goal2Text5),team.getName()),
                                context.getResources().getString(R.string.goal2Text6),
                                String.format(context.getResources().getString(R.string.goal2Text7),defendingTeam.getName()),
                                String.format(context.getResources().getString(R.string.goal2Text8),team.getName()),
                                context.getResources().getString(R.string.goal2Text9),
                                String.format(context.getResources().getString(R.string.goal2Text10),defendingTeam.getName()),
                                String.format(context.getResources().getString(R.string.goal2Text11),team.getName()),
                                String.format(context.getResources().getString(R.string.goal2Text12),defendingTeam.getName()),
                                String.format(context.getResources().getString(R.string.goalText1), team.getName())

                        };

                        Random random = new Random();
                        ((MatchActivity) context).setCommentary(texts[random.nextInt(texts.length)]);
                    } else if (diff > 0 && ((MatchActivity) context).getTime() > 87 && ((MatchActivity) context).getTime() <= 90) {
                        // Late-goal pool for a positive diff; its four entries are the first four
                        // of the pool used for a level score in the same minutes.
                        String[] texts = {
                                String.format(context.getResources().getString(R.string.goal7Text1), player.getName(), team.getName()),
                                String.format(context.getResources().getString(R.string.goal7Text2), team.getName()),
                                context.getResources().getString(R.string.goal7Text3),
                                context.getResources().getString(R.string.goal7Text4)
                        };

                        Random random = new Random();
                        ((MatchActivity) context).setCommentary(texts[random.nextInt(texts.length)]);
                    } else if (diff > 0 && ((MatchActivity) context).getTime() <= 87) {
                        String[] texts = {
                                String.format(context.getResources().getString(R.string.goal3Text1),team.getName()),
                                String.format(context.getResources().getString(R.string.goal3Text2),team.getName()),
                                String.format(context.getResources().getString(R.string.goal3Text3),defendingTeam.getName()),
                                String.format(context.getResources().getString(R.string.goal3Text4),team.getName()),
                                String.format(context.getResources().getString(R.string.goal3Text5),team.getName()),
                                String.format(context.getResources().getString(R.string.goal3Text6),team.getName()),
                                String.format(context.getResources().getString(R.string.goal3Text7),defendingTeam.getName()),
                                String.format(context.getResources().getString(R.string.goal3Text8),team.getName()),
                                String.format(context.getResources().getString(R.string.goal3Text9),team.getName()),
                                String.format(context.getResources().getString(R.string.goal3Text10),team.getName()),
                                String.format(context.getResources().getString(R.string.goal3Text11),defendingTeam.getName()),
                                String.format(context.getResources().getString(R.string.goalText1), team.getName())
                        };

                        Random random = new Random();
                        ((MatchActivity) context).setCommentary(texts[random.nextInt(texts.length)]);
                    } else if (diff == 0 && ((MatchActivity) context).getTime() > 87 && ((MatchActivity) context).getTime() <= 90) {
                        String[] texts = {
                                String.format(context.getResources().getString(R.string.goal7Text1), player.getName(), team.getName()),
                                String.format(context.getResources().getString(R.string.goal7Text2), team.getName()),
                                context.getResources().getString(R.string.goal7Text3),
                                context.getResources().getString(R.string.goal7Text4),
                                context.getResources().getString(R.string.goal7Text5),
                                String.format(context.getResources().getString(R.string.goal7Text6),defendingTeam.getName()),
                                context.getResources().getString(R.string.goal7Text7),
                                String.format(context.getResources().getString(R.string.goal7Text8),player.getName())
                        };

                        Random random = new Random();
                        ((MatchActivity) context).setCommentary(texts[random.nextInt(texts.length)]);
                    } else if (diff == 0 && ((MatchActivity) context).getTime() <= 87) {
                        String[] texts = {
                                String.format(context.getResources().getString(R.string.goal6Text1),defendingTeam.getName()),
                                String.format(context.getResources().getString(R.string.goal6Text2),team.getName()),
                                context.getResources().getString(R.string.goal6Text3),
                                context.getResources().getString(R.string.goal6Text4),
                                context.getResources().getString(R.string.goal6Text5),
                                context.getResources().getString(R.string.goal6Text6),
                                context.getResources().getString(R.string.goal6Text7),
                                context.getResources().getString(R.string.goal6Text8),
                                context.getResources().getString(R.string.goal6Text9)
                        };

                        Random random = new Random();
                        ((MatchActivity) context).setCommentary(texts[random.nextInt(texts.length)]);
                    } else if (diff <= -1) {
                        // Covers a diff of -1 or lower.
                        String[] texts = {
                                String.format(context.getResources().getString(R.string.goal4Text1),team.getName()),
                                context.getResources().getString(R.string.goal4Text2),
                                String.format(context.getResources().getString(R.string.goal4Text3),team.getName()),
                                String.format(context.getResources().getString(R.string.goal4Text4),defendingTeam.getName()),
                                String.format(context.getResources().getString(R.string.goal4Text5),team.getName()),
                                String.format(context.getResources().getString(R.string.goal4Text6),defendingTeam.getName()),
                                context.getResources().getString(R.string.goal4Text7),
                                String.format(context.getResources().getString(R.string.goal4Text8),team.getName()),
                                String.format(context.getResources().getString(R.string.goal4Text9),team.getName()),
                                String.format(context.getResources().getString(R.string.goal4Text10),team.getName()),
                                context.getResources().getString(R.string.goal4Text11),
                                context.getResources().getString(R.string.goal4Text12),
                                context.getResources().getString(R.string.goal4Text13),
                                context.getResources().getString(R.string.goal4Text14),
                                context.getResources().getString(R.string.goal4Text15),
                                context.getResources().getString(R.string.goal4Text16)

                        };

                        Random random = new Random();
                        ((MatchActivity) context).setCommentary(texts[random.nextInt(texts.length)]);
                    } else {
                        // Reached when no earlier test matches, for example a diff of 1 or 0 with
                        // time above 90, or a diff strictly between -1 and 0.
                        String[] texts = {
                                context.getResources().getString(R.string.goal5Text1),
                                context.getResources().getString(R.string.goal5Text2),
                                context.getResources().getString(R.string.goal5Text3),
                                context.getResources().getString(R.string.goal5Text4),
                                String.format(context.getResources().getString(R.string.goal5Text5),defendingTeam.getName()),
                                context.getResources().getString(R.string.goal5Text6),
                                String.format(context.getResources().getString(R.string.goal5Text7),team.getName()),
                                context.getResources().getString(R.string.goal5Text8),
                                String.format(context.getResources().getString(R.string.goal5Text9),team.getName()),
                                context.getResources().getString(R.string.goal5Text10),
                                context.getResources().getString(R.string.goal5Text11),
                                context.getResources().getString(R.string.goal5Text12),
                                context.getResources().getString(R.string.goal5Text13),
                                context.getResources().getString(R.string.goal5Text14),
                                context.getResources().getString(R.string.goal5Text15),
                                context.getResources().getString(R.string.goal4Text16)

                        };

                        Random random = new Random();
                        ((MatchActivity) context).setCommentary(texts[random.nextInt(texts.length)]);
                    }
                }
            }, ((MatchActivity) context).getCommentarySpeed() * 5);
        }
        else {
            ((MatchActivity) context).getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Takes back the goal counted by `changeResult`. The posted delay equals
                    // `fullDelay` for an offside goal, so the score reverts when the caption stops
                    // flashing.
                    undoChangeResult();

                }
            }, ((MatchActivity) context).getCommentarySpeed()*1); // jesli fullDelay bedzie zmienne, zmien tez to
        }
    }


    /**
     * Adds one goal to the side whose team object is the very same instance as this event's team
     * (a reference check), refreshes the score display and, for a valid goal with goal sounds on,
     * plays a sound.
     */
    void changeResult(){
        UserData applicationContext = ((UserData)context.getApplicationContext());
        // When the match is not on neutral ground, a home goal plays the home sound with the
        // scorer's country and an away goal plays the away sound; on neutral ground the two sounds
        // are swapped.
        boolean soundsEnabled = !applicationContext.getCurrentMatch().isNeutralGround();

        if(applicationContext.getCurrentMatch().getHomeTeam() == team){
            // The goal count is stored as a byte, so the sum is narrowed back after adding one.
            applicationContext.getCurrentMatch().setHomeGoals((byte)(applicationContext.getCurrentMatch().getHomeGoals() + 1));
            ((MatchActivity)context).updateResult();
            if(!offside && ((MatchActivity)context).isGoalSounds()){
                if(soundsEnabled)
                    ((MatchActivity) context).playHomeGoalSound(team.getCountry());
                else
                    ((MatchActivity) context).playAwayGoalSound();
            }
        }
        else {
            // Any team that is not the same instance as the home team is treated as the away side.
            applicationContext.getCurrentMatch().setAwayGoals((byte)(applicationContext.getCurrentMatch().getAwayGoals() + 1));
            ((MatchActivity)context).updateResult();
            if(!offside && ((MatchActivity)context).isGoalSounds()){
                if(soundsEnabled)
                    ((MatchActivity) context).playAwayGoalSound();
                else
                    ((MatchActivity) context).playHomeGoalSound(team.getCountry());
            }
        }
    }

    /**
     * Mirrors `changeResult` without sounds: it subtracts one from the side chosen by the same
     * reference test, so it must only follow a matching `changeResult` call.
     */
    void undoChangeResult(){
        UserData ud = ((UserData)context.getApplicationContext());

        if(ud.getCurrentMatch().getHomeTeam() == team){
            ud.getCurrentMatch().setHomeGoals((byte)(ud.getCurrentMatch().getHomeGoals() - 1));
            ((MatchActivity)context).updateResult();
        }
        else {
            ud.getCurrentMatch().setAwayGoals((byte)(ud.getCurrentMatch().getAwayGoals() - 1));
            ((MatchActivity)context).updateResult();
        }
    }

    /**
     * Records a valid goal: the scorer gains 0.8 rating and an assistant 0.4, then the whole team
     * is adjusted through the activity.
     */
    void updateMatchReport(){
        ((MatchActivity)context).changePlayerRating(player, 0.8f,true);

        if(assistant != null)
            ((MatchActivity)context).changePlayerRating(assistant, 0.4f,true);

        ((MatchActivity)context).changePlayerRatingsAfterGoal(team);

        // The match minute is narrowed to byte for the report entry.
        MatchReportEvent goalEvent = new MatchReportEvent(player,team,(byte)((MatchActivity)context).getTime(), MatchEventType.GOAL);
        // Only the report entry marks a penalty; the competition stats below always count a plain
        // GOAL.
        if(penalty)
            goalEvent.setType(MatchEventType.PENALTY_GOAL);

        UserData ud = ((UserData)context.getApplicationContext());
        // Stats are kept only for matches that belong to a competition, and the assist is counted
        // only when there is an assistant.
        if(ud.getCurrentMatch().getCompetition() != null){
            ud.getCurrentMatch().getCompetition().addToStats(player,MatchEventType.GOAL,1,ud.getCurrentHistory(),ud.getChosenTeam(),ud.getTransfers());
            if(assistant != null)
                ud.getCurrentMatch().getCompetition().addToStats(assistant,MatchEventType.ASSIST,1,ud.getCurrentHistory(),ud.getChosenTeam(),ud.getTransfers());
        }

        ((MatchActivity)context).getReport().getEvents().add(goalEvent);

        // The assist entry is added after the goal entry, so the report lists them in that order,
        // and `updateReport` runs only once both are in.
        if(assistant != null)
        {
            MatchReportEvent assistEvent = new MatchReportEvent(assistant,team,(byte)((MatchActivity)context).getTime(),MatchEventType.ASSIST);
            ((MatchActivity)context).getReport().getEvents().add(assistEvent);
        }

        ((MatchActivity)context).updateReport();
    }
}
