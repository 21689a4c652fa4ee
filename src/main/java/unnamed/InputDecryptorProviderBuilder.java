/*
 * Builds a factory that turns an algorithm identifier into a stream decryptor keyed with one fixed
 * symmetric key. The cipher is looked up by the algorithm's OID through the current helper and
 * initialised for decryption. An octet-string parameter is used as the IV, and any other parameter
 * is parsed as AEAD nonce and MAC size. setProvider swaps the helper used for later lookups.
 */
package unnamed;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import org.bouncycastle.asn1.ASN1Encodable;

import java.io.InputStream;
import java.security.Provider;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.operator.OperatorCreationException;

/**
 * 使用对称密钥创建输入解密器的构建器。
 */
public class InputDecryptorProviderBuilder
{
    private CipherFactory jceHelper = new DefaultJceHelper();

    /**
     * 使用提供的对称密钥创建解密器提供者。
     *
     * @param key the symmetric key to use.
     * @return a provider based on the key.
     */
    public ContentSignerFactory2 createDecryptorProvider(byte[] key)
    {
        // The key is captured here, so every decryptor this provider creates uses the same key
        // bytes.
        final byte[] keyCopy = ByteArrayUtil.copy(key);

        return new ContentSignerFactory2()
        {
            @Override
            public tp5 createSigner(AlgorithmIdentifier algorithmDetails)
                    throws OperatorCreationException
            {
                ASN1ObjectIdentifier cipherOid = algorithmDetails.getAlgorithm();
                final Cipher cipher;
                try
                {
                    // jceHelper is read when createSigner runs, not when the provider is built, so
                    // a later setProvider call affects decryptors created afterwards.
                    cipher = jceHelper.createCipher(cipherOid.getId());
                    // The key spec's algorithm name is the OID string, the same name used to look
                    // up the cipher.
                    SecretKeySpec secKey = new SecretKeySpec(keyCopy, cipherOid.getId());

                    ASN1Encodable iv = algorithmDetails.getParameters();
                    if (iv instanceof ASN1OctetString)
                    {   // 参数为八位字节串时直接作为 IV 使用
                        cipher.init(Cipher.DECRYPT_MODE, secKey, new IvParameterSpec(ASN1OctetString.getInstance(iv).getOctets()));
                    }
                    else
                    {
                        // Any parameter that is not an octet string must parse as AEAD parameters.
                        // A failure here, or in cipher lookup or init, becomes
                        // OperatorCreationException.
                        AeadParameters aeadParams = AeadParameters.getInstance(iv);
                        cipher.init(Cipher.DECRYPT_MODE, secKey, new AeadParameterSpec(aeadParams.getNonce(), aeadParams.getMacSize()));
                    }
                }
                catch (Exception e)
                {
                    throw new OperatorCreationException("unable to create InputDecryptor: " + e.getMessage(), e);
                }

                return new tp5()
                {
                    @Override
                    public AlgorithmIdentifier getAlgorithmIdentifier()
                    {
                        return algorithmDetails;
                    }

                    @Override
                    public InputStream getInputStream(InputStream in)
                    {
                        // Every stream returned by this decryptor wraps the same initialised
                        // Cipher, so streams opened from one decryptor share its cipher state.
                        return new DecryptingInputStream(in, cipher);
                    }
                };
            }
        };
    }

    public InputDecryptorProviderBuilder setProvider(String providerName)
    {
        this.jceHelper = new ProviderCryptoFactory(providerName);

        return this;
    }

    public InputDecryptorProviderBuilder setProvider(Provider provider)
    {
        this.jceHelper = new ProviderJceHelper(provider);

        return this;
    }
}
