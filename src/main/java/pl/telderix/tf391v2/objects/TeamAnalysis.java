/*
 * Models a scouting analysis of one team that produces two tactical suggestions. The constructor
 * sets the countdowns to 1 day for results and 2 days for expiry, with finished false; those
 * counters and the flag change only through the setters, called by whatever code advances the
 * days. generateResults first gives the analyzed team a randomized tactics object. It then builds
 * a recommended result, partly keyed to that team's gameplay, and an alternative that differs from
 * it in every field.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pl.telderix.tf391v2.enums.Gameplay;
import pl.telderix.tf391v2.enums.OffsideTraps;
import pl.telderix.tf391v2.enums.Pressing;
import pl.telderix.tf391v2.enums.TimeWasting;

public class TeamAnalysis implements Serializable {

    private static final long serialVersionUID = -4287283263615732193L;

    private List<AnalysisResult> analysisResults = new ArrayList<AnalysisResult>();
    /**
     * The same Team instance passed in; generateResults replaces its tactics object.
     */
    private Team analyzedTeam;
    private String dateStarted;
    private int daysLeftToResults;
    private int daysLeftToExpire;
    private boolean finished;

    public TeamAnalysis(Team analyzedTeam, String dateStarted) {
        this.analyzedTeam = analyzedTeam;
        this.dateStarted = dateStarted;
        this.daysLeftToResults = 1;
        this.daysLeftToExpire = 2;
        this.finished = false;
    }

    /**
     * Each call appends two more results, recommended first, without clearing earlier ones.
     */
    public void generateResults() {
        Random rand = new Random();
        // A fresh Tactics is installed before any setter runs, so the team's previous tactics
        // object is left as it was; only formation and gameplay are then randomized.
        analyzedTeam.setTactics(new Tactics(Formation.OFFENSIVE_442));
        analyzedTeam.getTactics().setFormation(Formation.getAllFormations().get(rand.nextInt(Formation.getAllFormations().size())));
        // Gameplay is picked by constant index from skill bands: 8.5 and up takes index 3 or 4,
        // 7.5 and up takes 2 to 4, 6.5 and up takes 1 to 4, 2.5 or less takes 0 or 1, and anything
        // between 2.5 and 6.5 takes any constant. A skill of 7.0 draws from indices 1 to 4; the
        // indices assume Gameplay has at least five constants.
        if(analyzedTeam.getSkill() >= 8.5)
            analyzedTeam.getTactics().setGameplay(Gameplay.values()[rand.nextInt(2) + 3]);
        else if(analyzedTeam.getSkill() >= 7.5)
            analyzedTeam.getTactics().setGameplay(Gameplay.values()[rand.nextInt(3) + 2]);
        else if(analyzedTeam.getSkill() >= 6.5)
            analyzedTeam.getTactics().setGameplay(Gameplay.values()[rand.nextInt(4) + 1]);
        else
            if(analyzedTeam.getSkill() <= 2.5)
                analyzedTeam.getTactics().setGameplay(Gameplay.values()[rand.nextInt(2) + 0]);
            else
                analyzedTeam.getTactics().setGameplay(Gameplay.values()[rand.nextInt(Gameplay.values().length)]);

        AnalysisResult recommended = new AnalysisResult();
        recommended.setFormation(Formation.getAllFormations().get(rand.nextInt(Formation.getAllFormations().size())));
        // Against an ultra-defensive team the recommendation is always ultra-offensive; otherwise
        // gameplay is random, like every other field.
        if(analyzedTeam.getTactics().getGameplay() == Gameplay.ULTRA_DEFENSIVE)
            recommended.setGameplay(Gameplay.ULTRA_OFFENSIVE);
        else
            recommended.setGameplay(Gameplay.values()[rand.nextInt(Gameplay.values().length)]);
        recommended.setOffsideTraps(OffsideTraps.values()[rand.nextInt(OffsideTraps.values().length)]);
        recommended.setPressing(Pressing.values()[rand.nextInt(Pressing.values().length)]);
        recommended.setTimeWasting(TimeWasting.values()[rand.nextInt(TimeWasting.values().length)]);
        recommended.setRecommended(true);

        AnalysisResult other = new AnalysisResult();
        // Each loop redraws until its field is set and differs from the recommended value, so
        // every option list needs at least two entries or the loop never ends.
        while (other.getFormation() == null || other.getFormation().equals(recommended.getFormation())) {
            other.setFormation(Formation.getAllFormations().get(rand.nextInt(Formation.getAllFormations().size())));
        }
        while (other.getGameplay() == null || other.getGameplay().equals(recommended.getGameplay())) {
            other.setGameplay(Gameplay.values()[rand.nextInt(Gameplay.values().length)]);
        }
        while (other.getOffsideTraps() == null || other.getOffsideTraps().equals(recommended.getOffsideTraps())) {
            other.setOffsideTraps(OffsideTraps.values()[rand.nextInt(OffsideTraps.values().length)]);
        }
        while (other.getPressing() == null || other.getPressing().equals(recommended.getPressing())) {
            other.setPressing(Pressing.values()[rand.nextInt(Pressing.values().length)]);
        }
        while (other.getTimeWasting() == null || other.getTimeWasting().equals(recommended.getTimeWasting())) {
            other.setTimeWasting(TimeWasting.values()[rand.nextInt(TimeWasting.values().length)]);
        }

        other.setRecommended(false);
        analysisResults.add(recommended);
        analysisResults.add(other);
    }

    public Team getAnalyzedTeam() {
        return analyzedTeam;
    }

    public void setAnalyzedTeam(Team analyzedTeam) {
        this.analyzedTeam = analyzedTeam;
    }

    public String getDateStarted() {
        return dateStarted;
    }

    public void setDateStarted(String dateStarted) {
        this.dateStarted = dateStarted;
    }

    public int getDaysLeftToResults() {
        return daysLeftToResults;
    }

    public void setDaysLeftToResults(int daysLeftToResults) {
        this.daysLeftToResults = daysLeftToResults;
    }

    public int getDaysLeftToExpire() {
        return daysLeftToExpire;
    }

    public void setDaysLeftToExpire(int daysLeftToExpire) {
        this.daysLeftToExpire = daysLeftToExpire;
    }

    public List<AnalysisResult> getAnalysisResults() {
        return analysisResults;
    }

    public void setAnalysisResults(List<AnalysisResult> analysisResults) {
        this.analysisResults = analysisResults;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
