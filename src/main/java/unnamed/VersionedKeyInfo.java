package unnamed;

import org.bouncycastle.asn1.e;
import org.bouncycastle.asn1.n;
import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.x;
import unnamed.ASN1Primitive;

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
        extends Asn1Object {
    private final n marker;
    private final int version;
    private final AlgorithmIdentifier algorithm;

    public VersionedKeyInfo(int version, AlgorithmIdentifier algorithm) {
        // The public constructor always sets the marker to 0.
        this.marker = new n(0L);
        this.version = version;
        this.algorithm = algorithm;
    }

    /**
     * Reads elements 0, 1 and 2 as marker, version and algorithm. The order must match
     * toASN1Primitive.
     */
    private VersionedKeyInfo(x seq) {
        marker = n.E(seq.H(0));
        version = n.E(seq.H(1)).N();
        algorithm = AlgorithmIdentifier.getInstance(seq.H(2));
    }

    /**
     * Returns the argument itself when it is already a VersionedKeyInfo and null for null.
     * Anything else is parsed as a sequence.
     */
    public static VersionedKeyInfo getInstance(Object obj) {
        if (obj instanceof VersionedKeyInfo) {
            return (VersionedKeyInfo) obj;
        } else if (obj != null) {
            return new VersionedKeyInfo(x.F(obj));
        }

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        e v = new e();

        // The marker, version and algorithm are written in the order the private constructor reads
        // them back.
        v.a(marker);
        v.a(new n(version));
        v.a(algorithm);

        return new r1(v);
    }

    public int getVersion() {
        return version;
    }

    public AlgorithmIdentifier getAlgorithm() {
        return algorithm;
    }

}
