package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.AdPlaceholder;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

/**
 * Stand-in for the GroMore mediation SDK's reward video ad (the SDK is not served by any
 * registry): a load succeeds once the SDK is initialised, and showRewardAd opens a plain
 * placeholder dialog that reports show and click; closing it reports the reward as verified, then
 * the close. There is no video and no play-again.
 */
public class GMRewardAd {
    private final String unitId;
    private GMRewardedAdListener listener;
    private GMRewardedAdListener playAgainListener;
    private boolean ready;

    public GMRewardAd(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void loadAd(GMAdSlotRewardVideo slot, GMRewardedAdLoadCallback callback) {
        AdPlaceholder.load(() -> {
            ready = true;
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        }, callback::onRewardVideoLoadFail);
    }

    public boolean isReady() {
        return ready;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void setRewardPlayAgainListener(GMRewardedAdListener listener) {
        this.playAgainListener = listener;
    }

    public void showRewardAd(Activity activity) {
        AdPlaceholder.showDialog(activity,
                () -> {
                    if (listener != null) listener.onRewardedAdShow();
                },
                () -> {
                    if (listener != null) listener.onRewardClick();
                },
                () -> {
                    if (listener != null) {
                        listener.onRewardVerify(new RewardItem(true));
                        listener.onRewardedAdClosed();
                    }
                });
    }

    public GMAdEcpmInfo getShowEcpm() {
        return AdPlaceholder.ecpmInfo(unitId);
    }

    public void destroy() {
        ready = false;
    }
}
