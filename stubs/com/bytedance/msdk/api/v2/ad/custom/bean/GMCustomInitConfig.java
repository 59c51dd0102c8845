package com.bytedance.msdk.api.v2.ad.custom.bean;

/**
 * Stand-in for the GroMore mediation SDK's GMCustomInitConfig (the SDK is not served by any
 * registry): the app id a custom network adapter is initialised with.
 */
public class GMCustomInitConfig {
    private final String appId;

    public GMCustomInitConfig(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
