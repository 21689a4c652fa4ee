/*
 * Key generation parameters that carry a given q instance from the XMSS package and a random
 * source, passing strength -1.
 */
package unnamed;

import org.bouncycastle.crypto.KeyGenerationParameters;

import java.security.SecureRandom;

import org.bouncycastle.pqc.crypto.xmss.q;

public final class XmssPrivateKeyParams
    extends KeyGenerationParameters {
  private final q key;

  
  public XmssPrivateKeyParams(q key, SecureRandom random)
  {
    super(random, -1);
    this.key = key;
  }

  
  public q getKey()
  {
    return key;
  }
}
