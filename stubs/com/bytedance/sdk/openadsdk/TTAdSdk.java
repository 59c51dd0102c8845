package com.bytedance.sdk.openadsdk;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;

/**
 * Stand-in for the Pangle SDK's TTAdSdk (not served by any registry): it counts as initialised
 * once the GroMore stand-in is.
 */
public class TTAdSdk {
    public static boolean isInitSuccess() {
        return GMMediationAdSdk.configLoadSuccess();
    }
}
