/*
 * Models an ASN.1 SEQUENCE of two elements, an AlgorithmIdentifier followed by an OCTET STRING of
 * parameters, and converts between that form and Java objects. fromObject parses input into an
 * instance, and toASN1Primitive writes it back as DER in the same order.
 */
package unnamed;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

public class AlgorithmAndParams extends ASN1Object {
    private AlgorithmIdentifier algorithm;
    private ASN1OctetString parameters;

    public AlgorithmAndParams(AlgorithmIdentifier algorithm, ASN1OctetString parameters) {
        this.algorithm = algorithm;
        this.parameters = parameters;
    }

    /**
     * Requires exactly two elements, so a SEQUENCE of 1 or 3 elements throws
     * IllegalArgumentException; each element is then checked by its own type's getInstance.
     */
    private AlgorithmAndParams(ASN1Sequence sequence) {
        if (sequence.size() != 2) {
            throw new IllegalArgumentException("Bad sequence size: " + sequence.size());
        } else {
            this.algorithm = AlgorithmIdentifier.getInstance(sequence.getObjectAt(0));
            this.parameters = ASN1OctetString.getInstance(sequence.getObjectAt(1));
        }
    }

    public static AlgorithmAndParams fromObject(Object obj) {
        if (obj instanceof AlgorithmAndParams) {
            return (AlgorithmAndParams)obj;
        } else {
            // An existing instance is returned as is and null yields null; anything else must be
            // accepted by ASN1Sequence.getInstance.
            return obj != null ? new AlgorithmAndParams(ASN1Sequence.getInstance(obj)) : null;
        }
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector vector = new ASN1EncodableVector(2);
        vector.add(this.algorithm);
        vector.add(this.parameters);
        return new DERSequence(vector);
    }

    public AlgorithmIdentifier getAlgorithm() {
        return this.algorithm;
    }

    public ASN1OctetString getParameters() {
        return this.parameters;
    }
}
