/*
 * Holds one placeholder accessor whose body only throws UnsupportedOperationException, so calling
 * it at run time always fails.
 */
package unnamed;

import kotlin.SinceKotlin;

public final class IntrinsicFunctions {
    @SinceKotlin(version = "1.6")
    public static final <T> CoroutineContinuation continuationIntrinsic() {
        throw new UnsupportedOperationException("This function is implemented as an intrinsic on all supported platforms.");
    }
}
