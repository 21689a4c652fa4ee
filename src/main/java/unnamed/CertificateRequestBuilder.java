package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

import java.io.IOException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

import org.bouncycastle.cert.crmf.CRMFException;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;

/**
 * CertificateRequestBuilderBase that produces BuiltCertificateRequest objects.
 */
public class CertificateRequestBuilder
    extends CertificateRequestBuilderBase
{
    /**
     * Both providers go to the base class, which builds every request.
     */
    public CertificateRequestBuilder(SignerProvider csrRequesterSigner, HashProvider digestProv)
    {
        super(csrRequesterSigner, digestProv);
    }

    /**
     * Create a built certificate request from key parameters.
     *
     * @param csr the key parameters to use.
     * @return a BuiltCertificateRequest.
     * @throws CRMFException on a request error.
     * @throws IOException  on an IO error.
     */
    public BuiltCertificateRequest buildFromCsr(AsymmetricKeyParameter csr)
        throws CRMFException, IOException
    {
        // The key parameters are first turned into key info, and the request is built from that
        // info.
        return fromKeyInfo(KeyInfoFactory.createKeyInfo(csr));
    }

    /**
     * Create a BuiltCertificateRequest containing a Certificate
     *
     * @param certificate the Certificate to use.
     * @return a BuiltCertificateRequest.
     * @throws CertificateEncodingException if the Certificate cannot be encoded.
     * @throws CRMFException
     */
    public BuiltCertificateRequest buildFromCertificate(X509Certificate certificate)
        throws CertificateEncodingException, CRMFException
    {
        // Wrapping the certificate encodes it. A certificate that cannot be encoded fails here
        // with CertificateEncodingException, before any request is built.
        return fromCertificateHolder(new JcaX509CertificateHolder(certificate));
    }
}
