/*
 * Inflates a fixtures screen holding a week spinner with left and right arrow buttons, a group
 * spinner with its own arrows, a container layout and a no-matches text, and hands these widgets
 * to callers through getters. The constructor looks up every widget right after inflation. It then
 * hides the group controls, their row and the no-matches text, so a caller must make them visible
 * when they are needed. Callers drive the screen by working on the returned widgets.
 */
package pl.telderix.tf391v2.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import pl.telderix.tf391v2.R;

public class FixturesView extends LinearLayout {

    Spinner weekSpinner;
    Spinner groupSpinner;
    Button weekLeftButton;
    Button weekRightButton;
    Button groupLeftButton;
    Button groupRightButton;
    LinearLayout llayout;
    LinearLayout groupLL;
    TextView noMatches;

    public FixturesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(inflater != null){
            inflater.inflate(R.layout.view_fixtures, this);
        }
        weekSpinner = (Spinner) findViewById(R.id.weeksSpinner);
        groupSpinner = (Spinner) findViewById(R.id.groupSpinner);
        weekLeftButton = (Button) findViewById(R.id.arrowLeft1);
        weekRightButton = (Button) findViewById(R.id.arrowRight1);
        groupLeftButton = (Button) findViewById(R.id.arrowLeft2);
        // The group arrows, the group spinner and their row all start as GONE, so they take no
        // space until a caller shows them.
        groupLeftButton.setVisibility(GONE);
        groupRightButton = (Button) findViewById(R.id.arrowRight2);
        groupRightButton.setVisibility(GONE);
        groupSpinner.setVisibility(GONE);
        llayout = (LinearLayout) findViewById(R.id.mainLinearLayout);
        groupLL = (LinearLayout) findViewById(R.id.groupLL);
        groupLL.setVisibility(GONE);
        noMatches = (TextView) findViewById(R.id.noMatches);
        // The no-matches text also starts as GONE and only becomes visible when a caller changes
        // it through getNoMatches.
        noMatches.setVisibility(GONE);
    }

    public Spinner getWeekSpinner() {
        return weekSpinner;
    }

    /**
     * This and the other setters only replace the stored field. The widget placed in the inflated
     * layout stays where it is; later getter calls just return the new object.
     */
    public void setWeekSpinner(Spinner weekSpinner) {
        this.weekSpinner = weekSpinner;
    }

    public Spinner getGroupSpinner() {
        return groupSpinner;
    }

    public void setGroupSpinner(Spinner groupSpinner) {
        this.groupSpinner = groupSpinner;
    }

    /**
     * Returns the layout found by the id mainLinearLayout, which a caller can fill with child
     * views.
     */
    public LinearLayout getLlayout() {
        return llayout;
    }

    public void setLlayout(LinearLayout llayout) {
        this.llayout = llayout;
    }

    public Button getWeekLeftButton() {
        return weekLeftButton;
    }

    public void setWeekLeftButton(Button weekLeftButton) {
        this.weekLeftButton = weekLeftButton;
    }

    public Button getWeekRightButton() {
        return weekRightButton;
    }

    public void setWeekRightButton(Button weekRightButton) {
        this.weekRightButton = weekRightButton;
    }

    public Button getGroupLeftButton() {
        return groupLeftButton;
    }

    public void setGroupLeftButton(Button groupLeftButton) {
        this.groupLeftButton = groupLeftButton;
    }

    public Button getGroupRightButton() {
        return groupRightButton;
    }

    public void setGroupRightButton(Button groupRightButton) {
        this.groupRightButton = groupRightButton;
    }

    public LinearLayout getGroupLL() {
        return groupLL;
    }

    public void setGroupLL(LinearLayout groupLL) {
        this.groupLL = groupLL;
    }

    public TextView getNoMatches() {
        return noMatches;
    }

    public void setNoMatches(TextView noMatches) {
        this.noMatches = noMatches;
    }
}
