/*
 * Starts the ad stack in the app's main process only: registers cache providers that parse ad
 * config and per-platform config payloads, then either loads the ad config or initialises
 * platforms from a placement id. The ad config is read from ItemRepository and, when missing or
 * expired, requested over the network on an IO thread. A delivered config is handed to
 * AdSdkManager, after which initialized becomes true and splashInitFlag emits true. initOrLoad
 * chooses between the placement path and the config path.
 */
package com.de.ads;

import android.app.Application;
import android.content.Context;

import com.ads.core.AdSdkManager;
import com.de.ads.network.ResultCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.common.Optional;
import app.core.AppUtils;
import app.module.ModuleManager;
import cache.ItemRepository;

import adconfig.AdConfigCache;
import adconfig.PlatformConfig;

import com.jakewharton.rxrelay3.BehaviorRelay;
import com.jakewharton.rxrelay3.Relay;

import io.reactivex.rxjava3.core.Emitter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import moduleapi.ModuleApi;
import moduleapi.ModuleApiImpl;
import moduleapi.PlacementModule;

import org.json.JSONObject;

public class AdManager {

    /**
     * Emits true once the placement-based init in initOrLoad has run; as a BehaviorRelay it
     * replays the latest value to late subscribers.
     */
    public static final Relay<Boolean> initFlag = BehaviorRelay.create();
    /**
     * Only true is ever accepted here, in loadAdConfig, so subscribers see no value at all until a
     * config arrives.
     */
    public static final Relay<Boolean> splashInitFlag = BehaviorRelay.create();//标记广告配置是否加载成功
    /**
     * Set to true after a config is passed to AdSdkManager; nothing here resets it.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    public static boolean isInitialized() {
        return initialized.get();
    }

    public static AtomicBoolean getInitialized() {
        return initialized;
    }

    public static Relay<Boolean> getSplashInitFlag() {
        return splashInitFlag;
    }

    /**
     * Registers two ItemRepository providers, each under its config's cacheKey; skipped outside
     * the main process.
     */
    public static void initAdSdk(final Application app) {
        if (!AppUtils.isAppMainProcess(app)) return;
        ItemRepository instance = ItemRepository.getInstance();
        instance.registerProvider(AdConfigCache.cacheKey(), new ItemRepository.Provider<AdConfigCache>() {
            public final AdConfigCache.Loader loader = new AdConfigCache.Loader();

            @Override
            public Iterator<AdConfigCache> loadAll(String payload) {
                AdConfigCache config = loadOne(payload);

                if (config != null) {
                    List<AdConfigCache> list = new ArrayList<>();
                    list.add(config);
                    return list.iterator();
                } else {
                    return null;
                }
            }

            @Override
            public AdConfigCache loadOne(String payload) {
                return loader.loadOne(payload);
            }
        });
        instance.registerProvider(PlatformConfig.cacheKey(), new ItemRepository.Provider<PlatformConfig>() {
            public final PlatformConfig.Loader loader = new PlatformConfig.Loader();

            // The payload is a JSON object whose keys are platform-config names and whose values
            // are each parsed by loadOne; e.g. an object with keys a and b yields up to two
            // configs named a and b, and entries that parse to null are dropped.
            @Override
            public Iterator<PlatformConfig> loadAll(String payload) {
                JSONObject json;
                try {
                    // Any parse failure is swallowed, so invalid JSON returns null rather than an
                    // empty iterator.
                    json = new JSONObject(payload);
                } catch (Exception e) {
                    json = null;
                }

                if (json != null) {
                    List<PlatformConfig> list = new ArrayList<>();

                    Iterator<String> keys = json.keys();
                    while (keys.hasNext()) {
                        String name = keys.next();
                        String value = json.optString(name);
                        PlatformConfig loaderOne = loadOne(value);
                        if (loaderOne != null) {
                            loaderOne.setName(name);
                            list.add(loaderOne);
                        }
                    }

                    return list.iterator();
                } else {
                    return null;
                }
            }

            @Override
            public PlatformConfig loadOne(String payload) {
                return loader.loadOne(payload);
            }
        });
    }

    /**
     * Runs fetchConfigAsync on the IO scheduler and disposes after the first result or error, so
     * only one value is consumed.
     */
    public static void loadAdConfig(final Application app) {
        if (!AppUtils.isAppMainProcess(app)) return;
        Observable.<Optional<AdConfigCache>>create(emitter -> fetchConfigAsync(emitter))
                .subscribeOn(Schedulers.io())
                .subscribe(new DisposableObserver<Optional<AdConfigCache>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Errors are dropped; initialized and the splash flag stay unchanged.
                        dispose();
                    }

                    @Override
                    public void onNext(Optional<AdConfigCache> it) {
                        // Disposing first stops further emissions; an empty Optional from a failed
                        // request leaves both flags untouched.
                        dispose();

                        AdConfigCache config = it.orElse(null);
                        if (config != null) {
                            // loadConfig is called before the flags are set, so anything reacting
                            // to them runs after it has returned.
                            AdSdkManager.getInstance().loadConfig(config);
                            getInitialized().set(true);
                            getSplashInitFlag().accept(true);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Registers ModuleApiImpl as the implementation of ModuleApi only when action equals
     * packageName, ignoring case; any other pair does nothing, and action must be non-null.
     */
    public static void onPackageChanged(Context context, String action, String packageName) {
        if (!action.equalsIgnoreCase(packageName)) return;
        ModuleManager.getInstance().registerModule(ModuleApi.class.getCanonicalName(), ModuleApiImpl.class);
    }

    /**
     * With no cached ad config, initialises platforms from the PlacementModule's placement id and
     * emits initFlag true; if no such module is registered nothing happens. With a cached config,
     * loadAdConfig runs, which still refetches if that config has expired.
     */
    public static void initOrLoad(Application application) {
        if (!AppUtils.isAppMainProcess(application)) return;
        ItemRepository instance = ItemRepository.getInstance();
        final String key = AdConfigCache.cacheKey();
        AdConfigCache config = instance.get(key, key);
        if (config == null) {
            PlacementModule holder = ModuleManager.getInstance().getModule(PlacementModule.class);
            if (holder != null) {
                AdSdkManager.getInstance().initPlatform(new AdRequestHolder.Builder().setPlacementId(holder.getPlacementId()).build());
                initFlag.accept(true);
            }
        } else {
            AdManager.loadAdConfig(application);
        }
    }

    /**
     * Emits an Optional holding the cached config while it is still fresh, otherwise the result of
     * a network request. Freshness compares the current epoch seconds to getExpire, so a config is
     * reused up to and including its expiry second.
     */
    public static void fetchConfigAsync(Emitter<Optional<AdConfigCache>> emitter) throws Throwable {
        ItemRepository instance = ItemRepository.getInstance();
        AdConfigCache config = instance.get(AdConfigCache.cacheKey(), AdConfigCache.cacheKey());
        if (config == null || TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) > config.getExpire()) {
            app.ads.manager.AdManager.getInstance().requestAd(new ResultCallback<AdConfigCache>() {
                @Override
                public void onSuccess(AdConfigCache it) {
                    // A null result is sent as an empty Optional, which the subscriber ignores
                    // just like a failed request.
                    emitter.onNext(Optional.ofNullable(it));
                }

                @Override
                public void onError(String msg) {
                    emitter.onNext(Optional.empty());
                }
            });
        } else {
            emitter.onNext(Optional.ofNullable(config));
        }
    }
}
