/*
 * Gives subclasses a shared 64-by-64 bit transpose; subclasses implement apply over a short array
 * and a byte array and keep three bit counts set at construction. transposeBlock copies 64 rows of
 * src into dst at the same offset, then works only on dst. It makes passes from width 32 down to
 * width 1, exchanging masked bit groups between each row and the row width places below it.
 */
package unnamed;

abstract class BitTransposer {
    private static final long[] MASKS = {6148914691236517205L, 3689348814741910323L, 1085102592571150095L,
            71777214294589695L, 281470681808895L, 4294967295L};
    protected final int bitsA;
    protected final int bitsB;
    protected final int bitsC;

    public BitTransposer(int bitsA, int bitsB, int bitsC) {
        this.bitsA = bitsA;
        this.bitsB = bitsB;
        this.bitsC = bitsC;
    }

    protected abstract void apply(short[] sArr, byte[] bArr);

    static void transpose64(long[] dst, long[] src) {
        transposeBlock(dst, src, 0);
    }

    // Transposes the 64x64 bit matrix at offset by swapping ever smaller sub-blocks.
    static void transposeBlock(long[] dst, long[] src, int offset) {
        // src is only read here, and both arrays need at least offset + 64 elements.
        System.arraycopy(src, offset, dst, offset, 64);
        int end = offset + 64;
        int level = 5;
        // Blocks of at least four rows are handled four rows at a time.
        do {
            long mask = MASKS[level];
            int width = 1 << level;
            for (int start = offset; start < end; start += width * 2) {
                for (int row = start; row < start + width; row += 4) {
                    int other = row + width;
                    long lo0 = dst[row];
                    long lo1 = dst[row + 1];
                    long lo2 = dst[row + 2];
                    long lo3 = dst[row + 3];
                    long hi0 = dst[other];
                    long hi1 = dst[other + 1];
                    long hi2 = dst[other + 2];
                    long hi3 = dst[other + 3];
                    // diff has a 1 wherever lo's bits, shifted down by width, differ from hi's
                    // within the mask, and XORing diff back into both rows swaps those groups in
                    // one step. At level 5 the width is 32 and the outer loop runs once, pairing
                    // rows offset to offset+31 with rows offset+32 to offset+63.
                    long diff0 = ((lo0 >>> width) ^ hi0) & mask;
                    long diff1 = ((lo1 >>> width) ^ hi1) & mask;
                    long diff2 = ((lo2 >>> width) ^ hi2) & mask;
                    long diff3 = ((lo3 >>> width) ^ hi3) & mask;
                    dst[row] = lo0 ^ (diff0 << width);
                    dst[row + 1] = lo1 ^ (diff1 << width);
                    dst[row + 2] = lo2 ^ (diff2 << width);
                    dst[row + 3] = lo3 ^ (diff3 << width);
                    dst[other] = hi0 ^ diff0;
                    dst[other + 1] = hi1 ^ diff1;
                    dst[other + 2] = hi2 ^ diff2;
                    dst[other + 3] = hi3 ^ diff3;
                }
            }
        } while (--level >= 2);
        // Levels 1 and 0 have widths 2 and 1, too small for four-row unrolling, so rows are paired
        // one at a time. level enters this loop as 1.
        do {
            long mask = MASKS[level];
            int width = 1 << level;
            for (int start = offset; start < end; start += width * 2) {
                for (int row = start; row < start + width; row++) {
                    long lo = dst[row];
                    int other = row + width;
                    long hi = dst[other];
                    long diff = ((lo >>> width) ^ hi) & mask;
                    dst[row] = lo ^ (diff << width);
                    dst[other] = hi ^ diff;
                }
            }
        } while (--level >= 0);
    }
}
