/*
 * Pairs a country code with a byte chance value. There are no setters, so in this class values
 * arrive only through the two-argument constructor. The no-argument constructor leaves them null
 * and 0.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;

public class NationChance implements Serializable {

	private static final long serialVersionUID = -6713405988880311891L;

	String countryCode;
	byte chance;

	public NationChance() {}

	public NationChance(String countryCode, byte chance) {
		this.countryCode = countryCode;
		this.chance = chance;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public byte getChance() {
		return chance;
	}

}
