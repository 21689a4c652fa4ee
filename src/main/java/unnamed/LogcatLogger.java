/*
 * Singleton callback that writes each tag and message pair to the Android log at debug level,
 * after Kotlin null checks that throw before logging if either argument is null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;
import org.jetbrains.annotations.NotNull;

public final class LogcatLogger implements StringPairCallback {

    @NotNull
    public static final LogcatLogger INSTANCE = new LogcatLogger();

    private LogcatLogger() {
    }

    @Override
    public void onResult(@NotNull String tag, @NotNull String message) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(message, "message");
        Log.d(tag, message);
    }

}
