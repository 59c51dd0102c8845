/*
 * Wraps a mediation SDK full-screen interstitial ad behind AbstractAdLoader: the constructor
 * creates the SDK ad object for one unit ID and starts loading it, loadAdWithListener waits for
 * SDK configuration and then requests the ad, and showAd attaches an event listener and displays
 * it. SDK events are passed to the caller's AdListener on the main thread through
 * ThreadUtils.postToMainAlways, and show and click events are also reported through the manager
 * with the shown eCPM. The interstitialAd field is the shared state: onDestroy destroys and nulls
 * it, after which both load and show take their failure paths.
 */
package ads.gmadapter;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.de.ads.AdReportType;
import com.ads.core.AbstractAdLoader;
import com.ads.core.AdView;
import com.ads.core.AdConfig;
import com.ads.core.AdListener;

import app.core.ThreadUtils;

import app.format.LongFormatter;

import app.ads.model.AppSession;

/**
 * GroMore 插屏全屏广告适配器
 */
public class InterstitialFullAdapter extends AbstractAdLoader {

    /**
     * Answers the config-readiness check before loading and receives every show and click report.
     */
    public final GroMoreAdapter manager;
    /**
     * Supplies the ad ID, copied into adId at construction, and the name sent with every report.
     */
    public final AdConfig slot;
    public final String adId;
    public final String unitId;  // 直接存储广告单元 ID
    public final String unitName;  // 播放场景名称
    /**
     * The only mutable field; once onDestroy sets it to null, load and show both take their
     * failure branches.
     */
    public GMInterstitialFullAd interstitialAd;

    static {
        LongFormatter.format(-37006190335876L);
    }

    public InterstitialFullAdapter(GroMoreAdapter manager, AdConfig slot, FragmentActivity activity,
                                   String unitId, String unitName) {
        this.manager = manager;
        this.slot = slot;
        this.adId = slot.getId();
        this.unitId = unitId;
        this.unitName = unitName;
        // One ad object is made per adapter, bound to this activity and unitId.
        this.interstitialAd = new GMInterstitialFullAd(activity, unitId);
        // Loading starts from the constructor, after interstitialAd is assigned, so the load path
        // sees the ad object rather than null.
        load(activity);
    }

    /**
     * Repeat calls do nothing because the field is already null. The close callback also calls
     * this, so a normal close ends the adapter's life.
     */
    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    /**
     * Every failed precondition ends in onAdClosed rather than an error. The caller therefore gets
     * the same final signal as after a normal close, posted to the main thread.
     */
    @Override
    public void showAd(Activity activity, AdView container, final AdListener listener) {
        // 广告未就绪或 activity 不可用时，通知广告关闭
        if (interstitialAd == null || !interstitialAd.isReady() ||
                activity == null || activity.isDestroyed() || activity.isFinishing()) {
            if (listener != null) {
                ThreadUtils.postToMainAlways(() -> listener.onAdClosed());
            }
            return;
        }

        LongFormatter.format(-36778557069188L);
        LongFormatter.format(-36881636284292L);

        // The listener is attached before interstitialAd.showAd below, so events from this display
        // reach the adapter's handlers.
        interstitialAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullShow() {
                if (listener != null) {
                    ThreadUtils.postToMainAlways(listener::onAdShown);
                }
                // The eCPM is read at show time and passed unchanged to reportShow, together with
                // the slot name and unit fields.
                GMAdEcpmInfo showEcpm = interstitialAd.getShowEcpm();
                LongFormatter.format(-34064137738116L);
                new StringBuilder().append(LongFormatter.format(-34167216953220L)).append(showEcpm);

                manager.reportShow(
                    AdReportType.INTERSTITIAL_FULL,
                    adId,
                    slot.getName(),
                    unitId,
                    unitName,
                    showEcpm
                );
            }

            @Override
            public void onInterstitialFullClick() {
                if (listener != null) {
                    // The click is passed on with both arguments null, so the caller gets no view
                    // or extra data with it.
                    ThreadUtils.postToMainAlways(() -> listener.onAdClicked(null, null));
                }
                GMAdEcpmInfo showEcpm = interstitialAd.getShowEcpm();
                LongFormatter.format(-34519404271492L);
                new StringBuilder().append(LongFormatter.format(-34622483486596L)).append(showEcpm);

                // 点击只上报一次
                if (clickReported.compareAndSet(false, true)) {
                    // The caller's onAdClicked still fires on every click; only the manager report
                    // is limited to the call that flips clickReported from false to true.
                    manager.reportClick(
                        AdReportType.INTERSTITIAL_FULL,
                        adId,
                        slot.getName(),
                        unitId,
                        unitName,
                        showEcpm
                    );
                }
            }

            @Override
            public void onInterstitialFullClosed() {
                LongFormatter.format(-34742742570884L);
                LongFormatter.format(-34845821785988L);

                // 在主线程中释放资源并通知调用方
                ThreadUtils.postToMainAlways(() -> {
                    // Closing destroys the ad and clears the field, so this adapter can't show
                    // again. A later showAd hits the not-ready branch and a later load reports
                    // onLoadFailed(null).
                    InterstitialFullAdapter.this.onDestroy();
                    if (listener != null) {
                        // The listener hears the close (onAdClosed) only after the destroy above, on the
                        // same main-thread task.
                        listener.onAdClosed();
                    }
                });
            }

            // Unlike a close, a show failure does not destroy the ad object, and the listener
            // hears the same onAdClosed.
            @Override
            public void onInterstitialFullShowFail(@NonNull AdError adError) {
                LongFormatter.format(-34283181070212L);
                new StringBuilder().append(LongFormatter.format(-34386260285316L)).append(adError.toString());

                if (listener != null) {
                    ThreadUtils.postToMainAlways(() -> {
                        listener.onAdClosed();
                    });
                }
            }

            // These video, reward, open and leave-app events reach neither the listener nor the
            // manager.
            @Override
            public void onSkippedVideo() {
                LongFormatter.format(-35296793352068L);
                LongFormatter.format(-35399872567172L);
            }

            @Override
            public void onVideoComplete() {
                LongFormatter.format(-34953195968388L);
                LongFormatter.format(-35056275183492L);
            }

            @Override
            public void onVideoError() {
                LongFormatter.format(-35137879562116L);
                LongFormatter.format(-35240958777220L);
            }

            @Override
            public void onRewardVerify(@NonNull RewardItem rewardItem) {
                LongFormatter.format(-35803599492996L);
                new StringBuilder().append(LongFormatter.format(-35906678708100L)).append(rewardItem);
            }

            @Override
            public void onAdOpened() {
                LongFormatter.format(-35464297076612L);
                LongFormatter.format(-35567376291716L);
            }

            @Override
            public void onAdLeftApplication() {
                LongFormatter.format(-35614620931972L);
                LongFormatter.format(-35717700147076L);
            }
        });

        interstitialAd.showAd(activity);
    }

    /**
     * If the SDK configuration is not ready, a config callback is registered that re-runs this
     * method on the main thread, where the readiness check runs again. Each call made before
     * readiness registers its own callback, so each pending listener gets its own retried load.
     */
    @Override
    public void loadAdWithListener(final AdListener listener) {
        // 检查配置是否已加载
        if (!manager.isConfigReady()) {
            LongFormatter.format(-35975398184836L);
            LongFormatter.format(-36078477399940L);
            // configLoad unregisters itself after posting the retry, so each registered callback
            // triggers at most one reload.
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    // 切换到主线程执行广告加载
                    ThreadUtils.postToMainAlways(() -> loadAdAfterConfig(listener));
                    // 取消注册回调
                    GMMediationAdSdk.unregisterConfigCallback(this);
                }

                private void loadAdAfterConfig(final AdListener listener) {
                    InterstitialFullAdapter.this.loadAdWithListener(listener);
                }
            });
            return;
        }

        // 检查 interstitialAd 是否为空
        if (interstitialAd == null) {
            // This path is reached after onDestroy, including after a close, and reports failure
            // with a null message instead of an error string.
            LongFormatter.format(-36254571059076L);
            LongFormatter.format(-36357650274180L);
            if (listener != null) {
                ThreadUtils.postToMainAlways(() -> listener.onLoadFailed(null));
            }
            return;
        }

        LongFormatter.format(-36486499293060L);
        LongFormatter.format(-36589578508164L);

        // Full 广告槽位配置
        GMAdSlotInterstitialFull slot = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setImageAdSize(600, 600)
                .setVolume(0.5f)
                .setUserID(AppSession.getInstance().getSessionId())
                .setRewardName(LongFormatter.format(-36757082232708L)) // 奖励名称
                .setRewardAmount(5)  // 奖励数量
                .setOrientation(1)
                .build();

        // The slot passed here is the local SDK slot built above, which shadows the AdConfig field
        // slot for the rest of this method. It carries a 600×600 image size, half volume and the
        // session ID as user ID.
        interstitialAd.loadAd(slot, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullLoadFail(@NonNull AdError adError) {
                LongFormatter.format(-33411302709124L);
                new StringBuilder().append(LongFormatter.format(-33514381924228L)).append(adError);

                // The listener receives the SDK error's string form, and only when a listener was
                // given.
                if (listener != null) {
                    ThreadUtils.postToMainAlways(() -> {
                        listener.onLoadFailed(adError.toString());
                    });
                }
            }

            // Loading alone signals nothing to the caller; success is reported only once the ad is
            // cached.
            @Override
            public void onInterstitialFullAdLoad() {
                LongFormatter.format(-33617461139332L);
                LongFormatter.format(-33720540354436L);
            }

            // onAdLoaded fires only here, after caching, which is the point at which a later
            // showAd is meant to find the ad ready.
            @Override
            public void onInterstitialFullCached() {
                LongFormatter.format(-33840799438724L);
                LongFormatter.format(-33943878653828L);

                // 触发广告加载成功回调
                if (listener != null) {
                    ThreadUtils.postToMainAlways(listener::onAdLoaded);
                }
            }
        });
    }
}
