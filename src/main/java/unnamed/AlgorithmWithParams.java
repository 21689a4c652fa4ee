/*
 * Wraps an object identifier and its parameters as a two-element ASN.1 SEQUENCE. fromObject and
 * fromTagged parse existing encodings through the private sequence constructor, and
 * toASN1Primitive writes the pair back in DER with the algorithm first.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Primitive;

public class AlgorithmWithParams extends ASN1Object {
    private ASN1ObjectIdentifier algorithm;
    private ASN1Encodable parameters;

    public AlgorithmWithParams(ASN1ObjectIdentifier algorithm, ASN1Encodable parameters) {
        this.algorithm = algorithm;
        this.parameters = parameters;
    }

    /**
     * Reads element 0 as the identifier and element 1 as the parameters, so the sequence needs at
     * least two elements; any further elements are dropped.
     */
    private AlgorithmWithParams(org.bouncycastle.asn1.ASN1Sequence seq) {
        this.algorithm = ASN1ObjectIdentifier.getInstance(seq.getObjectAt(0));
        this.parameters = seq.getObjectAt(1);
    }

    public static AlgorithmWithParams fromObject(Object obj) {
        if (obj instanceof AlgorithmWithParams) {
            return (AlgorithmWithParams) obj;
        } else {
            // Null input yields null; anything that is not already an instance is parsed as a
            // sequence first.
            return obj != null ? new AlgorithmWithParams(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj)) : null;
        }
    }

    public static AlgorithmWithParams fromTagged(org.bouncycastle.asn1.ASN1TaggedObject obj, boolean isExplicit) {
        return fromObject(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj, isExplicit));
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        // Capacity 2 matches the fixed two-field layout that the private constructor reads back.
        org.bouncycastle.asn1.ASN1EncodableVector v = new org.bouncycastle.asn1.ASN1EncodableVector(2);
        v.add(algorithm);
        v.add(parameters);
        return new DERSequence(v);
    }

    public ASN1ObjectIdentifier getAlgorithm() {
        return algorithm;
    }

    public ASN1Encodable getParameters() {
        return parameters;
    }
}
