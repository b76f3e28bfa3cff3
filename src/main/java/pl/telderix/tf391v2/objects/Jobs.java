/*
 * Tracks job offers made to the user's manager and ages them each game day. nextDay counts every
 * offer down, withdraws those that reach zero or are still open after 7 July, and posts a
 * withdrawal message for each. During the first six days of January or July it rolls for new
 * offers through checkForJobOffers. The odds and the candidate clubs depend on the chairman's
 * confidence, the user team's skill and the user's past cup titles. filterTeams and existsOffer
 * keep clubs that already hold an offer out of the pool.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import pl.telderix.tf391v2.enums.CompetitionType;
import pl.telderix.tf391v2.helpers.MessageHelper;

public class Jobs implements Serializable {

	private static final long serialVersionUID = 1089455745922464036L;

	/**
	 * Open offers. Clubs are matched by reference in existsOffer, and both generation paths skip
	 * clubs already listed, so generation never adds a second offer for the same club.
	 */
	List<JobOffer> jobOffers = new ArrayList<JobOffer>();

	/**
	 * Call once per game day, because each call takes a day off every offer. Returns true only
	 * when new offers were made this day.
	 */
	public boolean nextDay(Inbox inbox, Time time, Chairman chairman, Team userTeam,
			World world, Competitions competitions) {
		List<JobOffer> toRemove = new ArrayList<JobOffer>();
		for (JobOffer jo : jobOffers) {
			// New offers start at 10, so an offer is withdrawn on the tenth call after it was
			// made.
			jo.setDaysToExpire((byte) (jo.getDaysToExpire() - 1));
			if (jo.getDaysToExpire() == 0) {
				toRemove.add(jo);
			} else {
				// Calendar months are zero-based, so 6 is July. Any offer still open after 7 July
				// is withdrawn even if it has days left.
				if (time.getCalendar().get(Calendar.MONTH) == 6) {
					if (time.getCalendar().get(Calendar.DAY_OF_MONTH) > 7) {
						toRemove.add(jo);
					}
				}
			}
		}
		// Removal runs as a second pass because removing from jobOffers inside its own for-each
		// would throw ConcurrentModificationException.
		for (JobOffer offer : toRemove) {
			jobOffers.remove(offer);
			inbox.addMessage(MessageHelper.buildJobOfferWithdrawnMessage(
					time.getCurrentDateString(), offer.getTeam().getName()));
		}

		// check for new offers
		boolean checkCondition = false;
		// Month 0 is January. The window covers days 1 to 6 of January and of July.
		if ((time.getCalendar().get(Calendar.MONTH) == 0 && time.getCalendar()
				.get(Calendar.DAY_OF_MONTH) < 7)
				|| (time.getCalendar().get(Calendar.MONTH) == 6 && time
						.getCalendar().get(Calendar.DAY_OF_MONTH) < 7)) {
			checkCondition = true;
		}
		if (checkCondition) {
			return checkForJobOffers(inbox, time, userTeam, world, chairman, competitions);
		}
		return false;
	}

	/**
	 * Applies the same countdown and July cutoff as nextDay, but sends no withdrawal messages.
	 */
	private void checkOffers(Time time) {
		List<JobOffer> toRemove = new ArrayList<JobOffer>();
		for (JobOffer jo : jobOffers) {
			jo.setDaysToExpire((byte) (jo.getDaysToExpire() - 1));
			if (jo.getDaysToExpire() == 0) {
				toRemove.add(jo);
			} else {
				if (time.getCalendar().get(Calendar.MONTH) == 6) {
					if (time.getCalendar().get(Calendar.DAY_OF_MONTH) > 7) {
						toRemove.add(jo);
					}
				}
			}
		}
		for (JobOffer offer : toRemove) {
			jobOffers.remove(offer);
		}
	}

	/**
	 * Rolls only when chairman confidence is at least 75. Higher confidence shrinks the bound
	 * passed to nextInt, so the daily chance is 1 in 5 at 75 to 79 and becomes certain at 95 or
	 * more. Returns true only if at least one offer was made.
	 */
	private boolean checkForJobOffers(Inbox inbox, Time time, Team userTeam,
			World world, Chairman chairman, Competitions competitions) {
		Random r = new Random();
		int chance = 5;
		if (chairman.getConfidence() >= 95) {
			chance = 1;
		} else if (chairman.getConfidence() >= 90) {
			chance = 2;
		} else if (chairman.getConfidence() >= 85) {
			chance = 3;
		} else if (chairman.getConfidence() >= 80) {
			chance = 4;
		}
		if (chairman.getConfidence() >= 75) {
			if (r.nextInt(chance) == 0) {
				List<Team> teams = new ArrayList<Team>();
				// One time in three the candidates come from world.getKnownTeams(true). Otherwise
				// they come from the clubs of the user's own country.
				if (r.nextInt(3) == 0)
					teams = filterTeams((byte) chairman.getConfidence(),
							world.getKnownTeams(true), userTeam, time, competitions);
				else
					teams = filterTeams((byte) chairman.getConfidence(),
							userTeam.getCountry().getAllTeams(), userTeam, time, competitions);
				if (teams.size() > 0) {
					Team team = teams.get(r.nextInt(teams.size()));
					JobOffer jo = new JobOffer(team, (byte) 10);
					jobOffers.add(jo);
					inbox.addMessage(MessageHelper.buildNewJobOfferMessage(
							time.getCurrentDateString(), jo));
					// Two times in three, a second offer also goes to the first home-country club
					// that passes the same eligibility tests. Here its skill only has to be within
					// 2 of the user team's skill either way, with no confidence or cup bonus
					// added.
					if (r.nextInt(3) > 0) {
						teams = userTeam.getCountry().getAllTeams();
						for (Team t : teams) {
							if (t != userTeam && !existsOffer(t)
									&& (t.getCountry() == userTeam.getCountry()
											&& competitions.getCurrentCompetitions().get(t.getLeagueId()) != null
											&& competitions.getCurrentCompetitions().get(t.getLeagueId()).getTeams().contains(t)
											|| t.getCountry() != userTeam.getCountry())
									&& t.getCountry().getPlayableLeagues()
											.contains(t.getLeagueId())
									&& ((time.getCalendar().get(
											Calendar.MONTH) == 6 && t
											.getCountry().getBeginDate()
											.contains(".07.01")) || (time
											.getCalendar()
											.get(Calendar.MONTH) == 0 && t
											.getCountry().getBeginDate()
											.contains(".01.01")))
									&& Math.abs(userTeam.getSkill()
											- t.getSkill()) <= 2) {
								jo = new JobOffer(t, (byte) 10);
								jobOffers.add(jo);
								inbox.addMessage(MessageHelper
										.buildNewJobOfferMessage(
												time.getCurrentDateString(), jo));
								// At most one extra offer is made per roll.
								break;
							}
						}
					}
					// Returns true even when no second offer was found.
					return true;
				}
			}
		}
		return false;
	}

	private boolean existsOffer(Team team) {
		for (JobOffer offer : jobOffers) {
			if (offer.getTeam() == team)
				return true;
		}
		return false;
	}

	/**
	 * Builds a target value from the user team's skill plus bonuses, capped at 10, and keeps clubs
	 * whose skill is below that value by at most 2. Example: skill 6, confidence 90 (+1.5) and one
	 * _CC title (+3) give 10.5, which is capped to 10. Clubs with skill from 8 up to, but not
	 * including, 10 then qualify.
	 */
	private List<Team> filterTeams(byte confidence, List<Team> teams,
			Team userTeam, Time time, Competitions competitions) {
		int ccWinner = 0;
		int cWinner = 0;
		int wcWinner = 0;
		// Counts the user's titles in past champions and continental cups. The winner is the first
		// team returned by getOrder and is matched by original name, not by reference. Each title
		// is then classed by a substring of the competition id.
		for (Competition comp : competitions.getPastCompetitions()) {
			if (comp.getCompetitionType() == CompetitionType.CHAMPIONS_CUP || comp.getCompetitionType() == CompetitionType.CONTINENTAL_CUP) {
				List<Team> order = comp.getOrder(competitions);
				if (order != null && order.size() > 0) {
					Team winner = order.get(0);
					if (winner.getOriginalName().equals(userTeam.getOriginalName())) {
						if (comp.getCompetitionInfo().getId().contains("_CC")) {
							ccWinner++;
						} else if (comp.getCompetitionInfo().getId().contains("_EC") || comp.getCompetitionInfo().getId().contains("_FC")) {
							cWinner++;
						} else if (comp.getCompetitionInfo().getId().contains("WORLD_C")) {
							wcWinner++;
						}
					}
				}
			}
		}

		// The confidence bonus uses strict > thresholds, unlike the >= thresholds in
		// checkForJobOffers.
		float diff = 0;
		if (confidence > 95)
			diff += 3;
		else if (confidence > 87)
			diff += 1.5f;
		else if (confidence > 80)
			diff += 0.5f;
		// Two or more _CC titles add 4 and one adds 3. Otherwise any _EC or _FC title adds 2. A
		// WORLD_C title adds another 2 on top.
		if (ccWinner > 1)
			diff += 4;
		else if (ccWinner > 0)
			diff += 3;
		else if (cWinner > 0)
			diff += 2;
		if (wcWinner > 0)
			diff += 2;

		float value = userTeam.getSkill() + diff;

		if (value > 10) value = 10;

		List<Team> possibleTeams = new ArrayList<Team>();
		for (Team t : teams) {
			// A home-country club must appear in the current competition for its league id, while
			// foreign clubs skip that check. Every club needs a playable league and a begin date
			// containing .07.01 when it is July, or .01.01 when it is January.
			if (t != userTeam && !existsOffer(t)
					&& (t.getCountry() == userTeam.getCountry()
							&& competitions.getCurrentCompetitions().get(t.getLeagueId()) != null
							&& competitions.getCurrentCompetitions().get(t.getLeagueId()).getTeams().contains(t)
							|| t.getCountry() != userTeam.getCountry())
					&& t.getCountry().getPlayableLeagues()
							.contains(t.getLeagueId())
					&& ((time.getCalendar().get(Calendar.MONTH) == 6 && t
							.getCountry().getBeginDate().contains(".07.01")) || (time
							.getCalendar().get(Calendar.MONTH) == 0 && t
							.getCountry().getBeginDate().contains(".01.01")))
					&& (value > t.getSkill()) && Math.abs(value - t.getSkill()) <= 2) {
				possibleTeams.add(t);
			}
		}
		return possibleTeams;
	}

	public List<JobOffer> getJobOffers() {
		return jobOffers;
	}

	public void setJobOffers(List<JobOffer> jobOffers) {
		this.jobOffers = jobOffers;
	}

}
