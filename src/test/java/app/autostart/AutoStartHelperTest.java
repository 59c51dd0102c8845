/*
 * Drives MainActivity's auto-start prompt by faking Build.BRAND and the stored time of the last
 * check. A prompt counts as MainActivity starting OpenAutoActivity. For Xiaomi, the MIUI stub's
 * answer decides both the prompt and the stored autoStartAllowed flag. For other brands, only the
 * stamp's age decides.
 */
package app.autostart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.miui.AppOpsUtils;
import android.os.Build;

import com.ellevel.pubg.auto.OpenAutoActivity;
import com.ellevel.pubg.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import config.ConfigStore;
import testsupport.AppTest;

public class AutoStartHelperTest extends AppTest {

    private static final String BRAND = Build.BRAND;

    @After
    public void restoreBrandAndQuery() {
        ReflectionHelpers.setStaticField(Build.class, "BRAND", BRAND);
        // Makes the stub fail again for the next test.
        AppOpsUtils.answer = -1;
    }

    /** Starts MainActivity on that brand with a stamp that many days old (never when negative). */
    private static boolean prompts(String brand, int stampAgeDays) {
        ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
        // Age in days becomes a millisecond timestamp; for example, 30 days is now minus
        // 2_592_000_000.
        ConfigStore.Companion.getInstance().setLastAutoStartCheck(
                stampAgeDays < 0 ? 0 : System.currentTimeMillis() - stampAgeDays * 86_400_000L);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(OpenAutoActivity.class.getName());
    }

    @Test
    public void xiaomiAsksTheLiveQueryAndStoresItOtherBrandsPromptUnlessStampedWithin30Days() {
        ConfigStore store = ConfigStore.Companion.getInstance();
        assertEquals(true, prompts("HUAWEI", -1));
        assertEquals(false, prompts("HUAWEI", 29));
        // 29 days suppresses the prompt and 30 shows it, so the cut-off is 30 whole days.
        assertEquals(true, prompts("HUAWEI", 30));
        assertEquals(false, store.getAutoStartAllowed());

        store.setAutoStartAllowed(true);
        // Xiaomi takes the query path even with a 1-day stamp. Since the stub throws, it prompts
        // and stores false.
        assertEquals(true, prompts("Xiaomi", 1));
        assertEquals(false, store.getAutoStartAllowed());
        AppOpsUtils.answer = 0;
        // An all-caps brand also takes the query path, so the brand check ignores case.
        assertEquals(false, prompts("XIAOMI", -1));
        assertEquals(true, store.getAutoStartAllowed());
        AppOpsUtils.answer = 1;
        assertEquals(true, prompts("XIAOMI", 1));
        assertEquals(false, store.getAutoStartAllowed());
    }
}
