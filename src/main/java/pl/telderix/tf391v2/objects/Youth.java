/*
 * Builds and runs a club's youth setup: the constructor creates U21, U19 and U17 squads, each led
 * by one of the club's first three youth trainers, and fills each squad with fifteen generated
 * players of that age. Each generated player gets a nationality drawn by weighted chance, a name
 * from the name maps and a random potential. Skill comes from the senior team's skill and the
 * player's age. nextDay passes each simulated day on to every squad's training, getMonthlyCost
 * sums squad financing, and the other methods look up, remove or promote players and add further
 * squads.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import pl.telderix.tf391v2.enums.Position;
import pl.telderix.tf391v2.enums.YouthTeamType;
import pl.telderix.tf391v2.helpers.NameHelper;

public class Youth implements Serializable{

	private static final long serialVersionUID = -664737749907133595L;
	/**
	 * Name pools keyed by String, passed to NameHelper together with the player's nationality; the
	 * constructor replaces these empty maps with the caller's.
	 */
	HashMap<String, List<Name>> firstNames = new HashMap<String, List<Name>>();
	HashMap<String, List<Name>> lastNames = new HashMap<String, List<Name>>();
	List<YouthTeam> youthTeams = new ArrayList<YouthTeam>();
	/**
	 * Weighted nationality table read by getRandomNationality; it stays null until the constructor
	 * sets it.
	 */
	List<NationChance> nationalities;

	public Youth(Team team, ClubStaff club, HashMap<String, List<Name>> firstNames, HashMap<String, List<Name>> lastNames, List<NationChance> nationalities, Time time){
		this.firstNames = firstNames;
		this.lastNames = lastNames;
		this.nationalities = nationalities;

		// Requires at least three youth trainers in ClubStaff, taken in order for U21, U19 and
		// U17.
		youthTeams.add(new YouthTeam(YouthTeamType.U21, club.getYouthTrainers().get(0)));
		youthTeams.add(new YouthTeam(YouthTeamType.U19, club.getYouthTrainers().get(1)));
		youthTeams.add(new YouthTeam(YouthTeamType.U17, club.getYouthTrainers().get(2)));
		for(YouthTeam youthTeam : youthTeams){
			generatePlayers(youthTeam, team, time);
		}
	}

	public void nextDay(Time time){
		for(YouthTeam youthTeam : youthTeams){
			youthTeam.trainPlayers(time);
		}
	}

	private void generatePlayers(YouthTeam youthTeam, Team team, Time time){
		// Derives the age from the enum name by dropping its first character, so U17 gives 17 and
		// U7 gives 7; every player starts exactly at the squad's limit age.
		int age = Integer.parseInt(youthTeam.getType().name().substring(1));
		// Fixed lineup of fifteen: two keepers, four defenders, five midfielders (DM, CM, AM, LM,
		// RM), two wingers and two strikers.
		youthTeam.getYouthPlayers().add(generateYouthPlayer(age, Position.GK, time, team));
		youthTeam.getYouthPlayers().add(generateYouthPlayer(age, Position.GK, time, team));
		youthTeam.getYouthPlayers().add(generateYouthPlayer(age, Position.LB, time, team));
		youthTeam.getYouthPlayers().add(generateYouthPlayer(age, Position.CB, time, team));
		youthTeam.getYouthPlayers().add(generateYouthPlayer(age, Position.CB, time, team));
		youthTeam.getYouthPlayers().add(generateYouthPlayer(age, Position.RB, time, team));
		youthTeam.getYouthPlayers().add(generateYouthPlayer(age, Position.DM, time, team));
		youthTeam.getYouthPlayers().add(generateYouthPlayer(age, Position.CM, time, team));
		youthTeam.getYouthPlayers().add(generateYouthPlayer(age, Position.AM, time, team));
		youthTeam.getYouthPlayers().add(generateYouthPlayer(age, Position.LM, time, team));
		youthTeam.getYouthPlayers().add(generateYouthPlayer(age, Position.RM, time, team));		
		youthTeam.getYouthPlayers().add(generateYouthPlayer(age, Position.LW, time, team));
		youthTeam.getYouthPlayers().add(generateYouthPlayer(age, Position.RW, time, team));
		youthTeam.getYouthPlayers().add(generateYouthPlayer(age, Position.CF, time, team));
		youthTeam.getYouthPlayers().add(generateYouthPlayer(age, Position.CF, time, team));
		// Back-links every player in the list to this squad, including any that were already there
		// before this call.
		for(YouthPlayer youthPlayer : youthTeam.getYouthPlayers()){
			youthPlayer.setYouthTeam(youthTeam);
		}
	}

	/**
	 * Returns the squad with the smallest age limit above the given one, or null when none is
	 * higher; with U17, U19 and U21 present, U17 gives U19 and U21 gives null.
	 */
	public YouthTeam getNextYouthTeam(YouthTeam team){
		YouthTeam nextTeam = null;
		for(YouthTeam youthTeam : this.youthTeams){
			if(youthTeam.getAgeLimit() > team.getAgeLimit() && (nextTeam == null || youthTeam.getAgeLimit() < nextTeam.getAgeLimit())){
				nextTeam = youthTeam;
			}
		}
		return nextTeam;
	}

	public YouthPlayer generateYouthPlayer(int age, Position position, Time time, Team team){
		// Potential is uniform over 0 to 99; only players older than 18 with skill above 40 get a
		// contract from Time here, so among the starting squads only U19 and U21 players can have
		// one.
		Random random = new Random();
		YouthPlayer youthPlayer = new YouthPlayer();
		youthPlayer.setAge((byte) age);
		youthPlayer.setCurrentContract(null);
		youthPlayer.setNationality(getRandomNationality());
		youthPlayer.setName(NameHelper.getRandomFirstName(firstNames, youthPlayer.getNationality()) + " " + NameHelper.getRandomLastName(lastNames, youthPlayer.getNationality()));
		youthPlayer.setPosition(position);
		youthPlayer.setPotential((byte) random.nextInt(100));
		youthPlayer.setSkill(calculateSkill(age, team));
		if(youthPlayer.getAge() > 18 && youthPlayer.getSkill() > 40){
			youthPlayer.setCurrentContract(time.generateContract(youthPlayer.getSkill(), 1));
		}
		return youthPlayer;
	}

	private byte calculateSkill(int age, Team team){
		Random random = new Random();
		// Base is ten times the team skill minus 20, so team skill 7 gives 50; a 1-in-20 roll adds
		// 20, otherwise a 1-in-5 roll adds 10.
		int skill =  (int) (team.getSkill() * 10f - 20);
		if(random.nextInt(20) == 0){
			skill += 20;
		}
		else if(random.nextInt(5) == 0){
			skill += 10;
		}
		// Players up to 18 have the base scaled and capped by age bracket; a base of 50 at age 17
		// gives min(75, 30) = 30, while older players keep the full base.
		if(age <= 18){
			if(age > 17) 		skill = (int) Math.min(85, skill * 0.80);
			else if(age > 16) 	skill = (int) Math.min(75, skill * 0.60);
			else if(age > 15) 	skill = (int) Math.min(60, skill * 0.50);	
			else if(age > 14) 	skill = (int) Math.min(40, skill * 0.45);	
			else if(age > 13) 	skill = (int) Math.min(20, skill * 0.40);
			else if(age > 12) 	skill = (int) Math.min(15, skill * 0.35);
			else if(age > 11) 	skill = (int) Math.min(10, skill * 0.30);
			else if(age > 10) 	skill = (int) Math.min(7, skill * 0.25);
			else 				skill = (int) Math.min(5, skill * 0.20);
		}
		// nextInt(10) yields 0 to 9, so the result lands 1 to 10 below the computed skill, and the
		// floor below keeps it at least 1.
		byte skillByte = (byte) (skill - 10 + random.nextInt(10));
		if(skillByte < 1){
			skillByte = 1;
		}
		return skillByte;
	}

	/**
	 * Roulette selection: with chances 70 and 30, draws 0 to 69 pick the first country and 70 to
	 * 99 the second; an empty list or a zero total makes nextInt throw, since its bound must be
	 * positive.
	 */
	private String getRandomNationality(){
		Random rand = new Random();
		int totalWeight = 0;
		int currentWeight = 0;
		for (NationChance nationChance : nationalities) {
			totalWeight += nationChance.getChance();
		}
		int randomWeight = rand.nextInt(totalWeight);

		for (NationChance chance : nationalities) {
			currentWeight += chance.getChance();
			if (randomWeight < currentWeight) {
				return chance.getCountryCode();
			}
		}
		return null;
	}

	/**
	 * Squads without a trainer cost nothing; the others add the figure from
	 * YouthTeam.getFinancing.
	 */
	public long getMonthlyCost(){
		long currentCost = 0;
		for(YouthTeam youthTeam : this.youthTeams){
			if(youthTeam.getTrainer() != null){
				currentCost += youthTeam.getFinancing();
			}
		}
		return currentCost;
	}

	public boolean containsPlayer(Player player){
		for(YouthTeam team : this.youthTeams){
			for(YouthPlayer youthPlayer : team.getYouthPlayers()){
				if(youthPlayer.equals(player)){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * youthPlayer2 holds the match found so far and each squad is asked to remove it, which
	 * changes nothing in squads that do not hold it.
	 */
	public void removePlayer(Player player){
		YouthPlayer youthPlayer2 = null;
		for(YouthTeam team : this.youthTeams){
			for(YouthPlayer youthPlayer : team.getYouthPlayers()){
				if(youthPlayer.equals(player)){
					youthPlayer2 = youthPlayer;
				}
			}
			team.getYouthPlayers().remove(youthPlayer2);
		}
	}

	/**
	 * Wraps a youth player for senior use and gives it a contract from Time when the wrapper has
	 * none.
	 */
	public PlayerExtended getPlayerExtended(YouthPlayer player, Team team, Time time){
		PlayerExtended playerExtended = new PlayerExtended(player, team);
		if(playerExtended.getCurrentContract() == null){
			playerExtended.setCurrentContract(time.generateContract(player.getSkill(), 1));
		}
		return playerExtended;
	}

	/**
	 * Eleven equals the number of types in YouthTeam's age switch (U7 to U13, U15, U17, U19, U21),
	 * and addYouthTeam allows at most one squad per type.
	 */
	public boolean canAddTeam(){
		return !(youthTeams.size() == 11);
	}

	public void addYouthTeam(YouthTeamType type, YouthTrainer youthTrainer, Team team, Time time){
		// Does nothing when a squad of this type already exists.
		if(!existsTeam(type)){
			YouthTeam youthTeam = new YouthTeam(type, youthTrainer);
			generatePlayers(youthTeam, team, time);
			youthTeams.add(youthTeam);
		}
	}

	public boolean existsTeam(YouthTeamType type){
		for(YouthTeam youthTeam : youthTeams){
			if(type == youthTeam.getType()){
				return true;
			}
		}
		return false;
	}

	public List<YouthTeam> getYouthTeams() {
		// Returns the backing list itself, not a copy.
		return youthTeams;
	}


	public void setYouthTeams(List<YouthTeam> youthTeams) {
		this.youthTeams = youthTeams;
	}


}
