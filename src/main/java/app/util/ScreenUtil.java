package app.util;

import android.util.DisplayMetrics;

import app.core.AppUtils;

/**
 * The screen width of the app's display, and pixel to dp conversion.
 */
public class ScreenUtil {

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    /**
     * Rounds to the nearest dp, e.g. 1080 px at density 3 gives 360.
     */
    public static int pxToDp(int px) {
        return Math.round(px / metrics().density);
    }

    private static DisplayMetrics metrics() {
        return AppUtils.getApplication().getResources().getDisplayMetrics();
    }
}
