/*
 * Private static helpers that turn a byte, int, long or short into a long through qbd.h, and a
 * double or float into a long through tdd.b. Every method carries @jp5 and @k4c with version 1.5.
 */
package unnamed;

public final class tbd {
    @jp5
    @k4c(
        version = "1.5"
    )
    private static final long a(byte value) {
        return qbd.h(value);
    }

    @jp5
    @k4c(
        version = "1.5"
    )
    private static final long b(double value) {
        return tdd.b(value);
    }

    @jp5
    @k4c(
        version = "1.5"
    )
    private static final long c(float value) {
        return tdd.b(value);
    }

    @jp5
    @k4c(
        version = "1.5"
    )
    private static final long d(int value) {
        return qbd.h(value);
    }

    @jp5
    @k4c(
        version = "1.5"
    )
    private static final long e(long value) {
        return qbd.h(value);
    }

    @jp5
    @k4c(
        version = "1.5"
    )
    private static final long f(short value) {
        return qbd.h(value);
    }
}
