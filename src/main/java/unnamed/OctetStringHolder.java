package unnamed;

import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.s;
import org.bouncycastle.asn1.u;

public class OctetStringHolder
        extends Asn1Object {
    s octetString;

    /**
     * Keeps the element only when the sequence has exactly one; any other size leaves the field
     * null.
     */
    private OctetStringHolder(org.bouncycastle.asn1.x seq) {
        this.octetString = seq.size() == 1 ? (s) seq.H(0) : null;
    }

    public OctetStringHolder(byte[] octets) {
        this.octetString = new org.bouncycastle.asn1.n1(ByteArrayUtil.copyOf(octets));
    }

    /**
     * Returns the same instance when given one, and null for null.
     */
    public static OctetStringHolder fromObject(Object obj) {
        if (obj instanceof  OctetStringHolder) {
            return (OctetStringHolder) obj;
        }
        if (obj != null) {
            return new  OctetStringHolder(org.bouncycastle.asn1.x.F(obj));
        }
        return null;
    }

    @Override
    public u toAsn1Primitive() {
        // Emits the field as the only element, or none when it is null.
        org.bouncycastle.asn1.e v = new org.bouncycastle.asn1.e(1);
        if (this.octetString != null) {
            v.a(this.octetString);
        }
        return new r1(v);
    }

    /**
     * Null when no value is held.
     */
    public byte[] getOctets() {
        byte[] toReturn = null;
        if(null != this.octetString) {
            toReturn = ByteArrayUtil.copyOf(this.octetString.G());
        }
        return toReturn;
    }
}
