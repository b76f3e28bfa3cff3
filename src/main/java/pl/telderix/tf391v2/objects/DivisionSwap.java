/*
 * Holds a swap of two teams between groups: two team identifiers and a group code for each, all
 * plain strings with getters and setters.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;

public class DivisionSwap implements Serializable {
    /**
     * Teams are referenced by string, not by Team object; teamFromGroupCode belongs to teamFrom
     * and teamToGroupCode to teamTo, as the constructor argument order shows.
     */
    String teamFrom;
    String teamTo;
    String teamFromGroupCode;
    String teamToGroupCode;

    public DivisionSwap(String teamFrom, String teamTo, String teamFromGroupCode, String teamToGroupCode) {
        this.teamFrom = teamFrom;
        this.teamTo = teamTo;
        this.teamFromGroupCode = teamFromGroupCode;
        this.teamToGroupCode = teamToGroupCode;
    }

    public String getTeamFrom() {
        return teamFrom;
    }

    public void setTeamFrom(String teamFrom) {
        this.teamFrom = teamFrom;
    }

    public String getTeamTo() {
        return teamTo;
    }

    public void setTeamTo(String teamTo) {
        this.teamTo = teamTo;
    }

    public String getTeamFromGroupCode() {
        return teamFromGroupCode;
    }

    public void setTeamFromGroupCode(String teamFromGroupCode) {
        this.teamFromGroupCode = teamFromGroupCode;
    }

    public String getTeamToGroupCode() {
        return teamToGroupCode;
    }

    public void setTeamToGroupCode(String teamToGroupCode) {
        this.teamToGroupCode = teamToGroupCode;
    }
}
