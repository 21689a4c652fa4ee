/*
 * Generates key pairs into fixed-size buffers, 1824 bytes for the secret key and 1024 shorts for
 * the public key, which KeyMaterialGenerator fills from the random source set in init.
 */
package unnamed;

import org.bouncycastle.crypto.KeyGenerationParameters;

import org.bouncycastle.cms.jcajce.KeyMaterialGenerator;

import org.bouncycastle.crypto.AsymmetricCipherKeyPairGenerator;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;

import java.security.SecureRandom;

public class SaberKeyPairGenerator
    implements AsymmetricCipherKeyPairGenerator
{
    private SecureRandom random;

    @Override
    public AsymmetricCipherKeyPair generateKeyPair()
    {
        byte[] sk = new byte[1824];
        short[] pk = new short[1024];

        // init must run first, because it is the only place the random source used here is stored.
        KeyMaterialGenerator.generate(random, sk, pk);

        return new AsymmetricCipherKeyPair(
            new EncodedKeyParameters(sk),
            new ShortKeyParameters(pk));
    }

    @Override
    public void init(
        KeyGenerationParameters params)
    {
        this.random = params.getRandom();
    }
}
