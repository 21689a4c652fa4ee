/*
 * Holds six public static methods with empty bodies, each marked SinceKotlin with version 1.1, so
 * calling any of them does nothing.
 */
package unnamed;

import kotlin.SinceKotlin;

public final class CompatFunctionsKt {
    @SinceKotlin(
            version = "1.1"
    )
    public static void noOpFirst() {
    }

    @SinceKotlin(
            version = "1.1"
    )
    public static void noOpSecond() {
    }

    @SinceKotlin(
            version = "1.1"
    )
    public static void noOpThird() {
    }

    @SinceKotlin(
            version = "1.1"
    )
    public static void noOpFourth() {
    }

    @SinceKotlin(
            version = "1.1"
    )
    public static void noOpFifth() {
    }

    @SinceKotlin(
            version = "1.1"
    )
    public static void noOpSixth() {
    }
}
