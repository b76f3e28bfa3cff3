/*
 * Models one injury as a total recovery length and a countdown of days left, both set once by the
 * proneness constructor.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;
import java.util.Random;

public class Injury implements Serializable {

    private static final long serialVersionUID = -8477510845529284036L;

    private String description;
    private int daysToRecover;
    private int daysLeft;

    public Injury() {

    }

    /**
     * Higher proneness gives shorter injuries. For proneness 10, the draw is 0 to 289, divided by
     * 3 that is 0 to 96, and anything below 8 is raised to 8. For proneness 100, the bound is 20,
     * so the result is always 8. A negative bound is replaced by 2.
     */
    public Injury(byte injuryProneness) {
        int i;
        Random rand = new Random();
        i = 320 - (injuryProneness * 3);
        if(i < 0) i = 2;
        daysToRecover = (rand.nextInt(i) / 3);
        if(daysToRecover < 8) daysToRecover = 8;
        daysLeft = daysToRecover;
    }

    public int getDaysToRecover() {
        return daysToRecover;
    }

    public void setDaysToRecover(int daysToRecover) {
        this.daysToRecover = daysToRecover;
    }

    public int getDaysLeft() {
        return daysLeft;
    }

    public void setDaysLeft(int daysLeft) {
        this.daysLeft = daysLeft;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
