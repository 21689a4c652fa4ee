/*
 * Spreads the bits of an integer apart so that each source bit gets its own even or odd position,
 * and provides the matching inverse permutations. The 8- and 16-bit spreads use shift, OR and mask
 * stages in place. The 32- and 64-bit forms run a chain of BitPermutation.permuteStep calls and
 * then split the shuffled word into its even and odd bits. Each reverse or scatter method runs its
 * partner's steps with the same masks and shifts in the opposite order.
 */
package unnamed;

public class BitInterleaving {

    /**
     * 32位偶位掩码 (0x55555555)
     */
    private static final long EVEN_BITS_MASK_32 = 1431655765L;

    /**
     * 64位偶位掩码 (0x5555555555555555)
     */
    private static final long EVEN_BITS_MASK_64 = 6148914691236517205L;

    /**
     * 64位奇位掩码 (0xaaaaaaaaaaaaaaaa)
     */
    private static final long ODD_BITS_MASK_64 = -6148914691236517206L;

    /**
     * 逐位扩展函数 - 将8位输入值的位交错插入到16位整数中
     * 模式由16位中的偶数位置(0,2,4,...)承载
     *
     * @param input 8位输入值(0-255)
     * @return 产生16位交错位模式
     */
    public static int spreadBits8(int input) {
        // 转换为无符号以避免符号扩展问题
        int value = input & 0xff;

        // 分阶段执行交错，每阶段将值插入到相邻位之间
        value = (value | (value << 4)) & 0x0f0f;     // 0000000011111111 -> 0000111100001111
        value = (value | (value << 2)) & 0x3333;     // 0000111100001111 -> 0011001100110011
        value = (value | (value << 1)) & 0x5555;     // 0011001100110011 -> 0101010101010101

        // Example: input 0x0B (bits 0, 1 and 3) is still 0x0B after the first stage, 0x23 after
        // the second and 0x45 after the third. The bits end up at positions 0, 2 and 6, so the
        // result is 69.
        return value;
    }

    /**
     * 逐位扩展函数 - 将16位输入值的位交错插入到32位整数中
     * 模式由32位中的偶数位置(0,2,4,...)承载
     *
     * @param input 16位输入值(0-65535)
     * @return 产生32位交错位模式
     */
    public static int spreadBits16(int input) {
        // 转换为无符号以避免符号扩展问题
        int value = input & 0xffff;

        // 分阶段执行交错
        value = (value | (value << 8)) & 0x00ff00ff;  // 支持16位输入
        // After the 8-bit stage, the same three stages as in spreadBits8 follow with masks widened
        // to 32 bits, so input bit i ends at position 2i; for example, 0xFFFF becomes 0x55555555.
        value = (value | (value << 4)) & 0x0f0f0f0f;
        value = (value | (value << 2)) & 0x33333333;
        value = (value | (value << 1)) & 0x55555555;

        // The highest bit that can be set is bit 30, so the int result is never negative.
        return value;
    }

    /**
     * 将32位输入的低半部分放到结果的偶数位，高半部分放到高32位的偶数位
     */
    public static long spreadBits32(int input) {
        // This is the same four-step chain as shuffleBits32; the line below then splits its output
        // by bit parity.
        int shuffled = BitPermutation.permuteStep32(BitPermutation.permuteStep32(BitPermutation.permuteStep32(
                BitPermutation.permuteStep32(input, 65280, 8), 15728880, 4), 202116108, 2), 572662306, 1);
        // The odd bits move down one place into the high word and the even bits stay in the low
        // word. Both masks keep only even positions below bit 32, so sign extension of the int
        // when it widens to long cannot leak upward.
        return (shuffled >>> 1 & 0x55555555L) << 32 | 0x55555555L & shuffled;
    }

    /**
     * 将64位输入扩展为两个64位字，分别写入 output[offset] 与 output[offset + 1]（偶数位）
     */
    public static void spreadBits64(long input, long[] output, int offset) {
        long shuffled = shuffleBits64(input);
        // The output array needs room at offset and offset + 1. The first word gets the even bits
        // of the shuffled value, and the second gets the odd bits shifted down one place.
        output[offset] = shuffled & 0x5555555555555555L;
        output[offset + 1] = shuffled >>> 1 & 0x5555555555555555L;
    }

    /**
     * 对 input 中从 inputOffset 开始的 count 个字逐个执行 {@link #spreadBits64}
     */
    public static void spreadBits64Array(long[] input, int inputOffset, int count, long[] output, int outputOffset) {
        // Two words are written per input word, so output needs 2 * count free slots from
        // outputOffset; a count of 0 writes nothing.
        for (int i = 0; i < count; i++) {
            spreadBits64(input[inputOffset + i], output, outputOffset);
            outputOffset += 2;
        }
    }

    /**
     * 与 {@link #spreadBits64} 相同，但结果放在奇数位
     */
    public static void spreadBits64Odd(long input, long[] output, int offset) {
        long shuffled = shuffleBits64(input);
        // Mirror of spreadBits64: odd bits stay in place in the first word, and even bits move up
        // one place into odd positions in the second word.
        output[offset] = shuffled & 0xaaaaaaaaaaaaaaaaL;
        output[offset + 1] = shuffled << 1 & 0xaaaaaaaaaaaaaaaaL;
    }

    public static int shuffleBits32(int input) {
        return BitPermutation.permuteStep32(BitPermutation.permuteStep32(BitPermutation.permuteStep32(
                BitPermutation.permuteStep32(input, 65280, 8), 15728880, 4), 202116108, 2), 572662306, 1);
    }

    public static long shuffleBits64(long input) {
        return BitPermutation.permuteStep64(BitPermutation.permuteStep64(BitPermutation.permuteStep64(
                BitPermutation.permuteStep64(BitPermutation.permuteStep64(input, 4294901760L, 16),
                        280375465148160L, 8), 67555025218437360L, 4), 868082074056920076L, 2),
                2459565876494606882L, 1);
    }

    public static int shuffle2Bits32(int input) {
        return BitPermutation.permuteStep32(BitPermutation.permuteStep32(BitPermutation.permuteStep32(
                BitPermutation.permuteStep32(input, 11141290, 7), 52428, 14), 15728880, 4), 65280, 8);
    }

    public static long shuffle2Bits64(long input) {
        return BitPermutation.permuteStep64(BitPermutation.permuteStep64(BitPermutation.permuteStep64(
                BitPermutation.permuteStep64(input, 4278255360L, 24), 57421771435671756L, 6),
                264913582878960L, 12), 723401728380766730L, 3);
    }

    public static long gatherBitsStep64Wide(long input) {
        return BitPermutation.permuteStep64(BitPermutation.permuteStep64(BitPermutation.permuteStep64(
                input, 47851476196393130L, 7), 225176545447116L, 14), 4042322160L, 28);
    }

    /**
     * {@link #shuffleBits32} 的逆操作
     */
    public static int reverseBits32(int input) {
        return BitPermutation.permuteStep32(BitPermutation.permuteStep32(BitPermutation.permuteStep32(
                BitPermutation.permuteStep32(input, 572662306, 1), 202116108, 2), 15728880, 4), 65280, 8);
    }

    /**
     * {@link #shuffleBits64} 的逆操作
     */
    public static long reverseBits64(long input) {
        return BitPermutation.permuteStep64(BitPermutation.permuteStep64(BitPermutation.permuteStep64(
                BitPermutation.permuteStep64(BitPermutation.permuteStep64(input, 2459565876494606882L, 1),
                        868082074056920076L, 2), 67555025218437360L, 4), 280375465148160L, 8),
                4294901760L, 16);
    }

    /**
     * {@link #shuffle2Bits32} 的逆操作
     */
    public static int scatterBitsStep32(int input) {
        return BitPermutation.permuteStep32(BitPermutation.permuteStep32(BitPermutation.permuteStep32(
                BitPermutation.permuteStep32(input, 65280, 8), 15728880, 4), 52428, 14), 11141290, 7);
    }

    /**
     * {@link #shuffle2Bits64} 的逆操作
     */
    public static long scatterBitsStep64(long input) {
        return BitPermutation.permuteStep64(BitPermutation.permuteStep64(BitPermutation.permuteStep64(
                BitPermutation.permuteStep64(input, 723401728380766730L, 3), 264913582878960L, 12),
                57421771435671756L, 6), 4278255360L, 24);
    }

    public static long compactBitsWide64(long input) {
        return gatherBitsStep64Wide(input);
    }
}
