/*
 * Drives a ten-sample download-speed test on a java.util.Timer. startTest records the start time,
 * clears earlier state, seeds results with one "down" entry holding an empty list, and schedules
 * sampleTask to fire at once and then every 1100 ms. Each tick calls recordSample, which discards
 * the first reading and then appends one entry per tick to that seed's list up to serial 10,
 * cancelling the timer on the next tick. reset clears everything and stops the timer, and
 * isWithinWindow checks a time against startTime and the 10 s timeout.
 */
package unnamed;

import androidx.annotation.Keep;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.SegmentSpeedProcessResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.download.DownLoadStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import javax.inject.Inject;

/**
 * Samples the phone's download speed periodically and records the results.
 */
@Keep
public class NetworkSpeedTester {
    private static final String TAG = "ku9";

    /**
     * Timeout period 10s
     */
    private static final int TIMEOUT_MS = 10000;

    /**
     * Acquisition times 10 times
     */
    private static final int MAX_SAMPLES = 10;

    /**
     * Default statistical value
     */
    private static final int DEFAULT_COUNT = 0;

    /**
     * Acquisition interval 1100ms
     */
    private static final int PERIOD_MS = 1100;

    /**
     * bits per byte
     */
    private static final int BITS_PER_BYTE = 8;

    /**
     * not started sentinel
     */
    private static final int NOT_STARTED = -1;

    /**
     * Start time of the test
     */
    private long startTime;

    /**
     * Current serial number
     */
    private int serialNumber;

    /**
     * Total download
     */
    private long totalDownloadBytes;

    /**
     * Timer
     */
    private Timer timer;

    /**
     * Results list
     */
    private final List<SegmentSpeedProcessResult> results;

    private final PhoneNetworkSpeedUtil phoneNetworkSpeedUtil;

    /**
     * Rebuilt in resetState after each cancel, because a TimerTask that has been scheduled or
     * cancelled cannot be scheduled again.
     */
    private TimerTask sampleTask;

    @Inject
    public NetworkSpeedTester(@NonNull PhoneNetworkSpeedUtil phoneNetworkSpeedUtil) {
        if (phoneNetworkSpeedUtil == null) {
            throw new IllegalArgumentException("phoneNetworkSpeedUtil is marked non-null but is null");
        }
        this.phoneNetworkSpeedUtil = phoneNetworkSpeedUtil;
        serialNumber = NOT_STARTED;
        results = new ArrayList<>();
        sampleTask = createSampleTask();
    }

    /**
     * Averages the new reading with every speed already recorded. Stored speeds were multiplied by
     * BITS_PER_BYTE when written, so each is divided by 8 here, and count starts at 1 to include
     * firstSpeed. For example, firstSpeed 100 with stored values "800" and "1600" gives (100 + 100
     * + 200) / 3 = 133.3.
     */
    private float calculateAverageSpeed(final float firstSpeed,
                                        final List<SegmentSpeedProcessResult.SegmentSpeedProcessInfo> resultList) {
        float total = 0.0f;
        final int[] count = {1};
        for (SegmentSpeedProcessResult.SegmentSpeedProcessInfo info : resultList) {
            total += SdkStringUtils.toFloat(info.getDownloadSpeed()) / BITS_PER_BYTE;
            count[0]++;
        }
        total += firstSpeed;
        return total / count[0];
    }

    private TimerTask createSampleTask() {
        return new TimerTask() {
            @Override
            public void run() {
                SensitiveLogger.infoFormat(TAG, "load result, serialNumber: %s", serialNumber);
                recordSample();
            }
        };
    }

    private void addInitialResult() {
        SegmentSpeedProcessResult firstResult = new SegmentSpeedProcessResult();
        firstResult.setIndex(String.valueOf(1));
        firstResult.setDirect("down");
        List<SegmentSpeedProcessResult.SegmentSpeedProcessInfo> list = new ArrayList<>();
        firstResult.setResultList(list);
        results.add(firstResult);
    }

    /**
     * Runs on the timer thread and locks on the instance, as startTest and reset do. The first
     * tick after startTest only moves serialNumber from -1 to 0 and throws its reading away.
     */
    private synchronized void recordSample() {
        float speed = phoneNetworkSpeedUtil.getSpeed();
        if (serialNumber == NOT_STARTED) {
            serialNumber++;
            return;
        }

        // Samples are added while fewer than ten exist and the seed entry is present; once
        // serialNumber reaches 10, or after results were cleared, a tick cancels the timer
        // instead, and the entry with serial 10 is the one marked FINISHED.
        if (serialNumber < MAX_SAMPLES && results.size() != DEFAULT_COUNT) {
            if (!results.get(0).getResultList().isEmpty()) {
                List<SegmentSpeedProcessResult.SegmentSpeedProcessInfo> resultList2 = results.get(0).getResultList();
                speed = calculateAverageSpeed(speed, resultList2);
            }

            SegmentSpeedProcessResult.SegmentSpeedProcessInfo temp = new SegmentSpeedProcessResult.SegmentSpeedProcessInfo();
            temp.setSerialNum(String.valueOf(++serialNumber));
            long currentDownloadBytes = phoneNetworkSpeedUtil.getDownloadBytes();
            // A running sum of each tick's getDownloadBytes reading, so every entry holds the
            // total up to that tick.
            totalDownloadBytes += currentDownloadBytes;
            temp.setDownloadBytes(String.valueOf(totalDownloadBytes));
            SensitiveLogger.infoFormat(TAG, "Observer download Speed %s", String.valueOf(speed * BITS_PER_BYTE));
            temp.setDownloadSpeed(String.valueOf(speed * BITS_PER_BYTE));
            temp.setDownloadErrorCode("");
            temp.setDownloadStatus(serialNumber == MAX_SAMPLES ? DownLoadStatus.FINISHED : DownLoadStatus.TESTING);
            temp.setReportTime(String.valueOf(System.currentTimeMillis()));
            temp.setUploadBytes("");
            temp.setUploadSpeed("");
            temp.setUploadErrorCode("");
            results.get(0).getResultList().add(temp);
        } else if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Cancels the old task and timer so no earlier tick can add to the cleared results, then
     * builds a fresh task for the next startSampling.
     */
    private void resetState() {
        results.clear();
        serialNumber = NOT_STARTED;
        totalDownloadBytes = DEFAULT_COUNT;
        if (sampleTask != null) {
            sampleTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        sampleTask = createSampleTask();
    }

    private void startSampling() {
        // A new Timer is made on each start because a cancelled Timer accepts no further tasks.
        timer = new Timer();
        timer.schedule(sampleTask, 0, PERIOD_MS);
    }

    public synchronized void reset() {
        resetState();
        startTime = 0L;
    }

    /**
     * Returns the live list that the timer thread keeps appending to, not a snapshot.
     */
    public List<SegmentSpeedProcessResult> getResults() {
        return results;
    }

    @Keep
    @VisibleForTesting
    protected long getStartTime() {
        return startTime;
    }

    /**
     * True while at most 10000 ms have passed since startTime; with startTime 5000, a time of
     * 15000 is inside and 15001 is outside.
     */
    public boolean isWithinWindow(final long systemTime) {
        return systemTime - startTime <= TIMEOUT_MS;
    }

    @Keep
    @VisibleForTesting
    protected void setStartTime(final long startTime) {
        this.startTime = startTime;
    }

    /**
     * resetState must clear and cancel before addInitialResult seeds index 0, which recordSample
     * writes into, and sampling starts only once that seed exists.
     */
    public synchronized void startTest(final long systemTime) {
        startTime = systemTime;
        resetState();
        addInitialResult();
        startSampling();
    }
}
