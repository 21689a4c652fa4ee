/*
 * Runs a Runnable once after a delay; each reschedule cancels any pending Timer and starts a new
 * one, so repeated calls keep pushing the run back.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

public class DelayedTask {
    public Runnable task;
    public Long delay;
    public Timer timer;

    public DelayedTask(Runnable aTask, Long aDelay) {
        task = aTask;
        delay = aDelay;
    }
    public static DelayedTask create(Long aDelay, Runnable aTask) {
        return new DelayedTask(aTask, aDelay);
    }

    /**
     * Clear existing timer, then create and schedule a new one.
     */
    public synchronized void reschedule() {
        if (timer != null) {
            timer.cancel();
        }
        final Timer newTimer = new Timer();
        timer = newTimer;
        newTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The fired timer cancels itself so its thread can end, and clears the field only
                // if no newer reschedule replaced it; task runs outside the lock.
                newTimer.cancel();
                synchronized (DelayedTask.this) {
                    if (timer == newTimer) {
                        timer = null;
                    }
                }
                task.run();
            }
        }, delay);
    }
}
