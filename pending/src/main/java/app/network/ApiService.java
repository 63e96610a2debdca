package app.network;

import java.util.Map;

import lp.f_2;
import lp.k_2;
import lp.o_2;
import lp.y_2;

import nn.c0_2;

import zl.o0_2;

public interface ApiService {
    /**
     * Every call sends "Connection: close", so connections are not kept alive between requests.
     */
    @lp.b_2
    @k_2("Connection: close")
    hp.b_2<String> fetchData(@lp.i_2("Authorization") String auth, @y_2 String url);

    @k_2("Connection: close")
    @o_2
    hp.b_2<String> postData(@lp.i_2("Authorization") String auth, @y_2 String url, @lp.a_2 c0_2 body);

    @f_2
    @k_2("Connection: close")
    hp.b_2<String> getString(@y_2 String url, @lp.j_2 Map<String, String> headers);

    // Applies the default (empty) header map when bit 2 of the mask is set.
    abstract class DefaultArgs {
        /**
         * A non-null handler means a super call with defaults, which this target does not support,
         * so it throws.
         */
        public static hp.b_2<String> getString(ApiService service, String url, Map<String, String> headers, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getString");
            }
            // With mask bit 2 set, the headers argument is ignored and replaced by an empty map.
            return service.getString(url, (mask & 2) != 0 ? o0_2.g() : headers);
        }
    }
}
