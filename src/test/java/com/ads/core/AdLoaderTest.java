/*
 * Tests how loaders built by AdLoaderFactory pick their units, either from a slot's PlatformConfig
 * or from the cached app-wide config. It also tests the order in which a waterfall of units is
 * tried, and how AdLoader drives load, show and close for every ad format through the GroMore
 * adapter. A fake CSJ source installed by the waterfall test writes each call into tried, and
 * Events records what reaches the listener. The last test covers the three ways a load fails.
 */
package com.ads.core;

import static com.ads.core.AdTestKit.slot;
import static com.ads.core.AdTestKit.tap;
import static com.ads.core.AdTestKit.unit;
import static com.de.ads.AdReportType.BANNER;
import static com.de.ads.AdReportType.NATIVE;
import static com.de.ads.AdReportType.SPLASH;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.ads.core.AdTestKit.Events;
import com.de.ads.AdReportType;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import adconfig.AdConfigCache;
import adconfig.PlatformConfig;
import app.ads.model.SourcedAdUnit;
import app.core.AppUtils;
import cache.ItemRepository;
import testsupport.AppTest;

public class AdLoaderTest extends AppTest {

    /**
     * Filled by the fake CSJ loaders in call order and cleared at the start of each waterfall run.
     */
    private final List<String> tried = new ArrayList<>();

    private static BaseAdLoader loader(PlatformConfig config) {
        // Each loader gets a fresh AdSlot and a slot AdConfig with id 's'; only the PlatformConfig
        // varies between calls.
        return AdLoaderFactory.createLoaderWithConfig(AppUtils.getApplication(), new AdSlot(), slot("s"), config);
    }

    private static PlatformConfig config(String json) {
        return new PlatformConfig.Loader().loadOne(json);
    }

    private static String units(PlatformConfig config) {
        List<String> list = new ArrayList<>();
        // Units are listed as id@source in the order the loader holds them.
        for (SourcedAdUnit unit : loader(config).getAdList()) list.add(unit.getId() + "@" + unit.getAdSource().getName());
        return list.toString();
    }

    /**
     * Hands back the listener it was given, so a test can create and keep it in one expression.
     */
    private static Events load(String slotId, Events ev) {
        new AdLoader(AppUtils.getApplication(), new AdSlot()).loadAd(slot(slotId), ev);
        return ev;
    }

    @Test
    public void unitListFollowsTheSlotConfigElseTheAppWideUnitsWhileTheyAreValid() {
        PlatformConfig off = config("{'expire':600,'adTypes':['banner'],'units':[" + unit(BANNER, 1, "gm") + "]}");
        // Without 'enable' the slot is off: it gets no units, and its expire reads 0 although the
        // JSON gave 600.
        assertEquals("[] 0", units(off) + " " + off.getExpire());
        // Only units whose type is in adTypes and whose source is in platforms stay, so the native
        // unit and the gdt banner drop out.
        assertEquals("[u_banner@gm, u_banner@csj]", units(config("{'enable':true,'adTypes':['banner'],'platforms':['gm','csj'],"
                + "'units':[" + unit(BANNER, 1, "gm") + "," + unit(NATIVE, 1, "gm") + "," + unit(BANNER, 1, "gdt")
                + "," + unit(BANNER, 1, "csj") + "]}")));

        // This slot has no units of its own, so once the app-wide config is cached its list comes
        // from there; the 'gdt' platforms entry does not filter out those gm units.
        PlatformConfig open = config("{'enable':true,'adTypes':['splash','native'],'platforms':['gdt']}");
        ItemRepository.getInstance().load("{'adConfig':" + AdTestKit.adConfig(600) + "}");
        assertEquals("[u_splash@gm, u_native@gm]", units(open));
        AdConfigCache app = ItemRepository.getInstance().get(AdConfigCache.cacheKey(), AdConfigCache.cacheKey());
        // The fallback holds only while the app-wide entry is enabled and unexpired; expire is a
        // deadline in epoch seconds, so one second in the past already empties the list.
        app.getEntry().enabled = false;
        assertEquals("[]", units(open));
        app.getEntry().enabled = true;
        app.setExpire(System.currentTimeMillis() / 1000 - 1);
        assertEquals("[]", units(open));
    }

    /**
     * Builds a banner slot of csj units with the given priorities, loads it and shows whatever
     * loaded. It returns the calls the fake saw followed by the listener events.
     */
    private String waterfall(int... priorities) {
        List<String> units = new ArrayList<>();
        for (int priority : priorities) units.add(unit(BANNER, priority, "csj"));
        BaseAdLoader ad = loader(config("{'enable':true,'adTypes':['banner'],'units':" + units + "}"));
        Events ev = new Events();
        tried.clear();
        ad.loadAdWithListener(ev);
        ad.showAd(null, null, ev);
        return tried + " " + ev.seen;
    }

    @Test
    public void waterfallGoesByPriorityPastFailuresAndShowsTheLoadedOne() {
        // Replaces the CSJ source, so each csj unit gets a loader that succeeds only at priority 1
        // and logs every load and show.
        AdSdkManager.getInstance().platformAds.put(AdSource.AdPlatform.CSJ, new AdSource<Object>() {
            public String getName() {
                return "csj";
            }

            public AbstractAdLoader createAd(Context context, SourcedAdUnit unit, AdSlot slot, AdConfig config) {
                return new AbstractAdLoader() {
                    public void loadAdWithListener(AdListener l) {
                        tried.add("load " + unit.getPriority());
                        if (unit.getPriority() == 1) l.onAdLoaded(); else l.onLoadFailed("no fill");
                    }

                    public void showAd(Activity activity, AdView container, AdListener l) {
                        tried.add("show " + unit.getPriority());
                    }
                };
            }
        });
        // Units are tried from the highest priority number down, each failure moving on to the
        // next: for 1, 5, 3 the order is 5, 3, 1, loading stops at the success and only that unit
        // is shown.
        assertEquals("[load 5, load 3, load 1, show 1] [loaded]", waterfall(1, 5, 3));
        // When every unit fails, the listener hears a single loadFailed with a null message rather
        // than the units' 'no fill', and no unit is shown.
        assertEquals("[load 5, load 3] [loadFailed:null]", waterfall(3, 5));
    }

    @Test
    public void adLoaderLoadsAndShowsASlotOfEachFormatThroughGroMore() {
        AdTestKit.startGroMore();
        List<String> slots = new ArrayList<>();
        // One slot per format, keyed by the enum name, enabled and limited to that format's type
        // string.
        for (AdReportType type : AdReportType.values()) {
            slots.add("'" + type + "':{'expire':600,'enable':true,'adTypes':['" + type.getType() + "']}");
        }
        ItemRepository.getInstance().load("{'adSlots':{" + String.join(",", slots) + "}}");
        AppCompatActivity activity = AdTestKit.host();
        for (AdReportType type : AdReportType.values()) {
            AdView view = AdTestKit.container(activity);
            Events ev = new Events();
            AdLoader loader = new AdLoader(activity, new AdSlot());
            loader.loadAd(slot(type.name()), ev);
            // Load and show complete asynchronously here, so each step waits for its event before
            // the next.
            waitFor(() -> ev.has("loaded"));
            loader.showAd(activity, view, ev);
            waitFor(() -> ev.has("shown"));
            if (type == BANNER || type == NATIVE) {
                // their close control empties the container; the listener hears no close
                tap(view.getView(), "Close");
                waitFor(() -> view.getView().getChildCount() == 0);
            } else {
                // Splash is skipped inside the container; the remaining formats close through the
                // Close control of the latest dialog, since a null root makes tap search that
                // dialog.
                tap(type == SPLASH ? view.getView() : null, type == SPLASH ? "Skip" : "Close");
                waitFor(() -> ev.has("closed"));
            }
        }
    }

    @Test
    public void adLoaderFailsForAnEmptyIdADisabledSlotOrAMissingConfig() {
        // An empty id fails as soon as the looper idles, while the other two cases have to be
        // waited for.
        Events empty = load("", new Events());
        idle(0);
        assertEquals("[loadFailed:null]", empty.seen.toString());
        // A slot config without 'enable' is off, so loading it fails.
        ItemRepository.getInstance().load("{'adSlots':{'off':{'expire':600,'adTypes':['banner']}}}");
        Events off = load("off", new Events());
        waitFor(() -> !off.seen.isEmpty());
        assertEquals("[loadFailed:null]", off.seen.toString());
        // the request for the missing config is refused before it leaves
        Events none = load("none", new Events());
        waitFor(() -> !none.seen.isEmpty());
        assertEquals("[loadFailed:null]", none.seen.toString());
    }
}
