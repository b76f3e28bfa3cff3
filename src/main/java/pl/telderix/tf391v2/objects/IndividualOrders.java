/*
 * Holds one set of individual playing orders: ten settings, each an enum value, set together
 * through the constructor and changed one at a time through the setters. Because it is
 * Serializable, saved orders are tied to these field names and to serialVersionUID. Java
 * serializes enum constants by name, so renaming a constant in any of these enums stops older
 * saved data from being read back.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;

import pl.telderix.tf391v2.enums.Captain;
import pl.telderix.tf391v2.enums.CloseFreeKicks;
import pl.telderix.tf391v2.enums.CornerKicks;
import pl.telderix.tf391v2.enums.Diving;
import pl.telderix.tf391v2.enums.Dribbling;
import pl.telderix.tf391v2.enums.FarFreeKicks;
import pl.telderix.tf391v2.enums.Passes;
import pl.telderix.tf391v2.enums.PenaltyKicks;
import pl.telderix.tf391v2.enums.Shots;
import pl.telderix.tf391v2.enums.Tackling;

public class IndividualOrders implements Serializable {

    /**
     * Changing this value makes earlier serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -7995525150967617977L;

    Shots shots;
    Dribbling dribbling;
    Tackling tackling;
    Passes passes;
    CornerKicks cornerKicks;
    FarFreeKicks farFreeKicks;
    CloseFreeKicks closeFreeKicks;
    PenaltyKicks penaltyKicks;
    Captain captain;
    Diving diving;

    /**
     * Every parameter has its own enum type, so arguments passed in the wrong order fail to
     * compile instead of being stored silently. Any argument may be null, and it is stored as
     * given.
     */
    public IndividualOrders(Shots shots, Dribbling dribbling, Tackling tackling, Passes passes,
                            CornerKicks cornerKicks, FarFreeKicks farFreeKicks,
                            CloseFreeKicks closeFreeKicks, PenaltyKicks penaltyKicks,
                            Captain captain, Diving diving) {
        super();
        this.shots = shots;
        this.dribbling = dribbling;
        this.tackling = tackling;
        this.passes = passes;
        this.cornerKicks = cornerKicks;
        this.farFreeKicks = farFreeKicks;
        this.closeFreeKicks = closeFreeKicks;
        this.penaltyKicks = penaltyKicks;
        this.captain = captain;
        this.diving = diving;
    }

    public Shots getShots() {
        return shots;
    }

    public void setShots(Shots shots) {
        this.shots = shots;
    }

    public Dribbling getDribbling() {
        return dribbling;
    }

    public void setDribbling(Dribbling dribbling) {
        this.dribbling = dribbling;
    }

    public Tackling getTackling() {
        return tackling;
    }

    public void setTackling(Tackling tackling) {
        this.tackling = tackling;
    }

    public Passes getPasses() {
        return passes;
    }

    public void setPasses(Passes passes) {
        this.passes = passes;
    }

    public CornerKicks getCornerKicks() {
        return cornerKicks;
    }

    public void setCornerKicks(CornerKicks cornerKicks) {
        this.cornerKicks = cornerKicks;
    }

    public FarFreeKicks getFarFreeKicks() {
        return farFreeKicks;
    }

    public void setFarFreeKicks(FarFreeKicks farFreeKicks) {
        this.farFreeKicks = farFreeKicks;
    }

    public CloseFreeKicks getCloseFreeKicks() {
        return closeFreeKicks;
    }

    public void setCloseFreeKicks(CloseFreeKicks closeFreeKicks) {
        this.closeFreeKicks = closeFreeKicks;
    }

    public PenaltyKicks getPenaltyKicks() {
        return penaltyKicks;
    }

    public void setPenaltyKicks(PenaltyKicks penaltyKicks) {
        this.penaltyKicks = penaltyKicks;
    }

    public Captain getCaptain() {
        return captain;
    }

    public void setCaptain(Captain captain) {
        this.captain = captain;
    }

    public Diving getDiving() {
        return diving;
    }

    public void setDiving(Diving diving) {
        this.diving = diving;
    }
}
