/*
 * Creates a platform-specific loader for one sourced ad unit, slot and config.
 */
package com.ads.core;

import android.content.Context;

import app.ads.model.SourcedAdUnit;

public interface AdProvider {

    AbstractAdLoader createAd(
            Context context,
            SourcedAdUnit adUnit, AdSlot slot, AdConfig config);
}
