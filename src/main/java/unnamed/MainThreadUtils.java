package unnamed;

import android.os.Looper;

/**
Utility class to determine if the currently executing thread is the main thread
 */
public class MainThreadUtils {

    /**
     * Returns whether or not the currently executing thread is the main thread.
     *
     * @return {@code true} if the currently executing thread is the main thread, {@code false}
     * otherwise
     */
    public static boolean isOnMainThread() {
        // myLooper is null on a thread with no looper, so such threads return false.
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
