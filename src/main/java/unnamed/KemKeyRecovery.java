package unnamed;

import java.security.Key;
import java.security.PrivateKey;
import java.security.Provider;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

/**
 * This class recovers a payload enveloped using an ETSIKEM key entity.
 * 
 * This class will first recover the content encryption key then decrypt the payload with a "CCM" cipher
 * Building an instance is done like so:
 * {@code
 *   KemKeyRecovery ke = KemKeyRecovery.newBuilder(key, params) // The key and KemParameters with which the payload was encrypted
 *                  .setProvider(provider) // The provider to use for creating the ciphers
 *                  .setProviderName(providerName) // The name of the provider to use for creating the ciphers
 *                  .build(); 
 * }
 */
public class KemKeyRecovery implements KemScheme
{
  private final PrivateKey privateKey;

  /**
   * Set only by decrypt, and before the payload is decrypted, so it keeps the unwrapped key even
   * when the CCM step then fails. getKey treats null as "decrypt not yet called".
   */
  private SecretKey unwrappedKey = null;

  private final CipherFactory cipherFactory;

  private final byte[] kemParams;

  /**
   * Package-private: instances come from the builder. kemParams is kept as passed in.
   */
  KemKeyRecovery(final PrivateKey decryptionKey, final byte[] kemParams, final CipherFactory cipherFactory)
  {
    this.privateKey = decryptionKey;
    this.cipherFactory = cipherFactory;
    this.kemParams = kemParams;
  }

  /**
   * Create a builder to recover an ETSI KEM encoded key with the given private key and kemParameters
   * 
   * @param encryptionKey
   *          The private key used to recover the key encryption key
   * @param kemParams
   *          KemParameters DER encoded ASN.1 <code>KEMParameterSpec</code>
   * @return the builder
   */
  public static KemKeyRecovery.KemKeyRecoveryBuilder newBuilder(final PrivateKey encryptionKey, final byte[] kemParams)
  {
    return new KemKeyRecoveryBuilder(encryptionKey, kemParams);
  }

  /**
   * Get the recovered key in byte array format
   * 
   * @throws IllegalStateException
   *           if {@link KemKeyRecovery#decrypt(byte[], byte[], byte[])} was not previously called.
   */
  @Override
  public byte[] getKey()
  {
    Key key = unwrappedKey;
    if (key == null)
    {
      throw new IllegalStateException("no secret key recovered");
    }
    return key.getEncoded();
  }

  /**
   * Unwraps the content encryption key with the private key and the kemParams,
   * then uses it to decrypt the 'encryptedPayload'.
   *
   * @param encryptionKey
   *          The wrapped content encryption key
   * @param encryptedPayload
   *          The content to decrypt
   * @param nonce
   *          The nonce bytes
   * @return The plaintext payload
   */
  @Override
  public byte[] decrypt(final byte[] encryptionKey, final byte[] encryptedPayload, final byte[] nonce)
  {
    try
    {
      // The KEM cipher unwraps the content key under the private key. The DER-encoded KEM
      // parameters are passed as its parameter spec.
      final Cipher kemHelper = cipherFactory.createCipher("ETSIKEMwithSHA256");

      kemHelper.init(Cipher.UNWRAP_MODE, privateKey, new ByteArrayParameterSpec(kemParams));

      // The result is requested as an AES secret key, which is why the cast to SecretKey holds.
      unwrappedKey = (SecretKey) kemHelper.unwrap(encryptionKey, "AES", Cipher.SECRET_KEY);

      final Cipher cipher = cipherFactory.createCipher("CCM");

      // 128-bit authentication tag
      cipher.init(Cipher.DECRYPT_MODE, unwrappedKey, AeadParameterSpecs.create(nonce, 128));
      // CCM checks the 128-bit tag during doFinal. A tag mismatch throws here instead of returning
      // plaintext.
      return cipher.doFinal(encryptedPayload);
    }
    // This bundles up various authentication, cryptography and argument
    // exceptions into a single response type
    catch (final Exception e)
    {
      // The original message is kept and the cause is chained, so callers see one unchecked type
      // for every failure.
      throw new RuntimeException(e.getMessage(), e);
    }
  }

  /**
   * The builder class to create a new KemKeyRecovery object
   */
  public static class KemKeyRecoveryBuilder
  {
    private final PrivateKey privateKey;

    private final byte[] kemParams;

    private CipherFactory cipherFactory;

    public KemKeyRecoveryBuilder(final PrivateKey encryptionKey, final byte[] kemParams)
    {
      this.privateKey = encryptionKey;
      this.kemParams = ByteArrayUtil.copy(kemParams);
    }

    /**
     * If neither setProvider nor setProviderName was called, cipherFactory is null. decrypt then
     * fails, and the resulting null-pointer exception is wrapped in a RuntimeException.
     */
    public KemKeyRecovery build()
    {
      return new KemKeyRecovery(privateKey, kemParams, cipherFactory);
    }

    /**
     * Ciphers will be created with the cryptography provider of the given name.
     * 
     * @param name
     *          The name of the cryptography provider to use
     */
    public KemKeyRecoveryBuilder setProviderName(final String name)
    {
      // Both setters replace the same factory, so the one called last wins.
      this.cipherFactory = new ProviderCryptoFactory(name);
      return this;
    }

    /**
     * Ciphers will be created with the given cryptography provider.
     * 
     * @param provider
     *          The cryptography provider to use
     */
    public KemKeyRecoveryBuilder setProvider(final Provider provider)
    {
      this.cipherFactory = new ProviderJceHelper(provider);
      return this;
    }
  }
}
