package com.ellevel.pubg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.de.ads.AdManager;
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
    public void launcherStartsThroughTheAppAndStaysOnSplashWhenDeviceLoginFails() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        // App.onCreate registered the ad config parsers
        assertTrue(ItemRepository.getInstance().providers.containsKey(AdConfigCache.cacheKey()));
        assertTrue(ItemRepository.getInstance().providers.containsKey(PlatformConfig.cacheKey()));
        // with no config cached, initOrLoad started the platform from the registered placement module
        assertNull(ItemRepository.getInstance().get(AdConfigCache.cacheKey(), AdConfigCache.cacheKey()));
        assertTrue(ModuleManager.getInstance().getModule(PlacementModule.class) instanceof ModuleApiImpl);
        assertTrue(((BehaviorRelay<Boolean>) AdManager.initFlag).getValue());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        assertFalse(AppSession.getInstance().hasSessionId());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        long start = AppSession.getInstance().getStartTime();
        assertTrue(start > 0);
        // the device login is refused before it leaves; the splash only logs it
        idle(3000);
        assertFalse(AppSession.getInstance().hasSessionId());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // a second start keeps the first start time
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        assertEquals(start, AppSession.getInstance().getStartTime());
    }
}
