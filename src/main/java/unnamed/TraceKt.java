/*
 * Runs a block inside an Android trace section and returns its result.
 */
package unnamed;

import kotlin.ReplaceWith;

import kotlin.jvm.functions.Function0;

import android.os.Trace;
import org.jetbrains.annotations.NotNull;

public final class TraceKt {
    /**
     * Runs {@code block} inside a trace section named {@code sectionName}.
     */
    @Deprecated(message = "Use androidx.tracing.Trace instead", replaceWith = @ReplaceWith(expression = "trace(sectionName, block)", imports = "androidx.tracing.trace"))
    public static final <T> T trace2(@NotNull String sectionName, @NotNull Function0<? extends T> block) {
        // Called before the try, so endSection in the finally block runs only after a successful
        // begin, even when the block throws.
        Trace.beginSection(sectionName);
        try {
            return block.invoke();
        } finally {
            InlineMarker.d(1);
            Trace.endSection();
            InlineMarker.c(1);
        }
    }
}
