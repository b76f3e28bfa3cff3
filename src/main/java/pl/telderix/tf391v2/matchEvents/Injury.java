/*
 * Runs an injury event for one player of the given team, where the playerInjured flag picks
 * between two outcomes. If the flag is true, the constructor queues an ActionEnd, and run applies
 * the injury, unlocks the tactics and subs buttons, pauses the match and later opens SubsActivity.
 * If it is false, a Substitution for the same player is queued and run only shows the commentary.
 * Every call casts context to MatchActivity, so context must be that activity.
 */
package pl.telderix.tf391v2.matchEvents;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import java.util.Random;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.activities.MatchActivity;
import pl.telderix.tf391v2.activities.SubsActivity;
import pl.telderix.tf391v2.objects.Team;

/**
 * MatchEvent klasa kontuzji
 */
public class Injury extends MatchEvent {

    /**
     * True sends run down the injury path: pause, button unlock and substitution screen. False
     * leaves the match running and queues a Substitution instead.
     */
    boolean playerInjured; // określa czy dany zawodnik doznał kontuzji

    public Injury(Team team, Context context, boolean playerInjured){
        super();
        // Twice the commentary speed, because run posts its second line after one speed unit and
        // opens the substitution screen after two.
        delay = ((MatchActivity)context).getCommentarySpeed() * 2;
        this.team = team;
        // The player is chosen before the follow-up is queued because the Substitution branch
        // below receives this same player.
        player = getPlayerForCard(team);
        this.context = context;
        this.playerInjured = playerInjured;

        // The follow-up event is added to the activity's event list here in the constructor,
        // before run is ever called.
        if(playerInjured){
            ((MatchActivity)context).getEvents().add(new ActionEnd(context));
        }else ((MatchActivity)context).getEvents().add(new Substitution(team, player, true, context));

    }

    @Override
    public void simulate() {
        // Sets only the injury, with no commentary and no UI change.
        injurePlayer(); // ustawienie kontuzji zawodnika

    }

    @Override
    public void run() {

        ((MatchActivity)context).getCommentaryTV().setTextColor(Color.WHITE); // ustawienie kolor tekstu skryptu na biały

        // Enabling both buttons and pausing gives the user control so they can react to the
        // injury.
        if(playerInjured){ //jeśli zawodnik doznał kontuzji
            injurePlayer(); // ustawienie kontuzji zawodnikowi

            ((MatchActivity)context).getTactics().setEnabled(true); // odblokowanie przycisku tactic
            ((MatchActivity)context).getSubs().setEnabled(true); // odblokowanie przycisku subs
            ((MatchActivity)context).setPause(true); // ustawienie pauzy
        }

        // skrypt 1
        ((MatchActivity)context).setCommentary(String.format(context.getResources().getString(R.string.playerInjured), player.getName(), team.getName()));

        // skrypt 2
        ((MatchActivity)context).getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Both variants are formatted with the player's name, and one of them is picked
                // uniformly at random.
                String[] actions = new String[]{String.format(context.getResources().getString(R.string.playerInjuredAction1), player.getName()),
                        String.format(context.getResources().getString(R.string.playerInjuredAction2), player.getName())};

                Random random = new Random();
                ((MatchActivity)context).setCommentary(actions[random.nextInt(actions.length)]);
            }
        }, ((MatchActivity)context).getCommentarySpeed());

        if(playerInjured){ // jeśli zawodnik doznał kontuzji
            // Wyświetlenie pola wyboru zmiany
            ((MatchActivity)context).getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent(context, SubsActivity.class);
                    // The sub limit sent is the remaining count, for example a limit of 5 with 2
                    // made gives 3, narrowed to a byte.
                    i.putExtra("injuryMode", false);

                    // obliczenie pozostałej liczby zmian jakie gracz może wykonać
                    i.putExtra("subLimit", (byte)(((MatchActivity)context).getSubLimit() - ((MatchActivity)context).getSubsMade()));

                    // wstrzymanie dźwięków
                    ((MatchActivity)context).pauseSounds();

                    // zapisanie składu przed zmianą
                    ((MatchActivity)context).setLineupBeforeSubs(team.getLineup());

                    // FLAG_ACTIVITY_NEW_TASK is added before the activity is started from the
                    // stored context.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ((MatchActivity)context).startActivity(i);
                }
            }, ((MatchActivity)context).getCommentarySpeed() * 2);
        }

    }

    /**
     * Metoda umożliwiająca ustawienie kontuzji u danego zawodnika
     */
    void injurePlayer(){
        // Builds a new injury object with the argument 50 and sets it on the selected player. Both
        // simulate and run call this method.
        pl.telderix.tf391v2.objects.Injury injurye = new pl.telderix.tf391v2.objects.Injury((byte)50);
        player.setInjury(injurye);
    }
}
