package app.api

import app.http.encode.SignedBodyInterceptor
import app.http.response.RetrofitClient
import com.ellevel.pubg.https.api.ApiServices
import okhttp3.OkHttpClient

/**
 * Retrofit API 模块
 *
 * 作用：
 *   1. 创建 API 接口实例（全局唯一）
 *   2. 为 OkHttp 客户端添加签名拦截器
 */
object ApiModule : RetrofitClient() {

    /**
     * 自定义 OkHttp 客户端配置
     *
     * @param builder OkHttp 构建器，可自定义配置
     */
    override fun customizeClient(builder: OkHttpClient.Builder) {
        // 添加签名拦截器
        builder.addInterceptor(SignedBodyInterceptor())
    }

    /**
     * API 服务实例（全局唯一，首次使用时创建）
     */
    val services: ApiServices by lazy {
        // Lazy, so the service is built once on first access and then shared by every caller of
        // ApiModule.
        createService(ApiServices::class.java, ApiServices.lookupKey)
    }
}
