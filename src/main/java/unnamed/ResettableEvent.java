package unnamed;

import androidx.annotation.Keep;

/**
 * A signal that threads can wait on and that can be cleared again.
 */
@Keep
public class ResettableEvent {
    private final TimeSource clock;
    /**
     * Stays true until consumeSignal, so a waiter arriving after signal returns at once.
     */
    private boolean signaled;

    public ResettableEvent() {
        this(TimeSource.DEFAULT);
    }

    public ResettableEvent(TimeSource clock) {
        this.clock = clock;
    }

    public synchronized void await() throws InterruptedException {
        while (!signaled) {
            wait();
        }
    }

    /**
     * Waits until signaled or {@code millis} have elapsed.
     *
     * @param millis the maximum time to wait in ms.
     * @return {@code true} if signaled.
     */
    public synchronized boolean await(long millis) throws InterruptedException {
        // A zero or negative timeout polls the current state without waiting.
        if (millis <= 0) {
            return signaled;
        }
        long now = clock.now();
        long end = now + millis;
        // For example, now = Long.MAX_VALUE - 10 with millis = 100 wraps end below now.
        if (end < now) {
            // 'end' overflowed which effectively means the event will never
            // unblock.
            await();
        } else {
            while (!signaled && now < end) {
                wait(end - now);
                // Time is re-read after each wake, so an early or spurious wakeup waits only the
                // remaining time.
                now = clock.now();
            }
        }
        return signaled;
    }

    /**
     * Waits until signaled.
     */
    public synchronized void awaitUninterruptibly() {
        boolean interrupted = false;
        while (!signaled) {
            try {
                wait();
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        // The interrupt is restored once signaled, so callers still see it.
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Clears the signal and returns the signaled state.
     *
     * @return {@code true} if signaled before being cleared.
     */
    public synchronized boolean consumeSignal() {
        boolean signaled = this.signaled;
        this.signaled = false;
        return signaled;
    }

    /**
     * Returns {@code true} if signaled.
     */
    public synchronized boolean isSignaled() {
        return signaled;
    }

    /**
     * Marks the event as signaled if it isn't already signaled.
     *
     * @return {@code true} if the state of the event changed.
     */
    public synchronized boolean signal() {
        if (signaled) {
            return false;
        }
        signaled = true;
        // notifyAll, not notify, so every waiting thread wakes.
        notifyAll();
        return true;
    }
}
