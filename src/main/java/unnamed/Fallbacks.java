package unnamed;

import java.util.function.Supplier;

/**
 * A value, or a fallback made when the value is null.
 */
public final class Fallbacks {
    private Fallbacks() {
    }

    public static <T> T orElseGet(T value, Supplier<? extends T> fallback) {
        return value != null ? value : fallback.get();
    }
}
