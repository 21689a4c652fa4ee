/*
 * Holds the outcome of one certificate path validation: trust anchor parameters, validation time,
 * the path, an index, a certificate and a public key. Each field is final, set once by the
 * constructor and returned by a getter.
 */
package unnamed;

import java.security.PublicKey;
import java.security.cert.CertPath;
import java.security.cert.X509Certificate;
import java.util.Date;

public class CertPathValidationResult {
    private final X509Certificate certificate;
    private final PathValidationParameters trustAnchor;
    private final Date validationDate;
    private final PublicKey publicKey;
    private final int index;
    private final CertPath certPath;

    public CertPathValidationResult(PathValidationParameters trustAnchor, Date date, CertPath certPath, int index, X509Certificate x509Certificate, PublicKey publicKey) {
        this.trustAnchor = trustAnchor;
        this.validationDate = date;
        this.certPath = certPath;
        this.index = index;
        this.certificate = x509Certificate;
        this.publicKey = publicKey;
    }

    public CertPath getCertPath() {
        return this.certPath;
    }

    public int getIndex() {
        return this.index;
    }

    public PathValidationParameters getTrustAnchor() {
        return this.trustAnchor;
    }

    public X509Certificate getCertificate() {
        return this.certificate;
    }

    public Date getValidationDate() {
        // Returns a fresh Date so callers cannot change the stored time; a null validation date
        // makes this throw NullPointerException.
        return new Date(this.validationDate.getTime());
    }

    public PublicKey getPublicKey() {
        return this.publicKey;
    }
}
