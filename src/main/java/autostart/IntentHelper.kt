package autostart

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object IntentHelper {
    /**
     * Opens this app's details screen in the system settings, for a result with requestCode.
     */
    fun openSettingsForResult(activity: Activity, requestCode: Int) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", activity.packageName, null))
        activity.startActivityForResult(intent, requestCode)
    }
}
