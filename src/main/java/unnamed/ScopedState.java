/*
 * Declares a d.b that reads and writes a state value of type S against a given d. DefaultImpls
 * offers static fold, get, minusKey and plus methods that pass their arguments straight on to
 * d.b.a, so an implementation can delegate these operations to them.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.d;

public interface ScopedState<S> extends d.b {

    public static final class DefaultImpls {
        public static <S, R> R fold(@NotNull ScopedState<S> scopedState, R initial,
                @NotNull um4<? super R, ? super d.b, ? extends R> operation) {
            return d.b.a.a(scopedState, initial, operation);
        }

        @Nullable
        public static <S, E extends d.b> E get(@NotNull ScopedState<S> scopedState, @NotNull d.c<E> key) {
            return d.b.a.b(scopedState, key);
        }

        @NotNull
        public static <S> d minusKey(@NotNull ScopedState<S> scopedState, @NotNull d.c<?> key) {
            return d.b.a.c(scopedState, key);
        }

        @NotNull
        public static <S> d plus(@NotNull ScopedState<S> scopedState, @NotNull d context) {
            return d.b.a.d(scopedState, context);
        }
    }

    S readState(@NotNull d context);

    /**
     * Returns nothing; how and where the state is kept for the given d is left to each
     * implementation.
     */
    void writeState(@NotNull d context, S state);
}
