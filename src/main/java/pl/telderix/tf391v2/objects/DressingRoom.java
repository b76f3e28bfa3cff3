/*
 * Simulates relations inside a team's dressing room as observations, each a conflict, friendship,
 * leader or isolation with a byte level and one or two players. nextDay is the daily driver: it
 * moves levels at random, ends observations that reach zero or lose their players, may start one
 * conflict, one friendship and a leader change, and activates queued isolations whose date has
 * come. possiblyCreateIsolation only queues isolations for nextDay to activate three days later.
 * dinner and party cut conflict and isolation levels at a cost and set a flag that the next
 * nextDay call clears.
 */
package pl.telderix.tf391v2.objects;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Random;

import pl.telderix.tf391v2.enums.DressingRoomObservationType;
import pl.telderix.tf391v2.enums.Shape;
import pl.telderix.tf391v2.helpers.MessageHelper;

public class DressingRoom implements Serializable {

    private static final long serialVersionUID = 7477189926215258230L;
    /**
     * Active observations; each method here that ends observations collects them first and removes
     * them only after its loop finishes.
     */
    List<DressingRoomObservation> dressingRoomObservations = new ArrayList<>();
    /**
     * Isolations waiting for their start date; nextDay moves each into the active list on the day
     * its date string matches.
     */
    List<DressingRoomObservation> futureDressingRoomObservations = new ArrayList<>();
    /**
     * Players whose isolation reached zero, one entry per ended isolation.
     */
    List<PlayerExtended> pastIsolatedPlayers = new ArrayList<>();
    /**
     * Ended conflicts, consulted by existsConflictOrFriendship so a pair whose conflict ended
     * cannot start a new conflict or friendship.
     */
    List<DressingRoomObservation> pastConflicts = new ArrayList<>();
    /**
     * Set by dinner and party, cleared at the start of every nextDay.
     */
    boolean wasDinnerOrPartyToday = false;

    /**
     * Expects every squad player to be a PlayerExtended, as the casts below require, and at least
     * one player, since leaderPlayer is dereferenced without a null check.
     */
    public void nextDay(Team team, Inbox inbox, Time time) {
        wasDinnerOrPartyToday = false;
        Random rnd = new Random();
        List<DressingRoomObservation> dressingRoomObservationsToRemove = new ArrayList<>();
        // Conflicts get one chance in 20 to drop a level and one in 20 to rise, capped at 5;
        // friendships only rise, one chance in 20; isolations drop with one chance in 10. Leader
        // levels do not change here.
        for (DressingRoomObservation observation : dressingRoomObservations) {
            if (observation.getType() == DressingRoomObservationType.CONFLICT) {
                int res = rnd.nextInt(20);
                if (res == 0) {
                    observation.setLevel((byte)(observation.getLevel() - 1));
                    // Levels fall by exactly one per day in this method, so reaching zero is
                    // tested with equality.
                    if (observation.getLevel() == 0) {
                        dressingRoomObservationsToRemove.add(observation);
                        pastConflicts.add(observation);
                        inbox.addMessage(MessageHelper.buildConflictEndMessage(time.getCurrentDateString(),
                                observation.getPlayer1().getName(), observation.getPlayer2().getName()));
                    }
                } else if (res == 1) {
                    if (observation.getLevel() < 5) {
                        observation.setLevel((byte)(observation.getLevel() + 1));
                    }
                }
            } else if (observation.getType() == DressingRoomObservationType.FRIENDSHIP) {
                int res = rnd.nextInt(20);
                if (res == 0) {
                    if (observation.getLevel() < 5) {
                        observation.setLevel((byte)(observation.getLevel() + 1));
                    }
                }
            } else if (observation.getType() == DressingRoomObservationType.ISOLATION) {
                int res = rnd.nextInt(10);
                if (res == 0) {
                    observation.setLevel((byte)(observation.getLevel() - 1));
                    if (observation.getLevel() == 0) {
                        dressingRoomObservationsToRemove.add(observation);
                        pastIsolatedPlayers.add(observation.getPlayer1());
                        inbox.addMessage(MessageHelper.buildIsolationEndingMessage(time.getCurrentDateString(),
                                observation.getPlayer1().getName()));
                    }
                }
            }

            // Membership is checked by reference against the current squad, so a player who has
            // left ends every observation naming them.
            boolean player1GoneFromTeam = true;
            boolean player2GoneFromTeam = true;
            for (Player p : team.getPlayers()) {
                if (p == observation.getPlayer1()) {
                    player1GoneFromTeam = false;
                }

                if (p == observation.getPlayer2()) {
                    player2GoneFromTeam = false;
                }
            }

            if (player1GoneFromTeam) {
                dressingRoomObservationsToRemove.add(observation);
            }
            // Leader and isolation observations have no second player, so a missing player2 only
            // ends conflicts and friendships.
            if (player2GoneFromTeam && (observation.getType() == DressingRoomObservationType.CONFLICT ||
                    observation.getType() == DressingRoomObservationType.FRIENDSHIP)) {
                dressingRoomObservationsToRemove.add(observation);
            }
        }

        // Removal waits for this second loop because removing from the list inside the for-each
        // above would throw ConcurrentModificationException.
        for (DressingRoomObservation observation : dressingRoomObservationsToRemove) {
            dressingRoomObservations.remove(observation);
        }

        List<PlayerExtended> conflictPlayers = new ArrayList<>();
        List<PlayerExtended> friendshipPlayers = new ArrayList<>();
        PlayerExtended leaderPlayer = null;
        for (Player p : team.getPlayers()) {
            PlayerExtended player = (PlayerExtended)p;

            // Players with temperament over 75 and charisma over 85 are conflict candidates; those
            // with temperament under 25 and the same charisma are friendship candidates.
            if (player.getPsychic().getTemperament() > 75 && p.getCharisma() > 85) {
                conflictPlayers.add(player);
            }

            if (player.getPsychic().getTemperament() < 25 && p.getCharisma() > 85) {
                friendshipPlayers.add(player);
            }

            // The strict comparison keeps the first player met when charisma ties.
            if (leaderPlayer == null || leaderPlayer.getCharisma() < p.getCharisma()) {
                leaderPlayer = player;
            }
        }

        /* CONFLICTS BLOCK */
        if (conflictPlayers.size() > 1 && rnd.nextInt(5) == 0) {
            // Needs at least two candidates and a one-in-five roll; the second index is redrawn
            // until it differs from the first, which terminates because the list holds two or more
            // players.
            int p1 = rnd.nextInt(conflictPlayers.size());
            int p2 = -1;
            while (p2 == -1 || p1 == p2) {
                p2 = rnd.nextInt(conflictPlayers.size());
            }

            // Any active observation between the two, in either order, or a past conflict blocks a
            // new one; the new level is 3, 4 or 5.
            if (!existsConflictOrFriendship(conflictPlayers.get(p1), conflictPlayers.get(p2))) {
                inbox.addMessage(MessageHelper.buildConflictBeginningMessage(time.getCurrentDateString(),
                        conflictPlayers.get(p1).getName(), conflictPlayers.get(p2).getName()));
                int t = rnd.nextInt(3);
                DressingRoomObservation dressingRoomObservation = new DressingRoomObservation(conflictPlayers.get(p1),
                        conflictPlayers.get(p2), DressingRoomObservationType.CONFLICT,
                        (byte)(3+t), time.getCurrentDateString());
                dressingRoomObservations.add(dressingRoomObservation);
            }
        }

        /* FRIENDSHIPS BLOCK */
        if (friendshipPlayers.size() > 1 && rnd.nextInt(5) == 0) {
            // Same pair selection as for conflicts, drawn from the calm candidates.
            int p1 = rnd.nextInt(friendshipPlayers.size());
            int p2 = -1;
            while (p2 == -1 || p1 == p2) {
                p2 = rnd.nextInt(friendshipPlayers.size());
            }

            if (!existsConflictOrFriendship(friendshipPlayers.get(p1), friendshipPlayers.get(p2))) {
                inbox.addMessage(MessageHelper.buildFriendshipBeginningMessage(time.getCurrentDateString(),
                        friendshipPlayers.get(p1).getName(), friendshipPlayers.get(p2).getName()));
                int t = rnd.nextInt(3);
                DressingRoomObservation dressingRoomObservation = new DressingRoomObservation(friendshipPlayers.get(p1),
                        friendshipPlayers.get(p2), DressingRoomObservationType.FRIENDSHIP,
                        (byte)(3+t), time.getCurrentDateString());
                dressingRoomObservations.add(dressingRoomObservation);
            }
        }

        /* LEADERS BLOCK */
        dressingRoomObservationsToRemove.clear();
        // Only the highest-charisma player, and only above 90, can become leader; every other
        // leader observation is removed before the new one is added at level 4, so at most one
        // leader entry stays active.
        if (leaderPlayer.getCharisma() > 90) {
            if (!existsLeader(leaderPlayer)) {
                for (DressingRoomObservation observation : dressingRoomObservations) {
                    if (observation.getType() == DressingRoomObservationType.LEADER) {
                        dressingRoomObservationsToRemove.add(observation);
                    }
                }

                for (DressingRoomObservation observation : dressingRoomObservationsToRemove) {
                    dressingRoomObservations.remove(observation);
                }

                inbox.addMessage(MessageHelper.buildLeaderBeginningMessage(time.getCurrentDateString(), leaderPlayer.getName()));
                DressingRoomObservation dressingRoomObservation = new DressingRoomObservation(leaderPlayer,
                        null, DressingRoomObservationType.LEADER, (byte) 4, time.getCurrentDateString());
                dressingRoomObservations.add(dressingRoomObservation);
            }
        }

        /* ISOLATIONS BLOCK */
        List<DressingRoomObservation> observationListToRemove = new ArrayList<>();
        for (DressingRoomObservation dressingRoomObservation : futureDressingRoomObservations) {
            // Activation needs the stored string to equal today's exactly, so Time.getDateString
            // and getCurrentDateString must produce the same format.
            if (time.getCurrentDateString().equals(dressingRoomObservation.getDateStringBeginning())) {
                inbox.addMessage(MessageHelper.buildIsolationBeginningMessage(time.getCurrentDateString(),
                        dressingRoomObservation.getPlayer1().getName()));
                dressingRoomObservations.add(dressingRoomObservation);
                observationListToRemove.add(dressingRoomObservation);
            }
        }

        for (DressingRoomObservation dressingRoomObservation : observationListToRemove) {
            futureDressingRoomObservations.remove(dressingRoomObservation);
        }
    }

    /**
     * Compares by reference and accepts the pair in either order; the active list is searched
     * regardless of observation type, the history only for ended conflicts.
     */
    public boolean existsConflictOrFriendship(PlayerExtended player1, PlayerExtended player2) {
        for (DressingRoomObservation observation : dressingRoomObservations) {
            if (player1 == observation.getPlayer1() && player2 == observation.getPlayer2()) {
                return true;
            } else if (player2 == observation.getPlayer1() && player1 == observation.getPlayer2()) {
                return true;
            }
        }

        for (DressingRoomObservation observation : pastConflicts) {
            if (player1 == observation.getPlayer1() && player2 == observation.getPlayer2()) {
                return true;
            } else if (player2 == observation.getPlayer1() && player1 == observation.getPlayer2()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Looks only at active observations, so an isolation still waiting in
     * futureDressingRoomObservations does not count.
     */
    public boolean existsIsolation(PlayerExtended player) {
        for (DressingRoomObservation observation : dressingRoomObservations) {
            if (player == observation.getPlayer1()) {
                if (observation.getType() == DressingRoomObservationType.ISOLATION) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * True only when this very player is the subject of an active leader observation.
     */
    public boolean existsLeader(PlayerExtended player) {
        for (DressingRoomObservation observation : dressingRoomObservations) {
            if (player == observation.getPlayer1()) {
                if (observation.getType() == DressingRoomObservationType.LEADER) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Charisma above 60 protects a player outright; otherwise it drops by 40 when no teammate
     * shares the nationality, and by 40 under age 18 or 25 under 21. A result below 20 queues an
     * isolation three days ahead, with level 5 below -20, 4 for -20 to -11, 3 for -10 to -1, 2 for
     * 0 to 9 and 1 for 10 to 19. Example: charisma 50, no compatriot, age 19 gives 50-40-25 = -15,
     * so level 4.
     */
    public void possiblyCreateIsolation(PlayerExtended player, Team team, Time time, Inbox inbox) {
        /* Possible Isolations */
        int charisma = player.getCharisma();
        if (charisma > 60) {
            return;
        }

        int numberOfTeamMatesSpeakingTheSameLanguage = 0;
        for (Player teamPlayer : team.getPlayers()) {
            // The player is excluded by reference; nationality is compared with equals.
            if (teamPlayer != player && teamPlayer.getNationality().equals(player.getNationality())) {
                numberOfTeamMatesSpeakingTheSameLanguage++;
            }
        }

        if (numberOfTeamMatesSpeakingTheSameLanguage == 0) {
            charisma -= 40;
        }

        if (player.getAge() < 18) {
            charisma -= 40;
        } else if (player.getAge() < 21) {
            charisma -= 25;
        }

        if (charisma < 20) {
            // Pending isolations are not seen by this check, so repeated calls before activation
            // can queue more than one for the same player.
            if (!existsIsolation(player)) {
                GregorianCalendar date = time.getCalendar(time.getCalendar());
                date.add(GregorianCalendar.DAY_OF_YEAR, 3);
                DressingRoomObservation dressingRoomObservation = new DressingRoomObservation(player,
                        null, DressingRoomObservationType.ISOLATION,
                        charisma < -20 ? (byte)5 : charisma < -10 ? (byte)4 : charisma < 0 ? (byte)3 : charisma < 10 ? (byte)2 : (byte)1,
                        time.getDateString(date));
                futureDressingRoomObservations.add(dressingRoomObservation);
            }
        }
    }

    /**
     * Each player gains 0 to 4 morale; active conflicts and isolations lose 1 to 3 levels and end
     * at zero or below; a team_integration cost of 5 is booked.
     */
    public void dinner(Team team, Time time, Inbox inbox, Finances finances, Context context) {
        Random rnd = new Random();
        for (Player p : team.getPlayers()) {
            PlayerExtended player = (PlayerExtended)p;
            player.changeMorale((byte)rnd.nextInt(5));
        }

        List<DressingRoomObservation> dressingRoomObservationsToRemove = new ArrayList<>();
        for (DressingRoomObservation observation : dressingRoomObservations) {
            if (observation.getType() == DressingRoomObservationType.CONFLICT) {
                // A drop of up to three can push the byte level below zero, hence the test for
                // zero or less rather than equality.
                observation.setLevel((byte) (observation.getLevel() - 1 - rnd.nextInt(3)));
                if (observation.getLevel() <= 0) {
                    dressingRoomObservationsToRemove.add(observation);
                    pastConflicts.add(observation);
                    inbox.addMessage(MessageHelper.buildConflictEndMessage(time.getCurrentDateString(),
                            observation.getPlayer1().getName(), observation.getPlayer2().getName()));
                }
            } else if (observation.getType() == DressingRoomObservationType.ISOLATION) {
                observation.setLevel((byte) (observation.getLevel() - 1 - rnd.nextInt(3)));
                if (observation.getLevel() <= 0) {
                    dressingRoomObservationsToRemove.add(observation);
                    pastIsolatedPlayers.add(observation.getPlayer1());
                    inbox.addMessage(MessageHelper.buildIsolationEndingMessage(time.getCurrentDateString(),
                            observation.getPlayer1().getName()));
                }
            }
        }

        for (DressingRoomObservation observation : dressingRoomObservationsToRemove) {
            this.dressingRoomObservations.remove(observation);
        }

        finances.add(new FinanceItem(time.getCurrentDateString(), -5L, "team_integration"));
        wasDinnerOrPartyToday = true;
    }

    /**
     * Dinner's effects, stronger: shapes fall, VERY_GOOD to AVERAGE, GOOD to BAD and any other to
     * VERY_BAD, morale rises by 0 to 14, and conflict and isolation levels drop by 2 to 4.
     */
    public void party(Team team, Time time, Inbox inbox, Finances finances, Context context) {
        Random rnd = new Random();
        for (Player p : team.getPlayers()) {
            PlayerExtended player = (PlayerExtended)p;
            if (p.getShape() == Shape.VERY_GOOD) {
                player.setShape(Shape.AVERAGE);
            } else if (p.getShape() == Shape.GOOD) {
                player.setShape(Shape.BAD);
            } else {
                player.setShape(Shape.VERY_BAD);
            }
            player.changeMorale((byte)rnd.nextInt(15));
        }

        List<DressingRoomObservation> dressingRoomObservationsToRemove = new ArrayList<>();
        for (DressingRoomObservation observation : dressingRoomObservations) {
            if (observation.getType() == DressingRoomObservationType.CONFLICT) {
                observation.setLevel((byte) (observation.getLevel() - 2 - rnd.nextInt(3)));
                if (observation.getLevel() <= 0) {
                    dressingRoomObservationsToRemove.add(observation);
                    pastConflicts.add(observation);
                    inbox.addMessage(MessageHelper.buildConflictEndMessage(time.getCurrentDateString(),
                            observation.getPlayer1().getName(), observation.getPlayer2().getName()));
                }
            } else if (observation.getType() == DressingRoomObservationType.ISOLATION) {
                observation.setLevel((byte) (observation.getLevel() - 2 - rnd.nextInt(3)));
                if (observation.getLevel() <= 0) {
                    dressingRoomObservationsToRemove.add(observation);
                    pastIsolatedPlayers.add(observation.getPlayer1());
                    inbox.addMessage(MessageHelper.buildIsolationEndingMessage(time.getCurrentDateString(),
                            observation.getPlayer1().getName()));
                }
            }
        }

        for (DressingRoomObservation observation : dressingRoomObservationsToRemove) {
            this.dressingRoomObservations.remove(observation);
        }

        // Booked as a negative amount of 10 under the same label dinner uses.
        finances.add(new FinanceItem(time.getCurrentDateString(), -10L, "team_integration"));
        wasDinnerOrPartyToday = true;
    }

    public List<DressingRoomObservation> getDressingRoomObservations() {
        return dressingRoomObservations;
    }

    public void setDressingRoomObservations(List<DressingRoomObservation> dressingRoomObservations) {
        this.dressingRoomObservations = dressingRoomObservations;
    }

    public List<DressingRoomObservation> getFutureDressingRoomObservations() {
        return futureDressingRoomObservations;
    }

    public void setFutureDressingRoomObservations(List<DressingRoomObservation> futureDressingRoomObservations) {
        this.futureDressingRoomObservations = futureDressingRoomObservations;
    }

    public List<PlayerExtended> getPastIsolatedPlayers() {
        return pastIsolatedPlayers;
    }

    public void setPastIsolatedPlayers(List<PlayerExtended> pastIsolatedPlayers) {
        this.pastIsolatedPlayers = pastIsolatedPlayers;
    }

    public boolean isWasDinnerOrPartyToday() {
        return wasDinnerOrPartyToday;
    }

    public void setWasDinnerOrPartyToday(boolean wasDinnerOrPartyToday) {
        this.wasDinnerOrPartyToday = wasDinnerOrPartyToday;
    }
}
