/*
 * Holds one journalist's name, face and relation score with the user. improveRelations and
 * worsenRelations move the score by 20 and clamp it to 0..100. Media averages these scores into
 * its confidence.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;

import pl.telderix.tf391v2.enums.Faces;

public class Journalist implements Serializable {

	private static final long serialVersionUID = -7048246449899412640L;

	/**
	 * The default of 50 is replaced by the constructor's argument.
	 */
	int relationsWithUser = 50;
	boolean known = false;

	String name;
	Faces face;

	public Journalist(String name, Faces face, int relationsWithUser) {
		this.name = name;
		this.face = face;
		this.relationsWithUser = relationsWithUser;
	}

	public void improveRelations() {
		// Example: 90 becomes 110 and is then capped to 100.
		this.relationsWithUser += 20;
		if (this.relationsWithUser > 100) {
			this.relationsWithUser = 100;
		}
	}

	public void worsenRelations() {
		// Example: 10 becomes -10 and is then raised to 0.
		this.relationsWithUser -= 20;
		if (this.relationsWithUser < 0) {
			this.relationsWithUser = 0;
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Faces getFace() {
		return face;
	}

	public void setFace(Faces face) {
		this.face = face;
	}

	public int getRelationsWithUser() {
		return relationsWithUser;
	}

	public void setRelationsWithUser(int relationsWithUser) {
		this.relationsWithUser = relationsWithUser;
	}

	public boolean isKnown() {
		return known;
	}

	public void setKnown(boolean known) {
		this.known = known;
	}

}
