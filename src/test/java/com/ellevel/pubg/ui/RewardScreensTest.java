/*
 * Robolectric tests for the reward screens. RewardLoadActivity reads a type_show value from 1 to 4
 * that decides what happens after a reward video: return to MainActivity, return a result, or open
 * RewardStatusActivity. RewardActivity shows coins and a native ad. RewardTaskActivity and
 * RewardStatusActivity track three steps, and DownloadActivity unlocks three switches with videos
 * before queueing an APK download. Ads are enabled by loading config JSON into ItemRepository, and
 * AdTestKit taps the ad dialogs. Two shadows adjust the framework: Downloads wraps DownloadManager
 * cursors, and NoStorage denies the storage write permission.
 */
package com.ellevel.pubg.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.ads.core.AdSdkManager;
import com.ads.core.AdTestKit;
import com.supermagnifying.glass.R;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import adconfig.AdConfigCache;
import adconfig.PlatformConfig;
import app.core.MmkvStore;
import app.databinding.RewardTaskStatusBinding;
import app.download.Downloader;
import app.model.Item;
import app.util.ScreenUtil;
import cache.ItemRepository;
import testsupport.AppTest;

@Config(shadows = RewardScreensTest.Downloads.class)
public class RewardScreensTest extends AppTest {

    /** Its cursor lacks isNull; closed cursors are counted. */
    @Implements(DownloadManager.class)
    public static class Downloads extends ShadowDownloadManager {
        /**
         * Static, so the test can read it without the shadow instance. It is never reset, so the
         * test compares it against a snapshot taken before the download starts.
         */
        static final AtomicInteger closed = new AtomicInteger();

        @Implementation
        protected Cursor query(DownloadManager.Query query) {
            // Wraps the stock query cursor so that isNull is true only for a negative column
            // index, such as the -1 that getColumnIndex gives for a missing column. Every close is
            // also counted.
            return new CursorWrapper(super.query(query)) {
                @Override
                public boolean isNull(int column) {
                    return column < 0;
                }

                @Override
                public void close() {
                    super.close();
                    closed.incrementAndGet();
                }
            };
        }
    }

    /** As from API 33, where the storage permission is never granted. */
    @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
    public static class NoStorage extends ShadowApplicationPackageManager {
        @Implementation
        protected int checkPermission(String name, String pkg) {
            // Only WRITE_EXTERNAL_STORAGE is denied; every other permission check falls through to
            // the stock shadow.
            return Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(name)
                    ? PackageManager.PERMISSION_DENIED : super.checkPermission(name, pkg);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Wraps json under key as one object and turns single quotes into double quotes. For example,
     * load("k", "{'a':1}") loads {"k":{"a":1}}.
     */
    private static void load(String key, String json) {
        ItemRepository.getInstance().load("{\"" + key + "\":" + json.replace('\'', '"') + "}");
    }

    /**
     * Stores a GroMore ad config with one reward_video unit and one native unit. It then enables
     * coinReward and paramReward for reward video and coinResultNative for native. Last, it hands
     * the stored ad config to AdSdkManager, which must come after the load so that the get finds
     * it.
     */
    private static void startGroMore() {
        load(AdConfigCache.cacheKey(), "{'expire':-1,'gromore':{'appId':'5001','units':[{'adType':'reward_video',"
                + "'id':'r1'},{'adType':'native','id':'n1'}]}}");
        String video = "{'expire':-1,'enable':true,'adTypes':['reward_video']}";
        load(PlatformConfig.cacheKey(), "{'coinReward':" + video + ",'paramReward':" + video
                + ",'coinResultNative':" + video.replace("reward_video", "native") + "}");
        AdSdkManager.getInstance().loadConfig(
                ItemRepository.getInstance().get(AdConfigCache.cacheKey(), AdConfigCache.cacheKey()));
    }

    /**
     * setClass fills in the component, so callers pass only the extras.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(app, screen)).setup().get();
    }

    private RewardLoadActivity load(int type) {
        return open(RewardLoadActivity.class, new Intent().putExtra("type_show", type));
    }

    /**
     * Opens the load screen and waits for the ad dialog. It taps the ad first when click is true,
     * then taps Close; each tap must find its target.
     */
    private RewardLoadActivity watch(int type, boolean click) {
        var screen = load(type);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        if (click) {
            assertTrue(AdTestKit.tap(null, "AD"));
        }
        assertTrue(AdTestKit.tap(null, "Close"));
        return screen;
    }

    /**
     * Each poll takes one started intent and discards it if it does not match. Any earlier,
     * unrelated starts are therefore used up. A null screen matches an ACTION_VIEW intent instead
     * of a component. The one-element array lets the lambda hand the match back.
     */
    private Intent next(Class<?> screen) {
        var found = new Intent[1];
        waitFor(() -> (found[0] = shadowOf(app).getNextStartedActivity()) != null && (screen == null
                ? Intent.ACTION_VIEW.equals(found[0].getAction())
                : new ComponentName(app, screen).equals(found[0].getComponent())));
        return found[0];
    }

    /**
     * Delivers RESULT_OK for the recorded video request with a true boolean extra under key, as
     * the video screen would return it.
     */
    private static void answer(Activity screen, IntentForResult video, String key) {
        shadowOf(screen).receiveResult(video.intent, Activity.RESULT_OK, new Intent().putExtra(key, true));
    }

    /**
     * Type 1 without an ad click returns to MainActivity with reward set. Feeding that intent to
     * the running MainActivity opens RewardActivity, and its coin extra must equal the
     * Downloader's coin total.
     */
    @Test
    public void coinVideoIsRewardedAndMainActivityAddsTheCoins() {
        startGroMore();
        var main = Robolectric.buildActivity(MainActivity.class).setup();
        watch(1, false);
        var back = next(MainActivity.class);
        assertTrue(back.getBooleanExtra("reward", false));
        main.newIntent(back);
        int coins = next(RewardActivity.class).getIntExtra("item", 0);
        assertEquals(coins, new Downloader().coins());
    }

    @Test
    public void withNoConfigTheLoadFailsAndShowsTheFailureAndCloseText() {
        // the slot's config request is refused before it leaves, so the load fails
        var screen = load(1);
        var b = screen.getBinding();
        // The default of true makes a missing reward extra fail this check.
        assertFalse(next(MainActivity.class).getBooleanExtra("reward", true));
        assertEquals(View.VISIBLE, b.messageText.getVisibility());
        assertEquals("", b.messageText.getText().toString());
        assertEquals(View.VISIBLE, b.closeText.getVisibility());
        // The close text finishes the screen. A type 3 load without config then opens the status
        // screen at step 0.
        b.closeText.performClick();
        assertTrue(screen.isFinishing());
        load(3);
        assertEquals(0, next(RewardStatusActivity.class).getIntExtra("status", -1));
    }

    /**
     * Traces each type: 2 finishes with RESULT_OK and reward true; 3 opens the status screen at
     * step 1, or at step 3 when the ad was clicked; 4 with a click returns reward, checked and a
     * string extra.
     */
    @Test
    public void resultPassingTypes() {
        startGroMore();
        var two = watch(2, false);
        waitFor(two::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(two).getResultCode());
        assertTrue(shadowOf(two).getResultIntent().getBooleanExtra("reward", false));
        watch(3, false);
        assertEquals(1, next(RewardStatusActivity.class).getIntExtra("status", -1));
        watch(3, true);
        assertEquals(3, next(RewardStatusActivity.class).getIntExtra("status", -1));
        var four = watch(4, true);
        waitFor(four::isFinishing);
        var data = shadowOf(four).getResultIntent();
        assertTrue(data.getBooleanExtra("reward", false) && data.getBooleanExtra("checked", false)
                && data.hasExtra("string"));

        // left while the video loads: the show cannot happen, and no reward is returned
        var io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        try {
            var left = load(2);
            left.finish();
            waitFor(() -> {
                io.triggerActions();
                return shadowOf(left).getResultCode() == Activity.RESULT_OK;
            });
            assertFalse(shadowOf(left).getResultIntent().getBooleanExtra("reward", true));
        } finally {
            // The scheduler hook is process-wide, so it is reset even when the block fails.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void rewardResultShowsCoinsSpinsAndOpensAnotherVideo() {
        startGroMore();
        // Without an item extra the screen shows 1 coin; with 250 it shows 250.
        assertEquals("获得1金币", open(RewardActivity.class, new Intent()).getBinding().tvCoin.getText().toString());
        var controller = Robolectric.buildActivity(RewardActivity.class,
                new Intent(app, RewardActivity.class).putExtra("item", 250)).setup();
        var screen = controller.get();
        var b = screen.getBinding();
        assertEquals("获得250金币", b.tvCoin.getText().toString());
        // After pause the spin has a concrete start time. After resume it is back to
        // START_ON_FIRST_FRAME, which means the animation is restarted on each resume.
        var spin = b.ivShine.getAnimation();
        controller.pause();
        assertTrue(spin.getStartTime() != Animation.START_ON_FIRST_FRAME);
        controller.resume();
        assertEquals(Animation.START_ON_FIRST_FRAME, spin.getStartTime());

        // The native ad view is nested three levels deep, and its minimum width is (screen width
        // in dp − 26) × density, rounded. For example, 360 dp at density 2 gives 668 px.
        waitFor(() -> b.adContainer1.getChildCount() > 0);
        var box = ((ViewGroup) ((ViewGroup) b.adContainer1.getChildAt(0)).getChildAt(0)).getChildAt(0);
        assertEquals(Math.round((ScreenUtil.pxToDp(ScreenUtil.getScreenWidth()) - 26)
                * app.getResources().getDisplayMetrics().density), box.getMinimumWidth());

        // More opens another type 1 video and closes this screen.
        b.btnMore.performClick();
        assertEquals(1, next(RewardLoadActivity.class).getIntExtra("type_show", 0));
        assertTrue(screen.isFinishing());
    }

    /**
     * Writes '+' for each step whose background is bg_reward_task_status_un and '-' otherwise. It
     * then adds the button's text and enabled state, so one string captures the whole view.
     */
    private static String steps(RewardTaskStatusBinding b) {
        var s = new StringBuilder();
        for (var step : List.of(b.status1Text, b.status2Text, b.status3Text)) {
            s.append(shadowOf(step.getBackground()).getCreatedFromResId()
                    == R.drawable.bg_reward_task_status_un ? '+' : '-');
        }
        return s + " " + b.permissionButton.getText() + " " + b.permissionButton.isEnabled();
    }

    @Test
    public void systemParameterTask() {
        var task = open(RewardTaskActivity.class, new Intent());
        task.getBinding().previewButton.performClick();
        assertEquals(3, next(RewardLoadActivity.class).getIntExtra("type_show", 0));
        assertTrue(task.isFinishing());

        var shown = new String[4];
        // Status s gives s pluses followed by 3 − s minuses. For example, status 1 gives "+--"
        // with a count of 2 remaining and the button disabled, while status 3 gives "+++" with the
        // button enabled.
        for (int status = 0; status < 4; status++) {
            shown[status] = "+++".substring(0, status) + "---".substring(status) + " "
                    + (status < 3 ? "还差" + (3 - status) + "步即可令系统参数生效 false" : "参数生效 继续领取福利！ true");
            assertEquals(shown[status], steps(open(RewardStatusActivity.class,
                    new Intent().putExtra("status", status)).getBinding()));
        }

        // Opened without a status, the screen starts at step 0.
        var screen = open(RewardStatusActivity.class, new Intent());
        var b = screen.getBinding();
        b.status2Text.performClick();
        // Tapping step 2 starts a type 4 video for request 112.
        var video = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(112, video.requestCode);
        assertEquals(4, video.intent.getIntExtra("type_show", 0));
        // Each answer resets the display from its own extra: reward gives step 1, no recognised
        // extra gives step 0, and checked alone gives step 3.
        for (var result : List.of("reward", "none", "reward", "checked")) {
            answer(screen, video, result);
            assertEquals(shown[result.equals("reward") ? 1 : result.equals("none") ? 0 : 3], steps(b));
        }

        // Confirming stores confirmed in the task store, opens MainActivity and finishes.
        b.permissionButton.performClick();
        assertTrue(MmkvStore.getInstance("task").getBoolean("confirmed", false));
        next(MainActivity.class);
        assertTrue(screen.isFinishing());
    }

    @Test
    @Config(shadows = NoStorage.class)
    public void itemDownload() {
        // Without an item extra the screen finishes at once.
        assertTrue(open(DownloadActivity.class, new Intent()).isFinishing());
        var item = new Item("7", "Skin", "", "", "", "", null, null, "http://a/a.apk", null, null, null);
        var screen = open(DownloadActivity.class, new Intent().putExtra("item", item));
        var b = screen.getBinding();
        assertEquals("Skin", b.tvTitle.getText().toString());

        // Download stays disabled until all three switches are on. Each switch starts a type 2
        // video for request 223, and answering it twice must still count that switch only once.
        for (var toggle : List.of(b.ivSwitch1, b.ivSwitch2, b.ivSwitch3)) {
            assertFalse(b.btnDownload.isEnabled());
            toggle.performClick();
            var video = shadowOf(screen).getNextStartedActivityForResult();
            assertEquals(223, video.requestCode);
            assertEquals(2, video.intent.getIntExtra("type_show", 0));
            answer(screen, video, "reward");
            answer(screen, video, "reward");
        }
        assertEquals("开启权限（3/3）", b.btnOpenPermission.getText().toString());
        // Tapping an enabled switch turns it off without a video, dropping the count to two.
        b.ivSwitch2.performClick();
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        assertEquals("开启权限（2/3）", b.btnOpenPermission.getText().toString());
        // The permission button runs one more video, whose reward turns switch 2 back on and
        // enables download.
        b.btnOpenPermission.performClick();
        answer(screen, shadowOf(screen).getNextStartedActivityForResult(), "reward");
        assertTrue(b.ivSwitch2.isSelected() && b.btnDownload.isEnabled());

        // The counter is static, so only closes after this snapshot count.
        int polls = Downloads.closed.get();
        b.btnDownload.performClick();
        // Request 0 is the one queued by the click, and it runs under the NoStorage shadow.
        var request = shadowOf(shadowOf(app.getSystemService(DownloadManager.class)).getRequest(0));
        // polled before the size is known
        waitFor(() -> Downloads.closed.get() > polls);
        assertEquals("http://a/a.apk", request.getUri().toString());
        assertEquals("Skin", request.getTitle().toString());
        assertEquals("application/vnd.android.package-archive", request.getMimeType().toString());
        // 50 of 200 bytes gives 25 percent progress.
        request.setTotalSize(200);
        request.setBytesSoFar(50);
        waitFor(() -> b.progressBar.getProgress() == 25);
        // A successful status plus the completion broadcast for id 0 opens an ACTION_VIEW for the
        // APK type and fills the bar.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        assertEquals("application/vnd.android.package-archive", next(null).getType());
        assertEquals(100, b.progressBar.getProgress());
    }
}
