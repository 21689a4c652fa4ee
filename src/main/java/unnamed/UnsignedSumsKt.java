/*
 * Sums sequences of unsigned bytes, shorts, ints and longs and returns the raw bits of the
 * unsigned total in an int or a long; an empty sequence sums to 0. Additions wrap under Java int
 * or long arithmetic, which matches unsigned overflow modulo 2^32 or 2^64.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import kotlin.SinceKotlin;

import java.util.Iterator;

class UnsignedSumsKt {
    public UnsignedSumsKt() {}

    @SinceKotlin(version = "1.5")
    @JvmMethodName(name = "sumOfUByte")
    public static final int sumOfUByte(@NotNull ValueSequence<UnsignedByte> sequence) {
        int sum = 0;
        for (Iterator<UnsignedByte> iterator = sequence.iterator(); iterator.hasNext();) {
            UnsignedByte element = iterator.next();
            // The 0xff mask removes sign extension, so a raw value of -1 adds 255 instead of -1.
            sum = UnsignedInt.of(sum + UnsignedInt.of(element.rawValue() & 0xff));
        }
        return sum;
    }

    @SinceKotlin(version = "1.5")
    @JvmMethodName(name = "sumOfUInt")
    public static final int sumOfUInt(@NotNull ValueSequence<UnsignedInt> sequence) {
        int sum = 0;
        for (Iterator<UnsignedInt> iterator = sequence.iterator(); iterator.hasNext();) {
            UnsignedInt element = iterator.next();
            // Adding the raw bits directly gives the correct unsigned sum, e.g. 0xFFFFFFFF plus 1
            // wraps to 0.
            sum = UnsignedInt.of(sum + element.rawValue());
        }
        return sum;
    }

    @SinceKotlin(version = "1.5")
    @JvmMethodName(name = "sumOfULong")
    public static final long sumOfULong(@NotNull ValueSequence<UnsignedLong> sequence) {
        long sum = 0L;
        for (Iterator<UnsignedLong> iterator = sequence.iterator(); iterator.hasNext();) {
            UnsignedLong element = iterator.next();
            sum = UnsignedLong.of(sum + element.rawValue());
        }
        return sum;
    }

    @SinceKotlin(version = "1.5")
    @JvmMethodName(name = "sumOfUShort")
    public static final int sumOfUShort(@NotNull ValueSequence<UnsignedShort> sequence) {
        int sum = 0;
        for (Iterator<UnsignedShort> iterator = sequence.iterator(); iterator.hasNext();) {
            UnsignedShort element = iterator.next();
            // The 0xffff mask works the same way, so a raw value of -1 adds 65535.
            sum = UnsignedInt.of(sum + UnsignedInt.of(element.rawValue() & 0xffff));
        }
        return sum;
    }
}
