/*
 * Lets the user order a scouting report on one player by picking a scout from a spinner, showing a
 * cost and a duration derived from the distance between the player's country and the chosen team's
 * country, then confirming. The arrow buttons step the spinner, and disableEnableButtons keeps
 * their icons and enabled state in step with the selection. Confirming adds a recommendation to
 * the scout's current reports, records a negative finance entry and closes the dialog. Club staff,
 * finances, game time and the chosen team all come from the UserData application object.
 */
package pl.telderix.tf391v2.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.helpers.MoneyHelper;
import pl.telderix.tf391v2.helpers.WorldHelper;
import pl.telderix.tf391v2.objects.Country;
import pl.telderix.tf391v2.objects.FinanceItem;
import pl.telderix.tf391v2.objects.Player;
import pl.telderix.tf391v2.objects.Scout;
import pl.telderix.tf391v2.objects.ScoutRecommendation;
import pl.telderix.tf391v2.objects.UserData;

public class ScoutReportDialog extends Dialog {


    Player player;

    Button arrowLeft1, arrowRight1;

    Spinner scoutSpinner;

    /**
     * requestWindowFeature has to run before setContentView, because Android rejects window
     * features requested after the content is set.
     */
    public ScoutReportDialog(Context context, Player player) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // remove title
        setContentView(R.layout.dialog_scout_report);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.player = player;
        init();
    }

    private void init() {
        arrowLeft1 = (Button) findViewById(R.id.arrowLeft1);
        arrowRight1 = (Button) findViewById(R.id.arrowRight1);
        final UserData ud = (UserData) getContext().getApplicationContext();
        scoutSpinner = (Spinner)findViewById(R.id.scout);
        // The spinner adapter and the confirm handler share this list, so a spinner position is
        // used directly as an index into it.
        final List<Scout> scouts = ud.getClubStaff().getScouting().getFreeScouts();
        ArrayAdapter<Scout> dataAdapter = new ArrayAdapter<Scout>(getContext(), R.layout.spinner_item, scouts);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        scoutSpinner.setAdapter(dataAdapter);


        arrowLeft1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection only moves when a previous item exists, but the buttons are
                // refreshed either way.
                if (scoutSpinner.getSelectedItemPosition()-1 >= 0)
                    scoutSpinner.setSelection(scoutSpinner.getSelectedItemPosition()-1, true);
                disableEnableButtons();
            }
        });

        arrowRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection only moves when a next item exists, but the buttons are refreshed
                // either way.
                if (scoutSpinner.getSelectedItemPosition()+1 < scoutSpinner.getCount())
                    scoutSpinner.setSelection(scoutSpinner.getSelectedItemPosition()+1, true);
               disableEnableButtons();
            }
        });

        disableEnableButtons();

        List<Country> countries = new ArrayList<Country>();
        // A player with no team is costed from the chosen team's own country, which gives the
        // distance of a team to its own country.
        if (player.getTeam() == null)
            countries.add(ud.getChosenTeam().getCountry());
        else
            countries.add(player.getTeam().getCountry());


        SharedPreferences prefs = getContext().getSharedPreferences("tf3Settings", Context.MODE_PRIVATE);
        // The modifier only scales the displayed cost. For example, a cost of 2.5 with a modifier
        // of 4 shows as 10, while the finance entry in confirm uses the unscaled cost.
        float currencyModifier = prefs.getFloat("currencyModifier", 1f);
        String currencyName = prefs.getString("currencyName", "EUR");
        final float cost = WorldHelper.calculateDistanceModifier(countries, ud.getChosenTeam().getCountry());

        ((TextView) findViewById(R.id.reportCost)).setText(MoneyHelper.format((long) (cost*currencyModifier), currencyName));

        // The duration is the same distance modifier plus one, truncated to whole days. A modifier
        // of 2.7 gives 3 days, and 0 gives 1 day.
        final int time2 = (int)(WorldHelper.calculateDistanceModifier(countries, ud.getChosenTeam().getCountry()) + 1);

        ((TextView)findViewById(R.id.reportTime)).setText(time2 + " " + getContext().getString(R.string.days));

        Button confirm = (Button) findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no selection, for example when the scout list is empty, confirm does
                // nothing and the dialog stays open.
                if (scoutSpinner.getSelectedItemPosition() < 0)
                    return;
                Scout scout = scouts.get(scoutSpinner.getSelectedItemPosition());
                // The recommendation level comes from the player's potential and the scout's
                // experience, and the day count is stored as a byte.
                ScoutRecommendation scoutRecommendation = new ScoutRecommendation(player, scout.calculateRecommendationLevel(player.getPotential(), scout.getExperience()), (byte)time2);
                scout.getCurrentReports().add(scoutRecommendation);
                // The float cost is negated and then cast to long, so the expense is recorded with
                // the current game date string.
                ud.getFinances().add(new FinanceItem(ud.getTime().getCurrentDateString(), (long)-cost, "scouting"));
                dismiss();
            }
        });
    }

    /**
     * With three scouts, position 0 disables only the left arrow, position 2 disables only the
     * right arrow, and a single scout disables both.
     */
    void disableEnableButtons()
    {
        if (scoutSpinner.getSelectedItemPosition() == 0)
            disableLeftButton(arrowLeft1);
        else
            enableLeftButton(arrowLeft1);
        if (scoutSpinner.getSelectedItemPosition() == scoutSpinner.getCount()-1)
            disableRightButton(arrowRight1);
        else enableRightButton(arrowRight1);
    }

    /**
     * Clearing the drawable hides the arrow icon as well as disabling clicks.
     */
    void disableLeftButton(Button button)
    {
        button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        button.setEnabled(false);
    }

    void enableLeftButton(Button button)
    {
        button.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.arrow_left), null, null, null);
        button.setEnabled(true);
    }

    void disableRightButton(Button button)
    {
        button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        button.setEnabled(false);
    }

    /**
     * The arrow drawable goes in the right slot so it sits after the button text.
     */
    void enableRightButton(Button button)
    {
        button.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.arrow_right), null);
        button.setEnabled(true);
    }
}
