package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * The type Locked task.
 */
public abstract class LockedTask implements Runnable {

    private Context context;
    private File lockFile;
    private Runnable callback;

    LockedTask(Context context, File lockFile) {
        this.context = context;
        this.lockFile = lockFile;
    }

    /**
     * Runs a {@link LockedTaskRunner} for the given file and runnable.
     *
     * @param context  Context
     * @param lockFile File to get Lock on
     * @param callback Runnable passed to the runner
     */
    public static void execute(Context context, File lockFile, Runnable callback) {
        // Runs synchronously on the caller's thread.
        Runnable task = new LockedTaskRunner(context, lockFile, callback);
        task.run();
    }



    /**
     * Performs the task's work.
     */
    protected abstract void doWork(Context context);

    @Override
    public final void run() {
        FileLocker fileLocker = null;
        try {
            if (lockFile == null) {
                // Without a lock file, "default_locker" in the app's files directory is used.
                lockFile = new File(context.getFilesDir(), "default_locker");
            }
            // If acquiring throws IOException, neither the callback nor doWork runs, and the
            // exception is only printed.
            fileLocker = FileLocker.acquire(context, lockFile);
            if (callback != null) {
                callback.run();
            }
            doWork(context);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The lock is released even when the callback or doWork throws; runtime exceptions
            // still propagate.
            if (fileLocker != null) {
                fileLocker.release();
            }
        }
    }
}
