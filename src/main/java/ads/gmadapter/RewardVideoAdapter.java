/*
 * Loads and shows rewarded video ads through GMMediationAdSdk, keeping a loaded ad in the shared
 * AdCache under cacheKey so that loading and showing are separate steps. loadAdWithListener first
 * waits for the SDK config and re-enters itself once the config callback fires. It then returns
 * early on a cache hit, and otherwise builds a muted slot request and caches the RewardAd when the
 * SDK reports it cached. showAd takes a ready ad from the cache into the ad field and attaches one
 * listener that relays show, click, reward, skip and close events to the caller's AdListener on
 * the main thread, reports them through GroMoreAdapter, and destroys the ad on close.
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
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.de.ads.AdReportType;
import com.ads.core.AbstractAdLoader;
import com.ads.core.AdConfig;
import com.ads.core.AdListener;
import com.ads.core.AdView;

import app.core.AppUtils;
import app.core.ThreadUtils;

import app.format.LongFormatter;

import app.ads.model.AppSession;

public class RewardVideoAdapter extends AbstractAdLoader {
  /**
   * Set only in showAd, from a ready cached ad. It is cleared by onDestroy, which the close
   * callback calls.
   */
  public RewardAd ad;
  public final GroMoreAdapter adapter;
  public final AdConfig config;
  public final String adId;
  /**
   * Key into the process-wide AdCache. Loading and showing must use the same key for the loaded ad
   * to reach showAd.
   */
  public final String cacheKey;
  public final String unitName;

  static {
    LongFormatter.format(-43332677162884L);
  }

  /**
   * adId is read from config once here, while config.getName() is read again at each report.
   */
  public RewardVideoAdapter(GroMoreAdapter adapter, AdConfig config, String cacheKey, String unitName) {
    this.adapter = adapter;
    this.config = config;
    this.adId = config.getId();
    this.cacheKey = cacheKey;
    this.unitName = unitName;
  }

  @Override
  public void loadAdWithListener(AdListener adListener) {
    // SDK配置未就绪时等待回调
    if (!adapter.isConfigReady()) {
      LongFormatter.format(-42203100764036L);
      LongFormatter.format(-42301885011844L);
      // Registered only when the config is not ready. When it fires, the whole load is retried on
      // the main thread and the callback unregisters itself, so it serves this request only once.
      GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
          // 重新尝试加载广告
          ThreadUtils.postToMainAlways(() -> RewardVideoAdapter.this.loadAdWithListener(adListener));
          GMMediationAdSdk.unregisterConfigCallback(this);
        }
      });
      return;
    }

    // 1. 先检查缓存
    if (AdCache.getInstance().hasValidAd(cacheKey)) {
      LongFormatter.format(-42477978670980L);
      LongFormatter.format(-42576762918788L);
      // A cache hit reports success without a new request. The ad is only taken out of the cache
      // in showAd.
      if (adListener != null) {
        ThreadUtils.postToMainAlways(() -> adListener.onAdLoaded());
      }
      return;
    }

    // 2. 缓存未命中，创建新广告
    LongFormatter.format(-42821576054660L);
    LongFormatter.format(-42920360302468L);

    // The request is muted at zero volume and carries the session id as the user ID, a fixed
    // reward amount of 5, orientation value 1 and bid notification turned on. The reward name
    // comes from LongFormatter.
    GMAdSlotRewardVideo adRequest = new GMAdSlotRewardVideo.Builder()
        .setMuted(true)            // 静音
        .setVolume(0.0f)           // 音量为0
        .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption()
            .build())
        .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption()
            .build())
        .setUserID(AppSession.getInstance()
            .getSessionId())  // 用户ID
        .setRewardName(LongFormatter.format(-43087864027012L))    // 奖品名称
        .setRewardAmount(5)         // 奖品数量
        .setOrientation(1)          // 方向
        .setBidNotify(true)        // 启用竞价通知
        .build();

    // Built with the application context, so loading needs no Activity. The Activity is supplied
    // only at show time.
    RewardAd rewardAd =
        new RewardAd(AppUtils.getApplication(), cacheKey);
    rewardAd.loadAd(adRequest, new GMRewardedAdLoadCallback() {
      // A plain load callback does nothing. The ad is cached and success is reported only in
      // onRewardVideoCached.
      @Override
      public void onRewardVideoAdLoad() {
        LongFormatter.format(-40309020186500L);
        LongFormatter.format(-40407804434308L);
      }

      @Override
      public void onRewardVideoCached() {
        LongFormatter.format(-40506588682116L);
        LongFormatter.format(-40605372929924L);

        // 3. 加载成功后，直接放入缓存
        AdCache.getInstance().putAd(rewardAd, cacheKey);

        if (adListener != null) {
          ThreadUtils.postToMainAlways(adListener::onAdLoaded);
        }
      }

      @Override
      public void onRewardVideoLoadFail(@NonNull AdError adError) {
        LongFormatter.format(-40085681887108L);
        LongFormatter.format(-40184466134916L);
        adError.toString();
        // On failure the ad is destroyed and never cached, so the next load starts fresh. The
        // caller gets onLoadFailed with a null error.
        rewardAd.destroy();
        if (adListener != null) {
          ThreadUtils.postToMainAlways(() -> notifyLoadFailed(adListener));
        }
      }

      private void notifyLoadFailed(AdListener adListener) {
        adListener.onLoadFailed(null);
      }
    });
  }

  @Override
  public void showAd(Activity activity, AdView adView, AdListener adListener) {
    // A show needs a live FragmentActivity. Otherwise the caller gets onAdClosed, the same signal
    // as a normal close.
    if (!(activity instanceof FragmentActivity) ||
        activity.isDestroyed() ||
        activity.isFinishing()) {
      if (adListener != null) {
        ThreadUtils.postToMainAlways(() -> adListener.onAdClosed());
      }
      return;
    }

    // 1. 从缓存获取广告
    AdDestroyable cachedAd = AdCache.getInstance().getAd(cacheKey);

    // Only a ready RewardAd becomes this.ad. A cached RewardAd that is not ready is destroyed, and
    // an entry of any other type is ignored.
    if (cachedAd instanceof RewardAd cached) {
      // 2. 检查广告状态
      if (cached.isReady()) {
        this.ad = cached;
      } else {
        cachedAd.destroy();
      }
    }

    // 3. 检查展示条件
    if (this.ad == null) {
      if (adListener != null) {
        ThreadUtils.postToMainAlways(() -> adListener.onAdClosed());
      }
      return;
    }

    LongFormatter.format(-43109338863492L);
    LongFormatter.format(-43208123111300L);

    // 4. 绑定广告到Activity生命周期
    load((FragmentActivity) activity);

    // The same listener object fills both the normal and the play-again listener slots, so events
    // from a replay go through the same relaying and reporting.
    GMRewardedAdListener listener = new GMRewardedAdListener() {
      @Override
      public void onRewardedAdShow() {
        if (adListener != null) {
          ThreadUtils.postToMainAlways(adListener::onAdShown);
        }
        // eCPM is read from the showing ad at each event and passed to the adapter's show report
        // along with the ids and the unit name.
        GMAdEcpmInfo adShowEcpm = ad.getShowEcpm();
        LongFormatter.format(-40704157177732L);
        new StringBuilder().append(LongFormatter.format(-40802941425540L)).append(adShowEcpm);

        adapter.reportShow(AdReportType.REWARD_VIDEO, adId, config.getName(), cacheKey,
            unitName, adShowEcpm);
      }

      @Override
      public void onRewardClick() {
        GMAdEcpmInfo adClickEcpm =
            ad.getShowEcpm();

        LongFormatter.format(-41112179070852L);
        new StringBuilder().append(LongFormatter.format(-41210963318660L)).append(adClickEcpm);

        if (adListener != null) {
          // The caller is told about every click. The adapter's click report runs only when
          // clickReported flips from false to true via compareAndSet, so it is sent at most once
          // until that flag is reset.
          ThreadUtils.postToMainAlways(() -> reportClick(adListener, adClickEcpm));
        }

        // 上报点击
        if (clickReported.compareAndSet(false, true)) {
          adapter.reportClick(AdReportType.REWARD_VIDEO, adId, config.getName(), cacheKey,
              unitName, adClickEcpm);
        }
      }

      @Override
      public void onRewardVerify(@NonNull RewardItem rewardItem) {
        // A null item counts as an unverified reward. The verify flag goes both to the caller's
        // onReward and to the adapter's bid-result report.
        boolean rewardVerify = rewardItem != null && rewardItem.rewardVerify();
        GMAdEcpmInfo adRewardVerifyEcpm =
            ad.getShowEcpm();

        LongFormatter.format(-41782193969028L);
        LongFormatter.format(-41880978216836L);

        // No null check is needed here because reportReward checks adListener itself.
        ThreadUtils.postToMainAlways(
            () -> reportReward(adListener, rewardVerify, adRewardVerifyEcpm));

        adapter.reportBidResult(adId, config.getName(), cacheKey, unitName,
           adRewardVerifyEcpm, rewardVerify);
      }

      @Override
      public void onRewardedAdClosed() {
        // The close event goes through reportClose, which destroys the ad before notifying the
        // caller.
        GMAdEcpmInfo adCloseEcpm = ad.getShowEcpm();
        LongFormatter.format(-41275387828100L);
        new StringBuilder().append(LongFormatter.format(-41374172075908L)).append(adCloseEcpm);
        ThreadUtils.postToMainAlways(() -> reportClose(adListener));
      }

      @Override
      public void onVideoComplete() {
        LongFormatter.format(-41460071421828L);
        LongFormatter.format(-41558855669636L);
      }

      @Override
      public void onVideoError() {
        LongFormatter.format(-41627575146372L);
        LongFormatter.format(-41726359394180L);
      }

      @Override
      public void onRewardedAdShowFail(@NonNull AdError error) {

        LongFormatter.format(-40893135738756L);
        LongFormatter.format(-40991919986564L);
        error.toString();

        // A show failure reaches the caller as a close, the same as an unusable Activity. The ad
        // is not destroyed on this path.
        if (adListener != null) {
          ThreadUtils.postToMainAlways(adListener::onAdClosed);
        }
      }

      @Override
      public void onSkippedVideo() {
        LongFormatter.format(-42039892006788L);
        LongFormatter.format(-42138676254596L);
        if (adListener != null) {
          ThreadUtils.postToMainAlways(adListener::onSkippedVideo);
        }
      }

      private void reportClose(AdListener adListener) {
        // Destroy on close, which also clears this.ad, so the next showAd must take an ad from
        // the cache.
        onDestroy();
        if (adListener == null) {
          return;
        }
        adListener.onAdClosed();
      }

      private void reportReward(AdListener adListener, boolean rewardVerify,
          GMAdEcpmInfo adEcpmInfo) {
        if (adListener != null) {
          // The network name and rit id come from the eCPM info captured when the reward was
          // verified.
          adListener.onReward(rewardVerify, adEcpmInfo.getAdnName(),
              adEcpmInfo.getAdNetworkRitId());
        }
      }

      private void reportClick(AdListener adListener, GMAdEcpmInfo adClickEcpm) {
        adListener.onAdClicked(adClickEcpm.getAdnName(),
            adClickEcpm.getAdNetworkRitId());
      }
    };

    this.ad.setRewardAdListener(listener);
    this.ad.setRewardPlayAgainListener(listener);
    // 5. 展示广告
    this.ad.showRewardAd(activity);
  }

  @Override
  public void onDestroy() {
    if (ad != null) {
      ad.destroy();
      ad = null;
    }
  }

}
