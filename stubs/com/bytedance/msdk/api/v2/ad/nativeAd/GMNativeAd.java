package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.AdPlaceholder;

/**
 * Stand-in for the GroMore mediation SDK's native ad (the SDK is not served by any registry): an
 * express ad whose render makes a plain placeholder of the requested size and reports
 * onRenderSuccess. The placeholder reports show and click; its close control reports
 * onSelected to the dislike callback.
 */
public class GMNativeAd {
    private final Context context;
    private final String unitId;
    private final int width;
    private final int height;
    private GMNativeExpressAdListener listener;
    private GMDislikeCallback dislikeCallback;
    private View expressView;

    GMNativeAd(Context context, String unitId, int width, int height) {
        this.context = context;
        this.unitId = unitId;
        this.width = width;
        this.height = height;
    }

    public boolean isExpressAd() {
        return true;
    }

    public boolean hasDislike() {
        return true;
    }

    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
        this.dislikeCallback = callback;
    }

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public void render() {
        expressView = AdPlaceholder.create(context, width, height, "Close",
                () -> {
                    if (listener != null) listener.onAdShow();
                },
                () -> {
                    if (listener != null) listener.onAdClick();
                },
                () -> {
                    if (dislikeCallback != null) dislikeCallback.onSelected(0, "Close");
                });
        AdPlaceholder.post(() -> {
            if (listener != null) listener.onRenderSuccess(width, height);
        });
    }

    /** Null until render. */
    public View getExpressView() {
        return expressView;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return AdPlaceholder.ecpmInfo(unitId);
    }

    public void destroy() {
        expressView = null;
    }
}
