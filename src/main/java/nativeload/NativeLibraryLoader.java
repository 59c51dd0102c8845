package nativeload;

import android.content.Context;

/**
 * Loads a native library by its short name, e.g. "mmkv" for libmmkv.so.
 */
public class NativeLibraryLoader {

    public static void load(Context context, String libName) {
        System.loadLibrary(libName);
    }
}
