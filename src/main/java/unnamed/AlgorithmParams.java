/*
 * Models an ASN.1 SEQUENCE of an object identifier followed by a value wrapped in an explicit [0]
 * tag. It can be built from its two parts, parsed with getInstance or encoded to DER with
 * toASN1Primitive.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Primitive;

/**
 * <pre>
 * AlgorithmParams ::= SEQUENCE {
 *         algorithm,
 *         parameters [0] EXPLICIT
 * }
 * </pre>
 */
public class AlgorithmParams extends ASN1Object {


    private final ASN1ObjectIdentifier algorithm;

    private final ASN1Encodable parameters;

    public AlgorithmParams(ASN1ObjectIdentifier algorithm, ASN1Encodable parameters) {
        this.algorithm = algorithm;
        this.parameters = parameters;
    }

    /**
     * Element 0 must be an OID and element 1 a tagged object, or the getInstance calls throw. The
     * tag number is not checked, and elements after the second are ignored.
     */
    private AlgorithmParams(org.bouncycastle.asn1.ASN1Sequence seq) {
        this.algorithm = org.bouncycastle.asn1.ASN1ObjectIdentifier.getInstance(seq.getObjectAt(0));
        this.parameters = org.bouncycastle.asn1.ASN1TaggedObject.getInstance(seq.getObjectAt(1)).getExplicitBaseObject();
    }

    /**
     * An existing instance is returned as is and null yields null. Anything else goes through
     * ASN1Sequence.getInstance, which also accepts an encoded sequence.
     */
    public static AlgorithmParams getInstance(Object obj) {
        if (obj instanceof AlgorithmParams) {
            return (AlgorithmParams) obj;
        } else {
            return obj != null ? new AlgorithmParams(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj)) : null;
        }
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        org.bouncycastle.asn1.ASN1EncodableVector v = new org.bouncycastle.asn1.ASN1EncodableVector(2);
        v.add(this.algorithm);
        // true marks the tag explicit, so the full encoding of parameters is nested inside [0],
        // matching what the parsing constructor unwraps.
        v.add(new org.bouncycastle.asn1.DERTaggedObject(true, 0, this.parameters));
        return new DERSequence(v);
    }

    public ASN1ObjectIdentifier getAlgorithm() {
        return this.algorithm;
    }

    public ASN1Encodable getParameters() {
        return this.parameters;
    }


}
