/*
 * Resolves a low shot by a player of team against team2's keeper. The constructor picks the
 * shooter and builds a goal percentage from shooting skill, the goalkeeping of team2's first
 * lineup entry and the action type. It caps that value at 90 and rolls 0–99 against it. A hit
 * queues a Goal with the assistant. A miss rolls again: 40% KeeperSave, 30% KeeperReflect, 30%
 * ShotMissed. Both keeper events receive team2 as their own team. The run method only shows one of
 * twelve lines and changes no rating.
 */
package pl.telderix.tf391v2.matchEvents;

import android.content.Context;
import android.graphics.Color;

import java.util.Random;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.activities.MatchActivity;
import pl.telderix.tf391v2.enums.ActionType;
import pl.telderix.tf391v2.enums.DensityInPenaltyArea;
import pl.telderix.tf391v2.enums.Position;
import pl.telderix.tf391v2.enums.SeverityOfBallLoss;
import pl.telderix.tf391v2.objects.Player;
import pl.telderix.tf391v2.objects.Team;

/**
 * Klasa obsługująca zdarzenie tj. niski strzał
 */
public class LowShot extends MatchEvent {

    /**
     * Stored only to be handed to Goal when the shot scores.
     */
    Player assistant; // asystujący zawodnik

    public LowShot(Player player, Team team, Team team2, boolean playerGiven, Context context, SeverityOfBallLoss severityOfBallLoss, DensityInPenaltyArea densityInPenaltyArea, ActionType passInPenaltyArea, Player assistant){
        super();
        this.delay = ((MatchActivity)context).getCommentarySpeed();
        this.team = team;
        this.assistant = assistant; // ustawienie asystującego zawodnika zgodnie z przekazanym paramterem

        // With playerGiven true, the passed player shoots and no set-piece lookup happens.
        if(playerGiven){// jeśli dany zawodnik przekazany
            this.player = player; // przypisanie zawodnika
        }else{// jeśli nie
            // ifami sprawdzenie odpowiedniego typu i przekazane odpowiedniego zawodnika
            if(passInPenaltyArea == ActionType.CLOSE_FREE_KICK){
                this.player = team.getTactics().getCloseFreeKickPenaltyAreaPlayer(team.getLineup());
            }else if(passInPenaltyArea == ActionType.FAR_FREE_KICK){
                this.player = team.getTactics().getFarFreeKickPenaltyAreaPlayer(team.getLineup());
            }else if(passInPenaltyArea == ActionType.CORNER_KICK){
                this.player = team.getTactics().getCornerKickPenaltyAreaPlayer(team.getLineup());
            }

            // jeśli zawodnik nie został ustawiony lub jest nim przekazany zawodnik
            if(this.player == null || this.player == player){
                this.player = getPlayerForAction(new Position[]{Position.CF, Position.AM, Position.LW, Position.RW}, player);
            }
        }

        this.context = context;

        Random random = new Random();
        int r = random.nextInt(100);

        float p; // szansa na gola
        // Shooting 50 gives 15, and shooting 80 gives 24.
        p = (float)(15 * (this.player.getShooting() / 50.0)); // 15 * umiejętność strzałowa / 50

        // Index 0 of team2's lineup is taken as the goalkeeper.
        Player goalkeeper = team2.getLineup().get(0); // bramkarz

        // ifami sprawdzenie odpowiedniej szansy
        if(goalkeeper.getGoalkeeping() > 90){
            p *= 0.5;
        }else if(goalkeeper.getGoalkeeping() > 85){
            p *= 0.6;
        }else if(goalkeeper.getGoalkeeping() > 80){
            p *= 0.65;
        }else if(goalkeeper.getGoalkeeping() > 70){
            p *= 0.7;
        }else if(goalkeeper.getGoalkeeping() > 60){
            p *= 0.75;
        }else if(goalkeeper.getGoalkeeping() > 40){
            p *= 1.25;
        }else if(goalkeeper.getGoalkeeping() > 20){
            p *= 2;
        }else if(goalkeeper.getGoalkeeping() > 10){
            p *= 3.5;
        }else p *= 5;

        // Counter-attack types scale the chance. With QUITE_SEVERE, 16.8 becomes 42. Set pieces
        // and unmatched types leave it unchanged.
        if(passInPenaltyArea == ActionType.INCREDIBLY_SEVERE_COUNTER_ATTACK){
            p *= 40;
        }else if (passInPenaltyArea == ActionType.VERY_SEVERE_COUNTER_ATTACK){
            p *= 20;
        }else if (passInPenaltyArea == ActionType.SEVERE_COUNTER_ATTACK){
            p *= 8;
        }else if (passInPenaltyArea == ActionType.QUITE_SEVERE_COUNTER_ATTACK){
            p *= 2.5;
        }else if (passInPenaltyArea == ActionType.NOT_VERY_SEVERE_COUNTER_ATTACK){
            p *= 0.8;
        }else if (passInPenaltyArea == ActionType.NOT_SEVERE_COUNTER_ATTACK){
            p *= 0.5;
        }


        // ograniczenie szansy do 90%
        if(p > 90){
            p = 90F;
        }

        // The int cast truncates, so 16.8 scores on rolls 0–15, which is 16%.
        if(r < (int) p){ // jeśli trafienie
            ((MatchActivity)context).getEvents().add(new Goal(this.player, assistant, team, team2, context, false, true));
        }else{ // w przeciwnym wypadku
            // A fresh, independent roll decides how a missed shot ends.
            r = random.nextInt(100); // ponowne losowanie liczby

            // ifami sprawdzenie szansy na odbicie bramkarza czy obrona bramkarza
            if(r < 40){
                ((MatchActivity)context).getEvents().add(new KeeperSave(team2, team, context, severityOfBallLoss, densityInPenaltyArea, passInPenaltyArea));
            }else if(r < 70){
                ((MatchActivity)context).getEvents().add(new KeeperReflect(team2, team, context, severityOfBallLoss, densityInPenaltyArea, passInPenaltyArea));
            }else if(r < 100){
                ((MatchActivity)context).getEvents().add(new ShotMissed(context));
            }
        }

    }

    /**
     * Sets white text and shows one line, mixing three low-shot strings with nine general shot
     * strings.
     */
    @Override
    public void run() {

        ((MatchActivity)context).getCommentaryTV().setTextColor(Color.WHITE); // ustawienie koloru komentarza na biały

        String[] texts = new String[]{

                // texty (12 wariantów)
                String.format(context.getResources().getString(R.string.lowShotAction1), player.getName()),
                String.format(context.getResources().getString(R.string.lowShotAction2), player.getName()),
                String.format(context.getResources().getString(R.string.lowShotAction3), player.getName()),
                String.format(context.getResources().getString(R.string.shotAction1), player.getName()),
                String.format(context.getResources().getString(R.string.shotAction2), player.getName()),
                String.format(context.getResources().getString(R.string.shotAction3), player.getName()),
                String.format(context.getResources().getString(R.string.shotAction4), player.getName()),
                String.format(context.getResources().getString(R.string.shotAction5), player.getName()),
                String.format(context.getResources().getString(R.string.shotAction6), player.getName()),
                String.format(context.getResources().getString(R.string.shotAction7), player.getName()),
                String.format(context.getResources().getString(R.string.shotAction8), player.getName()),
                String.format(context.getResources().getString(R.string.shotAction9), player.getName())
        };

        // Picks uniformly from the twelve variants.
        Random random = new Random();
        ((MatchActivity)context).setCommentary(texts[random.nextInt(texts.length)]);


    }
}
