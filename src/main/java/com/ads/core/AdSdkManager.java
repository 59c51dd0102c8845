/*
 * Process-wide registry of initialized ad platform adapters, keyed by platform. initPlatform
 * builds and initializes a GroMore adapter from a holder's placement id with bidding on.
 * loadConfig does the same from a cached app config after clearing the registry. getPlatformAd
 * returns whatever adapter is registered for a platform, or null if there is none.
 */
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

    public static volatile AdSdkManager instance;

    public final Map<AdSource.AdPlatform, AdSource> platformAds = new HashMap<>();

    public static AdSdkManager getInstance() {
        if (null == instance) {
            synchronized (AdSdkManager.class) {
                // The second null check runs inside the lock. Together with the volatile field, it
                // makes concurrent first calls share a single instance.
                if (null == instance) {
                    instance = new AdSdkManager();
                }
            }
        }
        return instance;
    }

    public void initPlatform(AdRequestHolder holder) {
        if (holder == null) {
            return;
        }
        // A null holder or an empty placement id leaves the registry unchanged.
        if (!TextUtils.isEmpty(holder.getPlacementId())) {
            AdSource.AdPlatform platform = AdSource.AdPlatform.GroMore;
            GroMoreAdapter adapter = AdAdapterProvider.createAdapter(platform);
            if (adapter != null) {
                AppConfig appConfig = new AppConfig();
                appConfig.setBidding(true);
                appConfig.setPlacementId(holder.getPlacementId());

                adapter.init(AppUtils.getApplication(), appConfig);
                // Replaces any GroMore adapter registered earlier, because the map holds one
                // adapter per platform.
                platformAds.put(platform, adapter);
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
        // The registry is cleared before the entry is checked. A null entry or a null adapter
        // therefore leaves no platform registered at all.
        platformAds.clear();
        AppConfig appConfig = response.getEntry();
        if (appConfig != null) {
            AdSource.AdPlatform key = AdSource.AdPlatform.GroMore;
            GroMoreAdapter source = AdAdapterProvider.createAdapter(key);
            if (source != null) {
                source.init(AppUtils.getApplication(), appConfig);
                platformAds.put(key, source);
            }
        }
    }
}
