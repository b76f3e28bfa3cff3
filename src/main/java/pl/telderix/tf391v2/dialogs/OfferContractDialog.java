/*
 * Shows a borderless, full-screen dialog where the user picks a monthly salary and a contract end
 * date for one player and submits a contract offer. The constructor sets up the window, stores the
 * player and then calls init, which fills both pickers from the player's current contract.
 * Confirming builds a TransferOffer of type CONTRACT from the two picker values, passes it to the
 * transfers held by the application-wide UserData and closes the dialog.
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
import pl.telderix.tf391v2.objects.Time;
import pl.telderix.tf391v2.objects.TransferOffer;
import pl.telderix.tf391v2.objects.UserData;
import pl.telderix.tf391v2.views.ValuePicker;

public class OfferContractDialog extends Dialog {
    Player player;

    public OfferContractDialog(Context context, Player player) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_offer_contract);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.player = player;

        // init must run after the player is assigned, because it reads the player's contract and
        // may set one.
        init();
    }

    void init() {
        SharedPreferences settings = getContext().getSharedPreferences("tf3Settings", Context.MODE_PRIVATE);
        final ValuePicker contractEndVP = (ValuePicker) findViewById(R.id.contractEndOffer);
        final ValuePicker salaryVP = (ValuePicker) findViewById(R.id.salaryOffer);
        final UserData ud = (UserData) getContext().getApplicationContext();

        // A player without a contract gets a generated one, so both pickers always have starting
        // values. The second argument is 2 when the player has a second position and 1 otherwise.
        if (player.getCurrentContract() == null) {
            player.setCurrentContract(ud.getTime().generateContract(player.getSkill(), player.getSecondPosition() != null ? 2 : 1));
        }

        salaryVP.initValuePicker(player.getCurrentContract().getMonthSalary(1), settings, true);
        contractEndVP.initContractPicker(ud.getTime(), player, false, player.getCurrentContract().getEndDate(), false);

        ((Button) findViewById(R.id.confirm)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The picker's end-date string is parsed into a calendar and then turned into a
                // contract end date id before the offer is built.
                ud.getTransfers().makeOfferForPlayer(new TransferOffer((byte) 3, ud.getChosenTeam(), player, -1L, salaryVP.getLongValue(), ud.getTime().getContractEndDateId(Time.getCalendar(contractEndVP.getStringValue())), TransferOfferType.CONTRACT));
                dismiss();
            }
        });
    }
}
