/*
 * Builds randomly generated staff and journalists for a team from name lists read out of the
 * bundled database. Every public generating method copies and opens the database helper first and
 * closes it at the end, and generatePerson relies on that: when a country's names are not yet in
 * the firstNames and lastNames caches it reads them through the open helper. generateClubStaff
 * fills a new ClubStaff with a fixed squad plus, for a free club, a pool of hire candidates from
 * the world's countries, while scouts and journalists collect in their own lists that only grow.
 */
package pl.telderix.tf391v2.generators;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import pl.telderix.tf391v2.activities.ProgressTask;
import pl.telderix.tf391v2.enums.EmployeeType;
import pl.telderix.tf391v2.helpers.DataBaseHelper;
import pl.telderix.tf391v2.helpers.NameHelper;
import pl.telderix.tf391v2.objects.ClubStaff;
import pl.telderix.tf391v2.objects.Continent;
import pl.telderix.tf391v2.objects.Country;
import pl.telderix.tf391v2.objects.Employee;
import pl.telderix.tf391v2.objects.Journalist;
import pl.telderix.tf391v2.objects.Name;
import pl.telderix.tf391v2.objects.Scout;
import pl.telderix.tf391v2.objects.Team;
import pl.telderix.tf391v2.objects.World;
import pl.telderix.tf391v2.objects.YouthTrainer;

public class PeopleGenerator {


    DataBaseHelper dbh;
    ClubStaff clubStaff;
    /**
     * Gets the two scouts of each generateClubStaff call; they are kept here, not in ClubStaff,
     * and the list is never cleared.
     */
    List<Scout> scouts = new ArrayList<>();
    Random random;
    /**
     * Name lists cached per country code; filled in bulk by the generate methods and lazily by
     * generatePerson, and passed to NameHelper for random picks.
     */
    HashMap<String, List<Name>> firstNames = new HashMap<>();
    HashMap<String, List<Name>> lastNames = new HashMap<>();
    List<Journalist> journalists = new ArrayList<>();
    Context context;

    public PeopleGenerator(Context context) {
        this.context = context;
        dbh = new DataBaseHelper(context);
        random = new Random();
    }

    public void generateClubStaff(Team team, World world, boolean freeClub, ProgressTask task) {
        try {
            // A failed copy is only printed; the helper is opened regardless.
            dbh.copyDataBase();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        dbh.open();

        // Resolves the team's continent through the world by its code, then preloads names for
        // each of its countries, one progress tick per country, replacing any lists already
        // cached.
        Continent continent = world.getContinentByCode(team.getCountry().getContinent().getCode());
        List<Country> ourCountries = continent.getCountries();
        for (Country country : ourCountries) {
            task.doProgress(1);
            this.firstNames.put(country.getCode(), dbh.getFirstNames(country.getCode()));
            this.lastNames.put(country.getCode(), dbh.getLastNames(country.getCode()));
        }


        // Fixed squad from the team's own country and skill: one goalkeeper trainer aged 30-44,
        // three physiotherapists 30-59, two doctors 40-69, three youth trainers 30-44, two scouts
        // 30-54 and two marketers 25-39.
        clubStaff = new ClubStaff();
        Employee goalkeeperTrainer = generatePerson(team.getCountry(), team.getSkill(), (byte) (random.nextInt(15) + 30), EmployeeType.GOALKEEPER_TRAINER);
        clubStaff.setGoalkeeperTrainer(goalkeeperTrainer);

        for (int i = 0; i < 3; i++) {
            Employee physiotherapist = generatePerson(team.getCountry(), team.getSkill(), (byte) (random.nextInt(30) + 30), EmployeeType.PHYSIOTHERAPIST);
            clubStaff.getPhysiotherapists().add(physiotherapist);
        }

        for (int i = 0; i < 2; i++) {
            Employee doctor = generatePerson(team.getCountry(), team.getSkill(), (byte) (random.nextInt(30) + 40), EmployeeType.DOCTOR);
            clubStaff.getDoctors().add(doctor);
        }

        for (int i = 0; i < 3; i++) {
            Employee youthTrainer = generatePerson(team.getCountry(), team.getSkill(), (byte) (random.nextInt(15) + 30), EmployeeType.YOUTH_TRAINER);
            // The cast holds because generatePerson builds a YouthTrainer for this type; the same
            // goes for Scout below.
            clubStaff.getYouthTrainers().add((YouthTrainer) youthTrainer);
        }

        for (int i = 0; i < 2; i++) {
            Employee s = generatePerson(team.getCountry(), team.getSkill(), (byte) (random.nextInt(25) + 30), EmployeeType.SCOUT);
            scouts.add((Scout) s);
        }

        for (int i = 0; i < 2; i++) {
            Employee marketer = generatePerson(team.getCountry(), team.getSkill(), (byte) (random.nextInt(15) + 25), EmployeeType.MARKETER);
            clubStaff.getMarketers().add(marketer);
        }


        // Free clubs also get a hiring pool drawn from every country in the world except the one
        // with code ZAN.
        if (freeClub) {
            List<Country> wholeWorldCountry = new ArrayList<>();
            for (Continent c : world.getContinents()) {
                for (Country countryOfPerson : c.getCountries()) {
                    wholeWorldCountry.add(countryOfPerson);
                }
            }

            int tick = 0;
            for (Country countryOfPerson : wholeWorldCountry) {
                if (!countryOfPerson.getCode().equals("ZAN")) {
                    tick++;
                    // Reports progress about ten times over the pass, once per tenth of the
                    // world's country count; with 200 countries a tick comes every 20 countries
                    // counted.
                    if (tick % (wholeWorldCountry.size() / 10) == 0) {
                        task.doProgress(1);
                    }

                    // Candidates per type: up to 24 from the team's own country, up to 3 from its
                    // continent and at most 1 elsewhere, since nextInt excludes its bound;
                    // countries and continents are compared by reference.
                    int multiplier = countryOfPerson == team.getCountry() ? 25 : countryOfPerson.getContinent() == team.getCountry().getContinent() ? 4 : 2;
                    int amount = random.nextInt(multiplier);
                    for (int i = 0; i < amount; i++) {
                        // A candidate is kept only if the draw exceeds 80, so stronger countries
                        // yield more: skill 0 keeps 19 of 100, skill 5 gives a bound of 150 and
                        // keeps 69 of 150, about 46 percent. Kept candidates get a random skill of
                        // 1 to 10 rather than the team's.
                        int coefficient = random.nextInt((int) (100 + countryOfPerson.getSkill() * 10));
                        if (coefficient > 80) {
                            Employee gkTrainer = generatePerson(countryOfPerson, random.nextInt(10) + 1, (byte) (random.nextInt(15) + 30), EmployeeType.GOALKEEPER_TRAINER);
                            clubStaff.getPeopleToHire().add(gkTrainer);
                        }
                    }

                    // The same draw is repeated for each remaining type, using the age ranges of
                    // the fixed squad.
                    multiplier = countryOfPerson == team.getCountry() ? 25 : countryOfPerson.getContinent() == team.getCountry().getContinent() ? 4 : 2;
                    amount = random.nextInt(multiplier);
                    for (int i = 0; i < amount; i++) {
                        int coefficient = random.nextInt((int) (100 + countryOfPerson.getSkill() * 10));
                        if (coefficient > 80) {
                            Employee physiotherapist = generatePerson(countryOfPerson, random.nextInt(10) + 1, (byte) (random.nextInt(30) + 30), EmployeeType.PHYSIOTHERAPIST);
                            clubStaff.getPeopleToHire().add(physiotherapist);
                        }
                    }

                    multiplier = countryOfPerson == team.getCountry() ? 25 : countryOfPerson.getContinent() == team.getCountry().getContinent() ? 4 : 2;
                    amount = random.nextInt(multiplier);
                    for (int i = 0; i < amount; i++) {
                        int coefficient = random.nextInt((int) (100 + countryOfPerson.getSkill() * 10));
                        if (coefficient > 80) {
                            Employee doctor = generatePerson(countryOfPerson, random.nextInt(10) + 1, (byte) (random.nextInt(30) + 40), EmployeeType.DOCTOR);
                            clubStaff.getPeopleToHire().add(doctor);
                        }
                    }

                    multiplier = countryOfPerson == team.getCountry() ? 25 : countryOfPerson.getContinent() == team.getCountry().getContinent() ? 4 : 2;
                    amount = random.nextInt(multiplier);
                    for (int i = 0; i < amount; i++) {
                        int coefficient = random.nextInt((int) (100 + countryOfPerson.getSkill() * 10));
                        if (coefficient > 80) {
                            Employee youthTrainer = generatePerson(countryOfPerson, random.nextInt(10) + 1, (byte) (random.nextInt(15) + 30), EmployeeType.YOUTH_TRAINER);
                            clubStaff.getPeopleToHire().add(youthTrainer);
                        }
                    }

                    multiplier = countryOfPerson == team.getCountry() ? 25 : countryOfPerson.getContinent() == team.getCountry().getContinent() ? 4 : 2;
                    amount = random.nextInt(multiplier);
                    for (int i = 0; i < amount; i++) {
                        int coefficient = random.nextInt((int) (100 + countryOfPerson.getSkill() * 10));
                        if (coefficient > 80) {
                            Employee scout = generatePerson(countryOfPerson, random.nextInt(10) + 1, (byte) (random.nextInt(25) + 30), EmployeeType.SCOUT);
                            clubStaff.getPeopleToHire().add(scout);
                        }
                    }

                    multiplier = countryOfPerson == team.getCountry() ? 25 : countryOfPerson.getContinent() == team.getCountry().getContinent() ? 4 : 2;
                    amount = random.nextInt(multiplier);
                    for (int i = 0; i < amount; i++) {
                        int coefficient = random.nextInt((int) (100 + countryOfPerson.getSkill() * 10));
                        if (coefficient > 80) {
                            Employee marketer = generatePerson(countryOfPerson, random.nextInt(10) + 1, (byte) (random.nextInt(15) + 25), EmployeeType.MARKETER);
                            clubStaff.getPeopleToHire().add(marketer);
                        }
                    }
                }
            }
        }
        dbh.close();
    }

    /**
     * Loads names for the team's country and appends count journalists from it, each with the
     * country's faces and a fixed 50; earlier journalists stay in the list.
     */
    public void generateJournalists(Team team, World world, int count) {
        try {
            dbh.copyDataBase();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        dbh.open();

        this.firstNames.put(team.getCountry().getCode(), dbh.getFirstNames(team.getCountry().getCode()));
        this.lastNames.put(team.getCountry().getCode(), dbh.getLastNames(team.getCountry().getCode()));

        for (int i = 0; i < count; i++) {
            String name = NameHelper.getRandomFirstName(this.firstNames, team.getCountry().getCode());
            String lastname = NameHelper.getRandomLastName(this.lastNames, team.getCountry().getCode());
            Journalist journalist = new Journalist(name + " " + lastname, team.getCountry().getFaces(), 50);
            journalists.add(journalist);
        }
        dbh.close();


    }

    /**
     * Salary comes from experience by integer division, by 8 below 50 and by 6 from 50 up, times a
     * random band per type; types not listed keep 1.0. Experience 40 gives base 5, so a goalkeeper
     * trainer earns 5 × 1.2-1.3 = 6; experience 12 gives base 1, so a physiotherapist's 1 ×
     * 0.4-0.6 truncates to 0 and is raised to the floor of 1.
     */
    private long calculateSalary(byte experience, EmployeeType type) {
        long base = experience / 6;
        if (experience < 50) {
            base = experience / 8;
        }

        double multiplier = 1.0;

        if (type == EmployeeType.ASSISTANT)
            multiplier = 1.0 + random.nextDouble() * 0.2;

        if (type == EmployeeType.GOALKEEPER_TRAINER)
            multiplier = 1.2 + random.nextDouble() * 0.1;

        if (type == EmployeeType.PHYSIOTHERAPIST)
            multiplier = 0.4 + random.nextDouble() * 0.2;

        if (type == EmployeeType.DOCTOR)
            multiplier = 1.2 + random.nextDouble() * 0.3;

        if (type == EmployeeType.YOUTH_TRAINER)
            multiplier = 1.3 + random.nextDouble() * 0.2;

        if (type == EmployeeType.SCOUT)
            multiplier = 1.4 + random.nextDouble() * 0.3;

        if (type == EmployeeType.MARKETER)
            multiplier = 0.8 + random.nextDouble() * 0.4;

        long salary = (long) (base * multiplier);
        if (salary < 1L)
            salary = 1L;

        return salary;
    }

    /**
     * Experience is a random 40-59 scaled by 0.5 plus a tenth of the skill: skill 5 keeps 40-59,
     * skill 10 gives 60-88, skill 1 gives 24-35.
     */
    private byte calculateExperience(float ofSkill) {
        double coefficient = ofSkill / 10f;
        return (byte) (int) (((double) (40 + random.nextInt(20))) * (0.5 + coefficient));
    }

    /**
     * Builds one employee; the caller must have the database helper open in case this country's
     * names are not cached yet. An age or skill of 0 means pick one at random: age 30-59, skill
     * from 0 up to under 10.
     */
    public Employee generatePerson(Country country, float ofSkill, byte age, EmployeeType type) {
        Random random = new Random();

        Employee p = new Employee();
        // Scouts and youth trainers get their subclasses so callers can cast the result.
        if (type == EmployeeType.SCOUT) {
            p = new Scout();
        }
        if (type == EmployeeType.YOUTH_TRAINER) {
            p = new YouthTrainer();
        }

        // Only the first-name map is checked; both maps are filled together here and in the bulk
        // loaders.
        if (this.firstNames.get(country.getCode()) == null) {
            this.firstNames.put(country.getCode(), dbh.getFirstNames(country.getCode()));
            this.lastNames.put(country.getCode(), dbh.getLastNames(country.getCode()));
        }

        p.setType(type);
        p.setAge(age == 0 ? (byte) (random.nextInt(30) + 30) : age);
        p.setNationality(country);
        p.setName(NameHelper.getRandomFirstName(this.firstNames, country.getCode()) + " " + NameHelper.getRandomLastName(this.lastNames, country.getCode()));
        p.setExperience(this.calculateExperience(ofSkill == 0 ? (random.nextFloat() * 10f) : ofSkill));
        // Salary is derived from the experience just set, so these two steps must stay in this
        // order.
        p.setMonthlySalary(this.calculateSalary(p.getExperience(), type));

        return p;
    }

    /**
     * Wraps generatePerson with the copy, open and close it needs, for creating a single employee
     * outside bulk generation.
     */
    public Employee generateOnePerson(Country country, float ofSkill, byte age, EmployeeType type) {
        try {
            dbh.copyDataBase();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        dbh.open();
        Employee p = this.generatePerson(country, ofSkill, age, type);
        dbh.close();
        return p;
    }

    /**
     * Reloads the country's names on every call and returns the journalist without adding it to
     * the journalists list.
     */
    public Journalist generateOneJournalist(Country country) {
        try {
            dbh.copyDataBase();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        dbh.open();

        this.firstNames.put(country.getCode(), dbh.getFirstNames(country.getCode()));
        this.lastNames.put(country.getCode(), dbh.getLastNames(country.getCode()));
        String name = NameHelper.getRandomFirstName(this.firstNames, country.getCode());
        String lastname = NameHelper.getRandomLastName(this.lastNames, country.getCode());
        Journalist journalist = new Journalist(name + " " + lastname, country.getFaces(), 50);
        dbh.close();
        return journalist;
    }


    public ClubStaff getClubStaff() {
        return clubStaff;
    }

    public void setClubStaff(ClubStaff clubStaff) {
        this.clubStaff = clubStaff;
    }

    public List<Journalist> getJournalists() {
        return journalists;
    }

    public void setJournalists(List<Journalist> journalists) {
        this.journalists = journalists;
    }

    public List<Scout> getScouts() {
        return scouts;
    }

    public void setScouts(List<Scout> scouts) {
        this.scouts = scouts;
    }

    public HashMap<String, List<Name>> getFirstNames() {
        return firstNames;
    }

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
