/*
 * Shows one sponsorship's details and lets the player end it early after a confirmation step.
 * Amounts are shown in the chosen currency, taken from the shared settings as a rate and a
 * currency name. On a confirmed termination the penalty is booked in the finances, the sponsorship
 * is removed from the user's list and both dialogs close. The initLists flag then tells the caller
 * that its lists changed.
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
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.helpers.MoneyHelper;
import pl.telderix.tf391v2.objects.FinanceItem;
import pl.telderix.tf391v2.objects.Sponsorship;
import pl.telderix.tf391v2.objects.UserData;

public class SponsorInfoDialog extends Dialog {

	/**
	 * Set to true only after a confirmed termination; nothing else in this class sets it, so a
	 * plain close leaves it false.
	 */
	boolean initLists = false;
	
	@SuppressWarnings("deprecation")
	public SponsorInfoDialog(Context context, final Sponsorship sponsor) {
		super(context);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.dialog_sponsor_info);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		SharedPreferences sp = context.getSharedPreferences("tf3Settings", Context.MODE_PRIVATE);
		// Rate that turns base amounts into the chosen currency for display only; if none is saved
		// it is 1.0, which leaves amounts as they are.
		final float modifier = sp.getFloat("currencyModifier", 1.0f);
		final String currency = sp.getString("currencyName", "EUR");
		final UserData ud = (UserData) getContext().getApplicationContext();
		
		TextView name = (TextView) findViewById(R.id.name);
		TextView contractEnd = (TextView) findViewById(R.id.contractEnd);
		TextView monthlyIncome = (TextView) findViewById(R.id.monthlyIncome);
		TextView sponsorshipType = (TextView) findViewById(R.id.sponsorshipType);

		name.setText(sponsor.getName());
		// Joining with an empty string makes the value text, so it is always passed to setText as
		// a String and never as a resource id.
		contractEnd.setText("" + sponsor.getContractEnd());
		monthlyIncome.setText(MoneyHelper.format(sponsor.getMonthlyIncome(modifier), currency));
		// The type name is lowercased under an English locale so the string resource name it is
		// looked up by does not depend on the device locale.
		sponsorshipType.setText(context.getResources().getIdentifier("pl.telderix.tf391v2:string/" + sponsor.getType().toString().toLowerCase(new Locale("en")), null, null));

		Button dialogButton = (Button) findViewById(R.id.terminateContract);
		dialogButton.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(getContext());

				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

				dialog.setContentView(R.layout.dialog_are_you_sure);

				((TextView)dialog.findViewById(R.id.content)).setText(String.format(getContext().getString(R.string.areYouSureYouWantToTerminateContract), MoneyHelper.format((int)(sponsor.getPenalty() * modifier), currency)));

				Button dialogButton = (Button) dialog.findViewById(R.id.yes);
				dialogButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The booked penalty is the base amount, not the scaled one shown to the
						// player, negated so it counts as an expense.
						ud.getFinances().add(new FinanceItem(ud.getTime().getCurrentDateString(), -sponsor.getPenalty(), "contractTerminatePenalty"));
						ud.getSponsorships().getSponsorships().remove(sponsor);
						initLists = true;
						dialog.dismiss();
						// Closes the info dialog too, because the sponsorship it shows is gone.
						SponsorInfoDialog.this.dismiss();
					}
				});
				Button dialogButton2 = (Button) dialog.findViewById(R.id.no);
				dialogButton2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});
	}

	public boolean isInitLists() {
		return initLists;
	}

	public void setInitLists(boolean initLists) {
		this.initLists = initLists;
	}

}
