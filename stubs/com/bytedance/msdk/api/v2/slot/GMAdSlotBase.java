package com.bytedance.msdk.api.v2.slot;

/**
 * Stand-in for the part the GroMore mediation SDK's ad requests share (the SDK is not served by
 * any registry): the values a request's builder was given, kept as set. The stand-in banner and
 * native loaders read the size (dp, 0 leaves a side to the content).
 */
public abstract class GMAdSlotBase {
    int width;
    int height;
    GMAdSlotGDTOption gdtOption;
    GMAdSlotBaiduOption baiduOption;
    boolean muted;
    float volume;
    String userID;
    String rewardName;
    int rewardAmount;
    int orientation;
    boolean bidNotify;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B, S>, S extends GMAdSlotBase> {
        protected final S slot;

        protected Builder(S slot) {
            this.slot = slot;
        }

        public B setImageAdSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return (B) this;
        }

        public B setGMAdSlotGDTOption(GMAdSlotGDTOption option) {
            slot.gdtOption = option;
            return (B) this;
        }

        public B setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) {
            slot.baiduOption = option;
            return (B) this;
        }

        public B setMuted(boolean muted) {
            slot.muted = muted;
            return (B) this;
        }

        public B setVolume(float volume) {
            slot.volume = volume;
            return (B) this;
        }

        public B setUserID(String userID) {
            slot.userID = userID;
            return (B) this;
        }

        public B setRewardName(String rewardName) {
            slot.rewardName = rewardName;
            return (B) this;
        }

        public B setRewardAmount(int rewardAmount) {
            slot.rewardAmount = rewardAmount;
            return (B) this;
        }

        public B setOrientation(int orientation) {
            slot.orientation = orientation;
            return (B) this;
        }

        public B setBidNotify(boolean bidNotify) {
            slot.bidNotify = bidNotify;
            return (B) this;
        }

        public S build() {
            return slot;
        }
    }
}
