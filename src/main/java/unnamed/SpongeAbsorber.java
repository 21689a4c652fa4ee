/*
 * Defines one contract for expanding a seed plus a 16-bit counter into output bytes, with two
 * implementations. Callers seed through absorbKeyWithCounter or absorbNonceWithCounter, then fill
 * buffers through absorbBytes or absorbBytesFinal. Sha3Absorber keeps a SHAKE128 and a SHAKE256
 * state, each reset and fed the seed and then the counter. CtrBlockAbsorber keys a stream cipher
 * with the first 32 bytes of the seed and an IV that holds the counter.
 */
package unnamed;

import org.bouncycastle.crypto.digests.SHAKEDigest;

import org.bouncycastle.crypto.params.KeyParameter;

abstract class SpongeAbsorber
{
    /**
     * Set by each subclass: 168 and 136 in Sha3Absorber, matching the SHAKE128 and SHAKE256 block
     * sizes in bytes, and 64 and 64 in CtrBlockAbsorber.
     */
    final int capacity;
    final int rate;

    SpongeAbsorber(int capacity, int rate)
    {
        this.capacity = capacity;
        this.rate = rate;
    }

    abstract void absorbBytes(byte[] buf, int off, int len);

    abstract void absorbBytesFinal(byte[] buf, int off, int len);

    abstract void absorbKeyWithCounter(byte[] buf, short counter);

    abstract void absorbNonceWithCounter(byte[] buf, short counter);

    @Deprecated
    static class CtrBlockAbsorber
        extends SpongeAbsorber
    {
        private final StreamCipher cipher;

        CtrBlockAbsorber()
        {
            super(64, 64);
            cipher = CtrModeCipher.newInstance(org.bouncycastle.crypto.engines.a.q());
        }

        /**
         * Runs a zeroed array of len bytes through the cipher and writes the result into buf at
         * off. buf therefore receives keystream bytes, and its previous contents are overwritten.
         */
        private void processBlock(byte[] buf, int off, int len)
        {
            byte[] output = new byte[len];
            cipher.processBytes(output, 0, len, buf, off);
        }

        /**
         * Puts the counter's low byte, then its high byte, at the start of a 12-byte IV and leaves
         * the rest zero; for counter 0x0102 the IV begins 0x02, 0x01. Only the first 32 bytes of
         * buf form the key, so buf needs at least 32 bytes. Re-initialising restarts the
         * keystream.
         */
        private void seedCipher(byte[] buf, short counter)
        {
            byte[] seed = new byte[12];
            seed[0] = (byte)counter;
            seed[1] = (byte)(counter >> 8);

            CopiedBytesSource keyParameter = new CopiedBytesSource(new KeyParameter(buf, 0, 32), seed);
            cipher.init(true, keyParameter);
        }

        @Override
        void absorbKeyWithCounter(byte[] buf, short counter)
        {
            seedCipher(buf, counter);
        }

        @Override
        void absorbBytes(byte[] buf, int off, int len)
        {
            processBlock(buf, off, len);
        }

        /**
         * Key and nonce seeding are identical in this class; both re-key the one cipher.
         */
        @Override
        void absorbNonceWithCounter(byte[] buf, short counter)
        {
            seedCipher(buf, counter);
        }

        @Override
        void absorbBytesFinal(byte[] buf, int off, int len)
        {
            processBlock(buf, off, len);
        }
    }

    static class Sha3Absorber
        extends SpongeAbsorber
    {
        private final SHAKEDigest state = new SHAKEDigest(128);
        private final SHAKEDigest stateWide = new SHAKEDigest(256);

        Sha3Absorber()
        {
            super(168, 136);
        }

        /**
         * reset discards earlier state, so each seeding starts fresh. All of buf is absorbed,
         * followed by the counter low byte first; counter 258 appends 0x02, 0x01.
         */
        private void absorbWithCounter(SHAKEDigest absorber, byte[] buf, short counter)
        {
            absorber.reset();
            byte[] counterBytes = new byte[]{(byte)counter, (byte)(counter >> 8)};
            absorber.update(buf, 0, buf.length);
            absorber.update(counterBytes, 0, 2);
        }

        @Override
        void absorbKeyWithCounter(byte[] buf, short counter)
        {
            absorbWithCounter(state, buf, counter);
        }

        /**
         * Reads from the SHAKE128 state seeded by absorbKeyWithCounter. Repeated calls continue
         * the same output stream until the next seeding.
         */
        @Override
        void absorbBytes(byte[] buf, int off, int len)
        {
            state.doOutput(buf, off, len);
        }

        @Override
        void absorbNonceWithCounter(byte[] buf, short counter)
        {
            absorbWithCounter(stateWide, buf, counter);
        }

        /**
         * Reads from the SHAKE256 state seeded by absorbNonceWithCounter. The pairs must match: a
         * key seed pairs with absorbBytes and a nonce seed with absorbBytesFinal.
         */
        @Override
        void absorbBytesFinal(byte[] buf, int off, int len)
        {
            stateWide.doOutput(buf, off, len);
        }
    }
}
