/*
 * Builds an ApiService on the given OkHttp client with a scalars converter, so response bodies
 * arrive as plain Strings.
 */
package app.network;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public abstract class ServiceFactory {

    public static final ApiService createService(Retrofit.Builder factory, OkHttpClient client) {
        return (ApiService) new Retrofit.Builder().baseUrl("https://android.com").client(client).addConverterFactory(ScalarsConverterFactory.create()).build().create(ApiService.class);
    }
}
