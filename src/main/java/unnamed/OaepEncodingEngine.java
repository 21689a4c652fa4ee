package unnamed;

import org.bouncycastle.crypto.AsymmetricBlockCipher;

import org.bouncycastle.util.Pack;

import org.bouncycastle.crypto.CipherParameters;

import java.security.SecureRandom;

import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.InvalidCipherTextException;

/**
 * OAEP padding on top of an asymmetric block cipher.
 */
public class OaepEncodingEngine implements AsymmetricBlockCipher {
    private SecureRandom random;
    private final AsymmetricBlockCipher cipher;
    private final Digest digest;
    /**
     * Its length comes from the label digest and sets the width of both the seed and the
     * label-hash field. The MGF1 digest size only sets the mask block size.
     */
    private final byte[] labelHash;
    /**
     * Not a digest size. This is the source length above which maskAndXor reuses a saved digest
     * state.
     */
    private final int hashLength;
    private boolean forEncryption;
    /**
     * Basic constructor using the default digest and no label.
     *
     * @param cipher the asymmetric cipher to use.
     */
    public OaepEncodingEngine(AsymmetricBlockCipher cipher) {
        this(cipher, DigestFactory3.newDefaultDigest(), null);
    }

    /**
     * Constructor for use with an asymmetric cipher and a specific digest.
     *
     * @param cipher the cipher to use.
     * @param digest the digest to use.
     */
    public OaepEncodingEngine(AsymmetricBlockCipher cipher, Digest digest) {
        this(cipher, digest, null);
    }

    /**
     * Constructor with separate digests for the label hash and the mask generation.
     *
     * @param cipher the asymmetric cipher to use.
     * @param digest the digest used to hash the label.
     * @param mgf1Digest the digest used for mask generation.
     * @param p the label, may be null.
     */
    public OaepEncodingEngine(AsymmetricBlockCipher cipher, Digest digest, Digest mgf1Digest, byte[] p) {
        this.cipher = cipher;
        this.digest = mgf1Digest;
        // A digest that is both Memoable and ItemCounter gives getCount() minus one. Any other
        // gives Integer.MAX_VALUE, so the saved-state path is never taken.
        this.hashLength = getBlockLimit(mgf1Digest);
        this.labelHash = new byte[digest.getDigestSize()];
        // The label is hashed once here; a null label hashes no input.
        digest.reset();
        if (p != null) digest.update(p, 0, p.length);
        digest.doFinal(this.labelHash, 0);
    }

    /**
     * Constructor using the same digest for the label hash and the mask generation.
     *
     * @param cipher  the asymmetric cipher to use.
     * @param digest  the digest to use in the OAEP padding scheme.
     * @param p       the label, may be null.
     */
    public OaepEncodingEngine(AsymmetricBlockCipher cipher, Digest digest, byte[] p) {
        this(cipher, digest, digest, p);
    }

    private static int getBlockLimit(Digest digest) {
        if (digest instanceof Memoable && digest instanceof ItemCounter) {
            return ((ItemCounter) digest).getCount() - 1;
        }

        return Integer.MAX_VALUE;
    }

    /**
     * The base cipher's size when encrypting; when decrypting, reduced by one byte
     * and twice the label hash length.
     *
     * @return the block size.
     */
    @Override
    public int getInputBlockSize() {
        int baseBlockSize = cipher.getInputBlockSize();
        if (forEncryption) return baseBlockSize;
        // decodeBlock only checks the sign of this value; a negative result marks the block
        // invalid.
        return baseBlockSize - 1 - this.labelHash.length * 2;
    }

    /**
     * The base cipher's size when decrypting; when encrypting, the base cipher's input size
     * reduced by one byte and twice the label hash length.
     *
     * @return the block size.
     */
    @Override
    public int getOutputBlockSize() {
        int baseBlockSize = cipher.getOutputBlockSize();
        if (forEncryption) {
            // When encrypting, this is the longest message encodeBlock accepts. A 255-byte input
            // block with a 32-byte label hash leaves 255 - 1 - 64 = 190 bytes.
            return cipher.getInputBlockSize() - 1 - this.labelHash.length * 2;
        } else {
            return baseBlockSize;
        }
    }

    /**
     * Encode or decode a block depending on the mode set in init.
     *
     * @param in the input data
     * @param inOff the offset in the input data where the data starts
     * @param inLen the length of the data
     * @return the processed bytes
     * @exception InvalidCipherTextException if the padding is invalid.
     */
    @Override
    public byte[] processBlock(byte[] in, int inOff, int inLen) throws InvalidCipherTextException {
        return this.forEncryption ? this.encodeBlock(in, inOff, inLen) : this.decodeBlock(in, inOff, inLen);
    }

    // MGF1: XORs a mask derived from the source bytes into the destination range.
    private void maskAndXor(byte[] source, int srcOff, int length, byte[] dest, int destOff, int outputLength) {
        int hashSize = this.digest.getDigestSize();
        byte[] counter = new byte[hashSize];
        byte[] counterBytes = new byte[4];
        int destEnd = destOff + outputLength;
        // Full blocks are XORed while destOff is below destEnd - hashSize, and the step after the
        // loop covers the last 1 to hashSize bytes. With outputLength 100 and hashSize 32,
        // counters 0 to 2 cover 96 bytes and counter 3 covers the last 4.
        int blockEnd = destEnd - hashSize;
        this.digest.update(source, srcOff, length);
        int blockCounter;
        // A long source is hashed once, and the state after it is restored for each counter
        // instead of hashing the source every block.
        if (length > this.hashLength) {
            Memoable memoable = (Memoable)this.digest;
            Memoable initialState = memoable.copy();
            for (blockCounter = 0; destOff < blockEnd; destOff += hashSize) {
                Pack.intToBigEndian(blockCounter, counterBytes, 0);
                this.digest.update(counterBytes, 0, 4);
                this.digest.doFinal(counter, 0);
                memoable.reset(initialState);
                BytesXor.xorTo(hashSize, counter, 0, dest, destOff);
                ++blockCounter;
            }
        } else {
            // Each block hashes source then counter. The source is fed right after doFinal so the
            // next block starts with it.
            for (blockCounter = 0; destOff < blockEnd; destOff += hashSize) {
                Pack.intToBigEndian(blockCounter, counterBytes, 0);
                this.digest.update(counterBytes, 0, 4);
                this.digest.doFinal(counter, 0);
                this.digest.update(source, srcOff, length);
                BytesXor.xorTo(hashSize, counter, 0, dest, destOff);
                ++blockCounter;
            }
        }
        Pack.intToBigEndian(blockCounter, counterBytes, 0);
        this.digest.update(counterBytes, 0, 4);
        this.digest.doFinal(counter, 0);
        BytesXor.xorTo(destEnd - destOff, counter, 0, dest, destOff);
    }

    /**
     * Initialise the encoder for encryption or decryption
     *
     * @param forEncryption whether or not we are for encryption.
     * @param params the cipher parameters, optionally carrying a random source.
     */
    @Override
    public void init(boolean forEncryption, CipherParameters params) {
        SecureRandom sr;
        if (params instanceof RandomParametersHolder) {
            RandomParametersHolder rParam = (RandomParametersHolder) params;
            sr = rParam.getRandom();
        } else {
            sr = null;
        }
        // A random source is kept only for encryption, so encodeBlock depends on init(true, …)
        // having run.
        this.random = forEncryption ? SecureRandomProvider2.getSecureRandom(sr) : null;
        this.forEncryption = forEncryption;
        this.cipher.init(forEncryption, params);
    }

    /**
     * Get the base cipher for this encoding.
     *
     * @return the base cipher used by this encoding.
     */
    public AsymmetricBlockCipher getUnderlyingCipher() {
        return this.cipher;
    }

    public byte[] decodeBlock(byte[] in, int inOff, int inLen) throws InvalidCipherTextException {
        int inputLength = this.getInputBlockSize();
        int inputBlockSize = this.cipher.getOutputBlockSize();
        byte[] paddedInput = new byte[inputBlockSize];
        byte[] decrypted = this.cipher.processBlock(in, inOff, inLen);
        // Branch-free: -1 if the cipher output is longer than its block or the usable size is
        // negative, otherwise 0.
        int diffBytes = (inputBlockSize - decrypted.length | inputLength) >> 31;
        int copyLen = Math.min(inputBlockSize, decrypted.length);
        // Right-aligns the output so a shorter result regains its leading zero bytes, e.g. 254
        // bytes land at index 1 of 255.
        System.arraycopy(decrypted, 0, paddedInput, inputBlockSize - copyLen, copyLen);
        ByteArrayUtil.fill(decrypted, (byte) 0);
        this.digest.reset();
        // This reverses encodeBlock: the seed is recovered from the masked data first, then the
        // data is unmasked with that seed.
        this.maskAndXor(paddedInput, this.labelHash.length, paddedInput.length - this.labelHash.length, paddedInput, 0, this.labelHash.length);
        this.maskAndXor(paddedInput, 0, this.labelHash.length, paddedInput, this.labelHash.length, paddedInput.length - this.labelHash.length);
        // No early exit; every difference is ORed in.
        for (int i = 0; i != this.labelHash.length; i++) {
            diffBytes |= this.labelHash[i] ^ paddedInput[this.labelHash.length + i];
        }
        int dataStart = this.labelHash.length * 2;
        // Stays -1 until the first non-zero byte at i sets it to i - 1. After that it is
        // non-negative and later terms add 0. A first non-zero byte at 70 gives 69; byte 70 must
        // be 1 and the message starts at 71.
        int dataEnd = -1;
        // Constant-time search for the first non-zero byte after the label hash.
        for (int i = dataStart; i != paddedInput.length; i++) {
            int b = paddedInput[i] & 255;
            dataEnd += ((-b & dataEnd) >> 31) & i;
        }
        // If no byte is non-zero, dataEnd stays -1. That flags an error while the check below
        // still reads byte 0, in range.
        diffBytes |= dataEnd >> 31;
        // Every failure throws the same exception, and the buffer is wiped first.
        if ((diffBytes | (paddedInput[dataEnd + 1] ^ 1)) != 0) {
            ByteArrayUtil.fill(paddedInput, (byte) 0);
            throw new InvalidCipherTextException("data wrong");
        } else {
            dataEnd += 2;
            byte[] result = new byte[paddedInput.length - dataEnd];
            System.arraycopy(paddedInput, dataEnd, result, 0, result.length);
            ByteArrayUtil.fill(paddedInput, (byte) 0);
            return result;
        }
    }

    public byte[] encodeBlock(byte[] inputBytes, int inputOffset, int inputLength) throws InvalidCipherTextException {
        int inputBlockSize = this.getOutputBlockSize();
        if (inputLength > inputBlockSize)
            throw new DataLengthException("input data too long");

        // Layout: seed, label hash, zero padding, a 0x01 byte, then the message right-aligned. In
        // the example above this is 190 + 1 + 64 = 255 bytes.
        int inputOaepBlockLen = inputBlockSize + 1 + this.labelHash.length * 2;
        byte[] inputOaepBlock = new byte[inputOaepBlockLen];
        int offset = inputOaepBlockLen - inputLength;
        System.arraycopy(inputBytes, inputOffset, inputOaepBlock, offset, inputLength);
        inputOaepBlock[offset - 1] = 1;
        System.arraycopy(this.labelHash, 0, inputOaepBlock, this.labelHash.length, this.labelHash.length);

        int seedLen = this.labelHash.length;
        byte[] seed = new byte[seedLen];
        // A fresh random seed per call makes equal messages encode differently.
        this.random.nextBytes(seed);
        System.arraycopy(seed, 0, inputOaepBlock, 0, this.labelHash.length);
        // Clears leftover digest state, since maskAndXor starts by feeding the source.
        this.digest.reset();
        // The data part is masked with the seed, then the seed with the masked data. decodeBlock
        // must undo these in reverse order.
        this.maskAndXor(seed, 0, seed.length, inputOaepBlock, this.labelHash.length, inputOaepBlock.length - this.labelHash.length);
        this.maskAndXor(inputOaepBlock, this.labelHash.length, inputOaepBlock.length - this.labelHash.length, inputOaepBlock, 0, this.labelHash.length);
        return this.cipher.processBlock(inputOaepBlock, 0, inputOaepBlock.length);
    }
}
