package unnamed;

import org.bouncycastle.crypto.Mac;

import org.bouncycastle.crypto.CipherParameters;

/**
 * Zuc128 MAC implementation based on the ZUC stream cipher.
 * Produces a 32-bit MAC from the cipher's keystream.
 */
public final class Zuc128Mac implements Mac {

    /** High bit mask for byte processing */
    private static final int HIGH_BIT = 1 << 7;

    /** Engine accessor providing access to internal ZUC engine methods */
    private final ZucEngineAccessor engine;

    /** Keystream word register */
    private final int[] keyRegister;

    /** Current key register index */
    private int registerIndex;

    /** Current processing phase (0-3) */
    private int phase;

    /** Current MAC value being calculated */
    private int mac;

    /** Saved engine state right after initialisation */
    private ZucEngine cipher;

    /**
     * Creates a new Zuc128Mac instance.
     */
    public Zuc128Mac() {
        this.engine = new ZucEngineAccessor();
        this.keyRegister = new int[2];
    }

    /**
     * Updates the MAC with a single byte of input.
     *
     * @param in The byte to process
     */
    @Override
    public void update(byte in) {
        advance();

        // Masks to 0–255 so a negative byte does not sign-extend into the bit test.
        int bits = in & 0xff;
        int t = phase * 8;
        int i = 0;

        // Bits are taken most significant first. The bit at position i uses the keystream window
        // starting at bit phase*8+i.
        for (int m = HIGH_BIT; m > 0; m >>= 1) {
            if ((bits & m) != 0) {
                accumulateBit(i + t);
            }
            i++;
        }
    }

    /**
     * Updates the MAC with multiple bytes of input.
     *
     * @param in Input byte array
     * @param inOff Starting offset in input array
     * @param len Number of bytes to process
     */
    @Override
    public void update(byte[] in, int inOff, int len) {
        for (int i = 0; i < len; i++) {
            update(in[inOff + i]);
        }
    }

    /**
     * Retrieves the next key word from the ZUC engine or register.
     *
     * @return The next 32-bit key word
     */
    private int nextWord() {
        // Returns the word following the current two-word window. That is the second register word
        // when phase is 0, otherwise a fresh engine word.
        if (phase != 0) {
            return engine.nextKeyWord();
        } else {
            registerIndex = (registerIndex + 1) % keyRegister.length;
            return keyRegister[registerIndex];
        }
    }

    /**
     * Returns the 32-bit keystream word starting at the given bit offset in the key register.
     *
     * @param i Bit offset within the current word
     * @return Keystream word at that offset
     */
    private int rotateWord(int i) {
        int w0 = keyRegister[registerIndex];
        // Needed because Java takes an int shift amount mod 32. For i == 0, w1 >>> 32 would return
        // w1 unchanged and corrupt the result.
        if (i == 0) {
            return w0;
        }

        int w1 = keyRegister[(registerIndex + 1) % keyRegister.length];
        // Example: i = 8 takes the low 24 bits of w0 followed by the high 8 bits of w1.
        return w0 << i | w1 >>> (32 - i);
    }

    /**
     * Initializes the MAC calculator state.
     */
    private void init() {
        mac = 0;

        // Preloads only the first register word. The first advance loads the second, since phase 3
        // rolls over to 0 on the first byte.
        for (int i = 0; i < keyRegister.length - 1; ++i) {
            keyRegister[i] = engine.nextKeyWord();
        }

        registerIndex = keyRegister.length - 1;
        phase = 3;
    }

    /**
     * Advances the internal processing state.
     */
    private void advance() {
        phase = (phase + 1) % 4;
        if (phase == 0) {
            // Every fourth byte overwrites the older word and moves the index, sliding the window
            // forward by 32 bits.
            keyRegister[registerIndex] = engine.nextKeyWord();
            registerIndex = (registerIndex + 1) % keyRegister.length;
        }
    }

    /**
     * Processes a single bit of input data.
     *
     * @param i Bit position to process
     */
    private void accumulateBit(int i) {
        mac = mac ^ rotateWord(i);
    }

    /**
     * Initializes the MAC calculator with the given parameters.
     *
     * @param params Cipher parameters containing the key
     */
    @Override
    public void init(CipherParameters params) {
        engine.init(true, params);
        // The engine state is captured before init() consumes keystream, so reset replays the same
        // keystream for the same key.
        cipher = (ZucEngine) engine.getState();
        init();
    }

    /**
     * Returns the name of the MAC algorithm.
     *
     * @return The algorithm name
     */
    @Override
    public String getAlgorithmName() {
        return "Zuc128Mac";
    }

    /**
     * Completes the MAC computation and writes the result to the output array.
     *
     * @param out Output array to write the MAC to
     * @param outOff Starting offset in the output array
     * @return The number of bytes written
     */
    @Override
    public int doFinal(byte[] out, int outOff) {

          // Moves to the position just past the last input bit, then XORs in that window and the
          // following word.
          advance();
          mac ^= rotateWord(phase * 8);
          mac ^= nextWord();

          ZucEngine.writeWord(mac, out, outOff);

          // Resets after output so the instance can compute the next MAC with the same key without
          // another init call.
          reset();

          return getMacSize();
    }

    /**
     * Returns the size of the MAC in bytes.
     *
     * @return 4 (32 bits)
     */
    @Override
    public int getMacSize() {
        return 4;
    }

    /**
     * Resets the MAC calculator to its initial state.
     */
    @Override
    public void reset() {
        if (cipher != null)
            engine.restoreState(cipher);
        init();
    }

    /**
     * Internal accessor class for the ZUC engine.
     * Exposes the engine's keystream word generator.
     */
    private static class ZucEngineAccessor extends ZucEngine {
        /**
         * Gets the next key word from the ZUC engine.
         *
         * @return The next 32-bit key word
         */
        int nextKeyWord() {
            return super.generateWord();
        }
    }
}
