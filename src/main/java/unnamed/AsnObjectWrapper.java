/*
 * Wraps an ASN.1 OCTET STRING as an ASN1Object, so it can be built from raw bytes, parsed from
 * encodable input, or re-encoded unchanged.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Primitive;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1OctetString;

public class AsnObjectWrapper
    extends ASN1Object
{
    ASN1OctetString object;

    private AsnObjectWrapper(ASN1OctetString sequence)
    {
        this.object = sequence;
    }

    public AsnObjectWrapper(byte[] sequenceEncoding) {
        // The raw bytes become the content of a DER OCTET STRING.
        this(new org.bouncycastle.asn1.DEROctetString(sequenceEncoding));
    }

    public static AsnObjectWrapper getInstance(Object obj)
    {
        // An existing wrapper is returned as is, other non-null input must parse as an OCTET
        // STRING, and null gives null.
        if (obj instanceof AsnObjectWrapper)
        {
            return (AsnObjectWrapper)obj;
        }
        else if (obj != null)
        {
            return new AsnObjectWrapper(ASN1OctetString.getInstance(obj));
        }

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        // Encodes as the bare OCTET STRING, with no extra tag or sequence around it.
        return object;
    }

    public ASN1OctetString getObject()
    {
        return object;
    }
}
