/*
 * Pairs a player with two counters that callers raise through the setters; no constructor is
 * declared, so the player stays null until setPlayer is called.
 */
package pl.telderix.tf391v2.objects;

/**
 * A player's appearances and goals summed across competitions; both start at 0.
 */
public class PlayerStatsHistoryItem {

    private Player player;
    private int apps;
    private int goals;

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public int getApps() {
        return apps;
    }

    public void setApps(int apps) {
        this.apps = apps;
    }

    public int getGoals() {
        return goals;
    }

    public void setGoals(int goals) {
        this.goals = goals;
    }
}
