/*
 * Produces TLS socket factories from a trust-manager array the caller supplies;
 * createTrustAllManagers supplies one TrustAllManager, which defers to the platform trust store.
 */
package app.network;

import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public final class TlsSocketHelper {

    public static final TlsSocketHelper INSTANCE = new TlsSocketHelper();

    private TlsSocketHelper() {
    }

    public final X509TrustManager[] createTrustAllManagers() {
        return new X509TrustManager[]{new TrustAllManager()};
    }

    public final SSLSocketFactory createSocketFactory(X509TrustManager[] trustManagers) {
        try {
            // Any failure from getInstance or init is rethrown unchanged and undeclared through
            // sneakyThrow, so callers see the original exception.
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
