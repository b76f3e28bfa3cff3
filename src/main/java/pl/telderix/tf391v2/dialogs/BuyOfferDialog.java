/*
 * Lets the user name a transfer fee for a player and submits it as a BUY offer from the user's
 * chosen team. The value picker starts at the player's value at modifier 1.0 and reads display
 * settings from the shared preferences. On confirm, the picked amount and the player's current
 * monthly salary go into a new TransferOffer, which is handed to the transfers object before the
 * dialog closes.
 */
package pl.telderix.tf391v2.dialogs;

import android.app.Activity;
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
import pl.telderix.tf391v2.objects.TransferOffer;
import pl.telderix.tf391v2.objects.UserData;
import pl.telderix.tf391v2.views.ValuePicker;

/**
 * Dialog that makes a buy offer for a player
 */
public class BuyOfferDialog extends Dialog {
    Player player;

    public BuyOfferDialog(Context context, Player player) {
        super(context);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_buy_offer);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        this.player = player;

        init();
    }

    void init() {
        SharedPreferences sp = getContext().getSharedPreferences("tf3Settings", Activity.MODE_PRIVATE);

        final ValuePicker offerVP = (ValuePicker) findViewById(R.id.offer);
        // The player's value, taken at modifier 1.0, is the starting amount the user adjusts from.
        offerVP.initValuePicker(player.getValue(1.0), sp, true);

        final UserData ud = (UserData) getContext().getApplicationContext();

        // Confirm transfer
        Button confirm = (Button) findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The offer amount is read when confirm is tapped, so it is whatever the picker
                // shows at that moment. The salary offered is the player's current monthly salary
                // unchanged.
                ud.getTransfers().makeOfferForPlayer(new TransferOffer((byte)-1, ud.getChosenTeam(), player, offerVP.getLongValue(), player.getCurrentContract().getMonthSalary(1.0), -1, TransferOfferType.BUY));
                dismiss();
            }
        });
    }
}
