/*
 * Wraps an ASN.1 sequence as an Asn1Extension, built either from an Asn1Builder or from any object
 * that ASN1Sequence.getInstance can parse.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Sequence;

public class Asn1Wrapper extends Asn1Extension
{
    public Asn1Wrapper(Asn1Builder asn1Builder)
    {
        super(asn1Builder);
    }

    protected Asn1Wrapper(ASN1Sequence asn1Sequence)
    {
        super(asn1Sequence);
    }

    /**
     * Returns an existing wrapper unchanged and null for null; anything else is parsed as a
     * sequence, and getInstance throws IllegalArgumentException when it cannot.
     */
    public static Asn1Wrapper fromObject(Object object)
    {
        if (object instanceof Asn1Wrapper)
        {
            return (Asn1Wrapper) object;
        }
        else if (object != null)
        {
            return new Asn1Wrapper(ASN1Sequence.getInstance(object));
        }
        return null;
    }
}
