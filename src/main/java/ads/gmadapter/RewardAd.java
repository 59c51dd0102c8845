/*
 * Wraps one GMRewardAd and forwards each call to it, so the ad cache can hold it and later release
 * it through AdDestroyable.
 */
package ads.gmadapter;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

/**
 * Holds one GMRewardAd so it can wait in the ad cache; destroy releases it.
 */
public class RewardAd implements AdDestroyable {
    public GMRewardAd rewardAd;

    public RewardAd(Context context, String unitId) {
        // The ad object is built here for the given unit; nothing is loaded until loadAd is
        // called.
        this.rewardAd = new GMRewardAd(context, unitId);
    }

    @Override
    public void destroy() {
        // Run destroy only once: after it, rewardAd is null.
        rewardAd.destroy();
        // Every other method dereferences this field, so after destroy any call on this wrapper
        // throws NullPointerException.
        rewardAd = null;
    }

    public void loadAd(GMAdSlotRewardVideo adSlot, GMRewardedAdLoadCallback callback) {
        rewardAd.loadAd(adSlot, callback);
    }

    public boolean isReady() {
        return rewardAd.isReady();
    }

    public GMAdEcpmInfo getShowEcpm() {
        return rewardAd.getShowEcpm();
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        rewardAd.setRewardAdListener(listener);
    }

    public void setRewardPlayAgainListener(GMRewardedAdListener listener) {
        rewardAd.setRewardPlayAgainListener(listener);
    }

    public void showRewardAd(Activity activity) {
        rewardAd.showRewardAd(activity);
    }
}
