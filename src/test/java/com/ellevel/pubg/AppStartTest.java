/*
 * Starts the real App under Robolectric and follows the launcher path. App.onCreate registers the
 * ad config providers and, with no config cached, still marks ads as initialised. SplashActivity
 * records the start time, tries to log in and moves on to MainActivity when the login or session
 * check fails. The second test drives a GroMore splash ad through
 * SplashActivity.AdDismissListener. Only a skip starts the main screen, not a click on the ad.
 */
package com.ellevel.pubg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.ads.core.AbstractAdLoader;
import com.ads.core.AdSlot;
import com.ads.core.AdTestKit;
import com.ads.core.AdView;
import com.de.ads.AdManager;
import com.de.ads.AdReportType;
import com.ellevel.pubg.ui.MainActivity;
import com.jakewharton.rxrelay3.BehaviorRelay;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import adconfig.AdConfigCache;
import adconfig.PlatformConfig;
import app.ads.model.AppSession;
import app.module.ModuleManager;
import cache.ItemRepository;
import moduleapi.ModuleApiImpl;
import moduleapi.PlacementModule;
import testsupport.AppTest;

public class AppStartTest extends AppTest {

    @Test
    public void launcherStartsThroughTheAppAndMovesOnToMainWhenDeviceLoginOrSessionCheckFails() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        // App.onCreate registered the ad config parsers
        assertTrue(ItemRepository.getInstance().providers.containsKey(AdConfigCache.cacheKey()));
        assertTrue(ItemRepository.getInstance().providers.containsKey(PlatformConfig.cacheKey()));
        // with no config cached, initOrLoad started the platform from the registered placement module
        assertNull(ItemRepository.getInstance().get(AdConfigCache.cacheKey(), AdConfigCache.cacheKey()));
        assertTrue(ModuleManager.getInstance().getModule(PlacementModule.class) instanceof ModuleApiImpl);
        // initFlag's latest value is read through the BehaviorRelay cast; true means the ad layer
        // counts as initialised.
        assertTrue(((BehaviorRelay<Boolean>) AdManager.initFlag).getValue());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // No session id yet, so the first splash takes the device-login path.
        assertFalse(AppSession.getInstance().hasSessionId());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        long start = AppSession.getInstance().getStartTime();
        assertTrue(start > 0);
        // the device login is refused before it leaves; the splash moves on to the main screen
        waitFor(splash::isFinishing);
        assertFalse(AppSession.getInstance().hasSessionId());
        // getNextStartedActivity removes the intent it returns, so the check after the second
        // splash sees only what that splash started.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // a second start keeps the first start time; with a session id it checks the session, which
        // fails the same way
        AppSession.getInstance().setSessionId("s1");
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertEquals(start, AppSession.getInstance().getStartTime());
        waitFor(again::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSplashAdMovesOnToMainWhenItIsSkippedNotWhenItIsClicked() {
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(splash::isFinishing);
        // Takes the main-screen intent from this splash's failed login off the queue, so the later
        // null check reflects only the ad taps.
        shadowOf(app).getNextStartedActivity();

        AppCompatActivity host = AdTestKit.host();
        AdTestKit.Events loaded = new AdTestKit.Events();
        // The ad is created straight from the GroMore adapter, bypassing AdLoader, using the
        // splash unit from the kit.
        AbstractAdLoader ad = AdTestKit.startGroMore().createAd(host, AdTestKit.gmUnit(AdReportType.SPLASH),
                new AdSlot(), AdTestKit.slot("splashAd"));
        ad.loadAdWithListener(loaded);
        waitFor(() -> loaded.has("loaded"));
        AdView view = AdTestKit.container(host);
        // The dismiss listener is bound to the already finished splash and is what starts
        // MainActivity.
        ad.showAd(host, view, new SplashActivity.AdDismissListener(splash));
        // A click on the ad itself must not leave the splash.
        AdTestKit.tap(view.getView(), "AD");
        // Each tap is followed by half a second of looper time, so delayed handling runs before
        // the intent queue is read.
        idle(500);
        assertNull(shadowOf(app).getNextStartedActivity());
        AdTestKit.tap(view.getView(), "Skip");
        idle(500);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
