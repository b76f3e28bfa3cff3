/*
 * Pairs a psychic event type with a countdown of days; Psychic.nextDay lowers daysToExpire by one
 * per call and drops the event once it reaches 0.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;

import pl.telderix.tf391v2.enums.PlayerPsychicEventType;

public class PlayerPsychicEvent implements Serializable {
	private static final long serialVersionUID = -6092239745393550588L;

	byte daysToExpire;
	PlayerPsychicEventType type;

	/**
	 * Both values are stored as given, and nothing here checks the day count.
	 */
	public PlayerPsychicEvent(byte daysToExpire, PlayerPsychicEventType type) {
		this.daysToExpire = daysToExpire;
		this.type = type;
	}

	public byte getDaysToExpire() {
		return daysToExpire;
	}

	public void setDaysToExpire(byte daysToExpire) {
		this.daysToExpire = daysToExpire;
	}

	public PlayerPsychicEventType getType() {
		return type;
	}

	public void setType(PlayerPsychicEventType type) {
		this.type = type;
	}
}
