/*
 * Extends AdUnit with an ad platform, added to toJson output under "adSource". Its Parser runs the
 * base parse first and then reads the extra field from the same JSON.
 */
package app.ads.model;

import androidx.annotation.CallSuper;

import com.ads.core.AdSource;

import org.json.JSONException;
import org.json.JSONObject;

public class SourcedAdUnit extends AdUnit {

    public AdSource.AdPlatform adSource;

    @Override
    public JSONObject toJson() {
        JSONObject object = super.toJson();
        try {
            // A null source throws inside the try, and the base fields already written are kept.
            object.put("adSource", getAdSource().getName());
        } catch (Throwable ignored) {
        }
        return object;
    }

    public AdSource.AdPlatform getAdSource() {
        return adSource;
    }

    public void setAdSource(AdSource.AdPlatform adSource) {
        this.adSource = adSource;
    }

    public static class Parser extends AdUnit.Parser {
        @CallSuper
        public <T extends SourcedAdUnit> T parseSourced(T object, String response) {
            // The base parser returns null for bad input or an unknown type, and in that case no
            // source is read.
            T result = super.parseInto(object, response);
            if (result != null) {
                try {
                    JSONObject json = new JSONObject(response);
                    // The response is parsed a second time because the base parser does not expose
                    // its JSONObject.
                    result.setAdSource(AdSource.AdPlatform.fromName(json.optString("adSource")));
                } catch (JSONException ignored) {
                }
            }
            return result;
        }

        @Override
        public SourcedAdUnit parse(String response) {
            return parseSourced(new SourcedAdUnit(), response);
        }
    }
}
