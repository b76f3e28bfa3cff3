/*
 * Keeps the user's pending arranged matches. fixMatch records a MatchFix priced by competition
 * type. afterFix, called once the match has a result, checks whether the agreed side won. It then
 * books the fee into finances or sends a failure message, and drops the fix from the list.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import pl.telderix.tf391v2.enums.CompetitionType;
import pl.telderix.tf391v2.helpers.MessageHelper;

public class MatchFixing implements Serializable {

	private static final long serialVersionUID = 2296329800032704385L;

	List<MatchFix> currentFixes = new ArrayList<MatchFix>();
	int numberOfMatchesFixed = 0;

	public void nextDay(UserData userData) {
		checkIfGameOver(userData);
	}

	public void fixMatch(Match match, boolean userToWin) {
		// The fee is set at creation, so later changes to the match's competition do not reprice
		// the fix.
		this.currentFixes.add(new MatchFix(match, userToWin, calculateFee(match)));
	}

	/**
	 * Fee by competition type: no competition 5, domestic cup 25, league 50, continental cup 75,
	 * league playoff 100, champions cup 150, and any other type 0.
	 */
	public long calculateFee(Match match) {
		if (match.getCompetition() == null) {
			return 5;
		} else if (match.getCompetition().getCompetitionType() == CompetitionType.DOMESTIC_CUP) {
			return 25;
		} else if (match.getCompetition().getCompetitionType() == CompetitionType.LEAGUE) {
			return 50;
		} else if (match.getCompetition().getCompetitionType() == CompetitionType.LEAGUE_PLAYOFF) {
			return 100;
		} else if (match.getCompetition().getCompetitionType() == CompetitionType.CONTINENTAL_CUP) {
			return 75;
		} else if (match.getCompetition().getCompetitionType() == CompetitionType.CHAMPIONS_CUP) {
			return 150;
		}
		return 0;
	}

	private void checkIfGameOver(UserData userData) {

	}

	/**
	 * A draw never counts as fixed, because every score check is strict. team ends up as the
	 * opponent of userTeam, for use in the failure message.
	 */
	public void afterFix(MatchFix fix, Team userTeam, Inbox inbox, Time time, Finances finances) {

		// check if fixed
		boolean fixed = false;
		Team team = null;
		if (fix.isUserToWin()) {
			// If userTeam is not the home side, it is treated as the away side.
			if (fix.getMatch().getHomeTeam() == userTeam) {
				team = fix.getMatch().getAwayTeam();
				if (fix.getMatch().getHomeGoals() > fix.getMatch().getAwayGoals())
					fixed = true;
			} else {
				team = fix.getMatch().getHomeTeam();
				if (fix.getMatch().getHomeGoals() < fix.getMatch().getAwayGoals())
					fixed = true;
			}
		} else {
			if (fix.getMatch().getHomeTeam() == userTeam) {
				team = fix.getMatch().getAwayTeam();
				if (fix.getMatch().getHomeGoals() < fix.getMatch().getAwayGoals())
					fixed = true;
			} else {
				team = fix.getMatch().getHomeTeam();
				if (fix.getMatch().getHomeGoals() > fix.getMatch().getAwayGoals())
					fixed = true;
			}
		}

		if (fixed) {
			// When the user was to win, the fee is paid out, so it is booked as negative. When the
			// user was to lose, the fee is received. Example: a league fix with the user to win is
			// booked as -50.
			finances.add(new FinanceItem(time.getCurrentDateString(), fix.isUserToWin() ? -fix.getFee() : fix.getFee(), "matchFixing"));
		} else {
			// On failure no money moves; the message names the opponent and the fee.
			inbox.addMessage(MessageHelper.buildMatchFixingFailedMessage(time.getCurrentDateString(), fix.getFee(), team, !fix.isUserToWin()));
		}

		// remove
		this.currentFixes.remove(fix);
	}

	public List<MatchFix> getCurrentFixes() {
		return currentFixes;
	}

	public void setCurrentFixes(List<MatchFix> currentFixes) {
		this.currentFixes = currentFixes;
	}

	public int getNumberOfMatchesFixed() {
		return numberOfMatchesFixed;
	}

	public void setNumberOfMatchesFixed(int numberOfMatchesFixed) {
		this.numberOfMatchesFixed = numberOfMatchesFixed;
	}

}
