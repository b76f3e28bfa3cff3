package pl.telderix.tf391v2.objects;

import java.io.Serializable;

/**
 * One counter (goals, appearances, cards, clean sheets, points) for one player. Players are
 * matched by reference.
 */
public class PlayerStatsTableItem implements Serializable {

    private static final long serialVersionUID = 7521388602316715243L;

    private Player player;
    private int result;

    public PlayerStatsTableItem(Player player, int result) {
        this.player = player;
        this.result = result;
    }

    public Player getPlayer() {
        return player;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
