/*
 * Static helpers that fill a Competition's team list before it starts, drawing entrants from
 * earlier results in a Competitions registry, from team groups and countries held by a World, or
 * from hard-coded original team names. The public add methods append to competition.getTeams(),
 * and some also remove or shuffle entries, so the caller passes a competition whose list is meant
 * to be built here. The game version string read from the UserData application context picks
 * counts, league suffixes and fallback name tables. All name-based fallbacks resolve through
 * getTeamByOriginalName. The European community cup builder fetches ranked per-country lists
 * through a DataBaseHelper that it opens and closes itself.
 */
package pl.telderix.tf391v2.objects;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pl.telderix.tf391v2.helpers.DataBaseHelper;

/**
 * Holds no state of its own, so calls for different competitions cannot interfere through this
 * class; all state lives in the Competition, Competitions, World and application-level UserData
 * objects passed in or reached through the context. Version checks compare getGameVersion()
 * strings with equals. A version string outside "7.0", "8.0", "9.0" and "10.0" therefore skips
 * every version branch: the Mexican league keeps its base count, the super cup fallbacks add
 * nothing, and the community cup adds nothing.
 */
public class CompetitionQueryHelper
{
    /**
     * Fills the Mexican second-league competition from the "MEX_2" team group. It sorts the group,
     * takes the first amount teams, with amount set by version and group size, and then drops the
     * team that tops the "MEX_PLAYOFF5" order. When the registry is null, or neither the past
     * competitions nor the historical competitions hold anything, the method leaves the
     * competition untouched, so the caller must fill it another way in that case.
     */
    public static void addTeamsForMexican2League (Competition competition, Competitions competitions, List<String> usedCompetitionNames,
                                                  History history, World world, Context context)
    {
        // A null registry leaves nothing to read previous results from, so the method returns
        // without touching the competition.
        if(competitions != null)
        {
            // Needs at least one finished competition in either this save's past list or the
            // history object. Because || short-circuits, history is read only when the past list
            // is empty, and it must be non-null in that case.
            if(!competitions.getPastCompetitions().isEmpty() || !history.getHistoricalCompetitions().isEmpty())
            {
                // Base number of group teams to enter; the version checks below adjust it before
                // the copy loop reads it.
                int amount = 14;

                // Starts as an empty list, so if the group lookup returns null the loop below
                // finds no teams to copy; the group must exist for any team to be entered.
                List<Team> teams = new ArrayList<>();

                // The group is fetched twice, once here for the null test and again on assignment,
                // so both calls must yield the same list for the test to cover the list that is
                // sorted and copied.
                if(world.getTeamGroupByCode("MEX_2") != null)
                {
                    teams = world.getTeamGroupByCode("MEX_2");

                    // Sorts ascending by getLastPlace and breaks ties by ascending getSkill.
                    // Example: (lastPlace 3, skill 70), (1, 80) and (1, 60) sort to (1, 60), (1,
                    // 80), (3, 70), so the lowest last place comes first. Collections.sort works
                    // in place on whatever list getTeamGroupByCode returned.
                    Collections.sort(teams, new Comparator()
                    {
                        public int compare(Object o1, Object o2)
                        {
                            // The comparator is declared raw, so elements arrive as Object and are
                            // cast; the group must hold only Team instances or the cast throws
                            // ClassCastException.
                            Team team1 = (Team) o1;
                            Team team2 = (Team) o2;

                            // Primary key: the smaller last place sorts first.
                            if (team1.getLastPlace() < team2.getLastPlace()) return -1;
                            if (team1.getLastPlace() > team2.getLastPlace()) return 1;

                            // Secondary key, reached only when last places are equal: the lower
                            // skill sorts first.
                            if (team1.getSkill() < team2.getSkill()) return -1;
                            if (team1.getSkill() > team2.getSkill()) return 1;

                            // Teams equal on both keys keep their existing relative order, because
                            // Collections.sort is guaranteed stable.
                            return 0;
                        }
                    });
                }

                // Version adjustments to the base of 14: "7.0" gives 13, "8.0" gives 15, "9.0"
                // gives 15 before its size check below, and "10.0" or any other string keeps 14
                // until the checks below run.
                if(((UserData)context.getApplicationContext()).getGameVersion().equals("7.0"))
                {
                    amount -= 1;
                }
                else if (((UserData)context.getApplicationContext()).getGameVersion().equals("8.0") || ((UserData)context.getApplicationContext()).getGameVersion().equals("9.0"))
                {
                    amount = 15;
                }

                // A separate if rather than else-if, so it runs after the 15 set above. For
                // version "9.0" a group of exactly 17 teams raises amount to 16, and any other
                // size leaves 15.
                if (((UserData)context.getApplicationContext()).getGameVersion().equals("9.0"))
                {
                    if(world.getTeamGroupByCode("MEX_2") != null)
                    {
                        if(world.getTeamGroupByCode("MEX_2").size() == 17)
                            amount = 16;
                    }
                }
                // For version "10.0" a group of exactly 18 teams gives 17; any other size keeps
                // the base 14, so a 17-team group still enters 14.
                if (((UserData)context.getApplicationContext()).getGameVersion().equals("10.0"))
                {
                    if(world.getTeamGroupByCode("MEX_2") != null)
                    {
                        if(world.getTeamGroupByCode("MEX_2").size() == 18)
                            amount = 17;
                    }
                }

                // Copies sorted teams at indexes 0 to amount - 1, using k - 1 for k from 1 to
                // amount. The group must hold at least amount teams; otherwise get throws
                // IndexOutOfBoundsException partway through, after some teams have already been
                // added.
                for (int k = 1; k <= amount; k++)
                    competition.getTeams().add(teams.get(k - 1));

                // Prefers the "MEX_PLAYOFF5" edition from earlier results, so the order of a
                // finished edition is used whenever the registry offers one.
                Competition apertura = competitions.getPreviousOrCurrentCompetition("MEX_PLAYOFF5");

                // Falls back to the edition in the current competitions map. One of the two
                // lookups must produce a competition, because getOrder is called on the result
                // without a null test.
                if (apertura == null)
                    apertura = competitions.getCurrentCompetitions().get("MEX_PLAYOFF5");

                // Removes the first team in that competition's order. List.remove(Object) drops
                // only its first occurrence and leaves the list unchanged when the team is absent.
                // With amount 15, the competition ends with 14 teams if that leader was among the
                // copied teams and 15 if not.
                competition.getTeams().remove(apertura.getOrder(competitions).get(0));
            }
        }
    }

    /**
     * Builds a two-team final from the current "MEX_PLAYOFF3" and "MEX_PLAYOFF4" competitions: the
     * leader of the first, plus the leader of the second, or the second's runner-up when the same
     * team leads both. Both competitions must be in the current map, and the second order needs at
     * least two entries when the leaders coincide.
     */
    public static void addTeamsForMexican2Final(Competition competition, Competitions competitions, Context context)
    {
        // Both competitions come only from the current map, unlike the league method above, which
        // prefers earlier results.
        Competition apertura = competitions.getCurrentCompetitions().get("MEX_PLAYOFF3");
        Competition clausura = competitions.getCurrentCompetitions().get("MEX_PLAYOFF4");

        // Index 0 of each order list is treated below as that competition's winner, and index 1 as
        // its runner-up.
        List<Team> aperturaTeams = apertura.getOrder(competitions);
        List<Team> clausuraTeams = clausura.getOrder(competitions);

        // The first competition's leader always qualifies and is appended first.
        competition.getTeams().add(aperturaTeams.get(0));

        // Compares by reference, so it relies on both orders holding the same Team instance for
        // the same team. Example: if one team leads both orders, the pair becomes that team plus
        // the second order's index 1 team.
        if(clausuraTeams.get(0) == aperturaTeams.get(0))
            competition.getTeams().add(clausuraTeams.get(1));
        else
            competition.getTeams().add(clausuraTeams.get(0));

        // Shuffling after both adds makes the order of the pair random instead of always placing
        // the first competition's winner first. The shuffle covers the whole list, including any
        // teams that were already in it before this call.
        Collections.shuffle(competition.getTeams());
    }

    /**
     * Linear search that returns the first team whose getOriginalName equals the given string
     * exactly, with case and accents significant, or null when none matches. Each team in the list
     * needs a non-null original name, since equals is called on it; a null argument simply matches
     * nothing. Every fallback table below resolves through this method, and a null result is
     * passed back unchanged to the callers, which add it to the team list as is.
     */
    public static Team getTeamByOriginalName(List<Team> list, String originalName)
    {
        for(Team team : list)
        {
            if(team.getOriginalName().equals(originalName))
                return team;
        }

        return null;
    }

    /**
     * Chooses the entrants of a super cup whose competition id starts with a three-letter prefix.
     * "EUR", "AFR" and "SAM" pair the winners of that prefix's "_CC" and "_EC" competitions. "ESP"
     * takes four teams from its top league and cup. Every other prefix pairs its league and cup
     * winners. When the needed results are missing, hard-coded fallback teams for the current game
     * version are added instead.
     */
    public static void addTeamsForSuperCup(Competition competition, Competitions competitions, ArrayList<String> usedCompetitionNames,
                                           History history, World world, Context context)
    {
        // The prefix builds the ids of related competitions. For example, an id starting "POL"
        // reads "POL_1A" under version "7.0" but "POL_1" under "8.0", and "POL_CUP" in both. The
        // id must be at least three characters long or substring throws.
        String competitionCode = competition.getCompetitionInfo().getId().substring(0, 3);

        // Prefixes whose super cup is built from the winners of the prefix's "_CC" and "_EC"
        // competitions rather than from a league and a cup.
        String[] first2CCCountries = {"EUR", "AFR", "SAM"};
        // When one team won both league and cup, prefixes in this list fill the second place with
        // the cup's runner-up.
        String[] secondRound2CCCountries = {"TUR", "TKM", "POR", "POL", "KSA", "JOR", "ITA", "ISL", "GEO", "EST", "EGY", "CYP", "BUL", "BLR", "BEL", "ARM", "ANG"};
        // When one team won both league and cup, prefixes in this list take the league's runner-up
        // as second entrant, which is also what prefixes in neither list receive.
        String[] firstRound110Countries = {"TJK", "SIN", "RUS", "ROM", "NOR", "NED", "MLT", "LTU", "KUW", "JPN", "ISR", "IRQ", "HUN", "GIB", "GER", "FRA", "ENG", "CHN", "ARG"};
        String[] firstRound17Countries = {"VIE", "UZB", "URU", "UKR", "UAE", "TUN", "TRI", "THA", "SYR", "QAT", "NGA", "MYA", "MKD", "MDA", "KOS", "KGZ", "KEN", "KAZ", "IRN", "IRL", "HKG", "GHA", "FRO", "CRO", "CHI", "ANG", "ALG", "AND", "ALB"};
        // Empty by default, so under a version without its own branch below every league lookup
        // uses the plain "_1" suffix.
        String[] first1ACountries = {};
        String[] first1CCountries = {};
        String[] ignoredCountries = {"TRI", "NGA", "KEN"};

        // Fills, per version, the prefixes whose top league uses the "_1A" suffix, and under "7.0"
        // also the single prefix using "_1C". For example, "POL" and "LTU" use "_1A" only under
        // "7.0", "TUN" only under "9.0" and "10.0", and "AND" under every version except "10.0".
        if(((UserData)context.getApplicationContext()).getGameVersion().equals("7.0"))
        {
            first1ACountries = new String[]{"POL", "CYP", "BUL", "ARM", "ROM", "LTU", "ISR", "GIB", "UKR", "AND"};
            first1CCountries = new String[]{"NGA"};
        }
        else if(((UserData)context.getApplicationContext()).getGameVersion().equals("8.0"))
        {
            first1ACountries = new String[]{"CYP", "BUL", "ARM", "ROM", "ISR", "GIB", "AND"};
        }
        else if(((UserData)context.getApplicationContext()).getGameVersion().equals("9.0"))
        {
            first1ACountries = new String[]{"CYP", "BUL", "ARM", "ROM", "ISR", "GIB", "AND", "TUN"};
        }
        else if(((UserData)context.getApplicationContext()).getGameVersion().equals("10.0"))
        {
            first1ACountries = new String[]{"CYP", "BUL", "ARM", "ROM", "ISR", "GIB", "TUN"};
        }

        // Fixed-size list views over the arrays, used below only for contains() tests.
        List<String> first2CCCountriesList = Arrays.asList(first2CCCountries);
        List<String> firstRound110CountriesList = Arrays.asList(firstRound110Countries);
        List<String> secondRound2CCCountriesList = Arrays.asList(secondRound2CCCountries);
        List<String> firstRound17CountriesList = Arrays.asList(firstRound17Countries);
        List<String> first1ACountriesList = Arrays.asList(first1ACountries);
        List<String> first1CCountriesList = Arrays.asList(first1CCountries);
        List<String> ignoredCountriesList = Arrays.asList(ignoredCountries);

        // Three-prefix branch: no league or cup is consulted here, only the prefix's "_CC" and
        // "_EC" competitions.
        if(first2CCCountriesList.contains(competitionCode))
        {
            // A null from either lookup sends control to the hard-coded pairs below.
            Competition cc = competitions.getPreviousOrCurrentCompetition(competitionCode + "_CC");

            Competition ec = competitions.getPreviousOrCurrentCompetition(competitionCode + "_EC");

            // Both results are required; if only one exists, the fallback supplies both places and
            // the available result is ignored.
            if(cc != null && ec != null)
            {
                // Adds the index 0 team of the "_CC" order first, then the index 0 team of the
                // "_EC" order.
                competition.getTeams().add(cc.getOrder(competitions).get(0));
                competition.getTeams().add(ec.getOrder(competitions).get(0));
            }
            else
            {
                //default teams when there are no previous results
                if(((UserData)context.getApplicationContext()).getGameVersion().equals("7.0"))
                {
                    // Inside this branch the prefix can only be one of the three codes, so each
                    // version block covers every case. A version string outside the four shown
                    // adds no team here.
                    if(competitionCode.equals("EUR"))
                    {
                        // The getAllTeams list of the fetched country is what the names are
                        // matched against; getCountryByCode must find the code, since its result
                        // is used without a null test.
                        List<Team> countryTeams = world.getCountryByCode("ENG").getAllTeams();

                        competition.getTeams().add(getTeamByOriginalName(countryTeams, "Liverpool"));
                        competition.getTeams().add(getTeamByOriginalName(countryTeams, "C. London"));
                    }
                    else if(competitionCode.equals("SAM"))
                    {
                        // Two countries are fetched, one per entrant, so each name is matched only
                        // against the teams of its own country.
                        List<Team> countryTeams = world.getCountryByCode("ARG").getAllTeams();
                        List<Team> countryTeams2 = world.getCountryByCode("BRA").getAllTeams();

                        competition.getTeams().add(getTeamByOriginalName(countryTeams, "R. P. Buenos Aires"));
                        competition.getTeams().add(getTeamByOriginalName(countryTeams2, "A. P. Curitiba"));
                    }
                    else if(competitionCode.equals("AFR"))
                    {
                        List<Team> countryTeams = world.getCountryByCode("TUN").getAllTeams();
                        List<Team> countryTeams2 = world.getCountryByCode("EGY").getAllTeams();

                        competition.getTeams().add(getTeamByOriginalName(countryTeams, "E. Tunis"));
                        competition.getTeams().add(getTeamByOriginalName(countryTeams2, "Z. Giza"));
                    }
                }
                else if(((UserData)context.getApplicationContext()).getGameVersion().equals("8.0"))
                {
                    // Version "8.0" fallbacks have the same shape as above, with different names
                    // and, for "SAM", a different first country code.
                    if(competitionCode.equals("EUR"))
                    {
                        List<Team> countryTeams = world.getCountryByCode("GER").getAllTeams();
                        List<Team> countryTeams2 = world.getCountryByCode("ESP").getAllTeams();

                        competition.getTeams().add(getTeamByOriginalName(countryTeams, "Blue-Reds 1900"));
                        competition.getTeams().add(getTeamByOriginalName(countryTeams2, "Sevilla"));
                    }
                    else if(competitionCode.equals("SAM"))
                    {
                        List<Team> countryTeams = world.getCountryByCode("ECU").getAllTeams();
                        List<Team> countryTeams2 = world.getCountryByCode("BRA").getAllTeams();

                        // Here the second fetched list supplies the first entrant, so the order of
                        // the pair does not follow the order of the fetches.
                        competition.getTeams().add(getTeamByOriginalName(countryTeams2, "C. R. F. Rio de Janeiro"));
                        competition.getTeams().add(getTeamByOriginalName(countryTeams, "I. Sangolqu\u00ed"));
                    }
                    else if(competitionCode.equals("AFR"))
                    {
                        List<Team> countryTeams = world.getCountryByCode("TUN").getAllTeams();
                        List<Team> countryTeams2 = world.getCountryByCode("EGY").getAllTeams();

                        competition.getTeams().add(getTeamByOriginalName(countryTeams, "E. Tunis"));
                        competition.getTeams().add(getTeamByOriginalName(countryTeams2, "Z. Giza"));
                    }
                }
                else if(((UserData)context.getApplicationContext()).getGameVersion().equals("9.0"))
                {
                    // Version "9.0" fallbacks; for "AFR" the two entrants come from "EGY" and
                    // "MAR" rather than from "TUN" and "EGY" as under the two earlier versions.
                    if(competitionCode.equals("EUR"))
                    {
                        List<Team> countryTeams = world.getCountryByCode("ENG").getAllTeams();
                        List<Team> countryTeams2 = world.getCountryByCode("ESP").getAllTeams();

                        competition.getTeams().add(getTeamByOriginalName(countryTeams, "C. London"));
                        competition.getTeams().add(getTeamByOriginalName(countryTeams2, "Villarreal"));
                    }
                    else if(competitionCode.equals("SAM"))
                    {
                        List<Team> countryTeams = world.getCountryByCode("BRA").getAllTeams();
                        List<Team> countryTeams2 = world.getCountryByCode("ARG").getAllTeams();

                        competition.getTeams().add(getTeamByOriginalName(countryTeams, "S. E. P. S\u00e3o Paulo"));
                        competition.getTeams().add(getTeamByOriginalName(countryTeams2, "D. J. Florencio Varela"));
                    }
                    else if(competitionCode.equals("AFR"))
                    {
                        List<Team> countryTeams = world.getCountryByCode("EGY").getAllTeams();
                        List<Team> countryTeams2 = world.getCountryByCode("MAR").getAllTeams();

                        competition.getTeams().add(getTeamByOriginalName(countryTeams, "A. Cairo"));
                        competition.getTeams().add(getTeamByOriginalName(countryTeams2, "R. Berkane"));
                    }
                }
                else if(((UserData)context.getApplicationContext()).getGameVersion().equals("10.0"))
                {
                    // Version "10.0" fallbacks; the "EUR" pair still comes from the "ENG" and
                    // "ESP" teams, as under "9.0".
                    if(competitionCode.equals("EUR"))
                    {
                        List<Team> countryTeams = world.getCountryByCode("ENG").getAllTeams();
                        List<Team> countryTeams2 = world.getCountryByCode("ESP").getAllTeams();

                        competition.getTeams().add(getTeamByOriginalName(countryTeams, "Manchester City"));
                        competition.getTeams().add(getTeamByOriginalName(countryTeams2, "Sevilla FC"));
                    }
                    else if(competitionCode.equals("SAM"))
                    {
                        // Under "10.0" both "SAM" entrants are searched in one country's list, and
                        // both "AFR" entrants below likewise come from the single "MAR" list.
                        List<Team> countryTeams = world.getCountryByCode("BRA").getAllTeams();

                        competition.getTeams().add(getTeamByOriginalName(countryTeams, "CR Flamengo"));
                        competition.getTeams().add(getTeamByOriginalName(countryTeams, "SE Palmeiras"));
                    }
                    else if(competitionCode.equals("AFR"))
                    {
                        List<Team> countryTeams = world.getCountryByCode("MAR").getAllTeams();

                        competition.getTeams().add(getTeamByOriginalName(countryTeams, "Wydad AC"));
                        competition.getTeams().add(getTeamByOriginalName(countryTeams, "RS Berkane"));
                    }
                }
            }
        }
        else
        {
            // Default suffix for the top league; overridden when the prefix is in the version's
            // "_1C" or "_1A" list.
            String leagueCode = "_1";

            // The "_1C" list is tested first, so a prefix in both lists would use "_1C"; in the
            // shown versions only "NGA" under "7.0" is in it.
            if(first1CCountriesList.contains(competitionCode))
                leagueCode = "_1C";
            else if(first1ACountriesList.contains(competitionCode))
                leagueCode = "_1A";

            // Earlier results are preferred; for example, the prefix "ENG" under any shown version
            // reads "ENG_1".
            Competition league = competitions.getPreviousOrCurrentCompetition(competitionCode + leagueCode);

            // Without an earlier league, the current edition counts only once getCurrentWeek() is
            // above zero; at week zero or below the league is treated as absent. The current map
            // must contain the id, because getCurrentWeek is called without a null test.
            if(league == null)
            {
                league = competitions.getCurrentCompetitions().get(competitionCode + leagueCode);

                if(league.getCurrentWeek() <= 0)
                    league = null;
            }

            // The cup is resolved the same way, always with the "_CUP" suffix whatever suffix the
            // league received.
            Competition cup = competitions.getPreviousOrCurrentCompetition(competitionCode + "_CUP");

            if(cup == null)
            {
                cup = competitions.getCurrentCompetitions().get(competitionCode + "_CUP");

                if(cup.getCurrentWeek() <= 0)
                    cup = null;
            }

            // "ESP" gets a four-team super cup; every other prefix reaching this branch gets two
            // teams.
            if(competitionCode.equals("ESP"))
            {
                if(league != null && cup != null)
                {
                    // The cup's index 0 team always enters, and it enters first.
                    final Team cupWinner = cup.getOrder(competitions).get(0);

                    competition.getTeams().add(cupWinner);

                    // Walks the league's top four and adds each team that is not the cup leader
                    // while the list holds fewer than four. Example: if the cup leader is league
                    // 2nd, league 1st, 3rd and 4th join for four teams; if the cup leader is
                    // outside the top four, league 1st to 3rd join and the 4th is refused by the
                    // size test. The size test counts the whole list, including teams present
                    // before this call.
                    for(int i = 0; i < 4; i++)
                    {
                        Team team = league.getOrder(competitions).get(i);

                        // Reference comparison, so the cup and league orders must share Team
                        // instances for the cup leader to be skipped.
                        if(cupWinner != team)
                            if(competition.getTeams().size() < 4)
                                competition.getTeams().add(team);
                    }
                }
                else
                {
                    //default teams when there are no previous results
                    List<Team> countryTeams = world.getCountryByCode("ESP").getAllTeams();

                    // Four fixed fallback entrants whenever either the league or the cup result is
                    // missing. This branch ignores the game version, so the same four names are
                    // searched in the "ESP" teams under every version, and a name with no match
                    // adds null.
                    competition.getTeams().add(getTeamByOriginalName(countryTeams, "FC Barcelona"));
                    competition.getTeams().add(getTeamByOriginalName(countryTeams, "Atletico Madrid"));
                    competition.getTeams().add(getTeamByOriginalName(countryTeams, "Real Madrid"));
                    competition.getTeams().add(getTeamByOriginalName(countryTeams, "Athletic Bilbao"));
                }
            }
            else
            {
                // Two-team case for every prefix other than "ESP".
                if(league != null && cup != null)
                {
                    // Leaders of both competitions, taken from index 0 of each order.
                    final Team leagueWinner = league.getOrder(competitions).get(0);
                    final Team cupWinner = cup.getOrder(competitions).get(0);

                    // Decides whether one team won both by comparing original names, not
                    // references as the "ESP" loop does, so two Team objects with equal original
                    // names count as a single winner.
                    boolean only1team = leagueWinner.getOriginalName().equals(cupWinner.getOriginalName());

                    if(only1team)
                    {
                        // When one team won both, the second place depends on the prefix lists.
                        // Prefixes in firstRound110Countries take the league's runner-up, so the
                        // league order must hold at least two teams.
                        if (firstRound110CountriesList.contains(competitionCode))
                        {
                            competition.getTeams().add(leagueWinner);
                            competition.getTeams().add(league.getOrder(competitions).get(1));
                        }
                        else if (secondRound2CCCountriesList.contains(competitionCode))
                        {
                            // Prefixes in secondRound2CCCountries take the cup's runner-up
                            // instead, index 1 of the cup order.
                            competition.getTeams().add(leagueWinner);
                            competition.getTeams().add(cup.getOrder(competitions).get(1));
                        }
                        else
                        {
                            // Prefixes in neither list also take the league's runner-up, the same
                            // result as the first list.
                            competition.getTeams().add(leagueWinner);
                            competition.getTeams().add(league.getOrder(competitions).get(1));
                        }
                    }
                    else
                    {
                        // Different winners: league leader first, then cup leader.
                        competition.getTeams().add(leagueWinner);
                        competition.getTeams().add(cupWinner);
                    }
                }
                else
                {
                    // Missing results fall back to the version's name table, asked for slot 0 and
                    // then slot 1; a version outside the four shown adds nothing.
                    if(((UserData)context.getApplicationContext()).getGameVersion().equals("7.0"))
                    {
                        // Two separate calls, each repeating the country lookup; a prefix with no
                        // branch in the table returns null from both calls, and both nulls are
                        // added.
                        competition.getTeams().add(getTeamForSuperCup(world, competitionCode, 0));
                        competition.getTeams().add(getTeamForSuperCup(world, competitionCode, 1));
                    }
                    else if(((UserData)context.getApplicationContext()).getGameVersion().equals("8.0"))
                    {
                        // Version "8.0" uses its own table with the same two-slot calling pattern.
                        competition.getTeams().add(getTeamForSuperCup2020(world, competitionCode, 0));
                        competition.getTeams().add(getTeamForSuperCup2020(world, competitionCode, 1));
                    }
                    else if(((UserData)context.getApplicationContext()).getGameVersion().equals("9.0"))
                    {
                        // Version "9.0" uses its own table with the same two-slot calling pattern.
                        competition.getTeams().add(getTeamForSuperCup2021(world, competitionCode, 0));
                        competition.getTeams().add(getTeamForSuperCup2021(world, competitionCode, 1));
                    }
                    else if(((UserData)context.getApplicationContext()).getGameVersion().equals("10.0"))
                    {
                        // Version "10.0" uses its own table, the only one with branches for "MGL"
                        // and "BRA".
                        competition.getTeams().add(getTeamForSuperCup2022(world, competitionCode, 0));
                        competition.getTeams().add(getTeamForSuperCup2022(world, competitionCode, 1));
                    }
                }
            }
        }
    }

    /**
     * Fallback table for version "7.0": maps a prefix and a slot to one team of that prefix's
     * country by original name. Slot 0 selects the first name, and any other value, negatives
     * included, selects the second, because each switch has only case 0 and default. A prefix
     * without a branch reaches the final null return.
     */
    private static Team getTeamForSuperCup(World world, String competitionCode, int team)
    {
        // The country is looked up before the prefix is tested, so even a prefix with no branch
        // needs a country with that code, or getAllTeams is called on a missing result before null
        // can be returned.
        List<Team> countryTeams = world.getCountryByCode(competitionCode).getAllTeams();

        // Branches test the prefix with equals one after another, roughly in reverse alphabetical
        // order of code ("GHA" comes before "GIB"). No code appears twice, so branch order does
        // not change which names are returned.
        if(competitionCode.equals("VIE"))
        {
            switch(team)
            {
                // case 0 returns directly, so no break is needed, and every other slot value falls
                // to default.
                case 0:
                    return getTeamByOriginalName(countryTeams, "H\u00e0 N\u1ed9i");

                default:
                    return getTeamByOriginalName(countryTeams, "B. B\u00ecnh D\u01b0\u01a1ng");
            }
        }
        else if(competitionCode.equals("UZB"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "L. Toshkent");

                default:
                    return getTeamByOriginalName(countryTeams, "A. G. M. K. Almalyk");
            }
        }
        else if(competitionCode.equals("UKR"))
        {
            // This pair is identical in the "8.0" and "9.0" tables.
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "S. Donetsk");

                default:
                    return getTeamByOriginalName(countryTeams, "D. Kyiv");
            }
        }
        else if(competitionCode.equals("UAE"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Al Sharjah");

                default:
                    return getTeamByOriginalName(countryTeams, "S. A. Dubai");
            }
        }
        else if(competitionCode.equals("TUR"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "G. \u0130stanbul");

                default:
                    return getTeamByOriginalName(countryTeams, "Akhisar B.");
            }
        }
        else if(competitionCode.equals("TUN"))
        {
            switch(team)
            {
                case 0:
                    // This slot 0 name is also the first "AFR" fallback under versions "7.0" and
                    // "8.0", looked up there in the same "TUN" country list.
                    return getTeamByOriginalName(countryTeams, "E. Tunis");

                default:
                    return getTeamByOriginalName(countryTeams, "Bizerte");
            }
        }
        else if(competitionCode.equals("TRI"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "N. E. S. Arima");

                default:
                    return getTeamByOriginalName(countryTeams, "W C. Marabella");
            }
        }
        else if(competitionCode.equals("TKM"))
        {
            // Same pair as the "9.0" table; the "8.0" table changes only slot 1.
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "A. A. A\u015fgabat");

                default:
                    return getTeamByOriginalName(countryTeams, "K. A\u015fgabat");
            }
        }
        else if(competitionCode.equals("TJK"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "I. Dushanbe");

                default:
                    return getTeamByOriginalName(countryTeams, "Khujand");
            }
        }
        else if(competitionCode.equals("THA"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Buriram U.");

                default:
                    return getTeamByOriginalName(countryTeams, "Chiang Rai U.");
            }
        }
        else if(competitionCode.equals("SYR"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "J. Damascus 1947");

                default:
                    return getTeamByOriginalName(countryTeams, "W. Homs");
            }
        }
        else if(competitionCode.equals("SIN"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "H. U. Bishan");

                default:
                    return getTeamByOriginalName(countryTeams, "A. N. Singapore");
            }
        }
        else if(competitionCode.equals("RUS"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Z. Saint Petersburg");

                default:
                    return getTeamByOriginalName(countryTeams, "L. Moscow");
            }
        }
        else if(competitionCode.equals("ROM"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Cluj");

                default:
                    return getTeamByOriginalName(countryTeams, "V. Constan\u021ba");
            }
        }
        else if(competitionCode.equals("QAT"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "S. Doha 1969");

                default:
                    return getTeamByOriginalName(countryTeams, "D. Doha");
            }
        }
        else if(competitionCode.equals("POR"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "B. Lisboa");

                default:
                    return getTeamByOriginalName(countryTeams, "S. Lisboa");
            }
        }
        else if(competitionCode.equals("POL"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "P. Gliwice");

                default:
                    return getTeamByOriginalName(countryTeams, "L. Gda\u0144sk");
            }
        }
        else if(competitionCode.equals("NOR"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "R. Trondheim");

                default:
                    return getTeamByOriginalName(countryTeams, "Molde");
            }
        }
        else if(competitionCode.equals("NGA"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Enugu R.");

                default:
                    return getTeamByOriginalName(countryTeams, "L. S. Makurdi");
            }
        }
        else if(competitionCode.equals("NED"))
        {
            // The "8.0" table keeps this pair in the same order, while the "9.0" table swaps the
            // two slots.
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "A. Amsterdam");

                default:
                    return getTeamByOriginalName(countryTeams, "Eindhoven");
            }
        }
        else if(competitionCode.equals("MYA"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Yangon U.");

                default:
                    return getTeamByOriginalName(countryTeams, "S. U. Taunggyi");
            }
        }
        else if(competitionCode.equals("MLT"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Valletta");

                default:
                    return getTeamByOriginalName(countryTeams, "Balzan");
            }
        }
        else if(competitionCode.equals("MKD"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "A. P. Strumica");

                default:
                    return getTeamByOriginalName(countryTeams, "S. Tetovo");
            }
        }
        else if(competitionCode.equals("MDA"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "M. Orhei");

                default:
                    return getTeamByOriginalName(countryTeams, "S. Tiraspol");
            }
        }
        else if(competitionCode.equals("LTU"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "S. Marijampol\u0117");

                default:
                    return getTeamByOriginalName(countryTeams, "\u017d. Vilnius");
            }
        }
        else if(competitionCode.equals("KUW"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Q. Kuwait");

                default:
                    return getTeamByOriginalName(countryTeams, "Kuwait S. C.");
            }
        }
        else if(competitionCode.equals("KSA"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "N. Riyadh");

                default:
                    return getTeamByOriginalName(countryTeams, "T. Buraydah");
            }
        }
        else if(competitionCode.equals("KOS"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Pri\u0161tina");

                default:
                    return getTeamByOriginalName(countryTeams, "F. Glogovac");
            }
        }
        else if(competitionCode.equals("KGZ"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "D. Bishkek");

                default:
                    return getTeamByOriginalName(countryTeams, "A. Osh 1960");
            }
        }
        else if(competitionCode.equals("KEN"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "G. M. Nairobi");

                default:
                    return getTeamByOriginalName(countryTeams, "K. S. Nairobi");
            }
        }
        else if(competitionCode.equals("KAZ"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "K. Almaty");

                default:
                    return getTeamByOriginalName(countryTeams, "Astana");
            }
        }
        else if(competitionCode.equals("JPN"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Kawasaki F.");

                default:
                    return getTeamByOriginalName(countryTeams, "Saitama R. D.");
            }
        }
        else if(competitionCode.equals("JOR"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Ramtha");

                default:
                    return getTeamByOriginalName(countryTeams, "F. Amman");
            }
        }
        else if(competitionCode.equals("ITA"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "J. Torino");

                default:
                    return getTeamByOriginalName(countryTeams, "L. Roma");
            }
        }
        else if(competitionCode.equals("ISR"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "B. Y. Tel Aviv");

                default:
                    return getTeamByOriginalName(countryTeams, "M. Tel Aviv");
            }
        }
        else if(competitionCode.equals("ISL"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "V. Reykjav\u00edk 1911");

                default:
                    return getTeamByOriginalName(countryTeams, "S. Gar\u00f0ab\u00e6r");
            }
        }
        else if(competitionCode.equals("IRQ"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "S. Baghdad 1932");

                default:
                    return getTeamByOriginalName(countryTeams, "Z. Baghdad");
            }
        }
        else if(competitionCode.equals("IRN"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "S. Isfahan");

                default:
                    return getTeamByOriginalName(countryTeams, "P. Tehran");
            }
        }
        else if(competitionCode.equals("IRL"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Cork C.");

                default:
                    return getTeamByOriginalName(countryTeams, "Dundalk");
            }
        }
        else if(competitionCode.equals("HUN"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "F. Budapest");

                default:
                    return getTeamByOriginalName(countryTeams, "F. Sz\u00e9kesfeh\u00e9rv\u00e1r");
            }
        }
        else if(competitionCode.equals("HKG"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "K. Mong Kok");

                default:
                    return getTeamByOriginalName(countryTeams, "W. Tai Po");
            }
        }
        else if(competitionCode.equals("GHA"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "A. K. Kumasi");

                default:
                    return getTeamByOriginalName(countryTeams, "A. S. Wa");
            }
        }
        else if(competitionCode.equals("GIB"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "L. R. I. Gibraltar");

                default:
                    return getTeamByOriginalName(countryTeams, "E. Gibraltar");
            }
        }
        else if(competitionCode.equals("GER"))
        {
            // Identical in the "8.0" and "9.0" tables; slot 0 also matches the first "EUR"
            // fallback name under version "8.0".
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Blue-Reds 1900");

                default:
                    return getTeamByOriginalName(countryTeams, "Black-Yellows 1909");
            }
        }
        else if(competitionCode.equals("GEO"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "T. Kutaisi");

                default:
                    return getTeamByOriginalName(countryTeams, "S. Tbilisi");
            }
        }
        else if(competitionCode.equals("FRO"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "H. B. T\u00f3rshavn");

                default:
                    return getTeamByOriginalName(countryTeams, "T\u00f3rshavn 36");
            }
        }
        else if(competitionCode.equals("FRA"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Paris S. G.");

                default:
                    return getTeamByOriginalName(countryTeams, "Rennes");
            }
        }
        else if(competitionCode.equals("EST"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "N. K. Tallinn");

                default:
                    return getTeamByOriginalName(countryTeams, "I. L. Tallinn");
            }
        }
        else if(competitionCode.equals("ENG"))
        {
            // The "9.0" table moves this slot 0 name to slot 1. Slot 1 here matches the first
            // "EUR" fallback name under "7.0", which is also searched in the "ENG" list.
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Manchester C.");

                default:
                    return getTeamByOriginalName(countryTeams, "Liverpool");
            }
        }
        else if(competitionCode.equals("EGY"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "A. Cairo");

                default:
                    return getTeamByOriginalName(countryTeams, "Z. Giza");
            }
        }
        else if(competitionCode.equals("CYP"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Lefkosia");

                default:
                    return getTeamByOriginalName(countryTeams, "Lemesou");
            }
        }
        else if(competitionCode.equals("CRO"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "D. Zagreb");

                default:
                    return getTeamByOriginalName(countryTeams, "Rijeka");
            }
        }
        else if(competitionCode.equals("CHN"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Shanghai S. I. P. G.");

                default:
                    return getTeamByOriginalName(countryTeams, "Beijing S. G.");
            }
        }
        else if(competitionCode.equals("CHI"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "C. D. U. C. Santiago");

                default:
                    return getTeamByOriginalName(countryTeams, "P. Santiago");
            }
        }
        else if(competitionCode.equals("BUL"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "L. Razgrad");

                default:
                    return getTeamByOriginalName(countryTeams, "L. Plovdiv");
            }
        }
        else if(competitionCode.equals("BLR"))
        {
            // The "8.0" table keeps slot 0 and changes slot 1, and the "9.0" table keeps slot 1
            // but puts the "8.0" slot 1 name in slot 0.
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "D. Brest");

                default:
                    return getTeamByOriginalName(countryTeams, "Borisov");
            }
        }
        else if(competitionCode.equals("BEL"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "R. Genk");

                default:
                    return getTeamByOriginalName(countryTeams, "K. V. Mechelen");
            }
        }
        else if(competitionCode.equals("ARM"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "A. A. Yerevan");

                default:
                    return getTeamByOriginalName(countryTeams, "A. Martuni");
            }
        }
        else if(competitionCode.equals("ARG"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Rosario C.");

                default:
                    return getTeamByOriginalName(countryTeams, "B. J. Buenos Aires");
            }
        }
        else if(competitionCode.equals("ANG"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "P. A. Luanda");

                default:
                    return getTeamByOriginalName(countryTeams, "H. Lubango");
            }
        }
        else if(competitionCode.equals("AND"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Santa Coloma");

                default:
                    return getTeamByOriginalName(countryTeams, "Engordany");
            }
        }
        else if(competitionCode.equals("ALG"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "U. S. M. Alger");

                default:
                    return getTeamByOriginalName(countryTeams, "B. Alger");
            }
        }
        else if(competitionCode.equals("ALB"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "P. Tirana");

                default:
                    return getTeamByOriginalName(countryTeams, "Kuk\u00ebsi");
            }
        }

        // Reached only by a prefix with no branch; the caller adds this null to the team list as
        // is.
        return null;
    }

    /**
     * Fallback table for version "8.0", with the same prefixes, branch order and slot rules as the
     * "7.0" table. Only the names differ, and only for some prefixes, so each prefix must be
     * changed separately for each version.
     */
    private static Team getTeamForSuperCup2020(World world, String competitionCode, int team)
    {
        List<Team> countryTeams = world.getCountryByCode(competitionCode).getAllTeams();

        if(competitionCode.equals("VIE"))
        {
            // The slot 0 name is the same in all four tables, while slot 1 differs in every one of
            // them.
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "H\u00e0 N\u1ed9i");

                default:
                    return getTeamByOriginalName(countryTeams, "Ho Chi Minh City");
            }
        }
        else if(competitionCode.equals("UZB"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "P. Toshkent");

                default:
                    return getTeamByOriginalName(countryTeams, "A. G. M. K. Almalyk");
            }
        }
        else if(competitionCode.equals("UKR"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "S. Donetsk");

                default:
                    return getTeamByOriginalName(countryTeams, "D. Kyiv");
            }
        }
        else if(competitionCode.equals("UAE"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Al Ain");

                default:
                    return getTeamByOriginalName(countryTeams, "S. A. Dubai");
            }
        }
        else if(competitionCode.equals("TUR"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "\u0130stanbul B.");

                default:
                    return getTeamByOriginalName(countryTeams, "Trabzon");
            }
        }
        else if(competitionCode.equals("TUN"))
        {
            // Identical pair in the "9.0" table.
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "E. Tunis");

                default:
                    return getTeamByOriginalName(countryTeams, "Sfax");
            }
        }
        else if(competitionCode.equals("TRI"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "D. F. Chaguaramas");

                default:
                    return getTeamByOriginalName(countryTeams, "La Horquetta R.");
            }
        }
        else if(competitionCode.equals("TKM"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "A. A. A\u015fgabat");

                default:
                    return getTeamByOriginalName(countryTeams, "A. \u00c4new");
            }
        }
        else if(competitionCode.equals("TJK"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "I. Dushanbe");

                default:
                    return getTeamByOriginalName(countryTeams, "Khujand");
            }
        }
        else if(competitionCode.equals("THA"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "P. U. Thanyaburi");

                default:
                    return getTeamByOriginalName(countryTeams, "Chiang Rai U.");
            }
        }
        else if(competitionCode.equals("SYR"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "T. Latakia");

                default:
                    return getTeamByOriginalName(countryTeams, "W. Damascus");
            }
        }
        else if(competitionCode.equals("SIN"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "H. U. Bishan");

                default:
                    return getTeamByOriginalName(countryTeams, "A. N. Singapore");
            }
        }
        else if(competitionCode.equals("RUS"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Z. Saint Petersburg");

                default:
                    return getTeamByOriginalName(countryTeams, "L. Moscow");
            }
        }
        else if(competitionCode.equals("ROM"))
        {
            // Slot 0 is unchanged from the "7.0" table, and slot 1 is different in each of the
            // "7.0", "8.0" and "9.0" tables.
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Cluj");

                default:
                    return getTeamByOriginalName(countryTeams, "S. Bucure\u0219ti");
            }
        }
        else if(competitionCode.equals("QAT"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "S. Doha 1969");

                default:
                    return getTeamByOriginalName(countryTeams, "D. Doha");
            }
        }
        else if(competitionCode.equals("POR"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "B. Lisboa");

                default:
                    return getTeamByOriginalName(countryTeams, "Porto");
            }
        }
        else if(competitionCode.equals("POL"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "L. Warszawa");

                default:
                    return getTeamByOriginalName(countryTeams, "C. Krak\u00f3w");
            }
        }
        else if(competitionCode.equals("NOR"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "V. Stavanger");

                default:
                    return getTeamByOriginalName(countryTeams, "Molde");
            }
        }
        else if(competitionCode.equals("NGA"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "E. Aba");

                default:
                    return getTeamByOriginalName(countryTeams, "Kano P.");
            }
        }
        else if(competitionCode.equals("NED"))
        {
            // Same order as the "7.0" table; the "9.0" table lists these two names the other way
            // round.
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "A. Amsterdam");

                default:
                    return getTeamByOriginalName(countryTeams, "Eindhoven");
            }
        }
        else if(competitionCode.equals("MYA"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Yangon U.");

                default:
                    return getTeamByOriginalName(countryTeams, "S. U. Taunggyi");
            }
        }
        else if(competitionCode.equals("MLT"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "H. Paola");

                default:
                    return getTeamByOriginalName(countryTeams, "Floriana");
            }
        }
        else if(competitionCode.equals("MKD"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "A. P. Strumica");

                default:
                    return getTeamByOriginalName(countryTeams, "V. Skopje");
            }
        }
        else if(competitionCode.equals("MDA"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "P. H. S\u0103rata-Galben\u0103");

                default:
                    return getTeamByOriginalName(countryTeams, "S. Tiraspol");
            }
        }
        else if(competitionCode.equals("LTU"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "S. Marijampol\u0117");

                default:
                    return getTeamByOriginalName(countryTeams, "\u017d. Vilnius");
            }
        }
        else if(competitionCode.equals("KUW"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "A. Kuwait");

                default:
                    return getTeamByOriginalName(countryTeams, "Kuwait S. C.");
            }
        }
        else if(competitionCode.equals("KSA"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "N. Riyadh");

                default:
                    return getTeamByOriginalName(countryTeams, "T. Buraydah");
            }
        }
        else if(competitionCode.equals("KOS"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Pri\u0161tina");

                default:
                    return getTeamByOriginalName(countryTeams, "D. Gnjilane");
            }
        }
        else if(competitionCode.equals("KGZ"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "D. Bishkek");

                default:
                    return getTeamByOriginalName(countryTeams, "A. Osh 1960");
            }
        }
        else if(competitionCode.equals("KEN"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "G. M. Nairobi");

                default:
                    return getTeamByOriginalName(countryTeams, "K. S. Nairobi");
            }
        }
        else if(competitionCode.equals("KAZ"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "K. Q\u0131z\u0131lorda");

                default:
                    return getTeamByOriginalName(countryTeams, "Astana");
            }
        }
        else if(competitionCode.equals("JPN"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Yokohama");

                default:
                    return getTeamByOriginalName(countryTeams, "V. Kobe");
            }
        }
        else if(competitionCode.equals("JOR"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "J. Amman");

                default:
                    return getTeamByOriginalName(countryTeams, "F. Amman");
            }
        }
        else if(competitionCode.equals("ITA"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "J. Torino");

                default:
                    return getTeamByOriginalName(countryTeams, "Napoli");
            }
        }
        else if(competitionCode.equals("ISR"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "H. Be'er Sheva");

                default:
                    return getTeamByOriginalName(countryTeams, "M. Tel Aviv");
            }
        }
        else if(competitionCode.equals("ISL"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "V. Reykjav\u00edk 1908");

                default:
                    return getTeamByOriginalName(countryTeams, "Reykjav\u00edk");
            }
        }
        else if(competitionCode.equals("IRQ"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "S. Baghdad 1932");

                default:
                    return getTeamByOriginalName(countryTeams, "Z. Baghdad");
            }
        }
        else if(competitionCode.equals("IRN"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "T. S. Tabriz");

                default:
                    return getTeamByOriginalName(countryTeams, "P. Tehran");
            }
        }
        else if(competitionCode.equals("IRL"))
        {
            // Same pair as the "9.0" table; the "7.0" table differs in slot 0.
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "S. R. Dublin");

                default:
                    return getTeamByOriginalName(countryTeams, "Dundalk");
            }
        }
        else if(competitionCode.equals("HUN"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "F. Budapest");

                default:
                    return getTeamByOriginalName(countryTeams, "Budapest H.");
            }
        }
        else if(competitionCode.equals("HKG"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "K. Mong Kok");

                default:
                    return getTeamByOriginalName(countryTeams, "W. Tai Po");
            }
        }
        else if(competitionCode.equals("GHA"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "A. K. Kumasi");

                default:
                    return getTeamByOriginalName(countryTeams, "A. S. Wa");
            }
        }
        else if(competitionCode.equals("GIB"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "L. R. I. Gibraltar");

                default:
                    return getTeamByOriginalName(countryTeams, "E. Gibraltar");
            }
        }
        else if(competitionCode.equals("GER"))
        {
            // Identical in the "7.0" and "9.0" tables.
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Blue-Reds 1900");

                default:
                    return getTeamByOriginalName(countryTeams, "Black-Yellows 1909");
            }
        }
        else if(competitionCode.equals("GEO"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "D. Tbilisi");

                default:
                    return getTeamByOriginalName(countryTeams, "S. Tbilisi");
            }
        }
        else if(competitionCode.equals("FRO"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "H. B. T\u00f3rshavn");

                default:
                    return getTeamByOriginalName(countryTeams, "Klaksv\u00edk");
            }
        }
        else if(competitionCode.equals("FRA"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Paris S. G.");

                default:
                    return getTeamByOriginalName(countryTeams, "O. Marseille");
            }
        }
        else if(competitionCode.equals("EST"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "F. Tallinn");

                default:
                    return getTeamByOriginalName(countryTeams, "Narva T.");
            }
        }
        else if(competitionCode.equals("ENG"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "A. London");

                default:
                    return getTeamByOriginalName(countryTeams, "Liverpool");
            }
        }
        else if(competitionCode.equals("EGY"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "A. Cairo");

                default:
                    return getTeamByOriginalName(countryTeams, "Z. Giza");
            }
        }
        else if(competitionCode.equals("CYP"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Paphos");

                default:
                    return getTeamByOriginalName(countryTeams, "Lefkosia");
            }
        }
        else if(competitionCode.equals("CRO"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "D. Zagreb");

                default:
                    return getTeamByOriginalName(countryTeams, "Rijeka");
            }
        }
        else if(competitionCode.equals("CHN"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Guangzhou E.");

                default:
                    return getTeamByOriginalName(countryTeams, "Shanghai G. S.");
            }
        }
        else if(competitionCode.equals("CHI"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "C. D. U. C. Santiago");

                default:
                    return getTeamByOriginalName(countryTeams, "C. C. Macul");
            }
        }
        else if(competitionCode.equals("BUL"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "L. Razgrad");

                default:
                    return getTeamByOriginalName(countryTeams, "L. Plovdiv");
            }
        }
        else if(competitionCode.equals("BLR"))
        {
            // This slot 1 name becomes slot 0 in the "9.0" table.
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "D. Brest");

                default:
                    return getTeamByOriginalName(countryTeams, "S. Salihorsk");
            }
        }
        else if(competitionCode.equals("BEL"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "R. Genk");

                default:
                    return getTeamByOriginalName(countryTeams, "K. V. Mechelen");
            }
        }
        else if(competitionCode.equals("ARM"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "A. A. Yerevan");

                default:
                    return getTeamByOriginalName(countryTeams, "N. Yerevan");
            }
        }
        else if(competitionCode.equals("ARG"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Rosario C.");

                default:
                    return getTeamByOriginalName(countryTeams, "B. J. Buenos Aires");
            }
        }
        else if(competitionCode.equals("ANG"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "P. A. Luanda");

                default:
                    return getTeamByOriginalName(countryTeams, "A. P. Luanda");
            }
        }
        else if(competitionCode.equals("AND"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "I. C. Escaldes");

                default:
                    return getTeamByOriginalName(countryTeams, "Santa Coloma");
            }
        }
        else if(competitionCode.equals("ALG"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "U. S. M. Alger");

                default:
                    return getTeamByOriginalName(countryTeams, "B. Alger");
            }
        }
        else if(competitionCode.equals("ALB"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Tirana");

                default:
                    return getTeamByOriginalName(countryTeams, "T. Durr\u00ebs");
            }
        }

        // Reached only by a prefix with no branch in this table.
        return null;
    }

    /**
     * Fallback table for version "9.0", with the same prefixes, branch order and slot rules as the
     * two earlier tables.
     */
    private static Team getTeamForSuperCup2021(World world, String competitionCode, int team)
    {
        List<Team> countryTeams = world.getCountryByCode(competitionCode).getAllTeams();

        if(competitionCode.equals("VIE"))
        {
            // Slot 0 is shared with every other table; slot 1 is unique to this one.
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "H\u00e0 N\u1ed9i");

                default:
                    return getTeamByOriginalName(countryTeams, "V. H\u00e0 N\u1ed9i");
            }
        }
        else if(competitionCode.equals("UZB"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "P. Toshkent");

                default:
                    return getTeamByOriginalName(countryTeams, "N. Qarshi");
            }
        }
        else if(competitionCode.equals("UKR"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "S. Donetsk");

                default:
                    return getTeamByOriginalName(countryTeams, "D. Kyiv");
            }
        }
        else if(competitionCode.equals("UAE"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "J. Abu Dhabi");

                default:
                    return getTeamByOriginalName(countryTeams, "S. A. Dubai");
            }
        }
        else if(competitionCode.equals("TUR"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "B. \u0130stanbul");

                default:
                    return getTeamByOriginalName(countryTeams, "Antalya");
            }
        }
        else if(competitionCode.equals("TUN"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "E. Tunis");

                default:
                    return getTeamByOriginalName(countryTeams, "Sfax");
            }
        }
        else if(competitionCode.equals("TRI"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "D. F. Chaguaramas");

                default:
                    return getTeamByOriginalName(countryTeams, "La Horquetta R.");
            }
        }
        else if(competitionCode.equals("TKM"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "A. A. A\u015fgabat");

                default:
                    return getTeamByOriginalName(countryTeams, "K. A\u015fgabat");
            }
        }
        else if(competitionCode.equals("TJK"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "I. Dushanbe");

                default:
                    return getTeamByOriginalName(countryTeams, "R. Kulob");
            }
        }
        else if(competitionCode.equals("THA"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "P. U. Thanyaburi");

                default:
                    return getTeamByOriginalName(countryTeams, "Chiang Rai U.");
            }
        }
        else if(competitionCode.equals("SYR"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "T. Latakia");

                default:
                    return getTeamByOriginalName(countryTeams, "W. Damascus");
            }
        }
        else if(competitionCode.equals("SIN"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "H. U. Bishan");

                default:
                    return getTeamByOriginalName(countryTeams, "A. N. Singapore");
            }
        }
        else if(competitionCode.equals("RUS"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Z. Saint Petersburg");

                default:
                    return getTeamByOriginalName(countryTeams, "L. Moscow");
            }
        }
        else if(competitionCode.equals("ROM"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Cluj");

                default:
                    return getTeamByOriginalName(countryTeams, "C. S. U. Craiova");
            }
        }
        else if(competitionCode.equals("QAT"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "S. Doha 1969");

                default:
                    return getTeamByOriginalName(countryTeams, "D. Doha");
            }
        }
        else if(competitionCode.equals("POR"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "S. Lisboa");

                default:
                    return getTeamByOriginalName(countryTeams, "S. Braga");
            }
        }
        else if(competitionCode.equals("POL"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "L. Warszawa");

                default:
                    return getTeamByOriginalName(countryTeams, "R. Cz\u0119stochowa");
            }
        }
        else if(competitionCode.equals("NOR"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "V. Stavanger");

                default:
                    return getTeamByOriginalName(countryTeams, "Molde");
            }
        }
        else if(competitionCode.equals("NGA"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "E. Aba");

                default:
                    return getTeamByOriginalName(countryTeams, "Kano P.");
            }
        }
        else if(competitionCode.equals("NED"))
        {
            // The reverse of the pair used by the "7.0" and "8.0" tables.
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Eindhoven");

                default:
                    return getTeamByOriginalName(countryTeams, "A. Amsterdam");
            }
        }
        else if(competitionCode.equals("MYA"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Yangon U.");

                default:
                    return getTeamByOriginalName(countryTeams, "S. U. Taunggyi");
            }
        }
        else if(competitionCode.equals("MLT"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "H. Paola");

                default:
                    return getTeamByOriginalName(countryTeams, "Floriana");
            }
        }
        else if(competitionCode.equals("MKD"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "S. Tetovo");

                default:
                    return getTeamByOriginalName(countryTeams, "S. Kratovo");
            }
        }
        else if(competitionCode.equals("MDA"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "S. G. Suruceni");

                default:
                    return getTeamByOriginalName(countryTeams, "S. Tiraspol");
            }
        }
        else if(competitionCode.equals("LTU"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Panev\u0117\u017eys");

                default:
                    return getTeamByOriginalName(countryTeams, "\u017d. Vilnius");
            }
        }
        else if(competitionCode.equals("KUW"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "A. Kuwait");

                default:
                    return getTeamByOriginalName(countryTeams, "Kuwait S. C.");
            }
        }
        else if(competitionCode.equals("KSA"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "H. Riyadh");

                default:
                    return getTeamByOriginalName(countryTeams, "N. Riyadh");
            }
        }
        else if(competitionCode.equals("KOS"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Pri\u0161tina");

                default:
                    return getTeamByOriginalName(countryTeams, "L. Podujevo");
            }
        }
        else if(competitionCode.equals("KGZ"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "D. Bishkek");

                default:
                    return getTeamByOriginalName(countryTeams, "N. Kochkor-Ata");
            }
        }
        else if(competitionCode.equals("KEN"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "G. M. Nairobi");

                default:
                    return getTeamByOriginalName(countryTeams, "B. Mombasa");
            }
        }
        else if(competitionCode.equals("KAZ"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "T. Qostanay");

                default:
                    return getTeamByOriginalName(countryTeams, "Astana");
            }
        }
        else if(competitionCode.equals("JPN"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Kawasaki F.");

                default:
                    return getTeamByOriginalName(countryTeams, "G. Osaka");
            }
        }
        else if(competitionCode.equals("JOR"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "J. Amman");

                default:
                    return getTeamByOriginalName(countryTeams, "W. Amman");
            }
        }
        else if(competitionCode.equals("ITA"))
        {
            // Slot 1 here is the slot 0 name of both earlier tables.
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "I. Milano");

                default:
                    return getTeamByOriginalName(countryTeams, "J. Torino");
            }
        }
        else if(competitionCode.equals("ISR"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "M. Haifa");

                default:
                    return getTeamByOriginalName(countryTeams, "M. Tel Aviv");
            }
        }
        else if(competitionCode.equals("ISL"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "V. Reykjav\u00edk 1911");

                default:
                    return getTeamByOriginalName(countryTeams, "Hafnarfj\u00f6r\u00f0ur");
            }
        }
        else if(competitionCode.equals("IRQ"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Q. J. Baghdad");

                default:
                    return getTeamByOriginalName(countryTeams, "Z. Baghdad");
            }
        }
        else if(competitionCode.equals("IRN"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "F. Ahvaz");

                default:
                    return getTeamByOriginalName(countryTeams, "P. Tehran");
            }
        }
        else if(competitionCode.equals("IRL"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "S. R. Dublin");

                default:
                    return getTeamByOriginalName(countryTeams, "Dundalk");
            }
        }
        else if(competitionCode.equals("HUN"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "F. Budapest");

                default:
                    return getTeamByOriginalName(countryTeams, "\u00da. Budapest");
            }
        }
        else if(competitionCode.equals("HKG"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "K. Mong Kok");

                default:
                    return getTeamByOriginalName(countryTeams, "W. Tai Po");
            }
        }
        else if(competitionCode.equals("GHA"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "A. K. Kumasi");

                default:
                    return getTeamByOriginalName(countryTeams, "A. S. Wa");
            }
        }
        else if(competitionCode.equals("GIB"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "L. R. I. Gibraltar");

                default:
                    return getTeamByOriginalName(countryTeams, "E. Gibraltar");
            }
        }
        else if(competitionCode.equals("GER"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Blue-Reds 1900");

                default:
                    return getTeamByOriginalName(countryTeams, "Black-Yellows 1909");
            }
        }
        else if(competitionCode.equals("GEO"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "D. Tbilisi");

                default:
                    return getTeamByOriginalName(countryTeams, "Gagra");
            }
        }
        else if(competitionCode.equals("FRO"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "H. B. T\u00f3rshavn");

                default:
                    return getTeamByOriginalName(countryTeams, "Runav\u00edk");
            }
        }
        else if(competitionCode.equals("FRA"))
        {
            // Slot 1 here is the slot 0 name of both earlier tables.
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Lille");

                default:
                    return getTeamByOriginalName(countryTeams, "Paris S. G.");
            }
        }
        else if(competitionCode.equals("EST"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "F. Tallinn");

                default:
                    return getTeamByOriginalName(countryTeams, "Paide L.");
            }
        }
        else if(competitionCode.equals("ENG"))
        {
            // Slot 1 here is the slot 0 name of the "7.0" table.
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Leicester C.");

                default:
                    return getTeamByOriginalName(countryTeams, "Manchester C.");
            }
        }
        else if(competitionCode.equals("EGY"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "A. Cairo");

                default:
                    return getTeamByOriginalName(countryTeams, "T. G. Cairo");
            }
        }
        else if(competitionCode.equals("CYP"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "O. Lefkosia");

                default:
                    return getTeamByOriginalName(countryTeams, "A. Ammochostou");
            }
        }
        else if(competitionCode.equals("CRO"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "D. Zagreb");

                default:
                    return getTeamByOriginalName(countryTeams, "I. Pula");
            }
        }
        else if(competitionCode.equals("CHN"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Guangzhou");

                default:
                    return getTeamByOriginalName(countryTeams, "Shanghai G. S.");
            }
        }
        else if(competitionCode.equals("CHI"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "C. D. U. C. Santiago");

                default:
                    return getTeamByOriginalName(countryTeams, "\u00d1. Chill\u00e1n");
            }
        }
        else if(competitionCode.equals("BUL"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "L. Razgrad");

                default:
                    return getTeamByOriginalName(countryTeams, "Sofia");
            }
        }
        else if(competitionCode.equals("BLR"))
        {
            // Slot 1 here matches slot 1 of the "7.0" table exactly.
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "S. Salihorsk");

                default:
                    return getTeamByOriginalName(countryTeams, "Borisov");
            }
        }
        else if(competitionCode.equals("BEL"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Brugge");

                default:
                    return getTeamByOriginalName(countryTeams, "R. Genk");
            }
        }
        else if(competitionCode.equals("ARM"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "A. Yerevan 1935");

                default:
                    return getTeamByOriginalName(countryTeams, "A. Martuni");
            }
        }
        else if(competitionCode.equals("ARG"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "R. P. Buenos Aires");

                default:
                    return getTeamByOriginalName(countryTeams, "R. Avellaneda");
            }
        }
        else if(competitionCode.equals("ANG"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "S. E. Dundo");

                default:
                    return getTeamByOriginalName(countryTeams, "A. P. Luanda");
            }
        }
        else if(competitionCode.equals("AND"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "I. C. Escaldes");

                default:
                    return getTeamByOriginalName(countryTeams, "Sant Juli\u00e0");
            }
        }
        else if(competitionCode.equals("ALG"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "K. Tizi Ouzou");

                default:
                    return getTeamByOriginalName(countryTeams, "B. Alger");
            }
        }
        else if(competitionCode.equals("ALB"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "V. Shkod\u00ebr");

                default:
                    return getTeamByOriginalName(countryTeams, "T. Durr\u00ebs");
            }
        }

        // Reached only by a prefix with no branch in this table.
        return null;
    }

    /**
     * Fallback table for version "10.0". It covers every prefix of the other tables and also has
     * branches for "MGL" and "BRA". Its names are written in longer forms than the other tables
     * use. Since matching is exact, each name must equal a team's original name character for
     * character.
     */
    private static Team getTeamForSuperCup2022(World world, String competitionCode, int team)
    {
        List<Team> countryTeams = world.getCountryByCode(competitionCode).getAllTeams();

        if(competitionCode.equals("VIE"))
        {
            // The one slot 0 name that this table shares with the three earlier tables.
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "H\u00e0 N\u1ed9i");

                default:
                    return getTeamByOriginalName(countryTeams, "H\u1ea3i Ph\u00f2ng");
            }
        }
        else if(competitionCode.equals("UZB"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Pakhtakor Tashkent");

                default:
                    return getTeamByOriginalName(countryTeams, "FC Nasaf");
            }
        }
        else if(competitionCode.equals("UKR"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Shakhtar Donetsk");

                default:
                    return getTeamByOriginalName(countryTeams, "Dynamo Kyiv");
            }
        }
        else if(competitionCode.equals("UAE"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Shabab Al-Ahli Dubai");

                default:
                    return getTeamByOriginalName(countryTeams, "Sharjah FC");
            }
        }
        else if(competitionCode.equals("TUR"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Fenerbahce SK");

                default:
                    return getTeamByOriginalName(countryTeams, "Galatasaray SK");
            }
        }
        else if(competitionCode.equals("TUN"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "ES Sahel");

                default:
                    return getTeamByOriginalName(countryTeams, "Esperance Tunis");
            }
        }
        else if(competitionCode.equals("TRI"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Defence Force FC");

                default:
                    return getTeamByOriginalName(countryTeams, "North East Stars");
            }
        }
        else if(competitionCode.equals("TKM"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Altyn Asyr FK");

                default:
                    return getTeamByOriginalName(countryTeams, "Ahal FK");
            }
        }
        else if(competitionCode.equals("TJK"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "FC Istiklol");

                default:
                    return getTeamByOriginalName(countryTeams, "Ravshan Kulob");
            }
        }
        else if(competitionCode.equals("THA"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Buriram United");

                default:
                    return getTeamByOriginalName(countryTeams, "Bangkok United");
            }
        }
        else if(competitionCode.equals("SYR"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Tishreen Latakia");

                default:
                    return getTeamByOriginalName(countryTeams, "Al-Fotuwa SC");
            }
        }
        else if(competitionCode.equals("SIN"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Albirex Niigata Singapore");

                default:
                    return getTeamByOriginalName(countryTeams, "Hougang United");
            }
        }
        else if(competitionCode.equals("RUS"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "CSKA Moscow");

                default:
                    return getTeamByOriginalName(countryTeams, "Zenit Saint Petersburg");
            }
        }
        else if(competitionCode.equals("ROM"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "FCV Farul Constanta");

                default:
                    return getTeamByOriginalName(countryTeams, "Sepsi OSK");
            }
        }
        else if(competitionCode.equals("QAT"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Al-Sadd SC");

                default:
                    return getTeamByOriginalName(countryTeams, "Al-Duhail SC");
            }
        }
        else if(competitionCode.equals("POR"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "FC Porto");

                default:
                    return getTeamByOriginalName(countryTeams, "SL Benfica");
            }
        }
        else if(competitionCode.equals("POL"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Legia Warsaw");

                default:
                    return getTeamByOriginalName(countryTeams, "Rakow Czestochowa");
            }
        }
        else if(competitionCode.equals("NOR"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Rosenborg BK");

                default:
                    return getTeamByOriginalName(countryTeams, "Molde FK");
            }
        }
        else if(competitionCode.equals("NGA"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Bendel Insurance");

                default:
                    return getTeamByOriginalName(countryTeams, "Enyimba FC");
            }
        }
        else if(competitionCode.equals("NED"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Feyenoord");

                default:
                    return getTeamByOriginalName(countryTeams, "PSV Eindhoven");
            }
        }
        else if(competitionCode.equals("MYA"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Shan United");

                default:
                    return getTeamByOriginalName(countryTeams, "Yangon United");
            }
        }
        else if(competitionCode.equals("MLT"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Hamrun Spartans");

                default:
                    return getTeamByOriginalName(countryTeams, "Birkirkara FC");
            }
        }
        else if(competitionCode.equals("MKD"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Makedonija GP");

                default:
                    return getTeamByOriginalName(countryTeams, "FC Struga");
            }
        }
        else if(competitionCode.equals("MDA"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Sheriff Tiraspol");

                default:
                    return getTeamByOriginalName(countryTeams, "Sfintul Gheorghe Suruceni");
            }
        }
        else if(competitionCode.equals("LTU"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Kauno Zalgiris");

                default:
                    return getTeamByOriginalName(countryTeams, "Zalgiris Vilnius");
            }
        }
        else if(competitionCode.equals("KUW"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Kuwait SC");

                default:
                    return getTeamByOriginalName(countryTeams, "Kazma SC");
            }
        }
        else if(competitionCode.equals("KSA"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Al-Ittihad Jeddah");

                default:
                    return getTeamByOriginalName(countryTeams, "Al-Hilal Riyadh");
            }
        }
        else if(competitionCode.equals("KOS"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "FC Ballkani");

                default:
                    return getTeamByOriginalName(countryTeams, "FC Prishtina");
            }
        }
        else if(competitionCode.equals("KGZ"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "FC Abdysh-Ata Kant");

                default:
                    return getTeamByOriginalName(countryTeams, "Dordoi Bishkek");
            }
        }
        else if(competitionCode.equals("KEN"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Tusker FC");

                default:
                    return getTeamByOriginalName(countryTeams, "Kakamega Homeboyz");
            }
        }
        else if(competitionCode.equals("KAZ"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "FC Astana");

                default:
                    return getTeamByOriginalName(countryTeams, "FC Ordabasy");
            }
        }
        else if(competitionCode.equals("JPN"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Yokohama F. Marinos");

                default:
                    return getTeamByOriginalName(countryTeams, "Ventforet Kofu");
            }
        }
        else if(competitionCode.equals("JOR"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Al-Faisaly Amman");

                default:
                    return getTeamByOriginalName(countryTeams, "Al-Wehdat Amman");
            }
        }
        else if(competitionCode.equals("ITA"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "SSC Napoli");

                default:
                    return getTeamByOriginalName(countryTeams, "Inter Milan");
            }
        }
        else if(competitionCode.equals("ISR"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Maccabi Haifa");

                default:
                    return getTeamByOriginalName(countryTeams, "Beitar Jerusalem");
            }
        }
        else if(competitionCode.equals("ISL"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Vikingur Reykjavik");

                default:
                    return getTeamByOriginalName(countryTeams, "Breidablik");
            }
        }
        else if(competitionCode.equals("IRQ"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Al-Shorta SC");

                default:
                    return getTeamByOriginalName(countryTeams, "Al-Quwa Al-Jawiya");
            }
        }
        else if(competitionCode.equals("IRN"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Esteghlal FC");

                default:
                    return getTeamByOriginalName(countryTeams, "Sepahan FC");
            }
        }
        else if(competitionCode.equals("IRL"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Shamrock Rovers");

                default:
                    return getTeamByOriginalName(countryTeams, "Derry City");
            }
        }
        else if(competitionCode.equals("HUN"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Ferencvarosi TC");

                default:
                    return getTeamByOriginalName(countryTeams, "Zalaegerszegi TE");
            }
        }
        else if(competitionCode.equals("HKG"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Kitchee SC");

                default:
                    return getTeamByOriginalName(countryTeams, "Eastern SC");
            }
        }
        else if(competitionCode.equals("GHA"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Medeama SC");

                default:
                    return getTeamByOriginalName(countryTeams, "Asante Kotoko");
            }
        }
        else if(competitionCode.equals("GIB"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Lincoln Red Imps");

                default:
                    return getTeamByOriginalName(countryTeams, "Brunos Magpies");
            }
        }
        else if(competitionCode.equals("GER"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Bayern Munich");

                default:
                    return getTeamByOriginalName(countryTeams, "RB Leipzig");
            }
        }
        else if(competitionCode.equals("GEO"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Dinamo Tbilisi");

                default:
                    return getTeamByOriginalName(countryTeams, "Torpedo Kutaisi");
            }
        }
        else if(competitionCode.equals("FRO"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Klaksvik");

                default:
                    return getTeamByOriginalName(countryTeams, "Vikingur Gota");
            }
        }
        else if(competitionCode.equals("FRA"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Paris Saint-Germain");

                default:
                    return getTeamByOriginalName(countryTeams, "Toulouse FC");
            }
        }
        else if(competitionCode.equals("EST"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "FC Flora");

                default:
                    return getTeamByOriginalName(countryTeams, "Narva Trans");
            }
        }
        else if(competitionCode.equals("ENG"))
        {
            // Slot 1 matches the first "EUR" fallback name under version "10.0", which is also
            // looked up in the "ENG" list.
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Arsenal");

                default:
                    return getTeamByOriginalName(countryTeams, "Manchester City");
            }
        }
        else if(competitionCode.equals("EGY"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Al Ahly SC");

                default:
                    return getTeamByOriginalName(countryTeams, "Pyramids FC");
            }
        }
        else if(competitionCode.equals("CYP"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Aris Limassol");

                default:
                    return getTeamByOriginalName(countryTeams, "AC Omonia");
            }
        }
        else if(competitionCode.equals("CRO"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Dinamo Zagreb");

                default:
                    return getTeamByOriginalName(countryTeams, "Hajduk Split");
            }
        }
        else if(competitionCode.equals("CHN"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Wuhan Three Towns");

                default:
                    return getTeamByOriginalName(countryTeams, "Shandong Taishan");
            }
        }
        else if(competitionCode.equals("CHI"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Colo-Colo");

                default:
                    return getTeamByOriginalName(countryTeams, "CD Magallanes");
            }
        }
        else if(competitionCode.equals("BUL"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Ludogorets Razgrad");

                default:
                    return getTeamByOriginalName(countryTeams, "CSKA 1948 Sofia");
            }
        }
        else if(competitionCode.equals("BLR"))
        {
            // Slot 0 matches the slot 1 name of the "7.0" and "9.0" tables exactly.
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Borisov");

                default:
                    return getTeamByOriginalName(countryTeams, "Dinamo Minsk");
            }
        }
        else if(competitionCode.equals("BEL"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Royal Antwerp");

                default:
                    return getTeamByOriginalName(countryTeams, "KV Mechelen");
            }
        }
        else if(competitionCode.equals("ARM"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "FC Urartu");

                default:
                    return getTeamByOriginalName(countryTeams, "FC Pyunik");
            }
        }
        else if(competitionCode.equals("ARG"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "CA Patronato");

                default:
                    return getTeamByOriginalName(countryTeams, "Boca Juniors");
            }
        }
        else if(competitionCode.equals("ANG"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Primeiro de Agosto");

                default:
                    return getTeamByOriginalName(countryTeams, "Petro de Luanda");
            }
        }
        else if(competitionCode.equals("AND"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Atl\u00e8tic Club Escaldes");

                default:
                    return getTeamByOriginalName(countryTeams, "Inter Club Escaldes");
            }
        }
        else if(competitionCode.equals("ALG"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "CR Belouizdad");

                default:
                    return getTeamByOriginalName(countryTeams, "ASO Chlef");
            }
        }
        else if(competitionCode.equals("ALB"))
        {
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "Partizani Tirana");

                default:
                    return getTeamByOriginalName(countryTeams, "KF Egnatia");
            }
        }
        else if(competitionCode.equals("MGL"))
        {
            // Branch present only in this table, so under other versions this prefix returns null.
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "FC Ulaanbaatar");

                default:
                    return getTeamByOriginalName(countryTeams, "Tuv Buganuud");
            }
        }
        else if(competitionCode.equals("BRA"))
        {
            // The "SAM" fallback under version "10.0" adds these same two names from the "BRA"
            // list, in the opposite order.
            switch(team)
            {
                case 0:
                    return getTeamByOriginalName(countryTeams, "SE Palmeiras");

                default:
                    return getTeamByOriginalName(countryTeams, "CR Flamengo");
            }
        }

        // Reached only by a prefix with no branch in this table.
        return null;
    }

    /**
     * Builds the entry list of a European cup from ranked countries. Each country's teams are
     * fetched sorted, with a count that depends on its rank. Fixed positions of those lists are
     * then appended in a fixed sequence. Finally the previous winners of three cups for the first
     * entrant's continent are taken out. Only versions "9.0" and "10.0" add teams; under other
     * versions the database is still copied, opened and closed, but the list is unchanged.
     */
    public static void addTeamsForEuropeanCommunityCup(Competition competition, World world, Competitions competitions, Context context)
    {
        // A new helper is created on each call and closed before the selection steps, after every
        // per-country lookup has used it.
        DataBaseHelper dbHelper = new DataBaseHelper(context);

        try
        {
            // The copy comes before open(). A copy failure is only printed, and the method carries
            // on to open() regardless.
            dbHelper.copyDataBase();
        }

        catch (IOException e)
        {
            e.printStackTrace();
        }

        // Must stay open for the EditedData constructor and for every getSortedTeamsForCountry
        // call below, all of which receive dbHelper.
        dbHelper.open();

        EditedData editedData;

        // Reuses the world's edited data when it has some; otherwise builds new edited data from
        // "edited_data" through the open helper.
        if(world.getEditedData() == null)
            editedData = new EditedData(dbHelper, "edited_data", context);
        else
            editedData = world.getEditedData();

        // One sorted team list per ranked country, kept in the same index order as the countries
        // list.
        List<List<Team>> countryTeams = new ArrayList<>();
        // Countries of the "europe" continent in ranking order, requested with a null argument;
        // this list is then reordered and trimmed below.
        List<Country> countries = world.getContinentByCode("europe").getRanking(null);
        // Moves "LIE" to the end: removing and re-adding places it last whatever its rank. With 55
        // ranked countries it lands at index 54, and at 53 once "RUS" is removed under "10.0",
        // which are the indexes read first by the selection steps.
        Country country = world.getCountryByCode("LIE");
        countries.remove(country);
        countries.add(country);

        // Version "9.0": three parallel 55-entry arrays give, per rank, a base count and two extra
        // counts. Each call asks for their sum and passes the base count separately.
        if(((UserData)context.getApplicationContext()).getGameVersion().equals("9.0"))
        {
            int[] teams = new int[]{4, 4, 4, 4, 3, 3, 2, 2, 2, 2, 2, 2, 2, 2, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                    1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0};
            int[] addTeamsA = new int[]{2, 2, 2, 2, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            // Per-rank totals: ranks 0 to 3 get 4 + 2 + 1 = 7, rank 4 gets 3 + 2 + 1 = 6, rank 5
            // gets 3 + 1 + 2 = 6, ranks 6 to 14 get 2 + 1 + 2 = 5, rank 15 gets 1 + 1 + 2 = 4,
            // ranks 16 to 48 get 1 + 0 + 3 = 4, ranks 49 to 53 get 1 + 0 + 2 = 3, and rank 54 gets
            // 0 + 0 + 1 = 1. Each total is one more than the highest position the selection reads
            // from that rank; for example, position 6 is read from ranks 0 to 3.
            int[] addTeamsB = new int[]{1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
                    3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 2, 2, 2, 2, 2, 1};

            // Reads countries 0 to 54, so the ranking must hold at least 55 countries after the
            // move above.
            for(int i = 0; i < 55; i++)
            {
                // The selection below assumes each returned list holds at least the requested
                // total; a shorter list makes a later get throw.
                List<Team> leagueTeams = world.getSortedTeamsForCountry(countries.get(i).getCode(), competitions, context, teams[i] + addTeamsA[i] + addTeamsB[i], teams[i], editedData, dbHelper);
                countryTeams.add(leagueTeams);
            }
        }
        else if(((UserData)context.getApplicationContext()).getGameVersion().equals("10.0"))
        {
            // Version "10.0" drops "RUS" before counting, so every country ranked after it moves
            // up one index; remove leaves the list unchanged if that country is not in it.
            Country russia = world.getCountryByCode("RUS");
            countries.remove(russia);

            // Compared with "9.0", the base array has one fewer 2 (ranks 6 to 13 only) and ends in
            // two zeros, addTeamsA is unchanged, and the tail of addTeamsB moves one place
            // earlier. Only indexes 0 to 53 of the arrays are read.
            int[] teams = new int[]{4, 4, 4, 4, 3, 3, 2, 2, 2, 2, 2, 2, 2, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                    1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0};
            int[] addTeamsA = new int[]{2, 2, 2, 2, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            // Per-rank totals: ranks 6 to 13 get 5, ranks 14 and 15 get 1 + 1 + 2 = 4, ranks 16 to
            // 47 get 4, ranks 48 to 52 get 3, and rank 53, the last country, gets 0 + 0 + 1 = 1.
            int[] addTeamsB = new int[]{1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
                    3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 2, 2, 2, 2, 2, 1, 0};

            // Reads countries 0 to 53, which matches the ranking shrinking by one when "RUS" was
            // present.
            for(int i = 0; i < 54; i++)
            {
                List<Team> leagueTeams = world.getSortedTeamsForCountry(countries.get(i).getCode(), competitions, context, teams[i] + addTeamsA[i] + addTeamsB[i], teams[i], editedData, dbHelper);
                countryTeams.add(leagueTeams);
            }
        }

        // Closed once every list is fetched; the steps below only read those lists and the
        // application's registry.
        dbHelper.close();

        // Selection for "9.0": appends fixed positions of the per-rank lists, walking from the
        // lowest rank upwards within each step. The steps append 137 entries before the removals
        // at the end.
        if(((UserData)context.getApplicationContext()).getGameVersion().equals("9.0"))
        {
            // Index 54 is the last country, whose list holds one team. That team goes first, and
            // its country's continent drives the winner lookups below.
            Team champion = countryTeams.get(54).get(0);

            competition.getTeams().add(champion);

            // Position 1 of ranks 53 down to 35, 19 teams.
            for(int i = 53; i > 34; i--)
                competition.getTeams().add(countryTeams.get(i).get(1));

            // Position 2 of ranks 53 down to 29, 25 teams; for ranks 49 to 53, which hold three
            // teams, this is the last position.
            for(int i = 53; i > 28; i--)
                competition.getTeams().add(countryTeams.get(i).get(2));

            // Position 3 of ranks 48 down to 28, 21 teams, the last position of those four-team
            // lists.
            for(int i = 48; i > 27; i--)
                competition.getTeams().add(countryTeams.get(i).get(3));

            // Position 1 of ranks 34 down to 18, 17 teams. Together with the step for ranks 17 and
            // 16 below, position 1 is taken once from every rank from 16 to 53.
            for(int i = 34; i > 17; i--)
                competition.getTeams().add(countryTeams.get(i).get(1));

            // Position 2 of ranks 28 down to 15, 14 teams, completing position 2 for ranks 15 to
            // 53.
            for(int i = 28; i > 14; i--)
                competition.getTeams().add(countryTeams.get(i).get(2));

            // Position 3 of ranks 14 down to 12.
            for(int i = 14; i > 11; i--)
                competition.getTeams().add(countryTeams.get(i).get(3));

            // Position 3 of ranks 27 down to 15, 13 teams, so with the 48-to-28 step position 3
            // now covers ranks 12 to 48.
            for(int i = 27; i > 14; i--)
                competition.getTeams().add(countryTeams.get(i).get(3));

            // Position 4, the last of the five-team lists, from ranks 14 down to 6.
            for(int i = 14; i > 5; i--)
                competition.getTeams().add(countryTeams.get(i).get(4));

            // Position 5 of rank 5, the last entry of its six-team list.
            competition.getTeams().add(countryTeams.get(5).get(5));

            // Position 1 of ranks 17 and 16.
            for(int i = 17; i > 15; i--)
                competition.getTeams().add(countryTeams.get(i).get(1));

            // Position 3 of ranks 11 down to 6, after which every rank from 6 to 48 has given its
            // position 3.
            for(int i = 11; i > 5; i--)
                competition.getTeams().add(countryTeams.get(i).get(3));

            // Position 4 of rank 5, then position 5 of rank 4, the last entry of that six-team
            // list.
            competition.getTeams().add(countryTeams.get(5).get(4));
            competition.getTeams().add(countryTeams.get(4).get(5));

            // Position 6, the last of the seven-team lists, from ranks 3 down to 0.
            for(int i = 3; i >= 0; i--)
                competition.getTeams().add(countryTeams.get(i).get(6));

            // The previous winners are read from the application's own registry in UserData, not
            // from the competitions argument.
            UserData userData = (UserData) context.getApplicationContext();
            // All three lookups use the continent of the first entrant's country, so the list must
            // be non-empty here, which the champion add above ensures.
            Team championsCupWinner = CompetitionHelper.getPreviousChampionsCupWinners(userData.getCompetitions(), competition.getTeams().get(0).getCountry().getContinent());
            Team federationCupWinner = CompetitionHelper.getPreviousFederationCupWinners(userData.getCompetitions(), competition.getTeams().get(0).getCountry().getContinent());
            Team communityCupWinner = CompetitionHelper.getPreviousCommunityCupWinners(userData.getCompetitions(), competition.getTeams().get(0).getCountry().getContinent());

            // Each previous winner is dropped if present. remove takes out only the first
            // occurrence, so the list shrinks by at most one entry per winner and by at most three
            // in total. contains and remove both rely on Team.equals.
            if(championsCupWinner != null)
                if(competition.getTeams().contains(championsCupWinner))
                    competition.getTeams().remove(championsCupWinner);

            if(federationCupWinner != null)
                if(competition.getTeams().contains(federationCupWinner))
                    competition.getTeams().remove(federationCupWinner);

            if(communityCupWinner != null)
                if(competition.getTeams().contains(communityCupWinner))
                    competition.getTeams().remove(communityCupWinner);
        }
        else if(((UserData)context.getApplicationContext()).getGameVersion().equals("10.0"))
        {
            // Version "10.0" mirrors the "9.0" steps with ranges shifted for the 54-country
            // ranking; index 53 is the last country and has one team. These steps append 134
            // entries before the removals.
            Team champion = countryTeams.get(53).get(0);

            competition.getTeams().add(champion);

            // Position 1 of ranks 52 down to 40, 13 teams; the steps for ranks 39 to 19 and 18 to
            // 16 complete position 1 for ranks 16 to 52.
            for(int i = 52; i >= 40; i--)
                competition.getTeams().add(countryTeams.get(i).get(1));

            // Position 2 of ranks 52 down to 28, 25 teams; for ranks 48 to 52, which hold three
            // teams, this is the last position.
            for(int i = 52; i >= 28; i--)
                competition.getTeams().add(countryTeams.get(i).get(2));

            // Position 3 of ranks 47 down to 27, 21 teams; ranks 48 to 52 are left out because
            // their lists end at position 2.
            for(int i = 47; i >= 27; i--)
                competition.getTeams().add(countryTeams.get(i).get(3));

            // Position 1 of ranks 39 down to 19, 21 teams.
            for(int i = 39; i >= 19; i--)
                competition.getTeams().add(countryTeams.get(i).get(1));

            // Position 2 of ranks 27 down to 14, 14 teams, completing position 2 for ranks 14 to
            // 52.
            for(int i = 27; i >= 14; i--)
                competition.getTeams().add(countryTeams.get(i).get(2));

            // Position 3 of ranks 26 down to 11, 16 teams; the ranges of this step and the
            // 47-to-27 step meet without overlap.
            for(int i = 26; i >= 11; i--)
                competition.getTeams().add(countryTeams.get(i).get(3));

            // Position 4, the last of the five-team lists, from ranks 13 down to 6.
            for(int i = 13; i >= 6; i--)
                competition.getTeams().add(countryTeams.get(i).get(4));

            // Position 5 of rank 5, the last entry of its six-team list.
            competition.getTeams().add(countryTeams.get(5).get(5));

            // Position 1 of ranks 18 down to 16.
            for(int i = 18; i >= 16; i--)
                competition.getTeams().add(countryTeams.get(i).get(1));

            // Position 3 of ranks 10 down to 6, after which every rank from 6 to 47 has given its
            // position 3.
            for(int i = 10; i >= 6; i--)
                competition.getTeams().add(countryTeams.get(i).get(3));

            // The same two single picks as under "9.0": position 4 of rank 5, then position 5 of
            // rank 4.
            competition.getTeams().add(countryTeams.get(5).get(4));
            competition.getTeams().add(countryTeams.get(4).get(5));

            // Position 6, the last of the seven-team lists, from ranks 3 down to 0.
            for(int i = 3; i >= 0; i--)
                competition.getTeams().add(countryTeams.get(i).get(6));

            UserData userData = (UserData) context.getApplicationContext();
            // The same continent-based winner lookups as the "9.0" branch, keyed on the first
            // entrant, which is the rank-53 team.
            Team championsCupWinner = CompetitionHelper.getPreviousChampionsCupWinners(userData.getCompetitions(), competition.getTeams().get(0).getCountry().getContinent());
            Team federationCupWinner = CompetitionHelper.getPreviousFederationCupWinners(userData.getCompetitions(), competition.getTeams().get(0).getCountry().getContinent());
            Team communityCupWinner = CompetitionHelper.getPreviousCommunityCupWinners(userData.getCompetitions(), competition.getTeams().get(0).getCountry().getContinent());

            // Each previous winner present in the list loses its first occurrence only, so at most
            // three entries go in total.
            if(championsCupWinner != null)
                if(competition.getTeams().contains(championsCupWinner))
                    competition.getTeams().remove(championsCupWinner);

            if(federationCupWinner != null)
                if(competition.getTeams().contains(federationCupWinner))
                    competition.getTeams().remove(federationCupWinner);

            if(communityCupWinner != null)
                if(competition.getTeams().contains(communityCupWinner))
                    competition.getTeams().remove(communityCupWinner);
        }
    }
}
