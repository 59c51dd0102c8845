/*
 * Ties a loader to an activity's lifecycle: load registers, on the main thread, an observer that
 * forwards resume, pause, stop and destroy events to overridable hooks, which do nothing by
 * default. An activity that is already destroyed or finishing gets onDestroy at once instead.
 */
package com.ads.core;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.de.ads.lifecycle.AutoUnregisterLifeObserver;

import app.core.ThreadUtils;

public class LifeCycleLoader {
    private void observeLifecycle(final FragmentActivity activity) {
        final Lifecycle lifecycle = activity.getLifecycle();
        // The observer is given the lifecycle it is added to; destroy arrives through its own
        // onDestroyed method rather than a LifecycleOwner callback.
        lifecycle.addObserver(new AutoUnregisterLifeObserver(lifecycle) {
            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
                LifeCycleLoader.this.onResume();
            }

            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                LifeCycleLoader.this.onPause();
            }

            @Override
            public void onStop(@NonNull LifecycleOwner owner) {
                LifeCycleLoader.this.onStop();
            }

            @Override
            public void onDestroyed() {
                LifeCycleLoader.this.onDestroy();
            }
        });
    }

    public void load(FragmentActivity activity) {
        // A null activity is ignored, so no hook ever fires for it.
        if (activity == null) return;
        if (activity.isDestroyed() || activity.isFinishing()) {
            this.onDestroy();
            return;
        }
        // Adding the observer is posted to the main thread, as androidx Lifecycle.addObserver
        // requires.
        ThreadUtils.postToMain(() -> observeLifecycle(activity));
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onStop() {

    }

    public void onDestroy() {

    }
}
