/*
 * Builds the superclass from the DER-encoded issuer name of a certificate, or of a given X500
 * principal, after passing those bytes through ohe.x.
 */
package unnamed;

import java.security.cert.X509Certificate;

import javax.security.auth.x500.X500Principal;

public class CertificateIssuerHolder extends org.bouncycastle.cert.b {
    public CertificateIssuerHolder(X509Certificate cert) {
        this(cert.getIssuerX500Principal());
    }

    public CertificateIssuerHolder(
            X500Principal principal) {
        super(ohe.x(principal.getEncoded()));
    }
}
