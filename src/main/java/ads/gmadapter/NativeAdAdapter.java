/*
 * Loads native express ads through the mediation SDK into a shared cache keyed by unit id, then
 * shows a cached ad inside a view the caller supplies. loadAdWithListener waits for SDK
 * configuration when needed, skips the request on a valid cache entry, and otherwise stores the
 * loaded wrapper in the cache before reporting loaded or failed. showAd takes that wrapper back,
 * attaches dislike and interaction listeners to its first ad and renders it into the container.
 * onDestroy empties the container and destroys the wrapper. Listener callbacks are posted to the
 * main thread.
 */
package ads.gmadapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.de.ads.AdReportType;
import com.ads.core.AbstractAdLoader;
import com.ads.core.AdConfig;
import com.ads.core.AdListener;
import com.ads.core.AdView;

import app.core.AppUtils;
import app.core.ThreadUtils;
import app.format.LongFormatter;

import java.util.List;

/**
 * Native express ad loader backed by the ad cache.
 */
public class NativeAdAdapter extends AbstractAdLoader {

    public final GroMoreAdapter sdkManager;
    public final String adId;
    public final AdConfig slotConfig;
    public final String unitId;
    public final String unitName;
    /**
     * Default requested image size, replaced in the constructor from the slot config; both values
     * feed setImageAdSize when a load request is built.
     */
    public int imageWidth = 300;
    public int imageHeight = 250;

    /**
     * Set by showAd from the cache; onDestroy destroys it and clears the field.
     */
    public NativeAdWrapper adWrapper;
    /**
     * Assigned by showAd only after a wrapper is found, so onDestroy empties only a container that
     * was actually used.
     */
    public AdView container;   // Can be NULL

    static {
        LongFormatter.format(-39986897639300L);
    }

    public NativeAdAdapter(GroMoreAdapter sdkManager, AdConfig slotConfig, String unitId, String unitName) {
        this.sdkManager = sdkManager;
        this.slotConfig = slotConfig;
        this.adId = slotConfig.getId();

        this.unitId = unitId;
        this.unitName = unitName;
        // A negative width keeps the 300 default. Height is taken only for type 1 slots with a
        // non-negative height, and every other case sends 0. For example, width 640, height 360
        // and type 2 give 640 by 0, while type 1 gives 640 by 360.
        if (slotConfig.getWidth() >= 0)
            imageWidth = slotConfig.getWidth();
        if (slotConfig.getHeight() >= 0 && slotConfig.getType() == 1)
            imageHeight = slotConfig.getHeight();
        else
            imageHeight = 0;
    }

    @Override
    public void onDestroy() {
        // Empties the ad view's layout before dropping the reference; a second call finds both
        // fields null and does nothing.
        final FrameLayout layout = container == null ? null : container.getView();
        if (layout != null) {
            layout.removeAllViews();
        }
        container = null;

        if (adWrapper != null) {
            adWrapper.destroy();
            adWrapper = null;
        }
    }

    /**
     * Tells the listener the ad closed first, then tears down the container and the wrapper.
     */
    private void failAndDestroy(AdListener listener) {
        if (listener != null)
            listener.onAdClosed();
        onDestroy();
    }

    @Override
    public void showAd(Activity activity, AdView adView, AdListener listener) {
        // The later cast to FragmentActivity depends on this check; a destroyed or finishing
        // activity also closes the ad at once, without reading the cache.
        if (!(activity instanceof FragmentActivity)
                || activity.isDestroyed() || activity.isFinishing()) {
            if (listener != null)
                ThreadUtils.postToMainAlways(listener::onAdClosed);
            return;
        }

        ViewGroup container = adView == null ? null : adView.getView();
        if (container == null) {
            if (listener != null)
                ThreadUtils.postToMainAlways(listener::onAdClosed);
            LongFormatter.format(-39419961956228L);
            LongFormatter.format(-39518746204036L);
            return;
        }

        // Take from the cache
        AdDestroyable ad = AdCache.getInstance().getAd(unitId);
        // Only a NativeAdWrapper is accepted; any other entry, or none, leaves the field as it
        // was.
        if (ad instanceof NativeAdWrapper)
            adWrapper = (NativeAdWrapper)ad;

        if (adWrapper == null) {
            if (listener != null) {
                ThreadUtils.postToMainAlways(listener::onAdClosed);
            }
            return;
        }

        // Recorded only once a wrapper exists, so onDestroy can later empty this view.
        this.container = adView;
        LongFormatter.format(-39587465680772L);
        LongFormatter.format(-39686249928580L);

        load((FragmentActivity)activity);

        // Only the wrapper's first ad is shown; with none, the listener is closed and everything
        // is torn down on the main thread.
        final GMNativeAd nativeAd = adWrapper.peekFirstAd();
        if (nativeAd == null) {
            ThreadUtils.postToMainAlways(() -> failAndDestroy(listener));
            return;
        }

        LongFormatter.format(-39810803980164L);
        new StringBuilder().append(LongFormatter.format(-39909588227972L)).append(nativeAd.isExpressAd());

        if (nativeAd.hasDislike()) {     // Set listener for ad dislike dialog
            nativeAd.setDislikeCallback(activity, new GMDislikeCallback() {

                // Set by onSelected; onCancel checks it so that a cancel after a selection is
                // handled apart from a plain cancel.
                public boolean selected = false;

                @Override
                public void onShow() {
                    LongFormatter.format(-37796464318340L);
                    LongFormatter.format(-37895248566148L);
                }

                // Choosing a dislike option removes the ad by posting onDestroy to the main
                // thread; the listener is not told the ad closed.
                @Override
                public void onSelected(int position, @Nullable String value) {
                    selected = true;
                    LongFormatter.format(-37422802163588L);
                    new StringBuilder().append(LongFormatter.format(-37521586411396L)).append(value);
                    ThreadUtils.postToMainAlways(NativeAdAdapter.this::onDestroy);
                }

                @Override
                public void onCancel() {
                    if (!selected) {
                        LongFormatter.format(-37547356215172L);
                        LongFormatter.format(-37646140462980L);
                    }
                }

                @Override
                public void onRefuse() {
                    LongFormatter.format(-37667615299460L);
                    LongFormatter.format(-37766399547268L);
                }
            });
        }

        nativeAd.setNativeAdListener(new GMNativeExpressAdListener() {      // Listener for ad show, click
            @Override
            public void onRenderSuccess(float v, float v1) {
                LongFormatter.format(-38367694968708L);
                LongFormatter.format(-38466479216516L);

                // Here container is the local ViewGroup taken from adView, not the AdView field;
                // old children are removed so only the new ad stays, centered.
                final View adView = nativeAd.getExpressView();
                if (adView != null) {
                    container.removeAllViews();
                    FrameLayout.LayoutParams fFrame = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    fFrame.gravity = Gravity.CENTER;
                    container.addView(wrapInNativeAdView(adView), fFrame);
                }
            }

            // A render failure reports closed but leaves the wrapper and the container in place.
            @Override
            public void onRenderFail(View view, String errorMsg, int errorCode) {
                LongFormatter.format(-38213076146052L);
                LongFormatter.format(-38311860393860L);
                if (listener != null)
                    ThreadUtils.postToMainAlways(listener::onAdClosed);
            }

            @Override
            public void onAdClick() {
                if (listener != null)
                    ThreadUtils.postToMainAlways(() -> listener.onAdClicked(null, null));

                final GMAdEcpmInfo bestEcpm = nativeAd.getShowEcpm();

                LongFormatter.format(-37925313337220L);
                new StringBuilder().append(LongFormatter.format(-38024097585028L)).append(bestEcpm);

                // Every click reaches the listener, but only the call that flips the inherited
                // clickReported flag from false to true sends a click report.
                if (clickReported.compareAndSet(false, true))
                    sdkManager.reportClick(AdReportType.NATIVE, adId, slotConfig.getName(), unitId, unitName, bestEcpm);
            }

            @Override
            public void onAdShow() {
                if (listener != null)
                    ThreadUtils.postToMainAlways(listener::onAdShown);

                final GMAdEcpmInfo bestEcpm = nativeAd.getShowEcpm();

                LongFormatter.format(-38071342225284L);
                new StringBuilder().append(LongFormatter.format(-38170126473092L)).append(bestEcpm);

                // Unlike clicks, a show is reported on every onAdShow call, with the info from
                // getShowEcpm.
                sdkManager.reportShow(AdReportType.NATIVE, adId, slotConfig.getName(), unitId, unitName, bestEcpm);
            }
        });

        // Rendering starts only after both listeners are set, so its render and show callbacks
        // reach them.
        nativeAd.render();
    }

    /** Wrap into a NativeAdView container */
    public final TTNativeAdView wrapInNativeAdView(View adView) {
        // First add to a FrameLayout parent
        final FrameLayout frame = new FrameLayout(AppUtils.getApplication());
        // The ad view is centered in a plain FrameLayout, which is in turn centered inside a
        // TTNativeAdView; both are built from the application context, not from the showing
        // activity.
        final FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        frameParams.gravity = Gravity.CENTER;
        frame.addView(adView, frameParams);

        // Then add to NativeAdView
        final TTNativeAdView nativeAdView = new TTNativeAdView(AppUtils.getApplication());
        final FrameLayout.LayoutParams adViewParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        adViewParams.gravity = Gravity.CENTER;
        nativeAdView.addView(frame, adViewParams);

        return nativeAdView;
    }

    @Override
    public void loadAdWithListener(AdListener listener) {
        // No request is made until the SDK configuration is ready. A one-shot config callback
        // re-enters this method on the main thread with the same listener and then unregisters
        // itself.
        if (!sdkManager.isConfigReady()) {
            LongFormatter.format(-38535198693252L);
            LongFormatter.format(-38633982941060L);
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                private void retryLoad(AdListener listener) {
                    NativeAdAdapter.this.loadAdWithListener(listener);
                }

                @Override
                public void configLoad() {
                    ThreadUtils.postToMainAlways(() -> retryLoad(listener));
                    GMMediationAdSdk.unregisterConfigCallback(this);
                }
            });
            return;
        }

        // A valid cached ad answers the request at once, with no new load.
        if (AdCache.getInstance().hasValidAd(unitId)) {      // Cache hit
            LongFormatter.format(-38810076600196L);
            LongFormatter.format(-38908860848004L);
            if (listener != null)
                ThreadUtils.postToMainAlways(listener::onAdLoaded);
        }
        else {
            LongFormatter.format(-39153673983876L);
            LongFormatter.format(-39252458231684L);

            // Requests a single ad of style 1 at the size chosen in the constructor. For example,
            // a config with width -1 and type 2 asks for 300 by 0.
            final GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                    .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                    .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                    .setAdStyleType(1)
                    .setImageAdSize(imageWidth, imageHeight)
                    .setAdCount(1)
                    .setBidNotify(true)
                    .build();

            // Each request gets a fresh wrapper. It is cached only after ads arrive and is
            // destroyed on every failure path.
            final NativeAdWrapper wrapper = new NativeAdWrapper(AppUtils.getApplication(), unitId);
            wrapper.getUnifiedAd().loadAd(adSlot, new GMNativeAdLoadCallback() {
                @Override
                public void onAdLoaded(List<GMNativeAd> list) {
                    LongFormatter.format(-37276773275524L);
                    LongFormatter.format(-37375557523332L);

                    // A null or empty result counts as failure: the wrapper is released and the
                    // listener gets a null error.
                    if (list == null || list.isEmpty()) {
                        wrapper.destroy();
                        if (listener != null)
                            ThreadUtils.postToMainAlways(() -> listener.onLoadFailed(null));
                        return;
                    }

                    wrapper.addAds(list);
                    // The wrapper is cached before onAdLoaded, so a showAd call made from that
                    // callback finds it.
                    AdCache.getInstance().putAd(wrapper, unitId);

                    if (listener != null)
                        ThreadUtils.postToMainAlways(listener::onAdLoaded);
                }

                @Override
                public void onAdLoadedFail(@NonNull AdError adError) {
                    LongFormatter.format(-37109269550980L);
                    new StringBuilder().append(LongFormatter.format(-37208053798788L)).append(adError);
                    // The SDK error is not forwarded; the listener receives null here as well.
                    wrapper.destroy();

                    if (listener != null)
                        ThreadUtils.postToMainAlways(() -> listener.onLoadFailed(null));
                }
            });
        }
    }

}
