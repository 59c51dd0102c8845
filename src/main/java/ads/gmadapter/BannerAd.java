/*
 * Turns the mediation SDK's banner callbacks into AdListener calls, posting each one to the main
 * thread through ThreadUtils, and forwards show and click events with their eCPM info to the
 * reporter. Loading waits until the reporter says the SDK configuration is ready and otherwise
 * registers a one-shot config callback that retries. The constructor creates the banner object and
 * onDestroy nulls it, also emptying the container that showAd recorded. After that, later show
 * calls end with onAdClosed, and later loads, once the configuration is ready, end with
 * onLoadFailed(null).
 */
package ads.gmadapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.de.ads.AdReportType;
import com.ads.core.AbstractAdLoader;
import com.ads.core.AdConfig;
import com.ads.core.AdListener;
import com.ads.core.AdView;

import app.core.ThreadUtils;

import app.format.LongFormatter;

/**
 * Wraps one GMBannerAd for a slot. loadAdWithListener fetches it, showAd places it in a
 * container, and onDestroy releases both.
 */
public class BannerAd extends AbstractAdLoader {
    public GMBannerAd bannerAd;
    public final String adId;
    public final AdConfig config;
    public final String unitId;
    public final GroMoreAdapter reporter;
    public final String unitName;
    public AdView container;
    public int imageWidth = 320;
    public int imageHeight = 50;

    static {
        LongFormatter.format(-27312449148804L);
    }

    public BannerAd(GroMoreAdapter reporter, AdConfig config, FragmentActivity context, String unitId, String unitName) {
        this.reporter = reporter;
        this.config = config;
        this.adId = config.getId();
        this.unitId = unitId;
        this.unitName = unitName;

        this.bannerAd = new GMBannerAd(context, unitId);
        this.load(context);

        // Only positive config sizes replace the 320x50 defaults, so width 0 with height 100 gives
        // a 320x100 request size. These fields are set after load(context) has already run.
        if (config.getWidth() > 0) {
            this.imageWidth = config.getWidth();
        }

        if (config.getHeight() > 0) {
            this.imageHeight = config.getHeight();
        }
    }

    @Override
    public void onDestroy() {
        // Empties the view before dropping the container reference. The banner is then destroyed
        // and nulled, so showAd and loadAdWithListener take their missing-banner branches.
        FrameLayout view = container == null ? null : container.getView();
        if (view != null) {
            view.removeAllViews();
        }
        container = null;

        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
    }

    @Override
    public void showAd(Activity context, AdView container, AdListener listener) {
        // Each guard here tells the caller the show has ended by posting onAdClosed. The guards
        // catch a non-FragmentActivity, a finishing or destroyed activity, a container without a
        // view, and a destroyed banner.
        if (context instanceof FragmentActivity == false) {
            if (listener != null) ThreadUtils.postToMainAlways(() -> listener.onAdClosed());
            return;
        }

        FragmentActivity activity = (FragmentActivity) context;
        if (activity.isDestroyed() || activity.isFinishing()) {
            if (listener != null) ThreadUtils.postToMainAlways(() -> listener.onAdClosed());
            return;
        }

        FrameLayout view = container == null ? null : container.getView();
        if (view == null) {
            if (listener != null) ThreadUtils.postToMainAlways(() -> listener.onAdClosed());
            LongFormatter.format(-27093405816708L);
            LongFormatter.format(-27192190064516L);
            return;
        }

        if (bannerAd == null) {
            if (listener != null) ThreadUtils.postToMainAlways(() -> listener.onAdClosed());
            LongFormatter.format(-27093405816708L);
            LongFormatter.format(-27192190064516L);
            return;
        }

        // The container is recorded before the banner view is checked. onDestroy can then clear it
        // even when the SDK returns no view and this method exits without a listener callback.
        this.container = container;
        View bannerView = bannerAd.getBannerView();
        if (bannerView == null) {
            return;
        }

        bannerAd.setAdBannerListener(new GMBannerAdListener() {
            @Override
            public void onAdOpened() {
                LongFormatter.format(-25856455235460L);
                LongFormatter.format(-25955239483268L);
            }

            @Override
            public void onAdClosed() {
                LongFormatter.format(-25478498113412L);
                LongFormatter.format(-25577282361220L);
                // Closing the banner tears this loader down on the main thread, which releases the
                // SDK banner and the container's views.
                ThreadUtils.postToMainAlways(() -> onDestroy());
            }

            @Override
            public void onAdLeftApplication() {
                LongFormatter.format(-25671771641732L);
                LongFormatter.format(-25770555889540L);
            }

            @Override
            public void onAdClicked() {
                // The listener hears every click, and only the reporter call below is limited by
                // clickReported.
                if (listener != null) ThreadUtils.postToMainAlways(() -> notifyClicked(listener));

                GMAdEcpmInfo info = bannerAd.getShowEcpm();
                LongFormatter.format(-26002484123524L);
                new StringBuilder().append(LongFormatter.format(-26101268371332L)).append(info);
                // report the click only once
                if (clickReported.compareAndSet(false, true)) {
                    reporter.reportClick(AdReportType.BANNER, adId, config.getName(), unitId, unitName, info);
                }
            }

            @Override
            public void onAdShow() {
                if (listener != null) ThreadUtils.postToMainAlways(listener::onAdShown);
                GMAdEcpmInfo info = bannerAd.getShowEcpm();
                LongFormatter.format(-26157102946180L);
                new StringBuilder().append(LongFormatter.format(-26255887193988L)).append(info);
                // Unlike clicks, every onAdShow event is reported.
                reporter.reportShow(AdReportType.BANNER, adId, config.getName(), unitId, unitName, info);
            }

            @Override
            public void onAdShowFail(@NonNull AdError adError) {
                LongFormatter.format(-26298836866948L);
                new StringBuilder().append(LongFormatter.format(-26397621114756L)).append(adError.toString());
                if (listener != null) ThreadUtils.postToMainAlways(listener::onAdClosed);
            }

            private void notifyClicked(AdListener listener) {
                listener.onAdClicked(null, null);
            }
        });
        // Clears whatever the container held, then adds the banner centered at its own
        // wrap-content size.
        view.removeAllViews();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        view.addView(bannerView, params);
    }

    @Override
    public void loadAdWithListener(AdListener listener) {
        // While the configuration is not ready, nothing loads now. The callback retries with the
        // same listener when configLoad fires and then unregisters itself, so it runs once. Each
        // call made while not ready registers its own callback.
        if (!reporter.isConfigReady()) {
            LongFormatter.format(-26457750656900L);
            LongFormatter.format(-26556534904708L);
            // retry once the SDK configuration has been loaded
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                private void retryLoad(AdListener listener) {
                    loadAdWithListener(listener);
                }

                @Override
                public void configLoad() {
                    ThreadUtils.postToMainAlways(() -> retryLoad(listener));
                    GMMediationAdSdk.unregisterConfigCallback(this);
                }
            });
            return;
        }

        // Reads the field once, so the null check and loadAd use the same object even if onDestroy
        // clears the field in between.
        GMBannerAd bannerAd = this.bannerAd;
        if (bannerAd == null) {
            LongFormatter.format(-26732628563844L);
            LongFormatter.format(-26831412811652L);
            if (listener != null) ThreadUtils.postToMainAlways(() -> notifyFailure(listener));
            return;
        }

        LongFormatter.format(-26960261830532L);
        LongFormatter.format(-27059046078340L);
        // The image size comes from the defaults or the config overrides set in the constructor,
        // and the close button is enabled.
        GMAdSlotBanner request = new GMAdSlotBanner.Builder()
            .setBannerSize(6)
            .setImageAdSize(imageWidth, imageHeight)
            .setAllowShowCloseBtn(true)
            .build();
            
        bannerAd.loadAd(request, new GMBannerAdLoadCallback() {
            @Override
            public void onAdLoaded() {
                LongFormatter.format(-25332469225348L);
                LongFormatter.format(-25431253473156L);
                if (listener != null) ThreadUtils.postToMainAlways(listener::onAdLoaded);
            }

            @Override
            public void onAdFailedToLoad(@NonNull AdError adError) {
                LongFormatter.format(-25156375566212L);
                new StringBuilder().append(LongFormatter.format(-25255159814020L)).append(adError);
                // Failures reach the listener on the main thread as the error's toString() text.
                if (listener != null) ThreadUtils.postToMainAlways(() -> loadFailed(listener, adError));
            }

            private void loadFailed(AdListener listener, AdError error) {
                listener.onLoadFailed(error.toString());
            }
        });
    }

    /**
     * Sends a load failure with a null message when the banner has already been destroyed, so
     * listeners must handle a null reason.
     */
    private static void notifyFailure(AdListener listener) {
        listener.onLoadFailed(null);
    }
}
