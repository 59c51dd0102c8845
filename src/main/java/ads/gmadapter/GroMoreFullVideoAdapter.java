/*
 * Loads and shows one full-screen video ad through GMFullVideoAd for a single unit id, and reports
 * events back to the GroMoreAdapter that created it. The constructor builds the SDK ad and calls
 * load. loadAdWithListener waits for the mediation config when needed and signals onAdLoaded only
 * after the video is cached. showAd then attaches a listener that forwards SDK events to the
 * AdListener on the main thread. Closing or failing to show destroys the SDK ad and nulls
 * fullVideoAd, after which further show or load attempts end immediately.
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
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.de.ads.AdReportType;
import com.ads.core.AbstractAdLoader;
import com.ads.core.AdConfig;
import com.ads.core.AdListener;
import com.ads.core.AdView;

import app.core.ThreadUtils;
import app.format.LongFormatter;
import app.ads.model.AppSession;

public class GroMoreFullVideoAdapter extends AbstractAdLoader {

    public final String adId;
    public final String unitId;
    public final String unitName;
    public final AdConfig adSlot;
    public final GroMoreAdapter adapter;
    /**
     * Set to null by onDestroy. A null value makes showAd close at once and loadAdWithListener
     * fail at once.
     */
    public GMFullVideoAd fullVideoAd;

    static {
        LongFormatter.format(-30602394097540L);
    }

    /**
     * The adId field takes adSlot.getId(). The unitId is the id the SDK ad is created with, so the
     * two can differ.
     */
    public GroMoreFullVideoAdapter(GroMoreAdapter adapter, AdConfig adSlot, FragmentActivity activity, String unitId, String unitName) {
        this.adapter = adapter;
        this.adSlot = adSlot;
        this.adId = adSlot.getId();
        this.unitId = unitId;
        this.unitName = unitName;
        this.fullVideoAd = new GMFullVideoAd(activity, unitId);
        // load is called during construction, before the caller receives the object.
        load(activity);
    }

    @Override
    public void onDestroy() {
        // Reads the field once so that destroy and clearing act on the same reference. After this,
        // the instance cannot load or show again.
        GMFullVideoAd ad = this.fullVideoAd;
        if (ad != null) {
            ad.destroy();
            this.fullVideoAd = null;
        }
    }


    @Override
    public void showAd(Activity activity, AdView parent, AdListener l) {
        // An unready ad or a destroyed or finishing activity is treated as an immediate close
        // rather than a failure, so callers carry on as if the ad had been dismissed.
        if (fullVideoAd == null || !fullVideoAd.isReady() || activity == null || activity.isDestroyed() || activity.isFinishing()) {
            if(l != null) {
                ThreadUtils.postToMainAlways(() -> l.onAdClosed());
            }
        } else {
            LongFormatter.format(-30366170896260L);
            LongFormatter.format(-30477840045956L);
            // The listener is attached just before showing, so SDK show events reach the
            // AdListener l passed to this call.
            fullVideoAd.setFullVideoAdListener(new GMFullVideoAdListener() {
                @Override
                public void onFullVideoAdShow() {
                    if (l != null) {
                        ThreadUtils.postToMainAlways(l::onAdShown);
                    }

                    GMAdEcpmInfo showEcpm = fullVideoAd.getShowEcpm();
                    LongFormatter.format(-28025413719940L);
                    new StringBuilder().append(LongFormatter.format(-28137082869636L)).append(showEcpm);

                    // adSlot here is the AdConfig field. Its id and name are reported together
                    // with the unit id and unit name.
                    adapter.reportShow(AdReportType.FULL_VIDEO,
                            adId, adSlot.getName(), unitId, unitName, showEcpm);
                }

                @Override
                public void onFullVideoAdClick() {
                    if (l != null) {
                        ThreadUtils.postToMainAlways(() -> l.onAdClicked(null, null));
                    }

                    GMAdEcpmInfo showEcpm = fullVideoAd.getShowEcpm();
                    LongFormatter.format(-28450615482244L);
                    new StringBuilder().append(LongFormatter.format(-28562284631940L)).append(showEcpm);

                    // a click is reported only once per ad
                    if (clickReported.compareAndSet(false, true)) {
                        adapter.reportClick(AdReportType.FULL_VIDEO,
                                adId, adSlot.getName(), unitId, unitName, showEcpm);
                    }
                }

                @Override
                public void onFullVideoAdClosed() {
                    LongFormatter.format(-28661068879748L);
                    LongFormatter.format(-28772738029444L);

                    // Destroy runs before onAdClosed in the same main-thread task. A listener that
                    // calls showAd again from onAdClosed therefore sees a null ad and gets an
                    // instant close.
                    ThreadUtils.postToMainAlways(() -> {
                        onDestroy();
                        if (l != null) {
                            l.onAdClosed();
                        }
                    });
                }

                @Override
                public void onVideoComplete() {
                    LongFormatter.format(-28858637375364L);
                    LongFormatter.format(-28970306525060L);

                    if (l != null) {
                        // Completion of the video, not its start, reaches the listener as
                        // onAdImpression.
                        ThreadUtils.postToMainAlways(l::onAdImpression);
                    }
                }

                @Override
                public void onVideoError() {
                    LongFormatter.format(-29039026001796L);
                    LongFormatter.format(-29150695151492L);
                }

                @Override
                public void onSkippedVideo() {
                    LongFormatter.format(-29206529726340L);
                    LongFormatter.format(-29318198876036L);

                    if (l != null) {
                        ThreadUtils.postToMainAlways(l::onSkippedVideo);
                    }
                }

                @Override
                public void onFullVideoAdShowFail(@NonNull AdError adError) {
                    LongFormatter.format(-28231572150148L);
                    LongFormatter.format(-28343241299844L);

                    // Destroy and onLoadFailed are posted as two separate tasks, and a failed show
                    // reaches the listener as a load failure with a null error.
                    ThreadUtils.postToMainAlways(GroMoreFullVideoAdapter.this::onDestroy);

                    if (l != null) {
                        ThreadUtils.postToMainAlways(() -> l.onLoadFailed(null));
                    }
                }

                @Override
                public void onRewardVerify(@NonNull RewardItem rewardItem) {
                    LongFormatter.format(-29382623385476L);
                    LongFormatter.format(-29494292535172L);
                }
            });
            fullVideoAd.showFullAd(activity);
        }
    }

    @Override
    public void loadAdWithListener(AdListener listener) {
        // While the remote config is not ready, a one-time config callback re-enters this method
        // on the main thread, where all checks run again.
        if (!adapter.isConfigReady()) {
            LongFormatter.format(-29558717044612L);
            LongFormatter.format(-29670386194308L);

            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    // 回调后调用其他接口
                    ThreadUtils.postToMainAlways(() -> GroMoreFullVideoAdapter.this.loadAdWithListener(listener));
                    GMMediationAdSdk.unregisterConfigCallback(this);
                }
            });
            return;
        } else if (fullVideoAd == null) {
            LongFormatter.format(-29846479853444L);
            LongFormatter.format(-29958149003140L);

            if (listener != null) {
                ThreadUtils.postToMainAlways(() -> listener.onLoadFailed(null));
            }
            return;
        }

        LongFormatter.format(-30086998022020L);
        LongFormatter.format(-30198667171716L);

        // This local adSlot shadows the AdConfig field of the same name for the rest of the
        // method.
        GMAdSlotFullVideo adSlot = new GMAdSlotFullVideo.Builder()
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setUserID(AppSession.getInstance().getSessionId())
                .setOrientation(1)//期望视频的播放方向
                .setBidNotify(true)
                .build();

        fullVideoAd.loadAd(adSlot, new GMFullVideoAdLoadCallback() {
            @Override
            public void onFullVideoLoadFail(@NonNull AdError adError) {
                LongFormatter.format(-27411233396612L);
                LongFormatter.format(-27522902546308L);
                if (listener != null) {
                    ThreadUtils.postToMainAlways(() -> listener.onLoadFailed(null));
                }
            }

            // Loading alone is not passed on. Listeners hear onAdLoaded only from
            // onFullVideoCached.
            @Override
            public void onFullVideoAdLoad() {
                LongFormatter.format(-27621686794116L);
                LongFormatter.format(-27733355943812L);
            }

            @Override
            public void onFullVideoCached() {
                LongFormatter.format(-27823550257028L);
                LongFormatter.format(-27935219406724L);

                if (listener != null) {
                    ThreadUtils.postToMainAlways(listener::onAdLoaded);
                }
            }
        });
    }
}
