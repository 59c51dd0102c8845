package app.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tencent.mmkv.MMKV;

import java.util.concurrent.ConcurrentHashMap;

import nativeload.NativeLibraryLoader;

import app.format.StringLookup;

/**
 * One store per name, shared through instances. Every file is opened in multi-process mode so that
 * several processes of the app can use it.
 */
public class MmkvStore {

    public static final ConcurrentHashMap<String, MmkvStore> instances = new ConcurrentHashMap<String,
            MmkvStore>();
    public final MMKV kv;

    public MmkvStore(String name) {
        if (TextUtils.isEmpty(name)) {
            kv = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, name);//使用默认值
        } else {
            kv = MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE, name);
        }
    }

    public static final MmkvStore getInstance(@Nullable String key) {
        final String key2;//设置默认值
        // A null or empty key maps to one fixed name, so all such callers share one store.
        if (TextUtils.isEmpty(key)) {
            key2 = StringLookup.lookup(-8478843060833L);
        } else {
            key2 = key;
        }
        // A new store is built on every call, but only the first one put under a name is kept and
        // returned, even when calls race.
        instances.putIfAbsent(key2, new MmkvStore(key2));
        return instances.get(key2);
    }

    public static void initialize(Context context) {
        // Below API 23 the native library is loaded through NativeLibraryLoader instead of MMKV's
        // own loading.
        if (Build.VERSION.SDK_INT < 23) {
            MMKV.initialize(context, libName -> loadSoLibrary(context, libName));
        } else {
            MMKV.initialize(context);
        }
    }

    public static void loadSoLibrary(Context context, String libName) {
        NativeLibraryLoader.load(context, libName);
    }

    public boolean contains2(String key) {
        MMKV mmkv = getKv();
        return mmkv.contains(key);
    }

    public boolean getBoolean2(String key, boolean defaultValue) {
        MMKV mmkv = getKv();
        return mmkv.getBoolean(key, defaultValue);
    }

    /**
     * A missing key reads as 0 here and in getLong2; use contains2 or getLongOrDefault when 0 is a
     * valid stored value.
     */
    public int getInt2(String key) {
        MMKV mmkv = getKv();
        return mmkv.getInt(key, 0);
    }

    public long getLong2(String key) {
        MMKV mmkv = getKv();
        return mmkv.getLong(key, 0L);
    }

    public String getString2(String key) {
        MMKV mmkv = getKv();
        return mmkv.getString(key, StringLookup.lookup(-8483138028129L));
    }

    public long getLongOrDefault(String key, long defaultValue) {
        MMKV mmkv = getKv();
        return mmkv.getLong(key, defaultValue);
    }

    public String getStringOrDefault(String key, @Nullable String defaultValue) {
        MMKV mmkv = getKv();
        return mmkv.getString(key, defaultValue);
    }

    public void putBoolean2(String key, boolean value) {
        MMKV mmkv = getKv();
        mmkv.putBoolean(key, value);
    }

    public void putInt2(String key, int value) {
        MMKV mmkv = getKv();
        mmkv.putInt(key, value);
    }

    public void putLong2(String key, long value) {
        MMKV mmkv = getKv();
        mmkv.putLong(key, value);
    }

    public void putString2(String key, @Nullable String value) {
        MMKV mmkv = getKv();
        mmkv.putString(key, value);
    }

    public MMKV getKv() {
        return kv;
    }

}
