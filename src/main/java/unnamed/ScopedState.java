package unnamed;

import kotlin.coroutines.d;

public interface ScopedState<S> extends d.b {

    public static final class DefaultImpls {
        /**
         * Each helper forwards its arguments unchanged to d.b.a, so implementers can delegate to
         * them.
         */
        public static <S, R> R fold(@tq8 ScopedState<S> scopedState, R initial,
                @tq8 um4<? super R, ? super d.b, ? extends R> operation) {
            return d.b.a.a(scopedState, initial, operation);
        }

        @os8
        public static <S, E extends d.b> E get(@tq8 ScopedState<S> scopedState, @tq8 d.c<E> key) {
            return d.b.a.b(scopedState, key);
        }

        @tq8
        public static <S> d minusKey(@tq8 ScopedState<S> scopedState, @tq8 d.c<?> key) {
            return d.b.a.c(scopedState, key);
        }

        @tq8
        public static <S> d plus(@tq8 ScopedState<S> scopedState, @tq8 d context) {
            return d.b.a.d(scopedState, context);
        }
    }

    S readState(@tq8 d context);

    void writeState(@tq8 d context, S state);
}
