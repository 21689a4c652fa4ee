package unnamed;

import org.bouncycastle.asn1.r;
import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.u;

/**
 * Two-element sequence with the algorithm first and the public key second.
 */
public class AlgorithmPair extends Asn1Object {
    private r algorithm;
    private org.bouncycastle.asn1.y publicKey;

    public AlgorithmPair(r algorithm, org.bouncycastle.asn1.y publicKey){
        this.algorithm = algorithm;
        this.publicKey = publicKey;
    }

    private AlgorithmPair(org.bouncycastle.asn1.x seq) {
        // Only a sequence of exactly two elements is accepted.
        if (seq.size() != 2) {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }

        algorithm = r.J(seq.H(0));
        publicKey = org.bouncycastle.asn1.y.E(seq.H(1));
    }

    /**
     * Returns the same instance if it is already an AlgorithmPair, null for null, and otherwise
     * parses obj.
     */
    public static AlgorithmPair getInstance(Object obj){
        if (obj instanceof AlgorithmPair) {
            return (AlgorithmPair) obj;
        }

        if (obj != null) {
            return new AlgorithmPair(org.bouncycastle.asn1.x.F(obj));
        }

        return null;
    }

    @Override
    public u toASN1Primitive() {
        org.bouncycastle.asn1.e v = new org.bouncycastle.asn1.e(2);

        // Must match the constructor's indices 0 and 1 so that encoding and parsing round-trip.
        v.a(algorithm);
        v.a(publicKey);

        return new r1(v);
    }

    /**
     * Builds a new object on each call instead of returning the stored field.
     */
    public r getAlgorithm() {
        return new r(algorithm.I());
    }

    public org.bouncycastle.asn1.y getPublicKey() {
        return publicKey;
    }

    public Asn1Value[] getEntries(){
        return publicKey.L();
    }
}
