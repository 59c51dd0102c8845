/*
 * Each report method flattens its arguments into alternating key and value strings and hands them
 * to send. send lays them over the eCPM map and posts the result through ApiManager.report, with a
 * StringNetworkCallback as the receiver. The three reports differ in their event value and in
 * whether they carry format or win.
 */
package reporting;

import com.ads.core.AdSource;
import com.de.ads.AdReportType;
import com.de.ads.network.ApiManager;

import java.util.HashMap;
import java.util.Map;

import app.ads.model.StringNetworkCallback;
import app.common.Lazy;

/**
 * Sends ad shows, clicks and bid results to the ad server; the answers are ignored.
 */
public class AdReporter {
    public static final Lazy<AdReporter> factory = new Lazy<AdReporter>() {
        @Override
        public AdReporter create() {
            return new AdReporter();
        }
    };

    public static AdReporter getInstance() {
        return factory.get();
    }

    public void reportShow(String id, String name, AdSource source, AdReportType format,
                           String sourceId, String supplier, Map<String, String> ecpm) {
        // source and format must not be null, since their names are read here; a null id, name,
        // sourceId or supplier is left out by send.
        send(ecpm, "event", "show", "id", id, "name", name, "platform", source.getName(),
                "format", format.getType(), "source_id", sourceId, "supplier", supplier);
    }

    public void reportClick(String id, String name, AdSource source, AdReportType format,
                            String sourceId, String supplier, Map<String, String> ecpm) {
        send(ecpm, "event", "click", "id", id, "name", name, "platform", source.getName(),
                "format", format.getType(), "source_id", sourceId, "supplier", supplier);
    }

    public void reportBidResult(String id, String name, AdSource source, String sourceId,
                                String supplier, boolean win, Map<String, String> ecpm) {
        // win goes out as the text true or false.
        send(ecpm, "event", "bid", "id", id, "name", name, "platform", source.getName(),
                "source_id", sourceId, "supplier", supplier, "win", String.valueOf(win));
    }

    /**
     * Fields come as key, value pairs after the eCPM extras; null values are left out.
     */
    private void send(Map<String, String> extra, String... pairs) {
        // A new map for each report, so the caller's ecpm map is only read.
        Map<String, String> fields = new HashMap<>();
        if (extra != null) {
            fields.putAll(extra);
        }
        // The i + 1 bound drops a last key that has no value, e.g. five strings give two pairs.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                // Pairs go in after the extras, so a key found in both, e.g. id, takes the pair's
                // value.
                fields.put(pairs[i], pairs[i + 1]);
            }
        }
        ApiManager.getInstance().report(fields, new StringNetworkCallback());
    }
}
