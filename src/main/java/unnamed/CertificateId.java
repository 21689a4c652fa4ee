package unnamed;

import java.math.BigInteger;
import java.security.cert.X509Certificate;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.ASN1OctetString;

/**
 * {@link KeyData} identifying an X.509 certificate by issuer, serial number
 * and subject key identifier.
 */
public class CertificateId extends KeyData {
    /**
     * @param certificate the certificate of which this object will contain info.
     */
    public CertificateId(X509Certificate certificate) {
        // Identifies the certificate by issuer name, serial number and its subject key identifier,
        // if any.
        super(
            toX500Name(certificate.getIssuerX500Principal()),
            certificate.getSerialNumber(),
            extractKeyIdentifier(certificate)
        );
    }

    /**
     * @param issuerName CA name of the certificate.
     * @param serialNumber serialNumber of the certificate.
     */
    public CertificateId(X500Principal issuerName, BigInteger serialNumber) {
        // Builds an identifier without a subject key identifier.
        super(toX500Name(issuerName), serialNumber);
    }

    /**
     * @param issuerName the name of the issuer
     * @param serialNumber serial number of the certificate
     * @param ski the value of the subject key identifier
     */
    public CertificateId(X500Principal issuerName, BigInteger serialNumber, byte[] ski) {
        super(toX500Name(issuerName), serialNumber, ski);
    }

    /**
     * A null issuer gives a null name instead of throwing.
     */
    private static DomainParameters2 toX500Name(X500Principal issuer) {
        if (issuer == null) {
            return null;
        }

        return DomainParameters2.getInstance(issuer.getEncoded());
    }

    private static byte[] extractKeyIdentifier(X509Certificate certificate) {
        // The extension value comes DER-wrapped in an OCTET STRING, and the key identifier is
        // itself an OCTET STRING. Two unwraps yield the raw identifier bytes. If the extension is
        // absent, the result is null.
        byte[] extValue = certificate.getExtensionValue(ExtensionOid.subjectKeyIdentifier.getId());

        if (extValue != null) {
            return ASN1OctetString.getInstance(
                ASN1OctetString.getInstance(extValue).getOctets()
            ).getOctets();
        }

        return null;
    }
}
