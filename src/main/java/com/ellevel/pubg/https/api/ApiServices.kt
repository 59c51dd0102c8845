/*
 * Declares a Retrofit service whose suspend functions each send a POST to a fixed server path and
 * return the parsed body wrapped in ApiResponse. The two list endpoints take their form fields
 * from a map supplied by the caller. The recommend, config, guest-login and both category
 * endpoints take no parameters. Results come back as single objects, lists inside ListResponse, or
 * a loose String-to-Any map for configuration.
 */
package com.ellevel.pubg.https.api

import app.format.StringDecoder
import app.http.response.ApiResponse
import app.model.Category
import app.model.Item
import app.model.ListResponse
import app.model.User
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Only the endpoints are declared here; a Retrofit instance supplies the implementation and base
 * URL. Every function suspends, so calls must be made from a coroutine.
 */
interface ApiServices {
    companion object {
        /**
         * Computed once, when the companion object is first accessed, by passing a fixed numeric
         * argument to StringDecoder.decode.
         */
        val lookupKey = StringDecoder.decode(-763094336L)
    }

    /**
     * 获取推荐列表
     */
    @POST("/api/item/recommend")
    @Headers("content-type: application/x-www-form-urlencoded; charset=UTF-8")
    suspend fun recommendList(): ApiResponse<ListResponse<Item>>

    /**
     * 获取配置
     */
    @POST("/api/user/get_config")
    @Headers("content-type: application/x-www-form-urlencoded; charset=UTF-8")
    suspend fun config(): ApiResponse<Map<String, Any>>

    /**
     * 游客登录
     */
    @POST("/api/user/guest_login")
    @Headers("content-type: application/x-www-form-urlencoded; charset=UTF-8")
    suspend fun login(): ApiResponse<User>


    /**
     * 获取分类信息
     */
    @POST("/api/assist/category")
    @Headers("content-type: application/x-www-form-urlencoded; charset=UTF-8")
    suspend fun assistCategory(): ApiResponse<ListResponse<Category>>


    /**
     * 获取分类商品
     */
    @POST("/api/assist/lists")
    @FormUrlEncoded
    @Headers("content-type: application/x-www-form-urlencoded; charset=UTF-8")
    suspend fun assistList(
        @FieldMap params: MutableMap<String, Any>
    ): ApiResponse<ListResponse<Item>>


    /**
     * 获取分类信息
     */
    @POST("/api/item/category")
    @Headers("content-type: application/x-www-form-urlencoded; charset=UTF-8")
    suspend fun itemCategory(): ApiResponse<ListResponse<Category>>


    /**
     * 获取分类商品
     */
    @POST("/api/item/lists")
    @FormUrlEncoded
    @Headers("content-type: application/x-www-form-urlencoded; charset=UTF-8")
    suspend fun itemList(
        @FieldMap params: MutableMap<String, Any>
    ): ApiResponse<ListResponse<Item>>

}
