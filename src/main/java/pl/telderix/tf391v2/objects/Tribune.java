/*
 * Holds one stand's type, seat count, ticket price, availability countdown and an optional pending
 * upgrade, with no logic beyond hiding capacity while the stand is closed.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;

import pl.telderix.tf391v2.enums.TribuneType;

public class Tribune implements Serializable {

	private static final long serialVersionUID = 4726652279156497769L;
	
	private TribuneType type;
	
	private int capacity, ticketPrice;
	/**
	 * New stands start open; daysToAvailable is only stored here, and nothing in this class
	 * changes available on its own.
	 */
	private boolean available = true;
	private byte daysToAvailable;
	
	private TribuneUpgrade upgrade;

	public Tribune() {
		super();
	}

	public Tribune(TribuneType type, int capacity) {
		super();
		this.type = type;
		this.capacity = capacity;
	}
	
	/**
	 * Reports 0 seats while unavailable but keeps the stored capacity, which setCapacity writes
	 * and which shows again once available is true.
	 */
	public int getCapacity() {
		if(!available) return 0;
		return capacity;
	}

	public boolean isAvailable() {
		return available;
	}

	public void setAvailable(boolean available) {
		this.available = available;
	}

	public byte getDaysToAvailable() {
		return daysToAvailable;
	}

	public void setDaysToAvailable(byte daysToAvailable) {
		this.daysToAvailable = daysToAvailable;
	}

	public TribuneType getType() {
		return type;
	}

	public void setType(TribuneType type) {
		this.type = type;
	}

	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}

	public int getTicketPrice() {
		return ticketPrice;
	}

	public void setTicketPrice(int ticketPrice) {
		this.ticketPrice = ticketPrice;
	}

	public TribuneUpgrade getUpgrade() {
		return upgrade;
	}

	public void setUpgrade(TribuneUpgrade upgrade) {
		this.upgrade = upgrade;
	}
}
