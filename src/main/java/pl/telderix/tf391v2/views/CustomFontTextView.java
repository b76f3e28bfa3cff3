/*
 * Gives a text view the typeface held in the static StartActivity.defaultFont from both
 * constructors, so one built from XML or in code gets the same font.
 */
package pl.telderix.tf391v2.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import pl.telderix.tf391v2.activities.StartActivity;

public class CustomFontTextView extends TextView {

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFonts();
    }

    public CustomFontTextView(Context context) {
        super(context);
        setFonts();
    }

    private void setFonts() {
        this.setTypeface(StartActivity.defaultFont);
    }
}
