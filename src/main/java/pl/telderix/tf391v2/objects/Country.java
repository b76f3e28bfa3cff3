/*
 * Describes one country in the game world: its code, continent, zone, start date string, skill,
 * continental rank points and the teams it holds. Teams live in teamGroups, keyed by group code,
 * and getAllTeams, getAllFirstDivisionTeams and hasTeam all read that map. The constructor leaves
 * the map null, so setTeamGroups must be called before any of those three, or iterating it throws
 * NullPointerException. Rank points are stored twice, as an original value and a current value
 * that start equal.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pl.telderix.tf391v2.enums.Faces;

public class Country implements Serializable {
    static final long serialVersionUID = -6002770250552851114L;

    /**
     * Both lists start empty and are replaced wholesale by their setters.
     */
    List<String> playableLeagues = new ArrayList<String>();
    List<String> competitions = new ArrayList<String>();
    String code;
    Continent continent;
    Zone zone;
    String beginDate;
    /**
     * Set to the same value as continentalRankPoints in the constructor; afterwards only its own
     * setter changes it.
     */
    int originalContinentalRankPoints;
    float skill;
    int continentalRankPoints;
    /**
     * Maps a group code to the list of teams in that group.
     */
    Map<String, List<Team>> teamGroups;
    Faces faces;

    public Country(String code, Continent continent, Zone zone, String beginDate, int rankPoints, Faces faces) {
        this.code = code;
        this.continent = continent;
        this.zone = zone;
        this.beginDate = beginDate;
        this.originalContinentalRankPoints = rankPoints;
        this.continentalRankPoints = rankPoints;
        this.faces = faces;
    }

    /**
     * Merges every group into one list in the map's key-set order, skipping a team already added
     * as judged by List.contains, so a team listed under two codes appears once; the contains
     * check makes the cost grow with the square of the team count.
     */
    public List<Team> getAllTeams() {
        List<Team> teams = new ArrayList<>();

        for (String groupCode : teamGroups.keySet()) {
            List<Team> teamsInDiv = teamGroups.get(groupCode);

            for (Team team : teamsInDiv) {
                if(!teams.contains(team)) {
                    teams.add(team);
                }
            }
        }

        return teams;
    }

    public List<Team> getAllFirstDivisionTeams() {
        List<Team> teams = new ArrayList<>();

        for (String groupCode : teamGroups.keySet()) {
            // Any code containing the character 1 counts, wherever it appears, so codes with 1 in
            // any position, such as 10 or 21, match as well.
            if (groupCode.contains("1")) {
                List<Team> teamsInDiv = teamGroups.get(groupCode);

                for (Team team : teamsInDiv) {
                    if(!teams.contains(team)) {
                        teams.add(team);
                    }
                }
            }
        }

        return teams;
    }

    /**
     * True as soon as any group holds at least one team; an empty map gives false.
     */
    public boolean hasTeam() {
        boolean hasTeam = false;

        for (String groupCode : teamGroups.keySet()) {
            if (!teamGroups.get(groupCode).isEmpty()) {
                hasTeam = true;
                break;
            }
        }

        return hasTeam;
    }

    public List<String> getPlayableLeagues() {
        return playableLeagues;
    }

    public List<String> getCompetitions() {
        return competitions;
    }

    public void setCompetitions(List<String> competitions) {
        this.competitions = competitions;
    }

    public Faces getFaces() {
        return faces;
    }
    public void setFaces(Faces faces) {
        this.faces = faces;
    }
    public void setPlayableLeagues(List<String> playableLeagues) {
        this.playableLeagues = playableLeagues;
    }
    public Map<String, List<Team>> getTeamGroups() {
        return teamGroups;
    }
    public void setTeamGroups(Map<String, List<Team>> teamGroups) {
        this.teamGroups = teamGroups;
    }
    public Zone getZone() {
        return zone;
    }
    public void setZone(Zone zone) {
        this.zone = zone;
    }
    public int getContinentalRankPoints() {
        return continentalRankPoints;
    }
    public void setContinentalRankPoints(int continentalRankPoints) {
        this.continentalRankPoints = continentalRankPoints;
    }
    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public Continent getContinent() {
        return continent;
    }
    public void setContinent(Continent continent) {
        this.continent = continent;
    }
    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public float getSkill() {
        return skill;
    }
    public void setSkill(float skill) {
        this.skill = skill;
    }

    public int getOriginalContinentalRankPoints() {
        return originalContinentalRankPoints;
    }

    public void setOriginalContinentalRankPoints(int originalContinentalRankPoints) {
        this.originalContinentalRankPoints = originalContinentalRankPoints;
    }
}
