// Stand-in for the device-identity library (identity.DeviceIdentity, not served): both ids are the
// device's ANDROID_ID from Settings.Secure, read through the application context.
package identity;

import android.provider.Settings;

import com.blankj.utilcode.util.Utils;

public class DeviceIdentity {

    public static String getPrimaryId() {
        return Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getSecondaryId() {
        return getPrimaryId();
    }
}
