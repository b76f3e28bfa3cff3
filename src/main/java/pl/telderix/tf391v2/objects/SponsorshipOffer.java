/*
 * Extends a generated sponsorship with a countdown before the offer lapses; the parent constructor
 * draws the offer's terms first. Sponsorships.nextDay lowers the countdown by one each day and, at
 * 0, removes the offer and announces its withdrawal.
 */
package pl.telderix.tf391v2.objects;

import android.content.Context;

import java.io.Serializable;
import java.util.List;
import java.util.Random;

import pl.telderix.tf391v2.enums.SponsorshipType;

public class SponsorshipOffer extends Sponsorship implements Serializable {

    private static final long serialVersionUID = -134625697714671997L;

    byte daysToExpire;

    public SponsorshipOffer(List<Sponsorship> currentSponsorships, List<SponsorshipOffer> pendingOffers, Time time, long accountBalance, SponsorshipType type, Context context) {
        super(currentSponsorships, pendingOffers, time, accountBalance, type, context);
        daysToExpire = calculateDaysToExpire();
    }

    public byte calculateDaysToExpire() {
        Random r = new Random();
        // Yields 24 to 59 days, within byte range; e.g. draws 1 and 5 give 3*12+5 = 41.
        return (byte) ((r.nextInt(3) + 2) * 12 + r.nextInt(12));
    }

    public byte getDaysToExpire() {
        return daysToExpire;
    }

    public void setDaysToExpire(byte daysToExpire) {
        this.daysToExpire = daysToExpire;
    }
}
