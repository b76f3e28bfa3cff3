/*
 * Holds record-setting matches and players as references, plus five int counters, all set only
 * through setters. The Match and Player fields start null and the counters start at 0, so readers
 * must handle a record that has not been set yet. Nothing here compares values or links a counter
 * to its player field.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;

public class Records implements Serializable {

    private static final long serialVersionUID = -3082579701365818775L;
    /**
     * These are references to Match objects, so each record points at the stored match itself.
     */
    Match highestWin;
    Match highestLoss;
    Match mostGoals;
    Match biggestAttendance;
    Player mostApps;
    Player topScorer;
    Player mostYellowCards;
    Player mostRedCards;
    Player mostAssists;

    /**
     * Each counter is independent of the Player fields above; setApps, for instance, does not
     * touch mostApps.
     */
    int apps = 0;
    int goals = 0;
    int yellowCards = 0;
    int redCards = 0;
    int assists = 0;

    /**
     * This constructor is package-private, so only classes in this package can create a Records
     * instance.
     */
    Records() {

    }

    public Match getHighestWin() {
        return highestWin;
    }

    public void setHighestWin(Match highestWin) {
        this.highestWin = highestWin;
    }

    public Match getHighestLoss() {
        return highestLoss;
    }

    public void setHighestLoss(Match highestLoss) {
        this.highestLoss = highestLoss;
    }

    public Match getMostGoals() {
        return mostGoals;
    }

    public void setMostGoals(Match mostGoals) {
        this.mostGoals = mostGoals;
    }

    public Match getBiggestAttendance() {
        return biggestAttendance;
    }

    public void setBiggestAttendance(Match biggestAttendance) {
        this.biggestAttendance = biggestAttendance;
    }

    public Player getMostApps() {
        return mostApps;
    }

    public void setMostApps(Player mostApps) {
        this.mostApps = mostApps;
    }

    public Player getTopScorer() {
        return topScorer;
    }

    public void setTopScorer(Player topScorer) {
        this.topScorer = topScorer;
    }

    public Player getMostYellowCards() {
        return mostYellowCards;
    }

    public void setMostYellowCards(Player mostYellowCards) {
        this.mostYellowCards = mostYellowCards;
    }

    public Player getMostRedCards() {
        return mostRedCards;
    }

    public void setMostRedCards(Player mostRedCards) {
        this.mostRedCards = mostRedCards;
    }

    public Player getMostAssists() {
        return mostAssists;
    }

    public void setMostAssists(Player mostAssists) {
        this.mostAssists = mostAssists;
    }

    public int getApps() {
        return apps;
    }

    public void setApps(int apps) {
        this.apps = apps;
    }

    public int getGoals() {
        return goals;
    }

    public void setGoals(int goals) {
        this.goals = goals;
    }

    public int getYellowCards() {
        return yellowCards;
    }

    public void setYellowCards(int yellowCards) {
        this.yellowCards = yellowCards;
    }

    public int getRedCards() {
        return redCards;
    }

    public void setRedCards(int redCards) {
        this.redCards = redCards;
    }

    public int getAssists() {
        return assists;
    }

    public void setAssists(int assists) {
        this.assists = assists;
    }

}
