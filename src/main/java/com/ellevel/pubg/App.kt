package com.ellevel.pubg

import android.app.Application
import app.core.AppUtils
import app.core.DebugFlags
import app.core.DeviceIdProvider
import app.core.MmkvStore
import com.blankj.utilcode.util.Utils
import com.de.ads.AdManager

/**
 * The app's start: storage first, then the device id, then the ad layer.
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        // On a device utilcodex starts itself from its own manifest's provider, not merged here.
        Utils.init(this)
        MmkvStore.initialize(this)
        DebugFlags.init(this)
        DeviceIdProvider.getInstance().init(this)
        AdManager.initAdSdk(this)
        AdManager.onPackageChanged(this, AppUtils.getProcessName(this), packageName)
        AdManager.initOrLoad(this)
    }
}
