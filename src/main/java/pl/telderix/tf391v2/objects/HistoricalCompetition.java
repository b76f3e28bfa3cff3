/*
 * Freezes one season of a competition for the managed team: the competition id, the season label,
 * a five-number result record, and whether the team won. It also keeps the user's scorer and
 * appearance data inherited from UserCompetition. The full constructor reads everything from a
 * live Competition, counting from the career begin date stored in History.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;
import java.util.GregorianCalendar;

public class HistoricalCompetition extends UserCompetition implements Serializable {

    private static final long serialVersionUID = 5446408211643833799L;

    String id;
    String season;
    /**
     * Order: wins, draws, losses, goals scored, goals conceded.
     */
    int[] playerRecord;
    Team managedTeam;
    boolean won;

    public HistoricalCompetition() {
        super();
    }

    public HistoricalCompetition(Competition competition, Team managedTeam, Competitions competitions,
                                 History history) {
        super();
        this.id = competition.getCompetitionInfo().getId();
        String season = competition.getYearString(managedTeam);
        GregorianCalendar beginDate = Time.getCalendar(history.getBeginDate());
        this.managedTeam = managedTeam;
        this.season = season;
        // Each count starts from the career begin date, so matches before the user took over are
        // left out.
        playerRecord = new int[] {competition.getTeamWins(managedTeam, beginDate),
                competition.getTeamDraws(managedTeam, beginDate),
                competition.getTeamLosses(managedTeam, beginDate),
                competition.getTeamGoalsScored(managedTeam, beginDate),
                competition.getTeamGoalsLost(managedTeam, beginDate)
        };
        // Only these four competition types can be marked as won. For any other type, won stays
        // false.
        if(competition.getCompetitionInfo().isChampionCompetition() ||
                competition.getCompetitionInfo().isChampionsCupWinnerCompetition() ||
                competition.getCompetitionInfo().isCupWinnerCompetition() ||
                competition.getCompetitionInfo().isFederationCupWinnerCompetition()) {
            // Won means the managed team is first in the competition's order.
            if(competition.getOrder(competitions).get(0) == managedTeam) {
                won = true;
            }
        }
        userScorers = competition.getUserScorers();
        userApps = competition.getUserApps();
    }

    /**
     * Leaves managedTeam null and won false.
     */
    public HistoricalCompetition(String id, String season, int[] playerRecord) {
        this.id = id;
        this.season = season;
        this.playerRecord = playerRecord;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public int[] getPlayerRecord() {
        return playerRecord;
    }

    public void setPlayerRecord(int[] playerRecord) {
        this.playerRecord = playerRecord;
    }

    public boolean isWon() {
        return won;
    }

    public void setWon(boolean won) {
        this.won = won;
    }
}
