package android.miui;

import android.content.Context;

/**
 * Test double of the MIUI system class that AutoStartHelper queries by reflection: answers with
 * {@link #answer} (0 allows auto-start), and fails while it is negative.
 */
public class AppOpsUtils {

    public static int answer = -1;

    public static int getApplicationAutoStart(Context context, String packageName) {
        if (answer < 0) {
            throw new IllegalStateException("query failed");
        }
        return answer;
    }
}
