/*
 * Checks how BaseRepository sorts replies into success, empty, failed, and error results. Success
 * is decided by the code or the message. Empty is decided by the data. A thrown request becomes an
 * error value instead of an exception.
 */
package app.http.response

import app.api.A1Repository
import app.model.ListResponse
import app.model.User
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import testsupport.AppTest

class BaseRepositoryTest : AppTest() {

    private val repository = BaseRepository()

    /**
     * The TypeToken keeps the generic type, so Gson builds a ListResponse<String>.
     */
    private fun list(json: String): ListResponse<String> =
        Gson().fromJson(json, object : TypeToken<ListResponse<String>>() {}.type)

    @Test
    fun classifiesByCodeMessageAndData() {
        assertEquals(ApiSuccessResponse("a"), repository.checkResponse(ApiResponse(200, null, "a")))
        // Code 200 and code 1 both count as success.
        assertEquals(ApiSuccessResponse("b"), repository.checkResponse(ApiResponse(1, null, "b")))
        // The message 成功 makes a reply a success even with code 500.
        assertEquals(ApiSuccessResponse("c"), repository.checkResponse(ApiResponse(500, "成功", "c")))
        val full = list("""{"list":["x"]}""")
        assertEquals(ApiSuccessResponse(full), repository.checkResponse(ApiResponse(200, null, full)))

        // Null data, an empty list, or a ListResponse with an empty list all count as empty.
        assertTrue(repository.checkResponse(ApiResponse<String>(200)) is ApiEmptyResponse)
        assertTrue(repository.checkResponse(ApiResponse(200, null, emptyList<String>())) is ApiEmptyResponse)
        assertTrue(repository.checkResponse(ApiResponse(200, null, list("""{"list":[]}"""))) is ApiEmptyResponse)

        // Any other code with a message becomes a failure that carries both.
        assertEquals(ApiFailedResponse<String>(404, "gone"), repository.checkResponse(ApiResponse(404, "gone", "d")))
    }

    @Test
    fun executeHttpChecksTheReplyAndTurnsAThrownRequestIntoAnError() = runBlocking {
        assertEquals(ApiSuccessResponse("a"), repository.executeHttp { ApiResponse(200, null, "a") })
        val thrown = IOException("down")
        // The thrown exception is wrapped as the result, not rethrown.
        assertEquals(ApiErrorResponse<String>(thrown), repository.executeHttp<String> { throw thrown })

        val login = A1Repository().login()
        // In this environment the real login ends as an error caused by IllegalArgumentException.
        // The result is printed if the check fails.
        assertTrue(login.toString(), login is ApiErrorResponse && login.throwable is IllegalArgumentException)
    }

    @Test
    fun aUserWithMissingFieldsCanBeHashed() {
        // Two users parsed from the same sparse JSON are equal and hash alike, so the set keeps
        // one.
        val users = List(2) { Gson().fromJson("""{"userid":"u"}""", User::class.java) }
        assertEquals(1, users.toSet().size)
    }
}
