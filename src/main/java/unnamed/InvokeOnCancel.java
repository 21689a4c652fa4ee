/*
 * Adapts a one-argument function to the handler contract. handleError forwards the cause and
 * discards the function's result, while the generic invoke casts its argument, delegates to
 * handleError and answers with the unit singleton.
 */
package unnamed;

import androidx.annotation.Nullable;
import org.jetbrains.annotations.NotNull;

/**
 * Cancellation handler that passes the cause to the wrapped function.
 */
final class InvokeOnCancel
        extends AbstractMarshallableEntity {
    @NotNull
    private final UnaryFunction<Throwable, UnitObject> handler;

    public InvokeOnCancel(@NotNull UnaryFunction<? super Throwable, UnitObject> handler) {
        this.handler = (UnaryFunction<Throwable, UnitObject>) handler;
    }

    @Override
    public void handleError(@Nullable Throwable cause) {
        handler.invoke(cause);
    }

    @Override
    public Object invoke(Object p1) {
        // A non-Throwable argument throws ClassCastException here, while null passes through as a
        // null cause.
        handleError((Throwable) p1);

        return UnitObject.INSTANCE;
    }

    @NotNull
    @Override
    public java.lang.String toString() {
        return "InvokeOnCancel[" + DebugStrings.getClassSimpleName(handler) + "@" + DebugStrings.getHexAddress(this) + "]";
    }
}
