/*
 * Shows toasts through the application context, so callers need no Context.
 */
package keepalive.ui;

import android.widget.Toast;

import app.core.AppUtils;

public class ToastHelper {

    /**
     * duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
     */
    public static void showToast(int duration, String text) {
        Toast.makeText(AppUtils.getApplication(), text, duration).show();
    }
}
