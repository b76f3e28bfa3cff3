package pl.telderix.tf391v2.helpers;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen measurements used to size the menu tiles.
 */
public class ViewHelper {

    /**
     * Returns the height of the activity's display in pixels, e.g. 1280 on a 720x1280 screen held
     * upright.
     */
    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }
}
