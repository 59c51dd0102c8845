package config;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.model.AdUnit;

/**
 * The GroMore entry of the app-wide ad config: the SDK's app id and the units it serves.
 */
public class AppConfig {
    public boolean enabled = true;
    public String appId;
    public boolean bidding;
    public List<AdUnit> units;

    public boolean isEnabled() {
        return enabled;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * The placement id from the manifest is the SDK's app id.
     */
    public void setPlacementId(String placementId) {
        this.appId = placementId;
    }

    public void setBidding(boolean bidding) {
        this.bidding = bidding;
    }

    public List<AdUnit> getUnits() {
        return units;
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("enable", enabled);
            object.put("appId", appId);
            object.put("bidding", bidding);
            if (units != null) {
                JSONArray array = new JSONArray();
                for (AdUnit unit : units) {
                    array.put(unit.toJson());
                }
                object.put("units", array);
            }
        } catch (JSONException ignored) {
        }
        return object;
    }

    /**
     * Null for empty or malformed text. A missing "enable" counts as enabled, and units that do
     * not parse are left out.
     */
    public static AppConfig parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject object;
        try {
            object = new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
        AppConfig config = new AppConfig();
        config.enabled = object.optBoolean("enable", true);
        config.appId = object.optString("appId");
        config.bidding = object.optBoolean("bidding");
        JSONArray array = object.optJSONArray("units");
        if (array != null) {
            config.units = new ArrayList<>();
            AdUnit.Parser parser = new AdUnit.Parser();
            for (int i = 0; i < array.length(); i++) {
                AdUnit unit = parser.parse(array.optString(i));
                if (unit != null) {
                    config.units.add(unit);
                }
            }
        }
        return config;
    }
}
