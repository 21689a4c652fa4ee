/*
 * Builds a CertificateHolderSet from X509Certificate objects by wrapping each one in a
 * JcaX509CertificateHolder, keeping the chain's order.
 */
package unnamed;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;

public class CertificateChainHolder
    extends CertificateHolderSet
{
    public CertificateChainHolder(X509Certificate... chain)
        throws CertificateEncodingException
    {
        super(toHolders(chain));
    }

    private static X509CertificateHolder[] toHolders(X509Certificate... chain)
        throws CertificateEncodingException
    {
        X509CertificateHolder[] holders = new X509CertificateHolder[chain.length];

        // An empty chain gives an empty array; a certificate that fails to encode aborts the loop
        // and the constructor with CertificateEncodingException.
        for (int i = 0; i != holders.length; i++)
        {
            holders[i] = new JcaX509CertificateHolder(chain[i]);
        }

        return holders;
    }
}
