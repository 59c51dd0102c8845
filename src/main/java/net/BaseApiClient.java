/*
 * Builds one OkHttp client per instance, and a Retrofit on top of it, for the base URL that the
 * subclass supplies. The client uses 10-second read, write and connect timeouts. It adds full-body
 * logging when the debug flag is set, then the request-encryption and response-decryption
 * interceptors. Retrofit converts bodies with JsonConverterFactory and uses the synchronous
 * RxJava3 call adapter.
 */
package net;

import java.util.concurrent.TimeUnit;

import app.core.DebugFlags;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

/**
 * 抽象API客户端基类
 * 功能：
 * 1. 配置OkHttpClient（超时、拦截器）
 * 2. 配置Retrofit（转换器、适配器）
 * 3. 提供统一的Retrofit实例
 */
public abstract class BaseApiClient {
    public Retrofit retrofit;

    static {
        new StringBuilder().append("Sdk-Base-").append(BaseApiClient.class.getSimpleName());
    }

    public BaseApiClient() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);
        builder.connectTimeout(10, TimeUnit.SECONDS);

        if (DebugFlags.debugEnabled) {
            HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logInterceptor);
        }

        // Added after the logger. The logger therefore sees the unencrypted request, and on the
        // way back it sees the body after ResponseDecryptInterceptor has replaced it.
        builder.addInterceptor(new RequestEncryptInterceptor());
        builder.addInterceptor(new ResponseDecryptInterceptor());

        OkHttpClient okHttpClient = builder.build();

        // getBaseUrl is called here, before any subclass constructor has run, so it must not rely
        // on subclass fields.
        retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addConverterFactory(JsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.createSynchronous())
                .client(okHttpClient)
                .build();
    }

    /**
     * 获取基础URL
     * 由子类实现
     */
    public abstract String getBaseUrl();
}
