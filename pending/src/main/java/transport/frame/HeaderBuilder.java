/*
 * Builds the ordered header list for a gRPC request. Seven fixed entries come first: scheme,
 * method, authority, path, user agent, content type and "te: trailers". The caller's metadata
 * follows, serialized into alternating name and value byte arrays and filtered of empty names and
 * names that start with ':'. The shared constant entries are reused across calls rather than
 * rebuilt.
 */
package transport.frame;

import hk.m0_2;
import hk.y0_2;

import io.grpc.internal.l2_2;
import io.grpc.internal.r0_2;

import java.util.ArrayList;
import java.util.List;

abstract class HeaderBuilder {

    public static final lk.d_2 schemeHttps = new lk.d_2(lk.d_2.g, "https");
    public static final lk.d_2 schemeHttp = new lk.d_2(lk.d_2.g, "http");
    public static final lk.d_2 methodPost = new lk.d_2(lk.d_2.e, "POST");
    public static final lk.d_2 methodGet = new lk.d_2(lk.d_2.e, "GET");
    public static final lk.d_2 contentTypeGrpc = new lk.d_2(r0_2.j.d(), "application/grpc");
    public static final lk.d_2 teTrailers = new lk.d_2("te", "trailers");

    /**
     * Reads the serialized array two entries at a time as name, then value, and appends to the
     * list it was given. For example, entries [a, 1, :x, 2] add only (a, 1).
     */
    private static List addMetadata(List headers, y0_2 metadata) {
        byte[][] serialized = l2_2.d(metadata);
        int index = 0;
        while (index < serialized.length) {
            bo.f_2 name = bo.f_2.B(serialized[index]);
            // Only the name is checked; for a skipped pair the value is never converted.
            if (name.I() == 0 || name.m(0) == ':') {
                // empty names and pseudo-headers are skipped
            } else {
                bo.f_2 value = bo.f_2.B(serialized[index + 1]);
                headers.add(new lk.d_2(name, value));
            }
            index += 2;
        }
        return headers;
    }

    public static List createRequestHeaders(y0_2 additionalHeaders,
                                                             String defaultPath,
                                                             String authority,
                                                             String userAgent,
                                                             boolean useGet,
                                                             boolean http) {
        ye.j_2.o(additionalHeaders, "headers");
        ye.j_2.o(defaultPath, "defaultPath");
        ye.j_2.o(authority, "authority");
        // These removals change the caller's metadata object. The keys whose names back the
        // content-type and user-agent entries below are dropped, so the metadata cannot add a
        // second copy of those entries.
        additionalHeaders.e(r0_2.j);
        additionalHeaders.e(r0_2.k);

        additionalHeaders.e(r0_2.l);
        // The extra 7 is the count of fixed entries added before the metadata, so the list needs
        // no regrowth for them.
        List headers = new ArrayList<>(m0_2.a(additionalHeaders) + 7);
        if (http) {
            headers.add(schemeHttp);
        } else {
            headers.add(schemeHttps);
        }
        if (useGet) {
            headers.add(methodGet);
        } else {
            headers.add(methodPost);
        }
        headers.add(new lk.d_2(lk.d_2.h, authority));
        headers.add(new lk.d_2(lk.d_2.f, defaultPath));
        headers.add(new lk.d_2(r0_2.l.d(), userAgent));
        headers.add(contentTypeGrpc);
        headers.add(teTrailers);
        return addMetadata(headers, additionalHeaders);
    }
}
