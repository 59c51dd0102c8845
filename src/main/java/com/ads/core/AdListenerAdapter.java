/*
 * Gives every AdListener callback an empty body. AdLoader and Waterfall can then override just
 * onAdLoaded and onLoadFailed, and every other event is silently ignored.
 */
package com.ads.core;

public abstract class AdListenerAdapter implements AdListener {
    @Override
    public void onAdLoaded() {}

    @Override
    public void onAdImpression() {}

    @Override
    public void onAdShowFailed(String errorCode, String errorMsg) {}

    @Override
    public void onAdClicked(String adSrc, String adId) {}

    @Override
    public void onAdShown() {}

    @Override
    public void onAdClosed() {}

    @Override
    public void onLoadFailed(String errorMsg) {}

    @Override
    public void onReward(boolean isRewardSuccess, String adSrc, String adId) {}

    @Override
    public void onSkippedVideo() {}
}
