/*
 * Builds random football players and fills team squads from a bundled database of nationality
 * weights and first and last names. Both public entry points copy and open the database through
 * DataBaseHelper, load each league's nationality chances, and make sure names for every country
 * code involved are in the firstNames/lastNames caches before calling generatePlayer; the database
 * is closed again at the end. generatePlayer picks a weighted nationality, a name, an age,
 * positions, a skill derived from the team's skill and a contract. generatePlayers also places
 * user-edited player stubs into squads through generateCustomPlayer.
 */
package pl.telderix.tf391v2.generators;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import pl.telderix.tf391v2.activities.NewGameActivity;
import pl.telderix.tf391v2.enums.Position;
import pl.telderix.tf391v2.enums.Shape;
import pl.telderix.tf391v2.helpers.DataBaseHelper;
import pl.telderix.tf391v2.helpers.NameHelper;
import pl.telderix.tf391v2.helpers.PositionHelper;
import pl.telderix.tf391v2.objects.Competition;
import pl.telderix.tf391v2.objects.Competitions;
import pl.telderix.tf391v2.objects.Continent;
import pl.telderix.tf391v2.objects.Country;
import pl.telderix.tf391v2.objects.EditedData;
import pl.telderix.tf391v2.objects.Name;
import pl.telderix.tf391v2.objects.NationChance;
import pl.telderix.tf391v2.objects.Player;
import pl.telderix.tf391v2.objects.PlayerExtended;
import pl.telderix.tf391v2.objects.PlayerStub;
import pl.telderix.tf391v2.objects.Team;
import pl.telderix.tf391v2.objects.Time;
import pl.telderix.tf391v2.objects.UserData;
import pl.telderix.tf391v2.objects.World;

public class PlayerGenerator {
    /**
     * Recreated in the constructor; each generate call copies the database, opens it and closes it
     * again, so no connection stays open between calls.
     */
    DataBaseHelper dbh;
    Context context;
    /**
     * Shared generator for ages, skills, positions and extended attributes; getRandomNationality,
     * generateShape and getRandomPosition create their own Random instead.
     */
    Random random;
    /**
     * Name caches keyed by country code, filled lazily and kept across calls so each country's
     * names are read from the database only once per generator unless replaced through the
     * setters.
     */
    HashMap<String, List<Name>> firstNames = new HashMap<>();
    HashMap<String, List<Name>> lastNames = new HashMap<>();

    public PlayerGenerator(Context context) {
        this.context = context;
		this.dbh = new DataBaseHelper(context);
		this.random = new Random();
    }

	/**
	 * Returns null when no team is given. Otherwise loads the league's nationality chances,
	 * falling back to 100% of the team's own country when the league has none, fills the name
	 * caches for those countries, and generates one player while the database is open.
	 */
	public Player generateOnePlayer(Time time, Team team, Position position, boolean allAttributes) {
        if (team == null) return null;

        try {
            // A failed copy is only printed; the method still opens the database and carries on.
            dbh.copyDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        dbh.open();

        List<NationChance> nationChances = dbh.getNationalityChances(team.getLeagueId());
        // getRandomNationality cannot draw from an empty list or a zero total, so a single entry
        // with chance 100 for the team's country is added instead.
        if (nationChances.isEmpty()) {
            nationChances.add(new NationChance(team.getCountry().getCode(), (byte) 100));
        }

        for (NationChance nc : nationChances) {
            String code = nc.getCountryCode();
            if (firstNames.get(code) == null) {
                firstNames.put(code, dbh.getFirstNames(code));
                lastNames.put(code, dbh.getLastNames(code));
            }
        }

		Player resPlayer = generatePlayer(team, time, position, nationChances, allAttributes);

        dbh.close();
        return resPlayer;
    }

	/**
	 * Only teams with fewer than 14 players are filled; 24 generated players are added on top of
	 * any they already have. The allAttributes flag only controls whether edited stubs are
	 * applied, while extended attributes go only to players of playerTeam, compared by reference.
	 */
	public void generatePlayers(List<Team> teams, Time time, Team playerTeam, NewGameActivity.InitNewGameProgressTask task, EditedData ed, boolean allAttributes) {
        try {
            dbh.copyDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        dbh.open();

		HashMap<String, List<NationChance>> leagueNCs = new HashMap<>();

        List<NationChance> nc;
        int k = 0;

        for (Team team : teams) {
            if (team.getPlayers().size() < 14) {
				List<PlayerStub> edPlayers = new ArrayList<>();
				// Edited stubs are looked up by the team's original name and used only when
				// allAttributes is set; otherwise the list stays empty and nothing is replaced.
				if (allAttributes && ed.getEditedPlayers().get(team.getOriginalName()) != null) {
					edPlayers = ed.getEditedPlayers().get(team.getOriginalName());
				}

				List<PlayerStub> plPlayersToRemove = new ArrayList<>();
				for (PlayerStub p : edPlayers) {
					// The game version selects the base year the stub ages refer to; unknown
					// versions fall through to the last branch.
					String version = ((UserData)context.getApplicationContext()).getGameVersion();
					int baseYear;
					if (version.equals("10.0")) baseYear = 2022;
					else if (version.equals("9.0")) baseYear = 2021;
					else if (version.equals("8.0")) baseYear = 2020;
					else if (version.equals("7.0")) baseYear = 2019;
					else if (version.equals("6.0") || version.equals("5.0")) baseYear = 2018;
					else if (version.equals("4.0")) baseYear = 2017;
					else baseYear = 2016;

					// Shifts the age by the number of years between the game calendar and the base
					// year, e.g. a 30-year-old stub in a game three years past the base year
					// becomes 33. The age is changed on the stub object itself.
					p.setAge((byte)(p.getAge() + (time.getCalendar().get(Calendar.YEAR) - baseYear)));
					// Stubs older than 40 after the shift are not placed in the squad.
					if (p.getAge() > 40) {
						plPlayersToRemove.add(p);
					}
				}
				// Removal happens in a second loop because removing from edPlayers while iterating
				// over it would throw ConcurrentModificationException.
				for (PlayerStub p : plPlayersToRemove) {
					edPlayers.remove(p);
				}

                nc = new ArrayList<>();
				// Nationality chances are cached per league id for this call, so teams of the same
				// league share one list and hit the database only once.
				if (leagueNCs.get(team.getLeagueId()) != null) {
					nc = leagueNCs.get(team.getLeagueId());
					if (nc.isEmpty()) {
						nc.add(new NationChance(team.getCountry().getCode(), (byte) 100));
					}
				} else {
					nc = dbh.getNationalityChances(team.getLeagueId());
					if (nc.isEmpty()) {
						nc.add(new NationChance(team.getCountry().getCode(), (byte) 100));
					}

					leagueNCs.put(team.getLeagueId(), nc);

					// Name lists are loaded only on the first sight of a league, since later teams
					// of that league reuse the same country codes.
					for (NationChance nation : nc) {
						String code = nation.getCountryCode();
						if (firstNames.get(code) == null) {
							firstNames.put(code, dbh.getFirstNames(code));
							lastNames.put(code, dbh.getLastNames(code));
						}
					}
				}

				// Fixed squad template of 24: three goalkeepers, seven defenders, eight
				// midfielders and six forwards, each possibly with extra positions from
				// generatePositions.
				team.getPlayers().add(generatePlayer(team, time, Position.GK, nc, team == playerTeam));
				team.getPlayers().add(generatePlayer(team, time, Position.GK, nc, team == playerTeam));
				team.getPlayers().add(generatePlayer(team, time, Position.GK, nc, team == playerTeam));
				team.getPlayers().add(generatePlayer(team, time, Position.LB, nc, team == playerTeam));
				team.getPlayers().add(generatePlayer(team, time, Position.LB, nc, team == playerTeam));
				team.getPlayers().add(generatePlayer(team, time, Position.CB, nc, team == playerTeam));
				team.getPlayers().add(generatePlayer(team, time, Position.CB, nc, team == playerTeam));
				team.getPlayers().add(generatePlayer(team, time, Position.CB, nc, team == playerTeam));
				team.getPlayers().add(generatePlayer(team, time, Position.RB, nc, team == playerTeam));
				team.getPlayers().add(generatePlayer(team, time, Position.RB, nc, team == playerTeam));
				team.getPlayers().add(generatePlayer(team, time, Position.LM, nc, team == playerTeam));
				team.getPlayers().add(generatePlayer(team, time, Position.DM, nc, team == playerTeam));
				team.getPlayers().add(generatePlayer(team, time, Position.DM, nc, team == playerTeam));
				team.getPlayers().add(generatePlayer(team, time, Position.CM, nc, team == playerTeam));
				team.getPlayers().add(generatePlayer(team, time, Position.CM, nc, team == playerTeam));
				team.getPlayers().add(generatePlayer(team, time, Position.AM, nc, team == playerTeam));
				team.getPlayers().add(generatePlayer(team, time, Position.AM, nc, team == playerTeam));
				team.getPlayers().add(generatePlayer(team, time, Position.RM, nc, team == playerTeam));
				team.getPlayers().add(generatePlayer(team, time, Position.CF, nc, team == playerTeam));
				team.getPlayers().add(generatePlayer(team, time, Position.CF, nc, team == playerTeam));
				team.getPlayers().add(generatePlayer(team, time, Position.CF, nc, team == playerTeam));
				team.getPlayers().add(generatePlayer(team, time, Position.CF, nc, team == playerTeam));
				team.getPlayers().add(generatePlayer(team, time, Position.LW, nc, team == playerTeam));
				team.getPlayers().add(generatePlayer(team, time, Position.RW, nc, team == playerTeam));

				// Each stub replaces a generated player in three steps: first an unedited player
				// with the same first position, then any unedited player, and finally a new player
				// appended to the squad. Replacements are marked edited, so no slot is replaced
				// twice.
				for (PlayerStub ps : edPlayers) {
					boolean found = false;
					for (int i = 0; i < team.getPlayers().size(); i++) {
						Player pl = team.getPlayers().get(i);
						if (pl.getFirstPosition() == ps.getPosition() && !pl.isEdited()) {
							team.getPlayers().set(i, generateCustomPlayer(time, pl, ps, team == playerTeam));

							found = true;
							break;
						}
					}

					if (!found) {
						for (int i = 0; i < team.getPlayers().size(); i++) {
							Player pl = team.getPlayers().get(i);

							if (!pl.isEdited()) {
								team.getPlayers().set(i, generateCustomPlayer(time, pl, ps, team == playerTeam));

								found = true;
								break;
							}
						}
					}

					if (!found) {
						// The generated forward only supplies the team; every other field is taken
						// from the stub.
						Player pl = generateCustomPlayer(time, generatePlayer(team, time, Position.F, nc, team == playerTeam), ps, team == playerTeam);

						team.getPlayers().add(pl);
					}
				}

                // k counts only teams that were filled. With at least 15 teams, progress is
                // reported every teams.size()/15 filled teams, e.g. 45 teams gives a tick every
                // third team, up to 15 ticks.
                k++;
                if (task != null && teams.size() >= 15) {
                    if (k % (teams.size() / 15) == 0) {
                        task.doProgress(1);
                    }
                }
            }
        }

        dbh.close();
    }

    /**
     * Nationality and names depend on the name caches already holding lists for every country in
     * nationChances, which both public entry points ensure before calling. A null position picks
     * any position at random; otherwise generatePositions decides the first and an optional second
     * position.
     */
    public Player generatePlayer(Team team, Time time, Position selectedPosition, List<NationChance> nationChances,
			boolean allAttributes) {
        Player resPlayer;

        if (allAttributes) {
            resPlayer = new PlayerExtended();
        } else {
            resPlayer = new Player();
        }

        resPlayer.setNationality(getRandomNationality(nationChances));

        resPlayer.setName(NameHelper.getRandomFirstName(firstNames, resPlayer.getNationality()) + " " +
                NameHelper.getRandomLastName(lastNames, resPlayer.getNationality()));
        resPlayer.setTeam(team);
        resPlayer.setAge(generateAge());

        if (selectedPosition == null) {
            resPlayer.setFirstPosition(getRandomPosition());
        } else {
            List<Position> positions = generatePositions(selectedPosition);
            resPlayer.setFirstPosition(positions.get(0));
            if (positions.size() > 1) {
                resPlayer.setSecondPosition(positions.get(1));
            }
        }

        resPlayer.setSkill(calculateSkill(team.getSkill()));

		if (allAttributes) {
            // The cast holds because allAttributes created a PlayerExtended above.
            addMoreAttributes((PlayerExtended) resPlayer);
        }

        // The second argument is 2 for players with a second position and 1 otherwise; the
        // contract is built after the skill because generateContract takes it.
        resPlayer.setCurrentContract(time.generateContract(resPlayer.getSkill(), resPlayer.getSecondPosition() != null ? 2 : 1));

        return resPlayer;
    }
	
	/**
	 * Builds a player from an edited stub, keeping only the team of the given player. A fresh
	 * contract is generated from the stub's skill, and the edited flag lets the placement loops in
	 * generatePlayers skip it.
	 */
	Player generateCustomPlayer(Time time, Player player, PlayerStub ps, boolean allAttributes) {
		Player resPlayer;

        if (allAttributes) {
            resPlayer = new PlayerExtended();
        } else {
            resPlayer = new Player();
        }
        
        resPlayer.setNationality(ps.getNationality());
        resPlayer.setName(ps.getName());
        resPlayer.setTeam(player.getTeam());
        resPlayer.setAge(ps.getAge());
        resPlayer.setFirstPosition(ps.getPosition());
		resPlayer.setSecondPosition(ps.getSecondPosition());
        resPlayer.setSkill(ps.getSkill());

		if (allAttributes) {
            addMoreAttributes((PlayerExtended) resPlayer);
        }

        resPlayer.setCurrentContract(time.generateContract(resPlayer.getSkill(), resPlayer.getSecondPosition() != null ? 2 : 1));

		resPlayer.setEdited(true);

		return resPlayer;
	}

    /**
     * Assigns a random shape, then lets the PlayerExtended compute each attribute with the shared
     * random generator.
     */
    void addMoreAttributes(PlayerExtended playerExtended) {
		playerExtended.setShape(generateShape());

        playerExtended.setCharisma(playerExtended.calculateCharisma(random));
        playerExtended.setAgility(playerExtended.calculateAgility(random));
        playerExtended.setCrossing(playerExtended.calculateCrossing(random));
        playerExtended.setGoalkeeping(playerExtended.calculateGoalkeeping(random));
        playerExtended.setHeading(playerExtended.calculateHeading(random));
        playerExtended.setPassing(playerExtended.calculatePassing(random));
        playerExtended.setShooting(playerExtended.calculateShooting(random));
        playerExtended.setStrength(playerExtended.calculateStrength(random));
        playerExtended.setTackling(playerExtended.calculateTackling(random));
        playerExtended.setTechnique(playerExtended.calculateTechnique(random));
    }

    byte generateAge() {
        byte age = (byte) random.nextInt(17); //value from range 0-16
        age += 18; //value from range 18-34
        byte age2 = (byte) random.nextInt(17);
        age2 += 16; //value from range 16-32
        // Averaging two uniform draws makes middle ages likelier than the ends: the sum runs from
        // 34 to 66, so 25 is the most frequent result and 17 or 33 need both draws at their
        // extremes.
        byte rand = (byte) ((age + age2) / 2); //average of both values, range 17-33
        return rand;
    }

    /**
     * Works on ten times the team skill, truncated to an int. At 40 or below the result is sk-2 to
     * sk+17; for example 3.5 gives 35 and a result of 33 to 52. Above 40 only exact multiples of 5
     * from 45 upwards are adjusted, and other values pass through unchanged.
     */
    byte calculateSkill(float teamSkill) {
        int sk = (int) (teamSkill * 10);

        if (sk <= 40) {
            sk -= 10;
            sk += (random.nextInt(20) + 8);
        } else for (int k = 0; k < 12; k++) {
            // For step k the value drops by 12 and then gains 7-k to 30-k, so higher team skills
            // get a smaller upward spread, e.g. 55 at k=2 becomes 43 plus 5 to 28, i.e. 48 to 71.
            if (sk == 45 + (k * 5)) {
                sk -= 12;
                byte rand = (byte) (random.nextInt(24) + (7 - k));
                sk += (rand);
            }
        }

        // Caps the result to 1..97, replacing anything above 97 with a random 94 to 97.
        if (sk > 97) sk = (byte) (random.nextInt(4) + 94);
        if (sk < 1) sk = 1;
        return (byte) sk;
    }

    /**
     * Weighted draw over the chances: with 70 and 30, chosen in 0..69 picks the first country and
     * 70..99 the second. An empty list or a zero total makes nextInt throw
     * IllegalArgumentException.
     */
    String getRandomNationality(List<NationChance> nationChances) {
        Random rand = new Random();
        int sum = 0;

        for (NationChance nc : nationChances
                ) {
            sum += nc.getChance();
        }

        int chosen = rand.nextInt(sum);

        sum = 0;
        for (NationChance nc : nationChances
                ) {
            sum += nc.getChance();

            if (chosen < sum) {
                return nc.getCountryCode();
            }
        }

        return null;
    }

    /**
     * Returns the code with the highest chance, keeping the earlier entry on ties; entries with a
     * chance of 0 or less are never picked, and an empty list gives null.
     */
    String getFirstNationality(List<NationChance> nationChances) {
        byte perc = 0;
        String code = null;

        for (NationChance nc : nationChances
                ) {
            if (perc < nc.getChance()) {
                perc = nc.getChance();
                code = nc.getCountryCode();
            }
        }

        return code;
    }

    Shape generateShape() {
        Random r = new Random();
        Shape shape;

        // nextInt(5) yields 0 to 4, so each of the five shapes has an equal 20% chance.
        switch (r.nextInt(5)) {
            case 0:
                shape = Shape.VERY_GOOD;
                break;
            case 1:
                shape = Shape.GOOD;
                break;
            case 2:
                shape = Shape.AVERAGE;
                break;
            case 3:
                shape = Shape.BAD;
                break;
            case 4:
                shape = Shape.VERY_BAD;
                break;
            default:
                shape = Shape.AVERAGE;
                break;
        }

        return shape;
    }

    /**
     * Maps skill to a base value through piecewise linear bands that grow steeper at higher skill,
     * lowers it by 1.66% of the base for each year over 18, then multiplies by 1.2 when value is
     * above 1 and by a further 1.6 when above 2. Example: skill 50 gives 100; age 28 makes it
     * 83.4; value 3 multiplies by 1.92 to 160.
     */
    int calculateValue(int skill, int value, int age) {
        double resValue;
        if (skill < 10) {
            resValue = 1;
        } else if (skill < 15) {
            resValue = skill * 0.2 - 1;
        } else if (skill < 20) {
            resValue = skill * 0.6 - 7;
        } else if (skill < 25) {
            resValue = skill * 1 - 15;
        } else if (skill < 30) {
            resValue = skill * 2 - 40;
        } else if (skill < 35) {
            resValue = skill * 3 - 70;
        } else if (skill < 40 || skill < 45) {
            resValue = skill * 4 - 105;
        } else if (skill < 50) {
            resValue = skill * 5 - 150;
        } else if (skill < 55) {
            resValue = skill * 10 - 400;
        } else if (skill < 60) {
            resValue = skill * 20 - 950;
        } else if (skill < 65) {
            resValue = skill * 40 - 2150;
        } else if (skill < 70) {
            resValue = skill * 50 - 2800;
        } else if (skill < 75) {
            resValue = skill * 60 - 3500;
        } else if (skill < 80) {
            resValue = skill * 800 - 59000;
        } else if (skill < 85) {
            resValue = skill * 1000 - 75000;
        } else if (skill < 90) {
            resValue = skill * 2000 - 160000;
        } else if (skill < 95) {
            resValue = skill * 5000 - 430000;
        } else {
            resValue = skill * 6000 - 525000;
        }

        // Ages under 18 raise the value instead of lowering it.
        double val = resValue - (age - 18) * 0.0166 * resValue;

        if (value > 2) {
            val *= 1.6;
        }
        if (value > 1) {
            val *= 1.2;
        }

        // Truncates toward zero and never returns less than 1.
        int resVal = (int) val;
        if (resVal < 1) resVal = 1;

        return resVal;
    }

    /**
     * The first entry is always the main position; extra positions come from getSimilarPositions
     * in order of weight.
     */
    List<Position> generatePositions(Position position) {
        List<Position> resList = new ArrayList<>();

        // The general groups B, M and F are first resolved to one concrete position, picked
        // uniformly because every entry in their maps has weight 1.
        if (position == Position.B || position == Position.M || position == Position.F) {
            Object[] positions = getSimilarPositions(position).keySet().toArray();
            position = (Position) positions[random.nextInt(getSimilarPositions(position).keySet().size())];
        }

        resList.add(position);

        // Goalkeepers never get extra positions. Other players get none half of the time;
        // otherwise 0, 1 or 2 extras, each with equal chance.
        if (position != Position.GK && random.nextInt(2) == 0) {
            byte positionsMaxCount = (byte) random.nextInt(3);

            if (positionsMaxCount > 0) {
                HashMap<Position, Byte> similarPositions = getSimilarPositions(position);

                for (int i = 0; i < positionsMaxCount; i++) {
                    byte maxVal = 0;
                    Position maxPosition = null;

                    // Each round takes the entry with the strictly highest weight and removes it
                    // so the next round takes the next best; ties go to whichever key the HashMap
                    // yields first. For CB the first extra is always SW with weight 3.
                    for (Position pos : similarPositions.keySet()) {
                        if (maxVal < similarPositions.get(pos)) {
                            maxVal = similarPositions.get(pos);
                            maxPosition = pos;
                        }
                    }

                    similarPositions.keySet().remove(maxPosition);
                    resList.add(maxPosition);
                }
            }
        }

        return resList;
    }

    /**
     * Picks uniformly from PositionHelper's list with a fresh Random.
     */
    Position getRandomPosition() {
        List<Position> allPositions = PositionHelper.getAllPositions();

        Random r = new Random();
        return allPositions.get(r.nextInt(allPositions.size()));
    }

    // Positions related to the given one, weighted by similarity (higher means more similar)
    HashMap<Position, Byte> getSimilarPositions(Position position) {
        // A new map is built on every call because several weights are drawn at random, so the
        // ranking between equal-range entries changes from player to player. Positions with no
        // case, such as GK, get an empty map.
        HashMap<Position, Byte> resHashMap = new HashMap<>();

        switch (position) {
            case B: {
                resHashMap.put(Position.LWB, (byte) 1);
                resHashMap.put(Position.LB, (byte) 1);
                resHashMap.put(Position.CB, (byte) 1);
                resHashMap.put(Position.SW, (byte) 1);
                resHashMap.put(Position.RB, (byte) 1);
                resHashMap.put(Position.RWB, (byte) 1);
                break;
            }
            case M: {
                resHashMap.put(Position.LM, (byte) 1);
                resHashMap.put(Position.DM, (byte) 1);
                resHashMap.put(Position.CM, (byte) 1);
                resHashMap.put(Position.AM, (byte) 1);
                resHashMap.put(Position.RM, (byte) 1);
                break;
            }
            case F: {
                resHashMap.put(Position.LW, (byte) 1);
                resHashMap.put(Position.CF, (byte) 1);
                resHashMap.put(Position.RW, (byte) 1);
                break;
            }
            case CB: {
                resHashMap.put(Position.SW, (byte) 3);
                resHashMap.put(Position.LB, (byte) (random.nextInt(2) + 1));
                resHashMap.put(Position.RB, (byte) (random.nextInt(2) + 1));
                break;
            }
            case SW: {
                resHashMap.put(Position.CB, (byte) 3);
                resHashMap.put(Position.LB, (byte) (random.nextInt(2) + 1));
                resHashMap.put(Position.RB, (byte) (random.nextInt(2) + 1));
                break;
            }
            case LWB: {
                resHashMap.put(Position.LB, (byte) 3);
                resHashMap.put(Position.LM, (byte) 2);
                resHashMap.put(Position.RWB, (byte) (random.nextInt(2) + 1));
                break;
            }
            case LB: {
                resHashMap.put(Position.LWB, (byte) 3);
                resHashMap.put(Position.RB, (byte) 2);
                resHashMap.put(Position.LM, (byte) (random.nextInt(2) + 1));
                resHashMap.put(Position.CB, (byte) 1);
                break;
            }
            case RB: {
                resHashMap.put(Position.RWB, (byte) 3);
                resHashMap.put(Position.LB, (byte) 2);
                resHashMap.put(Position.RM, (byte) (random.nextInt(2) + 1));
                resHashMap.put(Position.CB, (byte) 1);
                break;
            }
            case RWB: {
                resHashMap.put(Position.RB, (byte) 3);
                resHashMap.put(Position.RM, (byte) 2);
                resHashMap.put(Position.LWB, (byte) (random.nextInt(2) + 1));
                break;
            }
            case LM: {
                resHashMap.put(Position.LW, (byte) 2);
                resHashMap.put(Position.LWB, (byte) 2);
                resHashMap.put(Position.RM, (byte) (random.nextInt(2) + 1));
                resHashMap.put(Position.CM, (byte) 1);
                break;
            }
            case AM: {
                resHashMap.put(Position.CM, (byte) (random.nextInt(3) + 1));
                resHashMap.put(Position.CF, (byte) (random.nextInt(2) + 1));
                resHashMap.put(Position.DM, (byte) 1);
                break;
            }
            case CM: {
                resHashMap.put(Position.AM, (byte) (random.nextInt(3) + 1));
                resHashMap.put(Position.DM, (byte) (random.nextInt(3) + 1));
                resHashMap.put(Position.CF, (byte) 1);
                resHashMap.put(Position.CB, (byte) 1);
                break;
            }
            case DM: {
                resHashMap.put(Position.CM, (byte) (random.nextInt(3) + 1));
                resHashMap.put(Position.CB, (byte) (random.nextInt(3) + 1));
                resHashMap.put(Position.AM, (byte) 1);
                break;
            }
            case RM: {
                resHashMap.put(Position.RWB, (byte) 2);
                resHashMap.put(Position.RW, (byte) 2);
                resHashMap.put(Position.LM, (byte) (random.nextInt(2) + 1));
                resHashMap.put(Position.CM, (byte) 1);
                break;
            }
            case RW: {
                resHashMap.put(Position.RM, (byte) 3);
                resHashMap.put(Position.LW, (byte) (random.nextInt(2) + 1));
                resHashMap.put(Position.CF, (byte) (random.nextInt(2) + 1));
                resHashMap.put(Position.RWB, (byte) 1);
                break;
            }
            case LW: {
                resHashMap.put(Position.LM, (byte) 3);
                resHashMap.put(Position.RW, (byte) (random.nextInt(2) + 1));
                resHashMap.put(Position.CF, (byte) (random.nextInt(2) + 1));
                resHashMap.put(Position.LWB, (byte) 1);
                break;
            }
            case CF: {
                resHashMap.put(Position.LW, (byte) (random.nextInt(2) + 1));
                resHashMap.put(Position.RW, (byte) (random.nextInt(2) + 1));
                resHashMap.put(Position.AM, (byte) (random.nextInt(2) + 1));
                break;
            }
            default:
                break;
        }

        return resHashMap;
    }

    /**
     * Writes debug log lines tagged with the player's name and team; the player needs a team and a
     * current contract.
     */
    void toString(Player player) {
        Log.d(player.getName() + "(" + player.getTeam().getName() + ")", player.getAge() + "");
        Log.d(player.getName() + "(" + player.getTeam().getName() + ")", player.getNationality() + "");
        Log.d(player.getName() + "(" + player.getTeam().getName() + ")", player.getFirstPosition() + "");
        Log.d(player.getName() + "(" + player.getTeam().getName() + ")", player.getCurrentContract().getStartDate() + "");
		Log.d(player.getName() + "(" + player.getTeam().getName() + ")", player.getCurrentContract().getEndDate() + "");
    }

	/**
	 * Collects teams from the current competitions first, then country teams flagged for
	 * generation, skipping any team already in the list. contains uses equals and scans the whole
	 * list, so the cost grows with the square of the team count.
	 */
	public List<Team> getTeamsToGeneratePlayers(Competitions competitions, World world) {
		List<Team> teams = new ArrayList<>();

		for (Competition comp : competitions.getCurrentCompetitions().values()) {
			for (Team team : comp.getTeams()) {
				if (!teams.contains(team)) {
					teams.add(team);
				}
			}
		}
		
		for (Continent continent : world.getContinents()) {
			for (Country country : continent.getCountries()) {
				for (List<Team> list : country.getTeamGroups().values()) {
					for (Team team : list) {
						if (team.isGenerateTeams() && !teams.contains(team)) {
							teams.add(team);
						}
					}
				}
			}
		}
		
		return teams;
	}


	public HashMap<String, List<Name>> getFirstNames() {
        return firstNames;
    }

    /**
     * Replacing the map swaps the whole name cache; later generation reads names only from the new
     * map.
     */
    public void setFirstNames(HashMap<String, List<Name>> firstNames) {
        this.firstNames = firstNames;
    }

    public HashMap<String, List<Name>> getLastNames() {
        return lastNames;
    }

    public void setLastNames(HashMap<String, List<Name>> lastNames) {
        this.lastNames = lastNames;
    }
}
