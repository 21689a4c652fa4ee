package unnamed;

import org.bouncycastle.asn1.r;
import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.u;

/**
 * <pre>
 * AlgorithmParams ::= SEQUENCE {
 *         algorithm,
 *         parameters [0] EXPLICIT
 * }
 * </pre>
 */
public class AlgorithmParams extends Asn1Object {


    private final r algorithm;

    private final Asn1Value parameters;

    public AlgorithmParams(r algorithm, Asn1Value parameters) {
        this.algorithm = algorithm;
        this.parameters = parameters;
    }

    /**
     * Element 0 becomes the algorithm and element 1, the tagged field, becomes parameters. This
     * order must match toASN1Primitive.
     */
    private AlgorithmParams(org.bouncycastle.asn1.x seq) {
        this.algorithm = org.bouncycastle.asn1.r.J(seq.H(0));
        this.parameters = org.bouncycastle.asn1.c0.P(seq.H(1)).M();
    }

    /**
     * An existing instance is returned as is, null yields null, and anything else is parsed as a
     * sequence.
     */
    public static AlgorithmParams getInstance(Object obj) {
        if (obj instanceof AlgorithmParams) {
            return (AlgorithmParams) obj;
        } else {
            return obj != null ? new AlgorithmParams(org.bouncycastle.asn1.x.F(obj)) : null;
        }
    }

    @Override
    public u toASN1Primitive() {
        org.bouncycastle.asn1.e v = new org.bouncycastle.asn1.e(2);
        v.a(this.algorithm);
        // Parameters go under tag 0 after the algorithm, which is the layout the private
        // constructor reads back.
        v.a(new org.bouncycastle.asn1.u1(true, 0, this.parameters));
        return new r1(v);
    }

    public r getAlgorithm() {
        return this.algorithm;
    }

    public Asn1Value getParameters() {
        return this.parameters;
    }


}
