package unnamed;

public class NetscapeRevocationUrlExtension
    extends org.bouncycastle.asn1.DERIA5String
{
    public NetscapeRevocationUrlExtension(org.bouncycastle.asn1.ASN1IA5String revocationUrl)
    {
        // the URL is kept as the string value of the given object
        super(revocationUrl.getString());
    }

    /**
     * Prints a fixed label followed by the stored URL string.
     */
    @Override
    public String toString()
    {
        return "NetscapeRevocationURL: " + getString();
    }
}
