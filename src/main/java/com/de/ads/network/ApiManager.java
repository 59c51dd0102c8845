package com.de.ads.network;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

import adconfig.AdConfigCache;
import adconfig.PlatformConfig;
import app.ads.model.AppSession;
import app.common.Lazy;
import cache.ItemRepository;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;
import net.ApiHelper;
import net.BaseApiClient;
import net.SchedulerUtils;

/**
 * Client of the ad SDK's own server: device login, session check, ad configs and reports. Every
 * payload passes ApiHelper.transformer(), which loads it into ItemRepository, and results arrive on
 * the main thread. Errors reach the callback's onError with their message.
 */
public class ApiManager extends BaseApiClient {

    public static final Lazy<ApiManager> factory = new Lazy<ApiManager>() {
        @Override
        public ApiManager create() {
            return new ApiManager();
        }
    };

    public final AdApiService service;

    public ApiManager() {
        service = retrofit.create(AdApiService.class);
    }

    public static ApiManager getInstance() {
        return factory.get();
    }

    /**
     * Set with -Dad.api.base.url; by default the server on this machine.
     */
    @Override
    public String getBaseUrl() {
        return System.getProperty("ad.api.base.url", "http://localhost:8080/");
    }

    /**
     * Registers the device under its client id and stores the session id that comes back.
     */
    public void loginWithDevice(Context context, ResultCallback<Boolean> callback) {
        AppSession session = AppSession.getInstance();
        request(session.fetchClientId().flatMap(service::login), data -> {
            session.setSessionId(new JSONObject(data).optString("sessionId"));
            return session.hasSessionId();
        }, callback);
    }

    public void checkLoginState(ResultCallback<Boolean> callback) {
        request(service.checkLogin(AppSession.getInstance().getSessionId()), data -> true, callback);
    }

    /**
     * Answers with the app-wide config that the payload put into ItemRepository.
     */
    public void fetchConfig(ResultCallback<AdConfigCache> callback) {
        request(service.fetchConfig(), data -> ItemRepository.getInstance()
                .get(AdConfigCache.cacheKey(), AdConfigCache.cacheKey()), callback);
    }

    /**
     * Answers with the config of the slot adId that the payload put into ItemRepository.
     */
    public void fetchAdConfig(String adId, ResultCallback<PlatformConfig> callback) {
        request(service.fetchAdConfig(adId), data -> ItemRepository.getInstance()
                .get(adId, PlatformConfig.cacheKey()), callback);
    }

    public void report(Map<String, String> fields, ResultCallback<String> callback) {
        request(service.report(fields), data -> data, callback);
    }

    /**
     * The call runs on the io scheduler (BaseApiClient's calls are synchronous). A result that
     * cannot be made from the payload (e.g. no such item) is an error too.
     */
    private <T> void request(Single<String> call, Function<String, T> result, ResultCallback<T> callback) {
        call.subscribeOn(Schedulers.io())
                .compose(ApiHelper.transformer())
                .compose(SchedulerUtils.schedulerTransformer())
                .map(result)
                .subscribe(callback::onSuccess, e -> callback.onError(e.getMessage()));
    }
}
