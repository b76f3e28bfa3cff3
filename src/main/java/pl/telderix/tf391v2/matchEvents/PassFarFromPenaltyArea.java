/*
 * Simulates a pass by a defender or defensive midfielder when constructed and appends the event
 * that follows to the MatchActivity's event list. The interception chance weighs the defenders'
 * pressing, tackling and defending training against the passer's passing and the attackers'
 * training. An intercepted pass queues InterceptionOfPass. Otherwise a receiver is picked from
 * defensive and midfield positions, and that receiver's individual orders choose between a
 * DistanceShot and a further pass whose kind depends on passing style. Every passing style can
 * queue another PassFarFromPenaltyArea, so possession can be recycled repeatedly. run() only shows
 * commentary.
 */
package pl.telderix.tf391v2.matchEvents;

import android.content.Context;
import android.graphics.Color;

import java.util.Random;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.activities.MatchActivity;
import pl.telderix.tf391v2.enums.ActionType;
import pl.telderix.tf391v2.enums.DensityInPenaltyArea;
import pl.telderix.tf391v2.enums.Passes;
import pl.telderix.tf391v2.enums.Position;
import pl.telderix.tf391v2.enums.Pressing;
import pl.telderix.tf391v2.enums.SeverityOfBallLoss;
import pl.telderix.tf391v2.enums.Shots;
import pl.telderix.tf391v2.objects.IndividualOrders;
import pl.telderix.tf391v2.objects.Player;
import pl.telderix.tf391v2.objects.Team;

public class PassFarFromPenaltyArea extends MatchEvent{

    public PassFarFromPenaltyArea(Player defensivePlayer, Team attackingTeam, Team defendingTeam, boolean isDefensivePLayerGiven, Context context, SeverityOfBallLoss severityOfBallLoss, DensityInPenaltyArea densityInPenaltyArea, ActionType actionType){

        MatchActivity activity = (MatchActivity) context;

        delay = activity.getCommentarySpeed();
        team = attackingTeam;
        if(isDefensivePLayerGiven) player = defensivePlayer;
        else player = getPlayerForAction(new Position[]{Position.SW, Position.CB, Position.LB, Position.RB, Position.LWB, Position.RWB, Position.DM},defensivePlayer);
        this.context = context;

        Random random = new Random();

        // chance2 is the percent chance the pass is intercepted. Example: base 3 under high
        // pressing becomes 9. A tackling average of 50 and passing of 50 keep it at 9, and
        // training settings of 5 give factors of 1.0 each, so the pass is cut out 9% of the time.
        float chance2 = 3;
        // Pressing values other than these three leave the base at 3.
        if(defendingTeam.getTactics().getPressing() == Pressing.HIGH) chance2 *= 3;
        else if(defendingTeam.getTactics().getPressing() == Pressing.NORMAL) chance2 *= 1;
        else if(defendingTeam.getTactics().getPressing() == Pressing.LOW) chance2 *= 0.5f;

        // each factor is computed in double and rounded back to float
        chance2 = (float) (chance2 * (getTacklingAverage(defendingTeam) / 50.0));
        chance2 = (float) (chance2 * ((100 - player.getPassing()) / 50.0));
        // Higher attacking training lowers the chance, with a setting of 10 giving ×0.5, while
        // higher defending training raises it, with 10 giving ×1.5.
        chance2 = (float) (chance2 * (team.getTraining().getTrainingSettings().getAttacking() * -0.1 + 1.5));
        chance2 = (float) (chance2 * (defendingTeam.getTraining().getTrainingSettings().getDefending() * 0.1 + 0.5));

        // Truncation drops the fraction, so a chance below 1 never intercepts.
        int chance = (int) chance2;

        if(random.nextInt(100) < chance){
            // The passer loses 0.3 rating for the lost ball; a completed pass gains 0.1 below.
            activity.changePlayerRating(player,-0.3f,false);
            activity.getEvents().add(new InterceptionOfPass(player,team,defendingTeam,false,context,severityOfBallLoss));
        }
        else{

            activity.changePlayerRating(player,0.1f,false);

            Position[] positions = new Position[]{Position.SW,Position.CB,Position.RB,Position.RWB,Position.RM,Position.LB,Position.LWB,Position.LM,
                    Position.DM,Position.CM};

            // defensivePlayer1 receives the ball, and its individual orders, not the passer's,
            // steer what follows.
            Player defensivePlayer1 = getPlayerForAction(positions,player);

            int shootingChance = 0;
            IndividualOrders individualOrders = getIndividualOrders(attackingTeam,defensivePlayer1);
            // ALWAYS shoots every time, OFTEN 66% and SOMETIMES 33%; any other value leaves 0, so
            // the receiver never shoots.
            if(individualOrders.getShots() == Shots.ALWAYS) shootingChance = 100;
            else if(individualOrders.getShots() == Shots.OFTEN) shootingChance = 66;
            else if(individualOrders.getShots() == Shots.SOMETIMES) shootingChance = 33;

            if(random.nextInt(100) < shootingChance){

                // The shot event is built with the passer in both player arguments.
                activity.getEvents().add(new DistanceShot(player,team,defendingTeam,false,context,severityOfBallLoss,densityInPenaltyArea,actionType,player));
            }
            else{
                // Each passing style splits r over 0-199. Long passes go 5% to a wing, 85% into
                // the area, 5% to another deep pass and 5% to central possession. A style other
                // than these three queues nothing.
                if(individualOrders.getPasses() == Passes.LONG_PASSES){

                    int r = random.nextInt(200);
                    if(r < 10){

                        // The receiver's slot in the lineup indexes the formation's positions, so
                        // the receiver must be in the lineup; otherwise indexOf gives -1 and the
                        // array access throws.
                        Position position = team.getTactics().getFormation().getPositions()[team.getLineup().indexOf(defensivePlayer1)];

                        // A receiver on the left (LM, LB or LWB) switches play to the right; every
                        // other position plays to the left.
                        if(position == Position.LM || position == Position.LB || position == Position.LWB || position == Position.LM)
                            activity.getEvents().add(new PassToRightSide(defensivePlayer1,team,defendingTeam,true,context,severityOfBallLoss,densityInPenaltyArea,actionType));
                        else activity.getEvents().add(new PassToLeftSide(defensivePlayer1,team,defendingTeam,true,context,severityOfBallLoss,densityInPenaltyArea,actionType));
                    }
                    else if(r < 180){

                        activity.getEvents().add(new PassIntoPenaltyArea(defensivePlayer1,team,defendingTeam,true,context,severityOfBallLoss,densityInPenaltyArea,actionType));
                    }
                    else if(r < 190){

                        // The new deep pass takes a freshly picked player as its given passer, so
                        // the chain can repeat.
                        activity.getEvents().add(new PassFarFromPenaltyArea(getPlayerForAction(positions, player),team,defendingTeam,true,context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    }
                    else if(r < 200){

                        activity.getEvents().add(new PossesionCenter(getPlayerForAction(positions, player),team,defendingTeam,true,context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    }
                }
                else if(individualOrders.getPasses() == Passes.MIXED){

                    // Mixed passing goes 35% to a wing, 20% into the area, 25% to another deep
                    // pass and 20% to central possession.
                    int r = random.nextInt(200);

                    if(r < 70){

                        Position position = team.getTactics().getFormation().getPositions()[team.getLineup().indexOf(defensivePlayer1)];

                        if(position == Position.LM || position == Position.LB || position == Position.LWB || position == Position.LM)
                            activity.getEvents().add(new PassToRightSide(defensivePlayer1,team,defendingTeam,true,context,severityOfBallLoss,densityInPenaltyArea,actionType));
                        else activity.getEvents().add(new PassToLeftSide(defensivePlayer1,team,defendingTeam,true,context,severityOfBallLoss,densityInPenaltyArea,actionType));
                    }
                    else if(r < 110){

                        activity.getEvents().add(new PassIntoPenaltyArea(defensivePlayer1,team,defendingTeam,true,context,severityOfBallLoss,densityInPenaltyArea,actionType));

                    }
                    else if(r < 160){

                        activity.getEvents().add(new PassFarFromPenaltyArea(getPlayerForAction(positions,player),team,defendingTeam,true,context, severityOfBallLoss, densityInPenaltyArea, actionType));

                    }
                    else if(r < 200){

                        activity.getEvents().add(new PossesionCenter(getPlayerForAction(positions, player),team,defendingTeam,true,context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    }
                }
                else if(individualOrders.getPasses() == Passes.SHORT_PASSES){

                    // Short passing goes 30% to a wing, 5% into the area, 50% to another deep pass
                    // and 15% to central possession.
                    int r = random.nextInt(200);
                    if(r < 60){

                        Position position = team.getTactics().getFormation().getPositions()[team.getLineup().indexOf(defensivePlayer1)];

                        if(position == Position.LM || position == Position.LB || position == Position.LWB || position == Position.LM)
                            activity.getEvents().add(new PassToRightSide(defensivePlayer1,team,defendingTeam,true,context,severityOfBallLoss,densityInPenaltyArea,actionType));
                        else activity.getEvents().add(new PassToLeftSide(defensivePlayer1,team,defendingTeam,true,context,severityOfBallLoss,densityInPenaltyArea,actionType));
                    }
                    else if(r < 70){

                        activity.getEvents().add(new PassIntoPenaltyArea(defensivePlayer1,team,defendingTeam,true,context,severityOfBallLoss,densityInPenaltyArea,actionType));
                    }
                    else if(r < 170){

                        activity.getEvents().add(new PassFarFromPenaltyArea(getPlayerForAction(positions, player),team,defendingTeam,true,context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    }
                    else if(r < 200){

                        activity.getEvents().add(new PossesionCenter(getPlayerForAction(positions, player),team,defendingTeam,true,context, severityOfBallLoss, densityInPenaltyArea, actionType));
                    }
                }
            }
        }

    }

    /**
     * Shows one of six lines naming the passer, in white.
     */
    public void run(){

        ((MatchActivity) context).getCommentaryTV().setTextColor(Color.WHITE);

        String actions[] = {
                String.format(context.getResources().getString(R.string.passFarFromPenaltyAreaAction1),player.getName()),
                String.format(context.getResources().getString(R.string.passFarFromPenaltyAreaAction2),player.getName()),
                String.format(context.getResources().getString(R.string.passFarFromPenaltyAreaAction3),player.getName()),
                String.format(context.getResources().getString(R.string.passFarFromPenaltyAreaAction4),player.getName()),
                String.format(context.getResources().getString(R.string.passFarFromPenaltyAreaAction5),player.getName()),
                String.format(context.getResources().getString(R.string.passFarFromPenaltyAreaAction6),player.getName())
        };

        Random random = new Random();
        ((MatchActivity) context).setCommentary(actions[random.nextInt(actions.length)]);
    }
}
