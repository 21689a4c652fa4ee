/*
 * ASN.1 value made of an algorithm PsSequence, an object identifier and an arbitrary payload,
 * encoded as a three-element DER SEQUENCE in that order. getInstance parses that sequence back
 * into an object, and toASN1Primitive writes it out.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

public class WrappedKeyInfo extends ASN1Object
{
    private final ASN1ObjectIdentifier number;
    private final ASN1Encodable payload;
    private final PsSequence algorithm;

    public WrappedKeyInfo(PsSequence psSequence, ASN1ObjectIdentifier number, ASN1Encodable payload) {
        this.algorithm = psSequence;
        this.number = number;
        this.payload = payload;
    }

    /**
     * Requires exactly three elements, or throws IllegalArgumentException. The element order must
     * match toASN1Primitive, and the payload is kept without conversion.
     */
    private WrappedKeyInfo(ASN1Sequence sequence) {
        if (sequence.size() == 3) {
            this.algorithm = PsSequence.getInstance(sequence.getObjectAt(0));
            this.number = ASN1ObjectIdentifier.getInstance(sequence.getObjectAt(1));
            this.payload = sequence.getObjectAt(2);
            return;
        }
        throw new IllegalArgumentException("incorrect sequence size");
    }

    /**
     * Returns an existing instance as is and null for null. Any other input goes through
     * ASN1Sequence.getInstance, which rejects values that are not sequences.
     */
    public static WrappedKeyInfo getInstance(Object obj) {
        if (obj instanceof WrappedKeyInfo) {
            return (WrappedKeyInfo) obj;
        }
        if (obj != null) {
            return new WrappedKeyInfo(ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        // The capacity of 3 matches the fixed element count, and DERSequence gives the
        // definite-length DER form.
        ASN1EncodableVector vector = new ASN1EncodableVector(3);
        vector.add(this.algorithm);
        vector.add(this.number);
        vector.add(this.payload);
        return new DERSequence(vector);
    }

    public PsSequence getAlgorithm() {
        return this.algorithm;
    }

    public ASN1Encodable getPayload() {
        return this.payload;
    }

    public ASN1ObjectIdentifier getNumber() {
        return this.number;
    }
}
