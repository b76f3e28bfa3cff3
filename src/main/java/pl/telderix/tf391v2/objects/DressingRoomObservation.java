/*
 * Holds one serializable observation that links two extended players with an observation type, a
 * byte level and a date string; the constructor sets all five and plain accessors read or replace
 * each.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;

import pl.telderix.tf391v2.enums.DressingRoomObservationType;

public class DressingRoomObservation implements Serializable {

	/**
	 * Fixed stream identifier: changing it makes previously written instances fail to load.
	 */
	private static final long serialVersionUID = -3908356297939373284L;

	public DressingRoomObservation(PlayerExtended player1, PlayerExtended player2, DressingRoomObservationType type, byte level,
			String dateStringBeginning) {
		super();
		this.player1 = player1;
		this.player2 = player2;
		this.type = type;
		this.level = level;
		this.dateStringBeginning = dateStringBeginning;
	}
	
	/**
	 * Package-level fields, so same-package code can bypass the accessors; a non-null player must
	 * itself be serializable or writing this object fails.
	 */
	PlayerExtended player1;
	PlayerExtended player2;
	DressingRoomObservationType type;
	byte level;
	String dateStringBeginning;
	public PlayerExtended getPlayer1() {
		return player1;
	}
	public void setPlayer1(PlayerExtended player1) {
		this.player1 = player1;
	}
	public PlayerExtended getPlayer2() {
		return player2;
	}
	public void setPlayer2(PlayerExtended player2) {
		this.player2 = player2;
	}
	public DressingRoomObservationType getType() {
		return type;
	}
	public void setType(DressingRoomObservationType type) {
		this.type = type;
	}
	public byte getLevel() {
		return level;
	}
	public void setLevel(byte level) {
		this.level = level;
	}
	public String getDateStringBeginning() {
		return dateStringBeginning;
	}
	public void setDateStringBeginning(String dateStringBeginning) {
		this.dateStringBeginning = dateStringBeginning;
	}
}
