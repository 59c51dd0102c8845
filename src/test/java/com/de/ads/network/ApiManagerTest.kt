/*
 * Runs the device login through the real ApiManager client. The callback must get exactly one
 * answer, the error text, and no session id may be saved.
 */
package com.de.ads.network

import app.ads.model.AppSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import testsupport.AppTest

class ApiManagerTest : AppTest() {

    /**
     * OkHttp refuses the hidden (empty) header name before the request leaves.
     */
    @Test
    fun deviceLoginIsRefusedBeforeItLeavesAndStoresNoSession() {
        // Collects successes and errors alike, so a stray success would also show up in the
        // comparison.
        val answers = mutableListOf<Any?>()
        ApiManager.getInstance().loginWithDevice(RuntimeEnvironment.getApplication(), object : ResultCallback<Boolean> {
            override fun onSuccess(result: Boolean) { answers += result }
            override fun onError(message: String?) { answers += message }
        })
        waitFor { answers.isNotEmpty() }
        assertEquals(listOf("name is empty"), answers)
        assertFalse(AppSession.getInstance().hasSessionId())
    }
}
