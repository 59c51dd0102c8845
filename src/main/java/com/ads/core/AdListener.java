/*
 * Callbacks for an ad's lifecycle, from load through show, click, reward, skip and close. The
 * nested enum is what AdLoader uses to pass load results through its Rx chain.
 */
package com.ads.core;

public interface AdListener {
    void onAdLoaded();

    void onAdImpression();

    void onAdShowFailed(String errorCode, String errorMsg);

    void onAdClicked(String adSource, String adUnitId);

    void onAdShown();

    void onAdClosed();

    void onLoadFailed(String errorMsg);

    void onReward(boolean isRewardSuccess, String adSource, String adUnitId);

    void onSkippedVideo();

    enum AdEvent {
        ON_LOAD, ON_LOAD_FAILED, ON_IMP, ON_CLICK, ON_CLOSE,
    }
}
