/*
 * Builds the competitions for a new game and stores them in the given UserData.
 * generateCompetitions is the entry point: it replaces the UserData's competition set, adds the
 * requested competition first, then adds each league from the list. Each one goes through
 * generateCompetition. That method sets a type inferred from the ID's shape and a year, attaches
 * settings parsed by getCompetitionInfoFromFile from a text asset, and then asks the competition
 * to build its fixtures. The parser asks CompetitionHelper whether the competition is in its first
 * season, using the application context cast to UserData.
 */
package pl.telderix.tf391v2.generators;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import pl.telderix.tf391v2.activities.NewGameActivity;
import pl.telderix.tf391v2.enums.CompetitionQueryType;
import pl.telderix.tf391v2.enums.CompetitionType;
import pl.telderix.tf391v2.enums.OrderType;
import pl.telderix.tf391v2.objects.Competition;
import pl.telderix.tf391v2.objects.CompetitionHelper;
import pl.telderix.tf391v2.objects.CompetitionInfo;
import pl.telderix.tf391v2.objects.CompetitionQuery;
import pl.telderix.tf391v2.objects.Competitions;
import pl.telderix.tf391v2.objects.Country;
import pl.telderix.tf391v2.objects.Team;
import pl.telderix.tf391v2.objects.UserData;

public class CompetitionGenerator {

	Context context;
	boolean firstSeason;
	/**
	 * Overwritten by generateCompetitions with the game time's calendar year. After a run it holds
	 * the year read last, without any additionalYear.
	 */
	int year;

	HashMap<String, ArrayList<Team>> teamGroups;

	public CompetitionGenerator(Context context) {
		this.context = context;
	}

	/**
	 * Clears any previous competitions before building new ones. The map is keyed by ID, so a
	 * later put under the same key replaces the earlier entry. When task is non-null it gets one
	 * progress tick per list entry, including an entry skipped because it equals competitionId.
	 */
	public void generateCompetitions(String competitionId, List<String> leagues,
			final UserData userData,
			final NewGameActivity.InitNewGameProgressTask task) {
		userData.setCompetitions(new Competitions());

		year = userData.getTime().getCalendar()
				.get(Calendar.YEAR);

		// the east/west divisions are merged into USA_1
		if (competitionId.equals("USA_1E") || competitionId.equals("USA_1W")
				|| competitionId.equals("CAN_1E")
				|| competitionId.equals("CAN_1W"))
			competitionId = "USA_1";

		// if not empty id - add it
		if (!competitionId.equals(""))
			userData.getCompetitions().getCurrentCompetitions().put(competitionId,
					generateCompetition(competitionId, userData, year));

		// The comparison below uses competitionId after the merge to USA_1 above. A league entry
		// is skipped only if it equals that value.
		for (String competitionID : leagues) {

			if (task != null)
				task.doProgress(1);

			if (!competitionID.equals(competitionId)) {

				year = userData.getTime().getCalendar()
						.get(Calendar.YEAR);

				if (competitionID.equals("USA_1E")
						|| competitionID.equals("USA_1W")
						|| competitionID.equals("CAN_1E")
						|| competitionID.equals("CAN_1W")) {
					competitionID = "USA_1";
				}

				// Shifts a league's year when the calendars differ. Example: the chosen team's
				// country has a begin date containing "07.01", and league "ABC_1" maps through
				// "ABC" to a country whose begin date contains "01.01". At game year Y, that
				// league gets Y + 1. If no country matches the three-letter prefix, the year stays
				// Y.
				int additionalYear = 0;
				if (userData.getChosenTeam().getCountry().getBeginDate()
						.contains("07.01")) {
					Country country = userData.getWorld().getCountryByCode(
							competitionID.substring(0, 3));
					if (country != null) {
						if (country.getBeginDate().contains("01.01")) {
							additionalYear++;
						}
					}
				}

				userData.getCompetitions().getCurrentCompetitions().put(competitionID,
						generateCompetition(competitionID, userData, year
								+ additionalYear));
			}
		}
	}

	/**
	 * The type is inferred only from the ID's text. If no rule matches, the competition keeps
	 * whatever type Competition starts with.
	 */
	public Competition generateCompetition(String competitionID,
			UserData userData, int gYear) {
		Competition competition = new Competition();

		// A digit at index 4 marks a league, as in "ABC_1". The ID must have at least five
		// characters, or charAt throws StringIndexOutOfBoundsException.
		if (competitionID.charAt(4) >= '1' && competitionID.charAt(4) <= '9') {
			competition.setCompetitionType(CompetitionType.LEAGUE);
		} else {
			// The order of these checks matters. "_CC" and "WORLD_CUP" both also contain "_C", and
			// the three named supercups end with "_SUP". Each must therefore be tested before the
			// DOMESTIC_CUP rule, or it would be classed as a domestic cup.
			if (competitionID.contains("_CC")) {
				competition.setCompetitionType(CompetitionType.CHAMPIONS_CUP);
			} else if (competitionID.contains("WORLD_CUP")) {
				competition.setCompetitionType(CompetitionType.CHAMPIONS_CUP);
			} else if (competitionID.contains("_FC")
					|| competitionID.contains("_EC")
					|| competitionID.equals("EUR_SUP")
					|| competitionID.equals("SAM_SUP")
					|| competitionID.equals("AFR_SUP")) {
				competition.setCompetitionType(CompetitionType.CONTINENTAL_CUP);
			} else if (competitionID.contains("_C")
					|| competitionID.endsWith("_SUP")) {
				competition.setCompetitionType(CompetitionType.DOMESTIC_CUP);
			} else if (competitionID.contains("_PLAYOFF")) {
				competition
						.setCompetitionType(CompetitionType.LEAGUE_PLAYOFF);
			}
		}


		competition.setYear(gYear);
		// The parsed settings are attached before updateFixtures runs. Any exception from fixture
		// building is only printed, and the competition is still returned.
		competition.setCompetitionInfo(getCompetitionInfoFromFile(context,
				competitionID, userData.getGameVersion()));
		try {
			competition.updateFixtures(context, false, true, userData);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return competition;
	}

	/**
	 * The asset's first line is a CompetitionType constant name. Every following line is a keyword
	 * followed by whitespace-separated parameters. A recognised keyword sets a field; any other
	 * keyword becomes a query of that type.
	 */
	private CompetitionInfo getCompetitionInfoFromFile(Context context,
			String competitionID, String version) {
		CompetitionInfo competitionInfo = new CompetitionInfo();
		competitionInfo.setId(competitionID);

		DataInputStream in = null;

		try {
			// try the newest data set matching the version first, falling
			// back to older ones when a file is missing
			InputStream inputStream = null;
			// Asset folders are tried from newest to oldest, but each folder only for the versions
			// listed in its condition. Example: version "7.0" skips v11 to v8, then tries v7, v6
			// and so on down to v2, stopping at the first file that opens. Version "" or "10.0"
			// starts at v11. A null version, or one listed nowhere, goes straight to the base
			// folder.
			if (version != null
					&& (version.equals("10.0") || version.equals(""))) {
				try {
					System.out.println("check version 11");
					inputStream = context.getAssets().open(
							"competition_data_v11/" + competitionID + ".txt");
					System.out.println("version 11");
				} catch (IOException e) {
					inputStream = null;
				}
			}
			if (inputStream == null && version != null
					&& (version.equals("10.0") || version.equals("9.0")
							|| version.equals("8.0") || version
								.equals(""))) {
				try {
					System.out.println("check version 10");
					inputStream = context.getAssets().open(
							"competition_data_v10/" + competitionID + ".txt");
					System.out.println("version 10");
				} catch (IOException e) {
					inputStream = null;
				}
			}
			if (inputStream == null && version != null
					&& (version.equals("10.0") || version.equals("9.0")
							|| version.equals("8.0") || version
								.equals(""))) {
				try {
					System.out.println("check version 9");
					inputStream = context.getAssets().open(
							"competition_data_v9/" + competitionID + ".txt");
					System.out.println("version 9");
				} catch (IOException e) {
					inputStream = null;
				}
			}
			if (inputStream == null && version != null
					&& (version.equals("10.0") || version.equals("9.0")
							|| version.equals("8.0") || version
								.equals(""))) {
				try {
					System.out.println("check version 8");
					inputStream = context.getAssets().open(
							"competition_data_v8/" + competitionID + ".txt");
					System.out.println("version 8");
				} catch (IOException e) {
					inputStream = null;
				}
			}
			if (inputStream == null && version != null
					&& (version.equals("10.0") || version.equals("9.0")
							|| version.equals("8.0")
							|| version.equals("7.0") || version
								.equals(""))) {
				try {
					System.out.println("check version 7");
					inputStream = context.getAssets().open(
							"competition_data_v7/" + competitionID + ".txt");
					System.out.println("version 7");
				} catch (IOException e) {
					inputStream = null;
				}
			}
			if (inputStream == null && version != null
					&& (version.equals("10.0") || version.equals("9.0")
							|| version.equals("8.0")
							|| version.equals("7.0")
							|| version.equals("6.0") || version
								.equals(""))) {
				try {
					System.out.println("check version 6");
					inputStream = context.getAssets().open(
							"competition_data_v6/" + competitionID + ".txt");
					System.out.println("version 6");
				} catch (IOException e) {
					inputStream = null;
				}
			}
			if (inputStream == null && version != null
					&& (version.equals("10.0") || version.equals("9.0")
							|| version.equals("8.0")
							|| version.equals("7.0")
							|| version.equals("6.0")
							|| version.equals("5.0") || version
								.equals(""))) {
				try {
					System.out.println("check version 5");
					inputStream = context.getAssets().open(
							"competition_data_v5/" + competitionID + ".txt");
					System.out.println("version 5");
				} catch (IOException e) {
					inputStream = null;
				}
			}
			if (inputStream == null && version != null
					&& (version.equals("10.0") || version.equals("9.0")
							|| version.equals("8.0")
							|| version.equals("7.0")
							|| version.equals("6.0")
							|| version.equals("5.0")
							|| version.equals("4.0") || version
								.equals(""))) {
				try {
					System.out.println("check version 4");
					inputStream = context.getAssets().open(
							"competition_data_v4/" + competitionID + ".txt");
					System.out.println("version 4");
				} catch (IOException e) {
					inputStream = null;
				}
			}
			if (inputStream == null && version != null
					&& (version.equals("10.0") || version.equals("9.0")
							|| version.equals("8.0")
							|| version.equals("7.0")
							|| version.equals("6.0")
							|| version.equals("5.0")
							|| version.equals("4.0")
							|| version.equals("3.0") || version
								.equals(""))) {
				try {
					System.out.println("check version 3");
					inputStream = context.getAssets().open(
							"competition_data_v3/" + competitionID + ".txt");
					System.out.println("version 3");
				} catch (IOException e) {
					inputStream = null;
				}
			}
			if (inputStream == null && version != null
					&& (version.equals("10.0") || version.equals("9.0")
							|| version.equals("9.0")
							|| version.equals("8.0")
							|| version.equals("7.0")
							|| version.equals("6.0")
							|| version.equals("5.0")
							|| version.equals("4.0")
							|| version.equals("3.0")
							|| version.equals("2.0") || version
								.equals(""))) {
				try {
					System.out.println("check version 2");
					inputStream = context.getAssets().open(
							"competition_data_v2/" + competitionID + ".txt");
					System.out.println("version 2");
				} catch (IOException e) {
					inputStream = null;
				}
			}
			// Last resort with no local catch. If this open fails, the IOException reaches the
			// outer handler, and the returned info has only its ID set.
			if (inputStream == null) {
				System.out.println("check version 1");
				inputStream = context.getAssets().open(
						"competition_data/" + competitionID + ".txt");
				System.out.println("version 1");
			}
			// Get the binary stream to read from
			in = new DataInputStream(inputStream);

			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String strLine;

			// Read File Line By Line
			strLine = br.readLine();

			// The line must match an enum constant exactly, with no case change. Otherwise valueOf
			// throws IllegalArgumentException, which the IOException handler below does not catch.
			competitionInfo.setCompetitionType(CompetitionType
					.valueOf(strLine));

			while ((strLine = br.readLine()) != null) {
				CompetitionQuery query = new CompetitionQuery();
				// Example: "promotion 1 2" gives s = "promotion" and params ["1", "2"]. A blank
				// line has no first token, and nextToken would throw NoSuchElementException.
				StringTokenizer tokens = new StringTokenizer(strLine);
				String s = tokens.nextToken();

				while (tokens.hasMoreTokens()) {
					query.getParams().add(tokens.nextToken());
				}

				if (s.equals("fans_behaviour")) {
					competitionInfo.setFansBehaviour(Double.parseDouble(query
							.getParams().get(0)));
				} else if (s.equals("champion")) {
					competitionInfo.setChampionCompetition(true);
				} else if (s.equals("cup_winner")) {
					competitionInfo.setCupWinnerCompetition(true);
				} else if (s.equals("champions_cup_winner")) {
					competitionInfo.setChampionsCupWinnerCompetition(true);
				} else if (s.equals("continental_cup_winner")) {
					competitionInfo.setFederationCupWinnerCompetition(true);
				} else if (s.equals("game_over")) {
					// Two-value place ranges are parsed with Byte.parseByte, so each value must
					// lie between -128 and 127.
					competitionInfo.setGameOverPlaces(new byte[]{Byte
							.parseByte(query.getParams().get(0)), Byte
							.parseByte((query.getParams().get(1)))});
				} else if (s.equals("promotion")) {

					competitionInfo.setPromotionPlaces(new byte[]{Byte
							.parseByte(query.getParams().get(0)), Byte
							.parseByte((query.getParams().get(1)))});

				} else if (s.equals("relegation")) {
					// An optional qualifier limits the rule to one season kind. Example:
					// "relegation first_time 17 18" in the first season drops the qualifier and
					// sets [17, 18]; in later seasons the line is ignored. "next_time" works the
					// other way round. With no qualifier the rule always applies. A later applied
					// line overwrites an earlier one, so a file can hold one line of each kind.
					boolean check = true;

					// Requires the application object to be a UserData. The parser reads season
					// state from it, not from the UserData passed to generateCompetition.
					UserData userData = (UserData) context
							.getApplicationContext();

					if (query.getParams().get(0).equals("first_time")) {
						if (CompetitionHelper.isFirstSeason(userData,
								competitionInfo.getId())) {
							query.getParams().remove(0);
						} else {
							check = false;
						}
					} else if (query.getParams().get(0).equals("next_time")) {
						if (CompetitionHelper.isFirstSeason(userData,
								competitionInfo.getId())) {
							check = false;
						} else {
							query.getParams().remove(0);
						}
					}

					if (check) {
						competitionInfo.setRelegationPlaces(new byte[]{Byte
								.parseByte(query.getParams().get(0)), Byte
								.parseByte((query.getParams().get(1)))});
					}
				} else if (s.equals("promotion_or_staying")) {

					competitionInfo
							.setPromotionOrStayingPlaces(new byte[]{Byte
									.parseByte(query.getParams().get(0)), Byte
									.parseByte((query.getParams().get(1)))});

				} else if (s.equals("relegation_or_staying")) {
					competitionInfo
							.setRelegationOrStayingPlaces(new byte[]{Byte
									.parseByte(query.getParams().get(0)), Byte
									.parseByte((query.getParams().get(1)))});
				} else if (s.equals("prize")) {
					competitionInfo.setMoneyPrize(Integer.parseInt(query
							.getParams().get(0)));
				} else if (s.equals("tv_rights")) {

					competitionInfo.setTvRights(Integer.parseInt(query
							.getParams().get(0)));
				} else if (s.equals("fans_attendance")) {
					competitionInfo.setFansInterest(Double.parseDouble(query
							.getParams().get(0)));
				} else if (s.equals("table")) {

					// Uses the same first_time/next_time qualifier handling as relegation.
					boolean check = true;

					UserData userData = (UserData) context
							.getApplicationContext();

					if (query.getParams().get(0).equals("first_time")) {
						if (CompetitionHelper.isFirstSeason(userData,
								competitionInfo.getId())) {
							query.getParams().remove(0);
						} else {
							check = false;
						}
					} else if (query.getParams().get(0).equals("next_time")) {
						if (CompetitionHelper.isFirstSeason(userData,
								competitionInfo.getId())) {
							check = false;
						} else {
							query.getParams().remove(0);
						}
					}
					if (check) {
						// After any qualifier, exactly eight values are read; fewer throws
						// IndexOutOfBoundsException. Each is parsed as an int and then narrowed,
						// so out-of-range numbers wrap, for example 200 becomes -56.
						competitionInfo.setHighlightedPlaces(new byte[]{
								(byte) Integer.parseInt(query.getParams()
										.get(0)),
								(byte) Integer.parseInt(query.getParams()
										.get(1)),
								(byte) Integer.parseInt(query.getParams()
										.get(2)),
								(byte) Integer.parseInt(query.getParams()
										.get(3)),
								(byte) Integer.parseInt(query.getParams()
										.get(4)),
								(byte) Integer.parseInt(query.getParams()
										.get(5)),
								(byte) Integer.parseInt(query.getParams()
										.get(6)),
								(byte) Integer.parseInt(query.getParams()
										.get(7)) });
					}
				}

				else if (s.equals("order")) {
					// Upper-casing uses an English locale, so the result does not depend on the
					// device locale. Under a Turkish locale, for example, "i" would become a
					// dotted capital and fail valueOf.
					competitionInfo.setOrderType(OrderType.valueOf(query
							.getParams().get(0)
							.toUpperCase(new Locale("en"))));

				} else {
					// Any other keyword names a CompetitionQueryType after upper-casing. Queries
					// are kept in file order, and an unknown keyword throws
					// IllegalArgumentException.
					query.setType(CompetitionQueryType
							.valueOf(s.toUpperCase(new Locale("en"))));
					competitionInfo.getQueries().add(query);
				}
			}
			in.close();
		} catch (IOException e) {
			// The read stops at the failing line. Fields set from earlier lines stay on the
			// returned info.
			Log.e("Error", e.getMessage());
		} finally {
			try {
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return competitionInfo;
	}

	public HashMap<String, ArrayList<Team>> getTeamGroups() {
		return teamGroups;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setTeamGroups(HashMap<String, ArrayList<Team>> teamGroups) {
		this.teamGroups = teamGroups;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public boolean isFirstSeason() {
		return firstSeason;
	}

	public void setFirstSeason(boolean firstSeason) {
		this.firstSeason = firstSeason;
	}
}
