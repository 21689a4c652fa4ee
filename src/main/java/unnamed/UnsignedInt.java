/*
 * Represents an unsigned 32-bit integer by storing its bits in a plain int. The static helpers
 * take that raw int and read it as unsigned, either through the Integer and Long unsigned methods
 * or by widening it with a 0xffffffffL mask. Narrower operands are widened without sign through
 * 0xFF or 0xFFFF masks. box_impl wraps a raw int in an object and unbox$kotlin_stdlib takes it
 * back out. equals, hashCode, compareTo and toString on the object all forward to the static
 * forms, applied to the stored bits.
 */
package unnamed;

import kotlin.PublishedApi;

import org.jetbrains.annotations.NotNull;

import kotlin.SinceKotlin;

@InlineClass
@SinceKotlin(version = "1.5")
public final class UnsignedInt implements Comparable {
  public static final int MIN_VALUE = 0;
  /**
   * All 32 bits are set, which read as unsigned is 4294967295, the largest value.
   */
  public static final int MAX_VALUE = -1;
  public static final int SIZE_BYTES = 4;
  public static final int SIZE_BITS = 32;
  @NotNull
  public static final Companion Companion = new Companion(null);
  private final int val;

  @ValueConstructor
  @PublishedApi
  private UnsignedInt(int v) {
    this.val = v;
  }

  @InlineMember
  private static final int inv(int val) {
    return constructor_impl(~val);
  }

  @InlineMember
  private static final int minus(int val, byte other) {
    // The byte is widened without sign, so a byte of -1 counts as 255, and the result wraps modulo
    // 2^32. For example, minus(0, (byte) 1) gives -1, meaning 4294967295.
    return constructor_impl(val - constructor_impl(other & 0xFF));
  }

  @InlineMember
  private static final long minus(int val, long other) {
    // Both sides are handled as unsigned 64-bit values, so the result can lie outside the 32-bit
    // range.
    return UnsignedLong.constructor_impl(UnsignedLong.constructor_impl(val & 0xffffffffL) - other);
  }

  @InlineMember
  private static final int minus(int val, int other) {
    return constructor_impl(val - other);
  }

  @InlineMember
  private static final int minus(int val, short other) {
    return constructor_impl(val - constructor_impl(other & 0xFFFF));
  }

  @InlineMember
  private static final byte mod(int val, byte other) {
    // The remainder is below the divisor, which is at most 255, so narrowing it to a byte loses
    // nothing; a zero divisor throws ArithmeticException.
    return UnsignedByte.constructor_impl((byte) Integer.remainderUnsigned(val, constructor_impl(other & 0xFF)));
  }

  @InlineMember
  private static final long mod(int val, long other) {
    return Long.remainderUnsigned(UnsignedLong.constructor_impl(val & 0xffffffffL), other);
  }

  @InlineMember
  private static final int mod(int val, int other) {
    // mod here is plain unsigned remainder, since no operand can be negative.
    return Integer.remainderUnsigned(val, other);
  }

  @InlineMember
  private static final short mod(int val, short other) {
    // Same narrowing as the byte form: the remainder always fits in 16 bits.
    return UnsignedShort.constructor_impl((short) Integer.remainderUnsigned(val, constructor_impl(other & 0xFFFF)));
  }

  @InlineMember
  private static final int or(int val, int other) {
    return constructor_impl(val | other);
  }

  @InlineMember
  private static final int plus(int val, byte other) {
    return constructor_impl(val + constructor_impl(other & 0xFF));
  }

  @InlineMember
  private static final long plus(int val, long other) {
    return UnsignedLong.constructor_impl(UnsignedLong.constructor_impl(val & 0xffffffffL) + other);
  }

  @InlineMember
  private static final int plus(int val, int other) {
    // Ordinary int addition already wraps modulo 2^32, which is exactly unsigned addition, so
    // plus(-1, 1) gives 0.
    return constructor_impl(val + other);
  }

  @InlineMember
  private static final int plus(int val, short other) {
    return constructor_impl(val + constructor_impl(other & 0xFFFF));
  }

  @InlineMember
  private static final UnsignedIntRange rangeTo(int val, int other) {
    return new UnsignedIntRange(val, other, null);
  }

  @ExperimentalMarker(markerClass = kotlin.c.class)
  @InlineMember
  @SinceKotlin(version = "1.9")
  private static final UnsignedIntRange rangeUntil(int val, int other) {
    return UnsignedRanges.until(val, other);
  }

  @InlineMember
  private static final int rem(int val, byte other) {
    return Integer.remainderUnsigned(val, constructor_impl(other & 0xFF));
  }

  @InlineMember
  private static final long rem(int val, long other) {
    return Long.remainderUnsigned(UnsignedLong.constructor_impl(val & 0xffffffffL), other);
  }

  @InlineMember
  private static final int rem(int val, int other) {
    return UnsignedKt.uintRemainder(val, other);
  }

  @InlineMember
  private static final int rem(int val, short other) {
    return Integer.remainderUnsigned(val, constructor_impl(other & 0xFFFF));
  }

  @InlineMember
  private static final int shl(int val, int bitCount) {
    // Java uses only the low five bits of bitCount, so shl(1, 32) returns 1, not 0.
    return constructor_impl(val << bitCount);
  }

  @InlineMember
  private static final int shr(int val, int bitCount) {
    // Uses >>> so zeros shift in from the left; shr(-1, 28) gives 15.
    return constructor_impl(val >>> bitCount);
  }

  @InlineMember
  private static final int times(int val, byte other) {
    return constructor_impl(val * constructor_impl(other & 0xFF));
  }

  @InlineMember
  private static final long times(int val, long other) {
    return UnsignedLong.constructor_impl(UnsignedLong.constructor_impl(val & 0xffffffffL) * other);
  }

  @InlineMember
  private static final int times(int val, int other) {
    // The low 32 bits of a product are the same for signed and unsigned multiplication, so a plain
    // int multiply is enough.
    return constructor_impl(val * other);
  }

  @InlineMember
  private static final int times(int val, short other) {
    return constructor_impl(val * constructor_impl(other & 0xFFFF));
  }

  @InlineMember
  private static final int and(int val, int other) {
    return constructor_impl(val & other);
  }

  @InlineMember
  private static final byte toByte(int val) {
    // Keeps only the low 8 bits, so 0x1FF becomes (byte) -1.
    return (byte) val;
  }

  public static final UnsignedInt box_impl(int v) {
    return new UnsignedInt(v);
  }

  @InlineMember
  private static final double toDouble(int val) {
    return UnsignedKt.uintToDouble(val);
  }

  @InlineMember
  private static final int compareTo(int val, byte other) {
    // Compares as unsigned, so a raw -1 compares greater than a byte of -1, which widens to 255.
    return Integer.compareUnsigned(val, constructor_impl(other & 0xFF));
  }

  @InlineMember
  private static final float toFloat(int val) {
    return (float) UnsignedKt.uintToDouble(val);
  }

  @InlineMember
  private static final int compareTo(int val, long other) {
    return Long.compareUnsigned(UnsignedLong.constructor_impl(val & 0xffffffffL), other);
  }

  @InlineMember
  private static final int toInt(int val) {
    return val;
  }

  @InlineMember
  private int compareTo(int other) {
    return UnsignedKt.uintCompare(unbox$kotlin_stdlib(), other);
  }

  @InlineMember
  private static final long toLong(int val) {
    // The mask keeps all 32 bits without sign extension, so toLong(-1) is 4294967295.
    return val & 0xffffffffL;
  }

  @InlineMember
  private static int compareTo(int val, int other) {
    return UnsignedKt.uintCompare(val, other);
  }

  @InlineMember
  private static final short toShort(int val) {
    return (short) val;
  }

  @InlineMember
  private static final int compareTo(int val, short other) {
    return Integer.compareUnsigned(val, constructor_impl(other & 0xFFFF));
  }

  @NotNull
  public static String toString_impl(int val) {
    // The same mask makes toString_impl(-1) yield "4294967295" rather than "-1".
    return String.valueOf(val & 0xffffffffL);
  }

  @ValueConstructor
  @PublishedApi
  public static int constructor_impl(int v) {
    // Returns its argument unchanged, since every 32-bit pattern is a valid unsigned value.
    return v;
  }

  @InlineMember
  private static final byte toUByte(int val) {
    return UnsignedByte.constructor_impl((byte) val);
  }

  @InlineMember
  private static final int dec(int val) {
    return constructor_impl(val - 1);
  }

  @InlineMember
  private static final int toUInt(int val) {
    return val;
  }

  @InlineMember
  private static final long toULong(int val) {
    return UnsignedLong.constructor_impl(val & 0xffffffffL);
  }

  @InlineMember
  private static final short toUShort(int val) {
    return UnsignedShort.constructor_impl((short) val);
  }

  @InlineMember
  private static final int div(int val, byte other) {
    // Integer.divideUnsigned throws ArithmeticException when the widened divisor is 0.
    return Integer.divideUnsigned(val, constructor_impl(other & 0xFF));
  }

  @InlineMember
  private static final int xor(int val, int other) {
    return constructor_impl(val ^ other);
  }

  @InlineMember
  private static final long div(int val, long other) {
    return Long.divideUnsigned(UnsignedLong.constructor_impl(val & 0xffffffffL), other);
  }

  @InlineMember
  private static final int div(int val, int other) {
    return UnsignedKt.uintDivide(val, other);
  }

  @InlineMember
  private static final int div(int val, short other) {
    return Integer.divideUnsigned(val, constructor_impl(other & 0xFFFF));
  }

  public static boolean equals_impl(int val, Object other) {
    // Only another UnsignedInt can be equal; a boxed Integer with the same bits is not.
    if (!(other instanceof UnsignedInt)) {
      return false;
    }
    return val == ((UnsignedInt) other).unbox$kotlin_stdlib();
  }

  public static final boolean equals_impl0(int val, int other) {
    return val == other;
  }

  @InlineMember
  private static final int floorDiv(int val, byte other) {
    return Integer.divideUnsigned(val, constructor_impl(other & 0xFF));
  }

  @InlineMember
  private static final long floorDiv(int val, long other) {
    return Long.divideUnsigned(UnsignedLong.constructor_impl(val & 0xffffffffL), other);
  }

  @InlineMember
  private static final int floorDiv(int val, int other) {
    // Floor and truncating division agree for unsigned operands, so this is plain unsigned
    // division.
    return Integer.divideUnsigned(val, other);
  }

  @InlineMember
  private static final int floorDiv(int val, short other) {
    return Integer.divideUnsigned(val, constructor_impl(other & 0xFFFF));
  }

  @PublishedApi
  public static void getVal$annotations() {
  }

  public static int hashCode_impl(int val) {
    // Hashes the raw bits, so values that are equal under equals_impl hash alike.
    return Integer.hashCode(val);
  }

  @InlineMember
  private static final int inc(int val) {
    return constructor_impl(val + 1);
  }

  @Override
  public int compareTo(Object obj) {
    // Throws ClassCastException unless obj is an UnsignedInt.
    int other = ((UnsignedInt) obj).unbox$kotlin_stdlib();
    return UnsignedKt.uintCompare(unbox$kotlin_stdlib(), other);
  }

  @Override
  public boolean equals(Object obj) {
    return UnsignedInt.equals_impl(val, obj);
  }

  @Override
  public int hashCode() {
    return UnsignedInt.hashCode_impl(val);
  }

  public final int unbox$kotlin_stdlib() {
    return val;
  }

  @Override
  @NotNull
  public String toString() {
    return UnsignedInt.toString_impl(val);
  }

  public static final class Companion {
    /**
     * The marker-taking constructor just forwards to the private no-argument one.
     */
    public Companion(ConstructorMarker marker) {
      this();
    }

    private Companion() {
    }
  }
}
