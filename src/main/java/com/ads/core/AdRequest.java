/*
 * Mutable carrier for the context, slot, config and platform unit that a loader is built from.
 * Every field is public and has a plain getter and setter, with no defaults or checks.
 */
package com.ads.core;

import android.content.Context;

import adconfig.PlatformConfig;

public class AdRequest {
    public Context context;
    public AdSlot slot;
    public AdConfig config;
    public PlatformConfig adPlatform;
    public Context getContext() {
        return context;
    }
    public void setConfig(AdConfig config) {
        this.config = config;
    }
    public AdSlot getSlot() {
        return slot;
    }

    public AdConfig getConfig() {
        return config;
    }

    public PlatformConfig getAdPlatform() {
        return adPlatform;
    }
    public void setSlot(AdSlot slot) {
        this.slot = slot;
    }
    public void setContext(Context context) {
        this.context = context;
    }

    public void setAdPlatform(PlatformConfig adPlatform) {
        this.adPlatform = adPlatform;
    }
}
