/*
 * Holds one unified native-ad loader for a slot along with the native ads passed to addAds, kept
 * in insertion order. As an AdDestroyable it can sit in AdCache, which calls destroy when an entry
 * expires.
 */
package ads.gmadapter;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class NativeAdWrapper implements AdDestroyable {
    public final LinkedList<GMNativeAd> nativeAds;
    public GMUnifiedNativeAd unifiedAd;

    public NativeAdWrapper(Context context, String slotId) {
        this.unifiedAd = new GMUnifiedNativeAd(context, slotId);
        this.nativeAds = new LinkedList<>();
    }

    @Override
    public void destroy() {
        // Releases the loader, then removes and destroys each stored ad. A second call throws
        // NullPointerException because unifiedAd is null by then.
        unifiedAd.destroy();
        unifiedAd = null;
        for (Iterator<GMNativeAd> iter = nativeAds.iterator(); iter.hasNext();) {
            GMNativeAd ad = iter.next();
            iter.remove();
            ad.destroy();
        }
    }

    public GMNativeAd peekFirstAd() {
        if (nativeAds.isEmpty()) {
            return null;
        }
        return nativeAds.getFirst();
    }

    public GMUnifiedNativeAd getUnifiedAd() {
        return unifiedAd;
    }

    public void addAds(List<GMNativeAd> ads) {
        nativeAds.addAll(ads);
    }
}
