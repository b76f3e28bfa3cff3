/*
 * Lets the user pick how many seats to add to one stadium tribune, shows the cost and build time
 * for that number, and on OK pays for and schedules the upgrade. The seats picker receives this
 * dialog and maxValue, and addNotes refreshes the notes text and whether OK is enabled for a given
 * seat count. startUpgrading books the cost at once and stores a TribuneUpgrade with its finish
 * date on the tribune of the chosen type.
 */
package pl.telderix.tf391v2.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.enums.TribuneType;
import pl.telderix.tf391v2.helpers.MoneyHelper;
import pl.telderix.tf391v2.objects.FinanceItem;
import pl.telderix.tf391v2.objects.Tribune;
import pl.telderix.tf391v2.objects.TribuneUpgrade;
import pl.telderix.tf391v2.objects.UserData;
import pl.telderix.tf391v2.views.ValuePicker;

public class UpgradeTribuneDialog extends Dialog {

    int maxValue;

    public UpgradeTribuneDialog(Context context, final Tribune tribune, int maxValue) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.dialog_upgrade_tribune);
        this.maxValue = maxValue;

        final ValuePicker seatsVP = (ValuePicker) findViewById(R.id.numberOfSeatsPicker);
        seatsVP.initSeatsPicker(this,maxValue);
        // Fills the notes and sets OK for the picker's starting value before the user changes
        // anything.
        addNotes((int)seatsVP.getLongValue());
        ((Button)findViewById(R.id.ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startUpgrading((int)seatsVP.getLongValue(), tribune.getType());
                dismiss();
            }
        });
        ((Button)findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    void startUpgrading(int numberOfSeats, TribuneType tribuneType){
        UserData ud = (UserData)getContext().getApplicationContext();
        // Copy of today's date; adding the upgrade time in months gives the finish date, so three
        // months from the current date yields a date three months later.
        GregorianCalendar calendar = ud.getTime().getCalendar(ud.getTime().getCalendar());
        calendar.add(Calendar.MONTH, ud.getStadium().calculateUpgradeTime(numberOfSeats));
        // The full cost is booked as a negative entry dated today, at the start rather than when
        // the work ends.
        ud.getFinances().add(new FinanceItem(ud.getTime().getCurrentDateString(),
                -ud.getStadium().calculateUpgradeCost(numberOfSeats), "upgradeTribune"));
        TribuneUpgrade upgrade = new TribuneUpgrade(numberOfSeats, ud.getTime().getDateString(calendar));
        ud.getStadium().getTribune(tribuneType).setUpgrade(upgrade);
    }

    public void addNotes(int increaseOfSeats){
        UserData ud = (UserData)getContext().getApplicationContext();
        long upgradeCost = ud.getStadium().calculateUpgradeCost(increaseOfSeats);

        Button ok = (Button) findViewById(R.id.ok);
        // OK is disabled only when the cost is strictly greater than getAccountBalance(1); a cost
        // equal to the balance is allowed.
        if(upgradeCost > ud.getFinances().getAccountBalance(1)){
            ok.setEnabled(false);
        }
        else{
            ok.setEnabled(true);
        }
        SharedPreferences sp = getContext().getSharedPreferences("tf3Settings", Context.MODE_PRIVATE);
        float modifier = sp.getFloat("currencyModifier",1);
        String currency = sp.getString("currencyName", "EUR");

        TextView notes = (TextView) findViewById(R.id.notes);
        notes.setText(R.string.notes);
        notes.append("\n");
        // The cost is scaled by the currency modifier for display only; the booked amount stays
        // unscaled.
        notes.append(String.format(getContext().getResources().getString(R.string.upgradeCost), MoneyHelper.format((long)(modifier*upgradeCost), currency))+"\n");
        notes.append(String.format(getContext().getResources().getString(R.string.upgradeTime), ud.getStadium().calculateUpgradeTime(increaseOfSeats))+"\n");
        // Example: with maxValue 5000 and 4500 picked, 5500 > 5000, so the note that no more can
        // be added appears.
        if(increaseOfSeats+1000 > maxValue)
            notes.append(getContext().getResources().getString(R.string.cantUpgradeMore)+"\n");
    }
}
