/*
 * Wraps an ASN.1 sequence through Asn1Wrapper, built either from an Asn1Builder or from a parsed
 * sequence. getInstance returns an existing SignedHolder unchanged, parses any other non-null
 * input as a sequence, and maps null to null.
 */
package unnamed;

public class SignedHolder
    extends Asn1Wrapper
{
    public SignedHolder(Asn1Builder builder)
    {
        super(builder);
    }

    protected SignedHolder(org.bouncycastle.asn1.ASN1Sequence sequence)
    {
        super(sequence);
    }

    public static SignedHolder getInstance(Object obj)
    {
        if (obj instanceof SignedHolder)
        {
            return (SignedHolder)obj;
        }

        if (obj != null)
        {
            return new SignedHolder(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
        }

        return null;
    }
}
