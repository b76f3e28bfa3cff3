/*
 * Builds the match list for one scheduled week of a competition, dating each match from the week
 * type's list of day numbers. addMatch and addCupMatch each take the day for the next match by its
 * index in that list. They move weekOfYear forward when the order of days wraps, then append a
 * Match between two teams picked by 1-based positions. The cup variant then also asks Competitions
 * to clear matches that collide with the new date.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import pl.telderix.tf391v2.enums.CupWeekType;
import pl.telderix.tf391v2.enums.TableType;

public class Week implements Serializable {

	private static final long serialVersionUID = -5425994183122757171L;
	
	Competition competition;
	WeekType type;
	CupWeekType cwType;
	/**
	 * The match count doubles as the index into getType().getDays(), so that list needs more
	 * entries than the matches added so far.
	 */
	ArrayList<Match> matches = new ArrayList<Match>();
	int weekNumber;
	int weekOfYear;
	int year;
	TableType tableType;
	boolean neutralGround;
	
	public Week() {}
	
	public Week(WeekType type, CupWeekType cwType, TableType tableType, int weekNumber, int weekOfYear, int year, Competition competition, boolean neutralGround) {
		super();
		this.competition = competition;
		this.type = type;
		this.cwType = cwType;
		this.tableType = tableType;
		this.weekNumber = weekNumber;
		this.weekOfYear = weekOfYear;
		this.year = year;
		this.neutralGround = neutralGround;
	}
	
	public void addCupMatch(List<Team> teams, int homeNumber, int awayNumber, Competitions competitions, Time time, Friendlies friendlies, Team userTeam, Training training, Inbox inbox) {
		if(!this.matches.isEmpty()) {
			// Day numbers are shifted down by one, with 0 mapped to 7, which puts day 1 last. For
			// example, days 1 then 2 become 7 then 1, and since 7 > 1 the second match moves into
			// the next week; the increment stays for every later match.
			int lastDay = this.getType().getDays().get(this.matches.size()-1)-1;
			lastDay = lastDay == 0 ? 7 : lastDay;
			int nextDay = this.getType().getDays().get(this.matches.size())-1;
			nextDay = nextDay == 0 ? 7 : nextDay;
			if(lastDay>nextDay) {
				this.weekOfYear++;
			}
		}
		// A position of 0 or less leaves that side null; positive positions must fit within teams.
		int i = homeNumber-1;
		Team home=null, away=null;
		if(i>=0)
			home = teams.get(i);
		i = awayNumber-1;
		if(i>=0)
			away = teams.get(i);
		String date = time.getDate(this.getType().getDays().get(this.matches.size()), weekOfYear, this.getYear()); 
		this.matches.add(new Match(home, away, date, competition));
		
		// Runs after the match is added, with the same date string, both teams (either may be
		// null) and this competition's id.
		competitions.getRidOfMatchesCollidingThisDate(date, home, away, this.competition.getCompetitionInfo().getId(), time, competitions, friendlies, userTeam, training, inbox);
	}
	
	public void addMatch(List<Team> teams, int homeNumber, int awayNumber, Time time) {
		if(!this.matches.isEmpty()) {
			int lastDay = this.getType().getDays().get(this.matches.size()-1)-1;
			int nextDay = this.getType().getDays().get(this.matches.size())-1;
			
			lastDay = lastDay == 0 ? 7 : lastDay;
			nextDay = nextDay == 0 ? 7 : nextDay;
			
			if(lastDay>nextDay) {
				this.weekOfYear++;
			}
		}
		int i = homeNumber-1;
		Team home=null, away=null;
		if(i>=0)
			home = teams.get(i);
		i = awayNumber-1;
		if(i>=0)
			away = teams.get(i);
		this.matches.add(new Match(home, away, time.getDate(this.getType().getDays().get(this.matches.size()), weekOfYear, this.getYear()), this.competition));
	}

	public WeekType getType() {
		return type;
	}
	
	public void setType(WeekType type) {
		this.type = type;
	}
	
	public ArrayList<Match> getMatches() {
		return matches;
	}
	
	public void setMatches(ArrayList<Match> matches) {
		this.matches = matches;
	}
	
	public int getWeekNumber() {
		return weekNumber;
	}
	
	public void setWeekNumber(int weekNumber) {
		this.weekNumber = weekNumber;
	}
	
	public int getWeekOfYear() {
		return weekOfYear;
	}
	
	public void setWeekOfYear(int weekOfYear) {
		this.weekOfYear = weekOfYear;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public TableType getTableType() {
		return tableType;
	}

	public void setTableType(TableType tableType) {
		this.tableType = tableType;
	}

	public boolean isNeutralGround() {
		return neutralGround;
	}

	public void setNeutralGround(boolean neutralGround) {
		this.neutralGround = neutralGround;
	}

	public CupWeekType getCwType() {
		return cwType;
	}

	public void setCwType(CupWeekType cwType) {
		this.cwType = cwType;
	}
}
