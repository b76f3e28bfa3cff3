/*
 * Holds one team's counters (wins, draws, losses, goals scored and goals lost) plus a flag string.
 * The name and flag are fixed once built, while every counter has a setter so callers can update a
 * row in place.
 */
package pl.telderix.tf391v2.objects;

/**
 * One row of a league table, keyed by team name. The no-argument form is the header row, whose
 * team name is null. Points are wins*3+draws, worked out by the callers.
 */
public class LeagueTableItem {

    private String teamName;
    private String flag;
    private int wins;
    private int draws;
    private int losses;
    private int goalsScored;
    private int goalsLost;

    public LeagueTableItem() {
    }

    /**
     * All counters start at 0, the int default, so a new team shows an empty record until its
     * setters are called.
     */
    public LeagueTableItem(String teamName, String flag) {
        this.teamName = teamName;
        this.flag = flag;
    }

    /**
     * Flag comes last here but second in the two-argument form, so check the order when switching
     * constructors.
     */
    public LeagueTableItem(String teamName, int wins, int draws, int losses, int goalsScored, int goalsLost, String flag) {
        this.teamName = teamName;
        this.wins = wins;
        this.draws = draws;
        this.losses = losses;
        this.goalsScored = goalsScored;
        this.goalsLost = goalsLost;
        this.flag = flag;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getFlag() {
        return flag;
    }

    public int getWins() {
        return wins;
    }

    public void setWins(int wins) {
        this.wins = wins;
    }

    public int getDraws() {
        return draws;
    }

    public void setDraws(int draws) {
        this.draws = draws;
    }

    public int getLosses() {
        return losses;
    }

    public void setLosses(int losses) {
        this.losses = losses;
    }

    public int getGoalsScored() {
        return goalsScored;
    }

    public void setGoalsScored(int goalsScored) {
        this.goalsScored = goalsScored;
    }

    /**
     * No goal difference is stored; callers derive it as goalsScored minus goalsLost, e.g. 12
     * scored and 9 lost gives 3.
     */
    public int getGoalsLost() {
        return goalsLost;
    }

    public void setGoalsLost(int goalsLost) {
        this.goalsLost = goalsLost;
    }
}
