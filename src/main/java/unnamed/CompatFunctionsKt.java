package unnamed;

/**
 * Holds only empty methods. Each is tagged with SinceVersion 1.1 and does nothing when called.
 */
public final class CompatFunctionsKt {
    @SinceVersion(
            version = "1.1"
    )
    public static void noOpFirst() {
    }

    @SinceVersion(
            version = "1.1"
    )
    public static void noOpSecond() {
    }

    @SinceVersion(
            version = "1.1"
    )
    public static void noOpThird() {
    }

    @SinceVersion(
            version = "1.1"
    )
    public static void noOpFourth() {
    }

    @SinceVersion(
            version = "1.1"
    )
    public static void noOpFifth() {
    }

    @SinceVersion(
            version = "1.1"
    )
    public static void noOpSixth() {
    }
}
