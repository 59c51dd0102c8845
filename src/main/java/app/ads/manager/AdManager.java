package app.ads.manager;

import android.content.Context;

import com.blankj.utilcode.util.oO00000;
import com.de.ads.network.ApiManager;
import com.de.ads.network.ResultCallback;

import app.ads.model.AdModel;
import app.common.Lazy;

/**
 * Entry point for ad requests; all callers share the object returned by factory.get() in
 * getInstance().
 */
public class AdManager {
    public static final Lazy<AdManager> factory = new Lazy<AdManager>() {
        @Override
        public AdManager create() {
            return new AdManager(oO00000.o0oooo0());
        }
    };

    public AdManager(Context context) {
        Context appContext = context.getApplicationContext();
        AdStub stub = new AdStub();
    }

    public static final AdManager getInstance() {
        return factory.get();
    }

    /**
     * The callback is handed to ApiManager unchanged and receives whatever result that call
     * delivers.
     */
    public void requestAd(ResultCallback<AdModel.Banner> callback) {
        ApiManager manager = ApiManager.getInstance();
        manager.fetchUserInfo(callback);
    }

    public void requestAdById(String id, String showMode, ResultCallback<AdModel.Native> callback) {
        ApiManager manager = ApiManager.getInstance();
        manager.fetchItemDetail(showMode, callback);
    }
}
