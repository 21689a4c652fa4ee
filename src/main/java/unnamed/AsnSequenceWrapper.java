/*
 * Wraps a BouncyCastle ASN1Sequence as an Asn1Extension, building it either from a builder or from
 * a parsed sequence.
 */
package unnamed;

public class AsnSequenceWrapper extends Asn1Extension {
    public AsnSequenceWrapper(Asn1Builder builder) {
        super(builder);
    }

    protected AsnSequenceWrapper(org.bouncycastle.asn1.ASN1Sequence sequence) {
        super(sequence);
    }

    public static AsnSequenceWrapper getInstance(Object obj) {
        // Null or Asn1Structure input is cast, not parsed, so null yields null.
        if(!(obj instanceof Asn1Structure) && obj != null) {
            org.bouncycastle.asn1.ASN1Sequence sequence = org.bouncycastle.asn1.ASN1Sequence.getInstance(obj);
            return new AsnSequenceWrapper(sequence);
        } else {
            return (AsnSequenceWrapper)obj;
        }
    }
}
