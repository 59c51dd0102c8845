/*
 * Decrypts a response body when the response carries a key header. intercept proceeds first, then
 * reads that header; if the header is non-empty, it swaps in the body returned by decryptBody.
 * decryptBody buffers the full body and passes its UTF-8 bytes with the key to NetUtil.trap(2). It
 * builds a new text body from the bytes that come back. Responses without the header pass through
 * unchanged, and any exception during decryption leaves the original body in place.
 */
package net;

import static java.nio.charset.StandardCharsets.UTF_8;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import defpackage.NetUtil;

import app.core.DebugFlags;

import app.format.StringCache;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * 响应解密拦截器
 * 从响应 header 中获取密钥，解密响应 Body
 */
public class ResponseDecryptInterceptor implements Interceptor {
    public static final String tag = StringCache.lookup(-5712884122209L) + ResponseDecryptInterceptor.class.getSimpleName();

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        String decryptKey = response.header(StringCache.lookup(-5373581705825L));
        // TextUtils.isEmpty treats a missing header (null) and an empty value the same way.
        if (TextUtils.isEmpty(decryptKey)) {
            return response;
        }

        StringCache.lookup(-5390761575009L);
        response.headers().toString();

        ResponseBody responseBody = response.body();
        ResponseBody decryptedBody = decryptBody(responseBody, decryptKey);

        // Status and headers come from the original response; only the body is replaced.
        return response.newBuilder()
                .body(decryptedBody)
                .build();
    }

    /**
     * 解密响应体
     */
    public final ResponseBody decryptBody(ResponseBody responseBody, String decryptKey) {
        // This guard is repeated so that decryptBody also holds up when called directly.
        if (responseBody == null || TextUtils.isEmpty(decryptKey)) {
            return responseBody;
        }

        try {
            BufferedSource source = responseBody.source();

            try {
                // Buffers the whole body so it reads as one string. A failure here is not decrypted:
                // it goes on to the fallback below.
                source.request(Long.MAX_VALUE);
            } catch (IOException e) {
                if (DebugFlags.debugEnabled) {
                    e.printStackTrace();
                }
                throw e;
            }

            Buffer buffer = source.buffer();
            // clone reads a copy of the bytes, so the source buffer stays full in case the
            // original body is returned.
            String responseText = buffer.clone().readString(UTF_8);
            new StringBuilder().append(StringCache.lookup(-5442301182561L)).append(responseText);

            // If trap(2) returns anything other than a byte array, this default text becomes the
            // body.
            String plainText = StringCache.lookup(-5489545822817L);

            Object decryptResult = NetUtil.trap(2,
                    responseText.getBytes(UTF_8),
                    decryptKey);
            if (decryptResult instanceof byte[]) {
                plainText = new String((byte[]) decryptResult, UTF_8);
            }

            new StringBuilder().append(StringCache.lookup(-5493840790113L)).append(plainText);

            // The decrypted body gets a fixed media type, whatever the original response declared.
            return ResponseBody.create(
                    MediaType.parse(StringCache.lookup(-5579740136033L)),
                    plainText
            );
        } catch (Exception e) {
            // 失败时返回原始响应体
        }

        // Reached only after an exception. The original body is returned, so a read failure
        // shows again when it is read.
        return responseBody;
    }
}
