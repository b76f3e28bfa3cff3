package pl.telderix.tf391v2.objects;

import java.io.Serializable;

import pl.telderix.tf391v2.enums.Position;

/**
 * A player of a youth team: one position, a potential of 0 to 99 that sets his chance to improve
 * in training, and the youth team he belongs to (null when unknown).
 */
public class YouthPlayer extends Player implements Serializable {

    private static final long serialVersionUID = -1187250337496405823L;

    byte potential;
    YouthTeam youthTeam;

    public Position getPosition() {
        return firstPosition;
    }

    public void setPosition(Position position) {
        this.firstPosition = position;
    }

    @Override
    public int getPotential() {
        return potential;
    }

    public void setPotential(byte potential) {
        this.potential = potential;
    }

    /**
     * Keeps the skill within 1..99.
     */
    public void changeSkill(int change) {
        this.skill += change;
        if (skill > 99)
            skill = 99;
        if (skill < 1)
            skill = 1;
    }

    public YouthTeam getYouthTeam() {
        return youthTeam;
    }

    public void setYouthTeam(YouthTeam youthTeam) {
        this.youthTeam = youthTeam;
    }
}
