/*
 * Holds one club's squad, identity, finances and ranking, and derives from the squad the player
 * lists and strength figures that other code reads. Each player's selection number decides where
 * the player goes: 0 to 10 puts them in the lineup in that order, 11 and up on the bench, and a
 * negative value in neither list. getThreeSubs builds on getBench, drops goalkeepers and draws up
 * to three substitutes at random. calculateSkill and getAveragePlayerSkill both rank players by
 * truncated skill and use at most the best 18, but only the first adds random noise, and neither
 * writes the skill field.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import pl.telderix.tf391v2.enums.Position;

public class Team implements Serializable
{
    private static final long serialVersionUID = -1393541109389196922L;
    String originalName;
    /**
     * Backing list for every squad query below; setPlayers stores the caller's list reference
     * itself, so later changes made through that list show up here.
     */
    List<Player> players = new ArrayList<Player>(25);
    /**
     * These defaults stay until setTactics or setTraining replaces them;
     * TeamAnalysis.generateResults also overwrites the tactics.
     */
    Tactics tactics = Tactics.AI_TACTICS_451;
    Training training = Training.AI_TRAINING;
    /**
     * When non-null, getName returns this instead of originalName.
     */
    String editedName;
    String emblemFileName;
    float skill;
    byte lastPlace = 0;
    String leagueId;
    Country country;
    int capacity;
    int budget;
    boolean generateTeams;
    int rank;
    int originalRank;

    public Team() {}

    public Team(String originalName, String emblemFileName, double skill, int capacity, int budget, byte lastPlace, String leagueID, Country country,boolean generateTeams)
    {
        Random rand = new Random();

        this.originalName = originalName;
        this.emblemFileName = emblemFileName;
        this.skill = (float) skill;
        // Rank starts at 500, adds 150 per skill point and a random 0 to 74, so skill 5.0 gives
        // 1250 to 1324; originalRank keeps this first value while rank may later change through
        // setRank.
        this.rank = (int) (500 + (skill * 150) + rand.nextInt(75));
        this.originalRank = this.rank;
        this.capacity = capacity;
        this.budget = budget;
        leagueId = leagueID;
        this.country = country;
        // A zero or negative lastPlace falls back to 20.
        this.lastPlace = lastPlace > 0 ? lastPlace : 20;
        this.generateTeams = generateTeams;
    }

    /**
     * Collects players whose selection is 11 or more into a new list, so sorting it or removing
     * from it leaves the squad untouched.
     */
    public List<Player> getBench() {
        List<Player> bench = new ArrayList<Player>();
        for(Player p : players) {
            if(p.getSelection() >= 11)
                bench.add(p);
        }
        // Orders by the ordinal of the first position, then by selection number, so players
        // sharing a position keep their bench order.
        Collections.sort(bench, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                Player p1 = (Player) o1;
                Player p2 = (Player) o2;

                if(p1.getFirstPosition().ordinal() > p2.getFirstPosition().ordinal()) {
                    return 1;
                }
                if(p1.getFirstPosition().ordinal() < p2.getFirstPosition().ordinal()) {
                    return -1;
                }
                if(p1.getSelection() > p2.getSelection()) {
                    return 1;
                }
                if(p1.getSelection() < p2.getSelection()) {
                    return -1;
                }
                return 0;
            }
        });
        return bench;
    }

    /**
     * Returns up to three distinct outfield bench players in random order; it returns fewer when
     * the bench has fewer than three non-goalkeepers, and an empty list when it has none.
     */
    public List<Player> getThreeSubs(){
        List<Player> subs = new ArrayList<>();
        List<Player> bench = getBench();
        List<Player> gks = new ArrayList<>();
        for(Player b : bench)
            if(b.getFirstPosition() == Position.GK) gks.add(b);
        // Goalkeepers are gathered first and removed afterwards, because removing them while
        // iterating the bench would throw ConcurrentModificationException.
        for(Player gk : gks)
            bench.remove(gk);
        Random rand = new Random();
        while(subs.size()<3 && !bench.isEmpty()) {
            int i = rand.nextInt(bench.size());
            subs.add(bench.get(i));
            // Removing by index after each pick stops the same player from being drawn twice.
            bench.remove(i);
        }
        return subs;
    }

    /**
     * Selections 0 to 10 form the starting eleven, sorted by selection number so the list follows
     * slot order.
     */
    public List<Player> getLineup() {
        List<Player> lineup = new ArrayList<Player>();
        for(Player p : players) {
            if(p.getSelection() >= 0 && p.getSelection() < 11)
                lineup.add(p);
        }
        Collections.sort(lineup, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                Player p1 = (Player) o1;
                Player p2 = (Player) o2;

                if(p1.getSelection() > p2.getSelection()) {
                    return 1;
                }
                if(p1.getSelection() < p2.getSelection()) {
                    return -1;
                }
                return 0;
            }
        });
        return lineup;
    }

    /**
     * Gives a noisy team strength on a tenth of the player skill scale: each of the best 18
     * truncated skills adds its value plus 12 minus a random 0 to 15. With 18 players all at 70,
     * the total lies between 1206 and 1476, giving 6.7 to 8.2. The result is only returned, and
     * setSkill must be called to store it.
     */
    public float calculateSkill() {
        Random r = new Random();
        List<Integer> skills = new ArrayList<Integer>();
        for(Player player : players) {
            skills.add((int) player.getSkill());
        }
        Collections.sort(skills);
        // Sorting and then reversing puts the highest skills first, so the loop reads the best
        // players.
        Collections.reverse(skills);

        int numberOfActivePlayers = Math.min(18, skills.size());
        int mixedSkill = 0;


        for(int i = 0; i < numberOfActivePlayers; ++i) {
            mixedSkill += (skills.get(i)+12) - r.nextInt(16);
        }

        // A negative total is clamped to 0; with no players the float division is 0 by 0 and gives
        // NaN.
        if(mixedSkill < 0) mixedSkill = 0;
        float skill =(float) mixedSkill / numberOfActivePlayers / 10;

        return skill;
    }

    /**
     * Plain integer mean of the best 18 truncated skills, with no noise and the remainder dropped;
     * with fewer than 18 players all of them count, and with none the integer division throws
     * ArithmeticException.
     */
    public int getAveragePlayerSkill() {
        ArrayList<Integer> skills = new ArrayList<Integer>();

        for(Player p : players){
            skills.add((int) p.getSkill());
        }

        Collections.sort(skills);
        Collections.reverse(skills);

        int numberOfActivePlayers = Math.min(18, skills.size());
        int mixedSkill = 0;

        for(int i = 0; i < numberOfActivePlayers; ++i) {
            mixedSkill += skills.get(i);
        }

        return mixedSkill / numberOfActivePlayers;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public List<Player> getPlayers() {
        return players;
    }

    public float getSkill() {
        return skill;
    }

    public String getName()
    {
        return editedName == null ? originalName : editedName;
    }

    public String getOriginalName() {
        return originalName;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    public String getEditedName() {
        return editedName;
    }

    public void setEditedName(String editedName) {
        this.editedName = editedName;
    }

    public String getEmblemFileName() {
        return emblemFileName;
    }

    public void setEmblemFileName(String emblemFileName) {
        this.emblemFileName = emblemFileName;
    }

    public void setPlayers(List<Player> players) {
        this.players = players;
    }

    public void setSkill(float skill) {
        this.skill = skill;
    }

    public Tactics getTactics() {
        return tactics;
    }

    public void setTactics(Tactics tactics) {
        this.tactics = tactics;
    }

    public byte getLastPlace() {
        return lastPlace;
    }

    public void setLastPlace(byte lastPlace) {
        this.lastPlace = lastPlace;
    }

    public Country getCountry() {
        return country;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    public int getBudget() {
        return budget;
    }

    public void setBudget(int budget) {
        this.budget = budget;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public boolean isGenerateTeams() {
        return generateTeams;
    }

    public void setGenerateTeams(boolean generateTeams) {
        this.generateTeams = generateTeams;
    }

    public Training getTraining() {
        return training;
    }

    public void setTraining(Training training) {
        this.training = training;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getOriginalRank() {
        return originalRank;
    }

    public void setOriginalRank(int originalRank) {
        this.originalRank = originalRank;
    }
}
