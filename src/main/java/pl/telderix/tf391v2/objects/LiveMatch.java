/*
 * Holds the two teams and their goal lists for a match shown live, plus running goal counters that
 * start at 0. The counters change only through their setters, and nothing here links them to the
 * lists. Unlike the surrounding model classes, this one is not Serializable.
 */
package pl.telderix.tf391v2.objects;

import java.util.List;

public class LiveMatch {

	int currentHomeGoals = 0;
	int currentAwayGoals = 0;

	Team homeTeam;
	Team awayTeam;
	/**
	 * The lists are stored by reference, so later changes made by the caller show up here.
	 */
	List<Integer> homeGoals;
	List<Integer> awayGoals;

	public LiveMatch(Team homeTeam, Team awayTeam, List<Integer> homeGoals, List<Integer> awayGoals) {
		this.homeTeam = homeTeam;
		this.awayTeam = awayTeam;
		this.homeGoals = homeGoals;
		this.awayGoals = awayGoals;
	}

	public Team getHomeTeam() {
		return homeTeam;
	}

	public void setHomeTeam(Team homeTeam) {
		this.homeTeam = homeTeam;
	}

	public Team getAwayTeam() {
		return awayTeam;
	}

	public void setAwayTeam(Team awayTeam) {
		this.awayTeam = awayTeam;
	}

	public List<Integer> getHomeGoals() {
		return homeGoals;
	}

	public void setHomeGoals(List<Integer> homeGoals) {
		this.homeGoals = homeGoals;
	}

	public List<Integer> getAwayGoals() {
		return awayGoals;
	}

	public void setAwayGoals(List<Integer> awayGoals) {
		this.awayGoals = awayGoals;
	}

	public int getCurrentHomeGoals() {
		return currentHomeGoals;
	}

	public void setCurrentHomeGoals(int currentHomeGoals) {
		this.currentHomeGoals = currentHomeGoals;
	}

	public int getCurrentAwayGoals() {
		return currentAwayGoals;
	}

	public void setCurrentAwayGoals(int currentAwayGoals) {
		this.currentAwayGoals = currentAwayGoals;
	}

}
