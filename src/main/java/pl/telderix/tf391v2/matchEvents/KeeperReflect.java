/*
 * Handles a goalkeeper parrying a shot. The keeper belongs to team, and team2 is the side whose
 * attack continues. The constructor derives counter-attack settings from team's gameplay and the
 * passed severity, then makes one 0–99 roll. A low band queues a CounterAttack, with a width set
 * by the penalty-area density. The next bands hand team2 a PassInPenaltyArea, SecondShot or
 * ChaosInPenaltyArea, and the rest end the action. The run method adjusts the keeper's rating by
 * 0.3 and shows one of seven lines.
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
 * Klasa obsługująca zdarzenie tj. odbicie bramkarza
 */
public class KeeperReflect extends MatchEvent {
    public KeeperReflect(Team team, Team team2, Context context, SeverityOfBallLoss severityOfBallLoss, DensityInPenaltyArea densityInPenaltyArea, ActionType passInPenaltyArea){
        super();
        this.delay = ((MatchActivity)context).getCommentarySpeed();
        // LowShot passes its opponent team2 here as team, so this is the keeper who faced the
        // shot.
        this.player = getGoalkeeper(team); // pobranie bramkarza
        this.context = context;

        Random random = new Random();

        // Both are filled from team's gameplay for a possible CounterAttack. ULTRA_DEFENSIVE or
        // any unlisted gameplay falls to NOT_SEVERE and NOT_HIGH.
        SeverityOfBallLoss loss1 = null; // ewentualna utrata piłki
        DensityInPenaltyArea density = null; // gęstość w polu karnym

        // Mirrors the incoming severity as the counter-attack type of the same level, or stays
        // null if the severity is null or unmatched.
        ActionType actionType = null; 

        // ifami sprawdzamy odpowiedni typ
        if(severityOfBallLoss == SeverityOfBallLoss.INCREDIBLY_SEVERE) actionType = ActionType.INCREDIBLY_SEVERE_COUNTER_ATTACK;
        else if (severityOfBallLoss == SeverityOfBallLoss.VERY_SEVERE) actionType = ActionType.VERY_SEVERE_COUNTER_ATTACK;
        else if (severityOfBallLoss == SeverityOfBallLoss.SEVERE) actionType = ActionType.SEVERE_COUNTER_ATTACK;
        else if (severityOfBallLoss == SeverityOfBallLoss.QUITE_SEVERE) actionType = ActionType.QUITE_SEVERE_COUNTER_ATTACK;
        else if (severityOfBallLoss == SeverityOfBallLoss.NOT_VERY_SEVERE) actionType = ActionType.NOT_VERY_SEVERE_COUNTER_ATTACK;
        else if (severityOfBallLoss == SeverityOfBallLoss.NOT_SEVERE) actionType = ActionType.NOT_SEVERE_COUNTER_ATTACK;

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

        // ifami sprawdzamy gęstość w polu karnym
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

        // sprawdzenie z jaką szansą następuje kontratak
        float counterAttack;

        // A denser penalty area lowers the counter-attack chance. After the int cast the
        // thresholds are 2 (INCREDIBLY_HIGH), 4 (VERY_HIGH), 6 (HIGH), 8 (QUITE_HIGH), 11
        // (NOT_VERY_HIGH), and 12 for NOT_HIGH or null.
        if(densityInPenaltyArea == DensityInPenaltyArea.INCREDIBLY_HIGH){
           counterAttack = 10F * 0.2F;
        }else if(densityInPenaltyArea == DensityInPenaltyArea.VERY_HIGH){
            counterAttack = 10F * 0.45F;
        }else if(densityInPenaltyArea == DensityInPenaltyArea.HIGH){
            counterAttack = 10F * 0.65F;
        }else if(densityInPenaltyArea == DensityInPenaltyArea.QUITE_HIGH){
            counterAttack = 10F * 0.8F;
        }else if(densityInPenaltyArea == DensityInPenaltyArea.NOT_VERY_HIGH){
            counterAttack = 10F * 1.1F;
        }else{
            counterAttack = 10F * 1.25F;
        }

        int r = random.nextInt(100);

        // The counter-attack band takes the lowest values and so eats into the pass band. For HIGH
        // density, 0–5 counter-attacks (6%), 6–29 pass (24%), 30–44 second shot (15%), 45–59 chaos
        // (15%) and 60–99 end (40%).
        if(r < (int) counterAttack){
            // ifami podejmowanie decyzji co dalej
            ((MatchActivity)context).getEvents().add(new CounterAttack(team, team2, context, loss1, density, actionType));
        }else if(r < 30){
            ((MatchActivity)context).getEvents().add(new PassInPenaltyArea(null, team2, team, false,  context, severityOfBallLoss, densityInPenaltyArea, passInPenaltyArea));
        }else if(r < 45){
            ((MatchActivity)context).getEvents().add(new SecondShot(null, team2, team, false, context, severityOfBallLoss, densityInPenaltyArea, passInPenaltyArea));
        }else if(r < 60){
            ((MatchActivity)context).getEvents().add(new ChaosInPenaltyArea(team2, team, context, severityOfBallLoss, densityInPenaltyArea, passInPenaltyArea));
        }else if(r < 100){
            ((MatchActivity)context).getEvents().add(new ActionEnd(context));
        }

    }

    /**
     * Changes the keeper's rating by 0.3, sets the text to white, and shows one line. The first
     * variant is used without String.format, so it carries no name.
     */
    @Override
    public void run() {

        // zmiana oceny bramkarza
        ((MatchActivity)context).changePlayerRating(player, 0.3F, true);
        ((MatchActivity)context).getCommentaryTV().setTextColor(Color.WHITE); // ustawienie koloru komentarza na biały

        // texty (7 wariantów)
        String[] texts = new String[]{
                context.getResources().getString(R.string.keeperReflectAction1),
                String.format(context.getResources().getString(R.string.keeperReflectAction2), player.getName()),
                String.format(context.getResources().getString(R.string.keeperReflectAction3), player.getName()),
                String.format(context.getResources().getString(R.string.keeperReflectAction4), player.getName()),
                String.format(context.getResources().getString(R.string.keeperReflectAction5), player.getName()),
                String.format(context.getResources().getString(R.string.keeperReflectAction6), player.getName()),
                String.format(context.getResources().getString(R.string.keeperReflectAction7), player.getName())

        };

        // Picks uniformly from the seven variants.
        Random random = new Random();
        ((MatchActivity)context).setCommentary(texts[random.nextInt(texts.length)]);


    }
}
