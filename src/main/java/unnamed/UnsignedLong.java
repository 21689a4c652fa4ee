/*
 * Wraps one 64-bit long whose bits are read as an unsigned number, and supplies static helpers
 * that do unsigned arithmetic, division, comparison, shifts, bitwise logic and conversions
 * directly on the raw long. Before a byte, short or int operand is mixed with the long, it is
 * zero-extended with a mask so that it always counts as non-negative. Instances are created
 * through box, and the instance methods equals, hashCode and toString pass the stored data to
 * their static counterparts.
 */
package unnamed;

import androidx.annotation.NonNull;
import kotlin.SinceKotlin;

/**
 * Boxed unsigned 64-bit value. The static helpers work on the raw {@code long}
 * and treat it as unsigned.
 */
@InlineValueClass
@SinceKotlin(version = "1.5")
public final class UnsignedLong implements Comparable {
    public static final long MIN_VALUE = 0L;
    /**
     * All 64 bits are set, so read as unsigned this is 2^64 - 1 (18446744073709551615), the
     * largest value, even though as a signed long it is -1.
     */
    public static final long MAX_VALUE = -1L;
    public static final int SIZE_BYTES = 8;
    public static final int SIZE_BITS = 64;
    @NonNull
    public static final Companion Companion = new Companion(null);
    /**
     * Raw bits of the value. The constructor is private, so box is the way to create an instance,
     * and the field is final once set.
     */
    private final long data;

    @ConstEvaluable
    @PublishedMember
    private UnsignedLong(long value) {
        data = value;
    }

    @Inlined
    private static final long inv(long value) {
        return of(~value);
    }

    /**
     * Masking with 0xff zero-extends the byte, so a negative byte counts as 128..255. For example,
     * other = (byte) -1 becomes 255, and 10 - 255 wraps to 2^64 - 245.
     */
    @Inlined
    private static final long minus(long value, byte other) {
        return of(value - of(other & 0xffL));
    }

    /**
     * Two's-complement subtraction gives the same bits whether the operands are read as signed or
     * unsigned, so plain subtraction works; underflow wraps modulo 2^64, e.g. 0 - 1 gives
     * MAX_VALUE.
     */
    @Inlined
    private static final long minus(long value, long other) {
        return of(value - other);
    }

    @Inlined
    private static final long minus(long value, int other) {
        return of(value - of(other & 0xffffffffL));
    }

    @Inlined
    private static final long minus(long value, short other) {
        return of(value - of(other & 0xffffL));
    }

    /**
     * The remainder is below the zero-extended divisor, which is at most 255, so narrowing to byte
     * loses nothing. For example, 1003 with other (byte) -6, read as 250, gives 3. A zero divisor
     * makes Long.remainderUnsigned throw ArithmeticException.
     */
    @Inlined
    private static final byte mod(long value, byte other) {
        return UnsignedByte.of((byte) Long.remainderUnsigned(value, of(other & 0xffL)));
    }

    @Inlined
    private static final long mod(long value, long other) {
        return Long.remainderUnsigned(value, other);
    }

    /**
     * Works like the byte overload but with a 32-bit mask; the remainder is below the divisor, so
     * the int cast keeps its exact unsigned bits.
     */
    @Inlined
    private static final int mod(long value, int other) {
        return UnsignedInt.of((int) Long.remainderUnsigned(value, of(other & 0xffffffffL)));
    }

    @Inlined
    private static final short mod(long value, short other) {
        return UnsignedShort.of((short) Long.remainderUnsigned(value, of(other & 0xffffL)));
    }

    @Inlined
    private static final long or(long value, long other) {
        return of(value | other);
    }

    @Inlined
    private static final long plus(long value, byte other) {
        return of(value + of(other & 0xffL));
    }

    /**
     * Overflow wraps modulo 2^64, e.g. MAX_VALUE + 1 yields 0.
     */
    @Inlined
    private static final long plus(long value, long other) {
        return of(value + other);
    }

    @Inlined
    private static final long plus(long value, int other) {
        return of(value + of(other & 0xffffffffL));
    }

    @Inlined
    private static final long plus(long value, short other) {
        return of(value + of(other & 0xffffL));
    }

    @Inlined
    private static final UnsignedLongRange rangeTo(long value, long other) {
        return new UnsignedLongRange(value, other, null);
    }

    @FormerlyExperimental(markerClass = kotlin.c.class)
    @Inlined
    @SinceKotlin(version = "1.9")
    private static final UnsignedLongRange rangeUntil(long value, long other) {
        return UnsignedRanges.until(value, other);
    }

    /**
     * Gives the same remainder as mod(long, byte), but returns it as a long instead of narrowing
     * it to byte.
     */
    @Inlined
    private static final long rem(long value, byte other) {
        return Long.remainderUnsigned(value, of(other & 0xffL));
    }

    @Inlined
    private static final long rem(long value, long other) {
        return UnsignedNumbers.remainder(value, other);
    }

    @Inlined
    private static final long rem(long value, int other) {
        return Long.remainderUnsigned(value, of(other & 0xffffffffL));
    }

    @Inlined
    private static final long rem(long value, short other) {
        return Long.remainderUnsigned(value, of(other & 0xffffL));
    }

    /**
     * Java uses only the low 6 bits of bitCount for a long shift, so shl(1, 65) equals shl(1, 1) =
     * 2; bits pushed past bit 63 are dropped.
     */
    @Inlined
    private static final long shl(long value, int bitCount) {
        return of(value << bitCount);
    }

    /**
     * Uses the logical shift >>>, so the top bit is not copied downward. For example, MAX_VALUE
     * shifted by 60 gives 15, where >> would give -1.
     */
    @Inlined
    private static final long shr(long value, int bitCount) {
        return of(value >>> bitCount);
    }

    @Inlined
    private static final long times(long value, byte other) {
        return of(value * of(other & 0xffL));
    }

    @Inlined
    private static final long times(long value, long other) {
        return of(value * other);
    }

    @Inlined
    private static final long times(long value, int other) {
        return of(value * of(other & 0xffffffffL));
    }

    @Inlined
    private static final long times(long value, short other) {
        return of(value * of(other & 0xffffL));
    }

    @Inlined
    private static final long and(long value, long other) {
        return of(value & other);
    }

    /**
     * Narrowing keeps only the low 8 bits, e.g. 0x1FF becomes (byte) -1; toShort and toInt below
     * keep the low 16 and 32 bits the same way.
     */
    @Inlined
    private static final byte toByte(long value) {
        return (byte) value;
    }

    public static final UnsignedLong box(long value) {
        return new UnsignedLong(value);
    }

    @Inlined
    private static final double toDouble(long value) {
        return UnsignedNumbers.toDouble(value);
    }

    /**
     * Zero-extends the byte and then uses Long.compareUnsigned, so (byte) -1 counts as 255 and any
     * value above 255 compares greater.
     */
    @Inlined
    private static final int compareTo(long value, byte other) {
        return Long.compareUnsigned(value, of(other & 0xffL));
    }

    @Inlined
    private static final float toFloat(long value) {
        return (float) UnsignedNumbers.toDouble(value);
    }

    @Inlined
    private int compareTo(long other) {
        return UnsignedNumbers.compare(unbox(), other);
    }

    @Inlined
    private static final int toInt(long value) {
        return (int) value;
    }

    @Inlined
    private static int compareTo(long value, long other) {
        return UnsignedNumbers.compare(value, other);
    }

    @Inlined
    private static final long toLong(long value) {
        return value;
    }

    /**
     * The 0xffffffffL mask keeps an int of -1 as 4294967295 instead of letting it sign-extend to
     * all 64 bits.
     */
    @Inlined
    private static final int compareTo(long value, int other) {
        return Long.compareUnsigned(value, of(other & 0xffffffffL));
    }

    @Inlined
    private static final short toShort(long value) {
        return (short) value;
    }

    @Inlined
    private static final int compareTo(long value, short other) {
        return Long.compareUnsigned(value, of(other & 0xffffL));
    }

    @NonNull
    public static String toString(long value) {
        return UnsignedNumbers.toString(value, 10);
    }

    /**
     * Returns its argument unchanged, so wrapping a result in of never alters any bits.
     */
    @ConstEvaluable
    @PublishedMember
    public static long of(long value) {
        return value;
    }

    @Inlined
    private static final byte toUByte(long value) {
        return UnsignedByte.of((byte) value);
    }

    @Inlined
    private static final long dec(long value) {
        return of(value - 1L);
    }

    @Inlined
    private static final int toUInt(long value) {
        return UnsignedInt.of((int) value);
    }

    @Inlined
    private static final long toULong(long value) {
        return value;
    }

    @Inlined
    private static final short toUShort(long value) {
        return UnsignedShort.of((short) value);
    }

    @Inlined
    private static final long div(long value, byte other) {
        return Long.divideUnsigned(value, of(other & 0xffL));
    }

    @Inlined
    private static final long xor(long value, long other) {
        return of(value ^ other);
    }

    @Inlined
    private static final long div(long value, long other) {
        return UnsignedNumbers.divide(value, other);
    }

    @Inlined
    private static final long div(long value, int other) {
        return Long.divideUnsigned(value, of(other & 0xffffffffL));
    }

    @Inlined
    private static final long div(long value, short other) {
        return Long.divideUnsigned(value, of(other & 0xffffL));
    }

    /**
     * Returns false for null or any object that is not an UnsignedLong; otherwise it compares the
     * raw bits, which are equal exactly when the unsigned values are equal.
     */
    public static boolean equals(long value, Object other) {
        if (!(other instanceof UnsignedLong)) {
            return false;
        }
        return value == ((UnsignedLong) other).unbox();
    }

    public static final boolean equals(long first, long second) {
        return first == second;
    }

    @Inlined
    private static final long floorDiv(long value, byte other) {
        return Long.divideUnsigned(value, of(other & 0xffL));
    }

    @Inlined
    private static final long floorDiv(long value, long other) {
        return Long.divideUnsigned(value, other);
    }

    @Inlined
    private static final long floorDiv(long value, int other) {
        return Long.divideUnsigned(value, of(other & 0xffffffffL));
    }

    @Inlined
    private static final long floorDiv(long value, short other) {
        return Long.divideUnsigned(value, of(other & 0xffffL));
    }

    @PublishedMember
    public static void dataAnnotations() {}

    /**
     * Long.hashCode XORs the high 32 bits into the low 32 bits, which agrees with equals because
     * equal raw bits always hash the same.
     */
    public static int hashCode(long value) {
        return Long.hashCode(value);
    }

    @Inlined
    private static final long inc(long value) {
        return of(value + 1L);
    }

    /**
     * The cast throws ClassCastException when obj is not an UnsignedLong, and a null obj fails
     * with NullPointerException at unbox.
     */
    @Override
    public int compareTo(Object obj) {
        long other = ((UnsignedLong) obj).unbox();
        return UnsignedNumbers.compare(unbox(), other);
    }

    @Override
    public boolean equals(Object other) {
        return equals(data, other);
    }

    @Override
    public int hashCode() {
        return hashCode(data);
    }

    public final long unbox() {
        return data;
    }

    @Override
    @NonNull
    public String toString() {
        return toString(data);
    }

    /**
     * Holds no state; the public constructor ignores its marker argument and delegates to the
     * private one.
     */
    public static final class Companion {
        public Companion(ConstructorMarker marker) {
            this();
        }

        private Companion() {}
    }
}
