/*
 * A serializable description of one competition's settings. It holds the id and type, the ordering
 * rule, fan interest and behaviour values, the money prize and TV rights, and four winner-related
 * flags. It also holds the list of queries, the list of player-nationality chances and byte arrays
 * of table places. It has only plain getters and setters, so every rule about these values lives
 * in the code that reads them.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;
import java.util.ArrayList;

import pl.telderix.tf391v2.enums.CompetitionType;
import pl.telderix.tf391v2.enums.OrderType;

public class CompetitionInfo implements Serializable {

	/**
	 * A fixed serialVersionUID keeps saved objects loadable after edits that Java serialization
	 * treats as compatible.
	 */
	private static final long serialVersionUID = -1425350070747136754L;
	
	/**
	 * The initial capacities of 50 and 20 only presize the lists and set no limit; the setters
	 * replace the lists outright.
	 */
	ArrayList<CompetitionQuery> queries = new ArrayList<>(50);
	ArrayList<NationChance> playerNationalities = new ArrayList<>(20);
	double fansBehaviour;
	String id;
	double fansInterest;
	CompetitionType competitionType;
	OrderType orderType;
	/**
	 * The place arrays stay null until they are set, and their values are bytes, so positions
	 * above 127 cannot be stored.
	 */
	byte[] highlightedPlaces;
	byte[] gameOverPlaces;
	byte[] promotionPlaces;
	byte[] relegationPlaces;
	byte[] promotionOrStayingPlaces;
	byte[] relegationOrStayingPlaces;
	/**
	 * Money values default to 0 and the flags to false, so an info read before its setters run
	 * reports no prize and no winner role.
	 */
	int moneyPrize = 0;
	int tvRights = 0;
	boolean championCompetition = false;
	boolean cupWinnerCompetition = false;
	boolean championsCupWinnerCompetition = false;
	boolean federationCupWinnerCompetition = false;

	/**
	 * Getters hand out the stored list or array itself, so changes made through a returned
	 * reference alter this info.
	 */
	public ArrayList<CompetitionQuery> getQueries() {
		return queries;
	}

	public OrderType getOrderType() {
		return orderType;
	}

	public void setOrderType(OrderType orderType) {
		this.orderType = orderType;
	}

	public void setQueries(ArrayList<CompetitionQuery> queries) {
		this.queries = queries;
	}

	public ArrayList<NationChance> getPlayerNationalities() {
		return playerNationalities;
	}

	public void setPlayerNationalities(ArrayList<NationChance> nationChances) {
		this.playerNationalities = nationChances;
	}

	public double getFansBehaviour() {
		return fansBehaviour;
	}

	public void setFansBehaviour(double fansBehaviour) {
		this.fansBehaviour = fansBehaviour;
	}

	public CompetitionType getCompetitionType() {
		return competitionType;
	}

	public void setCompetitionType(CompetitionType competitionType) {
		this.competitionType = competitionType;
	}

	public byte[] getHighlightedPlaces() {
		return highlightedPlaces;
	}

	public void setHighlightedPlaces(byte[] highlightedPlaces) {
		this.highlightedPlaces = highlightedPlaces;
	}

	public double getFansInterest() {
		return fansInterest;
	}

	public void setFansInterest(double fansInterest) {
		this.fansInterest = fansInterest;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getMoneyPrize() {
		return moneyPrize;
	}

	public void setMoneyPrize(int moneyPrize) {
		this.moneyPrize = moneyPrize;
	}

	public boolean isChampionCompetition() {
		return championCompetition;
	}

	public void setChampionCompetition(boolean championCompetition) {
		this.championCompetition = championCompetition;
	}

	public byte[] getGameOverPlaces() {
		return gameOverPlaces;
	}

	public void setGameOverPlaces(byte[] gameOverPlaces) {
		this.gameOverPlaces = gameOverPlaces;
	}

	public byte[] getPromotionPlaces() {
		return promotionPlaces;
	}

	public void setPromotionPlaces(byte[] promotionPlaces) {
		this.promotionPlaces = promotionPlaces;
	}

	public byte[] getRelegationPlaces() {
		return relegationPlaces;
	}

	public void setRelegationPlaces(byte[] relegationPlaces) {
		this.relegationPlaces = relegationPlaces;
	}

	public byte[] getPromotionOrStayingPlaces() {
		return promotionOrStayingPlaces;
	}

	public void setPromotionOrStayingPlaces(byte[] promotionOrStayingPlaces) {
		this.promotionOrStayingPlaces = promotionOrStayingPlaces;
	}

	public byte[] getRelegationOrStayingPlaces() {
		return relegationOrStayingPlaces;
	}

	public void setRelegationOrStayingPlaces(byte[] relegationOrStayingPlaces) {
		this.relegationOrStayingPlaces = relegationOrStayingPlaces;
	}

	public boolean isCupWinnerCompetition() {
		return cupWinnerCompetition;
	}

	public void setCupWinnerCompetition(boolean cupWinnerCompetition) {
		this.cupWinnerCompetition = cupWinnerCompetition;
	}

	public boolean isChampionsCupWinnerCompetition() {
		return championsCupWinnerCompetition;
	}

	public void setChampionsCupWinnerCompetition(boolean championsCupWinnerCompetition) {
		this.championsCupWinnerCompetition = championsCupWinnerCompetition;
	}
	
	public boolean isFederationCupWinnerCompetition() {
		return federationCupWinnerCompetition;
	}

	public void setFederationCupWinnerCompetition(boolean federationCupWinnerCompetition) {
		this.federationCupWinnerCompetition = federationCupWinnerCompetition;
	}

	public int getTvRights() {
		return tvRights;
	}

	public void setTvRights(int tvRights) {
		this.tvRights = tvRights;
	}

}
