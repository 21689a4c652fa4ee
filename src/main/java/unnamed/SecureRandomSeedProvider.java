/*
 * Hands out payload sources of random bytes sized from a bit count, drawing from one shared
 * SecureRandom and reporting the construction-time flag through isComplete.
 */
package unnamed;

import java.security.SecureRandom;

import org.bouncycastle.crypto.prng.SP800SecureRandom;
import org.bouncycastle.crypto.prng.X931SecureRandom;

public class SecureRandomSeedProvider
    implements TaskItemProvider
{
    private final SecureRandom random;
    private final boolean predictionResistant;

    public SecureRandomSeedProvider(SecureRandom securerandom, boolean flag)
    {
        random = securerandom;
        predictionResistant = flag;
    }

    @Override
    public PayloadSource get(final int bits)
    {
        return new PayloadSource() {

            @Override
            public byte[] getPayload()
            {
                // SP800 and X9.31 instances are read with nextBytes; any other SecureRandom is
                // asked for generateSeed, and each getPayload call draws new bytes.
                if ((random instanceof SP800SecureRandom) || (random instanceof X931SecureRandom))
                {
                    // The byte count rounds up: 12 bits asks for (12 + 7) / 8 = 2 bytes, and 256
                    // bits for 32.
                    byte abyte0[] = new byte[(bits + 7) / 8];
                    random.nextBytes(abyte0);
                    return abyte0;
                } else
                {
                    return random.generateSeed((bits + 7) / 8);
                }
            }

            @Override
            public int getFlags()
            {
                return bits;
            }

            @Override
            public boolean isComplete()
            {
                return predictionResistant;
            }
        };
    }

}
