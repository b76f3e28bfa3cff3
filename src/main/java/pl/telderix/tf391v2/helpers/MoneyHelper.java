/*
 * Rounds decimals and turns money amounts into display strings, using a space as the thousands
 * separator on an English-US base. format and shortFormat treat their value as a count of
 * thousands: format appends " 000" and shortFormat tags values under 1000 with "k".
 */
package pl.telderix.tf391v2.helpers;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MoneyHelper {

    /**
     * Scales by 10^places, rounds half up with Math.round and scales back; e.g. round(1.25, 1)
     * gives 12.5, then 13, then 1.3. Negative places throw.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    /**
     * Examples: 0 gives "0" with no currency, 500 gives "500 EUR", 12345 gives "12 345 EUR", and
     * one million or more gives the bare digits with no currency.
     */
    public static String formatSmallSum(int value, String currency) {
        String formatted;

        if (value == 0) {
            formatted = "0" ;
        } else if (value < 1000) {
            formatted = value + " " + currency;
        } else if (value < 1000000) {
            DecimalFormatSymbols symbols = new DecimalFormatSymbols(new Locale("en", "US"));
            symbols.setGroupingSeparator(' ');

            DecimalFormat df = new DecimalFormat("###,###", symbols);
            formatted = df.format(value) + " " + currency;
        } else {
            formatted = "" + value;
        }

        return formatted;
    }

    /**
     * Examples: 250 gives "250k", 1500 gives round(1.5, 1) and so "1.5M", 2,340,000 gives "2.3G";
     * the currency argument is not used.
     */
    public static String shortFormat(long value, String currency) {
        String shortFormat;

        if (value == 0) {
            shortFormat = "0 ";
        } else if (value < 1000) {
            shortFormat = value + "k";
        } else if (value < 1000000) {
            shortFormat = round((double) value / 1000, 1) + "M";
        } else if (value < 1000000000) {
            shortFormat = round((double) value / 1000000, 1) + "G";
        } else {
            shortFormat = round((double) value / 1000000000, 1) + "T";
        }

        return shortFormat;
    }

    /**
     * Example: 1500 becomes "1 500" and then "1 500 000 EUR"; 0 gives "0 EUR".
     */
    public static String format(long value, String currency) {
        String formatted;
        if (value == 0) {
            formatted = "0 " + currency;
        } else {
            DecimalFormatSymbols symbols = new DecimalFormatSymbols(new Locale("en", "US"));
            symbols.setGroupingSeparator(' ');
            DecimalFormat df = new DecimalFormat("###,###", symbols);
            String moneyString = df.format(value);
            formatted = moneyString + " 000 " + currency;
        }

        return formatted;
    }

}
