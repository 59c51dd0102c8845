/*
 * Checks GroMoreAdapter across every ad format. Each test builds ads with createAd, loads them
 * into an Events recorder, shows them, and taps the rendered views. It then waits for the recorded
 * callbacks in order. AdCache's queue rules are checked directly: first in, first out; expired
 * entries are destroyed; a check does not consume.
 */
package ads.gmadapter;

import static com.ads.core.AdTestKit.container;
import static com.ads.core.AdTestKit.gmUnit;
import static com.ads.core.AdTestKit.host;
import static com.ads.core.AdTestKit.slot;
import static com.ads.core.AdTestKit.startGroMore;
import static com.ads.core.AdTestKit.tap;
import static com.de.ads.AdReportType.BANNER;
import static com.de.ads.AdReportType.FULL_VIDEO;
import static com.de.ads.AdReportType.INTERSTITIAL;
import static com.de.ads.AdReportType.INTERSTITIAL_FULL;
import static com.de.ads.AdReportType.NATIVE;
import static com.de.ads.AdReportType.REWARD_VIDEO;
import static com.de.ads.AdReportType.SPLASH;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ads.core.AbstractAdLoader;
import com.ads.core.AdSlot;
import com.ads.core.AdTestKit.Events;
import com.ads.core.AdView;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.de.ads.AdReportType;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.ads.model.SourcedAdUnit;
import app.core.AppUtils;
import testsupport.AppTest;

public class GroMoreAdapterTest extends AppTest {

    /**
     * One host activity is shared by all the ads shown in a test.
     */
    private final AppCompatActivity activity = host();
    /**
     * Replaced by each loaded call, so later waits only see callbacks from the newest ad.
     */
    private Events ev;

    /**
     * Creates an ad of the given format for a unit of that format. It starts a load with a fresh
     * recorder and blocks until "loaded" arrives, so callers receive an ad ready to show.
     */
    private AbstractAdLoader loaded(GroMoreAdapter gm, AdReportType type) {
        ev = new Events();
        AbstractAdLoader ad = gm.createAd(activity, gmUnit(type), new AdSlot(), slot("s"));
        ad.loadAdWithListener(ev);
        waitFor(() -> ev.has("loaded"));
        return ad;
    }

    @Test
    public void splashShowsInTheContainerItsClickReachesOnAdClickedAndItsSkipOnAdClosed() {
        AbstractAdLoader ad = loaded(startGroMore(), SPLASH);
        AdView view = container(activity);
        ad.showAd(activity, view, ev);
        waitFor(() -> ev.has("shown"));
        assertTrue(ad instanceof SplashAdAdapter);
        // The splash view is added to the container as its only child.
        assertEquals(1, view.getView().getChildCount());
        tap(view.getView(), "AD");
        waitFor(() -> ev.has("clicked"));
        tap(view.getView(), "Skip");
        waitFor(() -> ev.has("closed"));
    }

    @Test
    public void bannerAndNativeLandInTheContainerReportAClickOnceAndGoOnADislike() {
        GroMoreAdapter gm = startGroMore();
        // One started adapter serves both formats in turn. loaded resets ev for each one.
        for (AdReportType type : new AdReportType[]{BANNER, NATIVE}) {
            AbstractAdLoader ad = loaded(gm, type);
            FrameLayout frame = container(activity).getView();
            ad.showAd(activity, new AdView.AdViewBuilder().setView(frame).build(), ev);
            waitFor(() -> ev.has("shown"));
            assertEquals(1, frame.getChildCount());
            tap(frame, "AD");
            waitFor(() -> ev.has("clicked"));
            // A single tap must be reported as exactly one click, not repeated.
            assertEquals(1, Collections.frequency(ev.seen, "clicked"));
            assertFalse(ev.has("showFailed"));
            tap(frame, "Close");
            // Tapping Close removes the ad view from the frame it was placed in.
            waitFor(() -> frame.getChildCount() == 0);
        }
    }

    @Test
    public void fullScreenFormatsShowReportAClickAndClose() {
        GroMoreAdapter gm = startGroMore();
        for (AdReportType type : new AdReportType[]{INTERSTITIAL, INTERSTITIAL_FULL, FULL_VIDEO}) {
            AbstractAdLoader ad = loaded(gm, type);
            // Full-screen formats are shown with no container.
            ad.showAd(activity, null, ev);
            waitFor(() -> ev.has("shown"));
            tap(null, "AD");
            tap(null, "Close");
            // The test waits for exactly four callbacks and then compares their order, so an extra
            // or reordered callback fails.
            waitFor(() -> ev.seen.size() == 4);
            assertEquals(Arrays.asList("loaded", "shown", "clicked", "closed"), ev.seen);
        }
    }

    @Test
    public void rewardVideoIsCachedShownFromTheCacheRewardedAndDestroyedOnClose() {
        RewardVideoAdapter ad = (RewardVideoAdapter) loaded(startGroMore(), REWARD_VIDEO);
        // A finished load leaves a valid ad in the cache under the unit's key.
        assertTrue(AdCache.getInstance().hasValidAd("u_reward_video"));
        ad.showAd(activity, null, ev);
        waitFor(() -> ev.has("shown"));
        // Keeps the inner ad before closing, so its release can still be checked after the
        // adapter's field is cleared.
        RewardAd shown = ad.ad;
        // Showing takes the ad out of the cache.
        assertFalse(AdCache.getInstance().hasValidAd("u_reward_video"));
        tap(null, "AD");
        tap(null, "Close");
        waitFor(() -> ev.has("closed"));
        // The reward callback carries true and the unit key. It arrives between the click and the
        // close.
        assertEquals(Arrays.asList("loaded", "shown", "clicked", "reward:true:u_reward_video", "closed"), ev.seen);
        assertNull(ad.ad);
        assertNull(shown.rewardAd);
    }

    @Test
    public void createAdRefusesBeforeInitWithoutUnitIdAndForActivityFormatsOnAPlainContext() {
        // Before startGroMore, the shared adapter gives no ad.
        assertNull(GroMoreAdapter.getInstance().createAd(activity, gmUnit(BANNER), new AdSlot(), slot("s")));
        GroMoreAdapter gm = startGroMore();
        SourcedAdUnit noId = gmUnit(BANNER);
        // A unit with its id cleared yields no ad.
        noId.setId("");
        assertNull(gm.createAd(activity, noId, new AdSlot(), slot("s")));
        // With the application context in place of an activity, every listed format yields null.
        // NATIVE and REWARD_VIDEO are not in the list.
        for (AdReportType type : new AdReportType[]{SPLASH, BANNER, INTERSTITIAL, INTERSTITIAL_FULL, FULL_VIDEO}) {
            assertNull(gm.createAd(AppUtils.getApplication(), gmUnit(type), new AdSlot(), slot("s")));
        }
    }

    @Test
    public void aLoadWaitsForTheSdkConfigCallback() throws Exception {
        GroMoreAdapter gm = startGroMore();
        // Clears the SDK's static initialized flag by reflection, so the adapter treats the SDK as
        // not ready.
        Field ready = GMMediationAdSdk.class.getDeclaredField("initialized");
        ready.setAccessible(true);
        ready.set(null, false);
        ev = new Events();
        gm.createAd(activity, gmUnit(BANNER), new AdSlot(), slot("s")).loadAdWithListener(ev);
        // After a second of idling no callback has arrived, so the load is being held back.
        idle(1000);
        assertTrue(ev.seen.isEmpty());
        // Initializing the SDK again lets the held load finish, as the following wait shows.
        GMMediationAdSdk.initialize(activity, null);
        waitFor(() -> ev.has("loaded"));
    }

    @Test
    public void adCacheHandsOutInOrderDestroysExpiredAdsAndHasValidAdKeepsTheAd() {
        AdCache cache = AdCache.getInstance();
        List<String> destroyed = new ArrayList<>();
        // Each ad logs its own name when destroyed, so the test can see which ones the cache
        // disposed of.
        AdDestroyable a = () -> destroyed.add("a"), b = () -> destroyed.add("b"), c = () -> destroyed.add("c");
        cache.putAd(a, "k");
        cache.putAd(b, "k");
        cache.putAd(c, "k");
        // Ads come out in the order they were put in.
        assertEquals(a, cache.getAd("k"));
        // Expires the head entry, which is now b. The next getAd destroys b, skips it and returns
        // c.
        cache.queues.get("k").entries.peek().expireTime = 0;
        assertEquals(c, cache.getAd("k"));
        assertEquals(Collections.singletonList("b"), destroyed);
        cache.putAd(a, "k");
        // Called twice to show that a check leaves the ad queued.
        assertTrue(cache.hasValidAd("k"));
        assertTrue(cache.hasValidAd("k"));
        assertEquals(a, cache.getAd("k"));
        // The queue is now empty, so getAd returns null.
        assertNull(cache.getAd("k"));
        // Ads handed out are never destroyed by the cache; only the expired b was.
        assertEquals(Collections.singletonList("b"), destroyed);
    }
}
