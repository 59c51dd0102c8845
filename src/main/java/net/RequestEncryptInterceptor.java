/*
 * Replaces each outgoing request body with a JSON object holding one field, the encrypted form of
 * the original body, and adds a header carrying the key. The key starts as a fixed string and is
 * replaced by the result of NetUtil.trap(0) when that result is a String. encryptBody reads the
 * body as text and passes its UTF-8 bytes with the key to NetUtil.trap(1); a String result becomes
 * the wrapped value. In debug builds the new body is then decoded again by logRequestBody.
 */
package net;

import static java.nio.charset.StandardCharsets.UTF_8;

import androidx.annotation.NonNull;

import defpackage.NetUtil;

import app.core.DebugFlags;

import app.format.StringCache;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求加密拦截器
 * 包装请求 Body、添加解密密钥请求头
 */
public class RequestEncryptInterceptor implements Interceptor {
    public static final String tag = StringCache.lookup(-5300567261793L) + RequestEncryptInterceptor.class.getSimpleName();

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request originalRequest = chain.request();
        RequestBody body = originalRequest.body();

        String secretKey = StringCache.lookup(-5064344060513L);

        Object result = NetUtil.trap(0);
        if (result instanceof String) {
            secretKey = (String) result;
        }
        // The HTTP method is kept. A request without a body, such as a GET, passes null to
        // encryptBody and stays bodiless.
        Request newRequest = originalRequest.newBuilder()
                .addHeader(StringCache.lookup(-5068639027809L), secretKey.trim())
                .method(originalRequest.method(), encryptBody(body, secretKey))
                .build();

        StringCache.lookup(-5085818896993L);
        newRequest.headers().toString();
        if (DebugFlags.debugEnabled) {
            logRequestBody(newRequest.body());
        }
        // Later interceptors and the network only ever see the wrapped body.
        return chain.proceed(newRequest);
    }

    /**
     * 加密请求体
     */
    public final RequestBody encryptBody(RequestBody requestBody, String secretKey) {
        // A null body is returned as null, so bodiless requests are not wrapped.
        if (requestBody == null) {
            return null;
        }

        final Buffer buffer = new Buffer();
        // This default is what gets encrypted if writing or decoding the original body throws.
        String plainText = StringCache.lookup(-5137358504545L);

        try {
            requestBody.writeTo(buffer);
            Charset charset = UTF_8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                // The content type's charset is used if it names one; otherwise, or with no
                // content type, UTF-8 is used.
                charset = contentType.charset(UTF_8);
            }

            plainText = buffer.readString(charset);
        } catch (IOException e) {
            if (DebugFlags.debugEnabled) {
                e.printStackTrace();
            }
        }

        String encryptedValue = StringCache.lookup(-5141653471841L);

        // The text is re-encoded as UTF-8 whatever charset it was decoded with.
        Object encryptResult = NetUtil.trap(1,
                plainText.getBytes(UTF_8),
                secretKey);
        // Any other result, including null, leaves the default value in the wrapper.
        if (encryptResult instanceof String) {
            encryptedValue = (String) encryptResult;
        }
        JSONObject wrappedJsonObject = new JSONObject();
        try {
            wrappedJsonObject.put(StringCache.lookup(-5145948439137L), encryptedValue);
        } catch (JSONException e) {
            if (DebugFlags.debugEnabled) {
                e.printStackTrace();
            }
        }

        // The new body's media type is fixed, whatever the original body's type was.
        return RequestBody.create(MediaType.parse(StringCache.lookup(-5167423275617L)), wrappedJsonObject.toString());
    }

    /**
     * Decodes the body in the same way as encryptBody. The body built by encryptBody is held in
     * memory, so it can be written more than once.
     */
    public final void logRequestBody(RequestBody requestBody) {
        if (requestBody == null) {
            return;
        }

        final Buffer buffer = new Buffer();

        try {
            requestBody.writeTo(buffer);
            Charset charset = UTF_8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF_8);
            }

            String plainText = buffer.readString(charset);

        } catch (IOException e) {
            if (DebugFlags.debugEnabled) {
                e.printStackTrace();
            }
        }
    }
}
