package unnamed;

import org.bouncycastle.crypto.Mac;

import org.bouncycastle.crypto.CipherParameters;

/**
 * CBC MAC built on BlockMacEngine. Input is buffered a block at a time. The last block is padded,
 * finished by the engine and truncated to macLengthBytes.
 */
public class CbcBlockMac implements Mac
{
    /**
     * 执行MAC变换，并选择性使用填充方式
     */
    private  BlockMacEngine cipherEngine;
    private BlockPadding padding = null;

    /**
     * the MAC output.
     */
    private  byte[] cipherOutput;

    /**
     * Length of the MAC in octets.
     */
    private  int macLengthBytes;

    /**
     * the internal buffer
     */
    private  byte[] blockBuffer;

    /**
     * the number of bytes held in the buffer.
     */
    private  int bufferOffset;

    /**
     * Create a Mac2Impl based MAC version of the BlockMac using ZeroBytePadding and a set number of octets.
     *
     * @param cipher the block cipher to be used for CBC computation.
     */
    public CbcBlockMac(BlockCipher cipher)
    {
        // Default MAC is half the cipher block. An 8-byte block gives 8*8/2 = 32 bits, so a 4-byte
        // MAC.
        this(cipher, 8, cipher.getBlockSize() * 8 / 2, null);
    }

    /**
     *  Create a Mac2Impl based MAC version of the BlockMac using ZeroBytePadding and a set number of octets.
     * @param cipher the block cipher to be used for CBC computation
     * @param pbocChainKeyLenghtBytes the value passed on to the MAC engine
     * @param macSizeBits the size of the resulting cipher output in bits
     */
    public CbcBlockMac(BlockCipher cipher, int pbocChainKeyLenghtBytes, int macSizeBits)
    {
        this(cipher, pbocChainKeyLenghtBytes, macSizeBits, null);
    }

    /**
     * create a Mac2Impl based MAC version of the BlockMac
     *
     * @param padding the padding to be used in the mac.
     */
    public CbcBlockMac(BlockCipher cipher, int pbocChainKeyLenghtBytes, int macSizeBits, BlockPadding padding)
    {
        // Output is copied in whole bytes, so the size must divide by 8 (36 bits is rejected).
        // macSizeBits/8 bytes are copied from a block-sized output, so the MAC cannot exceed one
        // block.
        if ((macSizeBits % 8) != 0)
        {
            throw new IllegalArgumentException("MAC size must be multiple of 8");
        }

        this.cipherOutput = new byte[cipher.getBlockSize()];
        this.cipherEngine = new BlockMacEngine(cipher, pbocChainKeyLenghtBytes);
        this.padding = padding;

        macLengthBytes = macSizeBits / 8;
        blockBuffer = new byte[this.cipherEngine.getBlockSize()];
        bufferOffset = 0;
    }

    /**
     * Create a Mac2Impl based MAC version of the BlockMac with the given padding and a set number of octets.
     *
     * @param cipher the block cipher to be used for CBC computation.
     * @param padding the padding to be used.
     */
    public CbcBlockMac(BlockCipher cipher, BlockPadding padding)
    {
        this(cipher, 8, cipher.getBlockSize() * 8 / 2, padding);
    }

    /**
     * initialise the Mac2Impl.
     *
     * @param params the key and other data required by the Mac2Impl.
     */
    @Override
    public void init(CipherParameters params)
    {
        // Clears buffered bytes so nothing from an earlier message carries into the new key.
        reset();

        cipherEngine.init(params);
    }


    /**
     * return the algorithm name.
     *
     * @return the algorithm name
     */
    @Override
    public String getAlgorithmName()
    {
        return cipherEngine.getAlgorithmName();
    }


    @Override
    public void update(
            byte in)
    {
        // A full buffer is processed only when another byte arrives. This keeps the final block
        // buffered for doFinal to pad and finish.
        if (bufferOffset == blockBuffer.length)
        {
            cipherEngine.processBlock(blockBuffer, 0, cipherOutput, 0);
            bufferOffset = 0;
        }

        blockBuffer[bufferOffset++] = in;
    }

    @Override
    public void update(
            byte[] in,
            int inOff,
            int len)
    {
        // Negative lengths are rejected. A length of zero copies nothing.
        if (len < 0)
        {
            throw new IllegalArgumentException("Can't have a negative input length!");
        }

        int blockSize = cipherEngine.getBlockSize();
        int gapLen = blockSize - bufferOffset;

        // With an 8-byte block, 3 bytes buffered and len 20: 5 bytes fill the buffer and it is
        // processed, one more 8-byte block is processed from the input, and the last 7 bytes stay
        // buffered.
        if (len > gapLen)
        {
            System.arraycopy(in, inOff, blockBuffer, bufferOffset, gapLen);

            cipherEngine.processBlock(blockBuffer, 0, cipherOutput, 0);

            bufferOffset = 0;
            len -= gapLen;
            inOff += gapLen;

            // Strictly greater, so an exact final block stays in the buffer for doFinal instead of
            // being processed here.
            while (len > blockSize)
            {
                cipherEngine.processBlock(in, inOff, cipherOutput, 0);

                len -= blockSize;
                inOff += blockSize;
            }
        }

        System.arraycopy(in, inOff, blockBuffer, bufferOffset, len);

        bufferOffset += len;
    }


    /**
     * Close the Mac2Impl by doing any final processing and outputting the
     * result to the byte array passed in. The Mac2Impl will be reset once this
     * call is made.
     *
     * @param out the array the MAC is to be output to.
     * @param outOff the offset into the out buffer the output is to start at.
     */
    @Override
    public int doFinal(byte[] out, int outOff)
    {
        int blockSize = cipherEngine.getBlockSize();

        if (padding == null)
        {
            // Without padding, the tail is zero-filled. When the buffer is already full nothing is
            // added, so an exact multiple of the block size gets no extra block. Empty input
            // processes one fully zero block.
            while (bufferOffset < blockSize)
            {
                blockBuffer[bufferOffset++] = 0;
            }
        }
        else
        {
            padding.addPadding(blockBuffer, bufferOffset);
        }

        cipherEngine.processBlock(blockBuffer, 0, cipherOutput, 0);

        // The engine's finishing step runs on the last CBC output before truncation.
        cipherEngine.finish(cipherOutput);

        System.arraycopy(cipherOutput, 0, out, outOff, macLengthBytes);

        // Clears the buffer so the next message starts empty.
        reset();

        return macLengthBytes;
    }


    /**
     * Reset the Mac2Impl. At the end of resetting, the Mac2Impl should be in the
     * same state as it was after the last init (if there was one).
     */
    @Override
    public void reset()
    {
        // Clear the block buffer.
        for (int i = 0; i < blockBuffer.length; i++)
        {
            blockBuffer[i] = 0;
        }

        bufferOffset = 0;

        // Reset the underlying cipher.
        this.cipherEngine.reset();
    }

    // implementation of interfaces
    @Override
    public int getMacSize()
    {
        return macLengthBytes;
    }

}
