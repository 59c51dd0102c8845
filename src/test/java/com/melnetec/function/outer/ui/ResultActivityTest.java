/*
 * Robolectric tests for ResultActivity, which hosts one ResultFragment card chosen by an AdType
 * extra. Each card for the first six types is stepped through its phases one main-looper task at a
 * time: title countdown, animation, result text, result layout, then a close image that finishes
 * the host. The config loaded first lets the card ask for an ad, so the test can check that no
 * dialog or ad view appears. The second test checks that four types throw NullPointerException
 * from a named getter while the card is built.
 */
package com.melnetec.function.outer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ads.core.AdSdkManager;
import com.supermagnifying.glass.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import adconfig.AdConfigCache;
import adconfig.PlatformConfig;
import app.boot.AdType;
import app.databinding.LottieCardBinding;
import cache.ItemRepository;
import testsupport.AppTest;

public class ResultActivityTest extends AppTest {

    /**
     * Builds and sets up the host with the card type as its only extra.
     */
    private static ResultActivity start(AdType type) {
        return Robolectric.buildActivity(ResultActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ResultActivity.class).putExtra(ResultActivity.EXTRA_TYPE, type)).setup().get();
    }

    /** Runs the main looper's tasks one at a time (time jumps to each) until the condition holds. */
    private static void stepUntil(BooleanSupplier condition) {
        // The condition is checked before each task, so no task runs once it holds. Stepping one
        // task at a time lets short intermediate states be observed. The test fails as stuck after
        // 1000 tasks.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("stuck", i < 1000);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    @Test
    public void eachCardCountsDownLoadsShowsItsResultThenItsCloseImage() {
        // A splash config is handed in under the slot id ResultFragment asks for: that id is a hidden
        // string (""), which ItemRepository cannot key and AdLoader fails at once, so no ad shows.
        ItemRepository.getInstance().load("{\"" + AdConfigCache.cacheKey() + "\":{\"expire\":-1,\"gromore\":{\"appId\""
                + ":\"5001\",\"units\":[{\"adType\":\"splash\",\"id\":\"s1\"}]}},\"" + PlatformConfig.cacheKey()
                + "\":{\"\":{\"expire\":-1,\"enable\":true,\"adTypes\":[\"splash\"]}}}");
        // The stored ad config must be handed to AdSdkManager before any card asks for an ad.
        AdSdkManager.getInstance().loadConfig(
                ItemRepository.getInstance().get(AdConfigCache.cacheKey(), AdConfigCache.cacheKey()));

        // Expected title resource per type: BOOST and CLEAN share button_boost, and SCORE and
        // RANGE share button_score.
        AdType[] types = {AdType.STORAGE, AdType.INDEX, AdType.BOOST, AdType.CLEAN, AdType.SCORE, AdType.RANGE};
        int[] titles = {R.string.button_storage, R.string.button_apps, R.string.button_boost,
                R.string.button_boost, R.string.button_score, R.string.button_score};
        for (int i = 0; i < types.length; i++) {
            ResultActivity host = start(types[i]);
            ResultFragment card = (ResultFragment) host.getSupportFragmentManager().getFragments().get(0);
            LottieCardBinding b = card.binding;
            String title = host.getString(titles[i]);
            assertEquals(title, ResultFragment.getTitle(card));
            // Each tick writes the title through a hidden format string ("").
            assertEquals("", b.titleText.getText().toString());

            // The STORAGE card reaches its animation by itself and by then shows its full title.
            // The other cards start only when the title is tapped.
            if (i == 0) {
                stepUntil(() -> b.animationOne.getVisibility() == View.VISIBLE);
                assertEquals(title, b.titleText.getText().toString());
            } else {
                b.titleText.performClick();
                stepUntil(() -> b.animationOne.getVisibility() == View.VISIBLE);
            }
            // While the animation runs, the second layout and the first image stay invisible.
            assertEquals(View.INVISIBLE, b.layoutTwo.getVisibility());
            assertEquals(View.INVISIBLE, b.imageOne.getVisibility());

            // The next phase replaces the animation with the result container, whose text is the
            // card's subtitle.
            stepUntil(() -> b.linearContainer.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, b.animationOne.getVisibility());
            assertEquals(ResultFragment.getSubtitle(card), b.textThree.getText().toString());

            stepUntil(() -> b.layoutThree.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, b.linearContainer.getVisibility());
            // The close image appears between 2.9 s and 3.1 s after the last layout shows.
            idle(2900);
            assertEquals(View.GONE, b.imageTwo.getVisibility());
            idle(200);
            assertEquals(View.VISIBLE, b.imageTwo.getVisibility());
            // With no ad loaded there is no dialog, and both ad containers stay empty.
            assertNull(ShadowDialog.getLatestDialog());
            assertEquals(0, b.roundLayout.getChildCount() + b.frameTwo.getChildCount());
            b.imageTwo.performClick();
            assertTrue(host.isFinishing());
        }

        ResultActivity host = start(AdType.SCORE);
        ((ResultFragment) host.getSupportFragmentManager().getFragments().get(0)).binding.imageOne.performClick();
        assertTrue(host.isFinishing());
    }

    @Test
    public void cardsThatAskForASystemServiceUnderAHiddenNameCannotBeBuilt() {
        // getSystemService("") gives null, and the figure's getter throws while the card's views are set up.
        AdType[] types = {AdType.MEMORY, AdType.APPS, AdType.BATTERY, AdType.BATTERY_SAVER};
        // The getter expected in each stack trace, in the same order as types; it is matched by
        // method name only.
        String[] getters = {"getAvailableMemoryRatio", "getRunningProcessCount", "getBatteryLevel", "getBatteryLevel"};
        for (int i = 0; i < types.length; i++) {
            AdType type = types[i];
            NullPointerException e = assertThrows(NullPointerException.class, () -> start(type));
            String getter = getters[i];
            assertTrue(Arrays.stream(e.getStackTrace()).anyMatch(f -> f.getMethodName().equals(getter)));
        }
    }
}
