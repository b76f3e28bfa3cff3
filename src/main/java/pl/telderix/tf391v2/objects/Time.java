/*
 * Keeps the game's current date in a GregorianCalendar and converts dates to and from zero-padded
 * "yyyy.MM.dd" strings, which checkIfDateIsAvailable and Training compare as plain text. nextDay
 * moves the shared calendar forward, and the transfer-window queries read its month (January, July
 * and August are open). Contract dates are encoded as integer ids that count half-years from 2000,
 * and generateContract builds a random start and end pair around today. Calendars built here use
 * Monday as the first day and four minimal days in the first week, which gives ISO-8601 week
 * numbers.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Random;
import java.util.StringTokenizer;

public class Time implements Serializable
{
    private static final long serialVersionUID = 6137834312877423743L;

    /**
     * Stored and serialized with the date; this class only sets and reads it through its
     * accessors.
     */
    boolean beginningOfNewJob = false;

    /**
     * The current game date. nextDay moves it, and every "current" query reads it. It is shared by
     * reference with whoever passed it in or got it from getCalendar().
     */
    GregorianCalendar calendar;

    /**
     * Starts from the system clock's today, with ISO-style week rules.
     */
    public Time()
    {
        calendar = new GregorianCalendar();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setMinimalDaysInFirstWeek(4);
    }

    /**
     * Stores the given calendar itself, not a copy, and leaves its week rules as they are.
     */
    public Time(GregorianCalendar calendar)
    {
        this.calendar = calendar;
    }

    public void nextDay()
    {
        calendar.add(Calendar.DAY_OF_MONTH, 1);
    }

    /**
     * Open for the whole of January, July and August; every other month is closed.
     */
    public boolean isTransferWindowOpened()
    {
        return (calendar.get(Calendar.MONTH) == Calendar.JANUARY) || (calendar.get(Calendar.MONTH) == Calendar.JULY) || (calendar.get(Calendar.MONTH) == Calendar.AUGUST);
    }

    /**
     * Days left until the window's last day, or -1 when the window is closed. A July date counts
     * through both July and August, so 10 July gives 31 + 31 - 10 = 52. In January or August the
     * result is 31 minus the day, so the 31st gives 0.
     */
    public int getDaysToClosingTransferWindow()
    {
        if (!isTransferWindowOpened()) return -1;

        if (calendar.get(Calendar.MONTH) == Calendar.JULY)
        {
            return 31 + 31 - calendar.get(Calendar.DAY_OF_MONTH);
        }

        return 31 - calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * True while more than 8 days remain: 20 August (11 left) counts, 25 August (6 left) does not.
     */
    public boolean isBeginningOfTransferWindow()
    {
        if (!isTransferWindowOpened()) return false;

        return getDaysToClosingTransferWindow() > 8;
    }

    /**
     * January–June gives 1 July of this year. Every other month gives 1
     * January of next year.
     */
    public String getNextAndNotCurrentTransferWindowDateString()
    {
        if ((calendar.get(Calendar.MONTH) >= Calendar.JANUARY) && (calendar.get(Calendar.MONTH) < Calendar.JULY))
        {
            return calendar.get(Calendar.YEAR) + ".07.01";
        }

        return (calendar.get(Calendar.YEAR) + 1) + ".01.01";
    }

    /**
     * Unlike the method above, an open window returns today's date. Otherwise February–June gives
     * 1 July and September–December gives 1 January of next year.
     */
    public String getNextTransferWindowDateString()
    {
        if (isTransferWindowOpened()) return getCurrentDateString();

        if ((calendar.get(Calendar.MONTH) > Calendar.JANUARY) && (calendar.get(Calendar.MONTH) < Calendar.JULY))
        {
            return calendar.get(Calendar.YEAR) + ".07.01";
        }

        return (calendar.get(Calendar.YEAR) + 1) + ".01.01";
    }

    /**
     * The end is 30 June or 31 December, one to three years ahead. The start is 1 January or 1
     * July, back from the end by the contract length or one year more. Example: today 2024.03.15,
     * length 2, June, extra year 1 → end 2026.06.30 (id 52), start 2023.07.01 (id 47).
     */
    public Contract generateContract(int potential, int overall)
    {
        Random random = new Random();

        Contract contract = new Contract();

        // Works on a date-only copy, so the current game date is untouched.
        GregorianCalendar calend = getCalendar(calendar);

        byte czasTrwaniaUmowy = (byte) (random.nextInt(3) + 1);

        calend.add(Calendar.YEAR, czasTrwaniaUmowy);

        // Day 10 is set before the month so that a day such as 31 cannot spill into July when June
        // is chosen; the day is then raised to the month's real last day.
        calend.set(Calendar.DAY_OF_MONTH, 10);

        if (random.nextInt(2)==0)
        calend.set(Calendar.MONTH, Calendar.JUNE);
        else
            calend.set(Calendar.MONTH, Calendar.DECEMBER);
        calend.set(Calendar.DAY_OF_MONTH, calend.getActualMaximum(Calendar.DAY_OF_MONTH));

        contract.setEndDate(getContractEndDateId(calend));

        // Steps back the length plus 0 or 1 years. The day left over is 30 or 31, which both July
        // and January have, so the month change cannot roll over before day 1 is set.
        calend.add(Calendar.YEAR, -(czasTrwaniaUmowy + random.nextInt(2)));
        if (random.nextInt(2)==0)
        calend.set(Calendar.MONTH, Calendar.JULY);
        else
        calend.set(Calendar.MONTH, Calendar.JANUARY);
        calend.set(Calendar.DAY_OF_MONTH, 1);

        contract.setStartDate(getContractStartDateId(calend));

        contract.setMonthSalary(contract.calculateSalary(potential, overall));

        return contract;
    }

    /**
     * Returns false as soon as any fixture in a current competition, current friendly or friendly
     * offer that involves team1 or team2 falls on the day before, the day itself or the day after.
     * Teams are matched by reference and dates as exact strings, so date must be in "yyyy.MM.dd"
     * form.
     */
    boolean checkIfDateIsAvailable(String date, Team team1, Team team2, Competitions competitions, Friendlies friendlies)
    {
        GregorianCalendar calend = getCalendar(date);
        // Going back two days and then forward one day three times gives date-1, date and date+1;
        // 2024.03.10 yields 2024.03.09, 2024.03.10 and 2024.03.11.
        calend.add(Calendar.DAY_OF_MONTH, -2);
        ArrayList<String> dates = new ArrayList<>();

        for (int i = 0; i < 3; i++)
        {
            calend.add(Calendar.DAY_OF_MONTH, 1);
            dates.add(getDateString(calend));
        }

        for (Competition competition : competitions.getCurrentCompetitions().values())
        {
            // Competitions that have no fixtures or weeks yet are skipped.
            if (competition.getFixtures() != null)
                if (competition.getFixtures().getWeeks() != null)
                    for (Week week : competition.getFixtures().getWeeks())
                        for (Match m : week.getMatches())
                            if ((m.getHomeTeam() == team1) || (m.getAwayTeam() == team1) || (m.getHomeTeam() ==  team2) || (m.getAwayTeam() == team2))
                                if (dates.contains(m.getDate()))
                                {
                                    return false;
                                }
        }

        for (Match m : friendlies.getCurrentFriendlyMatches())
            if ((m.getHomeTeam() == team1) || (m.getAwayTeam() == team1) || (m.getHomeTeam() ==  team2) || (m.getAwayTeam() == team2))
                if (dates.contains(m.getDate()))
                {
                    return false;
                }

        for (FriendlyOffer offer : friendlies.getFriendlyOffers())
            if ((offer.getFrom() == team1) || (offer.getFrom() == team2) || (offer.getTo() == team1) || (offer.getTo() ==  team2))
                if (dates.contains(offer.getDate()))
                {
                    return false;
                }

        return true;
    }

    /**
     * Copies today's date, moves it to 31 December or 30 June of the same year with equal chance,
     * then adds 2 to 4 years; 2024.05.20 with June and 3 gives 2027.06.30.
     */
    GregorianCalendar getRandomEndDate(GregorianCalendar today)
    {
        GregorianCalendar random = getCalendar(getDateString(today));

        Random rand = new Random();

        if (rand.nextBoolean())
        {
            random.set(Calendar.MONTH, Calendar.DECEMBER);
            random.set(Calendar.DAY_OF_MONTH, 31);
        }
        else
        {
            random.set(Calendar.MONTH, Calendar.JUNE);
            random.set(Calendar.DAY_OF_MONTH, 30);
        }

        random.add(Calendar.YEAR, rand.nextInt(3) + 2);

        return random;
    }

    /**
     * Decodes an end id as year 2000 + id/2, with even ids on 30 June and odd ids on 31 December:
     * id 52 → 2026.06.30, id 53 → 2026.12.31.
     */
    public GregorianCalendar getContractEndCalendar(int id)
    {
        GregorianCalendar calendar = new GregorianCalendar(2000, Calendar.JANUARY, 1);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setMinimalDaysInFirstWeek(4);

        if (id % 2 == 0)
        {
            calendar.set(Calendar.MONTH, Calendar.JUNE);
            calendar.set(Calendar.YEAR, 2000 + (id / 2));
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        else
        {
            calendar.set(Calendar.MONTH, Calendar.DECEMBER);
            calendar.set(Calendar.YEAR, 2000 + (id / 2));
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        }

        return calendar;
    }

    public String getContractEndDate(int id)
    {
        return getDateString(getContractEndCalendar(id));
    }

    /**
     * Inverse of getContractEndCalendar: two ids per year since 2000, plus one for December. Any
     * other month counts as June, so 2026.06.30 → 52 and 2026.12.31 → 53.
     */
    public int getContractEndDateId(GregorianCalendar calendar2)
    {
        int id = 2 * (calendar2.get(Calendar.YEAR) - 2000);

        if (calendar2.get(Calendar.MONTH) == Calendar.DECEMBER) id = id + 1;

        return id;
    }

    /**
     * Uses the same half-year count but lands on day 1: even ids give 1 January and odd ids 1
     * July, so 47 → 2023.07.01.
     */
    public String getContractStartDate(int id)
    {
        GregorianCalendar calendar = new GregorianCalendar(2000, Calendar.JANUARY, 1);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setMinimalDaysInFirstWeek(4);

        if (id % 2 == 0)
        {
            calendar.set(Calendar.MONTH, Calendar.JANUARY);
            calendar.set(Calendar.YEAR, 2000 + (id / 2));
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }
        else
        {
            calendar.set(Calendar.MONTH, Calendar.JULY);
            calendar.set(Calendar.YEAR, 2000 + (id / 2));
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }

        return getDateString(calendar);
    }

    /**
     * Any month other than July counts as January: 2023.07.01 → 47 and 2024.01.01 → 48.
     */
    public int getContractStartDateId(GregorianCalendar calendar2)
    {
        int id = 2 * (calendar2.get(Calendar.YEAR) - 2000);

        if (calendar2.get(Calendar.MONTH) == Calendar.JULY) id = id + 1;

        return id;
    }

    /**
     * Calendar months are zero-based, hence the +1 and the < 9 test for the leading zero; 5 March
     * 2024 → "2024.03.05". A null calendar gives an empty string.
     */
    public String getDateString(GregorianCalendar calendar2)
    {
        String date = "";

        if (calendar2 != null)
        {
            date = date + calendar2.get(Calendar.YEAR);
            date = date + (calendar2.get(Calendar.MONTH) < 9 ? ".0" : ".") + (calendar2.get(Calendar.MONTH) + 1);
            date = date + (calendar2.get(Calendar.DAY_OF_MONTH) < 10 ? ".0" : ".") + (calendar2.get(Calendar.DAY_OF_MONTH));
        }

        return date;
    }

    public String getCurrentDateString()
    {
        return getDateString(calendar);
    }

    /**
     * Parses "yyyy.MM.dd" back into a calendar with the same week rules. Any failure, such as null
     * input, fewer than three dot-separated parts or a non-number, returns null instead of
     * throwing.
     */
    public static GregorianCalendar getCalendar(String dateString)
    {
        try
        {
            StringTokenizer stringTokenizer = new StringTokenizer(dateString, ".");

            String year = stringTokenizer.nextToken();
            String month = stringTokenizer.nextToken();
            String date = stringTokenizer.nextToken();

            GregorianCalendar calendar = new GregorianCalendar(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(date));
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            calendar.setMinimalDaysInFirstWeek(4);

            return calendar;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Starts from 1 February of the year (month 1, counted from zero), then sets the week number
     * and the weekday under Monday-first, four-day-minimum rules. dayOfWeek takes Calendar
     * constants such as Calendar.MONDAY.
     */
    public String getDate(Integer dayOfWeek, int weekNumber, int year)
    {
        GregorianCalendar date = new GregorianCalendar(year, 1, 1);
        date.setFirstDayOfWeek(Calendar.MONDAY);
        date.setMinimalDaysInFirstWeek(4);
        date.set(Calendar.WEEK_OF_YEAR, weekNumber);
        date.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        return getDateString(date);
    }

    /**
     * Goes through the calendar, so month and year ends roll over: 2024.12.31 → 2025.01.01.
     */
    public String getDayAfterDate(String from)
    {
        GregorianCalendar date = getCalendar(from);
        date.add(Calendar.DAY_OF_YEAR, 1);

        return getDateString(date);
    }

    /**
     * The parsed date is at midnight and must be strictly later. If from carries a time of day,
     * the same calendar date therefore counts as not after.
     */
    public static boolean isDateAfter(Calendar from, String date)
    {
        return getCalendar(date).after(from);
    }

    /**
     * A five-character date is compared as "MM.dd" and so matches any year: "03.05" matches both
     * 2024.03.05 and 2025.03.05. A ten-character date is compared in full, and any other length
     * gives false.
     */
    public boolean areDatesEqual(String date, GregorianCalendar date2)
    {
        if (date.length() == 5) return date.equals(getDateString(date2).substring(5));
        if (date.length() == 10) return date.equals(getDateString(date2));
        return false;
    }

    /**
     * Counts days forward from date1 until the string equals date2, so 2024.01.01 to 2024.01.03
     * gives 2. A day is added before the first test, so equal dates never match; equal or earlier
     * dates, and anything more than 100 days ahead, return 101.
     */
    public int getDifferenceBetweenDates(String date1, String date2)
    {
        int i = 0;

        GregorianCalendar date = getCalendar(date1);
        do
        {
            date.add(GregorianCalendar.DAY_OF_YEAR, 1);
            i++;
            if (i > 100) break;
        }
        while (!getDateString(date).equals(date2));

        return i;
    }

    /**
     * Makes a date-only copy through the string form, which drops the time of day and resets the
     * week rules; null gives null.
     */
    public GregorianCalendar getCalendar(GregorianCalendar date)
    {
        return getCalendar(getDateString(date));
    }

    /**
     * Returns the live calendar, so changes made through it move the game date.
     */
    public GregorianCalendar getCalendar()
    {
        return calendar;
    }

    public void setCalendar(GregorianCalendar calendar)
    {
        this.calendar = calendar;
    }

    public boolean isBeginningOfNewJob()
    {
        return beginningOfNewJob;
    }

    public void setBeginningOfNewJob(boolean beginningOfNewJob)
    {
        this.beginningOfNewJob = beginningOfNewJob;
    }
}
