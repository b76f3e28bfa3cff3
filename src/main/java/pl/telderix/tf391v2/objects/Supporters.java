/*
 * Tracks fan sentiment for a club: a confidence score, a donation byte, rivalries and up to three
 * favourite players. changeConfidence keeps confidence within 0 to 100, while setConfidence stores
 * any value; Stadium's tour and shop revenue read this score. isRivalryWith turns rivalries into a
 * multiplier. selectFavouritePlayers rebuilds the favourites list from scratch on each call.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Supporters implements Serializable {
    private static final long serialVersionUID = -8476650833484864914L;
    int confidence = 50;
    byte donationsForFans = 0;
    List<Rivalry> rivalries = new ArrayList<Rivalry>();
    List<Player> favouritePlayers = new ArrayList<Player>();

    /**
     * Rivalries are matched by reference. The first match with meaning 3, 2 or 1 returns 1.6, 1.4
     * or 1.1. A match with any other meaning is passed over, and no match returns the neutral 1.
     */
    public double isRivalryWith(Team team) {
        for (Rivalry rivalry : rivalries) {
            if (rivalry.getTeam() == team) {
                if (rivalry.getMeaning() == 3)
                    return 1.6;
                else if (rivalry.getMeaning() == 2)
                    return 1.4;
                else if (rivalry.getMeaning() == 1)
                    return 1.1;
            }
        }
        return 1;
    }

    /**
     * Base points are skill, +15 for a player whose nationality equals the team country code, +10
     * for age 21 or under, and +10 for age 35 or over.
     */
    public void selectFavouritePlayers(List<Player> players) {//Highest players skill points
        List<PlayerPoints> playerPoints = new ArrayList<PlayerPoints>();
        for (Player player : players) {
            playerPoints.add(new PlayerPoints(player, player.getSkill()));
        }

        // Bonuses stack: a local 20-year-old with skill 70 scores 70 + 15 + 10 = 95. The two age
        // bonuses cannot both apply.
        for (PlayerPoints p : playerPoints) {
            // Local players get higher points
            if (p.player.getNationality().equals(p.player.getTeam().getCountry().getCode()))
                p.points += 5 + 10;
            // Young players get higher points
            if (p.player.getAge() <= 21)
                p.points += 10;
            if (p.player.getAge() >= 35)
                p.points += 10;
        }

        // Sorts by points, highest first; Collections.sort is stable, so tied players keep the
        // order of the input list.
        Collections.sort(playerPoints,
                new Comparator() {
                    public int compare(Object o1, Object o2) {
                        PlayerPoints p1 = (PlayerPoints) o1;
                        PlayerPoints p2 = (PlayerPoints) o2;
                        if (p1.points > p2.points)
                            return -1;
                        else if (p1.points < p2.points)
                            return 1;
                        else
                            return 0;
                    }
                }
        );
        // Cleared first so a new selection replaces the old one; fewer than three players give a
        // shorter list, and an empty input leaves it empty.
        favouritePlayers.clear();
        if (playerPoints.size() > 0)
            favouritePlayers.add(playerPoints.get(0).player);
        if (playerPoints.size() > 1)
            favouritePlayers.add(playerPoints.get(1).player);
        if (playerPoints.size() > 2)
            favouritePlayers.add(playerPoints.get(2).player);
    }

    /**
     * Clamps after adding: 95 plus 10 gives 100, and 5 minus 10 gives 0.
     */
    public void changeConfidence(int delta) {
        confidence += delta;

        //Conditions
        if (confidence > 100) confidence = 100;
        if (confidence < 0) confidence = 0;
    }

    public int getConfidence() {
        return confidence;
    }

    public List<Rivalry> getRivalries() {
        return rivalries;
    }

    public void setRivalries(List<Rivalry> rivalries) {
        this.rivalries = rivalries;
    }

    public byte getDonationsForFans() {
        return donationsForFans;
    }

    public void setDonationsForFans(byte donationsForFans) {
        this.donationsForFans = donationsForFans;
    }

    public void setConfidence(int confidence) {
        this.confidence = confidence;
    }

    public List<Player> getFavouritePlayers() {
        return favouritePlayers;
    }

    public void setFavouritePlayers(List<Player> favouritePlayers) {
        this.favouritePlayers = favouritePlayers;
    }


    /**
     * Mutable player-and-points pair used only within selectFavouritePlayers, so bonuses can be
     * added before sorting.
     */
    class PlayerPoints {
        public Player player;
        public int points;

        public PlayerPoints(Player p, int pts) {
            this.player = p;
            this.points = pts;
        }
    }
}
