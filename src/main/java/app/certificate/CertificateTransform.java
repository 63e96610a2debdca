package app.certificate;

import java.security.cert.X509Certificate;

/**
 * A transform that can transform a {@code X509Certificate}.
 *
 */
public interface CertificateTransform {
    /**
     * Transforms the given certificate.
     *
     * @param certificate The certificate
     * @return The transformed certificate
     */
    X509Certificate transform(X509Certificate certificate);
}
