package com.bytedance.msdk.api.v2.ad.fullvideo;

import android.app.Activity;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.AdPlaceholder;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

/**
 * Stand-in for the GroMore mediation SDK's full-screen video ad (the SDK is not served by any
 * registry): a load succeeds once the SDK is initialised, and showFullAd opens a plain
 * placeholder dialog that reports show, click and close. There is no video.
 */
public class GMFullVideoAd {
    private final String unitId;
    private GMFullVideoAdListener listener;
    private boolean ready;

    public GMFullVideoAd(Activity activity, String unitId) {
        this.unitId = unitId;
    }

    public void loadAd(GMAdSlotFullVideo slot, GMFullVideoAdLoadCallback callback) {
        AdPlaceholder.load(() -> {
            ready = true;
            callback.onFullVideoAdLoad();
            callback.onFullVideoCached();
        }, callback::onFullVideoLoadFail);
    }

    public boolean isReady() {
        return ready;
    }

    public void setFullVideoAdListener(GMFullVideoAdListener listener) {
        this.listener = listener;
    }

    public void showFullAd(Activity activity) {
        AdPlaceholder.showDialog(activity,
                () -> {
                    if (listener != null) listener.onFullVideoAdShow();
                },
                () -> {
                    if (listener != null) listener.onFullVideoAdClick();
                },
                () -> {
                    if (listener != null) listener.onFullVideoAdClosed();
                });
    }

    public GMAdEcpmInfo getShowEcpm() {
        return AdPlaceholder.ecpmInfo(unitId);
    }

    public void destroy() {
        ready = false;
    }
}
