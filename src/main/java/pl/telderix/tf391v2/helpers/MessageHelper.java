/*
 * Builds the game's inbox messages and news articles as static factories, each returning a new
 * Message for a given date. A Message holds string-resource keys and the text parameters those
 * keys take, not finished text. Titles and contents each grow as a list of keys plus a list of
 * parameter lists, and each builder appends them in step so that position i of one matches
 * position i of the other. Some builders resolve localized names through Context, or scale money
 * by a currency modifier before formatting it with MoneyHelper. Two also change the game state
 * they are given: accepting a contract renewal rewrites the player's current contract, and the
 * transfers article sorts its list and clears flags. The class has no fields, so builders share no
 * state between calls.
 */
package pl.telderix.tf391v2.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import pl.telderix.tf391v2.enums.OfferAnswer;
import pl.telderix.tf391v2.enums.PlayerPsychicEventType;
import pl.telderix.tf391v2.enums.Position;
import pl.telderix.tf391v2.objects.Contract;
import pl.telderix.tf391v2.objects.ContractWithPlayer;
import pl.telderix.tf391v2.objects.Country;
import pl.telderix.tf391v2.objects.Employee;
import pl.telderix.tf391v2.objects.FriendlyOffer;
import pl.telderix.tf391v2.objects.Injury;
import pl.telderix.tf391v2.objects.JobOffer;
import pl.telderix.tf391v2.objects.Match;
import pl.telderix.tf391v2.objects.Message;
import pl.telderix.tf391v2.objects.Player;
import pl.telderix.tf391v2.objects.PlayerStatsTableItem;
import pl.telderix.tf391v2.objects.Scout;
import pl.telderix.tf391v2.objects.ScoutRecommendation;
import pl.telderix.tf391v2.objects.Sponsorship;
import pl.telderix.tf391v2.objects.SponsorshipOffer;
import pl.telderix.tf391v2.objects.Team;
import pl.telderix.tf391v2.objects.Time;
import pl.telderix.tf391v2.objects.TransferOffer;

/**
 * Every method is static and returns a freshly constructed Message. The author id, when one is
 * set, is either a fixed key such as "chairman", "assistant" or "teamDoctor", or a team or scout
 * name taken from the arguments.
 */
public class MessageHelper {

    /**
     * The team name is the only parameter of both the title and the content. Each goes into its
     * own single-element list at index 0, which is why get(0) is valid right after the add.
     */
    public static Message buildChairmanStartingMessage(String currentDate, Team team) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("chairman");
        message.getTitleIds().add("chairmanStartingMessageTitle");
        message.getContentIds().add("chairmanStartingMessageContent");
        message.getTitleParams().add(new ArrayList<String>());
        message.getTitleParams().get(0).add(team.getName());
        message.getContentParams().add(new ArrayList<String>());
        message.getContentParams().get(0).add(team.getName());

        return message;
    }

    /**
     * The assistant's welcome takes no parameters. An empty list is still appended for the title
     * and for the content, so each key has a parameter entry at the same position.
     */
    public static Message buildAssistantStartingMessage(String currentDate) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("assistant");
        message.getTitleIds().add("assistantStartingMessageTitle");
        message.getContentIds().add("assistantStartingMessageContent");
        message.getTitleParams().add(new ArrayList<String>());
        message.getContentParams().add(new ArrayList<String>());

        return message;
    }

    /**
     * The reply comes from the player's current club, because the author is
     * offer.getPlayer().getTeam().getName(); the player must therefore belong to a team. The
     * branch depends on enum declaration order. Any OfferAnswer declared after REJECTED_RESERVE
     * counts as an acceptance, and REJECTED_RESERVE and everything before it count as rejections.
     * Reordering OfferAnswer therefore changes which text a given answer produces.
     */
    public static Message buildBuyOfferMessage(OfferAnswer answer, String currentDate, TransferOffer offer, Context context) {
        Message message = new Message(currentDate, false);
        message.setAuthorId(offer.getPlayer().getTeam().getName());

        // On acceptance the content has three keys: the general acceptance, a squad-role detail
        // and a prompt to propose a contract. Each is paired with a list holding only the player's
        // name. The "transfers" button id is set only on this path.
        if (answer.ordinal() > OfferAnswer.REJECTED_RESERVE.ordinal()) {
            message.getTitleIds().add("offerAcceptedTitle");
            List<String> params = new ArrayList<>();
            params.add(offer.getPlayer().getName());
            message.getTitleParams().add(params);

            message.getContentIds().add("offerAcceptedContent");
            params = new ArrayList<>();
            params.add(offer.getPlayer().getName());
            message.getContentParams().add(params);

            // Exactly one of the three accepted answers selects a role key here. The name list
            // below is appended whichever of them matched, keeping it at position 1 next to the
            // role key.
            if (answer == OfferAnswer.ACCEPTED_FIRST_SQUAD) {
                message.getContentIds().add("offerAcceptedFirstSquadContent");
            } else if (answer == OfferAnswer.ACCEPTED_BENCH) {
                message.getContentIds().add("offerAcceptedBenchContent");
            } else if (answer == OfferAnswer.ACCEPTED_RESERVE) {
                message.getContentIds().add("offerAcceptedReserveContent");
            }

            params = new ArrayList<>();
            params.add(offer.getPlayer().getName());
            message.getContentParams().add(params);

            message.getContentIds().add("offerAcceptedProposeContract");
            params = new ArrayList<>();
            params.add(offer.getPlayer().getName());
            message.getContentParams().add(params);

            message.setButtonId("transfers");
        } else {
            // On rejection the content has two keys, the general rejection and the squad-role
            // reason, each paired with the player's name. No button id is set, unlike on
            // acceptance.
            message.getTitleIds().add("offerRejectedTitle");
            List<String> params = new ArrayList<>();
            params.add(offer.getPlayer().getName());
            message.getTitleParams().add(params);

            message.getContentIds().add("offerRejectedContent");
            params = new ArrayList<>();
            params.add(offer.getPlayer().getName());
            message.getContentParams().add(params);

            if (answer == OfferAnswer.REJECTED_FIRST_SQUAD) {
                message.getContentIds().add("offerRejectedFirstSquadContent");
            } else if (answer == OfferAnswer.REJECTED_BENCH) {
                message.getContentIds().add("offerRejectedBenchContent");
            } else if (answer == OfferAnswer.REJECTED_RESERVE) {
                message.getContentIds().add("offerRejectedReserveContent");
            }

            params = new ArrayList<>();
            params.add(offer.getPlayer().getName());
            message.getContentParams().add(params);
        }

        return message;
    }

    /**
     * Handles the answer to a loan request, with REJECTED_HAPPY as the dividing constant. Answers
     * declared after it in OfferAnswer are acceptances; the rest are rejections. An accepted loan
     * reuses the contract-offer reason keys with the player's name. It then ends with the same-day
     * signing key and no parameters. No transfer-window check is made here, unlike
     * buildContractOfferMessage.
     */
    public static Message buildLoanOfferMessage(OfferAnswer answer, Time time, TransferOffer offer, Team teamForPlayer, Context context) {
        Message message = new Message(time.getCurrentDateString(), false);
        message.setAuthorId(offer.getPlayer().getTeam().getName());

        if (answer.ordinal() > OfferAnswer.REJECTED_HAPPY.ordinal()) {
            message.getTitleIds().add("loanOfferAcceptedTitle");
            List<String> params = new ArrayList<>();
            params.add(offer.getPlayer().getName());
            message.getTitleParams().add(params);

            message.getContentIds().add("loanOfferAcceptedContent");
            params = new ArrayList<>();
            params.add(offer.getPlayer().getName());
            message.getContentParams().add(params);

            // The four team-comparison acceptances share their wording with contract offers. The
            // reason key sits at content position 1, followed by the name list added below.
            if (answer == OfferAnswer.ACCEPTED_MUCH_WORSE_TEAM) {
                message.getContentIds().add("contractOfferAcceptedMuchWorseTeamContent");
            } else if (answer == OfferAnswer.ACCEPTED_WORSE_TEAM) {
                message.getContentIds().add("contractOfferAcceptedWorseTeamContent");
            } else if (answer == OfferAnswer.ACCEPTED_SIMILAR_TEAM) {
                message.getContentIds().add("contractOfferAcceptedSimilarTeamContent");
            } else if (answer == OfferAnswer.ACCEPTED_UNHAPPY) {
                message.getContentIds().add("contractOfferAcceptedUnhappyContent");
            }

            params = new ArrayList<>();
            params.add(offer.getPlayer().getName());
            message.getContentParams().add(params);

            message.getContentIds().add("contractWillBeSignedToday");
            message.getContentParams().add(new ArrayList<String>());
        } else {
            // A rejection starts with the loan-specific rejection key. The four team-comparison
            // reasons then reuse contract-offer keys with the player's name, while FIRST_SQUAD and
            // BENCH use loan-specific keys that take an empty parameter list.
            message.getTitleIds().add("loanOfferRejectedTitle");
            List<String> params = new ArrayList<>();
            params.add(offer.getPlayer().getName());
            message.getTitleParams().add(params);

            message.getContentIds().add("loanOfferRejectedContent");
            params = new ArrayList<>();
            params.add(offer.getPlayer().getName());
            message.getContentParams().add(params);

            if (answer == OfferAnswer.REJECTED_MUCH_WORSE_TEAM) {
                message.getContentIds().add("contractOfferRejectedMuchWorseTeamContent");

                params = new ArrayList<>();
                params.add(offer.getPlayer().getName());
                message.getContentParams().add(params);
            } else if (answer == OfferAnswer.REJECTED_WORSE_TEAM) {
                message.getContentIds().add("contractOfferRejectedWorseTeamContent");

                params = new ArrayList<>();
                params.add(offer.getPlayer().getName());
                message.getContentParams().add(params);
            } else if (answer == OfferAnswer.REJECTED_SIMILAR_TEAM) {
                message.getContentIds().add("contractOfferRejectedSimilarTeamContent");

                params = new ArrayList<>();
                params.add(offer.getPlayer().getName());
                message.getContentParams().add(params);
            } else if (answer == OfferAnswer.REJECTED_HAPPY) {
                message.getContentIds().add("contractOfferRejectedHappyContent");

                params = new ArrayList<>();
                params.add(offer.getPlayer().getName());
                message.getContentParams().add(params);
            } else if (answer == OfferAnswer.REJECTED_FIRST_SQUAD) {
                message.getContentIds().add("loanOfferRejectedFirstSquadContent");
                message.getContentParams().add(new ArrayList<String>());
            } else if (answer == OfferAnswer.REJECTED_BENCH) {
                message.getContentIds().add("loanOfferRejectedBenchContent");
                message.getContentParams().add(new ArrayList<String>());
            }
        }

        return message;
    }

    /**
     * Covers a player's answer to a contract offer, both when renewing with one's own player and
     * when signing someone else's. The order of the tests matters. REJECTED_SMALL_SALARY and
     * ACCEPTED are checked before the ordinal threshold, so they get their own texts wherever they
     * sit in OfferAnswer. Any other answer declared after REJECTED_HAPPY is an acceptance, and
     * everything else is a rejection.
     */
    public static Message buildContractOfferMessage(Context context, OfferAnswer answer, Time time, TransferOffer offer, Team teamForPlayer,
                                                    String contractEndDate) {
        Message message = new Message(time.getCurrentDateString(), false);
        // The initial author is the player's club, or "assistant" for a player with no team. The
        // small-salary and ACCEPTED branches then overwrite it with "assistant" in every case.
        if (offer.getPlayer().getTeam() != null) message.setAuthorId(offer.getPlayer().getTeam().getName());
        else message.setAuthorId("assistant");

        if (answer == OfferAnswer.REJECTED_SMALL_SALARY) {
            message.getTitleIds().add("playerRefusedToRenewContractTitle");
            List<String> params = new ArrayList<>();
            params.add(offer.getPlayer().getName());
            message.getTitleParams().add(params);

            // This name list is appended before its key. The two lists are separate, so only
            // position counts, and it pairs with the first key added in either branch below.
            params = new ArrayList<>();
            params.add(offer.getPlayer().getName());
            message.getContentParams().add(params);

            // Compared by reference. When the player already belongs to teamForPlayer, the refusal
            // reads as a failed renewal. Otherwise the generic rejection is paired with the
            // similar-team reason, and that second id also takes the player's name.
            if (offer.getPlayer().getTeam() == teamForPlayer) {
                message.getContentIds().add("playerRefusedToRenewContractContent");
                message.setAuthorId("assistant");
            } else {
                message.setAuthorId("assistant");
                message.getContentIds().add("contractOfferRejectedContent");

                message.getContentIds().add("contractOfferRejectedSimilarTeamContent");
                params = new ArrayList<>();
                params.add(offer.getPlayer().getName());
                message.getContentParams().add(params);
            }
        } else if (answer == OfferAnswer.ACCEPTED) {
            // ACCEPTED is treated as a renewal. The content shows the name and the end-date string
            // that Time derives from offer.getContractEnd(). Building this message also applies
            // the renewal to the player, because the two setters below write the new terms into
            // the current contract.
            message.setAuthorId("assistant");
            message.getTitleIds().add("playerRenewedContractTitle");
            List<String> params = new ArrayList<>();
            params.add(offer.getPlayer().getName());
            message.getTitleParams().add(params);

            message.getContentIds().add("playerRenewedContractContent");
            params = new ArrayList<>();
            params.add(offer.getPlayer().getName());
            params.add(time.getContractEndDate(offer.getContractEnd()));
            message.getContentParams().add(params);

            // This mutates live game state. getCurrentContract() must be non-null, and the new end
            // date and monthly salary take effect as soon as the message is built.
            offer.getPlayer().getCurrentContract().setEndDate(offer.getContractEnd());
            // The cast to int drops any fractional part of the offered salary; for example,
            // 12500.9 is stored as 12500.
            offer.getPlayer().getCurrentContract().setMonthSalary((int)offer.getPlayerSalary());
        } else if (answer.ordinal() > OfferAnswer.REJECTED_HAPPY.ordinal()) {
            // Acceptances other than ACCEPTED produce three content keys: the general acceptance,
            // a team-comparison reason and a signing-timing key. The first two take the player's
            // name.
            message.getTitleIds().add("contractOfferAcceptedTitle");
            List<String> params = new ArrayList<>();
            params.add(offer.getPlayer().getName());
            message.getTitleParams().add(params);

            message.getContentIds().add("contractOfferAcceptedContent");
            params = new ArrayList<>();
            params.add(offer.getPlayer().getName());
            message.getContentParams().add(params);

            if (answer == OfferAnswer.ACCEPTED_MUCH_WORSE_TEAM) {
                message.getContentIds().add("contractOfferAcceptedMuchWorseTeamContent");
            } else if (answer == OfferAnswer.ACCEPTED_WORSE_TEAM) {
                message.getContentIds().add("contractOfferAcceptedWorseTeamContent");
            } else if (answer == OfferAnswer.ACCEPTED_SIMILAR_TEAM) {
                message.getContentIds().add("contractOfferAcceptedSimilarTeamContent");
            } else if (answer == OfferAnswer.ACCEPTED_UNHAPPY) {
                message.getContentIds().add("contractOfferAcceptedUnhappyContent");
            }

            params = new ArrayList<>();
            params.add(offer.getPlayer().getName());
            message.getContentParams().add(params);

            // With the transfer window closed, the signing is deferred and the contractEndDate
            // argument fills the key's single parameter. With the window open, the same-day key is
            // used with an empty list.
            if (!time.isTransferWindowOpened()) {
                message.getContentIds().add("contractWillBeSigned");
                params = new ArrayList<>();
                params.add(contractEndDate);
                message.getContentParams().add(params);
            } else {
                message.getContentIds().add("contractWillBeSignedToday");
                message.getContentParams().add(new ArrayList<String>());
            }
        } else {
            // The rejection path covers REJECTED_HAPPY and the answers declared before it, other
            // than REJECTED_SMALL_SALARY. It adds the general rejection plus one reason key, both
            // paired with the player's name.
            message.getTitleIds().add("contractOfferRejectedTitle");
            List<String> params = new ArrayList<>();
            params.add(offer.getPlayer().getName());
            message.getTitleParams().add(params);

            message.getContentIds().add("contractOfferRejectedContent");
            params = new ArrayList<>();
            params.add(offer.getPlayer().getName());
            message.getContentParams().add(params);

            if (answer == OfferAnswer.REJECTED_MUCH_WORSE_TEAM) {
                message.getContentIds().add("contractOfferRejectedMuchWorseTeamContent");
            } else if (answer == OfferAnswer.REJECTED_WORSE_TEAM) {
                message.getContentIds().add("contractOfferRejectedWorseTeamContent");
            } else if (answer == OfferAnswer.REJECTED_SIMILAR_TEAM) {
                message.getContentIds().add("contractOfferRejectedSimilarTeamContent");
            } else if (answer == OfferAnswer.REJECTED_HAPPY) {
                message.getContentIds().add("contractOfferRejectedHappyContent");
            }

            params = new ArrayList<>();
            params.add(offer.getPlayer().getName());
            message.getContentParams().add(params);
        }

        return message;
    }

    /**
     * Notifies the assistant's side that a loan has begun. The title carries the player's name.
     * The content carries the name, the lending team name and the end-date string Time derives
     * from the contract; the "" + concatenation turns that result into a String.
     */
    public static Message buildLoanBeganMessage(String loaningTeamName, Player playerToLoan, Contract contract, Time time) {
        Message message = new Message(time.getCurrentDateString(), false);
        message.setAuthorId("assistant");
        message.getTitleIds().add("loanBeganTitle");
        List<String> params = new ArrayList<>();
        params.add(playerToLoan.getName());
        message.getTitleParams().add(params);

        message.getContentIds().add("loanBeganContent");
        List<String> params2 = new ArrayList<>();
        params2.add(playerToLoan.getName());
        params2.add(loaningTeamName);
        params2.add("" + time.getContractEndDate(contract.getEndDate()));
        message.getContentParams().add(params2);

        return message;
    }

    /**
     * Chairman's counterpart for a player loaned out. Unlike buildLoanBeganMessage, the title
     * carries both the player's name and the team name.
     */
    public static Message buildLoanOutBeganMessage(String loaningTeamName, Player playerToLoan, Contract contract, Time time) {
        Message message = new Message(time.getCurrentDateString(), false);
        message.setAuthorId("chairman");
        message.getTitleIds().add("loanOutBeganTitle");
        List<String> params = new ArrayList<>();
        params.add(playerToLoan.getName());
        params.add(loaningTeamName);
        message.getTitleParams().add(params);

        message.getContentIds().add("loanOutBeganContent");
        List<String> params2 = new ArrayList<>();
        params2.add(playerToLoan.getName());
        params2.add(loaningTeamName);
        params2.add("" + time.getContractEndDate(contract.getEndDate()));
        message.getContentParams().add(params2);

        return message;
    }

    /**
     * Chairman notice of an incoming purchase offer. The bidding club, offer.getTeam(), is named
     * in the title before the player. In the content, the bidding club's name may gain a country
     * suffix.
     */
    public static Message buildOfferReceivedMessage(TransferOffer offer, String currentDate, Context context) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("chairman");
        message.getTitleIds().add("offerReceivedTitle");
        List<String> params = new ArrayList<>();
        params.add(offer.getTeam().getName());
        params.add(offer.getPlayer().getName());
        message.getTitleParams().add(params);

        message.getContentIds().add("offerReceivedContent");
        params = new ArrayList<>();
        String teamName = offer.getTeam().getName();
        // The suffix is added only when the player's team and both countries are non-null and
        // Country.equals reports a difference. Example: a domestic bid shows "Name", while a
        // foreign one shows "Name (Country)". The country code is used as the name of a string
        // resource looked up at run time. If no resource has that name, getIdentifier returns 0
        // and getString then throws Resources.NotFoundException.
        if (offer.getPlayer().getTeam() != null && offer.getPlayer().getTeam().getCountry() != null && offer.getTeam().getCountry() != null && !offer.getPlayer().getTeam().getCountry().equals(offer.getTeam().getCountry())) {
            teamName += " (";
            teamName += context.getString(context.getResources().getIdentifier(offer.getTeam().getCountry().getCode(), "string", context.getPackageName()));
            teamName += ")";
        }
        params.add(teamName);
        params.add(offer.getPlayer().getName());
        message.getContentParams().add(params);

        message.setButtonId("transfers");

        return message;
    }

    /**
     * Loan version of buildOfferReceivedMessage. It uses the same parameters, the same
     * foreign-club suffix rule and the same "transfers" button, with loan keys.
     */
    public static Message buildLoanOfferReceivedMessage(TransferOffer offer, String currentDate, Context context) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("chairman");
        message.getTitleIds().add("loanOfferReceivedTitle");
        List<String> params = new ArrayList<>();
        params.add(offer.getTeam().getName());
        params.add(offer.getPlayer().getName());
        message.getTitleParams().add(params);

        message.getContentIds().add("loanOfferReceivedContent");
        params = new ArrayList<>();
        String teamName = offer.getTeam().getName();
        if (offer.getPlayer().getTeam() != null && offer.getPlayer().getTeam().getCountry() != null && offer.getTeam().getCountry() != null && !offer.getPlayer().getTeam().getCountry().equals(offer.getTeam().getCountry())) {
            teamName += " (";
            teamName += context.getString(context.getResources().getIdentifier(offer.getTeam().getCountry().getCode(), "string", context.getPackageName()));
            teamName += ")";
        }
        params.add(teamName);
        params.add(offer.getPlayer().getName());
        message.getContentParams().add(params);

        message.setButtonId("transfers");

        return message;
    }

    /**
     * The sponsor's name fills both the title and the content. The button id "sponsorshipOffers"
     * is attached.
     */
    public static Message buildSponsorshipOfferReceivedMessage(String currentDate, SponsorshipOffer offer) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("chairman");
        message.getTitleIds().add("newSponsorshipOfferTitle");
        List<String> params = new ArrayList<>();
        params.add(offer.getName());
        message.getTitleParams().add(params);

        message.getContentIds().add("newSponsorshipOfferContent");
        params = new ArrayList<>();
        params.add(offer.getName());
        message.getContentParams().add(params);

        message.setButtonId("sponsorshipOffers");

        return message;
    }

    /**
     * The bonus arrives as an already formatted string and is inserted unchanged after the
     * sponsor's name. No currency conversion happens here.
     */
    public static Message buildSponsorBonusMessage(String currentDate, Sponsorship sponsor, String bonus) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("chairman");
        message.getTitleIds().add("sponsorBonusTitle");
        List<String> params = new ArrayList<>();
        params.add(sponsor.getName());
        message.getTitleParams().add(params);

        message.getContentIds().add("sponsorBonusContent");
        params = new ArrayList<>();
        params.add(sponsor.getName());
        params.add(bonus);
        message.getContentParams().add(params);

        return message;
    }

    /**
     * Player's refusal to join a club. The player and team names appear in that order in both the
     * title and the content.
     */
    public static Message buildPlayerRefusedTransferMessage(String currentDate, Team team, Player player) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("assistant");
        message.getTitleIds().add("playerRefusedTransferTitle");
        List<String> params = new ArrayList<>();
        params.add(player.getName());
        params.add(team.getName());
        message.getTitleParams().add(params);

        message.getContentIds().add("playerRefusedTransferContent");
        params = new ArrayList<>();
        params.add(player.getName());
        params.add(team.getName());
        message.getContentParams().add(params);

        return message;
    }

    /**
     * Loan counterpart of buildPlayerRefusedTransferMessage, with the same two parameters in the
     * same order.
     */
    public static Message buildPlayerRefusedLoanMessage(String currentDate, Team team, Player player) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("assistant");
        message.getTitleIds().add("playerRefusedLoanTitle");
        List<String> params = new ArrayList<>();
        params.add(player.getName());
        params.add(team.getName());
        message.getTitleParams().add(params);

        message.getContentIds().add("playerRefusedLoanContent");
        params = new ArrayList<>();
        params.add(player.getName());
        params.add(team.getName());
        message.getContentParams().add(params);

        return message;
    }

    /**
     * Sale notice. player.getTeam() is read when the message is built, so it must be non-null and
     * gives whichever team the player belongs to at that moment. The fee is scaled in float and
     * truncated to long; for example, a fee of 1,000,000 with modifier 0.25 shows as 250,000
     * formatted in currencyName. Very large fees are rounded to float precision before truncation.
     */
    public static Message buildPlayerSoldMessage(String currentDate, Player player, long fee, float currencyModifier, String currencyName) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("assistant");
        message.getTitleIds().add("playerSoldTitle");
        List<String> params = new ArrayList<>();
        params.add(player.getName());
        params.add(player.getTeam().getName());
        message.getTitleParams().add(params);

        message.getContentIds().add("playerSoldContent");
        params = new ArrayList<>();
        params.add(player.getName());
        params.add(player.getTeam().getName());
        params.add(MoneyHelper.format((long)(fee * currencyModifier), currencyName));
        message.getContentParams().add(params);

        return message;
    }

    /**
     * Signing a free agent. The player's name alone fills both the title and the content.
     */
    public static Message buildContractWithFreeAgentSignedMessage(String currentDate, Player player) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("assistant");
        message.getTitleIds().add("contractWithFreeAgentSignedTitle");
        List<String> params = new ArrayList<>();
        params.add(player.getName());
        message.getTitleParams().add(params);

        message.getContentIds().add("contractWithFreeAgentSignedContent");
        params = new ArrayList<>();
        params.add(player.getName());
        message.getContentParams().add(params);

        return message;
    }

    /**
     * The selling club's reply with a counter price. The amount shown is offer.getPlayerValue()
     * scaled by the modifier, placed before the player's name in the content. The "transfers"
     * button is attached.
     */
    public static Message buildOfferNegotiatingMessage(String currentDate, TransferOffer offer, float currencyModifier, String currencyName) {
        Message message = new Message(currentDate, false);
        message.setAuthorId(offer.getPlayer().getTeam().getName());
        message.getTitleIds().add("offerNegotiatingTitle");
        List<String> params = new ArrayList<>();
        params.add(offer.getPlayer().getName());
        message.getTitleParams().add(params);

        message.getContentIds().add("offerNegotiatingContent");
        params = new ArrayList<>();
        params.add(MoneyHelper.format((long)(offer.getPlayerValue() * currencyModifier), currencyName));
        params.add(offer.getPlayer().getName());
        message.getContentParams().add(params);

        message.setButtonId("transfers");

        return message;
    }

    /**
     * The amount is scaled by the job currency modifier rather than a general one, then formatted
     * with jobCurrencyName. It follows the player's name and the buying team's name.
     */
    public static Message buildContractSignedMessage(String currentDate, String buyingTeamName, Player player, long amount, float jobCurrencyModifier, String jobCurrencyName) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("assistant");
        message.getTitleIds().add("contractSignedTitle");
        List<String> params = new ArrayList<>();
        params.add(player.getName());
        message.getTitleParams().add(params);

        message.getContentIds().add("contractSignedContent");
        params = new ArrayList<>();
        params.add(player.getName());
        params.add(buyingTeamName);
        params.add(MoneyHelper.format((long)(amount * jobCurrencyModifier), jobCurrencyName));
        message.getContentParams().add(params);

        return message;
    }

    /**
     * The author is the player's club, so the player must have a team. Acceptance of a raised bid
     * sets the "transfers" button.
     */
    public static Message buildHigherPriceAcceptedMessage(String currentDate, TransferOffer offer) {
        Message message = new Message(currentDate, false);
        message.setAuthorId(offer.getPlayer().getTeam().getName());
        message.getTitleIds().add("higherOfferAcceptedTitle");
        List<String> params = new ArrayList<>();
        params.add(offer.getPlayer().getName());
        message.getTitleParams().add(params);

        message.getContentIds().add("higherOfferAcceptedContent");
        params = new ArrayList<>();
        params.add(offer.getPlayer().getName());
        message.getContentParams().add(params);

        message.setButtonId("transfers");

        return message;
    }

    /**
     * Same shape as buildHigherPriceAcceptedMessage, but no button is set.
     */
    public static Message buildHigherPriceRejectedMessage(String currentDate, TransferOffer offer) {
        Message message = new Message(currentDate, false);
        message.setAuthorId(offer.getPlayer().getTeam().getName());
        message.getTitleIds().add("higherOfferRejectedTitle");
        List<String> params = new ArrayList<>();
        params.add(offer.getPlayer().getName());
        message.getTitleParams().add(params);

        message.getContentIds().add("higherOfferRejectedContent");
        params = new ArrayList<>();
        params.add(offer.getPlayer().getName());
        message.getContentParams().add(params);

        return message;
    }

    /**
     * Cancelled transfer. The player's name fills both the title and the content.
     */
    public static Message buildTransferCancelledMessage(String currentDate, Player player) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("assistant");
        message.getTitleIds().add("transferCancelledTitle");
        List<String> params = new ArrayList<>();
        params.add(player.getName());
        message.getTitleParams().add(params);

        message.getContentIds().add("transferCancelledContent");
        params = new ArrayList<>();
        params.add(player.getName());
        message.getContentParams().add(params);

        return message;
    }

    /**
     * The title parameter, the name of offer.getTo(), is appended after the branch. It therefore
     * sits at title position 0 in both cases. An accepted offer's content shows the offer date,
     * while a rejected offer's content gets an empty list.
     */
    public static Message buildFriendlyOfferMessage(boolean accepted, String currentDate, FriendlyOffer offer) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("assistant");
        if (accepted) {
            message.getTitleIds().add("friendlyMatchOfferAcceptedTitle");
            message.getContentIds().add("friendlyMatchOfferAcceptedContent");
            List<String> params = new ArrayList<>();
            params.add(offer.getDate());
            message.getContentParams().add(params);
        } else {
            message.getTitleIds().add("friendlyMatchOfferRejectedTitle");
            message.getContentIds().add("friendlyMatchOfferRejectedContent");
            List<String> params = new ArrayList<>();
            message.getContentParams().add(params);
        }

        List<String> params = new ArrayList<>();
        params.add(offer.getTo().getName());
        message.getTitleParams().add(params);

        return message;
    }

    public static Message buildFriendlyMatchCancelledMessage(boolean friendlyCancelled, String currentDate, Team team, Match match) {
        String opponentName = "";
        // The opponent is found by reference comparison with the home and away teams. If team is
        // neither side, the name stays an empty string. The match date fills the second content
        // parameter.
        if (match.getHomeTeam() == team) opponentName = match.getAwayTeam().getName();
        if (match.getAwayTeam() == team) opponentName = match.getHomeTeam().getName();

        Message message = new Message(currentDate, false);
        message.setAuthorId("assistant");
        message.getTitleIds().add("friendlyMatchCancelledTitle");
        message.getContentIds().add("friendlyMatchCancelledContent");
        List<String> params = new ArrayList<>();
        params.add(opponentName);
        message.getTitleParams().add(params);

        params = new ArrayList<>();
        params.add(opponentName);
        params.add(match.getDate());
        message.getContentParams().add(params);

        return message;
    }

    /**
     * Both parameter lists are empty. The keys are the back-from-training-camp ones.
     */
    public static Message buildTrainingCampCancelledMessage(String currentDate) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("assistant");
        message.getTitleIds().add("backFromTrainingCampTitle");
        message.getContentIds().add("backFromTrainingCampContent");
        List<String> params = new ArrayList<>();
        message.getTitleParams().add(params);
        params = new ArrayList<>();
        message.getContentParams().add(params);

        return message;
    }

    /**
     * Fine imposed by the association. The localized match-tip text is stored as a parameter, so
     * the message keeps resolved text rather than that key.
     */
    public static Message buildFansBehaviourPenaltyMessage(String playerName, long penalty, String matchTip, String currentDate, Context context) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("association");
        message.getTitleIds().add("fansBehaviourPenaltyTitle");
        message.getContentIds().add("fansBehaviourPenaltyContent");
        message.getTitleParams().add(new ArrayList<String>());
        List<String> params = new ArrayList<>();
        // matchTip must name an existing string resource. If it does not, getIdentifier returns 0
        // and getString throws Resources.NotFoundException.
        String matchTipName = context.getResources().getString(context.getResources().getIdentifier(matchTip, "string", context.getPackageName()));
        params.add(matchTipName);
        params.add(playerName);
        // The currency comes from the "tf3Settings" preferences rather than from arguments. With
        // nothing saved, the penalty is shown unscaled in EUR. Example: 10,000 with a saved
        // modifier of 4.0 shows as 40,000.
        SharedPreferences preferences = context.getSharedPreferences("tf3Settings", Context.MODE_PRIVATE);
        params.add(MoneyHelper.format((long)(penalty * preferences.getFloat("currencyModifier", 1f)), preferences.getString("currencyName", "EUR")));
        message.getContentParams().add(params);
        return message;
    }

    /**
     * The doctor's report picks its content key by whether the injury happened in training or in a
     * match. The title takes only the player's name.
     */
    public static Message buildInjuryMessage(boolean injuredInTraining, String currentDate, Injury injury, String playerName) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("teamDoctor");
        message.getTitleIds().add("playerInjuredTitle");
        if (injuredInTraining) message.getContentIds().add("playerInjuredTrainingContent");
        else message.getContentIds().add("playerInjuredMatchContent");
        List<String> params = new ArrayList<>();
        params.add(playerName);
        message.getTitleParams().add(params);
        params = new ArrayList<>();
        params.add(playerName);
        // Converts recovery days to whole weeks by integer division plus one. For example, 0–6
        // days give 1, 7–13 give 2 and 14 give 3, so an exact multiple of seven also gains a week.
        int injuryLength = injury.getDaysToRecover() / 7 + 1;
        params.add("" + injuryLength);
        message.getContentParams().add(params);
        return message;
    }

    /**
     * The doctor announces a player's return. The name alone fills both the title and the content.
     */
    public static Message buildReturnFromInjuryMessage(String currentDate, String playerName) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("teamDoctor");
        message.getTitleIds().add("playerReturnedAfterInjuryTitle");
        message.getContentIds().add("playerReturnedAfterInjuryContent");
        List<String> params = new ArrayList<>();
        params.add(playerName);
        message.getTitleParams().add(params);
        params = new ArrayList<>();
        params.add(playerName);
        message.getContentParams().add(params);
        return message;
    }

    /**
     * Expired contract. The player's name is the only parameter in both lists.
     */
    public static Message buildContractExpiredMessage(String playerName, String currentDate) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("assistant");
        message.getTitleIds().add("contractExpiredTitle");
        message.getContentIds().add("contractExpiredContent");
        List<String> params = new ArrayList<>();
        params.add(playerName);
        message.getTitleParams().add(params);
        params = new ArrayList<>();
        params.add(playerName);
        message.getContentParams().add(params);
        return message;
    }

    /**
     * Retirement notice. The content adds the age as given, turned into a string by concatenation.
     */
    public static Message buildEndOfCareerMessage(String playerName, int age, String currentDate) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("assistant");
        message.getTitleIds().add("endOfCareerTitle");
        message.getContentIds().add("endOfCareerContent");
        List<String> params = new ArrayList<>();
        params.add(playerName);
        message.getTitleParams().add(params);
        params = new ArrayList<>();
        params.add(playerName);
        params.add("" + age);
        message.getContentParams().add(params);
        return message;
    }

    /**
     * The chairman reports a staff retirement. The content starts with the employee type's
     * toString(), then the name and the age. The int cast drops any fraction, so 64.9 shows as 64.
     */
    public static Message buildEmployeeEndOfCareerMessage(Employee employee, String currentDate) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("chairman");
        message.getTitleIds().add("employeeEndOfCareerTitle");
        message.getContentIds().add("employeeEndOfCareerContent");
        List<String> params = new ArrayList<>();
        params.add(employee.getName());
        message.getTitleParams().add(params);
        params = new ArrayList<>();
        params.add(employee.getType().toString());
        params.add(employee.getName());
        params.add("" + (int)employee.getAge());
        message.getContentParams().add(params);
        return message;
    }

    /**
     * Written under the "spokesmanForFans" author id. Only the rival team's name is passed.
     */
    public static Message buildRivalryMatchMessage(String currentDate, String rivalTeamName) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("spokesmanForFans");
        message.getTitleIds().add("rivalryMatchTitle");
        message.getContentIds().add("rivalryMatchContent");
        List<String> params = new ArrayList<>();
        params.add(rivalTeamName);
        message.getTitleParams().add(params);
        params = new ArrayList<>();
        params.add(rivalTeamName);
        message.getContentParams().add(params);
        return message;
    }

    /**
     * Only the destination team is named. The player's name is not a parameter of either key.
     */
    public static Message buildYouthPlayerMovedMessage(String futureTeamName, String currentDate) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("assistant");
        message.getTitleIds().add("youthPlayerMovedTitle");
        message.getContentIds().add("youthPlayerMovedContent");
        List<String> params = new ArrayList<>();
        params.add(futureTeamName);
        message.getTitleParams().add(params);
        params = new ArrayList<>();
        params.add(futureTeamName);
        message.getContentParams().add(params);
        return message;
    }

    /**
     * The title takes no parameters, and the content takes the team name.
     */
    public static Message buildRelegationMessage(String currentDate, Team team) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("chairman");
        message.getTitleIds().add("relegationTitle");
        message.getContentIds().add("relegationContent");
        message.getTitleParams().add(new ArrayList<String>());
        List<String> params = new ArrayList<>();
        params.add(team.getName());
        message.getContentParams().add(params);
        return message;
    }

    /**
     * The chairman's promotion note takes no parameters at all.
     */
    public static Message buildPromotionMessage(String currentDate) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("chairman");
        message.getTitleIds().add("promotionTitle");
        message.getContentIds().add("promotionContent");
        message.getTitleParams().add(new ArrayList<String>());
        message.getContentParams().add(new ArrayList<String>());
        return message;
    }

    /**
     * No parameters. Title and content keys only.
     */
    public static Message buildBankrupcyMessage(String currentDate) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("chairman");
        message.getTitleIds().add("bankrupcyTitle");
        message.getContentIds().add("bankrupcyContent");
        message.getTitleParams().add(new ArrayList<String>());
        message.getContentParams().add(new ArrayList<String>());
        return message;
    }

    /**
     * No parameters. Title and content keys only.
     */
    public static Message buildCorruptionMessage(String currentDate) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("chairman");
        message.getTitleIds().add("corruptionTitle");
        message.getContentIds().add("corruptionContent");
        message.getTitleParams().add(new ArrayList<String>());
        message.getContentParams().add(new ArrayList<String>());
        return message;
    }

    /**
     * The relegation flag chooses between two content keys. Neither key takes parameters.
     */
    public static Message buildGameOverMessage(String currentDate, boolean relegation) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("chairman");
        message.getTitleIds().add("gameOverTitle");
        if (!relegation) message.getContentIds().add("gameOverContent");
        else message.getContentIds().add("relegationGameOverContent");
        message.getTitleParams().add(new ArrayList<String>());
        message.getContentParams().add(new ArrayList<String>());
        return message;
    }

    /**
     * No parameters. Title and content keys only.
     */
    public static Message buildDomesticCupMessage(String currentDate) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("chairman");
        message.getTitleIds().add("domesticCupTitle");
        message.getContentIds().add("domesticCupContent");
        message.getTitleParams().add(new ArrayList<String>());
        message.getContentParams().add(new ArrayList<String>());
        return message;
    }

    /**
     * No parameters. Title and content keys only.
     */
    public static Message buildFederationCupMessage(String currentDate) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("chairman");
        message.getTitleIds().add("federationCupTitle");
        message.getContentIds().add("federationCupContent");
        message.getTitleParams().add(new ArrayList<String>());
        message.getContentParams().add(new ArrayList<String>());
        return message;
    }

    /**
     * The title is empty and the content takes the team name.
     */
    public static Message buildChampionsCupMessage(String currentDate, Team team) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("chairman");
        message.getTitleIds().add("championsCupTitle");
        message.getContentIds().add("championsCupContent");
        message.getTitleParams().add(new ArrayList<String>());
        List<String> params = new ArrayList<>();
        params.add(team.getName());
        message.getContentParams().add(params);
        return message;
    }

    /**
     * Picks the league-title text by counting how many teams in the list have a strictly higher
     * getSkill() than the champion. The champion itself is skipped by reference. Fewer than four
     * stronger teams gives the favourite text with the team name; four or more gives the
     * non-favourite text with no parameters.
     */
    public static Message buildChampionMessage(String currentDate, List<Team> teams, Team team) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("chairman");
        message.getTitleIds().add("championTitle");
        int strongerTeams = 0;
        for (Team t : teams) {
            if (t == team) continue;
            if (team.getSkill() < t.getSkill()) strongerTeams++;
        }
        // Example: the champion has 70 and the others have 75, 72, 71, 70 and 60. Only three are
        // stronger, because the equal 70 does not count, so the favourite text is used.
        if (strongerTeams < 4) {
            message.getContentIds().add("championContentFavorite");
            List<String> params = new ArrayList<>();
            params.add(team.getName());
            message.getContentParams().add(params);
        } else {
            message.getContentIds().add("championContentNonFavorite");
            message.getContentParams().add(new ArrayList<String>());
        }
        // The title's empty list is added last. It is still the first entry in titleParams, so it
        // pairs with championTitle.
        message.getTitleParams().add(new ArrayList<String>());
        return message;
    }

    /**
     * Loan end. The player's name and the name of contract.getTeam() fill both the title and the
     * content.
     */
    public static Message buildLoanEndedMessage(String currentDate, ContractWithPlayer contract) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("assistant");
        message.getTitleIds().add("playerReturnedTitle");
        message.getContentIds().add("playerReturnedContent");
        List<String> params = new ArrayList<>();
        params.add(contract.getPlayer().getName());
        params.add(contract.getTeam().getName());
        message.getTitleParams().add(params);
        params = new ArrayList<>();
        params.add(contract.getPlayer().getName());
        params.add(contract.getTeam().getName());
        message.getContentParams().add(params);
        return message;
    }

    /**
     * The scout is the author. The content has six parameters in this order: scout, player, team,
     * scaled salary, scaled agent's fee and first position. The position is converted by
     * concatenation with "". The "transfers" button is attached.
     */
    public static Message buildFreeAgentRecommendedMessage(TransferOffer offer, Employee scout, Team team, String currentDate, Context context, float currencyModifier, String currencyName) {
        Message message = new Message(currentDate, false);
        message.setAuthorId(scout.getName());
        message.getTitleIds().add("freeAgentRecommendedTitle");
        message.getContentIds().add("freeAgentRecommendedContent");
        List<String> params = new ArrayList<>();
        params.add(offer.getPlayer().getName());
        message.getTitleParams().add(params);
        params = new ArrayList<>();
        params.add(scout.getName());
        params.add(offer.getPlayer().getName());
        params.add(team.getName());
        params.add(MoneyHelper.format((long)(offer.getPlayerSalary() * currencyModifier), currencyName));
        params.add(MoneyHelper.format((long)(offer.getAgentsFee() * currencyModifier), currencyName));
        params.add("" + offer.getPlayer().getFirstPosition());
        message.getContentParams().add(params);
        message.setButtonId("transfers");
        return message;
    }

    /**
     * The title is empty. The content carries the tribune text and the number of days as a string.
     */
    public static Message buildTribuneClosedDueToMaintenance(String currentDate, String tribune, int days) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("chairman");
        message.getTitleIds().add("tribuneClosedDueToMaintenanceTitle");
        message.getContentIds().add("tribuneClosedDueToMaintenanceContent");
        List<String> params = new ArrayList<>();
        message.getTitleParams().add(params);
        params = new ArrayList<>();
        params.add(tribune);
        params.add("" + days);
        message.getContentParams().add(params);
        return message;
    }

    /**
     * The offering club's name fills both lists. The "jobOffers" button is attached.
     */
    public static Message buildNewJobOfferMessage(String currentDate, JobOffer offer) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("chairman");
        message.getTitleIds().add("newJobOfferTitle");
        message.getContentIds().add("newJobOfferContent");
        List<String> params = new ArrayList<>();
        params.add(offer.getTeam().getName());
        message.getTitleParams().add(params);
        params = new ArrayList<>();
        params.add(offer.getTeam().getName());
        message.getContentParams().add(params);
        message.setButtonId("jobOffers");
        return message;
    }

    public static Message buildFriendlyOfferAwaitingMessage(String date, Team fromTeam, Team toTeam, Context context) {
        Message message = new Message(date, false);
        message.setAuthorId("chairman");
        message.getTitleIds().add("friendlyOfferAwaitingTitle");
        message.getContentIds().add("friendlyOfferAwaitingContent");
        List<String> params = new ArrayList<>();
        params.add(fromTeam.getName());
        message.getTitleParams().add(params);
        params = new ArrayList<>();
        // The countries are compared by reference here, unlike the equals check in the
        // offer-received builders. When they differ, fromTeam's country must be non-null, and its
        // code is resolved as a string resource for the suffix.
        if (toTeam.getCountry() != fromTeam.getCountry()) {
            params.add(fromTeam.getName() + " (" + context.getResources().getString(context.getResources().getIdentifier(fromTeam.getCountry().getCode(), "string", context.getPackageName())) + ")");
        } else {
            params.add(fromTeam.getName());
        }
        message.getContentParams().add(params);
        message.setButtonId("friendlyOffers");
        return message;
    }

    /**
     * Author id "richie" is used as given. The flag picks which pair of keys is used. The content
     * gets the team name and the raw cost through string concatenation, with no currency scaling
     * or MoneyHelper formatting.
     */
    public static Message buildMatchFixingFailedMessage(String date, long cost, Team team, boolean manipulatedByPlayer) {
        Message message = new Message(date, false);
        message.setAuthorId("richie");
        if (manipulatedByPlayer) {
            message.getTitleIds().add("buildMatchFixingUserFailedTitle");
            message.getContentIds().add("buildMatchFixingUserFailedContent");
        } else {
            message.getTitleIds().add("buildMatchFixingRichieFailedTitle");
            message.getContentIds().add("buildMatchFixingRichieFailedContent");
        }
        List<String> params = new ArrayList<>();
        message.getTitleParams().add(params);
        params = new ArrayList<>();
        params.add(team.getName());
        params.add("" + cost);
        message.getContentParams().add(params);
        return message;
    }

    /**
     * Reports how many recommendations the scout's current assignment holds, so
     * getCurrentAssignment() must be non-null.
     */
    public static Message buildScoutsContinuesSearchingMessage(String currentDate, Scout scout) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("assistant");
        message.getTitleIds().add("scoutContinuesSearchingTitle");
        message.getContentIds().add("scoutContinuesSearchingContent");
        List<String> params = new ArrayList<>();
        params.add(scout.getName());
        message.getTitleParams().add(params);
        params = new ArrayList<>();
        params.add(scout.getName());
        params.add("" + scout.getCurrentAssignment().getRecommendations().size());
        message.getContentParams().add(params);
        // With more than three recommendations, a second key names the players at index 0 and 1,
        // in whatever order the list holds them. For example, four recommendations add it and
        // three do not.
        if (scout.getCurrentAssignment().getRecommendations().size() > 3) {
            message.getContentIds().add("mostPromisingPlayersContent");
            params = new ArrayList<>();
            params.add(scout.getCurrentAssignment().getRecommendations().get(0).getPlayer().getName());
            params.add(scout.getCurrentAssignment().getRecommendations().get(1).getPlayer().getName());
            message.getContentParams().add(params);
        }
        message.setButtonId("scouting");
        return message;
    }

    public static Message buildPlayerPsychicEvent(Player player, PlayerPsychicEventType eventType, String currentDate) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("assistant");

        // The switch only chooses the title and content keys. A null eventType throws
        // NullPointerException, and a type with no case adds no keys while the two name lists
        // below are still appended.
        switch (eventType) {
            case TRAINING_MISSED:
                message.getTitleIds().add("playerMissedTrainingTitle");
                message.getContentIds().add("playerMissedTrainingContent");
                break;

            case BAD_INTERVIEW:
                message.getTitleIds().add("playerGaveBadInterviewTitle");
                message.getContentIds().add("playerGaveBadInterviewContent");
                break;

            case BAD_TWEETS:
                message.getTitleIds().add("playerDidBadTweetsTitle");
                message.getContentIds().add("playerDidBadTweetsContent");
                break;

            case CLUBBING:
                message.getTitleIds().add("playerCaughtClubbingTitle");
                message.getContentIds().add("playerCaughtClubbingContent");
                break;

            case TRAINING_WITH_YOUTH:
                message.getTitleIds().add("playerTrainedWithYouthTitle");
                message.getContentIds().add("playerTrainedWithYouthContent");
                break;

            case HARD_TRAINING:
                message.getTitleIds().add("playerTrainedHardTitle");
                message.getContentIds().add("playerTrainedHardContent");
                break;

            case VISITING_CHILDREN:
                message.getTitleIds().add("playerVisitedChildrenTitle");
                message.getContentIds().add("playerVisitedChildrenContent");
                break;
        }

        List<String> params = new ArrayList<>();
        params.add(player.getName());
        message.getTitleParams().add(params);
        params = new ArrayList<>();
        params.add(player.getName());
        message.getContentParams().add(params);
        
        return message;
    }

    /**
     * Builds four content keys with four matching lists. They are an intro with the name, the
     * position line with the name and position, a comparison with the club's best player named,
     * and an age or potential verdict with an empty list.
     */
    public static Message buildScoutReportMessage(String currentDate, Scout scout, ScoutRecommendation recommendation, Team team) {
        Message message = new Message(currentDate, false);
        message.setAuthorId(scout.getName());
        message.getTitleIds().add("scoutReportTitle");
        List<String> params = new ArrayList<>();
        params.add(recommendation.getPlayer().getName());
        message.getTitleParams().add(params);

        message.getContentIds().add("scoutReportContent");
        params = new ArrayList<>();
        params.add(recommendation.getPlayer().getName());
        message.getContentParams().add(params);

        Position position = recommendation.getPlayer().getFirstPosition();
        message.getContentIds().add("scoutReportContent2");
        params = new ArrayList<>();
        params.add(recommendation.getPlayer().getName());
        params.add("" + position);
        message.getContentParams().add(params);

        // best player of the team on the recommended player's position
        Player bestPlayer = null;
        // Finds the club's strongest player at the recommended player's first position. The first
        // player seeds the search, and the strict < keeps the earliest of any tie. The team needs
        // at least one player, otherwise bestPlayer stays null when dereferenced below.
        for (Player p : team.getPlayers()) {
            if (bestPlayer == null) bestPlayer = p;
            if (bestPlayer.getSkill(position) < p.getSkill(position)) bestPlayer = p;
        }
        int skillDiff = recommendation.getPlayer().getSkill(position) - bestPlayer.getSkill(position);
        // The difference maps onto four bands. Above 15 means much better, 1–15 slightly better,
        // -14 to 0 slightly worse, and -15 or less much worse. Example: 72 against a best of 60
        // gives 12, which is slightly better; an equal skill counts as slightly worse.
        if (skillDiff > 15) {
            message.getContentIds().add("scoutReportContentMuchBetter");
        } else if (skillDiff > 0) {
            message.getContentIds().add("scoutReportContentSlightlyBetter");
        } else if (skillDiff > -15) {
            message.getContentIds().add("scoutReportContentSlightlyWorse");
        } else {
            message.getContentIds().add("scoutReportContentMuchWorse");
        }

        params = new ArrayList<>();
        params.add(bestPlayer.getName());
        message.getContentParams().add(params);

        // Age takes precedence over potential. Over 34 is "old", 32–34 is "not young", and only
        // players aged 31 or under get a potential verdict. Levels 5, 4, 3 and 2 have their own
        // keys, and any other level falls to the very-low key.
        if (recommendation.getPlayer().getAge() > 34) {
            message.getContentIds().add("scoutReportContentOld");
        } else if (recommendation.getPlayer().getAge() > 31) {
            message.getContentIds().add("scoutReportContentNotYoung");
        } else {
            if (recommendation.getRecommendationLevel() == 5) {
                message.getContentIds().add("scoutReportContentVeryHighPotential");
            } else if (recommendation.getRecommendationLevel() == 4) {
                message.getContentIds().add("scoutReportContentHighPotential");
            } else if (recommendation.getRecommendationLevel() == 3) {
                message.getContentIds().add("scoutReportContentQuiteHighPotential");
            } else if (recommendation.getRecommendationLevel() == 2) {
                message.getContentIds().add("scoutReportContentLowPotential");
            } else {
                message.getContentIds().add("scoutReportContentVeryLowPotential");
            }
        }

        params = new ArrayList<>();
        message.getContentParams().add(params);

        return message;
    }
    
    /**
     * News article, constructed with true rather than false and with no author set. The list is
     * sorted in place, so the caller sees aiOffers reordered by descending player skill
     * afterwards. The comparator is typed for Object and casts each element to TransferOffer.
     */
    public static Message buildLastTransfersArticle(String date, List<TransferOffer> aiOffers) {
        Message message = new Message(date, true);
        message.getTitleIds().add("aiTransfersTitle");
        List<String> params = new ArrayList<>();
        message.getTitleParams().add(params);
        message.getContentIds().add("aiTransfersContent");
        params = new ArrayList<>();
        message.getContentParams().add(params);

        Collections.sort(aiOffers, new Comparator<Object>() {
            @Override
            public int compare(Object lhs, Object rhs) {
                TransferOffer l = (TransferOffer)lhs;
                TransferOffer r = (TransferOffer)rhs;
                if (l.getPlayer().getSkill() > r.getPlayer().getSkill()) return -1;
                else if (l.getPlayer().getSkill() < r.getPlayer().getSkill()) return 1;
                else return 0;
            }
        });

        // A new unseeded Random is created on each call, so the figures vary from one article to
        // the next.
        Random random = new Random();
        for (TransferOffer aiOffer : aiOffers) {
            // Only offers flagged as recent get a line, and the flag is cleared at once. Each such
            // transfer therefore appears in one article, and a repeat call on the same list adds
            // no lines for it. With no flagged offers, the article has only its title and intro.
            if (aiOffer.isFromLastSevenDays()) {
                message.getContentIds().add("aiTransfer");
                params = new ArrayList<>();
                params.add(aiOffer.getPlayer().getName());
                params.add(aiOffer.getTeam().getName());
                // The displayed amount is getValue(1.0) multiplied by a factor in [0.75, 1.25),
                // since nextFloat() lies in [0, 1). A value of 4,000,000 therefore shows between
                // 3,000,000 and just under 5,000,000. It is in EUR whatever the user's currency,
                // and is joined with the player's current team name by a comma.
                params.add(aiOffer.getPlayer().getTeam().getName() + ", " + MoneyHelper.shortFormat((long)(aiOffer.getPlayer().getValue(1.0) * (random.nextFloat() / 2f + 0.75)), "EUR") + " EUR");
                message.getContentParams().add(params);
                aiOffer.setFromLastSevenDays(false);
            }
        }

        return message;
    }

    /**
     * Article naming the month's top three players. The list needs at least three entries because
     * indexes 0–2 are read directly. The region name is the continent when continental is true and
     * the country otherwise, resolved from resources and used in both the title and the content.
     * The first player also carries the month name and the region.
     */
    public static Message buildPlayersOfMonthMessage(Country country, boolean continental, List<Player> playersOfMonth, String month, String date, Context context) {
        Message message = new Message(date, true);
        String monthName = StringHelper.getMonthName(month, false, context);
        message.getTitleIds().add("playerOfTheMonthTitle");
        List<String> params = new ArrayList<>();
        String countryName;
        if (continental) {
            countryName = context.getString(context.getResources().getIdentifier(country.getContinent().getCode(), "string", context.getPackageName()));
        } else {
            countryName = context.getString(context.getResources().getIdentifier(country.getCode(), "string", context.getPackageName()));
        }
        params.add(countryName);
        message.getTitleParams().add(params);

        message.getContentIds().add("playerOfTheMonthContent");
        params = new ArrayList<>();
        params.add(playersOfMonth.get(0).getName());
        // A player without a team makes the chained call throw NullPointerException. It is caught
        // and "-" is added, so later parameters keep their positions.
        try {
            params.add(playersOfMonth.get(0).getTeam().getName());
        } catch (NullPointerException e) {
            params.add("-");
        }
        params.add(monthName);
        params.add(countryName);
        params.add(playersOfMonth.get(1).getName());
        try {
            params.add(playersOfMonth.get(1).getTeam().getName());
        } catch (NullPointerException e) {
            params.add("-");
        }
        params.add(playersOfMonth.get(2).getName());
        try {
            params.add(playersOfMonth.get(2).getTeam().getName());
        } catch (NullPointerException e) {
            params.add("-");
        }

        message.getContentParams().add(params);
        return message;
    }

    /**
     * Yearly version of the top-three article. It reads players through PlayerStatsTableItem and
     * has no month parameter. It also needs at least three entries, and "-" stands in for a
     * missing team.
     */
    public static Message buildPlayersOfYearMessage(Country country, boolean continental, List<PlayerStatsTableItem> playersOfYear, String date, Context context) {
        Message message = new Message(date, true);
        message.getTitleIds().add("playerOfTheYearTitle");
        List<String> params = new ArrayList<>();
        String countryName;
        if (continental) {
            countryName = context.getString(context.getResources().getIdentifier(country.getContinent().getCode(), "string", context.getPackageName()));
        } else {
            countryName = context.getString(context.getResources().getIdentifier(country.getCode(), "string", context.getPackageName()));
        }
        params.add(countryName);
        message.getTitleParams().add(params);

        message.getContentIds().add("playerOfTheYearContent");
        params = new ArrayList<>();
        params.add(playersOfYear.get(0).getPlayer().getName());
        try {
            params.add(playersOfYear.get(0).getPlayer().getTeam().getName());
        } catch (NullPointerException e) {
            params.add("-");
        }
        params.add(countryName);
        params.add(playersOfYear.get(1).getPlayer().getName());
        try {
            params.add(playersOfYear.get(1).getPlayer().getTeam().getName());
        } catch (NullPointerException e) {
            params.add("-");
        }
        params.add(playersOfYear.get(2).getPlayer().getName());
        try {
            params.add(playersOfYear.get(2).getPlayer().getTeam().getName());
        } catch (NullPointerException e) {
            params.add("-");
        }

        message.getContentParams().add(params);
        return message;
    }

    /**
     * Assistant's warning about a bad media article. Both parameter lists are empty.
     */
    public static Message buildBadArticleInMedia(String currentDate) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("assistant");
        message.getTitleIds().add("badArticleInMediaTitle");
        message.getContentIds().add("badArticleInMediaContent");
        List<String> params = new ArrayList<>();
        message.getTitleParams().add(params);
        params = new ArrayList<>();
        message.getContentParams().add(params);
        return message;
    }

    /**
     * The content is an intro key, one line per player with name and first position, then a
     * closing key, each with its own list. An empty player list yields only the intro and the
     * closing.
     */
    public static Message buildContractExpirationReminderMessage(List<Player> players, String currentDate, Context context) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("assistant");
        message.getTitleIds().add("contract_expiration_reminder_title");
        List<String> params = new ArrayList<>();
        message.getTitleParams().add(params);

        message.getContentIds().add("contract_expiration_reminder_content1");
        params = new ArrayList<>();
        message.getContentParams().add(params);
        for (Player player : players) {
            message.getContentIds().add("contract_expiration_reminder_content2");
            params = new ArrayList<>();
            params.add(player.getName());
            params.add(player.getFirstPosition().toString());
            message.getContentParams().add(params);
        }
        message.getContentIds().add("contract_expiration_reminder_content3");
        params = new ArrayList<>();
        message.getContentParams().add(params);

        return message;
    }

    /**
     * Chairman notice that a transfer offer was withdrawn. The player's name fills both lists.
     */
    public static Message buildTransferOfferWithdrawnMessage(String currentDate, String playerName) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("chairman");
        message.getTitleIds().add("transferOfferWithdrawnTitle");
        message.getContentIds().add("transferOfferWithdrawnContent");
        List<String> params = new ArrayList<>();
        params.add(playerName);
        message.getTitleParams().add(params);
        params = new ArrayList<>();
        params.add(playerName);
        message.getContentParams().add(params);
        return message;
    }

    /**
     * Same shape as buildTransferOfferWithdrawnMessage, with contract-offer keys.
     */
    public static Message buildContractOfferWithdrawnMessage(String currentDate, String playerName) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("chairman");
        message.getTitleIds().add("contractOfferWithdrawnTitle");
        message.getContentIds().add("contractOfferWithdrawnContent");
        List<String> params = new ArrayList<>();
        params.add(playerName);
        message.getTitleParams().add(params);
        params = new ArrayList<>();
        params.add(playerName);
        message.getContentParams().add(params);
        return message;
    }

    /**
     * Same shape as buildTransferOfferWithdrawnMessage, with loan-offer keys.
     */
    public static Message buildLoanOfferWithdrawnMessage(String currentDate, String playerName) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("chairman");
        message.getTitleIds().add("loanOfferWithdrawnTitle");
        message.getContentIds().add("loanOfferWithdrawnContent");
        List<String> params = new ArrayList<>();
        params.add(playerName);
        message.getTitleParams().add(params);
        params = new ArrayList<>();
        params.add(playerName);
        message.getContentParams().add(params);
        return message;
    }

    /**
     * Withdrawn friendly offer. The team name fills both the title and the content.
     */
    public static Message buildFriendlyOfferWithdrawnMessage(String currentDate, String teamName) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("chairman");
        message.getTitleIds().add("friendlyOfferWithdrawnTitle");
        message.getContentIds().add("friendlyOfferWithdrawnContent");
        List<String> params = new ArrayList<>();
        params.add(teamName);
        message.getTitleParams().add(params);
        params = new ArrayList<>();
        params.add(teamName);
        message.getContentParams().add(params);
        return message;
    }

    /**
     * Withdrawn sponsorship offer. The sponsor name fills both lists.
     */
    public static Message buildSponsorshipOfferWithdrawnMessage(String currentDate, String sponsorName) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("chairman");
        message.getTitleIds().add("sponsorshipOfferWithdrawnTitle");
        message.getContentIds().add("sponsorshipOfferWithdrawnContent");
        List<String> params = new ArrayList<>();
        params.add(sponsorName);
        message.getTitleParams().add(params);
        params = new ArrayList<>();
        params.add(sponsorName);
        message.getContentParams().add(params);
        return message;
    }

    /**
     * Withdrawn job offer. The team name fills both lists.
     */
    public static Message buildJobOfferWithdrawnMessage(String currentDate, String teamName) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("chairman");
        message.getTitleIds().add("jobOfferWithdrawnTitle");
        message.getContentIds().add("jobOfferWithdrawnContent");
        List<String> params = new ArrayList<>();
        params.add(teamName);
        message.getTitleParams().add(params);
        params = new ArrayList<>();
        params.add(teamName);
        message.getContentParams().add(params);
        return message;
    }

    /**
     * Start of a conflict between two players. Both names appear in the same order in the title
     * and the content, and the "locker_room" button is set.
     */
    public static Message buildConflictBeginningMessage(String currentDate, String player1Name, String player2Name) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("assistant");
        message.getTitleIds().add("conflictBeginningTitle");
        message.getContentIds().add("conflictBeginningContent");
        List<String> params = new ArrayList<>();
        params.add(player1Name);
        params.add(player2Name);
        message.getTitleParams().add(params);
        params = new ArrayList<>();
        params.add(player1Name);
        params.add(player2Name);
        message.getContentParams().add(params);
        message.setButtonId("locker_room");
        return message;
    }

    /**
     * Same two-name shape and "locker_room" button as buildConflictBeginningMessage, with
     * end-of-conflict keys.
     */
    public static Message buildConflictEndMessage(String currentDate, String player1Name, String player2Name) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("assistant");
        message.getTitleIds().add("conflictEndTitle");
        message.getContentIds().add("conflictEndContent");
        List<String> params = new ArrayList<>();
        params.add(player1Name);
        params.add(player2Name);
        message.getTitleParams().add(params);
        params = new ArrayList<>();
        params.add(player1Name);
        params.add(player2Name);
        message.getContentParams().add(params);
        message.setButtonId("locker_room");
        return message;
    }

    /**
     * Same two-name shape and "locker_room" button, with friendship keys.
     */
    public static Message buildFriendshipBeginningMessage(String currentDate, String player1Name, String player2Name) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("assistant");
        message.getTitleIds().add("friendshipBeginningTitle");
        message.getContentIds().add("friendshipBeginningContent");
        List<String> params = new ArrayList<>();
        params.add(player1Name);
        params.add(player2Name);
        message.getTitleParams().add(params);
        params = new ArrayList<>();
        params.add(player1Name);
        params.add(player2Name);
        message.getContentParams().add(params);
        message.setButtonId("locker_room");
        return message;
    }

    /**
     * A single player's name fills both lists. The "locker_room" button is attached.
     */
    public static Message buildIsolationBeginningMessage(String currentDate, String playerName) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("assistant");
        message.getTitleIds().add("isolationBeginningTitle");
        message.getContentIds().add("isolationBeginningContent");
        List<String> params = new ArrayList<>();
        params.add(playerName);
        message.getTitleParams().add(params);
        params = new ArrayList<>();
        params.add(playerName);
        message.getContentParams().add(params);
        message.setButtonId("locker_room");
        return message;
    }

    /**
     * Same single-name shape and button as buildIsolationBeginningMessage, with ending keys.
     */
    public static Message buildIsolationEndingMessage(String currentDate, String playerName) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("assistant");
        message.getTitleIds().add("isolationEndingTitle");
        message.getContentIds().add("isolationEndingContent");
        List<String> params = new ArrayList<>();
        params.add(playerName);
        message.getTitleParams().add(params);
        params = new ArrayList<>();
        params.add(playerName);
        message.getContentParams().add(params);
        message.setButtonId("locker_room");
        return message;
    }

    /**
     * Same single-name shape and "locker_room" button, with leader keys.
     */
    public static Message buildLeaderBeginningMessage(String currentDate, String playerName) {
        Message message = new Message(currentDate, false);
        message.setAuthorId("assistant");
        message.getTitleIds().add("leaderBeginningTitle");
        message.getContentIds().add("leaderBeginningContent");
        List<String> params = new ArrayList<>();
        params.add(playerName);
        message.getTitleParams().add(params);
        params = new ArrayList<>();
        params.add(playerName);
        message.getContentParams().add(params);
        message.setButtonId("locker_room");
        return message;
    }
}
