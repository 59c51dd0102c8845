/*
 * Builds ad loaders in two ways: a single loader made by the provider registered for a unit's
 * platform, or a waterfall loader wrapping an AdRequest assembled from the slot, config and
 * platform settings.
 */
package com.ads.core;

import android.content.Context;

import app.ads.model.SourcedAdUnit;

import adconfig.PlatformConfig;

/**
 * 广告加载工厂类
 */
public class AdLoaderFactory {
    /**
     * Returns null when the unit is null or AdSdkManager has no provider for its platform;
     * otherwise the provider decides which loader comes back.
     */
    public static AbstractAdLoader createLoader(Context context, AdSlot slot, AdConfig config, SourcedAdUnit source) {
        if (source == null) return null;
        AdProvider provider = AdSdkManager.getInstance().getPlatformAd(source.getAdSource());
        if (provider == null) return null;
        return provider.createAd(context, source, slot, config);
    }

    public static BaseAdLoader createLoaderWithConfig(Context context, AdSlot slot, AdConfig config, PlatformConfig platformConfig) {
        AdRequest request = new AdRequest();
        request.setContext(context);
        request.setSlot(slot);
        request.setConfig(config);
        // All fields are set before the loader is built, since BaseAdLoader's constructor reads
        // the request's platform config to build its unit list.
        request.setAdPlatform(platformConfig);
        return new WaterfallAd(request);
    }
}
