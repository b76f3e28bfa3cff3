/*
 * Inflates a player statistics screen with one heading text view and six list views, one per
 * statistic, and exposes the lists through a single integer-selected getter. The constructor finds
 * each view by id right after inflation, so the fields are ready once the view is built.
 */
package pl.telderix.tf391v2.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import pl.telderix.tf391v2.R;

public class PlayerStatsView extends LinearLayout {

    TextView playerStatsTV;
    ListView playerStatsGoalsLV;
    ListView playerStatsAssistsLV;
    ListView playerStatsYellowCardsLV;
    ListView playerStatsRedCardsLV;
    ListView playerStatsRatingsLV;
    ListView playerStatsCleanSheetsLV;

    public PlayerStatsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(inflater != null){
            inflater.inflate(R.layout.view_player_statistics, this);
        }
        playerStatsTV = (TextView) findViewById(R.id.playerStatsTV);
        playerStatsGoalsLV = (ListView) findViewById(R.id.playerStatsGoalsLV);
        playerStatsAssistsLV = (ListView) findViewById(R.id.playerStatsAssistsLV);
        playerStatsYellowCardsLV = (ListView) findViewById(R.id.playerStatsYellowCardsLV);
        playerStatsRedCardsLV = (ListView) findViewById(R.id.playerStatsRedCardsLV);
        playerStatsRatingsLV = (ListView) findViewById(R.id.playerStatsRatingsLV);
        playerStatsCleanSheetsLV = (ListView) findViewById(R.id.playerStatsCleanSheetsLV);
    }

    /**
     * Maps 0 to goals, 1 to assists, 2 to yellow cards, 3 to red cards, 4 to ratings and 5 to
     * clean sheets. Any other value, such as 6 or -1, returns null, so callers must pass 0 to 5 or
     * check the result.
     */
    public ListView getPlayerStatsLV(int which) {
        if(which==0) return playerStatsGoalsLV;
        if(which==1) return playerStatsAssistsLV;
        if(which==2) return playerStatsYellowCardsLV;
        if(which==3) return playerStatsRedCardsLV;
        if(which==4) return playerStatsRatingsLV;
        if(which==5) return playerStatsCleanSheetsLV;
        return null;
    }

    public TextView getPlayerStatsTV() {
        return playerStatsTV;
    }

    /**
     * Replaces only the stored reference; the heading text view placed by the layout stays on
     * screen.
     */
    public void setPlayerStatsTV(TextView playerStatsTV) {
        this.playerStatsTV = playerStatsTV;
    }
}
