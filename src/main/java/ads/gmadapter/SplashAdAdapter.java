/*
 * Loads and shows a mediation-SDK splash ad through the AbstractAdLoader contract. The constructor
 * creates the GMSplashAd and calls the inherited load. loadAdWithListener fails at once if the ad
 * was destroyed; otherwise it waits for the SDK config and then loads a screen-sized, preloading
 * splash. showAd draws the ad into the FrameLayout of the given AdView. Every listener call is
 * posted to the main thread, and shows and the first click are reported to the GroMoreAdapter with
 * their eCPM. Dismiss, skip and show failure all reach the listener as onAdClosed, and none of
 * them destroys the ad; only onDestroy empties the container and releases the ad.
 */
package ads.gmadapter;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.ads.core.AbstractAdLoader;
import com.ads.core.AdConfig;
import com.ads.core.AdListener;
import com.ads.core.AdView;
import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.de.ads.AdReportType;

import java.util.concurrent.atomic.AtomicBoolean;

import app.core.AppUtils;
import app.core.ThreadUtils;

import app.format.LongFormatter;

/**
 * 穿山甲开屏（Splash）广告适配器
 */
public class SplashAdAdapter extends AbstractAdLoader {

    /**
     * This holds the container the splash was last shown in, so onDestroy can empty it. It stays
     * null until showAd gets past its checks.
     */
    public AdView adContainer;
    /**
     * Gets the show and click reports, and decides through isConfigReady whether a load runs now
     * or waits.
     */
    public final GroMoreAdapter adManager;
    public final AdConfig adSlot;
    /**
     * Copied from adSlot.getId() in the constructor and sent in each report.
     */
    public final String slotCode;
    public final String unitId;
    public final String reportTag;
    /**
     * Set to null by onDestroy; showAd and loadAdWithListener treat null as a destroyed ad.
     */
    public GMSplashAd splashAd;

    static {
        LongFormatter.format(-47116543350660L);
    }

    /**
     * adSlot must be non-null since its ID is read here; the SDK ad is created from the activity
     * and unitId before load(activity) runs.
     */
    public SplashAdAdapter(GroMoreAdapter adManager, AdConfig adSlot, FragmentActivity activity, String unitId, String reportTag) {
        this.adManager = adManager;
        this.adSlot = adSlot;
        slotCode = adSlot.getId();
        this.unitId = unitId;
        this.reportTag = reportTag;
        splashAd = new GMSplashAd(activity, unitId);

        load(activity);
    }

    public static GMSplashAd getSplashAd(SplashAdAdapter adapter) {
        return adapter.splashAd;
    }

    /**
     * clickReported is inherited from AbstractAdLoader, so one flag covers every show of this
     * adapter.
     */
    public static AtomicBoolean getClickReported(SplashAdAdapter adapter) {
        return adapter.clickReported;
    }

    /**
     * Supplies the slot code for the show and click reports in the listener below.
     */
    public static String getSlotCode(SplashAdAdapter adapter) {
        return adapter.slotCode;
    }

    public static AdConfig getAdSlot(SplashAdAdapter adapter) {
        return adapter.adSlot;
    }

    public static String getUnitId(SplashAdAdapter adapter) {
        return adapter.unitId;
    }

    public static GroMoreAdapter getAdManager(SplashAdAdapter adapter) {
        return adapter.adManager;
    }

    public static String getReportTag(SplashAdAdapter adapter) {
        return adapter.reportTag;
    }

    /**
     * Views are removed from the recorded container before the SDK ad is destroyed; a second call
     * finds both fields null and does nothing.
     */
    @Override
    public void onDestroy() {
        FrameLayout container = (adContainer == null ? null : adContainer.getView());
        if (container != null) {
            container.removeAllViews();
        }
        adContainer = null;

        if (null != splashAd) {
            splashAd.destroy();
            splashAd = null;
        }
    }

    @Override
    public void showAd(Activity activity, AdView viewContainer, AdListener listener) {

        // The activity must be a live FragmentActivity; if it is not, the listener gets onAdClosed
        // and no container is recorded for onDestroy.
        if (!(activity instanceof FragmentActivity) || activity.isDestroyed() || activity.isFinishing()) {
            if (listener != null) {
                ThreadUtils.postToMainAlways(() -> listener.onAdClosed());
            }
            return;
        }

        // A missing AdView, a null view inside it or a destroyed ad also ends in onAdClosed.
        FrameLayout container = (viewContainer == null ? null : viewContainer.getView());
        if (container == null || splashAd == null) {
            if (listener != null) {
                ThreadUtils.postToMainAlways(() -> listener.onAdClosed());
            }
            LongFormatter.format(-46897500018564L);
            LongFormatter.format(-46996284266372L);
            return;
        }

        // The container is recorded before the listener is set and the ad is shown, so onDestroy
        // empties it whatever callback follows.
        adContainer = viewContainer;
        splashAd.setAdSplashListener(new GMSplashAdListener() {

            @Override
            public void onAdShow() {
                // onAdShown is posted, while the show report runs directly in the callback with
                // the eCPM read at show time.
                if (listener != null) {
                    ThreadUtils.postToMainAlways(listener::onAdShown);
                }

                GMAdEcpmInfo ecpm = splashAd.getShowEcpm();
                LongFormatter.format(-45480160810884L);
                new StringBuilder().append(LongFormatter.format(-45578945058692L)).append(ecpm);

                // 上报播放
                adManager.reportShow(AdReportType.SPLASH, getSlotCode(SplashAdAdapter.this), adSlot.getName(), unitId, reportTag, ecpm);
            }

            // A show failure is passed on as onAdClosed, and the container is left as it is until
            // onDestroy.
            @Override
            public void onAdShowFail(@NonNull AdError adError) {
                LongFormatter.format(-45621894731652L);
                LongFormatter.format(-45720678979460L);
                if (listener != null) {
                    ThreadUtils.postToMainAlways(listener::onAdClosed);
                }
            }

            @Override
            public void onAdClicked() {
                // Every click is forwarded, though only the first one is reported below.
                if (listener != null) {
                    ThreadUtils.postToMainAlways(() -> notifyClicked(listener));
                }

                // The eCPM is read again at click time for the click report.
                GMAdEcpmInfo ecpm = splashAd.getShowEcpm();
                LongFormatter.format(-45325541988228L);
                new StringBuilder().append(LongFormatter.format(-45424326236036L)).append(ecpm);

                // Same rule as the interstitial adapter: only the click that first turns the
                // clickReported flag from false to true is reported.
                if (clickReported.compareAndSet(false, true)) {
                    // 上报点击
                    adManager.reportClick(AdReportType.SPLASH, getSlotCode(SplashAdAdapter.this), adSlot.getName(), unitId, reportTag, ecpm);
                }
            }

            // A dismissal only notifies the listener; the ad and the container stay until
            // onDestroy is called.
            @Override
            public void onAdDismiss() {
                LongFormatter.format(-45913952507780L);
                LongFormatter.format(-46012736755588L);
                if (listener != null) {
                    ThreadUtils.postToMainAlways(() -> notifyDismissed(listener));
                }
            }

            @Override
            public void onAdSkip() {
                LongFormatter.format(-45776513554308L);
                LongFormatter.format(-45875297802116L);
                if (listener != null) {
                    ThreadUtils.postToMainAlways(() -> notifySkipped(listener));
                }
            }

            // The click carries no extra data: both arguments are null.
            public static void notifyClicked(AdListener listener) {
                listener.onAdClicked(null, null);
            }

            // Dismissal reaches the listener as onAdClosed, exactly like a skip.
            public static void notifyDismissed(AdListener listener) {
                listener.onAdClosed();
            }

            public static void notifySkipped(AdListener listener) {
                listener.onAdClosed();
            }

        });

        splashAd.showAd(container);
    }

    /**
     * Unlike the interstitial adapter, the destroyed check comes before the config check, so a
     * destroyed splash fails at once even while the config is pending.
     */
    @Override
    public void loadAdWithListener(AdListener listener) {
        if (splashAd == null) {
            LongFormatter.format(-46064276363140L);
            LongFormatter.format(-46163060610948L);
            if (listener != null) {
                ThreadUtils.postToMainAlways(() -> notifyFailure(listener));
            }
            return;
        }

        if (!adManager.isConfigReady()) {
            LongFormatter.format(-46356334139268L);
            LongFormatter.format(-46455118387076L);

            // This is a one-shot callback: it posts a single retry of this method to the main
            // thread and then unregisters itself, and each early call registers its own.
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    ThreadUtils.postToMainAlways(() -> retryLoad(listener));
                    GMMediationAdSdk.unregisterConfigCallback(this);
                }

                private void retryLoad(AdListener listener) {
                    loadAdWithListener(listener); // 配置加载完成后重试
                }

            });

            return;
        }

        LongFormatter.format(-46631212046212L);
        LongFormatter.format(-46729996294020L);

        // The slot asks for a screen-sized image from UIUtils, with preloading, sound on at volume
        // 1F, and a timeout value of 3000 handed to the SDK.
        GMAdSlotSplash slotSplash = new GMAdSlotSplash.Builder()
                .setImageAdSize(UIUtils.getScreenWidth(AppUtils.getApplication()), UIUtils.getScreenHeight(AppUtils.getApplication()))
                .setSplashPreLoad(true)
                .setMuted(false)
                .setVolume(1F)
                .setTimeOut(3000)
                .setSplashButtonType(1)
                .setDownloadType(1)
                .build();

        // The three outcomes map to onAdLoaded, onLoadFailed with the SDK error text, or
        // onLoadFailed(null) for a timeout.
        splashAd.loadAd(slotSplash, null, new GMSplashAdLoadCallback() {
            @Override
            public void onAdLoadTimeout() {
                LongFormatter.format(-45158038263684L);
                LongFormatter.format(-45256822511492L);
                if (listener != null) {
                    ThreadUtils.postToMainAlways(() -> notifyTimeout(listener));
                }
            }

            @Override
            public void onSplashAdLoadFail(@NonNull AdError adError) {
                LongFormatter.format(-44780081141636L);
                new StringBuilder().append(LongFormatter.format(-44878865389444L)).append(adError);
                if (listener != null) {
                    ThreadUtils.postToMainAlways(() -> notifyLoadFailed(listener, adError));
                }
            }

            @Override
            public void onSplashAdLoadSuccess() {
                LongFormatter.format(-44964764735364L);
                LongFormatter.format(-45063548983172L);
                if (listener != null) {
                    ThreadUtils.postToMainAlways(listener::onAdLoaded);
                }
            }

            // A timeout sends a null message, the same as the destroyed case, so the listener
            // cannot tell the two apart by the message.
            public static void notifyTimeout(AdListener listener) {
                listener.onLoadFailed(null);
            }

            // The SDK error is passed on as its toString text.
            public static void notifyLoadFailed(AdListener listener, AdError adError) {
                listener.onLoadFailed(adError.toString());
            }

        });
    }

    /**
     * A null message marks a destroyed ad, the same message the timeout path sends.
     */
    public static void notifyFailure(AdListener listener) {
        listener.onLoadFailed(null);
    }
}
