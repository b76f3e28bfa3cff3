/*
 * Draws a horizontal bar split at a percentage, with the left part in one colour, the right part
 * in another and a small gap around the split.
 */
package pl.telderix.tf391v2.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class PossessionBar extends View {

    int value;
    int firstColor;
    int secondColor;

    Paint paint = new Paint();

    public PossessionBar(Context context) {
        super(context);
    }

    public PossessionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PossessionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The value is read as a percentage of the canvas width. With width 1000 and value 60, the
        // multiplier is 0.6 and borderLineX is 600, so the first fill covers x 0 to 595 and the
        // second covers 605 to 1000, leaving a 10 pixel gap.
        double width = canvas.getWidth();
        double multiplier = (float) value;
        multiplier = multiplier * 0.01;
        int borderLineX = (int)(width * multiplier);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(firstColor);
        canvas.drawRect(new Rect(0, 0, borderLineX - 5, canvas.getHeight()), paint);
        paint.setColor(secondColor);
        canvas.drawRect(new Rect(borderLineX + 5, 0, canvas.getWidth(), canvas.getHeight()), paint);
        super.onDraw(canvas);
    }

    /**
     * The setters only store their values, which take effect on the next onDraw.
     */
    public void setValue(int value) {
        this.value = value;
    }

    public void setFirstColor(int firstColor) {
        this.firstColor = firstColor;
    }

    public void setSecondColor(int secondColor) {
        this.secondColor = secondColor;
    }
}
