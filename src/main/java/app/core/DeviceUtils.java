/*
 * Wraps device state and identity lookups, and each identity lookup returns a fixed fallback
 * instead of throwing.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import identity.DeviceIdentity;

import app.format.StringLookup;

public class DeviceUtils {

    public static boolean isScreenOff(Context context) {
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(StringLookup.lookup(-9758743315041L));
            // Uses isInteractive on API 21 and above and isScreenOn on older releases. Any
            // exception, for example from a null service, makes the method report the screen as
            // off.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return !powerManager.isInteractive();
            }
            return !powerManager.isScreenOn();
        } catch (Exception e) {
        }
        return true;
    }

    public static String getPrimaryId() {
        try {
            return DeviceIdentity.getPrimaryId();
        } catch (Exception e) {
        }
        return StringLookup.lookup(-9754448347745L);
    }

    public static String getSecondaryId() {
        try {
            return DeviceIdentity.getSecondaryId();
        } catch (Exception e) {
        }
        return StringLookup.lookup(-9750153380449L);
    }

    public static String getSystemProperty() {
        // Returns null when the property is not set.
        return System.getProperty(StringLookup.lookup(-9359311356513L));
    }

}
