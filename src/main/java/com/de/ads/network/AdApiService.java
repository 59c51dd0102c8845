package com.de.ads.network;

import java.util.Map;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The ad SDK's own server calls. Each answers with the "data" text of its reply
 * (JsonConverterFactory); bodies are forms or empty.
 */
public interface AdApiService {

    @FormUrlEncoded
    @POST("api/sdk/login")
    Single<String> login(@Field("client_id") String clientId);

    @FormUrlEncoded
    @POST("api/sdk/check_login")
    Single<String> checkLogin(@Field("session_id") String sessionId);

    @POST("api/sdk/config")
    Single<String> fetchConfig();

    @FormUrlEncoded
    @POST("api/sdk/ad_config")
    Single<String> fetchAdConfig(@Field("ad_id") String adId);

    @FormUrlEncoded
    @POST("api/sdk/report")
    Single<String> report(@FieldMap Map<String, String> fields);
}
