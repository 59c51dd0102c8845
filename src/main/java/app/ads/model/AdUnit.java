/*
 * Holds an ad unit's name, report type, id and priority, writes them to a JSONObject with toJson,
 * and rebuilds them from a JSON string through the nested Parser. The Parser's parseInto fills an
 * instance the caller supplies, so subclasses can reuse it for their own types.
 */
package app.ads.model;

import com.de.ads.AdReportType;

import app.core.IdSupplier;

import org.json.JSONException;
import org.json.JSONObject;

public class AdUnit implements IdSupplier {
    public String id;
    public AdReportType adType;
    public String adUnitName;
    public int priority;

    public AdReportType getAdType() {
        return adType;
    }

    public String getAdUnitName() {
        return adUnitName;
    }

    public void setAdType(AdReportType adType) {
        this.adType = adType;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setAdUnitName(String adUnitName) {
        this.adUnitName = adUnitName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("adUnitName", getAdUnitName());
            // A null adType makes getType throw here, and the catch ends the block, so id and
            // priority are left out of the returned object.
            object.put("adType", getAdType().getType());
            object.put("id", getId());
            object.put("priority", getPriority());
        } catch (Throwable ignored) {
        }
        return object;
    }

    public int getPriority() {
        return priority;
    }

    public static class Parser {
        public AdUnit parse(String response) {
            return parseInto(new AdUnit(), response);
        }

        /**
         * Returns null when an argument is null, the JSON cannot be parsed or the adType is not
         * recognised; otherwise it fills in the passed instance and returns that same instance.
         */
        public <T extends AdUnit> T parseInto(T value, String response) {
            if (value == null || response == null) {
                return null;
            }

            String adUnitName;
            AdReportType adType;
            String id;
            int priority;

            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(response);
            } catch (JSONException ignored) {
            }
            if (jsonObject == null) {
                return null;
            }

            adUnitName = jsonObject.optString("adUnitName");
            adType = AdReportType.fromType(jsonObject.optString("adType"));
            id = jsonObject.optString("id");
            // A missing priority becomes Integer.MAX_VALUE, while missing strings come back from
            // optString as empty strings.
            priority = jsonObject.optInt("priority", Integer.MAX_VALUE);

            // This check runs before any setter, so the passed instance is left unchanged when
            // null is returned.
            if (adType == null) {
                return null;
            }

            value.setAdUnitName(adUnitName);
            value.setAdType(adType);
            value.setId(id);
            value.setPriority(priority);
            return value;
        }
    }
}
