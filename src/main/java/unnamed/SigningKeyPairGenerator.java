/*
 * Generates or restores asymmetric key pairs. init takes a RandomKeyGenParameters, and both
 * generateKeyPair and restoreKeyPair get seven byte arrays from a key material generator built
 * from those parameters and the random source. The public half is a SplitKey built from parts 0
 * and 6, and the private half is a FullSplitKey built from all seven.
 */
package unnamed;

import org.bouncycastle.crypto.KeyGenerationParameters;

import org.bouncycastle.crypto.AsymmetricCipherKeyPairGenerator;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;

import java.security.SecureRandom;

public class SigningKeyPairGenerator
        implements AsymmetricCipherKeyPairGenerator {
    private KeyParams2 keyParams;
    private SecureRandom random;

    @Override
    public void init(KeyGenerationParameters params)
    {
        initParameters(params);
    }

    @Override
    public AsymmetricCipherKeyPair generateKeyPair()
    {
        return buildKeyPair();
    }

    private void initParameters(KeyGenerationParameters params)
    {
        // Any other KeyGenerationParameters type fails this cast. init must run before either key
        // method, or keyParams is null.
        keyParams = ((RandomKeyGenParameters)params).getParameters();
        random = params.getRandom();
    }

    private AsymmetricCipherKeyPair buildKeyPair()
    {
        byte[][] keyParts = keyParams.createKeyMaterialGenerator(random).generate();

        SplitKey splitKey = new SplitKey(keyParams, keyParts[0], keyParts[6]);
        FullSplitKey fullKey = new FullSplitKey(keyParams, keyParts[0], keyParts[1], keyParts[2], keyParts[3],
                keyParts[4], keyParts[5], keyParts[6]);

        return new AsymmetricCipherKeyPair(splitKey, fullKey);
    }

    /**
     * Builds a key pair from the given encoded key bytes.
     *
     * @param sPriKey the encoded key bytes
     * @return the key pair built from the input byte array.
     */
    public AsymmetricCipherKeyPair restoreKeyPair(byte[] sPriKey)
    {
        // Produces the same seven-part layout as generate, so restored pairs are assembled exactly
        // like new ones.
        byte[][] keyParts = keyParams.createKeyMaterialGenerator(random).restore(sPriKey);

        SplitKey splitKey = new SplitKey(keyParams, keyParts[0], keyParts[6]);
        FullSplitKey fullKey = new FullSplitKey(keyParams, keyParts[0], keyParts[1], keyParts[2], keyParts[3],
                keyParts[4], keyParts[5], keyParts[6]);

        return new AsymmetricCipherKeyPair(splitKey, fullKey);
    }
}
