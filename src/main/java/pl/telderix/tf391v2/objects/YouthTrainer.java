/*
 * A youth-level employee that keeps a back-reference to the squad it trains and prints as just its
 * name.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;

public class YouthTrainer extends Employee implements Serializable {

	private static final long serialVersionUID = -2285050688130779375L;
	YouthTeam youthTeam;

	@Override
	public String toString(){
		return this.name;
	}

	public YouthTeam getYouthTeam() {
		return youthTeam;
	}

	public void setYouthTeam(YouthTeam youthTeam) {
		this.youthTeam = youthTeam;
	}

}
