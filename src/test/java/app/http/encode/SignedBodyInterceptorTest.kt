/*
 * Checks SignedBodyInterceptor's parsing and signed bodies. The token and device id are placed in
 * the stores they are read from, and the test waits for the session to pick up the client id. The
 * finished body is read back as text and compared.
 */
package app.http.encode

import android.provider.Settings
import app.ads.model.AppSession
import app.core.MmkvStore
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import testsupport.AppTest

class SignedBodyInterceptorTest : AppTest() {

    private val interceptor = SignedBodyInterceptor()
    private val form = "application/x-www-form-urlencoded".toMediaType()

    /**
     * Writes a body into an okio Buffer and reads it back as UTF-8, so bodies can be compared as
     * strings.
     */
    private fun RequestBody.text() = Buffer().also { writeTo(it) }.readUtf8()

    @Test
    fun parseParamsKeepsNoPair() {
        assertEquals(emptyMap<String, String>(), interceptor.parseParams("cid=3&type=1"))
        assertEquals(emptyMap<String, String>(), interceptor.parseParams(""))
    }

    @Test
    fun signedBodyKeepsOnlyTheLastValueUnderTheOneEmptyKey() {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        // The token is placed in the "config" store under "userToken".
        MmkvStore.getInstance("config").putString("userToken", "token-1")

        val withToken = interceptor.buildSignedBody(form, "cid=3&type=1")
        // Both form pairs are dropped. Only the token remains, written with no key.
        assertEquals("=token-1", withToken.text())

        // Waits until the session has copied ANDROID_ID into its client id.
        waitFor { AppSession.getInstance().clientId == "device-1" }
        // The token is still stored, but the client id now takes that same key. The later value
        // wins.
        assertEquals("=device-1", interceptor.buildSignedBody(form, "cid=3").text())

        // A null media type is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { interceptor.buildSignedBody(null, "cid=3") }
    }
}
