/*
 * Each builder setter stores its argument on the one option object that build returns, so repeated
 * build calls return that same object.
 */
package com.bytedance.msdk.api.v2;

/**
 * Stand-in for the GroMore mediation SDK's GMPangleOption (the SDK is not served by any
 * registry): the options its builder was given, kept as set.
 */
public class GMPangleOption {
    private int titleBarTheme;
    private boolean allowShowNotify;
    private boolean allowShowPageWhenScreenLock;
    private int[] directDownloadNetworkType;
    private boolean useTextureView;
    private boolean needClearTaskReset;

    public static class Builder {
        private final GMPangleOption option = new GMPangleOption();

        public Builder setTitleBarTheme(int theme) {
            option.titleBarTheme = theme;
            return this;
        }

        public Builder setAllowShowNotify(boolean allow) {
            option.allowShowNotify = allow;
            return this;
        }

        public Builder setAllowShowPageWhenScreenLock(boolean allow) {
            option.allowShowPageWhenScreenLock = allow;
            return this;
        }

        public Builder setDirectDownloadNetworkType(int... types) {
            option.directDownloadNetworkType = types;
            return this;
        }

        public Builder setIsUseTextureView(boolean use) {
            option.useTextureView = use;
            return this;
        }

        public Builder setNeedClearTaskReset() {
            option.needClearTaskReset = true;
            return this;
        }

        public GMPangleOption build() {
            return option;
        }
    }
}
