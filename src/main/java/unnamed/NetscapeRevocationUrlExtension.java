package unnamed;

public class NetscapeRevocationUrlExtension
    extends org.bouncycastle.asn1.k1
{
    public NetscapeRevocationUrlExtension(org.bouncycastle.asn1.l revocationUrl)
    {
        // the URL is kept as the string value of the given object
        super(revocationUrl.j());
    }

    /**
     * Prints a fixed label followed by the stored URL string.
     */
    @Override
    public String toString()
    {
        return "NetscapeRevocationURL: " + j();
    }
}
