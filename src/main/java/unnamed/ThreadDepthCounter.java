/*
 * Tracks a nesting depth separately for each thread: enter adds one, leave subtracts one, and
 * isInside reports whether the calling thread's count is non-zero. Every call fetches the thread's
 * counter through obtainCounter. obtainCounter caches the last thread's counter and periodically
 * drops the counters of threads that have died.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public class ThreadDepthCounter implements DepthTracker {
    private Thread lastThread = null;

    private DepthCounter currentCounter = null;

    /**
     * Keyed by Thread, and the entries of dead threads are removed only during the periodic sweep
     * below.
     */
    private Hashtable<Thread, DepthCounter> countersByThread = new Hashtable<>();

    private int callsSinceCleanup = 0;

    private static final int CLEANUP_BASE = 20000;

    private static final int CLEANUP_MIN = 100;


    private synchronized DepthCounter obtainCounter() {
        // 同一线程连续调用时直接复用当前counter，减少Map查询
        if (Thread.currentThread() == this.lastThread) {
            return this.currentCounter;
        } else {
            this.lastThread = Thread.currentThread();
            this.currentCounter = this.countersByThread.get(this.lastThread);
            if (this.currentCounter == null) {
                this.currentCounter = new DepthCounter();
                this.countersByThread.put(this.lastThread, this.currentCounter);
            }

            // Only thread switches count toward cleanup. The threshold shrinks as more threads are
            // tracked but never drops below 100: 50 threads give 20000 / 50 = 400 switches, while
            // 500 threads give 40, which is raised to 100.
            this.callsSinceCleanup++;
            int count = Math.max(1, this.countersByThread.size());
            if (this.callsSinceCleanup > Math.max(CLEANUP_MIN, CLEANUP_BASE / count)) {
                List<Thread> threadsToRemove = new ArrayList<>();
                Enumeration<Thread> threads = this.countersByThread.keys();
                while (threads.hasMoreElements()) {
                    Thread t = threads.nextElement();
                    if (!t.isAlive()) {
                        threadsToRemove.add(t);
                    }
                }

                for (Thread t : threadsToRemove) {
                    this.countersByThread.remove(t);
                }

                this.callsSinceCleanup = 0;
            }

            return this.currentCounter;
        }
    }

    @Override
    public void leave() {
        DepthCounter counter = this.obtainCounter();
        // Leaving more often than entering drives the count negative, and isInside still reports a
        // negative count as inside.
        counter.count -= 1;
    }

    /**
     * No counter is cleared, so depths persist across a reset.
     */
    @Override
    public void reset() {
        // No-op
    }

    @Override
    public void enter() {
        DepthCounter counter = this.obtainCounter();
        counter.count += 1;
    }

    @Override
    public boolean isInside() {
        DepthCounter counter = this.obtainCounter();
        return counter.count != 0;
    }

    static class DepthCounter {
        protected int count = 0;
    }
}
