/*
 * Holds the whole state of one career as the Android application object and moves it forward one
 * day at a time. copyData loads every subsystem from a UserDataSerializable snapshot. nextDay then
 * checks season-end achievements, passes the shared Time, Inbox, Finances, Competitions and other
 * objects to each subsystem's own nextDay in a fixed order, and does monthly and yearly
 * bookkeeping. acceptJobOffer rebuilds the objects tied to one club for a new team, while the
 * World, Time and part of the competitions carry over. The match-day helpers work out attendance
 * from the stadium, supporters and staff, then post ticket, catering, travel, fee, donation and
 * penalty entries to Finances.
 */
package pl.telderix.tf391v2.objects;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDexApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.activities.ProgressTask;
import pl.telderix.tf391v2.enums.CompetitionType;
import pl.telderix.tf391v2.generators.CompetitionGenerator;
import pl.telderix.tf391v2.generators.PeopleGenerator;
import pl.telderix.tf391v2.generators.PlayerGenerator;
import pl.telderix.tf391v2.generators.YouthGenerator;
import pl.telderix.tf391v2.helpers.AchievementHelper;
import pl.telderix.tf391v2.helpers.DataBaseHelper;
import pl.telderix.tf391v2.helpers.MessageHelper;

/**
 * Extends MultiDexApplication, so one instance lives for the whole app process and any component
 * can reach the game state through its application context. Fields have package access, so classes
 * in this package can read them without the getters.
 */
public class UserData extends MultiDexApplication {
    /**
     * The team the user manages. acceptJobOffer replaces it, and most daily and match-day methods
     * compare other teams against it by reference.
     */
    Team chosenTeam;
    Time time;
    World world;
    Youth youth;
    Sponsorships sponsorships;
    Transfers transfers;
    Jobs jobs;
    Friendlies friendlies;
    Inbox inbox;
    Training training;
    Finances finances;
    Stadium stadium;
    History currentHistory;
    /**
     * Passed with world.getEditedData() to PlayerGenerator when a new job is taken.
     */
    boolean useEditedData;
    /**
     * One History per finished job, appended by acceptJobOffer just before a fresh currentHistory
     * is started.
     */
    List<History> pastHistories = new ArrayList<>();
    List<Trophy> trophies = new ArrayList<>();
    /**
     * Only set and read through its accessors here. copyData does not touch it, so it keeps
     * whatever it held before a snapshot is loaded.
     */
    HashMap<String, String> leagueNames = new HashMap<>();
    /**
     * Created up front so nextDay can call dressingRoom.nextDay even when a snapshot supplied no
     * dressing room.
     */
    DressingRoom dressingRoom = new DressingRoom();
    /**
     * Scouting analyses that nextDay counts down, first towards their results and then towards
     * expiry.
     */
    List<TeamAnalysis> teamAnalyses = new ArrayList<>();

    Competitions competitions;
    MatchFixing matchFixing;
    Supporters supporters;
    Media media;
    Chairman chairman;
    ClubStaff clubStaff;
    AI ai;

    /**
     * Set to true by nextDay whenever the account balance is below zero.
     */
    boolean gameOver;

    /**
     * The match now being played. addTripCost, payFee, addDonations, addHomeMatchFinances and
     * updateAchievements all read it, so it must be set before any of them runs.
     */
    Match currentMatch;
    /**
     * Raw list whose first element wasDonatedThisMonth reads as a Boolean.
     */
    List extras;
    /**
     * acceptJobOffer compares this string with "7.0", "8.0", "9.0" and "10.0" to decide which
     * continental competitions exist.
     */
    String gameVersion;

    /**
     * Overwrites every game field with the object the snapshot returns, except leagueNames. The
     * three null checks at the end give a usable default to the fields the rest of the class uses
     * without checking for null.
     */
    public void copyData(UserDataSerializable userDataSerializable) {
        chosenTeam = userDataSerializable.getChosenTeam();
        currentMatch = userDataSerializable.getCurrentMatch();
        gameOver = userDataSerializable.isGameOver();
        time = userDataSerializable.getTime();
        world = userDataSerializable.getWorld();
        youth = userDataSerializable.getYouth();
        sponsorships = userDataSerializable.getSponsorships();
        transfers = userDataSerializable.getTransfers();
        jobs = userDataSerializable.getJobs();
        friendlies = userDataSerializable.getFriendlies();
        inbox = userDataSerializable.getInbox();
        training = userDataSerializable.getTraining();
        finances = userDataSerializable.getFinances();
        stadium = userDataSerializable.getStadium();
        currentHistory = userDataSerializable.getCurrentHistory();
        pastHistories = userDataSerializable.getPastHistories();
        trophies = userDataSerializable.getTrophies();
        competitions = userDataSerializable.getCompetitions();
        matchFixing = userDataSerializable.getMatchFixing();
        supporters = userDataSerializable.getSupporters();
        media = userDataSerializable.getMedia();
        chairman = userDataSerializable.getChairman();
        clubStaff = userDataSerializable.getClubStaff();
        ai = userDataSerializable.getAi();
        gameVersion = userDataSerializable.getGameVersion();
        extras = userDataSerializable.getExtras();
        useEditedData = userDataSerializable.isUseEditedData();
        gameVersion = userDataSerializable.getGameVersion();
        dressingRoom = userDataSerializable.getDressingRoom();
        teamAnalyses = userDataSerializable.getTeamAnalyses();
        // A snapshot without a dressing room or analysis list would otherwise leave null here, and
        // nextDay would fail on the dressing-room call and the analysis loop.
        if(dressingRoom == null) {
            dressingRoom = new DressingRoom();
        }
        if(teamAnalyses == null) {
            teamAnalyses = new ArrayList<>();
        }
        // "1.0" matches none of the version strings tested in acceptJobOffer, so such a career
        // only keeps or generates the base continental competitions.
        if(gameVersion == null) {
            gameVersion = "1.0";
        }
    }

    /**
     * Advances the career by one day. The season-end block runs first on the old date.
     * Competitions then play the day, and only after that does the clock move. The monthly awards,
     * the subsystem updates, the analysis countdown, the press questions, the bankruptcy check and
     * the yearly clean-up all see the new date.
     */
    public void nextDay(Context context) {
        // Captured before time.nextDay so the players-of-the-month messages can carry both the
        // closing date and the new date.
        String date = time.getCurrentDateString();

        // The date string starts with a four-digit year, so substring(5) is the month and day. The
        // block fires on the last day before the season start: "06.30" for countries whose begin
        // date contains "07.01", and "12.31" for those containing "01.01". Any other begin date
        // never reaches this code.
        if(((time.getCurrentDateString().substring(5).equals("06.30") && chosenTeam.getCountry().getBeginDate().contains("07.01")) ||
                (time.getCurrentDateString().substring(5).equals("12.31") && chosenTeam.getCountry().getBeginDate().contains("01.01")))) {
            // Both flags start favourable. With no league-type competition in the current set,
            // both achievements are granted.
            boolean wonAll = true;
            boolean lostMatches = false;
            for(Competition competition : competitions.getCurrentCompetitions().values()) {
                if(competition.getCompetitionInfo().getCompetitionType() == CompetitionType.LEAGUE ||
                        competition.getCompetitionInfo().getCompetitionType() == CompetitionType.LEAGUE_PLAYOFF) {
                    if(competition.getTeamLosses(chosenTeam, null) > 0) {
                        lostMatches = true;
                    }
                    // Wins are compared with matches played, so a single draw clears wonAll while
                    // leaving lostMatches false.
                    if(competition.getTeamWins(chosenTeam, null) != competition.getTeamMatches(chosenTeam, null)) {
                        wonAll = false;
                    }
                }
            }
            if(wonAll) {
                AchievementHelper.setAchievementResult(32, 1, context);
            }
            if(!lostMatches) {
                AchievementHelper.setAchievementResult(22, 1, context);
            }

            // The friendly list is emptied once per season, before the new season's fixtures
            // start.
            friendlies.getCurrentFriendlyMatches().clear();

            // The season code joins today's date with getCode's finance sum. The season-count
            // achievements below only advance when this exact code is not already stored, so
            // reaching the same date with the same sum again adds nothing.
            String code = time.getCurrentDateString() + getCode();

            // Codes are stored as an indexed list in the "tf3SeasonCodes" preferences: keys
            // "seasonCodes_0" up to "seasonCodes_" + (size - 1), with the count under
            // "seasonCodes_size". An empty store gives size 0 and no match.
            SharedPreferences sharedPref = context.getSharedPreferences("tf3SeasonCodes", 0);

            boolean codeFound = false;

            int size = sharedPref.getInt("seasonCodes_size", 0);
            for(int i = 0; i < size; i++) {
                if(code.equals(sharedPref.getString("seasonCodes_" + i, null))) {
                    codeFound = true;
                }
            }

            // Achievement 4 is set to 1 while the others are incremented, so repeated new seasons
            // raise only the counters.
            if(!codeFound) {
                AchievementHelper.setAchievementResult(4, 1, context);
                AchievementHelper.addToAchievementResult(8, 1, context);
                AchievementHelper.addToAchievementResult(14, 1, context);
                AchievementHelper.addToAchievementResult(19, 1, context);
                AchievementHelper.addToAchievementResult(24, 1, context);
                AchievementHelper.addToAchievementResult(29, 1, context);
                AchievementHelper.addToAchievementResult(34, 1, context);
                AchievementHelper.addToAchievementResult(38, 1, context);
                AchievementHelper.addToAchievementResult(40, 1, context);
                AchievementHelper.addToAchievementResult(43, 1, context);

                // The new code goes in at index size and the count becomes size + 1, which keeps
                // the list contiguous. commit writes it synchronously before the day continues.
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("seasonCodes_" + size, code);
                editor.putInt("seasonCodes_size", size + 1);
                editor.commit();
            }
        }

        // Runs while Time still shows the old day; time.nextDay then moves the clock.
        competitions.nextDay(chosenTeam, time, this, context);
        time.nextDay();

        // The clock has already moved, so a date ending in ".01" is the first day of a month, and
        // the awards read here belong to the month that just ended.
        if(time.getCurrentDateString().endsWith(".01")) {
            List<Player> playersOfMonth = competitions.getPlayersOfMonth(true);
            // Awards are only handed out when exactly three players come back. Any other count
            // skips both the yearly points and the message.
            if(playersOfMonth.size() == 3) {
                for(Player player : playersOfMonth) {
                    boolean playerFound = false;
                    for(PlayerStatsTableItem statsTableItem : competitions.getWorldPlayersOfYear()) {
                        if(statsTableItem.getPlayer() == player) {
                            // Points depend on rank. With [A, B, C], A gets 5 - 0 = 5, B gets 4
                            // and C gets 3, added to any points they already have in the yearly
                            // table. Entries are matched by object identity.
                            statsTableItem.setResult(statsTableItem.getResult() + 5 - playersOfMonth.indexOf(player));
                            playerFound = true;
                        }
                    }
                    if(!playerFound) {
                        competitions.getWorldPlayersOfYear().add(new PlayerStatsTableItem(player, 5 - playersOfMonth.indexOf(player)));
                    }
                }
                inbox.addMessage(MessageHelper.buildPlayersOfMonthMessage(chosenTeam.getCountry(), true,
                        playersOfMonth, date, time.getCurrentDateString(), context));
            }
            // The same three-player award, limited to the chosen team's country, feeds the
            // separate country table.
            List<Player> countryPlayersOfMonth = CompetitionHelper.getCountryPlayersOfMonth(competitions, chosenTeam.getCountry().getCode());
            if(countryPlayersOfMonth.size() == 3) {
                for(Player player : countryPlayersOfMonth) {
                    boolean playerFound = false;
                    for(PlayerStatsTableItem statsTableItem : competitions.getCountryPlayersOfYear()) {
                        if(statsTableItem.getPlayer() == player) {
                            statsTableItem.setResult(statsTableItem.getResult() + 5 - countryPlayersOfMonth.indexOf(player));
                            playerFound = true;
                        }
                    }
                    if(!playerFound) {
                        competitions.getCountryPlayersOfYear().add(new PlayerStatsTableItem(player, 5 - countryPlayersOfMonth.indexOf(player)));
                    }
                }
                inbox.addMessage(MessageHelper.buildPlayersOfMonthMessage(chosenTeam.getCountry(), false,
                        countryPlayersOfMonth, date, time.getCurrentDateString(), context));
            }

            // Monthly ratings are cleared only after both the world and the country picks have
            // read them.
            competitions.resetMonthlyRatings();
        }

        // Each subsystem advances once, with the shared objects it needs passed in explicitly.
        // Changing this order changes what one subsystem sees of another's update on the same day.
        world.nextDay(time, youth, inbox, chosenTeam, clubStaff, transfers, context);
        youth.nextDay(time);
        sponsorships.nextDay(time, inbox, finances, clubStaff, supporters, media, chosenTeam, context);
        transfers.nextDay(world, media, time, inbox, finances, youth, clubStaff.getScouting(), chosenTeam, context);
        jobs.nextDay(inbox, time, chairman, chosenTeam, world, competitions);
        friendlies.nextDay(world, competitions, inbox, time, chosenTeam, finances, context);
        training.nextDay(chosenTeam, clubStaff, time);
        finances.nextDay(time, supporters, youth, clubStaff, stadium, sponsorships, transfers, chosenTeam);
        stadium.nextDay(time, inbox, context);
        matchFixing.nextDay(this);
        media.nextDay(time, context, chosenTeam, world, inbox);
        clubStaff.nextDay(time, chosenTeam, inbox);
        ai.nextDay(inbox, world, time, chosenTeam, transfers, competitions);
        dressingRoom.nextDay(chosenTeam, inbox, time);

        // Each analysis has two phases. Example: with 2 days left to results, the next day leaves
        // 1, and the day after leaves 0 and calls generateResults. From then on daysLeftToExpire
        // drops by one per day, and the analysis is removed once it reaches zero or less.
        List<TeamAnalysis> teamAnalyses = getAnalyzedTeams();
        List<TeamAnalysis> finishedAnalyses = new ArrayList<>();
        for(TeamAnalysis teamAnalysis : teamAnalyses) {
            if(teamAnalysis.getDaysLeftToResults() > 0) {


                teamAnalysis.setDaysLeftToResults(teamAnalysis.getDaysLeftToResults() - 1);

                if(teamAnalysis.getDaysLeftToResults() == 0) {
                    teamAnalysis.generateResults();
                }
            } else {
                if(teamAnalysis.getDaysLeftToResults() == 0) {
                    teamAnalysis.setDaysLeftToExpire(teamAnalysis.getDaysLeftToExpire() - 1);
                    if(teamAnalysis.getDaysLeftToExpire() <= 0) {
                        finishedAnalyses.add(teamAnalysis);
                    }
                }
            }
        }
        // Removal happens after the loop, because removing from teamAnalyses while iterating over
        // it would throw ConcurrentModificationException. removeAnalyzedTeam matches by original
        // team name.
        for(TeamAnalysis teamAnalysis : finishedAnalyses) {
            removeAnalyzedTeam(teamAnalysis.getAnalyzedTeam());
        }

        // press question three days before a match against a rival
        Match nextMatch = competitions.getNextMatch(chosenTeam, friendlies);
        if(nextMatch != null) {
            // The next match's date minus three days is compared with today, so the question comes
            // up exactly three days before kick-off.
            GregorianCalendar matchDate = time.getCalendar(nextMatch.getDate());
            matchDate.add(Calendar.DAY_OF_MONTH, -3);
            if(time.areDatesEqual(time.getCurrentDateString(), matchDate)) {
                // A rivalry factor of at least 1.4 with either side triggers the question. The
                // opponent passed in is whichever side is not the chosen team.
                if(supporters.isRivalryWith(nextMatch.getHomeTeam()) >= 1.4 ||
                        supporters.isRivalryWith(nextMatch.getAwayTeam()) >= 1.4) {
                    media.buildQuestion(R.string.importantMatchForFansQuestion,
                            nextMatch.getHomeTeam() == chosenTeam ? nextMatch.getAwayTeam() : nextMatch.getHomeTeam());
                }
            }
        }

        // After the 15th, each day has a 1 in 8 chance of a good-form question. After the 25th,
        // each day also has a 1 in 2 chance of a few-matches question, so both can be asked on the
        // same day.
        Random random = new Random();
        if(time.getCalendar().get(Calendar.DAY_OF_MONTH) > 15 && random.nextInt(8) == 0) {
            buildGoodFormQuestion();
        }
        if(time.getCalendar().get(Calendar.DAY_OF_MONTH) > 25 && random.nextInt(2) == 0) {
            buildFewMatchesQuestion();
        }

        // Favourite players are chosen again on the first day of each month.
        if(time.getCalendar().get(Calendar.DAY_OF_MONTH) == 1) {
            supporters.selectFavouritePlayers(getChosenTeam().getPlayers());
        }

        // Checked every day, so the bankruptcy message is added again on each day the balance
        // stays below zero.
        if(finances.getAccountBalance(1.0) < 0) {
            gameOver = true;
            inbox.addMessage(MessageHelper.buildBankrupcyMessage(time.getCurrentDateString()));
        }

        // Runs on the first day of each year. A past competition or finance entry is dropped when
        // its year + 2 is below the current year. In year Y, an entry from Y - 3 goes and one from
        // Y - 2 stays.
        if(time.getCalendar().get(Calendar.DAY_OF_YEAR) == 1) {
            List<Competition> toRemoveCompetitions = new ArrayList<>();
            for(Competition competition : competitions.getPastCompetitions()) {
                if(competition.getYear() + 2 < time.getCalendar().get(Calendar.YEAR)) {
                    // Fixtures are cleared before removal. Removals are gathered first so the list
                    // is not changed while it is iterated.
                    competition.setFixtures(null);
                    toRemoveCompetitions.add(competition);
                }
            }

            for(Competition competition : toRemoveCompetitions) {
                competitions.getPastCompetitions().remove(competition);
            }

            List<FinanceItem> toRemoveFinances = new ArrayList<>();
            for(FinanceItem financeItem : finances.getFinanceItems()) {
                // The year is read from the first four characters of the finance entry's date
                // string.
                if(Integer.parseInt(financeItem.getDate().substring(0, 4)) + 2 < time.getCalendar().get(Calendar.YEAR)) {
                    toRemoveFinances.add(financeItem);
                }
            }

            for(FinanceItem financeItem : toRemoveFinances) {
                finances.getFinanceItems().remove(financeItem);
            }

            // Sorts the yearly table by points, highest first. Collections.sort is stable, so tied
            // players keep their earlier order.
            Collections.sort(competitions.getWorldPlayersOfYear(), new Comparator() {
                @Override
                public int compare(Object obj1, Object obj2) {
                    PlayerStatsTableItem item1 = (PlayerStatsTableItem) obj1;
                    PlayerStatsTableItem item2 = (PlayerStatsTableItem) obj2;
                    if(item1.getResult() > item2.getResult())
                        return -1;
                    if(item1.getResult() < item2.getResult())
                        return 1;
                    return 0;
                }
            });
            Collections.sort(competitions.getCountryPlayersOfYear(), new Comparator() {
                @Override
                public int compare(Object obj1, Object obj2) {
                    PlayerStatsTableItem item1 = (PlayerStatsTableItem) obj1;
                    PlayerStatsTableItem item2 = (PlayerStatsTableItem) obj2;
                    if(item1.getResult() > item2.getResult())
                        return -1;
                    if(item1.getResult() < item2.getResult())
                        return 1;
                    return 0;
                }
            });

            // The yearly messages are skipped when a table has no entries.
            if(!competitions.getWorldPlayersOfYear().isEmpty()) {
                inbox.addMessage(MessageHelper.buildPlayersOfYearMessage(chosenTeam.getCountry(), true,
                        competitions.getWorldPlayersOfYear(), time.getCurrentDateString(), context));
            }
            if(!competitions.getCountryPlayersOfYear().isEmpty()) {
                inbox.addMessage(MessageHelper.buildPlayersOfYearMessage(chosenTeam.getCountry(), false,
                        competitions.getCountryPlayersOfYear(), time.getCurrentDateString(), context));
            }
        }
    }

    /**
     * Picks a player who has played little this month and asks the media about him. Monthly
     * appearances are summed across champions-cup, continental-cup, league and league-playoff
     * competitions, and the list is sorted ascending so its last entry holds the team's highest
     * count.
     */
    private void buildFewMatchesQuestion() {
        List<PlayerStatsTableItem> players = new ArrayList<>();
        for(Player player : chosenTeam.getPlayers()) {
            int apps = 0;
            for(Competition competition : competitions.getCurrentCompetitions().values()) {
                CompetitionType type = competition.getCompetitionType();
                if(type == CompetitionType.CHAMPIONS_CUP || type == CompetitionType.CONTINENTAL_CUP ||
                        type == CompetitionType.LEAGUE || type == CompetitionType.LEAGUE_PLAYOFF) {
                    apps += competition.getPlayerMonthlyApps(player, chosenTeam);
                }
            }
            players.add(new PlayerStatsTableItem(player, apps));
        }
        Collections.sort(players, new Comparator() {
            @Override
            public int compare(Object obj1, Object obj2) {
                PlayerStatsTableItem item1 = (PlayerStatsTableItem) obj1;
                PlayerStatsTableItem item2 = (PlayerStatsTableItem) obj2;
                if(item1.getResult() > item2.getResult())
                    return 1;
                if(item1.getResult() < item2.getResult())
                    return -1;
                return 0;
            }
        });

        // The highest monthly appearance count in the squad. This requires a non-empty squad.
        int monthlyApps = players.get(players.size() - 1).getResult();

        List<Player> goodPlayers = new ArrayList<>();

        // A candidate needs fewer than half the top count, using integer division: with a top of 5
        // the limit is 2, so only 0 or 1 appearances qualify. He must also have a selection
        // outside 0 to 10, be fit and not suspended, and have a skill above ten times the team
        // skill. For example, a team skill of 6.5 needs a player skill above 65.
        float teamSkill = chosenTeam.calculateSkill();

        for(PlayerStatsTableItem psti : players) {
            if(psti.getResult() < (monthlyApps / 2) && (!(psti.getPlayer().getSelection() >= 0 && psti.getPlayer().getSelection() <= 10)) &&
                    !psti.getPlayer().isInjured() && !psti.getPlayer().isSuspended(null) && psti.getPlayer().getSkill() > teamSkill * 10) {
                goodPlayers.add(psti.getPlayer());
            }
        }

        // When several players qualify, one is chosen at random. When none do, no question is
        // asked.
        if(!goodPlayers.isEmpty()) {
            Random random = new Random();
            media.buildQuestion(R.string.playerDoesntPlayQuestion, goodPlayers.get(random.nextInt(goodPlayers.size())));
        }
    }

    /**
     * Asks about the player with the best monthly rating. Each player's rating is averaged over
     * the same four competition types, weighted by monthly appearances. For example, 2 league
     * games at 7.0 and 1 cup game at 8.5 give (14 + 8.5) / 3 = 7.5.
     */
    private void buildGoodFormQuestion() {
        List<PlayerRating> players = new ArrayList<>();
        for(Player player : chosenTeam.getPlayers()) {
            int apps = 0;
            float rating = 0;
            for(Competition competition : competitions.getCurrentCompetitions().values()) {
                CompetitionType type = competition.getCompetitionType();
                if(type == CompetitionType.CHAMPIONS_CUP || type == CompetitionType.CONTINENTAL_CUP ||
                        type == CompetitionType.LEAGUE || type == CompetitionType.LEAGUE_PLAYOFF) {
                    PlayerRating playerRating = competitions.getPlayerRating(competition.getPlayerRatings(), player);
                    // Competitions where the player has no rating entry add neither appearances
                    // nor rating. A player with no appearances is left out, which also avoids
                    // dividing by zero.
                    if(playerRating != null) {
                        apps += competition.getPlayerMonthlyApps(player, chosenTeam);
                        rating += competition.getPlayerMonthlyApps(player, chosenTeam) * playerRating.getMonthlyRating();
                    }
                }
            }
            if(apps > 0) {
                players.add(new PlayerRating(player, rating / apps));
            }
        }
        // Sorted highest rating first, so index 0 is the player named in the question.
        Collections.sort(players, new Comparator() {
            @Override
            public int compare(Object obj1, Object obj2) {
                PlayerRating item1 = (PlayerRating) obj1;
                PlayerRating item2 = (PlayerRating) obj2;
                if(item1.getRating() > item2.getRating())
                    return -1;
                if(item1.getRating() < item2.getRating())
                    return 1;
                return 0;
            }
        });

        if(!players.isEmpty()) {
            media.buildQuestion(R.string.playerGoodFormQuestion, players.get(0).getPlayer());
        }
    }

    /**
     * Moves the manager to the offered team. The objects tied to the old club are rebuilt, the old
     * History is closed with its competitions, staff, media and youth are generated, competitions
     * are kept or regenerated by country and continent, players are generated, and the new squad
     * is prepared. The beginning-of-new-job flag on Time is true for the whole run and cleared at
     * the end.
     */
    public void acceptJobOffer(JobOffer jobOffer, Context context, ProgressTask progressTask) {
        time.setBeginningOfNewJob(true);
        // The old team is kept because later steps compare its country and continent with the new
        // team's and look it up in the competitions.
        Team previousTeam = this.chosenTeam;
        // set new chosen team
        setChosenTeam(jobOffer.getTeam());
        // create classes to reset
        setFinances(new Finances(chosenTeam));
        // Finances is created first because Stadium and Sponsorships take the new finances in
        // their constructors.
        setFriendlies(new Friendlies());
        setStadium(new Stadium(chosenTeam, finances));
        setSponsorships(new Sponsorships(finances, time, context));
        setTraining(new Training());
        // The new team gets the same Training instance that nextDay passes to training.nextDay.
        chosenTeam.setTraining(training);
        setTransfers(new Transfers());
        setJobs(new Jobs());
        setInbox(new Inbox());
        setMatchFixing(new MatchFixing());
        setSupporters(new Supporters());
        setDressingRoom(new DressingRoom());
        setChairman(new Chairman(chosenTeam.getCountry().getFaces()));
        setAi(new AI());

        // set end date to current history
        currentHistory.setEndDate(time.getCurrentDateString());
        // save all the competitions
        for(Competition competition : competitions.getCurrentCompetitions().values()) {
            // A competition goes into the history only when the old team appears in any of its
            // three team lists and its fixtures hold at least one week. Competitions without
            // played weeks are left out.
            if(competition.getAllTeams().contains(previousTeam) || competition.getTeams().contains(previousTeam) ||
                    competition.getOrderedTeams().contains(previousTeam)) {
                if(competition.getFixtures() != null) {
                    if(competition.getFixtures().getWeeks() != null) {
                        if(competition.getFixtures().getWeeks().size() > 0) {
                            currentHistory.getHistoricalCompetitions().add(new HistoricalCompetition(competition, previousTeam, competitions, currentHistory));
                        }
                    }
                }
            }
        }
        // add to history before dismissal
        pastHistories.add(currentHistory);

        // create new current history
        currentHistory = new History();
        currentHistory.setManagedTeam(chosenTeam);
        currentHistory.setBeginDate(time.getCurrentDateString());
        // change tactic to default
        getChosenTeam().setTactics(Tactics.USER_TACTICS_451);

        PeopleGenerator pg = new PeopleGenerator(context);
        // if chosen team comes from another country then regenerate staff
        pg.generateClubStaff(chosenTeam, world, previousTeam.getCountry() != chosenTeam.getCountry(), progressTask);
        // Within the same country, the old staff's hire list is carried over. This must happen
        // before clubStaff is replaced below, or the old list would be lost.
        if(previousTeam.getCountry() == chosenTeam.getCountry()) {
            // keep people to hire from the previous club
            pg.getClubStaff().setPeopleToHire(clubStaff.getPeopleToHire());
        }

        clubStaff = pg.getClubStaff();
        Scouting scouting = new Scouting(pg.getScouts());
        clubStaff.setScouting(scouting);

        // journalists
        pg.generateJournalists(chosenTeam, world, 6);
        this.media = new Media(pg.getJournalists());

        // youth
        YouthGenerator youthGenerator = new YouthGenerator(context);
        youthGenerator.generateNameLists(getChosenTeam());
        setYouth(new Youth(chosenTeam, clubStaff, youthGenerator.getFirstNames(), youthGenerator.getLastNames(),
                youthGenerator.getNationalities(), time));

        // Lists the country's competitions except the team's own league, each id added once. This
        // list is only used when the country changes.
        List<String> competitionsToGenerate = new ArrayList<>();
        for(String competitionId : chosenTeam.getCountry().getCompetitions()) {
            if(!competitionId.equals(chosenTeam.getLeagueId())) {
                if(!competitionsToGenerate.contains(competitionId)) {
                    competitionsToGenerate.add(competitionId);
                }
            }
        }

        // For the new team's continent: on the same continent as before, the existing continental
        // competitions are kept under their keys; otherwise their ids are queued for generation.
        // gameVersion decides the extra ones: the "_SUP" ids exist from "7.0" to "10.0", "EUR_FC"
        // from "9.0", and "NAM_EC" from "8.0". A continent code outside these cases does nothing.
        HashMap<String, Competition> preservedCompetitions = new HashMap<>();
        switch(chosenTeam.getCountry().getContinent().getCode()) {
            case "europe":
                // Calendar.MONTH counts from zero, so + 1 gives months 6 and 7. European cups are
                // only handled in those two months, and only for countries whose season begins on
                // "07.01". Otherwise none are kept or queued.
                if((time.getCalendar().get(Calendar.MONTH) + 1 == 6) || (time.getCalendar().get(Calendar.MONTH) + 1 == 7)) {
                    if(chosenTeam.getCountry().getBeginDate().contains("07.01")) {
                        if(previousTeam.getCountry().getContinent() == chosenTeam.getCountry().getContinent()) {
                            preservedCompetitions.put("EUR_CC", competitions.getCurrentCompetitions().get("EUR_CC"));
                            preservedCompetitions.put("EUR_EC", competitions.getCurrentCompetitions().get("EUR_EC"));
                            if(gameVersion.equals("7.0") || gameVersion.equals("8.0") || gameVersion.equals("9.0") ||
                                    gameVersion.equals("10.0")) {
                                preservedCompetitions.put("EUR_SUP", competitions.getCurrentCompetitions().get("EUR_SUP"));
                            }
                            if(gameVersion.equals("9.0") || gameVersion.equals("10.0")) {
                                preservedCompetitions.put("EUR_FC", competitions.getCurrentCompetitions().get("EUR_FC"));
                            }
                        } else {
                            competitionsToGenerate.add("EUR_CC");
                            competitionsToGenerate.add("EUR_EC");
                            if(gameVersion.equals("7.0") || gameVersion.equals("8.0") || gameVersion.equals("9.0") ||
                                    gameVersion.equals("10.0")) {
                                competitionsToGenerate.add("EUR_SUP");
                            }
                            if(gameVersion.equals("9.0") || gameVersion.equals("10.0")) {
                                competitionsToGenerate.add("EUR_FC");
                            }
                        }
                    }
                }
                break;
            case "south_america":
                if(previousTeam.getCountry().getContinent() == chosenTeam.getCountry().getContinent()) {
                    preservedCompetitions.put("SAM_CC", competitions.getCurrentCompetitions().get("SAM_CC"));
                    preservedCompetitions.put("SAM_EC", competitions.getCurrentCompetitions().get("SAM_EC"));
                    if(gameVersion.equals("7.0") || gameVersion.equals("8.0") || gameVersion.equals("9.0") ||
                            gameVersion.equals("10.0")) {
                        preservedCompetitions.put("SAM_SUP", competitions.getCurrentCompetitions().get("SAM_SUP"));
                    }
                } else {
                    competitionsToGenerate.add("SAM_CC");
                    competitionsToGenerate.add("SAM_EC");
                    if(gameVersion.equals("7.0") || gameVersion.equals("8.0") || gameVersion.equals("9.0") ||
                            gameVersion.equals("10.0")) {
                        competitionsToGenerate.add("SAM_SUP");
                    }
                }
                break;
            case "north_america":
                if(previousTeam.getCountry().getContinent() == chosenTeam.getCountry().getContinent()) {
                    preservedCompetitions.put("NAM_CC", competitions.getCurrentCompetitions().get("NAM_CC"));
                    if(gameVersion.equals("8.0") || gameVersion.equals("9.0") || gameVersion.equals("10.0")) {
                        preservedCompetitions.put("NAM_EC", competitions.getCurrentCompetitions().get("NAM_EC"));
                    }
                } else {
                    competitionsToGenerate.add("NAM_CC");
                    if(gameVersion.equals("8.0") || gameVersion.equals("9.0") || gameVersion.equals("10.0")) {
                        competitionsToGenerate.add("NAM_EC");
                    }
                }
                break;
            case "asia":
                if(previousTeam.getCountry().getContinent() == chosenTeam.getCountry().getContinent()) {
                    preservedCompetitions.put("ASI_CC", competitions.getCurrentCompetitions().get("ASI_CC"));
                    preservedCompetitions.put("ASI_EC", competitions.getCurrentCompetitions().get("ASI_EC"));
                } else {
                    competitionsToGenerate.add("ASI_CC");
                    competitionsToGenerate.add("ASI_EC");
                }
                break;
            case "oceania":
                if(previousTeam.getCountry().getContinent() == chosenTeam.getCountry().getContinent()) {
                    preservedCompetitions.put("OCE_CC", competitions.getCurrentCompetitions().get("OCE_CC"));
                } else {
                    competitionsToGenerate.add("OCE_CC");
                }
                break;
            case "africa":
                if(previousTeam.getCountry().getContinent() == chosenTeam.getCountry().getContinent()) {
                    preservedCompetitions.put("AFR_CC", competitions.getCurrentCompetitions().get("AFR_CC"));
                    preservedCompetitions.put("AFR_EC", competitions.getCurrentCompetitions().get("AFR_EC"));
                    if (gameVersion.equals("7.0") || gameVersion.equals("8.0") || gameVersion.equals("9.0") ||
                            gameVersion.equals("10.0")) {
                        preservedCompetitions.put("AFR_SUP", competitions.getCurrentCompetitions().get("AFR_SUP"));
                    }
                } else {
                    competitionsToGenerate.add("AFR_CC");
                    competitionsToGenerate.add("AFR_EC");
                    if (gameVersion.equals("7.0") || gameVersion.equals("8.0") || gameVersion.equals("9.0") ||
                            gameVersion.equals("10.0")) {
                        competitionsToGenerate.add("AFR_SUP");
                    }
                }
                break;
        }
        // The world cup is carried over if it is running, and queued for generation if it is not.
        if(competitions.getCurrentCompetitions().get("WORLD_CUP") != null) {
            preservedCompetitions.put("WORLD_CUP", competitions.getCurrentCompetitions().get("WORLD_CUP"));
        } else {
            competitionsToGenerate.add("WORLD_CUP");
        }
        // convert to PlayerExtended
        List<Player> newPlayers = new ArrayList<>();
        for(Player player : this.chosenTeam.getPlayers()) {
            newPlayers.add(new PlayerExtended(player));
        }
        // replace realPlayers with newPlayers
        this.chosenTeam.getPlayers().clear();
        this.chosenTeam.getPlayers().addAll(newPlayers);
        // we need to check if current SAM competitions belong to previous team or new one

        // if country is changed
        if(previousTeam.getCountry() != chosenTeam.getCountry()) {
            boolean practicedClubCompetitionsFound = false;
            for(Competition competition : competitions.getCurrentCompetitions().values()) {

                if(!competition.getCompetitionInfo().getId().equals("SAM_CC") &&
                        !competition.getCompetitionInfo().getId().equals("SAM_EC")) {
                    // Sets the flag when any competition other than SAM_CC and SAM_EC has an id
                    // whose first three characters equal the new country's code. When the flag is
                    // set, an empty league id is passed to the generator instead of the team's
                    // league id.
                    if(competition.getCompetitionInfo().getId().substring(0, 3).equals(chosenTeam.getCountry().getCode())) {
                        practicedClubCompetitionsFound = true;
                    }
                }
                // Every current competition that is not a champions cup or continental cup goes
                // into the preserved map alongside any continental ones kept above.
                if(competition.getCompetitionType() != CompetitionType.CHAMPIONS_CUP &&
                        competition.getCompetitionType() != CompetitionType.CONTINENTAL_CUP) {
                    preservedCompetitions.put(competition.getCompetitionInfo().getId(), competition);
                }
            }

            CompetitionGenerator cg = new CompetitionGenerator(context);
            cg.generateCompetitions(practicedClubCompetitionsFound ? "" : chosenTeam.getLeagueId(),
                    competitionsToGenerate, this, null);

            // Preserved entries are put back after generation, so a preserved competition replaces
            // a generated one under the same key.
            if(!preservedCompetitions.values().isEmpty()) {
                for(String key : preservedCompetitions.keySet()) {
                    competitions.getCurrentCompetitions().put(key, preservedCompetitions.get(key));
                }
            }
        }
        // rivalries
        supporters.setRivalries(getRivalries(chosenTeam, context));
        // initialize players in clubs
        PlayerGenerator playerGenerator = new PlayerGenerator(context);
        // Players are generated for whatever teams PlayerGenerator selects from the now-updated
        // competitions and world, honouring the edited-data settings.
        playerGenerator.generatePlayers(playerGenerator.getTeamsToGeneratePlayers(competitions, world), time, chosenTeam, null, world.getEditedData(), useEditedData);
        // update competitions
        competitions.updateCompetitions(context, this, null);
        // select starting lineup for the next match
        Match nextMatch = competitions.getNextMatch(chosenTeam, friendlies);
        CompetitionType type = nextMatch.getCompetition() != null ? nextMatch.getCompetition().getCompetitionType() : null;
        getSupporters().selectFavouritePlayers(getChosenTeam().getPlayers());
        AI.selectStartingLineup(chosenTeam, type);
        // Runs the monthly finance step once, straight away, for the new club.
        finances.makeMonthlyFinances(time, supporters, youth, clubStaff, stadium, sponsorships, transfers, chosenTeam);

        // starting messages
        inbox.addMessage(MessageHelper.buildChairmanStartingMessage(time.getCurrentDateString(), chosenTeam));
        inbox.addMessage(MessageHelper.buildAssistantStartingMessage(time.getCurrentDateString()));
        time.setBeginningOfNewJob(false);
    }

    /**
     * Copies the bundled database first. An IOException from that copy is printed and the method
     * still opens the database and queries it. The connection is closed before the list is
     * returned.
     */
    public List<Rivalry> getRivalries(Team chosenTeam, Context context) {
        DataBaseHelper db = new DataBaseHelper(context);
        try {
            db.copyDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        db.open();
        List<Rivalry> rivalries = db.getRivalries(chosenTeam);
        db.close();
        return rivalries;
    }

    /**
     * Builds a fixed, ordered list of 23 teams: 11 in a first block and 12 in a second. Each name
     * is looked up in the list named at that line and must equal the team's original name exactly.
     * A name not found adds null in its slot, so positions never shift.
     */
    public ArrayList<Team> organizeAmericanTeams2018(List<Team> mlsTeams, List<Team> canadianTeams) {
        ArrayList<Team> result = new ArrayList<>();
        result.add(returnTeamWithName("Montreal I.", canadianTeams));
        result.add(returnTeamWithName("Toronto", canadianTeams));
        result.add(returnTeamWithName("Washington D. C. U.", mlsTeams));
        result.add(returnTeamWithName("New York R. B.", mlsTeams));
        result.add(returnTeamWithName("Chicago F.", mlsTeams));
        result.add(returnTeamWithName("Columbus C.", mlsTeams));
        result.add(returnTeamWithName("Philadelphia U.", mlsTeams));
        result.add(returnTeamWithName("N. E. R. Foxborough", mlsTeams));
        result.add(returnTeamWithName("Atlanta U.", mlsTeams));
        result.add(returnTeamWithName("New York C.", mlsTeams));
        result.add(returnTeamWithName("Orlando C.", mlsTeams));

        result.add(returnTeamWithName("Vancouver W.", canadianTeams));
        result.add(returnTeamWithName("San Jose E.", mlsTeams));
        result.add(returnTeamWithName("S. Kansas City", mlsTeams));
        result.add(returnTeamWithName("R. Salt Lake City", mlsTeams));
        result.add(returnTeamWithName("Seattle S.", mlsTeams));
        result.add(returnTeamWithName("Los Angeles G.", mlsTeams));
        result.add(returnTeamWithName("Houston D.", mlsTeams));
        result.add(returnTeamWithName("Dallas", mlsTeams));
        result.add(returnTeamWithName("Colorado R.", mlsTeams));
        result.add(returnTeamWithName("Portland T.", mlsTeams));
        result.add(returnTeamWithName("Minnesota U.", mlsTeams));
        result.add(returnTeamWithName("Los Angeles", mlsTeams));
        return result;
    }

    /**
     * Same layout with 24 teams: 12 in the first block and 12 in the second. It adds one name to
     * the first block of the previous method.
     */
    public ArrayList<Team> organizeAmericanTeams2019(List<Team> mlsTeams, List<Team> canadianTeams) {
        ArrayList<Team> result = new ArrayList<>();
        result.add(returnTeamWithName("Montreal I.", canadianTeams));
        result.add(returnTeamWithName("Toronto", canadianTeams));
        result.add(returnTeamWithName("Washington D. C. U.", mlsTeams));
        result.add(returnTeamWithName("New York R. B.", mlsTeams));
        result.add(returnTeamWithName("Chicago F.", mlsTeams));
        result.add(returnTeamWithName("Columbus C.", mlsTeams));
        result.add(returnTeamWithName("Philadelphia U.", mlsTeams));
        result.add(returnTeamWithName("N. E. R. Foxborough", mlsTeams));
        result.add(returnTeamWithName("Atlanta U.", mlsTeams));
        result.add(returnTeamWithName("New York C.", mlsTeams));
        result.add(returnTeamWithName("Orlando C.", mlsTeams));
        result.add(returnTeamWithName("Cincinnati", mlsTeams));

        result.add(returnTeamWithName("Vancouver W.", canadianTeams));
        result.add(returnTeamWithName("San Jose E.", mlsTeams));
        result.add(returnTeamWithName("S. Kansas City", mlsTeams));
        result.add(returnTeamWithName("R. Salt Lake City", mlsTeams));
        result.add(returnTeamWithName("Seattle S.", mlsTeams));
        result.add(returnTeamWithName("Los Angeles G.", mlsTeams));
        result.add(returnTeamWithName("Houston D.", mlsTeams));
        result.add(returnTeamWithName("Dallas", mlsTeams));
        result.add(returnTeamWithName("Colorado R.", mlsTeams));
        result.add(returnTeamWithName("Portland T.", mlsTeams));
        result.add(returnTeamWithName("Minnesota U.", mlsTeams));
        result.add(returnTeamWithName("Los Angeles", mlsTeams));
        return result;
    }

    /**
     * Same layout with 26 teams: 14 in the first block and 12 in the second.
     */
    public ArrayList<Team> organizeAmericanTeams2020(List<Team> mlsTeams, List<Team> canadianTeams) {
        ArrayList<Team> result = new ArrayList<>();
        result.add(returnTeamWithName("Montreal I.", canadianTeams));
        result.add(returnTeamWithName("Toronto", canadianTeams));
        result.add(returnTeamWithName("Washington D. C. U.", mlsTeams));
        result.add(returnTeamWithName("New York R. B.", mlsTeams));
        result.add(returnTeamWithName("Chicago F.", mlsTeams));
        result.add(returnTeamWithName("Columbus C.", mlsTeams));
        result.add(returnTeamWithName("Philadelphia U.", mlsTeams));
        result.add(returnTeamWithName("N. E. R. Foxborough", mlsTeams));
        result.add(returnTeamWithName("Atlanta U.", mlsTeams));
        result.add(returnTeamWithName("New York C.", mlsTeams));
        result.add(returnTeamWithName("Orlando C.", mlsTeams));
        result.add(returnTeamWithName("Cincinnati", mlsTeams));
        result.add(returnTeamWithName("I. Miami", mlsTeams));
        result.add(returnTeamWithName("Nashville", mlsTeams));

        result.add(returnTeamWithName("Vancouver W.", canadianTeams));
        result.add(returnTeamWithName("San Jose E.", mlsTeams));
        result.add(returnTeamWithName("S. Kansas City", mlsTeams));
        result.add(returnTeamWithName("R. Salt Lake City", mlsTeams));
        result.add(returnTeamWithName("Seattle S.", mlsTeams));
        result.add(returnTeamWithName("Los Angeles G.", mlsTeams));
        result.add(returnTeamWithName("Houston D.", mlsTeams));
        result.add(returnTeamWithName("Dallas", mlsTeams));
        result.add(returnTeamWithName("Colorado R.", mlsTeams));
        result.add(returnTeamWithName("Portland T.", mlsTeams));
        result.add(returnTeamWithName("Minnesota U.", mlsTeams));
        result.add(returnTeamWithName("Los Angeles", mlsTeams));
        return result;
    }

    /**
     * Same layout with 27 teams: 14 in the first block and 13 in the second. The first name is
     * spelled differently from the earlier methods, so it only matches data that uses this
     * spelling.
     */
    public ArrayList<Team> organizeAmericanTeams2021(List<Team> mlsTeams, List<Team> canadianTeams) {
        ArrayList<Team> result = new ArrayList<>();
        result.add(returnTeamWithName("C. F. Montréal", canadianTeams));
        result.add(returnTeamWithName("Toronto", canadianTeams));
        result.add(returnTeamWithName("Washington D. C. U.", mlsTeams));
        result.add(returnTeamWithName("New York R. B.", mlsTeams));
        result.add(returnTeamWithName("Chicago F.", mlsTeams));
        result.add(returnTeamWithName("Columbus C.", mlsTeams));
        result.add(returnTeamWithName("Philadelphia U.", mlsTeams));
        result.add(returnTeamWithName("N. E. R. Foxborough", mlsTeams));
        result.add(returnTeamWithName("Atlanta U.", mlsTeams));
        result.add(returnTeamWithName("New York C.", mlsTeams));
        result.add(returnTeamWithName("Orlando C.", mlsTeams));
        result.add(returnTeamWithName("Cincinnati", mlsTeams));
        result.add(returnTeamWithName("I. Miami", mlsTeams));
        result.add(returnTeamWithName("Nashville", mlsTeams));

        result.add(returnTeamWithName("Vancouver W.", canadianTeams));
        result.add(returnTeamWithName("San Jose E.", mlsTeams));
        result.add(returnTeamWithName("S. Kansas City", mlsTeams));
        result.add(returnTeamWithName("R. Salt Lake City", mlsTeams));
        result.add(returnTeamWithName("Seattle S.", mlsTeams));
        result.add(returnTeamWithName("Los Angeles G.", mlsTeams));
        result.add(returnTeamWithName("Houston D.", mlsTeams));
        result.add(returnTeamWithName("Dallas", mlsTeams));
        result.add(returnTeamWithName("Colorado R.", mlsTeams));
        result.add(returnTeamWithName("Portland T.", mlsTeams));
        result.add(returnTeamWithName("Minnesota U.", mlsTeams));
        result.add(returnTeamWithName("Los Angeles", mlsTeams));
        result.add(returnTeamWithName("Austin", mlsTeams));
        return result;
    }

    /**
     * Same layout with 28 teams, 14 per block. Every name is spelled out in full, so it matches
     * only data whose original names use these full forms.
     */
    public ArrayList<Team> organizeAmericanTeams2022(List<Team> mlsTeams, List<Team> canadianTeams) {
        ArrayList<Team> result = new ArrayList<>();
        result.add(returnTeamWithName("CF Montreal", canadianTeams));
        result.add(returnTeamWithName("Toronto FC", canadianTeams));
        result.add(returnTeamWithName("D.C. United", mlsTeams));
        result.add(returnTeamWithName("New York Red Bulls", mlsTeams));
        result.add(returnTeamWithName("Chicago Fire", mlsTeams));
        result.add(returnTeamWithName("Columbus Crew", mlsTeams));
        result.add(returnTeamWithName("Philadelphia Union", mlsTeams));
        result.add(returnTeamWithName("New England Revolution", mlsTeams));
        result.add(returnTeamWithName("Atlanta United", mlsTeams));
        result.add(returnTeamWithName("New York City", mlsTeams));
        result.add(returnTeamWithName("Orlando City SC", mlsTeams));
        result.add(returnTeamWithName("FC Cincinnati", mlsTeams));
        result.add(returnTeamWithName("Inter Miami", mlsTeams));
        result.add(returnTeamWithName("Charlotte FC", mlsTeams));

        result.add(returnTeamWithName("Vancouver Whitecaps", canadianTeams));
        result.add(returnTeamWithName("San Jose Earthquakes", mlsTeams));
        result.add(returnTeamWithName("Sporting Kansas City", mlsTeams));
        result.add(returnTeamWithName("Real Salt Lake City", mlsTeams));
        result.add(returnTeamWithName("Seattle Sounders", mlsTeams));
        result.add(returnTeamWithName("LA Galaxy", mlsTeams));
        result.add(returnTeamWithName("Houston Dynamo", mlsTeams));
        result.add(returnTeamWithName("FC Dallas", mlsTeams));
        result.add(returnTeamWithName("Colorado Rapids", mlsTeams));
        result.add(returnTeamWithName("Portland Timbers", mlsTeams));
        result.add(returnTeamWithName("Minnesota United", mlsTeams));
        result.add(returnTeamWithName("Los Angeles FC", mlsTeams));
        result.add(returnTeamWithName("Austin FC", mlsTeams));
        result.add(returnTeamWithName("Nashville SC", mlsTeams));
        return result;
    }

    /**
     * Linear search returning the first team whose original name equals the given name,
     * case-sensitively. It returns null when no team matches.
     */
    private Team returnTeamWithName(String name, List<Team> teams) {
        for(Team team : teams) {
            if(team.getOriginalName().equals(name)) {
                return team;
            }
        }
        return null;
    }

    /**
     * Gives one factor per stand section for this competition's ticket prices. calculateAttendance
     * reads indexes 0 to 2.
     */
    double[] calculateTicketsExpensiveness(Competition competition) {
        return stadium.getTicketPrices().areExpensive(competition);
    }

    /**
     * Friendlies, which have a null competition, get a flat 0.2. Otherwise the competition's base
     * interest gains confidence / 100 and is capped at 1.0. For example, 0.6 + 55 / 100 = 1.15
     * becomes 1.0.
     */
    double calculateFansInterest(Competition competition) {
        if(competition == null) {
            return 0.2;
        }
        double result = competition.getCompetitionInfo().getFansInterest();
        result += (double) supporters.getConfidence() / 100;
        result = Math.min(1.0, result);
        return result;
    }

    /**
     * The trip class follows the two countries: same country gives (false, false), same continent
     * gives (true, false), and different continents give (true, true). The cost is posted as a
     * negative amount.
     */
    void addTripCost() {
        int result;
        if (currentMatch.getHomeTeam().getCountry() == currentMatch.getAwayTeam().getCountry()) {
            result = friendlies.calculateTripCost(false, false);
        } else if (currentMatch.getHomeTeam().getCountry().getContinent() ==
                currentMatch.getAwayTeam().getCountry().getContinent()) {
            result = friendlies.calculateTripCost(true, false);
        } else {
            result = friendlies.calculateTripCost(true, true);
        }
        finances.add(new FinanceItem(time.getCurrentDateString(), -result, "tripsAcommodations"));
    }

    /**
     * The opponent is whichever side is not the chosen team. Same country leaves both flags false,
     * same continent sets isFlight only, and different continents set both. The fee from
     * Friendlies is negated before posting.
     */
    void payFee() {
        Team opponentTeam = null;
        if (currentMatch.getHomeTeam() == chosenTeam) {
            opponentTeam = currentMatch.getAwayTeam();
        } else {
            opponentTeam = currentMatch.getHomeTeam();
        }
        boolean isFlight = false;
        boolean isDifferentContinent = false;
        boolean isHome = chosenTeam == currentMatch.getHomeTeam() ? true : false;
        if (currentMatch.getHomeTeam().getCountry() == currentMatch.getAwayTeam().getCountry()) {

        } else if (currentMatch.getHomeTeam().getCountry().getContinent() !=
                currentMatch.getAwayTeam().getCountry().getContinent()) {
            isFlight = true;
            isDifferentContinent = true;
        } else {
            isFlight = true;
        }

        finances.add(new FinanceItem(time.getCurrentDateString(),
                friendlies.calculateFee(chosenTeam, opponentTeam, isHome, isFlight, isDifferentContinent) * -1, "friendlyFees"));
    }

    /**
     * The amount depends on where the match is played. Away with donations above zero gives
     * capacity / -500. Away with donations at zero gives capacity / -1000. At home, donations
     * above zero give capacity / -1000 and anything else gives 0. A 20000 seat stadium gives -40
     * or -20. Integer division truncates towards zero, so 1499 / -500 is -2. An entry is posted
     * even when the amount is 0.
     */
    void addDonations(boolean isHome) {
        int result = 0;
        if(!isHome && supporters.getDonationsForFans() > 0) {
            result = stadium.getCapacity() / -500;
        } else if(!isHome && supporters.getDonationsForFans() == 0) {
            result = stadium.getCapacity() / -1000;
        }
        if(isHome && supporters.getDonationsForFans() > 0) {
            result = stadium.getCapacity() / -1000;
        }
        finances.add(new FinanceItem(time.getCurrentDateString(), result, "donationsForFans2"));
    }

    /**
     * Travel is always charged. Fan donations apply only to competitive matches, because
     * friendlies have no competition.
     */
    public void addAwayMatchFinances() {
        addTripCost();
        if(currentMatch.getCompetition() != null) {
            addDonations(false);
        }
    }

    /**
     * Posts ticket and catering income and the organisation cost, then fan donations for
     * competitive matches. It then decides whether the crowd earns a penalty.
     */
    public void addHomeMatchFinances(Context context, int[] attendance) {
        addTicketIncome(currentMatch, attendance);
        addMatchOrganisationCost(currentMatch);
        if(currentMatch.getCompetition() != null) {
            addDonations(true);
        }

        // The behaviour check only runs when section 2 holds more than 500 fans.
        if(attendance[2] > 500) {
            Random random = new Random();
            // A roll of 0 to 119 is tripled for a rivalry of at least 1.2, doubled with fewer than
            // two security staff, then, for competitive matches, scaled by the competition's fan
            // behaviour and reduced by one per security employee. The compound *= truncates back
            // to int. A penalty follows at 95 or more; for example, a rivalry roll of 40 becomes
            // 120. In a friendly with no rivalry and at least two security staff, only rolls of 95
            // to 119 qualify, a 25 in 120 chance.
            int fanTendency = random.nextInt(120);
            boolean isRivalry = supporters.isRivalryWith(currentMatch.getAwayTeam()) >= 1.2;
            if(isRivalry) {
                fanTendency *= 3;
            }
            if(stadium.getSecurityEmployees() < 2) {
                fanTendency *= 2;
            }
            if(currentMatch.getCompetition() != null) {
                fanTendency *= currentMatch.getCompetition().getCompetitionInfo().getFansBehaviour();
                fanTendency -= stadium.getSecurityEmployees();
            }

            if(fanTendency >= 95) {
                addPenaltyForFansBehaviour(currentMatch, context, isRivalry);
            }
        }
    }

    /**
     * Draws 0 to 9 to pick the offence. For rivalries: 0 to 5 is a fight (250), 6 to 7 a police
     * fight (150), 8 pyrotechnics (75) and 9 racism (50). Otherwise: 0 to 1 is a police fight
     * (150), 2 to 6 pyrotechnics (75) and 7 to 9 racism (50). The amount is posted as a negative
     * finance entry, and the message names the away team.
     */
    public void addPenaltyForFansBehaviour(Match match, Context context, boolean isRivalry) {
        Random random = new Random();
        int reason = random.nextInt(10);
        long value;
        String reasonText;
        if(isRivalry) {
            if(reason < 6) {
                reasonText = "hooligansFight";
                value = 250;
            } else if(reason < 8) {
                reasonText = "hooligansPoliceFight";
                value = 150;
            } else if(reason < 9) {
                reasonText = "pyrotechnics";
                value = 75;
            } else if(reason < 10) {
                reasonText = "racism";
                value = 50;
            } else {
                reasonText = "";
                value = 0;
            }
        } else {
            if(reason < 2) {
                reasonText = "hooligansPoliceFight";
                value = 150;
            } else if(reason < 7) {
                reasonText = "pyrotechnics";
                value = 75;
            } else if(reason < 10) {
                reasonText = "racism";
                value = 50;
            } else {
                reasonText = "";
                value = 0;
            }
        }

        finances.add(new FinanceItem(time.getCurrentDateString(), -value, "contractTerminatePenalty"));
        inbox.addMessage(MessageHelper.buildFansBehaviourPenaltyMessage(
                match.getAwayTeam().getName(), value, reasonText, time.getCurrentDateString(), context));
    }

    /**
     * For each of the three sections, attendance is multiplied by that section's price from one
     * table: friendlies, league and league playoff, domestic cups that are cup-winner
     * competitions, or every other competition. The total is posted divided by 1000, so 10000 fans
     * at 25 gives 250000 and posts 250.
     */
    void addTicketIncome(Match match, int[] attendance) {
        long result = 0;
        for(int i = 0; i < 3; i++) {
            int price;
            if(match.getCompetition() == null) {
                price = attendance[i] * stadium.getTicketPrices().getFriendlies()[i];
            } else {
                if(match.getCompetition().getCompetitionType() == CompetitionType.LEAGUE ||
                        match.getCompetition().getCompetitionType() == CompetitionType.LEAGUE_PLAYOFF) {
                    price = attendance[i] * stadium.getTicketPrices().getLeague()[i];
                } else if(match.getCompetition().getCompetitionType() == CompetitionType.DOMESTIC_CUP &&
                        match.getCompetition().getCompetitionInfo().isCupWinnerCompetition()) {
                    price = attendance[i] * stadium.getTicketPrices().getDomesticCups()[i];
                } else {
                    price = attendance[i] * stadium.getTicketPrices().getContinentalCups()[i];
                }
            }
            result += price;
        }
        // gastronomy income = 30% of fans * gastronomy employees / 1000
        long gastronomy = (long) (0.3 * (attendance[0] + attendance[1] + attendance[2]) * stadium.getGastronomyEmployees() / 1000);
        if(gastronomy > 0) {
            finances.add(new FinanceItem(time.getCurrentDateString(), gastronomy, "gastronomy"));
        }
        finances.add(new FinanceItem(time.getCurrentDateString(), result / 1000, "ticketIncome"));
    }

    public void addMatchOrganisationCost(Match match) {
        // The flag is true for friendlies. The amount is posted exactly as Stadium returns it, so
        // its sign is decided there.
        int matchOrganizationCost = stadium.calculateMatchOrganizationCost(match.getCompetition() == null);
        finances.add(new FinanceItem(time.getCurrentDateString(), matchOrganizationCost, "matchOrganisation"));
    }

    /**
     * Each of the three section figures is the product of ticket factor, fan interest, rivalry
     * factor, home strength, marketing level and a 0.95 to 1.05 sellout factor, multiplied by that
     * section's capacity and truncated. The array starts at -1 per section but every slot is
     * always written.
     */
    public int[] calculateAttendance(Match match) {
        int[] result = new int[]{-1, -1, -1};
        double[] ticketsExpensiveness = calculateTicketsExpensiveness(match.getCompetition());
        double fansInterest = calculateFansInterest(match.getCompetition());
        // Donations of exactly 1 raise interest by 10 percent and exactly -1 lower it by 10
        // percent. Other values leave it as is.
        if(supporters.getDonationsForFans() == 1) {
            fansInterest *= 1.1;
        } else if(supporters.getDonationsForFans() == -1) {
            fansInterest *= 0.9;
        }
        double isRivalry = supporters.isRivalryWith(match.getAwayTeam());
        // Starts at 1 and grows by the skill gap only when the away side is stronger, so a strong
        // visitor draws a bigger crowd.
        double homeStrength = 1;
        if(match.getHomeTeam().calculateSkill() < match.getAwayTeam().calculateSkill()) {
            double difference = match.getAwayTeam().calculateSkill() - match.getHomeTeam().calculateSkill();
            homeStrength += difference;
        }
        Random random = new Random();
        // Maps the marketing level onto a base of 0.5, so a level of 20 gives 2 * 0.1 + 0.5 = 0.7.
        double marketingLevel = clubStaff.getMarketingLevel() / 10 * 0.1 + 0.5;
        double selloutProbability = random.nextDouble() / 10 + 0.95;
        for(int i = 0; i < 3; i++) {
            double attendancePercentage = ticketsExpensiveness[i] * fansInterest * isRivalry * homeStrength * marketingLevel * selloutProbability;
            result[i] = (int) (attendancePercentage * stadium.getCapacity(i));
            // An overfull section is capped at 95 to 100 percent of its capacity: for 10000 seats,
            // it becomes 10000 minus 0 to 499.
            if(result[i] > stadium.getCapacity(i)) {
                // allow 95-100% audience
                result[i] = stadium.getCapacity(i) - (int) (random.nextDouble() * (stadium.getCapacity(i) * 0.05));
            }
        }
        return result;
    }

    // sum of finances without the four latest months
    public int getCode() {
        List<String> dates = new ArrayList<>();
        for(FinanceItem financeItem : finances.getFinanceItems()) {
            String date = financeItem.getDate().substring(0, 7);
            if(!dates.contains(date)) {
                dates.add(date);
            }
        }
        Collections.sort(dates);
        try {
            // remove(Object) removes the string by value, and the prefixes are unique, so each
            // call drops exactly one month.
            dates.remove(dates.get(dates.size() - 1));
            dates.remove(dates.get(dates.size() - 1));
            dates.remove(dates.get(dates.size() - 1));
            dates.remove(dates.get(dates.size() - 1));
        } catch(Exception e) {

        }
        int result = 0;
        for(String date : dates) {
            for(FinanceItem financeItem : finances.getFinanceItems()) {
                if(financeItem.getDate().substring(0, 7).equals(date)) {
                    result += financeItem.getSum(1.0);
                }
            }
        }
        return result;
    }

    /**
     * Returns the chosen team's next match only when it is dated today, otherwise null.
     */
    public Match getTodayPlayerMatch() {
        Match nextMatch = competitions.getNextMatch(chosenTeam, friendlies);
        if(nextMatch == null) {
            return null;
        } else {
            if(nextMatch.getDate().equals(time.getCurrentDateString())) {
                return nextMatch;
            }
        }
        return null;
    }

    /**
     * Requires currentMatch to be set. For a win, it increments the win counters and records the
     * goal margin; a 3-1 win records 2. It then totals appearances and goals per player over the
     * current competitions and every competition saved in the current and past histories. The
     * highest appearance total and the highest goal total of any single player are reported, and
     * these need not belong to the same player.
     */
    public void updateAchievements(Context context) {
        int[] matchResult;
        if(currentMatch.getHomeTeam() == chosenTeam) {
            matchResult = new int[]{currentMatch.getHomeGoals(), currentMatch.getAwayGoals()};
        } else {
            matchResult = new int[]{currentMatch.getAwayGoals(), currentMatch.getHomeGoals()};
        }
        if(matchResult[0] > matchResult[1]) {
            AchievementHelper.setAchievementResult(0, 1, context);
            AchievementHelper.addToAchievementResult(2, 1, context);
            AchievementHelper.addToAchievementResult(5, 1, context);
            AchievementHelper.addToAchievementResult(9, 1, context);
            AchievementHelper.addToAchievementResult(15, 1, context);
            AchievementHelper.addToAchievementResult(20, 1, context);
            AchievementHelper.addToAchievementResult(25, 1, context);
            AchievementHelper.addToAchievementResult(30, 1, context);
            AchievementHelper.addToAchievementResult(35, 1, context);
            AchievementHelper.addToAchievementResult(39, 1, context);
            AchievementHelper.addToAchievementResult(41, 1, context);
            AchievementHelper.addToAchievementResult(44, 1, context);

            AchievementHelper.setAchievementResult(1, matchResult[0] - matchResult[1], context);
            AchievementHelper.setAchievementResult(11, matchResult[0] - matchResult[1], context);
            AchievementHelper.setAchievementResult(21, matchResult[0] - matchResult[1], context);
            AchievementHelper.setAchievementResult(26, matchResult[0] - matchResult[1], context);
        }
        List<PlayerStatsHistoryItem> playerStatsHistoryItemList = new ArrayList<>();
        List<UserCompetition> usedCompetitions = new ArrayList<>();
        // Current competitions come first. Historical ones are added only when the list does not
        // already contain them, as judged by contains.
        usedCompetitions.addAll(competitions.getCurrentCompetitions().values());
        for(HistoricalCompetition historicalCompetition : currentHistory.getHistoricalCompetitions()) {
            if(!usedCompetitions.contains(historicalCompetition)) {
                usedCompetitions.add(historicalCompetition);
            }
        }
        for(History history : pastHistories) {
            for(HistoricalCompetition historicalCompetition : history.getHistoricalCompetitions()) {
                if(!usedCompetitions.contains(historicalCompetition)) {
                    usedCompetitions.add(historicalCompetition);
                }
            }
        }
        for(UserCompetition competition : usedCompetitions) {
            for(PlayerStatsTableItem statsTableItem : competition.getUserApps()) {
                boolean playerFound = false;

                for(PlayerStatsHistoryItem historyItem : playerStatsHistoryItemList) {
                    // Players are matched by object identity, so one player seen through two
                    // different objects counts as two entries.
                    if(historyItem.getPlayer() == statsTableItem.getPlayer()) {
                        historyItem.setApps(historyItem.getApps() + statsTableItem.getResult());
                        playerFound = true;
                    }
                }
                if(!playerFound) {
                    PlayerStatsHistoryItem historyItem = new PlayerStatsHistoryItem();
                    historyItem.setPlayer(statsTableItem.getPlayer());
                    historyItem.setApps(statsTableItem.getResult());
                    playerStatsHistoryItemList.add(historyItem);
                }
            }
            for(PlayerStatsTableItem statsTableItem : competition.getUserScorers()) {
                boolean playerFound = false;

                for(PlayerStatsHistoryItem historyItem : playerStatsHistoryItemList) {
                    if(historyItem.getPlayer() == statsTableItem.getPlayer()) {
                        historyItem.setGoals(historyItem.getGoals() + statsTableItem.getResult());
                        playerFound = true;
                    }
                }
                if(!playerFound) {
                    PlayerStatsHistoryItem historyItem = new PlayerStatsHistoryItem();
                    historyItem.setPlayer(statsTableItem.getPlayer());
                    historyItem.setGoals(statsTableItem.getResult());
                    playerStatsHistoryItemList.add(historyItem);
                }
            }
        }
        int goals = 0;
        int apps = 0;
        for(PlayerStatsHistoryItem playerStatsHistoryItem : playerStatsHistoryItemList) {
            if(goals < playerStatsHistoryItem.getGoals()) {
                goals = playerStatsHistoryItem.getGoals();
            }
            if(apps < playerStatsHistoryItem.getApps()) {
                apps = playerStatsHistoryItem.getApps();
            }
        }
        AchievementHelper.setAchievementResult(7, goals, context);
        AchievementHelper.setAchievementResult(13, goals, context);
        AchievementHelper.setAchievementResult(16, goals, context);
        AchievementHelper.setAchievementResult(23, goals, context);
        AchievementHelper.setAchievementResult(31, goals, context);
        AchievementHelper.setAchievementResult(37, goals, context);
        AchievementHelper.setAchievementResult(42, goals, context);

        AchievementHelper.setAchievementResult(3, apps, context);
        AchievementHelper.setAchievementResult(6, apps, context);
        AchievementHelper.setAchievementResult(12, apps, context);
        AchievementHelper.setAchievementResult(18, apps, context);
        AchievementHelper.setAchievementResult(28, apps, context);
        AchievementHelper.setAchievementResult(33, apps, context);
        AchievementHelper.setAchievementResult(36, apps, context);
    }

    /**
     * Returns true only when extras exists, is non-empty and its first element is Boolean true. A
     * first element of another type makes the cast throw.
     */
    public boolean wasDonatedThisMonth() {
        if(extras == null) {
            return false;
        }
        if(extras.isEmpty()) {
            return false;
        }
        if(!(Boolean) extras.get(0)) {
            return false;
        }
        return true;
    }

    /**
     * Returns the live list, so callers can change the analyses nextDay counts down.
     */
    public List<TeamAnalysis> getAnalyzedTeams() {
        return teamAnalyses;
    }

    /**
     * Starts a new analysis stamped with today's date. A team can be added more than once.
     */
    public void addAnalyzedTeam(Team analyzedTeam) {
        TeamAnalysis teamAnalysis = new TeamAnalysis(analyzedTeam, time.getCurrentDateString());
        this.teamAnalyses.add(teamAnalysis);
    }

    /**
     * Matches by original team name, not by object. When several analyses match, only the last one
     * found is removed per call.
     */
    public void removeAnalyzedTeam(Team analyzedTeam) {
        TeamAnalysis analysisToRemove = null;
        for(TeamAnalysis teamAnalysis : teamAnalyses) {
            if(teamAnalysis.getAnalyzedTeam().getOriginalName().equals(analyzedTeam.getOriginalName())) {
                analysisToRemove = teamAnalysis;
            }
        }
        if(analysisToRemove != null) {
            teamAnalyses.remove(analysisToRemove);
        }
    }

    public Team getChosenTeam() {
        return chosenTeam;
    }

    public List getExtras() {
        return extras;
    }

    public void setExtras(List extras) {
        this.extras = extras;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    /**
     * Swaps the team reference alone. acceptJobOffer is where the other objects tied to one club
     * are rebuilt to match.
     */
    public void setChosenTeam(Team chosenTeam) {
        this.chosenTeam = chosenTeam;
    }

    public Time getTime() {
        return time;
    }

    /**
     * The same Time instance is handed to every subsystem in nextDay, so replacing it affects them
     * all from the next call.
     */
    public void setTime(Time time) {
        this.time = time;
    }

    public World getWorld() {
        return world;
    }

    public void setWorld(World world) {
        this.world = world;
    }

    public Youth getYouth() {
        return youth;
    }

    public void setYouth(Youth youth) {
        this.youth = youth;
    }

    public Sponsorships getSponsorships() {
        return sponsorships;
    }

    public void setSponsorships(Sponsorships sponsorships) {
        this.sponsorships = sponsorships;
    }

    public Transfers getTransfers() {
        return transfers;
    }

    public void setTransfers(Transfers transfers) {
        this.transfers = transfers;
    }

    public Jobs getJobs() {
        return jobs;
    }

    public void setJobs(Jobs jobs) {
        this.jobs = jobs;
    }

    public Friendlies getFriendlies() {
        return friendlies;
    }

    public void setFriendlies(Friendlies friendlies) {
        this.friendlies = friendlies;
    }

    public Inbox getInbox() {
        return inbox;
    }

    public void setInbox(Inbox inbox) {
        this.inbox = inbox;
    }

    public Training getTraining() {
        return training;
    }

    public void setTraining(Training training) {
        this.training = training;
    }

    public Finances getFinances() {
        return finances;
    }

    /**
     * Stadium and Sponsorships built by acceptJobOffer receive the finances in place at their
     * construction, so replacing it later does not reach them.
     */
    public void setFinances(Finances finances) {
        this.finances = finances;
    }

    public Stadium getStadium() {
        return stadium;
    }

    public void setStadium(Stadium stadium) {
        this.stadium = stadium;
    }

    public History getCurrentHistory() {
        return currentHistory;
    }

    public void setCurrentHistory(History currentHistory) {
        this.currentHistory = currentHistory;
    }

    public Competitions getCompetitions() {
        return competitions;
    }

    public List<History> getPastHistories() {
        return pastHistories;
    }

    public void setPastHistories(List<History> pastHistories) {
        this.pastHistories = pastHistories;
    }

    public void setCompetitions(Competitions competitions) {
        this.competitions = competitions;
    }

    public MatchFixing getMatchFixing() {
        return matchFixing;
    }

    public void setMatchFixing(MatchFixing matchFixing) {
        this.matchFixing = matchFixing;
    }

    public Supporters getSupporters() {
        return supporters;
    }

    public void setSupporters(Supporters supporters) {
        this.supporters = supporters;
    }

    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public Chairman getChairman() {
        return chairman;
    }

    public void setChairman(Chairman chairman) {
        this.chairman = chairman;
    }

    public ClubStaff getClubStaff() {
        return clubStaff;
    }

    /**
     * acceptJobOffer also attaches a new Scouting to the staff it generates. transfers.nextDay
     * reads the scouting from whichever staff is set here.
     */
    public void setClubStaff(ClubStaff clubStaff) {
        this.clubStaff = clubStaff;
    }

    public AI getAi() {
        return ai;
    }

    public void setAi(AI ai) {
        this.ai = ai;
    }

    public boolean isGameOver() {
        return gameOver;
    }

    /**
     * nextDay sets this to true on any day with a negative balance and never sets it back to false
     * itself.
     */
    public void setGameOver(boolean gameOver) {
        this.gameOver = gameOver;
    }

    public Match getCurrentMatch() {
        return currentMatch;
    }

    /**
     * Must be set before the match finance helpers and updateAchievements, which all read it
     * without a null check.
     */
    public void setCurrentMatch(Match currentMatch) {
        this.currentMatch = currentMatch;
    }

    public List<Trophy> getTrophies() {
        return trophies;
    }

    public void setTrophies(List<Trophy> trophies) {
        this.trophies = trophies;
    }

    public boolean isUseEditedData() {
        return useEditedData;
    }

    public void setUseEditedData(boolean useEditedData) {
        this.useEditedData = useEditedData;
    }

    public void setLeagueNames(HashMap<String, String> leagueNames) {
        this.leagueNames = leagueNames;
    }

    public HashMap<String, String> getLeagueNames() {
        return leagueNames;
    }

    public DressingRoom getDressingRoom() {
        return dressingRoom;
    }

    public void setDressingRoom(DressingRoom dressingRoom) {
        this.dressingRoom = dressingRoom;
    }

    public List<TeamAnalysis> getTeamAnalyses() {
        return teamAnalyses;
    }

    /**
     * copyData replaces a null list with an empty one, but this setter does not, and nextDay
     * iterates the list without a check.
     */
    public void setTeamAnalyses(List<TeamAnalysis> teamAnalyses) {
        this.teamAnalyses = teamAnalyses;
    }
}
