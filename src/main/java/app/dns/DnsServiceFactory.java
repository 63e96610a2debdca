package app.dns;

import app.config.ConfigHolder;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.kotlinx.serialization.KotlinSerializationConverterFactory;

/**
 * Factory for creating the Retrofit DNS service.
 */
public abstract class DnsServiceFactory {
    /**
     * Builds a Retrofit client that talks JSON to DNS-over-HTTPS providers.
     */
    public static DnsApi createDnsApi(OkHttpClient client) {
        // Media type passed to the converter factory; requests set their own Accept header in
        // DnsApi.
        var mediaType = MediaType.get("appliation/dns-json");
        // Base URL is only a placeholder, because every DnsApi call gives the full endpoint URL.
        return (DnsApi) new Retrofit.Builder().baseUrl("https://android.com").client(client).addConverterFactory(KotlinSerializationConverterFactory.create(ConfigHolder.INSTANCE.getConfig(), mediaType)).addCallAdapterFactory(RxJava3CallAdapterFactory.create()).build().create(DnsApi.class);
    }
}
