/*
 * Holds two lists of player statistic rows, one for scorers and one for appearances, for the
 * user's competition.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserCompetition implements Serializable {

	private static final long serialVersionUID = 7606255354015262090L;
	
	/**
	 * Both lists start empty, so getters return a usable list unless a setter stored null; setters
	 * keep the passed list itself.
	 */
	List<PlayerStatsTableItem> userScorers = new ArrayList<PlayerStatsTableItem>();
	List<PlayerStatsTableItem> userApps = new ArrayList<PlayerStatsTableItem>();

	public List<PlayerStatsTableItem> getUserScorers() {
		return userScorers;
	}

	public void setUserScorers(List<PlayerStatsTableItem> userScorers) {
		this.userScorers = userScorers;
	}

	public List<PlayerStatsTableItem> getUserApps() {
		return userApps;
	}

	public void setUserApps(List<PlayerStatsTableItem> userApps) {
		this.userApps = userApps;
	}

}
