/*
 * Expands each input byte into a 128-bit pattern held as four int words of a Slice, repeats it
 * multiplicity times and packs the words into longs. Decoding reverses this: for each of the 128
 * bit positions it counts how many copies have that bit set, runs a 7-round Walsh-Hadamard
 * transform over the counts and takes the strongest coefficient as the byte. encodeBlocks and
 * decodeBlocks share only the layout: blocks*multiplicity slices of four ints, two ints per long,
 * with a block's copies stored next to each other.
 */
package unnamed;

// Encodes bytes into bitsliced words and decodes them back with a Walsh-Hadamard transform.
class BitslicedTransform {

    /**
     * Turns the lowest bit of x into a full mask, 1 giving -1 (all bits set) and 0 giving 0, so
     * callers test any bit of value by shifting it down first.
     */
    private static int signMask(int x) {
        return -(x & 0x1);
    }

    /**
     * Bits 4 to 0 of value are masked to halves, bytes, nibbles, bit pairs and alternating single
     * bits, so each of the 32 positions in a word mixes in a different subset of them. Bit 7 fills
     * every word, and the four words are w0, w0^x2, w0^x1 and w0^x1^x2, so they differ only by
     * bits 6 and 5.
     */
    static void expandBits(Slice batch, int value) {
        int x0 = signMask(value >> 7);
        int x1 = signMask(value >> 6);
        int x2 = signMask(value >> 5);
        int x3 = signMask(value >> 4) & 0xFFFF0000;
        int x4 = signMask(value >> 3) & 0xFF00FF00;
        int x5 = signMask(value >> 2) & 0xF0F0F0F0;
        int x6 = signMask(value >> 1) & 0xCCCCCCCC;
        int x7 = signMask(value) & 0xAAAAAAAA;

        int w0 = (x0 ^ x3 ^ x4 ^ x5 ^ x6 ^ x7);
        int w1 = (w0 ^ x2);

        batch.words[0] = w0;
        batch.words[1] = w1;
        batch.words[3] = (x1 ^ w1);
        batch.words[2] = (x1 ^ w1 ^ x2);
    }

    public static void encodeBlocks(long[] out, byte[] in, int blocks, int multiplicity) {
        final byte[] inBytes = ByteArrayUtil.cloneBytes(in);
        final int batchCount = blocks * multiplicity;
        final Slice[] c = new Slice[batchCount];
        for (int i = 0; i < batchCount; i++) {
            c[i] = new Slice();
        }
        for (int block = 0; block < blocks; block++) {
            int base = block * multiplicity;
            // Only bits 0 to 7 are read through signMask, so the sign extension of a negative byte
            // does not matter.
            int value = inBytes[block];
            expandBits(c[base], value);
            for (int a = 1; a < multiplicity; a++) {
                // The extra copies reference the same Slice object as the first, so every copy of
                // a block holds identical words.
                c[base + a] = c[base];
            }
        }
        // Four ints per slice are laid out in slice order before packing, and decodeBlocks reads
        // back the same layout at two longs per slice.
        int[] tempWords = new int[batchCount * 4];
        for (int i = 0, off = 0; i < c.length; i++, off += 4) {
            System.arraycopy(c[i].words, 0, tempWords, off, 4);
        }
        WordPacking.toLongs(out, tempWords);
    }

    private static int findPeakIndex(int[] fp) {
        int peakAbs = 0;
        int peakIndex = 0;
        int peakVal = 0;
        // Keeps the first index with the largest magnitude, because the test is strictly greater;
        // ties keep the earlier index and an all-zero array yields index 0.
        for (int i = 0; i < 128; i++) {
            int fpVal = fp[i];

            boolean fpGreaterThanZero = 0 < fpVal;
            int sm0 = 0;
            if (fpGreaterThanZero) {
                sm0 = -1;
            }

            // sm0 is -1 for positive values and 0 otherwise, so these two lines give |fpVal|
            // without a branch; for zero both terms are zero.
            int abs = sm0 & fpVal; // max(0, fpVal)
            abs |= (~sm0) & -fpVal; // max(abs, -fpVal)

            if (abs > peakAbs) {
                peakVal = fpVal;
            }
            if (abs > peakAbs) {
                peakIndex = i;
            }
            if (abs > peakAbs) {
                peakAbs = abs;
            }
        }

        // The index fills bits 0 to 6 and a positive peak sets bit 7: a peak of +40 at index 5
        // returns 133, while -40 at index 5 returns 5.
        return peakIndex | ((peakVal > 0 ? 1 : 0) * 128);
    }


    // Leaves the final round in out and the round before it in in.
    private static void walshHadamard(int[] in, int[] out) {
        // Works on copies and swaps them after every round, so after the seventh round the result
        // sits in src and the sixth round in dst.
        int[] src = ByteArrayUtil.cloneInts(in);
        int[] dst = ByteArrayUtil.cloneInts(out);

        // Each round writes pairwise sums to the lower 64 slots and pairwise differences to the
        // upper 64; seven rounds cover all 128 = 2^7 inputs.
        for (int hs = 0; hs < 7; hs++) {
            for (int i = 0; i < 64; i++) {
                dst[i] = src[2 * i] + src[2 * i + 1];
                dst[64 + i] = src[2 * i] - src[2 * i + 1];
            }
            int[] temp = src;
            src = dst;
            dst = temp;
        }

        System.arraycopy(dst, 0, in, 0, in.length);
        System.arraycopy(src, 0, out, 0, out.length);
    }

    /**
     * Turns the multiplicity slices starting at index block into per-position counts: y[w*32 + j]
     * is the number of copies whose word w has bit j set, from 0 to multiplicity. The first loop
     * assigns rather than adds, which resets y from the previous block.
     */
    private static void accumulateBits(int[] y, Slice[] b, int block, int multiplicity) {
        for (int w = 0; w < 4; w++) {
            int bw = b[block].words[w];
            int index = w * 32;
            for (int j = 0; j < 32; j++) {
                y[index + j] = ((bw >> j) & 0x01);
            }
        }
        for (int a = 1; a < multiplicity; a++) {
            for (int w = 0; w < 4; w++) {
                int bw = b[a + block].words[w];
                int index = w * 32;
                for (int j = 0; j < 32; j++) {
                    y[index + j] += ((bw >> j) & 0x01);
                }
            }
        }
    }

    public static void decodeBlocks(byte[] out, long[] in, int blocks, int multiplicity) {
        final byte[] outBytes = ByteArrayUtil.cloneBytes(out);
        // Each slice takes two longs (four ints), so an odd trailing long is ignored.
        final Slice[] s = new Slice[in.length / 2];
        final int[] tempWords = new int[in.length * 2];
        WordPacking.toInts(tempWords, in);

        for (int i = 0; i < s.length; i++) {
            s[i] = new Slice();
            for (int w = 0; w < 4; w++) {
                s[i].words[w] = tempWords[i * 4 + w];
            }
        }

        int[] y = new int[128];
        for (int block = 0; block < blocks; block++) {
            accumulateBits(y, s, block * multiplicity, multiplicity);

            int[] fp = new int[128];
            // walshHadamard also overwrites y with its sixth round; the next block's
            // accumulateBits starts by assigning, so nothing carries over.
            walshHadamard(y, fp);
            // Coefficient 0 is the sum of all 128 counts; subtracting 64 per copy makes it zero
            // when exactly half the bits of every copy are set.
            fp[0] -= 64 * multiplicity;
            // The cast keeps the low 8 bits, so results with bit 7 set become negative bytes.
            outBytes[block] = (byte) findPeakIndex(fp);
        }

        int[] resultWords = new int[s.length * 4];
        for (int i = 0, off = 0; i < s.length; i++, off += 4) {
            System.arraycopy(s[i].words, 0, resultWords, off, 4);
        }
        // The slices are written back into in unchanged.
        WordPacking.toLongs(in, resultWords);
        System.arraycopy(outBytes, 0, out, 0, out.length);
    }

    /**
     * Holds one copy's 128 bits as four ints.
     */
    static class Slice {
        int[] words = new int[4];
        int[] expanded = new int[16];

        public Slice() {
        }
    }

}
