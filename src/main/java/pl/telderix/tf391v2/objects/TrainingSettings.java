/*
 * Turns six per-area weights into a weighted random choice of one training area. Training uses
 * getSum with getParameter to pick the area that improves, and getReversedSum with
 * getReversedParameter to pick the area that declines. A camp bonus is added to every area before
 * choosing, so both sums and every band grow with it. The caller draws the index in [0, sum) from
 * the matching sum method.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;

/**
 * Six training weights, default 5 each. A higher value makes that area more likely to improve
 * and less likely to decline.
 */
public class TrainingSettings implements Serializable {

    private static final long serialVersionUID = 6957531014279589315L;
    byte ballPossession = 5;
    byte setPieces = 5;
    byte fitness = 5;
    byte defending = 5;
    byte attacking = 5;
    byte mental = 5;

    public int getSum(int campChangeSkills) {
        // Each of the six areas gets the camp bonus, hence 6 times.
        return ballPossession + setPieces + fitness + defending + attacking + mental + (6 * campChangeSkills);
    }

    /**
     * rand should lie in [0, getSum). With defaults and no camp, 0–4 gives ballPossession,
     * 5–9 setPieces, and so on up to 25–29 for mental.
     */
    public String getParameter(int rand, int campChangeSkills) {
        // Thresholds are running totals of each area's weight plus the camp bonus, and the first
        // total above rand names the area. With bonus 1 and default weights each band is 6 wide,
        // so rand 6 gives setPieces.
        if ((ballPossession + campChangeSkills + 0) > rand) {
            return "ballPossession";
        }
        if ((ballPossession + campChangeSkills + (setPieces + campChangeSkills)) > rand) {
            return "setPieces";
        }
        if ((ballPossession + campChangeSkills + (setPieces + campChangeSkills) + (fitness + campChangeSkills)) > rand) {
            return "fitness";
        }
        if ((ballPossession + campChangeSkills + (setPieces + campChangeSkills) + (fitness + campChangeSkills)
                + (defending + campChangeSkills)) > rand) {
            return "defending";
        }
        if ((ballPossession + campChangeSkills + (setPieces + campChangeSkills) + (fitness + campChangeSkills)
                + (defending + campChangeSkills) + (attacking + campChangeSkills)) > rand) {
            return "attacking";
        }
        if ((ballPossession + campChangeSkills + (setPieces + campChangeSkills) + (fitness + campChangeSkills)
                + (defending + campChangeSkills) + (attacking + campChangeSkills) + (mental + campChangeSkills)) > rand) {
        }

        // Any rand past the attacking band lands here, including values at or beyond the full sum.
        return "mental";
    }

    public int getReversedSum(int campChangeSkills) {
        // Equals the sum of (10 + 2 × bonus − weight) over the six areas, that is 60 + 12 × bonus
        // − total; defaults without a camp give 30.
        return 60 - ballPossession - setPieces - fitness - defending - attacking - mental + (12 * campChangeSkills);
    }

    /**
     * Each decline band is base minus the area's weight, so a higher setting narrows its band, and
     * a setting of 10 with no camp gives that area none. With setPieces 9, the rest 5 and no camp,
     * the bands are 5, 1, 5, 5, 5, 5, so rand 5 gives setPieces and rand 6 gives fitness.
     */
    public String getReversedParameter(int rand, int campChangeSkills) {
        int base = 10 + (2 * campChangeSkills);
        if ((base - ballPossession + 0) > rand) {
            return "ballPossession";
        }
        if ((base - ballPossession + (base - setPieces)) > rand) {
            return "setPieces";
        }
        if ((base - ballPossession + (base - setPieces) + (base - fitness)) > rand) {
            return "fitness";
        }
        if ((base - ballPossession + (base - setPieces) + (base - fitness) + (base - defending)) > rand) {
            return "defending";
        }
        if ((base - ballPossession + (base - setPieces) + (base - fitness) + (base - defending)
                + (base - attacking)) > rand) {
            return "attacking";
        }
        if ((base - ballPossession + (base - setPieces) + (base - fitness) + (base - defending) + (base - attacking)
                + (base - mental)) > rand) {
        }

        // Any rand past the attacking band falls through to mental.
        return "mental";
    }

    public byte getBallPossession() {
        return ballPossession;
    }

    public void setBallPossession(byte ballPossession) {
        this.ballPossession = ballPossession;
    }

    public byte getSetPieces() {
        return setPieces;
    }

    public void setSetPieces(byte setPieces) {
        this.setPieces = setPieces;
    }

    public byte getFitness() {
        return fitness;
    }

    public void setFitness(byte fitness) {
        this.fitness = fitness;
    }

    public byte getDefending() {
        return defending;
    }

    public void setDefending(byte defending) {
        this.defending = defending;
    }

    public byte getAttacking() {
        return attacking;
    }

    public void setAttacking(byte attacking) {
        this.attacking = attacking;
    }

    public byte getMental() {
        return mental;
    }

    public void setMental(byte mental) {
        this.mental = mental;
    }
}
