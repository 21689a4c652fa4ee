package unnamed;

import org.bouncycastle.crypto.CipherParameters;

import org.bouncycastle.crypto.DataLengthException;

/**
 * implements a Output-FeedBack (OFB) mode on top of a simple cipher.
 */
public class OfbBlockCipher
        extends BaseStreamCipher
{
    private byte[]      IV;
    private byte[]      ofbVector;
    private byte[]      ofbOutV;
    
    /**
     * Held in bytes although the constructor takes bits; for example, 64 becomes 8.
     */
    private final int   blockSize;
    private final BlockCipher   cipher;

    private int             byteCount;
    /**
     * Basic constructor.
     *
     * @param cipher the block cipher to be used as the basis of the
     * feedback mode.
     * @param blockSize the block size in bits (note: a multiple of 8)
     */
    public OfbBlockCipher(
        BlockCipher cipher,
        int        blockSize)
    {
        super(cipher);

        this.cipher = cipher;
        this.blockSize = blockSize / 8;
        
        // All three registers are sized to the underlying cipher's block, not to the feedback
        // width.
        this.IV = new byte[cipher.getBlockSize()];
        this.ofbVector = new byte[cipher.getBlockSize()];
        this.ofbOutV = new byte[cipher.getBlockSize()];
        
        // Only multiples of 8 from 8 up to the cipher's block size in bits are accepted, for
        // example 8 to 128 for a 16-byte cipher.
        if (blockSize > cipher.getBlockSize() * 8 || blockSize < 8 || blockSize % 8 != 0)
        {
            throw new IllegalArgumentException("0FB" + blockSize
                    + " not supported");
        }
        
    }

    /**
    * Initialise the cipher and, possibly, the initialisation vector (IV).
    * If an IV isn't passed as part of the parameter, the IV is left unchanged.
    * An IV which is too short is padded with leading zeros.
    *
    * @param forEncryption ignored, the underlying cipher is always
    *  initialised for encryption.
    * @param parameters the key and other data required by the cipher.
    * @exception IllegalArgumentException if the params argument is
    * inappropriate.
    */
    @Override
    public void init(
        boolean              forEncryption, //ignored by this OFB mode
        CipherParameters     parameters)
    throws IllegalArgumentException
    {
        if (parameters instanceof CopiedBytesSource)
        {
            CopiedBytesSource ivParam = (CopiedBytesSource)parameters;

            byte[]  iv = ivParam.getBytes();

            // A short IV is right-aligned with leading zeros: a 12-byte IV in a 16-byte register
            // fills bytes 4 to 15. A longer IV is cut to its first IV.length bytes.
            if (iv.length < IV.length)
            {
                System.arraycopy(iv, 0, IV, IV.length - iv.length, iv.length);
                for (int i=0; i<IV.length-iv.length; i++)
                {
                    IV[i] = 0;
                }
            }
            else
            {
                System.arraycopy(iv, 0, IV, 0, IV.length);
            }

            // reset() loads the new IV into ofbVector and clears byteCount before the cipher is
            // rekeyed.
            reset();

            if (ivParam.getSource() != null)
            {
                // The underlying cipher is always keyed for encryption, because OFB only ever
                // encrypts the register.
                cipher.init(true, ivParam.getSource());
            }
        }
        else
        {
            reset();

            // if it's null, key is to be reused.
            if (parameters != null)
            {
                cipher.init(true, parameters);
            }
        }
    }

    /**
     * return the algorithm name and mode.
     *
     * @return the name of the underlying algorithm followed by "/OFB"
     * and the block size in bits.
     */
    @Override
    public String getAlgorithmName()
    {
        return cipher.getAlgorithmName() + "/OFB" + (blockSize * 8);
    }
    
    /**
    * return the block size we are operating at.
    *
    * @return the block size we are operating at (in bytes).
    */
    @Override
    public int getBlockSize()
    {
        return blockSize;
    }
    
    //
    // add a single byte to the OFB register and carry out the shift.
    //
    private void shift(
        byte    value)
    {
        // With a 16-byte register and blockSize 8, bytes 8 to 15 move to 0 to 7 and the first 8
        // keystream bytes fill 8 to 15.
        System.arraycopy(ofbVector, blockSize, ofbVector, 0, ofbVector.length - blockSize);

        System.arraycopy(ofbOutV, 0, ofbVector, ofbVector.length - blockSize, blockSize);
    }

    /**
     * Process one block of input from the array in and write it to
     * the out array.
     *
     * @param in the array containing the input data.
     * @param inOff offset into the in array the data starts at.
     * @param out the array the output data will be copied into.
     * @param outOff the offset into the out array the output will start at.
     * @return the number of bytes processed and produced.
     */
    @Override
    public int processBlock(
        byte[]      in,
        int         inOff,
        byte[]      out,
        int         outOff)
        throws DataLengthException, IllegalStateException
    {
    	// Exactly blockSize bytes are handled, which may be fewer than the underlying cipher's
    	// block.
    	processBytes(in, inOff, blockSize, out, outOff);
        
        return blockSize;
    }
    
    /**
     * Return the result of one byte produced by the cipher.
     *
     * @param in the input byte to be processed.
     * @return the value produced by having the stream cipher algorithm
     * run on the input byte.
     */
    @Override
    protected byte calculateByte(byte in) throws DataLengthException, IllegalStateException
    {
        byte rv;
        
        // A new keystream block is produced only at the start of each blockSize-byte segment.
        if (byteCount == 0)
        {
            cipher.processBlock(ofbVector, 0, ofbOutV, 0);
        }
        
        // Output is keystream XOR input, so encryption and decryption are the same operation.
        rv = (byte)(ofbOutV[byteCount++] ^ in);

        if (byteCount == blockSize)
        {
            byteCount = 0;
            
            // The register is refilled from ofbOutV, the keystream, not from the output byte.
            shift(rv);
        }

        return rv;
    }


    /**
    * reset the chaining vector back to the IV and reset the underlying
    * cipher.
    */
    @Override
    public void reset()
    {
        System.arraycopy(IV, 0, ofbVector, 0, IV.length);

        byteCount = 0;

        //
        // reset the underlying cipher.
        //
        cipher.reset();
    }
}
