package unnamed;

import kotlin.PublishedApi;

import kotlin.UInt;

import kotlin.internal.InlineOnly;

import kotlin.SinceKotlin;
import org.jetbrains.annotations.NotNull;

/**
 * An unsigned 8-bit integer, stored in one byte.
 */
@ValueClass
@SinceKotlin(version = "1.5")
public final class UByte implements Comparable {

    /**
     * The unsigned value is stored as a raw signed byte: 0..127 as is, and 128..255 as -128..-1,
     * so (byte) -1 means 255.
     */
    private final byte data;

    /* ------------------------------------------- Unsigned operations ------------------------------------------- */

    /**
     * Compares this value with the specified value for order.
     * Returns zero if this value is equal to the specified other value, a negative number if it's less than other,
     * or a positive number if it's greater than other.
     */
    @InlineOnly
    private int compareUnsigned(byte other) {
        return UByte.compareUnsignedStatic(this.data, other);
    }

    @InlineOnly
    private static int compareUnsignedStatic(byte a, byte b) {
        // Masking with 255 widens without sign extension, so (byte) -1 compares as 255 and ranks
        // above 1.
        return Intrinsics.compare(a & 255, b & 255);
    }

    @InlineOnly
    private static int compareUnsignedStatic(byte a, long b) {
        // The byte is widened to 0..255 and then compared with b as an unsigned 64-bit value.
        return Long.compareUnsigned(ULong.h(a & 255L), b);
    }

    @InlineOnly
    private static int compareUnsignedStatic(byte a, int b) {
        return Integer.compareUnsigned(UInt.h(a & 255), b);
    }

    @InlineOnly
    private static int compareUnsignedStatic(byte a, short b) {
        // The short is masked with 0xffff, so both sides are compared as non-negative ints.
        return Intrinsics.compare(a & 255, b & '\uffff');
    }

    /**
     * Returns this value unchanged.
     */
    @InlineOnly
    private static byte toUByte(byte value) {
        return value;
    }

    /**
     * Returns this value unchanged.
     */
    @InlineOnly
    private static byte unaryPlus(byte value) {
        // normalize returns its argument unchanged, so unary plus is the identity.
        return normalize(value);
    }

    public static boolean equalsValue(byte arg, Object other) {
        if (!(other instanceof UByte)) {
            return false;
        } else {
            // Equal raw bytes mean equal unsigned values, so no masking is needed.
            return arg == ((UByte) other).getData();
        }
    }

    public static int hashOf(byte arg) {
        // Hashes the raw byte, the same value equalsValue compares, which keeps equals and
        // hashCode consistent.
        return Byte.hashCode(arg);
    }

    @Override
    public boolean equals(Object o) {
        return equalsValue(this.data, o);
    }

    @Override
    public int hashCode() {
        return hashOf(this.data);
    }

    /**
     * The constant holding the minimum value an instance of UByte can have.
     */
    public static final byte MIN_VALUE = (byte) 0;

    /**
     * The constant holding the maximum value an instance of UByte can have.
     */
    public static final byte MAX_VALUE = (byte) -1;

    /**
     * The number of bits used to represent an UByte value in its unsigned binary form.
     */
    public static final int SIZE_BITS = 8;

    /**
     * The number of bytes used to represent an UByte value in its unsigned binary form.
     */
    public static final int SIZE_BYTES = 1;

    @NotNull
    public static final Companion Companion = new Companion(null);

    @PublishedApi
    private UByte(byte data) {
        this.data = data;
    }

    // Comparison operations

    /** Compares this value with the specified value for order. Returns zero if this value is equal to the specified other value, a negative number if it's less than other, or a positive number if it's greater than other. */
    @Override
    public int compareTo(Object other) {
        // Throws ClassCastException for any other type. Both sides are masked before comparing.
        byte otherData = ((UByte) other).getData();
        return Intrinsics.compare((int) this.data & 255, (int) otherData & 255);
    }

    public static final boolean isEqual(byte a, byte b) {
        return a == b;
    }

    // Widening conversions

    /** Converts this [UByte] value to [Short]. */
    @InlineOnly
    private static short toShort(byte a) {
        // Masking keeps the value positive: (byte) -1 becomes 255, not -1.
        return (short) ((short) a & 255);
    }

    /** Converts this [UByte] value to [UShort]. */
    @InlineOnly
    private static short toUShort(byte a) {
        return UShort.h((short) ((short) a & 255));
    }

    /** Converts this [UByte] value to [UInt]. */
    @InlineOnly
    private static int toUInt(byte a) {
        return UInt.h(a & 255);
    }

    /** Converts this [UByte] value to [ULong]. */
    @InlineOnly
    private static long toULong(byte a) {
        return ULong.h(a & 255L);
    }

    /** Converts this [UByte] value to [Int]. */
    @InlineOnly
    private static int toInt(byte a) {
        return a & 255;
    }

    /** Converts this [UByte] value to [Long]. */
    @InlineOnly
    private static long toLong(byte a) {
        return a & 255L;
    }

    // Binary arithmetic operations

    /** Adds the other value to this value. */
    @InlineOnly
    private static int plus(byte a, byte b) {
        // The sum is taken in int, so 255 + 255 gives 510 instead of wrapping at 8 bits.
        return UInt.h(UInt.h(a & 255) + UInt.h(b & 255));
    }

    /** Adds the other value to this value. */
    @InlineOnly
    private static int plus(byte a, short b) {
        return UInt.h(UInt.h(a & 255) + UInt.h(b & '\uffff'));
    }

    /** Adds the other value to this value. */
    @InlineOnly
    private static int plus(byte a, int b) {
        // With an int operand, the addition wraps at 32 bits under Java int rules.
        return UInt.h(UInt.h(a & 255) + b);
    }

    /** Adds the other value to this value. */
    @InlineOnly
    private static long plus(byte a, long b) {
        return ULong.h(ULong.h(a & 255L) + b);
    }

    /** Subtracts the other value from this value. */
    @InlineOnly
    private static int minus(byte a, short b) {
        return UInt.h(UInt.h(a & 255) - UInt.h(b & '\uffff'));
    }

    /** Subtracts the other value from this value. */
    @InlineOnly
    private static int minus(byte a, byte b) {
        // The result can fall below zero in int: 1 - 2 gives the bit pattern of -1, which is
        // 4294967295 as unsigned.
        return UInt.h(UInt.h(a & 255) - UInt.h(b & 255));
    }

    /** Subtracts the other value from this value. */
    @InlineOnly
    private static int minus(byte a, int b) {
        return UInt.h(UInt.h(a & 255) - b);
    }

    /** Subtracts the other value from this value. */
    @InlineOnly
    private static long minus(byte a, long b) {
        return ULong.h(ULong.h(a & 255L) - b);
    }

    /** Multiplies this value by the other value. */
    @InlineOnly
    private static int times(byte a, byte b) {
        // The largest product, 255 * 255 = 65025, fits in an int.
        return UInt.h(UInt.h(a & 255) * UInt.h(b & 255));
    }

    /** Multiplies this value by the other value. */
    @InlineOnly
    private static int times(byte a, short b) {
        return UInt.h(UInt.h(a & 255) * UInt.h(b & '\uffff'));
    }

    /** Multiplies this value by the other value. */
    @InlineOnly
    private static int times(byte a, int b) {
        return UInt.h(UInt.h(a & 255) * b);
    }

    /** Multiplies this value by the other value. */
    @InlineOnly
    private static long times(byte a, long b) {
        return ULong.h(ULong.h(a & 255L) * b);
    }

    /** Divides this value by the other value, truncating the result to an integer that is closer to zero. */
    @InlineOnly
    private static int div(byte a, byte b) {
        // Integer.divideUnsigned throws ArithmeticException for a zero divisor.
        return Integer.divideUnsigned(UInt.h(a & 255), UInt.h(b & 255));
    }

    /** Divides this value by the other value, truncating the result to an integer that is closer to zero. */
    @InlineOnly
    private static int div(byte a, short b) {
        return Integer.divideUnsigned(UInt.h(a & 255), UInt.h(b & '\uffff'));
    }

    /** Divides this value by the other value, truncating the result to an integer that is closer to zero. */
    @InlineOnly
    private static int div(byte a, int b) {
        // b is read as unsigned 32-bit, so a divisor of -1 means 4294967295 and the quotient is 0.
        return Integer.divideUnsigned(UInt.h(a & 255), b);
    }

    /** Divides this value by the other value, truncating the result to an integer that is closer to zero. */
    @InlineOnly
    private static long div(byte a, long b) {
        return Long.divideUnsigned(ULong.h(a & 255L), b);
    }

    /** Calculates the remainder of dividing this value by the other value. */
    @InlineOnly
    private static int rem(byte a, byte b) {
        return Integer.remainderUnsigned(UInt.h(a & 255), UInt.h(b & 255));
    }

    /** Calculates the remainder of dividing this value by the other value. */
    @InlineOnly
    private static int rem(byte a, short b) {
        return Integer.remainderUnsigned(UInt.h(a & 255), UInt.h(b & '\uffff'));
    }

    /** Calculates the remainder of dividing this value by the other value. */
    @InlineOnly
    private static int rem(byte a, int b) {
        return Integer.remainderUnsigned(UInt.h(a & 255), b);
    }

    /** Calculates the remainder of dividing this value by the other value. */
    @InlineOnly
    private static long rem(byte a, long b) {
        return Long.remainderUnsigned(ULong.h(a & 255L), b);
    }

    public static final UByte fromByte(byte v) {
        return new UByte(v);
    }

    /** Divides this value by the other value, truncating the result to an integer that is closer to zero. */
    @InlineOnly
    private static int floorDiv(byte a, byte b) {
        // Both operands are non-negative, so floor division is the same as truncating division.
        return div(a, b);
    }

    /** Divides this value by the other value, truncating the result to an integer that is closer to zero. */
    @InlineOnly
    private static int floorDiv(byte a, short b) {
        return div(a, b);
    }

    /** Divides this value by the other value, truncating the result to an integer that is closer to zero. */
    @InlineOnly
    private static int floorDiv(byte a, int b) {
        return div(a, b);
    }

    /** Divides this value by the other value, truncating the result to an integer that is closer to zero. */
    @InlineOnly
    private static long floorDiv(byte a, long b) {
        return div(a, b);
    }

    /**
     * Calculates the modulus of dividing this value by the other value.
     * The result has the same remainder as dividing this value by the given [b],
     * and is non-negative (greater or equal to zero).
     */
    @InlineOnly
    private static byte mod(byte a, byte b) {
        // For unsigned operands mod equals rem. The result is below b, which is at most 255, so it
        // fits back into a byte.
        return normalize((byte) Integer.remainderUnsigned(UInt.h(a & 255), UInt.h(b & 255)));
    }

    /**
     * Calculates the modulus of dividing this value by the other value.
     * The result has the same remainder as dividing this value by the given [b],
     * and is non-negative (greater or equal to zero).
     */
    @InlineOnly
    private static short mod(byte a, short b) {
        // The remainder is below b, which is at most 65535, so the cast to short keeps every bit.
        return UShort.h((short) Integer.remainderUnsigned(UInt.h(a & 255), UInt.h(b & '\uffff')));
    }

    /**
     * Calculates the modulus of dividing this value by the other value.
     * The result has the same remainder as dividing this value by the given [b],
     * and is non-negative (greater or equal to zero).
     */
    @InlineOnly
    private static int mod(byte a, int b) {
        return Integer.remainderUnsigned(UInt.h(a & 255), b);
    }

    /**
     * Calculates the modulus of dividing this value by the other value.
     * The result has the same remainder as dividing this value by the given [b],
     * and is non-negative (greater or equal to zero).
     */
    @InlineOnly
    private static long mod(byte a, long b) {
        return Long.remainderUnsigned(ULong.h(a & 255L), b);
    }

    /** Returns an [UIntRange] from this value to the other value. */
    @InlineOnly
    private static UIntRange rangeTo(byte a, byte b) {
        // Both bounds are widened to unsigned ints, so 200..255 stays in ascending order.
        return new UIntRange(UInt.h(a & 255), UInt.h(b & 255), null);
    }

    /** Returns an [UIntRange] from this value up to, but not including, the other value. */
    @InlineOnly
    @OptInMarker(markerClass = kotlin.c.class)
    @SinceKotlin(version = "1.9")
    private static UIntRange rangeUntil(byte a, byte b) {
        // The upper bound b is excluded.
        return UIntRangesKt.until(UInt.h(a & 255), UInt.h(b & 255));
    }

    /** Performs a bitwise AND operation between the two values. */
    @InlineOnly
    private static byte and(byte a, byte b) {
        // Bit patterns are the same signed or unsigned, so AND, OR and XOR work directly on the
        // raw bytes.
        return normalize((byte) (a & b));
    }

    /** Performs a bitwise OR operation between the two values. */
    @InlineOnly
    private static byte or(byte a, byte b) {
        return normalize((byte) (a | b));
    }

    /** Performs a bitwise XOR operation between the two values. */
    @InlineOnly
    private static byte xor(byte a, byte b) {
        return normalize((byte) (a ^ b));
    }

    /** Inverts the bits in this value. */
    @InlineOnly
    private static byte inv(byte a) {
        // Inverting 0 gives (byte) -1, which is 255.
        return normalize((byte) ~a);
    }

    /** Converts this value to [Float]. */
    @InlineOnly
    private static float toFloat(byte a) {
        // Only 0..255 is passed in, so the float holds the exact value.
        return (float) UnsignedFloatingKt.unsignedToDouble(a & 255);
    }

    /** Converts this value to [Double]. */
    @InlineOnly
    private static double toDouble(byte a) {
        return UnsignedFloatingKt.unsignedToDouble(a & 255);
    }

    /**
     * Returns the raw signed byte. Mask it with 0xff to get 0..255.
     */
    public final byte getData() {
        return this.data;
    }

    // Empty holder that only carries annotations.
    @PublishedApi
    public static void getDataAnnotations() {
    }

    /**
     * Returns its argument unchanged. Every byte is a valid UByte.
     */
    @PublishedApi
    public static byte normalize(byte value) {
        return value;
    }

    @InlineOnly
    private static byte inc(byte a) {
        // Wraps at 8 bits: 255 + 1 becomes 0.
        byte result = normalize((byte) (a + 1));
        return result;
    }

    @InlineOnly
    private static byte dec(byte a) {
        // Wraps at 8 bits: 0 - 1 becomes (byte) -1, which is 255.
        byte result = normalize((byte) (a - 1));
        return result;
    }

    @Override
    @NotNull
    public String toString() {
        return formatUnsigned(this.data);
    }

    @NotNull
    public static String formatUnsigned(byte value) {
        // Masking prints the unsigned value, so (byte) -1 prints "255".
        return String.valueOf(value & 0xff);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored. It only delegates to the private constructor.
         */
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
