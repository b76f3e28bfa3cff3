/*
 * Handles a pass intercepted by a player of team, with team2 as the other side. The constructor
 * picks the intercepting player and rolls 0–99 once. Against a chance set by team2's gameplay,
 * that roll queues either a CounterAttack for team or an ActionEnd. The counter-attack's ball-loss
 * severity and penalty-area density come from team's own gameplay, and its action type mirrors the
 * severityOfBallLoss passed in. The run method adjusts the player's rating by 0.5 and shows one of
 * ten commentary lines.
 */
package pl.telderix.tf391v2.matchEvents;

import android.content.Context;
import android.graphics.Color;

import java.util.Random;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.activities.MatchActivity;
import pl.telderix.tf391v2.enums.ActionType;
import pl.telderix.tf391v2.enums.DensityInPenaltyArea;
import pl.telderix.tf391v2.enums.Gameplay;
import pl.telderix.tf391v2.enums.SeverityOfBallLoss;
import pl.telderix.tf391v2.objects.Player;
import pl.telderix.tf391v2.objects.Team;

/**
 * MatchEvent klasa przejęcia podań
 */
public class InterceptionOfPass extends MatchEvent {

    public InterceptionOfPass(Player player, Team team2, Team team, boolean playerGiven, Context context, SeverityOfBallLoss severityOfBallLoss){
        super();
        this.delay = ((MatchActivity)context).getCommentarySpeed();
        this.team = team;

        // When playerGiven is false, the player argument is ignored and getPlayerForTackle chooses
        // the interceptor.
        if(playerGiven) // jeśli zawodnik został przekazany
            this.player = player; // ustawienie zawodnika
        else this.player = getPlayerForTackle(); // w przeciwnym wypadku pobranie zawodnika do tackla

        this.context = context;

        Random random = new Random();
        // A single roll from 0 to 99 is drawn now and compared once, after the chance has been
        // computed.
        int r = random.nextInt(100);

        // The base of 10 is scaled by team2's gameplay. ULTRA_OFFENSIVE gives 20, OFFENSIVE 15,
        // NORMAL stays 10, DEFENSIVE 7 (7.5 truncated) and ULTRA_DEFENSIVE 2 (2.5 truncated).
        int counterAttack = 10; // bazowa szansa na kontratak: 10%

        // Each severity maps one-to-one to the counter-attack type of the same level. If the
        // severity is null or matches none, this stays null.
        ActionType actionType = null; // typ akcji kontrataku

        // ifami sprawdzamy odpowiedni typ
        if(severityOfBallLoss == SeverityOfBallLoss.INCREDIBLY_SEVERE) actionType = ActionType.INCREDIBLY_SEVERE_COUNTER_ATTACK;
        else if (severityOfBallLoss == SeverityOfBallLoss.VERY_SEVERE) actionType = ActionType.VERY_SEVERE_COUNTER_ATTACK;
        else if (severityOfBallLoss == SeverityOfBallLoss.SEVERE) actionType = ActionType.SEVERE_COUNTER_ATTACK;
        else if (severityOfBallLoss == SeverityOfBallLoss.QUITE_SEVERE) actionType = ActionType.QUITE_SEVERE_COUNTER_ATTACK;
        else if (severityOfBallLoss == SeverityOfBallLoss.NOT_VERY_SEVERE) actionType = ActionType.NOT_VERY_SEVERE_COUNTER_ATTACK;
        else if (severityOfBallLoss == SeverityOfBallLoss.NOT_SEVERE) actionType = ActionType.NOT_SEVERE_COUNTER_ATTACK;


        // Built from team's gameplay for a possible CounterAttack. Any gameplay other than the
        // four listed, such as ULTRA_DEFENSIVE, falls to NOT_SEVERE just like DEFENSIVE.
        SeverityOfBallLoss loss1 = null; // ewentualna utrata piłki

        // ifami sprawdzamy ewentualną utratę piłki
        if(team.getTactics().getGameplay() == Gameplay.ULTRA_OFFENSIVE){
            loss1 = SeverityOfBallLoss.SEVERE;
        }else if (team.getTactics().getGameplay() == Gameplay.OFFENSIVE){
            loss1 = SeverityOfBallLoss.QUITE_SEVERE;
        }else if (team.getTactics().getGameplay() == Gameplay.NORMAL){
            loss1 = SeverityOfBallLoss.NOT_VERY_SEVERE;
        }else if (team.getTactics().getGameplay() == Gameplay.DEFENSIVE){
            loss1 = SeverityOfBallLoss.NOT_SEVERE;
        }else{
            loss1 = SeverityOfBallLoss.NOT_SEVERE;
        }

        // Uses the same gameplay ladder as loss1, so an ULTRA_OFFENSIVE team yields HIGH and
        // anything defensive or unlisted yields NOT_HIGH.
        DensityInPenaltyArea density1 = null; // gęstość w polu karnym

        // ifami sprawdzamy gęstość w polu karnym
        if(team.getTactics().getGameplay() == Gameplay.ULTRA_OFFENSIVE){
            density1 = DensityInPenaltyArea.HIGH;
        }else if (team.getTactics().getGameplay() == Gameplay.OFFENSIVE){
            density1 = DensityInPenaltyArea.QUITE_HIGH;
        }else if (team.getTactics().getGameplay() == Gameplay.NORMAL){
            density1 = DensityInPenaltyArea.NOT_VERY_HIGH;
        }else if (team.getTactics().getGameplay() == Gameplay.DEFENSIVE){
            density1 = DensityInPenaltyArea.NOT_HIGH;
        }else{
            density1 = DensityInPenaltyArea.NOT_HIGH;
        }

        // ifami sprawdzamy z jaką procentową szansą następuje kontratak
        if(team2.getTactics().getGameplay() == Gameplay.ULTRA_OFFENSIVE){
            // The four checks are separate ifs, but a gameplay equals only one value, so at most
            // one multiplier applies.
            counterAttack *= 2;
        }

        if(team2.getTactics().getGameplay() == Gameplay.OFFENSIVE){
            counterAttack = (int)(counterAttack * 1.5F);
        }

        if(team2.getTactics().getGameplay() == Gameplay.DEFENSIVE){
            counterAttack = (int)(counterAttack * 0.75F);
        }

        if(team2.getTactics().getGameplay() == Gameplay.ULTRA_DEFENSIVE){
            counterAttack = (int)(counterAttack * 0.25F);
        }


        // For example, with team2 OFFENSIVE the chance is 15: rolls 0–14 queue a CounterAttack,
        // and 15–99 reach the second branch. That branch always holds because nextInt(100) never
        // returns 100.
        if(r < counterAttack){
            // jeśli kontratak wykonaj counterAttack
            ((MatchActivity)context).getEvents().add(new CounterAttack(team, team2, context, loss1, density1, actionType));
        }else if(r < 100){
            // w przeciwnym wypadku wykonaj koniec akcji
            ((MatchActivity)context).getEvents().add(new ActionEnd(context));
        }
    }

    /**
     * Changes the intercepting player's rating by 0.5 with the flag true, sets the text to white,
     * and shows one name-formatted line.
     */
    @Override
    public void run() {

        ((MatchActivity)context).changePlayerRating(player, 0.5F, true); // zmiana oceny zawodnika
        ((MatchActivity)context).getCommentaryTV().setTextColor(Color.WHITE); // ustawienie bieżącego koloru na biały

        // skrypt (10 wariantów)
        String[] texts = new String[]{
                String.format(context.getResources().getString(R.string.interceptionOfPassAction1), player.getName()),
                String.format(context.getResources().getString(R.string.interceptionOfPassAction2), player.getName()),
                String.format(context.getResources().getString(R.string.interceptionOfPassAction3), player.getName()),
                String.format(context.getResources().getString(R.string.interceptionOfPassAction4), player.getName()),
                String.format(context.getResources().getString(R.string.interceptionOfPassAction5), player.getName()),
                String.format(context.getResources().getString(R.string.interceptionOfPassAction6), player.getName()),
                String.format(context.getResources().getString(R.string.interceptionOfPassAction7), player.getName()),
                String.format(context.getResources().getString(R.string.interceptionOfPassAction8), player.getName()),
                String.format(context.getResources().getString(R.string.interceptionOfPassAction9), player.getName()),
                String.format(context.getResources().getString(R.string.interceptionOfPassAction10), player.getName())

        };

        // The index is uniform over 0–9 because the bound is the array length.
        Random random = new Random();
        ((MatchActivity)context).setCommentary(texts[random.nextInt(texts.length)]);

    }
}
