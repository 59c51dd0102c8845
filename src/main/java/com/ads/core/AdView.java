/*
 * Holds the FrameLayout that showAd receives. AdView keeps its builder and reads the view from it
 * on each call, so calling setView after build changes what getView returns.
 */
package com.ads.core;

import android.widget.FrameLayout;

public class AdView {
    public final AdViewBuilder holder;

    public AdView(AdViewBuilder builder) {
        this.holder = builder;
    }

    public FrameLayout getView() {
        return this.holder.view;
    }

    public static final class AdViewBuilder {
        public FrameLayout view;

        public AdViewBuilder setView(FrameLayout view) {
            this.view = view;
            return this;
        }

        public AdView build() {
            return new AdView(this);
        }
    }
}
