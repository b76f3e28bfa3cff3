/*
 * Shows one match: the date, the competition name, the two teams with emblems, and the score. The
 * competition line is hidden when the match has no competition. The score shows "-:-" when the
 * home goals value is −1. showEmblem first looks for a user-supplied image named after the team's
 * original name, trying .png then .jpg, in a "True Football 3" folder on external storage, or in
 * internal files when external storage is not mounted. Only when neither file exists does it fall
 * back to the drawable named by the team's emblem file name.
 */
package pl.telderix.tf391v2.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.helpers.StringHelper;
import pl.telderix.tf391v2.objects.Match;
import pl.telderix.tf391v2.objects.Team;

/**
 * Dialog with info about a single match
 */

public class DayMatchDialog extends Dialog {
    Match match;

    public DayMatchDialog(Context context, Match match){
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_day_match);

        this.match = match;

        showMatch();
    }

    void showMatch() {
        TextView date = (TextView)findViewById(R.id.date);
        TextView competition = (TextView)findViewById(R.id.competition);
        TextView homeTeam = (TextView)findViewById(R.id.homeTeam);
        TextView awayTeam = (TextView)findViewById(R.id.awayTeam);
        TextView result = (TextView)findViewById(R.id.result);

        ImageView homeEmblem = (ImageView)findViewById(R.id.homeEmblem);
        ImageView awayEmblem = (ImageView)findViewById(R.id.awayEmblem);

        date.setText(match.getDate());
        if (match.getCompetition() != null) {
            competition.setText(StringHelper.getNameForCompetition(match.getCompetition().getCompetitionInfo().getId(), getContext()));
        } else {
            competition.setVisibility(View.GONE);
        }
        homeTeam.setText(match.getHomeTeam().getName());
        awayTeam.setText(match.getAwayTeam().getName());

        showEmblem(homeEmblem, match.getHomeTeam());
        showEmblem(awayEmblem, match.getAwayTeam());

        // A home goals value of −1 marks a match without a result. Goals are cast to int so they
        // print as numbers, for example "2:1".
        if (match.getHomeGoals() !=- 1) {
            result.setText((int) match.getHomeGoals() + ":" + (int) match.getAwayGoals());
        } else {
            result.setText("-:-");
        }
    }

    private void showEmblem(ImageView emblem, Team team) {
        File root;
        // Try external storage
        boolean sdAvailable = Boolean.valueOf(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED));
        if (sdAvailable) {
            root = new File(getContext().getExternalFilesDir(null), "True Football 3");
        }
        // Try internal storage
        else {
            root = getContext().getFilesDir();
        }
        // The file name uses the team's original name, so an image still matches after the display
        // name changes.
        File in = new File(root, team.getOriginalName() + ".png");
        File inJ = new File(root, team.getOriginalName() + ".jpg");
        // When both files exist the .png wins, because it is checked first.
        if (in.exists()) {
            emblem.setImageBitmap(BitmapFactory.decodeFile(in.getAbsolutePath()));
        } else if (inJ.exists()) {
            emblem.setImageBitmap(BitmapFactory.decodeFile(inJ.getAbsolutePath()));
        } else {
            // getIdentifier looks up the drawable by its name at run time and returns 0 when no
            // drawable has that name.
            emblem.setImageResource(getContext().getResources().getIdentifier(team.getEmblemFileName(), "drawable", getContext().getPackageName()));
        }
    }
}
