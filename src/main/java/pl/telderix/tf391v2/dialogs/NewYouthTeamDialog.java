/*
 * Lets the user open a new youth team by choosing a team type the club does not yet have and a
 * youth trainer not yet assigned to a team, both taken from the UserData application object. Each
 * of the two spinners has a pair of arrow buttons that step its selection by one. After every
 * step, disableEnableButtons hides and disables whichever arrows sit at an end of their list. OK
 * passes the chosen type and trainer, with the chosen team and current time, to the youth data and
 * closes the dialog.
 */
package pl.telderix.tf391v2.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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
import pl.telderix.tf391v2.enums.YouthTeamType;
import pl.telderix.tf391v2.objects.UserData;
import pl.telderix.tf391v2.objects.YouthTrainer;

public class NewYouthTeamDialog extends Dialog {

	Spinner youthTeamTypeSpinner;
	Spinner youthTeamTrainerSpinner;
	Button arrowLeft1, arrowRight1, arrowLeft2, arrowRight2;

	public NewYouthTeamDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_new_youth_team);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		init();
	}

	private void init() {
		arrowLeft1 = (Button) findViewById(R.id.arrowLeft1);
		arrowRight1 = (Button) findViewById(R.id.arrowRight1);
		arrowLeft2 = (Button) findViewById(R.id.arrowLeft2);
		arrowRight2 = (Button) findViewById(R.id.arrowRight2);

		// The application context is this app's UserData object, which supplies the youth teams,
		// club staff, chosen team and game time.
		final UserData ud = (UserData) getContext().getApplicationContext();

		youthTeamTypeSpinner = (Spinner) findViewById(R.id.youthTeamType);
		final List<YouthTeamType> types = new ArrayList<YouthTeamType>();

		// Only types without an existing team are offered, so the same type cannot be created
		// twice; if every type exists the list is empty.
		for (YouthTeamType type : YouthTeamType.values()) {
			if (!ud.getYouth().existsTeam(type)) {
				types.add(type);
			}
		}

		ArrayAdapter<YouthTeamType> adapter = new ArrayAdapter<YouthTeamType>(getContext(), R.layout.spinner_item, types);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		youthTeamTypeSpinner.setAdapter(adapter);

		youthTeamTrainerSpinner = (Spinner) findViewById(R.id.youthTeamTrainer);
		final List<YouthTrainer> trainers = new ArrayList<YouthTrainer>();

		for (YouthTrainer trainer : ud.getClubStaff().getYouthTrainers()) {
			if (trainer.getYouthTeam() == null) {
				trainers.add(trainer);
			}
		}

		ArrayAdapter<YouthTrainer> adapter2 = new ArrayAdapter<YouthTrainer>(getContext(), R.layout.spinner_item, trainers);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		youthTeamTrainerSpinner.setAdapter(adapter2);

		((Button) findViewById(R.id.ok)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ArrayAdapter ids equal item positions, so the selected id indexes types and
				// trainers directly. An empty spinner has no selection and a negative id, and OK
				// then does nothing and leaves the dialog open.
				if (youthTeamTypeSpinner.getSelectedItemId() < 0 || youthTeamTrainerSpinner.getSelectedItemId() < 0) {
					return;
				}
				ud.getYouth().addYouthTeam(types.get((int) youthTeamTypeSpinner.getSelectedItemId()), trainers.get((int) youthTeamTrainerSpinner.getSelectedItemId()),
						ud.getChosenTeam(), ud.getTime());
				dismiss();
			}
		});

		((Button) findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		arrowLeft1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Steps back one item only while a previous item exists; the arrow states are
				// refreshed either way.
				if (youthTeamTypeSpinner.getSelectedItemPosition() - 1 >= 0) {
					youthTeamTypeSpinner.setSelection(youthTeamTypeSpinner.getSelectedItemPosition() - 1, true);
				}
				disableEnableButtons();
			}
		});

		arrowRight1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (youthTeamTypeSpinner.getSelectedItemPosition() + 1 < youthTeamTypeSpinner.getCount()) {
					youthTeamTypeSpinner.setSelection(youthTeamTypeSpinner.getSelectedItemPosition() + 1, true);
				}
				disableEnableButtons();
			}
		});

		arrowLeft2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (youthTeamTrainerSpinner.getSelectedItemPosition() - 1 >= 0) {
					youthTeamTrainerSpinner.setSelection(youthTeamTrainerSpinner.getSelectedItemPosition() - 1, true);
				}
				disableEnableButtons();
			}
		});

		arrowRight2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (youthTeamTrainerSpinner.getSelectedItemPosition() + 1 < youthTeamTrainerSpinner.getCount()) {
					youthTeamTrainerSpinner.setSelection(youthTeamTrainerSpinner.getSelectedItemPosition() + 1, true);
				}
				disableEnableButtons();
			}
		});

		// Sets the initial arrow states for the default selection, which is index 0 when a list
		// has items.
		disableEnableButtons();
	}

	/**
	 * Hides the left arrow at the first item and the right arrow at the last, so with one item
	 * both are off. With an empty list the position is -1, which equals getCount() - 1, so the
	 * right arrow is disabled while the left stays enabled; its click does nothing because -2
	 * fails the bound check.
	 */
	void disableEnableButtons() {
		if (youthTeamTypeSpinner.getSelectedItemPosition() == 0) {
			disableLeftButton(arrowLeft1);
		} else {
			enableLeftButton(arrowLeft1);
		}
		if (youthTeamTypeSpinner.getSelectedItemPosition() == youthTeamTypeSpinner.getCount() - 1) {
			disableRightButton(arrowRight1);
		} else {
			enableRightButton(arrowRight1);
		}
		if (youthTeamTrainerSpinner.getSelectedItemPosition() == 0) {
			disableLeftButton(arrowLeft2);
		} else {
			enableLeftButton(arrowLeft2);
		}
		if (youthTeamTrainerSpinner.getSelectedItemPosition() == youthTeamTrainerSpinner.getCount() - 1) {
			disableRightButton(arrowRight2);
		} else {
			enableRightButton(arrowRight2);
		}
	}

	/**
	 * Disabling removes the arrow image as well as the click handling, so an arrow at an end
	 * disappears rather than greying out.
	 */
	void disableLeftButton(Button button) {
		button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		button.setEnabled(false);
	}

	void enableLeftButton(Button button) {
		button.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.arrow_left), null, null, null);
		button.setEnabled(true);
	}

	void disableRightButton(Button button) {
		button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		button.setEnabled(false);
	}

	void enableRightButton(Button button) {
		button.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.arrow_right), null);
		button.setEnabled(true);
	}
}
