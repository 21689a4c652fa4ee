/*
 * Derives key and IV bytes with PBKDF2 over an HMAC of the chosen digest, using the password, salt
 * and iteration count inherited from PbeParametersGenerator. generateBytes computes one block per
 * counter value. The state array is scratch space that every block computed on this instance
 * reuses.
 */
package unnamed;

import org.bouncycastle.crypto.Mac;

import org.bouncycastle.crypto.params.KeyParameter;

import org.bouncycastle.crypto.CipherParameters;

public class Pbkdf2KeyGenerator extends PbeParametersGenerator {
    private Mac digest;
    private byte[] state;

    public Pbkdf2KeyGenerator() {
        this(DigestFactory3.createDefaultDigest());
    }

    public Pbkdf2KeyGenerator(MessageDigestEngine digest) {
        this.digest = new HmacEngine(digest);
        state = new byte[this.digest.getMacSize()];
    }

    /**
     * Computes U1 as the MAC of salt (skipped when null) then counter, and XORs every later Ui,
     * the MAC of the previous one, into the block; an iteration count of 0 is rejected.
     */
    private void calculateF(byte[] salt, int iterations, byte[] counter, byte[] block, int offset) {
        if (iterations == 0) {
            throw new IllegalArgumentException("iteration count must be at least 1.");
        }

        if (salt != null) {
            digest.update(salt, 0, salt.length);
        }

        digest.update(counter, 0, counter.length);
        digest.doFinal(state, 0);
        System.arraycopy(state, 0, block, offset, state.length);

        for (int count = 1; count < iterations; count++) {
            digest.update(state, 0, state.length);

            digest.doFinal(state, 0);

            for (int j = 0; j != state.length; j++) {
                block[offset + j] ^= state[j];
            }
        }
    }

    private byte[] generateBytes(int dkLen) {
        int hLen = digest.getMacSize();
        // The block count is dkLen rounded up to whole MAC outputs: 48 bytes with a 32-byte MAC
        // gives 2 blocks and a 64-byte buffer, which the caller trims.
        int count = (dkLen + hLen - 1) / hLen;
        byte[] counter = new byte[4];
        byte[] buf = new byte[count * hLen];

        int off = 0;

        KeyParameter param = new KeyParameter(password);

        this.digest.init(param);

        for (int i = 1; i <= count; i++) {
            int pos = 3;

            // big-endian block counter
            while (++counter[pos] == 0) {
                pos--;
            }

            calculateF(salt, iterationCount, counter, buf, off);

            off += hLen;
        }

        return buf;
    }

    @Override
    public CipherParameters generateKey(int keySize) {
        return generateKeyBytes(keySize);
    }

    @Override
    public CipherParameters generateKeyBytes(int keySize) {
        byte[] dKey = generateBytes(keySize / 8);
        return new KeyParameter(dKey, 0, keySize / 8);
    }

    @Override
    public CipherParameters generateKeyAndIv(int keySize, int ivSize) {
        // Key and IV come from one derivation: a 128-bit key with a 128-bit IV uses bytes 0 to 15
        // as the key and 16 to 31 as the IV.
        byte[] dKey = generateBytes(keySize / 8 + ivSize / 8);
        return new CopiedBytesSource(new KeyParameter(dKey, 0, keySize / 8), dKey, keySize / 8, ivSize / 8);
    }
}
