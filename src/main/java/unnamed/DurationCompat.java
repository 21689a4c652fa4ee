/*
 * Single shared instance that turns a java.time.Duration into milliseconds. The class is marked
 * for API level 26 and above, where java.time is available on Android.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import androidx.annotation.RequiresApi;

import org.jetbrains.annotations.NotNull;

import java.time.Duration;

@RequiresApi(26)
public final class DurationCompat {
    @NotNull
    public static final DurationCompat INSTANCE = new DurationCompat();
    
    private DurationCompat() {
    }
    
    public final long toMillis(@NotNull Duration timeout) {
        // Throws NullPointerException naming "timeout" when given null, before any conversion.
        Intrinsics.checkNotNullParameter(timeout, "timeout");
        // Fractions below one millisecond are dropped, and Duration.toMillis throws
        // ArithmeticException if the value does not fit in a long.
        return timeout.toMillis();
    }
}
