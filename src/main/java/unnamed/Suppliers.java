/*
 * Adapts a javax.inject Provider into a dagger.internal.Provider whose get delegates to it on each
 * call; a null provider fails immediately.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import javax.inject.Provider;

public final class Suppliers {
    private Suppliers() {}

    public static <T> dagger.internal.Provider<T> wrap(final Provider<T> provider) {
        Intrinsics.checkNotNull(provider);
        return new dagger.internal.Provider<T>() {
            @Override
            public T get() {
                return provider.get();
            }
        };
    }
}
