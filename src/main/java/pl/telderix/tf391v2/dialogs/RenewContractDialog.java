/*
 * Lets the user propose a new salary and end date for a player's existing contract. Both pickers
 * start from the current contract's values. Confirming sends a CONTRACT-type TransferOffer through
 * the shared transfers object and closes the dialog without waiting for the outcome.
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

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.enums.TransferOfferType;
import pl.telderix.tf391v2.objects.Player;
import pl.telderix.tf391v2.objects.Time;
import pl.telderix.tf391v2.objects.TransferOffer;
import pl.telderix.tf391v2.objects.UserData;
import pl.telderix.tf391v2.views.ValuePicker;

public class RenewContractDialog extends Dialog {

    Player player;

    public RenewContractDialog(Context context, Player player) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_renew_contract);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        this.player = player;
        init();
    }

    /**
     * The player must have a current contract, because both pickers read from it and a null
     * contract throws.
     */
    void init() {
        SharedPreferences settings = getContext().getSharedPreferences("tf3Settings", 0);
        final ValuePicker contractEnd = (ValuePicker) findViewById(R.id.contractEndOffer);
        final ValuePicker salary = (ValuePicker) findViewById(R.id.salaryOffer);

        final UserData ud = (UserData) getContext().getApplicationContext();

        // The salary is read with a modifier of 1.0, so the picker starts from the unmodified
        // monthly amount. The picker also receives the settings.
        salary.initValuePicker(player.getCurrentContract().getMonthSalary(1.0), settings, true);
        contractEnd.initContractPicker(ud.getTime(), player, false, player.getCurrentContract().getEndDate(), true);

        Button confirm = (Button) findViewById(R.id.confirm);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen end date goes from the picker's string to a Calendar, and the game
                // time then converts it to a date id. The salary is taken as a long from the
                // picker. The offer is built with the user's chosen team as the offering club.
                ud.getTransfers().makeOfferForPlayer(new TransferOffer((byte) 3, ud.getChosenTeam(), player, -1L, salary.getLongValue(), ud.getTime().getContractEndDateId(Time.getCalendar(contractEnd.getStringValue())), TransferOfferType.CONTRACT));
                dismiss();
            }
        });
    }
}
