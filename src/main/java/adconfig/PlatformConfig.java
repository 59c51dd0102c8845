/*
 * Stores one ad slot's settings and converts them to and from JSON for the expiring-item cache.
 * toJson writes the base expiry fields, then the name, flag, format names, platform names and, if
 * set, the units. Loader.loadOne reads them back in the same shape. Formats and platforms are
 * stored as strings and mapped back through fromType and fromName.
 */
package adconfig;

import android.text.TextUtils;

import com.ads.core.AdSource;
import com.de.ads.AdReportType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.model.SourcedAdUnit;
import cache.ExpiringItem;
import cache.ExpiringItemBase;

/**
 * The config of one ad slot (e.g. "splashAd"), cached in ItemRepository under its name: whether it
 * is on, the formats it takes, the platforms allowed (empty means all) and its own units (null
 * means the app-wide units are used).
 */
public class PlatformConfig extends ExpiringItemBase {

    public String name;
    public boolean enable;
    /**
     * Starts empty and is only appended to by the loader, so callers can iterate it without a null
     * check; platforms below works the same way.
     */
    public List<AdReportType> adTypes = new ArrayList<>();
    public List<AdSource.AdPlatform> platforms = new ArrayList<>();
    /**
     * Stays null unless the payload has a "units" array. That null is how a slot without its own
     * units is told apart from one with units.
     */
    public List<SourcedAdUnit> units;

    /**
     * A fixed key shared by every slot, unlike getKey, which returns the per-slot name.
     */
    public static String cacheKey() {
        return "adSlots";
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getKey() {
        return name;
    }

    public boolean isEnabled() {
        return enable;
    }

    /**
     * Marks the config as expired, so the next load of this slot asks for it again.
     */
    public void reset() {
        setExpire(0);
    }

    public List<AdReportType> getAdTypes() {
        return adTypes;
    }

    public List<AdSource.AdPlatform> getPlatforms() {
        return platforms;
    }

    public List<SourcedAdUnit> getUnits() {
        return units;
    }

    @Override
    public JSONObject toJson() {
        JSONObject obj = super.toJson();
        // A JSONException skips the keys not yet written but keeps those already put, and the
        // object is still returned.
        try {
            obj.put("name", name);
            obj.put("enable", enable);
            JSONArray types = new JSONArray();
            for (AdReportType type : adTypes) {
                types.put(type.getType());
            }
            obj.put("adTypes", types);
            JSONArray sources = new JSONArray();
            for (AdSource.AdPlatform platform : platforms) {
                sources.put(platform.getName());
            }
            obj.put("platforms", sources);
            // Leaving the key out when units is null lets loadOne rebuild a null list rather than
            // an empty one.
            if (units != null) {
                JSONArray array = new JSONArray();
                for (SourcedAdUnit unit : units) {
                    array.put(unit.toJson());
                }
                obj.put("units", array);
            }
        } catch (JSONException ignored) {
        }
        return obj;
    }

    public static class Loader extends ExpiringItem.Parser {
        /**
         * Null for empty or malformed text. Unknown ad types and platforms, and units that do not
         * parse, are left out.
         */
        public PlatformConfig loadOne(String json) {
            // The base parser reads the expiry fields and rejects bad text; the slot fields come
            // from a second parse of the same string.
            PlatformConfig item = parseInto(new PlatformConfig(), json);
            if (item == null) {
                return null;
            }
            JSONObject obj;
            try {
                obj = new JSONObject(json);
            } catch (JSONException e) {
                return null;
            }
            String name = obj.optString("name");
            // An absent or empty name is stored as null, so getKey then returns null.
            item.setName(TextUtils.isEmpty(name) ? null : name);
            item.enable = obj.optBoolean("enable");
            JSONArray types = obj.optJSONArray("adTypes");
            // The null check sits in the loop condition, so a missing "adTypes" key runs no passes
            // and leaves the list empty.
            for (int i = 0; types != null && i < types.length(); i++) {
                AdReportType type = AdReportType.fromType(types.optString(i));
                if (type != null) {
                    item.adTypes.add(type);
                }
            }
            JSONArray sources = obj.optJSONArray("platforms");
            for (int i = 0; sources != null && i < sources.length(); i++) {
                AdSource.AdPlatform platform = AdSource.AdPlatform.fromName(sources.optString(i));
                if (platform != null) {
                    item.platforms.add(platform);
                }
            }
            JSONArray array = obj.optJSONArray("units");
            if (array != null) {
                // The list is created as soon as the key exists. An empty array, or one whose
                // entries all fail to parse, gives an empty non-null list.
                item.units = new ArrayList<>();
                SourcedAdUnit.Parser parser = new SourcedAdUnit.Parser();
                for (int i = 0; i < array.length(); i++) {
                    SourcedAdUnit unit = parser.parse(array.optString(i));
                    if (unit != null) {
                        item.units.add(unit);
                    }
                }
            }
            return item;
        }
    }
}
