package com.ads.core;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import adconfig.AdConfigCache;
import config.AppConfig;
import ads.gmadapter.GroMoreAdapter;
import com.de.ads.AdRequestHolder;
import app.core.AppUtils;

public class AdSdkManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    public static volatile AdSdkManager instance;

    /**
     * Only GroMore entries are ever added here.
     */
    public final Map<AdSource.AdPlatform, AdSource> platformAds = new HashMap<>();

    public static AdSdkManager getInstance() {
        if (null == instance) {
            synchronized (AdSdkManager.class) {
                if (null == instance) {
                    instance = new AdSdkManager();
                }
            }
        }
        return instance;
    }

    public void initPlatform(AdRequestHolder rh) {
        if (rh == null) {
            return;
        }
        // Registers the adapter, with bidding on, only for a non-empty placement id; a later call
        // replaces the existing entry.
        if (!TextUtils.isEmpty(rh.getPlacementId())) {
            AdSource.AdPlatform platform = AdSource.AdPlatform.GroMore;
            GroMoreAdapter ad = (GroMoreAdapter) AdAdapterProvider.createAdapter(platform);
            // A null result from the factory leaves the map unchanged.
            if (ad != null) {
                AppConfig au = new AppConfig();
                au.setBidding(true);
                au.setPlacementId(rh.getPlacementId());

                ad.init(AppUtils.getApplication(), au);
                platformAds.put(platform, ad);
            }
        }
    }

    public AdSource getPlatformAd(AdSource.AdPlatform platform) {
        return platformAds.get(platform);
    }

    public void loadConfig(AdConfigCache response) {
        if (response == null) {
            return;
        }
        // Clearing comes first, so a response with no unit leaves no platform registered, while a
        // null response keeps the current ones.
        platformAds.clear();
        AppConfig platform = response.getEntry();
        if (platform != null) {
            AdSource.AdPlatform key = AdSource.AdPlatform.GroMore;
            GroMoreAdapter source = (GroMoreAdapter) AdAdapterProvider.createAdapter(key);
            if (source != null) {
                source.init(AppUtils.getApplication(), platform);
                platformAds.put(key, source);
            }
        }
    }
}
