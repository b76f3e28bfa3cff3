/*
 * Keeps one game's competitions in three groups: finished editions in a list, and running and
 * upcoming ones in maps keyed by competition code. It also moves them forward one day at a time.
 * nextDay simulates today's unplayed matches between computer teams, refreshes the fixtures of
 * every running competition, promotes upcoming competitions, refreshes team groups on the two
 * season-change dates, and adds continental cups in some start cases. Read-only helpers find a
 * team's league, its next match or a match on a given day, the latest edition of a competition,
 * and the best-rated players of the month. A rescheduling routine clears a three-day window around
 * a date for two teams. It does this by moving their competition matches, dropping their
 * friendlies and offers, and cancelling the user's overlapping training camp.
 */
package pl.telderix.tf391v2.objects;

import android.content.Context;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import pl.telderix.tf391v2.activities.NewGameActivity;
import pl.telderix.tf391v2.enums.CompetitionDetailedType;
import pl.telderix.tf391v2.enums.CompetitionType;
import pl.telderix.tf391v2.generators.CompetitionGenerator;
import pl.telderix.tf391v2.generators.PlayerGenerator;
import pl.telderix.tf391v2.helpers.DataBaseHelper;
import pl.telderix.tf391v2.helpers.MessageHelper;
import pl.telderix.tf391v2.helpers.StringHelper;

public class Competitions implements Serializable{

	/**
	 * Fixes the serialization identity of the class; changing it makes instances serialized under
	 * the old value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 3709532249826005852L;
	
	/**
	 * Finished editions; several entries may share an id with different years, and the getPrevious
	 * lookups pick the one with the largest year.
	 */
	List<Competition> pastCompetitions = new ArrayList<Competition>();
	/**
	 * Running competitions keyed by code such as EUR_CC or POL_1A; most methods here assume each
	 * key is at least five characters long because they read character 4 or the first five
	 * characters.
	 */
	HashMap<String, Competition> currentCompetitions = new HashMap<String, Competition>();
	/**
	 * Competitions waiting to start; updateTeamGroupsAndCompetitions copies every entry into
	 * currentCompetitions and then empties this map, so anything put here becomes current at the
	 * next daily call.
	 */
	HashMap<String, Competition> futureCompetitions = new HashMap<String, Competition>();
	/**
	 * Only read or replaced through the getters and setters below; nothing in this class fills it.
	 */
	List<PlayerStatsTableItem> worldPlayersOfYear = new ArrayList<PlayerStatsTableItem>();
	List<PlayerStatsTableItem> countryPlayersOfYear = new ArrayList<PlayerStatsTableItem>();
	
	/**
	 * Advances every competition by one day. First it plays today's pending matches that do not
	 * involve the given team. Next it refreshes fixtures through updateCompetitions, which must
	 * run after the simulations so fixtures see today's results. Then it promotes future
	 * competitions and refreshes team groups. Finally it may add continental cups. Dates are
	 * compared as text, so time.getCurrentDateString() must return the same format the fixtures
	 * store.
	 */
	public void nextDay(Team team, Time time, UserData userData, Context context){
		for (Competition competition : currentCompetitions.values()){
			if (competition.getFixtures()!=null){
				for (Week week : competition.getFixtures().getWeeks()){
					for (Match match : week.getMatches()){
						if (match.getDate().equals(time.getCurrentDateString())){
							boolean isUserMatch = match.getHomeTeam()==team || match.getAwayTeam()==team;
							// A match still holding -1 for both goal counts counts as unplayed, so
							// a match already simulated today is not played twice. Matches of the
							// given team are left out here.
							if (!isUserMatch && (match.getHomeGoals()==-1 && match.getAwayGoals()==-1)){
								// A database helper is copied, opened and closed around player
								// generation for each such match. A failed copy is only printed
								// and the code still goes on to open the database.
								DataBaseHelper databaseHandler = new DataBaseHelper(context);
								try {
									databaseHandler.copyDataBase();
								} catch (IOException e) {
									e.printStackTrace();
								}
								databaseHandler.open();
								PlayerGenerator generator = new PlayerGenerator(context);
								// A squad with fewer than 14 players is topped up before lineups
								// are picked; the home and away teams are checked separately, so
								// either, both or neither may be filled.
								if (match.getHomeTeam().getPlayers().size()<14){
									generator.generatePlayers(Arrays.asList(match.getHomeTeam()),userData.getTime(), userData.getChosenTeam(), null, userData.getWorld().getEditedData(), userData.isUseEditedData());
								}
								if (match.getAwayTeam().getPlayers().size()<14){
									generator.generatePlayers(Arrays.asList(match.getAwayTeam()),userData.getTime(), userData.getChosenTeam(), null, userData.getWorld().getEditedData(), userData.isUseEditedData());
								}
								databaseHandler.close();
								// Lineups depend on the competition type and must be chosen after
								// any new players exist and before simulateMatch uses them.
								AI.selectStartingLineup(match.getHomeTeam(), competition.getCompetitionType());
								AI.selectStartingLineup(match.getAwayTeam(), competition.getCompetitionType());
								match.simulateMatch(userData, false, false);
							}
						}
					}
				}
			}
		}
		updateCompetitions(context, userData, null);
		updateTeamGroupsAndCompetitions(userData.getWorld(), userData.getTime(), userData.getChosenTeam(), userData.getGameVersion());
		// European cups are added on 30 June for a European team whose country begins on one of these dates
		if ((time.getCurrentDateString().substring(5).equals("06.30") && team.getCountry().getBeginDate().equals("2015.01.01") && pastCompetitions.isEmpty() && team.getCountry().getContinent().getCode().equals("europe")) || 
				(time.getCurrentDateString().substring(5).equals("06.30") && team.getCountry().getBeginDate().equals("2017.01.01") && pastCompetitions.isEmpty() && team.getCountry().getContinent().getCode().equals("europe")) || 
				(time.getCurrentDateString().substring(5).equals("06.30") && team.getCountry().getBeginDate().equals("2018.01.01") && pastCompetitions.isEmpty() && team.getCountry().getContinent().getCode().equals("europe")) || 
				(time.getCurrentDateString().substring(5).equals("06.30") && team.getCountry().getBeginDate().equals("2019.01.01") && pastCompetitions.isEmpty() && team.getCountry().getContinent().getCode().equals("europe")) || 
				(time.getCurrentDateString().substring(5).equals("06.30") && team.getCountry().getBeginDate().equals("2020.01.01") && pastCompetitions.isEmpty() && team.getCountry().getContinent().getCode().equals("europe")) || 
				(time.getCurrentDateString().substring(5).equals("06.30") && team.getCountry().getBeginDate().equals("2021.01.01") && pastCompetitions.isEmpty() && team.getCountry().getContinent().getCode().equals("europe")) || 
				(time.getCurrentDateString().substring(5).equals("06.30") && team.getCountry().getBeginDate().equals("2022.01.01") && pastCompetitions.isEmpty() && team.getCountry().getContinent().getCode().equals("europe"))){
			addEuropeanCups(context, userData);
		}
		// North American cups are added on 1 January for a North American team whose country begins on one of these dates
		if ((time.getCurrentDateString().substring(5).equals("01.01") && team.getCountry().getBeginDate().equals("2020.07.01") && pastCompetitions.size()<=2 && team.getCountry().getContinent().getCode().equals("north_america")) || 
				(time.getCurrentDateString().substring(5).equals("01.01") && team.getCountry().getBeginDate().equals("2021.07.01") && pastCompetitions.size()<=2 && team.getCountry().getContinent().getCode().equals("north_america")) || 
				(time.getCurrentDateString().substring(5).equals("01.01") && team.getCountry().getBeginDate().equals("2023.07.01") && pastCompetitions.size()<=2 && team.getCountry().getContinent().getCode().equals("north_america"))){
			List<String> codes = new ArrayList<String>();
			codes.add("NAM_CC");
			codes.add("NAM_EC");
			CompetitionGenerator generator = new CompetitionGenerator(context);
			generator.setYear(userData.getTime().getCalendar().get(Calendar.YEAR));
			for (String code : codes){
				// put replaces any competition already stored under the same code, so a repeated
				// call regenerates the cup instead of adding a second copy.
				currentCompetitions.put(code, generator.generateCompetition(code, userData, generator.getYear()));
			}
		}
	}
	
	/**
	 * Zeroes the monthly figures that getPlayersOfMonth weights, namely the monthly apps
	 * collection and every rating's monthly value, in each running competition. Players of the
	 * month should therefore be read before this runs.
	 */
	public void resetMonthlyRatings(){
		for (Competition competition : currentCompetitions.values()){
			competition.getMonthlyApps().clear();
			for (PlayerRating rating : competition.getPlayerRatings()){
				rating.setMonthlyRating(0);
			}
		}
	}
	
	/**
	 * Generates the European cups for the current calendar year and stores each one under its code
	 * in currentCompetitions, replacing an existing entry with that code.
	 */
	private void addEuropeanCups(Context context, UserData userData){
		List<String> codes = new ArrayList<String>();
		codes.add("EUR_CC");
		codes.add("EUR_EC");
		// Only these four version strings add the super cup and EUR_FC. Any other version,
		// including an unknown one, gets just EUR_CC and EUR_EC.
		if (userData.getGameVersion().equals("7.0") || userData.getGameVersion().equals("8.0") || userData.getGameVersion().equals("9.0") || userData.getGameVersion().equals("10.0")){
			codes.add("EUR_SUP");
			codes.add("EUR_FC");
		}
		CompetitionGenerator generator = new CompetitionGenerator(context);
		generator.setYear(userData.getTime().getCalendar().get(Calendar.YEAR));
		for (String code : codes){
			currentCompetitions.put(code, generator.generateCompetition(code, userData, generator.getYear()));
		}
	}
	
	/**
	 * Moves future competitions into the current ones and, on 29 June or 31 December,
	 * updates the team groups of countries whose season starts on that date.
	 * Countries in teamGroupQuantityIncrement that already have active competitions are skipped.
	 */
	private void updateTeamGroupsAndCompetitions(World world, Time time, Team userTeam, String gameVersion){
		// Both arrays stay empty for a version string that matches no branch. Then no country
		// counts as a 31 December country, and none is protected from a team-group update.
		String[] teamGroupQuantityIncrement = new String[0];
		String[] competitionsQuantityIncrement = new String[0];
		if (gameVersion.equals("1.0")){
			teamGroupQuantityIncrement = new String[]{"PER", "AZE", "COL", "GER", "IRL", "IRN", "SVN", "KOR", "NOR", "QAT", "RSA", "RUS", "SCO", "SWE",
					"CRO", "SRB", "EST", "GEO", "KAZ", "LVA", "MNE", "RSA"};
			competitionsQuantityIncrement = new String[]{"ARG", "BRA", "CHN", "COL", "ECU", "FIN", "FRO", "EGY", "IDN", "IRL", "JPN", "KOR", "MAS", "NOR", "NGA", "PAR", "SWE", "THA", "USA",
					"UZB", "CAN", "VIE", "BLR", "EST", "ISL", "KAZ", "LTU", "LVA", "SIN", "CAM", "ANG", "PER", "KEN"};
		}
		else if (gameVersion.equals("2.0")){
			teamGroupQuantityIncrement = new String[]{"PER", "COL", "GER", "IRL", "IRN", "SVN", "KOR", "NOR", "QAT", "RSA", "RUS", "SCO", "SWE",
					"CRO", "SRB", "EST", "GEO", "KAZ", "LVA", "MNE", "ATG", "GIB", "LUX", "LVA", "MLT", "MNE", "NIR"};
			competitionsQuantityIncrement = new String[]{"ARG", "BRA", "CHN", "COL", "ECU", "FIN", "FRO", "EGY", "IDN", "IRL", "JPN", "KOR", "MAS", "NOR", "NGA", "PAR", "SWE", "THA", "USA",
					"UZB", "CAN", "VIE", "BLR", "EST", "ISL", "KAZ", "LTU", "LVA", "SIN", "CAM", "ANG", "PER", "KEN", "BAN", "KGZ", "TJK", "VEN", "NEP"};
		}
		else if (gameVersion.equals("3.0")){
			teamGroupQuantityIncrement = new String[]{"PER", "COL", "GER", "IRN", "SVN", "KOR", "NOR", "QAT", "ROM", "RSA", "RUS", "SCO", "SWE",
					"CRO", "EST", "GEO", "KAZ", "LTU", "LVA", "MNE", "ATG", "GIB", "LUX", "LVA", "MLT", "MNE", "NIR"};
			competitionsQuantityIncrement = new String[]{"BRA", "CHN", "COL", "ECU", "FIN", "FRO", "EGY", "GEO", "IDN", "IND", "IRL", "JPN", "KOR", "MAS", "NOR", "NGA", "PAR", "SWE", "THA", "USA",
					"UZB", "CAN", "VIE", "BLR", "EST", "ISL", "KAZ", "LTU", "LVA", "SIN", "CAM", "ANG", "PER", "KEN", "BAN", "KGZ", "TJK", "VEN", "NEP", "URU"};
		}
		else if (gameVersion.equals("4.0")){
			teamGroupQuantityIncrement = new String[]{"PER", "COL", "GER", "IRN", "SVN", "KOR", "NOR", "QAT", "ROM", "RSA", "RUS", "SCO", "SWE",
					"CRO", "EST", "GEO", "KAZ", "LTU", "LVA", "MNE", "ATG", "GIB", "KOS", "LUX", "LVA", "MLT", "MNE", "NIR", "TJK", "SVK"};
			competitionsQuantityIncrement = new String[]{"BRA", "CHN", "COL", "ECU", "FIN", "FRO", "EGY", "GEO", "IDN", "IND", "IRL", "JPN", "KOR", "MDA", "MAS", "NOR", "NGA", "PAR", "SWE", "THA",
					"USA", "UZB", "CAN", "VIE", "BLR", "EST", "ISL", "KAZ", "LTU", "LVA", "SIN", "CAM", "ANG", "PER", "KEN", "BAN", "KGZ", "TJK", "VEN", "NEP", "URU"};
		}
		else if (gameVersion.equals("5.0")){
			teamGroupQuantityIncrement = new String[]{"PER", "COL", "GER", "IRN", "SVN", "KOR", "NOR", "QAT", "ROM", "RSA", "RUS", "SCO", "SWE",
					"CRO", "EST", "GEO", "KAZ", "LTU", "LVA", "MNE", "ATG", "GIB", "KOS", "LUX", "LVA", "MLT", "MNE", "NIR", "TJK", "SVK", "IRL"};
			competitionsQuantityIncrement = new String[]{"BOL", "BRA", "CHI", "CHN", "COL", "ECU", "FIN", "FRO", "EGY", "GEO", "IDN", "IRL", "JPN", "KOR", "MDA", "MAS", "NOR", "NGA", "PAR", "SWE", "THA",
					"USA", "UZB", "CAN", "VIE", "BLR", "EST", "ISL", "KAZ", "LTU", "LVA", "SIN", "CAM", "ANG", "PER", "KEN", "BAN", "KGZ", "TJK", "VEN", "NEP", "URU"};
		}
		else if (gameVersion.equals("6.0")){
			teamGroupQuantityIncrement = new String[]{"PER", "COL", "GER", "IRN", "SVN", "KOR", "NOR", "QAT", "ROM", "RSA", "RUS", "SCO", "SWE",
					"CRO", "EST", "GEO", "KAZ", "LTU", "LVA", "MNE", "ATG", "GIB", "KOS", "LUX", "LVA", "MLT", "MNE", "NIR", "TJK", "SVK", "IRL"};
			competitionsQuantityIncrement = new String[]{"BOL", "BRA", "CHI", "CHN", "COL", "ECU", "FIN", "FRO", "EGY", "GEO", "IDN", "IRL", "JPN", "KOR", "MDA", "MAS", "NOR", "NGA", "PAR", "SWE", "THA",
					"USA", "UZB", "CAN", "VIE", "BLR", "EST", "ISL", "KAZ", "LTU", "LVA", "SIN", "CAM", "ANG", "PER", "KEN", "BAN", "KGZ", "TJK", "VEN", "NEP", "URU", "LAO", "MAC", "TKM"};
		}
		else if (gameVersion.equals("7.0")){
			teamGroupQuantityIncrement = new String[]{"PER", "COL", "GER", "IRN", "SVN", "KOR", "NOR", "QAT", "ROM", "RSA", "RUS", "SCO", "SWE",
					"CRO", "EST", "GEO", "KAZ", "LTU", "LVA", "MNE", "ATG", "KOS", "LUX", "LVA", "MLT", "MNE", "NIR", "TJK", "SVK", "IRL"};
			competitionsQuantityIncrement = new String[]{"BOL", "BRA", "CHI", "CHN", "COL", "ECU", "FIN", "FRO", "EGY", "GEO", "IDN", "IRL", "JPN", "KOR", "MDA", "MAS", "NOR", "NGA", "PAR", "SWE", "THA",
					"USA", "UZB", "CAN", "VIE", "BLR", "EST", "ISL", "KAZ", "LTU", "LVA", "SIN", "CAM", "ANG", "PER", "KEN", "BAN", "KGZ", "TJK", "VEN", "NEP", "URU", "LAO", "MAC", "TKM"};
		}
		else if (gameVersion.equals("8.0")){
			teamGroupQuantityIncrement =  new String[]{"PER", "COL", "GER", "IRN", "SVN", "KOR", "NOR", "QAT", "ROM", "RSA", "RUS", "SCO", "SWE",
					"CRO", "EST", "GEO", "KAZ", "LVA", "MNE", "ATG", "KOS", "LUX", "LVA", "MLT", "MNE", "NIR", "TJK", "SVK", "IRL"};
			competitionsQuantityIncrement = new String[]{"BOL", "BRA", "CHI", "CHN", "COL", "ECU", "FIN", "FRO", "EGY", "GEO", "IDN", "IRL", "JPN", "KOR", "MDA", "MAS", "NOR", "NGA", "PAR", "SWE", "THA",
					"USA", "UZB", "CAN", "VIE", "BLR", "EST", "ISL", "KAZ", "LTU", "LVA", "SIN", "CAM", "ANG", "PER", "KEN", "BAN", "KGZ", "TJK", "VEN", "NEP", "URU", "LAO", "MAC", "TKM"};
		}
		else if (gameVersion.equals("9.0")){
			teamGroupQuantityIncrement =  new String[]{"PER", "COL", "GER", "IRN", "SVN", "KOR", "NOR", "QAT", "ROM", "RSA", "RUS", "SCO", "SWE",
					"CRO", "EST", "GEO", "KAZ", "LVA", "MNE", "ATG", "KOS", "LUX", "LVA", "MLT", "MNE", "NIR", "TJK", "SVK", "IRL", "BUL", "CHI", "ISR"};
			competitionsQuantityIncrement = new String[]{"BOL", "BRA", "CHI", "CHN", "COL", "ECU", "FIN", "FRO", "EGY", "GEO", "IDN", "IRL", "JPN", "KOR", "MDA", "MAS", "NOR", "NGA", "PAR", "SWE",
					"USA", "UZB", "CAN", "VIE", "BLR", "EST", "ISL", "KAZ", "LTU", "LVA", "SIN", "CAM", "ANG", "PER", "KEN", "BAN", "KGZ", "TJK", "VEN", "NEP", "URU", "LAO", "MAC", "TKM", "TGA"};
		}
		else if (gameVersion.equals("10.0")){
			teamGroupQuantityIncrement = new String[]{"PER", "COL", "GER", "IRN", "SVN", "KOR", "NOR", "QAT", "ROM", "RSA", "RUS", "SCO", "SWE",
					"CRO", "EST", "GEO", "KAZ", "LTU", "MNE", "ATG", "KOS", "LUX", "LVA", "MLT", "MNE", "NIR", "SVK", "IRL", "BUL", "CHI", "ISR", "SRB", "CZE", 
					"BUL", "FIN", "AND", "ALB", "ARM", "MKD"};
			competitionsQuantityIncrement = new String[]{"ARG", "BOL", "BRA", "CHI", "CHN", "COL", "ECU", "FIN", "FRO", "EGY", "GEO", "IDN", "IRL", "JPN", "KOR", "MDA", "MAS", "NOR", "NGA", "PAR", "SWE",
					"USA", "UZB", "CAN", "VIE", "BLR", "EST", "ISL", "KAZ", "LTU", "LVA", "SIN", "CAM", "ANG", "PER", "KEN", "BAN", "KGZ", "TJK", "VEN", "NEP", "URU", "LAO", "MAC", "TKM", "TGA"};
		}
		// Both lists are only searched with contains, so a country code listed twice acts the same
		// as once.
		List<String> competitionsQuantityIncrementList = Arrays.asList(competitionsQuantityIncrement);
		List<String> teamGroupQuantityIncrementList = Arrays.asList(teamGroupQuantityIncrement);
		String dateString = time.getCurrentDateString();
		// The promotion runs on every call, whatever the date, and before the team-group step.
		// That way the date-based updates below already see the promoted competitions.
		if (futureCompetitions.size()>0){
			for (String key : futureCompetitions.keySet()){
				this.currentCompetitions.put(key, futureCompetitions.get(key));
			}
			// A new map is assigned instead of clearing the old one, so a caller still holding the
			// old futureCompetitions map keeps its entries.
			futureCompetitions = new HashMap<String, Competition>();
		}
		// Team groups are only touched on 29 June and 31 December. On any other day the method
		// ends after the promotion above.
		if (dateString.substring(5).equals("06.29") || dateString.substring(5).equals("12.31")){
			List<Country> allCountries = new ArrayList<Country>();
			for (Continent continent : world.getContinents()){
				allCountries.addAll(continent.getCountries());
			}
			List<String> countriesWithActiveCompetitions;
			for (Country country : allCountries){
				for (String teamGroupCode : country.getTeamGroups().keySet()){
					// A team group is due when its three-letter prefix is in the competitions list
					// and today is 31 December. It is also due when the prefix is not in that list
					// and today is 29 June, except in 2022 under version 10.0 and in 2021 under
					// version 9.0. For example, under 10.0 a group starting with GER is due on
					// 2019.06.29, and one starting with BRA is due on 2019.12.31.
					if ((competitionsQuantityIncrementList.contains(teamGroupCode.substring(0, 3)) && dateString.substring(5).equals("12.31")) || 
							(!competitionsQuantityIncrementList.contains(teamGroupCode.substring(0, 3)) && dateString.substring(5).equals("06.29") && !((dateString.startsWith("2022") && gameVersion.equals("10.0"))
							|| (dateString.startsWith("2021") && gameVersion.equals("9.0"))))){
						// Rebuilt before each team group, so it reflects currentCompetitions as it
						// stands after earlier updateTeamGroup calls, which receive this object.
						countriesWithActiveCompetitions = new ArrayList<String>();
						for (String competitionCode : getCurrentCompetitions().keySet()){
							// Keeps only the country prefixes of domestic competitions. Codes
							// starting with a continent prefix or with WORLD are skipped, and each
							// prefix is recorded once.
							if (!competitionCode.substring(0, 3).equals("EUR") && !competitionCode.substring(0, 3).equals("ASI") && !competitionCode.substring(0, 3).equals("AFR")
									&& !competitionCode.substring(0, 3).equals("NAM") && !competitionCode.substring(0, 3).equals("SAM") && !competitionCode.substring(0, 3).equals("OCE") && !competitionCode.substring(0, 5).equals("WORLD")){
								if (!countriesWithActiveCompetitions.contains(competitionCode.substring(0, 3))){
									countriesWithActiveCompetitions.add(competitionCode.substring(0, 3));
								}
							}
						}
						// A due group is skipped only when its country still has a running
						// domestic competition and is in the team-group list. For example, under
						// 10.0 on 2019.06.29 a GER group stays unchanged while any current code
						// starts with GER. A group of a country outside that list is always
						// updated.
						if (!(countriesWithActiveCompetitions.contains(teamGroupCode.substring(0, 3)) && teamGroupQuantityIncrementList.contains(teamGroupCode.substring(0, 3)))){
							world.updateTeamGroup(teamGroupCode, this);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Returns the archived edition with this id that has the largest year, or null for a null id
	 * or no match. Because the comparison is strict, the first edition found wins a tie, and an
	 * edition with a negative year is never chosen.
	 */
	Competition getPreviousCompetition(String id){
		if (id == null){
			return null;
		}
		Competition outputCompetition = null;
		int largestYear = -1;
		for (Competition competition : pastCompetitions){
			if (competition.getCompetitionInfo().getId().equals(id) && competition.getYear()>largestYear){
				outputCompetition = competition;
				largestYear = competition.getYear();
			}
		}
		return outputCompetition;
	}
	
	/**
	 * Returns the running edition of this id when its getTeams() size matches one of the counts
	 * below. Otherwise it returns the newest archived edition in the same way as
	 * getPreviousCompetition, or null if there is none.
	 */
	Competition getPreviousOrCurrentCompetition(String id){
		if (id == null){
			return null;
		}
		Competition outputCompetition = null;
		int largestYear = -1;
		// The running edition qualifies when it has exactly one team. It also qualifies for one of
		// the listed playoff ids with exactly two teams, or for one of the listed group ids with
		// its listed count. For example, POL_1A with 8 teams returns the running edition, while
		// POL_1A with 10 teams falls back to the archive. Some ids are listed with two counts,
		// such as IDN_2A with 6 or 9 and ROM_1B with 8 or 10, and either count qualifies.
		if (currentCompetitions.get(id)!=null && 
				(currentCompetitions.get(id).getTeams().size()==1 || (id.equals("TUN_PLAYOFF2") || id.equals("LUX_PLAYOFF1") || id.equals("LUX_PLAYOFF2") || id.equals("MNE_PLAYOFF1") || id.equals("IDN_PLAYOFF1")
				|| id.equals("NED_PLAYOFF1") || id.equals("RUS_PLAYOFF1") || id.equals("KOS_PLAYOFF1") || id.equals("ESP_PLAYOFF3") || id.equals("SWE_PLAYOFF2")
				|| id.equals("GEO_PLAYOFF1") || id.equals("GEO_PLAYOFF2") || id.equals("RUS_PLAYOFF1") || id.equals("CZE_PLAYOFF2") || id.equals("SRB_PLAYOFF1")
				|| id.equals("ROM_PLAYOFF1") || id.equals("UKR_PLAYOFF1") || id.equals("ALB_PLAYOFF2") || id.equals("MKD_PLAYOFF1"))  && currentCompetitions.get(id).getTeams().size()==2 
					
					|| (id.equals("GRE_1A") && currentCompetitions.get(id).getTeams().size()==6) || (id.equals("GRE_1B") && currentCompetitions.get(id).getTeams().size()==8)
					|| ((id.equals("FIN_1A")) && currentCompetitions.get(id).getTeams().size()==6) || ((id.equals("FIN_1B")) && currentCompetitions.get(id).getTeams().size()==6)
					|| ((id.equals("ARM_1A")) && currentCompetitions.get(id).getTeams().size()==6) || ((id.equals("ARM_1B")) && currentCompetitions.get(id).getTeams().size()==4)
					|| ((id.equals("HKG_1A")) && currentCompetitions.get(id).getTeams().size()==4) || ((id.equals("HKG_1B")) && currentCompetitions.get(id).getTeams().size()==4)
					|| ((id.equals("POL_1A")) && currentCompetitions.get(id).getTeams().size()==8) || ((id.equals("POL_1B")) && currentCompetitions.get(id).getTeams().size()==8)
					|| ((id.equals("VEN_1D")) && currentCompetitions.get(id).getTeams().size()==6) || (id.equals("AUT_1A") && currentCompetitions.get(id).getTeams().size()==6)
					|| ((id.equals("AUT_1B")) && currentCompetitions.get(id).getTeams().size()==6) || ((id.equals("IDN_2A")) && currentCompetitions.get(id).getTeams().size()==6)
					|| ((id.equals("IDN_2B")) && currentCompetitions.get(id).getTeams().size()==6) || ((id.equals("IDN_2C")) && currentCompetitions.get(id).getTeams().size()==6)
					|| ((id.equals("IDN_2D")) && currentCompetitions.get(id).getTeams().size()==6) || ((id.equals("IDN_2E")) && currentCompetitions.get(id).getTeams().size()==4)
					|| ((id.equals("IDN_2F")) && currentCompetitions.get(id).getTeams().size()==4) || ((id.equals("IDN_2A")) && currentCompetitions.get(id).getTeams().size()==9)
					|| ((id.equals("IDN_2B")) && currentCompetitions.get(id).getTeams().size()==10) || ((id.equals("IDN_2C")) && currentCompetitions.get(id).getTeams().size()==9)
					|| ((id.equals("IDN_2D")) && currentCompetitions.get(id).getTeams().size()==6) || ((id.equals("IDN_2E")) && currentCompetitions.get(id).getTeams().size()==6)
					|| ((id.equals("MDA_1A")) && currentCompetitions.get(id).getTeams().size()==6) || ((id.equals("MDA_1B")) && currentCompetitions.get(id).getTeams().size()==6)
					|| ((id.equals("MDA_2A")) && currentCompetitions.get(id).getTeams().size()==6) || ((id.equals("MDA_2B")) && currentCompetitions.get(id).getTeams().size()==6)
					|| ((id.equals("MDA_2C")) && currentCompetitions.get(id).getTeams().size()==8) || ((id.equals("CYP_2C")) && currentCompetitions.get(id).getTeams().size()==4)
					|| ((id.equals("CYP_2D")) && currentCompetitions.get(id).getTeams().size()==4) || ((id.equals("UKR_2C")) && currentCompetitions.get(id).getTeams().size()==8)
					|| ((id.equals("UKR_2D")) && currentCompetitions.get(id).getTeams().size()==8) || ((id.equals("IDN_PLAYOFF1")) && currentCompetitions.get(id).getTeams().size()==4)
					|| ((id.equals("AND_1A")) && currentCompetitions.get(id).getTeams().size()==4) || ((id.equals("AND_1B")) && currentCompetitions.get(id).getTeams().size()==4)
					|| ((id.equals("SRB_1A")) && currentCompetitions.get(id).getTeams().size()==8) || ((id.equals("SRB_1B")) && currentCompetitions.get(id).getTeams().size()==8)
					|| ((id.equals("CZE_1A")) && currentCompetitions.get(id).getTeams().size()==6) || ((id.equals("CZE_1B")) && currentCompetitions.get(id).getTeams().size()==6)
					|| ((id.equals("BUL_1A")) && currentCompetitions.get(id).getTeams().size()==6) || ((id.equals("BUL_1B")) && currentCompetitions.get(id).getTeams().size()==8)
					|| ((id.equals("BUL_1A")) && currentCompetitions.get(id).getTeams().size()==6) || ((id.equals("BUL_1B")) && currentCompetitions.get(id).getTeams().size()==4)
					|| ((id.equals("BRA_3B")) && currentCompetitions.get(id).getTeams().size()==4) || ((id.equals("BRA_3C")) && currentCompetitions.get(id).getTeams().size()==4)
					|| ((id.equals("VEN_1A")) && currentCompetitions.get(id).getTeams().size()==4) || ((id.equals("VEN_1B")) && currentCompetitions.get(id).getTeams().size()==4)
					|| ((id.equals("VEN_1C")) && currentCompetitions.get(id).getTeams().size()==4) || ((id.equals("BUL_1C")) && currentCompetitions.get(id).getTeams().size()==6)
					|| ((id.equals("ROM_2A")) && currentCompetitions.get(id).getTeams().size()==6) || ((id.equals("ROM_2B")) && currentCompetitions.get(id).getTeams().size()==7)
					|| ((id.equals("ROM_2C")) && currentCompetitions.get(id).getTeams().size()==7) || ((id.equals("SVK_1A")) && currentCompetitions.get(id).getTeams().size()==6)
					|| ((id.equals("SVK_1B")) && currentCompetitions.get(id).getTeams().size()==6) || ((id.equals("TUN_1C")) && currentCompetitions.get(id).getTeams().size()==6)
					|| ((id.equals("TUN_1D")) && currentCompetitions.get(id).getTeams().size()==8) || ((id.equals("TUN_1C")) && currentCompetitions.get(id).getTeams().size()==6)
					|| ((id.equals("TUN_1D")) && currentCompetitions.get(id).getTeams().size()==4) || ((id.equals("NGA_1C")) && currentCompetitions.get(id).getTeams().size()==6)
					|| ((id.equals("DEN_1A")) && currentCompetitions.get(id).getTeams().size()==6) || (id.equals("DEN_1B") && currentCompetitions.get(id).getTeams().size()==8)
					|| ((id.equals("DEN_1A")) && currentCompetitions.get(id).getTeams().size()==6) || ((id.equals("DEN_1B")) && currentCompetitions.get(id).getTeams().size()==6)
					|| ((id.equals("DEN_2A")) && currentCompetitions.get(id).getTeams().size()==6) || ((id.equals("DEN_2B")) && currentCompetitions.get(id).getTeams().size()==6)
					|| ((id.equals("DEN_3A")) && currentCompetitions.get(id).getTeams().size()==6) || ((id.equals("DEN_3B")) && currentCompetitions.get(id).getTeams().size()==6)
					|| ((id.equals("BIH_1A")) && currentCompetitions.get(id).getTeams().size()==6) || ((id.equals("BIH_1B")) && currentCompetitions.get(id).getTeams().size()==6)
					|| ((id.equals("UKR_1A")) && currentCompetitions.get(id).getTeams().size()==6) || ((id.equals("UKR_1B")) && currentCompetitions.get(id).getTeams().size()==6)
					|| ((id.equals("ROM_1A")) && currentCompetitions.get(id).getTeams().size()==6) || ((id.equals("ROM_1B")) && currentCompetitions.get(id).getTeams().size()==8)
					|| ((id.equals("ROM_1B")) && currentCompetitions.get(id).getTeams().size()==10) || ((id.equals("ROM_2AA")) && currentCompetitions.get(id).getTeams().size()==6)
					|| ((id.equals("ROM_2AB")) && currentCompetitions.get(id).getTeams().size()==6) || ((id.equals("ROM_2BA")) && currentCompetitions.get(id).getTeams().size()==6)
					|| ((id.equals("ROM_2BB")) && currentCompetitions.get(id).getTeams().size()==6) || ((id.equals("CYP_1A")) && currentCompetitions.get(id).getTeams().size()==6)
					|| ((id.equals("CYP_1B")) && currentCompetitions.get(id).getTeams().size()==6) || 
					((id.equals("GIB_1A")) && currentCompetitions.get(id).getTeams().size()==6) || ((id.equals("GIB_1B")) && currentCompetitions.get(id).getTeams().size()==6)
					|| ((id.equals("GIB_1A")) && currentCompetitions.get(id).getTeams().size()==5) || ((id.equals("GIB_1B")) && currentCompetitions.get(id).getTeams().size()==5)
					|| ((id.equals("LIB_1A")) && currentCompetitions.get(id).getTeams().size()==6) || ((id.equals("LIB_1B")) && currentCompetitions.get(id).getTeams().size()==6)
					|| ((id.equals("KOR_1A")) && currentCompetitions.get(id).getTeams().size()==6) || ((id.equals("KOR_1B")) && currentCompetitions.get(id).getTeams().size()==6)
					|| ((id.equals("ISL_1A")) && currentCompetitions.get(id).getTeams().size()==6) || ((id.equals("ISL_1B")) && currentCompetitions.get(id).getTeams().size()==6)
					|| ((id.equals("TJK_1A")) && currentCompetitions.get(id).getTeams().size()==5) || ((id.equals("TJK_1B")) && currentCompetitions.get(id).getTeams().size()==5)
					|| ((id.equals("KAZ_1A")) && currentCompetitions.get(id).getTeams().size()==6) || ((id.equals("KAZ_1B")) && currentCompetitions.get(id).getTeams().size()==6)

					|| (id.equals("GRE_PLAYOFF2") && currentCompetitions.get(id).getTeams().size()==6)
					
					|| (id.equals("ISR_1A") && currentCompetitions.get(id).getTeams().size()==6)
					|| (id.equals("ISR_1B") && currentCompetitions.get(id).getTeams().size()==8)
					|| (id.equals("CYP_1A") && currentCompetitions.get(id).getTeams().size()==6)
					|| (id.equals("CYP_1B") && currentCompetitions.get(id).getTeams().size()==8)
					|| (id.equals("KUW_1A") && currentCompetitions.get(id).getTeams().size()==6)
					|| (id.equals("KUW_1B") && currentCompetitions.get(id).getTeams().size()==4)
					|| (id.equals("VIE_1A") && currentCompetitions.get(id).getTeams().size()==6)
					|| (id.equals("VIE_1B") && currentCompetitions.get(id).getTeams().size()==8)
					|| (id.equals("LTU_1A") && currentCompetitions.get(id).getTeams().size()==8)
					|| (id.equals("LTU_1B") && currentCompetitions.get(id).getTeams().size()==6)
					|| (id.equals("SCO_1A") && currentCompetitions.get(id).getTeams().size()==6)
					|| (id.equals("SCO_1B") && currentCompetitions.get(id).getTeams().size()==6)
					|| (id.equals("WAL_1A") && currentCompetitions.get(id).getTeams().size()==6)
					|| (id.equals("WAL_1B") && currentCompetitions.get(id).getTeams().size()==6)
					|| (id.equals("MLT_1A") && currentCompetitions.get(id).getTeams().size()==6)
					|| (id.equals("MLT_1B") && currentCompetitions.get(id).getTeams().size()==6)
					|| (id.equals("NIR_1A") && currentCompetitions.get(id).getTeams().size()==6)
					|| (id.equals("NIR_1B") && currentCompetitions.get(id).getTeams().size()==6)
					|| (id.equals("NIR_2A") && currentCompetitions.get(id).getTeams().size()==6)
					|| (id.equals("NIR_2B") && currentCompetitions.get(id).getTeams().size()==6)
					|| (id.equals("FIN_1A") && currentCompetitions.get(id).getTeams().size()==6)
					|| (id.equals("FIN_1B") && currentCompetitions.get(id).getTeams().size()==6)
					|| (id.equals("FIN_2A") && currentCompetitions.get(id).getTeams().size()==6)
					|| (id.equals("FIN_2B") && currentCompetitions.get(id).getTeams().size()==6)
					|| (id.equals("BEL_2A") && currentCompetitions.get(id).getTeams().size()==6)
					|| (id.equals("BEL_2B") && currentCompetitions.get(id).getTeams().size()==6)
					|| (id.equals("SRB_2A") && currentCompetitions.get(id).getTeams().size()==8)
					|| (id.equals("SRB_2B") && currentCompetitions.get(id).getTeams().size()==8)
					|| (id.equals("ISR_2A") && currentCompetitions.get(id).getTeams().size()==8)
					|| (id.equals("ISR_2B") && currentCompetitions.get(id).getTeams().size()==8)
					|| (id.equals("SVN_2A") && currentCompetitions.get(id).getTeams().size()==8)
					|| (id.equals("SVN_2B") && currentCompetitions.get(id).getTeams().size()==8))){
			outputCompetition = currentCompetitions.get(id);
		}
		else{
			for (Competition competition : pastCompetitions){
				if (competition.getCompetitionInfo().getId().equals(id) && competition.getYear()>largestYear){
					outputCompetition = competition;
					largestYear = competition.getYear();
				}
			}
		}
		return outputCompetition;
	}
	
	/**
	 * Same lookup with only the one-team test: a running cup with exactly one team is returned,
	 * otherwise the newest archived edition with this id, or null.
	 */
	Competition getPreviousCup(String id){	
		if (id == null){
			return null;
		}
		Competition outputCompetition = null;
		int largestYear = -1;
		if (currentCompetitions.get(id)!=null && currentCompetitions.get(id).getTeams().size()==1){
			outputCompetition = currentCompetitions.get(id);
		}
		else{
			for (Competition competition : pastCompetitions){
				if (competition.getCompetitionInfo().getId().equals(id) && competition.getYear()>largestYear){
					outputCompetition = competition;
					largestYear = competition.getYear();
				}
			}
		}
		return outputCompetition;
	}
	
	/**
	 * Returns the first running league whose getAllTeams() contains the team, or null. HashMap
	 * order is unspecified, so if the team is in several leagues, which one is returned is not
	 * fixed.
	 */
	public Competition getLeague(Team team){
		for (String code : currentCompetitions.keySet()){
			// A code counts as a league when its fifth character is a digit from 1 to 9. For
			// example, POL_1A matches because of the 1. EUR_CC, TUN_PLAYOFF2 and WORLD_CUP do not
			// match, because their fifth characters are C, P and D.
			if (code.charAt(4)>'0' && code.charAt(4)<='9'){
				Competition competition = currentCompetitions.get(code);
				if (competition.getAllTeams().contains(team)){
					return competition;
				}
			}
		}
		return null;
	}
	
	/**
	 * Builds text such as date, Home - Away (competition name) for getNextMatch's result. The
	 * bracketed name is left out when the match has no competition, and an empty string is
	 * returned when there is no next match.
	 */
	public String getNextMatchString(Team team, Friendlies friendlies, Context context){
		String nextMatchString = "";
		Match nextMatch = getNextMatch(team, friendlies);
		if (nextMatch != null){
			nextMatchString += nextMatch.getDate();
			nextMatchString += ", ";
			nextMatchString += nextMatch.getHomeTeam().getName();
			nextMatchString += " - ";
			nextMatchString += nextMatch.getAwayTeam().getName();
			if (nextMatch.getCompetition()!=null){
				nextMatchString += " (";
				nextMatchString += StringHelper.getNameForCompetition(nextMatch.getCompetition().getCompetitionInfo().getId(), context);
				nextMatchString += ")";
			}
		}
		return nextMatchString;
	}
	
	
	/**
	 * Collects every match of userTeam on exactly this date, played or not, from running
	 * competitions and then from current friendlies. It returns the first one, or null if there
	 * are none.
	 */
	public Match isMatchInDay(Team userTeam, Friendlies friendlies, String dateString){
		List<Match> nextMatches = new ArrayList<Match>();
		for (Competition competition : currentCompetitions.values()){
			if (competition.getFixtures()!=null){
				if (competition.getFixtures().getWeeks()!=null){
					for (Week week : competition.getFixtures().getWeeks()){
						for (Match match : week.getMatches()){
							if (match.getHomeTeam()==userTeam || match.getAwayTeam()==userTeam){
								if (match.getDate().equals(dateString)){
									nextMatches.add(match);
								}
							}
						}
					}
				}
			}
		}
		for (Match match : friendlies.getCurrentFriendlyMatches()){
			if (match.getHomeTeam()==userTeam || match.getAwayTeam()==userTeam){
				if (match.getDate().equals(dateString)){
					nextMatches.add(match);
				}
			}
		}
		if (nextMatches.size()==0){
			return null;
		}
		// Competition matches are added before friendlies, so a competition match on the same day
		// is returned ahead of a friendly. Among competitions, HashMap order decides.
		return nextMatches.get(0);
	}
	
	/**
	 * Finds the team's earliest match that is not yet played, across running competitions and
	 * current friendlies, or null if there is none.
	 */
	public Match getNextMatch(Team team, Friendlies friendlies){
		Match nextMatch = null;
		for (Competition competition : currentCompetitions.values()){
			if (competition.getFixtures()!=null){
				if (competition.getFixtures().getWeeks()!=null){
					for (Week week : competition.getFixtures().getWeeks()){
						for (Match match : week.getMatches()){
							if (match.getHomeTeam()==team || match.getAwayTeam()==team){
								// Only the home goal count is tested here, unlike the check on
								// both counts in nextDay.
								if (match.getHomeGoals()==-1){
									if (nextMatch == null){
										nextMatch = match;
									}
									else {
										// Dates are compared as strings. Fixed-width
										// year.month.day text such as 2019.03.09 sorts before
										// 2019.03.10 in calendar order. The strict comparison
										// keeps the match found first when two share a date.
										if (match.getDate().compareTo(nextMatch.getDate())<0){
											nextMatch = match;
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Friendlies are checked after all competitions, so a friendly replaces the current pick
		// only when its date is strictly earlier.
		for (Match match : friendlies.getCurrentFriendlyMatches()){
			if (match.getHomeTeam()==team || match.getAwayTeam()==team){
				if (match.getHomeGoals()==-1){
					if (nextMatch == null){
						nextMatch = match;
					}
					else {
						if (match.getDate().compareTo(nextMatch.getDate())<0){
							nextMatch = match;
						}
					}
				}
			}
		}
		return nextMatch;
	}
	
	/**
	 * Calls updateFixtures on every running competition, with EUR_CC, EUR_EC and EUR_FC first and
	 * then the rest in HashMap order. task may be null, as it is when nextDay calls this.
	 */
	public void updateCompetitions(Context context, UserData userData, NewGameActivity.InitNewGameProgressTask task){
		List<Competition> sortedCompetitions = new ArrayList<Competition>();
		Competition communityCompetition = null;
		Competition federationCompetition = null;
		Competition championsCupCompetition = null;
		for (Competition competition : currentCompetitions.values()){
			sortedCompetitions.add(competition);
			if (competition.getCompetitionInfo().getId().equals("EUR_CC")){
				championsCupCompetition = competition;
			}
			if (competition.getCompetitionInfo().getId().equals("EUR_EC")){
				federationCompetition = competition;
			}
			if (competition.getCompetitionInfo().getId().equals("EUR_FC")){
				communityCompetition = competition;
			}
		}
		// Each cup found is moved to index 0 in reverse order. FC is moved first, then EC, then
		// CC, which leaves the list as [EUR_CC, EUR_EC, EUR_FC, others]. A missing cup is simply
		// skipped.
		if (communityCompetition!=null){
			sortedCompetitions.remove(communityCompetition);
			sortedCompetitions.add(0, communityCompetition);
		}
		if (federationCompetition!=null){
			sortedCompetitions.remove(federationCompetition);
			sortedCompetitions.add(0, federationCompetition);
		}
		if (championsCupCompetition!=null){
			sortedCompetitions.remove(championsCupCompetition);
			sortedCompetitions.add(0, championsCupCompetition);
		}
		for (Competition competition : sortedCompetitions){
			// One progress step is reported for each competition, so a progress task sees as many
			// steps as there are running competitions.
			if (task!=null){
				task.doProgress(1);
			}
			competition.updateFixtures(context, true, false, userData);
		}
	}
	
	/**
	 * Clears the day before, the day itself and the day after for team1 and team2. It moves their
	 * competition matches, except those of excludedCompetitionCode, to later free dates. It also
	 * cancels their friendlies and offers in that window, and cancels the user's training camp if
	 * it overlaps.
	 */
	public void getRidOfMatchesCollidingThisDate(String dateString, Team team1, Team team2, String excludedCompetitionCode,
			Time time, Competitions competitions, Friendlies friendlies, Team userTeam, Training training, Inbox inbox){
		// The calendar is stepped back two days and then forward once per loop turn. For example,
		// 2019.03.10 yields 2019.03.09, 2019.03.10 and 2019.03.11.
		GregorianCalendar gregorian = Time.getCalendar(dateString);
		gregorian.add(GregorianCalendar.DAY_OF_MONTH, -2);
		boolean isCampInThisDate = false;
		List<String> datesStrings = new ArrayList<String>();
		for (int i=0; i<3; i++){
			gregorian.add(GregorianCalendar.DAY_OF_MONTH, 1);
			datesStrings.add(time.getDateString(gregorian));
		}
		for (Competition competition : currentCompetitions.values()){
			// The excluded code is compared with the competition's info id, so the competition
			// that set this date keeps its own match.
			if (competition.getFixtures()!=null && !competition.getCompetitionInfo().getId().equals(excludedCompetitionCode)){
				if (competition.getFixtures().getWeeks()!=null){
					for (Week week : competition.getFixtures().getWeeks()){
						for (Match match : week.getMatches()){
							if (match.getHomeTeam()==team1 || match.getAwayTeam()==team1 || match.getHomeTeam()==team2 || match.getAwayTeam()==team2){
								if (datesStrings.contains(match.getDate())){
									GregorianCalendar gregorianMatch;
									gregorianMatch = Time.getCalendar(match.getDate());
									// The do-while always moves the match at least one day past
									// its old date. It stops at the first date that
									// checkIfDateIsAvailable accepts for both of the match's
									// teams, and it does not check that the new date is outside
									// the window.
									do {
										gregorianMatch.add(GregorianCalendar.DAY_OF_MONTH, 1);
									} while (!time.checkIfDateIsAvailable(time.getDateString(gregorianMatch), match.getHomeTeam(), match.getAwayTeam(),
											competitions, friendlies));
									match.setDate(time.getDateString(gregorianMatch));
								}
							}
						}
					}
				}
			}
		}
			// Matches are collected first and removed after the loop, because removing from a list
			// while looping over it with for-each throws ConcurrentModificationException. Each
			// cancelled friendly also puts a message in the inbox.
			List<Match> matchesToRemove = new ArrayList<Match>();
			for (Match match : friendlies.getCurrentFriendlyMatches()){
				if (match.getHomeTeam()==team1 || match.getAwayTeam()==team1 || match.getHomeTeam()==team2 || match.getAwayTeam()==team2){
					if (datesStrings.contains(match.getDate())){
						inbox.addMessage(MessageHelper.buildFriendlyMatchCancelledMessage(false, time.getCurrentDateString(), userTeam, match));
						matchesToRemove.add(match);
					}
				}
			}
			for (Match match : matchesToRemove){
				friendlies.getCurrentFriendlyMatches().remove(match);
			}
			// Pending offers in the window that involve either team are removed the same way, but
			// without an inbox message.
			List<FriendlyOffer> offersToRemove = new ArrayList<FriendlyOffer>();
			for (FriendlyOffer offer : friendlies.getFriendlyOffers()){
				if (offer.getFrom()==team1 || offer.getTo()==team1 || offer.getFrom()==team2 || offer.getTo()==team2){
					if (datesStrings.contains(offer.getDate())){
						offersToRemove.add(offer);
					}
				}
			}
			for (FriendlyOffer offer : offersToRemove){
				friendlies.getFriendlyOffers().remove(offer);
			}
			// a training camp of the user's team overlapping these dates is cancelled
			boolean isUserTeam = team1==userTeam || team2==userTeam;
			// The camp is checked only when one of the two teams is userTeam and a camp begin date
			// is set.
			if (isUserTeam && training.getCampBeginDate()!=null){
				GregorianCalendar gregorianCamp;
				gregorianCamp = Time.getCalendar(training.getCampBeginDate());
				String gregorianCampString = training.getCampBeginDate();
				if (datesStrings.contains(gregorianCampString)){
					isCampInThisDate = true;
				}
				else{
					// Walks one day at a time from the begin date until the text equals
					// campEndDate, marking the camp if any day falls in the window. The end date
					// must be reachable by stepping forward from the begin date.
					while (!gregorianCampString.equals(training.getCampEndDate())){
						gregorianCamp.add(GregorianCalendar.DAY_OF_YEAR, 1);
						gregorianCampString = time.getDateString(gregorianCamp);
						if (datesStrings.contains(gregorianCampString)){
							isCampInThisDate = true;
						}
					}
				}
				if (isCampInThisDate){
					inbox.addMessage(MessageHelper.buildTrainingCampCancelledMessage(time.getCurrentDateString()));
					training.setCurrentCamp(null);
					training.setCampPlanned(null);
					training.setCampBeginDate(null);
					training.setCampEndDate(null);
				}
			}
	}
	
	/**
	 * Returns the running competitions with fixtures whose id matches the requested kind. A kind
	 * with no case below returns an empty list.
	 */
	public List<Competition> getCompetitionByDetailedType(CompetitionDetailedType detailedType){
		List<Competition> competitions = new ArrayList<Competition>();
		for (Competition competition : currentCompetitions.values()){
			// Competitions without fixtures are never returned, whatever their id.
			if (competition.getFixtures()!=null){
				String competitionId = competition.getCompetitionInfo().getId();
				switch(detailedType){
				case CHAMPIONS_CUP:
					if (competitionId.endsWith("CC")){
						competitions.add(competition);
					}
					break;
				case FEDERATION_CUP:
					if (competitionId.endsWith("EC")){
						competitions.add(competition);
					}
					break;
				case COMMUNITY_CUP:
					if (competitionId.endsWith("FC")){
						competitions.add(competition);
					}
					break;
				case FIFTH_DIVISION:
					// Division kinds read the fifth character of the id. For example, POL_1A is
					// FIRST_DIVISION because of the 1.
					if (competitionId.charAt(4)=='5'){
						competitions.add(competition);
					}
					break;
				case FIRST_DIVISION:
					if (competitionId.charAt(4)=='1'){
						competitions.add(competition);
					}
					break;
				case FOURTH_DIVISION:
					if (competitionId.charAt(4)=='4'){
						competitions.add(competition);
					}
					break;
				case NATIONAL_CUP:
					// Any id ending in CUP counts as a national cup except WORLD_CUP, which has
					// its own case.
					if (competitionId.endsWith("CUP") && !competitionId.equals("WORLD_CUP")){
						competitions.add(competition);
					}
					break;
				case PLAYOFF:
					if (competitionId.contains("PLAYOFF")){
						competitions.add(competition);
					}
					break;
				case SECOND_DIVISION:
					if (competitionId.charAt(4)=='2'){
						competitions.add(competition);
					}
					break;
				case THIRD_DIVISION:
					if (competitionId.charAt(4)=='3'){
						competitions.add(competition);
					}
					break;
				case WORLD_CUP:
					if (competitionId.equals("WORLD_CUP")){
						competitions.add(competition);
					}
					break;
				case SUPER_CUP_CONTINENTAL:
					if (competitionId.equals("EUR_SUP") || competitionId.equals("AFR_SUP") || competitionId.equals("SAM_SUP")){
						competitions.add(competition);
					}
					break;
				case SUPER_CUP_DOMESTIC:
					// Any id containing _SUP counts as a domestic super cup, except the three
					// continental codes listed in the case above.
					if (competitionId.contains("_SUP") && !competitionId.equals("EUR_SUP") && !competitionId.equals("AFR_SUP") && !competitionId.equals("SAM_SUP")){
						competitions.add(competition);
					}
					break;
				case SEVENTH_DIVISION:
					if (competitionId.charAt(4)=='7'){
						competitions.add(competition);
					}
					break;
				case SIXTH_DIVISION:
					if (competitionId.charAt(4)=='6'){
						competitions.add(competition);
					}
					break;
				}
			}
		}
		return competitions;
	}
	
	/**
	 * Finds the rating by identity (==), not equals, and returns null when the player has none in
	 * the list.
	 */
	public PlayerRating getPlayerRating(List<PlayerRating> playerRatings, Player player){
		for (PlayerRating rating : playerRatings){
			if (player == rating.getPlayer()){
				return rating;
			}
		}
		return null;
	}
	
	/**
	 * Picks up to three players with the highest monthly rating, weighted by appearances. With
	 * true it uses continental and champions cups other than WORLD_CUP. With false it uses league
	 * playoffs and leagues whose id contains a 1 anywhere. If no competition matches, it returns
	 * an empty list.
	 */
	public List<Player> getPlayersOfMonth(boolean isChampionsCup){
		List<Player> playersOfMonth = new ArrayList<Player>();
		List<PlayerRating> averagePlayerRatings = new ArrayList<PlayerRating>();
		List<Competition> competitions = new ArrayList<Competition>();
		for (Competition competition : currentCompetitions.values()){
			if (isChampionsCup && !competition.getCompetitionInfo().getId().equals("WORLD_CUP") && (competition.getCompetitionType()==CompetitionType.CHAMPIONS_CUP
					|| competition.getCompetitionType()==CompetitionType.CONTINENTAL_CUP)){
				competitions.add(competition);
			}
			if (!isChampionsCup && ((competition.getCompetitionType()==CompetitionType.LEAGUE && competition.getCompetitionInfo().getId().contains("1"))
				|| competition.getCompetitionType()==CompetitionType.LEAGUE_PLAYOFF)){
				competitions.add(competition);
			}
		}
		if (competitions.isEmpty()){
			return playersOfMonth;
		}
		// Each team is taken once even if it plays in several of the chosen competitions, so its
		// players are not counted twice.
		List<Team> teams = new ArrayList<Team>();
		for (Competition competition : competitions){
			for (Team team : competition.getAllTeams()){
				if (!teams.contains(team)){
					teams.add(team);
				}
			}
		}
		for (Team team : teams){
			for (Player player : team.getPlayers()){
				int apps = 0;
				float rating = 0;
				// Appearances are summed, and each competition's monthly rating is weighted by its
				// appearance count. For example, 2 apps at 7.0 in one cup and 1 app at 8.5 in
				// another give (14 + 8.5) / 3 = 7.5.
				for (Competition competition : competitions){
					PlayerRating monthlyRating = getPlayerRating(competition.getPlayerRatings(), player);
					if (monthlyRating!=null){
						apps += competition.getPlayerMonthlyApps(player, team);
						rating += competition.getPlayerMonthlyApps(player, team)*monthlyRating.getMonthlyRating();
					}
				}
				// Players with no monthly appearances are left out, which also avoids dividing by
				// zero.
				if (apps>0){
					averagePlayerRatings.add(new PlayerRating(player, rating/apps));
				}
			}
		}
		// Sorts by getRating from high to low. Collections.sort is stable, so players with equal
		// ratings keep the order of teams and squads.
		Collections.sort(averagePlayerRatings, new Comparator() {
			@Override
			public int compare(Object lhs, Object rhs) {
				PlayerRating r1 = (PlayerRating) lhs;
				PlayerRating r2 = (PlayerRating) rhs;
				if (r1.getRating()>r2.getRating()){
					return -1;
				}
				if (r1.getRating()<r2.getRating()){
					return 1;
				}
				return 0;
			}
		});
		// Math.min limits the result to the number of rated players, so there may be fewer than
		// three.
		for (int i=0; i<Math.min(3, averagePlayerRatings.size()); i++){
			playersOfMonth.add(averagePlayerRatings.get(i).getPlayer());
		}
		return playersOfMonth;
	}

	/**
	 * Returns the list field itself, not a copy, so changes a caller makes affect this object.
	 */
	public List<Competition> getPastCompetitions() {
		return pastCompetitions;
	}

	public void setPastCompetitions(List<Competition> pastCompetitions) {
		this.pastCompetitions = pastCompetitions;
	}

	/**
	 * Returns the live map, which updateTeamGroupsAndCompetitions also reads through this getter.
	 * Callers that add or remove entries change the competitions that nextDay advances.
	 */
	public HashMap<String, Competition> getCurrentCompetitions() {
		return currentCompetitions;
	}

	public void setCurrentCompetitions(
			HashMap<String, Competition> currentCompetitions) {
		this.currentCompetitions = currentCompetitions;
	}

	/**
	 * Returns the live map, but it is replaced by a new empty map each time its contents are
	 * promoted, so a reference kept by a caller goes stale after that.
	 */
	public HashMap<String, Competition> getFutureCompetitions() {
		return futureCompetitions;
	}

	public void setFutureCompetitions(
			HashMap<String, Competition> futureCompetitions) {
		this.futureCompetitions = futureCompetitions;
	}

	/**
	 * Returns the stored list itself; this class only keeps it for callers.
	 */
	public List<PlayerStatsTableItem> getWorldPlayersOfYear() {
		return worldPlayersOfYear;
	}

	public void setWorldPlayersOfYear(List<PlayerStatsTableItem> worldPlayersOfYear) {
		this.worldPlayersOfYear = worldPlayersOfYear;
	}

	public List<PlayerStatsTableItem> getCountryPlayersOfYear() {
		return countryPlayersOfYear;
	}

	public void setCountryPlayersOfYear(
			List<PlayerStatsTableItem> countryPlayersOfYear) {
		this.countryPlayersOfYear = countryPlayersOfYear;
	}
}
