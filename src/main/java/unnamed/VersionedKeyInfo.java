/*
 * ASN.1 object for a three-element SEQUENCE of a marker INTEGER, a version INTEGER and an
 * AlgorithmIdentifier. It is built either from values or by parsing an encoded sequence, and it is
 * written back in DER.
 */
package unnamed;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import org.bouncycastle.asn1.ASN1Primitive;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Sequence;
/**
 *
 *
 *   KeyInfo ::= SEQUENCE {
 *    marker  0
		     version INTEGER
		     algorithm AlgorithmIdentifier
 *  }
 *
 */
public class VersionedKeyInfo
        extends ASN1Object {
    private final ASN1Integer marker;
    private final int version;
    private final AlgorithmIdentifier algorithm;

    public VersionedKeyInfo(int version, AlgorithmIdentifier algorithm) {
        // Newly built instances always carry marker 0.
        this.marker = new ASN1Integer(0L);
        this.version = version;
        this.algorithm = algorithm;
    }

    /**
     * Reads elements by position 0, 1 and 2. A parsed marker is kept and re-encoded as read, and
     * intValueExact throws when the version does not fit an int.
     */
    private VersionedKeyInfo(ASN1Sequence seq) {
        marker = ASN1Integer.getInstance(seq.getObjectAt(0));
        version = ASN1Integer.getInstance(seq.getObjectAt(1)).intValueExact();
        algorithm = AlgorithmIdentifier.getInstance(seq.getObjectAt(2));
    }

    /**
     * Returns the same instance, parses any other non-null object as a sequence, or returns null
     * for null.
     */
    public static VersionedKeyInfo getInstance(Object obj) {
        if (obj instanceof VersionedKeyInfo) {
            return (VersionedKeyInfo) obj;
        } else if (obj != null) {
            return new VersionedKeyInfo(ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        // Element order matches the parsing constructor; for a built instance, version 2 encodes
        // as SEQUENCE { INTEGER 0, INTEGER 2, algorithm }.
        ASN1EncodableVector v = new ASN1EncodableVector();

        v.add(marker);
        v.add(new ASN1Integer(version));
        v.add(algorithm);

        return new DERSequence(v);
    }

    public int getVersion() {
        return version;
    }

    public AlgorithmIdentifier getAlgorithm() {
        return algorithm;
    }

}
