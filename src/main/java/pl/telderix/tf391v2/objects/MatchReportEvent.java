/*
 * One entry in a match report: a player, his team, the minute and the event type.
 * toString(Context) renders the name and minute, adding a localized own-goal or penalty label from
 * Android resources. setRandomTime picks a minute not yet used by any event in a report.
 */
package pl.telderix.tf391v2.objects;

import android.content.Context;

import java.io.Serializable;
import java.util.Random;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.enums.MatchEventType;

public class MatchReportEvent implements Serializable {

	private static final long serialVersionUID = -6188991341943474605L;

	private Player player;
	private Team team;
	/**
	 * Match minute, stored as a byte; minutes 1 to 90 fit.
	 */
	private byte time;
	private MatchEventType type;

	public MatchReportEvent() {}

	public MatchReportEvent(Player player, Team team, byte time, MatchEventType type) {
		this.player = player;
		this.team = team;
		this.time = time;
		this.type = type;
	}

	public String toString(Context context) {
		String str = player.getName() + " " + time + "'";
		if (type == MatchEventType.OWN_GOAL) {
			str += " " + context.getResources().getString(R.string.ownGoal);
		}
		if (type == MatchEventType.PENALTY_GOAL) {
			str += " " + context.getResources().getString(R.string.penaltyGoal);
		}
		return str;
	}

	/**
	 * Draws minutes 1 to 90 until one is free among the report's events, then stores it. At least
	 * one free minute must exist for the loop to end.
	 */
	public void setRandomTime(MatchReport report) {
		boolean found = true;
		Random r = new Random();
		while (found) {
			int nextTime = r.nextInt(90) + 1;
			found = false;
			for (MatchReportEvent event : report.getEvents()) {
				if (event.getTime() == (byte) nextTime)
					found = true;
			}
			if (!found) {
				time = (byte) nextTime;
				break;
			}
		}
	}

	public Player getPlayer() {
		return player;
	}

	public void setPlayer(Player player) {
		this.player = player;
	}

	public Team getTeam() {
		return team;
	}

	public void setTeam(Team team) {
		this.team = team;
	}

	public byte getTime() {
		return time;
	}

	public void setTime(byte time) {
		this.time = time;
	}

	public MatchEventType getType() {
		return type;
	}

	public void setType(MatchEventType type) {
		this.type = type;
	}

}
