/*
 * Builds the team lists and fixture weeks for competitions from one query step, which pairs a
 * query type with a positional list of string parameters. The generic methods read parameter slots
 * to copy teams from a team group or from another competition's final order. The
 * continent-specific methods open a database helper, fetch a sorted team list for each ranked
 * country from the world, close the helper, and then append chosen indexes from those lists in a
 * fixed order, sometimes shuffling. Many of them branch on the game version string held by the
 * application object. The European ones also reassign the shared static berth arrays and read
 * fair-play places that are drawn once per year and cached in a static map. addWeek appends Week
 * objects in call order and relies on that order to roll the competition year forward.
 */
package pl.telderix.tf391v2.objects;

import android.content.Context;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import pl.telderix.tf391v2.enums.CompetitionQueryType;
import pl.telderix.tf391v2.enums.CompetitionType;
import pl.telderix.tf391v2.enums.CupWeekType;
import pl.telderix.tf391v2.enums.TableType;
import pl.telderix.tf391v2.generators.PlayerGenerator;
import pl.telderix.tf391v2.helpers.DataBaseHelper;
import pl.telderix.tf391v2.helpers.TableHelper;

/**
 * Instances are Serializable, so type, params and done are saved with the object. The static berth
 * tables and the fairPlayPlaces cache belong to the class, and Java serialization never writes
 * static fields. A restored process therefore starts from the initializer values and an empty
 * fair-play cache.
 */
public class CompetitionQuery implements Serializable {

	/**
	 * Pinned so that objects written earlier still deserialize after compatible edits. Changing it
	 * makes Java reject existing serialized instances with InvalidClassException.
	 */
	private static final long serialVersionUID = -2405984001639060303L;

	/**
	 * Per-rank counts indexed by 0-based position in the continent ranking. The twelve 2s and
	 * eight 1s match what addTeamsForAfricanChampionsCup takes: indexes 0 and 1 from each of the
	 * top twelve countries, and index 0 from ranks 12 to 19.
	 */
	public static int[] AFRICA_CHAMPIONS_CUP_BERTHS = new int[] {2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0};
    /**
     * The twelve 2s and eight 1s match the continental-cup picks: indexes 2 and 3 from each of the
     * top twelve countries and index 1 from ranks 12 to 19. Those are the entries right after each
     * country's champions-cup teams.
     */
    public static int[] AFRICA_CONTINENTAL_CUP_BERTHS = new int[] {2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 1, 1, 1, 1, 1, 1, 1, 1, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0};

    /**
     * Eleven entries, one per ranked country; addTeamsForOceanianChampionsCup likewise fetches
     * eleven countries with two teams each.
     */
    public static int[] OCEANIA_CHAMPIONS_CUP_BERTHS = new int[] {2, 2, 2, 2, 2, 2, 2, 2, 1, 1, 1};

    /**
     * The first two ranks hold four places each, the same number
     * addTeamsForNorthAmericanChampionsCup takes from each of the top two countries.
     */
    public static int[] NORTH_AMERICA_CHAMPIONS_CUP_BERTHS = new int[] {4, 4, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0};
    /**
     * Matches addTeamsForNorthAmericanContinentalCup exactly: three teams from each of ranks 2 to
     * 6, two from rank 7 and one from each of ranks 8 to 12, 22 in all.
     */
    public static int[] NORTH_AMERICA_CONTINENTAL_CUP_BERTHS = new int[] {0, 0, 3, 3, 3, 3, 3, 2, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0,
            0};

    /**
     * Initial per-rank champions-cup counts, 54 entries. The European methods reassign this field
     * for several game versions. The branches for other versions read whatever array the field
     * holds at that moment, so an array set by an earlier call stays in effect for later calls in
     * the same process.
     */
    public static int[] EUROPEAN_CHAMPIONS_CUP_BERTHS = new int[] {5, 4, 4, 3, 3, 3, 2, 2, 2, 2, 2, 2, 2, 2, 2, 1, 1, 1, 1, 1, 1,
            1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0};
    /**
     * Initial continental counts, 54 entries. In the European methods a country's fetch size is
     * its champions-cup count plus this count plus any fair-play or extra bonus.
     */
    public static int[] EUROPEAN_CONTINENTAL_CUP_BERTHS = new int[] {2, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
            3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 2, 2, 1, 1};

    /**
     * Cache of three fair-play ranking indexes per year, filled lazily by getFairPlayPlaces. The
     * local variables of the same name in the European methods shadow this field.
     */
    public static Map<Integer, List<Integer>> fairPlayPlaces = new HashMap<Integer, List<Integer>>();

    /**
     * Matches the second count passed for each east ranking in the older branch of
     * addTeamsForAsianChampionsCup: 4, 4, 3, 4, 3, 2, then 1 for ranks 6 to 11.
     */
    public static int[] EAST_ASIA_CHAMPIONS_CUP_BERTHS = new int[] {4, 4, 3, 4, 3, 2, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0};
    /**
     * Indexes 12 and 13 are the only non-zero places. They are the east ranks that the older
     * continental branch fetches with two teams and a second count of 0.
     */
    public static int[] EAST_ASIA_CONTINENTAL_CUP_BERTHS = new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0};
    /**
     * Matches the second counts of the older west branch in addTeamsForAsianChampionsCup: 4 for
     * ranks 0 to 3, 3 for rank 4, and 1 for ranks 5 to 8.
     */
    public static int[] WEST_ASIA_CHAMPIONS_CUP_BERTHS = new int[] {4, 4, 4, 4, 3, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0};
    /**
     * Indexes 9 to 14 hold 1. They are the west ranks that the older continental branch fetches
     * with two teams and a second count of 0.
     */
    public static int[] WEST_ASIA_CONTINENTAL_CUP_BERTHS = new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0};

    /**
     * Stored and returned only; no method in this class branches on it.
     */
    CompetitionQueryType type;
    /**
     * Positional string arguments; each method reads fixed slots, for example addWeek takes
     * params[1] as a week of year. Numeric slots go through Integer.parseInt, so a non-numeric
     * value throws NumberFormatException, and a list that is too short throws
     * IndexOutOfBoundsException.
     */
    ArrayList<String> params = new ArrayList<String>();
    /**
     * Flag exposed through isDone and setDone; no other method in this class reads or changes it.
     */
    boolean done = false;

    /**
     * Fills competition from params in one of two modes. With firstBranch, params[1] is a count
     * and params[2] a team-group code, and the first count teams of that group are added.
     * Otherwise params[1] and params[2] form an inclusive 1-based range of places, params[3] names
     * the source, and params[4] selects the season. Example: params[1]=3 and params[2]=5 add the
     * 3rd, 4th and 5th teams of the ordered source.
     */
    void addTeamsToCompetition(Competition competition, boolean firstBranch, Competitions competitions, World world, History history) {
        if(firstBranch) {
            // A null competitions, or no stored previous edition of this competition, means the
            // group seeds it. Once a previous edition exists, this branch adds nothing.
            if (competitions == null || competitions.getPreviousCompetition(competition.getCompetitionInfo().getId()) == null) {
                // The bound is reparsed on every pass. A count larger than the group's size throws
                // IndexOutOfBoundsException.
                for (int i = 0; i < Integer.parseInt(params.get(1)); i++) {
                    competition.getTeams().add(world.getTeamGroupByCode(params.get(2)).get(i));
                }
            }
        } else {
            // Requires at least one finished competition, live or historical, so that last places
            // and final orders exist to rank by. If there is none, nothing is added.
            if(competitions != null && params.get(4).equals("previous_season") && (!competitions.getPastCompetitions().isEmpty() || !history.getHistoricalCompetitions().isEmpty())) {
                List<Team> holder = new ArrayList<>();
                // A team group with this code takes precedence; otherwise params[3] is treated as
                // a competition id.
                if(world.getTeamGroupByCode(params.get(3)) != null) {
                    List<Team> temp = world.getTeamGroupByCode(params.get(3));

                    // Order by last season's place, then by skill
                    Collections.sort(temp, new Comparator() {
                        // Both keys sort ascending, so a lower last place comes first and a lower
                        // skill value wins a tie.
                        public int compare(Object o1, Object o2) {
                            Team p1 = (Team) o1;
                            Team p2 = (Team) o2;
                            if (p1.getLastPlace() < p2.getLastPlace())
                                return -1;
                            else if (p1.getLastPlace() > p2.getLastPlace())
                                return 1;
                            else if (p1.getSkill() < p2.getSkill())
                                return -1;
                            else if (p1.getSkill() > p2.getSkill())
                                return 1;
                            // Teams equal on both keys keep their relative order, because
                            // Collections.sort is stable.
                            return 0;
                        }

                    });

                    holder = temp;
                } else {
                    // The id must resolve to a previous or current competition, because
                    // temp.getOrder is called without a null check.
                    Competition previous = competitions.getPreviousOrCurrentCompetition(params.get(3));
                    Competition temp = previous;
                    if(previous == null) {
                        temp = competitions.getCurrentCompetitions().get(params.get(3));
                    }

                    holder = temp.getOrder(competitions);
                }

                // Places are 1-based, hence i-1. The range is inclusive at both ends and must not
                // pass the size of holder.
                for(int i = Integer.parseInt(params.get(1)); i <= Integer.parseInt(params.get(2)); i++) {
                    competition.getTeams().add(holder.get(i-1));
                }
            } else if(competitions != null && params.get(4).equals("current_season") && (!competitions.getPastCompetitions().isEmpty() || !history.getHistoricalCompetitions().isEmpty())) {
                // current_season reads the source id from the second-to-last slot rather than
                // params[3]. If no current competition has that id, the team group of the same
                // code is used in its given order, with no sorting.
                Competition temp = competitions.getCurrentCompetitions().get(params.get(params.size() - 2));

                List<Team> holder = new ArrayList<>();

                if(temp != null) {
                    holder = temp.getOrder(competitions);
                } else {
                    holder = world.getTeamGroupByCode(params.get(params.size() - 2));
                }

                for(int i = Integer.parseInt(params.get(1)); i <= Integer.parseInt(params.get(2)); i++) {
                    competition.getTeams().add(holder.get(i-1));
                }
            }
        }
    }

    /**
     * Uses a shorter layout than addTeamsToCompetition. When the last slot is current_season,
     * params[0] and params[1] give the inclusive 1-based place range and params[size-2] the
     * competition id, with the group named by params[2] as fallback. Otherwise params[0] is a
     * count and params[1] a group code. Example: 1, 4, X, current_season adds places 1 to 4 of
     * current competition X, or of group X if X is not running.
     */
    public void addTeamsFromOtherCompetition(Competition competition, Competitions competitions, World world) {
        if(params.get(params.size() - 1).equals("current_season")) {
            Competition temp = competitions.getCurrentCompetitions().get(params.get(params.size() - 2));

            List<Team> holder = new ArrayList<>();

            if(temp != null) {
                holder = temp.getOrder(competitions);
            } else {
                // With exactly four slots, params[2] and params[size-2] are the same element, so
                // the fallback group carries the competition's code.
                holder = world.getTeamGroupByCode(params.get(2));
            }

            for(int i = Integer.parseInt(params.get(0)); i <= Integer.parseInt(params.get(1)); i++) {
                competition.getTeams().add(holder.get(i-1));
            }
        } else {
            // Takes the first count teams of the group in its stored order; a count above the
            // group size throws.
            for(int i = 0; i < Integer.parseInt(params.get(0)); i++) {
                competition.getTeams().add(world.getTeamGroupByCode(params.get(1)).get(i));
            }
        }
    }

    /**
     * Wraps one PlayerGenerator run over every team in competition with a database open and close.
     * The open must come before generation and the close after it.
     */
    public void generatePlayers(Competition competition, Context context, Time time, Team team, EditedData editedData, boolean addYouth) {
        DataBaseHelper myDbHelper;
        myDbHelper = new DataBaseHelper(context);

        // A failed copy is only printed to the stack trace, and execution continues to open.
        try {
            myDbHelper.copyDataBase();

        } catch (IOException ioe) {

            ioe.printStackTrace();

        }
        myDbHelper.open();

        PlayerGenerator playerGenerator = new PlayerGenerator(context);
        // The fourth argument is passed as null; time, team, editedData and addYouth go through
        // unchanged.
        playerGenerator.generatePlayers(competition.getTeams(), time, team, null, editedData, addYouth);

        myDbHelper.close();
    }

    /**
     * Builds one Week from params and appends it to weeks. params[0] and params[1] go to the Week
     * constructor, params[1] also being the week of year; params[2] names a TableType, params[3] a
     * WeekType, and an optional params[4] gives a number for it. For non-league competitions the
     * last slot, or the one before a trailing neutral, names a CupWeekType. Weeks must arrive in
     * calendar order, because the year roll-over compares against the week added last.
     */
    public void addWeek(Competition competition, List<Week> weeks, Team playerTeam, Time time)  {
        // The English locale makes uppercasing independent of the device locale; under a Turkish
        // locale a lowercase i would become a dotted capital and valueOf would fail.
        TableType tableType = TableType.valueOf(params.get(2).toUpperCase(new Locale("en")));
        CupWeekType cupWeekType = null;

        // playoffType is the list size that means WeekType has no numeric argument. It is 4 for a
        // league, 5 for a cup whose extra slot holds the CupWeekType, and one more when the
        // neutral marker is present.
        int playoffType = 4;

        if(competition.getCompetitionType() != CompetitionType.LEAGUE) {
            playoffType = 5;

            if(params.get(params.size() - 1).equals("neutral")) {
                cupWeekType = CupWeekType.valueOf(params.get(params.size() - 2).toUpperCase(new Locale("en")));
            } else {
                cupWeekType = CupWeekType.valueOf(params.get(params.size() - 1).toUpperCase(new Locale("en")));
            }

        }

        boolean neutral = false;

        if(params.get(params.size() - 1).equals("neutral")) {
            neutral = true;
            playoffType++;
        }

        WeekType weekType;

        // Example: a five-slot cup list equals playoffType 5, so WeekType.valueOf(params[3]) is
        // used. A six-slot cup list without neutral means params[4] is the number. A neutral cup
        // needs six slots for the plain form and seven for the numbered one.
        if(params.size() == playoffType) {
            weekType = WeekType.valueOf(params.get(3));
        } else {
            weekType = WeekType.valueOf(params.get(3), Integer.parseInt(params.get(4)));
        }

        // The year rolls over when week numbers drop. If the last week added was week 50 and
        // params[1] is 3, the competition year is incremented. Because the year is stored on the
        // competition, every later week keeps the new value.
        if(!weeks.isEmpty() && weeks.get(weeks.size()-1).getWeekOfYear() > Integer.parseInt(params.get(1))) {
            competition.setYear(competition.getYear() + 1);
        }

        Country playerCountry = playerTeam.getCountry();

        // Some continental cups of the player's country are moved to the following year
        if(((time.getCalendar().get(Calendar.YEAR) == 2019 || time.isBeginningOfNewJob() || (competition.getCompetitionInfo().getId().equals("AFR_SUP") && time.getCalendar().get(Calendar.YEAR) == 2020)) && weeks.isEmpty() && playerCountry.getBeginDate().startsWith("2019.07") && (playerCountry.getContinent().getCode().equals("asia") || playerCountry.getContinent().getCode().equals("africa") || playerCountry.getContinent().getCode().equals("south_america") || playerCountry.getContinent().getCode().equals("oceania")) && (competition.getCompetitionType() == CompetitionType.CHAMPIONS_CUP || competition.getCompetitionType() == CompetitionType.CONTINENTAL_CUP) && !competition.getCompetitionInfo().getId().equals("WORLD_CUP")) || ((time.getCalendar().get(Calendar.YEAR) == 2020 || time.isBeginningOfNewJob() || (competition.getCompetitionInfo().getId().equals("AFR_SUP") && time.getCalendar().get(Calendar.YEAR) == 2021)) && weeks.isEmpty() && playerCountry.getBeginDate().startsWith("2020.07") && (playerCountry.getContinent().getCode().equals("asia") || playerCountry.getContinent().getCode().equals("africa") || playerCountry.getContinent().getCode().equals("south_america") || playerCountry.getContinent().getCode().equals("oceania")) && (competition.getCompetitionType() == CompetitionType.CHAMPIONS_CUP || competition.getCompetitionType() == CompetitionType.CONTINENTAL_CUP) && !competition.getCompetitionInfo().getId().equals("WORLD_CUP")) || ((time.getCalendar().get(Calendar.YEAR) == 2021 || time.isBeginningOfNewJob() || (competition.getCompetitionInfo().getId().equals("AFR_SUP") && time.getCalendar().get(Calendar.YEAR) == 2022)) && weeks.isEmpty() && playerCountry.getBeginDate().startsWith("2021.07") && (playerCountry.getContinent().getCode().equals("asia") || playerCountry.getContinent().getCode().equals("africa") || playerCountry.getContinent().getCode().equals("south_america") || playerCountry.getContinent().getCode().equals("oceania")) && (competition.getCompetitionType() == CompetitionType.CHAMPIONS_CUP || competition.getCompetitionType() == CompetitionType.CONTINENTAL_CUP) && !competition.getCompetitionInfo().getId().equals("WORLD_CUP")) || ((time.getCalendar().get(Calendar.YEAR) == 2022 || time.isBeginningOfNewJob() || (competition.getCompetitionInfo().getId().equals("AFR_SUP") && time.getCalendar().get(Calendar.YEAR) == 2023)) && weeks.isEmpty() && playerCountry.getBeginDate().startsWith("2022.07") && (playerCountry.getContinent().getCode().equals("asia") || playerCountry.getContinent().getCode().equals("africa") || playerCountry.getContinent().getCode().equals("south_america") || playerCountry.getContinent().getCode().equals("oceania")) && (competition.getCompetitionType() == CompetitionType.CHAMPIONS_CUP || competition.getCompetitionType() == CompetitionType.CONTINENTAL_CUP) && !competition.getCompetitionInfo().getId().equals("WORLD_CUP")) || (competition.getYear() == 2018 && weeks.isEmpty() && competition.getCompetitionType() == CompetitionType.CONTINENTAL_CUP && playerCountry.getCode().equals("ARG")) || (competition.getYear() == 2019 && weeks.isEmpty() && competition.getCompetitionType() == CompetitionType.CONTINENTAL_CUP && playerCountry.getCode().equals("ARG")) || (competition.getYear() == 2020 && weeks.isEmpty() && competition.getCompetitionType() == CompetitionType.CONTINENTAL_CUP && playerCountry.getCode().equals("ARG")) || (competition.getYear() == 2021 && weeks.isEmpty() && competition.getCompetitionType() == CompetitionType.CONTINENTAL_CUP && playerCountry.getCode().equals("ARG")) || (competition.getYear() == 2017 && weeks.isEmpty() && competition.getCompetitionType() == CompetitionType.CONTINENTAL_CUP && playerCountry.getCode().equals("ARG")) || (competition.getYear() == 2017 && weeks.isEmpty() && competition.getCompetitionType() == CompetitionType.CONTINENTAL_CUP && playerCountry.getCode().equals("BOL"))) {
            // The shift only fires for the first week, when weeks is empty, so it happens once per
            // competition. The first four clauses each pair a calendar year, a new-job start, or
            // for the AFR_SUP id the following year, with a player country on one of four
            // continents whose begin date has a matching prefix. WORLD_CUP is excluded. The
            // remaining clauses bump continental cups for the ARG and BOL countries in listed
            // competition years.
            competition.setYear(competition.getYear() + 1);
        }

        // competition.getYear() is read after both possible increments, so the week records the
        // adjusted year.
        Week week = new Week(weekType, cupWeekType, tableType, Integer.parseInt(params.get(0)), Integer.parseInt(params.get(1)), competition.getYear(), competition, neutral);
        weeks.add(week);
    }

    /**
     * Pairs the winner of PER_1_1 with the winner of PER_1_2. Both current competitions must
     * exist, since their orders are read without null checks.
     */
    public void addTeamsForPeruvianFinal(Competition competition, Competitions competitions, Context context) {
        List<Team> teams1 = competitions.getCurrentCompetitions().get("PER_1_1").getOrder(competitions);
        List<Team> teams2 = competitions.getCurrentCompetitions().get("PER_1_2").getOrder(competitions);

        competition.getTeams().add(teams1.get(0));

        // When one team won both, the runner-up of PER_1_2 takes the second place. The comparison
        // uses ==, so it depends on both orders returning the same Team objects.
        if(teams2.get(0) == teams1.get(0)) {
            competition.getTeams().add(teams2.get(1));
        } else {
            competition.getTeams().add(teams2.get(0));
        }

        // Shuffling randomizes which of the two finalists is listed first.
        Collections.shuffle(competition.getTeams());
    }

    /**
     * Fetches four sorted teams for each of the top twelve African countries and two for ranks 12
     * to 19. It then takes the places after each country's champions-cup entries: index 1 of ranks
     * 19 down to 12 and indexes 2 and 3 of ranks 11 down to 0, 32 teams, then shuffles them.
     */
    public void addTeamsForAfricanContinentalCup(Competition competition, World world, Competitions competitions, Context context) {
        DataBaseHelper myDbHelper;
        myDbHelper = new DataBaseHelper(context);

        try {
            // The database is copied and opened before any team lookup, because
            // getSortedTeamsForCountry receives the open helper. A copy failure is only printed,
            // and the method carries on.
            myDbHelper.copyDataBase();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        myDbHelper.open();

        EditedData editedData;
        // Reuses the world's EditedData when it has one; otherwise a fresh one is loaded from the
        // open helper and is not stored back on the world.
        if(world.getEditedData() == null) {
            editedData = new EditedData(myDbHelper, "edited_data", context);
        } else {
            editedData = world.getEditedData();
        }

        List<List<Team>> teams = new ArrayList<>();

        // getRanking(null) returns the whole continent, whereas the Asian methods pass a region
        // code. Index 0 is the top of the ranking and gets the most teams.
        List<Country> ranking = world.getContinentByCode("africa").getRanking(null);

        for(int i = 0; i < 12; i++) {
            // The list holds four teams for each of these countries; this cup reads indexes 2 and
            // 3, and the champions cup reads 0 and 1 from an identical fetch.
            List<Team> temp = world.getSortedTeamsForCountry(ranking.get(i).getCode(), competitions, context, 4, 2, editedData, myDbHelper);

            teams.add(temp);
        }

        for(int i = 12; i < 20; i++) {
            teams.add(world.getSortedTeamsForCountry(ranking.get(i).getCode(), competitions, context, 2, 1, editedData, myDbHelper));
        }

        // Closed once all lists are fetched; the appends below only touch those in-memory lists.
        myDbHelper.close();

        // Lower-ranked countries are appended first, but the shuffle at the end discards that
        // order.
        for(int i = 19; i >= 12; i--) {
            competition.getTeams().add(teams.get(i).get(1));
        }

        for(int i = 11; i >= 0; i--) {
            competition.getTeams().add(teams.get(i).get(2));
            competition.getTeams().add(teams.get(i).get(3));
        }

        Collections.shuffle(competition.getTeams());
    }

    /**
     * Uses the same fetch as the African continental cup, so both cups draw from identical lists.
     * This cup takes index 0 from ranks 19 down to 12 and indexes 0 and 1 from ranks 11 down to 0,
     * 32 teams. Nothing is shuffled, so the list runs from the lowest ranked country to the top,
     * with each country's first team before its second.
     */
    public void addTeamsForAfricanChampionsCup(Competition competition, World world, Competitions competitions, Context context) {
        DataBaseHelper myDbHelper;
        myDbHelper = new DataBaseHelper(context);

        try {
            myDbHelper.copyDataBase();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        myDbHelper.open();

        EditedData editedData;
        if(world.getEditedData() == null) {
            editedData = new EditedData(myDbHelper, "edited_data", context);
        } else {
            editedData = world.getEditedData();
        }

        List<List<Team>> teams = new ArrayList<>();

        List<Country> ranking = world.getContinentByCode("africa").getRanking(null);

        for(int i = 0; i < 12; i++) {
            List<Team> temp = world.getSortedTeamsForCountry(ranking.get(i).getCode(), competitions, context, 4, 2, editedData, myDbHelper);

            teams.add(temp);
        }

        for(int i = 12; i < 20; i++) {
            teams.add(world.getSortedTeamsForCountry(ranking.get(i).getCode(), competitions, context, 2, 1, editedData, myDbHelper));
        }

        myDbHelper.close();

        for(int i = 19; i > 11; i--) {
            competition.getTeams().add(teams.get(i).get(0));
        }

        for(int i = 11; i >= 0; i--) {
            competition.getTeams().add(teams.get(i).get(0));
            competition.getTeams().add(teams.get(i).get(1));
        }
    }

    /**
     * Takes two sorted teams from each of eleven ranked Oceanian countries. The game version
     * decides how many lower countries send a single team.
     */
    public void addTeamsForOceanianChampionsCup(Competition competition, World world, Competitions competitions, Context context) {
        DataBaseHelper myDbHelper;
        myDbHelper = new DataBaseHelper(context);

        try {
            myDbHelper.copyDataBase();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        myDbHelper.open();

        // The application object is cast to UserData; any other Application subclass makes the
        // cast throw ClassCastException.
        String version = ((UserData) context.getApplicationContext()).getGameVersion();

        EditedData editedData;
        if(world.getEditedData() == null) {
            editedData = new EditedData(myDbHelper, "edited_data", context);
        } else {
            editedData = world.getEditedData();
        }

        List<List<Team>> teams = new ArrayList<>();

        List<Country> ranking = world.getContinentByCode("oceania").getRanking(null);

        for(int i = 0; i < 11; i++) {
            List<Team> temp = world.getSortedTeamsForCountry(ranking.get(i).getCode(), competitions, context, 2, 2, editedData, myDbHelper);

            teams.add(temp);
        }

        myDbHelper.close();

        // For 8.0, 9.0 and 10.0, ranks 10 down to 7 add one team each and ranks 6 to 0 two each,
        // 18 teams. Any other string, including an unlisted one, takes the else layout: ranks 8
        // and 7 add one each, 16 teams.
        if(version.equals("8.0") || version.equals("9.0") || version.equals("10.0")) {
            for(int i = 10; i > 6; i--) {
                competition.getTeams().add(teams.get(i).get(0));
            }

            for(int i = 6; i >= 0; i--) {
                competition.getTeams().add(teams.get(i).get(0));
                competition.getTeams().add(teams.get(i).get(1));
            }
        } else {
            for(int i = 8; i > 6; i--) {
                competition.getTeams().add(teams.get(i).get(0));
            }

            for(int i = 6; i >= 0; i--) {
                competition.getTeams().add(teams.get(i).get(0));
                competition.getTeams().add(teams.get(i).get(1));
            }
        }
    }

    /**
     * Takes four teams from each of the top two North American countries and the first team of
     * ranks 2 and 3, then fills six more places. The six come from NAM_EC's order when that
     * competition exists, and from the national lists when it does not. That gives 16 teams in
     * both cases, before any shortfall in NAM_EC, and the list is shuffled at the end.
     */
    public void addTeamsForNorthAmericanChampionsCup(Competition competition, World world, Competitions competitions, Context context) {
        DataBaseHelper myDbHelper;
        myDbHelper = new DataBaseHelper(context);

        try {
            myDbHelper.copyDataBase();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        myDbHelper.open();

        EditedData editedData;
        if(world.getEditedData() == null) {
            editedData = new EditedData(myDbHelper, "edited_data", context);
        } else {
            editedData = world.getEditedData();
        }

        List<List<Team>> teams = new ArrayList<>();

        List<Country> ranking = world.getContinentByCode("north_america").getRanking(null);

        // Ranks 0 and 1 supply four teams each and ranks 2 to 5 two each. Ranks 4 and 5, and index
        // 1 of ranks 2 and 3, are read only when NAM_EC is absent.
        for(int i = 0; i < 2; i++) {
            List<Team> temp = world.getSortedTeamsForCountry(ranking.get(i).getCode(), competitions, context, 4, 0, editedData, myDbHelper);

            teams.add(temp);
        }

        for(int i = 2; i < 6; i++) {
            teams.add(world.getSortedTeamsForCountry(ranking.get(i).getCode(), competitions, context, 2, 0, editedData, myDbHelper));
        }

        myDbHelper.close();

        for(int i = 0; i < 2; i++) {
            competition.getTeams().add(teams.get(i).get(0));
            competition.getTeams().add(teams.get(i).get(1));
            competition.getTeams().add(teams.get(i).get(2));
            competition.getTeams().add(teams.get(i).get(3));
        }

        for(int i = 2; i < 4; i++) {
            competition.getTeams().add(teams.get(i).get(0));
        }

        // Looks up a previous edition of NAM_EC first and falls back to a current one; null means
        // neither exists.
        Competition nacc = competitions.getPreviousOrCurrentCompetition("NAM_EC");

        if(nacc != null) {
            int j = 0;

            // Take the six best-placed teams that are not in the competition yet
            for(int i = 0; i < 6; i++) {
                // j remembers where the previous search stopped, so each of the six passes resumes
                // after the last team taken, and setting k to the size ends the inner loop once a
                // team is added. Example: with order A, B, C and B already entered, pass one adds
                // A (j=1) and pass two skips B and adds C (j=3). If the order runs out, fewer than
                // six are added.
                for(int k = j; k < nacc.getOrderedTeams().size(); k++) {
                    Team team = nacc.getOrderedTeams().get(k);
                    boolean exists = false;

                    for(Team compTeam : competition.getTeams()) {
                        // Duplicates are detected by original name, not object identity, so a
                        // second Team object for the same club is still skipped.
                        if(team.getOriginalName().equals(compTeam.getOriginalName())) {
                            exists = true;
                        }
                    }

                    if(!exists) {
                        competition.getTeams().add(team);
                        j = k+1;
                        k = nacc.getOrderedTeams().size();
                    }
                }
            }
        } else {
            // Fallback fills the same six places from the national lists: index 1 of ranks 2 and
            // 3, and indexes 0 and 1 of ranks 4 and 5.
            for(int i = 2; i < 4; i++) {
                competition.getTeams().add(teams.get(i).get(1));
            }

            for(int i = 4; i < 6; i++) {
                competition.getTeams().add(teams.get(i).get(0));
                competition.getTeams().add(teams.get(i).get(1));
            }
        }

        // The shuffle discards the rank-based append order in both paths.
        Collections.shuffle(competition.getTeams());
    }

    /**
     * Fetches only ranks 2 to 12, so list k is rank k + 2. Lists 0 to 4 give three teams each,
     * list 5 two and lists 6 to 10 one, 22 in all, shuffled at the end. The ranking must hold at
     * least 13 countries.
     */
    public void addTeamsForNorthAmericanContinentalCup(Competition competition, World world, Competitions competitions, Context context) {
        DataBaseHelper myDbHelper;
        myDbHelper = new DataBaseHelper(context);

        try {
            myDbHelper.copyDataBase();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        myDbHelper.open();

        EditedData editedData;
        if(world.getEditedData() == null) {
            editedData = new EditedData(myDbHelper, "edited_data", context);
        } else {
            editedData = world.getEditedData();
        }

        List<List<Team>> teams = new ArrayList<>();

        List<Country> ranking = world.getContinentByCode("north_america").getRanking(null);

        for(int i = 2; i < 7; i++) {
            List<Team> temp = world.getSortedTeamsForCountry(ranking.get(i).getCode(), competitions, context, 3, 0, editedData, myDbHelper);

            teams.add(temp);
        }

        for(int i = 7; i < 8; i++) {
            teams.add(world.getSortedTeamsForCountry(ranking.get(i).getCode(), competitions, context, 2, 0, editedData, myDbHelper));
        }

        for(int i = 8; i < 13; i++) {
            teams.add(world.getSortedTeamsForCountry(ranking.get(i).getCode(), competitions, context, 1, 0, editedData, myDbHelper));
        }

        myDbHelper.close();

        // Lists 0 to 4 are ranks 2 to 6, because the fetch started at rank 2.
        for(int i = 0; i < 5; i++) {
            competition.getTeams().add(teams.get(i).get(0));
            competition.getTeams().add(teams.get(i).get(1));
            competition.getTeams().add(teams.get(i).get(2));
        }

        for(int i = 5; i < 6; i++) {
            competition.getTeams().add(teams.get(i).get(0));
            competition.getTeams().add(teams.get(i).get(1));
        }

        for(int i = 6; i < 11; i++) {
            competition.getTeams().add(teams.get(i).get(0));
        }

        Collections.shuffle(competition.getTeams());
    }

    // Three distinct ranking places that get an extra berth; 2015 uses fixed places
    public static List<Integer> getFairPlayPlaces(int year) {

        // Fills the cache once per year, so every call for the same year, from both European cups,
        // sees the same three places. The map is a static field that is not serialized, so a draw
        // lasts only for the process.
        if(fairPlayPlaces.get(year) == null) {
            fairPlayPlaces.put(year, new ArrayList<Integer>());

            List<Integer> places = fairPlayPlaces.get(year);

            if (year != 2015) {
                Random random = new Random();

                // nextInt(53) yields 0 to 52. The European methods use these values directly as
                // 0-based positions in their ranking and team lists.
                places.add(random.nextInt(53));

                int fairPlayPlace = random.nextInt(53);

                // Redraws until the value differs from the first, and at the next step from both
                // earlier ones, giving three distinct values. The loops finish with probability
                // one but have no fixed bound.
                while (fairPlayPlace == places.get(0)) {
                    fairPlayPlace = random.nextInt(53);
                }

                places.add(fairPlayPlace);

                fairPlayPlace = random.nextInt(53);

                while (fairPlayPlace == places.get(1) || fairPlayPlace == places.get(0)) {
                    fairPlayPlace = random.nextInt(53);
                }

                places.add(fairPlayPlace);
            } else {
                places.add(1);
                places.add(7);
                places.add(42);
            }

            // Returns the cached list itself, so a caller that modified it would change the cache;
            // the European methods only call contains and get on it.
            return places;
        } else {
            return fairPlayPlaces.get(year);
        }
    }

    /**
     * Builds the European champions-cup entry list by game version. Each ranked country gets a
     * sorted list sized as its champions-cup count plus its continental count plus any bonus, with
     * the champions-cup count passed as the second value. The appends run from the lower-ranked
     * entrants toward the top countries' extra places, and the list is not shuffled. Any version
     * string not listed falls to the final branches.
     */
    public void addTeamsForEuropeanChampionsCup(Competition competition, World world, Competitions competitions, int year, Context context) {
        DataBaseHelper myDbHelper;
        myDbHelper = new DataBaseHelper(context);

        try {
            myDbHelper.copyDataBase();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        myDbHelper.open();

        EditedData editedData;
        if(world.getEditedData() == null) {
            editedData = new EditedData(myDbHelper, "edited_data", context);
        } else {
            editedData = world.getEditedData();
        }

        List<List<Team>> teams = new ArrayList<>();

        List<Country> ranking = world.getContinentByCode("europe").getRanking(null);

        Country liechtenstein = world.getCountryByCode("LIE");

        // Removed before indexing, so this country never gets a place here and every later country
        // moves up one index.
        ranking.remove(liechtenstein);

        // Cached per year, so a federation-cup call with the same year reads the same three
        // indexes.
        List<Integer> fairPlayPlaces = getFairPlayPlaces(year);

        String version = ((UserData) context.getApplicationContext()).getGameVersion();

        if(version.equals("10.0")) {
            ranking.remove(world.getCountryByCode(""));

            // These assignments replace the public static arrays, and the new arrays remain after
            // the method returns.
            EUROPEAN_CHAMPIONS_CUP_BERTHS = new int[] {4, 4, 4, 4, 3, 3, 2, 2, 2, 2, 2, 2, 2, 2, 1, 1, 1, 1, 1, 1, 1, 1,
                    1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0};
            EUROPEAN_CONTINENTAL_CUP_BERTHS = new int[] {2, 2, 2, 2, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0,
                    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                    0};

            // A per-rank bonus added to the continental count when sizing each list. Example for
            // rank 0: 4 champions-cup places, 2 continental places and 1 extra request 7 teams,
            // and the first 4 belong to this cup.
            int[] extra = {1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
                    3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 2, 2, 2, 2, 2, 1, 0};

            for(int i = 0; i < 53; i++) {
                int num = EUROPEAN_CONTINENTAL_CUP_BERTHS[i] + extra[i];

                List<Team> temp = world.getSortedTeamsForCountry(ranking.get(i).getCode(), competitions, context, EUROPEAN_CHAMPIONS_CUP_BERTHS[i] + num, EUROPEAN_CHAMPIONS_CUP_BERTHS[i], editedData, myDbHelper);

                teams.add(temp);
            }
        } else if(version.equals("9.0")) {
            EUROPEAN_CHAMPIONS_CUP_BERTHS = new int[] {4, 4, 4, 4, 3, 3, 2, 2, 2, 2, 2, 2, 2, 2, 2, 1, 1, 1, 1, 1, 1, 1,
                    1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0};
            EUROPEAN_CONTINENTAL_CUP_BERTHS = new int[] {2, 2, 2, 2, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0,
                    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                    0};
            int[] extra = {1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
                    3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 2, 2, 2, 2, 2, 1};

            for(int i = 0; i < 54; i++) {
                int num = EUROPEAN_CONTINENTAL_CUP_BERTHS[i] + extra[i];

                List<Team> temp = world.getSortedTeamsForCountry(ranking.get(i).getCode(), competitions, context, EUROPEAN_CHAMPIONS_CUP_BERTHS[i] + num, EUROPEAN_CHAMPIONS_CUP_BERTHS[i], editedData, myDbHelper);

                teams.add(temp);
            }
        } else if(version.equals("4.0") || version.equals("5.0") || version.equals("6.0") || version.equals("7.0") || version.equals("8.0")) {
            EUROPEAN_CONTINENTAL_CUP_BERTHS = new int[] {2, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
                    3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 2, 2, 2, 1,
                    1};
            EUROPEAN_CHAMPIONS_CUP_BERTHS = new int[] {5, 4, 4, 4, 3, 3, 2, 2, 2, 2, 2, 2, 2, 2, 2, 1, 1, 1, 1, 1, 1, 1,
                    1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0};

            // A drawn fair-play index adds one continental team. Example: rank 0 requests 5 + 2 =
            // 7 teams, or 8 if index 0 was drawn, with 5 reserved for this cup.
            for (int i = 0; i < 54; i++) {
                int extra = EUROPEAN_CONTINENTAL_CUP_BERTHS[i];

                if (fairPlayPlaces.contains(i)) {
                    extra = extra + 1;
                }

                List<Team> temp = world.getSortedTeamsForCountry(ranking.get(i).getCode(), competitions, context, EUROPEAN_CHAMPIONS_CUP_BERTHS[i] + extra, EUROPEAN_CHAMPIONS_CUP_BERTHS[i], editedData, myDbHelper);

                teams.add(temp);
            }
        } else {
            // Uses the arrays as they currently stand: the initializer values, unless an earlier
            // call reassigned them.
            for (int i = 0; i < 53; i++) {
                int extra = EUROPEAN_CONTINENTAL_CUP_BERTHS[i];

                if (fairPlayPlaces.contains(i)) {
                    extra = extra + 1;
                }

                List<Team> temp = world.getSortedTeamsForCountry(ranking.get(i).getCode(), competitions, context, EUROPEAN_CHAMPIONS_CUP_BERTHS[i] + extra, EUROPEAN_CHAMPIONS_CUP_BERTHS[i], editedData, myDbHelper);

                teams.add(temp);
            }
        }

        myDbHelper.close();

        // The first block appends the first team of lower-ranked countries, walking from the
        // bottom of the fetched range upward; for 10.0 that is index 52 down to 20.
        if(version.equals("10.0")) {
            for (int i = 52; i >= 49; i--) {
                competition.getTeams().add(teams.get(i).get(0));
            }

            for (int i = 48; i >= 20; i--) {
                competition.getTeams().add(teams.get(i).get(0));
            }
        } else if(version.equals("5.0") || version.equals("6.0") || version.equals("7.0") || version.equals("8.0") || version.equals("9.0")) {
            for (int i = 53; i >= 50; i--) {
                competition.getTeams().add(teams.get(i).get(0));
            }

            for (int i = 49; i >= 19; i--) {
                competition.getTeams().add(teams.get(i).get(0));
            }
        } else if(version.equals("4.0")) {
            for (int i = 53; i >= 44; i--) {
                competition.getTeams().add(teams.get(i).get(0));
            }

            for (int i = 43; i >= 15; i--) {
                competition.getTeams().add(teams.get(i).get(0));
            }
        } else {
            for (int i = 52; i > 44; i--) {
                competition.getTeams().add(teams.get(i).get(0));
            }

            for (int i = 44; i > 14; i--) {
                competition.getTeams().add(teams.get(i).get(0));
            }
        }

        // The second block fills the remaining places for each version: first teams of mid-ranked
        // countries, then second and third places, ending with the top countries' highest reserved
        // indexes.
        if(version.equals("5.0") || version.equals("6.0") || version.equals("7.0") || version.equals("8.0")) {
            for(int i = 18; i > 14; i--) {
                competition.getTeams().add(teams.get(i).get(0));
            }

            for(int i = 14; i > 10; i--) {
                competition.getTeams().add(teams.get(i).get(1));
            }

            for(int i = 14; i > 12; i--) {
                competition.getTeams().add(teams.get(i).get(0));
            }

            for(int i = 10; i > 5; i--) {
                competition.getTeams().add(teams.get(i).get(1));
            }

            for(int i = 5; i > 4; i--) {
                competition.getTeams().add(teams.get(i).get(2));
            }

            for(int i = 12; i > 10; i--) {
                competition.getTeams().add(teams.get(i).get(0));
            }

            for(int i = 10; i >= 0; i--) {
                competition.getTeams().add(teams.get(i).get(0));
            }

            for(int i = 5; i >= 0; i--) {
                competition.getTeams().add(teams.get(i).get(1));
            }

            for(int i = 4; i >= 0; i--) {
                competition.getTeams().add(teams.get(i).get(2));
            }

            for(int i = 3; i >= 0; i--) {
                competition.getTeams().add(teams.get(i).get(3));
            }
        } else if(version.equals("9.0")) {
            for(int i = 18; i > 14; i--) {
                competition.getTeams().add(teams.get(i).get(0));
            }

            for(int i = 14; i > 12; i--) {
                competition.getTeams().add(teams.get(i).get(0));
            }

            for(int i = 12; i > 10; i--) {
                competition.getTeams().add(teams.get(i).get(0));
            }

            for(int i = 14; i > 8; i--) {
                competition.getTeams().add(teams.get(i).get(1));
            }

            for(int i = 8; i > 5; i--) {
                competition.getTeams().add(teams.get(i).get(1));
            }

            for(int i = 5; i > 3; i--) {
                competition.getTeams().add(teams.get(i).get(2));
            }

            for(int i = 10; i >= 0; i--) {
                competition.getTeams().add(teams.get(i).get(0));
            }

            for(int i = 5; i >= 0; i--) {
                competition.getTeams().add(teams.get(i).get(1));
            }

            for(int i = 3; i >= 0; i--) {
                competition.getTeams().add(teams.get(i).get(2));
            }

            for(int i = 3; i >= 0; i--) {
                competition.getTeams().add(teams.get(i).get(3));
            }

            // Previous winners are looked up on the application's own Competitions rather than the
            // competitions argument. The continent comes from the first team added, so the list
            // must already hold at least one team.
            UserData userData = (UserData) context.getApplicationContext();

            Team cup = CompetitionHelper.getPreviousChampionsCupWinners(userData.getCompetitions(), competition.getTeams().get(0).getCountry().getContinent());
            Team fed = CompetitionHelper.getPreviousFederationCupWinners(userData.getCompetitions(), competition.getTeams().get(0).getCountry().getContinent());

            // Each winner is added only if absent, so a team already in the list does not take a
            // second place. contains depends on Team.equals.
            if (cup != null && !competition.getTeams().contains(cup))
                competition.getTeams().add(cup);
            if (fed != null && !competition.getTeams().contains(fed))
                competition.getTeams().add(fed);
        } else if(version.equals("10.0")) {
            for(int i = 19; i >= 15; i--) {
                competition.getTeams().add(teams.get(i).get(0));
            }

            for(int i = 14; i >= 13; i--) {
                competition.getTeams().add(teams.get(i).get(0));
            }

            for(int i = 12; i >= 11; i--) {
                competition.getTeams().add(teams.get(i).get(0));
            }

            for(int i = 13; i >= 10; i--) {
                competition.getTeams().add(teams.get(i).get(1));
            }

            for(int i = 9; i >= 6; i--) {
                competition.getTeams().add(teams.get(i).get(1));
            }

            for(int i = 5; i >= 4; i--) {
                competition.getTeams().add(teams.get(i).get(2));
            }

            for(int i = 10; i >= 0; i--) {
                competition.getTeams().add(teams.get(i).get(0));
            }

            for(int i = 5; i >= 0; i--) {
                competition.getTeams().add(teams.get(i).get(1));
            }

            for(int i = 3; i >= 0; i--) {
                competition.getTeams().add(teams.get(i).get(2));
            }

            for(int i = 3; i >= 0; i--) {
                competition.getTeams().add(teams.get(i).get(3));
            }

            UserData userData = (UserData) context.getApplicationContext();

            Team cup = CompetitionHelper.getPreviousChampionsCupWinners(userData.getCompetitions(), competition.getTeams().get(0).getCountry().getContinent());
            Team fed = CompetitionHelper.getPreviousFederationCupWinners(userData.getCompetitions(), competition.getTeams().get(0).getCountry().getContinent());

            if (cup != null && !competition.getTeams().contains(cup))
                competition.getTeams().add(cup);
            if (fed != null && !competition.getTeams().contains(fed))
                competition.getTeams().add(fed);
        } else {
            for (int i = 14; i > 11; i--) {
                competition.getTeams().add(teams.get(i).get(0));
            }

            for (int i = 5; i > 4; i--) {
                competition.getTeams().add(teams.get(i).get(2));
            }

            for (int i = 14; i > 5; i--) {
                competition.getTeams().add(teams.get(i).get(1));
            }

            for(int i = 4; i > 2; i--) {
                competition.getTeams().add(teams.get(i).get(2));
            }

            for(int i = 2; i >= 1; i--) {
                competition.getTeams().add(teams.get(i).get(3));
            }

            // This loop runs exactly once, with i = 0, reading index 4 of rank 0.
            for(int i = 0; i >= 0; i--) {
                competition.getTeams().add(teams.get(i).get(4));
            }

            for(int i = 2; i >= 0; i--) {
                competition.getTeams().add(teams.get(i).get(0));
                competition.getTeams().add(teams.get(i).get(1));
                competition.getTeams().add(teams.get(i).get(2));
            }

            for(int i = 5; i > 2; i--) {
                competition.getTeams().add(teams.get(i).get(0));
                competition.getTeams().add(teams.get(i).get(1));
            }

            for(int i = 11; i > 5; i--) {
                competition.getTeams().add(teams.get(i).get(0));
            }

            competition.getTeams().add(teams.get(0).get(3));
        }
    }

    /**
     * Builds the European federation-cup entry list. It fetches every ranked country with the same
     * sizing as the champions cup, then reads indexes from the champions-cup count upward, so the
     * two cups take separate slices of equally sized lists. The 9.0 and 10.0 branches end by
     * removing previous cup winners and possibly adding a community-cup winner.
     */
    public void addTeamsForEuropeanFederationCup(Competition competition, World world, Competitions competitions, int year, Context context) {
        DataBaseHelper myDbHelper;
        myDbHelper = new DataBaseHelper(context);

        try {
            myDbHelper.copyDataBase();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        myDbHelper.open();

        EditedData editedData;
        if(world.getEditedData() == null) {
            editedData = new EditedData(myDbHelper, "edited_data", context);
        } else {
            editedData = world.getEditedData();
        }

        List<List<Team>> teams = new ArrayList<>();

        List<Country> ranking = world.getContinentByCode("europe").getRanking(null);

        Country liechtenstein = world.getCountryByCode("LIE");

        // The country is moved to the end instead of dropped, so it takes the last ranking index.
        // In the 4.0 to 8.0 branch, index 54 has counts 0 and 1, giving the single team read as
        // teams.get(54).get(0).
        ranking.remove(liechtenstein);
        ranking.add(liechtenstein);

        List<Integer> fairPlayPlaces = getFairPlayPlaces(year);

        String version = ((UserData) context.getApplicationContext()).getGameVersion();

        if(version.equals("10.0")) {
            ranking.remove(world.getCountryByCode(""));

            // These are the same tables the champions cup assigns for 10.0, so after either call
            // the static arrays hold the same values.
            EUROPEAN_CHAMPIONS_CUP_BERTHS = new int[] {4, 4, 4, 4, 3, 3, 2, 2, 2, 2, 2, 2, 2, 2, 1, 1, 1, 1, 1, 1, 1, 1,
                    1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0};
            EUROPEAN_CONTINENTAL_CUP_BERTHS = new int[] {2, 2, 2, 2, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0,
                    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                    0};
            int[] extra = {1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
                    3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 2, 2, 2, 2, 2, 1, 0};

            for (int i = 0; i < 54; i++) {
                int num = EUROPEAN_CONTINENTAL_CUP_BERTHS[i] + extra[i];

                List<Team> temp = world.getSortedTeamsForCountry(ranking.get(i).getCode(), competitions, context, EUROPEAN_CHAMPIONS_CUP_BERTHS[i] + num, EUROPEAN_CHAMPIONS_CUP_BERTHS[i], editedData, myDbHelper);

                teams.add(temp);
            }
        } else if(version.equals("4.0") || version.equals("5.0") || version.equals("6.0") || version.equals("7.0") || version.equals("8.0")) {
            EUROPEAN_CONTINENTAL_CUP_BERTHS = new int[] {2, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
                    3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 2, 2, 2, 1,
                    1};
            EUROPEAN_CHAMPIONS_CUP_BERTHS = new int[] {5, 4, 4, 4, 3, 3, 2, 2, 2, 2, 2, 2, 2, 2, 2, 1, 1, 1, 1, 1, 1, 1,
                    1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0};

            for (int i = 0; i < 55; i++) {
                int extra = EUROPEAN_CONTINENTAL_CUP_BERTHS[i];

                if (fairPlayPlaces.contains(i)) {
                    extra = extra + 1;
                }

                List<Team> temp = world.getSortedTeamsForCountry(ranking.get(i).getCode(), competitions, context, EUROPEAN_CHAMPIONS_CUP_BERTHS[i] + extra, EUROPEAN_CHAMPIONS_CUP_BERTHS[i], editedData, myDbHelper);

                teams.add(temp);
            }
        } else if(version.equals("9.0")) {
            EUROPEAN_CHAMPIONS_CUP_BERTHS = new int[] {4, 4, 4, 4, 3, 3, 2, 2, 2, 2, 2, 2, 2, 2, 2, 1, 1, 1, 1, 1, 1,
                    1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                    1, 0};
            EUROPEAN_CONTINENTAL_CUP_BERTHS = new int[] {2, 2, 2, 2, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0,
                    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                    0, 0, 0};
            int[] extra = {1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
                    3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 2, 2, 2, 2, 2, 1};

            for (int i = 0; i < 55; i++) {
                int num = EUROPEAN_CONTINENTAL_CUP_BERTHS[i] + extra[i];

                List<Team> temp = world.getSortedTeamsForCountry(ranking.get(i).getCode(), competitions, context, EUROPEAN_CHAMPIONS_CUP_BERTHS[i] + num, EUROPEAN_CHAMPIONS_CUP_BERTHS[i], editedData, myDbHelper);

                teams.add(temp);
            }
        } else {
            for (int i = 0; i < 54; i++) {
                int extra = EUROPEAN_CONTINENTAL_CUP_BERTHS[i];

                if (fairPlayPlaces.contains(i)) {
                    extra = extra + 1;
                }

                List<Team> temp = world.getSortedTeamsForCountry(ranking.get(i).getCode(), competitions, context, EUROPEAN_CHAMPIONS_CUP_BERTHS[i] + extra, EUROPEAN_CHAMPIONS_CUP_BERTHS[i], editedData, myDbHelper);

                teams.add(temp);
            }
        }

        myDbHelper.close();

        // The first indexes per country start at its champions-cup count. Example for 10.0: ranks
        // 15 and 14 have a count of 1, so index 1 is their first team for this cup.
        if(version.equals("10.0")) {
            for (int i = 15; i >= 14; i--) {
                competition.getTeams().add(teams.get(i).get(1));
            }
        } else if(version.equals("9.0")) {
            for (int i = 14; i >= 13; i--) {
                competition.getTeams().add(teams.get(i).get(2));
            }

            competition.getTeams().add(teams.get(15).get(1));
        } else if(version.equals("5.0") || version.equals("6.0") || version.equals("7.0") || version.equals("8.0")) {
            competition.getTeams().add(teams.get(54).get(0));
            competition.getTeams().add(teams.get(53).get(1));
            competition.getTeams().add(teams.get(52).get(2));
            competition.getTeams().add(teams.get(51).get(2));

            for (int i = 52; i > 46; i--) {
                competition.getTeams().add(teams.get(i).get(1));
            }

            for (int i = 49; i > 45; i--) {
                competition.getTeams().add(teams.get(i).get(2));
            }

            for (int i = 49; i >= 25; i--) {
                competition.getTeams().add(teams.get(i).get(3));
            }

            for (int i = 45; i >= 17; i--) {
                competition.getTeams().add(teams.get(i).get(1));
            }

            for (int i = 45; i >= 15; i--) {
                competition.getTeams().add(teams.get(i).get(2));
            }

            competition.getTeams().add(teams.get(50).get(2));
            competition.getTeams().add(teams.get(46).get(1));
        } else if(version.equals("4.0")) {
            competition.getTeams().add(teams.get(54).get(0));
            competition.getTeams().add(teams.get(53).get(1));

            for (int i = 52; i >= 50; i--) {
                competition.getTeams().add(teams.get(i).get(1));
                competition.getTeams().add(teams.get(i).get(2));
            }

            for (int i = 49; i >= 26; i--) {
                competition.getTeams().add(teams.get(i).get(1));
                competition.getTeams().add(teams.get(i).get(2));
                competition.getTeams().add(teams.get(i).get(3));
            }

            for (int i = 25; i >= 17; i--) {
                competition.getTeams().add(teams.get(i).get(1));
                competition.getTeams().add(teams.get(i).get(2));
            }

            for (int i = 16; i >= 15; i--) {
                competition.getTeams().add(teams.get(i).get(2));
            }
        } else {
            // The last element of a fair-play country's list is its bonus team, because a drawn
            // index raised that list's size by one. The cached values are ranking indexes, so they
            // index teams directly.
            competition.getTeams().add(teams.get(fairPlayPlaces.get(0)).get(teams.get(fairPlayPlaces.get(0)).size() - 1));
            competition.getTeams().add(teams.get(fairPlayPlaces.get(1)).get(teams.get(fairPlayPlaces.get(1)).size() - 1));
            competition.getTeams().add(teams.get(fairPlayPlaces.get(2)).get(teams.get(fairPlayPlaces.get(2)).size() - 1));
            competition.getTeams().add(teams.get(53).get(0));
            competition.getTeams().add(teams.get(52).get(1));

            for (int i = 51; i > 49; i--) {
                competition.getTeams().add(teams.get(i).get(1));
                competition.getTeams().add(teams.get(i).get(2));
            }

            for (int i = 49; i > 24; i--) {
                competition.getTeams().add(teams.get(i).get(1));
                competition.getTeams().add(teams.get(i).get(2));
                competition.getTeams().add(teams.get(i).get(3));
            }

            for (int i = 24; i > 16; i--) {
                competition.getTeams().add(teams.get(i).get(1));
                competition.getTeams().add(teams.get(i).get(2));
            }

            for (int i = 16; i > 14; i--) {
                competition.getTeams().add(teams.get(i).get(2));
            }
        }

        // Further places go to country teams past their continental slots; the version decides
        // which ranks and indexes.
        if(version.equals("10.0")) {
            for (int i = 13; i >= 7; i--) {
                competition.getTeams().add(teams.get(i).get(2));
            }
        } else if(version.equals("9.0")) {
            for (int i = 12; i >= 7; i--) {
                competition.getTeams().add(teams.get(i).get(2));
            }
        } else if(version.equals("5.0") || version.equals("6.0") || version.equals("7.0") || version.equals("8.0")) {
            for (int i = 24; i >= 18; i--) {
                competition.getTeams().add(teams.get(i).get(3));
            }

            for (int i = 16; i >= 15; i--) {
                competition.getTeams().add(teams.get(i).get(1));
            }

            for (int i = 14; i >= 12; i--) {
                competition.getTeams().add(teams.get(i).get(2));
            }

            for (int i = 14; i >= 6; i--) {
                competition.getTeams().add(teams.get(i).get(3));
            }

            for (int i = 5; i >= 4; i--) {
                competition.getTeams().add(teams.get(i).get(4));
            }

            for (int i = 3; i >= 0; i--) {
                competition.getTeams().add(teams.get(i).get(5));
            }
        } else if(version.equals("4.0")) {
            for (int i = 25; i >= 18; i--) {
                competition.getTeams().add(teams.get(i).get(3));
            }

            for (int i = 16; i >= 15; i--) {
                competition.getTeams().add(teams.get(i).get(1));
            }

            for (int i = 14; i >= 9; i--) {
                competition.getTeams().add(teams.get(i).get(3));
            }
        } else {
            for (int i = 24; i > 17; i--) {
                competition.getTeams().add(teams.get(i).get(3));
            }

            for (int i = 16; i > 14; i--) {
                competition.getTeams().add(teams.get(i).get(1));
            }

            for (int i = 14; i > 8; i--) {
                competition.getTeams().add(teams.get(i).get(3));
            }
        }

        // Final block: mostly the deepest indexes of the top countries, then for 9.0 and 10.0 the
        // adjustment for previous winners.
        if(version.equals("5.0") || version.equals("6.0") || version.equals("7.0") || version.equals("8.0")) {
            for (int i = 17; i >= 15; i--) {
                competition.getTeams().add(teams.get(i).get(3));
            }

            for (int i = 14; i >= 12; i--) {
                competition.getTeams().add(teams.get(i).get(4));
            }

            for (int i = 11; i >= 6; i--) {
                competition.getTeams().add(teams.get(i).get(2));
            }

            competition.getTeams().add(teams.get(5).get(3));

            for (int i = 11; i >= 6; i--) {
                competition.getTeams().add(teams.get(i).get(4));
            }

            for (int i = 5; i >= 4; i--) {
                competition.getTeams().add(teams.get(i).get(5));
            }

            for (int i = 3; i >= 0; i--) {
                competition.getTeams().add(teams.get(i).get(6));
            }

            competition.getTeams().add(teams.get(4).get(3));

            for (int i = 3; i >= 0; i--) {
                competition.getTeams().add(teams.get(i).get(4));
            }
        } else if(version.equals("9.0")) {
            for (int i = 3; i >= 0; i--) {
                competition.getTeams().add(teams.get(i).get(4));
            }

            for (int i = 3; i >= 0; i--) {
                competition.getTeams().add(teams.get(i).get(5));
            }

            competition.getTeams().add(teams.get(4).get(4));
            competition.getTeams().add(teams.get(4).get(3));
            competition.getTeams().add(teams.get(5).get(3));
            competition.getTeams().add(teams.get(6).get(2));

            UserData userData = (UserData) context.getApplicationContext();

            // Lookups use the continent of the first team added. Previous champions-cup and
            // federation-cup winners are taken out of this list, and List.remove(Object) drops
            // only the first equal element.
            Team cup = CompetitionHelper.getPreviousChampionsCupWinners(userData.getCompetitions(), competition.getTeams().get(0).getCountry().getContinent());
            Team fed = CompetitionHelper.getPreviousFederationCupWinners(userData.getCompetitions(), competition.getTeams().get(0).getCountry().getContinent());
            Team com = CompetitionHelper.getPreviousCommunityCupWinners(userData.getCompetitions(), competition.getTeams().get(0).getCountry().getContinent());

            if (cup != null && competition.getTeams().contains(cup))
                competition.getTeams().remove(cup);
            if (fed != null && competition.getTeams().contains(fed))
                competition.getTeams().remove(fed);
            // The community-cup winner is added only if it is not already here, a future EUR_CC
            // exists, and that future competition does not already hold it. With no future EUR_CC
            // the winner is not added.
            if (com != null && !competition.getTeams().contains(com) && userData.getCompetitions().getFutureCompetitions().get("EUR_CC") != null && !userData.getCompetitions().getFutureCompetitions().get("EUR_CC").getTeams().contains(com))
                competition.getTeams().add(com);
        } else if(version.equals("10.0")) {
            for (int i = 3; i >= 0; i--) {
                competition.getTeams().add(teams.get(i).get(4));
            }

            for (int i = 3; i >= 0; i--) {
                competition.getTeams().add(teams.get(i).get(5));
            }

            competition.getTeams().add(teams.get(4).get(4));
            competition.getTeams().add(teams.get(4).get(3));
            competition.getTeams().add(teams.get(5).get(3));
            competition.getTeams().add(teams.get(6).get(2));

            UserData userData = (UserData) context.getApplicationContext();

            Team cup = CompetitionHelper.getPreviousChampionsCupWinners(userData.getCompetitions(), competition.getTeams().get(0).getCountry().getContinent());
            Team fed = CompetitionHelper.getPreviousFederationCupWinners(userData.getCompetitions(), competition.getTeams().get(0).getCountry().getContinent());
            Team com = CompetitionHelper.getPreviousCommunityCupWinners(userData.getCompetitions(), competition.getTeams().get(0).getCountry().getContinent());

            if (cup != null && competition.getTeams().contains(cup))
                competition.getTeams().remove(cup);
            if (fed != null && competition.getTeams().contains(fed))
                competition.getTeams().remove(fed);
            if (com != null && !competition.getTeams().contains(com) && userData.getCompetitions().getFutureCompetitions().get("EUR_CC") != null && !userData.getCompetitions().getFutureCompetitions().get("EUR_CC").getTeams().contains(com))
                competition.getTeams().add(com);
        } else {
            for (int i = 17; i > 14; i--) {
                competition.getTeams().add(teams.get(i).get(3));
            }

            for (int i = 14; i > 12; i--) {
                competition.getTeams().add(teams.get(i).get(4));
            }

            for (int i = 14; i > 5; i--) {
                competition.getTeams().add(teams.get(i).get(2));
            }

            for (int i = 8; i > 3; i--) {
                competition.getTeams().add(teams.get(i).get(3));
            }

            for (int i = 5; i > 2; i--) {
                competition.getTeams().add(teams.get(i).get(4));
            }

            for (int i = 2; i >= 0; i--) {
                competition.getTeams().add(teams.get(i).get(5));
            }

            for (int i = 12; i > 5; i--) {
                competition.getTeams().add(teams.get(i).get(4));
            }

            for (int i = 5; i > 2; i--) {
                competition.getTeams().add(teams.get(i).get(5));
            }

            for (int i = 2; i >= 0; i--) {
                competition.getTeams().add(teams.get(i).get(6));
            }

            // This loop runs once, with i = 3.
            for (int i = 3; i >= 3; i--) {
                competition.getTeams().add(teams.get(i).get(3));
            }

            for (int i = 2; i >= 1; i--) {
                competition.getTeams().add(teams.get(i).get(4));
            }
        }
    }

    /**
     * For 5.0 and later, the lists are sized 14, 13 and 8 with second values 8, 7 and 4, and this
     * cup reads exactly the indexes after them. That is rank 0 indexes 8 to 13, rank 1 indexes 7
     * to 12, and ranks 2 to 9 indexes 4 to 7, 44 teams. Unlisted versions take the older layout.
     */
    public void addTeamsForSouthAmericanContinentalCup(Competition competition, World world, Competitions competitions, Context context) {
        DataBaseHelper myDbHelper;
        myDbHelper = new DataBaseHelper(context);

        try {
            myDbHelper.copyDataBase();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        myDbHelper.open();

        EditedData editedData;
        if(world.getEditedData() == null) {
            editedData = new EditedData(myDbHelper, "edited_data", context);
        } else {
            editedData = world.getEditedData();
        }

        List<List<Team>> teams = new ArrayList<>();

        List<Country> ranking = world.getContinentByCode("south_america").getRanking(null);

        String version = ((UserData) context.getApplicationContext()).getGameVersion();

        if(version.equals("5.0") || version.equals("6.0") || version.equals("7.0") || version.equals("8.0") || version.equals("9.0") || version.equals("10.0")) {
            teams.add(world.getSortedTeamsForCountry(ranking.get(0).getCode(), competitions, context, 14, 8, editedData, myDbHelper));
            teams.add(world.getSortedTeamsForCountry(ranking.get(1).getCode(), competitions, context, 13, 7, editedData, myDbHelper));

            for (int i = 2; i < 10; i++) {
                teams.add(world.getSortedTeamsForCountry(ranking.get(i).getCode(), competitions, context, 8, 4, editedData, myDbHelper));
            }

            myDbHelper.close();

            // Both layouts add the same 44 teams; 9.0 and 10.0 put the eight lower countries
            // first.
            if(version.equals("9.0") || version.equals("10.0")) {
                for (int i = 2; i < 10; i++) {
                    competition.getTeams().add(teams.get(i).get(4));
                    competition.getTeams().add(teams.get(i).get(5));
                    competition.getTeams().add(teams.get(i).get(6));
                    competition.getTeams().add(teams.get(i).get(7));
                }

                for (int i = 0; i < 2; i++) {
                    competition.getTeams().add(teams.get(i).get(8));
                    competition.getTeams().add(teams.get(i).get(9));
                    competition.getTeams().add(teams.get(i).get(10));
                    competition.getTeams().add(teams.get(i).get(11));
                    competition.getTeams().add(teams.get(i).get(12));
                }

                competition.getTeams().add(teams.get(0).get(13));
                competition.getTeams().add(teams.get(1).get(7));
            } else {
                for (int i = 0; i < 2; i++) {
                    competition.getTeams().add(teams.get(i).get(8));
                    competition.getTeams().add(teams.get(i).get(9));
                    competition.getTeams().add(teams.get(i).get(10));
                    competition.getTeams().add(teams.get(i).get(11));
                    competition.getTeams().add(teams.get(i).get(12));
                }

                competition.getTeams().add(teams.get(0).get(13));
                competition.getTeams().add(teams.get(1).get(7));

                for (int i = 2; i < 10; i++) {
                    competition.getTeams().add(teams.get(i).get(4));
                    competition.getTeams().add(teams.get(i).get(5));
                    competition.getTeams().add(teams.get(i).get(6));
                    competition.getTeams().add(teams.get(i).get(7));
                }
            }
        } else {
            for (int i = 0; i < 1; i++) {
                teams.add(world.getSortedTeamsForCountry(ranking.get(i).getCode(), competitions, context, 13, 6, editedData, myDbHelper));
            }

            for (int i = 1; i < 2; i++) {
                teams.add(world.getSortedTeamsForCountry(ranking.get(i).getCode(), competitions, context, 13, 5, editedData, myDbHelper));
            }

            for (int i = 2; i < 10; i++) {
                teams.add(world.getSortedTeamsForCountry(ranking.get(i).getCode(), competitions, context, 7, 3, editedData, myDbHelper));
            }

            myDbHelper.close();

            // Older layout, with lists sized 13, 13 and 7 and second values 6, 5 and 3; this cup
            // reads from those values upward.
            for (int i = 9; i > 7; i--) {
                competition.getTeams().add(teams.get(i).get(3));
                competition.getTeams().add(teams.get(i).get(4));
                competition.getTeams().add(teams.get(i).get(5));
                competition.getTeams().add(teams.get(i).get(6));
            }

            for (int i = 3; i > 1; i--) {
                competition.getTeams().add(teams.get(i).get(3));
                competition.getTeams().add(teams.get(i).get(4));
                competition.getTeams().add(teams.get(i).get(5));
                competition.getTeams().add(teams.get(i).get(6));
            }

            // Only the 16 teams appended so far, from ranks 9, 8, 3 and 2, are shuffled;
            // everything added afterwards keeps its append order.
            Collections.shuffle(competition.getTeams());

            for (int i = 7; i > 3; i--) {
                competition.getTeams().add(teams.get(i).get(3));
                competition.getTeams().add(teams.get(i).get(4));
                competition.getTeams().add(teams.get(i).get(5));
                competition.getTeams().add(teams.get(i).get(6));
            }

            // Rank 1 then rank 0 send indexes 6 to 12. Rank 1's index 5 is added last, because its
            // second value is 5 rather than 6.
            for (int i = 6; i < 13; i++) {
                competition.getTeams().add(teams.get(1).get(i));
            }

            for (int i = 6; i < 13; i++) {
                competition.getTeams().add(teams.get(0).get(i));
            }

            competition.getTeams().add(teams.get(1).get(5));
        }
    }

    /**
     * For 5.0 and later, uses the same fetch as the continental cup and reads each country's first
     * entries: rank 0 indexes 0 to 7, rank 1 indexes 0 to 6, and ranks 2 to 9 indexes 0 to 3, 47
     * teams. Nothing is shuffled in this branch.
     */
    public void addTeamsForSouthAmericanChampionsCup(Competition competition, World world, Competitions competitions, Context context) {
        DataBaseHelper myDbHelper;
        myDbHelper = new DataBaseHelper(context);

        try {
            myDbHelper.copyDataBase();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        myDbHelper.open();

        EditedData editedData;
        if(world.getEditedData() == null) {
            editedData = new EditedData(myDbHelper, "edited_data", context);
        } else {
            editedData = world.getEditedData();
        }

        List<List<Team>> teams = new ArrayList<>();

        List<Country> ranking = world.getContinentByCode("south_america").getRanking(null);

        String version = ((UserData) context.getApplicationContext()).getGameVersion();

        if(version.equals("5.0") || version.equals("6.0") || version.equals("7.0") || version.equals("8.0") || version.equals("9.0") || version.equals("10.0")) {
            teams.add(world.getSortedTeamsForCountry(ranking.get(0).getCode(), competitions, context, 14, 8, editedData, myDbHelper));
            teams.add(world.getSortedTeamsForCountry(ranking.get(1).getCode(), competitions, context, 13, 7, editedData, myDbHelper));

            for (int i = 2; i < 10; i++) {
                teams.add(world.getSortedTeamsForCountry(ranking.get(i).getCode(), competitions, context, 8, 4, editedData, myDbHelper));
            }

            myDbHelper.close();

            // Index 3 of ranks 4 to 9 is each one's last place in this cup, and these are added
            // first.
            for (int i = 4; i < 10; i++) {
                competition.getTeams().add(teams.get(i).get(3));
            }

            competition.getTeams().add(teams.get(0).get(6));

            if(version.equals("10.0")) {
                competition.getTeams().add(teams.get(0).get(7));
                competition.getTeams().add(teams.get(1).get(6));
            } else {
                competition.getTeams().add(teams.get(0).get(7));
                competition.getTeams().add(teams.get(1).get(6));
            }

            for (int i = 2; i < 4; i++) {
                competition.getTeams().add(teams.get(i).get(2));
                competition.getTeams().add(teams.get(i).get(3));
            }

            for (int i = 4; i < 10; i++) {
                competition.getTeams().add(teams.get(i).get(2));
            }

            for (int i = 0; i < 2; i++) {
                competition.getTeams().add(teams.get(i).get(0));
                competition.getTeams().add(teams.get(i).get(1));
                competition.getTeams().add(teams.get(i).get(2));
                competition.getTeams().add(teams.get(i).get(3));
                competition.getTeams().add(teams.get(i).get(4));
                competition.getTeams().add(teams.get(i).get(5));
            }

            for (int i = 2; i < 10; i++) {
                competition.getTeams().add(teams.get(i).get(0));
                competition.getTeams().add(teams.get(i).get(1));
            }
        } else {
            // The older branch adds three teams of the MEX country: index 2 in the shuffled
            // opening block, and indexes 0 and 1 at the very end.
            List<Team> mexico = world.getSortedTeamsForCountry("MEX", competitions, context, 3, 3, editedData, myDbHelper);

            for (int i = 0; i < 1; i++) {
                teams.add(world.getSortedTeamsForCountry(ranking.get(i).getCode(), competitions, context, 13, 6, editedData, myDbHelper));
            }

            for (int i = 1; i < 2; i++) {
                teams.add(world.getSortedTeamsForCountry(ranking.get(i).getCode(), competitions, context, 13, 5, editedData, myDbHelper));
            }

            for (int i = 2; i < 10; i++) {
                teams.add(world.getSortedTeamsForCountry(ranking.get(i).getCode(), competitions, context, 7, 3, editedData, myDbHelper));
            }

            myDbHelper.close();

            competition.getTeams().add(teams.get(0).get(4));
            competition.getTeams().add(teams.get(0).get(5));
            competition.getTeams().add(teams.get(1).get(4));

            for (int i = 9; i >= 2; i--) {
                competition.getTeams().add(teams.get(i).get(2));
            }

            competition.getTeams().add(mexico.get(2));

            // Shuffles only the twelve teams appended so far; the entries added afterwards keep
            // their order.
            Collections.shuffle(competition.getTeams());

            for (int i = 0; i < 2; i++) {
                for (int p = 0; p < 4; p++) {
                    competition.getTeams().add(teams.get(i).get(p));
                }
            }

            for (int i = 2; i < 10; i++) {
                competition.getTeams().add(teams.get(i).get(0));
                competition.getTeams().add(teams.get(i).get(1));
            }

            competition.getTeams().add(mexico.get(0));
            competition.getTeams().add(mexico.get(1));
        }
    }

    /**
     * Assembles seven entrants: one per continent, plus one extra African or Asian team inserted
     * at the front. Each continent's place goes to its cup winner, or to a random team from its
     * pool when the cup is absent. Oceania, Africa, Asia and South America read current
     * competitions; North America and Europe read previous ones.
     */
    public void addTeamsForWorldCup(Competition competition, World world, Competitions competitions, Context context) {
        // Each pool asks for the best teams with players: 10 in Europe, Africa and Asia, 5 in each
        // of the Americas, and 2 in Oceania. Random draws below remove from these lists.
        List<Team> europe = world.getContinentByCode("europe").getBestTeamsWithPlayers(10);
        List<Team> africa = world.getContinentByCode("africa").getBestTeamsWithPlayers(10);
        List<Team> asia = world.getContinentByCode("asia").getBestTeamsWithPlayers(10);
        List<Team> sa = world.getContinentByCode("south_america").getBestTeamsWithPlayers(5);
        List<Team> na = world.getContinentByCode("north_america").getBestTeamsWithPlayers(5);
        List<Team> oceania = world.getContinentByCode("oceania").getBestTeamsWithPlayers(2);

        // One unseeded Random serves all draws, so results differ from call to call.
        Random random = new Random();

        if(competitions.getCurrentCompetitions().get("OCE_CC") == null) {
            // nextInt(size) needs a non-empty pool; an empty list makes it throw
            // IllegalArgumentException.
            int randomIndex = random.nextInt(oceania.size());
            competition.getTeams().add(oceania.get(randomIndex));

            // randomIndex is an int, so this calls List.remove(int) and drops that index. The calls
            // with a Team use remove(Object), which does nothing when the winner is not in the
            // list.
            oceania.remove(randomIndex);
        } else {
            competition.getTeams().add(competitions.getCurrentCompetitions().get("OCE_CC").getOrder(competitions).get(0));

            oceania.remove(competitions.getCurrentCompetitions().get("OCE_CC").getOrder(competitions).get(0));
        }

        if(competitions.getPreviousCompetition("NAM_CC") == null) {
            int randomIndex = random.nextInt(na.size());
            competition.getTeams().add(na.get(randomIndex));

            na.remove(randomIndex);
        } else {
            // The North American, South American and European pools are not read again after this,
            // so their chosen teams are not removed.
            competition.getTeams().add(competitions.getPreviousCompetition("NAM_CC").getOrder(competitions).get(0));
        }

        if(competitions.getCurrentCompetitions().get("AFR_CC") == null) {
            int randomIndex = random.nextInt(africa.size());
            competition.getTeams().add(africa.get(randomIndex));

            africa.remove(randomIndex);
        } else {
            // Removing the African and Asian picks from their pools keeps the extra place from
            // repeating them when they are still in the pool.
            competition.getTeams().add(competitions.getCurrentCompetitions().get("AFR_CC").getOrder(competitions).get(0));

            africa.remove(competitions.getCurrentCompetitions().get("AFR_CC").getOrder(competitions).get(0));
        }

        if(competitions.getCurrentCompetitions().get("ASI_CC") == null) {
            int randomIndex = random.nextInt(asia.size());
            competition.getTeams().add(asia.get(randomIndex));

            asia.remove(randomIndex);
        } else {
            competition.getTeams().add(competitions.getCurrentCompetitions().get("ASI_CC").getOrder(competitions).get(0));

            asia.remove(competitions.getCurrentCompetitions().get("ASI_CC").getOrder(competitions).get(0));
        }

        if(competitions.getCurrentCompetitions().get("SAM_CC") == null) {
            int randomIndex = random.nextInt(sa.size());
            competition.getTeams().add(sa.get(randomIndex));

            sa.remove(randomIndex);
        } else {
            competition.getTeams().add(competitions.getCurrentCompetitions().get("SAM_CC").getOrder(competitions).get(0));
        }

        if(competitions.getPreviousCompetition("EUR_CC") == null) {
            int randomIndex = random.nextInt(europe.size());
            competition.getTeams().add(europe.get(randomIndex));

            europe.remove(randomIndex);
        } else {
            competition.getTeams().add(competitions.getPreviousCompetition("EUR_CC").getOrder(competitions).get(0));
        }

        // Extra place goes to either Africa or Asia
        boolean atOrAs = random.nextBoolean();

        // If one pool is empty the other is used. If both are empty, nextInt(0) throws.
        if(asia.isEmpty()) {
            int randomIndex = random.nextInt(africa.size());
            // add(0, ...) puts the extra team at the head, ahead of the six continental entrants.
            competition.getTeams().add(0, africa.get(randomIndex));

            africa.remove(randomIndex);
        } else if(africa.isEmpty()) {
            int randomIndex = random.nextInt(asia.size());
            competition.getTeams().add(0, asia.get(randomIndex));

            asia.remove(randomIndex);
        } else {
            if (atOrAs) {
                int randomIndex = random.nextInt(africa.size());
                competition.getTeams().add(0, africa.get(randomIndex));

                africa.remove(randomIndex);
            } else {
                int randomIndex = random.nextInt(asia.size());
                competition.getTeams().add(0, asia.get(randomIndex));

                asia.remove(randomIndex);
            }
        }
    }

    /**
     * Seeds the playoff from the full USA_1 season. Two tables are computed over all weeks, one
     * with final argument 0 and one with 1, and each table entry is mapped back to a Team by name.
     * USA_1 must be a current competition, since it is read without a null check.
     */
    public void addTeamsForAmericanPlayoff(Competition competition, World world, Competitions competitions, Context context) {
        Competition americanLeague = competitions.getCurrentCompetitions().get("USA_1");

        // Week counts are cast to byte; above 127 weeks the cast wraps to a negative value.
        List<LeagueTableItem> leagueTable1 = TableHelper.getAmericanLeagueTable(americanLeague, (byte) 0, (byte) americanLeague.getFixtures().getWeeks().size(), 0);
        List<LeagueTableItem> leagueTable2 = TableHelper.getAmericanLeagueTable(americanLeague, (byte) 0, (byte) americanLeague.getFixtures().getWeeks().size(), 1);

        String version = ((UserData) context.getApplicationContext()).getGameVersion();

        if(version.equals("10.0")) {
            // Places are 0-based. For 10.0, places 3 and 4, then 2 and 5, then 1 and 6 are listed
            // together, each pair summing to 7, with the second table before the first. The two
            // place-0 teams come last, giving 14 teams.
            competition.getTeams().add(getTeamFromTable(leagueTable2, americanLeague.getTeams(), 3));
            competition.getTeams().add(getTeamFromTable(leagueTable2, americanLeague.getTeams(), 4));
            competition.getTeams().add(getTeamFromTable(leagueTable2, americanLeague.getTeams(), 2));
            competition.getTeams().add(getTeamFromTable(leagueTable2, americanLeague.getTeams(), 5));
            competition.getTeams().add(getTeamFromTable(leagueTable2, americanLeague.getTeams(), 1));
            competition.getTeams().add(getTeamFromTable(leagueTable2, americanLeague.getTeams(), 6));

            competition.getTeams().add(getTeamFromTable(leagueTable1, americanLeague.getTeams(), 3));
            competition.getTeams().add(getTeamFromTable(leagueTable1, americanLeague.getTeams(), 4));
            competition.getTeams().add(getTeamFromTable(leagueTable1, americanLeague.getTeams(), 2));
            competition.getTeams().add(getTeamFromTable(leagueTable1, americanLeague.getTeams(), 5));
            competition.getTeams().add(getTeamFromTable(leagueTable1, americanLeague.getTeams(), 1));
            competition.getTeams().add(getTeamFromTable(leagueTable1, americanLeague.getTeams(), 6));

            competition.getTeams().add(getTeamFromTable(leagueTable2, americanLeague.getTeams(), 0));
            competition.getTeams().add(getTeamFromTable(leagueTable1, americanLeague.getTeams(), 0));
        } else {
            // The older layout alternates tables for places 2, 3, 4 and 5, then 0 and 1 last, 12
            // teams, with the first table ahead at every place.
            competition.getTeams().add(getTeamFromTable(leagueTable1, americanLeague.getTeams(), 2));
            competition.getTeams().add(getTeamFromTable(leagueTable2, americanLeague.getTeams(), 2));

            competition.getTeams().add(getTeamFromTable(leagueTable1, americanLeague.getTeams(), 3));
            competition.getTeams().add(getTeamFromTable(leagueTable2, americanLeague.getTeams(), 3));

            competition.getTeams().add(getTeamFromTable(leagueTable1, americanLeague.getTeams(), 4));
            competition.getTeams().add(getTeamFromTable(leagueTable2, americanLeague.getTeams(), 4));

            competition.getTeams().add(getTeamFromTable(leagueTable1, americanLeague.getTeams(), 5));
            competition.getTeams().add(getTeamFromTable(leagueTable2, americanLeague.getTeams(), 5));

            competition.getTeams().add(getTeamFromTable(leagueTable1, americanLeague.getTeams(), 0));
            competition.getTeams().add(getTeamFromTable(leagueTable2, americanLeague.getTeams(), 0));

            competition.getTeams().add(getTeamFromTable(leagueTable1, americanLeague.getTeams(), 1));
            competition.getTeams().add(getTeamFromTable(leagueTable2, americanLeague.getTeams(), 1));
        }
    }

    /**
     * Sizes the USA list by game version and always takes three CAN teams. Recent versions hand
     * both lists to a UserData organizer that returns the full list, while older ones append USA
     * then CAN teams.
     */
    public void addTeamsForAmericanLeague(Competition competition, World world, Competitions competitions, Context context) {
        DataBaseHelper myDbHelper;
        myDbHelper = new DataBaseHelper(context);

        try {
            myDbHelper.copyDataBase();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        myDbHelper.open();

        EditedData editedData;
        if(world.getEditedData() == null) {
            editedData = new EditedData(myDbHelper, "edited_data", context);
        } else {
            editedData = world.getEditedData();
        }

        List<Team> america = new ArrayList<>();
        List<Team> canada = new ArrayList<>();

        String version = ((UserData) context.getApplicationContext()).getGameVersion();

        // USA list size grows with the game version, from 25 for 10.0 down to 19 for unlisted
        // strings.
        if(version.equals("10.0")) {
            america = world.getSortedTeamsForCountry("USA", competitions, context, 25, 0, editedData, myDbHelper);
        } else if(version.equals("9.0")) {
            america = world.getSortedTeamsForCountry("USA", competitions, context, 24, 0, editedData, myDbHelper);
        } else if(version.equals("8.0")) {
            america = world.getSortedTeamsForCountry("USA", competitions, context, 23, 0, editedData, myDbHelper);
        } else if(version.equals("7.0")) {
            america = world.getSortedTeamsForCountry("USA", competitions, context, 21, 0, editedData, myDbHelper);
        } else if(version.equals("6.0") || version.equals("5.0")) {
            america = world.getSortedTeamsForCountry("USA", competitions, context, 20, 0, editedData, myDbHelper);
        } else {
            america = world.getSortedTeamsForCountry("USA", competitions, context, 19, 0, editedData, myDbHelper);
        }

        canada = world.getSortedTeamsForCountry("CAN", competitions, context, 3, 0, editedData, myDbHelper);

        myDbHelper.close();

        if(version.equals("10.0")) {
            // setTeams replaces the competition's list, whereas the fallback appends to it, so
            // only the fallback keeps teams already present.
            competition.setTeams(((UserData) context.getApplicationContext()).organizeAmericanTeams2022(america, canada));
        } else if(version.equals("9.0")) {
            competition.setTeams(((UserData) context.getApplicationContext()).organizeAmericanTeams2021(america, canada));
        } else if(version.equals("8.0")) {
            competition.setTeams(((UserData) context.getApplicationContext()).organizeAmericanTeams2020(america, canada));
        } else if(version.equals("7.0")) {
            competition.setTeams(((UserData) context.getApplicationContext()).organizeAmericanTeams2019(america, canada));
        } else if(version.equals("6.0") || version.equals("5.0")) {
            competition.setTeams(((UserData) context.getApplicationContext()).organizeAmericanTeams2018(america, canada));
        } else {
            // The fallback keeps the sorted order, USA teams before CAN teams.
            for (Team team : america) {
                competition.getTeams().add(team);
            }

            for (Team team : canada) {
                competition.getTeams().add(team);
            }
        }
    }

    /**
     * Linear search by display name via getName, not original name; returns null when no team
     * matches, and callers add that null as is. place is 0-based.
     */
    Team getTeamFromTable(List<LeagueTableItem> leagueTable, List<Team> teams, int place) {
        for(Team team : teams) {
            // leagueTable.get(place) is evaluated on each pass, and a place beyond the table
            // throws IndexOutOfBoundsException. With an empty teams list the table is never read
            // and null is returned.
            if(team.getName().equals(leagueTable.get(place).getTeamName())) {
                return team;
            }
        }

        return null;
    }

    /**
     * Fetches sorted teams per country from separate west_asia and east_asia rankings, then
     * appends shuffled qualifying groups followed by direct entrants in fixed order. Example for
     * 9.0 and 10.0: west rank 3 is fetched with 4 and 4, and gives indexes 2 and 3 to the first
     * group and 0 and 1 to the direct list.
     */
    public void addTeamsForAsianChampionsCup(Competition competition, World world, Competitions competitions, Context context) {
        DataBaseHelper myDbHelper;
        myDbHelper = new DataBaseHelper(context);

        try {
            myDbHelper.copyDataBase();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        myDbHelper.open();

        EditedData editedData;
        if(world.getEditedData() == null) {
            editedData = new EditedData(myDbHelper, "edited_data", context);
        } else {
            editedData = world.getEditedData();
        }

        List<Country> westRanking = world.getContinentByCode("asia").getRanking("west_asia");
        List<Country> eastRanking = world.getContinentByCode("asia").getRanking("east_asia");

        List<List<Team>> westTeams = new ArrayList<>();
        List<List<Team>> eastTeams = new ArrayList<>();

        UserData userData = (UserData) context.getApplicationContext();
        // 9.0 and 10.0 fetch 22 west and 18 east countries; other versions fetch 9 and 12. Each
        // second value equals the number of that country's indexes this cup reads.
        if(userData.getGameVersion().equals("9.0") || userData.getGameVersion().equals("10.0")) {
            for (int i = 0; i < 4; i++) {
                westTeams.add(world.getSortedTeamsForCountry(westRanking.get(i).getCode(), competitions, context, 4, 4, editedData, myDbHelper));
            }

            westTeams.add(world.getSortedTeamsForCountry(westRanking.get(4).getCode(), competitions, context, 3, 3, editedData, myDbHelper));
            westTeams.add(world.getSortedTeamsForCountry(westRanking.get(5).getCode(), competitions, context, 3, 2, editedData, myDbHelper));

            for (int i = 6; i < 9; i++) {
                westTeams.add(world.getSortedTeamsForCountry(westRanking.get(i).getCode(), competitions, context, 3, 1, editedData, myDbHelper));
            }

            for (int i = 9; i < 18; i++) {
                westTeams.add(world.getSortedTeamsForCountry(westRanking.get(i).getCode(), competitions, context, 2, 0, editedData, myDbHelper));
            }

            for (int i = 18; i < 22; i++) {
                westTeams.add(world.getSortedTeamsForCountry(westRanking.get(i).getCode(), competitions, context, 1, 0, editedData, myDbHelper));
            }

            for (int i = 0; i < 4; i++) {
                eastTeams.add(world.getSortedTeamsForCountry(eastRanking.get(i).getCode(), competitions, context, 4, 4, editedData, myDbHelper));
            }

            eastTeams.add(world.getSortedTeamsForCountry(eastRanking.get(4).getCode(), competitions, context, 3, 3, editedData, myDbHelper));
            eastTeams.add(world.getSortedTeamsForCountry(eastRanking.get(5).getCode(), competitions, context, 3, 2, editedData, myDbHelper));

            for (int i = 6; i < 11; i++) {
                eastTeams.add(world.getSortedTeamsForCountry(eastRanking.get(i).getCode(), competitions, context, 3, 1, editedData, myDbHelper));
            }

            for (int i = 11; i < 13; i++) {
                eastTeams.add(world.getSortedTeamsForCountry(eastRanking.get(i).getCode(), competitions, context, 2, 0, editedData, myDbHelper));
            }

            for (int i = 13; i < 18; i++) {
                eastTeams.add(world.getSortedTeamsForCountry(eastRanking.get(i).getCode(), competitions, context, 1, 0, editedData, myDbHelper));
            }
        } else {
            for (int i = 0; i < 4; i++) {
                westTeams.add(world.getSortedTeamsForCountry(westRanking.get(i).getCode(), competitions, context, 4, 4, editedData, myDbHelper));
            }

            for (int i = 4; i < 5; i++) {
                westTeams.add(world.getSortedTeamsForCountry(westRanking.get(i).getCode(), competitions, context, 3, 3, editedData, myDbHelper));
            }

            for (int i = 5; i < 9; i++) {
                westTeams.add(world.getSortedTeamsForCountry(westRanking.get(i).getCode(), competitions, context, 3, 1, editedData, myDbHelper));
            }

            for (int i = 0; i < 2; i++) {
                eastTeams.add(world.getSortedTeamsForCountry(eastRanking.get(i).getCode(), competitions, context, 4, 4, editedData, myDbHelper));
            }

            eastTeams.add(world.getSortedTeamsForCountry(eastRanking.get(2).getCode(), competitions, context, 3, 3, editedData, myDbHelper));
            eastTeams.add(world.getSortedTeamsForCountry(eastRanking.get(3).getCode(), competitions, context, 4, 4, editedData, myDbHelper));

            for (int i = 4; i < 5; i++) {
                eastTeams.add(world.getSortedTeamsForCountry(eastRanking.get(i).getCode(), competitions, context, 3, 3, editedData, myDbHelper));
            }

            for (int i = 5; i < 6; i++) {
                eastTeams.add(world.getSortedTeamsForCountry(eastRanking.get(i).getCode(), competitions, context, 2, 2, editedData, myDbHelper));
            }

            for (int i = 6; i < 12; i++) {
                eastTeams.add(world.getSortedTeamsForCountry(eastRanking.get(i).getCode(), competitions, context, 2, 1, editedData, myDbHelper));
            }
        }

        myDbHelper.close();

        // Older layout: west groups of six and five and east groups of four, six and four, then 12
        // west and 12 east direct entrants, 49 teams.
        if(!userData.getGameVersion().equals("9.0") && !userData.getGameVersion().equals("10.0")) {
            List<Team> westGroupA = new ArrayList<>();
            westGroupA.add(westTeams.get(5).get(0));
            westGroupA.add(westTeams.get(6).get(0));
            westGroupA.add(westTeams.get(7).get(0));
            westGroupA.add(westTeams.get(8).get(0));
            westGroupA.add(westTeams.get(4).get(1));
            westGroupA.add(westTeams.get(4).get(2));

            // Shuffling before addAll randomizes order within a group while keeping the groups in
            // sequence.
            Collections.shuffle(westGroupA);

            competition.getTeams().addAll(westGroupA);

            List<Team> westGroupB = new ArrayList<>();
            westGroupB.add(westTeams.get(0).get(3));
            westGroupB.add(westTeams.get(1).get(3));
            westGroupB.add(westTeams.get(2).get(3));
            westGroupB.add(westTeams.get(3).get(2));
            westGroupB.add(westTeams.get(3).get(3));

            Collections.shuffle(westGroupB);

            competition.getTeams().addAll(westGroupB);

            List<Team> eastGroupA = new ArrayList<>();
            eastGroupA.add(eastTeams.get(8).get(0));
            eastGroupA.add(eastTeams.get(9).get(0));
            eastGroupA.add(eastTeams.get(10).get(0));
            eastGroupA.add(eastTeams.get(11).get(0));

            Collections.shuffle(eastGroupA);

            competition.getTeams().addAll(eastGroupA);

            List<Team> eastGroupB = new ArrayList<>();
            eastGroupB.add(eastTeams.get(3).get(3));
            eastGroupB.add(eastTeams.get(4).get(1));
            eastGroupB.add(eastTeams.get(4).get(2));
            eastGroupB.add(eastTeams.get(5).get(1));
            eastGroupB.add(eastTeams.get(6).get(0));
            eastGroupB.add(eastTeams.get(7).get(0));

            Collections.shuffle(eastGroupB);

            competition.getTeams().addAll(eastGroupB);

            List<Team> eastGroupC = new ArrayList<>();
            eastGroupC.add(eastTeams.get(0).get(3));
            eastGroupC.add(eastTeams.get(1).get(3));
            eastGroupC.add(eastTeams.get(2).get(2));
            eastGroupC.add(eastTeams.get(3).get(2));

            Collections.shuffle(eastGroupC);

            competition.getTeams().addAll(eastGroupC);

            for(int i = 0; i < 5; i++) {
                competition.getTeams().add(westTeams.get(i).get(0));
            }

            for(int i = 0; i < 4; i++) {
                competition.getTeams().add(westTeams.get(i).get(1));
            }

            for(int i = 0; i < 3; i++) {
                competition.getTeams().add(westTeams.get(i).get(2));
            }

            for(int i = 0; i < 6; i++) {
                competition.getTeams().add(eastTeams.get(i).get(0));
            }

            for(int i = 0; i < 4; i++) {
                competition.getTeams().add(eastTeams.get(i).get(1));
            }

            for(int i = 0; i < 2; i++) {
                competition.getTeams().add(eastTeams.get(i).get(2));
            }
        } else {
            // 9.0 and 10.0: one west group of eight and east groups of four and six, then 16 west
            // and 16 east direct entrants, 50 teams.
            List<Team> westGroupA = new ArrayList<>();
            westGroupA.add(westTeams.get(0).get(3));
            westGroupA.add(westTeams.get(1).get(3));
            westGroupA.add(westTeams.get(2).get(3));
            westGroupA.add(westTeams.get(3).get(2));
            westGroupA.add(westTeams.get(3).get(3));
            westGroupA.add(westTeams.get(4).get(1));
            westGroupA.add(westTeams.get(4).get(2));
            westGroupA.add(westTeams.get(5).get(1));
            Collections.shuffle(westGroupA);

            competition.getTeams().addAll(westGroupA);

            List<Team> eastGroupA = new ArrayList<>();
            eastGroupA.add(eastTeams.get(10).get(0));
            eastGroupA.add(eastTeams.get(5).get(1));
            eastGroupA.add(eastTeams.get(4).get(2));
            eastGroupA.add(eastTeams.get(3).get(3));
            Collections.shuffle(eastGroupA);

            competition.getTeams().addAll(eastGroupA);

            List<Team> eastGroupB = new ArrayList<>();
            eastGroupB.add(eastTeams.get(0).get(3));
            eastGroupB.add(eastTeams.get(1).get(2));
            eastGroupB.add(eastTeams.get(1).get(3));
            eastGroupB.add(eastTeams.get(2).get(2));
            eastGroupB.add(eastTeams.get(2).get(3));
            eastGroupB.add(eastTeams.get(3).get(2));
            Collections.shuffle(eastGroupB);

            competition.getTeams().addAll(eastGroupB);


            // The first teams of west ranks 0 to 8; ranks 9 to 21 were fetched with a second value
            // of 0, so none of their teams is read here.
            for (int i = 0; i < 9; i++) {
                competition.getTeams().add(westTeams.get(i).get(0));
            }

            for (int i = 0; i < 4; i++) {
                competition.getTeams().add(westTeams.get(i).get(1));
            }

            for (int i = 0; i < 3; i++) {
                competition.getTeams().add(westTeams.get(i).get(2));
            }


            for (int i = 0; i < 10; i++) {
                competition.getTeams().add(eastTeams.get(i).get(0));
            }

            for (int i = 0; i < 5; i++) {
                competition.getTeams().add(eastTeams.get(i).get(1));
            }

            competition.getTeams().add(eastTeams.get(0).get(2));
        }
    }

    /**
     * For 9.0 and 10.0, the fetch matches the champions cup, and this cup reads each country's
     * indexes from its second value upward, so the two cups never use the same slot. Example: west
     * rank 5 is fetched with 3 and 2, giving index 2 here and indexes 0 and 1 there. The older
     * branch fetches lower-ranked countries only.
     */
    public void addTeamsForAsianContinentalCup(Competition competition, World world, Competitions competitions, Context context) {
        DataBaseHelper myDbHelper;
        myDbHelper = new DataBaseHelper(context);

        try {
            myDbHelper.copyDataBase();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        myDbHelper.open();

        EditedData editedData;
        if (world.getEditedData() == null) {
            editedData = new EditedData(myDbHelper, "edited_data", context);
        } else {
            editedData = world.getEditedData();
        }

        List<Country> westRanking = world.getContinentByCode("asia").getRanking("west_asia");
        List<Country> eastRanking = world.getContinentByCode("asia").getRanking("east_asia");

        List<List<Team>> westTeams = new ArrayList<>();
        List<List<Team>> eastTeams = new ArrayList<>();

        UserData userData = (UserData) context.getApplicationContext();
        if(userData.getGameVersion().equals("9.0") || userData.getGameVersion().equals("10.0")) {
            for (int i = 0; i < 4; i++) {
                westTeams.add(world.getSortedTeamsForCountry(westRanking.get(i).getCode(), competitions, context, 4, 4, editedData, myDbHelper));
            }

            westTeams.add(world.getSortedTeamsForCountry(westRanking.get(4).getCode(), competitions, context, 3, 3, editedData, myDbHelper));
            westTeams.add(world.getSortedTeamsForCountry(westRanking.get(5).getCode(), competitions, context, 3, 2, editedData, myDbHelper));

            for (int i = 6; i < 9; i++) {
                westTeams.add(world.getSortedTeamsForCountry(westRanking.get(i).getCode(), competitions, context, 3, 1, editedData, myDbHelper));
            }

            for (int i = 9; i < 18; i++) {
                westTeams.add(world.getSortedTeamsForCountry(westRanking.get(i).getCode(), competitions, context, 2, 0, editedData, myDbHelper));
            }

            for (int i = 18; i < 22; i++) {
                westTeams.add(world.getSortedTeamsForCountry(westRanking.get(i).getCode(), competitions, context, 1, 0, editedData, myDbHelper));
            }

            for (int i = 0; i < 4; i++) {
                eastTeams.add(world.getSortedTeamsForCountry(eastRanking.get(i).getCode(), competitions, context, 4, 4, editedData, myDbHelper));
            }

            eastTeams.add(world.getSortedTeamsForCountry(eastRanking.get(4).getCode(), competitions, context, 3, 3, editedData, myDbHelper));
            eastTeams.add(world.getSortedTeamsForCountry(eastRanking.get(5).getCode(), competitions, context, 3, 2, editedData, myDbHelper));

            for (int i = 6; i < 11; i++) {
                eastTeams.add(world.getSortedTeamsForCountry(eastRanking.get(i).getCode(), competitions, context, 3, 1, editedData, myDbHelper));
            }

            for (int i = 11; i < 13; i++) {
                eastTeams.add(world.getSortedTeamsForCountry(eastRanking.get(i).getCode(), competitions, context, 2, 0, editedData, myDbHelper));
            }

            for (int i = 13; i < 18; i++) {
                eastTeams.add(world.getSortedTeamsForCountry(eastRanking.get(i).getCode(), competitions, context, 1, 0, editedData, myDbHelper));
            }
        } else {
            // Because the lists start later in the ranking, westTeams.get(k) is west rank k + 5
            // and eastTeams.get(k) is east rank k + 6; for example, westTeams.get(4) is rank 9.
            for (int i = 5; i < 9; i++) {
                westTeams.add(world.getSortedTeamsForCountry(westRanking.get(i).getCode(), competitions, context, 2, 1, editedData, myDbHelper));
            }

            for (int i = 9; i < 15; i++) {
                westTeams.add(world.getSortedTeamsForCountry(westRanking.get(i).getCode(), competitions, context, 2, 0, editedData, myDbHelper));
            }

            for (int i = 15; i < 19; i++) {
                westTeams.add(world.getSortedTeamsForCountry(westRanking.get(i).getCode(), competitions, context, 1, 0, editedData, myDbHelper));
            }

            for (int i = 6; i < 12; i++) {
                eastTeams.add(world.getSortedTeamsForCountry(eastRanking.get(i).getCode(), competitions, context, 2, 1, editedData, myDbHelper));
            }

            for (int i = 12; i < 14; i++) {
                eastTeams.add(world.getSortedTeamsForCountry(eastRanking.get(i).getCode(), competitions, context, 2, 0, editedData, myDbHelper));
            }

            for (int i = 14; i < 15; i++) {
                eastTeams.add(world.getSortedTeamsForCountry(eastRanking.get(i).getCode(), competitions, context, 1, 0, editedData, myDbHelper));
            }
        }

        myDbHelper.close();

        // The newer layout appends two west groups, two east groups, then the remaining west and
        // east teams directly.
        if(userData.getGameVersion().equals("9.0") || userData.getGameVersion().equals("10.0")) {
            List<Team> westGroupA = new ArrayList<>();

            // Ranks 19 to 21 were fetched with one team each, so index 0 is their only entry.
            for (int i = 19; i < 22; i++) {
                westGroupA.add(westTeams.get(i).get(0));
            }

            westGroupA.add(westTeams.get(17).get(1));

            Collections.shuffle(westGroupA);

            competition.getTeams().addAll(westGroupA);

            List<Team> westGroupB = new ArrayList<>();
            westGroupB.add(westTeams.get(5).get(2));
            westGroupB.add(westTeams.get(8).get(2));
            westGroupB.add(westTeams.get(15).get(1));
            westGroupB.add(westTeams.get(16).get(1));

            Collections.shuffle(westGroupB);

            competition.getTeams().addAll(westGroupB);

            List<Team> eastGroupA = new ArrayList<>();
            eastGroupA.add(eastTeams.get(12).get(1));
            eastGroupA.add(eastTeams.get(15).get(0));
            eastGroupA.add(eastTeams.get(16).get(0));
            eastGroupA.add(eastTeams.get(17).get(0));

            Collections.shuffle(eastGroupA);

            competition.getTeams().addAll(eastGroupA);

            List<Team> eastGroupB = new ArrayList<>();
            eastGroupB.add(eastTeams.get(10).get(2));
            eastGroupB.add(eastTeams.get(11).get(1));

            Collections.shuffle(eastGroupB);

            competition.getTeams().addAll(eastGroupB);

            competition.getTeams().add(westTeams.get(6).get(1));
            competition.getTeams().add(westTeams.get(6).get(2));
            competition.getTeams().add(westTeams.get(7).get(1));
            competition.getTeams().add(westTeams.get(7).get(2));
            competition.getTeams().add(westTeams.get(8).get(1));

            // Ranks 9 to 18 give their first team and ranks 9 to 14 their second; ranks 15 to 17
            // send their second team through the groups above instead.
            for (int i = 9; i < 19; i++) {
                competition.getTeams().add(westTeams.get(i).get(0));
            }

            for (int i = 9; i < 15; i++) {
                competition.getTeams().add(westTeams.get(i).get(1));
            }

            competition.getTeams().add(eastTeams.get(5).get(2));

            for (int i = 6; i < 10; i++) {
                competition.getTeams().add(eastTeams.get(i).get(1));
                competition.getTeams().add(eastTeams.get(i).get(2));
            }

            competition.getTeams().add(eastTeams.get(10).get(1));

            for (int i = 11; i < 15; i++) {
                competition.getTeams().add(eastTeams.get(i).get(0));
            }
        } else {
            // The lists start at ranking place 5 (west) and 6 (east)
            List<Team> westGroupA = new ArrayList<>();
            // westTeams.get(7) and get(8) are ranks 12 and 13, each sending its second team to
            // this group.
            westGroupA.add(westTeams.get(7).get(1));
            westGroupA.add(westTeams.get(8).get(1));

            for (int i = 9; i < 14; i++) {
                westGroupA.add(westTeams.get(i).get(0));
            }

            westGroupA.add(westTeams.get(9).get(1));

            Collections.shuffle(westGroupA);

            competition.getTeams().addAll(westGroupA);

            List<Team> westGroupB = new ArrayList<>();
            westGroupB.add(westTeams.get(2).get(1));
            westGroupB.add(westTeams.get(3).get(1));
            westGroupB.add(westTeams.get(5).get(1));
            westGroupB.add(westTeams.get(6).get(1));

            Collections.shuffle(westGroupB);

            competition.getTeams().addAll(westGroupB);

            for (int i = 0; i < 2; i++) {
                competition.getTeams().add(westTeams.get(i).get(1));
            }

            for (int i = 5; i < 9; i++) {
                competition.getTeams().add(westTeams.get(i).get(0));
            }

            // westTeams.get(4) is rank 9, and both its fetched teams enter directly.
            competition.getTeams().add(westTeams.get(4).get(0));

            competition.getTeams().add(westTeams.get(4).get(1));

            List<Team> eastGroupA = new ArrayList<>();
            eastGroupA.add(eastTeams.get(6).get(1));
            eastGroupA.add(eastTeams.get(7).get(1));

            Collections.shuffle(eastGroupA);

            competition.getTeams().addAll(eastGroupA);

            // Index 1 of lists 0 to 5, which are east ranks 6 to 11; the next loop adds the first
            // teams of ranks 12 to 14.
            for (int i = 0; i < 6; i++) {
                competition.getTeams().add(eastTeams.get(i).get(1));
            }

            for (int i = 6; i < 9; i++) {
                competition.getTeams().add(eastTeams.get(i).get(0));
            }
        }
    }

    public CompetitionQueryType getType() {
        return type;
    }

    public void setType(CompetitionQueryType type) {
        this.type = type;
    }

    /**
     * Returns the live list, not a copy, so changes by the caller alter this query.
     */
    public ArrayList<String> getParams() {
        return params;
    }

    /**
     * Stores the given list reference directly, so later edits by the caller show up in this
     * query's params.
     */
    public void setParams(ArrayList<String> params) {
        this.params = params;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public void execute(UserData userData, Competition competition, Competitions competitions, World world, History history,
            Context context, Time time, Team team, List<Week> weeks, boolean firstFlag, boolean secondFlag) {}
}
