/*
 * Offers three team actions: sort, clear and multi release. Clicking any of them records that
 * button and closes the dialog, and the caller reads getClickedButton to find out which action to
 * run.
 */
package pl.telderix.tf391v2.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import pl.telderix.tf391v2.R;

public class TeamOptionsDialog extends Dialog {

	/**
	 * Stays null unless one of the three buttons was clicked, e.g. when the dialog is closed with
	 * back.
	 */
	Button clickedButton;
	
	public TeamOptionsDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_team_options);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		Button sort = (Button) findViewById(R.id.sort);
		Button clear = (Button) findViewById(R.id.clear);
		Button multi = (Button) findViewById(R.id.multiRelease);
		
		List<Button> buttons = new ArrayList<Button>();
		buttons.add(sort);
		buttons.add(clear);
		buttons.add(multi);
		
		// Each listener keeps its own final button, so the recorded button is always the one that
		// was clicked.
		for(final Button button : buttons) {
			button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					clickedButton = button;
					dismiss();
				}
			});
		}
	}
	
	public Button getClickedButton() {
		return clickedButton;
	}

	public void setClickedButton(Button clickedButton) {
		this.clickedButton = clickedButton;
	}

}
