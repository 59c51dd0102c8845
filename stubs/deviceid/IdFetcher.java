// Stand-in for the advertising-id SDK's fetcher (deviceid.IdFetcher, not served): it answers at once
// with the device's ANDROID_ID from Settings.Secure, or with the failure that reading it raised.
package deviceid;

import android.content.Context;
import android.provider.Settings;

public class IdFetcher {

    public static void fetch(Context context, IdCallback callback) {
        String id;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            callback.onError(e);
            return;
        }
        callback.onSuccess(id);
    }
}
