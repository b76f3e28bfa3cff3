/*
 * Shows one transfer offer in a full-screen dialog and lets the user answer it. The constructor
 * reads the currency display settings and the application-wide UserData, then initViews picks one
 * of four layouts from the offer type and from whether the offering team is the user's own team.
 * Each layout sets which rows show, the button labels and the title, and wires yes and no to calls
 * on ud.getTransfers(). In the buy layout the value picker reports back through onValueChanged,
 * which sets the negotiation flag that the yes button reads.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.enums.TransferOfferType;
import pl.telderix.tf391v2.helpers.MoneyHelper;
import pl.telderix.tf391v2.objects.TransferOffer;
import pl.telderix.tf391v2.objects.UserData;
import pl.telderix.tf391v2.views.ValuePicker;

public class TransferOfferDialog extends Dialog implements IPickerDialog{

    /**
     * The offer being answered; the buy layout writes the picked value back into it before passing
     * it on.
     */
    TransferOffer offer;
    TextView title, player, agentWillBePaid;
    LinearLayout offeredValueLL, offeredSalaryLL, contractUntilLL;
    Button yes, no;
    /**
     * Set only by onValueChanged and read only by the buy layout's yes button.
     */
    boolean negotiation = false;
    /**
     * Multiplier applied only to shown amounts, while stored amounts stay unscaled: a value of
     * 1,000,000 with modifier 4.3 is shown as 4,300,000, with the cast to long dropping any
     * fraction.
     */
    float modifier;
    String currency;
    UserData ud;
    SharedPreferences sp;
    /**
     * Kept so repeated taps on the player's name reuse the open dialog instead of stacking new
     * ones.
     */
    PlayerInfoDialog pid;

    public TransferOfferDialog(Context context, TransferOffer offer){
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_transfer_offer);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // When nothing is saved, the defaults of 1 and "EUR" show amounts unscaled.
        sp = getContext().getSharedPreferences("tf3Settings", Context.MODE_PRIVATE);
        modifier = sp.getFloat("currencyModifier", 1);
        currency = sp.getString("currencyName", "EUR");
        // Relies on the application object being the UserData instance.
        ud = (UserData) getContext().getApplicationContext();
        this.offer = offer;
        // Must run after offer is assigned, because every layout reads it.
        initViews();
    }

    public void initViews(){
        no = (Button) findViewById(R.id.no);
        yes = (Button) findViewById(R.id.yes);
        title = (TextView) findViewById(R.id.offerTitle);
        agentWillBePaid = (TextView) findViewById(R.id.agentWillBePaid);

        contractUntilLL = (LinearLayout) findViewById(R.id.contractUntilLL);
        offeredValueLL = (LinearLayout) findViewById(R.id.offeredPriceLL);
        offeredSalaryLL = (LinearLayout) findViewById(R.id.offeredSalaryLL);

        player = (TextView) findViewById(R.id.player);
        player.setText(offer.getPlayer().getName());
        player.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(pid == null || !pid.isShowing()) {
                    pid = new PlayerInfoDialog(getContext(), null, -1, offer.getPlayer());
                    pid.show();
                }
            }
        });

        // Types outside these three leave the inflated layout untouched and the buttons with no
        // listeners.
        switch(offer.getType()){
            case BUY:
                // Reference comparison: only the same team object as the chosen team counts as the
                // user's own offer, which opens the negotiation layout.
                if(offer.getTeam()==ud.getChosenTeam()) initNegotiationView();
                else initBuyView();
                break;
            case LOAN:
                initLoanView();
                break;
            case CONTRACT:
                initContractView();
                break;
        }
    }

    private void initLoanView(){
        contractUntilLL.setVisibility(View.GONE);
        offeredValueLL.setVisibility(View.GONE);
        offeredSalaryLL.setVisibility(View.GONE);
        no.setText(R.string.reject);
        yes.setText(R.string.accept);
        title.setText(String.format(getContext().getString(R.string.loanOfferTitle),
                offer.getTeam().getName(), ud.getTime().getContractEndDate(offer.getContractEnd())));
        agentWillBePaid.setVisibility(View.GONE);
        yes.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The offer is taken out of the pending list before the loan is carried out.
                ud.getTransfers().getOffers().remove(offer);
                ud.getTransfers().agreeToLoanOutPlayer(ud.getChosenTeam(), offer, ud.getTime(), ud.getInbox());
                dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ud.getTransfers().rejectOffer(offer);
                dismiss();
            }
        });
    }

    private void initContractView(){
        contractUntilLL.setVisibility(View.VISIBLE);
        offeredValueLL.setVisibility(View.GONE);
        offeredSalaryLL.setVisibility(View.VISIBLE);
        no.setText(R.string.cancel);
        yes.setText(R.string.makeOffer);
        title.setText(String.format(getContext().getString(R.string.contractOfferTitle), offer.getPlayer().getName()));
        final ValuePicker salaryVP = (ValuePicker) findViewById(R.id.salaryOffer);
        // The salary picker starts at the salary named in the incoming offer.
        salaryVP.initValuePicker(offer.getPlayerSalary(), sp, true);
        final ValuePicker contractEndVP = (ValuePicker) findViewById(R.id.contractEndOffer);
        contractEndVP.initContractPicker(ud.getTime(), offer.getPlayer(), false, offer.getContractEnd(), false);

        agentWillBePaid.setVisibility(View.VISIBLE);
        // The agent's fee is scaled by the modifier for display only; the counter-offer below
        // carries the unscaled fee.
        agentWillBePaid.setText(String.format(getContext().getString(R.string.agentWillBePaid),
                MoneyHelper.format((long)(offer.getAgentsFee()*modifier), currency)));

        yes.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Replaces the incoming offer with a counter-offer that keeps its player value and
                // agent's fee but uses the picked salary, and a contract end turned from the
                // picker's text into a calendar and then into a date id.
                ud.getTransfers().getOffers().remove(offer);

                TransferOffer newOffer = new TransferOffer((byte)3,ud.getChosenTeam(),offer.getPlayer(),
                        offer.getPlayerValue(),salaryVP.getLongValue(),
                        ud.getTime().getContractEndDateId(ud.getTime().getCalendar(contractEndVP.getStringValue())),
                        TransferOfferType.CONTRACT);
                newOffer.setAgentsFee(offer.getAgentsFee());
                ud.getTransfers().makeOfferForPlayer(newOffer);
                dismiss();
            }
        });

        // Labelled cancel, yet it rejects the offer the same way a reject button does.
        no.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ud.getTransfers().rejectOffer(offer);
                dismiss();
            }
        });
    }

    private void initBuyView(){
        contractUntilLL.setVisibility(View.GONE);
        offeredValueLL.setVisibility(View.VISIBLE);
        offeredSalaryLL.setVisibility(View.GONE);
        no.setText(R.string.rejectOffer);
        yes.setText(R.string.acceptOffer);
        agentWillBePaid.setVisibility(View.GONE);
        title.setText(String.format(getContext().getString(R.string.buyOfferTitle),
                offer.getTeam().getName(),
                MoneyHelper.format((long)(offer.getPlayerValue()*modifier),currency)));

        final ValuePicker offerVP = (ValuePicker) findViewById(R.id.offer);
        // Starts at the offered value and registers this dialog so picker changes reach
        // onValueChanged.
        offerVP.initValuePicker(offer.getPlayerValue(),sp, true);
        offerVP.addPickerDialog(this);

        yes.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Example: an offer of 500,000 picked up to 600,000 sets negotiation, so
                // negotiateBuyOffer receives the offer now valued at 600,000; leaving it at
                // 500,000 accepts it instead.
                offer.setPlayerValue(offerVP.getLongValue());
                if(negotiation) ud.getTransfers().negotiateBuyOffer(offer);
                else ud.getTransfers().userAcceptOffer(offer);
                dismiss();
            }
        });

        no.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ud.getTransfers().rejectOffer(offer);
                dismiss();
            }
        });

    }

    private void initNegotiationView(){
        contractUntilLL.setVisibility(View.GONE);
        offeredValueLL.setVisibility(View.GONE);
        offeredSalaryLL.setVisibility(View.GONE);
        no.setText(R.string.rejectOffer);
        yes.setText(R.string.acceptOffer);
        agentWillBePaid.setVisibility(View.GONE);
        // Named after the player's current team, since the offering team here is the user's own.
        title.setText(String.format(getContext().getString(R.string.negotiationTitle), offer.getPlayer().getTeam().getName(),
                MoneyHelper.format((long)(offer.getPlayerValue()*modifier),currency)));

        yes.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Yes sends a fresh BUY offer from the chosen team at the same value, with the
                // salary from getMonthSalary(1) of the player's current contract, then drops the
                // entry from the negotiating list.
                ud.getTransfers().makeOfferForPlayer(new TransferOffer((byte)-1,
                        ud.getChosenTeam(), offer.getPlayer(), offer.getPlayerValue(), offer.getPlayer().getCurrentContract().getMonthSalary(1), -1, TransferOfferType.BUY));
                ud.getTransfers().getNegotiatingOffers().remove(offer);
                dismiss();
            }
        });

        no.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // No only removes the entry from the negotiating list; rejectOffer is not called.
                ud.getTransfers().getNegotiatingOffers().remove(offer);
                dismiss();
            }
        });
    }

    // Asking for more than offered turns accepting into negotiating
    @Override
    public void onValueChanged(long value){
        // A value equal to the offer counts as accepting: 500,000 picked against 500,000 offered
        // keeps the accept label.
        if(offer.getPlayerValue() < value){
            yes.setText(R.string.negotiateOffer);
            negotiation = true;
        }
        else{
            yes.setText(R.string.acceptOffer);
            negotiation = false;
        }
    }
}
