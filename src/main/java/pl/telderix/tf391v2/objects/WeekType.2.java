package pl.telderix.tf391v2.objects;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class WeekType implements Serializable{
	
	/**
	 * Shared by all callers; the French locale makes Monday the first day of the week.
	 */
	public static Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"),
			Locale.FRANCE);
	/** Day-of-week value for each day */
	private ArrayList<Integer> days = new ArrayList<Integer>();
	
	public WeekType(){
	}
	
	/**
	 * Every entry holds the same Calendar day constant; totalDays 0 gives an empty list.
	 */
	public WeekType(Integer dayOfWeekAllDays, int totalDays){
		this.days = new ArrayList<Integer>(totalDays);
		for(int i=0; i < totalDays; i++) this.days.add(dayOfWeekAllDays);
	}
	
	public WeekType(Integer dayOfWeekFirstHalf, Integer dayOfWeekSecondHalf, int totalDays){
		this.days = new ArrayList<Integer>(totalDays);
		// Odd counts put the extra day in the second half, so totalDays 7 gives 3 first-half and 4
		// second-half entries.
		for(int i=0; i < totalDays / 2; i++) this.days.add(dayOfWeekFirstHalf);
		for(int i=totalDays / 2; i < totalDays; i++) this.days.add(dayOfWeekSecondHalf); 
	}
	
	public WeekType(Integer[] daysParam)
	{
		this.days.addAll(Arrays.asList(daysParam));
	}
	
	
	/**
	 * Looks up a static field of this class by its upper-cased name.
	 */
	public static WeekType valueOf(String type)
	{
		Field f = null;
		try {
			// Upper-cases with an English locale so the lookup does not depend on the default
			// locale; "all_mon" looks up the field ALL_MON.
			f = WeekType.class.getDeclaredField(type.toUpperCase(new Locale("en")));
		} catch (NoSuchFieldException e1) {
			e1.printStackTrace();
		}
		try {
			return (WeekType) f.get(null);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} 
		return null;
	}
	
	/**
	 * Week day type generator
	 * @param type Week day type
	 * @param totalDays Count of all week days
	 * @return Week day type by type string
	 */
	public static WeekType valueOf(String type, int totalDays)
	{
		// Any other string gives null, and a null type throws before any match.
		if(type.equals("all_mon"))	return new WeekType(Calendar.MONDAY, totalDays); 
		if(type.equals("all_tue"))	return new WeekType(Calendar.TUESDAY, totalDays); 
		if(type.equals("all_wed"))	return new WeekType(Calendar.WEDNESDAY, totalDays); 
		if(type.equals("all_thu"))	return new WeekType(Calendar.THURSDAY, totalDays); 
		if(type.equals("all_fri"))	return new WeekType(Calendar.FRIDAY, totalDays); 
		if(type.equals("all_sat"))	return new WeekType(Calendar.SATURDAY, totalDays); 
		if(type.equals("all_sun"))	return new WeekType(Calendar.SUNDAY, totalDays);
		
		if(type.equals("half_mon_tue"))	return new WeekType(Calendar.MONDAY, Calendar.TUESDAY, totalDays); 
		if(type.equals("half_tue_wed"))	return new WeekType(Calendar.TUESDAY, Calendar.WEDNESDAY, totalDays); 
		if(type.equals("half_wed_thu"))	return new WeekType(Calendar.WEDNESDAY, Calendar.THURSDAY, totalDays); 
		if(type.equals("half_thu_fri"))	return new WeekType(Calendar.THURSDAY, Calendar.FRIDAY, totalDays); 
		if(type.equals("half_fri_sat"))	return new WeekType(Calendar.FRIDAY, Calendar.SATURDAY, totalDays); 
		if(type.equals("half_sat_sun"))	return new WeekType(Calendar.SATURDAY, Calendar.SUNDAY, totalDays); 
		if(type.equals("half_sun_mon"))	return new WeekType(Calendar.SUNDAY, Calendar.MONDAY, totalDays);
		return null;
	}

	/**
	 * The live list is returned, so caller changes alter this object.
	 */
	public ArrayList<Integer> getDays() {
		return days;
	}

	public void setDays(ArrayList<Integer> days) {
		this.days = days;
	}

}
