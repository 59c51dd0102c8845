/*
 * Robolectric tests for MainActivity's launch and tab behaviour. The first test drives a launch
 * whose user load fails: the loading view shows and hides, no pager adapter is set, a pause and
 * resume retries, and back presses warn with a toast before finishing. The second test builds the
 * tabs and checks their titles and icons. It swaps the shared ItemRepository for one that records
 * every id it is asked for, then counts how often the infoPageDialog slot is looked up as tabs
 * change, with and without an ad config.
 */
package com.ellevel.pubg.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ads.core.AdTestKit;
import com.supermagnifying.glass.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adconfig.PlatformConfig;
import app.common.Lazy;
import cache.Cacheable;
import cache.ItemRepository;
import testsupport.AppTest;

public class MainActivityTest extends AppTest {

    /**
     * Collects a view's text depth first: a TextView gives its own text, and a ViewGroup gives its
     * children's text joined in child order. For example, a group holding TextView "a" and a group
     * with TextView "b" gives "ab". Any other view gives an empty string.
     */
    public static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        String all = "";
        // The pattern match sits in the loop condition, so a view that is not a ViewGroup ends the
        // loop before any child is read.
        for (int i = 0; view instanceof ViewGroup group && i < group.getChildCount(); i++) {
            all += text(group.getChildAt(i));
        }
        return all;
    }

    /**
     * Gives a fully set-up activity with its tabs present, without waiting for the user load that
     * the first test shows can fail.
     */
    public static MainActivity mainWithTabs() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setupViewPager is private, so it is reached through reflection and invoked directly on
        // the activity.
        var setup = MainActivity.class.getDeclaredMethod("setupViewPager");
        setup.setAccessible(true);
        setup.invoke(main);
        idle(100);
        // Drops launches recorded during setup, so later checks of started activities see only
        // what the test itself causes.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    @Test
    public void loginFailsLeavingThePagerUnbuiltRetriesOnResumeAndBackTwiceExits() throws Exception {
        // The controller is kept so the test can pause and resume the same activity again later.
        var controller = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        MainActivity main = controller.get();
        View loading = main.getBinding().loading;
        // Two rounds: each resume must show the loading view again and end with it gone, no user
        // loaded and still no adapter. This shows that a failed load is retried on every resume.
        for (int round = 0; round < 2; round++) {
            assertEquals(View.VISIBLE, loading.getVisibility());
            waitFor(() -> loading.getVisibility() == View.GONE);
            assertFalse(main.getUserLoaded().get());
            assertNull(main.getBinding().viewPager.getAdapter());
            controller.pause().resume();
        }

        // The first two presses each only warn. The 2.1 s sleep after the first lets its window
        // lapse, so the second press warns again instead of exiting. The third press comes
        // straight after the second and finishes the activity.
        for (int press = 0; press < 2; press++) {
            int toasts = ShadowToast.shownToastCount();
            main.onBackPressed();
            idle(10);
            // Each warning press adds exactly one toast, and its text must match exit_again.
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals(main.getString(R.string.exit_again), text(ShadowToast.getLatestToast().getView()));
            assertFalse(main.isFinishing());
            Thread.sleep(press == 0 ? 2100 : 0);
        }
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void tabsCarryTitlesAndIconsAndEachChangeAsksForTheInfoPageAdOnce() throws Exception {
        MainActivity main = mainWithTabs();
        // Synchronized, because ids can be recorded from an io thread as well as the main thread.
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        // Records each id passed to get before delegating, so lookups can be counted per slot.
        var repository = new ItemRepository() {
            @Override
            public <T extends Cacheable> T get(String id, String name) {
                asked.add(id);
                return super.get(id, name);
            }
        };
        // Copies the shared instance's providers so the recording repository resolves the same
        // items.
        repository.providers.putAll(ItemRepository.getInstance().providers);
        // Writes the private value of the Lazy held in ItemRepository.factory, so lookups made
        // through the factory reach the recording instance.
        var value = Lazy.class.getDeclaredField("value");
        value.setAccessible(true);
        value.set(ItemRepository.factory, repository);

        var tabs = main.getBinding().tab;
        String[] titles = {"辅助", "皮肤", "道具", "我的"};
        int[] icons = {R.drawable.tab_assist_selector, R.drawable.tab_skin_selector,
                R.drawable.tab_property_selector, R.drawable.tab_mine_selector};
        // Checks the tab order as well as the count: each index must carry its own title and
        // selector drawable.
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText());
            assertEquals(icons[i], shadowOf(tabs.getTabAt(i).getIcon()).getCreatedFromResId());
        }
        // Building the tabs must not by itself look up the info page slot.
        assertFalse(asked.contains("infoPageDialog"));

        // A tab change sets the ad-displaying flag at once. The change to tab 2 made while that
        // flag is still set does not ask again, so the count is 1 once the flag clears.
        tabs.getTabAt(1).select();
        assertTrue(main.getAdDisplaying().get());
        tabs.getTabAt(2).select();
        waitFor(() -> !main.getAdDisplaying().get());
        assertEquals(1, Collections.frequency(asked, "infoPageDialog"));
        // After the flag has cleared, the next change asks again, bringing the count to 2.
        tabs.getTabAt(0).select();
        assertTrue(main.getAdDisplaying().get());
        waitFor(() -> !main.getAdDisplaying().get());
        assertEquals(2, Collections.frequency(asked, "infoPageDialog"));

        // with a config the ad shows until it is closed; then the next change asks again
        AdTestKit.startGroMore();
        // Single quotes are turned into double quotes, giving valid JSON. The slot is enabled for
        // an interstitial with expire set to -1.
        ItemRepository.getInstance().load(("{'" + PlatformConfig.cacheKey()
                + "':{'infoPageDialog':{'expire':-1,'enable':true,'adTypes':['interstitial']}}}").replace('\'', '"'));
        // This third lookup finds the config, so an ad dialog opens. The change to tab 1 made
        // while it shows adds no lookup, leaving the count at 3.
        tabs.getTabAt(3).select();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tabs.getTabAt(1).select();
        assertEquals(3, Collections.frequency(asked, "infoPageDialog"));
        // Closing the ad clears the flag, which lets the next tab change make the fourth lookup.
        AdTestKit.tap(null, "Close");
        waitFor(() -> !main.getAdDisplaying().get());
        tabs.getTabAt(2).select();
        // the config is looked up on an io thread
        waitFor(() -> Collections.frequency(asked, "infoPageDialog") == 4);
    }
}
