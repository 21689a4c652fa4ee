package unnamed;

class BitUtils
{
    protected static int getBit(byte[] bits, int i)
    {
        // Bits count from the low end of each byte: bit 11 is bit 3 of bits[1].
        return bits[i / 8] >>> (i % 8) & 1;
    }

    protected static void setBit(byte[] bits, int i)
    {
        bits[i / 8] = (byte)(bits[i / 8] | (1 << (i % 8)));
    }

    /**
     * Packs an array of bits into an array of unsigned bytes by packing 8 bits into an 8-bit unsigned byte.
     *
     * @param dst unsigned byte array
     * @param src Unpacked bit array
     * @param off Offset of the first bit in src
     * @param len Length of bits
     */
    static void packBytes(byte[] dst, byte[] src, int off, int len)
    {
        // src holds one 0 or 1 per byte; src[off + 8k + j] becomes bit j of dst[k], so dst needs
        // (len + 7) / 8 bytes.
        for (int i = 0, k = 0; i < len; i += 8, k++)
        {
            // if reaches the last one
            if ((i + 8) >= len)
            {
                dst[k] = src[i + off];
                for (int j = len - i - 1; j >= 1; j--)
                {
                    dst[k] = (byte)(dst[k] | (src[i + off + j] << j));
                }
            } else
            {
                dst[k] = src[i + off];
                for (int j = 7; j >= 1; j--)
                {
                    dst[k] = (byte)(dst[k] | (src[i + off + j] << j));
                }
            }
        }
    }

    /**
     * From a cleared arr, sets exactly setBitsNum distinct bits below bitsLen: each pick falls in
     * [i, bitsLen), and on a collision bit i, never set before, is taken.
     */
    static void setRandomBits(byte[] arr, int bitsLen, int setBitsNum, RandomSource random)
    {
        byte[] randomBytes = new byte[4];
        int tmpIndex;
        for (int i = setBitsNum - 1; i >= 0; i--)
        {
            random.nextBytes(randomBytes, 0, 4);
            tmpIndex = (int)((long)(PackUtil.readInt(randomBytes,0) & 0xFFFFFFFFL) * (bitsLen - i) >> 32) + i;
            if (BitUtils.getBit(arr, tmpIndex) == 0)
            {
                BitUtils.setBit(arr, tmpIndex);
            } else
            {
                BitUtils.setBit(arr, i);
            }
        }
    }

    static int sum(byte[] bytes)
    {
        int sum = 0;
        for (byte aByte : bytes)
        {
            sum += aByte;
        }
        return sum;
    }
}
