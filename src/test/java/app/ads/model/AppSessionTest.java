/*
 * Checks the AppSession singleton. Its start time and first enabled time are stamped once, in
 * seconds, and later calls leave them alone. Empty session ids are not published. The install time
 * comes from PackageInfo, and the client id comes from DeviceIdProvider and is cached. Tests write
 * the session's fields directly to set up "already stamped" states.
 */
package app.ads.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.provider.Settings;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.rxjava3.observers.TestObserver;

import app.core.DeviceIdProvider;
import testsupport.AppTest;

public class AppSessionTest extends AppTest {

    /**
     * The same singleton is used across tests, so preset values such as 1 mark a stamp as already
     * taken.
     */
    private final AppSession session = AppSession.getInstance();

    /**
     * Seconds, because every session time checked here is stored in seconds.
     */
    private static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    @Test
    public void recordStartKeepsTheFirstStart() {
        long before = nowSeconds();
        session.recordStart();
        long start = session.getStartTime();
        assertTrue(start >= before && start <= nowSeconds());

        // With a start already present, recordStart keeps it.
        session.startTime = 1;
        session.recordStart();
        assertEquals(1, session.getStartTime());
    }

    @Test
    public void setSessionIdPublishesOnlyNonEmptyIds() {
        // The observer subscribes first, so any value published afterwards would be recorded.
        TestObserver<String> first = session.observeSessionId().test();
        session.setSessionId("");
        assertFalse(session.hasSessionId());
        first.assertNoValues();

        session.setSessionId("s1");
        first.assertValue("s1");
        // An empty id does not overwrite the current one.
        session.setSessionId("");
        assertEquals("s1", session.getSessionId());
    }

    @Test
    public void enablingStampsTheFirstEnabledTimeOnly() {
        TestObserver<Boolean> flags = session.enabledSubject.test();
        session.setEnabled(false);
        assertEquals(0, session.getEnabledTime());
        long before = nowSeconds();
        session.setEnabled(true);
        long stamped = session.getEnabledTime();
        assertTrue(stamped >= before && stamped <= nowSeconds());

        session.setEnabled(false);
        assertFalse(session.isEnabled());
        assertEquals(stamped, session.getEnabledTime());

        // A first enabled time already present survives enabling again.
        session.enabledTime = 1;
        session.setEnabled(true);
        assertEquals(1, session.getEnabledTime());
        // There are five values for four setEnabled calls, so the subject delivers one false
        // besides them.
        flags.assertValues(false, false, true, false, true);
    }

    @Test
    public void firstInstallTimeComesFromThePackageInfo() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .firstInstallTime = 1_700_000_123_456L;
        // The millisecond install time is divided down to seconds: 1_700_000_123_456 / 1000 =
        // 1_700_000_123.
        assertEquals(1_700_000_123L, session.getFirstInstallTime());
    }

    @Test
    public void clientIdWaitsForTheReadyFlagThenComesFromTheIdSdkAndIsCached() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "id-1");

        // A provider that has not been initialized holds getIdAsync back until init, then emits
        // ANDROID_ID.
        DeviceIdProvider notReady = new DeviceIdProvider();
        TestObserver<String> waiting = notReady.getIdAsync(app).test();
        waiting.assertNoValues();
        notReady.init(app);
        waiting.assertValue("id-1");

        session.fetchClientId().test().assertValue("id-1");
        // fetchClientId also stores the id on the session.
        assertEquals("id-1", session.clientId);

        // With the provider's cache cleared and ANDROID_ID changed, fetchClientId still returns
        // id-1 because the session keeps its own copy.
        DeviceIdProvider.getInstance().cachedId = "";
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "id-2");
        session.fetchClientId().test().assertValue("id-1");
    }
}
