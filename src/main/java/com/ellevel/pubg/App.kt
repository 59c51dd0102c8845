package com.ellevel.pubg

import android.app.Application
import app.core.DebugFlags
import app.core.DeviceIdProvider
import app.core.MmkvStore
import com.de.ads.AdManager

/**
 * The app's start: storage first, then the device id, then the ad layer.
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        MmkvStore.initialize(this)
        DebugFlags.init(this)
        DeviceIdProvider.getInstance().init(this)
        AdManager.initAdSdk(this)
        AdManager.initOrLoad(this)
    }
}
