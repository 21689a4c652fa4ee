/*
 * Computes the 32-byte SM3 hash. processWord packs 4 bytes at a time big-endian into messageWords
 * and compresses each full 16-word block with processBlock. processLength zero-fills the last
 * block and appends the 64-bit bit length. doFinal writes the eight state words and resets, so one
 * instance can hash one message after another, while copy and copyFrom carry state and the partial
 * block between instances.
 */
package unnamed;

import org.bouncycastle.util.Pack;

import org.bouncycastle.crypto.CryptoServicePurpose;

public class SM3Digest
    extends BlockDigestBase
{
    private static final int DIGEST_LENGTH = 32;
    private static final int BLOCK_WORDS = 16;

    /**
     * Holds T_j rotated left by j mod 32, with one base constant for rounds 0 to 15 and another
     * for rounds 16 to 63. At i = 32, s is 0 and Java masks the shift count 32 down to 0, so the
     * expression yields the base unchanged.
     */
    private static final int[] ROUND_CONSTANTS = new int[64];
    static
    {
        ROUND_CONSTANTS[0] = 0x79cc4519;

        for (int i = 1; i < 16; i++)
        {
            int s = i % 32;
            ROUND_CONSTANTS[i] = 0x79cc4519 << s | 0x79cc4519 >>> (32 - s);
        }

        for (int i = 16; i < 64; i++)
        {
            int s = i % 32;
            ROUND_CONSTANTS[i] = 0x7a879d8a << s | 0x7a879d8a >>> (32 - s);
        }
    }

    private int[] state = new int[8];
    private int[] messageWords = new int[BLOCK_WORDS];
    /**
     * Index of the next free word in messageWords, from 0 to 16.
     */
    private int xOff;

    /**
     * Scratch space for the expanded message; it is rebuilt from messageWords at the start of
     * every block, so copyState need not copy it.
     */
    private int[] w = new int[68];

    public SM3Digest()
    {
        this(CryptoServicePurpose.ANY);
    }

    public SM3Digest(SM3Digest t)
    {
        super(t);

        CryptoConstraints.check(createCopy());

        copyState(t);
    }

    public SM3Digest(CryptoServicePurpose purpose)
    {
        super(purpose);

        CryptoConstraints.check(createCopy());

        reset();
    }

    private int ff0(int X, int Y, int Z)
    {
        return X ^ Y ^ Z;
    }

    private int ff1(int X, int Y, int Z)
    {
        return (X & Y) | (X & Z) | (Y & Z);
    }

    private int gg0(int X, int Y, int Z)
    {
        return X ^ Y ^ Z;
    }

    private int gg1(int X, int Y, int Z)
    {
        return (X & Y) | (~X & Z);
    }

    private int p0(int X)
    {
        return X ^ (X << 9 | X >>> 23) ^ (X << 17 | X >>> 15);
    }

    private int p1(int X)
    {
        return X ^ (X << 15 | X >>> 17) ^ (X << 23 | X >>> 9);
    }

    private void copyState(SM3Digest t)
    {
        System.arraycopy(t.state, 0, state, 0, state.length);
        System.arraycopy(t.messageWords, 0, messageWords, 0, messageWords.length);

        xOff = t.xOff;
    }

    @Override
    public String getAlgorithmName()
    {
        return "SM3";
    }

    @Override
    public int doFinal(byte[] out, int outOff)
    {
        finish();

        // The eight state words are written big-endian, so out needs 32 bytes starting at outOff.
        Pack.intToBigEndian(state, out, outOff);

        reset();

        return DIGEST_LENGTH;
    }

    @Override
    public int getDigestSize()
    {
        return DIGEST_LENGTH;
    }

    @Override
    public Memoable copy()
    {
        return new SM3Digest(this);
    }

    @Override
    public void copyFrom(Memoable other)
    {
        SM3Digest t = (SM3Digest)other;

        // Copies the base fields first, then the chaining state, the partial block and xOff.
        super.copyIn(t);
        copyState(t);
    }

    @Override
    protected CryptoParameters createCopy()
    {
        return CryptoServices.createParameters(this, 256, purpose);
    }

    @Override
    protected void processBlock()
    {
        /*
         * expand 16 word block into 68 words.
         */
        for (int i = 0; i < 16; i++)
        {
            w[i] = messageWords[i];
        }
        for (int i = 16; i < 68; i++)
        {
            // Each new word mixes five earlier ones: words i-16, i-9 and i-3 rotated by 15 go
            // through p1, then i-13 rotated by 7 and i-6 are XORed in.
            w[i] = p1(w[i - 16] ^ w[i - 9] ^ (w[i - 3] << 15 | w[i - 3] >>> 17)) ^ (w[i - 13] << 7 | w[i - 13] >>> 25) ^ w[i - 6];
        }

        /*
         * copy state into a, b, c, d, e, f, g, h
         */
        int a = state[0];
        int b = state[1];
        int c = state[2];
        int d = state[3];
        int e = state[4];
        int f = state[5];
        int g = state[6];
        int h = state[7];

        for (int j = 0; j < 16; j++)
        {
            int aRot12 = a << 12 | a >>> (32 - 12);
            int T_j = ROUND_CONSTANTS[j];
            int SS1 = aRot12 + e + T_j;
            SS1 = SS1 << 7 | SS1 >>> (32 - 7);
            int SS2 = SS1 ^ aRot12;
            // w[j] ^ w[j + 4] is why w holds 68 words: round 63 reads w[67].
            int TT1 = ff0(a, b, c) + d + SS2 + (w[j] ^ w[j + 4]);
            int TT2 = gg0(e, f, g) + h + SS1 + w[j];
            d = c;
            c = b << 9 | b >>> (32 - 9);
            b = a;
            a = TT1;
            h = g;
            g = f << 19 | f >>> (32 - 19);
            f = e;
            e = p0(TT2);
        }

        // Rounds 16 to 63 differ only in using the majority and choice functions ff1 and gg1 with
        // the second constant.
        for (int j = 16; j < 64; j++)
        {
            int aRot12 = a << 12 | a >>> (32 - 12);
            int T_j = ROUND_CONSTANTS[j];
            int SS1 = aRot12 + e + T_j;
            SS1 = SS1 << 7 | SS1 >>> (32 - 7);
            int SS2 = SS1 ^ aRot12;
            int TT1 = ff1(a, b, c) + d + SS2 + (w[j] ^ w[j + 4]);
            int TT2 = gg1(e, f, g) + h + SS1 + w[j];
            d = c;
            c = b << 9 | b >>> (32 - 9);
            b = a;
            a = TT1;
            h = g;
            g = f << 19 | f >>> (32 - 19);
            f = e;
            e = p0(TT2);
        }

        // The compressed values are XORed into the previous state rather than added.
        state[0] ^= a;
        state[1] ^= b;
        state[2] ^= c;
        state[3] ^= d;
        state[4] ^= e;
        state[5] ^= f;
        state[6] ^= g;
        state[7] ^= h;
        xOff = 0;
    }

    @Override
    protected void processLength(long bitLength)
    {
        // The length needs words 14 and 15. If xOff is 15 there is no room, so word 15 is zeroed
        // and the block is compressed first; for example xOff 15 becomes 16, processBlock resets
        // it to 0, and words 0 to 13 are then zeroed below.
        if (xOff > 14)
        {
            messageWords[xOff++] = 0;
            processBlock();
        }

        while (xOff < 14)
        {
            messageWords[xOff++] = 0;
        }

        // Stores the high then the low 32 bits of the 64-bit bit count; xOff ends at 16 and the
        // block is not compressed here.
        messageWords[xOff++] = (int)(bitLength >>> 32);
        messageWords[xOff++] = (int)bitLength;
    }

    @Override
    protected void processWord(byte[] in, int inOff)
    {
        messageWords[xOff++] = Pack.bigEndianToInt(in, inOff);

        // Compresses as soon as the 16th word lands, so xOff never stays at 16 after this call.
        if (xOff >= 16)
        {
            processBlock();
        }
    }

    @Override
    public void reset()
    {
        super.reset();

        /*
         * Initial value
         */
        state[0] = 0x7380166f;
        state[1] = 0x4914b2b9;
        state[2] = 0x172442d7;
        state[3] = 0xda8a0600;
        state[4] = 0xa96f30bc;
        state[5] = 0x163138aa;
        state[6] = 0xe38dee4d;
        state[7] = 0xb0fb0e4e;

        xOff = 0;
    }
}
