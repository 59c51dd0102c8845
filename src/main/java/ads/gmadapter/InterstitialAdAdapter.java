/*
 * Loads and shows a mediation-SDK interstitial through the AbstractAdLoader contract. The
 * constructor creates the GMInterstitialAd for the unit ID and then calls the inherited load.
 * loadAdWithListener requests the ad, but first waits for the SDK config if the GroMoreAdapter
 * says it is not ready. showAd attaches a GMInterstitialAdListener and displays the ad. Every call
 * to the caller's AdListener is posted to the main thread with ThreadUtils.postToMainAlways. Shows
 * and the first click are reported to the GroMoreAdapter with the eCPM the SDK gives. Closing the
 * ad destroys it and nulls interstitialAd, after which showAd answers onAdClosed and loads end in
 * onLoadFailed(null).
 */
package ads.gmadapter;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.ads.core.AbstractAdLoader;
import com.ads.core.AdConfig;
import com.ads.core.AdListener;
import com.ads.core.AdView;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdListener;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.de.ads.AdReportType;

import java.util.concurrent.atomic.AtomicBoolean;

import app.core.ThreadUtils;

import app.format.LongFormatter;

/**
 * 穿山甲插屏（Interstitial）广告适配器
 */
public class InterstitialAdAdapter extends AbstractAdLoader {

    /**
     * Receives the show and click reports, and is asked isConfigReady at the start of every load
     * attempt.
     */
    public final GroMoreAdapter adManager;
    public final AdConfig adSlot;
    /**
     * Taken from adSlot.getId() in the constructor and sent as the slot code in each report.
     */
    public final String slotCode;
    /** 代码位ID */
    public final String unitId;
    public final String reportTag;

    /**
     * Not final because onDestroy sets it to null; showAd, loadAdWithListener and onDestroy check
     * it for null before using it.
     */
    public GMInterstitialAd interstitialAd;

    /**
     * Width and height are handed to setImageAdSize each time the load slot is built, 600 by 600
     * unless changed; a change only affects loads started after it.
     */
    public int imageWidth = 600;
    public int imageHeight = 600;

    static {
        LongFormatter.format(-33312518461316L);
    }

    /**
     * adSlot must be non-null because its ID is read here, and load(activity) runs last, once
     * every field including interstitialAd is set.
     */
    public InterstitialAdAdapter(GroMoreAdapter adManager, AdConfig adSlot, FragmentActivity activity, String unitId, String reportTag) {
        this.adManager = adManager;
        this.adSlot = adSlot;
        this.slotCode = adSlot.getId();
        this.unitId = unitId;
        this.reportTag = reportTag;
        interstitialAd = new GMInterstitialAd(activity, unitId);
        load(activity);
    }

    /**
     * The listeners below call this with InterstitialAdAdapter.this to get the slot code for their
     * reports.
     */
    public static String getSlotCode(InterstitialAdAdapter adapter) {
        return adapter.slotCode;
    }

    public static GMInterstitialAd getInterstitialAd(InterstitialAdAdapter adapter) {
        return adapter.interstitialAd;
    }

    public static AdConfig getAdSlot(InterstitialAdAdapter adapter) {
        return adapter.adSlot;
    }

    public static String getUnitId(InterstitialAdAdapter adapter) {
        return adapter.unitId;
    }

    public static String getReportTag(InterstitialAdAdapter adapter) {
        return adapter.reportTag;
    }

    /**
     * clickReported is inherited from AbstractAdLoader and is the same flag for every show of this
     * adapter, so the first-click rule spans all shows.
     */
    public static AtomicBoolean getClickReported(InterstitialAdAdapter adapter) {
        return adapter.clickReported;
    }

    public static GroMoreAdapter getAdManager(InterstitialAdAdapter adapter) {
        return adapter.adManager;
    }

    /**
     * A second call finds interstitialAd null and does nothing; after the first call, showAd
     * reports closed and loads report failure.
     */
    @Override
    public void onDestroy() {
        if (null != interstitialAd) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    /** 插屏展示入口：若广告已准备好则直接展示 */
    @Override
    public void showAd(Activity activity, AdView adView, AdListener listener) {
        // The ad must be loaded (isReady) and the activity still alive; otherwise the else branch
        // sends onAdClosed, so the caller gets a close rather than no callback at all.
        if ((interstitialAd != null && interstitialAd.isReady()) && activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            LongFormatter.format(-33089180161924L);
            LongFormatter.format(-33187964409732L);

            // The listener is attached just before showAd so that its callbacks forward to this
            // call's AdListener.
            interstitialAd.setAdInterstitialListener(new GMInterstitialAdListener() {
                @Override
                public void onInterstitialShow() {

                    if (listener != null) {
                        // onAdShown is posted to the main thread, while the show report below runs
                        // directly inside the SDK callback.
                        ThreadUtils.postToMainAlways(listener::onAdShown);
                    }

                    GMAdEcpmInfo ecpm = interstitialAd.getShowEcpm();
                    LongFormatter.format(-31143559976836L);
                    new StringBuilder().append(LongFormatter.format(-31242344224644L)).append(ecpm);
                    getSlotCode(InterstitialAdAdapter.this);

                    // 上报播放
                    adManager.reportShow(AdReportType.INTERSTITIAL, getSlotCode(InterstitialAdAdapter.this), adSlot.getName(), unitId, reportTag, ecpm);
                }

                // A failed show reaches the listener as onAdClosed, not as a load failure, and
                // sends no show report.
                @Override
                public void onInterstitialShowFail(@NonNull AdError adError) {
                    LongFormatter.format(-31341128472452L);
                    new StringBuilder().append(LongFormatter.format(-31439912720260L)).append(adError);
                    getSlotCode(InterstitialAdAdapter.this);

                    if (listener != null) {
                        ThreadUtils.postToMainAlways(listener::onAdClosed);
                    }
                }

                @Override
                public void onInterstitialAdClick() {
                    // Every click is forwarded to the listener, even though only the first one is
                    // reported below.
                    if (listener != null) {
                        ThreadUtils.postToMainAlways(() -> notifyClicked(listener));
                    }

                    // The eCPM is read again at click time rather than reused from the show.
                    GMAdEcpmInfo ecpm = interstitialAd.getShowEcpm();
                    LongFormatter.format(-31577351673732L);
                    new StringBuilder().append(LongFormatter.format(-31676135921540L)).append(ecpm);
                    getSlotCode(InterstitialAdAdapter.this);

                    // The click report goes out only while the shared clickReported flag is still
                    // false. The first click sets the flag, so later clicks are not reported again
                    // unless something else clears it.
                    if (clickReported.compareAndSet(false, true)) {
                        // 上报点击
                        adManager.reportClick(AdReportType.INTERSTITIAL, getSlotCode(InterstitialAdAdapter.this), adSlot.getName(), unitId, reportTag, ecpm);
                    }
                }

                // Unlike the other callbacks, this one posts even when listener is null, because
                // handleClose must still release the ad.
                @Override
                public void onInterstitialClosed() {

                    LongFormatter.format(-31787805071236L);
                    LongFormatter.format(-31886589319044L);

                    // 销毁广告后再通知监听器
                    ThreadUtils.postToMainAlways(() -> handleClose(listener));
                }

                // Forwards a click with no extra data: both arguments are null.
                public static void notifyClicked(AdListener listener) {
                    listener.onAdClicked(null, null);
                }

                // This onDestroy is the adapter's own, so after a close the adapter can neither
                // show nor load again.
                private void handleClose(AdListener listener) {
                    onDestroy(); // 销毁

                    if (listener != null) {
                        listener.onAdClosed();
                    }
                }

                // Neither this callback nor onAdLeftApplication reaches the listener or sends a
                // report.
                @Override
                public void onAdOpened() {
                    LongFormatter.format(-31976783632260L);
                    LongFormatter.format(-32075567880068L);
                    getSlotCode(InterstitialAdAdapter.this);
                }

                @Override
                public void onAdLeftApplication() {
                    LongFormatter.format(-32135697422212L);
                    LongFormatter.format(-32234481670020L);
                }
            });

            interstitialAd.showAd(activity);

        } else {
            if (listener != null) {
                ThreadUtils.postToMainAlways(listener::onAdClosed);
            }
        }
    }

    /**
     * There are three outcomes: a config that is not ready defers the whole call, a destroyed ad
     * fails at once, and otherwise the SDK load starts and its result is forwarded.
     */
    @Override
    public void loadAdWithListener(AdListener listener) {

        if (!adManager.isConfigReady()) {
            LongFormatter.format(-32320381015940L);
            LongFormatter.format(-32419165263748L);

            // The callback posts one retry of this method to the main thread and then unregisters
            // itself, so it fires once; each call made before the config is ready registers its
            // own callback and retries separately.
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

        // This check is reached only once the config is ready, so a destroyed adapter still
        // waiting for config fails only after the config loads.
        if (interstitialAd == null) {
            LongFormatter.format(-32595258922884L);
            LongFormatter.format(-32694043170692L);
            if (listener != null) {
                ThreadUtils.postToMainAlways(() -> notifyFailure(listener));
            }
            return;
        }

        LongFormatter.format(-32822892189572L);
        LongFormatter.format(-32921676437380L);

        // The slot combines GMAdOptionUtil's default per-network options with imageWidth by
        // imageHeight, which is 600 by 600 by default.
        GMAdSlotInterstitial slotInterstitial = new GMAdSlotInterstitial.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setImageAdSize(imageWidth, imageHeight).build();

        // A successful load only sends onAdLoaded; showAd later checks isReady rather than any
        // flag set here.
        interstitialAd.loadAd(slotInterstitial, new GMInterstitialAdLoadCallback() {
            @Override
            public void onInterstitialLoad() {
                LongFormatter.format(-30950286448516L);
                LongFormatter.format(-31049070696324L);
                getSlotCode(InterstitialAdAdapter.this);

                if (listener != null) {
                    ThreadUtils.postToMainAlways(listener::onAdLoaded);
                }
            }

            @Override
            public void onInterstitialLoadFail(@NonNull AdError adError) {
                LongFormatter.format(-30714063247236L);
                new StringBuilder().append(LongFormatter.format(-30812847495044L)).append(adError);
                getSlotCode(InterstitialAdAdapter.this);

                if (listener != null) {
                    ThreadUtils.postToMainAlways(() -> notifyLoadFailed(listener, adError));
                }
            }

            // The SDK error reaches the listener as its toString text, unlike the null message of
            // the destroyed case.
            public static void notifyLoadFailed(AdListener listener, AdError adError) {
                listener.onLoadFailed(adError.toString());
            }
        });
    }

    /**
     * A null message marks a failure with no SDK error; it is used when interstitialAd has been
     * destroyed.
     */
    public static void notifyFailure(AdListener listener) {
        listener.onLoadFailed(null);
    }
}
