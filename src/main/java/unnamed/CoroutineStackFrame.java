/*
 * Exposes a coroutine frame's nullable stack trace element and nullable caller frame, so frames
 * can be walked as a chain.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

import kotlin.SinceKotlin;

@SinceKotlin(version = "1.3")
public interface CoroutineStackFrame {

    @Nullable
    StackTraceElement getStackTraceElement();

    @Nullable
    CoroutineStackFrame getCallerFrame();
}
