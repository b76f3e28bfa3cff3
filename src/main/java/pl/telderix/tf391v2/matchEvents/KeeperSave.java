/*
 * Handles a goalkeeper holding a shot; the keeper belongs to team and team2 is the attacking side.
 * The constructor builds counter-attack settings from team's gameplay and the incoming severity,
 * in the same way as KeeperReflect. A roll of 0–9 then queues a CounterAttack on 0 and an
 * ActionEnd otherwise. The run method adjusts the keeper's rating by 0.4 and shows one of nine
 * lines.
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
import pl.telderix.tf391v2.objects.Team;

/**
 * MatchEvent obrony bramkarza
 */
public class KeeperSave extends MatchEvent {
    public KeeperSave(Team team, Team team2, Context context, SeverityOfBallLoss severityOfBallLoss, DensityInPenaltyArea densityInPenaltyArea, ActionType passInPenaltyArea){
        super();
        this.delay = ((MatchActivity)context).getCommentarySpeed();
        // As in KeeperReflect, LowShot supplies the defending team here, so this is the keeper who
        // faced the shot.
        this.player = getGoalkeeper(team); // ustawienie bramkarza
        this.context = context;

        // Maps each severity to the counter-attack type of the same level. If the severity is null
        // or unmatched, it stays null.
        ActionType actionType = null; // typ akcji

        // ifami sprawdzenie odpowiedniego typu
        if(severityOfBallLoss == SeverityOfBallLoss.INCREDIBLY_SEVERE) actionType = ActionType.INCREDIBLY_SEVERE_COUNTER_ATTACK;
        else if (severityOfBallLoss == SeverityOfBallLoss.VERY_SEVERE) actionType = ActionType.VERY_SEVERE_COUNTER_ATTACK;
        else if (severityOfBallLoss == SeverityOfBallLoss.SEVERE) actionType = ActionType.SEVERE_COUNTER_ATTACK;
        else if (severityOfBallLoss == SeverityOfBallLoss.QUITE_SEVERE) actionType = ActionType.QUITE_SEVERE_COUNTER_ATTACK;
        else if (severityOfBallLoss == SeverityOfBallLoss.NOT_VERY_SEVERE) actionType = ActionType.NOT_VERY_SEVERE_COUNTER_ATTACK;
        else if (severityOfBallLoss == SeverityOfBallLoss.NOT_SEVERE) actionType = ActionType.NOT_SEVERE_COUNTER_ATTACK;

        // Filled from team's gameplay. ULTRA_DEFENSIVE or any unlisted gameplay gives NOT_SEVERE,
        // the same as DEFENSIVE.
        SeverityOfBallLoss loss1 = null; // ewentualna utrata piłki

        // ifami sprawdzenie jakie warunki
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

        // Uses the same gameplay ladder. ULTRA_OFFENSIVE gives HIGH, and defensive or unlisted
        // gameplay gives NOT_HIGH.
        DensityInPenaltyArea density = null; // gęstość w polu karnym

        // ifami sprawdzenie jakie warunki
        if(team.getTactics().getGameplay() == Gameplay.ULTRA_OFFENSIVE){
            density = DensityInPenaltyArea.HIGH;
        }else if (team.getTactics().getGameplay() == Gameplay.OFFENSIVE){
            density = DensityInPenaltyArea.QUITE_HIGH;
        }else if (team.getTactics().getGameplay() == Gameplay.NORMAL){
            density = DensityInPenaltyArea.NOT_VERY_HIGH;
        }else if (team.getTactics().getGameplay() == Gameplay.DEFENSIVE){
            density = DensityInPenaltyArea.NOT_HIGH;
        }else{
            density = DensityInPenaltyArea.NOT_HIGH;
        }

        // Compared with a roll from 0 to 9, so only 0 starts a counter-attack. That is a fixed 10%
        // whatever the density or gameplay.
        int counterAttack = 1; // 10% szansy

        Random random = new Random();
        int r = random.nextInt(10);

        // The else-if always holds, because nextInt(10) returns at most 9, so rolls 1–9 end the
        // action.
        if(r < counterAttack){
            // jeśli kontratak wykonaj counterAttack
            ((MatchActivity)context).getEvents().add(new CounterAttack(team, team2, context, loss1, density, actionType));
        }else if(r < 10){
            // w przeciwnym wypadku wykonaj koniec akcji
            ((MatchActivity)context).getEvents().add(new ActionEnd(context));
        }
    }

    /**
     * Changes the keeper's rating by 0.4 and sets white text. Variants 2 and 8 are shown as-is,
     * without String.format.
     */
    @Override
    public void run() {

        ((MatchActivity)context).changePlayerRating(player, 0.4F, true); // zmiana oceny zawodnika
        ((MatchActivity)context).getCommentaryTV().setTextColor(Color.WHITE); // ustawienie koloru komentarza na biały

        // texty (9 wariantów)
        String[] texts = new String[]{
                String.format(context.getResources().getString(R.string.keeperSaveAction1), player.getName()),
                context.getResources().getString(R.string.keeperSaveAction2),
                String.format(context.getResources().getString(R.string.keeperSaveAction3), player.getName()),
                String.format(context.getResources().getString(R.string.keeperSaveAction4), player.getName()),
                String.format(context.getResources().getString(R.string.keeperSaveAction5), player.getName()),
                String.format(context.getResources().getString(R.string.keeperSaveAction6), player.getName()),
                String.format(context.getResources().getString(R.string.keeperSaveAction7), player.getName()),
                context.getResources().getString(R.string.keeperSaveAction8),
                String.format(context.getResources().getString(R.string.keeperSaveAction9), player.getName())

        };

        // Picks uniformly from the nine variants.
        Random random = new Random();
        ((MatchActivity)context).setCommentary(texts[random.nextInt(texts.length)]);


    }
}
