package pl.telderix.tf391v2.objects;

import android.content.Context;

import org.apache.commons.io.IOUtils;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Random;

import pl.telderix.tf391v2.enums.SponsorshipType;

/**
 * One sponsor contract with its type, monthly income, penalty, length in months and end date. Also
 * the base of SponsorshipOffer.
 */
public class Sponsorship implements Serializable {

    private static final long serialVersionUID = 4105138393091799403L;

    String contractEnd;
    int length;
    SponsorshipType type;
    long penalty;
    long monthlyIncome;
    byte quality;
    String name;

    public Sponsorship() {
        contractEnd = "";
    }

    public Sponsorship(List<Sponsorship> currentSponsorships, List<SponsorshipOffer> pendingOffers, Time time, long accountBalance, SponsorshipType type, Context context) {
        contractEnd = "";

        if (type == null) {
            this.type = generateType();
        } else {
            this.type = type;
        }

        // this.type must be set first: calculateSum picks same-type sponsorships and its divisor
        // by type. With average false the result is always balance-based.
        monthlyIncome = calculateSum(currentSponsorships, accountBalance, false);

        if (this.type == SponsorshipType.TECHNICAL) {
            quality = calculateQuality(accountBalance);
        }

        // Three months of income, e.g. 400 a month gives 1200.
        penalty = monthlyIncome * 3;

        // Also sets length, 24 to 59 months.
        contractEnd = calculateContractEnd(time, true);

        // Drawn last so it can be checked against names already in use.
        name = generateName(currentSponsorships, pendingOffers, context);
    }

    /**
     * Calculates technical sponsorship quality
     * @param accountBalance current account balance to determine quality tier
     * @return the quality from 0 to 100
     */
    private byte calculateQuality(long accountBalance) {
        byte quality;

        // The long balance is divided without narrowing. Example: 5000 gives 50, so quality
        // falls in 40 to 59.
        long accountBalanceHundreds = accountBalance / 100;
        Random r = new Random();
        // From 8600 up, quality is 85 to 99. Below 1500 it is 15 to 29. Overall results stay
        // within 5 to 99.
        if (accountBalanceHundreds > 85) {
            quality = (byte) (r.nextInt(15) + 85);
        } else if (accountBalanceHundreds < 15) {
            quality = (byte) (r.nextInt(15) + 15);
        } else {
            quality = (byte) (r.nextInt(20) + (accountBalanceHundreds - 10));
        }

        return quality;
    }

    /**
     * Generates a name for a sponsorship from assets
     * @param currentSponsorships current sponsorships
     * @param pendingSponsorshipOffers pending sponsorship offers
     * @param context the context
     * @return a name of a sponsorship
     */
    private String generateName(List<Sponsorship> currentSponsorships, List<SponsorshipOffer> pendingSponsorshipOffers, Context context) {
        String name;
        InputStream is = null;

        try {

            if (type == SponsorshipType.TECHNICAL) {
                is = context.getAssets().open("technical_sponsors.txt");
            } else {
                is = context.getAssets().open("sponsors.txt");
            }

            DataInputStream in = new DataInputStream(is);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            List<String> clubNames = new ArrayList<>();

            String str;
            while ((str = br.readLine()) != null) {
                clubNames.add(str);
            }

            name = "";
            Random r = new Random();

            // Redraws until the name is non-empty and unused by any current sponsorship or pending
            // offer of any type. The file therefore needs more distinct lines than those lists
            // hold.
            while (name.equals("") || exists(name, currentSponsorships, pendingSponsorshipOffers)) {
                name = clubNames.get(r.nextInt(clubNames.size()));
            }

        } catch (Exception e) {
            // Any failure, including an empty file (nextInt(0) throws), yields an empty name.
            e.printStackTrace();
            return "";
        } finally {
            IOUtils.closeQuietly(is);
        }

        return name;
    }

    /**
     * Checks if sponsorship with the same name exists
     * @param name Name to check
     * @param currentSponsorships Current sponsorships
     * @param pendingSponsorshipOffers Pending sponsorship offers
     * @return true if there is a sponsorship/offer with a name passed
     */
    private boolean exists(String name, List<Sponsorship> currentSponsorships, List<SponsorshipOffer> pendingSponsorshipOffers) {

        for (Sponsorship s : currentSponsorships) {
            if (s.getName().equals(name)) return true;
        }

        // Offers are Sponsorship subclasses, so both lists are checked the same way.
        for (Sponsorship s : pendingSponsorshipOffers) {
            if (s.getName().equals(name)) return true;
        }

        return false;
    }


    /**
     * Calculates average sponsorship sum (monthly income from one sponsorship)
     * @param currentSponsorships current sponsorships
     * @param accountBalance current account balance
     * @param average if true, exact average is calculated, if false - a rough estimate
     * @return sponsorship value
     */
    private long calculateSum(List<Sponsorship> currentSponsorships, long accountBalance, boolean average) {
        int averageMonthlyIncome = 0;

        Random r = new Random();

        int n = 0;

        for (Sponsorship sponsorship : currentSponsorships) {
            if (sponsorship.getType() == type) {
                n++;

                averageMonthlyIncome += sponsorship.getMonthlyIncome();
            }
        }

        // The average is used only when asked for and a same-type sponsorship exists. Otherwise
        // the balance is divided by a per-type divisor, e.g. MAIN at 80,000 gives 1000.
        if (n > 0 && average) {
            averageMonthlyIncome /= n;
        } else {
            switch (type) {
                case MAIN:
                    averageMonthlyIncome = (int) (accountBalance / 80);
                    break;
                case SHIRT_PRIMARY:
                    averageMonthlyIncome = (int) (accountBalance / 250);
                    break;
                case SHIRT_SECONDARY:
                    averageMonthlyIncome = (int) (accountBalance / 500);
                    break;
                case STADIUM:
                    averageMonthlyIncome = (int) (accountBalance / 1000);
                    break;
                case TECHNICAL:
                    averageMonthlyIncome = (int) (accountBalance / 750);
                    break;
            }

            if (this.monthlyIncome <= 2) this.monthlyIncome++;
        }

        // Very huge income
        if (r.nextInt(150) == 0) {
            averageMonthlyIncome *= 2;
        }

        double ratio;

        // Small sums are scaled more widely. Up to 5: ×0.2–1.79. 6 to 10: ×0.5–1.49. Above 10:
        // ×0.8–1.19, so 1000 becomes 800 to 1190. *= truncates back to int.
        if (averageMonthlyIncome <= 5) {
            ratio = r.nextInt(160) * 0.01 + 0.2;
            averageMonthlyIncome *= ratio;
        } else if (averageMonthlyIncome > 5 && averageMonthlyIncome <= 10) {
            ratio = r.nextInt(100) * 0.01 + 0.5;
            averageMonthlyIncome *= ratio;
        } else {
            ratio = r.nextInt(40) * 0.01 + 0.8;
            averageMonthlyIncome *= ratio;
        }

        // Never below 1, even for a zero or negative balance.
        if (averageMonthlyIncome < 1) averageMonthlyIncome = 1;

        return averageMonthlyIncome;
    }

    /**
     * Returns random sponsorship type
     * @return sponsorship type
     */
    private SponsorshipType generateType() {
        Random r = new Random();
        // Odds: MAIN 5%, SHIRT_PRIMARY 7%, SHIRT_SECONDARY 12%, TECHNICAL 3%, STADIUM 73%.
        int n = r.nextInt(100);

        if (n < 5) {
            return SponsorshipType.MAIN;
        } else if (n < 12) {
            return SponsorshipType.SHIRT_PRIMARY;
        } else if (n < 24) {
            return SponsorshipType.SHIRT_SECONDARY;
        } else if (n < 27) {
            return SponsorshipType.TECHNICAL;
        } else {
            return SponsorshipType.STADIUM;
        }
    }

    /**
     * Calculates sponsorship contract end date
     * @param time the Time instance
     * @param newSponsorship if true - calculates contract end for a new sponsorship (with the needs to generate length), if false - calculates contract end for existing sponsorship, which leaves the length unchanged (length should be already set)
     * @return contract end date
     */
    public String calculateContractEnd(Time time, boolean newSponsorship) {
        int years, months;

        if (newSponsorship) {

            Random r = new Random();
            // 2 to 4 years plus 0 to 11 months, so length is 24 to 59.
            years = r.nextInt(3) + 2;
            months = r.nextInt(12);

            length = years * 12 + months;
        } else {
            // Reuses the stored length, e.g. 30 becomes 2 years and 6 months.
            years = length / 12;
            months = length % 12;
        }

        GregorianCalendar calendar = time.getCalendar(time.getCalendar());
        calendar.add(Calendar.YEAR, years);
        calendar.add(Calendar.MONTH, months);

        if (newSponsorship) {
            // New contracts end on the last day of the month.
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        }

        return time.getDateString(calendar);
    }

    /**
     * Counts length months from today, without the month-end step calculateContractEnd applies to
     * new contracts.
     */
    public String getContractEnd(Time time) {
        GregorianCalendar calendar = time.getCalendar(time.getCalendar());
        calendar.add(Calendar.MONTH, length);

        return time.getDateString(calendar);
    }

    public String getContractEnd() {
        return contractEnd;
    }

    public void setContractEnd(String contractEnd) {
        this.contractEnd = contractEnd;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public long getPenalty() {
        return penalty;
    }

    public void setPenalty(long penalty) {
        this.penalty = penalty;
    }

    public long getMonthlyIncome() {
        return monthlyIncome;
    }

    public long getMonthlyIncome(double multiplier) {
        // The cast truncates toward zero.
        return (long) (monthlyIncome * multiplier);
    }

    public void setMonthlyIncome(long monthlyIncome) {
        this.monthlyIncome = monthlyIncome;
    }

    public SponsorshipType getType() {
        return type;
    }

    public void setType(SponsorshipType type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public byte getQuality() {
        return quality;
    }

    public void setQuality(byte quality) {
        this.quality = quality;
    }
}
