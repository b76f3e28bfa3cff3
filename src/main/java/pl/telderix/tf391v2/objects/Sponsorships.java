package pl.telderix.tf391v2.objects;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pl.telderix.tf391v2.enums.SponsorshipType;
import pl.telderix.tf391v2.helpers.MessageHelper;
import pl.telderix.tf391v2.helpers.MoneyHelper;

/**
 * Active sponsorships and pending offers, updated once per game day.
 */
public class Sponsorships implements Serializable {

    private static final long serialVersionUID = 1935548230728017227L;

    /**
     * Initialised here, before the constructor body runs, because generateSponsorships adds to
     * these lists.
     */
    List<Sponsorship> sponsorships = new ArrayList<>();
    List<SponsorshipOffer> pendingSponsorshipOffers = new ArrayList<>();

    byte sponsorSatisfaction;

    public Sponsorships(Finances finances, Time time, Context context) {
        // generateSponsorships fills and returns this same list.
        this.sponsorships = generateSponsorships(finances.getAccountBalance(), time, context);
    }

    /**
     * Checks whether sponsorships are correct - for example compares sponsorship end date with current date, etc.
     * @param time the Time instance
     * @param inbox the Inbox instance
     * @param finances the Finances instance
     * @param staff the ClubStaff instance
     * @param supporters the Supporters instance
     * @param media the Media instance
     * @param team the user's team
     * @param context the context
     */
    public void nextDay(Time time, Inbox inbox, Finances finances, ClubStaff staff, Supporters supporters, Media media, Team team, Context context) {
        // Remove expired sponsorships

        List<Sponsorship> expiredSponsorships = new ArrayList<>();

        for (Sponsorship sponsorship : sponsorships) {
            // A contract ends on its end date or any later day. The string match covers today; the
            // calendar test covers dates already passed.
            if (time.getCurrentDateString().equals(sponsorship.getContractEnd())) {
                expiredSponsorships.add(sponsorship);
            } else {
                if (Time.getCalendar(sponsorship.getContractEnd()).before(time.getCalendar())) {
                    expiredSponsorships.add(sponsorship);
                }
            }
        }

        // Removed after the loop so the list is not changed while iterated.
        for (Sponsorship sponsorship : expiredSponsorships) {
            sponsorships.remove(sponsorship);
        }

        // Remove expired offers

        List<Sponsorship> expiredOffers = new ArrayList<>();

        for (SponsorshipOffer offer : pendingSponsorshipOffers) {
            // One day off per call; at zero the offer is withdrawn with a message.
            offer.setDaysToExpire((byte) (offer.getDaysToExpire() - 1));

            if (offer.getDaysToExpire() == 0) {
                expiredOffers.add(offer);
                inbox.addMessage(MessageHelper.buildSponsorshipOfferWithdrawnMessage(time.getCurrentDateString(), offer.getName()));
            }
        }

        for (Sponsorship sponsorship : expiredOffers) {
            pendingSponsorshipOffers.remove(sponsorship);
        }

        // Add bonuses, offers

        receivePossibleBonuses(supporters, inbox, time, finances, context);
        // Runs after expiry, so bonuses come only from live contracts, and a new offer is not
        // counted down on the day it arrives.
        receivePossibleOffers(time, inbox, finances, staff, supporters, media, team, context);
    }

    /**
     * Checks if the club should receive a bonus from the sponsor
     * @param supporters the Supporters instance
     * @param inbox the Inbox instance
     * @param time the Time instance
     * @param finances the Finances instance
     * @param context the context
     * @return true if club has received a bonus
     */
    boolean receivePossibleBonuses(Supporters supporters, Inbox inbox, Time time, Finances finances, Context context) {
        // Needs supporter confidence above 90, then a 1 in 20 chance per day.
        if (supporters.getConfidence() > 90) {
            Random r = new Random();
            int n = r.nextInt(20);

            if (n == 0 && !sponsorships.isEmpty()) {
                Sponsorship sponsorship = sponsorships.get(r.nextInt(sponsorships.size()));
                // Two to three times one sponsor's monthly income, truncated to int.
                int bonus = (int) (sponsorship.getMonthlyIncome() * (r.nextDouble() + 2));

                SharedPreferences sp = context.getSharedPreferences("tf3Settings", 0);
                float currencyModifier = sp.getFloat("currencyModifier", 1f);
                String currencyName = sp.getString("currencyName", "EUR");

                // The currency modifier changes only the message text; the finance entry records
                // the unconverted bonus.
                inbox.addMessage(MessageHelper.buildSponsorBonusMessage(time.getCurrentDateString(), sponsorship, MoneyHelper.format((long) (bonus * currencyModifier), currencyName)));
                finances.add(new FinanceItem(time.getCurrentDateString(), bonus, "bonusesFromSponsors"));

                return true;
            }
        }

        return false;
    }

    /**
     * Checks if the club should receive a sponsorship offer
     * @param time the Time instance
     * @param inbox the Inbox instance
     * @param finances the Finances instance
     * @param staff the ClubStaff instance
     * @param supporters the Supporters instance
     * @param media the Media instance
     * @param team the user's team
     * @param context the context
     * @return true if club has received an offer
     */
    boolean receivePossibleOffers(Time time, Inbox inbox, Finances finances, ClubStaff staff, Supporters supporters, Media media, Team team, Context context) {
        double x, y, middleMax = 200;

        x = staff.getMarketingLevel();
        y = supporters.getConfidence();

        // Higher marketing level and supporter confidence shrink middleMax, making offers
        // likelier. E.g. level 50 and confidence 50 give 200 × 1.1 × 1.0 = 220, one chance in 220
        // per day.
        middleMax *= (2.1 - 0.02 * x) * ((125 - Math.pow(y, 2) / 100) / 100);

        Random r = new Random();
        byte mediaConfidence = media.getConfidence();


        // Low media confidence makes offers rarer: ×2.5 below 5, ×2 from 5 to 11, ×1.5 from 12 to
        // 24.
        if (mediaConfidence < 25) {
            if (mediaConfidence < 5) {
                middleMax *= 2.5;
            } else if (mediaConfidence < 12) {
                middleMax *= 2;
            } else {
                middleMax *= 1.5;
            }
        }

        if (r.nextInt((int) middleMax) == 0) {
            // A null type makes the offer pick a random type.
            SponsorshipOffer offer = new SponsorshipOffer(sponsorships, pendingSponsorshipOffers, time, finances.getAccountBalance(1.0), null, context);
            pendingSponsorshipOffers.add(offer);

            inbox.addMessage(MessageHelper.buildSponsorshipOfferReceivedMessage(time.getCurrentDateString(), offer));
            return true;
        }

        return false;
    }

    /*
     * Checks sponsorship offers - removes expired ones
     */
    public void checkOffers() {
        // The same countdown as nextDay, but without the withdrawal message.
        List<Sponsorship> expiredOffers = new ArrayList<>();

        for (SponsorshipOffer offer : pendingSponsorshipOffers) {
            offer.setDaysToExpire((byte) (offer.getDaysToExpire() - 1));

            if (offer.getDaysToExpire() == 0) {
                expiredOffers.add(offer);
            }
        }

        for (Sponsorship sponsorship : expiredOffers) {
            pendingSponsorshipOffers.remove(sponsorship);
        }
    }

    /**
     * Calculates the total of all sponsorships (monthly income from sponsorships)
     * @return the total
     */
    public long getMonthlyIncome() {
        long sum = 0;

        for (Sponsorship s : sponsorships) {
            sum += s.getMonthlyIncome();
        }

        return sum;
    }

    /**
     * Setting up sponsorships at the beginning of a save
     * @param accountBalance current account balance
     * @param time the Time instance
     * @param context the context
     * @return the generated sponsorships
     */
    private List<Sponsorship> generateSponsorships(long accountBalance, Time time, Context context) {
        // Each new sponsorship sees those added before it, so names do not repeat. The start set
        // is one MAIN, one SHIRT_PRIMARY, two SHIRT_SECONDARY, five STADIUM and one TECHNICAL.
        sponsorships.add(new Sponsorship(sponsorships, pendingSponsorshipOffers, time, accountBalance, SponsorshipType.MAIN, context));
        sponsorships.add(new Sponsorship(sponsorships, pendingSponsorshipOffers, time, accountBalance, SponsorshipType.SHIRT_PRIMARY, context));

        for (int i = 0; i < 2; i++) {
            sponsorships.add(new Sponsorship(sponsorships, pendingSponsorshipOffers, time, accountBalance, SponsorshipType.SHIRT_SECONDARY, context));
        }

        for (int i = 0; i < 5; i++) {
            sponsorships.add(new Sponsorship(sponsorships, pendingSponsorshipOffers, time, accountBalance, SponsorshipType.STADIUM, context));
        }

        sponsorships.add(new Sponsorship(sponsorships, pendingSponsorshipOffers, time, accountBalance, SponsorshipType.TECHNICAL, context));

        return sponsorships;
    }

    public List<Sponsorship> getSponsorships() {
        return sponsorships;
    }

    public void setSponsorships(List<Sponsorship> sponsorships) {
        this.sponsorships = sponsorships;
    }

    public List<SponsorshipOffer> getPendingSponsorshipOffers() {
        return pendingSponsorshipOffers;
    }

    public void setPendingSponsorshipOffers(List<SponsorshipOffer> pendingSponsorshipOffers) {
        this.pendingSponsorshipOffers = pendingSponsorshipOffers;
    }

    public byte getSponsorSatisfaction() {
        return sponsorSatisfaction;
    }

    public void setSponsorSatisfaction(byte sponsorSatisfaction) {
        this.sponsorSatisfaction = sponsorSatisfaction;
    }
}
