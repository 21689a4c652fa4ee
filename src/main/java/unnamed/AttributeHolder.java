/*
 * Wraps an ASN.1 sequence through Asn1Holder; getInstance returns an existing AttributeHolder
 * unchanged, parses any other non-null object as a sequence, and returns null for null.
 */
package unnamed;

public class AttributeHolder extends Asn1Holder {

    public AttributeHolder(Asn1Builder builder) {
        super(builder);
    }

    protected AttributeHolder(org.bouncycastle.asn1.ASN1Sequence seq) {
        super(seq);
    }

    public static AttributeHolder getInstance(Object obj) {
        if (obj instanceof AttributeHolder) {
            return (AttributeHolder) obj;
        }
        if (obj != null) {
            return new AttributeHolder(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
        }

        return null;
    }
}
