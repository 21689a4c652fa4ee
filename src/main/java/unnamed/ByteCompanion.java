/*
 * Exposes the range and size of a Java byte as constants, plus one shared INSTANCE; the private
 * constructor stops any other instance from being made.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import kotlin.SinceKotlin;

public final class ByteCompanion {
    public static final byte MAX_VALUE = Byte.MAX_VALUE;
    public static final byte MIN_VALUE = Byte.MIN_VALUE;
    /**
     * SIZE_BITS equals SIZE_BYTES times 8.
     */
    public static final int SIZE_BITS = 8;
    public static final int SIZE_BYTES = 1;
    @NotNull
    public static final ByteCompanion INSTANCE = new ByteCompanion();

    private ByteCompanion() {
    }

    // Holders for the version annotations of the size constants
    @SinceKotlin(version = "1.3")
    public static void sizeBytesAnnotations() {
    }

    @SinceKotlin(version = "1.3")
    public static void sizeBitsAnnotations() {
    }
}
