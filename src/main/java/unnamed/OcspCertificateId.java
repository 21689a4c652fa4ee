/*
 * Builds a certificate identifier in one of two ways: from a subject public key's encoding plus an
 * issuer digest calculator, or from an issuer X.500 name alone.
 */
package unnamed;

import java.security.PublicKey;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.cert.ocsp.OCSPException;

public class OcspCertificateId extends CertIdBase {

    public OcspCertificateId(PublicKey subjectKey, DigestCalculator2 digCalcIssuerCert)
            throws OCSPException {
        super(PublicKeyInfo.getInstance(subjectKey.getEncoded()), digCalcIssuerCert);
    }

    public OcspCertificateId(X500Principal dnIssuerName) {
        super(new IssuerNameHolder(dnIssuerName));
    }
}
