package pl.telderix.tf391v2.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.helpers.AchievementHelper;

/**
 * Each item must be a Map whose "nr" key holds the achievement index; title, progress, threshold
 * and points all come from it. Unlocked achievements are white, locked ones grey. Rows are not
 * clickable.
 */
public class AchievementAdapter extends ArrayAdapter {

    // Titles by kind of progress, following the AchievementHelper calls in UserData and
    // MatchActivity.
    static final int WINS = R.string.achievementWinMatches;
    static final int MARGIN = R.string.achievementWinByGoals;
    static final int SEASONS = R.string.achievementSeasons;
    static final int GOALS = R.string.achievementPlayerGoals;
    static final int APPS = R.string.achievementPlayerApps;
    static final int MATCH_GOALS = R.string.achievementGoalsInMatch;

    // Title of each achievement, in the index order of AchievementHelper's arrays.
    static final int[] TITLES = {
        WINS, MARGIN, WINS, APPS, SEASONS,
        WINS, APPS, GOALS, SEASONS, WINS,
        MATCH_GOALS, MARGIN, APPS, GOALS, SEASONS,
        WINS, GOALS, MATCH_GOALS, APPS, SEASONS,
        WINS, MARGIN, R.string.achievementUnbeaten, GOALS, SEASONS,
        WINS, MARGIN, MATCH_GOALS, APPS, SEASONS,
        WINS, GOALS, R.string.achievementWinAllLeague, APPS, SEASONS,
        WINS, APPS, GOALS, SEASONS, WINS,
        SEASONS, WINS, GOALS, SEASONS, WINS
    };

    public AchievementAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item_achievement, null);
        }

        // Link from text views to cells
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView progress = (TextView) v.findViewById(R.id.progress);
        TextView points = (TextView) v.findViewById(R.id.points);

        // Find item based on position
        Map item = (Map) getItem(position);
        int nr = Integer.parseInt(item.get("nr").toString());
        int req = AchievementHelper.getAchievementReq()[nr];

        // Stored progress may pass the threshold, so it is shown capped at it.
        int result = Math.min(AchievementHelper.getAchievementUserResult(nr, getContext()), req);

        // The same unlocked test the activity uses when it totals the points.
        boolean unlocked = getContext().getSharedPreferences("tf3AchievementUnlocked", 0).getBoolean(nr + "", false);
        int color = unlocked ? Color.WHITE : Color.GRAY;

        title.setText(TITLES[nr]);
        progress.setText(result + " / " + req);
        points.setText(AchievementHelper.getAchievementPts()[nr] + "");
        title.setTextColor(color);
        progress.setTextColor(color);
        points.setTextColor(color);

        return v;
    }
}
