/*
 * Models one transfer, contract or loan offer for a player and works out, with random tolerances,
 * how the other side answers it. The constructor or setters fill in the offered fee (playerValue),
 * the offered monthly salary (playerSalary), the contract end and the offer type. check() judges
 * the salary alone. check(float, int) picks a rule set by type and reads the player's selection,
 * happiness, current contract and team skill. Both methods draw fresh Random values on every call,
 * so checking the same offer twice can give different answers.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;
import java.util.Random;

import pl.telderix.tf391v2.enums.OfferAnswer;
import pl.telderix.tf391v2.enums.TransferOfferType;

public class TransferOffer implements Serializable {

	private static final long serialVersionUID = 7022864896617458168L;
	
	/**
	 * Both countdowns start at 2 for objects made by the no-argument constructor; the full
	 * constructor overrides only daysToExpire.
	 */
	byte daysToExpire = 2, daysToResponse = 2;
	/**
	 * A desiredSalary of 0 means none was set and makes check() fall back to a random expectation;
	 * agentsFee is only stored and read here.
	 */
	long desiredSalary = 0, agentsFee;
	boolean fromLastSevenDays = false;
	Team team;
	Player player;
	long playerValue;
	long playerSalary;
	int contractEnd;
	TransferOfferType type;
	boolean received, made, toMade;
	
	public TransferOffer() {}

	public TransferOffer(byte daysToExpire,  
		Team team, 
		Player player, 
		long playerValue, 
		long playerSalary, 
		int contractEnd, 
		TransferOfferType type) {

		super();
		this.daysToExpire = daysToExpire;
		this.team = team;
		this.player = player;
		this.playerValue = playerValue;
		this.playerSalary = playerSalary;
		this.contractEnd = contractEnd;
		this.type = type;
	}
	
	/**
	 * When a desired salary is set, the offer passes if the offered salary reaches it: desired
	 * 8000 with offered 8000 gives ACCEPTED. Otherwise the current monthly salary, scaled by a
	 * random factor from 1.0 up to but not including 1.5, must not exceed the offer.
	 */
	public OfferAnswer check() {
		if(desiredSalary != 0) {
			if(desiredSalary <= playerSalary) {
				return OfferAnswer.ACCEPTED;
			} else {
				return OfferAnswer.REJECTED_SMALL_SALARY;
			}
		} else {
			double expected = 1.0D + (new Random().nextDouble()/2D);
			if(player.getCurrentContract().getMonthSalary(expected)>playerSalary) {
				return OfferAnswer.REJECTED_SMALL_SALARY;
			}
			return OfferAnswer.ACCEPTED;
		}
	}
	
	/**
	 * Returns NONE when type matches none of the three branches, or for a CONTRACT offer to a
	 * player with no team.
	 */
	public OfferAnswer check(float teamSkill, int happinessInput) {
		Random random = new Random();
		if(type == TransferOfferType.BUY) {
			if(player.getSelection()>=0&&player.getSelection()<=11) {
				// Each comparison draws its own random percentage, so the accept and negotiate
				// bars move independently. For selection 0 to 11 and a getValue(1D) of 1000, a
				// draw of 5 sets the accept bar at 165 percent, so a fee above 1650 is accepted.
				if(this.playerValue>((random.nextInt(10)+160)*player.getValue(1D)/100)) return OfferAnswer.ACCEPTED_FIRST_SQUAD;
				if(this.playerValue>((random.nextInt(10)+125)*player.getValue(1D)/100)) return OfferAnswer.NEGOTIATED;
				return OfferAnswer.REJECTED_FIRST_SQUAD;
			} else if(player.getSelection()>11) {
				if(this.playerValue>((random.nextInt(10)+130)*player.getValue(1D)/100)) return OfferAnswer.ACCEPTED_BENCH;
				if(this.playerValue>((random.nextInt(10)+100)*player.getValue(1D)/100)) return OfferAnswer.NEGOTIATED;
				return OfferAnswer.REJECTED_BENCH;
			} else {
				// Negative selections land here, with a wider random spread of 15 points: accept
				// above 100 to 114 percent, negotiate above 90 to 104 percent.
				if(this.playerValue>((random.nextInt(15)+100)*player.getValue(1D)/100)) return OfferAnswer.ACCEPTED_RESERVE;
				if(this.playerValue>((random.nextInt(15)+90)*player.getValue(1D)/100)) return OfferAnswer.NEGOTIATED;
				return OfferAnswer.REJECTED_RESERVE;
			}
		} else if(type == TransferOfferType.CONTRACT) {
			// Zadowolenie z obecnego klubu przebija wszystko
			if(player.calculateHappiness(happinessInput)>80&&player.getTeam()!=null) return OfferAnswer.REJECTED_HAPPY;
			// Nieszczęśliwy gracz podpisze byle co, byle nie zarabiał mniej
			if(player.calculateHappiness(happinessInput)<20&&player.getTeam()!=null&&this.playerSalary>=player.getCurrentContract().getMonthSalary(1D)) return OfferAnswer.ACCEPTED_UNHAPPY;
			// The salary must beat the current monthly salary by a margin that grows as the
			// offering team's skill falls below the current team's: more than 5 times for a gap
			// below -2.5, more than 2.5 times below -1.0, and more than 1.2 times otherwise. For
			// example, a current salary of 10000 with a gap of -3 needs an offer above 50000.
			if(player.getTeam()!=null) {
				double difference = teamSkill-player.getTeam().calculateSkill();
				if(difference<-2.5) {
					if(this.playerSalary>player.getCurrentContract().getMonthSalary(1D)*500/100) {
						return OfferAnswer.ACCEPTED_MUCH_WORSE_TEAM;
					} else {
						return OfferAnswer.REJECTED_MUCH_WORSE_TEAM;
					}
				} else if(difference<-1.0) {
					if(this.playerSalary>player.getCurrentContract().getMonthSalary(1D)*250/100) {
						return OfferAnswer.ACCEPTED_WORSE_TEAM;
					} else {
						return OfferAnswer.REJECTED_WORSE_TEAM;
					}
				} else {
					if(this.playerSalary>player.getCurrentContract().getMonthSalary(1D)*120/100) {
						return OfferAnswer.ACCEPTED_SIMILAR_TEAM;
					} else {
						return OfferAnswer.REJECTED_SIMILAR_TEAM;
					}
				}
			}
		} else if(type == TransferOfferType.LOAN) {
			// Reads the current team without a null check, so a LOAN offer needs a player who has
			// a team. Any selection of 0 or more is rejected just below, so only negative
			// selections reach the salary rules, which ask for more than 1.5 or 1.2 times the
			// current salary.
			double difference = teamSkill-player.getTeam().getSkill();
			if(difference<-2.5) return OfferAnswer.REJECTED_MUCH_WORSE_TEAM;
			if(player.calculateHappiness(happinessInput)>80) return OfferAnswer.REJECTED_HAPPY;
			if(player.calculateHappiness(happinessInput)<20&&this.playerSalary>=player.getCurrentContract().getMonthSalary(1D)) return OfferAnswer.ACCEPTED_UNHAPPY;
			if(player.getSelection()>=0&&player.getSelection()<=11) return OfferAnswer.REJECTED_FIRST_SQUAD;
			else if(player.getSelection()>11) return OfferAnswer.REJECTED_BENCH;
			
			if(difference<-2.5) {
				return OfferAnswer.REJECTED_MUCH_WORSE_TEAM;
			} else if(difference<-1.0) {
				if(this.playerSalary>player.getCurrentContract().getMonthSalary(1D)*150/100) {
					return OfferAnswer.ACCEPTED_WORSE_TEAM;
				} else {
					return OfferAnswer.REJECTED_WORSE_TEAM;
				}
			} else {
				if(this.playerSalary>player.getCurrentContract().getMonthSalary(1D)*120/100) {
					return OfferAnswer.ACCEPTED_SIMILAR_TEAM;
				} else {
					return OfferAnswer.REJECTED_SIMILAR_TEAM;
				}
			}
		}
		return OfferAnswer.NONE;
	}
	
	public byte getDaysToExpire() {
		return daysToExpire;
	}

	public void setDaysToExpire(byte daysToExpire) {
		this.daysToExpire = daysToExpire;
	}

	public byte getDaysToResponse() {
		return daysToResponse;
	}

	public void setDaysToResponse(byte daysToResponse) {
		this.daysToResponse = daysToResponse;
	}

	public long getPlayerSalary() {
		return playerSalary;
	}

	public void setPlayerSalary(long playerSalary) {
		this.playerSalary = playerSalary;
	}

	public long getPlayerValue() {
		return playerValue;
	}

	public void setPlayerValue(long playerValue) {
		this.playerValue = playerValue;
	}

	public long getAgentsFee() {
		return agentsFee;
	}

	public void setAgentsFee(long agentsFee) {
		this.agentsFee = agentsFee;
	}

	public int getContractEnd() {
		return contractEnd;
	}

	public void setContractEnd(int contractEnd) {
		this.contractEnd = contractEnd;
	}

	public boolean isReceived() {
		return received;
	}

	public void setReceived(boolean received) {
		this.received = received;
	}

	public boolean isMade() {
		return made;
	}

	public void setMade(boolean made) {
		this.made = made;
	}

	public boolean isToMade() {
		return toMade;
	}

	public void setToMade(boolean toMade) {
		this.toMade = toMade;
	}

	public TransferOfferType getType() {
		return type;
	}

	public void setType(TransferOfferType type) {
		this.type = type;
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

	public void setDesiredSalary(long desiredSalary) {
		this.desiredSalary = desiredSalary;
		
	}

	public boolean isFromLastSevenDays() {
		return fromLastSevenDays;
	}

	public void setFromLastSevenDays(boolean fromLastSevenDays) {
		this.fromLastSevenDays = fromLastSevenDays;
	}

}
