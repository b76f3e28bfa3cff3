/*
 * Holds one friendly-match proposal from one team to another: two day counters that Friendlies
 * decrements, the proposed date, the fee, who hosts, and a random accept decision for offers the
 * user sends.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;
import java.util.Random;

public class FriendlyOffer implements Serializable {

    private static final long serialVersionUID = -5507869368413877495L;
    /**
     * Friendlies drops the offer when this counter reaches exactly zero.
     */
    byte daysToExpire;
    /**
     * For the user's own offers, check runs when Friendlies counts this down to zero. Incoming
     * offers are created with 0.
     */
    byte daysToResponse;
    Team from;
    Team to;
    int fee;
    /**
     * When true, the from team hosts the match.
     */
    boolean home;
    String date;

    public FriendlyOffer(byte daysToExpire, byte daysToResponse, Team from, Team to, int fee, boolean home, String date) {
        this.daysToExpire = daysToExpire;
        this.daysToResponse = daysToResponse;
        this.from = from;
        this.to = to;
        this.fee = fee;
        this.home = home;
        this.date = date;
    }

    /**
     * Draws 0 to 9. If the receiving team is more than 2 stronger, it accepts with a chance of 1
     * in 10 (home) or 3 in 10 (away). If the offering team is more than 2 stronger, it always
     * accepts. Otherwise the chance is 4 in 10 (home) or 6 in 10 (away).
     */
    public boolean check() {
        boolean accepted = false;

        Random rand = new Random();
        int i = rand.nextInt(10);

        if(to.calculateSkill() > from.calculateSkill() + 2.0) {
            if(home) {
                if(i > 8) accepted = true;
            } else {
                if(i > 6) accepted = true;
            }
        } else if(to.getSkill() + 2.0 < from.getSkill()) {
            accepted = true;
        } else {
            if(home) {
                if(i > 5) accepted = true;
            } else {
                if(i > 3) accepted = true;
            }
        }

        return accepted;
    }

    public byte getDaysToExpire() {
        return daysToExpire;
    }

    public void setDaysToExpire(byte daysToExpire) {
        this.daysToExpire = daysToExpire;
    }

    public Team getFrom() {
        return from;
    }

    public void setFrom(Team from) {
        this.from = from;
    }

    public Team getTo() {
        return to;
    }

    public void setTo(Team to) {
        this.to = to;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public boolean isHome() {
        return home;
    }

    public void setHome(boolean home) {
        this.home = home;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public byte getDaysToResponse() {
        return daysToResponse;
    }

    public void setDaysToResponse(byte daysToResponse) {
        this.daysToResponse = daysToResponse;
    }
}
