/*
 * ASN.1 object for a SEQUENCE of an INTEGER version followed by an OCTET STRING value. getInstance
 * returns an existing instance unchanged, parses any other non-null input as an ASN1Sequence, and
 * maps null to null. toASN1Primitive writes the version and then the value as a DER sequence.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Object;

import java.util.Enumeration;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;

public class VersionedPair
        extends ASN1Object {
    org.bouncycastle.asn1.ASN1Integer version;
    ASN1OctetString value;

    public VersionedPair(int version, ASN1OctetString value) {
        this.version = new org.bouncycastle.asn1.ASN1Integer(version);
        this.value = value;
    }

    private VersionedPair(org.bouncycastle.asn1.ASN1Sequence obj) {
        Enumeration e = obj.getObjects();

        // Unlike plain casts, each getInstance call converts a compatible element into the
        // expected type and rejects an incompatible one with an exception.
        this.version = org.bouncycastle.asn1.ASN1Integer.getInstance(e.nextElement());
        this.value = ASN1OctetString.getInstance(e.nextElement());
    }

    public static VersionedPair getInstance(Object o) {
        if (o instanceof VersionedPair) {
            return (VersionedPair) o;
        }
        if (o != null) {
            return new VersionedPair(org.bouncycastle.asn1.ASN1Sequence.getInstance(o));
        }
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        org.bouncycastle.asn1.ASN1EncodableVector v = new org.bouncycastle.asn1.ASN1EncodableVector(2);
        v.add(version);
        v.add(value);
        return new DERSequence(v);
    }

    public ASN1OctetString getValue() {
        return value;
    }

    public int getVersion() {
        // intValueExact throws ArithmeticException when the encoded version does not fit in an
        // int, e.g. a version of 2^31.
        return version.intValueExact();
    }
}
