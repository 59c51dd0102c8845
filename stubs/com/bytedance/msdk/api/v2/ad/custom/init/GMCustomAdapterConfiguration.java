package com.bytedance.msdk.api.v2.ad.custom.init;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;

import java.util.Map;

/**
 * Stand-in for the GroMore mediation SDK's custom network adapter base (the SDK is not served by
 * any registry): a subclass names its versions and initialises its network; callInitSuccess
 * records that the network is ready.
 */
public abstract class GMCustomAdapterConfiguration {
    private volatile boolean initSuccess;

    public abstract String getAdapterSdkVersion();

    public abstract String getNetworkSdkVersion();

    public abstract void initializeADN(Context context, GMCustomInitConfig gmCustomInitConfig, Map<String, Object> map);

    public final void callInitSuccess() {
        initSuccess = true;
    }
}
