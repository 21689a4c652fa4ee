/*
 * Private helpers producing the byte array behind an unsigned-byte array: one fills size slots by
 * calling init with each index in order and storing the returned value's raw byte, the other
 * returns the varargs array itself after a null check.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlin.internal.InlineOnly;

import kotlin.SinceKotlin;

public final class UByteArrayKt {
    @kotlin.d
    @InlineOnly
    @SinceKotlin(version = "1.3")
    private static final byte[] UByteArray(int size, Function1<? super Integer, UByte> init) {
        Intrinsics.checkParameterNotNull(init, "init");
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = init.invoke(i).getData();
        }
        return UnsignedByteArray.wrap(bytes);
    }

    @kotlin.d
    @InlineOnly
    @SinceKotlin(version = "1.3")
    private static final byte[] byteArrayOf(byte... elements) {
        Intrinsics.checkParameterNotNull(elements, "elements");
        return elements;
    }
}
