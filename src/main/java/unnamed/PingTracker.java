package unnamed;

import com.huawei.netopen.common.entity.PingResult;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Pings the Wi-Fi test's target once a second while a test runs and keeps the running totals the
 * test pages show: packets sent, answered and lost, the loss rate in percent, the last delay and
 * TTL. During a roam test the send time of every lost packet is kept as well, so the loss during a
 * hand-over window can be counted.
 */
public final class PingTracker {
    private static final PingTracker INSTANCE = new PingTracker();

    private static final long INTERVAL_MS = 1000L;

    private static final int MAX_LOST_TIMES = 3600;

    private static final int PERCENT = 100;

    private final Deque<Long> lostTimes = new ArrayDeque<>();

    private volatile String pingTarget;

    private boolean roamTest;

    private int transmitCount;

    private int receiveCount;

    private long delay = -1L;

    private int ttl = -1;

    private long pingTime;

    private ScheduledExecutorService executor;

    public PingTracker() {
    }

    public static PingTracker getInstance() {
        return INSTANCE;
    }

    public String getPingTarget() {
        return pingTarget;
    }

    public void setPingTarget(String pingTarget) {
        this.pingTarget = pingTarget;
    }

    /**
     * Starts pinging once a second; a tracker already pinging goes on as it is.
     */
    public synchronized void start() {
        if (executor != null) {
            return;
        }
        executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "wifi-test-ping");
            thread.setDaemon(true);
            return thread;
        });
        executor.scheduleWithFixedDelay(this::pingOnce, 0L, INTERVAL_MS, TimeUnit.MILLISECONDS);
    }

    public synchronized void stop() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    public synchronized boolean isStarted() {
        return executor != null;
    }

    /**
     * Clears the totals of the last test and starts pinging for the next one.
     */
    public void reset() {
        synchronized (this) {
            transmitCount = 0;
            receiveCount = 0;
            delay = -1L;
            ttl = -1;
            pingTime = 0L;
            lostTimes.clear();
        }
        start();
    }

    /**
     * Marks whether a roam test is running; only then are the times of lost packets kept.
     */
    public synchronized void setRunning(boolean running) {
        this.roamTest = running;
    }

    public void setTestRunning(boolean running) {
        setRunning(running);
    }

    /**
     * Packets lost between the two wall-clock times (milliseconds), both ends included.
     */
    public synchronized int calculateLost(long startTime, long endTime) {
        int lost = 0;
        for (long time : lostTimes) {
            if (time >= startTime && time <= endTime) {
                lost++;
            }
        }
        return lost;
    }

    /**
     * A copy of the totals so far. Before the first ping the counts are 0 and delay and TTL -1.
     */
    public synchronized PingResult getPingResult() {
        PingResult result = new PingResult();
        result.setTransmitCount(transmitCount);
        result.setReceiveCount(receiveCount);
        result.setLostCount(transmitCount - receiveCount);
        result.setLostRate(transmitCount == 0 ? 0 : (transmitCount - receiveCount) * PERCENT / transmitCount);
        result.setDelay(delay);
        result.setTtl(ttl);
        result.setPingTime(pingTime);
        return result;
    }

    /**
     * Adds the outcome of one ping sent at sentAt: the raw ping output, empty when the ping could
     * not run.
     */
    synchronized void record(long sentAt, String output) {
        transmitCount++;
        pingTime = sentAt;
        if (PingParser.parseReceiveCount(output) > 0) {
            receiveCount++;
            delay = PingParser.parseAvgRtt(output);
            ttl = PingParser.parseTtl(output);
        } else {
            delay = -1L;
            ttl = -1;
            if (roamTest) {
                if (lostTimes.size() >= MAX_LOST_TIMES) {
                    lostTimes.removeFirst();
                }
                lostTimes.addLast(sentAt);
            }
        }
    }

    private void pingOnce() {
        String target = pingTarget;
        if (target == null || target.isEmpty()) {
            return;
        }
        long sentAt = System.currentTimeMillis();
        record(sentAt, PingParser.pingHost(target));
    }
}
