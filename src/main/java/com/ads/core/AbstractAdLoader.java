package com.ads.core;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbstractAdLoader extends LifeCycleLoader {
    /**
     * Set by the first reported click; starts as false.
     */
    public final AtomicBoolean clickReported = new AtomicBoolean(false);

    public abstract void loadAdWithListener(AdListener listener);

    public abstract void showAd(Activity activity, AdView container, AdListener listener);
}
