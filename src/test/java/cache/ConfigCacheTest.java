/*
 * Exercises the configuration cache. ItemRepository.load splits a JSON document into keyed items,
 * with the 'adSlots' object giving one item per slot, and turns each expire into a deadline in
 * epoch seconds. Items are read back by key plus provider key, and they are still there for a
 * fresh repository once its provider is registered. The second test passes each parser or loader
 * its own JSON output. This shows defaults, the dropping of unknown values and which fields
 * persist.
 */
package cache;

import static com.ads.core.AdTestKit.adConfig;
import static com.ads.core.AdTestKit.unit;
import static com.de.ads.AdReportType.NATIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Arrays;
import java.util.TreeSet;

import adconfig.AdConfigCache;
import adconfig.PlatformConfig;
import app.ads.model.AdUnit;
import app.ads.model.SourcedAdUnit;
import app.config.PopAdConfig;
import app.core.MmkvStore;
import config.AppConfig;
import testsupport.AppTest;

public class ConfigCacheTest extends AppTest {

    private static String fields(AdUnit unit) {
        // Fields are joined with single spaces, so an empty name shows as two spaces in a row.
        return unit.getId() + " " + unit.getAdType() + " " + unit.getAdUnitName() + " " + unit.getPriority();
    }

    @Test
    public void loadKeysItemsDatesTheirExpiryAndTheyOutliveTheRepository() {
        ItemRepository repo = ItemRepository.getInstance();
        repo.load("{'adConfig':" + adConfig(-1) + ","
                + "'adSlots':{'s1':{'expire':30,'enable':true,'adTypes':['banner']},'s2':{'expire':0}}}");
        long now = System.currentTimeMillis() / 1000;
        assertEquals("[adConfig, s1, s2]", new TreeSet<>(repo.items.keySet()).toString());
        // An expire of -1 comes back as now plus 86400, one day; the delta of 2 allows for seconds
        // passing between the load and reading the clock.
        assertEquals(now + 86400, repo.<AdConfigCache>get("adConfig", AdConfigCache.cacheKey()).getExpire(), 2);
        PlatformConfig s1 = repo.get("s1", PlatformConfig.cacheKey());
        assertEquals("s1", s1.getKey());
        assertEquals(now + 30, s1.getExpire(), 2);
        // A known key asked for under another provider key yields null.
        assertNull(repo.get("s1", "other"));

        // Dropping the cached MmkvStore instances and building a new repository means s1 has to
        // come back through the provider, not from the first repository's memory.
        MmkvStore.instances.clear();
        ItemRepository next = new ItemRepository();
        next.registerProvider(PlatformConfig.cacheKey(), repo.providers.get(PlatformConfig.cacheKey()));
        assertEquals(s1.toJsonString(), next.<PlatformConfig>get("s1", PlatformConfig.cacheKey()).toJsonString());
    }

    @Test
    public void parsersRejectUnknownTypesDefaultThePriorityAndReadBackTheirJson() {
        AdUnit.Parser parser = new AdUnit.Parser();
        // An unknown adType makes the whole unit null rather than a unit without a type.
        assertNull(parser.parse("{'id':'x','adType':'video'}"));
        // A missing name reads as empty, and a missing priority reads as Integer.MAX_VALUE.
        assertEquals("x BANNER  " + Integer.MAX_VALUE, fields(parser.parse("{'id':'x','adType':'banner'}")));
        SourcedAdUnit.Parser sourced = new SourcedAdUnit.Parser();
        SourcedAdUnit gdt = sourced.parse(sourced.parse(unit(NATIVE, 7, "gdt")).toJson().toString());
        assertEquals("u_native NATIVE n 7 gdt", fields(gdt) + " " + gdt.getAdSource().getName());

        PlatformConfig.Loader slots = new PlatformConfig.Loader();
        PlatformConfig bare = slots.loadOne(slots.loadOne(
                "{'expire':5,'name':'s','enable':true,'adTypes':['splash','x'],'platforms':['gm','y']}").toJsonString());
        // 'name' becomes the key, unknown 'x' and 'y' are dropped and 'gm' reads as GroMore;
        // expire stays 5 because loadOne does not date it the way repository load did for s1; no
        // units gives null, not an empty list.
        assertEquals(Arrays.asList("s", true, 5L, "[SPLASH]", "[GroMore]", null), Arrays.asList(bare.getKey(),
                bare.isEnabled(), bare.getExpire(), "" + bare.getAdTypes(), "" + bare.getPlatforms(), bare.getUnits()));
        PlatformConfig units = slots.loadOne(slots.loadOne("{'units':[" + unit(NATIVE, 2, "gdt") + "]}").toJsonString());
        assertEquals("u_native NATIVE n 2", fields(units.getUnits().get(0)));

        AdConfigCache.Loader apps = new AdConfigCache.Loader();
        AdConfigCache app = apps.loadOne(apps.loadOne(adConfig(600)).toJsonString());
        AppConfig entry = app.getEntry();
        // adConfig has no 'enable' key, yet the entry is enabled; it holds one unit per
        // AdReportType, seven in all, and the seventh is the reward-video unit.
        assertEquals("5001 true 600 7 u_reward_video REWARD_VIDEO n 1", entry.getAppId() + " " + entry.isEnabled()
                + " " + app.getExpire() + " " + entry.getUnits().size() + " " + fields(entry.getUnits().get(6)));
        AppConfig off = apps.loadOne(apps.loadOne("{'gromore':{'appId':'1','enable':false}}").toJsonString()).getEntry();
        // With enable false and no units given, the unit list reads back as null.
        assertEquals("false null", off.isEnabled() + " " + off.getUnits());

        PopAdConfig.Parser pops = new PopAdConfig.Parser();
        PopAdConfig pop = pops.parse(pops.parse("{'expire':9,'enable':true,'interval':60,'times':3,'delayTime':2}").toJsonString());
        assertEquals(Arrays.asList(9L, true, 60L, 3, 2),
                Arrays.asList(pop.getExpire(), pop.isEnable(), pop.getInterval(), pop.getTimes(), pop.getDelayTime()));
    }
}
