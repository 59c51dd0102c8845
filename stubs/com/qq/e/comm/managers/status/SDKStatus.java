package com.qq.e.comm.managers.status;

/**
 * Stand-in for the GDT (Tencent ads) SDK's SDKStatus (not served by any registry): the version it
 * gives is the stand-in's own.
 */
public class SDKStatus {
    public static String getIntegrationSDKVersion() {
        return "stand-in-1.0";
    }
}
