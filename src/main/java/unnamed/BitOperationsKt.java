/*
 * Byte and short versions of bit counting, single-bit isolation and rotation. Each widens the
 * value to an int and either calls the matching Integer method or shifts within the narrow width,
 * masking so that sign extension cannot leak into the result.
 */
package unnamed;

import kotlin.internal.InlineOnly;

import kotlin.SinceKotlin;

class BitOperationsKt extends BitUtilsBase {
    public BitOperationsKt() {
    }

    @InlineOnly
    @SinceKotlin(version = "1.4")
    private static final int countLeadingZerosByte(byte b) {
        // The mask turns the byte into 0..255, so the int always has 24 extra leading zeros, which
        // are subtracted; for example 0x10 gives 27 - 24 = 3.
        return Integer.numberOfLeadingZeros(b & 255) - 24;
    }

    @InlineOnly
    @SinceKotlin(version = "1.4")
    private static final int countLeadingZerosShort(short s) {
        return Integer.numberOfLeadingZeros(s & 65535) - 16;
    }

    @InlineOnly
    @SinceKotlin(version = "1.4")
    private static final int countOneBitsByte(byte b) {
        // Masking keeps sign extension out of the count: byte -1 gives 8, not 32.
        return Integer.bitCount(b & 255);
    }

    @InlineOnly
    @SinceKotlin(version = "1.4")
    private static final int countOneBitsShort(short s) {
        return Integer.bitCount(s & 65535);
    }

    @InlineOnly
    @SinceKotlin(version = "1.4")
    private static final int countTrailingZerosByte(byte b) {
        // Setting bit 8 caps the result at 8 for a zero byte, since numberOfTrailingZeros(256) is
        // 8; a negative byte sign-extends, but its low eight bits still decide the answer.
        return Integer.numberOfTrailingZeros(b | 256);
    }

    @InlineOnly
    @SinceKotlin(version = "1.4")
    private static final int countTrailingZerosShort(short s) {
        // Bit 16 plays the same role here, capping a zero short at 16.
        return Integer.numberOfTrailingZeros(s | 65536);
    }

    @SinceKotlin(version = "1.6")
    public static final byte rotateLeftByte(byte b, int i) {
        // Only the low three bits of the distance count, so rotating by 9 equals rotating by 1,
        // and -1 becomes 7.
        int shift = i & 7;
        // Example: 0x81 rotated left by 1 gives 258 | 1 = 259, masked to 0x03.
        return (byte) ((((255 & b) << shift) | ((255 & b) >>> (8 - shift))) & 255);
    }

    @SinceKotlin(version = "1.6")
    public static final short rotateLeftShort(short s, int i) {
        int shift = i & 15;
        return (short) ((65535 & ((s & 65535) >>> (16 - shift)) | ((s & 65535) << shift)) & 65535);
    }

    @SinceKotlin(version = "1.6")
    public static final byte rotateRightByte(byte b, int i) {
        int shift = i & 7;
        // With shift 0, the left part moves entirely above bit 7 and is masked off, so the byte
        // comes back unchanged.
        return (byte) ((((255 & b) << (8 - shift)) | ((255 & b) >>> shift)) & 255);
    }

    @SinceKotlin(version = "1.6")
    public static final short rotateRightShort(short s, int i) {
        int shift = i & 15;
        return (short) ((65535 & ((s & 65535) >>> shift) | ((s & 65535) << (16 - shift))) & 65535);
    }

    @InlineOnly
    @SinceKotlin(version = "1.4")
    private static final byte highestOneBitByte(byte b) {
        // Masking first makes a negative byte yield 128, which casts back to -128.
        return (byte) Integer.highestOneBit(b & 255);
    }

    @InlineOnly
    @SinceKotlin(version = "1.4")
    private static final short highestOneBitShort(short s) {
        return (short) Integer.highestOneBit(s & 65535);
    }

    @InlineOnly
    @SinceKotlin(version = "1.4")
    private static final byte lowestOneBitByte(byte b) {
        // No mask is needed here, because sign extension never changes the lowest set bit.
        return (byte) Integer.lowestOneBit(b);
    }

    @InlineOnly
    @SinceKotlin(version = "1.4")
    private static final short lowestOneBitShort(short s) {
        return (short) Integer.lowestOneBit(s);
    }
}
