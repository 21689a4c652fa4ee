/*
 * Static helpers over iterables and collections of oad, jbd, qbd and gcd elements. Methods a to d
 * fold the elements into a running total, passing each partial sum through jbd.h or qbd.h; methods
 * e to h copy a collection, in iteration order, into a primitive array that pad.c, kbd.c, rbd.c or
 * hcd.c creates with the collection's size. Each method first passes its argument to bu5.p with
 * the label "<this>".
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import java.util.Collection;

class tad {
    public tad() {}

    @k4c(
        version = "1.5"
    )
    @w46(
        name = "sumOfUByte"
    )
    public static final int a(@NotNull Iterable<oad> iterable) {
        bu5.p(iterable, "<this>");
        int sum = 0;
        for (oad element : iterable) {
            // Only the low 8 bits of j0() count, so a value of -1 contributes 255, not -1; the int
            // addition wraps on overflow before jbd.h is applied.
            sum = jbd.h(sum + jbd.h(element.j0() & 0xff));
        }
        return sum;
    }

    @k4c(
        version = "1.5"
    )
    @w46(
        name = "sumOfUInt"
    )
    public static final int b(@NotNull Iterable<jbd> iterable) {
        bu5.p(iterable, "<this>");
        int sum = 0;
        for (jbd element : iterable) {
            // Unlike a and d, the value from l0() is added without any masking.
            sum = jbd.h(sum + element.l0());
        }
        return sum;
    }

    @k4c(
        version = "1.5"
    )
    @w46(
        name = "sumOfULong"
    )
    public static final long c(@NotNull Iterable<qbd> iterable) {
        bu5.p(iterable, "<this>");
        long sum = 0L;
        for (qbd element : iterable) {
            // The total is a long, so the addition wraps at 64 bits rather than 32.
            sum = qbd.h(sum + element.l0());
        }
        return sum;
    }

    @k4c(
        version = "1.5"
    )
    @w46(
        name = "sumOfUShort"
    )
    public static final int d(@NotNull Iterable<gcd> iterable) {
        bu5.p(iterable, "<this>");
        int sum = 0;
        for (gcd element : iterable) {
            // The mask keeps the low 16 bits, so a value of -1 contributes 65535.
            sum = jbd.h(sum + jbd.h(element.j0() & 0xffff));
        }
        return sum;
    }

    @k4c(
        version = "1.3"
    )
    @kotlin.d
    @NotNull
    public static final byte[] e(@NotNull Collection<oad> collection) {
        bu5.p(collection, "<this>");
        byte[] result = pad.c(collection.size());
        int index = 0;
        for (oad element : collection) {
            // index follows the iteration position, so the nth element of the collection lands in
            // slot n through pad.q; f, g and h fill their arrays the same way.
            pad.q(result, index, element.j0());
            index++;
        }
        return result;
    }

    @k4c(
        version = "1.3"
    )
    @kotlin.d
    @NotNull
    public static final int[] f(@NotNull Collection<jbd> collection) {
        bu5.p(collection, "<this>");
        int[] result = kbd.c(collection.size());
        int index = 0;
        for (jbd element : collection) {
            kbd.q(result, index, element.l0());
            index++;
        }
        return result;
    }

    @k4c(
        version = "1.3"
    )
    @kotlin.d
    @NotNull
    public static final long[] g(@NotNull Collection<qbd> collection) {
        bu5.p(collection, "<this>");
        long[] result = rbd.c(collection.size());
        int index = 0;
        for (qbd element : collection) {
            rbd.q(result, index, element.l0());
            index++;
        }
        return result;
    }

    @k4c(
        version = "1.3"
    )
    @kotlin.d
    @NotNull
    public static final short[] h(@NotNull Collection<gcd> collection) {
        bu5.p(collection, "<this>");
        short[] result = hcd.c(collection.size());
        int index = 0;
        for (gcd element : collection) {
            hcd.q(result, index, element.j0());
            index++;
        }
        return result;
    }
}
