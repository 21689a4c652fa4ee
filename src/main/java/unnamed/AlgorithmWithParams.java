package unnamed;

import org.bouncycastle.asn1.r;
import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.u;

public class AlgorithmWithParams extends Asn1Object {
    private r algorithm;
    private Asn1Value parameters;

    public AlgorithmWithParams(r algorithm, Asn1Value parameters) {
        this.algorithm = algorithm;
        this.parameters = parameters;
    }

    /**
     * Position 0 becomes algorithm and position 1 parameters, the order toAsn1Object writes.
     */
    private AlgorithmWithParams(org.bouncycastle.asn1.x seq) {
        this.algorithm = r.J(seq.H(0));
        this.parameters = seq.H(1);
    }

    /**
     * An existing instance is returned as is and null gives null; anything else is converted.
     */
    public static AlgorithmWithParams fromObject(Object obj) {
        if (obj instanceof AlgorithmWithParams) {
            return (AlgorithmWithParams) obj;
        } else {
            return obj != null ? new AlgorithmWithParams(org.bouncycastle.asn1.x.F(obj)) : null;
        }
    }

    public static AlgorithmWithParams fromTagged(org.bouncycastle.asn1.c0 obj, boolean isExplicit) {
        return fromObject(org.bouncycastle.asn1.x.G(obj, isExplicit));
    }

    @Override
    public u toAsn1Object() {
        // Room for the two entries, algorithm first, matching what the private constructor reads.
        org.bouncycastle.asn1.e v = new org.bouncycastle.asn1.e(2);
        v.a(algorithm);
        v.a(parameters);
        return new r1(v);
    }

    public r getAlgorithm() {
        return algorithm;
    }

    public Asn1Value getParameters() {
        return parameters;
    }
}
