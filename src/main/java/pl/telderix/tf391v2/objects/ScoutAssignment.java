/*
 * Describes one scouting trip: target countries, days left, a financing level and a region, with a
 * recommendation list that starts empty and that Scout fills. calculateTotalCost depends on the
 * current daysLeft, so its result changes whenever daysLeft is updated.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import pl.telderix.tf391v2.helpers.WorldHelper;

public class ScoutAssignment implements Serializable {

    private static final long serialVersionUID = 2292956516872792437L;

    List<Country> countries;
    int daysLeft;
    byte financing;
    int region;
    List<ScoutRecommendation> recommendations;

    public ScoutAssignment(List<Country> countries, int daysLeft, byte financing, int region) {
        this.countries = countries;
        this.daysLeft = daysLeft;
        this.financing = financing;
        this.region = region;
        recommendations = new ArrayList<ScoutRecommendation>();
    }

    /**
     * Multiplies 0.5 plus financing / 100 by daysLeft and by the distance modifier that
     * WorldHelper computes from the countries and fromCountry, then truncates to int. Financing
     * 50, 30 days and a modifier of 2 give (0.5 + 0.5) * 30 * 2 = 60.
     */
    public int calculateTotalCost (Country fromCountry) {
    	float f = (financing / 100f);
    	return (int) (((float)(0.5d + f) * daysLeft) * WorldHelper.calculateDistanceModifier(countries, fromCountry));
    }
    
    public List<Country> getCountries() {
        return countries;
    }

    public byte getFinancing() {
        return financing;
    }

    public void setFinancing(byte financing) {
        this.financing = financing;
    }

    public void setCountries(List<Country> countries) {
        this.countries = countries;
    }

    public int getDaysLeft() {
        return daysLeft;
    }

    public void setDaysLeft(int daysLeft) {
        this.daysLeft = daysLeft;
    }

    public List<ScoutRecommendation> getRecommendations() {
        return recommendations;
    }

    public void setRecommendations(List<ScoutRecommendation> recommendations) {
        this.recommendations = recommendations;
    }

    public int getRegion() {
        return region;
    }

    public void setRegion(int region) {
        this.region = region;
    }

}
