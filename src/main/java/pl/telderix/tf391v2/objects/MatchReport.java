/*
 * Stores the event log of one played match and answers questions about it. These cover per-player
 * counts, the minute of a second booking, and in-place cleanup after a sending-off that also
 * corrects the Match score. sortEvents orders the log by minute, putting yellow before red at the
 * same minute. getSecondYellowCardTime sorts the log before scanning it.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pl.telderix.tf391v2.enums.MatchEventType;

public class MatchReport implements Serializable {

	private static final long serialVersionUID = 6134605636621572350L;

	private List<MatchReportEvent> events = new ArrayList<MatchReportEvent>(30);

	/**
	 * Players are matched by reference. Asking for GOAL also counts PENALTY_GOAL events.
	 */
	public int getStatsForPlayer(Player p, MatchEventType type) {
		int counter = 0;
		for (MatchReportEvent event : events) {
			if (type == MatchEventType.GOAL) {
				if (event.getPlayer() == p && (event.getType() == MatchEventType.PENALTY_GOAL || event.getType() == MatchEventType.GOAL))
					counter++;
			} else {
				if (event.getPlayer() == p && event.getType() == type)
					counter++;
			}
		}
		return counter;
	}

	/**
	 * Removes every event of the sent-off player at or after the card's minute, except events of
	 * the card's own type. For each removed goal-type event, one goal is taken off the event's
	 * team. Example: red card at 60 and the same player's home goal at 75 turn 2:1 into 1:1.
	 */
	void deleteEventsAfterRedCard(Match match, MatchReportEvent ev) {
		ArrayList<MatchReportEvent> toRemove = new ArrayList<>();
		for (MatchReportEvent event : events) {
			if (event.getTime() >= ev.getTime() && event.getPlayer() == ev.getPlayer()) {
				if (event.getType() != ev.getType()) {
					toRemove.add(event);
					if (event.getType() == MatchEventType.GOAL || event.getType() == MatchEventType.PENALTY_GOAL || event.getType() == MatchEventType.OWN_GOAL) {
						if (event.getTeam() == match.getHomeTeam())
							match.setHomeGoals((byte) (match.getHomeGoals() - 1));
						if (event.getTeam() == match.getAwayTeam())
							match.setAwayGoals((byte) (match.getAwayGoals() - 1));
					}
				}
			}
		}
		// Removal is deferred until after the loop, so the list is not changed while it is being
		// iterated.
		events.removeAll(toRemove);
	}

	public void sortEvents() {
		// Collections.sort is stable, so events that compare equal keep their insertion order.
		Collections.sort(events, new Comparator() {
			public int compare(Object arg0, Object arg1) {
				MatchReportEvent event0 = (MatchReportEvent) arg0;
				MatchReportEvent event1 = (MatchReportEvent) arg1;
				if (event0.getTime() < event1.getTime())
					return -1;
				else if (event0.getTime() == event1.getTime()) {
					if (event0.getType() == MatchEventType.YELLOW_CARD && event1.getType() == MatchEventType.RED_CARD)
						return -1;
					else if (event0.getType() == MatchEventType.RED_CARD && event1.getType() == MatchEventType.YELLOW_CARD)
						return 1;
					else
						return 0;
				}
				return 1;
			}
		});
	}

	/**
	 * Returns the minute of the player's second yellow card, or -1 if he has fewer than two.
	 */
	byte getSecondYellowCardTime(Player p) {
		// Sorting first makes "second" mean the later minute rather than the second entry logged.
		// This also reorders the stored list.
		sortEvents();
		byte firstYellowCardTime = -1;
		for (MatchReportEvent event : events) {
			if (event.getPlayer() == p && event.getType() == MatchEventType.YELLOW_CARD) {
				if (firstYellowCardTime == -1)
					firstYellowCardTime = event.getTime();
				else
					return event.getTime();
			}
		}
		return -1;
	}

	public List<MatchReportEvent> getEvents() {
		return events;
	}

	public void setEvents(List<MatchReportEvent> events) {
		this.events = events;
	}

}
