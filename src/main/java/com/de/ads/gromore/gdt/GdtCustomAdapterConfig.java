/*
 * Connects a GDT ad network SDK to GroMore's custom-adapter configuration by reporting adapter and
 * SDK versions and initializing the network. Initialization runs on a background thread and
 * reports success only if the SDK calls finish without throwing.
 */
package com.de.ads.gromore.gdt;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.bytedance.msdk.api.v2.ad.custom.init.GMCustomAdapterConfiguration;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.managers.status.SDKStatus;

import java.util.Map;

import app.core.ThreadUtils;

import app.format.LongFormatter;

public class GdtCustomAdapterConfig extends GMCustomAdapterConfiguration {

    private static final String LOG_TAG = LongFormatter.format(-10274313885572L);

    /**
     * These error codes are public and not final, so other code can reassign them.
     */
    public static int LOAD_ERROR = 40000;
    public static int AD_ERROR = 40001;
    public static int VIDEO_ERROR = 40002;

    //render
    public static int RENDER_FAIL = 40003;

    @Override
    public String getAdapterSdkVersion() {
        return LongFormatter.format(-10020910815108L);
    }

    @Override
    public String getNetworkSdkVersion() {
        // The version comes from the integrated GDT SDK each time this is called.
        return SDKStatus.getIntegrationSDKVersion();
    }

    @Override
    public void initializeADN(Context context, GMCustomInitConfig gmCustomInitConfig, Map<String, Object> map) {
        ThreadUtils.executeInBackground(() -> {
            String appId = gmCustomInitConfig.getAppId();
            LongFormatter.format(-10046680618884L);
            LongFormatter.format(-10123990030212L);

            // A null context or empty app id ends the task quietly, so callInitSuccess is never
            // called.
            if (context == null || TextUtils.isEmpty(appId)) {
                return;
            }
            try {
                GDTAdSdk.init(context, appId);
                GlobalSetting.setPersonalizedState(0);

                // Runs only if both calls above complete, since any Throwable skips it.
                callInitSuccess();

            } catch (Throwable t) {
                // initialization failures are ignored
            }
        });
    }
}
