/*
 * Encapsulates a new shared secret for a public key by sizing the ciphertext and secret buffers
 * from the key's engine. It then lets the engine fill them with the injected random source and
 * returns both as one EncapsulatedSecret.
 */
package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

import org.bouncycastle.crypto.SecretWithEncapsulation;

import java.security.SecureRandom;

public class KemEncapsulator2 implements Encapsulator {
  private final SecureRandom random;

  public KemEncapsulator2(SecureRandom random) {
    this.random = random;
  }

  @Override
  public SecretWithEncapsulation encapsulate(AsymmetricKeyParameter keyParameters) {
    // A key that is not a KemParameters fails here with ClassCastException.
    KemParameters kemParameters = (KemParameters) keyParameters;
    KemEngine crystalsKyberEngine = kemParameters.getParameters().getEngine();
    byte[] cipherText = new byte[crystalsKyberEngine.getCipherTextSize()];
    byte[] secret = new byte[crystalsKyberEngine.getSecretSize()];
    crystalsKyberEngine.encapsulate(cipherText, secret, kemParameters.getKeySize(), random);
    return new EncapsulatedSecret(secret, cipherText);
  }
}
