/*
 * Lets the player pick a team dinner or a team party and pay for it. Two radio buttons act as one
 * exclusive choice, and their surrounding rows are clickable too. The cost of each option is shown
 * in the chosen currency. Confirm passes the team, time, inbox and finances to the dressing room's
 * dinner or party method and sets integrated. Cancel only closes the dialog.
 */
package pl.telderix.tf391v2.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.helpers.MoneyHelper;
import pl.telderix.tf391v2.objects.UserData;

public class TeamIntegrationDialog extends Dialog {

	Button cancel, confirm;
	RadioButton dinnerRB, partyRB;

	/**
	 * True only after confirm; cancelling or closing the dialog in any other way leaves it false.
	 */
	boolean integrated = false;

	public TeamIntegrationDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_team_integration);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		init();
	}

	void init() {
		dinnerRB = (RadioButton) findViewById(R.id.dinnerRB);
		partyRB = (RadioButton) findViewById(R.id.partyRB);

		// Dinner is checked before the listeners are attached, so this default fires no callback
		// and one option is always chosen from the start.
		dinnerRB.setChecked(true);

		dinnerRB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton view, boolean checked) {
				// Only the change to checked acts. Unchecking the other button fires its listener
				// with false, which does nothing, so the two listeners cannot keep calling each
				// other.
				if(checked) {
					partyRB.setChecked(!checked);
				}
			}
		});
		partyRB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton view, boolean checked) {
				if(checked) {
					dinnerRB.setChecked(!checked);
				}
			}
		});
		findViewById(R.id.dinnerLL).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the dinner row selects dinner only if party is checked; if dinner is
				// already checked, nothing changes.
				if(partyRB.isChecked()) {
					dinnerRB.setChecked(true);
				}
			}
		});
		findViewById(R.id.partyLL).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(dinnerRB.isChecked()) {
					partyRB.setChecked(true);
				}
			}
		});

		final UserData ud = (UserData) getContext().getApplicationContext();

		SharedPreferences sp = getContext().getSharedPreferences("tf3Settings", Context.MODE_PRIVATE);

		float modifier = sp.getFloat("currencyModifier", 1.0f);
		String currencyName = sp.getString("currencyName", "EUR");

		TextView dinnerCost = (TextView) findViewById(R.id.organize_dinner_cost);
		TextView partyCost = (TextView) findViewById(R.id.organize_party_cost);

		// The displayed costs are base amounts of 5 and 10 times the rate, cut to whole units; at
		// a rate of 4.3 they show as 21 and 43.
		dinnerCost.setText(String.format(getContext().getString(R.string.organize_dinner_cons_1), MoneyHelper.format((long)(5 * modifier), currencyName)));
		partyCost.setText(String.format(getContext().getString(R.string.organize_party_cons_2), MoneyHelper.format((long)(10 * modifier), currencyName)));

		confirm = (Button) findViewById(R.id.ok);
		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The else-if picks party only when dinner is not checked; integrated is set even
				// if neither branch ran.
				if(dinnerRB.isChecked()) {
					ud.getDressingRoom().dinner(ud.getChosenTeam(), ud.getTime(), ud.getInbox(), ud.getFinances(), getContext());
				}
				else if(partyRB.isChecked()) {
					ud.getDressingRoom().party(ud.getChosenTeam(), ud.getTime(), ud.getInbox(), ud.getFinances(), getContext());
				}

				integrated = true;

				dismiss();
			}
		});
		cancel = (Button) findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public boolean isIntegrated() {
		return integrated;
	}

	public void setIntegrated(boolean integrated) {
		this.integrated = integrated;
	}

}
