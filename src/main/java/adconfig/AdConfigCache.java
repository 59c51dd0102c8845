package adconfig;

import org.json.JSONException;
import org.json.JSONObject;

import cache.ExpiringItem;
import cache.ExpiringItemBase;
import config.AppConfig;

/**
 * The app-wide ad config, cached in ItemRepository under cacheKey(). It carries the GroMore entry.
 */
public class AdConfigCache extends ExpiringItemBase {

    public AppConfig entry;

    public static String cacheKey() {
        return "adConfig";
    }

    @Override
    public String getKey() {
        return cacheKey();
    }

    public AppConfig getEntry() {
        return entry;
    }

    public void setEntry(AppConfig entry) {
        this.entry = entry;
    }

    @Override
    public JSONObject toJson() {
        JSONObject obj = super.toJson();
        try {
            if (entry != null) {
                obj.put("gromore", entry.toJson());
            }
        } catch (JSONException ignored) {
        }
        return obj;
    }

    public static class Loader extends ExpiringItem.Parser {
        /**
         * Null for empty or malformed text; a payload without a GroMore entry gives a null entry.
         */
        public AdConfigCache loadOne(String json) {
            AdConfigCache item = parseInto(new AdConfigCache(), json);
            if (item == null) {
                return null;
            }
            try {
                JSONObject obj = new JSONObject(json);
                item.setEntry(AppConfig.parse(obj.optString("gromore")));
            } catch (JSONException ignored) {
            }
            return item;
        }
    }
}
