package app.task

import app.core.MmkvStore

class TaskManager {
    /**
     * Records that the system-parameter task was confirmed.
     */
    fun confirm() {
        MmkvStore.getInstance("task").putBoolean("confirmed", true)
    }
}
