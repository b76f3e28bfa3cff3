/*
 * Offers a monthly reward for watching a video, scaled to how much the club spent this month.
 * calculateReward adds up the current month's sums for five cost categories and maps the total
 * onto fixed reward bands. showGreeting must run after it, because the question text shows that
 * reward converted by the saved currency settings. If a donation was already made this month, only
 * a second talk line is shown. Otherwise Yes sets the showAd flag before closing and No just
 * closes. The opener reads the flag through showAd() and the amount through getReward().
 */
package pl.telderix.tf391v2.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.helpers.MoneyHelper;
import pl.telderix.tf391v2.helpers.StringHelper;
import pl.telderix.tf391v2.objects.FinanceItem;
import pl.telderix.tf391v2.objects.UserData;

public class BusinessmanDialog extends Dialog {
    UserData ud;
    boolean showAd;
    long reward;

    public BusinessmanDialog(Context context) {
        super(context);
        showAd = false;
        reward = 0;

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_businessman);
        calculateReward();
        showGreeting();
    }

    /**
     * Each finance item can match at most one category string, so each adds its sum to the balance
     * at most once.
     */
    void calculateReward() {
        UserData ud = (UserData) getContext().getApplicationContext();
        // Starts at zero, so a month with none of these items falls through to the lowest reward
        // of 200.
        long balance = 0;

        for (FinanceItem item: ud.getFinances().getMonthlyFinanceItems(ud.getTime().getCurrentDateString())) {
            if (item.getDescriptionId().equals("youthTraining")) {
                balance += item.getSum();
            }
            if (item.getDescriptionId().equals("scouting")) {
                balance += item.getSum();
            }
            if (item.getDescriptionId().equals("clubStaff")) {
                balance += item.getSum();
            }
            if (item.getDescriptionId().equals("stadiumMaintenance")) {
                balance += item.getSum();
            }
            if (item.getDescriptionId().equals("playerSalaries")) {
                balance += item.getSum();
            }
        }

        // The bands compare costs as negative sums. For example, -3000 gives 4000 and -300 gives
        // 500. A balance exactly on a band's edge gets the higher reward: -4000 gives 5000 and -100
        // gives 250. A balance above -100 gets 200.
        if (balance <= -4000) {
            reward = 5000;
        } else if (balance > -4000 && balance <= -2500) {
            reward = 4000;
        } else if (balance > -2500 && balance <= -1500) {
            reward = 2500;
        } else if (balance > -1500 && balance <= -1000) {
            reward = 2000;
        } else if (balance > -1000 && balance <= -750) {
            reward = 1000;
        } else if (balance > -750 && balance <= -500) {
            reward = 750;
        } else if (balance > -500 && balance <= -250) {
            reward = 500;
        } else if (balance > -250 && balance <= -100) {
            reward = 250;
        } else {
            reward = 200;
        }

    }

    void showGreeting() {
        UserData ud = (UserData) getContext().getApplicationContext();
        boolean donatedThisMonth = ud.wasDonatedThisMonth();

        ImageView face = (ImageView) findViewById(R.id.face);
        View divider = findViewById(R.id.divider);
        TextView talk = (TextView) findViewById(R.id.talk);
        TextView question = (TextView) findViewById(R.id.question);
        Button yesButton = (Button) findViewById(R.id.yesButton);
        Button noButton = (Button) findViewById(R.id.noButton);

        // Maps the country's face type to one of four businessman portraits, with several types
        // sharing an image. There is no default branch, so an unlisted type keeps the layout's own
        // image.
        switch (ud.getChosenTeam().getCountry().getFaces()) {
            case AFRICAN:
                face.setImageResource(R.drawable.businessman_african_big);
                break;
            case AMERICAN:
                face.setImageResource(R.drawable.businessman_european_big);
                break;
            case ARABIC:
                face.setImageResource(R.drawable.businessman_arabic_big);
                break;
            case CARRIBEAN:
                face.setImageResource(R.drawable.businessman_african_big);
                break;
            case CAUCASIAN:
                face.setImageResource(R.drawable.businessman_asian_big);
                break;
            case EUROPEAN:
                face.setImageResource(R.drawable.businessman_european_big);
                break;
            case EUROPEAN_BRITISH:
                face.setImageResource(R.drawable.businessman_european_big);
                break;
            case EUROPEAN_NORTHERN:
                face.setImageResource(R.drawable.businessman_european_big);
                break;
            case EUROPEAN_SOUTHERN:
                face.setImageResource(R.drawable.businessman_latin_big);
                break;
            case INDIAN:
                face.setImageResource(R.drawable.businessman_arabic_big);
                break;
            case LATIN:
                face.setImageResource(R.drawable.businessman_latin_big);
                break;
            case OCEANIAN:
                face.setImageResource(R.drawable.businessman_african_big);
                break;
            case ORIENTAL:
                face.setImageResource(R.drawable.businessman_asian_big);
                break;
        }

        SharedPreferences sp = getContext().getSharedPreferences("tf3Settings", Activity.MODE_PRIVATE);
        // Without saved settings the reward is shown unconverted, in EUR, at a modifier of 1.0.
        float currencyModifier = sp.getFloat("currencyModifier", 1.0f);
        String currencyName = sp.getString("currencyName", "EUR");

        // One donation per month: the question and both buttons are hidden, so the dialog can only
        // be closed and showAd stays false.
        if (donatedThisMonth) {
            divider.setVisibility(View.GONE);
            question.setVisibility(View.GONE);
            yesButton.setVisibility(View.GONE);
            noButton.setVisibility(View.GONE);
            talk.setText(getContext().getString(R.string.businessmanTalk2));
        } else {
            talk.setText(getContext().getString(R.string.businessmanTalk1));
            // The (long) cast drops any fraction after conversion. For example, a reward of 250 at
            // a modifier of 0.333 shows 83.
            question.setText(String.format(getContext().getString(R.string.watchVideoYouWillBeRewarded), MoneyHelper.format((long)(reward * currencyModifier), currencyName)));
        }

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before dismiss, so anything reacting to the dismissal already
                // sees true.
                showAd = true;
                dismiss();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private String getNextMonth() {
        return StringHelper.getMonthName(ud.getTime().getCurrentDateString(), true, getContext());
    }

    public boolean showAd() {return showAd;}

    /**
     * This is the unconverted amount, not the currency-scaled figure shown in the question.
     */
    public long getReward() {return reward;}
}
