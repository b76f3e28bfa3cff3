/*
 * Collects a career's lasting record: the managed team, the begin and end dates as strings, the
 * records, and lists of player statistics and past competitions. The lists start empty rather than
 * null, and the getters return the lists themselves, so callers add entries in place. A
 * replacement list or record set can be swapped in through the setters.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class History implements Serializable {

    private static final long serialVersionUID = 5510100499377989340L;

    /**
     * Kept as a date string. HistoricalCompetition parses it with Time.getCalendar and counts a
     * team's results only from this date.
     */
    String beginDate;
    String endDate;
    Team managedTeam;
    Records records = new Records();
    List<PlayerStatsTableItem> historicalScorers = new ArrayList<>();
    List<PlayerStatsTableItem> historicalAssistants = new ArrayList<>();
    List<PlayerStatsTableItem> historicalApps = new ArrayList<>();
    List<PlayerStatsTableItem> historicalYellowCards = new ArrayList<>();
    List<PlayerStatsTableItem> historicalRedCards = new ArrayList<>();
    List<PlayerStatsTableItem> historicalCleanSheets = new ArrayList<>();
    /**
     * Entries are built by the HistoricalCompetition constructor from a live competition, one per
     * competition and season.
     */
    List<HistoricalCompetition> historicalCompetitions = new ArrayList<>();

    public Records getRecords() {
        return records;
    }

    public Team getManagedTeam() {
        return managedTeam;
    }

    public void setManagedTeam(Team managedTeam) {
        this.managedTeam = managedTeam;
    }

    public void setRecords(Records records) {
        this.records = records;
    }

    public List<PlayerStatsTableItem> getHistoricalScorers() {
        return historicalScorers;
    }

    public void setHistoricalScorers(List<PlayerStatsTableItem> historicalScorers) {
        this.historicalScorers = historicalScorers;
    }

    public List<PlayerStatsTableItem> getHistoricalAssistants() {
        return historicalAssistants;
    }

    public void setHistoricalAssistants(List<PlayerStatsTableItem> historicalAssistants) {
        this.historicalAssistants = historicalAssistants;
    }

    public List<PlayerStatsTableItem> getHistoricalApps() {
        return historicalApps;
    }

    public void setHistoricalApps(List<PlayerStatsTableItem> historicalApps) {
        this.historicalApps = historicalApps;
    }

    public List<PlayerStatsTableItem> getHistoricalYellowCards() {
        return historicalYellowCards;
    }

    public void setHistoricalYellowCards(List<PlayerStatsTableItem> historicalYellowCards) {
        this.historicalYellowCards = historicalYellowCards;
    }

    public List<PlayerStatsTableItem> getHistoricalRedCards() {
        return historicalRedCards;
    }

    public void setHistoricalRedCards(List<PlayerStatsTableItem> historicalRedCards) {
        this.historicalRedCards = historicalRedCards;
    }

    public List<HistoricalCompetition> getHistoricalCompetitions() {
        return historicalCompetitions;
    }

    public void setHistoricalCompetitions(List<HistoricalCompetition> historicalCompetitions) {
        this.historicalCompetitions = historicalCompetitions;
    }

    public List<PlayerStatsTableItem> getHistoricalCleanSheets() {
        return historicalCleanSheets;
    }

    public void setHistoricalCleanSheets(List<PlayerStatsTableItem> historicalCleanSheets) {
        this.historicalCleanSheets = historicalCleanSheets;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
