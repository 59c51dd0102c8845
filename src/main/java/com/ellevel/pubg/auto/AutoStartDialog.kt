/*
 * Supplies BaseDialog with a prompt asking the user to turn on auto-start: the app name as title,
 * an HTML-styled message and the launcher icon. getSystemProperty reads a system property by
 * calling the static SystemProperties.get through reflection. It returns an empty string when the
 * call throws.
 */
package com.ellevel.pubg.auto

import android.os.Build
import android.text.Html
import android.text.TextUtils
import autostart.BaseDialog
import com.supermagnifying.glass.R
import java.util.Locale

class AutoStartDialog : BaseDialog() {

    override fun getDialogTitle(): CharSequence {
        return getString(R.string.app_name);
    }

    override fun getMessage(): CharSequence {
        var manufacturer = Build.MANUFACTURER
        if (!TextUtils.isEmpty(manufacturer))
            // The lowercased name is then compared ignoring case.
            manufacturer = manufacturer.lowercase(Locale.getDefault());
        // The result of this check is not used; every device gets the same message
        if (!"huawei".equals(manufacturer,true)){
            TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"))
        }
        return Html.fromHtml("开启<b><font color=\"#4988fd\">自启动</font></b>开关,确保辅助稳定");
    }
    fun getSystemProperty(propName: String): String {
        var value = ""
        try {
            // invoke gets a null receiver because get is a static method.
            val result = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String::class.java)
                .invoke(null, propName)
            value = result as String
        } catch (e: Throwable) {
            // Hidden API unavailable; fall back to an empty value
        }
        return value
    }
    override fun getIconRes(): Int {
        return com.supermagnifying.glass.R.drawable.ic_launcher;
    }
}
