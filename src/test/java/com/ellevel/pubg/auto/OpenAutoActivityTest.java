/*
 * Drives OpenAutoActivity and AutoStartDialog under Robolectric. The close button finishes the
 * activity. The preview button opens this app's details in the system settings for a result, and
 * on a XIAOMI brand only it starts AutoStartDialog shortly after. A result coming back, even a
 * cancel, finishes the activity and stores auto start as allowed with a timestamp. The dialog test
 * checks the icon, app name and message by child position, and that a tap on the content closes
 * the dialog.
 */
package com.ellevel.pubg.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.supermagnifying.glass.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import app.autostart.AutoStartHelper;
import config.ConfigStore;
import testsupport.AppTest;

public class OpenAutoActivityTest extends AppTest {

    /**
     * Read when the class loads, before any test changes it, so the real brand can be put back
     * after each test.
     */
    private static final String BRAND = Build.BRAND;

    @After
    public void restoreBrand() {
        ReflectionHelpers.setStaticField(Build.class, "BRAND", BRAND);
    }

    @Test
    public void showsItsTextClosesAndAResultFromTheSettingsEnablesAutoStart() {
        OpenAutoActivity closed = Robolectric.buildActivity(OpenAutoActivity.class).setup().get();
        closed.getBinding().closeButton.performClick();
        assertTrue(closed.isFinishing());

        OpenAutoActivity open = Robolectric.buildActivity(OpenAutoActivity.class).setup().get();
        assertEquals("打开自启动,游戏开启时自动生效", open.getBinding().messageText.getText().toString());
        Intent settingsIntent = null;
        // Brand is a static field, so each pass sets it just before clicking the preview button.
        for (String brand : new String[]{"HUAWEI", "XIAOMI"}) {
            ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
            open.getBinding().previewButton.performClick();
            var settings = shadowOf(open).getNextStartedActivityForResult();
            assertEquals(123, settings.requestCode);
            assertEquals("package:" + open.getPackageName(), settings.intent.getDataString());
            settingsIntent = settings.intent;
            // The start for result also shows up as a plain start whose action is the app-details
            // settings screen; nothing else is started at once.
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(open).getNextStartedActivity().getAction());
            assertNull(shadowOf(open).getNextStartedActivity());
            // The dialog start is delayed, so it appears only after 10 ms of looper time, and only
            // for XIAOMI.
            idle(10);
            var dialog = shadowOf(open).getNextStartedActivity();
            assertEquals(brand.equals("XIAOMI") ? AutoStartDialog.class.getName() : null,
                    dialog == null ? null : dialog.getComponent().getClassName());
        }

        long before = System.currentTimeMillis();
        // A cancelled result still counts: the activity finishes, auto start is stored as allowed,
        // and the check time is at least the clock value read just before.
        shadowOf(open).receiveResult(settingsIntent, Activity.RESULT_CANCELED, null);
        assertTrue(open.isFinishing());
        ConfigStore store = ConfigStore.Companion.getInstance();
        assertTrue(store.getAutoStartAllowed());
        assertTrue(store.getLastAutoStartCheck() >= before);
        // With HUAWEI as the brand, the helper now reports auto start as allowed.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "HUAWEI");
        assertTrue(AutoStartHelper.INSTANCE.isAutoStartAllowed(open));
    }

    @Test
    public void dialogShowsTheAppNameMessageAndLauncherIconAndClosesOnATap() {
        AutoStartDialog dialog = Robolectric.buildActivity(AutoStartDialog.class).setup().get();
        // The layout's first child holds the icon, app name and message as children 0, 1 and 2,
        // and the checks below depend on that order.
        var content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(R.drawable.ic_launcher,
                shadowOf(((ImageView) content.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(dialog.getString(R.string.app_name), ((TextView) content.getChildAt(1)).getText().toString());
        assertEquals("开启自启动开关,确保辅助稳定", ((TextView) content.getChildAt(2)).getText().toString());
        content.performClick();
        assertTrue(dialog.isFinishing());
    }
}
