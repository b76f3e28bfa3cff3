/*
 * Static lookups over a save's competitions. They count past editions of a competition id to tell
 * the first, second and third-or-later seasons, and they find previous winners of the continental
 * cups. Others select competition ids and lists by country or type, or pick a country's top three
 * players of the month from its top leagues. Ids are read by prefix: the first three characters
 * are compared with country codes or continental prefixes, and WORLD marks global ones.
 */
package pl.telderix.tf391v2.objects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pl.telderix.tf391v2.enums.CompetitionDetailedType;
import pl.telderix.tf391v2.enums.CompetitionType;

public class CompetitionHelper {
	
	/**
	 * True when there is no competitions object at all or when no previous edition of this id
	 * exists.
	 */
	public static boolean isFirstSeason(UserData game, String competitionId) {
		return game.getCompetitions() == null || game.getCompetitions().getPreviousCompetition(competitionId) == null;
	}
	
	/**
	 * Counts past editions with this id, and exactly one means the second season. isThirdSeason
	 * accepts two or more, so it covers every later season too. Both need getCompetitions to be
	 * non-null, unlike isFirstSeason.
	 */
	public static boolean isSecondSeason(UserData game, String competitionId) {
		int seasons = 0;
		for(Competition c:game.getCompetitions().getPastCompetitions()) {
			if(c.getCompetitionInfo().getId().equals(competitionId)) {
				seasons++;
			}
		}
		return seasons == 1;
	}

	public static boolean isThirdSeason(UserData game, String competitionId) {
		int seasons = 0;
		for(Competition c:game.getCompetitions().getPastCompetitions()) {
			if(c.getCompetitionInfo().getId().equals(competitionId)) {
				seasons++;
			}
		}
		return seasons >= 2;
	}
	
	/**
	 * The winner is the first team in the final order of the latest or current edition. Before any
	 * edition exists, the named team from the ENG country is returned, or null if none matches.
	 */
	public static Team getPreviousChampionsCupWinners(Competitions competitions, Continent continent) {
		Competition championsCup = competitions.getPreviousOrCurrentCompetition("EUR_CC");
		if(championsCup != null) {
			return championsCup.getOrder(competitions).get(0);
		} else {
			// No edition played yet: fall back to the initial title holder
			for(Team t:continent.getCountryByCode("ENG").getAllTeams()) {
				if(t.getOriginalName().equals("C. London")) {
					return t;
				}
			}
			return null;
		}
	}
	
/**
 * Same lookup for the EUR_EC competition, falling back to a named team from the ESP country.
 */
public static Team getPreviousFederationCupWinners(Competitions competitions, Continent continent) {
		Competition federationCup = competitions.getPreviousOrCurrentCompetition("EUR_EC");
		if(federationCup != null) {
			return federationCup.getOrder(competitions).get(0);
		} else {
			// No edition played yet: fall back to the initial title holder
			for(Team t:continent.getCountryByCode("ESP").getAllTeams()) {
				if(t.getOriginalName().equals("Villarreal")) {
					return t;
				}
			}
			return null;
		}
	}

/**
 * Unlike the two lookups above, this one has no fallback team and returns null before the first
 * edition.
 */
public static Team getPreviousCommunityCupWinners(Competitions competitions, Continent continent) {
	Competition cupForFirstDivision = competitions.getPreviousOrCurrentCompetition("EUR_FC");
	if(cupForFirstDivision != null) {
		return cupForFirstDivision.getOrder(competitions).get(0);
	} else {
		return null;
	}
}
	
	/**
	 * Keeps ids of other countries' competitions that have fixtures, dropping the given country,
	 * the continental prefixes and WORLD ids, then sorts them alphabetically. Because of
	 * short-circuit evaluation, the five-character WORLD check only runs on ids that passed the
	 * three-character checks, and substring throws on any id shorter than the prefix it tests.
	 */
	public static List<String> getOtherCountriesCompetition(Competitions competitions, String countryCode) {
		List<String> result = new ArrayList<>();
		for(String id:competitions.getCurrentCompetitions().keySet()) {
			if(!id.substring(0, 3).equals(countryCode) &&
					!id.substring(0, 3).equals("EUR") &&
					!id.substring(0, 3).equals("ASI") &&
					!id.substring(0, 3).equals("AFR") &&
					!id.substring(0, 3).equals("NAM") &&
					!id.substring(0, 3).equals("SAM") &&
					!id.substring(0, 3).equals("OCE") &&
					!id.substring(0, 5).equals("WORLD") &&
					!result.contains(id) &&
					competitions.getCurrentCompetitions().get(id).getFixtures() != null) {
				result.add(id);
			}
		}
		Collections.sort(result, new Comparator<String>() {

			@Override
			public int compare(String arg0, String arg1) {
				return arg0.compareTo(arg1);
			}
			
		});
		return result;
	}

	/**
	 * Returns a list of zero or one current competition, so callers can treat it like the other
	 * list lookups.
	 */
	public static List<Competition> getCompetitionByCode(Competitions competitions, String competitionCode) {
		List<Competition> result = new ArrayList<>();
		if(competitions.getCurrentCompetitions().get(competitionCode) != null) {
			result.add(competitions.getCurrentCompetitions().get(competitionCode));
		}
		return result;
	}
	
	/**
	 * World cups and champions or continental cups are kept whatever the country; any other
	 * competition must start with the country code, and Canada also gets USA-prefixed
	 * competitions. Since && binds tighter than ||, the USA rule reads as prefix USA and country
	 * CAN, so id USA1 is kept for CAN.
	 */
	public static List<Competition> getCompetitionByTypeAndCountry(Competitions competitions, CompetitionDetailedType type, Country country) {
		List<Competition> result = new ArrayList<>();
		for(Competition c:competitions.getCompetitionByDetailedType(type)) {
			if(type == CompetitionDetailedType.WORLD_CUP) {
				result.add(c);
			} else if(c.getCompetitionType() == CompetitionType.CHAMPIONS_CUP || c.getCompetitionType() == CompetitionType.CONTINENTAL_CUP) {
				result.add(c);
			} else if((c.getCompetitionInfo().getId().substring(0, 3).equals(country.getCode()) ||
					c.getCompetitionInfo().getId().substring(0, 3).equals("USA") && country.getCode().equals("CAN"))
					&& !result.contains(c)) {
				result.add(c);
			}
		}
		return result;
	}

	/**
	 * Selected competitions have ids containing the country code and are either leagues whose id
	 * contains 1 or any league playoff, because && binds before ||. Each player's rating is
	 * averaged over them, weighted by monthly apps: 7.0 over 3 apps and 8.0 over 1 app give (21 +
	 * 8) / 4 = 7.25. Players without apps are skipped, and up to three players with the highest
	 * ratings are returned, or an empty list if no competition matches.
	 */
	public static List<Player> getCountryPlayersOfMonth(Competitions competitions, String countryCode) {
		List<Player> result = new ArrayList<>();
		List<PlayerRating> ratings = new ArrayList<>();
		// get the country's top league competitions
		List<Competition> nationalTeamCompetitions = new ArrayList<>();
		for(Competition c:competitions.getCurrentCompetitions().values()) {
			if(c.getCompetitionInfo().getId().contains(countryCode) &&
					(c.getCompetitionType() == CompetitionType.LEAGUE && c.getCompetitionInfo().getId().contains("1") || c.getCompetitionType() == CompetitionType.LEAGUE_PLAYOFF)) {
				nationalTeamCompetitions.add(c);
			}
		}
		if(nationalTeamCompetitions.isEmpty()) {
			return result;
		} else {
			// A team playing in both a league and a playoff is gathered once, so its players are
			// not rated twice.
			List<Team> teams = new ArrayList<>();
			for(Competition c:nationalTeamCompetitions) {
				for(Team t:c.getAllTeams()) {
					if(!teams.contains(t)) {
						teams.add(t);
					}
				}
			}
			for(Team t:teams) {
				for(Player p:t.getPlayers()) {
					int apps = 0;
					float rating = 0.0f;
					for(Competition c:nationalTeamCompetitions) {
						PlayerRating r = competitions.getPlayerRating(c.getPlayerRatings(), p);
						if(r != null) {
							apps += c.getPlayerMonthlyApps(p,  t);
							rating += (r.getMonthlyRating() * c.getPlayerMonthlyApps(p,  t));
						}
					}
					if(apps > 0) {
						rating = rating / (float) apps;
						ratings.add(new PlayerRating(p, rating));
					}
				}
			}
			Collections.sort(ratings, new Comparator() {

				@Override
				public int compare(Object arg0, Object arg1) {
					PlayerRating r0 = (PlayerRating) arg0;
					PlayerRating r1 = (PlayerRating) arg1;
					if(r0.getRating() > r1.getRating()) {
						return -1;
					} else if(r0.getRating() < r1.getRating()) {
						return 1;
					} else {
						return 0;
					}
				}
			});
			for(int i=0; i< Math.min(3, ratings.size()); i++) {
				result.add(ratings.get(i).getPlayer());
			}
		}
		return result;
	}


}
