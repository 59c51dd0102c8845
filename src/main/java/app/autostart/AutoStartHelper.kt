/*
 * Decides whether the app may start on its own and, when it may not, opens OpenAutoActivity. On
 * Xiaomi devices (brand matched ignoring case), it asks MIUI's AppOpsUtils by reflection and
 * caches the answer in ConfigStore. On other brands it passes while ConfigStore.lastAutoStartCheck
 * is under 30 days old.
 */
package app.autostart

import android.content.Context
import android.content.Intent
import android.os.Build
import com.ellevel.pubg.auto.OpenAutoActivity
import config.ConfigStore

object AutoStartHelper {
    fun isAutoStartAllowed(context: Context): Boolean {
        val brand = Build.BRAND ?: Build.MANUFACTURER ?: ""
        return when (brand.equals("XIAOMI", true)) {
            true -> queryMiuiAutoStart(context).also {
                ConfigStore.instance.autoStartAllowed = it
            }

            // 30 天内视为已允许
            false -> System.currentTimeMillis() - ConfigStore.instance.lastAutoStartCheck < 2592000000L
        }
    }

    fun queryMiuiAutoStart(context: Context): Boolean {
        return try {
            // True only when the reflected call returns 0. Any exception, such as a missing class
            // or a non-Int result, gives false.
            return (Class.forName("android.miui.AppOpsUtils")
                .getMethod("getApplicationAutoStart", Context::class.java, String::class.java)
                .invoke(null, context, context.packageName) as Int) == 0
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    fun promptAutoStart(context: Context) {
        if (!isAutoStartAllowed(context)) {
            context.startActivity(Intent(context, OpenAutoActivity::class.java))
        }
    }
}
