package config

import app.core.MmkvStore

/**
 * App settings kept in their own MmkvStore.
 */
class ConfigStore private constructor() {

    private val store: MmkvStore
        get() = MmkvStore.getInstance("config")

    var autoStartAllowed: Boolean
        get() = store.getBoolean("autoStartAllowed", false)
        set(value) = store.putBoolean("autoStartAllowed", value)

    /**
     * When auto-start was last turned on, in ms since the epoch; 0 when never.
     */
    var lastAutoStartCheck: Long
        get() = store.getLongOrDefault("lastAutoStartCheck", 0L)
        set(value) = store.putLong("lastAutoStartCheck", value)

    val userToken: String?
        get() = store.getStringOrDefault("userToken", null)

    companion object {
        val instance: ConfigStore by lazy { ConfigStore() }
    }
}
