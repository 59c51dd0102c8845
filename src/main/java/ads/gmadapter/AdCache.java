/*
 * Keeps loaded ads in per-key FIFO queues, stamping each entry with an expiry time when it is
 * stored. putAd appends to the key's queue and creates that queue on first use. getAd removes and
 * returns the oldest unexpired ad, while hasValidAd only checks that one exists. Both readers
 * destroy and drop any expired entries they pass over. One map-wide lock guards finding or
 * creating a queue, and each queue's own lock serializes work on its entries.
 */
package ads.gmadapter;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import app.common.Lazy;

public class AdCache {
    public static final Lazy<AdCache> factory = new Lazy<AdCache>() {
        @Override
        public AdCache create() {
            return new AdCache();
        }
    };
    /**
     * 25 * 60 * 1000 = 1,500,000 ms, so an ad stored at time t is served only while the clock is
     * below t + 25 minutes.
     */
    private static final long CACHE_EXPIRED_TIME = 25 * 60 * 1000L;

    public static final class CacheEntry {
        public AdDestroyable ad;
        public long expireTime;

        public CacheEntry(AdDestroyable ad, long expireTime) {
            this.ad = ad;
            this.expireTime = expireTime;
        }
    }

    public static final class CacheQueue {
        public final Object lock = new Object();
        public final LinkedBlockingQueue<CacheEntry> entries;

        public CacheQueue(String key) {
            this.entries = new LinkedBlockingQueue<>();
        }
    }

    public final ConcurrentHashMap<String, CacheQueue> queues = new ConcurrentHashMap<>();
    public final Object lock = new Object();

    public static AdCache getInstance() {
        return factory.get();
    }

    public void putAd(AdDestroyable ad, String key) {
        if (ad == null || TextUtils.isEmpty(key)) {
            return;
        }

        final CacheQueue queue;

        // The check and the insert share the map-wide lock, so two concurrent puts for a new key
        // land on the same queue and neither replaces the other.
        synchronized (lock) {
            if (this.queues.containsKey(key)) {
                queue = this.queues.get(key);
            } else {
                queue = new CacheQueue(key);
                this.queues.put(key, queue);
            }
        }

        if (queue == null) {
            return;
        }

        synchronized (queue.lock) {
            long expireTime = System.currentTimeMillis() + CACHE_EXPIRED_TIME;
            queue.entries.offer(new CacheEntry(ad, expireTime));
        }
    }

    public AdDestroyable getAd(String key) {
        final CacheQueue queue;

        synchronized (lock) {
            queue = queues.get(key);
        }

        if (queue == null) {
            return null;
        }

        synchronized (queue.lock) {
            // Scans from the oldest entry and removes the first one that has a non-null ad and an
            // expiry still in the future, then returns it. Expired ads are destroyed on the way,
            // so one call can empty the queue and return null.
            while (!queue.entries.isEmpty()) {
                CacheEntry ce = queue.entries.poll();
                long timestamp = ce.expireTime;
                if (ce.ad != null && System.currentTimeMillis() < timestamp) {
                    return ce.ad;
                }

                if (ce.ad != null) {
                    new StringBuilder().append("destroy ad due to expiration, id=").append(timestamp);
                    ce.ad.destroy();
                }
            }
        }

        return null;
    }

    /**
     * Unlike getAd, this leaves a valid head entry in place, so a following getAd for the key can
     * return that same ad.
     */
    public boolean hasValidAd(String key) {
        final CacheQueue queue;

        synchronized (lock) {
            queue = this.queues.get(key);
        }

        if (queue == null) {
            return false;
        }

        synchronized (queue.lock) {
            while (!queue.entries.isEmpty()) {
                CacheEntry ce = queue.entries.peek();
                long timestamp = ce.expireTime;
                if (ce.ad != null && System.currentTimeMillis() < timestamp) {
                    return true;
                }

                queue.entries.poll();

                if (ce.ad != null) {
                    new StringBuilder().append("destroy ad due to expiration, id=").append(timestamp);
                    ce.ad.destroy();
                }
            }
        }

        return false;
    }

    public AdCache() {
    }
}
