package app.user

import app.core.MmkvStore

object UserSession {
    /**
     * Keeps the id of the guest user that logged in.
     */
    fun saveUserId(userId: String?) {
        MmkvStore.getInstance("user").putString("userId", userId)
    }
}
