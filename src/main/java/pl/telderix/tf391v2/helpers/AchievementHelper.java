/*
 * Tracks progress toward a fixed set of achievements in private SharedPreferences files, with one
 * entry per achievement keyed by its index as a decimal string. The progress setters store
 * counters in tf3AchievementUser. When a counter first reaches its requirement, they raise a flag
 * in tf3AchievementShow. getAchievementsToShow later moves those flags into
 * tf3AchievementUnlocked, so each unlock is reported once. initAchievements seeds every counter
 * and flag, and creates random credentials, the first time it runs.
 */
package pl.telderix.tf391v2.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class AchievementHelper
{
    /**
     * Alphabet of 62 digits and letters that randomString picks from by a uniformly random index.
     */
    static final String AB = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    // used to generate the stored user and password, so it has to be unpredictable
    static Random rnd = new SecureRandom();

    /**
     * When false, both progress setters return without writing, so no new unlocks get flagged;
     * reads and getAchievementsToShow still work.
     */
    static boolean achievementsModeOn = true;

    /**
     * Points per achievement, 45 entries; its length is the achievement count used by every loop
     * here, so achievementReq must keep the same length and order.
     */
    static int[] achievementPts =
    {
        1,  5,  5,  5,  10,
        10, 10, 10, 25, 25,
        25, 25, 25, 25, 50,
        50, 50, 75, 75, 100,
        100,100,100,125,250,
        250,250,250,250,500,
        500,500,500,750,1000,
        1000,1500,2000,2500,2500,
        5000,5000,5000,10000,10000
    };

    /**
     * Threshold each achievement's counter must reach, parallel to achievementPts; for example
     * index 3 needs 20 and is worth 5 points.
     */
    static int[] achievementReq =
    {
        1,  3,  5,  20, 1,
        10, 50, 10, 2,  25,
        3,  5,  100,25, 5,
        50, 50, 5,  250,10,
        100,10, 1,  100,25,
        250,20, 10, 500,50,
        500,250,1,  750,100,
        1000,1000,500,250,2500,
        500,5000,1000,1000,10000
    };

    /**
     * Returns the array itself rather than a copy, so a caller's writes change the table every
     * method here reads.
     */
    public static int[] getAchievementPts() { return achievementPts; }

    public static int[] getAchievementReq() { return achievementReq; }

    /**
     * Returns the indices that are flagged as shown but not yet unlocked, and for each one clears
     * the flag and marks it unlocked, so an immediate second call returns an empty list.
     */
    public static List<String> getAchievementsToShow(Context context)
    {
        List<String> ret = new ArrayList<>();
        SharedPreferences achievementShowPref = context.getSharedPreferences("tf3AchievementShow", 0);
        SharedPreferences achievementUnlockedPref = context.getSharedPreferences("tf3AchievementUnlocked", 0);

        for(int i=0; i<achievementPts.length; i++)
        {
            // Both files default to false for a missing key, so an index absent from either file
            // counts as not shown or not unlocked.
            if(achievementShowPref.getBoolean(i+"", false) && !achievementUnlockedPref.getBoolean(i+"", false))
            {
                ret.add(i+"");

                // Each change is committed synchronously inside the loop, one commit per file for
                // every index reported.
                SharedPreferences.Editor editor = achievementShowPref.edit();
                editor.putBoolean(i+"", false);
                editor.commit();

                editor = achievementUnlockedPref.edit();
                editor.putBoolean(i+"", true);
                editor.commit();
            }
        }

        return ret;
    }

    /**
     * Returns the stored counter, or 0 if it was never written.
     */
    public static int getAchievementUserResult(int achievement, Context context)
    {
        SharedPreferences sharedPref = context.getSharedPreferences("tf3AchievementUser", 0);
        return sharedPref.getInt(achievement+"", 0);
    }

    /**
     * Records an absolute value: it only ever raises the counter, and only while the counter is
     * still below the requirement, so once the requirement is met the counter stays fixed. With
     * index 1 (requirement 3), a stored 2 and a value of 5 store 5 and flag it; a later value of 7
     * changes nothing.
     */
    public static void setAchievementResult(int achievement, int value, Context context)
    {
        if(achievementsModeOn)
        {
            SharedPreferences sharedPref = context.getSharedPreferences("tf3AchievementUser", 0);
            int currentValue = sharedPref.getInt(achievement+"", 0);

            if(currentValue<value)
            {
                // Keeps an achievement that was already reached from being written or flagged
                // again.
                if(currentValue<achievementReq[achievement])
                {
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putInt(achievement+"", value);
                    editor.commit();

                    if(value>=achievementReq[achievement])
                    {
                        SharedPreferences.Editor editor2 = context.getSharedPreferences("tf3AchievementShow", 0).edit();
                        editor2.putBoolean(achievement+"", true);
                        editor2.commit();
                    }
                }
            }
        }
    }

    /**
     * Adds value to the counter while it is below the requirement; the addition that crosses the
     * requirement is stored whole and flagged. With index 5 (requirement 10), a stored 8 plus 3
     * stores 11 and flags it, and later additions are ignored.
     */
    public static void addToAchievementResult(int achievement, int value, Context context)
    {
        if(achievementsModeOn)
        {
            SharedPreferences sharedPref = context.getSharedPreferences("tf3AchievementUser", 0);
            int currentValue = sharedPref.getInt(achievement+"", 0);

            if(currentValue<achievementReq[achievement])
            {
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putInt(achievement+"", currentValue+value);
                editor.commit();

                if(currentValue+value>=achievementReq[achievement])
                {
                    SharedPreferences.Editor editor2 = context.getSharedPreferences("tf3AchievementShow", 0).edit();
                    editor2.putBoolean(achievement+"", true);
                    editor2.commit();
                }
            }
        }
    }

    /**
     * Builds len characters, each drawn independently from AB; a len of 0 gives an empty string.
     */
    static String randomString(int len) {

        StringBuilder sb = new StringBuilder(len);

        for (int i = 0; i < len; i++)
            sb.append(AB.charAt(rnd.nextInt(AB.length())));

        return sb.toString();
    }

    /**
     * Returns {user, pass}, each 15 characters long.
     */
    static String[] generateUserAndPass()
    {
        String[] ret = { randomString(15), randomString(15) };
        return ret;
    }

    /**
     * First-launch setup, guarded by the initialized flag in tf3UserPass so that later calls do
     * nothing.
     */
    public static void initAchievements(Context context)
    {
        SharedPreferences p = context.getSharedPreferences("tf3UserPass", 0);

        if (!p.getBoolean("initialized", false))
        {
            SharedPreferences.Editor editor = p.edit();
            String[] userpass = generateUserAndPass();
            editor.putString("user", userpass[0]);
            editor.putString("pass", userpass[1]);
            editor.putString("displayedName", "");

            // Maps the device's default language to a three-letter country code, falling back to
            // ENG for any language not listed.
            if(Locale.getDefault().getLanguage().equals("cs")) editor.putString("country", "CZE");
            else if(Locale.getDefault().getLanguage().equals("de")) editor.putString("country", "GER");
            else if(Locale.getDefault().getLanguage().equals("el")) editor.putString("country", "GRE");
            else if(Locale.getDefault().getLanguage().equals("es")) editor.putString("country", "ESP");
            else if(Locale.getDefault().getLanguage().equals("fr")) editor.putString("country", "FRA");
            else if(Locale.getDefault().getLanguage().equals("hr")) editor.putString("country", "CRO");
            else if(Locale.getDefault().getLanguage().equals("in")) editor.putString("country", "IDN");
            else if(Locale.getDefault().getLanguage().equals("it")) editor.putString("country", "ITA");
            else if(Locale.getDefault().getLanguage().equals("pl")) editor.putString("country", "POL");
            else if(Locale.getDefault().getLanguage().equals("pt")) editor.putString("country", "POR");
            else if(Locale.getDefault().getLanguage().equals("ro")) editor.putString("country", "ROM");
            else if(Locale.getDefault().getLanguage().equals("ru")) editor.putString("country", "RUS");
            else if(Locale.getDefault().getLanguage().equals("sw")) editor.putString("country", "KEN");
            else if(Locale.getDefault().getLanguage().equals("tr")) editor.putString("country", "TUR");
            else if(Locale.getDefault().getLanguage().equals("vi")) editor.putString("country", "VIE");
            else if(Locale.getDefault().getLanguage().equals("zh")) editor.putString("country", "CHN");
            else editor.putString("country", "ENG");

            // The flag is committed together with the credentials and country, before the other
            // preference files are written.
            editor.putBoolean("initialized", true);
            editor.commit();

            // Seeds a zero counter and false show and unlocked flags for every index, so each file
            // holds an entry for every achievement.
            editor = context.getSharedPreferences("tf3AchievementUser", 0).edit();

            for(int i=0; i<achievementPts.length; i++)   editor.putInt(i+"", 0);

            editor.commit();

            editor = context.getSharedPreferences("tf3AchievementShow", 0).edit();

            for(int i=0; i<achievementPts.length; i++)   editor.putBoolean(i+"", false);

            editor.commit();

            editor = context.getSharedPreferences("tf3AchievementUnlocked", 0).edit();

            for(int i=0; i<achievementPts.length; i++)   editor.putBoolean(i+"", false);

            editor.commit();

            // Season codes and trophies start as empty lists, stored as a size of 0.
            editor = context.getSharedPreferences("tf3SeasonCodes", 0).edit();
            editor.putInt("seasonCodes_size", 0);
            editor.commit();

            editor = context.getSharedPreferences("tf3Trophies", 0).edit();
            editor.putInt("trophies_size", 0);
            editor.commit();
        }
    }

}
