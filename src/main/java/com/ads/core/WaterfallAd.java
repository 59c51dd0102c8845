/*
 * Loads a list of ad units one at a time, in descending priority, and stops at the first unit that
 * loads. The inner Waterfall creates one loader per unit when it is constructed. start resets an
 * iterator over those loaders, and each load failure moves on to the next one. The loader that
 * succeeds becomes current and is what showAd displays. If every unit fails, or there are none,
 * the listener gets onLoadFailed(null).
 */
package com.ads.core;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.ads.model.SourcedAdUnit;

public class WaterfallAd extends BaseAdLoader {

    public final Waterfall waterfall;

    public WaterfallAd(AdRequest request) {
        super(request);
        this.waterfall = new Waterfall(getAdList(), request.getConfig());
    }

    @Override
    public void showAd(Activity activity, AdView adView, AdListener listener) {
        AbstractAdLoader curAd = waterfall.current;
        // Nothing is shown until a unit has loaded.
        if (curAd == null)
            return;

        curAd.showAd(activity, adView, listener);
    }

    @Override
    public void loadAdWithListener(AdListener listener) {
        this.waterfall.start(listener);
    }

    // Tries each loader in descending priority until one loads.
    public class Waterfall {
        public List<AbstractAdLoader> ads = new ArrayList<>();
        public AbstractAdLoader current;
        public Iterator<AbstractAdLoader> iterator;

        public static int byPriority(SourcedAdUnit o1, SourcedAdUnit o2) {
            // Puts the higher priority first. With o1 at 3 and o2 at 7 it returns 4, so the unit
            // with priority 3 sorts after the one with 7.
            return o2.getPriority() - o1.getPriority();
        }

        public Waterfall(List<SourcedAdUnit> adList, AdConfig config) {
            if (adList == null) {
                // A null list gives zero loaders, so start reports a failure straight away.
                adList = new ArrayList<>();
            }

            // Collections.sort reorders the caller's list in place.
            Collections.sort(adList, Waterfall::byPriority);

            for (SourcedAdUnit ui : adList) {
                AbstractAdLoader loader = AdLoaderFactory.createLoader(WaterfallAd.this.request.getContext(),
                        WaterfallAd.this.request.getSlot(), config, ui);
                ads.add(loader);
            }
        }

        public void start(AdListener listener) {
            // A fresh iterator on each start means a repeated load begins again at the highest
            // priority. Any current loader from an earlier load is kept until another unit
            // succeeds.
            this.iterator = this.ads.iterator();

            loadNext(listener);
        }

        public final void loadNext(AdListener listener) {
            if (iterator.hasNext()) {
                AbstractAdLoader ad = iterator.next();

                ad.loadAdWithListener(new AdListenerAdapter() {
                    @Override
                    public void onLoadFailed(String errorMsg) {
                        // Each failure triggers the next load from inside this callback. Loaders
                        // are therefore tried strictly one after another, never in parallel.
                        advance(Waterfall.this, listener);
                    }

                    @Override
                    public void onAdLoaded() {
                        // current is set before the listener is told, so a show triggered by
                        // onAdLoaded finds the loaded unit.
                        current = ad;
                        if (listener != null)
                            listener.onAdLoaded();
                    }
                });

            } else {
                if (listener != null)
                    listener.onLoadFailed(null);
            }
        }

        public static void advance(Waterfall waterfall, AdListener listener) {
            waterfall.loadNext(listener);
        }
    }
}
