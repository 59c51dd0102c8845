package com.bytedance.msdk.api.format;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the GroMore mediation SDK's TTNativeAdView (the SDK is not served by any
 * registry): the plain frame a native ad's view is placed in.
 */
public class TTNativeAdView extends FrameLayout {
    public TTNativeAdView(Context context) {
        super(context);
    }
}
