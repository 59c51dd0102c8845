/*
 * Returns the GroMoreAdapter singleton for the GroMore platform, cast unchecked to the caller's
 * type; any other platform, or null, yields null.
 */
package com.ads.core;

import ads.gmadapter.GroMoreAdapter;

public class AdAdapterProvider {
    public static <T extends AdSource> T createAdapter(AdSource.AdPlatform platform) {
        if (AdSource.AdPlatform.GroMore.equals(platform)) return (T) GroMoreAdapter.getInstance();
        return null;
    }
}
