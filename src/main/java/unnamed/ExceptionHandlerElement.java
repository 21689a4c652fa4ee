/*
 * Defines a coroutine context element that receives a context and a throwable. It is keyed by the
 * single shared KeyHolder instance, so a context holds at most one such element. ElementDefaults
 * lets Java implementers forward fold, get, minusKey and plus for a given receiver to Kotlin's
 * Element.DefaultImpls.
 */
package unnamed;

import androidx.annotation.Nullable;
import java.lang.reflect.InvocationTargetException;

import kotlin.coroutines.CoroutineContext;
import org.jetbrains.annotations.NotNull;

public interface ExceptionHandlerElement extends CoroutineContext.Element {
    /**
     * Implicitly static. Lookups by KeyHolder.INSTANCE find an implementation only if its key
     * matches this instance.
     */
    @NotNull
    final ExceptionHandlerElement.KeyHolder key = ExceptionHandlerElement.KeyHolder.INSTANCE;

    /**
     * Implementations may let the listed reflection exceptions escape, so callers must handle
     * them.
     */
    void handleException(@NotNull CoroutineContext context, @NotNull Throwable exception) throws IllegalAccessException, InvocationTargetException;

    public static final class KeyHolder implements CoroutineContext.Key<ExceptionHandlerElement> {
        static final ExceptionHandlerElement.KeyHolder INSTANCE = new ExceptionHandlerElement.KeyHolder();

        /**
         * The private constructor keeps INSTANCE the only key value that context lookups compare
         * against.
         */
        private KeyHolder() {
        }
    }

    public static final class ElementDefaults {

        public static <R> R fold(@NotNull ExceptionHandlerElement receiver, R initial, @NotNull FoldOperation<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
            return CoroutineContext.Element.DefaultImpls.fold(receiver, initial, operation);
        }

        @Nullable
        public static <E extends CoroutineContext.Element> E get(@NotNull ExceptionHandlerElement receiver, @NotNull CoroutineContext.Key<E> key) {
            return CoroutineContext.Element.DefaultImpls.get(receiver, key);
        }

        @NotNull
        public static CoroutineContext minusKey(@NotNull ExceptionHandlerElement receiver, @NotNull CoroutineContext.Key<?> key) {
            return CoroutineContext.Element.DefaultImpls.minusKey(receiver, key);
        }

        @NotNull
        public static CoroutineContext plus(@NotNull ExceptionHandlerElement receiver, @NotNull CoroutineContext context) {
            return CoroutineContext.Element.DefaultImpls.plus(receiver, context);
        }
    }
}
