package com.bytedance.msdk.api.reward;

/**
 * Stand-in for the GroMore mediation SDK's RewardItem (the SDK is not served by any registry):
 * whether a stand-in reward video verified its reward.
 */
public class RewardItem {
    private final boolean rewardVerify;

    public RewardItem(boolean rewardVerify) {
        this.rewardVerify = rewardVerify;
    }

    public boolean rewardVerify() {
        return rewardVerify;
    }
}
