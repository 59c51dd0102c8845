package com.bytedance.msdk.api.v2;

/**
 * Stand-in for the GroMore mediation SDK's GMPrivacyConfig (the SDK is not served by any
 * registry): the device values an app may hand to the SDK; the base class hands none.
 */
public class GMPrivacyConfig {
    public String getDevOaid() {
        return null;
    }

    public String getMacAddress() {
        return null;
    }
}
