/*
 * A zone that owns its list of countries and answers country lookups, continental rankings and
 * best-team queries from it. Each query builds a fresh list, filters it and sorts it by a score in
 * descending order.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Continent extends Zone implements Serializable {

	private static final long serialVersionUID = 1602265558786096029L;
	
	List<Country> countries = new ArrayList<>();

	public Continent(String name, int id) {
		super(name, id);
	}

	/**
	 * Linear search by code; returns null when no country matches.
	 */
	public Country getCountryByCode(String code) {
		for(Country c:this.countries) {
			if(c.getCode().equals(code)) {
				return c;
			}
		}
		return null;
	}

	/**
	 * east_asia and west_asia each pick three sub-zones, and any other value, including null,
	 * ranks every country that has a team. Collections.sort is stable, so countries with equal
	 * rank points keep their list order.
	 */
	public List<Country> getRanking(String zoneCode) {
		List<Country> result = new ArrayList<>();
		if(zoneCode != null && zoneCode.equals("east_asia")) {
			for(Country country:this.countries) {
				if(country.hasTeam() && (country.getZone().getCode().equals("east_asia") || country.getZone().getCode().equals("south_east_asia") || country.getZone().getCode().equals("australia"))) {
					result.add(country);
				}
			}
		} else if(zoneCode != null && zoneCode.equals("west_asia")) {
			for(Country country:this.countries) {
				if(country.hasTeam() && (country.getZone().getCode().equals("central_asia") || country.getZone().getCode().equals("south_asia") || country.getZone().getCode().equals("middle_east"))) {
					result.add(country);
				}
			}
		} else {
			for(Country country:this.countries) {
				if(country.hasTeam()) {
					result.add(country);
				}
			}
		}
		
		Collections.sort(result, new Comparator() {

			@Override
			public int compare(Object arg0, Object arg1) {
				Country c0 = (Country)arg0;
				Country c1 = (Country)arg1;
				if(c0.getContinentalRankPoints() > c1.getContinentalRankPoints()) {
					return -1;
				} else if(c0.getContinentalRankPoints() < c1.getContinentalRankPoints()) {
					return 1;
				} else {
					return 0;
				}
			}
			
		});
		return result;
	}
	
	/**
	 * Takes distinct teams with at least one player, sorts them by skill from highest and cuts the
	 * list to limit; a negative limit yields an empty list. Example: a limit of 3 over ten teams
	 * keeps the three most skilled.
	 */
	public List<Team> getBestTeamsWithPlayers(int limit) {
		List<Team> result = new ArrayList<>();
		for(Country c:this.countries) {
			for(Team t:c.getAllTeams()) {
				if(!t.getPlayers().isEmpty() && !result.contains(t)) {
					result.add(t);
				}
			}
		}
		Collections.sort(result, new Comparator() {
			
			@Override
			public int compare(Object arg0, Object arg1) {
				Team t0 = (Team) arg0;
				Team t1 = (Team) arg1;
				if(t0.getSkill() > t1.getSkill()) {
					return -1;
				} else if(t0.getSkill() < t1.getSkill()) {
					return 1;
				} else {
					return 0;
				}
			}
		});
		while(result.size() > Math.max(limit, 0)) {
			result.remove(result.size()-1);
		}
		return result;
	}
	
	@Override
	public List<Country> getCountries() {
		return countries;
	}
	@Override
	public void setCountries(List<Country> countries) {
		this.countries = countries;
	}
}
