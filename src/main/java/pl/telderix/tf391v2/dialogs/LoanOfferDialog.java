/*
 * Lets the user make a loan offer for one player, with a salary picker and a contract-end picker
 * both prefilled from the player's current contract. Confirming reads both pickers, wraps them in
 * a TransferOffer of type LOAN for the user's chosen team, submits it through the shared Transfers
 * object and closes the dialog.
 */
package pl.telderix.tf391v2.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.enums.TransferOfferType;
import pl.telderix.tf391v2.objects.Player;
import pl.telderix.tf391v2.objects.Team;
import pl.telderix.tf391v2.objects.Time;
import pl.telderix.tf391v2.objects.TransferOffer;
import pl.telderix.tf391v2.objects.Transfers;
import pl.telderix.tf391v2.objects.UserData;
import pl.telderix.tf391v2.views.ValuePicker;

public class LoanOfferDialog extends Dialog{
	
	Player player;

	public LoanOfferDialog(Context context, Player player) {
		super(context);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_loan_offer);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		
		this.player = player;
		
		init();
	}
	
	void init()
	{
		// Game state lives on the Application object, so the app's Application class must be
		// UserData or this cast throws.
		final UserData ud = (UserData) getContext().getApplicationContext();
		
		// Mode 0 is Context.MODE_PRIVATE; the salary picker receives these settings.
		SharedPreferences settings = getContext().getSharedPreferences("tf3Settings", 0);

		final ValuePicker contractEndVP = (ValuePicker)findViewById(R.id.contractEndOffer);
		final ValuePicker salaryVP = (ValuePicker)findViewById(R.id.salaryOffer);
		
		// Salary starts at the current contract's monthly salary with a factor of 1.0.
		salaryVP.initValuePicker(player.getCurrentContract().getMonthSalary(1.0), settings, true);
		contractEndVP.initContractPicker(ud.getTime(), player, true, player.getCurrentContract().getEndDate(), false);
		
		((Button)findViewById(R.id.confirm)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Transfers transfers = ud.getTransfers();
				
				// Values are read when confirm is pressed, not when the dialog opens. The picker's
				// end date comes back as a string, is parsed into a Calendar and then turned into
				// an end-date id by the game time.
				transfers.makeOfferForPlayer(new TransferOffer((byte) 3, ud.getChosenTeam(), player, -1L, salaryVP.getLongValue(),
						ud.getTime().getContractEndDateId(Time.getCalendar(contractEndVP.getStringValue())),
						TransferOfferType.LOAN));
				
				LoanOfferDialog.this.dismiss();
			}
		});
	}

}
