/*
 * Retrofit interface in which every call takes its full target through @Url and returns the raw
 * response body as a String. Each request sends Connection: close, so the connection is not kept
 * for reuse.
 */
package app.network;

import java.util.Map;

import kotlin.collections.MapsKt;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {
    /**
     * fetchData issues an HTTP DELETE, sending auth as the Authorization header.
     */
    @DELETE
    @Headers("Connection: close")
    Call<String> fetchData(@Header("Authorization") String auth, @Url String url);

    @Headers("Connection: close")
    @POST
    Call<String> postData(@Header("Authorization") String auth, @Url String url, @Body RequestBody body);

    @GET
    @Headers("Connection: close")
    Call<String> getString(@Url String url, @HeaderMap Map<String, String> headers);

    // Applies the default (empty) header map when bit 2 of the mask is set.
    abstract class DefaultArgs {
        /**
         * A non-null handler signals a super call, which this bridge rejects; RemoteDataSource
         * passes mask 2 to get the empty map.
         */
        public static Call<String> getString(ApiService service, String url, Map<String, String> headers, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getString");
            }
            return service.getString(url, (mask & 2) != 0 ? MapsKt.emptyMap() : headers);
        }
    }
}
