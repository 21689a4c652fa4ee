package unnamed;

import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.s;
import org.bouncycastle.asn1.u;

/**
 * Public Key And Algorithm
 *
 */
public class PublicKeyAndAlgorithmSeq extends Asn1Object {

    private final AlgorithmIdentifier algorithm;

    private final s publicKey;

    public PublicKeyAndAlgorithmSeq(AlgorithmIdentifier algorithm, s publicKey) {
        this.algorithm = algorithm;
        this.publicKey = publicKey;
    }

    /**
     * Requires exactly two elements: the algorithm first, then the public key.
     */
    private PublicKeyAndAlgorithmSeq(org.bouncycastle.asn1.x seq) {
        if (seq.size() != 2) {
            throw new IllegalArgumentException("sequence size should 2");
        }
        algorithm = AlgorithmIdentifier.v(seq.H(0));
        publicKey = s.E(seq.H(1));
    }

    /**
     * Returns the same instance unchanged, parses any other non-null input, and returns null for
     * null.
     */
    public static PublicKeyAndAlgorithmSeq getInstance(Object o) {
        if (o instanceof PublicKeyAndAlgorithmSeq) {
            return (PublicKeyAndAlgorithmSeq) o;
        } else if (o != null) {
            return new PublicKeyAndAlgorithmSeq(org.bouncycastle.asn1.x.F(o));
        }
        return null;
    }

    /**
     * Create an {@link u} representation for this object.
     *
     * @return the {@link u}
     */
    @Override
    public u i() {
        // Elements are written in the order the private constructor reads them, so encoding and
        // parsing round-trip.
        org.bouncycastle.asn1.e vec = new org.bouncycastle.asn1.e(2);
        vec.a(algorithm);
        vec.a(publicKey);

        return new r1(vec);
    }

    public s getPublicKey() {
        return publicKey;
    }

    public AlgorithmIdentifier getAlgorithm() {
        return algorithm;
    }
}
