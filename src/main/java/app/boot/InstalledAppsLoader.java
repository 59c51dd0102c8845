/*
 * Asks PackageManager for the apps that have a launcher entry and returns the label of one picked
 * at random. A single shared instance comes from a Lazy holder.
 */
package app.boot;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;
import java.util.Random;

import app.common.Lazy;
import app.core.AppUtils;

/**
 * Reads the launchable apps installed on the device.
 */
public class InstalledAppsLoader {
    public static final Lazy<InstalledAppsLoader> factory = new Lazy<InstalledAppsLoader>() {
        @Override
        public InstalledAppsLoader create() {
            return new InstalledAppsLoader();
        }
    };

    public static InstalledAppsLoader getInstance() {
        return factory.get();
    }

    /**
     * The label of a random launchable app, or "" when there is none.
     */
    public String pickRandomAppLabel() {
        PackageManager pm = AppUtils.getApplication().getPackageManager();
        // ACTION_MAIN with CATEGORY_LAUNCHER matches the activities shown in the launcher, so apps
        // without one are left out.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);
        if (apps.isEmpty()) {
            return "";
        }
        // nextInt(size) yields 0 to size-1, e.g. 0, 1 or 2 for three apps. The empty check above
        // keeps nextInt from being called with 0, which throws.
        return apps.get(new Random().nextInt(apps.size())).loadLabel(pm).toString();
    }
}
