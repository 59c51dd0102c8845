/*
 * Holds a static debug flag and checks external storage for a marker file with a fixed name.
 */
package app.core;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import app.format.StringLookup;

public class DebugFlags {

    public static boolean debugEnabled;

    public static void init(Context context) {
        debugEnabled = debugEnabled;
    }

    public static boolean hasMarkerFile() {
        try {
            File dir = Environment.getExternalStorageDirectory();
            File f = new File(dir, StringLookup.lookup(-8358583976545L));
            return f.exists();
        } catch (Exception e) {
            return false;
        }
    }

}
