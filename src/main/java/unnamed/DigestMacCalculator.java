/*
 * Computes digests and MACs for CRMF through a JCE helper whose provider source can be swapped.
 * init must run first, because it creates the MessageDigest and Mac that both calculate methods
 * use. A provider set after init affects only later init calls.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.Provider;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.cert.crmf.CRMFException;

public class DigestMacCalculator
    implements MacValuesCalculator
{
    private CrmfJceHelper jcaHelper = new CrmfJceHelper(new DefaultJceHelper());

    private MessageDigest digest;
    private Mac mac;

    @Override
    public byte[] calculateDigest(byte[] data)
    {
        return digest.digest(data);
    }

    @Override
    public void init(AlgorithmId digestAlg, AlgorithmId macAlg)
        throws CRMFException
    {
        digest = jcaHelper.createDigest(digestAlg.getAlgorithm());
        mac = jcaHelper.createMac(macAlg.getAlgorithm());
    }

    @Override
    public byte[] calculateMac(byte[] pwd, byte[] data)
        throws CRMFException
    {
        try
        {
            // The password bytes become a key for the Mac's own algorithm, and the Mac is
            // re-initialised on every call. An empty pwd makes SecretKeySpec throw
            // IllegalArgumentException, which is not wrapped below.
            Key key = new SecretKeySpec(pwd, mac.getAlgorithm());

            mac.init(key);

            return mac.doFinal(data);
        }
        catch (GeneralSecurityException e)
        {
            throw new CRMFException("failure in setup: " + e.getMessage(), e);
        }
    }

    public DigestMacCalculator setProviderName(String provider)
    {
        this.jcaHelper = new CrmfJceHelper(new ProviderCryptoFactory(provider));

        return this;
    }

    public DigestMacCalculator setProvider(Provider provider)
    {
        this.jcaHelper = new CrmfJceHelper(new ProviderJceHelper(provider));

        return this;
    }
}
