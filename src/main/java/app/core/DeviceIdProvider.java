/*
 * Supplies a device identifier asynchronously through a lazily created singleton. init starts the
 * ID SDK and pushes TRUE into a one-item replay relay. getIdAsync returns cachedId when it is
 * non-empty; otherwise it waits for the first relay value and then asks the fetcher. Because the
 * relay replays, calls made after init go ahead at once, while calls made before init wait until
 * it runs. A successful non-empty id is stored in cachedId, so later calls skip the fetch.
 */
package app.core;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import app.common.Lazy;

import deviceid.IdCallback;
import deviceid.IdFetcher;
import deviceid.IdSdk;

import com.jakewharton.rxrelay3.ReplayRelay;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleSource;

import app.format.StringLookup;

public class DeviceIdProvider {

    public static final Lazy<DeviceIdProvider> SINGLETON;
    public ReplayRelay<Boolean> idSubject = ReplayRelay.createWithSize(1);
    public String cachedId = StringLookup.lookup(-8590512210529L);

    static {
        // result unused
        StringLookup.lookup(-9058663645793L);
        SINGLETON = new Lazy<DeviceIdProvider>() {
            @Override
            public DeviceIdProvider create() {
                return new DeviceIdProvider();
            }
        };
    }

    public static DeviceIdProvider getInstance() {
        return SINGLETON.get();
    }

    private void fetchIdFromProvider(final Context context, final SingleEmitter<String> emitter) throws Throwable {
        IdFetcher.fetch(context, new IdCallback() {
            @Override
            public void onSuccess(String uniqueId) {
                // An empty id and an error both become a successful fallback value, never an
                // error. The Single built from this callback therefore does not fail, and those
                // fallbacks are not cached.
                if (TextUtils.isEmpty(uniqueId)) {
                    emitter.onSuccess(StringLookup.lookup(-8487432995425L));
                } else {
                    emitter.onSuccess(uniqueId);
                    // cachedId is set after the value is emitted, so a subscriber that reacts
                    // synchronously can still see the old value.
                    cachedId = uniqueId;
                }
            }

            @Override
            public void onError(Exception e) {
                emitter.onSuccess(StringLookup.lookup(-8491727962721L));
            }
        });
    }

    private SingleSource<String> resolveId(final Context context, Boolean ready) throws Throwable {
        // With false the fetch is skipped and a fixed fallback is emitted. Within this class only
        // init feeds the relay, and it only sends TRUE.
        if (!ready) {
            return Single.just(StringLookup.lookup(-9054368678497L));
        }
        return Single.<String>create(emitter -> fetchIdFromProvider(context, emitter));
    }

    public Single<String> getIdAsync(Context context) {
        if (!TextUtils.isEmpty(cachedId)) {
            return Single.just(cachedId);
        }
        return idSubject.firstOrError().flatMap(ready -> resolveId(context, ready));
    }

    public void init(Application application) {
        IdSdk.init(application);
        idSubject.accept(Boolean.TRUE);
    }
}
