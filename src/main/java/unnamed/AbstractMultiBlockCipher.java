/*
 * Gives a single-block cipher the multi-block interface by calling processBlock once per requested
 * block, with the multi-block size equal to the ordinary block size.
 */
package unnamed;

import org.bouncycastle.crypto.DataLengthException;

public abstract class AbstractMultiBlockCipher implements org.bouncycastle.crypto.MultiBlockCipher
{
    protected AbstractMultiBlockCipher() {
        super();
    }

    @Override
    public int getMultiBlockSize() {
        return getBlockSize();
    }

    @Override
    public int processBlocks(byte[] in, int inOff, int blocks, byte[] out, int outOff) throws DataLengthException, IllegalStateException {
        int totalProcessed = 0;

        int blockSize = getMultiBlockSize();

        // Output offset moves by what each processBlock call reports, input by a fixed block size.
        // With 16-byte blocks and blocks = 3, input is read at inOff, +16 and +32, and 48 is
        // returned. Zero blocks returns 0.
        for (int i = 0; i != blocks; i++)
        {
            totalProcessed = totalProcessed + processBlock(in, inOff, out,   outOff + totalProcessed);

            inOff += blockSize;
        }

        return totalProcessed;
    }
}
