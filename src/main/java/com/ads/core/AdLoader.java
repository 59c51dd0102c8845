/*
 * Loads one ad by config id in two steps. First it resolves the platform unit, from the item cache
 * while it is unexpired and from AdManager otherwise. Then it builds a loader for that unit and
 * waits for its first load event. All of this runs on io threads, and the result is posted to the
 * listener on the main thread. The loader that was built is kept in the field ad, and showAd later
 * displays it on the main thread.
 */
package com.ads.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicBoolean;

import adconfig.PlatformConfig;
import app.ads.manager.AdManager;
import app.common.Optional;
import com.ads.core.AdListener.AdEvent;
import com.de.ads.network.ResultCallback;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import app.core.ThreadUtils;

import cache.ItemRepository;

public class AdLoader {
    public final Context context;
    public final AdSlot slot;
    /**
     * showInternal skips showing once this flag is true.
     */
    public final AtomicBoolean destroyed;

    /**
     * Written by createAd on an io thread during loadAd and read by showInternal on the main
     * thread. It stays null until a platform unit has been resolved.
     */
    public BaseAdLoader ad;

    public AdLoader(@NonNull Context ctx, @NonNull AdSlot slot) {
        this.context = ctx;
        this.slot = slot;
        this.destroyed = new AtomicBoolean(false);
    }

    /**
     * Casts the value to PlatformConfig; the chain in loadAd places an Optional::isPresent check ahead of
     * this call.
     */
    private BaseAdLoader createAd(AdConfig config, Optional optional) throws Throwable {
        PlatformConfig adUnit = (PlatformConfig) optional.get();
        // Saved in the field as well as returned, so that showAd can reach the same loader after
        // loading ends.
        ad = AdLoaderFactory.createLoaderWithConfig(context, slot, config, adUnit);
        return ad;
    }

    private ObservableSource<AdEvent> toObservable(BaseAdLoader ad) throws Throwable {
        // The emitter is never completed or errored here. loadAd depends on firstOrError to take
        // the first event and end the stream.
        return Observable.<AdEvent>create(emitter -> bindListener(ad, emitter));
    }

    private void bindListener(BaseAdLoader ad, ObservableEmitter<AdEvent> emitter) throws Throwable {
        ad.loadAdWithListener(new AdListenerAdapter() {
            @Override
            public void onLoadFailed(String errorMsg) {
                // A failed load is sent as a normal value rather than an error. loadAd's onSuccess
                // therefore tells the two outcomes apart by the event.
                emitter.onNext(AdEvent.ON_LOAD_FAILED);
            }

            @Override
            public void onAdLoaded() {
                emitter.onNext(AdEvent.ON_LOAD);
            }
        });
    }

    // Serves the cached unit while it has not expired, otherwise requests it.
    private void fetchConfig(String adId, SingleEmitter<Optional> emitter) throws Throwable {
        PlatformConfig adUnit = ItemRepository.getInstance().get(adId, PlatformConfig.cacheKey());
        // Expiry is compared in whole seconds and includes the boundary. With an expire of 1000,
        // the cached unit is still served at second 1000 but refetched at 1001.
        long secondsNow = (System.currentTimeMillis() / 1000);

        if (adUnit != null && secondsNow <= adUnit.getExpire()) {
            emitter.onSuccess(Optional.ofNullable(adUnit));

        } else {
            AdManager.getInstance().requestAdById(adId, null, new ResultCallback<PlatformConfig>() {
                @Override
                public void onError(String errorMessage) {
                    // An error becomes an empty Optional. The filter in loadAd drops it, and
                    // firstOrError on the empty stream then fails, so the listener gets
                    // onLoadFailed(null).
                    emitter.onSuccess(Optional.empty());
                }

                @Override
                public void onSuccess(PlatformConfig data) {
                    emitter.onSuccess(Optional.ofNullable(data));
                }
            });
        }
    }

    public void loadAd(@NonNull AdConfig config, AdListener listener) {
        String adId = config.getId();
        // A null or empty id fails straight away, without any cache lookup or request.
        if (TextUtils.isEmpty(adId)) {
            if (listener != null) {
                ThreadUtils.postToMainAlways(() -> notifyFailure(listener));
            }
            return;
        }

        // The filter turns the Single into a Maybe, and only a present unit reaches createAd.
        // flatMapObservable then waits on the loader's events, and firstOrError turns the first
        // event back into a Single.
        Single.<Optional>create(emitter -> fetchConfig(adId, emitter))
                .filter(Optional::isPresent)
                .map(optional -> createAd(config, optional))
                .flatMapObservable(ad -> toObservable(ad))
                .firstOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new DisposableSingleObserver<AdEvent>() {
                    @Override
                    public void onSuccess(AdEvent event) {
                        // Disposes before notifying, which drops the upstream subscription to the
                        // loader's listener once the first event has arrived.
                        dispose();
                        if (listener != null) {
                            // Any event other than ON_LOAD, which in practice means
                            // ON_LOAD_FAILED, is reported as onLoadFailed with a null message.
                            if (AdEvent.ON_LOAD.equals(event))
                                ThreadUtils.postToMainAlways(listener::onAdLoaded);
                            else
                                ThreadUtils.postToMainAlways(() -> notifyFailed(listener));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dispose();
                        e.toString();
                        if (listener != null) {
                            ThreadUtils.postToMainAlways(() -> notifyFailure(listener));
                        }
                    }
                });
    }

    private void notifyFailed(AdListener listener) {
        listener.onLoadFailed(null);
    }

    /**
     * Public and static so that it can be called without an AdLoader. loadAd uses it for the
     * empty-id and stream-error paths.
     */
    public static void notifyFailure(AdListener listener) {
        listener.onLoadFailed(null);
    }

    public void showAd(Activity activity, AdView adView, AdListener listener) {
        // The show always runs on the main thread, whatever thread showAd is called from.
        ThreadUtils.postToMainAlways(() -> showInternal(listener, activity, adView));
    }

    private void showInternal(AdListener listener, Activity activity, AdView adView) {
        // When no loader exists yet or the destroyed flag is set, nothing is shown and the
        // listener receives no callback.
        if (ad != null && !destroyed.get()) {
            ad.showAd(activity, adView, listener);
        }
    }
}
