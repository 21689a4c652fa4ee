/*
 * Wraps one ASN.1 octet string in a DER sequence, built either from raw bytes or by parsing an
 * existing sequence through fromObject; bytes pass through ByteArrayUtil.copyOf on the way in and
 * out.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;

public class OctetStringHolder
        extends ASN1Object {
    ASN1OctetString octetString;

    private OctetStringHolder(org.bouncycastle.asn1.ASN1Sequence seq) {
        // A sequence with any element count other than one leaves the octet string null; a single
        // element that is not an octet string fails the cast.
        this.octetString = seq.size() == 1 ? (ASN1OctetString) seq.getObjectAt(0) : null;
    }

    public OctetStringHolder(byte[] octets) {
        this.octetString = new org.bouncycastle.asn1.DEROctetString(ByteArrayUtil.copyOf(octets));
    }

    public static OctetStringHolder fromObject(Object obj) {
        if (obj instanceof  OctetStringHolder) {
            return (OctetStringHolder) obj;
        }
        if (obj != null) {
            return new  OctetStringHolder(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        org.bouncycastle.asn1.ASN1EncodableVector v = new org.bouncycastle.asn1.ASN1EncodableVector(1);
        if (this.octetString != null) {
            v.add(this.octetString);
        }
        // With no octet string this encodes an empty sequence, and getOctets then returns null.
        return new DERSequence(v);
    }

    public byte[] getOctets() {
        byte[] toReturn = null;
        if(null != this.octetString) {
            toReturn = ByteArrayUtil.copyOf(this.octetString.getOctets());
        }
        return toReturn;
    }
}
