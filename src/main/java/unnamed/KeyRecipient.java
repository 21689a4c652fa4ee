/*
 * Base for recipients that unwrap a content key with a held secret key. unwrapKey asks the helper
 * field for an unwrapper keyed with recipientKey, unwraps the encrypted bytes, turns the result
 * into a JCE Key, and optionally verifies it. The setters return this so calls can be chained.
 * Each setter replaces either activeHelper alone or both helper fields.
 */
package unnamed;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import java.security.Key;
import java.security.Provider;

import javax.crypto.SecretKey;

import org.bouncycastle.cms.CMSException;
import org.bouncycastle.operator.OperatorException;

public abstract class KeyRecipient
    implements KeyRecipientInfo
{
    protected SecretKey recipientKey;

    protected JceKeyHelper helper;
    /**
     * Starts as the same object as helper; setProviderName and setProvider replace only this
     * field, and unwrapKey reads helper, not this one.
     */
    protected JceKeyHelper activeHelper;

    protected boolean verifyAfterUnwrap;

    public KeyRecipient(SecretKey recipientKey)
    {
        this.helper = new JceKeyHelper(new DefaultCryptoProvider());
        this.activeHelper = helper;
        this.verifyAfterUnwrap = false;
        this.recipientKey = recipientKey;
    }

    protected Key unwrapKey(AlgorithmIdentifier keyEncryptionAlgorithm,
                            AlgorithmIdentifier keyAlgorithm, byte[] encKeyBytes)
            throws CMSException
    {
        // The local named helper is the unwrapper and hides the field, which is why the field is
        // reached as this.helper below.
        KeyUnwrapper helper = this.helper.createUnwrapper(keyEncryptionAlgorithm, recipientKey);

        try
        {
            Key secretKey = this.helper.getJceKey(keyAlgorithm, helper.unwrap(keyAlgorithm, encKeyBytes));

            // Off by default, so an unwrapped key is returned without this check unless
            // setVerifyAfterUnwrap(true) was called.
            if (verifyAfterUnwrap)
            {
                this.helper.verifyKey(keyAlgorithm, secretKey);
            }

            return secretKey;
        }
        catch (OperatorException e)
        {
            // An OperatorException from this block is rethrown as CMSException, with the original
            // kept as the cause.
            throw new CMSException("exception unwrapping key: " + e.getMessage(), e);
        }
    }

    /**
     * Set the provider for unwrapping.
     *
     * @param providerName the provider name.
     * @return this object.
     */
    public KeyRecipient setProviderName(String providerName)
    {
        this.activeHelper = new JceKeyHelper(new JceKeyWrapper(providerName));
        return this;
    }

    /**
     * Set the provider for unwrapping.
     *
     * @param provider the provider object.
     * @return this object.
     */
    public KeyRecipient setProvider(Provider provider)
    {
        this.activeHelper = new JceKeyHelper(new ProviderJceProvider(provider));
        return this;
    }

    /**
     * Explicitly verify keys after unwrapping (defaults to false).
     *
     * @param verifyAfterUnwrap true if keys should be verified after unwrapping, false otherwise.
     * @return this object.
     */
    public KeyRecipient setVerifyAfterUnwrap(boolean verifyAfterUnwrap)
    {
        this.verifyAfterUnwrap = verifyAfterUnwrap;
        return this;
    }

    public KeyRecipient setHelperProviderName(String providerName)
    {
        this.helper = new JceKeyHelper(new JceKeyWrapper(providerName));
        this.activeHelper = this.helper;

        return this;
    }

    public KeyRecipient setHelperProvider(Provider provider)
    {
        this.helper = new JceKeyHelper(new ProviderJceProvider(provider));
        this.activeHelper = this.helper;

        return this;
    }
}
