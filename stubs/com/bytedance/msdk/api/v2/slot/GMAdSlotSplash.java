/*
 * Builder records preload, timeout, button-type and download-type settings on the splash request;
 * nothing reads them back.
 */
package com.bytedance.msdk.api.v2.slot;

/**
 * Stand-in for the GroMore mediation SDK's splash request (the SDK is not served by any registry).
 */
public class GMAdSlotSplash extends GMAdSlotBase {
    private boolean splashPreLoad;
    private int timeOut;
    private int splashButtonType;
    private int downloadType;

    public static class Builder extends GMAdSlotBase.Builder<Builder, GMAdSlotSplash> {
        public Builder() {
            super(new GMAdSlotSplash());
        }

        public Builder setSplashPreLoad(boolean preLoad) {
            slot.splashPreLoad = preLoad;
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
    }
}
