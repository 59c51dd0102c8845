/*
 * Rewrites request bodies, apart from form and multipart ones, into one joined key=value string
 * that carries fixed parameters, a timestamp, the user token and the client id. intercept reads
 * the original body as text. buildSignedBody then merges the fixed keys, the session values and,
 * last, the pairs that parseParams takes from that text. Because parsed pairs are added last, a
 * key in the original body overrides a fixed or session value of the same name.
 */
package app.http.encode

import app.ads.model.AppSession
import app.format.StringDecoder
import config.ConfigStore
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer
import java.nio.charset.Charset

class SignedBodyInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        val requestBody = request.body
        // Requests with no body, FormBody and MultipartBody are only rebuilt, with their body left
        // unchanged.
        if (requestBody != null && requestBody !is FormBody && requestBody !is MultipartBody) {
            // 只对非表单编码和非 multipart 的请求进行签名处理
            val buffer = Buffer()
            requestBody.writeTo(buffer)
            val charset = Charset.forName(StringDecoder.decode(-1718750012736L))
            val contentType = requestBody.contentType()
            // charset(default) returns the default when the type names no charset, so bodyCharset is
            // null only when there is no content type.
            val bodyCharset = contentType?.charset(charset)
            // With no content type the buffer is not read, and a fixed StringDecoder value is used
            // as the body text.
            val json = if (bodyCharset != null) buffer.readString(bodyCharset) else StringDecoder.decode(-1778879554880L)

            // 设置新的请求体并构建请求
            builder.post(buildSignedBody(contentType, json))
        }
        return chain.proceed(builder.build())
    }

    fun buildSignedBody(contentType: MediaType?, json: String): RequestBody {
        val mediaType = contentType ?: StringDecoder.decode(-133907080512L).toMediaType()
        // A LinkedHashMap keeps insertion order, so the fixed keys come first in the output. The
        // only value that changes per call here is the current time in milliseconds.
        val map = mutableMapOf<String, String>(
            StringDecoder.decode(-279935968576L) to StringDecoder.decode(-318590674240L),
            StringDecoder.decode(-370130281792L) to StringDecoder.decode(-425964856640L),
            StringDecoder.decode(-584878646592L) to StringDecoder.decode(-619238384960L),
            StringDecoder.decode(-649303156032L) to StringDecoder.decode(-683662894400L),
            StringDecoder.decode(-713727665472L) to StringDecoder.decode(-765267273024L),
            StringDecoder.decode(-791037076800L) to StringDecoder.decode(-825396815168L),
            StringDecoder.decode(-1048735114560L) to StringDecoder.decode(-1083094852928L),
            StringDecoder.decode(-1091684787520L) to System.currentTimeMillis().toString(),
            StringDecoder.decode(-1134634460480L) to StringDecoder.decode(-1177584133440L),
            StringDecoder.decode(-1250598577472L) to StringDecoder.decode(-1293548250432L),
            StringDecoder.decode(-1366562694464L) to StringDecoder.decode(-1392332498240L)
        )
        // 用户token
        val token = ConfigStore.instance.userToken
        if (token != null) {
            map[StringDecoder.decode(-1465346942272L)] = token
        }
        // clientId
        val clientId = AppSession.getInstance().reloadClientId()
        // A non-empty client id goes under three keys. Otherwise this request is sent without it,
        // and fetchClientId's result is not used here.
        if (clientId != null && clientId.isNotEmpty()) {
            map[StringDecoder.decode(-1495411713344L)] = clientId
            map[StringDecoder.decode(-1559836222784L)] = clientId
            map[StringDecoder.decode(-1585606026560L)] = clientId
        } else {
            AppSession.getInstance().fetchClientId().subscribe()
        }
        // 原请求体中的参数
        map.putAll(parseParams(json))
        // 将参数转换为表单格式
        val formBody = map.toList().joinToString(separator = StringDecoder.decode(-1628555699520L)) { (key, value) ->
            "$key=$value"
        }
        return formBody.toRequestBody(mediaType)
    }

    // 解析请求体字符串为参数 Map
    fun parseParams(json: String): Map<String, String> {
        // Every piece that does not split into exactly two parts maps to this same pair. They
        // therefore collapse into at most one entry, which the final filter keeps only if both
        // sides are non-empty.
        val emptyValue = StringDecoder.decode(-1684390274368L) to StringDecoder.decode(-1688685241664L)
        if (json.isEmpty()) {
            return emptyMap()
        }
        val split = json.split(StringDecoder.decode(-1667210405184L)).takeIf { it.isEmpty().not() } ?: return emptyMap()
        val paramsMap = LinkedHashMap<String, String>(split.size.coerceAtLeast(16))
        for (paramsString in split) {
            // For example, a piece holding the key/value separator twice splits into three parts,
            // so emptyValue is used instead.
            val param = paramsString.split(StringDecoder.decode(-1675800339776L))
            val paramPair = when (param.size == 2) {
                true -> param[0] to param[1]
                false -> emptyValue
            }
            // A repeated key overwrites the earlier value but keeps the first key's position.
            paramsMap[paramPair.first] = paramPair.second
        }
        // 过滤掉空的键和值
        return paramsMap.filter {
            it.key.isNotEmpty() && it.value.isNotEmpty()
        }
    }
}
