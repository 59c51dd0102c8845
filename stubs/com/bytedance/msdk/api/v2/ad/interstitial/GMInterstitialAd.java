package com.bytedance.msdk.api.v2.ad.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.AdPlaceholder;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

/**
 * Stand-in for the GroMore mediation SDK's interstitial ad (the SDK is not served by any
 * registry): a load succeeds once the SDK is initialised, and showAd opens a plain placeholder
 * dialog that reports show, click and close.
 */
public class GMInterstitialAd {
    private final String unitId;
    private GMInterstitialAdListener listener;
    private boolean ready;

    public GMInterstitialAd(Activity activity, String unitId) {
        this.unitId = unitId;
    }

    public void loadAd(GMAdSlotInterstitial slot, GMInterstitialAdLoadCallback callback) {
        AdPlaceholder.load(() -> {
            ready = true;
            callback.onInterstitialLoad();
        }, callback::onInterstitialLoadFail);
    }

    public boolean isReady() {
        return ready;
    }

    public void setAdInterstitialListener(GMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        AdPlaceholder.showDialog(activity,
                () -> {
                    if (listener != null) listener.onInterstitialShow();
                },
                () -> {
                    if (listener != null) listener.onInterstitialAdClick();
                },
                () -> {
                    if (listener != null) listener.onInterstitialClosed();
                });
    }

    public GMAdEcpmInfo getShowEcpm() {
        return AdPlaceholder.ecpmInfo(unitId);
    }

    public void destroy() {
        ready = false;
    }
}
