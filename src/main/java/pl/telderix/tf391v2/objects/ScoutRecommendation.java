/*
 * Pairs a scouted player with a recommendation level and a day countdown.
 * Scouting.checkScoutReports lowers daysLeft by one each day. When it reaches 0, it sends a report
 * message and moves the recommendation to the scout's past reports.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;

public class ScoutRecommendation implements Serializable {

    private static final long serialVersionUID = 6082501863741676223L;

    Player player;
    byte recommendationLevel;
    /**
     * Byte countdown in days; the report completes on the day it reaches exactly 0.
     */
    byte daysLeft;

    public ScoutRecommendation(Player player, byte recommendationLevel, byte daysLeft) {
        this.player = player;
        this.recommendationLevel = recommendationLevel;
        this.daysLeft = daysLeft;
    }

    public Player getPlayer() {
        return player;
    }

    public byte getDaysLeft() {
        return daysLeft;
    }

    public void setDaysLeft(byte daysLeft) {
        this.daysLeft = daysLeft;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public byte getRecommendationLevel() {
        return recommendationLevel;
    }

    public void setRecommendationLevel(byte recommendationLevel) {
        this.recommendationLevel = recommendationLevel;
    }

}
