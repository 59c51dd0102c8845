package com.bytedance.msdk.api.v2.ad.interstitialFull;

import com.bytedance.msdk.api.AdError;

/**
 * Stand-in for the GroMore mediation SDK's full-screen interstitial load callback (the SDK is not
 * served by any registry): the stand-in reports a load and then its caching, or, before the SDK
 * is initialised, a load failure.
 */
public interface GMInterstitialFullAdLoadCallback {
    void onInterstitialFullLoadFail(AdError adError);

    void onInterstitialFullAdLoad();

    void onInterstitialFullCached();
}
