/*
 * Turns compact codes into localized display text: competition codes into competition names, cup
 * week types into round labels, date strings into month names, resource-named country codes into
 * country names, and league IDs into trophy titles. Every piece of text comes from Android string
 * resources read through the supplied Context. Competition names first consult the league-name map
 * held by the application object, which must be a UserData. The methods are static and keep no
 * state, and getTrophyNameForCompetition falls back to getNameForCompetition for anything that is
 * not a top-division or playoff ID.
 */
package pl.telderix.tf391v2.helpers;

import android.content.Context;

import java.util.Locale;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.enums.CupWeekType;
import pl.telderix.tf391v2.enums.TableType;
import pl.telderix.tf391v2.objects.UserData;
import pl.telderix.tf391v2.objects.Week;

public class StringHelper {

    /**
     * Builds a competition name in stages. A full-code match in the league-name map is returned at
     * once, and a match on the five-character prefix can return early with only an A/B group
     * suffix. Otherwise the name is composed from a division or playoff part, a group or cup part,
     * a championship, super-cup or national-cup part, and a world-cup part. Codes shorter than
     * five characters throw at the prefix lookup.
     */
    public static String getNameForCompetition(String code, Context context) {
        // The application context is cast to UserData, so this only works when the app's
        // Application class is UserData.
        String basicName = ((UserData)context.getApplicationContext()).getLeagueNames().get(code);
        // Both lookups run before either result is checked, so the prefix lookup happens even when
        // the full code is found.
        String externalName = ((UserData)context.getApplicationContext()).getLeagueNames().get(code.substring(0,5));
        if(basicName != null)
            return basicName;
        else if(externalName != null) {
            String result = externalName;
            // SMR, TUN and NGA codes, and bare five-character codes, skip this early return and
            // fall through to the full composition below. That way a group letter other than A or
            // B, such as TUN_1C or TUN_1D, still gets its group label.
            if(code.length() > 5 && !code.contains("SMR") && !code.contains("TUN") && !code.contains("NGA")) {
                if(code.charAt(5) == 'A')
                    result += " (" + context.getString(R.string.firstGroup) + ")";
                else if(code.charAt(5) == 'B')
                    result += " (" + context.getString(R.string.secondGroup) + ")";
                // For any other letter at index 5, the prefix name is returned with no group
                // suffix.
                return result;
            }
            // Carries the prefix name into the composition below so that later suffixes append to
            // it.
            basicName = result;
        }
        else
            basicName = "";
        // Index 4 holds the division digit. A code with a digit there never reaches the PLAYOFF
        // tests. A name found for the prefix already names the division, so none is added to it.
        if(externalName != null) {
        } else if(code.charAt(4) == '1') {
            basicName += context.getString(R.string.firstDivision);
        } else if(code.charAt(4) == '2') {
            basicName += context.getString(R.string.secondDivision);
        } else if(code.charAt(4) == '3') {
            basicName += context.getString(R.string.thirdDivision);
        } else if(code.charAt(4) == '4') {
            basicName += context.getString(R.string.fourthDivision);
        } else if(code.charAt(4) == '5') {
            basicName += context.getString(R.string.fifthDivision);
        } else if(code.charAt(4) == '6') {
            basicName += context.getString(R.string.sixthDivision);
        } else if(code.charAt(4) == '7') {
            basicName += context.getString(R.string.seventhDivision);
        } else if(code.charAt(4) == 'O') {
            basicName += context.getString(R.string.other);
        } else if(code.contains("PLAYOFF1")) {
            basicName += context.getString(R.string.playoff);
        } else if(code.contains("PLAYOFF2")) {
            basicName += context.getString(R.string.playoff) + " (2)";
        } else if(code.contains("PLAYOFF3A")) {
            basicName += context.getString(R.string.playoff) + " (2)";
        } else if(code.contains("PLAYOFF3B")) {
            basicName += context.getString(R.string.playoff) + " (3)";
        } else if(code.contains("PLAYOFF3")) {
            basicName += context.getString(R.string.playoff) + " (3)";
        } else if(code.contains("PLAYOFF4")) {
            basicName += context.getString(R.string.playoff) + " (4)";
        } else if(code.contains("PLAYOFF5")) {
            basicName += context.getString(R.string.playoff) + " (5)";
        } else if(code.contains("PLAYOFF6")) {
            basicName += context.getString(R.string.playoff) + " (6)";
        }
        // Index 5 holds the group or cup letter. Exact codes are tested before the endsWith
        // patterns, and those patterns come before the generic E/W test. So "ABC_2E" gets " (E)"
        // from endsWith("2E"), while "ABC_1E" reaches the index-5 test and gets the east group
        // label.
        if(code.length() > 5) {
            if(code.charAt(5) == 'A') {
                basicName += " (" + context.getString(R.string.firstGroup) + ")";

            } else if(code.charAt(5) == 'B') {
                basicName += " (" + context.getString(R.string.secondGroup) + ")";
            } else if(code.equals("BUL_1C")) {
                basicName += " (" + context.getString(R.string.thirdGroup) + ")";
            } else if(code.equals("ROM_2C")) {
                basicName += " (" + context.getString(R.string.thirdGroup) + ")";
            } else if(code.equals("MDA_2C")) {
                basicName += " (" + context.getString(R.string.thirdGroup) + ")";
            } else if(code.equals("IDN_2C")) {
                basicName += " (" + context.getString(R.string.thirdGroup) + ")";
            } else if(code.equals("IDN_2D")) {
                basicName += " (" + context.getString(R.string.fourthGroup) + ")";
            } else if(code.equals("IDN_2E")) {
                basicName += " (E)";
            } else if(code.equals("TUN_1C")) {
                basicName += " (" + context.getString(R.string.thirdGroup) + ")";
            } else if(code.equals("TGA_1C")) {
                basicName += " (" + context.getString(R.string.thirdGroup) + ")";
            } else if(code.equals("TGA_1D")) {
                basicName += " (" + context.getString(R.string.fourthGroup) + ")";
            } else if(code.equals("TGA_1E")) {
                basicName += " (E)";
            } else if(code.equals("TGA_1F")) {
                basicName += " (F)";
            } else if(code.equals("VEN_1C")) {
                basicName += " (" + context.getString(R.string.thirdGroup) + ")";
            } else if(code.equals("TUN_1D")) {
                basicName += " (" + context.getString(R.string.fourthGroup) + ")";
            } else if(code.equals("NGA_1C")) {
                basicName += " (" + context.getString(R.string.thirdGroup) + ")";
            } else if(code.endsWith("3C")) {
                basicName += " (" + context.getString(R.string.thirdGroup) + ")";
            } else if(code.endsWith("3D")) {
                basicName += " (" + context.getString(R.string.fourthGroup) + ")";
            } else if(code.endsWith("3E")) {
                basicName += " (E)";
            } else if(code.endsWith("3F")) {
                basicName += " (F)";
            } else if(code.endsWith("2E")) {
                basicName += " (E)";
            } else if(code.endsWith("2F")) {
                basicName += " (F)";
            } else if(code.endsWith("4C")) {
                basicName += " (" + context.getString(R.string.thirdGroup) + ")";
            } else if(code.endsWith("4D")) {
                basicName += " (" + context.getString(R.string.fourthGroup) + ")";
            } else if(code.charAt(5) == 'E') {
                basicName += " (" + context.getString(R.string.eastGroup) + ")";
            } else if(code.charAt(5) == 'W') {
                basicName += " (" + context.getString(R.string.westGroup) + ")";
            } else if(code.endsWith("CC")) {
                basicName += context.getString(R.string.championsCup);
            } else if(code.endsWith("EC")) {
                basicName += context.getString(R.string.federationCup);
            } else if(code.endsWith("FC")) {
                basicName += context.getString(R.string.communityCup);
            }
        }
        // Index 6 distinguishes championships, super cups and national cups. Each super-cup branch
        // replaces basicName rather than appending to it, which discards any text built so far.
        if(code.length() > 6) {
            if(code.charAt(6) == '1') {
                basicName += " (" + context.getString(R.string.firstChampionship) + ")";
            } else if(code.charAt(6) == '2') {
                basicName += " (" + context.getString(R.string.secondChampionship) + ")";
            } else if(code.equals("EUR_SUP")) {
                basicName = context.getString(R.string.superCup) + " (" + context.getString(R.string.europe) + ")";
            } else if(code.equals("SAM_SUP")) {
                basicName = context.getString(R.string.superCup) + " (" + context.getString(R.string.south_america) + ")";
            } else if(code.equals("AFR_SUP")) {
                basicName = context.getString(R.string.superCup) + " (" + context.getString(R.string.africa) + ")";
            } else if(code.contains("_SUP")) {
                // Upper-casing under a fixed English locale keeps the resource name independent of
                // the device locale. The result must match a string resource name: for an unknown
                // prefix getIdentifier returns 0 and getString then throws
                // Resources.NotFoundException.
                String superCupCountry = code.substring(0,3).toUpperCase(new Locale("en"));
                basicName = context.getString(R.string.superCup) + " (" + context.getString(context.getResources().getIdentifier(superCupCountry, "string", context.getPackageName())) + ")";
            } else if(code.charAt(6) == 'P') {
                basicName += context.getString(R.string.nationalCup);
            }
        }
        // For "WORLD_CUP" none of the earlier branches match, since index 4 is 'D', index 5 is '_'
        // and index 6 is 'C' with no "_SUP". The result is therefore only the world-cup text.
        if(code.equals("WORLD_CUP"))
            basicName += context.getString(R.string.worldCup);
        return basicName;
    }

    /**
     * Picks a round label from the current week's cup week type, then may add a leg or replay
     * suffix. If nothing was produced at all, it falls back to a numbered week. weekID is
     * zero-based, so 0 yields the week-1 label.
     */
    public static String getStringForWeek (Week previousWeek, Week currentWeek, int weekID, Context context) {
        String result = "";
        if(currentWeek.getCwType() == CupWeekType.FINAL) {
            result = context.getString(R.string.finalGame);
        } else if(currentWeek.getCwType() == CupWeekType.GROUP_PHASE_1) {
            // Group-phase labels embed the week-X text lower-cased under a fixed English locale,
            // so the result is the group-stage text followed by the bracketed week text.
            result = context.getString(R.string.groupStage) + " (" + String.format(context.getString(R.string.weekX), "1").toLowerCase(new Locale("en")) + ")";
        } else if(currentWeek.getCwType() == CupWeekType.GROUP_PHASE_2) {
            result = context.getString(R.string.groupStage) + " (" + String.format(context.getString(R.string.weekX), "2").toLowerCase(new Locale("en")) + ")";
        } else if(currentWeek.getCwType() == CupWeekType.GROUP_PHASE_3) {
            result = context.getString(R.string.groupStage) + " (" + String.format(context.getString(R.string.weekX), "3").toLowerCase(new Locale("en")) + ")";
        } else if(currentWeek.getCwType() == CupWeekType.GROUP_PHASE_4) {
            result = context.getString(R.string.groupStage) + " (" + String.format(context.getString(R.string.weekX), "4").toLowerCase(new Locale("en")) + ")";
        } else if(currentWeek.getCwType() == CupWeekType.GROUP_PHASE_5) {
            result = context.getString(R.string.groupStage) + " (" + String.format(context.getString(R.string.weekX), "5").toLowerCase(new Locale("en")) + ")";
        } else if(currentWeek.getCwType() == CupWeekType.GROUP_PHASE_6) {
            result = context.getString(R.string.groupStage) + " (" + String.format(context.getString(R.string.weekX), "6").toLowerCase(new Locale("en")) + ")";
        } else if(currentWeek.getCwType() == CupWeekType.GROUP_PHASE_7) {
            result = context.getString(R.string.groupStage) + " (" + String.format(context.getString(R.string.weekX), "7").toLowerCase(new Locale("en")) + ")";
        } else if(currentWeek.getCwType() == CupWeekType.GROUP_PHASE_8) {
            result = context.getString(R.string.groupStage) + " (" + String.format(context.getString(R.string.weekX), "8").toLowerCase(new Locale("en")) + ")";
        } else if(currentWeek.getCwType() == CupWeekType.GROUP_PHASE_9) {
            result = context.getString(R.string.groupStage) + " (" + String.format(context.getString(R.string.weekX), "9").toLowerCase(new Locale("en")) + ")";
        } else if(currentWeek.getCwType() == CupWeekType.GROUP_PHASE_10) {
            result = context.getString(R.string.groupStage) + " (" + String.format(context.getString(R.string.weekX), "10").toLowerCase(new Locale("en")) + ")";
        } else if(currentWeek.getCwType() == CupWeekType.GROUP_PHASE_11) {
            result = context.getString(R.string.groupStage) + " (" + String.format(context.getString(R.string.weekX), "11").toLowerCase(new Locale("en")) + ")";
        } else if(currentWeek.getCwType() == CupWeekType.GROUP_PHASE_12) {
            result = context.getString(R.string.groupStage) + " (" + String.format(context.getString(R.string.weekX), "12").toLowerCase(new Locale("en")) + ")";
        } else if(currentWeek.getCwType() == CupWeekType.GROUP_PHASE_13) {
            result = context.getString(R.string.groupStage) + " (" + String.format(context.getString(R.string.weekX), "13").toLowerCase(new Locale("en")) + ")";
        } else if(currentWeek.getCwType() == CupWeekType.GROUP_PHASE_14) {
            result = context.getString(R.string.groupStage) + " (" + String.format(context.getString(R.string.weekX), "14").toLowerCase(new Locale("en")) + ")";
        } else if(currentWeek.getCwType() == CupWeekType.PLAYOFF) {
            result = context.getString(R.string.playoff);
        } else if(currentWeek.getCwType() == CupWeekType.QUALIFICATION) {
            // All four qualification types share one label, so the specific qualification round
            // does not appear in the result.
            result = context.getString(R.string.qualification);
        } else if(currentWeek.getCwType() == CupWeekType.QUALIFICATION_1) {
            result = context.getString(R.string.qualification);
        } else if(currentWeek.getCwType() == CupWeekType.QUALIFICATION_2) {
            result = context.getString(R.string.qualification);
        } else if(currentWeek.getCwType() == CupWeekType.QUALIFICATION_3) {
            result = context.getString(R.string.qualification);
        } else if(currentWeek.getCwType() == CupWeekType.QUARTERFINAL) {
            result = context.getString(R.string.quarterfinals);
        } else if(currentWeek.getCwType() == CupWeekType.ROUND_1) {
            result = String.format(context.getString(R.string.weekX), "1");
        } else if(currentWeek.getCwType() == CupWeekType.ROUND_2) {
            result = String.format(context.getString(R.string.weekX), "2");
        } else if(currentWeek.getCwType() == CupWeekType.ROUND_3) {
            result = String.format(context.getString(R.string.weekX), "3");
        } else if(currentWeek.getCwType() == CupWeekType.ROUND_OF_16) {
            result = context.getString(R.string.roundOf16);
        } else if(currentWeek.getCwType() == CupWeekType.ROUND_OF_32) {
            result = context.getString(R.string.roundOf32);
        } else if(currentWeek.getCwType() == CupWeekType.ROUND_OF_64) {
            result = context.getString(R.string.roundOf64);
        } else if(currentWeek.getCwType() == CupWeekType.SEMIFINAL) {
            result = context.getString(R.string.semifinals);
        }
        // Leg suffixes come from the current week's table type. The replay suffix instead depends
        // on the previous week's table type, and previousWeek may be null, in which case no replay
        // suffix is added.
        if(currentWeek.getTableType() == TableType.KO_FIRST_LEG) {
            result += " (" + context.getString(R.string.firstLeg) + ")";
        } else if(currentWeek.getTableType() == TableType.KO_SECOND_LEG) {
            result += " (" + context.getString(R.string.secondLeg) + ")";
        } else if(previousWeek != null && previousWeek.getTableType() == TableType.KO_ONE_MATCH_REPLAY) {
            result += " (" + context.getString(R.string.replay) + ")";
        }
        // The fallback runs only when the result is still empty. A week whose type matched nothing
        // but whose table type added a suffix keeps just that suffix, with no leading label.
        if(result.equals(""))
            result = String.format(context.getString(R.string.weekX), "" + (weekID + 1));
        return result;
    }

    /**
     * Expects the month as two digits at indices 5–6 and the year at indices 0–3. Strings shorter
     * than seven characters throw.
     */
    public static String getMonthName(String date, boolean withYear, Context context) {
        String result = "";
        // A month outside "01"–"12" leaves the name empty. With withYear set, the result is then a
        // leading space followed by the year.
        if(date.substring(5, 7).equals("01"))
            result += context.getString(R.string.january);
        else if(date.substring(5, 7).equals("02"))
            result += context.getString(R.string.february);
        else if(date.substring(5, 7).equals("03"))
            result += context.getString(R.string.march);
        else if(date.substring(5, 7).equals("04"))
            result += context.getString(R.string.april);
        else if(date.substring(5, 7).equals("05"))
            result += context.getString(R.string.may);
        else if(date.substring(5, 7).equals("06"))
            result += context.getString(R.string.june);
        else if(date.substring(5, 7).equals("07"))
            result += context.getString(R.string.july);
        else if(date.substring(5, 7).equals("08"))
            result += context.getString(R.string.august);
        else if(date.substring(5, 7).equals("09"))
            result += context.getString(R.string.september);
        else if(date.substring(5, 7).equals("10"))
            result += context.getString(R.string.october);
        else if(date.substring(5, 7).equals("11"))
            result += context.getString(R.string.november);
        else if(date.substring(5, 7).equals("12"))
            result += context.getString(R.string.december);
        // The year is copied as the first four characters without any check that they are digits.
        if(withYear)
            result += " " + date.substring(0, 4);
        return result;
    }

    /**
     * The country value is used directly as a string resource name. A name with no matching
     * resource makes getIdentifier return 0, and getString then throws
     * Resources.NotFoundException.
     */
    public static String getCountryName(String country, Context context) {
        return context.getString(context.getResources().getIdentifier(country, "string", context.getPackageName()));
    }

    /**
     * Top-division and playoff IDs become a champion title with the country taken from the first
     * three characters. Every other ID gets its plain competition name.
     */
    public static String getTrophyNameForCompetition(String leagueID, Context context) {
        String result = "";
        // charAt(4) is evaluated before the PLAYOFF test, so an ID shorter than five characters
        // throws here. The first three characters must name an existing string resource or the
        // lookup throws Resources.NotFoundException.
        if(leagueID.charAt(4) == '1' || leagueID.contains("PLAYOFF"))
            result = context.getResources().getString(R.string.champion) + " (" + context.getResources().getString(context.getResources().getIdentifier(leagueID.substring(0,3), "string", context.getPackageName())) + ")";
        else
            result += getNameForCompetition(leagueID, context);
        return result;
    }
}
