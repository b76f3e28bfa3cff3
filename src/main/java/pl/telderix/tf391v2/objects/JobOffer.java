/*
 * Holds one job offer: the team making it and a byte day counter until it expires. Both can be
 * replaced through the setters.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;

public class JobOffer implements Serializable {

    private static final long serialVersionUID = -6442643775533426982L;

    Team team;
    byte daysToExpire;

    public JobOffer(Team team, byte daysToExpire) {
        this.team = team;
        this.daysToExpire = daysToExpire;
    }

    public Team getTeam() {
        return team;
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    public byte getDaysToExpire() {
        return daysToExpire;
    }

    public void setDaysToExpire(byte daysToExpire) {
        this.daysToExpire = daysToExpire;
    }
}
