package unnamed;

import org.bouncycastle.asn1.c;
import org.bouncycastle.asn1.c0;
import org.bouncycastle.asn1.n;
import org.bouncycastle.asn1.u;
import org.bouncycastle.asn1.x;

/**
 * an X509Certificate structure.
 * <pre>
 *  Certificate ::= SEQUENCE {
 *       tbsCertificate          TBSCertificate,
 *       signatureAlgorithm      AlgorithmIdentifier,
 *       signature               BIT STRING
 *  }
 * </pre>
 */
public class CertificateStructure extends Asn1Object {
    x                sequence;
    TbsCertificateStructure             tbsCertificate;
    AlgorithmIdentifier signatureAlgorithm;
    c  signatureValue;


    private CertificateStructure(x seq) {
        this.sequence = seq;

        // Any element count other than exactly three is rejected before parsing the parts.
        if (seq.size() != 3) {
            throw new IllegalArgumentException("sequence wrong size for a certificate");
        }

        //
        // correct x509 certificate
        //
        this.tbsCertificate = TbsCertificateStructure.getInstance(seq.H(0));
        this.signatureAlgorithm = AlgorithmIdentifier.getInstance(seq.H(1));
        this.signatureValue = c.G(seq.H(2));
    }

    /**
     * Returns an existing CertificateStructure as is and parses anything else. Null input gives
     * null instead of an exception.
     */
    public static CertificateStructure getInstance(Object obj) {
        if (obj instanceof CertificateStructure) {
            return (CertificateStructure) obj;
        } else if (obj != null) {
            return new CertificateStructure(x.F(obj));
        }

        return null;
    }

    /**
     * Unwraps the tagged object according to explicit, then parses it like the single-argument
     * form.
     */
    public static CertificateStructure getInstance(
            c0 obj,
            boolean explicit) {
        return getInstance(x.G(obj, explicit));
    }


    public AlgorithmIdentifier getSignatureAlgorithm() {
        return signatureAlgorithm;
    }


    /**
     * All the certificate field getters below delegate to the parsed tbsCertificate.
     */
    public CertificateEntry getValidity() {
        return tbsCertificate.getValidity();
    }


    public DomainParameters2 getSubjectPublicKeyInfo() {
        return tbsCertificate.getSubjectPublicKeyInfo();
    }

    public AlgorithmParams2 getExtensions() {
        return tbsCertificate.getExtensions();
    }

    public TbsCertificateStructure getTbsCertificate() {
        return tbsCertificate;
    }

    public n getSerialNumber() {
        return tbsCertificate.getSerialNumber();
    }

    public int getVersion() {
        return tbsCertificate.getVersion();
    }

    @Override
    public u toASN1Primitive() {
        return sequence;
    }

    public CertificateEntry getIssuer() {
        return tbsCertificate.getIssuer();
    }

    public DomainParameters2 getSubject() {
        return tbsCertificate.getSubject();
    }

    public n getIssuerUniqueId() {
        return tbsCertificate.getIssuerUniqueId();
    }

    public c getSignatureValue() {
        return signatureValue;
    }


}
