package com.bytedance.msdk.api.v2;

/**
 * Stand-in for the GroMore mediation SDK's GMDislikeCallback (the SDK is not served by any
 * registry): the stand-in native ad reports its close control through onSelected.
 */
public interface GMDislikeCallback {
    void onShow();

    void onSelected(int position, String value);

    void onCancel();

    void onRefuse();
}
