package com.bytedance.msdk.api.v2.slot;

/**
 * Stand-in for the GroMore mediation SDK's splash request (the SDK is not served by any
 * registry): the values its builder was given, kept as set.
 */
public class GMAdSlotSplash {
    private int width;
    private int height;
    private boolean splashPreLoad;
    private boolean muted;
    private float volume;
    private int timeOut;
    private int splashButtonType;
    private int downloadType;

    public static class Builder {
        private final GMAdSlotSplash slot = new GMAdSlotSplash();

        public Builder setImageAdSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public Builder setSplashPreLoad(boolean preLoad) {
            slot.splashPreLoad = preLoad;
            return this;
        }

        public Builder setMuted(boolean muted) {
            slot.muted = muted;
            return this;
        }

        public Builder setVolume(float volume) {
            slot.volume = volume;
            return this;
        }

        public Builder setTimeOut(int timeOut) {
            slot.timeOut = timeOut;
            return this;
        }

        public Builder setSplashButtonType(int type) {
            slot.splashButtonType = type;
            return this;
        }

        public Builder setDownloadType(int type) {
            slot.downloadType = type;
            return this;
        }

        public GMAdSlotSplash build() {
            return slot;
        }
    }
}
