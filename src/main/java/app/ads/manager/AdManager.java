/*
 * Passes ad configuration requests to ApiManager.getInstance(). requestAd fetches the whole
 * configuration into an AdConfigCache, and requestAdById fetches one PlatformConfig by id. Results
 * come back through the caller's ResultCallback, and the Lazy factory builds instances with the
 * application context.
 */
package app.ads.manager;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.de.ads.network.ApiManager;
import com.de.ads.network.ResultCallback;

import adconfig.AdConfigCache;
import adconfig.PlatformConfig;
import app.common.Lazy;

public class AdManager {
    public static final Lazy<AdManager> factory = new Lazy<AdManager>() {
        @Override
        public AdManager create() {
            return new AdManager(Utils.getApp());
        }
    };

    public AdManager(Context context) {
    }

    public static final AdManager getInstance() {
        return factory.get();
    }

    public void requestAd(ResultCallback<AdConfigCache> callback) {
        ApiManager.getInstance().fetchConfig(callback);
    }

    public void requestAdById(String id, String showMode, ResultCallback<PlatformConfig> callback) {
        ApiManager.getInstance().fetchAdConfig(id, callback);
    }
}
