/*
 * Checks that GdtCustomAdapterConfig.initializeADN does its work on the ThreadUtils background
 * executor and reports success only when given a non-empty app id. Success is read from the
 * private initSuccess field of GMCustomAdapterConfiguration through reflection.
 */
package com.de.ads.gromore.gdt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.bytedance.msdk.api.v2.ad.custom.init.GMCustomAdapterConfiguration;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;

import app.core.AppUtils;
import app.core.ThreadUtils;
import testsupport.AppTest;

public class GdtCustomAdapterConfigTest extends AppTest {

    private static boolean succeeded(GdtCustomAdapterConfig config) throws Exception {
        Field field = GMCustomAdapterConfiguration.class.getDeclaredField("initSuccess");
        field.setAccessible(true);
        return field.getBoolean(config);
    }

    @Test
    public void initializeAdnStartsGdtInTheBackgroundAndReportsSuccessOnlyWithAnAppId() throws Exception {
        // A task blocked on this latch is queued first, so both initialisations wait behind it and
        // success is still false right after the calls.
        CountDownLatch hold = new CountDownLatch(1);
        ThreadUtils.executeInBackground(() -> {
            try {
                hold.await();
            } catch (InterruptedException ignored) {
            }
        });
        GdtCustomAdapterConfig gdt = new GdtCustomAdapterConfig();
        GdtCustomAdapterConfig noId = new GdtCustomAdapterConfig();
        gdt.initializeADN(AppUtils.getApplication(), new GMCustomInitConfig("1200"), null);
        noId.initializeADN(AppUtils.getApplication(), new GMCustomInitConfig(""), null);
        assertFalse(succeeded(gdt));
        hold.countDown();
        // Waiting on a no-op submitted after the release lets the queued initialisations finish
        // first, given that the executor runs tasks in submission order.
        ThreadUtils.submitTask(() -> null).get();
        assertTrue(succeeded(gdt));
        assertFalse(succeeded(noId));
    }
}
