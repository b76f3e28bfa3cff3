/*
 * Records one competition won: its code, its season text and the team. All three are set only by
 * the constructor and are read through getters. Being Serializable, it needs a serializable Team
 * to be written.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;

/**
 * A competition won by the manager's team in a season.
 */
public class Trophy implements Serializable {

    private static final long serialVersionUID = 3349815162940270772L;

    private String competitionCode;
    private String season;
    private Team team;

    public Trophy(String competitionCode, String season, Team team) {
        this.competitionCode = competitionCode;
        this.season = season;
        this.team = team;
    }

    public String getCompetitionCode() {
        return competitionCode;
    }

    public String getSeason() {
        return season;
    }

    public Team getTeam() {
        return team;
    }
}
