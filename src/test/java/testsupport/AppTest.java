package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ads.core.AdSdkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import ads.gmadapter.AdCache;
import ads.gmadapter.GroMoreAdapter;
import app.ads.model.AppSession;
import app.common.Lazy;
import app.core.DeviceIdProvider;
import app.core.MmkvStore;
import app.module.ModuleManager;
import cache.ItemRepository;

/**
 * Base of the Robolectric tests. Robolectric keeps the app's static singletons from one test to
 * the next, while each test gets a new Application: after each test they are dropped, so the next
 * test's App.onCreate builds them again, and before each test the session is read afresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void freshSession() throws Exception {
        copyFields(new AppSession(), AppSession.getInstance());
    }

    @After
    public void dropSingletons() throws Exception {
        MmkvStore.instances.clear();
        for (Lazy<?> lazy : new Lazy<?>[]{ItemRepository.factory, DeviceIdProvider.SINGLETON,
                GroMoreAdapter.FACTORY, AdCache.factory, ModuleManager.factory,
                app.ads.manager.AdManager.factory}) {
            Field value = Lazy.class.getDeclaredField("value");
            value.setAccessible(true);
            value.set(lazy, null);
        }
        AdSdkManager.instance = null;
        com.de.ads.AdManager.initialized.set(false);
    }

    /** Runs the main looper, with time passing, until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            idle(50);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper while ms of time pass. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void copyFields(Object from, Object to) throws IllegalAccessException {
        for (Field field : from.getClass().getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            field.set(to, field.get(from));
        }
    }
}
