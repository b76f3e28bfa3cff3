/*
 * Runs daily training for one team. nextDay first moves a planned camp into effect on its begin
 * date and clears it on its end date, then calls train once for each player. train uses potential
 * and age to decide whether a player changes that day. For outfield players TrainingSettings picks
 * the area and whether it improves or declines; for goalkeepers the staff's goalkeeping level sets
 * the sign. Each change is logged as a TrainingResult in a capped history, and camp start dates
 * are offered only where the team has a long enough run of free friendly dates.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pl.telderix.tf391v2.enums.Position;

public class Training implements Serializable
{

    private static final long serialVersionUID = 7376844234651470058L;
    /**
     * Dates in "yyyy.MM.dd" form, compared in nextDay with Time.getCurrentDateString. They must be
     * set together with campPlanned for a camp to begin and end.
     */
    String campBeginDate;
    String campEndDate;
    CampPlace campPlanned;

    /**
     * The camp in effect now. Its weather shortens the wait for a change and is added to every
     * TrainingSettings weight.
     */
    CampPlace currentCamp;
    /**
     * Newest results are last; addTrainingResult drops the oldest first.
     */
    List<TrainingResult> trainingResults = new ArrayList<>();
    TrainingSettings trainingSettings = new TrainingSettings();
    /**
     * A single static instance with default settings, shared by every caller that uses it.
     */
    public static Training AI_TRAINING = new Training();

    /**
     * The begin test runs before the end test, so if both dates fall on the same day the camp
     * starts and ends at once and never affects training. A null date never equals today's string.
     */
    public void nextDay(Team myTeam, ClubStaff clubStaff, Time time)
    {
        // sprawdzenie czy nie jestesmy na obozie
        if (time.getCurrentDateString().equals(campBeginDate))
        {
            currentCamp = campPlanned;
            campPlanned = null;
        }
        if (time.getCurrentDateString().equals(campEndDate))
        {
            currentCamp = null;
            campBeginDate = null;
            campEndDate = null;
        }

        updateTrainingResults(myTeam, clubStaff, time);
    }

    void updateTrainingResults(Team myTeam, ClubStaff clubStaff, Time time)
    {
        Random rand = new Random();

        for (Player player : myTeam.getPlayers())
        {
            // Every player of the team must be a PlayerExtended, or this cast throws
            // ClassCastException.
            train((PlayerExtended) player, clubStaff, time);
        }
    }

    void train(PlayerExtended player, ClubStaff clubStaff, Time time)
    {
        // Goalkeeping outside 0–99 is reset to 99 before anything else happens.
        if (player.getGoalkeeping() < 0) player.setGoalkeeping((byte) 99);
        if (player.getGoalkeeping() > 99) player.setGoalkeeping((byte) 99);

        Random rand = new Random();

        // zakres losowania dnia, w ktorym zmieni sie umiejetnosc

        int whenWillChange, randomSkillFactor, campChangeSkills = 0;

        // Base wait: a change happens on about one day in whenWillChange. The wait runs from 2
        // days for potential above 95 up to 30 days for potential of 30 or less.
        whenWillChange = player.getPotential() > 95 ? 2 : player.getPotential() > 90 ? 4 : player.getPotential() > 80 ? 7 : player.getPotential() > 70 ? 10 : player.getPotential() > 60 ? 14 : player.getPotential() > 50 ? 18 : player.getPotential() > 40 ? 21 : player.getPotential() > 30 ? 24 : 30;

        // Older players wait longer: (age − 16) is divided by 5, 4, 3 or 2, from higher to lower
        // potential. Potential 85 at age 24 gives 7 + 8/4 = 9, so about one day in nine.
        randomSkillFactor = player.getPotential() > 90 ? (player.getAge() - 16) / 5 : player.getPotential() > 80 ? (player.getAge() - 16) / 4 : player.getPotential() > 70 ? (player.getAge() - 16) / 3 : (player.getAge() - 16) / 2;

        whenWillChange = whenWillChange + randomSkillFactor;

        if (whenWillChange > 50) whenWillChange = 50;

        // Camp weather cuts the wait by 4 per point and is passed on as the per-area weight bonus.
        // The floor of 5 keeps nextInt's bound positive, even for players under 16 whose age term
        // is negative; for example 9 − 4 × 1 = 5.
        if (isOnCamp())
        {
            whenWillChange -= 4 * currentCamp.getWeather();
            campChangeSkills = (int) currentCamp.getWeather();
            if (whenWillChange < 5)
                whenWillChange = 5;
        }
        else if (whenWillChange < 5) whenWillChange = 5;

        // A zero, one chance in whenWillChange, starts a change. Both blocks below test this same
        // value, and the player's position decides which one runs.
        int changeSkillsOrGoalkeeping = rand.nextInt(whenWillChange);

        // tu obsluga umiejetnosci gracza

        if (changeSkillsOrGoalkeeping == 0) // dla calych skilli
        {
            if (player.getFirstPosition() != Position.GK) // jesli bramkarz to nie zmieniaj skilli
            {
                int sum = trainingSettings.getSum(campChangeSkills);

                // ilosc przewidywanych treningow

                int howManyTrainingGuessed = 60;

                if (player.getPotential() > 95) howManyTrainingGuessed = 25;
                else if (player.getPotential() > 90) howManyTrainingGuessed = 31;
                else if (player.getPotential() > 80) howManyTrainingGuessed = 37;
                else if (player.getPotential() > 70) howManyTrainingGuessed = 43;
                else if (player.getPotential() > 60) howManyTrainingGuessed = 49;
                else if (player.getPotential() > 50) howManyTrainingGuessed = 55;
                else if (player.getPotential() > 40) howManyTrainingGuessed = 59;
                else if (player.getPotential() > 30) howManyTrainingGuessed = 65;
                else if (player.getPotential() > 20) howManyTrainingGuessed = 70;
                else if (player.getPotential() > 10) howManyTrainingGuessed = 75;

                // Improvement is likely when sum is large compared with this bound.
                howManyTrainingGuessed = howManyTrainingGuessed + ((player.getAge() - 16) / 3);

                // A draw below sum improves and any other value declines. With defaults (sum 30),
                // potential 85 and age 25, the bound is 37 + 3 = 40, giving 30 chances in 40 to
                // improve. Once sum reaches the bound, every change is an improvement.
                randomSkillFactor = rand.nextInt(howManyTrainingGuessed);
                String changeSkillString = "";
                int change;

                if (randomSkillFactor < sum)
                {
                    change = 1;
                    // The area to improve is drawn with the normal weights and the area to decline
                    // with the reversed weights, so areas with low settings decline more often.
                    changeSkillString = trainingSettings.getParameter(rand.nextInt(sum), campChangeSkills);
                }
                else
                {
                    change = -1;
                    changeSkillString = trainingSettings.getReversedParameter(rand.nextInt(trainingSettings.getReversedSum(campChangeSkills)), campChangeSkills);
                }

                // Each area maps to concrete skills picked evenly: ball possession to passing,
                // technique or crossing; set pieces to shooting, technique or crossing; fitness to
                // agility or strength; defending to tackling, heading or strength; attacking to
                // technique, heading or shooting; mental always to charisma.
                String skillChosenToChange = "";

                if (changeSkillString.equals("ballPossession"))
                {
                    switch (rand.nextInt(3))
                    {
                        case 0:
                            skillChosenToChange = "passing";
                            break;
                        case 1:
                            skillChosenToChange = "technique";
                            break;
                        case 2:
                            skillChosenToChange = "crossing";
                            break;

                        default:
                            break;
                    }
                }
                else if (changeSkillString.equals("setPieces"))
                {
                    switch (rand.nextInt(3))
                    {
                        case 0:
                            skillChosenToChange = "shooting";
                            break;
                        case 1:
                            skillChosenToChange = "technique";
                            break;
                        case 2:
                            skillChosenToChange = "crossing";
                            break;

                        default:
                            break;
                    }
                }
                else if (changeSkillString.equals("fitness"))
                {
                    switch (rand.nextInt(2))
                    {
                        case 0:
                            skillChosenToChange = "agility";
                            break;
                        case 1:
                            skillChosenToChange = "strength";
                            break;

                        default:
                            break;
                    }
                }
                else if (changeSkillString.equals("defending"))
                {
                    switch (rand.nextInt(3))
                    {
                        case 0:
                            skillChosenToChange = "tackling";
                            break;
                        case 1:
                            skillChosenToChange = "heading";
                            break;
                        case 2:
                            skillChosenToChange = "strength";
                            break;

                        default:
                            break;
                    }
                }
                else if (changeSkillString.equals("attacking"))
                {
                    switch (rand.nextInt(3))
                    {
                        case 0:
                            skillChosenToChange = "technique";
                            break;
                        case 1:
                            skillChosenToChange = "heading";
                            break;
                        case 2:
                            skillChosenToChange = "shooting";
                            break;

                        default:
                            break;
                    }
                }
                else if (changeSkillString.equals("mental"))
                {
                    skillChosenToChange = "charisma";
                }

                switch (skillChosenToChange)
                {
                    case "passing":
                        player.changePassing(change);
                        break;
                    case "tackling":
                        player.changeTackling(change);
                        break;
                    case "charisma":
                        player.changeCharisma(change);
                        break;
                    case "crossing":
                        player.changeCrossing(change);
                        break;
                    case "agility":
                        player.changeAgility(change);
                        break;
                    case "technique":
                        player.changeTechnique(change);
                        break;
                    case "heading":
                        player.changeHeading(change);
                        break;
                    case "strength":
                        player.changeStrength(change);
                        break;
                    case "shooting":
                        player.changeShooting(change);
                        break;

                    default:
                        break;
                }

                // The skill change is logged, then one time in four the overall skill moves by the
                // same step and is logged as "overall".
                if ((player.getFirstPosition() != Position.GK) || ((skillChosenToChange.equals("charisma")) || (skillChosenToChange.equals("passing")) || skillChosenToChange.equals("strength"))) // nie zmieniaj tego jesli bramkarz, ale dopuszczaj jesli to parametry ktore GK moze zmieniac
                {
                    addTrainingResult(new TrainingResult(player.getName(), skillChosenToChange, time.getCurrentDateString(), (byte) change));

                    if (rand.nextInt(4) == 0)
                    {
                        player.changeSkill(change);
                        addTrainingResult(new TrainingResult(player.getName(), "overall", time.getCurrentDateString(), (byte) change));
                    }
                }
            }
        }

        if (changeSkillsOrGoalkeeping == 0) // dla skilli bramkarskich
        {
            if (player.getFirstPosition() == Position.GK) // teraz jesli bramkarz to zmieniaj skille
            {
                // nextInt(100) > 30 holds for 69 of 100 draws, which scales down a goalkeeper's
                // chance of any change.
                if (rand.nextInt(100) > 30)
                {
                    int change;
                    randomSkillFactor = rand.nextInt(100);
                    // Improves when the staff's goalkeeping level exceeds a draw from 0 to 99, so
                    // level 60 improves 60 times in 100.
                    if (clubStaff.getGoalkeepingTrainingLevel() > randomSkillFactor) change = 1;
                    else
                        change = -1;

                    player.changeGoalkeeping(change);
                    addTrainingResult(new TrainingResult(player.getName(), "goalkeeping", time.getCurrentDateString(), (byte) change));

                    // Goalkeepers move overall skill three times in four, against one in four for
                    // outfield players.
                    if (rand.nextInt(4) != 0)
                    {
                        player.setSkill((byte) (player.getSkill() + change));
                        addTrainingResult(new TrainingResult(player.getName(), "overall", time.getCurrentDateString(), (byte) change));
                    }

                }
            }
        }

        // zabezpieczenie na 1 albo 99 skilla

        if (player.getSkill() > 99) player.setSkill((byte) 99);
        // Together with the line above, keeps overall skill within 1–99 after either branch.
        if (player.getSkill() < 1) player.setSkill((byte) 1);
    }

    /**
     * Removes from the front while more than 500 results are held, then appends, so the list
     * settles at 501 entries with the oldest dropped first.
     */
    public void addTrainingResult(TrainingResult trainingResult)
    {
        while (trainingResults.size() > 500)
            trainingResults.remove(0);

        trainingResults.add(trainingResult);
    }

    public boolean canGoOnCamp(Friendlies friendlies, Competitions competitions, Team myTeam, Time time)
    {
        // True when at least one start date qualifies.
        return !getPossibleCampStartDates(friendlies, competitions, myTeam, time).isEmpty();
    }

    /**
     * A start date qualifies when at least the next five days are also in the free-date list that
     * Friendlies returns for myTeam, so a camp spans at least six free days. With free dates 10–16
     * of a month, the 10th and 11th qualify, but the 12th (only 13–16 follow) does not.
     */
    public List<String> getPossibleCampStartDates(Friendlies friendlies, Competitions competitions, Team myTeam, Time time)
    {
        List<String> campDatesList = new ArrayList<>();

        List<String> dates = friendlies.getAvailableDatesForFriendlyMatches(competitions, myTeam, null, time, 30);

        for (String startDate : dates)
        {
            if (getPossibleCampEndDates(time, startDate, dates).size() >= 5) // minimum 5 dni musi byc
                campDatesList.add(startDate);
        }

        return campDatesList; // zwraca puste jesli nie ma mozliwosci wyjazdu
    }

    /**
     * Walks forward one day at a time from startDate, collecting each day found in currentDates
     * and stopping at the first gap. startDate itself is not included and need not be in the list;
     * if the next day is missing, the result is empty.
     */
    public List<String> getPossibleCampEndDates(Time time, String startDate, List<String> currentDates)
    {
        String currentDate = startDate;

        List<String> campDatesList = new ArrayList<>();

        while (true)
        {
            currentDate = time.getDayAfterDate(currentDate);

            if (currentDates.contains(currentDate))
            {
                campDatesList.add(currentDate);
            }
            else
            {
                break;
            }
        }

        return campDatesList;
    }

    public TrainingSettings getTrainingSettings()
    {
        return trainingSettings;
    }

    public void setTrainingSettings(TrainingSettings trainingSettings)
    {
        this.trainingSettings = trainingSettings;
    }

    public List<TrainingResult> getTrainingResults()
    {
        return trainingResults;
    }

    public void setTrainingResults(List<TrainingResult> trainingResults)
    {
        this.trainingResults = trainingResults;
    }

    public boolean isCampPlanned()
    {
        return campPlanned != null;
    }

    public boolean isOnCamp()
    {
        return currentCamp != null;
    }

    public CampPlace getCampPlanned()
    {
        return campPlanned;
    }

    public void setCampPlanned(CampPlace campPlanned)
    {
        this.campPlanned = campPlanned;
    }

    public CampPlace getCurrentCamp()
    {
        return currentCamp;
    }

    public void setCurrentCamp(CampPlace currentCamp)
    {
        this.currentCamp = currentCamp;
    }

    public String getCampBeginDate()
    {
        return campBeginDate;
    }

    /**
     * Must be in Time's "yyyy.MM.dd" form, or nextDay will never match it.
     */
    public void setCampBeginDate(String campBeginDate)
    {
        this.campBeginDate = campBeginDate;
    }

    public String getCampEndDate()
    {
        return campEndDate;
    }

    public void setCampEndDate(String campEndDate)
    {
        this.campEndDate = campEndDate;
    }

}
