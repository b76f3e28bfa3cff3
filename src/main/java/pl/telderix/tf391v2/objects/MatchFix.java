/*
 * Records one arranged match: the match, whether the user's side is to win, and the fee set by
 * MatchFixing.calculateFee when the fix is created. MatchFixing.afterFix reads all three to settle
 * the fix.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;

public class MatchFix implements Serializable {

	private static final long serialVersionUID = -4208063915130469625L;

	Match match;
	/**
	 * When false, the user's side is meant to lose instead.
	 */
	boolean userToWin;
	long fee;

	public MatchFix(Match match, boolean userToWin, long fee) {
		this.match = match;
		this.userToWin = userToWin;
		this.fee = fee;
	}

	public Match getMatch() {
		return match;
	}

	public void setMatch(Match match) {
		this.match = match;
	}

	public boolean isUserToWin() {
		return userToWin;
	}

	public void setUserToWin(boolean userToWin) {
		this.userToWin = userToWin;
	}

	public long getFee() {
		return fee;
	}

	public void setFee(long fee) {
		this.fee = fee;
	}

}
