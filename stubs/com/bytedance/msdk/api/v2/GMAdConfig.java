package com.bytedance.msdk.api.v2;

/**
 * Stand-in for the GroMore mediation SDK's GMAdConfig (the SDK is not served by any registry):
 * the init values its builder was given, kept as set.
 */
public class GMAdConfig {
    private String appId;
    private String appName;
    private boolean debug;
    private boolean openAdnTest;
    private GMPangleOption pangleOption;

    public static class Builder {
        private final GMAdConfig config = new GMAdConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setOpenAdnTest(boolean openAdnTest) {
            config.openAdnTest = openAdnTest;
            return this;
        }

        public Builder setPangleOption(GMPangleOption pangleOption) {
            config.pangleOption = pangleOption;
            return this;
        }

        public GMAdConfig build() {
            return config;
        }
    }
}
