package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the GroMore mediation SDK's entry point (the SDK is not served by any registry):
 * initialize marks the SDK initialised and its config loaded. Each registered config callback is
 * told once, posted on the main thread, whether it registered before or after that.
 */
public class GMMediationAdSdk {
    private static final List<GMSettingConfigCallback> callbacks = new CopyOnWriteArrayList<>();
    private static volatile boolean initialized;
    private static volatile GMAdConfig config;
    private static volatile String publisherDid;
    private static volatile GMPrivacyConfig privacyConfig;

    public static void initialize(Context context, GMAdConfig config) {
        GMMediationAdSdk.config = config;
        initialized = true;
        for (GMSettingConfigCallback callback : callbacks) {
            postConfigLoad(callback);
        }
    }

    public static boolean configLoadSuccess() {
        return initialized;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        callbacks.add(callback);
        if (initialized) {
            postConfigLoad(callback);
        }
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        callbacks.remove(callback);
    }

    public static void setPulisherDid(String did) {
        publisherDid = did;
    }

    public static void updatePrivacyConfig(GMPrivacyConfig config) {
        privacyConfig = config;
    }

    /**
     * A callback leaves the list when it is told, so it hears configLoad once; one unregistered
     * before the post runs is not told.
     */
    private static void postConfigLoad(GMSettingConfigCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callbacks.remove(callback)) {
                callback.configLoad();
            }
        });
    }
}
