/*
 * Wraps named MMKV instances in multi-process mode and caches one wrapper per name in a static
 * concurrent map. Call initialize before creating any store, because the constructor opens MMKV.
 * Below Android M, initialize routes native library loading through NativeLibraryLoader.
 * getInstance maps a null or empty key to a fixed default name, and the typed getters and setters
 * forward straight to the underlying MMKV.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tencent.mmkv.MMKV;

import java.util.concurrent.ConcurrentHashMap;

import nativeload.NativeLibraryLoader;

import app.format.StringLookup;

public class MmkvStore {

    public static final ConcurrentHashMap<String, MmkvStore> instances = new ConcurrentHashMap<String,
            MmkvStore>();
    public final MMKV kv;

    public MmkvStore(String name) {
        // The third argument is MMKV's crypt key, so the store's name is also passed as its crypt
        // key. getInstance never passes an empty name, so only direct construction reaches the
        // default branch.
        if (TextUtils.isEmpty(name)) {
            kv = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, name);//使用默认值
        } else {
            kv = MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE, name);
        }
    }

    public static final MmkvStore getInstance(@Nullable String key) {
        final String name;//设置默认值
        if (TextUtils.isEmpty(key)) {
            name = StringLookup.lookup(-8478843060833L);
        } else {
            name = key;
        }
        // A new store is constructed on every call, but only the first one put under a name is
        // kept and returned. Callers using the same name therefore share one wrapper.
        instances.putIfAbsent(name, new MmkvStore(name));
        return instances.get(name);
    }

    public static void initialize(Context context) {
        // Below API 23, MMKV loads its native library through the supplied callback. From M
        // onward, MMKV loads it itself.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            MMKV.initialize(context, libName -> loadSoLibrary(context, libName));
        } else {
            MMKV.initialize(context);
        }
    }

    public static void loadSoLibrary(Context context, String libName) {
        NativeLibraryLoader.load(context, libName);
    }

    public boolean contains(String key) {
        return getKv().contains(key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getKv().getBoolean(key, defaultValue);
    }

    /**
     * A missing key reads as 0 here and in getLong; use contains or getLongOrDefault when 0 is a
     * valid stored value.
     */
    public int getInt(String key) {
        return getKv().getInt(key, 0);
    }

    public long getLong(String key) {
        return getKv().getLong(key, 0L);
    }

    public String getString(String key) {
        // A missing key returns a fixed fallback string here, whereas getStringOrDefault returns
        // the caller's default.
        return getKv().getString(key, StringLookup.lookup(-8483138028129L));
    }

    public long getLongOrDefault(String key, long defaultValue) {
        return getKv().getLong(key, defaultValue);
    }

    public String getStringOrDefault(String key, @Nullable String defaultValue) {
        return getKv().getString(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        getKv().putBoolean(key, value);
    }

    public void putInt(String key, int value) {
        getKv().putInt(key, value);
    }

    public void putLong(String key, long value) {
        getKv().putLong(key, value);
    }

    public void putString(String key, @Nullable String value) {
        getKv().putString(key, value);
    }

    public MMKV getKv() {
        return kv;
    }

}
