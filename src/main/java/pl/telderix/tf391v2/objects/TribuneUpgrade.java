/*
 * Carries a planned stand upgrade: the number of seats to add and an end date kept as an unparsed
 * string.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;

public class TribuneUpgrade implements Serializable {

	private static final long serialVersionUID = -7498403430406823472L;
	
	int newSeats;
	/**
	 * Stored as given; nothing here checks its format.
	 */
	String endDate;
	
	public TribuneUpgrade() {}

	public TribuneUpgrade(int newSeats, String endDate) {
		super();
		this.newSeats = newSeats;
		this.endDate = endDate;
	}

	public int getNewSeats() {
		return newSeats;
	}

	public void setNewSeats(int newSeats) {
		this.newSeats = newSeats;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
}
