package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.AdPlaceholder;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

/**
 * Stand-in for the GroMore mediation SDK's splash ad (the SDK is not served by any registry): a
 * load succeeds once the SDK is initialised, and showAd fills the container with a plain
 * placeholder whose skip control reports onAdSkip.
 */
public class GMSplashAd {
    private final String unitId;
    private GMSplashAdListener listener;

    public GMSplashAd(Activity activity, String unitId) {
        this.unitId = unitId;
    }

    /** The project passes null for networkRequestInfo (no fallback network request). */
    public void loadAd(GMAdSlotSplash slot, Object networkRequestInfo, GMSplashAdLoadCallback callback) {
        AdPlaceholder.load(callback::onSplashAdLoadSuccess, callback::onSplashAdLoadFail);
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void showAd(ViewGroup container) {
        container.addView(AdPlaceholder.create(container.getContext(), 0, 0, "Skip",
                        () -> {
                            if (listener != null) listener.onAdShow();
                        },
                        () -> {
                            if (listener != null) listener.onAdClicked();
                        },
                        () -> {
                            if (listener != null) listener.onAdSkip();
                        }),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public GMAdEcpmInfo getShowEcpm() {
        return AdPlaceholder.ecpmInfo(unitId);
    }

    public void destroy() {
        // nothing to release: the placeholder belongs to the container it was shown in
    }
}
