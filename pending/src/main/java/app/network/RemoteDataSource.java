package app.network;

import app.di.RemoteConfig;

import app.portfolio.ProviderKind;

import hp.b0_2;
import hp.c0_2;

import logging.AppLogger;

import nn.x_2;
import nn.z_2;

import remote.ApiResult;
import remote.NetworkClient;

/**
 * Answers NetworkClient requests with two services: one on the default client and one on the daily
 * client.
 */
public final class RemoteDataSource implements NetworkClient {

    private final RemoteConfig config;
    private final ApiService apiService;
    private final ApiService dailyApiService;
    private final AppLogger tokenStore;

    /**
     * The two clients are kept apart so the YM provider can use different client settings from all
     * other providers.
     */
    public RemoteDataSource(RemoteConfig config, z_2 client, z_2 dailyClient, AppLogger tokenStore) {
        this.config = config;
        this.tokenStore = tokenStore;
        this.apiService = ServiceFactory.createService(new c0_2.b_2(), client);
        this.dailyApiService = ServiceFactory.createService(new c0_2.b_2(), dailyClient);
    }

    @Override
    public ApiResult fetchData(ProviderKind provider, String auth, String symbols) {
        // Runs synchronously on the calling thread, so it must not be called from the main thread.
        b0_2<String> response = apiService.fetchData(auth, symbols).execute();
        String body = (String) response.a();
        // A null body, as when a response has no content, becomes "" so ApiResult never holds a
        // null body.
        return new ApiResult(body == null ? "" : body, response.b());
    }

    @Override
    public ApiResult postData(ProviderKind provider, String auth, String url, String jsonPayload) {
        // The JSON string is sent unchanged with an application/json media type; the payload is
        // not checked here.
        nn.c0_2 requestBody = nn.c0_2.a.a(jsonPayload, x_2.e.a("application/json"));
        b0_2<String> response = apiService.postData(auth, url, requestBody).execute();
        String body = (String) response.a();
        return new ApiResult(body == null ? "" : body, response.b());
    }

    @Override
    public ApiResult fetchDataForType(ProviderKind type, String url) {
        ApiService apiService;
        // Only YM goes through the daily client; every other provider kind uses the default
        // service.
        switch (type) {
            case YM:
                apiService = this.dailyApiService;
                break;
            default:
                apiService = this.apiService;
                break;
        }
        // Mask 2 selects the default empty header map, so the null passed here is never sent as
        // headers.
        b0_2<String> result = ApiService.DefaultArgs.getString(apiService, url, null, 2, null).execute();
        String body = (String) result.a();
        return new ApiResult(body == null ? "" : body, result.b());
    }
}
