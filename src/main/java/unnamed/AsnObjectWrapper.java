package unnamed;

import unnamed.ASN1Primitive;
import org.bouncycastle.asn1.s;

public class AsnObjectWrapper
    extends Asn1Object
{
    s object;

    private AsnObjectWrapper(s sequence)
    {
        this.object = sequence;
    }

    public AsnObjectWrapper(byte[] sequenceEncoding) {
        this(new org.bouncycastle.asn1.n1(sequenceEncoding));
    }

    /**
     * An existing instance is returned as is, and null yields null.
     */
    public static AsnObjectWrapper getInstance(Object obj)
    {
        if (obj instanceof AsnObjectWrapper)
        {
            return (AsnObjectWrapper)obj;
        }
        else if (obj != null)
        {
            return new AsnObjectWrapper(s.getInstance(obj));
        }

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        // The held object is returned directly.
        return object;
    }

    public s getObject()
    {
        return object;
    }
}
