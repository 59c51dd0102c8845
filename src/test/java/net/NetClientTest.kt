/*
 * Tests for the network layer. ErrorMapper turns throwables into ApiException codes, and the JSON
 * converter reads the reply body and always closes it. ApiHelper.transformer stores payloads in
 * ItemRepository and shows a toast on errors. ResponseDecryptInterceptor leaves replies without
 * its header alone and decrypts whole bodies only.
 */
package net

import adconfig.PlatformConfig
import cache.ItemRepository
import defpackage.NetUtil
import com.google.gson.JsonParseException
import io.reactivex.rxjava3.core.Single
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.asResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import okio.ForwardingSource
import okio.Source
import okio.Timeout
import okio.buffer
import org.json.JSONException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import retrofit2.HttpException
import testsupport.AppTest

class NetClientTest : AppTest() {

    @Test
    fun errorMapperCodes() {
        // Parse errors map to 1001 and connection errors to 1002. HTTP errors keep their status
        // code, and anything else maps to 1000 with its message kept.
        assertEquals(1001, ErrorMapper.map(JsonParseException("x")).code)
        assertEquals(1001, ErrorMapper.map(JSONException("x")).code)
        assertEquals(1002, ErrorMapper.map(ConnectException()).code)
        assertEquals(1002, ErrorMapper.map(UnknownHostException()).code)
        assertEquals(1002, ErrorMapper.map(SocketTimeoutException()).code)
        val http = retrofit2.Response.error<String>(404, "".toResponseBody())
        assertEquals(404, ErrorMapper.map(HttpException(http)).code)
        val other = ErrorMapper.map(IOException("boom"))
        assertEquals(1000, other.code)
        assertEquals("boom", other.message)
    }

    @Test
    fun responseConverterReadsTheHiddenKeysAndClosesTheBody() {
        // The converter is obtained for a String result, with no annotations and no Retrofit
        // instance.
        val converter = JsonConverterFactory.create().responseBodyConverter(String::class.java, arrayOf(), null)!!
        var closed = false
        fun convert(json: String): Any? {
            // The flag is reset per call, so each case proves that its own body was closed.
            closed = false
            val source = object : ForwardingSource(Buffer().writeUtf8(json)) {
                override fun close() { closed = true; super.close() }
            }
            return converter.convert(source.buffer().asResponseBody())
        }
        fun failure(json: String) = assertThrows(ApiException::class.java) { convert(json) }

        // The result is the empty-named field as a string, not code or data: 200 gives "200".
        assertEquals("200", convert("""{"":200,"code":500,"data":"d"}"""))
        assertTrue(closed)
        // The 404 in the empty-named field becomes the exception's code even though code is 200.
        // Input that is not JSON maps to 1001, and every path still closes the body.
        assertEquals(404, failure("""{"code":200,"":404}""").code)
        assertTrue(closed)
        assertEquals(1001, failure("not json").code)
        assertTrue(closed)
    }

    @Test
    fun transformerLoadsPayloadsAndMapsErrorsWithAToast() {
        val payload = """{"adSlots":{"splashAd":{"enable":true}}}"""
        // The payload passes through unchanged and is also loaded into the repository, which
        // enables the splashAd slot.
        assertEquals(payload, Single.just(payload).compose(ApiHelper.transformer()).blockingGet())
        assertTrue(ItemRepository.getInstance().get<PlatformConfig>("splashAd", PlatformConfig.cacheKey()).isEnabled)

        // A connection error reaches the subscriber as code 1002, and its toast shows once the
        // main looper runs.
        Single.error<String>(ConnectException()).compose(ApiHelper.transformer()).test()
            .assertError { it is ApiException && it.code == 1002 }
        idle(0)
        assertEquals(1, ShadowToast.shownToastCount())

        val serverError = HttpException(retrofit2.Response.error<String>(500, "".toResponseBody()))
        Single.error<String>(serverError).compose(ApiHelper.transformer()).test()
            .assertError { it is ApiException && it.code == 500 }
        // The second toast is not shown within 700 ms but is shown by 800 ms.
        idle(700)
        assertEquals(1, ShadowToast.shownToastCount())
        idle(100)
        assertEquals(2, ShadowToast.shownToastCount())
    }

    @Test
    fun responseWithoutKeyHeaderPassesThroughUntouched() {
        val reply = Response.Builder().request(Request.Builder().url("http://localhost/").build())
            .protocol(Protocol.HTTP_1_1).code(200).message("OK").body("cipher".toResponseBody()).build()
        // The lambda interceptor stands in for the server, so the decrypt interceptor sees this
        // exact reply.
        val client = OkHttpClient.Builder().addInterceptor(ResponseDecryptInterceptor()).addInterceptor { reply }.build()
        val response = client.newCall(reply.request).execute()
        // Without the key header the same response object comes back, with its body unread.
        assertSame(reply, response)
        assertEquals("cipher", response.body!!.string())
    }

    @Test
    fun aWholeBodyIsDecryptedAndOneCutOffWhileBufferingIsNot() {
        // Encrypts a small JSON body with the key from NetUtil and checks that it decrypts back.
        val key = NetUtil.trap(0) as String
        val cipher = NetUtil.trap(1, """{"a":1}""".toByteArray(), key) as String
        val interceptor = ResponseDecryptInterceptor()
        assertEquals("""{"a":1}""", interceptor.decryptBody(cipher.toResponseBody(), key).string())

        // Delivers the first 10 characters and then fails, like a connection cut mid-body.
        val cut = object : Source {
            var sent = false
            override fun read(sink: Buffer, byteCount: Long): Long {
                if (sent) throw IOException("reset")
                sent = true
                sink.writeUtf8(cipher.substring(0, 10))
                return 10
            }
            override fun timeout() = Timeout.NONE
            override fun close() {}
        }
        // decryptBody does not fail here; the error surfaces when the body is read, as an
        // IOException rather than partial plaintext.
        val body = interceptor.decryptBody(cut.buffer().asResponseBody(), key)
        assertThrows(IOException::class.java) { body.string() }
    }
}
