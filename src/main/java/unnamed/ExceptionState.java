/*
 * Pairs a Throwable with a handled flag that an atomic compare-and-set moves from 0 to 1 at most
 * once.
 */
package unnamed;

import kotlin.jvm.JvmField;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import org.jetbrains.annotations.NotNull;

public class ExceptionState {
    @JvmField
    @NotNull
    public final Throwable cause;
    @NotNull
    private volatile int _handled;
    private static final AtomicIntegerFieldUpdater HANDLED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(ExceptionState.class, "_handled");

    public ExceptionState(@NotNull Throwable cause, boolean handled) {

        this.cause = cause;
        this._handled = (handled ? 1 : 0);
    }

    public ExceptionState(Throwable cause, boolean handled, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of mask forces handled to false: mask 2 gives false even if handled is true, while
        // mask 0 keeps the passed value.
        this(cause, (mask & 2) != 0 ? false : handled);
    }

    public final boolean isHandled() {
        return this._handled != 0;
    }

    /**
     * Returns true only for the call that changes 0 to 1; later calls, and losing concurrent ones,
     * get false.
     */
    public final boolean markHandled() {
        return HANDLED_UPDATER.compareAndSet(this, 0, 1);
    }

    @Override
    @NotNull
    public String toString() {
        return DebugNames.simpleClassName(this) + "[" + this.cause + ']';
    }
}
