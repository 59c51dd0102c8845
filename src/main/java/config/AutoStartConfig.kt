package config

object AutoStartConfig {
    /**
     * Records the user's choice. Enabling also stamps the time, which starts AutoStartHelper's
     * 30-day window.
     */
    fun setEnabled(enabled: Boolean) {
        ConfigStore.instance.autoStartAllowed = enabled
        if (enabled) {
            ConfigStore.instance.lastAutoStartCheck = System.currentTimeMillis()
        }
    }
}
