/*
 * Describes a training camp destination: its country and a weather score. The score is worked out
 * once, in the constructor, from the country code and the month of the given Time, and is not
 * recalculated afterwards unless setWeather is called.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;
import java.util.Calendar;

public class CampPlace implements Serializable
{

	private static final long serialVersionUID = -3465523905338895480L;

	Country country; // country of the destination
	/**
	 * The table below yields values from 1.5 to 4, and any unlisted country gets 2.5.
	 */
	float weather; // low weather - 0, perfect weather - 4

	public CampPlace(Country country, Time time)
	{
		this.country = country;
		this.weather = this.calculateWeather(country, time);
	}

	private float calculateWeather(Country country, Time time)
	{
		// Calendar.MONTH is zero-based, so 5–7 are June to August.
		int month = time.getCalendar().get(Calendar.MONTH);

		boolean summer = false;
		if (month == 5 || month == 6 || month == 7)
		{
			summer = true;
		}

		boolean winter = false;
		// 11, 0 and 1 are December to February. The same month groups are used for every country,
		// whichever hemisphere it is in.
		if (month == 11 || month == 0 || month == 1)
		{
			winter = true;
		}

		// Europe
		if  (country.getCode().equals("ESP"))
		{
			// Each country returns its summer value, then its winter value, and otherwise its
			// value for the remaining months. For example, GER in July (month 6) gives 4, and in
			// April gives 2.5.
			if (summer) return 3.5f;
			if (winter) return 3.0f;
			return 4f;
		}
		else if (country.getCode().equals("GER"))
		{
			if (summer) return 4f;
			if (winter) return 2f;
			return 2.5f;
		}
		else if (country.getCode().equals("TUR"))
		{
			if (summer) return 3.5f;
			if (winter) return 4f;
			return 3.5f;
		}
		else if (country.getCode().equals("POL"))
		{
			if (summer) return 4f;
			if (winter) return 2f;
			return 2.5f;
		}
		else if (country.getCode().equals("POR"))
		{
			if (summer) return 3.5f;
			if (winter) return 3f;
			return 3.5f;
		}
		else if (country.getCode().equals("ITA"))
		{
			if (summer) return 3.5f;
			if (winter) return 3f;
			return 3.5f;
		}
		else if  (country.getCode().equals("FRA"))
		{
			if (summer) return 4f;
			if (winter) return 2.5f;
			return 3f;
		}
		else if  (country.getCode().equals("NED"))
		{
			if (summer) return 3f;
			if (winter) return 1.5f;
			return 2f;
		}
		else if (country.getCode().equals("CRO"))
		{
			if (summer) return 3.5f;
			// With no winter branch, winter falls through to 3.
			return 3f;
		}
		else if (country.getCode().equals("CZE"))
		{
			if (summer) return 4f;
			if (winter) return 2f;
			return 2.5f;
		}
		else if (country.getCode().equals("SVK"))
		{
			if (summer) return 4f;
			if (winter) return 2f;
			return 2.5f;
		}
		else if (country.getCode().equals("GRE"))
		{
			if (summer) return 3f;
			return 3.5f;
		}
		else if (country.getCode().equals("BUL"))
		{
			if (summer) return 4f;
			if (winter) return 2.5f;
			return 3f;
		}
		else if (country.getCode().equals("CYP"))
		{
			if (summer) return 3.5f;
			if (winter) return 4f;
			return 3.5f;
		}

		// Australia
		else if (country.getCode().equals("AUS"))
		{
			if (summer) return 3.5f;
			if (winter) return 2f;
			return 2.5f;
		}

		// Asia
		else if (country.getCode().equals("CHN"))
		{
			if (summer) return 3f;
			if (winter) return 2.5f;
			return 3f;
		}
		else if (country.getCode().equals("JPN"))
		{
			if (summer) return 3f;
			if (winter) return 2.5f;
			return 3f;
		}
		else if (country.getCode().equals("IDN"))
		{
			// Same score in every month.
			return 3f;
		}
		else if (country.getCode().equals("MAS"))
		{
			return 3f;
		}

		// North America
		else if (country.getCode().equals("USA"))
		{
			return 3f;
		}

		// Latin America
		else if (country.getCode().equals("BRA"))
		{
			if (summer) return 3f;
			if (winter) return 3.5f;
			return 3f;
		}
		else if (country.getCode().equals("ARG"))
		{
			if (summer) return 3f;
			if (winter) return 3.5f;
			return 3f;
		}
		else if (country.getCode().equals("MEX"))
		{
			if (summer) return 3f;
			if (winter) return 3.5f;
			return 3f;
		}

		// North Africa
		else if (country.getCode().equals("EGY"))
		{
			if (summer) return 2.5f;
			if (winter) return 4f;
			return 3.5f;
		}
		else if (country.getCode().equals("TUN"))
		{
			if (summer) return 2.5f;
			if (winter) return 4f;
			return 3.5f;
		}
		else if (country.getCode().equals("MAR"))
		{
			if (summer) return 2.5f;
			if (winter) return 4f;
			return 3.5f;
		}
		else if (country.getCode().equals("ALG"))
		{
			if (summer) return 2.5f;
			if (winter) return 4f;
			return 3.5f;
		}

		// South Africa
		else if (country.getCode().equals("RSA"))
		{
			if (summer) return 4f;
			if (winter) return 2f;
			return 3f;
		}

		// Any code not matched above.
		return 2.5f;
	}

	public Country getCountry()
	{
		return country;
	}

	public void setCountry(Country country)
	{
		this.country = country;
	}

	public float getWeather()
	{
		return weather;
	}

	public void setWeather(float weather)
	{
		this.weather = weather;
	}

}
