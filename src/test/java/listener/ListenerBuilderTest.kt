/*
 * Checks that dispatch routes each API response kind to the matching ListenerBuilder block.
 * Success passes its data, empty calls onEmpty, and error passes its throwable. A failed response
 * reaches onError as an ApiException carrying its code and message.
 */
package listener

import app.http.response.ApiEmptyResponse
import app.http.response.ApiErrorResponse
import app.http.response.ApiFailedResponse
import app.http.response.ApiSuccessResponse
import java.io.IOException
import net.ApiException
import org.junit.Assert.assertEquals
import org.junit.Test

class ListenerBuilderTest {

    @Test
    fun eachResponseReachesItsBlock() {
        val seen = mutableListOf<Any>()
        val listener: ListenerBuilder<String>.() -> Unit = {
            onSuccess { seen += "data $it" }
            onEmpty { seen += "empty" }
            onError { seen += it }
        }
        val thrown = IOException()
        ApiSuccessResponse("x").dispatch(listener)
        ApiEmptyResponse<String>().dispatch(listener)
        ApiErrorResponse<String>(thrown).dispatch(listener)
        ApiFailedResponse<String>(404, "gone").dispatch(listener)

        // The first three entries arrive in dispatch order unchanged. The fourth must be an
        // ApiException built from the failed response.
        assertEquals(listOf("data x", "empty", thrown), seen.take(3))
        val failed = seen[3] as ApiException
        assertEquals(404, failed.code)
        assertEquals("gone", failed.message)
    }
}
