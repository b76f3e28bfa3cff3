package pl.telderix.tf391v2.objects;

import java.io.Serializable;

/**
 * A change of one point in a player's skill ("overall" or an attribute key) on a training day.
 * Players are matched by name.
 */
public class TrainingResult implements Serializable {

    private static final long serialVersionUID = -8172390573465260118L;

    private String playerName;
    private String skill;
    private String date;
    private byte result;

    public TrainingResult(String playerName, String skill, String date, byte result) {
        this.playerName = playerName;
        this.skill = skill;
        this.date = date;
        this.result = result;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getSkill() {
        return skill;
    }

    public String getDate() {
        return date;
    }

    public byte getResult() {
        return result;
    }
}
