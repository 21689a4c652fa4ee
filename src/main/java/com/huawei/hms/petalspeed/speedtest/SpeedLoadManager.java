/*
 * Measures download and upload speed by polling cumulative network byte counters about every 50 ms
 * on a dedicated handler thread. startDownload or startUpload stores the callback, builds a
 * sampling task, reports the server through onServerSelected and starts a transfer worker on the
 * shared 16-thread pool. The worker gets a one-party CyclicBarrier whose action posts the task.
 * Each task run turns the byte delta into a speed sample and averages the samples. It then asks
 * the evaluation service whether it may stop early, and either reports progress and reschedules
 * itself or reports a closing value or error and stops. Tasks see their worker only through the
 * outer downloadManager or uploadManager field.
 */
package com.huawei.hms.petalspeed.speedtest;

import android.os.Handler;
import android.os.HandlerThread;

import com.huawei.hms.petalspeed.speedtest.common.executor.ExecutorsUtils;
import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.NetUtil;
import com.huawei.hms.petalspeed.speedtest.common.utils.NetWorkHelper;
import com.huawei.hms.petalspeed.speedtest.common.utils.TimeUtil;
import com.huawei.hms.petalspeed.speedtest.evaluation.service.PetalSpeedEvalServiceManager;
import com.huawei.hms.petalspeed.speedtest.model.EditableSpeedTestServer;
import com.huawei.hms.petalspeed.speedtest.model.SpeedValueBean;

import java.util.Arrays;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;

public class SpeedLoadManager implements NetWorkHelper.OnNetWorkChangListener {
    public static final String LOG_TAG = "LoadManager";

    public static final String THREAD_NAME = "LoadManager";

    public final ExecutorService executor;

    /**
     * Backed by its own HandlerThread named LoadManager, so every DownloadTask and UploadTask run
     * executes one at a time on that thread rather than on the executor's threads.
     */
    public final Handler handler;

    public DownloadTask downloadTask;

    public UploadTask uploadTask;

    /**
     * Replaced by each startDownload. DownloadTask reads this outer field on every run rather than
     * a captured copy, so replacing it changes which worker a running task checks for completion
     * and errors.
     */
    public SampleRecorder downloadManager;

    public SampleRecorder uploadManager;

    public LoadCallback downloadCallback;

    public LoadCallback uploadCallback;

    public static volatile SpeedLoadManager instance;

    /**
     * Double-checked locking: the volatile field publishes a fully constructed instance, and the
     * second null check inside the lock stops two threads that both saw null from each creating
     * one.
     */
    public static SpeedLoadManager getInstance() {
        if (instance == null) {
            synchronized (SpeedLoadManager.class) {
                if (instance == null) {
                    instance = new SpeedLoadManager();
                }
            }
        }
        return instance;
    }

    public SpeedLoadManager() {
        this.executor = ExecutorsUtils.newFixedThreadPool(16, THREAD_NAME);
        HandlerThread loadThread = new HandlerThread(THREAD_NAME);
        loadThread.start();
        this.handler = new Handler(loadThread.getLooper());
    }

    /**
     * Only the workers are stopped here; queued DownloadTask or UploadTask runs are not removed
     * from the handler.
     */
    public void stopLoad() {
        if (downloadManager != null) {
            downloadManager.stop();
        }

        if (uploadManager != null) {
            uploadManager.stop();
        }
    }

    public void startDownload(boolean useEvaluation, SpeedTestConfig speedTestConfig, SpeedTestServer server,
        LoadCallback callback) {
        LogManager.i(LOG_TAG, "speedDownLoad");
        downloadCallback = callback;
        // The cast throws ClassCastException if the server is not an EditableSpeedTestServer; by
        // then only the callback field has been changed.
        EditableSpeedTestServer downloadServer = (EditableSpeedTestServer)server;
        downloadTask = new DownloadTask(downloadCallback, handler, speedTestConfig, useEvaluation);
        // With one party, the barrier action startDownloadTask runs as soon as a single thread
        // awaits, and it posts the task 50 ms later.
        CyclicBarrier downloadBarrier = new CyclicBarrier(1, this::startDownloadTask);
        downloadManager = new HttpDownloadWork(executor, downloadBarrier);
        // Called before onStart, so onServerSelected reaches the callback before the worker is
        // started.
        notifyCallback(true, downloadServer);
        downloadManager.onStart(server);
    }

    public void startUpload(boolean useEvaluation, SpeedTestConfig speedTestConfig, SpeedTestServer server,
        LoadCallback callback) {
        LogManager.i(LOG_TAG, "speedUpLoad");
        uploadCallback = callback;
        EditableSpeedTestServer uploadServer = (EditableSpeedTestServer)server;
        uploadTask = new UploadTask(uploadCallback, handler, speedTestConfig, useEvaluation);
        // Same one-party barrier pattern as the download path, here posting UploadTask.
        CyclicBarrier uploadBarrier = new CyclicBarrier(1, this::startUploadTask);
        uploadManager = new HttpUploadWork(executor, uploadBarrier);
        notifyCallback(false, uploadServer);
        uploadManager.onStart(server);
    }

    private void startDownloadTask() {
        handler.postDelayed(downloadTask, 50L);
    }

    private void startUploadTask() {
        handler.postDelayed(uploadTask, 50L);
    }

    /**
     * Picks the callback for the requested direction; a null callback is skipped without notice.
     */
    private void notifyCallback(boolean isDownload, EditableSpeedTestServer server) {
        LoadCallback callback = isDownload ? downloadCallback : uploadCallback;
        if (callback == null) {
            return;
        }
        callback.onServerSelected(server);
    }

    @Override
    public void onNetConnected(int i) {
        LogManager.i(LOG_TAG, "onNetDisconnected.");
    }

    @Override
    public void onNetDisconnected() {
        LogManager.i(LOG_TAG, "onNetDisconnected.");
        // Only the upload worker is stopped on disconnect, and only when NetUtil.getNetworkType()
        // returns -1; the download worker is not touched here.
        if (uploadManager != null && NetUtil.getNetworkType() == -1) {
            uploadManager.stop();
        }
    }

    public class DownloadTask implements Runnable {
        public final Handler handler;

        /**
         * Cumulative received-byte count for the uid from NetUtil.getUid() at the previous run. It
         * is seeded in the constructor, so the first sample also spans the barrier wait and the 50
         * ms post delay.
         */
        public long lastTotal;

        public final LoadCallback callback;

        public final SpeedTestConfig config;

        public final boolean useEvaluation;

        public int index;

        public long lastTime;

        public long totalBytes;

        /**
         * One slot per run, indices 0 to 300. The index stops growing at 300, so any later runs
         * overwrite the last slot.
         */
        public final float[] speedSamples;

        public DownloadTask(LoadCallback loadCallback, Handler handler, SpeedTestConfig speedTestConfig,
            boolean useEvaluation) {
            this.speedSamples = new float[301];
            this.lastTime = 0L;
            this.config = speedTestConfig;
            this.useEvaluation = useEvaluation;
            this.index = 0;
            this.callback = loadCallback;
            this.handler = handler;
            this.totalBytes = 0L;
            this.lastTotal = NetUtil.getTotalRxBytes(NetUtil.getUid());
            this.lastTime = TimeUtil.getCurrentTimeMillis();
        }

        /**
         * Gives the run index at which sampling completes. With evaluation on it is the int from
         * getModelVersion(true), otherwise config.getTransferSize(true), and 200 when there is no
         * config.
         */
        private int getMaxSampleCount() {
            if (config != null && useEvaluation) {
                return PetalSpeedEvalServiceManager.getInstance().getModelVersion(true);
            } else if (config != null) {
                return config.getTransferSize(true);
            }
            return 200;
        }

        /**
         * Without a config, or with evaluation off, this returns the FAILURE constant instead of
         * consulting the evaluation service.
         */
        private EvaluationResult evaluate(float avgRxSpeed, float rxSpeed) {
            if (config != null && useEvaluation) {
                return PetalSpeedEvalServiceManager.getInstance().evaluate(avgRxSpeed, rxSpeed, true);
            }
            return EvaluationResult.FAILURE;
        }

        @Override
        public void run() {
            LogManager.d(LOG_TAG, "downloadManager index == " + index);
            long currentTime = TimeUtil.getCurrentTimeMillis();
            long rxTotal = NetUtil.getTotalRxBytes(NetUtil.getUid());
            this.totalBytes += rxTotal - this.lastTotal;
            long rxBytes = rxTotal - this.lastTotal;
            // Speed is bytes per millisecond over the real interval, for example 62,500 bytes in
            // 50 ms gives 1,250. If no time passed, the slot is not written and keeps its earlier
            // value.
            long timeInterval = currentTime - this.lastTime;
            if (timeInterval != 0) {
                this.speedSamples[this.index] = (float)rxBytes / timeInterval;
            }
            float avgRxSpeed = SpeedUtil.trimmedMeanFromStart(this.speedSamples, this.index);
            this.lastTotal = rxTotal;
            this.lastTime = currentTime;
            // Bytes per millisecond times 8 is bits per millisecond, which equals kilobits per
            // second: 1,250 becomes 10,000, that is 10 Mbit/s.
            float avgRxSpeedInBits = avgRxSpeed * 8.0F;
            float rateInBits = this.speedSamples[this.index] * 8.0F;
            EvaluationResult evaluationResult = evaluate(avgRxSpeedInBits, rateInBits);
            // Completes on reaching the sample count or when the worker reports its samples
            // complete, but not while the worker has an error. An evaluation pass on the next line
            // ends the run even then.
            boolean isComplete = (this.index == getMaxSampleCount()
                || downloadManager.isSampleComplete()) && !downloadManager.hasError();
            if (isComplete || evaluationResult.getPassed()) {
                this.callback.onSpeedProgress(avgRxSpeed, this.totalBytes, evaluationResult);
                // Returning without reposting ends the polling loop.
                downloadManager.reset();
                return;
            }
            if (downloadManager.hasError()) {
                // An error after at least half the expected runs, for example index 100 of 200, is
                // reported as a closing result with a null evaluation unless the test was
                // cancelled. Earlier errors, or any error after cancellation, go to onError.
                if (this.index >= getMaxSampleCount() / 2 && !SpeedTestServiceImpl.getInstance().isCancelled()) {
                    this.callback.onSpeedProgress(avgRxSpeed, this.totalBytes, null);
                    downloadManager.reset();
                } else {
                    this.callback.onError(downloadManager.getError());
                }
                return;
            }
            this.callback.onSpeedValue(new SpeedValueBean(this.index, avgRxSpeed, this.speedSamples[this.index]),
                this.totalBytes);
            // Capped so index never passes 300, the last valid slot of speedSamples.
            if (this.index < 300) {
                this.index++;
            }
            // Subtracting this run's own duration keeps runs about 50 ms apart. If a run took
            // longer than 50 ms, Handler treats the negative delay as zero, so the next run is
            // queued at once.
            currentTime = TimeUtil.getCurrentTimeMillis() - currentTime;
            this.handler.postDelayed(this, 50L - currentTime);
        }
    }

    /**
     * Mirrors DownloadTask using the transmit byte counter. It differs in two ways: the evaluated
     * speed may come from a windowed trimmed mean, and completion does not consult the worker's
     * isSampleComplete.
     */
    public class UploadTask implements Runnable {
        public final Handler handler;

        public long lastTotal;

        public final LoadCallback callback;

        public final SpeedTestConfig config;

        public final boolean useEvaluation;

        public int index;

        public long lastTime;

        public long totalBytes;

        public final float[] speedSamples;

        public UploadTask(LoadCallback callback, Handler handler, SpeedTestConfig speedTestConfig,
            boolean useEvaluation) {
            this.speedSamples = new float[301];
            this.lastTime = 0L;
            this.config = speedTestConfig;
            this.useEvaluation = useEvaluation;
            this.index = 0;
            this.callback = callback;
            this.handler = handler;
            this.totalBytes = 0L;
            this.lastTotal = NetUtil.getTotalTxBytes(NetUtil.getUid());
            this.lastTime = TimeUtil.getCurrentTimeMillis();
        }

        private float evaluateSpeed(float currentAvgSpeed) {
            String version = PetalSpeedEvalServiceManager.getInstance().getModelSign(false);
            if (compareVersion(version, "1.1.2.300") > 0) {
                return SpeedUtil.trimmedMean(speedSamples, 30, index);
            }
            return currentAvgSpeed;
        }

        private int compareVersion(String left, String right) {
            String[] leftParts = left.split("\\.");
            String[] rightParts = right.split("\\.");
            for (int i = 0; i < Math.max(leftParts.length, rightParts.length); i++) {
                String l = i < leftParts.length ? leftParts[i] : "0";
                String r = i < rightParts.length ? rightParts[i] : "0";
                int result;
                try {
                    result = Long.compare(Long.parseLong(l), Long.parseLong(r));
                } catch (NumberFormatException e) {
                    result = l.compareTo(r);
                }
                if (result != 0) {
                    return result;
                }
            }
            return 0;
        }

        private int getMaxSampleCount() {
            if (config != null && useEvaluation) {
                return PetalSpeedEvalServiceManager.getInstance().getModelVersion(false);
            } else if (config != null) {
                return config.getTransferSize(false);
            }
            return 200;
        }

        private EvaluationResult evaluate(float avgTxSpeed, float currentTxSpeed) {
            if (config != null && useEvaluation) {
                return PetalSpeedEvalServiceManager.getInstance().evaluate(avgTxSpeed, currentTxSpeed, false);
            }

            return EvaluationResult.FAILURE;
        }

        @Override
        public void run() {
            LogManager.d(LOG_TAG, "UploadManager index == " + this.index);
            long currentTime = TimeUtil.getCurrentTimeMillis();
            long txTotal = NetUtil.getTotalTxBytes(NetUtil.getUid());
            this.totalBytes += txTotal - this.lastTotal;
            long txBytes = txTotal - this.lastTotal;
            long timeInterval = currentTime - this.lastTime;
            if (timeInterval != 0) {
                this.speedSamples[this.index] = (float)txBytes / timeInterval;
            }
            float avgTxSpeed = SpeedUtil.trimmedMeanFromStart(this.speedSamples, this.index);
            // evalSpeed feeds the evaluation and is reported only when the evaluation passes;
            // every other report uses avgTxSpeed.
            float evalSpeed = evaluateSpeed(avgTxSpeed);
            this.lastTotal = txTotal;
            this.lastTime = currentTime;
            float avgTxSpeedInBits = evalSpeed * 8.0F;
            float currentTxSpeedInBits = this.speedSamples[this.index] * 8.0F;
            EvaluationResult evaluationResult = evaluate(avgTxSpeedInBits, currentTxSpeedInBits);
            // Unlike download, completion here depends only on reaching the sample count without a
            // worker error.
            boolean isComplete = this.index == getMaxSampleCount() && !uploadManager.hasError();
            if (isComplete || evaluationResult.getPassed()) {
                LogManager.d(LOG_TAG, "upload speed data record list: " + Arrays.toString(this.speedSamples));
                // The full sample array is logged and the worker is reset before the callback
                // fires, the reverse of the download path's order.
                uploadManager.reset();
                if (evaluationResult.getPassed()) {
                    this.callback.onSpeedProgress(evalSpeed, this.totalBytes, evaluationResult);
                } else {
                    this.callback.onSpeedProgress(avgTxSpeed, this.totalBytes, evaluationResult);
                }
                return;
            }
            if (uploadManager.hasError()) {
                // Same half-way rule as download: an error at index 100 of a 200-run test, when
                // not cancelled, still yields a closing result with a null evaluation.
                if (this.index >= getMaxSampleCount() / 2 && !SpeedTestServiceImpl.getInstance().isCancelled()) {
                    this.callback.onSpeedProgress(avgTxSpeed, this.totalBytes, null);
                    uploadManager.reset();
                } else {
                    this.callback.onError(uploadManager.getError());
                }
                return;
            }
            this.callback.onSpeedValue(new SpeedValueBean(this.index, avgTxSpeed, this.speedSamples[this.index]),
                this.totalBytes);
            if (this.index < 300) {
                this.index++;
            }
            currentTime = TimeUtil.getCurrentTimeMillis() - currentTime;
            // Reposts this same task on the shared handler, keeping the roughly 50 ms cadence used
            // by DownloadTask.
            this.handler.postDelayed(this, 50L - currentTime);
        }
    }

    public interface SpeedIndexListener {
        /**
         * speed record index update
         *
         * @param index The index of record.
         */
        void onIndexUpdate(int index);

        /**
         * speed record index exception
         *
         * @param index The index of record.
         * @param error The exception.
         */
        void onIndexError(int index, Exception error);
    }
}
