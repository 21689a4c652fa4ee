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
    public void reschedule() {
        // Cancelling the old timer means only the latest call runs the task; each call starts a
        // new timer thread.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer = null;
                task.run();
            }
        }, delay);
    }
}
