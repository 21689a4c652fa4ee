/*
 * Holds a type identifier with optional parameters and converts between that pair and an ASN.1
 * SEQUENCE of one or two elements. Parsing reads element 0 as the type and element 1, when
 * present, as the parameters. Encoding writes them back in the same order and omits absent
 * parameters.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Primitive;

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
        extends ASN1Object {
    private final AlgorithmIdentifier2 type;
    /**
     * Null when no parameters are given, or when the parsed sequence has only one element. It is
     * not final because only some constructors set it.
     */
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
        // Re-parses the holder's primitive form, so its encoding must be one that
        // OptionalParameters.getInstance accepts.
        this.parameters = OptionalParameters.getInstance(algorithmIdentifier.toASN1Primitive());
    }

    private PairSequence5(org.bouncycastle.asn1.ASN1Sequence sequence) {
        this.type = AlgorithmIdentifier2.getInstance(sequence.getObjectAt(0));

        if (sequence.size() > 1) {
            this.parameters = OptionalParameters.getInstance((sequence.getObjectAt(1)));
        }
    }

    public static PairSequence5 getInstance(Object obj) {
        if (obj instanceof PairSequence5) {
            return (PairSequence5) obj;
        }

        if (obj != null) {
            return new PairSequence5(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
        }

        // A null input yields null rather than an exception.
        return null;
    }

    /**
     * Produce the encoded form as a sequence of the type and, if set, the parameters.
     */
    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector(2);

        v.add(type);

        if (parameters != null) {
            v.add(parameters);
        }

        return new DERSequence(v);
    }

    public AlgorithmIdentifier2 getType() {
        return type;
    }

    public OptionalParameters getParameters() {
        return parameters;
    }
}
