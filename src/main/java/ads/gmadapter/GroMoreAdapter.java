/*
 * Wraps GMMediationAdSdk as a bidding ad source. init configures and starts the SDK once. createAd
 * turns a sourced ad unit into a loader for its ad format, and the report methods forward show,
 * click and bid events with eCPM details to AdReporter. createAd and isConfigReady both read
 * initState and initialized, which init sets, so init must run first. Once the mediation config
 * has loaded, a main-thread polling loop publishes the readiness of TTAdSdk through initSuccess.
 */
package ads.gmadapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.de.ads.AdReportType;
import com.ads.core.AbstractAdLoader;
import com.ads.core.AdConfig;
import com.ads.core.AdSlot;
import com.ads.core.AdSource;
import com.ads.core.BiddingAdSource;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.common.Lazy;
import config.AppConfig;
import app.core.AppUtils;
import app.core.DebugFlags;
import app.core.ThreadUtils;
import app.format.LongFormatter;
import app.ads.model.AppSession;
import app.ads.model.SourcedAdUnit;
import reporting.AdReporter;

import com.blankj.utilcode.util.DeviceUtils;
import com.jakewharton.rxrelay3.BehaviorRelay;
import com.jakewharton.rxrelay3.Relay;

import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class GroMoreAdapter extends BiddingAdSource<AppConfig> {
    static {
        LongFormatter.format(-44707066697604L);
    }

    /**
     * getInstance goes through this Lazy. Its create only runs the plain constructor, so an
     * adapter starts with initState 0 and initialized false until init is called on it.
     */
    public static final Lazy<GroMoreAdapter> FACTORY = new Lazy<GroMoreAdapter>() {

        @Override
        public GroMoreAdapter create() {
            return new GroMoreAdapter();
        }
    };

    // 0: not started, 1: initializing, 2: initialized
    public final AtomicInteger initState;

    /**
     * Set true when init accepts the config. A rejected config sets it back to false and leaves
     * initState alone, and createAd and isConfigReady require both to be set.
     */
    public boolean initialized;

    /**
     * BehaviorRelay keeps its latest value, so subscribers that arrive after polling has succeeded
     * still receive it. Only Boolean.TRUE is ever pushed.
     */
    public final Relay<Boolean> initSuccess;

    public GroMoreAdapter() {
        this.initState = new AtomicInteger(0);
        this.initialized = false;
        this.initSuccess = BehaviorRelay.create();
    }

    public static GroMoreAdapter getInstance() {
        return FACTORY.get();
    }

    @Override
    public String getName() {
        return AdSource.AdPlatform.GroMore.getName();
    }

    /**
     * A null context returns without touching any state. Every other input is checked before the
     * one-time state transition.
     */
    public void init(Context context, AppConfig config) {
        if(context == null) {
            return;
        }
        String appName = AppUtils.getAppName(context);
        // A null or disabled config, an empty app id or an empty app name stops here before the
        // compareAndSet. If initState was still 0, a later call with valid input can still
        // initialise.
        if(config == null || !config.isEnabled()
                || TextUtils.isEmpty(config.getAppId())
                || TextUtils.isEmpty(appName)) {
            this.initialized = false;
            return;
        }

        // Only the caller that moves initState from 0 to 1 continues. Concurrent or repeated calls
        // return here, so the SDK is initialised at most once per adapter.
        if(!this.initState.compareAndSet(0, 1)) {
            return;
        }

        this.initialized = true;

        GMAdConfig gmAdConfig = new GMAdConfig.Builder()
                .setAppId(config.getAppId())
                .setAppName(appName)
                .setDebug(DebugFlags.debugEnabled)
                .setOpenAdnTest(false)
                .setPangleOption(new GMPangleOption.Builder()
                        .setTitleBarTheme(1)
                        .setAllowShowNotify(true)
                        .setAllowShowPageWhenScreenLock(true)
                        .setDirectDownloadNetworkType(4, 5, 6)
                        .setIsUseTextureView(true)
                        .setNeedClearTaskReset()
                        .build())
                .build();

        GMMediationAdSdk.initialize(context.getApplicationContext(), gmAdConfig);
        // initState becomes 2 as soon as initialize returns, before the remote configuration
        // arrives. isConfigReady additionally checks configLoadSuccess to cover that gap.
        this.initState.set(2);

        GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
            @Override
            public void configLoad() {
                // The callback unregisters itself first, so the polling loop below is started only
                // once.
                GMMediationAdSdk.unregisterConfigCallback(this);
                // poll until the Pangle SDK reports a successful init, backing off by 80 ms per attempt
                ThreadUtils.postToMainAlways(new Runnable() {
                    public int retryCount = 0;

                    @Override
                    public void run() {
                        if (TTAdSdk.isInitSuccess()) {
                            GroMoreAdapter.this.initSuccess.accept(Boolean.TRUE);
                        } else {
                            // The delay grows linearly, 80 ms, then 160 ms, then 240 ms and so on.
                            // There is no cap, so polling continues until isInitSuccess returns
                            // true.
                            ThreadUtils.postToMainDelayed(this, ++retryCount * 80L);
                        }
                    }
                });
            }
        });

        // Hands the session id to the SDK as publisher device id. The observer disposes itself
        // after one result, and errors and empty ids leave the SDK unchanged.
        AppSession.getInstance().observeSessionId()
                .subscribeOn(Schedulers.io())
                .subscribe(new DisposableSingleObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        this.dispose();
                    }

                    @Override
                    public void onSuccess(String data) {
                        this.dispose();
                        if(!TextUtils.isEmpty(data)) {
                            GMMediationAdSdk.setPulisherDid(data);
                        }
                    }
                });
        // A new PrivacyConfig is submitted at once with devOaid still null. Its constructor
        // submits the same object again once the client id arrives.
        GMMediationAdSdk.updatePrivacyConfig(new PrivacyConfig());
    }

    @Override
    public AbstractAdLoader createAd(Context context,
                                     SourcedAdUnit sourcedAdUnit, AdSlot adSlot, AdConfig adSlotConfig) {
        // Both flags are required, because initState can be 2 while initialized has been reset by
        // a later rejected config.
        if(this.initState.get() != 2 || !this.initialized) {
            LongFormatter.format(-43757878925188L);
            LongFormatter.format(-43830893369220L);
            return null;
        }

        if(sourcedAdUnit == null) {
            LongFormatter.format(-43959742388100L);
            LongFormatter.format(-44032756832132L);
            return null;
        }

        String unitId = sourcedAdUnit.getId();
        String unitName = sourcedAdUnit.getAdUnitName();
        AdReportType type = sourcedAdUnit.getAdType();
        sourcedAdUnit.getPriority();
        // An empty unit id or a missing format yields null instead of a loader.
        if(TextUtils.isEmpty(unitId) || type == null) {
            LongFormatter.format(-44157310883716L);
            LongFormatter.format(-44230325327748L);
            return null;
        }

        AbstractAdLoader adLoader = null;

        // Splash, banner, interstitial, full-interstitial and full-video loaders need a
        // FragmentActivity and leave adLoader null for any other context. Native and reward-video
        // loaders take no context, and an unlisted format also returns null.
        if (AdReportType.SPLASH.equals(type)) {
            if (context instanceof FragmentActivity) {
                adLoader = new SplashAdAdapter(this, adSlotConfig, (FragmentActivity)context, unitId, unitName);
            }

        } else if (AdReportType.BANNER.equals(type)) {
            if (context instanceof FragmentActivity) {
                adLoader = new BannerAd(this, adSlotConfig, (FragmentActivity)context, unitId, unitName);
            }

        }  else if (AdReportType.NATIVE.equals(type)) {
            adLoader = new NativeAdAdapter(this, adSlotConfig, unitId, unitName);

        }  else if (AdReportType.INTERSTITIAL.equals(type)) {
            if (context instanceof FragmentActivity) {
                adLoader = new InterstitialAdAdapter(this, adSlotConfig, (FragmentActivity)context, unitId, unitName);
            }

        }   else if (AdReportType.INTERSTITIAL_FULL.equals(type)) {
            if (context instanceof FragmentActivity) {
                adLoader = new InterstitialFullAdapter(this, adSlotConfig, (FragmentActivity)context, unitId, unitName);
            }

        }   else if (AdReportType.FULL_VIDEO.equals(type)) {
            if (context instanceof FragmentActivity) {
                adLoader = new GroMoreFullVideoAdapter(this, adSlotConfig, (FragmentActivity)context, unitId, unitName);
            }

        }  else if (AdReportType.REWARD_VIDEO.equals(type)) {
            adLoader = new RewardVideoAdapter(this, adSlotConfig, unitId, unitName);
        }

        return adLoader;
    }

    /**
     * True only when init succeeded and the SDK reports that its remote configuration has loaded.
     * The full-video loader defers loading until this holds.
     */
    public boolean isConfigReady() {
        return this.initialized && initState.get() == 2 && GMMediationAdSdk.configLoadSuccess();
    }

    /**
     * buildEcpmMap returns null for a null showEcpm, and that null is passed on to AdReporter
     * unchanged.
     */
    public void reportShow(AdReportType format,
                           String id, String name, String sourceId, String supplier, GMAdEcpmInfo showEcpm) {
        AdReporter.getInstance()
                .reportShow(id, name, this,
                        format, sourceId, supplier,
                        buildEcpmMap(showEcpm));
    }

    public void reportClick(AdReportType format,
                            String id, String name, String sourceId, String supplier, GMAdEcpmInfo showEcpm) {
        AdReporter.getInstance()
                .reportClick(id, name, this,
                        format, sourceId, supplier,
                        buildEcpmMap(showEcpm));
    }

    /**
     * win carries the bid outcome. The eCPM details go through the same map builder as show and
     * click.
     */
    public void reportBidResult(String id, String name, String sourceId, String supplier, GMAdEcpmInfo showEcpm, boolean win) {
        AdReporter.getInstance()
                .reportBidResult(id, name, this, sourceId, supplier, win,
                        buildEcpmMap(showEcpm));
    }

    /**
     * Returns null for null input. Otherwise network name, rit id, pre-eCPM and request id are
     * added only when non-empty. The requested bidding type is always added as its decimal string,
     * for example 1 becomes "1".
     */
    public final Map<String, String> buildEcpmMap(final GMAdEcpmInfo ecpmInfo) {
        Map<String, String> ecpmExtra = null;
        if (ecpmInfo != null) {
            ecpmExtra = new HashMap<>();
            final String network = ecpmInfo.getAdNetworkPlatformName();
            if (!TextUtils.isEmpty(network)) {
                ecpmExtra.put(LongFormatter.format(-44530973038468L), network);
            }

            final String ritId = ecpmInfo.getAdNetworkRitId();
            if (!TextUtils.isEmpty(ritId)) {
                ecpmExtra.put(LongFormatter.format(-44548152907652L), ritId);
            }

            final String ecpm = ecpmInfo.getPreEcpm();
            if (!TextUtils.isEmpty(ecpm)) {
                ecpmExtra.put(LongFormatter.format(-44591102580612L), ecpm);
            }

            final int gmBidType = ecpmInfo.getReqBiddingType();
            ecpmExtra.put(LongFormatter.format(-44612577417092L), String.valueOf(gmBidType));

            final String reqId = ecpmInfo.getRequestId();
            if (!TextUtils.isEmpty(reqId)) {
                ecpmExtra.put(LongFormatter.format(-44655527090052L), reqId);
            }
        }

        return ecpmExtra;
    }

    public static final class PrivacyConfig extends GMPrivacyConfig {
        /**
         * Stays null until fetchClientId succeeds with a non-empty value.
         */
        public String devOaid;

        public PrivacyConfig() {
            // Fetches the client id on the io scheduler. On success it stores the id and submits
            // this same object to the SDK again, so the SDK sees the new OAID. Errors leave
            // devOaid null.
            AppSession.getInstance().fetchClientId()
                    .subscribeOn(Schedulers.io())
                    .subscribe(new DisposableSingleObserver<String>() {
                        @Override
                        public void onError(Throwable e) {
                            this.dispose();
                        }

                        @Override
                        public void onSuccess(String data) {
                            this.dispose();

                            if(!TextUtils.isEmpty(data)) {
                                PrivacyConfig.this.devOaid = data;
                                GMMediationAdSdk.updatePrivacyConfig(PrivacyConfig.this);
                            }
                        }
                    });
        }

        @Override
        public String getDevOaid() {
            return devOaid;
        }

        @Override
        public String getMacAddress() {
            // Read from DeviceUtils on every call rather than stored.
            return DeviceUtils.getMacAddress();
        }
    }
}
