package com.ads.core;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbstractAdLoader extends LifeCycleLoader {
    /**
     * Atomic in-progress flag that starts as false.
     */
    public final AtomicBoolean loading = new AtomicBoolean(false);

    public abstract void loadAdWithListener(AdListener listener);

    public abstract void loadAd2(Activity activity, AdView container, AdListener listener);
}
