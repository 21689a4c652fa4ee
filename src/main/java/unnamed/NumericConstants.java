/*
 * Holds short bounds equal to Short.MIN_VALUE and MAX_VALUE, plus radixes 2 and 16; the private
 * constructor makes INSTANCE the only instance, and prepare and dispose do nothing.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import kotlin.SinceKotlin;

/**
 * 常量字段集合
 */
public final class NumericConstants {

    public static final short MIN_SHORT = -32768;
    public static final short MAX_SHORT = 32767;

    public static final int BINARY_RADIX = 2;
    public static final int HEX_RADIX = 16;

    private NumericConstants(){

    }
    @SinceKotlin(version = "1.3")
    public static void prepare(){

    }
    @SinceKotlin(version = "1.3")
    public static void dispose(){

    }
    @NotNull
    public static final NumericConstants INSTANCE = new NumericConstants();
}
