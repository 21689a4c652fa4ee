package unnamed;

import android.util.Log;

public final class LogcatLogger implements StringPairCallback {

    @NotNull
    public static final LogcatLogger INSTANCE = new LogcatLogger();

    private LogcatLogger() {
    }

    @Override
    public void onResult(@NotNull String tag, @NotNull String message) {
        // Both arguments are checked before the debug log call.
        Preconditions.p(tag, "tag");
        Preconditions.p(message, "message");
        Log.d(tag, message);
    }

}
