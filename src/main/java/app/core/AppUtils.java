/*
 * Determines the current process name through a chain of fallbacks, and reads the app label, a
 * manifest metadata value and a system value, fetching its constant strings from StringCache by
 * numeric key. getProcessName tries Application.getProcessName, then a per-pid file, then
 * ActivityManager's process list, and uses getCurrentProcessName's reflection only when that list
 * is null. isAppMainProcess compares that result with the package name.
 */
package app.core;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.format.StringCache;

public class AppUtils {
    static {
        // Runs once when the class is initialized, and the looked-up value is discarded.
        StringCache.lookup(-7821713064545L);
    }

    public static String getProcessName(Context context) {
        /**
         * Android P 及以上版本直接使用 Application.getProcessName()
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Only reached on API 28 or newer; an empty result falls through to the file read
            // instead of returning.
            final String processName = Application.getProcessName();
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
        }

        // 1)读取文件获取进程名
        try {
            // The path is two cached strings with the current pid between them.
            BufferedReader cmdlineReader =
                new BufferedReader(new FileReader(new File(StringCache.lookup(-6872525292129L)+Process.myPid()+StringCache.lookup(-6902590063201L))));
            // Only the first line is used; if readLine returns null, trim throws and the catch
            // below passes control to the ActivityManager step.
            String processName = cmdlineReader.readLine().trim();
            cmdlineReader.close();
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
        } catch (Exception e) {
            StringCache.lookup(-6941244768865L);
        }

        // 2)ActivityManager 获取进程名
        int pid = Process.myPid();
        ActivityManager mActivityManager = (ActivityManager)context.getSystemService(StringCache.lookup(-6979899474529L));
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessListInfo = mActivityManager.getRunningAppProcesses();
        // A null list skips the pid scan entirely and defers to the reflective lookup, which may
        // itself return null.
        if (runningAppProcessListInfo == null) {
            return getCurrentProcessName();
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessListInfo) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }

        // Reached when the list exists but holds no entry for this pid (e.g. pid 1234 is absent),
        // so callers must handle null.
        return null;
    }

    public static Application getApplication() {
        return Utils.getApp();
    }
    /**
     * get app name
     * @param context Context
     * @return app name
     */
    public static String getAppName(Context context) {
        // A null context returns a cached default without touching PackageManager.
        if (context == null) {
            return StringCache.lookup(-6825280651873L);
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo =
                packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return applicationInfo.loadLabel(packageManager).toString();
        } catch (PackageManager.NameNotFoundException e) {
            StringCache.lookup(-6829575619169L);
        }
        return StringCache.lookup(-6868230324833L);
    }
    public static String getAppMetaData(Context context) {
        try{
            ApplicationInfo appInfo = context.getPackageManager().
                getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Reads one string from the manifest metadata bundle, under a key taken from
            // StringCache.
            return appInfo.metaData.getString(StringCache.lookup(-7297727054433L));
        } catch(PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return StringCache.lookup(-7344971694689L);
    }

    // Reflective fallback for the process name
    public static String getCurrentProcessName() {
        try {
            // Passing false loads the class without running its static initializers.
            Class<?> clazz = Class.forName(StringCache.lookup(-7018554180193L),false,
                Application.class.getClassLoader());
            Method method = clazz.getDeclaredMethod(StringCache.lookup(-7134518297185L));
            method.setAccessible(true);
            // Invoked with a null receiver, as for a static method; any failure is caught by the
            // Throwable handler, and a non-String result also yields null.
            Object result = method.invoke(null);
            if (result instanceof String) {
                return (String)result;
            }
        } catch (Throwable e) {
            StringCache.lookup(-7216122675809L);
        }
        return null;
    }
    public static String getSystemValue(Context context) {
        // The cached default is kept only when the reflective call fails and the default is
        // non-empty.
        String value = StringCache.lookup(-7430871040609L);
        try {
            Class clazz = Class.forName(StringCache.lookup(-7435166007905L));
            Method method = clazz.getDeclaredMethod(StringCache.lookup(-7555425092193L),
                String.class, String.class);
            // Any result, including null, replaces the default before the emptiness check below.
            value = (String)method.invoke(clazz, StringCache.lookup(-7572604961377L), StringCache.lookup(-7675684176481L));
        } catch (ClassNotFoundException e) {
            StringCache.lookup(-7679979143777L);
        } catch (NoSuchMethodException e) {
            StringCache.lookup(-7679979143777L);
        } catch (IllegalAccessException e) {
            StringCache.lookup(-7679979143777L);
        } catch (InvocationTargetException e) {
            StringCache.lookup(-7679979143777L);
        }
        try {
            // The secure setting is consulted only when the value is still empty or null at this
            // point.
            if (TextUtils.isEmpty(value)) {
                value = Settings.Secure.getString(
                    context.getContentResolver(), StringCache.lookup(-7718633849441L));
            }
        } catch (Exception e){
            StringCache.lookup(-7783058358881L);
        }
        return value;
    }

    public static boolean isAppMainProcess(Context context) {
        String packageName = context.getPackageName();
        // An empty package name can never match, so the process lookup is skipped.
        if (TextUtils.isEmpty(packageName)){
            return false;
        }
        String processName = getProcessName(context);
        // A null process name from every fallback makes equals return false, so an unknown process
        // counts as not the main one.
        return packageName.equals(processName);
    }
}
