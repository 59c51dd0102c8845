package com.bytedance.msdk.api.v2.ad.reward;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;

/**
 * Stand-in for the GroMore mediation SDK's reward video listener (the SDK is not served by any
 * registry): the stand-in reports onRewardedAdShow, onRewardClick, and on close onRewardVerify
 * followed by onRewardedAdClosed.
 */
public interface GMRewardedAdListener {
    void onRewardedAdShow();

    void onRewardClick();

    void onRewardVerify(RewardItem rewardItem);

    void onRewardedAdClosed();

    void onVideoComplete();

    void onVideoError();

    void onRewardedAdShowFail(AdError adError);

    void onSkippedVideo();
}
