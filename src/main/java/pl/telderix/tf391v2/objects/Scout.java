/*
 * An Employee that works one current ScoutAssignment and may add recommendations to it. For each
 * player seen, makePossibleRecommendation skips anyone already recommended, draws against odds set
 * by financing and gates on experience. currentAssignment must be set before it runs, since it is
 * read without a null check.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class Scout extends Employee implements Serializable {

    private static final long serialVersionUID = 2316029097827755277L;

    ScoutAssignment currentAssignment;
    List<ScoutAssignment> pastAssignments = new ArrayList<ScoutAssignment>();
    List<ScoutRecommendation> currentReports = new ArrayList<ScoutRecommendation>();
    List<ScoutRecommendation> pastReports = new ArrayList<ScoutRecommendation>();

    /**
     * Only replaces currentAssignment; the previous assignment is not moved into pastAssignments.
     */
    public void assign(ScoutAssignment scoutAssignment) {
        this.currentAssignment = scoutAssignment;
    }

    /**
     * When sl exceeds potential the result is potential / 20 + 1; otherwise potential is first
     * lowered by two thirds of the gap. For potential 80 and sl 50, the gap 30 gives 20, so 60 /
     * 20 + 1 = 4.
     */
    public byte calculateRecommendationLevel(int potential, int sl) {
        int result;
        if (sl > potential) {
            result = potential / 20;
        } else {
            byte rl = (byte) (potential - ((Math.abs(sl - potential) * 2) / 3));
            if (rl < 0) {
                return 1;
            }
            result = rl / 20;
        }
        result += 1;
        return (byte) result;
    }

    public void makePossibleRecommendation(Player player) {
        boolean alreadyRecommended = false;
        // Duplicates are found by reference equality, so only the same Player object counts.
        for (ScoutRecommendation sr : this.currentAssignment.getRecommendations())
            if (sr.getPlayer() == player)
                alreadyRecommended = true;
        for (ScoutAssignment sa : this.pastAssignments) {
            for (ScoutRecommendation sr : sa.getRecommendations())
                if (sr.getPlayer() == player)
                    alreadyRecommended = true;
        }
        if (!alreadyRecommended) {
            double f = this.currentAssignment.getFinancing();
            // A draw succeeds 1 in (int) (75 / f) times: financing 100 gives 1 in 150, and
            // financing 0 makes the quotient infinite, which the cast turns into
            // Integer.MAX_VALUE.
            f = (f * 0.5d) / 100d;

            Random random = new Random();
            if (player.getPotential() > 25 && random.nextInt((int) (75D / (f))) == 0) {
                // With experience 60, only players of potential up to 70 are recommended.
                if (player.getPotential() <= (this.experience + 10)) {
                    this.currentAssignment.getRecommendations()
                            .add(new ScoutRecommendation(player, calculateRecommendationLevel(player.getPotential(), this.experience), (byte) 0));

                    // Re-sorts after each addition so the highest level comes first; the sort is
                    // stable, so equal levels keep insertion order.
                    Collections.sort(this.currentAssignment.getRecommendations(),
                            new java.util.Comparator() {
                                public int compare(Object o1, Object o2) {
                                    ScoutRecommendation c1 = (ScoutRecommendation) o1;
                                    ScoutRecommendation c2 = (ScoutRecommendation) o2;
                                    // reverse order:
                                    if (c1.getRecommendationLevel() > c2.getRecommendationLevel()) {
                                        return -1;
                                    } else if (c1.getRecommendationLevel() < c2.getRecommendationLevel()) {
                                        return 1;
                                    } else {
                                        return 0;
                                    }
                                }
                            });
                }
            }
        }
    }

    @Override
    public String toString() {
        return this.name;
    }

    public ScoutAssignment getCurrentAssignment() {
        return currentAssignment;
    }

    public List<ScoutRecommendation> getCurrentReports() {
        return currentReports;
    }

    public void setCurrentReports(List<ScoutRecommendation> currentReports) {
        this.currentReports = currentReports;
    }

    public List<ScoutRecommendation> getPastReports() {
        return pastReports;
    }

    public void setPastReports(List<ScoutRecommendation> pastReports) {
        this.pastReports = pastReports;
    }

    public void setCurrentAssignment(ScoutAssignment currentAssignment) {
        this.currentAssignment = currentAssignment;
    }

    public List<ScoutAssignment> getPastAssignments() {
        return pastAssignments;
    }

    public void setPastAssignments(List<ScoutAssignment> pastAssignments) {
        this.pastAssignments = pastAssignments;
    }

}
