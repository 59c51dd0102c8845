// Stand-in for com.tencent.mmkv.MMKV (Tencent's MMKV key-value store). The served library loads a
// JNI library built for Android CPUs only, so this keeps each store in SharedPreferences instead:
// one preferences file per id, written at once on every put.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {

    public static final int MULTI_PROCESS_MODE = 2;

    /**
     * Loads a native library by its short name. Nothing here is native, so it is never called.
     */
    public interface LibLoader {
        void loadLibrary(String libName);
    }

    private static final String DEFAULT_NAME = "mmkv.default";

    private static final String ID_PREFIX = "mmkv.";

    private static Context appContext;

    private final SharedPreferences prefs;

    private MMKV(String name) {
        prefs = appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void initialize(Context context, LibLoader loader) {
        initialize(context);
    }

    public static MMKV defaultMMKV(int mode, String cryptKey) {
        return new MMKV(DEFAULT_NAME);
    }

    public static MMKV mmkvWithID(String mmapID, int mode, String cryptKey) {
        return new MMKV(ID_PREFIX + mmapID);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    // A key that holds a value of another type reads as the default.

    public boolean getBoolean(String key, boolean defValue) {
        Object value = prefs.getAll().get(key);
        return value instanceof Boolean ? (Boolean) value : defValue;
    }

    public int getInt(String key, int defValue) {
        Object value = prefs.getAll().get(key);
        return value instanceof Integer ? (Integer) value : defValue;
    }

    public long getLong(String key, long defValue) {
        Object value = prefs.getAll().get(key);
        return value instanceof Long ? (Long) value : defValue;
    }

    public String getString(String key, String defValue) {
        Object value = prefs.getAll().get(key);
        return value instanceof String ? (String) value : defValue;
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).commit();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }
}
