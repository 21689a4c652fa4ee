package unnamed;

import org.bouncycastle.crypto.KeyGenerationParameters;

import java.security.SecureRandom;

/**
 * a holding class for domain parameters,
 * passed into key pair generators.
 */
public class KeyGenParams extends KeyGenerationParameters {
    private OffsetBigIntPair params;

    /**
     * base constructor.
     *
     * @param random   source of randomness for key generation.
     * @param params   the domain parameters to be used.
     */
    public KeyGenParams(SecureRandom random, OffsetBigIntPair params) {
        super(random, getKeyBitLength(params));

        this.params = params;
    }

    /**
     * return the parameters for key generation.
     *
     * @return the parameters for key generation.
     */
    public OffsetBigIntPair getParameters() {
        return params;
    }

    /**
     * A nonzero offset overrides the value; otherwise the bit length of the first value is used,
     * e.g. 255 gives 8.
     */
    static int getKeyBitLength(OffsetBigIntPair params) {
        if (params.getOffset() != 0) {
            return params.getOffset();
        }

        return params.getFirstValue().bitLength();
    }
}
