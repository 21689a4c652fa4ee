/*
 * Key-generation parameters pairing a caller-supplied SecureRandom with a fixed strength of 448.
 */
package unnamed;

import org.bouncycastle.crypto.KeyGenerationParameters;

import java.security.SecureRandom;

public class Key448Generator
    extends KeyGenerationParameters {
  public Key448Generator(SecureRandom random) {
    super(random, 448);
  }
}
