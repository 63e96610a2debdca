package app.dns;

import io.reactivex.rxjava3.core.Single;

import co.calderen.shared.data.remote.response.DnsResponse;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit interface for DNS-over-HTTPS requests.
 */
public interface DnsApi {
    /**
     * Queries the DNS endpoint for the requested hostname and type.
     *
     * @param url      Fully-qualified DNS endpoint URL.
     * @param name     Hostname to resolve.
     * @param type     DNS record type (e.g., "A", "AAAA").
     * @return Retrofit call wrapping a DnsResponse payload.
     */
    @GET
    @Headers({ "Accept: application/dns-json" })
    Single<DnsResponse> resolve(@Url String url, @Query("name") String name, @Query("type") String type);
}
