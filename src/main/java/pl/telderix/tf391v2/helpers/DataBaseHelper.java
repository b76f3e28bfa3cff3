/*
 * Copies a prebuilt SQLite file from the app's assets into the app's databases folder, opens it
 * directly, and turns its tables into game objects (countries, zones, teams, players, names,
 * rivalries, nationality odds). The empty onCreate and onUpgrade mean the schema and data come
 * only from the copied file and are never built or migrated here. Callers must run copyDataBase
 * (or confirm dataBaseExists) and then open() before any query method, because every query reads
 * the db field, which open() sets. fetchZones must run before fetchCountries, which looks up each
 * country's zone in that list and fills each country's teams through fetchTeamGroupsForCountry.
 */
package pl.telderix.tf391v2.helpers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import pl.telderix.tf391v2.activities.ProgressTask;
import pl.telderix.tf391v2.enums.Faces;
import pl.telderix.tf391v2.enums.Position;
import pl.telderix.tf391v2.objects.Country;
import pl.telderix.tf391v2.objects.DivisionSwap;
import pl.telderix.tf391v2.objects.EditedData;
import pl.telderix.tf391v2.objects.Name;
import pl.telderix.tf391v2.objects.NationChance;
import pl.telderix.tf391v2.objects.PlayerStub;
import pl.telderix.tf391v2.objects.Rivalry;
import pl.telderix.tf391v2.objects.Team;
import pl.telderix.tf391v2.objects.World;
import pl.telderix.tf391v2.objects.Zone;

public class DataBaseHelper extends SQLiteOpenHelper {

    private static String DATABASE_NAME = "data241.png";
    /**
     * Read-write handle set by open() and used by every query method; it stays null until open()
     * succeeds.
     */
    private SQLiteDatabase db;
    private Context context;

    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);

        this.context = context;
    }

    /**
     * Both branches end in the app's private "databases" folder; the first reads it from
     * ApplicationInfo, the second builds the path from the package name.
     */
    private String getDatabaseDir() {
        if (Build.VERSION.SDK_INT >= 4.2) {
            return context.getApplicationInfo().dataDir + "/databases/";
        } else {
            return "/data/data/" + context.getPackageName() + "/databases/";
        }
    }

    /**
     * Reports whether the database file can be opened read-only at the expected path, creating the
     * databases folder first so later copying has somewhere to write.
     */
    public boolean dataBaseExists() {
        File folder = new File(getDatabaseDir());

        // mkdir creates only the last folder level and its result is ignored; a failure shows up
        // later as a failed open or copy.
        if (!folder.exists()) {
            folder.mkdir();
        }

        SQLiteDatabase checkDB = null;

        boolean checkDBbool = true;
        try {
            // Any exception from the open, such as a missing or unreadable file, is taken to mean
            // the database does not exist.
            checkDB = SQLiteDatabase.openDatabase(getDatabaseDir() + DATABASE_NAME, null, SQLiteDatabase.OPEN_READONLY);
        } catch (Exception e) {
            checkDBbool = false;
        }

        if (checkDB != null) {
            checkDB.close();
        }

        return checkDBbool;
    }

    /**
     * Copies the asset file byte for byte to the databases folder, but only when dataBaseExists
     * returns false, so an existing copy is never overwritten.
     */
    public void copyDataBase() throws IOException {
        if (!dataBaseExists()) {
            // Open your local db as the input stream from assets folder
            InputStream database = context.getAssets().open(DATABASE_NAME);
            // Path to the just created empty db
            String outFileName = getDatabaseDir() + DATABASE_NAME;
            // Open the empty db as the output stream
            OutputStream output = new FileOutputStream(outFileName);
            // Transfer bytes from the inputfile to the outputfile
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream, which ends the loop; each write copies only the
            // bytes read in that pass, so the final partial buffer is not padded.
            while ((length = database.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
            output.flush();
            output.close();
            database.close();
        }
    }

    /**
     * Opens the copied file read-write into db; on failure it prints the exception and returns
     * false, leaving db unchanged.
     */
    public boolean open() {
        boolean result = false;

        // Try to open database
        try {
            db = SQLiteDatabase.openDatabase(getDatabaseDir() + DATABASE_NAME, null, SQLiteDatabase.OPEN_READWRITE);
            result = true;
        } catch (Exception e) {
            System.err.println(e);
        }

        return result;
    }

    /**
     * Closes the handle opened by open() as well as anything the parent helper opened; db is not
     * reset to null afterwards.
     */
    @Override
    public synchronized void close() {
        if (db != null) {
            db.close();
        }

        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Concatenates column 0 of every result row into one string with no separator, e.g. rows "a"
     * and "b" give "ab"; no rows give "".
     */
    public String executeQuery(String query) {
        Cursor cursor = db.rawQuery(query, null);
        String output = "";

        if (cursor.moveToFirst()) {
            do {
                output += cursor.getString(0);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return output;
    }

    /**
     * Builds code-only Country objects (every other field null or -1) for all rows of the
     * countries table, ordered by code.
     */
    public List<Country> fetchAllCountries(Context context) {
        Cursor cursor = db.rawQuery("SELECT code FROM countries", null);
        List<Country> countries = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                String countryCode = cursor.getString(0);

                countries.add(new Country(countryCode, null, null, null, -1, null));
            } while (cursor.moveToNext());
        }

        cursor.close();

        // Sort countries alphabetically
        Collections.sort(countries, new Comparator<Country>() {
            @Override
            public int compare(Country o1, Country o2) {
                if (1 > o1.getCode().compareTo(o2.getCode())) {
                    return -1;
                } else {
                    return 1;
                }
            }
        });

        return countries;
    }

    /**
     * Each Name carries its weight from the chance column, which NameHelper.getRandomFirstName
     * uses for a weighted pick.
     */
    public List<Name> getFirstNames(String nation) {
        Cursor cursor = db.rawQuery("SELECT name, chance FROM first_names WHERE nationality = ?;", new String[]{String.valueOf(nation)});
        List<Name> output = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                output.add(new Name(cursor.getString(0), cursor.getInt(1)));
            } while (cursor.moveToNext());
        }

        cursor.close();

        return output;
    }

    /**
     * Last names carry no weight; NameHelper.getRandomLastName picks among them uniformly.
     */
    public List<Name> getLastNames(String nation) {
        Cursor cursor = db.rawQuery("SELECT name FROM last_names WHERE nationality = ?;", new String[]{String.valueOf(nation)});
        List<Name> output = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                output.add(new Name(cursor.getString(0)));
            } while (cursor.moveToNext());
        }

        cursor.close();

        return output;
    }

    /**
     * Reports one progress step before the 1st, 8th, 15th row and so on, since the size check runs
     * before each add.
     */
    public List<Zone> fetchZones(ProgressTask progressTask) {
        Cursor cursor = db.rawQuery("SELECT zone_name, id FROM zones;", null);
        List<Zone> zones = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                if (zones.size() % 7 == 0) {
                    progressTask.doProgress(1);
                }

                zones.add(new Zone(cursor.getString(0), cursor.getInt(1)));
            } while (cursor.moveToNext());
        }

        cursor.close();

        return zones;
    }

    /**
     * Builds every country with its continent, zone, competitions, playable leagues, teams and
     * skill, and adds it to its zone's list. The faces text is upper-cased with an English locale
     * before Faces.valueOf, so the enum match does not depend on the device's language; a value
     * with no matching constant makes valueOf throw. One extra leagues query runs per country, and
     * the result is ordered by code.
     */
    public List<Country> fetchCountries(World world, List<Zone> zones, ProgressTask progressTask) {
        Cursor cursor = db.rawQuery("SELECT code, continent_id, begin_date, faces, zone_id, continental_points FROM countries", null);
        List<Country> countries = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                // Get country code
                String countryCode = cursor.getString(0);
                // Kept as the raw text from the table and passed unchanged to the Country
                // constructor.
                String beginDate = cursor.getString(2);

                // Get continent id
                int continentId = cursor.getInt(1);

                // Get facesString
                String facesString = cursor.getString(3);

                // Get zone id
                int zoneId = cursor.getInt(4);

                // Get continental points
                int continentalPoints = cursor.getInt(5);

                // Create country
                Country country = new Country(countryCode, world.getContinentById(continentId), world.getZoneById(zoneId, zones), beginDate, continentalPoints, Faces.valueOf(facesString.toUpperCase((new Locale("en")))));

                // Add country to zone
                world.getZoneById(zoneId, zones).getCountries().add(country);

                // Fetch competitions for country
                Cursor competitionCursor = db.rawQuery("SELECT league_id FROM leagues WHERE country_id = ?;", new String[]{String.valueOf(countryCode)});

                // Every league id is added to competitions; only the subset passing the check
                // below also goes into playable leagues.
                if (competitionCursor.moveToFirst()) {
                    do {
                        String leagueId = competitionCursor.getString(0);

                        // Add competition id
                        country.getCompetitions().add(leagueId);

                        // Only ids with a digit 1-9 at the fifth position are playable leagues
                        if (leagueId.charAt(4) >= '1' && leagueId.charAt(4) <= '9') {
                            country.getPlayableLeagues().add(leagueId);
                        }
                    } while (competitionCursor.moveToNext());
                }

                competitionCursor.close();

                // Fetch team groups for countries
                country.setTeamGroups(fetchTeamGroupsForCountry(country, world.getEditedData()));

                // Teams come from the groups set just above, so the country skill reflects any
                // division swaps and name edits already applied.
                List<Team> teams = country.getAllTeams();
                // Starts at 0, so a country with no teams gets skill 0.
                float highestTeamSkill = 0;

                // Track best team skill in that country
                for (Team team : teams) {
                    if (team.getSkill() > highestTeamSkill) {
                        highestTeamSkill = team.getSkill();
                    }
                }

                country.setSkill(highestTeamSkill);

                countries.add(country);

                // Checked after adding, so progress advances after the 2nd, 4th, 6th country and
                // so on.
                if (countries.size() % 2 == 0) {
                    progressTask.doProgress(1);
                }
            } while (cursor.moveToNext());
        }

        cursor.close();

        Collections.sort(countries, new Comparator<Country>() {
            @Override
            public int compare(Country o1, Country o2) {
                if (1 > o1.getCode().compareTo(o2.getCode())) {
                    return -1;
                } else {
                    return 1;
                }
            }
        });

        return countries;
    }

    /**
     * Falls back to a single entry of the requested code with chance 100 when the table has no
     * rows for it, so callers always get at least one nationality.
     */
    public List<NationChance> getNationalityChancesForYouth(String code) {
        List<NationChance> nationalityChances = new ArrayList<>();

        Cursor cursor = db.rawQuery("SELECT nationality, chance FROM nationality_chances_for_youth WHERE id = ?;", new String[]{String.valueOf(code)});

        if (cursor.moveToFirst()) {
            do {
                // The chance column is narrowed to a byte, which holds 0 to 100 without change.
                nationalityChances.add(new NationChance(cursor.getString(0), (byte) cursor.getInt(1)));
            } while (cursor.moveToNext());
        }

        cursor.close();

        if (nationalityChances.isEmpty()) {
            nationalityChances.add(new NationChance(code, (byte) 100));
        }

        return nationalityChances;
    }

    /**
     * Same lookup as the youth variant but against nationality_chances and with no fallback, so an
     * unknown code gives an empty list.
     */
    public List<NationChance> getNationalityChances(String code) {
        List<NationChance> nationalityChances = new ArrayList<>();

        Cursor cursor = db.rawQuery("SELECT nationality, chance FROM nationality_chances WHERE id = ?;", new String[]{String.valueOf(code)});

        if (cursor.moveToFirst()) {
            do {
                nationalityChances.add(new NationChance(cursor.getString(0), (byte) cursor.getInt(1)));
            } while (cursor.moveToNext());
        }

        cursor.close();

        return nationalityChances;
    }

    /**
     * Looks up rows where the team is either side of a rivalry and resolves the other side to a
     * team in the same country; rivals not found among that country's teams are dropped.
     */
    public List<Rivalry> getRivalries(Team team) {
        List<Rivalry> rivalries = new ArrayList<>();

        // Any team whose original name contains an apostrophe gets no rivalries and no query is
        // run.
        if (team.getOriginalName().contains("'")) {
            return rivalries;
        }

        Cursor cursor = db.rawQuery("SELECT rival1, rival2, importance1, importance2 FROM rivalries WHERE rival1 = ? OR rival2 = ?;", new String[]{team.getOriginalName(), team.getOriginalName()});

        if (cursor.moveToFirst()) {
            do {
                String rival1 = cursor.getString(0), rival2 = cursor.getString(1);
                byte importance1 = (byte) cursor.getInt(2), importance2 = (byte) cursor.getInt(3);

                // Importance is taken from the column on the team's own side: importance1 when the
                // team is rival1, importance2 when it is rival2.
                if (rival1.equals(team.getOriginalName())) {
                    for (Team rival : team.getCountry().getAllTeams()) {
                        if (rival2.equals(rival.getOriginalName())) {
                            rivalries.add(new Rivalry(rival, importance1));
                            break;
                        }
                    }
                } else if (rival2.equals(team.getOriginalName())) {
                    for (Team rival : team.getCountry().getAllTeams()) {
                        if (rival1.equals(rival.getOriginalName())) {
                            rivalries.add(new Rivalry(rival, importance2));
                            break;
                        }
                    }
                }
            } while (cursor.moveToNext());
        }

        cursor.close();

        return rivalries;
    }

    /**
     * Groups the player rows of one version by team name, so each key maps to that team's stubs in
     * row order.
     */
    public Map<String, List<PlayerStub>> fetchPlayers(String version) {
        Cursor cursor = db.rawQuery("SELECT name, team, age, country, position, second_position, skill FROM players WHERE version = ?;", new String[]{String.valueOf(version)});
        Random random = new Random();

        // <team, player stubs>
        Map<String, List<PlayerStub>> playerStubs = new HashMap<>();

        if (cursor.moveToFirst()) {
            do {
                byte skill = (byte) cursor.getInt(6);
                // nextInt(5) yields 0 to 4, so the stored skill moves by -2 to +2; e.g. 98 rolled
                // to +2 becomes 100 and is then clamped to 99, and 2 rolled to -2 becomes 0 and is
                // clamped to 1.
                skill += (-2 + random.nextInt(5));
                if (skill > 99) {
                    skill = 99;
                }
                if (skill < 1) {
                    skill = 1;
                }

                Position position;
                // A null or empty position column means no position; any other text must match a
                // Position constant exactly or valueOf throws.
                if (cursor.getString(4) == null || cursor.getString(4).equals("")) {
                    position = null;
                } else {
                    position = Position.valueOf(cursor.getString(4));
                }

                Position secondPosition;
                if (cursor.getString(5) == null || cursor.getString(5).equals("")) {
                    secondPosition = null;
                } else {
                    secondPosition = Position.valueOf(cursor.getString(5));
                }

                PlayerStub stub = new PlayerStub(cursor.getString(0), (byte) cursor.getInt(2), cursor.getString(3), position, secondPosition, skill);

                // Creates the team's list on its first player so the add below always has a list.
                if (playerStubs.get(cursor.getString(1)) == null) {
                    playerStubs.put(cursor.getString(1), new ArrayList<PlayerStub>());
                }

                playerStubs.get(cursor.getString(1)).add(stub);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return playerStubs;
    }

    /**
     * Loads the country's teams grouped by league id, applies edited names and division swaps from
     * the edited data, then sorts each group by name. LIKE with the country code plus "%" matches
     * every league id that starts with that code.
     */
    public Map<String, List<Team>> fetchTeamGroupsForCountry(Country country, EditedData editedData) {
        Cursor cursor = db.rawQuery("SELECT name, emblem, skill, stadium_capacity, budget, last_place, league_id, generate_players FROM teams WHERE league_id LIKE ?;", new String[]{country.getCode() + "%"});

        // Map<group code, teams>
        Map<String, List<Team>> teamGroups = new HashMap<>();

        if (cursor.moveToFirst()) {
            do {
                int generatePlayers = cursor.getInt(7);

                // The budget column is multiplied by 1000 before being stored on the team, and a
                // positive generate_players value switches player generation on.
                Team team = new Team(cursor.getString(0), cursor.getString(1), cursor.getDouble(2), cursor.getInt(3), cursor.getInt(4) * 1000, (byte) cursor.getInt(5), cursor.getString(6), country, generatePlayers > 0);

                if (teamGroups.get(team.getLeagueId()) == null) {
                    teamGroups.put(team.getLeagueId(), new ArrayList<Team>());
                }

                // An edited name is looked up by the team's original name and set alongside it, so
                // later lookups by original name still work.
                if (editedData.getEditedTeamNames().get(team.getOriginalName()) != null) {
                    team.setEditedName(editedData.getEditedTeamNames().get(team.getOriginalName()));
                }

                List<Team> teams = teamGroups.get(team.getLeagueId());
                teams.add(team);

                teamGroups.put(team.getLeagueId(), teams);
            } while (cursor.moveToNext());
        }

        cursor.close();

        // A swap is applied only when both group codes exist for this country and both named teams
        // are found in their groups; otherwise it is skipped.
        if (editedData.getEditedDivisionSwaps() != null) {
            for (DivisionSwap divisionSwap : editedData.getEditedDivisionSwaps()) {
                if (teamGroups.containsKey(divisionSwap.getTeamFromGroupCode()) && teamGroups.containsKey(divisionSwap.getTeamToGroupCode())) {
                    Team team1 = null;
                    Team team2 = null;
                    // If several teams share the name, the last one in the group is the one
                    // swapped.
                    for (Team team : teamGroups.get(divisionSwap.getTeamFromGroupCode())) {
                        if (team.getOriginalName().equals(divisionSwap.getTeamFrom())) {
                            team1 = team;
                        }
                    }
                    for (Team team : teamGroups.get(divisionSwap.getTeamToGroupCode())) {
                        if (team.getOriginalName().equals(divisionSwap.getTeamTo())) {
                            team2 = team;
                        }
                    }
                    // Each team gets the other's league id and moves to the other's list, so both
                    // group sizes stay the same; e.g. team A in group X swapped with team B in
                    // group Y leaves X holding B and Y holding A.
                    if (team1 != null && team2 != null) {
                        // Switch teamGroups leagueId's
                        team1.setLeagueId(divisionSwap.getTeamToGroupCode());
                        team2.setLeagueId(divisionSwap.getTeamFromGroupCode());

                        // Set team2 in teams1's league
                        teamGroups.get(divisionSwap.getTeamFromGroupCode()).add(team2);
                        teamGroups.get(divisionSwap.getTeamFromGroupCode()).remove(team1);

                        // Set team1 in teams2's league
                        teamGroups.get(divisionSwap.getTeamToGroupCode()).add(team1);
                        teamGroups.get(divisionSwap.getTeamToGroupCode()).remove(team2);
                    }
                }
            }
        }

        // Sorting runs after the swaps so moved teams land in name order within their new groups.
        for (List<Team> teamGroup : teamGroups.values()) {
            Collections.sort(teamGroup, new Comparator<Team>() {
                @Override
                public int compare(Team team, Team otherTeam) {
                    return team.getName().compareTo(otherTeam.getName());
                }
            });
        }

        return teamGroups;
    }

}
