/*
 * Holds one team's match instructions: team-wide settings plus one IndividualOrders entry per
 * lineup slot, filled from a preset picked by formation name. During a match, the taker methods
 * pick a random available, uninjured player whose slot order matches a set-piece role. The
 * getParametersAfter methods turn the same slot orders into a ball-loss severity and a
 * penalty-area density. Every selection and rating method pairs team.get(i) with
 * individualOrders[i] for i from 0 to 10, so the team list and the orders array must share slot
 * order and hold at least 11 entries. The four static presets are separate instances, each with
 * its own orders array.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pl.telderix.tf391v2.enums.Captain;
import pl.telderix.tf391v2.enums.CloseFreeKicks;
import pl.telderix.tf391v2.enums.CornerKicks;
import pl.telderix.tf391v2.enums.DensityInPenaltyArea;
import pl.telderix.tf391v2.enums.Diving;
import pl.telderix.tf391v2.enums.Dribbling;
import pl.telderix.tf391v2.enums.FarFreeKicks;
import pl.telderix.tf391v2.enums.Gameplay;
import pl.telderix.tf391v2.enums.OffsideTraps;
import pl.telderix.tf391v2.enums.Passes;
import pl.telderix.tf391v2.enums.PenaltyKicks;
import pl.telderix.tf391v2.enums.Pressing;
import pl.telderix.tf391v2.enums.SeverityOfBallLoss;
import pl.telderix.tf391v2.enums.Shots;
import pl.telderix.tf391v2.enums.Tackling;
import pl.telderix.tf391v2.enums.TimeWasting;

public class Tactics implements Serializable {

	/**
	 * Must stay unchanged for Tactics objects serialized earlier to deserialize into this class.
	 */
	private static final long serialVersionUID = -4068658343776185501L;
	
	/**
	 * These presets are public and non-final, so reassigning or mutating one affects every reader
	 * of that field. AI and user variants of a formation are built by separate constructor calls,
	 * so editing USER_TACTICS_451 leaves AI_TACTICS_451 untouched.
	 */
	public static Tactics AI_TACTICS_451 = new Tactics(Formation.REGULAR_451);
	public static Tactics AI_TACTICS_442 = new Tactics(Formation.OFFENSIVE_442);
	public static Tactics USER_TACTICS_451 = new Tactics(Formation.REGULAR_451);
	public static Tactics USER_TACTICS_442 = new Tactics(Formation.OFFENSIVE_442);
	
	/**
	 * Set by the constructor to one of the two Formation constants, not to the argument object
	 * itself.
	 */
	Formation formation;
	Gameplay gameplay;
	Pressing pressing;
	TimeWasting timeWasting;
	OffsideTraps offsideTraps;
	/**
	 * Slot i holds the orders for the player at team index i; the constructor fills all 11 slots
	 * only for the two recognised formation names.
	 */
	IndividualOrders[] individualOrders = new IndividualOrders[11];
	/**
	 * Neither value is set by the constructor, so both start at 0; the setters accept any int
	 * without a range check.
	 */
	int aggression;
	int concentration;
	
	/**
	 * Only the argument's name is read: "4-5-1" selects REGULAR_451 and "4-4-2 (2)" selects
	 * OFFENSIVE_442, and the matching preset is written. Any other name leaves formation, the
	 * team-wide settings and all 11 orders null. A null argument or a null name throws
	 * NullPointerException.
	 */
	public Tactics(Formation formation) {
		
		if (formation.getName().equals("4-5-1")) {
			
			this.formation = Formation.REGULAR_451;
			
			// 451
			gameplay = Gameplay.NORMAL;
			// Both presets use the same team-wide values: normal gameplay and pressing, no time
			// wasting and no offside traps.
			pressing = Pressing.NORMAL;
			timeWasting = TimeWasting.NEVER;
			offsideTraps = OffsideTraps.NEVER;
			
			// individual orders
			individualOrders[0] = new IndividualOrders(Shots.NEVER, Dribbling.NEVER, Tackling.NORMAL, Passes.LONG_PASSES, CornerKicks.STAY_AWAY, 
					FarFreeKicks.STAY_AWAY, CloseFreeKicks.STAY_AWAY, PenaltyKicks.STAY_AWAY, Captain.NO, Diving.NEVER);
			// Slot 0 is the only slot given long passes. In what follows, slot 2 is the only
			// captain and slot 8 the only slot told to execute corners, both kinds of free kick
			// and penalties, so each taker method can return only team.get(8) or null with this
			// preset.
			individualOrders[1] = new IndividualOrders(Shots.NEVER, Dribbling.NEVER, Tackling.NORMAL, Passes.MIXED, CornerKicks.STAY_AWAY, 
					FarFreeKicks.STAY_AWAY, CloseFreeKicks.STAY_AWAY, PenaltyKicks.STAY_AWAY, Captain.NO, Diving.NEVER);
			individualOrders[2] = new IndividualOrders(Shots.NEVER, Dribbling.NEVER, Tackling.NORMAL, Passes.MIXED, CornerKicks.PENALTY_AREA, 
					FarFreeKicks.PENALTY_AREA, CloseFreeKicks.STAY_AWAY, PenaltyKicks.STAY_AWAY, Captain.YES, Diving.NEVER);
			individualOrders[3] = new IndividualOrders(Shots.NEVER, Dribbling.NEVER, Tackling.NORMAL, Passes.MIXED, CornerKicks.PENALTY_AREA, 
					FarFreeKicks.PENALTY_AREA, CloseFreeKicks.STAY_AWAY, PenaltyKicks.STAY_AWAY, Captain.NO, Diving.NEVER);
			individualOrders[4] = new IndividualOrders(Shots.NEVER, Dribbling.NEVER, Tackling.NORMAL, Passes.MIXED, CornerKicks.STAY_AWAY, 
					FarFreeKicks.STAY_AWAY, CloseFreeKicks.STAY_AWAY, PenaltyKicks.STAY_AWAY, Captain.NO, Diving.NEVER);
			individualOrders[5] = new IndividualOrders(Shots.SOMETIMES, Dribbling.NEVER, Tackling.NORMAL, Passes.MIXED, CornerKicks.STAY_AWAY, 
					FarFreeKicks.STAY_AWAY, CloseFreeKicks.STAY_AWAY, PenaltyKicks.STAY_AWAY, Captain.NO, Diving.NEVER);
			individualOrders[6] = new IndividualOrders(Shots.SOMETIMES, Dribbling.SOMETIMES, Tackling.NORMAL, Passes.MIXED, CornerKicks.PENALTY_AREA, 
					FarFreeKicks.PENALTY_AREA, CloseFreeKicks.PENALTY_AREA, PenaltyKicks.STAY_AWAY, Captain.NO, Diving.NEVER);
			individualOrders[7] = new IndividualOrders(Shots.OFTEN, Dribbling.SOMETIMES, Tackling.NORMAL, Passes.MIXED, CornerKicks.STAY_AWAY, 
					FarFreeKicks.STAY_AWAY, CloseFreeKicks.PENALTY_AREA, PenaltyKicks.STAY_AWAY, Captain.NO, Diving.NEVER);
			individualOrders[8] = new IndividualOrders(Shots.OFTEN, Dribbling.OFTEN, Tackling.NORMAL, Passes.MIXED, CornerKicks.EXECUTE, 
					FarFreeKicks.EXECUTE, CloseFreeKicks.EXECUTE, PenaltyKicks.EXECUTE, Captain.NO, Diving.NEVER);
			individualOrders[9] = new IndividualOrders(Shots.SOMETIMES, Dribbling.OFTEN, Tackling.NORMAL, Passes.SHORT_PASSES, CornerKicks.PENALTY_AREA, 
					FarFreeKicks.PENALTY_AREA, CloseFreeKicks.PENALTY_AREA, PenaltyKicks.STAY_AWAY, Captain.NO, Diving.NEVER);
			individualOrders[10] = new IndividualOrders(Shots.OFTEN, Dribbling.OFTEN, Tackling.NORMAL, Passes.SHORT_PASSES, CornerKicks.PENALTY_AREA, 
					FarFreeKicks.PENALTY_AREA, CloseFreeKicks.PENALTY_AREA, PenaltyKicks.STAY_AWAY, Captain.NO, Diving.NEVER);
			
		} else if (formation.getName().equals("4-4-2 (2)")) {
			
			// Team-wide settings and slots 0 to 4, 7 and 10 repeat the 4-5-1 preset. Only the
			// shots or dribbling orders of slots 5, 6, 8 and 9 differ, so set-piece roles and the
			// captain are the same in both presets.
			this.formation = Formation.OFFENSIVE_442;
			
			// 442 (2)
			gameplay = Gameplay.NORMAL;
			pressing = Pressing.NORMAL;
			timeWasting = TimeWasting.NEVER;
			offsideTraps = OffsideTraps.NEVER;
			
			// individual orders
			individualOrders[0] = new IndividualOrders(Shots.NEVER, Dribbling.NEVER, Tackling.NORMAL, Passes.LONG_PASSES, CornerKicks.STAY_AWAY, 
					FarFreeKicks.STAY_AWAY, CloseFreeKicks.STAY_AWAY, PenaltyKicks.STAY_AWAY, Captain.NO, Diving.NEVER);
			individualOrders[1] = new IndividualOrders(Shots.NEVER, Dribbling.NEVER, Tackling.NORMAL, Passes.MIXED, CornerKicks.STAY_AWAY, 
					FarFreeKicks.STAY_AWAY, CloseFreeKicks.STAY_AWAY, PenaltyKicks.STAY_AWAY, Captain.NO, Diving.NEVER);
			individualOrders[2] = new IndividualOrders(Shots.NEVER, Dribbling.NEVER, Tackling.NORMAL, Passes.MIXED, CornerKicks.PENALTY_AREA, 
					FarFreeKicks.PENALTY_AREA, CloseFreeKicks.STAY_AWAY, PenaltyKicks.STAY_AWAY, Captain.YES, Diving.NEVER);
			individualOrders[3] = new IndividualOrders(Shots.NEVER, Dribbling.NEVER, Tackling.NORMAL, Passes.MIXED, CornerKicks.PENALTY_AREA, 
					FarFreeKicks.PENALTY_AREA, CloseFreeKicks.STAY_AWAY, PenaltyKicks.STAY_AWAY, Captain.NO, Diving.NEVER);
			individualOrders[4] = new IndividualOrders(Shots.NEVER, Dribbling.NEVER, Tackling.NORMAL, Passes.MIXED, CornerKicks.STAY_AWAY, 
					FarFreeKicks.STAY_AWAY, CloseFreeKicks.STAY_AWAY, PenaltyKicks.STAY_AWAY, Captain.NO, Diving.NEVER);
			individualOrders[5] = new IndividualOrders(Shots.OFTEN, Dribbling.SOMETIMES, Tackling.NORMAL, Passes.MIXED, CornerKicks.STAY_AWAY, 
					FarFreeKicks.STAY_AWAY, CloseFreeKicks.STAY_AWAY, PenaltyKicks.STAY_AWAY, Captain.NO, Diving.NEVER);
			individualOrders[6] = new IndividualOrders(Shots.SOMETIMES, Dribbling.NEVER, Tackling.NORMAL, Passes.MIXED, CornerKicks.PENALTY_AREA, 
					FarFreeKicks.PENALTY_AREA, CloseFreeKicks.PENALTY_AREA, PenaltyKicks.STAY_AWAY, Captain.NO, Diving.NEVER);
			individualOrders[7] = new IndividualOrders(Shots.OFTEN, Dribbling.SOMETIMES, Tackling.NORMAL, Passes.MIXED, CornerKicks.STAY_AWAY, 
					FarFreeKicks.STAY_AWAY, CloseFreeKicks.PENALTY_AREA, PenaltyKicks.STAY_AWAY, Captain.NO, Diving.NEVER);
			individualOrders[8] = new IndividualOrders(Shots.SOMETIMES, Dribbling.OFTEN, Tackling.NORMAL, Passes.MIXED, CornerKicks.EXECUTE, 
					FarFreeKicks.EXECUTE, CloseFreeKicks.EXECUTE, PenaltyKicks.EXECUTE, Captain.NO, Diving.NEVER);
			individualOrders[9] = new IndividualOrders(Shots.OFTEN, Dribbling.SOMETIMES, Tackling.NORMAL, Passes.SHORT_PASSES, CornerKicks.PENALTY_AREA, 
					FarFreeKicks.PENALTY_AREA, CloseFreeKicks.PENALTY_AREA, PenaltyKicks.STAY_AWAY, Captain.NO, Diving.NEVER);
			individualOrders[10] = new IndividualOrders(Shots.OFTEN, Dribbling.OFTEN, Tackling.NORMAL, Passes.SHORT_PASSES, CornerKicks.PENALTY_AREA, 
					FarFreeKicks.PENALTY_AREA, CloseFreeKicks.PENALTY_AREA, PenaltyKicks.STAY_AWAY, Captain.NO, Diving.NEVER);
			
		}
		
		
	}
	
	/**
	 * Collects each of the first 11 team entries that is neither unavailable nor injured and whose
	 * slot order is EXECUTE, then returns one of them at random, or null when none qualify.
	 * Callers must handle null. A team list shorter than 11 makes get throw
	 * IndexOutOfBoundsException.
	 */
	public Player getPenaltyKickTaker(List<Player> team) {
		List<Player> players = new ArrayList<Player>();
		for (int i=0; i<11; i++) {
			if (!team.get(i).isUnavailable() && !team.get(i).isInjured() && individualOrders[i].getPenaltyKicks() == PenaltyKicks.EXECUTE) {
				players.add(team.get(i));
			}
		}
		// A new unseeded Random is made on each call, so picks cannot be replayed from a fixed
		// seed.
		Random random = new Random();
		if (players.isEmpty()) {
			return null;
		} else {
			// nextInt(size) yields 0 to size-1, so with three candidates each is returned with
			// chance one in three. The empty check above is required because nextInt(0) throws
			// IllegalArgumentException.
			return players.get(random.nextInt(players.size()));
		}
	}
	
	/**
	 * Same selection as the penalty taker, using the close free kick order. With either preset
	 * only slot 8 is EXECUTE, so the result is team.get(8) when that player is fit, otherwise
	 * null.
	 */
	public Player getCloseFreeKickTaker(List<Player> team) {
		List<Player> players = new ArrayList<Player>();
		for (int i=0; i<11; i++) {
			if (!team.get(i).isUnavailable() && !team.get(i).isInjured() && individualOrders[i].getCloseFreeKicks() == CloseFreeKicks.EXECUTE) {
				players.add(team.get(i));
			}
		}
		Random random = new Random();
		if (players.isEmpty()) {
			return null;
		} else {
			return players.get(random.nextInt(players.size()));
		}
	}
	
	/**
	 * Picks one random eligible player who is ordered into the penalty area for close free kicks.
	 * With either preset the candidates are slots 6, 7, 9 and 10.
	 */
	public Player getCloseFreeKickPenaltyAreaPlayer(List<Player> team) {
		List<Player> players = new ArrayList<Player>();
		for (int i=0; i<11; i++) {
			if (!team.get(i).isUnavailable() && !team.get(i).isInjured() && individualOrders[i].getCloseFreeKicks() == CloseFreeKicks.PENALTY_AREA) {
				players.add(team.get(i));
			}
		}
		Random random = new Random();
		if (players.isEmpty()) {
			return null;
		} else {
			return players.get(random.nextInt(players.size()));
		}
	}
	
	/**
	 * Same selection using the far free kick order; with either preset only slot 8 can be
	 * returned.
	 */
	public Player getFarFreeKickTaker(List<Player> team) {
		List<Player> players = new ArrayList<Player>();
		for (int i=0; i<11; i++) {
			if (!team.get(i).isUnavailable() && !team.get(i).isInjured() && individualOrders[i].getFarFreeKicks() == FarFreeKicks.EXECUTE) {
				players.add(team.get(i));
			}
		}
		Random random = new Random();
		if (players.isEmpty()) {
			return null;
		} else {
			return players.get(random.nextInt(players.size()));
		}
	}
	
	/**
	 * With either preset the far free kick penalty-area candidates are slots 2, 3, 6, 9 and 10.
	 */
	public Player getFarFreeKickPenaltyAreaPlayer(List<Player> team) {
		List<Player> players = new ArrayList<Player>();
		for (int i=0; i<11; i++) {
			if (!team.get(i).isUnavailable() && !team.get(i).isInjured() && individualOrders[i].getFarFreeKicks() == FarFreeKicks.PENALTY_AREA) {
				players.add(team.get(i));
			}
		}
		Random random = new Random();
		if (players.isEmpty()) {
			return null;
		} else {
			return players.get(random.nextInt(players.size()));
		}
	}
	
	/**
	 * Same selection using the corner order; with either preset only slot 8 can be returned.
	 */
	public Player getCornerKickTaker(List<Player> team) {
		List<Player> players = new ArrayList<Player>();
		for (int i=0; i<11; i++) {
			if (!team.get(i).isUnavailable() && !team.get(i).isInjured() && individualOrders[i].getCornerKicks() == CornerKicks.EXECUTE) {
				players.add(team.get(i));
			}
		}
		Random random = new Random();
		if (players.isEmpty()) {
			return null;
		} else {
			return players.get(random.nextInt(players.size()));
		}
	}
	
	/**
	 * With either preset the corner penalty-area candidates are slots 2, 3, 6, 9 and 10, the same
	 * set as for far free kicks.
	 */
	public Player getCornerKickPenaltyAreaPlayer(List<Player> team) {
		List<Player> players = new ArrayList<Player>();
		for (int i=0; i<11; i++) {
			if (!team.get(i).isUnavailable() && !team.get(i).isInjured() && individualOrders[i].getCornerKicks() == CornerKicks.PENALTY_AREA) {
				players.add(team.get(i));
			}
		}
		Random random = new Random();
		if (players.isEmpty()) {
			return null;
		} else {
			return players.get(random.nextInt(players.size()));
		}
	}
	
	/**
	 * Counts available, uninjured players whose close free kick order is PENALTY_AREA. Returns a
	 * two-element list holding SeverityOfBallLoss at index 0 and DensityInPenaltyArea at index 1,
	 * which callers must cast back.
	 */
	public List<Object> getParametersAfterCloseFreeKick(List<Player> team, Player freeKickTaker) {
		List<Object> parameters = new ArrayList<Object>();
		boolean whoIsFreeKickTakerIncludedInPenaltyArea = false;
		int freeKickTakerInt = 0;
		// The flag compares by reference with the player at index 0 only. It is true when
		// freeKickTaker is that same object, or, in the loop, when slot 0 is itself counted in the
		// penalty area. No other slot is compared with freeKickTaker.
		if (freeKickTaker == team.get(freeKickTakerInt)) {
			whoIsFreeKickTakerIncludedInPenaltyArea = true;
		}
		int howManyPlayersIncludedInPenaltyArea = 0;
		for (int i=0; i<11; i++) {
			if (!team.get(i).isUnavailable() && !team.get(i).isInjured() && individualOrders[i].getCloseFreeKicks() == CloseFreeKicks.PENALTY_AREA) {
				howManyPlayersIncludedInPenaltyArea++;
				if (i == freeKickTakerInt) {
					whoIsFreeKickTakerIncludedInPenaltyArea = true;
				}
			}
		}
		SeverityOfBallLoss severityOfBallLoss;
		// With the flag set, a count of 10 or 11 gives INCREDIBLY_SEVERE and 5 to 9 gives
		// VERY_SEVERE. Without it, 9 or more gives VERY_SEVERE, 7 or 8 SEVERE and 5 or 6
		// QUITE_SEVERE. Below 5 both cases give NOT_VERY_SEVERE for 3 or 4 and NOT_SEVERE for 0 to
		// 2. Example: either preset with slots 6, 7, 9 and 10 fit counts 4, giving
		// NOT_VERY_SEVERE.
		if (whoIsFreeKickTakerIncludedInPenaltyArea && howManyPlayersIncludedInPenaltyArea >= 10) {
			severityOfBallLoss = SeverityOfBallLoss.INCREDIBLY_SEVERE;
		} else if (  ( whoIsFreeKickTakerIncludedInPenaltyArea && (howManyPlayersIncludedInPenaltyArea >= 5) ) 
				|| ( !whoIsFreeKickTakerIncludedInPenaltyArea && (howManyPlayersIncludedInPenaltyArea >= 9) ) ) {
			severityOfBallLoss = SeverityOfBallLoss.VERY_SEVERE;
		} else if ( (howManyPlayersIncludedInPenaltyArea >= 7) ) {
			severityOfBallLoss = SeverityOfBallLoss.SEVERE;
		} else if ( (howManyPlayersIncludedInPenaltyArea >= 5) ) {
			severityOfBallLoss = SeverityOfBallLoss.QUITE_SEVERE;
		} else if ( (howManyPlayersIncludedInPenaltyArea >= 3) ) {
			severityOfBallLoss = SeverityOfBallLoss.NOT_VERY_SEVERE;
		} else {
			severityOfBallLoss = SeverityOfBallLoss.NOT_SEVERE;
		}
		DensityInPenaltyArea densityInPenaltyArea;
		// Depends on the count alone: 10 or 11 gives INCREDIBLY_HIGH, 8 or 9 VERY_HIGH, 6 or 7
		// HIGH, 5 QUITE_HIGH, 4 NOT_VERY_HIGH and 0 to 3 NOT_HIGH. The preset count of 4 gives
		// NOT_VERY_HIGH.
		if (howManyPlayersIncludedInPenaltyArea >= 10) {
			densityInPenaltyArea = DensityInPenaltyArea.INCREDIBLY_HIGH;
		} else if ( (howManyPlayersIncludedInPenaltyArea >= 8) ) {
			densityInPenaltyArea = DensityInPenaltyArea.VERY_HIGH;
		} else if ( (howManyPlayersIncludedInPenaltyArea >= 6) ) {
			densityInPenaltyArea = DensityInPenaltyArea.HIGH;
		} else if ( (howManyPlayersIncludedInPenaltyArea >= 5) ) {
			densityInPenaltyArea = DensityInPenaltyArea.QUITE_HIGH;
		} else if ( (howManyPlayersIncludedInPenaltyArea >= 4) ) {
			densityInPenaltyArea = DensityInPenaltyArea.NOT_VERY_HIGH;
		} else {
			densityInPenaltyArea = DensityInPenaltyArea.NOT_HIGH;
		}
		// The order of these two adds is what callers rely on when they read the result by index.
		parameters.add(severityOfBallLoss);
		parameters.add(densityInPenaltyArea);
		return parameters;
	}
	
	/**
	 * Same rating as the close free kick version, counting FarFreeKicks.PENALTY_AREA orders
	 * instead. Slot 0 is STAY_AWAY in both presets, so the flag can come only from the reference
	 * check. With slots 2, 3, 6, 9 and 10 fit the count is 5, giving QUITE_SEVERE with the flag
	 * unset, VERY_SEVERE with it set, and QUITE_HIGH density.
	 */
	public List<Object> getParametersAfterFarFreeKick(List<Player> team, Player freeKickTaker) {
		List<Object> parameters = new ArrayList<Object>();
		boolean whoIsFreeKickTakerIncludedInPenaltyArea = false;
		int freeKickTakerInt = 0;
		if (freeKickTaker == team.get(freeKickTakerInt)) {
			whoIsFreeKickTakerIncludedInPenaltyArea = true;
		}
		int howManyPlayersIncludedInPenaltyArea = 0;
		for (int i=0; i<11; i++) {
			if (!team.get(i).isUnavailable() && !team.get(i).isInjured() && individualOrders[i].getFarFreeKicks() == FarFreeKicks.PENALTY_AREA) {
				howManyPlayersIncludedInPenaltyArea++;
				if (i == freeKickTakerInt) {
					whoIsFreeKickTakerIncludedInPenaltyArea = true;
				}
			}
		}
		SeverityOfBallLoss severityOfBallLoss;
		if (whoIsFreeKickTakerIncludedInPenaltyArea && howManyPlayersIncludedInPenaltyArea >= 10) {
			severityOfBallLoss = SeverityOfBallLoss.INCREDIBLY_SEVERE;
		} else if (  ( whoIsFreeKickTakerIncludedInPenaltyArea && (howManyPlayersIncludedInPenaltyArea >= 5) ) 
				|| ( !whoIsFreeKickTakerIncludedInPenaltyArea && (howManyPlayersIncludedInPenaltyArea >= 9) ) ) {
			severityOfBallLoss = SeverityOfBallLoss.VERY_SEVERE;
		} else if ( (howManyPlayersIncludedInPenaltyArea >= 7) ) {
			severityOfBallLoss = SeverityOfBallLoss.SEVERE;
		} else if ( (howManyPlayersIncludedInPenaltyArea >= 5) ) {
			severityOfBallLoss = SeverityOfBallLoss.QUITE_SEVERE;
		} else if ( (howManyPlayersIncludedInPenaltyArea >= 3) ) {
			severityOfBallLoss = SeverityOfBallLoss.NOT_VERY_SEVERE;
		} else {
			severityOfBallLoss = SeverityOfBallLoss.NOT_SEVERE;
		}
		DensityInPenaltyArea densityInPenaltyArea;
		if (howManyPlayersIncludedInPenaltyArea >= 10) {
			densityInPenaltyArea = DensityInPenaltyArea.INCREDIBLY_HIGH;
		} else if ( (howManyPlayersIncludedInPenaltyArea >= 8) ) {
			densityInPenaltyArea = DensityInPenaltyArea.VERY_HIGH;
		} else if ( (howManyPlayersIncludedInPenaltyArea >= 6) ) {
			densityInPenaltyArea = DensityInPenaltyArea.HIGH;
		} else if ( (howManyPlayersIncludedInPenaltyArea >= 5) ) {
			densityInPenaltyArea = DensityInPenaltyArea.QUITE_HIGH;
		} else if ( (howManyPlayersIncludedInPenaltyArea >= 4) ) {
			densityInPenaltyArea = DensityInPenaltyArea.NOT_VERY_HIGH;
		} else {
			densityInPenaltyArea = DensityInPenaltyArea.NOT_HIGH;
		}
		parameters.add(severityOfBallLoss);
		parameters.add(densityInPenaltyArea);
		return parameters;
	}
	
	/**
	 * Same rating using CornerKicks.PENALTY_AREA; freeKickTaker is used only in the reference
	 * check against team.get(0). The presets again count 5 when slots 2, 3, 6, 9 and 10 are fit.
	 */
	public List<Object> getParametersAfterCornerKick(List<Player> team, Player freeKickTaker) {
		List<Object> parameters = new ArrayList<Object>();
		boolean whoIsFreeKickTakerIncludedInPenaltyArea = false;
		int freeKickTakerInt = 0;
		if (freeKickTaker == team.get(freeKickTakerInt)) {
			whoIsFreeKickTakerIncludedInPenaltyArea = true;
		}
		int howManyPlayersIncludedInPenaltyArea = 0;
		for (int i=0; i<11; i++) {
			if (!team.get(i).isUnavailable() && !team.get(i).isInjured() && individualOrders[i].getCornerKicks() == CornerKicks.PENALTY_AREA) {
				howManyPlayersIncludedInPenaltyArea++;
				if (i == freeKickTakerInt) {
					whoIsFreeKickTakerIncludedInPenaltyArea = true;
				}
			}
		}
		SeverityOfBallLoss severityOfBallLoss;
		if (whoIsFreeKickTakerIncludedInPenaltyArea && howManyPlayersIncludedInPenaltyArea >= 10) {
			severityOfBallLoss = SeverityOfBallLoss.INCREDIBLY_SEVERE;
		} else if (  ( whoIsFreeKickTakerIncludedInPenaltyArea && (howManyPlayersIncludedInPenaltyArea >= 5) ) 
				|| ( !whoIsFreeKickTakerIncludedInPenaltyArea && (howManyPlayersIncludedInPenaltyArea >= 9) ) ) {
			severityOfBallLoss = SeverityOfBallLoss.VERY_SEVERE;
		} else if ( (howManyPlayersIncludedInPenaltyArea >= 7) ) {
			severityOfBallLoss = SeverityOfBallLoss.SEVERE;
		} else if ( (howManyPlayersIncludedInPenaltyArea >= 5) ) {
			severityOfBallLoss = SeverityOfBallLoss.QUITE_SEVERE;
		} else if ( (howManyPlayersIncludedInPenaltyArea >= 3) ) {
			severityOfBallLoss = SeverityOfBallLoss.NOT_VERY_SEVERE;
		} else {
			severityOfBallLoss = SeverityOfBallLoss.NOT_SEVERE;
		}
		DensityInPenaltyArea densityInPenaltyArea;
		if (howManyPlayersIncludedInPenaltyArea >= 10) {
			densityInPenaltyArea = DensityInPenaltyArea.INCREDIBLY_HIGH;
		} else if ( (howManyPlayersIncludedInPenaltyArea >= 8) ) {
			densityInPenaltyArea = DensityInPenaltyArea.VERY_HIGH;
		} else if ( (howManyPlayersIncludedInPenaltyArea >= 6) ) {
			densityInPenaltyArea = DensityInPenaltyArea.HIGH;
		} else if ( (howManyPlayersIncludedInPenaltyArea >= 5) ) {
			densityInPenaltyArea = DensityInPenaltyArea.QUITE_HIGH;
		} else if ( (howManyPlayersIncludedInPenaltyArea >= 4) ) {
			densityInPenaltyArea = DensityInPenaltyArea.NOT_VERY_HIGH;
		} else {
			densityInPenaltyArea = DensityInPenaltyArea.NOT_HIGH;
		}
		parameters.add(severityOfBallLoss);
		parameters.add(densityInPenaltyArea);
		return parameters;
		
	}
	
	
	public Formation getFormation() {
		return formation;
	}
	/**
	 * Replaces only the formation; the orders and team-wide settings written by the constructor
	 * stay as they were.
	 */
	public void setFormation(Formation formation) {
		this.formation = formation;
	}
	public Gameplay getGameplay() {
		return gameplay;
	}
	public void setGameplay(Gameplay gameplay) {
		this.gameplay = gameplay;
	}
	public Pressing getPressing() {
		return pressing;
	}
	public void setPressing(Pressing pressing) {
		this.pressing = pressing;
	}
	public TimeWasting getTimeWasting() {
		return timeWasting;
	}
	public void setTimeWasting(TimeWasting timeWasting) {
		this.timeWasting = timeWasting;
	}
	public OffsideTraps getOffsideTraps() {
		return offsideTraps;
	}
	public void setOffsideTraps(OffsideTraps offsideTraps) {
		this.offsideTraps = offsideTraps;
	}
	/**
	 * Returns the internal array itself, so writing to an element changes the orders that the
	 * selection and rating methods read.
	 */
	public IndividualOrders[] getIndividualOrders() {
		return individualOrders;
	}
	/**
	 * Stores the given array as it is. The selection and rating methods read slots 0 to 10, so the
	 * array needs at least 11 non-null entries or those methods throw.
	 */
	public void setIndividualOrders(IndividualOrders[] individualOrders) {
		this.individualOrders = individualOrders;
	}
	public int getAggression() {
		return aggression;
	}
	public void setAggression(int aggression) {
		this.aggression = aggression;
	}
	public int getConcentration() {
		return concentration;
	}
	public void setConcentration(int concentration) {
		this.concentration = concentration;
	}
	
}
