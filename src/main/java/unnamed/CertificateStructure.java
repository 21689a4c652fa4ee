/*
 * Wraps a three-element ASN.1 sequence as a certificate, split into its to-be-signed part,
 * signature algorithm and signature bits. Instances come only from getInstance, which returns an
 * existing instance unchanged, returns null for null input and parses anything else as a sequence.
 * Most getters forward to the parsed TbsCertificateStructure, and toASN1Primitive returns the
 * original sequence.
 */
package unnamed;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1BitString;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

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
public class CertificateStructure extends ASN1Object {
    /**
     * The sequence is kept exactly as given, so toASN1Primitive reproduces the input rather than a
     * rebuilt structure.
     */
    ASN1Sequence                sequence;
    TbsCertificateStructure             tbsCertificate;
    AlgorithmIdentifier signatureAlgorithm;
    ASN1BitString  signatureValue;


    /**
     * Parses elements by fixed position: 0 is the to-be-signed part, 1 the algorithm identifier
     * and 2 the signature bit string.
     */
    private CertificateStructure(ASN1Sequence seq) {
        this.sequence = seq;

        // A sequence of any other size, two elements for example, is rejected before any element
        // is parsed.
        if (seq.size() != 3) {
            throw new IllegalArgumentException("sequence wrong size for a certificate");
        }

        //
        // correct x509 certificate
        //
        this.tbsCertificate = TbsCertificateStructure.getInstance(seq.getObjectAt(0));
        this.signatureAlgorithm = AlgorithmIdentifier.getInstance(seq.getObjectAt(1));
        this.signatureValue = ASN1BitString.getInstance(seq.getObjectAt(2));
    }

    public static CertificateStructure getInstance(Object obj) {
        if (obj instanceof CertificateStructure) {
            return (CertificateStructure) obj;
        } else if (obj != null) {
            // Non-null input that is not already a CertificateStructure is converted to a sequence
            // first, then checked and split by the constructor.
            return new CertificateStructure(ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    /**
     * Unwraps the tagged object as a sequence, treating the tag as explicit or implicit according
     * to the flag, then parses it like any other input.
     */
    public static CertificateStructure getInstance(
            ASN1TaggedObject obj,
            boolean explicit) {
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
    }


    public AlgorithmIdentifier getSignatureAlgorithm() {
        return signatureAlgorithm;
    }


    /**
     * This accessor and the later ones that read tbsCertificate return its values directly;
     * nothing is cached in this class.
     */
    public CertificateEntry getValidity() {
        return tbsCertificate.getValidity();
    }


    public DomainParameters2 getSubjectPublicKeyInfo() {
        return tbsCertificate.getSubjectPublicKeyInfo();
    }

    public SubjectPublicKeyInfo getExtensions() {
        return tbsCertificate.getExtensions();
    }

    public TbsCertificateStructure getTbsCertificate() {
        return tbsCertificate;
    }

    public ASN1Integer getSerialNumber() {
        return tbsCertificate.getSerialNumber();
    }

    public int getVersion() {
        return tbsCertificate.getVersion();
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return sequence;
    }

    public CertificateEntry getIssuer() {
        return tbsCertificate.getIssuer();
    }

    public DomainParameters2 getSubject() {
        return tbsCertificate.getSubject();
    }

    public ASN1Integer getIssuerUniqueId() {
        return tbsCertificate.getIssuerUniqueId();
    }

    public ASN1BitString getSignatureValue() {
        return signatureValue;
    }


}
