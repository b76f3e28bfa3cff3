/*
 * Shows a row of seven day cells from an inflated layout and lets a caller set each cell's number,
 * colours and click listener by index. The constructor gathers the seven text views into an array
 * in order, and every setter indexes that array.
 */
package pl.telderix.tf391v2.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import pl.telderix.tf391v2.R;

public class CalendarWeekView extends LinearLayout {

    CustomFontTextView day1;
    CustomFontTextView day2;
    CustomFontTextView day3;
    CustomFontTextView day4;
    CustomFontTextView day5;
    CustomFontTextView day6;
    CustomFontTextView day7;

    CustomFontTextView[] days;

    public CalendarWeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(inflater != null){
            inflater.inflate(R.layout.view_calendar_week, this);
        }

        day1 = (CustomFontTextView) findViewById(R.id.day1);
        day2 = (CustomFontTextView) findViewById(R.id.day2);
        day3 = (CustomFontTextView) findViewById(R.id.day3);
        day4 = (CustomFontTextView) findViewById(R.id.day4);
        day5 = (CustomFontTextView) findViewById(R.id.day5);
        day6 = (CustomFontTextView) findViewById(R.id.day6);
        day7 = (CustomFontTextView) findViewById(R.id.day7);

        // Index 0 is day1 and index 6 is day7, so any dayNumber outside 0 to 6 throws
        // ArrayIndexOutOfBoundsException in the setters below.
        days = new CustomFontTextView[]{day1, day2, day3, day4, day5, day6, day7};
    }

    public void setDay(int dayNumber, int day) {
        // Concatenation turns the int into decimal text, so 7 shows as "7"; an int passed straight
        // to setText would be read as a string resource id.
        days[dayNumber].setText(""+day);
    }

    public void setDayBackgroundColor(int dayNumber, int color) {
        days[dayNumber].setBackgroundColor(color);
    }

    public void setDayTextColor(int dayNumber, int color) {
        days[dayNumber].setTextColor(color);
    }

    public void addOnClickListener(int dayNumber, OnClickListener onClickListener) {
        days[dayNumber].setOnClickListener(onClickListener);
    }
}
