/*
 * Holds a signer key info and a certificate chain whose first entry is the one used for lookups.
 * The array is copied in and copied out, so callers cannot swap entries of the stored array, and
 * getIdentifier combines the first certificate's issuer, serial number and key identifier.
 */
package unnamed;

import org.bouncycastle.cert.X509CertificateHolder;

public class CertChain
{

    private final X509CertificateHolder certificates[];
    private final RainbowPrivateKeyInfo signer;

    public CertChain(RainbowPrivateKeyInfo rainbowprivatekeyinfo, X509CertificateHolder x509certificateholder)
    {
        this(rainbowprivatekeyinfo, new X509CertificateHolder[] {
            x509certificateholder
        });
    }

    /**
     * An empty array is accepted here but makes getCertificate and getIdentifier throw
     * ArrayIndexOutOfBoundsException, since both read index 0; a null array throws
     * NullPointerException at length.
     */
    public CertChain(RainbowPrivateKeyInfo rainbowprivatekeyinfo, X509CertificateHolder ax509certificateholder[])
    {
        signer = rainbowprivatekeyinfo;
        certificates = new X509CertificateHolder[ax509certificateholder.length];
        System.arraycopy(ax509certificateholder, 0, certificates, 0, ax509certificateholder.length);
    }

    private byte[] getKeyIdentifier()
    {
        SubjectKeyIdentifier subjectkeyidentifier = SubjectKeyIdentifier.u(certificates[0].getExtensions());
        // When SubjectKeyIdentifier.u returns null, this returns null and getIdentifier passes
        // that null on as the key identifier.
        if (subjectkeyidentifier == null)
        {
            return null;
        } else
        {
            return subjectkeyidentifier.x();
        }
    }

    public X509CertificateHolder getCertificate()
    {
        return certificates[0];
    }

    public X509CertificateHolder[] getCertificates()
    {
        X509CertificateHolder ax509certificateholder[] = new X509CertificateHolder[certificates.length];
        System.arraycopy(certificates, 0, ax509certificateholder, 0, ax509certificateholder.length);
        return ax509certificateholder;
    }

    public RainbowPrivateKeyInfo getSigner()
    {
        return signer;
    }

    public CertIdentifier getIdentifier()
    {
        return new DhPrivateKey(certificates[0].getIssuer(), certificates[0].getSerialNumber(), getKeyIdentifier());
    }
}
