/*
 * Represents one edition of a competition: its teams, its fixtures, the per-player stat tables and
 * ratings built up during matches, and the final ranking. updateFixtures walks the CompetitionInfo
 * query list in order and marks each handled query done. A query whose condition is not met yet (a
 * week not fully played, a date not reached, a block not released) stops the walk, so the next
 * call resumes at that query. When the last week is played or the DONE query fires, the ranking
 * from getOrder drives prizes, trophies and inbox messages. The DONE step then archives this
 * edition, strips its per-player stats and stores a newly generated next edition.
 */
package pl.telderix.tf391v2.objects;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import pl.telderix.tf391v2.enums.CompetitionQueryType;
import pl.telderix.tf391v2.enums.CompetitionType;
import pl.telderix.tf391v2.enums.MatchEventType;
import pl.telderix.tf391v2.enums.OrderType;
import pl.telderix.tf391v2.enums.TableType;
import pl.telderix.tf391v2.fixtures.Fixtures;
import pl.telderix.tf391v2.generators.CompetitionGenerator;
import pl.telderix.tf391v2.helpers.MessageHelper;
import pl.telderix.tf391v2.helpers.TableHelper;

public class Competition extends UserCompetition implements Serializable {
    /**
     * Fixed serialization id: changing it makes previously serialized instances fail to
     * deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = -1830408452052614353L;
    protected CompetitionInfo competitionInfo;
    protected CompetitionType competitionType;
    /**
     * Stays null until a FIXTURES_INFO query assigns it in updateFixtures; getAllTeams and the
     * team tallies check for null, but getOrder, getSumOfTables and getYearString read it
     * directly.
     */
    Fixtures fixtures;
    int year;
    /**
     * Set to true only by the DONE query in updateFixtures, in the same step that moves this
     * edition into the past competitions.
     */
    boolean finished = false;
    /**
     * Filled by the ADD_TEAMS query helpers; getOrder uses it as the fallback result and as part
     * of the pool for mapping table names back to Team objects.
     */
    List<Team> teams = new ArrayList<>();
    /**
     * Zero-based index of the week being processed; PLAY_WEEK stores its one-based week number
     * minus one here before Fixtures.update reads it.
     */
    byte currentWeek = 0;
    /**
     * For league-like competitions, getOrder replaces this list with a fresh ranking on each call;
     * for other types it is returned after teams in a merged copy.
     */
    List<Team> orderedTeams = new ArrayList<>();
    /**
     * Each stat list holds at most one PlayerStatsTableItem per Player instance when filled only
     * through addToStats, which compares players by reference rather than by equals.
     */
    List<PlayerStatsTableItem> scorers = new ArrayList<>();
    List<PlayerStatsTableItem> apps = new ArrayList<>();
    /**
     * Counts appearances like apps, but is also the divisor for the monthly running mean in
     * addRating; this class resets it only through clearUnnecessaryData or setMonthlyApps.
     */
    List<PlayerStatsTableItem> monthlyApps = new ArrayList<>();
    List<PlayerStatsTableItem> yellowCards = new ArrayList<>();
    List<PlayerStatsTableItem> redCards = new ArrayList<>();
    List<PlayerStatsTableItem> assistants = new ArrayList<>();
    List<PlayerStatsTableItem> cleanSheets = new ArrayList<>();
    /**
     * Running averages kept by addRating; getRatingForPlayer reads them by Player reference.
     */
    List<PlayerRating> playerRatings = new ArrayList<>();

    /**
     * Assigns fresh empty lists instead of clearing the old ones, so any list already obtained
     * through a getter keeps its contents. updateFixtures calls this only after the
     * HistoricalCompetition has been built, so the archived edition in past competitions carries
     * no per-player stats afterwards.
     */
    public void clearUnnecessaryData() {
        scorers = new ArrayList<>();
        apps = new ArrayList<>();
        monthlyApps = new ArrayList<>();
        yellowCards = new ArrayList<>();
        redCards = new ArrayList<>();
        assistants = new ArrayList<>();
        cleanSheets = new ArrayList<>();
        playerRatings = new ArrayList<>();
    }

    /**
     * Builds the team list from the fixtures rather than the teams field, so it contains exactly
     * the teams that appear in some scheduled match, in order of first appearance. The contains
     * checks use equals and prevent duplicates. The result is empty when fixtures is null.
     */
    public ArrayList<Team> getAllTeams() {
        ArrayList<Team> result = new ArrayList<>();
        if (this.fixtures != null) {
            for (Week w : this.fixtures.getWeeks()) {
                for (Match m : w.getMatches()) {
                    if (!result.contains(m.getHomeTeam())) {
                        result.add(m.getHomeTeam());
                    }
                    if (!result.contains(m.getAwayTeam())) {
                        result.add(m.getAwayTeam());
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns the first rating stored for this exact Player instance, or -1 as a "no rating"
     * marker when the player has none.
     */
    public float getRatingForPlayer(Player pl) {
        for (PlayerRating pr : playerRatings) {
            if (pr.getPlayer() == pl) {
                return pr.getRating();
            }
        }
        return -1f;
    }

    /**
     * Chooses the stat list from the event type and returns the first entry whose player is the
     * same instance as pl. An unknown or null event type, or a player with no entry, yields 0.
     * Appearances are not served here; they come from getPlayerApps and getPlayerMonthlyApps.
     */
    public int getStatsForPlayer(Player pl, Team t, MatchEventType statsType) {
        if (statsType == MatchEventType.GOAL) {
            for (PlayerStatsTableItem s : scorers) {
                if (s.getPlayer() == pl) {
                    return s.getResult();
                }
            }
        } else if (statsType == MatchEventType.ASSIST) {
            for (PlayerStatsTableItem s : assistants) {
                if (s.getPlayer() == pl) {
                    return s.getResult();
                }
            }
        } else if (statsType == MatchEventType.YELLOW_CARD) {
            for (PlayerStatsTableItem s : yellowCards) {
                if (s.getPlayer() == pl) {
                    return s.getResult();
                }
            }
        } else if (statsType == MatchEventType.RED_CARD) {
            for (PlayerStatsTableItem s : redCards) {
                if (s.getPlayer() == pl) {
                    return s.getResult();
                }
            }
        } else if (statsType == MatchEventType.CLEAN_SHEET) {
            for (PlayerStatsTableItem s : cleanSheets) {
                if (s.getPlayer() == pl) {
                    return s.getResult();
                }
            }
        }
        return 0;
    }

    /**
     * Looks up the appearance total in apps by Player reference and returns 0 when no entry
     * exists.
     */
    public int getPlayerApps(Player pl, Team t) {
        for (PlayerStatsTableItem p : apps) {
            if (p.getPlayer() == pl) {
                return p.getResult();
            }
        }
        return 0;
    }

    /**
     * Same lookup as getPlayerApps but on the monthly counter, which addRating also uses as the
     * divisor of the monthly mean.
     */
    public int getPlayerMonthlyApps(Player pl, Team t) {
        for (PlayerStatsTableItem p : monthlyApps) {
            if (p.getPlayer() == pl) {
                return p.getResult();
            }
        }
        return 0;
    }

    /**
     * Handles queries in list order and skips the ones already done. A break leaves the current
     * query and all later ones pending, so repeated calls advance the competition step by step.
     * The local weeks list is filled by WEEK_INFO and read by FIXTURES_INFO, so both must run in
     * the same call for the fixtures to get those weeks. checkBlocks true makes every BLOCK query
     * stop the walk. finishCompetitions gates the DONE query.
     */
    public void updateFixtures(Context c, boolean finishCompetitions, boolean checkBlocks, UserData data) {
        ArrayList<Week> weeks = new ArrayList<>();
        // Week and fixture building, team loading and archiving all depend on the position of a
        // query in this list, because each branch can rely on effects of earlier queries.
        for (CompetitionQuery q : getCompetitionInfo().getQueries()) {
            if (q.isDone()) {
                continue;
            }

            // The first parameter selects where teams come from. Every branch marks the query
            // done, so each ADD_TEAMS query runs at most once per edition.
            if (q.getType() == CompetitionQueryType.ADD_TEAMS) {
                // first_time and next_time both call addTeamsToCompetition; they differ only in
                // the boolean passed to it.
                if (q.getParams().get(0).equals("first_time")) {
                    q.addTeamsToCompetition(this, true, data.getCompetitions(), data.getWorld(), data.getCurrentHistory());
                    q.setDone(true);
                } else if (q.getParams().get(0).equals("next_time")) {
                    q.addTeamsToCompetition(this, false, data.getCompetitions(), data.getWorld(), data.getCurrentHistory());
                    q.setDone(true);
                } else if (q.getParams().get(0).equals("second_time")) {
                    // Runs only in the competition's second season. The query is marked done
                    // anyway, so in other seasons it is consumed without adding teams.
                    if (CompetitionHelper.isSecondSeason(data, getCompetitionInfo().getId())) {
                        q.addTeamsToCompetition(this, false, data.getCompetitions(), data.getWorld(), data.getCurrentHistory());
                    }
                    q.setDone(true);
                } else if (q.getParams().get(0).equals("third_time")) {
                    // Same pattern as second_time, but gated on the third season.
                    if (CompetitionHelper.isThirdSeason(data, getCompetitionInfo().getId())) {
                        q.addTeamsToCompetition(this, false, data.getCompetitions(), data.getWorld(), data.getCurrentHistory());
                    }
                    q.setDone(true);
                } else if (q.getParams().get(0).equals("asian_continental_cup")) {
                    q.addTeamsForAsianContinentalCup(this, data.getWorld(), data.getCompetitions(), c);
                    q.setDone(true);
                } else if (q.getParams().get(0).equals("african_continental_cup")) {
                    q.addTeamsForAfricanContinentalCup(this, data.getWorld(), data.getCompetitions(), c);
                    q.setDone(true);
                } else if (q.getParams().get(0).equals("south_american_continental_cup")) {
                    q.addTeamsForSouthAmericanContinentalCup(this, data.getWorld(), data.getCompetitions(), c);
                    q.setDone(true);
                } else if (q.getParams().get(0).equals("asian_champions_cup")) {
                    q.addTeamsForAsianChampionsCup(this, data.getWorld(), data.getCompetitions(), c);
                    q.setDone(true);
                } else if (q.getParams().get(0).equals("african_champions_cup")) {
                    q.addTeamsForAfricanChampionsCup(this, data.getWorld(), data.getCompetitions(), c);
                    q.setDone(true);
                } else if (q.getParams().get(0).equals("american_league")) {
                    q.addTeamsForAmericanLeague(this, data.getWorld(), data.getCompetitions(), c);
                    q.setDone(true);
                } else if (q.getParams().get(0).equals("american_playoff")) {
                    q.addTeamsForAmericanPlayoff(this, data.getWorld(), data.getCompetitions(), c);
                    q.setDone(true);
                } else if (q.getParams().get(0).equals("north_american_champions_cup")) {
                    q.addTeamsForNorthAmericanChampionsCup(this, data.getWorld(), data.getCompetitions(), c);
                    q.setDone(true);
                } else if (q.getParams().get(0).equals("north_american_continental_cup")) {
                    q.addTeamsForNorthAmericanContinentalCup(this, data.getWorld(), data.getCompetitions(), c);
                    q.setDone(true);
                } else if (q.getParams().get(0).equals("south_american_champions_cup")) {
                    q.addTeamsForSouthAmericanChampionsCup(this, data.getWorld(), data.getCompetitions(), c);
                    q.setDone(true);
                } else if (q.getParams().get(0).equals("european_champions_cup")) {
                    // The two European cups also get the current calendar year from the game time.
                    q.addTeamsForEuropeanChampionsCup(this, data.getWorld(), data.getCompetitions(), data.getTime().getCalendar().get(Calendar.YEAR), c);
                    q.setDone(true);
                } else if (q.getParams().get(0).equals("european_federation_cup")) {
                    q.addTeamsForEuropeanFederationCup(this, data.getWorld(), data.getCompetitions(), data.getTime().getCalendar().get(Calendar.YEAR), c);
                    q.setDone(true);
                } else if (q.getParams().get(0).equals("european_community_cup")) {
                    // The European community cup, the Mexican second-tier entries and the super
                    // cup go through the static CompetitionQueryHelper rather than the query
                    // object.
                    CompetitionQueryHelper.addTeamsForEuropeanCommunityCup(this, data.getWorld(),
                            data.getCompetitions(), c);
                    q.setDone(true);
                } else if (q.getParams().get(0).equals("world_cup")) {
                    q.addTeamsForWorldCup(this, data.getWorld(), data.getCompetitions(), c);
                    q.setDone(true);
                } else if (q.getParams().get(0).equals("oceanian_champions_cup")) {
                    q.addTeamsForOceanianChampionsCup(this, data.getWorld(), data.getCompetitions(), c);
                    q.setDone(true);
                } else if (q.getParams().get(0).equals("peruvian_final")) {
                    q.addTeamsForPeruvianFinal(this, data.getCompetitions(), c);
                    q.setDone(true);
                } else if (q.getParams().get(0).equals("mexican_2_final")) {
                    CompetitionQueryHelper.addTeamsForMexican2Final(this, data.getCompetitions(), c);
                    q.setDone(true);
                } else if (q.getParams().get(0).equals("mexican_2_league")) {
                    // The Mexican second league and the super cup get the full parameter list and
                    // the current history, so their extra parameters and past results can shape
                    // the selection.
                    CompetitionQueryHelper.addTeamsForMexican2League(this, data.getCompetitions(), q.getParams(),
                            data.getCurrentHistory(), data.getWorld(), c);
                    q.setDone(true);
                } else if (q.getParams().get(0).equals("super_cup")) {
                    CompetitionQueryHelper.addTeamsForSuperCup(this, data.getCompetitions(), q.getParams(),
                            data.getCurrentHistory(), data.getWorld(), c);
                    q.setDone(true);
                } else {
                    // Any first parameter not listed above is handled by
                    // addTeamsFromOtherCompetition.
                    q.addTeamsFromOtherCompetition(this, data.getCompetitions(), data.getWorld());
                    q.setDone(true);
                }
                // Runs after every ADD_TEAMS branch, including the season-gated ones that added
                // nothing. It is also told whether edited world data should be used.
                q.generatePlayers(this, c, data.getTime(), data.getChosenTeam(), data.getWorld().getEditedData(),
                        data.isUseEditedData());
            } else if (q.getType() == CompetitionQueryType.WEEK_INFO) {
                // A leading first_time or next_time parameter gates the query by season. When the
                // gate passes, the marker is removed from the parameter list in place, so addWeek
                // sees only the remaining parameters. When it fails, nothing is removed and the
                // query is still marked done. Without a marker, the week is always added.
                boolean addWeeks = false;
                if (q.getParams().get(0).equals("first_time")) {
                    if (CompetitionHelper.isFirstSeason(data, getCompetitionInfo().getId())) {
                        addWeeks = true;
                        q.getParams().remove(0);
                    }

                } else if (q.getParams().get(0).equals("next_time")) {
                    if (!CompetitionHelper.isFirstSeason(data, getCompetitionInfo().getId())) {
                        addWeeks = true;
                        q.getParams().remove(0);
                    }
                } else {
                    addWeeks = true;
                }
                if (addWeeks) {
                    // Appends to the local weeks list that a later FIXTURES_INFO query in this
                    // same call passes to Fixtures.getFixtures.
                    q.addWeek(this, weeks, data.getChosenTeam(), data.getTime());
                }
                q.setDone(true);
            } else if (q.getType() == CompetitionQueryType.FIXTURES_INFO) {
                // Same first_time/next_time gating as WEEK_INFO. Once the marker is removed,
                // params[0] is the fixture scheme name.
                boolean addFixtures = false;
                if (q.getParams().get(0).equals("first_time")) {
                    if (CompetitionHelper.isFirstSeason(data, getCompetitionInfo().getId())) {
                        addFixtures = true;
                        q.getParams().remove(0);
                    }
                } else if (q.getParams().get(0).equals("next_time")) {
                    if (!CompetitionHelper.isFirstSeason(data, getCompetitionInfo().getId())) {
                        addFixtures = true;
                        q.getParams().remove(0);
                    }
                } else {
                    addFixtures = true;
                }
                if (addFixtures) {
                    // Builds the schedule from the current teams and the weeks gathered earlier in
                    // this call; this replaces any fixtures set before.
                    setFixtures(Fixtures.getFixtures(q.getParams().get(0), getTeams(), weeks, this, data.getTime()));
                }
                q.setDone(true);
            } else if (q.getType() == CompetitionQueryType.PLAY_WEEK) {
                // After the optional season marker is removed, params[0] must parse as an int: the
                // one-based week number to wait for.
                boolean playWeeks = false;
                if (q.getParams().get(0).equals("first_time")) {
                    if (CompetitionHelper.isFirstSeason(data, getCompetitionInfo().getId())) {
                        playWeeks = true;
                        q.getParams().remove(0);
                    }

                } else if (q.getParams().get(0).equals("next_time")) {
                    if (!CompetitionHelper.isFirstSeason(data, getCompetitionInfo().getId())) {
                        playWeeks = true;
                        q.getParams().remove(0);
                    }
                } else {
                    playWeeks = true;
                }
                if (playWeeks) {
                    // For example, the parameter "3" makes currentWeek 2 and checks
                    // getWeeks().get(2). A non-numeric parameter throws NumberFormatException.
                    int weekNumber = Integer.parseInt(q.getParams().get(0));
                    setCurrentWeek((byte) (weekNumber - 1));
                    boolean weekPlayed = true;
                    for (Match m : getFixtures().getWeeks().get(weekNumber - 1).getMatches()) {
                        // A match counts as unplayed only when both goal values are -1; one
                        // unplayed match leaves the whole week unplayed.
                        if (m.getHomeGoals() == -1 && m.getAwayGoals() == -1) {
                            weekPlayed = false;
                        }
                    }
                    if (weekPlayed) {
                        q.setDone(true);

                        // The table and standings update through Fixtures.update is skipped for
                        // weeks of type ONE_TABLE.
                        if (getFixtures().getWeeks().get(getCurrentWeek()).getTableType() != TableType.ONE_TABLE) {
                            getFixtures().update(this.getCurrentWeek(), getTeams(), data.getCompetitions(),
                                    data.getTime(), data.getFriendlies(), data.getChosenTeam(), data.getInbox(),
                                    data.getTraining(), data.getFinances());
                        }
                        // Only the last week of the fixtures triggers trophies and end-of-season
                        // messages; for example, with 30 weeks this runs when weekNumber is 30.
                        if (weekNumber == getFixtures().getWeeks().size()) {
                            addPossibleTrophies(data.getCompetitions(), data.getWorld(), data.getTime(),
                                    data.getChosenTeam(), c, data.getCode());
                            getEndingMessages(data.getCompetitions(), data.getTime(), data.getChosenTeam(), data.getInbox());
                        }
                    } else {
                        // The week is not finished yet, so the walk stops with this query still
                        // pending, and the next call checks the same week again.
                        break;
                    }
                } else {
                    // A PLAY_WEEK whose season gate failed is consumed without checking any
                    // matches.
                    q.setDone(true);
                }
            } else if (q.getType() == CompetitionQueryType.DATE) {
                // substring(5) drops the first five characters of the current date string, which
                // in the year-first form the code uses elsewhere is the year and its separator.
                // This leaves month and day to compare with the parameter. Until they are equal,
                // the walk stops here each call.
                if (data.getTime().getCurrentDateString().substring(5).equals(q.getParams().get(0))) {
                    q.setDone(true);
                } else {
                    break;
                }
            } else if (q.getType() == CompetitionQueryType.BLOCK) {
                // A block can only be released when checkBlocks is false. It is released once any
                // current competition holds a done UNBLOCK query whose first parameter equals this
                // competition's id. Otherwise the walk stops here.
                if (!checkBlocks && data.getCompetitions().getCurrentCompetitions() != null) {
                    boolean unblock = false;
                    for (Competition c1 : data.getCompetitions().getCurrentCompetitions().values()) {
                        if (c1 != null) {
                            for (CompetitionQuery cq : c1.getCompetitionInfo().getQueries()) {
                                // Only UNBLOCK queries already marked done count, so the releasing
                                // competition must have reached its UNBLOCK query in an earlier
                                // updateFixtures call.
                                if (cq.isDone() && cq.getType() == CompetitionQueryType.UNBLOCK) {
                                    if (cq.getParams().get(0).equals(getCompetitionInfo().getId())) {
                                        unblock = true;
                                    }
                                }
                            }
                        }
                    }
                    if (unblock) {
                        q.setDone(true);
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            } else if (q.getType() == CompetitionQueryType.UNBLOCK) {
                // Marking it done is the whole effect: the BLOCK scan in other competitions looks
                // for done UNBLOCK queries.
                q.setDone(true);
            } else if (q.getType() == CompetitionQueryType.UPDATE_TEAM_GROUP) {
                // The first three characters of the competition id serve as the country code; for
                // example, an id starting "POL_" looks up "POL".
                data.getWorld().updateTeamGroupsForCountry(data.getWorld().getCountryByCode(
                        getCompetitionInfo().getId().substring(0, 3)), data.getCompetitions());
                q.setDone(true);
            } else if (q.getType() == CompetitionQueryType.DONE) {
                // When finishCompetitions is false, a DONE query is neither completed nor a
                // stopping point, and the loop moves on to the queries after it.
                if (finishCompetitions) {
                    // For two specific game version strings, finishing is held back during
                    // specific months, and in one further month for chosen teams whose country
                    // begin date contains the tested day-month fragment. Each case stops the walk,
                    // so the DONE query is tried again later.
                    if (data.getGameVersion().equals("10.0") &&
                            data.getTime().getCurrentDateString().startsWith("2022.06")) {
                        break;
                    }
                    if (data.getGameVersion().equals("9.0") &&
                            data.getTime().getCurrentDateString().startsWith("2021.06")) {
                        break;
                    }
                    if (data.getGameVersion().equals("10.0") &&
                            data.getTime().getCurrentDateString().startsWith("2023.01") &&
                            data.getChosenTeam().getCountry().getBeginDate().contains("07.01")) {
                        break;
                    }
                    if (data.getGameVersion().equals("9.0") &&
                            data.getTime().getCurrentDateString().startsWith("2022.01") &&
                            data.getChosenTeam().getCountry().getBeginDate().contains("07.01")) {
                        break;
                    }

                    // The competition ends only on the month and day in the parameter; on any
                    // other date the walk stops here.
                    if (data.getTime().getCurrentDateString().substring(5).equals(q.getParams().get(0))) {
                        // Prizes are paid from getOrder before the edition is marked finished and
                        // its stats are cleared.
                        payPrizesAndBonuses(data.getCompetitions(), data.getTime(), data.getFinances(), data.getChosenTeam());
                        setFinished(true);
                        q.setDone(true);
                        // The edition is added to past competitions before the next one is
                        // generated, so the past list holds it when the generator runs.
                        data.getCompetitions().getPastCompetitions().add(this);
                        // The chosen team is searched in the fixture teams, the teams field and
                        // the ordered teams, because it may appear in only one of these lists
                        // depending on how the competition was filled.
                        if (getAllTeams().contains(data.getChosenTeam()) || getTeams().contains(data.getChosenTeam()) ||
                                getOrderedTeams().contains(data.getChosenTeam())) {
                            // A history entry is written only when at least one week exists; a
                            // competition that was never scheduled leaves no record.
                            if (getFixtures() != null && getFixtures().getWeeks() != null && getFixtures().getWeeks()
                                    .size() > 0) {
                                data.getCurrentHistory().getHistoricalCompetitions().add(new HistoricalCompetition(
                                        this, data.getChosenTeam(), data.getCompetitions(), data.getCurrentHistory()));
                            }
                        }
                        // Runs after the HistoricalCompetition constructor, so that constructor
                        // receives this edition with its stats still in place.
                        clearUnnecessaryData();
                        // generate the next edition of this competition
                        CompetitionGenerator cp = new CompetitionGenerator(c);
                        // The next edition is generated as a non-first season for the current
                        // calendar year and stored under this competition's id, replacing any
                        // future entry with that id.
                        cp.setFirstSeason(false);
                        cp.setYear(data.getTime().getCalendar().get(Calendar.YEAR));
                        Competition competition = cp.generateCompetition(getCompetitionInfo().getId(), data,
                                cp.getYear());
                        data.getCompetitions().getFutureCompetitions().put(competition.getCompetitionInfo()
                                .getId(), competition);

                    } else {
                        break;
                    }
                }
            }
        }
        // Once every query has been removed from the list, and only on a non-finishing call, this
        // runs once more with finishCompetitions true and checkBlocks false. The nested call
        // passes true, so it cannot recurse again.
        if (this.competitionInfo.getQueries().isEmpty() && !finishCompetitions) {
            updateFixtures(c, true, false, data);
        }
    }

    /**
     * Looks up the competition registered under groupName among the current competitions. If that
     * edition has no fixtures yet, it falls back to the past edition with that id and the highest
     * year. It then sums this competition's table with that one from week 0 up to the combined
     * week count; for example, 22 and 10 weeks give an end of 32.
     */
    List<LeagueTableItem> getSumOfTables(Competitions allCompetitions, String groupName) {
        List<LeagueTableItem> sums;
        Competition compAbove = allCompetitions.getCurrentCompetitions().get(groupName);
        if (compAbove.getFixtures() == null) {
            int maxYear = -1;

            for (Competition c : allCompetitions.getPastCompetitions()) {
                if (c.getCompetitionInfo().getId().equals(groupName)) {
                    // Keeps the past edition with the largest year; an edition only replaces the
                    // current best when its year is strictly higher, so with equal years the first
                    // one found is kept.
                    if (c.getYear() > maxYear) {
                        maxYear = c.getYear();
                        compAbove = c;
                    }
                }
            }
        }

        sums = TableHelper.getSumOfTables(this, compAbove, (byte) 0, (byte) (fixtures.getWeeks().size() +
                compAbove.getFixtures().getWeeks().size()));
        return sums;
    }

    /**
     * Competitions of type LEAGUE, the GREEK order type and the id GRE_PLAYOFF2 get a fresh
     * ranking built from a league table. All other types return a new list of teams followed by
     * orderedTeams, without re-ranking. Each ranking call replaces orderedTeams, so callers that
     * call this several times rebuild it each time.
     */
    public List<Team> getOrder(Competitions allCompetitions) {
        if (competitionType == CompetitionType.LEAGUE ||
                competitionInfo.getOrderType() == OrderType.GREEK ||
                competitionInfo.getId().equals("GRE_PLAYOFF2")) {
            orderedTeams = new ArrayList<>();
            List<LeagueTableItem> tableSum = null;
            // In the SOUTH_AMERICAN order the character at index 4 of the id is the tier digit.
            // For example, an id "XXX_1..." combines XXX_1_1 and XXX_1_2 over both stages' weeks.
            // If either stage is missing or has no fixtures, the resulting NullPointerException
            // makes this return the unordered teams list.
            if (competitionInfo.getOrderType() == OrderType.SOUTH_AMERICAN) {
                String country = competitionInfo.getId().substring(0, 3);
                if (competitionInfo.getId().charAt(4) == '1') {
                    try {
                        Competition comp = allCompetitions.getCurrentCompetitions().get(country + "_1_1");
                        Competition second = allCompetitions.getCurrentCompetitions().get(country + "_1_2");
                        tableSum = TableHelper.getSumOfTables(comp, second, (byte) 0, (byte) (comp.getFixtures().
                                getWeeks().size() + second.getFixtures().getWeeks().size()));
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        return teams;
                    }
                } else if (competitionInfo.getId().charAt(4) == '2') {
                    try {
                        Competition comp = allCompetitions.getCurrentCompetitions().get(country + "_2_1");
                        Competition second = allCompetitions.getCurrentCompetitions().get(country + "_2_2");
                        tableSum = TableHelper.getSumOfTables(comp, second, (byte) 0, (byte) (comp.getFixtures().
                                getWeeks().size() + second.getFixtures().getWeeks().size()));
                    } catch (NullPointerException e) {
                        return teams;
                    }
                }
            } else if (competitionInfo.getOrderType() == OrderType.SCOTTISH) {
                if (competitionInfo.getId().contains("SCO")) {
                    tableSum = getSumOfTables(allCompetitions, "SCO_1");
                }
                if (competitionInfo.getId().contains("WAL_1")) {
                    tableSum = getSumOfTables(allCompetitions, "WAL_1");
                }
                if (competitionInfo.getId().contains("UKR")) {
                    tableSum = getSumOfTables(allCompetitions, "UKR_1");
                }
                if (competitionInfo.getId().contains("AUT")) {
                    tableSum = getSumOfTables(allCompetitions, "AUT_1");
                }
                if (competitionInfo.getId().contains("UZB")) {
                    tableSum = getSumOfTables(allCompetitions, "UZB_1");
                }
                if (competitionInfo.getId().contains("AND")) {
                    tableSum = getSumOfTables(allCompetitions, "AND_1");
                }
                if (competitionInfo.getId().contains("VIE")) {
                    tableSum = getSumOfTables(allCompetitions, "VIE_1");
                }
                if (competitionInfo.getId().contains("NIR_1")) {
                    tableSum = getSumOfTables(allCompetitions, "NIR_1");
                }
                if (competitionInfo.getId().contains("NIR_2")) {
                    tableSum = getSumOfTables(allCompetitions, "NIR_2");
                }
                if (competitionInfo.getId().contains("FIN_1")) {
                    tableSum = getSumOfTables(allCompetitions, "FIN_1");
                }
                if (competitionInfo.getId().contains("FIN_2")) {
                    tableSum = getSumOfTables(allCompetitions, "FIN_2");
                }
                if (competitionInfo.getId().contains("BEL_2")) {
                    tableSum = getSumOfTables(allCompetitions, "BEL_2");
                }
            } else if (competitionInfo.getOrderType() == OrderType.KOREAN) {
                tableSum = getSumOfTables(allCompetitions, "KOR_1");
            } else if (competitionInfo.getOrderType() == OrderType.SLOVAK) {
                tableSum = getSumOfTables(allCompetitions, "SVK_1");
            } else if (competitionInfo.getOrderType() == OrderType.POLISH) {
                if (competitionInfo.getId().contains("POL")) {
                    tableSum = getSumOfTables(allCompetitions, "POL_1");
                }
                if (competitionInfo.getId().contains("SRB_1")) {
                    tableSum = getSumOfTables(allCompetitions, "SRB_1");
                }
                if (competitionInfo.getId().contains("LTU_1")) {
                    tableSum = getSumOfTables(allCompetitions, "LTU_1");
                }
                if (competitionInfo.getId().contains("LTU_2")) {
                    tableSum = getSumOfTables(allCompetitions, "LTU_2");
                }
                if (competitionInfo.getId().contains("BIH")) {
                    tableSum = getSumOfTables(allCompetitions, "BIH_1");
                }
                if (competitionInfo.getId().contains("BUL")) {
                    tableSum = getSumOfTables(allCompetitions, "BUL_1");
                }
                if (competitionInfo.getId().contains("DEN_1")) {
                    tableSum = getSumOfTables(allCompetitions, "DEN_1");
                }
                if (competitionInfo.getId().contains("DEN_2")) {
                    tableSum = getSumOfTables(allCompetitions, "DEN_2");
                }
                if (competitionInfo.getId().contains("DEN_3")) {
                    tableSum = getSumOfTables(allCompetitions, "DEN_3");
                }
                if (competitionInfo.getId().contains("SVN_2")) {
                    tableSum = getSumOfTables(allCompetitions, "SVN_2");
                }
                if (competitionInfo.getId().contains("ARM")) {
                    tableSum = getSumOfTables(allCompetitions, "ARM_1");
                }
                // This broader "FIN" check comes after the specific ones, so any id containing FIN
                // is summed with FIN_1 in this branch.
                if (competitionInfo.getId().contains("FIN")) {
                    tableSum = getSumOfTables(allCompetitions, "FIN_1");
                }
                if (competitionInfo.getId().contains("MLT")) {
                    tableSum = getSumOfTables(allCompetitions, "MLT_1");
                }
                if (competitionInfo.getId().contains("SRB_2")) {
                    tableSum = getSumOfTables(allCompetitions, "SRB_2");
                }
                if (competitionInfo.getId().contains("CZE_1")) {
                    tableSum = getSumOfTables(allCompetitions, "CZE_1");
                }
                if (competitionInfo.getId().contains("BUL_1")) {
                    tableSum = getSumOfTables(allCompetitions, "BUL_1");
                }
                if (competitionInfo.getId().contains("ROM_2")) {
                    tableSum = getSumOfTables(allCompetitions, "ROM_2");
                }
                if (competitionInfo.getId().contains("ISL_1")) {
                    tableSum = getSumOfTables(allCompetitions, "ISL_1");
                }
                if (competitionInfo.getId().contains("KUW_1")) {
                    tableSum = getSumOfTables(allCompetitions, "KUW_1");
                }
                if (competitionInfo.getId().contains("TJK_1")) {
                    tableSum = getSumOfTables(allCompetitions, "TJK_1");
                }
            } else if (competitionInfo.getOrderType() == OrderType.ROMANIAN) {
                tableSum = getSumOfTables(allCompetitions, "ROM_1");
            } else if (competitionInfo.getOrderType() == OrderType.ROMANIAN_2A) {
                tableSum = getSumOfTables(allCompetitions, "ROM_2A");
            } else if (competitionInfo.getOrderType() == OrderType.ROMANIAN_2B) {
                tableSum = getSumOfTables(allCompetitions, "ROM_2B");
            } else if (competitionInfo.getOrderType() == OrderType.CYPRIOT) {
                if (competitionInfo.getId().contains("CYP")) {
                    tableSum = getSumOfTables(allCompetitions, "CYP_1");
                }
                if (competitionInfo.getId().contains("GIB")) {
                    tableSum = getSumOfTables(allCompetitions, "GIB_1");
                }
                if (competitionInfo.getId().contains("LIB")) {
                    tableSum = getSumOfTables(allCompetitions, "LIB_1");
                }
                if (competitionInfo.getId().contains("GRE_1")) {
                    tableSum = getSumOfTables(allCompetitions, "GRE_1");
                }
                if (competitionInfo.getId().contains("HKG_1")) {
                    tableSum = getSumOfTables(allCompetitions, "HKG_1");
                }
                if (competitionInfo.getId().contains("GRE_2")) {
                    tableSum = getSumOfTables(allCompetitions, "GRE_2");
                }
            } else if (competitionInfo.getOrderType() == OrderType.ISRAELI) {
                if (competitionInfo.getId().contains("ISR_1")) {
                    tableSum = getSumOfTables(allCompetitions, "ISR_1");
                }
                if (competitionInfo.getId().contains("ISR_2")) {
                    tableSum = getSumOfTables(allCompetitions, "ISR_2");
                }
            } else if (competitionInfo.getOrderType() == OrderType.KAZAKH) {
                tableSum = getSumOfTables(allCompetitions, "KAZ_1");
            } else if (competitionInfo.getOrderType() == OrderType.GREEK) {
                // The GREEK order type takes its table from TableHelper.getGreekPlayoffTable,
                // which gets all competitions instead of a group id.
                tableSum = TableHelper.getGreekPlayoffTable(allCompetitions);
            } else {
                // Default: the standard table of this competition alone, across all its weeks.
                tableSum = TableHelper.getStandardLeagueTable(this, (byte) 0, (byte) fixtures.getWeeks().size());
            }

            // Builds a pool of candidate Team objects from the first team's country, this
            // competition and every past competition. A table row, which carries only a name, can
            // then be mapped back to a team even when a summed table contains teams from another
            // group.
            List<Team> countryTeams = teams.get(0).getCountry().getAllTeams();
            for (Team t : teams) {
                if (!countryTeams.contains(t)) {
                    countryTeams.add(t);
                }
            }
            for (Competition c : allCompetitions.getPastCompetitions()) {
                for (Team t : c.getTeams()) {
                    if (!countryTeams.contains(t)) {
                        countryTeams.add(t);
                    }
                }
            }

            // Each table row adds the last not-yet-added team in the pool whose name matches. Rows
            // with no match are dropped, so orderedTeams can be shorter than the table, and teams
            // with the same name are taken in turn.
            for (LeagueTableItem t : tableSum) {
                Team teamToAdd = null;
                for (Team t2 : countryTeams) {
                    if (t2.getName().equals(t.getTeamName())) {
                        if (!orderedTeams.contains(t2)) {
                            teamToAdd = t2;
                        }
                    }
                }
                if (teamToAdd != null) {
                    orderedTeams.add(teamToAdd);
                }
            }

            // Outside the listed ids, a team whose original name ends in " II" may not finish in
            // the top five. For example, the order A, B II, C, D, E, F, G becomes A, C, D, E, F, B
            // II, G. Each moved team is inserted at index 5, so with two such teams the one moved
            // last ends up sixth.
            ArrayList<Team> secondTeams = new ArrayList<>();
            // move reserve teams out of the top five places
            if (!this.getCompetitionInfo().getId().equals("BEL_2B") &&
                    !this.getCompetitionInfo().getId().equals("SRB_2B") &&
                    !this.getCompetitionInfo().getId().equals("DEN_1B") &&
                    !this.getCompetitionInfo().getId().equals("DEN_2B") &&
                    !this.getCompetitionInfo().getId().equals("DEN_3B") &&
                    !this.getCompetitionInfo().getId().equals("BUL_1C") &&
                    !this.getCompetitionInfo().getId().equals("ROM_2B") &&
                    !this.getCompetitionInfo().getId().equals("ROM_2C") &&
                    !this.getCompetitionInfo().getId().equals("TJK_1B") &&
                    !this.getCompetitionInfo().getId().equals("MDA_2A") &&
                    !this.getCompetitionInfo().getId().equals("MDA_2B") &&
                    !this.getCompetitionInfo().getId().equals("MDA_3A") &&
                    !this.getCompetitionInfo().getId().equals("MDA_3B") &&
                    !this.getCompetitionInfo().getId().equals("CZE_1B")) {
                for (int i = 0; i < orderedTeams.size(); i++) {
                    if (orderedTeams.get(i).getOriginalName().endsWith(" II") && i < 5) {
                        secondTeams.add(orderedTeams.get(i));
                    }
                }
            }
            for (Team t : secondTeams) {
                orderedTeams.remove(t);
                orderedTeams.add(5, t);
            }
            return orderedTeams;
        } else {
            // For non-league types the result is a new list, so changes to it do not affect teams
            // or orderedTeams. A team present in both lists appears twice.
            ArrayList<Team> merged = new ArrayList<>();
            merged.addAll(teams);
            merged.addAll(orderedTeams);
            return merged;
        }
    }

    /**
     * Counts played matches involving t. A null time counts every match; otherwise only matches
     * for which Time.isDateAfter(time, matchDate) holds are counted. A match counts as played when
     * its home goals are not -1.
     */
    public int getTeamMatches(Team t, Calendar time) {
        int result = 0;
        if (fixtures != null) {
            for (Week w : fixtures.getWeeks()) {
                for (Match m : w.getMatches()) {
                    if (time == null || Time.isDateAfter(time, m.getDate())) {
                        if (m.getHomeGoals() != -1) {
                            if (m.getHomeTeam() == t || m.getAwayTeam() == t) {
                                result++;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Same filtering as getTeamMatches; a win is a strictly higher score on the side t played.
     */
    public int getTeamWins(Team t, Calendar time) {
        int result = 0;
        if (fixtures != null) {
            for (Week w : fixtures.getWeeks()) {
                for (Match m : w.getMatches()) {
                    if (time == null || Time.isDateAfter(time, m.getDate())) {
                        if (m.getHomeGoals() != -1) {
                            if (m.getHomeTeam() == t || m.getAwayTeam() == t) {
                                if ((m.getHomeTeam() == t && m.getHomeGoals() > m.getAwayGoals()) ||
                                        (m.getAwayTeam() == t && m.getAwayGoals() > m.getHomeGoals())) {
                                    result++;
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Same filtering as getTeamMatches; any played match of t with equal scores counts as a draw.
     */
    public int getTeamDraws(Team t, Calendar time) {
        int result = 0;
        if (fixtures != null) {
            for (Week w : fixtures.getWeeks()) {
                for (Match m : w.getMatches()) {
                    if (time == null || Time.isDateAfter(time, m.getDate())) {
                        if (m.getHomeGoals() != -1) {
                            if (m.getHomeTeam() == t || m.getAwayTeam() == t) {
                                if (m.getHomeGoals() == m.getAwayGoals()) {
                                    result++;
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Mirror of getTeamWins with the comparison reversed, so wins, draws and losses of t add up to
     * getTeamMatches for the same time.
     */
    public int getTeamLosses(Team t, Calendar time) {
        int result = 0;
        if (fixtures != null) {
            for (Week w : fixtures.getWeeks()) {
                for (Match m : w.getMatches()) {
                    if (time == null || Time.isDateAfter(time, m.getDate())) {
                        if (m.getHomeGoals() != -1) {
                            if (m.getHomeTeam() == t || m.getAwayTeam() == t) {
                                if ((m.getHomeTeam() == t && m.getHomeGoals() < m.getAwayGoals()) ||
                                        (m.getAwayTeam() == t && m.getAwayGoals() < m.getHomeGoals())) {
                                    result++;
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Adds home goals when t played at home and away goals when it played away, over the same
     * matches as getTeamMatches.
     */
    public int getTeamGoalsScored(Team t, Calendar time) {
        int result = 0;
        if (fixtures != null) {
            for (Week w : fixtures.getWeeks()) {
                for (Match m : w.getMatches()) {
                    if (time == null || Time.isDateAfter(time, m.getDate())) {
                        if (m.getHomeGoals() != -1) {
                            if (m.getHomeTeam() == t) {
                                result += m.getHomeGoals();
                            } else if (m.getAwayTeam() == t) {
                                result += m.getAwayGoals();
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Adds the opponent's goals: away goals for a home match of t, home goals for an away match.
     */
    public int getTeamGoalsLost(Team t, Calendar time) {
        int result = 0;
        if (fixtures != null) {
            for (Week w : fixtures.getWeeks()) {
                for (Match m : w.getMatches()) {
                    if (time == null || Time.isDateAfter(time, m.getDate())) {
                        if (m.getHomeGoals() != -1) {
                            if (m.getHomeTeam() == t) {
                                result += m.getAwayGoals();
                            } else if (m.getAwayTeam() == t) {
                                result += m.getHomeGoals();
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * The prize shrinks by a tenth of the base per place: prize = moneyPrize * (10 - index) / 10,
     * truncated. For example, with a base of 500, first place (index 0) gets 500, fourth gets 350,
     * tenth gets 50, and place 11 and below get nothing because of the prize > 0 check. Income is
     * 1000 * prize and player bonuses cost half of that. TV rights are paid to any team that
     * appears in the order.
     */
    void payPrizesAndBonuses(Competitions allCompetitions, Time time, Finances finances, Team team) {
        int teamIndex = getOrder(allCompetitions).indexOf(team);
        if (competitionInfo.getMoneyPrize() > 0 && teamIndex > -1) {
            // The (long) cast truncates toward zero; for example, a base of 7 at index 3 gives 4.9
            // and pays 4.
            long prize = (long) (competitionInfo.getMoneyPrize() * (10d - teamIndex) / 10d);
            if (prize > 0) {
                // League, domestic cup and league playoff income is booked as domestic federation
                // prizes; every other competition type counts as continental.
                finances.add(new FinanceItem(time.getCurrentDateString(), 1000 * prize,
                        ((competitionType == CompetitionType.LEAGUE ||
                                competitionType == CompetitionType.DOMESTIC_CUP ||
                                competitionType == CompetitionType.LEAGUE_PLAYOFF) ? "domesticFederationPrizes" :
                                "continentalFederationPrizes")));
                finances.add(new FinanceItem(time.getCurrentDateString(), -500 * prize,
                        "bonusesForPlayers"));
            }
        }
        if (competitionInfo.getTvRights() > 0 && getOrder(allCompetitions).contains(team)) {
            finances.add(new FinanceItem(time.getCurrentDateString(), 1000 * competitionInfo.getTvRights(),
                    "tvRights"));
        }
    }

    /**
     * Returns the highest team skill in the team's country, never below 0.5. Teams from the USA
     * and Canada are pooled for this, so the two countries share one maximum.
     */
    float getMaxSkill(World world, Team team) {
        float maxSkill = 0.5f;
        List<Team> countryTeams;
        if (team.getCountry().getCode().equals("USA") || team.getCountry().getCode().equals("CAN")) {
            countryTeams = world.getCountryByCode("USA").getAllTeams();
            countryTeams.addAll(world.getCountryByCode("CAN").getAllTeams());
        } else {
            countryTeams = team.getCountry().getAllTeams();
        }

        for (Team t : countryTeams) {
            if (maxSkill < t.getSkill()) {
                maxSkill = t.getSkill();
            }
        }

        return maxSkill;
    }

    /**
     * Stores one trophy record per (year key, competition id) pair in the tf3Trophies preferences,
     * as an indexed string list with a size counter. A record is the semicolon-joined year key,
     * id, real date, score, team name and a trailing false; the new_trophy flag is set whenever a
     * record is added. The in-memory Trophy is added even when the record already existed.
     */
    void saveTrophy(Context c, String year, String currentDateString, int trophyScore, Team team) {
        SharedPreferences sharedPref = c.getSharedPreferences("tf3Trophies", Context.MODE_PRIVATE);
        int trophiesSize = sharedPref.getInt("trophies_size", 0);
        boolean trophyFound = false;
        for (int i = 0; i < trophiesSize; i++) {
            String trophy = sharedPref.getString("trophies_" + i, null);
            // Reads the first two tokens of the stored record; the id token is only read when the
            // year key matches.
            StringTokenizer st = new StringTokenizer(trophy, ";");
            if (year.equals(st.nextElement())) {
                if (competitionInfo.getId().equals(st.nextElement())) {
                    trophyFound = true;
                }
            }
        }
        if (!trophyFound) {
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("trophies_" + trophiesSize, year + ";" + competitionInfo.getId() + ";" +
                    currentDateString + ";" + trophyScore + ";" + team.getName() + ";false");
            editor.putInt("trophies_size", trophiesSize + 1);
            editor.putBoolean("new_trophy", true);
            // commit writes synchronously, so the new size and record are stored before this
            // method continues.
            editor.commit();
        }
        // save trophy
        UserData data = (UserData) c.getApplicationContext();
        data.getTrophies().add(new Trophy(competitionInfo.getId(), getYearString(team), team));
    }

    /**
     * Awards a trophy only when the user's team is first in getOrder. The score grows with the gap
     * between a reference strength and the team's skill, so weaker winners score more. The year
     * key is the game date string with the team code appended, so the same competition and date
     * for another team code makes a separate record. The date stored is the device's real clock.
     */
    void addPossibleTrophies(Competitions competitions, World world, Time time, Team userTeam,
                             Context c, int teamCode) {
        if (getOrder(competitions).get(0) == userTeam) {
            String date = new SimpleDateFormat("yyyy.MM.dd").format(new Date(System.currentTimeMillis()));
            String year = time.getCurrentDateString() + teamCode;
            float teamSkill = userTeam.getSkill();
            float maxQual = 0.5f;
            if (competitionInfo.isChampionCompetition()) {
                float maxSkill = getMaxSkill(world, userTeam);
                // For example, a country maximum of 8 and a team skill of 6 give 25 * 3 = 75. For
                // the six listed country prefixes this is halved, to 37 after truncation.
                int trophyScore = (int) (25.0f * (maxSkill + 1.0f - teamSkill) * (competitionInfo.getId().startsWith("CHI") ||
                        competitionInfo.getId().startsWith("PAR") || competitionInfo.getId().startsWith("URU") ||
                        competitionInfo.getId().startsWith("BOL") || competitionInfo.getId().startsWith("VEN") ||
                        competitionInfo.getId().startsWith("ECU") ? 0.5f : 1f));
                saveTrophy(c, year, date, trophyScore, userTeam);
            } else if (competitionInfo.isChampionsCupWinnerCompetition()) {
                if (competitionInfo.getId().equals("WORLD_CUP")) {
                    // The world cup uses a fixed reference of 11: a team of skill 9 scores 35 * 2
                    // = 70.
                    int trophyScore = (int) (35.0f * (11.0f - teamSkill));
                    saveTrophy(c, year, date, trophyScore, userTeam);
                } else {
                    // Continental champions cups use a per-continent floor as the reference
                    // strength, or the team's own skill if higher. For example, a European team of
                    // skill 7 scores 50 * (10 + 1 - 7) = 200, while any team at or above the floor
                    // scores 50. Continents without a branch keep the starting value of 0.5.
                    if (userTeam.getCountry().getContinent().getCode().equals("europe")) {
                        maxQual = Math.max(10.0f, teamSkill);
                    } else if (userTeam.getCountry().getContinent().getCode().equals("oceania")) {
                        maxQual = Math.max(5.0f, teamSkill);
                    } else if (userTeam.getCountry().getContinent().getCode().equals("africa")) {
                        maxQual = Math.max(7.0f, teamSkill);
                    } else if (userTeam.getCountry().getContinent().getCode().equals("asia")) {
                        maxQual = Math.max(7.0f, teamSkill);
                    } else if (userTeam.getCountry().getContinent().getCode().equals("north_america")) {
                        maxQual = Math.max(7.0f, teamSkill);
                    } else if (userTeam.getCountry().getContinent().getCode().equals("south_america")) {
                        maxQual = Math.max(8.5f, teamSkill);
                    }
                    int trophyScore = (int) (50.0f * (maxQual + 1.0f - teamSkill));
                    saveTrophy(c, year, date, trophyScore, userTeam);
                }
            } else if (competitionInfo.isFederationCupWinnerCompetition()) {
                // Same scheme as the champions cups, with lower floors and a multiplier of 40;
                // this branch has no case for Oceania.
                if (userTeam.getCountry().getContinent().getCode().equals("europe")) {
                    maxQual = Math.max(9.0f, teamSkill);
                } else if (userTeam.getCountry().getContinent().getCode().equals("africa")) {
                    maxQual = Math.max(6.0f, teamSkill);
                } else if (userTeam.getCountry().getContinent().getCode().equals("asia")) {
                    maxQual = Math.max(6.0f, teamSkill);
                } else if (userTeam.getCountry().getContinent().getCode().equals("north_america")) {
                    maxQual = Math.max(6.0f, teamSkill);
                } else if (userTeam.getCountry().getContinent().getCode().equals("south_america")) {
                    maxQual = Math.max(7.5f, teamSkill);
                }
                int trophyScore = (int) (40.0f * (maxQual + 1.0f - teamSkill));
                saveTrophy(c, year, date, trophyScore, userTeam);
            } else if (competitionInfo.isCupWinnerCompetition()) {
                float maxSkill = getMaxSkill(world, userTeam);
                // For example, a country maximum of 7 and a team skill of 5 give 15 * 3 = 45,
                // which the three listed continental super cup ids triple to 135.
                int trophyScore = (int) (15.0f * (maxSkill + 1.0f - teamSkill));
                if (competitionInfo.getId().equals("AFR_SUP") || competitionInfo.getId().equals("EUR_SUP") ||
                        competitionInfo.getId().equals("SAM_SUP")) {
                    trophyScore *= 3;
                } else if (competitionInfo.getId().contains("SUP")) {
                    trophyScore *= 1;
                }
                saveTrophy(c, year, date, trophyScore, userTeam);
            }
        }
    }

    /**
     * A first-placed team gets a winner message matching the competition kind, skipping ids with
     * _SUP for federation and domestic cups. Then the one-based place (0 when the team is not in
     * the order) is checked against each configured inclusive [from, to] range. Returns true only
     * when the place falls in the game-over range.
     */
    boolean getEndingMessages(Competitions competitions, Time time, Team team, Inbox inbox) {
        boolean gameOver = false;
        if (getOrder(competitions).get(0) == team) {
            if (competitionInfo.isChampionCompetition()) {
                inbox.addMessage(MessageHelper.buildChampionMessage(time.getCurrentDateString(), getTeams(), team));
            } else if (competitionInfo.isChampionsCupWinnerCompetition()) {
                if (competitionInfo.getId().equals("WORLD_CUP")) {
                    inbox.addMessage(MessageHelper.buildChampionsCupMessage(time.getCurrentDateString(), team));
                } else {
                    inbox.addMessage(MessageHelper.buildChampionsCupMessage(time.getCurrentDateString(), team));
                }
            } else if (competitionInfo.isFederationCupWinnerCompetition() &&
                    !competitionInfo.getId().contains("_SUP")) {
                inbox.addMessage(MessageHelper.buildFederationCupMessage(time.getCurrentDateString()));
            } else if (competitionInfo.isCupWinnerCompetition()) {
                if (!competitionInfo.getId().contains("_SUP")) {
                    inbox.addMessage(MessageHelper.buildDomesticCupMessage(time.getCurrentDateString()));
                }
            }
        }
        // getOrder rebuilds the ranking again here; the place is its index plus one.
        int place = getOrder(competitions).indexOf(team) + 1;
        if (getCompetitionInfo().getGameOverPlaces() != null &&
                getCompetitionInfo().getGameOverPlaces()[0] <= place &&
                place <= getCompetitionInfo().getGameOverPlaces()[1]) {
            inbox.addMessage(MessageHelper.buildGameOverMessage(time.getCurrentDateString(), true));
            gameOver = true;
        }
        if (getCompetitionInfo().getRelegationPlaces() != null &&
                getCompetitionInfo().getRelegationPlaces()[0] <= place &&
                place <= getCompetitionInfo().getRelegationPlaces()[1]) {
            inbox.addMessage(MessageHelper.buildRelegationMessage(time.getCurrentDateString(), team));
        }
        if (getCompetitionInfo().getPromotionPlaces() != null &&
                getCompetitionInfo().getPromotionPlaces()[0] <= place &&
                place <= getCompetitionInfo().getPromotionPlaces()[1]) {
            inbox.addMessage(MessageHelper.buildPromotionMessage(time.getCurrentDateString()));
        }
        // A place in the promotion-or-staying range earns a promotion message only if the team
        // also sits in the top half of its own league: with 16 teams, indexes 0 to 7.
        if (getCompetitionInfo().getPromotionOrStayingPlaces() != null &&
                getCompetitionInfo().getPromotionOrStayingPlaces()[0] <= place &&
                place <= getCompetitionInfo().getPromotionOrStayingPlaces()[1]) {
            // promoted only from the upper half of the team's league
            if (competitions.getLeague(team).getOrder(competitions).indexOf(team) <
                    competitions.getLeague(team).getOrder(competitions).size() / 2) {
                inbox.addMessage(MessageHelper.buildPromotionMessage(time.getCurrentDateString()));
            }
        }
        // The relegation counterpart uses a strict greater-than, so with 16 teams only indexes 9
        // to 15 count and index 8 gets neither message.
        if (getCompetitionInfo().getRelegationOrStayingPlaces() != null &&
                getCompetitionInfo().getRelegationOrStayingPlaces()[0] <= place &&
                place <= getCompetitionInfo().getRelegationOrStayingPlaces()[1]) {
            // relegated only from the lower half of the team's league
            if (competitions.getLeague(team).getOrder(competitions).indexOf(team) >
                    competitions.getLeague(team).getOrder(competitions).size() / 2) {
                inbox.addMessage(MessageHelper.buildRelegationMessage(time.getCurrentDateString(), team));
            }
        }
        return gameOver;
    }

    /**
     * scoredGoals is added as the increment for every event type, including cards, clean sheets
     * and appearances; a null event type records an appearance. Competition lists always grow; the
     * goal and appearance user lists and the history lists grow only when the player belongs to
     * team, which for a loaned player means the loan contract's team.
     */
    public void addToStats(Player player, MatchEventType matchEventType, int scoredGoals, History hist,
                           Team team, Transfers transfers) {
        boolean isOnLoan = transfers.isOnLoan(player);
        boolean playerIsInUserTeam = (isOnLoan ? (transfers.getLoanContract(player).getTeam() == team) :
                (player.getTeam() == team));
        if (matchEventType == MatchEventType.GOAL) {
            boolean found = false;
            // The loops do not stop at the first match, so if a player had several entries, each
            // one would be incremented; addToStats itself only ever creates one entry per player.
            for (PlayerStatsTableItem s : scorers) {
                if (s.getPlayer() == player) {
                    s.setResult(s.getResult() + scoredGoals);
                    found = true;
                }
            }
            if (!found) {
                PlayerStatsTableItem newGoals = new PlayerStatsTableItem(player, scoredGoals);
                scorers.add(newGoals);
            }
            // Goals for the given team go to userScorers, while assists, clean sheets and cards
            // for that team go to the lists of the History passed in.
            if (playerIsInUserTeam) {
                found = false;
                for (PlayerStatsTableItem s : userScorers) {
                    if (s.getPlayer() == player) {
                        s.setResult(s.getResult() + scoredGoals);
                        found = true;
                    }
                }
                if (!found) {
                    PlayerStatsTableItem newUserGoals = new PlayerStatsTableItem(player, scoredGoals);
                    userScorers.add(newUserGoals);
                }
            }
        } else if (matchEventType == MatchEventType.ASSIST) {
            boolean found = false;
            for (PlayerStatsTableItem s : assistants) {
                if (s.getPlayer() == player) {
                    s.setResult(s.getResult() + scoredGoals);
                    found = true;
                }
            }
            if (!found) {
                PlayerStatsTableItem newAssistants = new PlayerStatsTableItem(player, scoredGoals);
                assistants.add(newAssistants);
            }
            if (playerIsInUserTeam) {
                found = false;
                for (PlayerStatsTableItem s : hist.getHistoricalAssistants()) {
                    if (s.getPlayer() == player) {
                        s.setResult(s.getResult() + scoredGoals);
                        found = true;
                    }
                }
                if (!found) {
                    PlayerStatsTableItem newAssist = new PlayerStatsTableItem(player, scoredGoals);
                    hist.getHistoricalAssistants().add(newAssist);
                }
            }
        } else if (matchEventType == MatchEventType.CLEAN_SHEET) {
            boolean found = false;
            for (PlayerStatsTableItem s : cleanSheets) {
                if (s.getPlayer() == player) {
                    s.setResult(s.getResult() + scoredGoals);
                    found = true;
                }
            }
            if (!found) {
                PlayerStatsTableItem newCs = new PlayerStatsTableItem(player, scoredGoals);
                cleanSheets.add(newCs);
            }

            if (playerIsInUserTeam) {
                found = false;
                for (PlayerStatsTableItem s : hist.getHistoricalCleanSheets()) {
                    if (s.getPlayer() == player) {
                        s.setResult(s.getResult() + scoredGoals);
                        found = true;
                    }
                }
                if (!found) {
                    PlayerStatsTableItem newHistCs = new PlayerStatsTableItem(player, scoredGoals);
                    hist.getHistoricalCleanSheets().add(newHistCs);
                }
            }
        } else if (matchEventType == MatchEventType.YELLOW_CARD) {
            boolean found = false;
            for (PlayerStatsTableItem s : yellowCards) {
                if (s.getPlayer() == player) {
                    s.setResult(s.getResult() + scoredGoals);
                    found = true;
                }
            }
            if (!found) {
                PlayerStatsTableItem newYellowCard = new PlayerStatsTableItem(player, scoredGoals);
                yellowCards.add(newYellowCard);
            }
            if (playerIsInUserTeam) {
                found = false;
                for (PlayerStatsTableItem s : hist.getHistoricalYellowCards()) {
                    if (s.getPlayer() == player) {
                        s.setResult(s.getResult() + scoredGoals);
                        found = true;
                    }
                }
                if (!found) {
                    PlayerStatsTableItem newYell = new PlayerStatsTableItem(player, scoredGoals);
                    hist.getHistoricalYellowCards().add(newYell);
                }
            }
        } else if (matchEventType == MatchEventType.RED_CARD) {
            boolean found = false;
            for (PlayerStatsTableItem s : redCards) {
                if (s.getPlayer() == player) {
                    s.setResult(s.getResult() + scoredGoals);
                    found = true;
                }
            }
            if (!found) {
                PlayerStatsTableItem newRed = new PlayerStatsTableItem(player, scoredGoals);
                redCards.add(newRed);
            }
            if (playerIsInUserTeam) {
                found = false;
                for (PlayerStatsTableItem s : hist.getHistoricalRedCards()) {
                    if (s.getPlayer() == player) {
                        s.setResult(s.getResult() + scoredGoals);
                        found = true;
                    }
                }
                if (!found) {
                    PlayerStatsTableItem newHRed = new PlayerStatsTableItem(player, scoredGoals);
                    hist.getHistoricalRedCards().add(newHRed);
                }
            }
        } else if (matchEventType == null) {
            // match appearance
            boolean found = false;
            for (PlayerStatsTableItem s : apps) {
                if (s.getPlayer() == player) {
                    s.setResult(s.getResult() + scoredGoals);
                    found = true;
                }
            }
            if (!found) {
                PlayerStatsTableItem newApp = new PlayerStatsTableItem(player, scoredGoals);
                apps.add(newApp);
            }
            // The appearance counts both the season total and the monthly counter, which addRating
            // uses as divisors for its two averages.
            found = false;
            // monthly app
            for (PlayerStatsTableItem s : monthlyApps) {
                if (s.getPlayer() == player) {
                    s.setResult(s.getResult() + scoredGoals);
                    found = true;
                }
            }
            if (!found) {
                PlayerStatsTableItem newMa = new PlayerStatsTableItem(player, scoredGoals);
                monthlyApps.add(newMa);
            }
            // Appearances for the given team go to the userApps list.
            if (playerIsInUserTeam) {
                // user app
                found = false;
                for (PlayerStatsTableItem s : userApps) {
                    if (s.getPlayer() == player) {
                        s.setResult(s.getResult() + scoredGoals);
                        found = true;
                    }
                }
                if (!found) {
                    PlayerStatsTableItem newUapp = new PlayerStatsTableItem(player, scoredGoals);
                    userApps.add(newUapp);
                }
            }
        }
    }

    /**
     * Keeps a running mean with n taken from apps: new = (rating + old * (n - 1)) / n. Because n
     * must already include the current match, the appearance must be recorded through addToStats
     * before the rating. For example, an old mean of 7.0, n = 3 and a rating of 8.0 give (8 + 14)
     * / 3 ≈ 7.33. A first rating is stored as is.
     */
    public void addRating(Player player, float rating) {
        boolean found = false;
        for (PlayerRating pr : playerRatings) {
            if (pr.getPlayer() == player) {
                for (PlayerStatsTableItem a : apps) {
                    if (a.getPlayer() == player) {
                        pr.setRating((rating + (pr.getRating() * (a.getResult() - 1))) / (float) a.getResult());
                        found = true;
                    }
                }

                // The monthly mean uses the same formula with monthlyApps as n and does not affect
                // found.
                for (PlayerStatsTableItem a : monthlyApps) {
                    if (a.getPlayer() == player) {
                        pr.setMonthlyRating((rating + (pr.getMonthlyRating() * (a.getResult() - 1)))
                                / (float) a.getResult());
                    }
                }
            }
        }
        // found only becomes true when the player also has an apps entry, so a player with a
        // rating but no appearance gets a second PlayerRating.
        if (!found) {
            PlayerRating newRating = new PlayerRating(player, rating);
            playerRatings.add(newRating);
        }
    }

    /**
     * Builds the season label from the years of the first and last fixture weeks: a single year Y
     * gives "Y", and different years give "Y/Z". League playoffs in countries whose begin date
     * lacks the tested fragment, and every id in the list below, always get "first/last+1", so a
     * single-year edition Y of those shows "Y/Y+1". It needs fixtures with at least one week.
     */
    public String getYearString(Team team) {
        int firstYear = this.fixtures.getWeeks().get(0).getYear();
        int lastYear = this.fixtures.getWeeks().get(fixtures.getWeeks().size() - 1).getYear();
        String years;
        if (firstYear == lastYear) {
            years = firstYear + "";
        } else {
            years = firstYear + "/" + lastYear;
        }
        // The team argument is only used here, to read its country's begin date.
        if (this.getCompetitionType() == CompetitionType.LEAGUE_PLAYOFF &&
                !team.getCountry().getBeginDate().contains(".01.01")) {
            years = firstYear + "/" + (lastYear + 1);
        }
        if (this.getCompetitionInfo().getId().equals("MEX_1_1") ||
                this.getCompetitionInfo().getId().equals("MEX_1_2") ||
                this.getCompetitionInfo().getId().equals("CRC_1_1") ||
                this.getCompetitionInfo().getId().equals("CRC_1_2") ||
                this.getCompetitionInfo().getId().equals("CRC_PLAYOFF1") ||
                this.getCompetitionInfo().getId().equals("CRC_PLAYOFF2") ||
                this.getCompetitionInfo().getId().equals("MEX_2_1") ||
                this.getCompetitionInfo().getId().equals("MEX_2_2") ||
                this.getCompetitionInfo().getId().equals("MEX_PLAYOFF3") ||
                this.getCompetitionInfo().getId().equals("MEX_PLAYOFF4") ||
                this.getCompetitionInfo().getId().equals("MEX_PLAYOFF5") ||
                this.getCompetitionInfo().getId().equals("GUA_1_1") ||
                this.getCompetitionInfo().getId().equals("GUA_1_2") ||
                this.getCompetitionInfo().getId().equals("GUA_PLAYOFF1") ||
                this.getCompetitionInfo().getId().equals("GUA_PLAYOFF2") ||
                this.getCompetitionInfo().getId().equals("PAN_1_1") ||
                this.getCompetitionInfo().getId().equals("PAN_1_2") ||
                this.getCompetitionInfo().getId().equals("PAN_PLAYOFF1") ||
                this.getCompetitionInfo().getId().equals("PAN_PLAYOFF2") ||
                this.getCompetitionInfo().getId().equals("HON_1_1") ||
                this.getCompetitionInfo().getId().equals("HON_1_2") ||
                this.getCompetitionInfo().getId().equals("HON_PLAYOFF1") ||
                this.getCompetitionInfo().getId().equals("HON_PLAYOFF2") ||
                this.getCompetitionInfo().getId().equals("SLV_1_1") ||
                this.getCompetitionInfo().getId().equals("SLV_1_2") ||
                this.getCompetitionInfo().getId().equals("SLV_PLAYOFF1") ||
                this.getCompetitionInfo().getId().equals("SLV_PLAYOFF2") ||
                this.getCompetitionInfo().getId().equals("NCA_1_1") ||
                this.getCompetitionInfo().getId().equals("NCA_1_2") ||
                this.getCompetitionInfo().getId().equals("NCA_PLAYOFF1") ||
                this.getCompetitionInfo().getId().equals("NCA_PLAYOFF2") ||
                this.getCompetitionInfo().getId().equals("BLZ_1_1") ||
                this.getCompetitionInfo().getId().equals("BLZ_1_2") ||
                this.getCompetitionInfo().getId().equals("BLZ_PLAYOFF1") ||
                this.getCompetitionInfo().getId().equals("BLZ_PLAYOFF2") ||
                this.getCompetitionInfo().getId().equals("CHI_1_1") ||
                this.getCompetitionInfo().getId().equals("CHI_1_2") ||
                this.getCompetitionInfo().getId().equals("URU_1_1") ||
                this.getCompetitionInfo().getId().equals("URU_1_2") ||
                this.getCompetitionInfo().getId().equals("BOL_1_1") ||
                this.getCompetitionInfo().getId().equals("BOL_1_2") ||
                this.getCompetitionInfo().getId().equals("MEX_PLAYOFF1") ||
                this.getCompetitionInfo().getId().equals("MEX_PLAYOFF2") ||
                this.getCompetitionInfo().getId().equals("AND_1A") ||
                this.getCompetitionInfo().getId().equals("AND_1B") ||
                this.getCompetitionInfo().getId().equals("SCO_1A") ||
                this.getCompetitionInfo().getId().equals("SCO_1B") ||
                this.getCompetitionInfo().getId().equals("NIR_1A") ||
                this.getCompetitionInfo().getId().equals("NIR_1B") ||
                this.getCompetitionInfo().getId().equals("NIR_2A") ||
                this.getCompetitionInfo().getId().equals("NIR_2B") ||
                this.getCompetitionInfo().getId().equals("FIN_1A") ||
                this.getCompetitionInfo().getId().equals("FIN_1B") ||
                this.getCompetitionInfo().getId().equals("FIN_2A") ||
                this.getCompetitionInfo().getId().equals("FIN_2B") ||
                this.getCompetitionInfo().getId().equals("BEL_2A") ||
                this.getCompetitionInfo().getId().equals("BEL_2B") ||
                this.getCompetitionInfo().getId().equals("SRB_2A") ||
                this.getCompetitionInfo().getId().equals("SRB_2B") ||
                this.getCompetitionInfo().getId().equals("WAL_1A") ||
                this.getCompetitionInfo().getId().equals("WAL_1B") ||
                this.getCompetitionInfo().getId().equals("POL_1A") ||
                this.getCompetitionInfo().getId().equals("POL_1B") ||
                this.getCompetitionInfo().getId().equals("VIE_1A") ||
                this.getCompetitionInfo().getId().equals("VIE_1B") ||
                this.getCompetitionInfo().getId().equals("AUT_1A") ||
                this.getCompetitionInfo().getId().equals("AUT_1B") ||
                this.getCompetitionInfo().getId().equals("ARM_1A") ||
                this.getCompetitionInfo().getId().equals("ARM_1B") ||
                this.getCompetitionInfo().getId().equals("SRB_1A") ||
                this.getCompetitionInfo().getId().equals("SRB_1B") ||
                this.getCompetitionInfo().getId().equals("CZE_1A") ||
                this.getCompetitionInfo().getId().equals("CZE_1B") ||
                this.getCompetitionInfo().getId().equals("BUL_1A") ||
                this.getCompetitionInfo().getId().equals("BUL_1B") ||
                this.getCompetitionInfo().getId().equals("BUL_1C") ||
                this.getCompetitionInfo().getId().equals("ROM_2A") ||
                this.getCompetitionInfo().getId().equals("ROM_2B") ||
                this.getCompetitionInfo().getId().equals("ROM_2C") ||
                this.getCompetitionInfo().getId().equals("MLT_1A") ||
                this.getCompetitionInfo().getId().equals("MLT_1B") ||
                this.getCompetitionInfo().getId().equals("BIH_1A") ||
                this.getCompetitionInfo().getId().equals("BIH_1B") ||
                this.getCompetitionInfo().getId().equals("DEN_1A") ||
                this.getCompetitionInfo().getId().equals("DEN_1B") ||
                this.getCompetitionInfo().getId().equals("DEN_2A") ||
                this.getCompetitionInfo().getId().equals("DEN_2B") ||
                this.getCompetitionInfo().getId().equals("DEN_3A") ||
                this.getCompetitionInfo().getId().equals("DEN_3B") ||
                this.getCompetitionInfo().getId().equals("CYP_1A") ||
                this.getCompetitionInfo().getId().equals("CYP_1B") ||
                this.getCompetitionInfo().getId().equals("GRE_1A") ||
                this.getCompetitionInfo().getId().equals("GRE_1B") ||
                this.getCompetitionInfo().getId().equals("HKG_1A") ||
                this.getCompetitionInfo().getId().equals("HKG_1B") ||
                this.getCompetitionInfo().getId().equals("GIB_1A") ||
                this.getCompetitionInfo().getId().equals("GIB_1B") ||
                this.getCompetitionInfo().getId().equals("LIB_1A") ||
                this.getCompetitionInfo().getId().equals("LIB_1B") ||
                this.getCompetitionInfo().getId().equals("ISR_1A") ||
                this.getCompetitionInfo().getId().equals("ISR_1B") ||
                this.getCompetitionInfo().getId().equals("ISR_2A") ||
                this.getCompetitionInfo().getId().equals("ISR_2B") ||
                this.getCompetitionInfo().getId().equals("LTU_2A") ||
                this.getCompetitionInfo().getId().equals("LTU_2B") ||
                this.getCompetitionInfo().getId().equals("SVN_2A") ||
                this.getCompetitionInfo().getId().equals("SVN_2B")) {
            // The listed ids always get the last year plus one, even when the other rules already
            // produced a split label.
            years = firstYear + "/" + (lastYear + 1);
        }
        return years;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * Replaces the list reference; callers keep sharing the list they pass in.
     */
    public void setTeams(ArrayList<Team> teams) {
        this.teams = teams;
    }

    public void setCompetitionInfo(CompetitionInfo competitionInfo) {
        this.competitionInfo = competitionInfo;
    }

    public void setCompetitionType(CompetitionType competitionType) {
        this.competitionType = competitionType;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * Zero-based, as set by PLAY_WEEK from its one-based parameter.
     */
    public void setCurrentWeek(byte currentWeek) {
        this.currentWeek = currentWeek;
    }

    /**
     * getOrder replaces this list on each league-type call, so a list set here only lasts until
     * the next ranking.
     */
    public void setOrderedTeams(List<Team> orderedTeams) {
        this.orderedTeams = orderedTeams;
    }

    public void setScorers(List<PlayerStatsTableItem> scorers) {
        this.scorers = scorers;
    }

    public void setApps(List<PlayerStatsTableItem> apps) {
        this.apps = apps;
    }

    public void setYellowCards(List<PlayerStatsTableItem> yellowCards) {
        this.yellowCards = yellowCards;
    }

    public void setRedCards(List<PlayerStatsTableItem> redCards) {
        this.redCards = redCards;
    }

    public void setAssistants(List<PlayerStatsTableItem> assistants) {
        this.assistants = assistants;
    }

    /**
     * Returns the live list, so changes by callers affect getOrder, the prize checks and the
     * ADD_TEAMS helpers that receive this competition.
     */
    public List<Team> getTeams() {
        return teams;
    }

    public Fixtures getFixtures() {
        return fixtures;
    }

    public void setFixtures(Fixtures fixtures) {
        this.fixtures = fixtures;
    }

    public CompetitionInfo getCompetitionInfo() {
        return competitionInfo;
    }

    public CompetitionType getCompetitionType() {
        return competitionType;
    }

    public int getYear() {
        return year;
    }

    public byte getCurrentWeek() {
        return currentWeek;
    }

    /**
     * Holds the ranking from the last league-type getOrder call, or whatever was set; it can be
     * stale until getOrder runs again.
     */
    public List<Team> getOrderedTeams() {
        return orderedTeams;
    }

    public List<PlayerStatsTableItem> getScorers() {
        return scorers;
    }

    public List<PlayerStatsTableItem> getApps() {
        return apps;
    }

    public List<PlayerStatsTableItem> getYellowCards() {
        return yellowCards;
    }

    public List<PlayerStatsTableItem> getRedCards() {
        return redCards;
    }

    public List<PlayerStatsTableItem> getAssistants() {
        return assistants;
    }

    public List<PlayerStatsTableItem> getCleanSheets() {
        return cleanSheets;
    }

    /**
     * Returns the live list that addRating updates in place.
     */
    public List<PlayerRating> getPlayerRatings() {
        return playerRatings;
    }

    public void setPlayerRatings(List<PlayerRating> playerRatings) {
        this.playerRatings = playerRatings;
    }

    public void setCleanSheets(List<PlayerStatsTableItem> cleanSheets) {
        this.cleanSheets = cleanSheets;
    }

    /**
     * Returns the live monthly counter list; addToStats and addRating both read and update the
     * same instance.
     */
    public List<PlayerStatsTableItem> getMonthlyApps() {
        return monthlyApps;
    }

    public void setMonthlyApps(List<PlayerStatsTableItem> monthlyApps) {
        this.monthlyApps = monthlyApps;
    }
}
