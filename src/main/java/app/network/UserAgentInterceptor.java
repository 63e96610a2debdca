/*
 * OkHttp interceptor that replaces the outgoing User-Agent with a configured one before passing
 * the request on.
 */
package app.network;

import java.io.IOException;

import kotlin.text.StringsKt;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class UserAgentInterceptor implements Interceptor {

    private final String userAgent;

    public UserAgentInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String userAgent = this.userAgent;
        // A null or blank value leaves the request's existing User-Agent untouched; removing it
        // first avoids sending two User-Agent headers.
        if (userAgent != null && !StringsKt.isBlank(userAgent)) {
            builder = builder.removeHeader("User-Agent").addHeader("User-Agent", this.userAgent);
        }

        Request request = builder.build();
        try {
            return chain.proceed(request);
        } catch (Throwable e) {
            // Other throwables are wrapped, so only IOException leaves, matching intercept's
            // declared exception.
            if (e instanceof IOException) {
                throw (IOException) e;
            }
            throw new IOException(e);
        }
    }
}
