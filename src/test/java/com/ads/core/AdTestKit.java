/*
 * Builds single-quoted JSON payloads for ad units and configs, which the parsers accept, and
 * starts the GroMore adapter from a cached app-wide config. It also supplies a Robolectric host
 * activity and containers placed under its content view. A tap helper clicks views found by their
 * text. Events turns each listener callback into a string, so tests can compare the sequence or
 * wait for one entry.
 */
package com.ads.core;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.de.ads.AdReportType;
import com.de.ads.network.ApiManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import adconfig.AdConfigCache;
import ads.gmadapter.GroMoreAdapter;
import app.ads.model.SourcedAdUnit;
import cache.ItemRepository;
import okhttp3.OkHttpClient;
import testsupport.AppTest;

/** Ad fixtures shared by the ad-layer tests: payloads, GroMore start, a host and a recording listener. */
public final class AdTestKit {

    /**
     * The id is 'u_' plus the type string, so units of one format share an id whatever their
     * priority or source; tests tell them apart by source.
     */
    public static String unit(AdReportType type, int priority, String source) {
        return "{'id':'u_" + type.getType() + "','adType':'" + type.getType() + "','adUnitName':'n','priority':"
                + priority + ",'adSource':'" + source + "'}";
    }

    /** The app-wide config: GroMore app "5001" with one unit of each format. */
    public static String adConfig(long expire) {
        List<String> units = new ArrayList<>();
        // Every unit has priority 1 and source gm, in AdReportType order.
        for (AdReportType type : AdReportType.values()) units.add(unit(type, 1, "gm"));
        return "{'expire':" + expire + ",'gromore':{'appId':'5001','units':" + units + "}}";
    }

    public static SourcedAdUnit gmUnit(AdReportType type) {
        // Parses the same unit JSON that adConfig uses, for tests that call an adapter directly.
        return new SourcedAdUnit.Parser().parse(unit(type, 1, "gm"));
    }

    /** Caches the app-wide config and starts GroMore with it, as the ad start-up does. */
    public static GroMoreAdapter startGroMore() {
        ItemRepository repo = ItemRepository.getInstance();
        repo.load("{'adConfig':" + adConfig(600) + "}");
        // The adapter is looked up only after loadConfig has run with the cached entry; the cast
        // expects the GroMore slot to hold a GroMoreAdapter.
        AdSdkManager.getInstance().loadConfig(repo.get(AdConfigCache.cacheKey(), AdConfigCache.cacheKey()));
        return (GroMoreAdapter) AdSdkManager.getInstance().getPlatformAd(AdSource.AdPlatform.GroMore);
    }

    /**
     * Runs start, then waits until the ad SDK's client has no request left. Such a request is refused
     * before it leaves (GUIDE §2) and ends in onError.
     */
    public static void awaitRequest(Runnable start) {
        // The idle callback is set before start runs, and OkHttp calls it when the dispatcher's
        // running calls drop back to zero. So start has to put at least one call on this client,
        // or the wait below never ends.
        AtomicBoolean idle = new AtomicBoolean();
        ((OkHttpClient) ApiManager.getInstance().retrofit.callFactory()).dispatcher().setIdleCallback(() -> idle.set(true));
        start.run();
        AppTest.waitFor(idle::get);
        // Half a second more of looper time lets callbacks posted after the call finishes reach
        // the caller.
        AppTest.idle(500);
    }

    public static AdConfig slot(String id) {
        // Both id and name are set to the given id.
        return new AdConfig.AdConfigBuilder().setId(id).setName(id).build();
    }

    public static AppCompatActivity host() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // An empty FrameLayout replaces the content, so each container added later sits directly
        // under android.R.id.content.
        activity.setContentView(new FrameLayout(activity));
        return activity;
    }

    public static AdView container(AppCompatActivity activity) {
        // Each call adds another frame, and earlier frames stay in place.
        FrameLayout frame = new FrameLayout(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(frame);
        return new AdView.AdViewBuilder().setView(frame).build();
    }

    /** Taps the placeholder ("AD") or its control (e.g. "Close") in root, or in the latest dialog. */
    public static boolean tap(View root, String word) {
        // A null root searches the decor view of the most recent dialog instead.
        if (root == null) root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        if (root instanceof TextView && word.contentEquals(((TextView) root).getText())) {
            // For "AD" the parent of the text view is clicked rather than the text itself.
            // performClick reports false when the view has no click listener, and the search then
            // carries on.
            return (word.equals("AD") ? (View) root.getParent() : root).performClick();
        }
        // Depth-first over the children; the first click that reports true ends the search.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (tap(((ViewGroup) root).getChildAt(i), word)) return true;
        }
        return false;
    }

    public static class Events extends AdListenerAdapter {
        public final List<String> seen = new ArrayList<>();

        @Override public void onAdLoaded() {
            // A load delivered off the main looper is recorded under another string, so
            // has("loaded") is satisfied only by one on the main thread.
            seen.add(Looper.myLooper() == Looper.getMainLooper() ? "loaded" : "loaded off main");
        }
        @Override public void onLoadFailed(String msg) { seen.add("loadFailed:" + msg); }
        @Override public void onAdShown() { seen.add("shown"); }
        @Override public void onAdShowFailed(String a, String b) { seen.add("showFailed"); }
        @Override public void onAdClicked(String a, String b) { seen.add("clicked"); }
        @Override public void onAdClosed() { seen.add("closed"); }
        @Override public void onReward(boolean ok, String a, String b) { seen.add("reward:" + ok + ":" + b); }

        /**
         * Exact match, so "loadFailed:x" does not count as "loadFailed".
         */
        public boolean has(String event) {
            return seen.contains(event);
        }
    }
}
