package app.network;

import java.io.IOException;

import nn.b0_2;
import nn.d0_2;
import nn.w_2;

import tm.o_2;

public final class UserAgentInterceptor implements w_2 {

    private final String userAgent;

    public UserAgentInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public d0_2 a(w_2.a_2 chain) throws IOException {
        b0_2.a_2 builder = chain.r().i();
        String userAgent = this.userAgent;
        // A null or blank agent leaves the existing header untouched rather than sending an empty
        // value.
        if (userAgent != null && !o_2.x(userAgent)) {
            // The old header is removed first, so the request carries exactly one User-Agent.
            builder = builder.l("User-Agent").a("User-Agent", this.userAgent);
        }

        b0_2 request = builder.b();
        try {
            return chain.a(request);
        } catch (Throwable e) {
            if (e instanceof IOException) {
                throw (IOException) e;
            }
            // Non-IO failures are wrapped so the chain only ever sees IOException.
            throw new IOException(e);
        }
    }
}
