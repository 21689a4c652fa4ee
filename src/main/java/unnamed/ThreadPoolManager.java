/*
 * Holds a static single-thread executor with an unbounded queue, created when the class loads;
 * initialize is empty, so calling it only triggers that loading.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {

    private static ThreadPoolExecutor executor = null;

    static {
        executor = new ThreadPoolExecutor(1, 1, 15, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

    public static void initialize(Context context) {
    }

}
