/*
 * Builds one OkHttpClient lazily and creates Retrofit services on top of it. Subclasses add their
 * own settings through customizeClient. It runs after the 10-second timeouts are set and before
 * the logging interceptor is added, so logging is the last interceptor added to the builder.
 */
package app.http.response

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * 维护http client
 * 内部封装
 */
abstract class RetrofitClient {

    private val clientLazy = lazy {
        OkHttpClient
            .Builder().apply {
                readTimeout(10, TimeUnit.SECONDS)
                writeTimeout(10, TimeUnit.SECONDS)
                connectTimeout(10, TimeUnit.SECONDS)
                customizeClient(this)
                addInterceptor(createLoggingInterceptor())
            }
            .build()
    }
    val httpClient by clientLazy

    abstract fun customizeClient(builder: OkHttpClient.Builder)

    /**
     * 获取日志工具
     */
    private fun createLoggingInterceptor() = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.BASIC
    }

    /**
     * Each call builds a new Retrofit with Gson conversion, but all calls share httpClient. The
     * first call therefore triggers the lazy build and customizeClient.
     */
    open fun <Service : Any> createService(serviceClass: Class<Service>, baseUrl:String): Service {
        return Retrofit.Builder()
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(baseUrl)
            .build()
            .create(serviceClass)
    }

    companion object

}
