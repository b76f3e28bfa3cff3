/*
 * Keeps the transfer market state of the user's club in one serializable object and advances it
 * one game day at a time through nextDay. Offers live in three lists: pending, accepted and
 * negotiating. Each day checkOffers counts down their response and expiry days, resolves answers
 * and drops finished entries, while receivePossibleOffers and
 * receivePossibleFreeAgentRecommendations may add new ones at random. Agreed deals end in
 * movePlayer or loanPlayer, which shift players between squads and post finance items and inbox
 * messages, either at once or by parking the deal in futurePlayersIn for checkPlayersToSign to
 * finish on its start date. Loans stay in playersOnLoan until returnPlayersFromLoan or
 * returnPlayerFromLoan sends the player back.
 */
package pl.telderix.tf391v2.objects;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Random;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.enums.ContractType;
import pl.telderix.tf391v2.enums.EmployeeType;
import pl.telderix.tf391v2.enums.OfferAnswer;
import pl.telderix.tf391v2.enums.TransferOfferType;
import pl.telderix.tf391v2.generators.PeopleGenerator;
import pl.telderix.tf391v2.generators.PlayerGenerator;
import pl.telderix.tf391v2.helpers.MessageHelper;

/**
 * Serializable, so the whole transfer state, with every list below, is saved and restored as one
 * object graph.
 */
public class Transfers implements Serializable {

    /**
     * Kept fixed so saved objects keep loading; changing it makes Java reject previously
     * serialized instances with an InvalidClassException.
     */
    private static final long serialVersionUID = -5604363951814317689L;
    /**
     * Pending offers, both those other clubs sent the user (received flag) and those the user sent
     * (made flag); getOffersMade and getOffersReceived split them by those flags.
     */
    List<TransferOffer> offers = new ArrayList<TransferOffer>();
    /**
     * BUY and LOAN offers the club side has agreed to, waiting on the player's own decision when
     * daysToResponse reaches zero in checkOffers; counter-offers accepted at the end of
     * checkOffers also land here.
     */
    List<TransferOffer> acceptedOffers = new ArrayList<TransferOffer>();
    /**
     * Counter-offers: a club's higher price after a NEGOTIATED answer, or the user's counter after
     * negotiateBuyOffer; the made ones are settled at the end of each checkOffers pass.
     */
    List<TransferOffer> negotiatingOffers = new ArrayList<TransferOffer>();
    /**
     * Agreed moves whose contract starts later; checkPlayersToSign completes each one on the day
     * its start date matches the current date.
     */
    List<ContractWithPlayer> futurePlayersIn = new ArrayList<ContractWithPlayer>();
    /**
     * Active loans in either direction. While on loan the player sits in the squad list of the
     * contract's team, but his own team field keeps naming the owning club, which is where
     * returnPlayersFromLoan sends him back.
     */
    List<ContractWithPlayer> playersOnLoan = new ArrayList<ContractWithPlayer>();
    /**
     * Players the user offers for sale; in receivePossibleOffer a listed player's chance of a BUY
     * offer rises from 1 in 300 to 1 in 3 per check.
     */
    List<Player> transferList = new ArrayList<Player>();
    /**
     * Same role for LOAN offers: a player in this list has a 1 in 3 rather than 1 in 300 chance
     * per check.
     */
    List<Player> toLoanList = new ArrayList<Player>();
    /**
     * Read by changedClubThisWindow, which looks for the player by identity among these offers.
     */
    List<TransferOffer> transfersMadeThisWindow = new ArrayList<TransferOffer>();

    /**
     * Runs one game day. Offer resolution comes first, and new random offers and free-agent tips
     * are only tried while nothing has changed yet that day, so a day that created a counter-offer
     * or contract offer gets no new random offers. Loan returns and deferred signings run every
     * day regardless. Returns whether anything changed.
     */
    public boolean nextDay(World world, Media media, Time time, Inbox inbox, Finances finances, Youth youth, Scouting scouting, Team team, Context context) {
        boolean somethingChanged = checkOffers(time, media, inbox, finances, youth, team, scouting, context);
        if (!somethingChanged)
            somethingChanged = receivePossibleOffers(world, time, inbox, team, context);
        returnPlayersFromLoan(time, inbox, team);
        checkPlayersToSign(time, media, inbox, finances, youth, team, scouting, context);
        if (!somethingChanged)
            somethingChanged = receivePossibleFreeAgentRecommendations(world, time, inbox, team, context);
        return somethingChanged;
    }

    /**
     * Signs a free agent at once for the given team when the offer is of CONTRACT type; other
     * types are left untouched. The player is wrapped in a PlayerExtended for the squad list, the
     * agent's fee is booked as a negative finance item and the offer leaves the pending list.
     */
    public void aiAcceptOffer(TransferOffer offer, Team team, Time time, Inbox inbox, Finances finances) {
        if (offer.getType() == TransferOfferType.CONTRACT) {
            // Selection -1 clears any lineup slot the player held, as the other squad moves in
            // this class also do.
            offer.getPlayer().setSelection((byte) -1);
            offer.getPlayer().setTeam(team);
            Contract contract = new Contract(offer.getContractEnd(), team, (int) offer.getPlayerSalary(), ContractType.REGULAR);
            offer.getPlayer().setCurrentContract(contract);
            team.getPlayers().add(new PlayerExtended(offer.getPlayer()));
            finances.add(new FinanceItem(time.getCurrentDateString(), -offer.getAgentsFee(), "agentsFee"));
            inbox.addMessage(MessageHelper.buildContractWithFreeAgentSignedMessage(time.getCurrentDateString(), offer.getPlayer()));
            offers.remove(offer);
        }
    }

    /**
     * Only BUY and LOAN offers are moved. The club's acceptance is not final: the player still
     * answers through the acceptedOffers countdown in checkOffers, which after two daily passes
     * flips a coin between moving him and a refusal message.
     */
    public void userAcceptOffer(TransferOffer offer) {
        if (offer.getType() == TransferOfferType.BUY || offer.getType() == TransferOfferType.LOAN) {
            offer.setDaysToResponse((byte) 2); // 2 days to talk with a player
            acceptedOffers.add(offer);
            offers.remove(offer);
        }
    }

    /**
     * Returns a counter-offer from negotiatingOffers to the pending list with two response days,
     * so checkOffers treats it like any other pending offer again.
     */
    public void acceptOfferAfterNegotiations(TransferOffer offer) {
        offer.setDaysToResponse((byte) 2); // 2 days to talk with a player
        offers.add(offer);
        negotiatingOffers.remove(offer);
    }

    /**
     * Drops a pending offer; an offer not in the list is ignored, since List.remove then just
     * returns false.
     */
    public void rejectOffer(TransferOffer offer) {
        offers.remove(offer);
    }

    /**
     * Turns a received BUY offer into one the user has made. Flipping the flags makes
     * getOffersMade include it, and moving it to negotiatingOffers means the price check at the
     * end of the next checkOffers pass decides it.
     */
    public void negotiateBuyOffer(TransferOffer offer) {
        offer.setDaysToResponse((byte) 2); // 2 days to talk with a player
        offer.setReceived(false);
        offer.setMade(true);
        negotiatingOffers.add(offer);
        offers.remove(offer);
    }

    /**
     * May generate a free agent and a scout recommending him, adding a CONTRACT offer the user can
     * accept. The chance per call is 1 in 50, or 1 in 10 in January, June and July (Calendar.MONTH
     * 0, 5 and 6). Returns true only when an offer and its message were added; a null generated
     * player ends the call with false.
     */
    private boolean receivePossibleFreeAgentRecommendations(World world, Time time, Inbox inbox, Team team, Context context) {
        Random r = new Random();
        int randomChance = 50;
        if (time.getCalendar().get(Calendar.MONTH) == 0 || time.getCalendar().get(Calendar.MONTH) == 5 || time.getCalendar().get(Calendar.MONTH) == 6) {
            randomChance = 10;
        }
        if (r.nextInt(randomChance) == 0) {
            PlayerGenerator playerGenerator = new PlayerGenerator(context);
            Player player = playerGenerator.generateOnePlayer(time, world.getFreeAgentTeam(team), null, false);
            if (player == null) {
                return false;
            }
            PeopleGenerator peopleGenerator = new PeopleGenerator(context);
            Employee scout = peopleGenerator.generateOnePerson(player.getTeam().getCountry(), 0.0f, (byte) 0, EmployeeType.OTHER);
            Team freeAgentTeam = player.getTeam();
            // Clearing the team marks him as a free agent, so checkOffers uses the no-argument
            // check and the free-agent signing branch for this offer; the generating team is kept
            // in freeAgentTeam for the message.
            player.setTeam(null);
            // The offered monthly salary is 1.5 times the generated contract's, and the agent's
            // fee five times that: a 2000 monthly salary gives 3000 offered and a 15000 fee.
            long salary = (long) ((player.getCurrentContract().getMonthSalary(1.0)) * 1.5);
            TransferOffer offer = new TransferOffer(
                    (byte) 5,
                    team,
                    player,
                    0,
                    salary,
                    -1,
                    TransferOfferType.CONTRACT
            );
            offer.setDesiredSalary(salary);
            offer.setAgentsFee(salary * 5);
            offer.setReceived(true);
            offers.add(offer);
            // Currency display settings come from the shared preferences file, defaulting to a
            // modifier of 1 and the name EUR; the same lookup recurs wherever a message shows
            // money.
            SharedPreferences sharedPref = context.getSharedPreferences("tf3Settings", Context.MODE_PRIVATE);
            float currencyModifier = sharedPref.getFloat("currencyModifier", 1f);
            String currencyName = sharedPref.getString("currencyName", "EUR");
            inbox.addMessage(MessageHelper.buildFreeAgentRecommendedMessage(offer, scout, freeAgentTeam, time.getCurrentDateString(), context, currencyModifier, currencyName));
            return true;
        }
        return false;
    }

    /**
     * Completes deferred moves due today by calling movePlayer with immediateStart true, a path
     * that never adds to futurePlayersIn, so the loop is not disturbed by additions. Finished
     * entries are collected and removed after the loop, because removing inside a for-each would
     * throw ConcurrentModificationException.
     */
    void checkPlayersToSign(Time time, Media media, Inbox inbox, Finances finances, Youth youth, Team team, Scouting scouting, Context context) {
        List<ContractWithPlayer> toRemove = new ArrayList<ContractWithPlayer>();
        for (ContractWithPlayer contract : getFuturePlayersIn()) {
            // Due dates are compared as strings in the format Time returns, so a deal completes
            // only on the exact matching day.
            if (time.getContractStartDate(contract.getStartDate()).equals(time.getCurrentDateString())) {
                movePlayer(context, media, contract.getPlayer(), contract.getTeam(), contract.getFutureValue(), contract.getContract(), true, team, inbox, finances, youth, time, scouting);
                toRemove.add(contract);
            }
        }
        for (ContractWithPlayer contract : toRemove) {
            futurePlayersIn.remove(contract);
        }
    }

    /**
     * Ends loans whose end date is today. The player is added back to his own team's squad,
     * removed from the borrowing team named in the contract, has his selection cleared, and a
     * message is sent.
     */
    private void returnPlayersFromLoan(Time time, Inbox inbox, Team team) {
        List<ContractWithPlayer> toRemove = new ArrayList<ContractWithPlayer>();
        for (ContractWithPlayer contract : playersOnLoan) {
            if (time.getContractEndDate(contract.getEndDate()).equals(time.getCurrentDateString())) {

                // A player with no team who is also not in the user's squad is assigned to the
                // user's team, so he returns there.
                if (contract.getPlayer().getTeam() == null && !team.getPlayers().contains(contract.getPlayer())) {
                    contract.getPlayer().setTeam(team);
                }
                // Entries with no club to return to, or no borrowing club, are dropped without
                // moving anyone.
                if (contract.getPlayer().getTeam() == null || contract.getTeam() == null) {
                    toRemove.add(contract);
                    continue;
                }

                contract.getPlayer().getTeam().getPlayers().add(contract.getPlayer());
                contract.getTeam().getPlayers().remove(contract.getPlayer());
                contract.getPlayer().setSelection((byte) -1);
                toRemove.add(contract);
                inbox.addMessage(MessageHelper.buildLoanEndedMessage(time.getCurrentDateString(), contract));
            }
        }
        // Removal after the loop avoids ConcurrentModificationException on playersOnLoan.
        for (ContractWithPlayer contract : toRemove) {
            playersOnLoan.remove(contract);
        }
    }

    /**
     * Builds a new list, so adding to or removing from the result leaves the stored lists alone.
     * The offers themselves are shared, and checkOffers changes their counters through this
     * result.
     */
    public List<TransferOffer> getOffersMade() {
        List<TransferOffer> offersMade = new ArrayList<TransferOffer>();
        for (TransferOffer offer : offers) {
            if (offer.isMade()) {
                offersMade.add(offer);
            }
        }
        for (TransferOffer offer : negotiatingOffers) {
            if (offer.isMade()) {
                offersMade.add(offer);
            }
        }
        return offersMade;
    }

    /**
     * Same as getOffersMade but filtered on the received flag; an offer with both flags set would
     * appear in both results, and one with neither in none.
     */
    public List<TransferOffer> getOffersReceived() {
        List<TransferOffer> offersReceived = new ArrayList<TransferOffer>();
        for (TransferOffer offer : offers) {
            if (offer.isReceived()) {
                offersReceived.add(offer);
            }
        }
        for (TransferOffer offer : negotiatingOffers) {
            if (offer.isReceived()) {
                offersReceived.add(offer);
            }
        }
        return offersReceived;
    }

    /**
     * Decides whether one player draws an offer of the given type and, if so, builds it; nothing
     * is added to any list here. A player already named in an accepted, pending or negotiating
     * offer never gets a second one. The base chance is 1 in 300, or 1 in 3 for a listed player,
     * using the Random passed in.
     */
    TransferOffer receivePossibleOffer(Time time, World world, Player player, TransferOfferType type, Random r, Team team) {
        boolean alreadyTransferred = false;
        for (TransferOffer offer : acceptedOffers) {
            if (offer.getPlayer() == player) {
                alreadyTransferred = true;
            }
        }
        for (TransferOffer offer : offers) {
            if (offer.getPlayer() == player) {
                alreadyTransferred = true;
            }
        }
        for (TransferOffer offer : negotiatingOffers) {
            if (offer.getPlayer() == player) {
                alreadyTransferred = true;
            }
        }

        int randomChance = 300;
        if ((transferList.contains(player) && type == TransferOfferType.BUY) || (toLoanList.contains(player) && type == TransferOfferType.LOAN)) {
            randomChance = 3;
        }
        if (r.nextInt(randomChance) == 0 && !alreadyTransferred) {
            // Candidate buyers are known teams other than the user's that already have someone at
            // the player's first position, none of whom is more than 5 skill points better, and
            // whose budget plus 25000 exceeds the player's value. Example: with a rival at skill
            // 70 the player needs at least 65.
            List<Team> teams = new ArrayList<Team>();
            for (Team team2 : world.getKnownTeams(true)) {
                if (team2 != team) {
                    boolean skillOk = true;
                    boolean hasPlayerOfThisPosition = false;
                    for (Player player2 : team2.getPlayers()) {
                        if (player2 != null) {
                            if (player2.getFirstPosition() == player.getFirstPosition()) {
                                if (player.getSkill() < player2.getSkill() - 5) {
                                    skillOk = false;
                                }
                                hasPlayerOfThisPosition = true;
                            }
                        }
                    }
                    if (skillOk && hasPlayerOfThisPosition && team2.getBudget() + 25000 > player.getValue()) {
                        teams.add(team2);
                        // Clubs matching the player's nationality or the user's country are
                        // entered 11 times in all, which makes them far likelier picks.
                        if (team2.getCountry().getCode().equals(player.getNationality()) || team2.getCountry().getCode().equals(team.getCountry().getCode())) {
                            for (int m = 0; m < 10; m++) {
                                teams.add(team2);
                            }
                        }
                    }
                }
            }


            // Sorts by team skill, strongest first; Collections.sort is stable, so teams of equal
            // skill keep their order.
            Collections.sort(teams, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    if (((Team) lhs).getSkill() > ((Team) rhs).getSkill()) {
                        return -1;
                    } else if (((Team) lhs).getSkill() < ((Team) rhs).getSkill()) {
                        return 1;
                    }
                    return 0;
                }
            });

            if (!teams.isEmpty()) {
                // Picks from the strongest fifth of the weighted list: with 23 entries the index
                // is 0 to 3; with fewer than 5 entries size/5 is 0, so any entry may be picked.
                Team buyer = teams.get(r.nextInt(teams.size() / 5 > 0 ? teams.size() / 5 : teams.size()));
                long transferFee = 0;
                // The BUY fee is the player's value at a random factor from 1.0 up to but not
                // including 2.0; LOAN offers carry no fee.
                if (type == TransferOfferType.BUY) {
                    transferFee = player.getValue(r.nextDouble() + 1.0);
                }
                // For BUY this holds the transfer fee. For LOAN it is replaced by the player's
                // month salary, and it fills the fourth constructor argument either way.
                long offeredAmount = transferFee;
                if (type == TransferOfferType.LOAN) {
                    offeredAmount = player.getCurrentContract().getMonthSalary(1.0);
                }
                TransferOffer offer = new TransferOffer(
                        (byte) 5,
                        buyer,
                        player,
                        offeredAmount,
                        0,
                        -1,
                        type
                );
                if (type == TransferOfferType.LOAN) {
                    // A loan runs until the day before six months after the next transfer window
                    // date that is not the current one; a window date of 1 July gives an end of 31
                    // December.
                    GregorianCalendar offerCalendar = Time.getCalendar(time.getNextAndNotCurrentTransferWindowDateString());
                    offerCalendar.add(Calendar.MONTH, 6);
                    offerCalendar.add(Calendar.DATE, -1);
                    offer.setContractEnd(time.getContractEndDateId(offerCalendar));
                }
                offer.setReceived(true);
                return offer;
            }
        }
        return null;
    }

    /**
     * Rolls for an offer on each of the user's players who is not on loan, sharing one Random.
     * During an open window, BUY offers come only while isBeginningOfTransferWindow holds; outside
     * a window every day may bring LOAN offers. Each offer goes to the pending list with a
     * message, and the return value says whether any arrived.
     */
    boolean receivePossibleOffers(World world, Time time, Inbox inbox, Team team, Context context) {
        Random r = new Random();
        boolean offerReceived = false;
        for (Player player : team.getPlayers()) {
            if (!isOnLoan(player)) {
                if (time.isTransferWindowOpened()) {
                    if (time.isBeginningOfTransferWindow()) {
                        TransferOffer offer = receivePossibleOffer(time, world, player, TransferOfferType.BUY, r, team);
                        if (offer != null) {
                            offers.add(offer);
                            inbox.addMessage(MessageHelper.buildOfferReceivedMessage(offer, time.getCurrentDateString(), context));
                            offerReceived = true;
                        }
                    }
                } else {
                    TransferOffer offer = receivePossibleOffer(time, world, player, TransferOfferType.LOAN, r, team);
                    if (offer != null) {
                        offers.add(offer);
                        inbox.addMessage(MessageHelper.buildLoanOfferReceivedMessage(offer, time.getCurrentDateString(), context));
                        offerReceived = true;
                    }
                }
            }
        }
        return offerReceived;
    }

    /**
     * Daily pass over all offer lists. Made offers count down daysToResponse and get an answer at
     * zero; pending and negotiating offers count down daysToExpire and are withdrawn at zero;
     * accepted offers count down to the player's decision. Finished offers are gathered in
     * toRemove and stripped from every list afterwards. Returns true only when a counter-offer or
     * a follow-up contract offer was created.
     */
    public boolean checkOffers(Time time, Media media, Inbox inbox, Finances finances, Youth youth, Team team, Scouting scouting, Context context) {
        boolean somethingChanged = false;
        List<TransferOffer> toRemove = new ArrayList<TransferOffer>();
        // getOffersMade returns a fresh list, so made offers from both offers and
        // negotiatingOffers are counted down here without iterating the stored lists themselves.
        for (TransferOffer offer : getOffersMade()) {
            offer.setDaysToResponse((byte) (offer.getDaysToResponse() - 1));
            if (offer.getDaysToResponse() == 0) {
                OfferAnswer answer;
                // For the user's own player or a free agent the answer depends on the offer alone;
                // otherwise the user club's skill and the current month feed the other club's
                // decision.
                if (offer.getPlayer().getTeam() == team || offer.getPlayer().getTeam() == null) {
                    answer = offer.check();
                } else {
                    answer = offer.check(team.calculateSkill(), time.getCalendar().get(Calendar.MONTH));
                }
                if (offer.getType() == TransferOfferType.BUY) {
                    // A NEGOTIATED answer makes the selling club name a price of 1 plus 1.75 to
                    // 2.75 times the offer's value; for example 1 + 100000 × 2.25 = 225001 when
                    // nextFloat returns 0.5. It is placed as received, so it shows among the
                    // offers received.
                    if (answer == OfferAnswer.NEGOTIATED) {
                        SharedPreferences sharedPref = context.getSharedPreferences("tf3Settings", Context.MODE_PRIVATE);
                        float currencyModifier = sharedPref.getFloat("currencyModifier", 1f);
                        String currencyName = sharedPref.getString("currencyName", "EUR");
                        Random r = new Random();
                        TransferOffer negotiatingOffer = new TransferOffer(
                                (byte) 3,
                                team,
                                offer.getPlayer(),
                                1 + (long) (offer.getPlayerValue() * (1.0 + 0.75 + r.nextFloat())),
                                (offer.getPlayer().getCurrentContract().getMonthSalary(1.0)),
                                -1,
                                TransferOfferType.BUY
                        );
                        negotiatingOffer.setReceived(true);
                        negotiatingOffer.setMade(false);
                        negotiatingOffers.add(negotiatingOffer);
                        inbox.addMessage(MessageHelper.buildOfferNegotiatingMessage(time.getCurrentDateString(), negotiatingOffer, currencyModifier, currencyName));
                        somethingChanged = true;
                    } else {
                        if (offer.getPlayer().getTeam() != null) { // player might terminate contract
                            inbox.addMessage(MessageHelper.buildBuyOfferMessage(answer, time.getCurrentDateString(), offer, context));
                            // Relies on the declaration order of OfferAnswer: any answer declared
                            // after REJECTED_RESERVE counts as the club agreeing, and a CONTRACT
                            // offer at the player's current salary is then placed for the personal
                            // terms. Reordering the enum changes which answers proceed.
                            if (answer.ordinal() > OfferAnswer.REJECTED_RESERVE.ordinal()) {
                                TransferOffer contractOffer = new TransferOffer(
                                        (byte) 5,
                                        team,
                                        offer.getPlayer(),
                                        offer.getPlayerValue(),
                                        (offer.getPlayer().getCurrentContract().getMonthSalary(1.0)),
                                        -1,
                                        TransferOfferType.CONTRACT
                                );
                                contractOffer.setReceived(true);
                                offers.add(contractOffer);
                                somethingChanged = true;
                            }
                        }
                    }
                } else if (offer.getType() == TransferOfferType.CONTRACT) {
                    // These four acceptance answers move a player who has a club. The contract
                    // starts at the next transfer window date; outside a window the move is
                    // deferred to futurePlayersIn, inside one it happens now.
                    if (answer == OfferAnswer.ACCEPTED_MUCH_WORSE_TEAM || answer == OfferAnswer.ACCEPTED_WORSE_TEAM || answer == OfferAnswer.ACCEPTED_SIMILAR_TEAM || answer == OfferAnswer.ACCEPTED_UNHAPPY) {
                        if (offer.getPlayer().getTeam() != null) { // player might terminate contract
                            String loanEndDate = time.getNextTransferWindowDateString();
                            inbox.addMessage(MessageHelper.buildContractOfferMessage(context, answer, time, offer, team, loanEndDate));
                            Contract contract = new Contract();
                            // The next window date string is reused both as message text and as
                            // the contract start.
                            contract.setStartDate(time.getContractStartDateId(Time.getCalendar(loanEndDate)));
                            contract.setEndDate(offer.getContractEnd());
                            contract.setTeam(team);
                            contract.setType(ContractType.REGULAR);
                            contract.setMonthSalary((int) offer.getPlayerSalary());
                            if (!time.isTransferWindowOpened()) {
                                movePlayer(context, media, offer.getPlayer(), team, offer.getPlayerValue(), contract, false, team, inbox, finances, youth, time, scouting);
                            } else {
                                movePlayer(context, media, offer.getPlayer(), team, offer.getPlayerValue(), contract, true, team, inbox, finances, youth, time, scouting);
                            }
                        }
                    } else if (answer == OfferAnswer.ACCEPTED) {
                        if (offer.getPlayer().getTeam() == null) {
                            offer.getPlayer().setSelection((byte) -1);
                            offer.getPlayer().setTeam(team);
                            Contract contract = new Contract(offer.getContractEnd(), team, (int) offer.getPlayerSalary(), ContractType.REGULAR);
                            offer.getPlayer().setCurrentContract(contract);
                            PlayerExtended player = new PlayerExtended(offer.getPlayer());
                            team.getPlayers().add(player);
                            ((UserData) context.getApplicationContext()).getDressingRoom().possiblyCreateIsolation(player, team, time, inbox);
                            finances.add(new FinanceItem(time.getCurrentDateString(), -offer.getAgentsFee(), "agentsFee"));
                            inbox.addMessage(MessageHelper.buildContractWithFreeAgentSignedMessage(time.getCurrentDateString(), offer.getPlayer()));
                        } else {
                            Contract contract = new Contract(offer.getContractEnd(), team, (int) offer.getPlayerSalary(), ContractType.REGULAR);
                            offer.getPlayer().setCurrentContract(contract);
                            inbox.addMessage(MessageHelper.buildContractOfferMessage(context, answer, time, offer, team, ""));
                        }
                    } else {
                        inbox.addMessage(MessageHelper.buildContractOfferMessage(context, answer, time, offer, team, ""));
                    }
                } else if (offer.getType() == TransferOfferType.LOAN) {
                    // Also based on enum order: answers declared after REJECTED_HAPPY, except
                    // REJECTED_SMALL_SALARY, start a loan to the user's team from today. The
                    // answer message is sent whether or not the loan began.
                    if (answer.ordinal() > OfferAnswer.REJECTED_HAPPY.ordinal() && answer != OfferAnswer.REJECTED_SMALL_SALARY) {
                        Contract contract = new Contract();
                        contract.setStartDate(time.getContractStartDateId(time.getCalendar()));
                        contract.setEndDate(offer.getContractEnd());
                        contract.setTeam(team);
                        contract.setType(ContractType.LOAN);
                        contract.setMonthSalary((int) offer.getPlayerSalary());
                        loanPlayer(team, offer.getPlayer(), contract, time.getDateString(time.getCalendar()), inbox, time);
                    }
                    inbox.addMessage(MessageHelper.buildLoanOfferMessage(answer, time, offer, team, context));
                }

                // Every answered made offer is retired, whatever the outcome.
                toRemove.add(offer);
            }
        }
        // Expiry countdown for everything pending, made offers included, so an offer leaves
        // through whichever counter reaches zero first.
        for (TransferOffer offer : offers) {
            offer.setDaysToExpire((byte) (offer.getDaysToExpire() - 1));
            // Withdrawal messages are only sent when the player and his name exist; the offer is
            // removed either way.
            if (offer.getDaysToExpire() == 0) {
                toRemove.add(offer);

                if (offer.getType() == TransferOfferType.BUY) {
                    if (offer.getPlayer() != null && offer.getPlayer().getName() != null) {
                        inbox.addMessage(MessageHelper.buildTransferOfferWithdrawnMessage(time.getCurrentDateString(), offer.getPlayer().getName()));
                    }
                } else if (offer.getType() == TransferOfferType.CONTRACT) {
                    if (offer.getPlayer() != null && offer.getPlayer().getName() != null) {
                        inbox.addMessage(MessageHelper.buildContractOfferWithdrawnMessage(time.getCurrentDateString(), offer.getPlayer().getName()));
                    }
                } else if (offer.getType() == TransferOfferType.LOAN) {
                    if (offer.getPlayer() != null && offer.getPlayer().getName() != null) {
                        inbox.addMessage(MessageHelper.buildLoanOfferWithdrawnMessage(time.getCurrentDateString(), offer.getPlayer().getName()));
                    }
                }
            }
        }
        // Same expiry handling for the counter-offers.
        for (TransferOffer offer : negotiatingOffers) {
            offer.setDaysToExpire((byte) (offer.getDaysToExpire() - 1));
            if (offer.getDaysToExpire() == 0) {
                toRemove.add(offer);

                if (offer.getType() == TransferOfferType.BUY) {
                    if (offer.getPlayer() != null && offer.getPlayer().getName() != null) {
                        inbox.addMessage(MessageHelper.buildTransferOfferWithdrawnMessage(time.getCurrentDateString(), offer.getPlayer().getName()));
                    }
                } else if (offer.getType() == TransferOfferType.CONTRACT) {
                    if (offer.getPlayer() != null && offer.getPlayer().getName() != null) {
                        inbox.addMessage(MessageHelper.buildContractOfferWithdrawnMessage(time.getCurrentDateString(), offer.getPlayer().getName()));
                    }
                } else if (offer.getType() == TransferOfferType.LOAN) {
                    if (offer.getPlayer() != null && offer.getPlayer().getName() != null) {
                        inbox.addMessage(MessageHelper.buildLoanOfferWithdrawnMessage(time.getCurrentDateString(), offer.getPlayer().getName()));
                    }
                }
            }
        }

        // Player decisions on club-accepted offers: when the countdown ends, a coin flip decides.
        // A BUY goes through only if the window is open, otherwise it ends with no move and no
        // message; a LOAN starts at once. Only offers whose player is still in the user's squad
        // are collected for removal here.
        for (TransferOffer offer : acceptedOffers) {
            offer.setDaysToResponse((byte) (offer.getDaysToResponse() - 1));
            if (offer.getDaysToResponse() == 0) {
                if (team.getPlayers().contains(offer.getPlayer())) {
                    if (new Random().nextBoolean()) {
                        if (offer.getType() == TransferOfferType.BUY) {
                            Contract contract = new Contract();
                            contract.initRandomContract(time, offer.getPlayer().getCurrentContract().getMonthSalary(1.0), offer.getTeam());
                            if (time.isTransferWindowOpened()) {
                                movePlayer(context, media, offer.getPlayer(), offer.getTeam(), offer.getPlayerValue(), contract, true, team, inbox, finances, youth, time, scouting);
                            }
                        } else {
                            Contract contract = new Contract(offer.getContractEnd(), offer.getTeam(), offer.getPlayer().getCurrentContract().getMonthSalary(1.0), ContractType.LOAN);
                            loanPlayer(team, offer.getPlayer(), contract, time.getCurrentDateString(), inbox, time);
                        }
                    } else {
                        if (offer.getType() == TransferOfferType.BUY) {
                            inbox.addMessage(MessageHelper.buildPlayerRefusedTransferMessage(time.getCurrentDateString(), offer.getTeam(), offer.getPlayer()));
                        } else {
                            inbox.addMessage(MessageHelper.buildPlayerRefusedLoanMessage(time.getCurrentDateString(), offer.getTeam(), offer.getPlayer()));
                        }
                    }
                    toRemove.add(offer);
                }
            }
        }
        // An offer can sit in any of the three lists, so each collected offer is removed from all
        // of them; removing an absent element does nothing.
        for (TransferOffer offer : toRemove) {
            acceptedOffers.remove(offer);
        }
        for (TransferOffer offer : toRemove) {
            offers.remove(offer);
        }
        for (TransferOffer offer : toRemove) {
            negotiatingOffers.remove(offer);
        }
        // Each made BUY counter-offer still negotiating is settled on this pass. It is accepted if
        // its price is under a random 125 to 144 percent of the player's value: with value 1000000
        // and nextInt 10 the limit is 1350000, so 1300000 is accepted and moves to acceptedOffers,
        // while 1400000 is refused.
        for (TransferOffer offer : negotiatingOffers) {
            if (offer.isMade() && offer.getType() == TransferOfferType.BUY) {
                Random r = new Random();
                if (offer.getPlayerValue() < (r.nextInt(20) + 125) * offer.getPlayer().getValue(1.0) / 100) { // 125-144%
                    inbox.addMessage(MessageHelper.buildHigherPriceAcceptedMessage(time.getCurrentDateString(), offer));
                    acceptedOffers.add(offer);
                } else {
                    inbox.addMessage(MessageHelper.buildHigherPriceRejectedMessage(time.getCurrentDateString(), offer));
                }
                toRemove.add(offer);
            }
        }
        // Second removal pass for the counter-offers settled just above.
        for (TransferOffer offer : toRemove) {
            negotiatingOffers.remove(offer);
        }
        return somethingChanged;
    }

    /**
     * Starts loaning the player to the offering club at his current salary until the offer's end
     * date, then sends the loan-out message; loanPlayer itself adds no message when the owner is
     * the given team.
     */
    public void agreeToLoanOutPlayer(Team team, TransferOffer offer, Time time, Inbox inbox) {
        Contract contract = new Contract(offer.getContractEnd(), offer.getTeam(), offer.getPlayer().getCurrentContract().getMonthSalary(1.0), ContractType.LOAN);
        loanPlayer(team, offer.getPlayer(), contract, time.getCurrentDateString(), inbox, time);
        inbox.addMessage(MessageHelper.buildLoanOutBeganMessage(offer.getTeam().getName(), offer.getPlayer(), contract, time));
    }

    /**
     * Places the user's offer for another player. checkOffers answers it when its daysToResponse
     * steps down to exactly zero, so the offer needs a positive count on arrival.
     */
    public void makeOfferForPlayer(TransferOffer offer) {
        offer.setMade(true);
        offer.setReceived(false);
        offers.add(offer);
    }

    /**
     * Duplicates are not checked, and removePlayerFromTransferList drops only one occurrence
     * through List.remove.
     */
    public void addPlayerToTransferList(Player player) {
        transferList.add(player);
    }

    public void removePlayerFromTransferList(Player player) {
        transferList.remove(player);
    }

    /**
     * Sums monthly salary from the new end date to the contract's end: one month up front, then
     * one more for each month stepped until the date passes the contract end. Example: new end 15
     * January and contract end 31 March step to 15 February, 15 March and 15 April, four months in
     * all. The do-while adds at least one step, so the minimum is two months.
     */
    public long getPenaltyForTerminateContract(Time time, Contract contract, GregorianCalendar newEndCalendar) {
        long penalty = 0;
        GregorianCalendar calendarToUse = time.getCalendar(newEndCalendar);
        penalty += contract.getMonthSalary(1.0);
        do {
            calendarToUse.add(Calendar.MONTH, 1);
            penalty += contract.getMonthSalary(1.0);
        } while (!calendarToUse.after(time.getContractEndCalendar(contract.getEndDate())));
        return penalty;
    }

    /**
     * Carries out a transfer in either direction; isPurchase is true when the player is not at the
     * user's club. With immediateStart, squads, contract, finances, inbox, media and scout reports
     * are updated now. Without it, the deal is stored in futurePlayersIn, and the money check
     * waits until checkPlayersToSign replays it.
     */
    public void movePlayer(Context context, Media media, Player player, Team buyer, final long transferValue, Contract contract, boolean immediateStart, Team team, Inbox inbox, Finances finances, Youth youth, Time time, Scouting scouting) {
        boolean isPurchase = player.getTeam() != team;
        String prevClub = "";
        if (!isPurchase && transferList.contains(player)) {
            transferList.remove(player);
        }
        if (immediateStart) {
            // Precedence reads this as (purchase and balance above fee) or sale, so a balance
            // exactly equal to the fee still cancels a purchase.
            if (isPurchase && finances.getAccountBalance(1.0) > transferValue || !isPurchase) { // buying requires enough money
                player.setSelection((byte) -1);
                // The old club's name and the squad changes must come before player2.setTeam: when
                // the player is already a PlayerExtended, player2 is the same object and his team
                // changes with it.
                prevClub = player.getTeam().getName();

                PlayerExtended player2;
                if (!(player instanceof PlayerExtended)) {
                    player2 = new PlayerExtended(player);
                } else {
                    player2 = (PlayerExtended) player;
                }

                // The buyer's squad receives player2, while removal from the old squad uses the
                // object passed in.
                buyer.getPlayers().add(player2);

                if (player.getTeam().getPlayers().contains(player)) {
                    player.getTeam().getPlayers().remove(player);
                }

                // A player leaving from the youth setup is taken out of it too.
                if (youth.containsPlayer(player)) {
                    youth.removePlayer(player);
                }

                // The selling club gets a newly generated player at the same first position in
                // return.
                if (isPurchase) {
                    PlayerGenerator playerGenerator = new PlayerGenerator(context);
                    Player generatedPlayer = playerGenerator.generateOnePlayer(time, player.getTeam(), player.getFirstPosition(), false);
                    player.getTeam().getPlayers().add(generatedPlayer);
                }
                player2.setTeam(buyer);
                player2.setCurrentContract(contract);
                SharedPreferences sharedPref = context.getSharedPreferences("tf3Settings", Context.MODE_PRIVATE);
                float currencyModifier = sharedPref.getFloat("currencyModifier", 1f);
                String currencyName = sharedPref.getString("currencyName", "EUR");
                // save transaction and message
                if (!isPurchase) {
                    finances.add(new FinanceItem(time.getCurrentDateString(), transferValue, "transfersOut"));
                    inbox.addMessage(MessageHelper.buildPlayerSoldMessage(time.getCurrentDateString(), player, transferValue, currencyModifier, currencyName));
                } else {
                    finances.add(new FinanceItem(time.getCurrentDateString(), -transferValue, "transfersIn"));
                    inbox.addMessage(MessageHelper.buildContractSignedMessage(time.getCurrentDateString(), prevClub, player, transferValue, currencyModifier, currencyName));
                }
                if (isPurchase) {
                    ((UserData) context.getApplicationContext()).getDressingRoom().possiblyCreateIsolation(player2, team, time, inbox);

                    // The press question depends on how the player compares with ten times the
                    // club's skill: with calculateSkill 5.0, above 70 counts as a star, below 40
                    // as weak, and anything between as good.
                    float managerSkill = team.calculateSkill();
                    float playerSkill = player2.getSkill();
                    if (playerSkill > managerSkill * 10 + 20) { // good player
                        media.buildQuestion(R.string.starPlayerBoughtQuestion, player2);
                    } else if (player2.getSkill() < managerSkill * 10 - 10) { // bad player
                        media.buildQuestion(R.string.weakPlayerBoughtQuestion, player2);
                    } else {
                        media.buildQuestion(R.string.goodPlayerBoughtQuestion, player2);
                    }
                }

                // Drops recommendations of the moved player from each scout's current and past
                // assignments, compared by identity with the player passed in; each list is
                // collected first and pruned afterwards to avoid ConcurrentModificationException.
                for (Scout scout : scouting.getScouts()) {
                    List<ScoutRecommendation> toRemove = new ArrayList<>();
                    if (scout.getCurrentAssignment() != null) {
                        for (ScoutRecommendation recommendation : scout.getCurrentAssignment().getRecommendations()) {
                            if (recommendation.getPlayer() == player) {
                                toRemove.add(recommendation);
                            }
                        }
                        for (ScoutRecommendation recommendation : toRemove) {
                            scout.getCurrentAssignment().getRecommendations().remove(recommendation);
                        }
                    }
                    for (ScoutAssignment assignment : scout.getPastAssignments()) {
                        toRemove = new ArrayList<>();
                        for (ScoutRecommendation recommendation : assignment.getRecommendations()) {
                            if (recommendation.getPlayer() == player) {
                                toRemove.add(recommendation);
                            }
                        }
                        for (ScoutRecommendation recommendation : toRemove) {
                            assignment.getRecommendations().remove(recommendation);
                        }
                    }
                }
            } else { // no money for transfer
                inbox.addMessage(MessageHelper.buildTransferCancelledMessage(time.getCurrentDateString(), player));
            }
        } else {
            // Deferred deal: the fee travels with the ContractWithPlayer so the later movePlayer
            // call can charge or pay it.
            ContractWithPlayer contractWithPlayer = new ContractWithPlayer(player, transferValue);
            contractWithPlayer.setContractDetails(contract);
            futurePlayersIn.add(contractWithPlayer);
            player.setSelection((byte) -1);
        }
    }

    /**
     * Puts the player into the squad of the contract's team while his own team field still names
     * the owner, removes him from the owner's list and records the loan with a zero value. The
     * loan-began message is only sent when the owner is not the given team, that is, for loans
     * into that club.
     */
    public void loanPlayer(Team team, Player player, Contract contract, String date, Inbox inbox, Time time) {
        PlayerExtended player2;
        if (!(player instanceof PlayerExtended)) {
            player2 = new PlayerExtended(player);
        } else {
            player2 = (PlayerExtended) player;
        }
        contract.getTeam().getPlayers().add(player2);
        String prevClub = player2.getTeam().getName();
        player2.getTeam().getPlayers().remove(player);
        player2.setSelection((byte) -1);
        ContractWithPlayer loanedPlayer = new ContractWithPlayer(player2, 0);
        loanedPlayer.setContractDetails(contract);
        playersOnLoan.add(loanedPlayer);

        if (player.getTeam() != team) {
            inbox.addMessage(MessageHelper.buildLoanBeganMessage(prevClub, player2, contract, time));
        }
    }

    /**
     * True when getLoanContract finds an entry for the player.
     */
    public boolean isOnLoan(Player player) {
        if (getLoanContract(player) != null) {
            return true;
        }
        return false;
    }

    /**
     * Matches on name, owning team and contract reference rather than on the player object's
     * identity; returns the first match, or null.
     */
    public ContractWithPlayer getLoanContract(Player player) {
        for (ContractWithPlayer contract : playersOnLoan) {
            if (contract.getPlayer().getName().equals(player.getName()) && contract.getPlayer().getTeam() == player.getTeam() && contract.getPlayer().getCurrentContract() == player.getCurrentContract()) {
                return contract;
            }
        }
        return null;
    }

    /**
     * Removes only pending CONTRACT offers for the player, matched by identity; his BUY and LOAN
     * offers stay.
     */
    public void removeOffers(Player player) {
        List<TransferOffer> toRemove = new ArrayList<>();
        for (TransferOffer offer : offers) {
            if (offer.getType() == TransferOfferType.CONTRACT) {
                if (offer.getPlayer() == player) {
                    toRemove.add(offer);
                }
            }
        }
        for (TransferOffer offer : toRemove) {
            offers.remove(offer);
        }
    }

    /**
     * Ends a loan early. The player must be on loan, otherwise getLoanContract yields null and
     * reading its team throws NullPointerException. He moves from the borrowing team's squad back
     * to his own team's.
     */
    public void returnPlayerFromLoan(Player player) {
        ContractWithPlayer contract = getLoanContract(player);
        Team prevTeam = contract.getTeam();

        prevTeam.getPlayers().remove(player);
        player.getTeam().getPlayers().add(player);
        player.setSelection((byte) -1);

        playersOnLoan.remove(contract);
    }

    public void releasePlayer(Player player, UserData userData) {
        // Release costs three months' salary, booked as a negative item: 4000 a month gives
        // -12000. The salary is read here, before the contract is cleared below.
        userData.getFinances().add(new FinanceItem(userData.getTime().getCurrentDateString(), player.getCurrentContract().getMonthSalary(1.0) * -3, "contractTerminatePenalty"));
        Team prevTeam = player.getTeam();
        prevTeam.getPlayers().remove(player);
        player.setCurrentContract(null);
        player.setTeam(null);
        player.setSelection((byte) -1);
        if (transferList.contains(player)) {
            transferList.remove(player);
        }
        // Pending CONTRACT offers for the released player are dropped as well.
        removeOffers(player);
    }

    /**
     * Checks only the pending list, by identity; accepted and negotiating offers are not counted.
     */
    public boolean areOffers(Player player) {
        for (TransferOffer offer : offers) {
            if (offer.getPlayer() == player) {
                return true;
            }
        }
        return false;
    }

    public boolean changedClubThisWindow(Player player) {
        for (TransferOffer offer : transfersMadeThisWindow) {
            if (offer.getPlayer() == player) {
                return true;
            }
        }
        return false;
    }

    /**
     * The getters return the stored lists themselves, so changes made by callers alter this
     * object's state.
     */
    public List<Player> getTransferList() {
        return transferList;
    }

    public List<TransferOffer> getOffers() {
        return offers;
    }

    /**
     * Setters swap in the caller's list object, which this class then reads and mutates directly.
     */
    public void setOffers(List<TransferOffer> offers) {
        this.offers = offers;
    }

    public List<TransferOffer> getAcceptedOffers() {
        return acceptedOffers;
    }

    public void setAcceptedOffers(List<TransferOffer> acceptedOffers) {
        this.acceptedOffers = acceptedOffers;
    }

    public List<ContractWithPlayer> getFuturePlayersIn() {
        return futurePlayersIn;
    }

    public void setFuturePlayersIn(List<ContractWithPlayer> futurePlayersIn) {
        this.futurePlayersIn = futurePlayersIn;
    }

    public void setTransferList(List<Player> transferList) {
        this.transferList = transferList;
    }

    public List<ContractWithPlayer> getPlayersOnLoan() {
        return playersOnLoan;
    }

    public void setPlayersOnLoan(List<ContractWithPlayer> playersOnLoan) {
        this.playersOnLoan = playersOnLoan;
    }

    public List<TransferOffer> getNegotiatingOffers() {
        return negotiatingOffers;
    }

    public void setNegotiatingOffers(List<TransferOffer> negotiatingOffers) {
        this.negotiatingOffers = negotiatingOffers;
    }

    public List<TransferOffer> getTransfersMadeThisWindow() {
        return transfersMadeThisWindow;
    }

    public void setTransfersMadeThisWindow(List<TransferOffer> transfersMadeThisWindow) {
        this.transfersMadeThisWindow = transfersMadeThisWindow;
    }
}
