/*
 * Turns a competition's current standings into text lines and appends them to a log file.
 * getCompetitionOutput builds a header with the real clock time, the in-game date, the competition
 * id and, when fixtures exist, its year string, followed by numbered team lines; logToFile writes
 * those lines to external app storage when it is mounted and to internal storage otherwise.
 */
package pl.telderix.tf391v2.helpers;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pl.telderix.tf391v2.objects.Competition;
import pl.telderix.tf391v2.objects.Competitions;
import pl.telderix.tf391v2.objects.Team;
import pl.telderix.tf391v2.objects.Time;

public class LogHelper {

    public static List<String> getCompetitionOutput(Competition competition, Competitions competitions, Time time) {
        List<String> output = new ArrayList<>();
        List<Team> teams = competition.getOrder(competitions);

        // The year string is read from the first team of the order, so a competition with fixtures
        // must have at least one team here or get(0) throws.
        output.add(new Date() + " ::::::: " + time.getCurrentDateString() + " ::::::: " + competition.getCompetitionInfo().getId() + " ::::::: " + (competition.getFixtures() != null ? competition.getYearString(teams.get(0)) : ""));

        for (int i = 0; i < teams.size(); i++) {
            // Positions start at 1 and use each team's original name, not any edited name.
            output.add((i + 1) + ". " + (teams.get(i).getOriginalName()));
        }

        return output;
    }

    /**
     * Opens the file in append mode, so each call adds lines after earlier runs; write failures
     * are logged and not rethrown.
     */
    public static void logToFile(Context context, List<String> competitionOutput) {
        // Prefer external storage when it is mounted
        Boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        File logFile;

        if (isSDPresent) {
            logFile = new File(context.getExternalFilesDir(null), "True Football 3/competitions.txt");
        } else {
            logFile = new File(context.getFilesDir(), "competitions.txt");
        }

        try {
            if (!logFile.exists()) {
                logFile.createNewFile();
            }

            FileWriter writer = new FileWriter(logFile, true);
            try {
                for (String competition : competitionOutput) {
                    writer.write(competition + "\n");
                }
            } finally {
                // Closing in finally releases the writer even when a write throws partway through
                // the list.
                writer.close();
            }
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

}
