package pl.telderix.tf391v2.objects;

import java.io.Serializable;
import java.util.ArrayList;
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
     * This value is fixed so stored WeekType objects keep loading. Changing it makes reading
     * previously serialized instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = 6793887138160593285L;

    /**
     * This list is serialized with the instance. It starts empty rather than null, so an instance
     * with no days added still holds an empty list. Being a list, it keeps duplicates and
     * insertion order.
     */
    private ArrayList<Integer> days = new ArrayList<>();

    /**
     * None of these constants is final or set in this class, so each stays null until assigned
     * elsewhere and can be reassigned at any time. Static fields are not serialized. A WeekType
     * read back from a stream is a new object, so an == check against these constants will not
     * match it.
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
     * These are also null until assigned elsewhere, and the same reassignment and identity rules
     * apply.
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
     * Every caller shares this one mutable calendar. Set each field a calculation reads before
     * reading the result, and use it from one thread at a time, because Calendar is not
     * synchronized. GMT has no daylight-saving shifts, so stepping by whole days keeps the hour of
     * day fixed. Locale.FRANCE makes Monday the first day of the week and requires at least four
     * days in week one, which decides WEEK_OF_YEAR numbering. As a static field it is not written
     * out when a WeekType is serialized.
     */
    public static Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.FRANCE);

}
