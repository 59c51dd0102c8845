package com.bytedance.msdk.api.v2;

/**
 * Stand-in for the GroMore mediation SDK's GMSettingConfigCallback (the SDK is not served by any
 * registry): told once, on the main thread, that the mediation config has loaded.
 */
public interface GMSettingConfigCallback {
    void configLoad();
}
