/*
 * Holds the friendly-match offers still pending and the friendlies already agreed, and advances
 * them by one game day at a time. nextDay first counts down expiry on every pending offer, then
 * settles the user's own offers whose response counter reaches zero, and only then, while the
 * transfer window is open, may create one incoming offer. Agreed matches are set up with the
 * offering team at home when the offer's home flag is true. getAvailableDatesForFriendlyMatches
 * reads both lists, together with competition fixtures, so that new offers avoid days that are
 * already taken.
 */
package pl.telderix.tf391v2.objects;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Random;

import pl.telderix.tf391v2.helpers.MessageHelper;

public class Friendlies implements Serializable {

    private static final long serialVersionUID = -2593505991555179372L;

    /**
     * Agreed friendlies. Any days near their dates are blocked for the two teams in
     * getAvailableDatesForFriendlyMatches. The getter returns this same list, so callers change it
     * in place.
     */
    List<Match> currentFriendlyMatches = new ArrayList<>();
    /**
     * Offers in both directions: incoming ones have another team as from and the user's team as
     * to, while the user's own offers have the user's team as from. answerFriendlyOffers tells the
     * two apart by that field alone.
     */
    List<FriendlyOffer> friendlyOffers = new ArrayList<>();

    /**
     * The order matters: expired offers are dropped before answers are settled, and a new offer is
     * added last, so its 3-day expiry counter is first decremented on the next call.
     */
    public void nextDay(World world, Competitions competitions, Inbox inbox, Time time,
                        Team userTeam, Finances finances, Context context) {
        // Removals are collected and applied after the loop, because removing from an ArrayList
        // inside its own for-each throws ConcurrentModificationException.
        List<FriendlyOffer> friendlyOffersToRemove = new ArrayList<>();

        for(FriendlyOffer offer : friendlyOffers) {
            // Decrements every pending offer, the user's own included. An offer that reaches zero
            // here is removed before answerFriendlyOffers checks its response counter.
            offer.setDaysToExpire((byte) (offer.getDaysToExpire() - 1));
            if(offer.getDaysToExpire() == 0) {
                friendlyOffersToRemove.add(offer);
                inbox.addMessage(MessageHelper.buildFriendlyOfferWithdrawnMessage(time.getCurrentDateString(),
                        offer.getFrom().getName()));
            }
        }

        for(FriendlyOffer offer : friendlyOffersToRemove) {
            friendlyOffers.remove(offer);
        }

        answerFriendlyOffers(inbox, time, userTeam, finances);

        if(time.isTransferWindowOpened()) {
            receiveFriendlyOffers(world, competitions, inbox, time, userTeam, context);
        }
    }

    /**
     * Takes the offer out of the pending list and schedules the match. Unlike
     * answerFriendlyOffers, it books no fee.
     */
    public void acceptOffer(FriendlyOffer offer) {
        friendlyOffers.remove(offer);
        Match match = new Match();
        if(offer.isHome()) {
            match.setHomeTeam(offer.getFrom());
            match.setAwayTeam(offer.getTo());
        } else {
            match.setHomeTeam(offer.getTo());
            match.setAwayTeam(offer.getFrom());
        }
        match.setDate(offer.getDate());
        currentFriendlyMatches.add(match);
    }

    private void checkFriendlyOffers() {
        List<FriendlyOffer> friendlyOffersToRemove = new ArrayList<>();

        for(FriendlyOffer offer : friendlyOffers) {
            offer.setDaysToExpire((byte) (offer.getDaysToExpire() - 1));
            if(offer.getDaysToExpire() == 0) friendlyOffersToRemove.add(offer);
        }

        for(FriendlyOffer offer : friendlyOffersToRemove) {
            friendlyOffers.remove(offer);
        }
    }

    /**
     * Builds a weighted list of candidate teams from every country on the user's continent, picks
     * one at random, and files a single offer dated on one of its free days.
     */
    private void receiveFriendlyOffers(World world, Competitions competitions, Inbox inbox, Time time,
                                       Team team, Context context) {
        Random random = new Random();

        // nextInt(5) returns 0 to 4, so an offer is considered on about one call in five.
        if(random.nextInt(5) == 0) {
            List<Team> teams = new ArrayList<>();
            float userTeamSkill = team.calculateSkill();

            for(Country country : team.getCountry().getContinent().getCountries()) {
                for(Team theTeam : country.getAllTeams()) {
                    // The reference check excludes the user's own team. Only teams with more than
                    // 15 players are considered.
                    if (theTeam != team && theTeam.getPlayers().size() > 15) {
                        // getChanceForFriendlyOffer gives the bound, so each team passes with a
                        // chance of 1 in 20, 1 in 40 or 1 in 100000.
                        if (random.nextInt(getChanceForFriendlyOffer(theTeam, userTeamSkill)) == 0) {
                            // A team with no free day in the 10-day window is skipped. The window
                            // is computed again below for the team that is picked.
                            if(!getAvailableDatesForFriendlyMatches(competitions, theTeam, team, time, 10).isEmpty()) {
                                teams.add(theTeam);
                                // teams from the same country are more likely to be picked
                                if(theTeam.getCountry().getCode().equals(team.getCountry().getCode())) {
                                    // A same-country team ends up in the list six times in all
                                    // against once for others, so it is six times as likely to be
                                    // drawn. Here countries are matched by code, while the fee
                                    // flags below compare Country objects by reference.
                                    for(int i = 0; i < 5; i++) {
                                        teams.add(theTeam);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            if(!teams.isEmpty()) {
                Team theTeam = teams.get(random.nextInt(teams.size()));
                List<String> availableDates = getAvailableDatesForFriendlyMatches(competitions, theTeam, team, time, 10);
                String date = availableDates.get(random.nextInt(availableDates.size()));
                boolean home = random.nextBoolean();

                // The offer starts with an expiry counter of 3 and a response counter of 0, and
                // runs from the chosen team to the user's team. Its fee is priced with the
                // offering team as from.
                FriendlyOffer friendlyOffer = new FriendlyOffer((byte) 3, (byte) 0,
                        theTeam, team, calculateFee(theTeam, team, home, theTeam.getCountry() != team.getCountry(),
                        theTeam.getCountry().getContinent() != team.getCountry().getContinent()), home, date);

                friendlyOffers.add(friendlyOffer);
                inbox.addMessage(MessageHelper.buildFriendlyOfferAwaitingMessage(time.getCurrentDateString(),
                        theTeam, team, context));
            }
        }
    }

    /**
     * Returns a bound for Random.nextInt. For example, skills 60 and 62 differ by 2, which falls
     * in the 2.5 band, so the bound is 40 (a 1-in-40 chance). The other team's stored skill is
     * compared with the user's freshly calculated one.
     */
    private int getChanceForFriendlyOffer(Team theTeam, float userTeamSkill) {
        if(Math.abs(theTeam.getSkill() - userTeamSkill) <= 1.5) return 20;
        else if(Math.abs(theTeam.getSkill() - userTeamSkill) <= 2.5) return 40;
        else return 100000;
    }

    /**
     * Settles only the offers the user sent. Each day it decrements the response counter, and when
     * that reaches zero it lets FriendlyOffer.check decide, schedules the match if accepted,
     * charges the fee, and sends a result message either way.
     */
    private void answerFriendlyOffers(Inbox inbox, Time time,
                                      Team userTeam, Finances finances) {
        List<FriendlyOffer> friendlyOffersToRemove = new ArrayList<>();

        for(FriendlyOffer offer : friendlyOffers) {
            // Compares by reference with the user's Team object.
            if(offer.getFrom() == userTeam) {
                offer.setDaysToResponse((byte) (offer.getDaysToResponse() - 1));
                if (offer.getDaysToResponse() == 0) {
                    boolean accepted = offer.check();
                    Message message = MessageHelper.buildFriendlyOfferMessage(accepted, time.getCurrentDateString(), offer);
                    if (accepted) {
                        Match match = new Match();
                        if (offer.isHome()) {
                            match.setHomeTeam(offer.getFrom());
                            match.setAwayTeam(offer.getTo());
                        } else {
                            match.setHomeTeam(offer.getTo());
                            match.setAwayTeam(offer.getFrom());
                        }
                        match.setDate(offer.getDate());
                        currentFriendlyMatches.add(match);

                        boolean tripAbroad = isTripAbroad(offer.getFrom(), offer.getTo());
                        boolean tripToOtherContinent = isTripToOtherContinent(offer.getFrom(), offer.getTo());

                        // The fee is stored as a negative amount under the "friendlyFees" key.
                        // userTeam is used here, and it is the same object as offer.getFrom().
                        FinanceItem financeItem = new FinanceItem(time.getCurrentDateString(),
                                (calculateFee(userTeam, offer.getTo(), offer.isHome(),
                                        tripAbroad, tripToOtherContinent)) * -1,
                                "friendlyFees");
                        finances.add(financeItem);
                    }
                    inbox.addMessage(message);
                    // The offer leaves the pending list whether it was accepted or refused.
                    friendlyOffersToRemove.add(offer);
                }
            }
        }

        for(FriendlyOffer offer : friendlyOffersToRemove) {
            friendlyOffers.remove(offer);
        }
    }

    /**
     * Returns the candidate days that are not blocked for either team. The two team parameters are
     * treated the same way, so the order of the arguments does not change the result.
     */
    public List<String> getAvailableDatesForFriendlyMatches(Competitions competitions, Team userTeam,
                                                            Team theTeam, Time time, int number) {
        List<String> availableDates = new ArrayList<>();
        GregorianCalendar gc = time.getCalendar(time.getCalendar());
        // Skips a week before the first candidate. With number 10, the candidates are days 8 to 17
        // after the current date.
        gc.add(Calendar.DAY_OF_MONTH, 7);
        for(int i = 0; i < number; i ++) {
            gc.add(Calendar.DAY_OF_MONTH, 1);
            availableDates.add(time.getDateString(gc));
        }

        for(Competition competition : competitions.getCurrentCompetitions().values()) {
            // Competitions without fixtures or weeks are skipped rather than dereferenced.
            if(competition.getFixtures() != null && competition.getFixtures().getWeeks() != null) {
                for (Week week : competition.getFixtures().getWeeks()) {
                    for (Match match : week.getMatches()) {
                        if (match.getHomeTeam() == userTeam || match.getAwayTeam() == userTeam ||
                                match.getHomeTeam() == theTeam || match.getAwayTeam() == theTeam) {
                            checkIfDateIsAvailable(time, match.getDate(), availableDates, gc);
                        }
                    }
                }
            }
        }

        for(Match match : currentFriendlyMatches) {
            if(match.getHomeTeam() == userTeam || match.getAwayTeam() == userTeam ||
                    match.getHomeTeam() == theTeam || match.getAwayTeam() == theTeam) {
                checkIfDateIsAvailable(time, match.getDate(), availableDates, gc);
            }
        }

        // Every pending offer blocks its days, whichever teams it involves.
        for(FriendlyOffer offer : friendlyOffers) {
            checkIfDateIsAvailable(time, offer.getDate(), availableDates, gc);
        }

        return availableDates;
    }

    // removes the given date together with the day before and the two days after it
    void checkIfDateIsAvailable(Time time, String date, List<String> dates, GregorianCalendar gc) {
        // For example, a match on the 12th removes the 11th, 12th, 13th and 14th. The candidate
        // list holds one entry per day, so one remove per day is enough.
        GregorianCalendar gcMatch = Time.getCalendar(date);
        gcMatch.add(Calendar.DAY_OF_MONTH, -2);
        for(int i = 0; i <= 3; i ++) {
            gcMatch.add(Calendar.DAY_OF_MONTH, 1);
            if(dates.contains(time.getDateString(gcMatch))) {
                dates.remove(time.getDateString(gcMatch));
            }
        }
    }

    /**
     * For home, the receiving team is charged a base amount that depends on how much stronger it
     * is, plus a trip cost. For example, skills 70 and 64 differ by at least 5, so the fee is 500
     * plus the trip cost. For away, the stored skills are compared and no trip cost is added. The
     * bands are 500, 200, 50 or 0, starting at gaps of 5, 3.5 and 2.
     */
    public int calculateFee(Team from, Team to, boolean home, boolean tripAbroad, boolean tripToOtherContinent) {
        if(home) {
            if(to.calculateSkill() >= (from.calculateSkill() + 5.0)) {
                return 500 + (calculateTripCost(tripAbroad, tripToOtherContinent));
            } else if(to.calculateSkill() >= (from.calculateSkill() + 3.5)) {
                return 250 + (calculateTripCost(tripAbroad, tripToOtherContinent));
            } else {
                return 50 + (calculateTripCost(tripAbroad, tripToOtherContinent));
            }
        } else {
            if(to.getSkill() >= (from.getSkill() + 5.0)) return 500;
            else if(to.getSkill() >= (from.getSkill() + 3.5)) return 200;
            else if(to.getSkill() >= (from.getSkill() + 2.0)) return 50;
            else return 0;
        }
    }

    /**
     * The base is 250, plus 2000 for another continent, 500 for abroad or 100 at home, then scaled
     * by 25/1000. This gives 2250 → 56, 750 → 18 and 350 → 8, with the int cast truncating the
     * fraction.
     */
    public int calculateTripCost(boolean tripAbroad, boolean tripToOtherContinent) {
        double cost = 250;
        if(tripToOtherContinent) cost += 2000;
        else if(tripAbroad) cost += 500;
        else cost += 100;

        cost *= 25;
        cost /= 1000;
        return (int) cost;
    }

    /**
     * Countries are compared by reference, not by code.
     */
    public boolean isTripAbroad(Team from, Team to) {
        boolean tripAbroad = true;
        if(from.getCountry() == to.getCountry()) {
            tripAbroad = false;
        }
        return tripAbroad;
    }

    public boolean isTripToOtherContinent(Team from, Team to) {
        boolean tripToOtherContinent = true;
        if(from.getCountry().getContinent() == to.getCountry().getContinent()) {
            tripToOtherContinent = false;
        }
        return tripToOtherContinent;
    }

    public List<Match> getCurrentFriendlyMatches() {
        return currentFriendlyMatches;
    }

    public void setCurrentFriendlyMatches(List<Match> currentFriendlyMatches) {
        this.currentFriendlyMatches = currentFriendlyMatches;
    }

    public List<FriendlyOffer> getFriendlyOffers() {
        return friendlyOffers;
    }

    public void setFriendlyOffers(List<FriendlyOffer> friendlyOffers) {
        this.friendlyOffers = friendlyOffers;
    }
}
