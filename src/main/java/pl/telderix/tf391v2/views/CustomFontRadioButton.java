/*
 * Gives a radio button the typeface held in the static StartActivity.defaultFont from both
 * constructors, so one built from XML or in code gets the same font.
 */
package pl.telderix.tf391v2.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import pl.telderix.tf391v2.activities.StartActivity;

public class CustomFontRadioButton extends RadioButton {

    public CustomFontRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFonts();
    }

    public CustomFontRadioButton(Context context) {
        super(context);
        setFonts();
    }

    private void setFonts() {
        this.setTypeface(StartActivity.defaultFont);
    }
}
