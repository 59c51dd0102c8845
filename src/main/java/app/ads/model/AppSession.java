/*
 * A process-wide singleton keeps session state (session id, enabled flag, client id, user agent,
 * version name and timestamps in seconds) in an MmkvStore, with fields loaded once in the
 * constructor. Setters write both the field and the store, and changes to the session id and
 * enabled flag are also pushed to relays for observers. Some getters fill their value on first use
 * from the platform or DeviceIdProvider and persist it, so later launches read it from the store.
 */
package app.ads.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import java.util.concurrent.TimeUnit;

import com.jakewharton.rxrelay3.BehaviorRelay;
import com.jakewharton.rxrelay3.Relay;
import com.jakewharton.rxrelay3.ReplayRelay;

import io.reactivex.rxjava3.core.Single;

import app.core.AppUtils;
import app.core.DeviceIdProvider;
import app.core.MmkvStore;

import app.format.LongFormatter;

public class AppSession {

    /**
     * A holder class whose INSTANCE is built when the class is first used, relying on JVM class
     * initialisation for thread-safe, lazy creation.
     */
    public static class InstanceHolder {
        public static final AppSession INSTANCE = new AppSession();

        public static AppSession getInstance() {
            return INSTANCE;
        }
    }

    // The decoded values are not used.
    static {
        LongFormatter.format(-928465049476L);
        LongFormatter.format(-967119755140L);
        LongFormatter.format(-997184526212L);
        LongFormatter.format(-1048724133764L);
        LongFormatter.format(-1100263741316L);
        LongFormatter.format(-1160393283460L);
        LongFormatter.format(-1207637923716L);
        LongFormatter.format(-1229112760196L);
        LongFormatter.format(-1263472498564L);
        LongFormatter.format(-1315012106116L);
    }

    public static final String TAG = AppSession.class.getSimpleName();

    public static AppSession getInstance() {
        return InstanceHolder.getInstance();
    }

    public final MmkvStore prefs;

    /**
     * With a replay size of 1, a late subscriber gets only the latest id, and the relay stays
     * empty until a non-empty id is accepted.
     */
    public final ReplayRelay<String> sessionIdSubject = ReplayRelay.createWithSize(1);
    /**
     * The constructor always seeds this relay, so every subscriber gets the current flag at once.
     */
    public final Relay<Boolean> enabledSubject = BehaviorRelay.create();

    public String sessionId;
    public boolean enabled;
    public String clientId;
    public String userAgent;
    public String versionName;
    public long firstInstallTime;

    /**
     * Both times are in seconds since the epoch, and 0 means not yet recorded.
     */
    public long startTime;
    public long enabledTime;

    public AppSession() {
        prefs = MmkvStore.getInstance(LongFormatter.format(-752113540L));
        sessionId = prefs.getStringOrDefault(LongFormatter.format(-39406819204L), LongFormatter.format(-69471590276L));
        // An empty stored id is not emitted, so observeSessionId keeps waiting until setSessionId
        // supplies one.
        if (hasSessionId()) {
            sessionIdSubject.accept(sessionId);
        }

        enabled = prefs.getBoolean(LongFormatter.format(-73766557572L), false);
        enabledSubject.accept(enabled);
        firstInstallTime = prefs.getLongOrDefault(LongFormatter.format(-125306165124L), 0);
        startTime = prefs.getLongOrDefault(LongFormatter.format(-176845772676L), 0);
        enabledTime = prefs.getLongOrDefault(LongFormatter.format(-236975314820L), 0);
        clientId = prefs.getStringOrDefault(LongFormatter.format(-284219955076L), LongFormatter.format(-305694791556L));
        versionName = prefs.getStringOrDefault(LongFormatter.format(-309989758852L), LongFormatter.format(-344349497220L));
        userAgent = prefs.getStringOrDefault(LongFormatter.format(-348644464516L), LongFormatter.format(-400184072068L));
        // The value read here is discarded.
        prefs.getStringOrDefault(LongFormatter.format(-404479039364L), LongFormatter.format(-456018646916L));
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Only the first call records a time, and later calls keep it. toSeconds truncates, so 5999 ms
     * gives 5.
     */
    public void recordStart() {
        if (startTime == 0) {
            startTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
            prefs.putLong(LongFormatter.format(-657882109828L), startTime);
        }
    }

    public long getEnabledTime() {
        return enabledTime;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * A value of 0 triggers a PackageManager lookup. If there is no application context or the
     * lookup fails, 0 is returned and the lookup is tried again on the next call.
     */
    public long getFirstInstallTime() {
        if (firstInstallTime == 0) {
            Context context = AppUtils.getApplication();
            if (context != null) {
                try {
                    PackageManager pm = context.getPackageManager();
                    PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                    firstInstallTime = TimeUnit.MILLISECONDS.toSeconds(packageInfo.firstInstallTime);
                    prefs.putLong(LongFormatter.format(-606342502276L), firstInstallTime);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return firstInstallTime;
    }

    private void storeClientId(String clientId) throws Throwable {
        // An empty id leaves the current client id and the stored value unchanged.
        if (!TextUtils.isEmpty(clientId)) {
            this.clientId = clientId;
            prefs.putString(LongFormatter.format(-881220409220L), this.clientId);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(LongFormatter.format(-902695245700L));
            stringBuilder.append(this.clientId);
        }
    }

    /**
     * A cached id returns at once without I/O. Otherwise the id is fetched asynchronously and
     * stored on success, so later calls take the fast path. Errors from the provider reach the
     * subscriber.
     */
    public Single<String> fetchClientId() {
        if (!TextUtils.isEmpty(clientId)) {
            return Single.just(clientId);
        }

        return DeviceIdProvider.getInstance()
                .getIdAsync(AppUtils.getApplication())
                .doOnSuccess(this::storeClientId);
    }

    public String getUserAgent() {
        // The value is cached and persisted only when the platform returns a non-empty agent, so
        // an empty result is queried again next time.
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = WebSettings.getDefaultUserAgent(AppUtils.getApplication());
            if (!TextUtils.isEmpty(userAgent)) {
                prefs.putString(LongFormatter.format(-778141194116L), userAgent);
            }
        }
        return userAgent;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Succeeds at once with the replayed id if one exists; otherwise it waits for the next
     * setSessionId call.
     */
    public Single<String> observeSessionId() {
        return sessionIdSubject.firstOrError();
    }

    public boolean hasSessionId() {
        return !TextUtils.isEmpty(sessionId);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void storeString(String string) {
        prefs.putString(LongFormatter.format(-829680801668L), string);
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
        prefs.putString(LongFormatter.format(-743781455748L), versionName);
    }

    public void setSessionId(String sessionId) {
        // An empty id is ignored, so the previous id stays and nothing is emitted.
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        this.sessionId = sessionId;
        prefs.putString(LongFormatter.format(-477493483396L), sessionId);
        sessionIdSubject.accept(this.sessionId);
    }

    /**
     * Each call persists and emits the flag even when it has not changed. enabledTime is set only
     * the first time the flag is enabled and is not cleared on disable.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        prefs.putBoolean(LongFormatter.format(-507558254468L), this.enabled);
        enabledSubject.accept(this.enabled);
        if (enabled && enabledTime == 0) {
            enabledTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
            prefs.putLong(LongFormatter.format(-559097862020L), enabledTime);
        }
    }

    public String reloadClientId() {
        // Reads the stored id again, overwriting the cached field, and returns it.
        return clientId = prefs.getStringOrDefault(LongFormatter.format(-718011651972L), LongFormatter.format(-739486488452L));
    }
}
