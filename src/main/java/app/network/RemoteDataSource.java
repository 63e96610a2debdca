/*
 * Runs network requests synchronously through two ApiService instances, one built on the main
 * OkHttp client and one on the daily client. Each response body and HTTP status code is wrapped in
 * an ApiResult. A missing body, as on non-2xx responses, becomes an empty string, so callers must
 * check the code to detect failure. Calls block the current thread, and IOException from execute
 * propagates.
 */
package app.network;

import app.di.RemoteConfig;

import app.portfolio.ProviderKind;

import java.io.IOException;

import retrofit2.Response;
import retrofit2.Retrofit;

import logging.AppLogger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public final class RemoteDataSource implements NetworkClient {

    private final RemoteConfig config;
    private final ApiService apiService;
    private final ApiService dailyApiService;
    private final AppLogger tokenStore;

    public RemoteDataSource(RemoteConfig config, OkHttpClient client, OkHttpClient dailyClient, AppLogger tokenStore) {
        this.config = config;
        this.tokenStore = tokenStore;
        this.apiService = ServiceFactory.createService(new Retrofit.Builder(), client);
        this.dailyApiService = ServiceFactory.createService(new Retrofit.Builder(), dailyClient);
    }

    @Override
    public ApiResult fetchData(ProviderKind provider, String auth, String symbols) throws IOException {
        Response<String> response = apiService.fetchData(auth, symbols).execute();
        String body = (String) response.body();
        return new ApiResult(body == null ? "" : body, response.code());
    }

    @Override
    public ApiResult postData(ProviderKind provider, String auth, String url, String jsonPayload) throws IOException {
        RequestBody requestBody = RequestBody.create(jsonPayload, MediaType.get("application/json"));
        Response<String> response = apiService.postData(auth, url, requestBody).execute();
        String body = (String) response.body();
        return new ApiResult(body == null ? "" : body, response.code());
    }

    @Override
    public ApiResult fetchDataForType(ProviderKind type, String url) throws IOException {
        ApiService apiService;
        // Only ProviderKind.YM uses the daily client; every other kind shares the main one.
        switch (type) {
            case YM:
                apiService = this.dailyApiService;
                break;
            default:
                apiService = this.apiService;
                break;
        }
        // Sent with no extra headers: mask 2 selects the empty default header map.
        Response<String> result = ApiService.DefaultArgs.getString(apiService, url, null, 2, null).execute();
        String body = (String) result.body();
        return new ApiResult(body == null ? "" : body, result.code());
    }
}
