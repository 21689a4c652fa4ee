package unnamed;

import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.e;
import org.bouncycastle.asn1.u;

/**
 * Parameters are sent thus:
 *
 * <pre>
 * paramseq ::= SEQUENCE {
 * 			type,
 * 			parameters	OPTIONAL }
 * </pre>
 *
 */
public class PairSequence5
        extends Asn1Object {
    private final AlgorithmIdentifier2 type;
    private OptionalParameters parameters;

    public PairSequence5(AlgorithmIdentifier2 type) {
        this.type = type;
    }

    public PairSequence5(AlgorithmIdentifier2 type, OptionalParameters parameters) {
        this.type = type;
        this.parameters = parameters;
    }

    public PairSequence5(AlgorithmIdentifier2 type, PrivateKeyHolder algorithmIdentifier) {
        this.type = type;
        this.parameters = OptionalParameters.getInstance(algorithmIdentifier.toASN1Primitive());
    }

    /**
     * Element 0 is required. Element 1 is read only if present, and any later elements are
     * ignored.
     */
    private PairSequence5(org.bouncycastle.asn1.x sequence) {
        this.type = AlgorithmIdentifier2.getInstance(sequence.H(0));

        if (sequence.size() > 1) {
            this.parameters = OptionalParameters.getInstance((sequence.H(1)));
        }
    }

    /**
     * An existing instance is returned as is, and null yields null.
     */
    public static PairSequence5 getInstance(Object obj) {
        if (obj instanceof PairSequence5) {
            return (PairSequence5) obj;
        }

        if (obj != null) {
            return new PairSequence5(org.bouncycastle.asn1.x.F(obj));
        }

        return null;
    }

    /**
     * Produce the encoded form as a sequence of the type and, if set, the parameters.
     */
    @Override
    public u toASN1Primitive() {
        e v = new e(2);

        v.a(type);

        // If the parameters are left out, decoding the result again gives null parameters.
        if (parameters != null) {
            v.a(parameters);
        }

        return new r1(v);
    }

    public AlgorithmIdentifier2 getType() {
        return type;
    }

    public OptionalParameters getParameters() {
        return parameters;
    }
}
