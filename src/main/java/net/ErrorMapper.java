/*
 * Converts any Throwable into an ApiException whose code classifies the failure, and keeps the
 * original message. Parse errors get 1001, connection, unknown-host and timeout errors get 1002,
 * HTTP errors get their status code, and anything else gets 1000.
 */
package net;

import androidx.core.net.ParseException;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 错误映射工具
 * 功能：将底层异常映射为业务错误码
 */
public class ErrorMapper {
    public static final String tag = "Sdk-Base-okhttp." + ErrorMapper.class.getSimpleName();

    /**
     * 将 Throwable 映射为业务 ApiException
     */
    public static ApiException map(Throwable throwable) {
        // The branches are tested in order and the first match wins.
        if (throwable instanceof JsonParseException
                || throwable instanceof JSONException
                || throwable instanceof ParseException) {
            return new ApiException(1001, throwable.getMessage());
        } else if (throwable instanceof ConnectException) {
            return new ApiException(1002, throwable.getMessage());
        } else if (throwable instanceof UnknownHostException
                || throwable instanceof SocketTimeoutException) {
            return new ApiException(1002, throwable.getMessage());
        } else if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            // The server's status code is passed through as is; for example, a 404 response gives
            // code 404 and a 500 gives code 500.
            return new ApiException(httpException.code(), throwable.getMessage());
        } else {
            return new ApiException(1000, throwable.getMessage());
        }
    }
}
