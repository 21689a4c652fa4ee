/*
 * Wraps a CertificateData, given directly or parsed from encoded bytes, and forwards getters for
 * its subject public key info, issuer and extensions. Parsing turns the ClassCastException and
 * IllegalArgumentException thrown by ASN.1 decoding or CertificateData.getInstance into
 * CertIOException, so callers of the byte constructor deal only with IOException.
 */
package unnamed;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.cert.CertIOException;

public class CertificateHolder
{
    private final CertificateData certificate;

    public CertificateHolder(
        CertificateData certificate)
    {
        this.certificate = certificate;
    }

    public CertificateHolder(byte[] certEnc)
        throws IOException
    {
        this(parseCertificate(certEnc));
    }

    private static CertificateData parseCertificate(byte[] certEnc)
        throws IOException
    {
        try
        {
            ASN1Primitive o = ASN1Primitive.fromByteArray(certEnc);

            return CertificateData.getInstance(o);
        }
        catch (ClassCastException e)
        {
            throw new CertIOException("malformed data: " + e.getMessage(), e);
        }
        catch (IllegalArgumentException e)
        {
            throw new CertIOException("malformed data: " + e.getMessage(), e);
        }
    }

    public CmpPkiMessage getSubjectPublicKeyInfo()
    {
        return certificate.getSubjectPublicKeyInfo();
    }

    public IssuerName getIssuer()
    {
        return certificate.getIssuer();
    }

    public boolean hasExtensions()
    {
        // Any non-null extensions value counts as present, whatever it contains.
        return certificate.getExtensions() != null;
    }

    public CertificateData getCertificate()
    {
        return certificate;
    }
}
