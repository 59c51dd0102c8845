/*
 * Covers both ways the ad layer starts. With the app-wide config already cached, initOrLoad starts
 * GroMore and sets the initialised flag. With nothing cached, loadAdConfig's request fails and no
 * platform adapter is created.
 */
package com.de.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ads.core.AdSdkManager;
import com.ads.core.AdSource;
import com.ads.core.AdTestKit;

import org.junit.Test;

import java.util.TreeSet;

import ads.gmadapter.GroMoreAdapter;
import app.core.AppUtils;
import cache.ItemRepository;
import testsupport.AppTest;

public class AdManagerTest extends AppTest {

    @Test
    public void aCachedConfigStartsGroMoreAndMarksTheAdsInitialised() {
        // Exactly two providers are registered before the test loads anything: adConfig and
        // adSlots.
        assertEquals("[adConfig, adSlots]", new TreeSet<>(ItemRepository.getInstance().providers.keySet()).toString());
        ItemRepository.getInstance().load("{'adConfig':" + AdTestKit.adConfig(600) + "}");
        AdManager.initOrLoad(AppUtils.getApplication());
        // Start-up finishes asynchronously, so the flag is polled.
        waitFor(AdManager::isInitialized);
        GroMoreAdapter gm = (GroMoreAdapter) AdSdkManager.getInstance().getPlatformAd(AdSource.AdPlatform.GroMore);
        assertTrue(gm.isConfigReady());
    }

    @Test
    public void withoutAConfigTheRequestFailsAndTheAdsStayUninitialised() {
        AdTestKit.awaitRequest(() -> AdManager.loadAdConfig(AppUtils.getApplication()));
        assertFalse(AdManager.isInitialized());
        assertTrue(AdSdkManager.getInstance().platformAds.isEmpty());
    }
}
