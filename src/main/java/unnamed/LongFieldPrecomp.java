/*
 * Builds a 256-entry table from the last input and uses it to combine an 8-long value with that
 * input one byte at a time. Each even entry i comes from entry i>>1 via multiplyByX, and each odd
 * entry adds entry 1 on top of it.
 */
package unnamed;

public class LongFieldPrecomp implements LongArrayCallback {
    private long[][] table;

    @Override
    public void onInputLongs(long[] arrayOfLong) {
        int i = 2;
        // The table is allocated on first use, and onOutputLongs needs that first call. An input
        // equal to entry 1 skips the rebuild.
        if (this.table == null) {
            this.table = new long[256][8];
        } else if (LongFieldOps.isEqual(arrayOfLong, this.table[1])) {
            return;
        }
        LongFieldOps.copy(arrayOfLong, this.table[1]);
        while (i < 256) {
            LongFieldOps.multiplyByX(this.table[i >> 1], this.table[i]);
            LongFieldOps.add(this.table[i], this.table[1], this.table[i + 1]);
            i += 2;
        }
    }

    @Override
    public void onOutputLongs(long[] arrayOfLong) {
        long[] arrayOfLong2 = new long[8];
        // Starts from the top byte of word 7, then for i = 62 down to 0 applies multiplyByX8 and
        // adds the entry for byte i&7 of word i>>>3. For example, i = 62 reads word 7 shifted by
        // 48.
        LongFieldOps.copy(this.table[((int) (arrayOfLong[7] >>> 56)) & 0xFF], arrayOfLong2);
        for (int i = 62; i >= 0; i--) {
            LongFieldOps.multiplyByX8(arrayOfLong2, arrayOfLong2);
            LongFieldOps.add(this.table[((int) (arrayOfLong[i >>> 3] >>> ((i & 0x7) << 3))) & 0xFF], arrayOfLong2, arrayOfLong2);
        }
        LongFieldOps.copy(arrayOfLong2, arrayOfLong);
    }
}
