package pl.telderix.tf391v2.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pl.telderix.tf391v2.helpers.MessageHelper;

/**
 * Daily scouting upkeep; works on the scout list passed in.
 */
public class Scouting implements Serializable {

    private static final long serialVersionUID = 9086268675871099234L;

    List<Scout> scouts;

    public Scouting(List<Scout> scouts) {
        this.scouts = scouts;
    }

    /**
     * Checks scout assignments and scout reports
     * @param time the Time instance
     * @param team the user's team
     * @param inbox the Inbox instance
     */
    public void nextDay(Time time, Team team, Inbox inbox) {
        checkScoutAssignments(time, team, inbox);
        checkScoutReports(time, team, inbox);
    }

    /**
     * Checks whether scouts finished currently ongoing reports
     * @param time the Time instance
     * @param team the user's team
     * @param inbox the Inbox instance
     */
    private void checkScoutReports(Time time, Team team, Inbox inbox) {
        List<ScoutRecommendation> completedReports;

        for (Scout scout : scouts) {
            // Fresh for each scout, so finished reports are removed only from their own scout's
            // list.
            completedReports = new ArrayList<>();

            for (ScoutRecommendation s : scout.getCurrentReports()) {
                s.setDaysLeft((byte) (s.getDaysLeft() - 1));

                if (s.getDaysLeft() == 0) {
                    inbox.addMessage(MessageHelper.buildScoutReportMessage(time.getCurrentDateString(), scout, s, team));
                    scout.getPastReports().add(s);
                    completedReports.add(s);
                }
            }

            // Removed after the loop, because removing inside the for-each would break its
            // iterator.
            for (ScoutRecommendation s : completedReports) {
                scout.getCurrentReports().remove(s);
            }
        }
    }

    /**
     * Checks whether scouts are currently assigned to find players
     * @param time the Time instance
     * @param team the user's team
     * @param inbox the Inbox instance
     */
    private void checkScoutAssignments(Time time, Team team, Inbox inbox) {
        for (Scout scout : scouts) {
            if (scout.getCurrentAssignment() != null) {
                for (Country country : scout.getCurrentAssignment().getCountries()) {
                    for (Team t : country.getAllTeams()) {
                        // Compared by reference, so the user's own players are never recommended.
                        if (t != team) {
                            for (Player p : t.getPlayers()) {
                                // Every player of every other team in each assigned country is
                                // offered to the scout once per day.
                                scout.makePossibleRecommendation(p);
                            }
                        }
                    }
                }

                scout.getCurrentAssignment().setDaysLeft(scout.getCurrentAssignment().getDaysLeft() - 1);

                if (scout.getCurrentAssignment().getDaysLeft() == 0) {
                    scout.getPastAssignments().add(scout.getCurrentAssignment());

                    // Only the last three finished assignments are kept; the oldest is at index 0.
                    if (scout.getPastAssignments().size() > 3) {
                        scout.getPastAssignments().remove(0);
                    }

                    scout.setCurrentAssignment(null);
                } else if (scout.getCurrentAssignment().getDaysLeft() % 10 == 0) {
                    if (!scout.getCurrentAssignment().getRecommendations().isEmpty()) {
                        inbox.addMessage(MessageHelper.buildScoutsContinuesSearchingMessage(time.getCurrentDateString(), scout));
                    }

                }
            }
        }
    }

    /**
     * Calculates how many scouts cost per month
     * @return monthly sum
     */
    public long getMonthlyCost() {
        long sum = 0;

        for (Employee e : scouts) {
            sum += e.getMonthlySalary();
        }

        return sum;
    }


    /**
     * Gets the list of free scouts (who are not assigned anything)
     * @return list of free scouts
     */
    public List<Scout> getFreeScouts() {
        // Returns a new list, so changing it leaves the field untouched; the local name hides the
        // field.
        List<Scout> scouts = new ArrayList<>();

        for (Scout s : this.scouts) {
            if (s.getCurrentAssignment() == null) {
                scouts.add(s);
            }
        }

        return scouts;
    }

    public List<Scout> getScouts() {
        return scouts;
    }

    public void setScouts(List<Scout> scouts) {
        this.scouts = scouts;
    }

}
