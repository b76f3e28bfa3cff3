/*
 * WeekType stores an ordered list of java.util.Calendar day-of-week numbers and serves as a
 * library of named day patterns. Instances get their list by repeating one day, by splitting a
 * count between two days, or by copying an array. Callers fetch a pattern in one of two ways: by
 * name, reflectively reading one of the public static fields, or from a string key, which builds a
 * fresh instance of a given length. The static fields and the calendar are shared by every user of
 * the class, so a change made through any of them is seen by all.
 */
package pl.telderix.tf391v2.objects;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/*
 * Declares the shared calendar, the static week-type constants,
 * and the list of days held by each instance.
 */
public class WeekType implements Serializable
{

    /**
     * Fixed stream identifier; changing it makes instances serialized under the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 6793887138160593285L;

    /**
     * Each element is a Calendar day constant, from SUNDAY (1) to SATURDAY (7). The initializer
     * gives the no-argument and array constructors an empty list to use; the two counting
     * constructors replace it with a presized list.
     */
    private ArrayList<Integer> days = new ArrayList<>();

    /**
     * These constants are public and not final, so they stay null until something assigns them and
     * can be reassigned at any time. valueOf(String) finds them by field name, so renaming one
     * changes which string reaches it.
     */
    public static WeekType POLISH;
    public static WeekType ENGLISH;

    public static WeekType SPANISH;
    public static WeekType SPANISH_2;
    public static WeekType TUESDAY_WEDNESDAY;
    public static WeekType GERMAN_1_1;

    public static WeekType SLOVENIAN_1_1;
    public static WeekType FINNISH_1_1;
    public static WeekType ECUADORIAN_1_1;
    public static WeekType COSTARICAN_1_1;
    public static WeekType COLOMBIAN_1_1;
    public static WeekType BOSNIAN_1_1;
    public static WeekType ARMENIAN_1_1;
    public static WeekType ARMENIAN_1_2;
    public static WeekType AZERI_1_1;
    public static WeekType AZERI_1_3;
    public static WeekType AZERI_1_2;

    public static WeekType SPANISH_2_1;
    public static WeekType SPANISH_2_2;
    public static WeekType SPANISH_2_3;
    public static WeekType SPANISH_2_4;
    public static WeekType SPANISH_2_5;
    public static WeekType FRENCH_2_1;
    public static WeekType FRENCH_2_2;
    public static WeekType FRENCH_2_3;

    public static WeekType FRENCH_1_1;
    public static WeekType FRENCH_1_2;
    public static WeekType FRENCH_1_3;

    public static WeekType GERMAN_1_2;
    public static WeekType GERMAN_2_1;
    public static WeekType GERMAN_2_2;
    public static WeekType ITALIAN_1_1;
    public static WeekType ITALIAN_1_2;
    public static WeekType ITALIAN_2_1;
    public static WeekType ITALIAN_2_2;
    public static WeekType ITALIAN_2_3;
    public static WeekType GREEK_1_1;
    public static WeekType GREEK_1_2;
    public static WeekType RUSSIAN_1_1;
    public static WeekType RUSSIAN_1_2;
    public static WeekType RUSSIAN_1_3;
    public static WeekType TURKISH_1_1;
    public static WeekType ENGLISH_2_SATURDAY_SUNDAY;
    public static WeekType ENGLISH_2_TUESDAY_WEDNESDAY;
    public static WeekType ENGLISH_2_FRIDAY_SATURDAY;
    public static WeekType TURKISH_1_2;
    public static WeekType TURKISH_1_3;
    public static WeekType TURKISH_2_1;
    public static WeekType POLISH_2;
    public static WeekType UKRAINIAN_1_1;
    public static WeekType UKRAINIAN_1_1_2;
    public static WeekType WEDNESDAY_THURSDAY;
    public static WeekType BELGIAN_1_1;
    public static WeekType BELGIAN_1_2;
    public static WeekType DUTCH_1_1;
    public static WeekType DUTCH_1_2;
    public static WeekType SWISS_1_1;
    public static WeekType SWISS_1_2;
    public static WeekType SWISS_1_3;
    public static WeekType DANISH_1_1;
    public static WeekType DANISH_1_2;
    public static WeekType DANISH_1_3;
    public static WeekType AUSTRIAN_1_1;
    public static WeekType AUSTRIAN_1_2;
    public static WeekType AUSTRIAN_1_3;
    public static WeekType CZECH_1_1;
    public static WeekType CZECH_2_1;
    public static WeekType ROMANIAN_1_1;
    public static WeekType SCOTTISH_1_1;
    public static WeekType SCOTTISH_1_2;
    public static WeekType SCOTTISH_1_3;
    public static WeekType SERBIAN_1_1;
    public static WeekType SERBIAN_1_2;
    public static WeekType SLOVAK_1_1;
    public static WeekType SLOVAK_1_2;
    public static WeekType BULGARIAN_1_1;
    public static WeekType HUNGARIAN_1_1;
    public static WeekType ROMANIAN_2_1;
    public static WeekType ROMANIAN_2_1_2;
    public static WeekType ROMANIAN_2_2_2;
    public static WeekType ROMANIAN_2_2;
    public static WeekType ROMANIAN_2_3;
    public static WeekType PORTUGUESE_1_1;
    public static WeekType PORTUGUESE_1_1_2;
    public static WeekType PORTUGUESE_2_1;
    public static WeekType PORTUGUESE_2_1_2;
    public static WeekType PORTUGUESE_2_2;
    public static WeekType PORTUGUESE_2_2_2;
    public static WeekType DUTCH_2_1;
    public static WeekType DUTCH_2_2;
    public static WeekType BRAZILIAN_1_1;
    public static WeekType BRAZILIAN_1_2;
    public static WeekType ARGENTINIAN_1_1;
    public static WeekType ARGENTINIAN_1_2;
    public static WeekType ARGENTINIAN_1_2_2;
    public static WeekType ARGENTINIAN_2_2;
    public static WeekType ARGENTINIAN_2_3;
    public static WeekType MEXICAN_1_1;
    public static WeekType CHILEAN_1_1;
    public static WeekType PARAGUAYAN_1_1;
    public static WeekType URUGUAYAN_1_1;
    public static WeekType EGYPTIAN_1_1;
    public static WeekType MOROCCAN_1_1;
    public static WeekType UZBEK_1_1;
    public static WeekType TUNISIAN_1_2;
    public static WeekType TUNISIAN_1_1;
    public static WeekType SOUTH_AFRICAN_1_1;
    public static WeekType SOUTH_AFRICAN_1_2;
    public static WeekType ALGERIAN_1_1;
    public static WeekType QATARI_1_1;
    public static WeekType QATARI_1_2;
    public static WeekType QATARI_1_3;
    public static WeekType QATARI_1_4;
    public static WeekType UAE_1_1;
    public static WeekType UAE_1_2;
    public static WeekType UAE_1_3;
    public static WeekType UAE_1_4;
    public static WeekType UAE_1_5;
    public static WeekType UAE_1_6;
    public static WeekType SAUDI_ARABIAN_1_1;
    public static WeekType SAUDI_ARABIAN_1_3;
    public static WeekType SAUDI_ARABIAN_1_4;
    public static WeekType SAUDI_ARABIAN_1_5;
    public static WeekType SAUDI_ARABIAN_1_6;
    public static WeekType INDIAN_1_3;
    public static WeekType INDIAN_1_4;
    public static WeekType INDIAN_1_1;
    public static WeekType INDIAN_1_2;
    public static WeekType SOUTH_KOREAN_1_3;
    public static WeekType SOUTH_KOREAN_1_1;
    public static WeekType SOUTH_KOREAN_1_2;
    public static WeekType CHINESE_1_1;
    public static WeekType AUSTRALIAN_1_1;
    public static WeekType THAI_1_2;
    public static WeekType VIETNAMESE_1_2;
    public static WeekType VIETNAMESE_1_1;
    public static WeekType INDONESIAN_1_1;
    public static WeekType MALAYSIAN_1_1;
    public static WeekType IRISH_1_1;
    public static WeekType SWEDISH_1_1;
    public static WeekType SWEDISH_1_2;
    public static WeekType NORWEGIAN_1_1;
    public static WeekType AMERICAN_1_1;
    public static WeekType AMERICAN_1_2;
    public static WeekType CROATIAN_1_1;
    public static WeekType CROATIAN_1_2;
    public static WeekType ALBANIAN_1_1;
    public static WeekType ALBANIAN_1_2;
    public static WeekType BELARUSIAN_1_1;
    public static WeekType CYPRIOT_1_1;
    public static WeekType ESTONIAN_1_1;
    public static WeekType GEORGIAN_1_1;
    public static WeekType GEORGIAN_1_2;
    public static WeekType GERMAN_3_1;
    public static WeekType GERMAN_3_2;
    public static WeekType GREEK_2_1;
    public static WeekType ICELANDIC_1_1;
    public static WeekType ISRAELI_1_1;

    /**
     * The name lookup treats these the same as the country-named fields above; only the field's
     * exact name matters.
     */
    public static WeekType FIVE_MATCH_WEEKEND;
    public static WeekType FOUR_MATCH_WEEKEND;
    public static WeekType THREE_MATCH_WEEKEND;
    public static WeekType FIVE_MATCH_MIDWEEK;
    public static WeekType SIX_MATCH_WEEKEND;
    public static WeekType SIX_MATCH_WEEKEND_2;
    public static WeekType SIX_MATCH_WEEKEND_3;
    public static WeekType TWELVE_MATCH_WEEKEND;
    public static WeekType FOURTEEN_MATCH_WEEKEND;
    public static WeekType SATURDAY_SUNDAY;
    public static WeekType EIGHTEEN_MATCH_WEEKEND;
    public static WeekType THIRTEEN_MATCH_WEEKEND;
    public static WeekType TEN_MATCH_WEEKEND;
    public static WeekType ELEVEN_MATCH_WEEKEND;
    public static WeekType NINE_MATCH_WEEKEND;
    public static WeekType NINE_MATCH_WEEKEND_2;
    public static WeekType EIGHT_MATCH_WEEKEND;
    public static WeekType EIGHT_MATCH_WEEKEND_2;
    public static WeekType EIGHT_MATCH_WEEKEND_3;
    public static WeekType SEVEN_MATCH_WEEKEND;
    public static WeekType SEVEN_MATCH_WEEKEND_2;
    public static WeekType SEVEN_MATCH_MIDWEEK;
    public static WeekType ANTIGUAN_1;
    public static WeekType ENGLISH_WITH_MONDAY;
    public static WeekType ENGLISH_WEDNESDAY;
    public static WeekType SPANISH_3;
    public static WeekType SPANISH_4;
    public static WeekType SPANISH_5;
    /**
     * Shared calendar pinned to GMT with French locale data, which sets Monday as the first day of
     * the week and requires four days in the first week. Calendar is not synchronized, so
     * concurrent use needs outside coordination.
     */
    public static Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.FRANCE);

    /**
     * Leaves days as the empty list created by the field initializer.
     */
    public WeekType(){
    }

    /**
     * Repeats one day totalDays times, for example (Calendar.MONDAY, 3) gives [2, 2, 2]. A count
     * of zero gives an empty list; a negative count throws IllegalArgumentException from the
     * ArrayList capacity check.
     */
    public WeekType(Integer dayOfWeekAllDays, int totalDays){
        this.days = new ArrayList<Integer>(totalDays);
        for(int i=0; i < totalDays; i++) this.days.add(dayOfWeekAllDays);
    }

    /**
     * The first day fills floor(totalDays / 2) slots and the second day fills the rest, so an odd
     * count favours the second day. For example (SATURDAY, SUNDAY, 5) uses 5 / 2 = 2, giving [7,
     * 7, 1, 1, 1].
     */
    public WeekType(Integer dayOfWeekFirstHalf, Integer dayOfWeekSecondHalf, int totalDays){
        this.days = new ArrayList<Integer>(totalDays);
        for(int i=0; i < totalDays / 2; i++) this.days.add(dayOfWeekFirstHalf);
        for(int i=totalDays / 2; i < totalDays; i++) this.days.add(dayOfWeekSecondHalf);
    }

    public WeekType(Integer[] daysParam)
    {
        // Copies the array's elements into this list, so later writes to the array do not reach
        // it. Null elements are kept, and a null array throws NullPointerException.
        this.days.addAll(Arrays.asList(daysParam));
    }


    /**
     * Looks up a static field of this class by its upper-cased name.
     */
    public static WeekType valueOf(String type)
    {
        Field f = null;
        try {
            // Upper-casing with a fixed English locale keeps letters such as "i" mapping to "I"
            // whatever the default locale is, so "spanish_2" resolves to SPANISH_2.
            // getDeclaredField would also see the private members, but their names contain
            // lower-case letters. The upper-cased input therefore cannot match days, cal or
            // serialVersionUID. A null argument throws NullPointerException here.
            f = WeekType.class.getDeclaredField(type.toUpperCase(new Locale("en")));
        } catch (NoSuchFieldException e1) {
            e1.printStackTrace();
            // An unknown name is not rethrown; the trace is printed and callers receive null,
            // which they must check for.
            return null;
        }
        try {
            // The field is static, so no receiver is passed. The result is whatever the field
            // holds at the moment of the call, which is null while it is unassigned.
            return (WeekType) f.get(null);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Reached only after a reflection failure was caught, so those failures also reach the
        // caller as null.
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
        // Keys match exactly and are case-sensitive. Each call returns a new instance, so callers
        // may change its list without affecting others. For example ("all_sat", 4) gives [7, 7, 7,
        // 7].
        if(type.equals("all_mon"))    return new WeekType(Calendar.MONDAY, totalDays);
        if(type.equals("all_tue"))    return new WeekType(Calendar.TUESDAY, totalDays);
        if(type.equals("all_wed"))    return new WeekType(Calendar.WEDNESDAY, totalDays);
        if(type.equals("all_thu"))    return new WeekType(Calendar.THURSDAY, totalDays);
        if(type.equals("all_fri"))    return new WeekType(Calendar.FRIDAY, totalDays);
        if(type.equals("all_sat"))    return new WeekType(Calendar.SATURDAY, totalDays);
        if(type.equals("all_sun"))    return new WeekType(Calendar.SUNDAY, totalDays);

        // The first named day fills the first half. So "half_sun_mon" with 4 days gives [1, 1, 2,
        // 2], with Sunday first rather than in calendar order.
        if(type.equals("half_mon_tue"))    return new WeekType(Calendar.MONDAY, Calendar.TUESDAY, totalDays);
        if(type.equals("half_tue_wed"))    return new WeekType(Calendar.TUESDAY, Calendar.WEDNESDAY, totalDays);
        if(type.equals("half_wed_thu"))    return new WeekType(Calendar.WEDNESDAY, Calendar.THURSDAY, totalDays);
        if(type.equals("half_thu_fri"))    return new WeekType(Calendar.THURSDAY, Calendar.FRIDAY, totalDays);
        if(type.equals("half_fri_sat"))    return new WeekType(Calendar.FRIDAY, Calendar.SATURDAY, totalDays);
        if(type.equals("half_sat_sun"))    return new WeekType(Calendar.SATURDAY, Calendar.SUNDAY, totalDays);
        if(type.equals("half_sun_mon"))    return new WeekType(Calendar.SUNDAY, Calendar.MONDAY, totalDays);
        // An unrecognised key returns null instead of throwing; a null key throws
        // NullPointerException at the first equals call.
        return null;
    }

    public ArrayList<Integer> getDays() {
        // Returns the live list, not a copy. Changing it changes this instance, and when the
        // instance is one of the static constants, every user of that constant sees the change.
        return days;
    }

    public void setDays(ArrayList<Integer> days) {
        // Stores the caller's reference directly, so later changes to that list show through here.
        // A null argument is accepted, and getDays then returns null.
        this.days = days;
    }

}
