/*
 * Subclasses override onDestroyed for their own teardown. The lifecycle given to the constructor
 * must be the one this observer is added to, so the removal matches.
 */
package com.de.ads.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * Removes itself from the lifecycle when it is destroyed, then calls onDestroyed().
 */
public class AutoUnregisterLifeObserver implements DefaultLifecycleObserver {
    public final Lifecycle lifecycle;

    public AutoUnregisterLifeObserver(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Removed first, so later events from this lifecycle no longer reach it.
        lifecycle.removeObserver(this);
        onDestroyed();
    }

    public void onDestroyed() {
    }
}
