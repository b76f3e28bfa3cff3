/*
 * Stores three price levels for each competition kind and turns them into demand factors for
 * ticket sales. The tier constructor picks fixed defaults, and areExpensive maps the current
 * prices to one factor per level for the given competition.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;

import pl.telderix.tf391v2.enums.CompetitionType;

public class TicketPrices implements Serializable
{

    private static final long serialVersionUID = 2600077438493534262L;

    public int[] league;
	public int[] domesticCups;
	public int[] continentalCups;
	public int[] friendlies;

    /**
     * Leaves all four arrays null; they must be set before areExpensive is called.
     */
    public TicketPrices()
    {

    }

	public TicketPrices(long tier)
	{
		// Tiers above 5 get the top prices, 3 to 5 the next set, exactly 2 the third set, and 1 or
		// less the lowest; each array holds three levels in descending order.
		league = tier > 5 ? new int[] {40, 20, 10} : tier > 2 ? new int[] {25, 12, 6} : tier > 1 ? new int[] {12, 6, 4} : new int[] {10, 5, 2};
		domesticCups = tier > 5 ? new int[] {50, 30, 15} : tier > 2 ? new int[] {30, 15, 10} : tier > 1 ? new int[] {20, 10, 5} : new int[] {12, 6, 4};
		continentalCups = tier > 5 ? new int[] {80, 50, 30} : tier > 2 ? new int[] {40, 20, 15} : tier > 1 ? new int[] {25, 12, 6} : new int[] {16, 9, 6};
		friendlies = tier > 5 ? new int[] {10, 5, 2} : tier > 2 ? new int[] {8, 4, 2} : tier > 1 ? new int[] {6, 3, 2} : new int[] {4, 2, 1};
	}


    /**
     * which ticket prices do not discourage from buying ticket
     * @return one factor for each of the three price tiers; a null competition uses the friendly prices
     */
    public double[] areExpensive(Competition competition)
    {
        double[] areExpensive = null;
        // Each factor is a base minus a fixed amount per price unit, so it falls linearly as the
        // price rises and can drop below zero. With tier-1 league prices of 10, 5 and 2, the
        // factors are 1.197, 1.40 and 1.12.
        if (competition == null)
        {
            areExpensive = new double[] {1.20 + friendlies[0] * -0.04, 1.133 + friendlies[1] * -0.066, 1.20 + friendlies[2] * -0.200};
        }
        else if (competition.getCompetitionType() == CompetitionType.LEAGUE || competition.getCompetitionType() == CompetitionType.LEAGUE_PLAYOFF)
        {
            areExpensive = new double[] {1.33 + league[0] * -0.0133, 1.60 + league[1] * -0.04, 1.20 + league[2] * -0.04};
        }
        else if (competition.getCompetitionType() == CompetitionType.DOMESTIC_CUP)
        {
            areExpensive = new double[] {1.466 + domesticCups[0] * -0.0133, 1.40 + domesticCups[1] * -0.02, 1.40 + domesticCups[2] * -0.02};
        }
        else
        {
            // Any type other than league, league playoff or domestic cup uses the continental
            // prices.
            areExpensive = new double[] {1.44 + continentalCups[0] * -0.008, 1.466 + continentalCups[1] * -0.0133, 1.40 + continentalCups[2] * -0.02};
        }

        return areExpensive;
    }

    public int[] getLeague() {
        return league;
    }

    public void setLeague(int[] league) {
        this.league = league;
    }

    public int[] getDomesticCups() {
        return domesticCups;
    }

    public void setDomesticCups(int[] domesticCups) {
        this.domesticCups = domesticCups;
    }

    public int[] getContinentalCups() {
        return continentalCups;
    }

    public void setContinentalCups(int[] continentalCups) {
        this.continentalCups = continentalCups;
    }

    public int[] getFriendlies() {
        return friendlies;
    }

    public void setFriendlies(int[] friendlies) {
        this.friendlies = friendlies;
    }
}
