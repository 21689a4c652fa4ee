/*
 * Serialises work on one lock file among threads and, optionally, among processes. A ReentrantLock
 * shared per absolute path guards the threads of this process. When useFileLock is set, a lock on
 * the file's channel also guards other processes. Each lock call must be paired with unlock on the
 * same instance.
 */
package unnamed;

import androidx.annotation.RestrictTo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 跨进程锁
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class CrossProcessLock {

    /**
     * All instances naming the same file get the same ReentrantLock from this map; entries are
     * never removed.
     */
    private static final Map<String, Lock> LOCKS = new HashMap<>();

    private final File lockFile;

    private final Lock threadLock;

    private final boolean useFileLock;

    private FileChannel channel;

    public CrossProcessLock(@androidx.annotation.NonNull String fileName, @androidx.annotation.NonNull File lockDir, boolean useFileLock) {
        lockFile = new File(lockDir, fileName + ".lck");
        threadLock = getThreadLock(lockFile.getAbsolutePath());
        this.useFileLock = useFileLock;
    }

    private static Lock getThreadLock(String fileAbsolutePath) {
        Lock threadLock;
        synchronized (LOCKS) {
            threadLock = LOCKS.get(fileAbsolutePath);
            if (threadLock == null) {
                threadLock = new ReentrantLock();
                LOCKS.put(fileAbsolutePath, threadLock);
            }
        }
        return threadLock;
    }

    public void lock() {
        // The thread lock is taken first, so at most one thread per process waits on the file lock
        // for a given path.
        threadLock.lock();
        if (useFileLock) {
            try {
                channel = new FileOutputStream(lockFile).getChannel();
                channel.lock();
            } catch (IOException e) {
                // The channel and the thread lock are released before this is thrown.
                unlock();
                throw new IllegalStateException("Unable to grab copy lock.", e);
            }
        }
    }

    public void unlock() {
        if (channel != null) {
            try {
                channel.close();
            } catch (IOException ignored) {
            }
        }
        threadLock.unlock();
    }
}
