package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.AdPlaceholder;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

/**
 * Stand-in for the GroMore mediation SDK's banner ad (the SDK is not served by any registry): a
 * load succeeds once the SDK is initialised and makes the banner view, a plain placeholder of the
 * requested size that reports show, click and close.
 */
public class GMBannerAd {
    private final Activity activity;
    private final String unitId;
    private GMBannerAdListener listener;
    private View bannerView;

    public GMBannerAd(Activity activity, String unitId) {
        this.activity = activity;
        this.unitId = unitId;
    }

    public void loadAd(GMAdSlotBanner slot, GMBannerAdLoadCallback callback) {
        AdPlaceholder.load(() -> {
            bannerView = AdPlaceholder.create(activity, slot.getWidth(), slot.getHeight(), "Close",
                    () -> {
                        if (listener != null) listener.onAdShow();
                    },
                    () -> {
                        if (listener != null) listener.onAdClicked();
                    },
                    () -> {
                        if (listener != null) listener.onAdClosed();
                    });
            callback.onAdLoaded();
        }, callback::onAdFailedToLoad);
    }

    /** Null until a load has succeeded. */
    public View getBannerView() {
        return bannerView;
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return AdPlaceholder.ecpmInfo(unitId);
    }

    public void destroy() {
        bannerView = null;
    }
}
