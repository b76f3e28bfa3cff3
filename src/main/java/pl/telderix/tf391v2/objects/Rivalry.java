/*
 * Links a rival Team with a byte meaning; the no-argument constructor leaves team null and meaning
 * 0 until the setters run.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;

public class Rivalry implements Serializable {

	private static final long serialVersionUID = 2173401897704417149L;

	Team team;
	byte meaning;

	public Rivalry() {
		
	}

	public Rivalry(Team team, byte meaning) {
		this.team = team;
		this.meaning = meaning;
	}

	public byte getMeaning() {
		return meaning;
	}

	public void setMeaning(byte meaning) {
		this.meaning = meaning;
	}

	public Team getTeam() {
		return team;
	}

	public void setTeam(Team team) {
		this.team = team;
	}

}
