/*
 * Lets the user pick a free youth trainer for one youth team and records the link on both sides.
 * The constructor finds the team whose type string equals the given name, then init fills a
 * spinner with the trainers who have no youth team. OK writes the team-trainer link in both
 * directions and detaches the previous trainer when one was given. Cancel, or OK with nothing
 * selected, closes the dialog without any change. Left and right arrow buttons step the spinner by
 * one position, and disableEnableButtons hides each arrow at its end of the list.
 */
package pl.telderix.tf391v2.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.objects.UserData;
import pl.telderix.tf391v2.objects.YouthTeam;
import pl.telderix.tf391v2.objects.YouthTrainer;

/**
 * Dialog that assigns a free youth trainer to a youth team
 */
public class AssignYouthTrainerDialog extends Dialog {
    Button arrowLeft1, arrowRight1;
    Spinner youthTeamTrainerSpinner;
    YouthTrainer previousTrainer;
    YouthTeam youthTeam;

    public AssignYouthTrainerDialog(Context context, String team, YouthTrainer trainer) {
        super(context);

        // No title, full screen mode
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_assign_youth_trainer);
        // Full-screen flag plus a transparent window background lets the layout's own shape show
        // instead of the default dialog frame.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        previousTrainer = trainer;

        // Matches on the toString of the team type. If several teams match, the last one wins; if
        // none matches, youthTeam stays null.
        for (YouthTeam t: ((UserData)getContext().getApplicationContext()).getYouth().getYouthTeams()) {
            if (t.getType().toString().equals(team)) {
                youthTeam = t;
            }
        }

        init();
    }

    private void init() {
        // Link arrows
        arrowLeft1 = (Button) findViewById(R.id.arrowLeft1);
        arrowRight1 = (Button) findViewById(R.id.arrowRight1);

        UserData ud = (UserData) getContext().getApplicationContext();

        youthTeamTrainerSpinner = (Spinner) findViewById(R.id.youthTeamTrainer);

        // Name -> adapter
        final List<YouthTrainer> yl = new ArrayList<>();
        for (YouthTrainer player: ud.getClubStaff().getYouthTrainers()) {
            // Only trainers not yet attached to any youth team are offered, so a trainer cannot
            // run two teams through this dialog.
            if (player.getYouthTeam() == null) {
                yl.add(player);
            }
        }
        ArrayAdapter dataAdapter = new ArrayAdapter<YouthTrainer>(getContext(), R.layout.spinner_item, yl);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        youthTeamTrainerSpinner.setAdapter(dataAdapter);

        // OK button
        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty trainer list leaves no selection, and OK then just closes.
                if (youthTeamTrainerSpinner.getSelectedItemPosition() == Spinner.INVALID_POSITION) {
                    dismiss();
                    return;
                }
                // An ArrayAdapter's item id equals its position, so the id works as an index into
                // yl, the same list the adapter shows.
                YouthTrainer chosenTrainer = yl.get((int) youthTeamTrainerSpinner.getSelectedItemId());

                youthTeam.setTrainer(chosenTrainer);
                // The link is stored on both objects, so both setters are needed to keep team and
                // trainer consistent.
                chosenTrainer.setYouthTeam(youthTeam);

                if (previousTrainer != null) {
                    // The old trainer is only unlinked from its team side. The team already points
                    // at the new trainer after the call above.
                    previousTrainer.setYouthTeam(null);
                }

                dismiss();
            }
        });

        // Cancel button
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Spinner events
        arrowLeft1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The move happens only when the step stays in range, so a tap at the first item
                // does nothing except refresh the arrows.
                if ((youthTeamTrainerSpinner.getSelectedItemPosition() - 1) >= 0)
                    youthTeamTrainerSpinner.setSelection(youthTeamTrainerSpinner.getSelectedItemPosition() - 1, true);

                disableEnableButtons();
            }
        });

        arrowRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((youthTeamTrainerSpinner.getSelectedItemPosition() + 1) < youthTeamTrainerSpinner.getCount())
                    youthTeamTrainerSpinner.setSelection(youthTeamTrainerSpinner.getSelectedItemPosition() + 1, true);

                disableEnableButtons();
            }
        });

        // Sets the arrow states for the first selection before the user taps anything.
        disableEnableButtons();
    }

    /**
     * At position 0 the left arrow is hidden. At count − 1 the right arrow is hidden, so a
     * single-item list hides both. With an empty list the position is −1, which equals count − 1,
     * so only the right arrow hides.
     */
    void disableEnableButtons() {
        if (youthTeamTrainerSpinner.getSelectedItemPosition() == 0) {
            disableLeftButton(arrowLeft1);
        } else {
            enableLeftButton(arrowLeft1);
        }

        if (youthTeamTrainerSpinner.getSelectedItemPosition() == (youthTeamTrainerSpinner.getCount() - 1)) {
            disableRightButton(arrowRight1);
        } else {
            enableRightButton(arrowRight1);
        }
    }

    void disableLeftButton(Button b) {
        // Clearing the compound drawable removes the arrow icon, so a disabled button looks empty
        // as well as ignoring taps.
        b.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        b.setEnabled(false);
    }

    void enableLeftButton(Button b) {
        b.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.arrow_left), null, null, null);
        b.setEnabled(true);
    }

    void disableRightButton(Button b) {
        b.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        b.setEnabled(false);
    }

    void enableRightButton(Button b) {
        b.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.arrow_right), null);
        b.setEnabled(true);
    }

}
