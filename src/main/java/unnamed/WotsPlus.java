/*
 * Implements a Winternitz one-time signature over 32-byte chain blocks. A seed expands into 67
 * private blocks, and each block is hashed along a chain with per-step masks taken from
 * reservelComplements. A public key runs every chain 15 steps, signing runs chain i base[i] steps,
 * and verification runs the remaining steps. All work happens in place in caller buffers.
 */
package unnamed;

class WotsPlus {

    static final int logW = 4;
    /**
     * w = 16, so each digit is 0..15 and a full chain is 15 hash steps.
     */
    static final int winternitzW = 1 << logW;
    static final int messageBytes = 64;

    /**
     * 64 message digits, two per hash byte over 32 bytes, plus 3 checksum digits. The checksum
     * peaks at 64 * 15 = 960, which fits in 12 bits.
     */
    static final int chainCount = messageBytes + 3;
    static final int checksumBits = 7;
    static final int keyBytes = 32 * chainCount; // 2144

    private static void clearBytes(byte[] array, int offset, int length)
    {
        for (int i = 0; i != length; i++)
        {
            array[i + offset] = 0;
        }
    }

    static void expandSeed(byte[] expanded, int expandedOff, byte[] seedBuf, int seedOff)
    {
        // Clearing first makes the 2144-byte result independent of whatever expanded held before.
        clearBytes(expanded, expandedOff, keyBytes);
        StreamCipherHelper.keystreamXor(expanded, expandedOff, (long)keyBytes, seedBuf, seedOff);
    }

    /**
     * Copies one block, then hashes dst in place once per step. Step i uses the mask at
     * reservelComplementsOff + i * 32, so the offset chooses the first mask.
     */
    static void chainBlocks(WotsHashFunction hashFunction, byte[] dst, int dstOff, byte[] src, int srcOff, byte[] reservelComplements, int reservelComplementsOff, int steps)
    {
        for (int j = 0; j < 32; j++)
        {
            dst[j + dstOff] = src[srcOff + j];
        }

        for (int i = 0; i < steps && i < winternitzW; i++)
        {
            hashFunction.hash(dst, dstOff, dst, dstOff, reservelComplements, reservelComplementsOff + i * 32);
        }
    }

    void genPublicKey(WotsHashFunction hashFunction, byte[] publicKey, int publicKeyOff, byte[] seedBuf, int seedOff, byte[] reservelComplements, int reservelComplementsOff)
    {
        // The private key is expanded straight into the output buffer, and each block is then
        // overwritten by its chain end.
        byte[] privateKey = publicKey;
        int privateKeyOff = publicKeyOff;

        expandSeed(privateKey, privateKeyOff, seedBuf, seedOff);

        // run every chain to its end to get the public key
        for (int i = 0; i < chainCount; i++)
        {
            chainBlocks(hashFunction, privateKey, privateKeyOff + 32 * i, privateKey, privateKeyOff + 32 * i, reservelComplements, reservelComplementsOff, winternitzW - 1);
        }
    }

    void sign(WotsHashFunction hashFunction, byte[] signature, int signatureOff, byte[] hash, byte[] seedBuf, byte[] reservelComplements)
    {
        byte[] privateKey = signature;
        int privateKeyOff = signatureOff;

        int[] base = new int[chainCount];

        int checksum = 0;
        int i;

        for (i = 0; i < messageBytes; i += 2)
        {
            byte block = hash[i / 2];

            base[i] = block & 0x0F;
            base[i + 1] = (block & 0xFF) >>> 4;

            // For hash byte 0xA3, base[i] = 3 and base[i + 1] = 10, adding (15 - 3) + (15 - 10) =
            // 17 to the checksum.
            checksum = checksum + (winternitzW - 1 - base[i]) + (winternitzW - 1 - base[i + 1]);
        }

        // Stores the checksum low nibble first: 960 = 0x3C0 gives 0, 12, 3.
        while (i < chainCount)
        {
            base[i] = checksum & 0x0F;
            checksum = checksum >>> 4;

            i++;
        }

        // Seeds from offset 0 of seedBuf. Chain i then advances base[i] steps using masks starting
        // at 0.
        expandSeed(privateKey, privateKeyOff, seedBuf, 0);

        // sign with privateKey

        for (i = 0; i < chainCount; i++)
        {
            chainBlocks(hashFunction, privateKey, privateKeyOff + 32 * i, privateKey, privateKeyOff + 32 * i, reservelComplements, 0, base[i]);
        }
    }

    void verify(WotsHashFunction hashFunction, byte[] publicKey, byte[] signature, int signatureOff, byte[] hash, byte[] reservelComplements)
    {
        // Recomputes the digits exactly as sign does, then writes the recovered chain ends into
        // publicKey from offset 0, overwriting it.
        byte[] tempSignature = signature;
        int tempSignatureOff = signatureOff;

        int[] base = new int[chainCount];

        int checksum = 0;
        int i;

        for (i = 0; i < messageBytes; i += 2)
        {
            byte block = hash[i / 2];

            base[i] = block & 0x0F;
            base[i + 1] = (block & 0xFF) >>> 4;

            checksum = checksum + (winternitzW - 1 - base[i]) + (winternitzW - 1 - base[i + 1]);
        }

        while (i < chainCount)
        {
            base[i] = checksum & 0x0F;
            checksum = checksum >>> 4;

            i++;
        }

        // finish the remaining chain steps from the signature to recover the public key
        for (i = 0; i < chainCount; i++)
        {
            // Starting the masks at base[i] * 32 continues each chain where signing stopped. With
            // base[i] = 3, masks 3 through 14 give the 12 remaining steps.
            chainBlocks(hashFunction, publicKey, 32 * i, tempSignature, tempSignatureOff + 32 * i, reservelComplements, base[i] * 32, winternitzW - 1 - base[i]);
        }
    }

}
