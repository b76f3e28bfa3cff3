/*
 * Gathers the parts of a game session into one Serializable object, from the chosen team and
 * current match to world, finances, inbox, histories and AI. copyData fills all of its fields from
 * a UserData instance in one pass, and the getters and setters expose them one by one. No field is
 * transient, so Java serialization writes the whole graph each field references. Every non-null
 * object reached must therefore be Serializable, or writing fails with NotSerializableException.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserDataSerializable implements Serializable {

	private static final long serialVersionUID = 3195285957832235143L;
	
	/**
	 * Java serialization keeps shared references within one stream, so objects that UserData
	 * shared between fields are restored as one shared instance.
	 */
	Team chosenTeam;
	Match currentMatch;
	boolean gameOver;
	Time time;
	World world;
	Youth youth;
	Sponsorships sponsorships;
	Transfers transfers;
	Jobs jobs;
	Friendlies friendlies;
	Inbox inbox;
	Training training;
	Finances finances;
	Stadium stadium;
	History currentHistory;
	/**
	 * These four start as empty objects only for an instance built without copyData; copyData
	 * overwrites them with whatever UserData returns, null included.
	 */
	List<History> pastHistories = new ArrayList<History>();
	List<Trophy> trophies = new ArrayList<Trophy>();
	Competitions competitions;
	MatchFixing matchFixing;
	Supporters supporters;
	Media media;
	Chairman chairman;
	ClubStaff clubStaff;
	AI ai;
	/**
	 * gameOver and useEditedData are primitives, so they read false until set or copied.
	 */
	boolean useEditedData;
	/**
	 * A raw List, so its element type is unchecked here and callers must cast what they read from
	 * getExtras.
	 */
	List extras;
	/**
	 * Stored as read from UserData; nothing in this class compares it.
	 */
	String gameVersion;
	DressingRoom dressingRoom = new DressingRoom();
	List<TeamAnalysis> teamAnalyses = new ArrayList<TeamAnalysis>();
	
	/**
	 * Assigns each of the 29 fields from the matching UserData getter, in declaration order, and
	 * does not clone the returned objects in this method. A field added to the class also needs a
	 * line here and a getter on UserData, or it keeps its default after copying.
	 */
	public void copyData(UserData data) {
		this.chosenTeam = data.getChosenTeam();
		this.currentMatch = data.getCurrentMatch();
		this.gameOver = data.isGameOver();
		this.time = data.getTime();
		this.world = data.getWorld();
		this.youth = data.getYouth();
		this.sponsorships = data.getSponsorships();
		this.transfers = data.getTransfers();
		this.jobs = data.getJobs();
		this.friendlies = data.getFriendlies();
		this.inbox = data.getInbox();
		this.training = data.getTraining();
		this.finances = data.getFinances();
		this.stadium = data.getStadium();
		this.currentHistory = data.getCurrentHistory();
		this.pastHistories = data.getPastHistories();
		this.trophies = data.getTrophies();
		this.competitions = data.getCompetitions();
		this.matchFixing = data.getMatchFixing();
		this.supporters = data.getSupporters();
		this.media = data.getMedia();
		this.chairman = data.getChairman();
		this.clubStaff = data.getClubStaff();
		this.ai = data.getAi();
		this.useEditedData = data.isUseEditedData();
		this.extras = data.getExtras();
		this.gameVersion = data.getGameVersion();
		this.dressingRoom = data.getDressingRoom();
		this.teamAnalyses = data.getTeamAnalyses();
	}
	
	public Team getChosenTeam() {
		return chosenTeam;
	}
	
	public void setChosenTeam(Team chosenTeam) {
		this.chosenTeam = chosenTeam;
	}
	
	public Match getCurrentMatch() {
		return currentMatch;
	}
	
	public void setCurrentMatch(Match currentMatch) {
		this.currentMatch = currentMatch;
	}
	
	public boolean isGameOver() {
		return gameOver;
	}
	
	public void setGameOver(boolean gameOver) {
		this.gameOver = gameOver;
	}
	
	public Time getTime() {
		return time;
	}
	
	public void setTime(Time time) {
		this.time = time;
	}
	
	public World getWorld() {
		return world;
	}
	
	public void setWorld(World world) {
		this.world = world;
	}
	
	public Youth getYouth() {
		return youth;
	}
	
	public void setYouth(Youth youth) {
		this.youth = youth;
	}
	
	public Sponsorships getSponsorships() {
		return sponsorships;
	}
	
	public void setSponsorships(Sponsorships sponsorships) {
		this.sponsorships = sponsorships;
	}
	
	public Transfers getTransfers() {
		return transfers;
	}
	
	public void setTransfers(Transfers transfers) {
		this.transfers = transfers;
	}
	
	public Jobs getJobs() {
		return jobs;
	}
	
	public void setJobs(Jobs jobs) {
		this.jobs = jobs;
	}
	
	public Friendlies getFriendlies() {
		return friendlies;
	}
	
	public void setFriendlies(Friendlies friendlies) {
		this.friendlies = friendlies;
	}
	
	public Inbox getInbox() {
		return inbox;
	}
	
	public void setInbox(Inbox inbox) {
		this.inbox = inbox;
	}
	
	public Training getTraining() {
		return training;
	}
	
	public void setTraining(Training training) {
		this.training = training;
	}
	
	public Finances getFinances() {
		return finances;
	}
	
	public void setFinances(Finances finances) {
		this.finances = finances;
	}
	
	public Stadium getStadium() {
		return stadium;
	}
	
	public void setStadium(Stadium stadium) {
		this.stadium = stadium;
	}
	
	public History getCurrentHistory() {
		return currentHistory;
	}
	
	public void setCurrentHistory(History currentHistory) {
		this.currentHistory = currentHistory;
	}
	
	public List<History> getPastHistories() {
		return pastHistories;
	}
	
	public void setPastHistories(List<History> pastHistories) {
		this.pastHistories = pastHistories;
	}
	
	public List<Trophy> getTrophies() {
		return trophies;
	}
	
	public void setTrophies(List<Trophy> trophies) {
		this.trophies = trophies;
	}
	
	public Competitions getCompetitions() {
		return competitions;
	}
	
	public void setCompetitions(Competitions competitions) {
		this.competitions = competitions;
	}
	
	public MatchFixing getMatchFixing() {
		return matchFixing;
	}
	
	public void setMatchFixing(MatchFixing matchFixing) {
		this.matchFixing = matchFixing;
	}

	public Supporters getSupporters() {
		return supporters;
	}

	public void setSupporters(Supporters supporters) {
		this.supporters = supporters;
	}

	public Media getMedia() {
		return media;
	}

	public void setMedia(Media media) {
		this.media = media;
	}

	public Chairman getChairman() {
		return chairman;
	}

	public void setChairman(Chairman chairman) {
		this.chairman = chairman;
	}

	public ClubStaff getClubStaff() {
		return clubStaff;
	}

	public void setClubStaff(ClubStaff clubStaff) {
		this.clubStaff = clubStaff;
	}

	public AI getAi() {
		return ai;
	}

	public void setAi(AI ai) {
		this.ai = ai;
	}

	public String getGameVersion() {
		return gameVersion;
	}

	public void setGameVersion(String gameVersion) {
		this.gameVersion = gameVersion;
	}

	public boolean isUseEditedData() {
		return useEditedData;
	}

	public void setUseEditedData(boolean useEditedData) {
		this.useEditedData = useEditedData;
	}

	/**
	 * Returns the stored list itself, so changes made through it show up in this object.
	 */
	public List getExtras() {
		return extras;
	}

	public void setExtras(List extras) {
		this.extras = extras;
	}

	public DressingRoom getDressingRoom() {
		return dressingRoom;
	}

	public void setDressingRoom(DressingRoom dressingRoom) {
		this.dressingRoom = dressingRoom;
	}
	
	public List<TeamAnalysis> getTeamAnalyses() {
		return teamAnalyses;
	}

	public void setTeamAnalyses(List<TeamAnalysis> teamAnalyses) {
		this.teamAnalyses = teamAnalyses;
	}

}
