package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.view.View;

/**
 * Stand-in for the GroMore mediation SDK's native express listener (the SDK is not served by any
 * registry): the stand-in reports onRenderSuccess, onAdShow and onAdClick.
 */
public interface GMNativeExpressAdListener {
    void onRenderSuccess(float width, float height);

    void onRenderFail(View view, String errorMsg, int errorCode);

    void onAdClick();

    void onAdShow();
}
