package com.bytedance.msdk.api.v2.ad.interstitialFull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;

/**
 * Stand-in for the GroMore mediation SDK's full-screen interstitial listener (the SDK is not
 * served by any registry): the stand-in reports onInterstitialFullShow, onInterstitialFullClick
 * and onInterstitialFullClosed.
 */
public interface GMInterstitialFullAdListener {
    void onInterstitialFullShow();

    void onInterstitialFullClick();

    void onInterstitialFullClosed();

    void onInterstitialFullShowFail(AdError adError);

    void onSkippedVideo();

    void onVideoComplete();

    void onVideoError();

    void onRewardVerify(RewardItem rewardItem);

    void onAdOpened();

    void onAdLeftApplication();
}
