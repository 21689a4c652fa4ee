/*
 * Runs network speed tests through a lazily created singleton that submits each run to an
 * executor. A run selects a server, pings it, then runs a download phase and an upload phase in
 * that order, and returns the collected EditableSpeedResult through a Future. Both load phases are
 * started on SpeedLoadManager with a LoadCallback, and the worker thread waits on a one-count
 * CountDownLatch until that callback reports final progress or an error. Any phase failure is
 * stored in lastException, and checkError turns it into a SpeedTestException before the next phase
 * starts. Each stage is reported to a per-run SpeedTestReportListener (currentTask) and to
 * optional app listeners, which run on callbackExecutor when one is set.
 */
package com.huawei.hms.petalspeed.speedtest;

import com.huawei.hms.network.NetworkKit;
import com.huawei.hms.petalspeed.mobileinfo.api.MobileInfoManager;
import com.huawei.hms.petalspeed.speedtest.common.CheckParamUtils;
import com.huawei.hms.petalspeed.speedtest.common.executor.ExecutorsUtils;
import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.ContextHolder;
import com.huawei.hms.petalspeed.speedtest.common.utils.NetWorkHelper;
import com.huawei.hms.petalspeed.speedtest.common.utils.TimeUtil;
import com.huawei.hms.petalspeed.speedtest.evaluation.service.PetalSpeedEvalServiceManager;
import com.huawei.hms.petalspeed.speedtest.exception.SpeedTestException;
import com.huawei.hms.petalspeed.speedtest.inner.AuthenticManager;
import com.huawei.hms.petalspeed.speedtest.listener.PingCallbackListener;
import com.huawei.hms.petalspeed.speedtest.listener.ServerManager;
import com.huawei.hms.petalspeed.speedtest.listener.SpeedTestBaseCallbackListener;
import com.huawei.hms.petalspeed.speedtest.listener.SpeedTestCallbackListener;
import com.huawei.hms.petalspeed.speedtest.listener.SpeedTestCallbackV2Listener;
import com.huawei.hms.petalspeed.speedtest.model.EditableSpeedResult;
import com.huawei.hms.petalspeed.speedtest.model.EditableSpeedTestServer;
import com.huawei.hms.petalspeed.speedtest.model.SpeedResult;
import com.huawei.hms.petalspeed.speedtest.model.SpeedTestUnit;
import com.huawei.hms.petalspeed.speedtest.model.SpeedValueBean;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import androidx.annotation.NonNull;

public class SpeedTestServiceImpl implements SpeedTestService {
    /**
     * This value is the first task id and also the count of each phase latch, so one countDown
     * releases a latch.
     */
    public static final int DEFAULT_COUNT = 1;

    public static final String TAG = "SpeedTestServiceImpl";

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    public static volatile SpeedTestServiceImpl instance;
    /**
     * Listeners are kept in AtomicReference so they can be replaced from any thread. Each use
     * reads the reference once into a local, so a single event reaches a single listener even if
     * the reference is replaced during dispatch.
     */
    public final AtomicReference<PingCallbackListener> pingListener = new AtomicReference<>();
    public final AtomicReference<SpeedTestBaseCallbackListener> downloadListener = new AtomicReference<>();
    public final AtomicReference<SpeedTestBaseCallbackListener> uploadListener = new AtomicReference<>();
    public final AtomicReference<Exception> lastException = new AtomicReference<>();
    /**
     * This unit is used to convert samples for app listeners and as input to convertToKbps. It is
     * read at each event, so a change during a run applies to later samples.
     */
    public SpeedTestUnit speedUnit = SpeedTestUnit.MBPS;

    /**
     * Volatile because caller threads set it through cancel or suspendSpeedTest while the worker
     * thread reads it.
     */
    public volatile boolean cancelled;

    /**
     * When this is null, listener callbacks run directly on the thread that raised the event,
     * which is the worker thread for ping results.
     */
    public Executor callbackExecutor;
    /**
     * Holds the Future of the latest submitted run. submitTask hands it back, instead of starting
     * a new run, while it is unfinished and not cancelled.
     */
    public Future<SpeedResult> speedTestFuture;

    public final ExecutorService executor = ExecutorsUtils.newSingleThreadExecutor("speedTest");
    public volatile SpeedTestListener currentTask;
    /**
     * Supplies increasing ids to SpeedTestReportListener starting at 1: the first run gets 1 and
     * the next run gets 2.
     */
    public final AtomicLong taskIdCounter = new AtomicLong(DEFAULT_COUNT);

    /**
     * The lock is taken only while instance is still null, so later calls return without
     * synchronizing.
     */
    public static SpeedTestServiceImpl getInstance() {
        if (instance == null) {
            synchronized (SpeedTestServiceImpl.class) {
                if (instance == null) {
                    instance = new SpeedTestServiceImpl();
                }
            }
        }
        return instance;
    }


    @Override
    public Future<SpeedResult> startSpeedTest(SpeedTestServer server) {
        // With a null config, shouldEvaluate returns false, so this overload never samples AI
        // evaluation.
        return submitTask(server, null);
    }

    @Override
    public ServerManager getServerManager() {
        return ServerManagerImpl.getInstance();
    }

    @Override
    public void setCallbackExecutor(Executor executor) {
        // Null is rejected, so once a callback executor is set, this method cannot clear it back
        // to null.
        CheckParamUtils.checkNotNull(executor, "executor == null");
        this.callbackExecutor = executor;
    }

    @Override
    public void setPingCallbackListener(PingCallbackListener pingCallbackListener) {
        pingListener.set(pingCallbackListener);
    }

    @Override
    public void setDownloadCallbackListener(SpeedTestBaseCallbackListener callbackListener) {
        downloadListener.set(callbackListener);
    }

    @Override
    public void setSpeedTestUnit(SpeedTestUnit speedTestUnit) {
        CheckParamUtils.checkNotNull(speedTestUnit, "setSpeedTestUnit == null");
        speedUnit = speedTestUnit;
    }

    @Override
    public void setUploadCallBackListener(SpeedTestBaseCallbackListener callbackListener) {
        uploadListener.set(callbackListener);
    }

    @Override
    public boolean suspendSpeedTest() {
        LogManager.i(TAG, "suspend speed test task!");
        if (speedTestFuture != null) {
            if (currentTask != null) {
                currentTask.suspendSpeedTest();
            }
            cancel();
            SpeedLoadManager.getInstance().stopLoad();
        }
        return true;
    }

    public void cancel() {
        // Only raises the flag. The flag is read before the ping, by submitTask to allow a new
        // run, and in the finally block of runSpeedTest.
        cancelled = true;
    }

    public void init(String apiKey, boolean isHttpsEnable) {
        // Sets up NetworkKit, mobile info and the API key, then registers the network receiver
        // with SpeedLoadManager as its change listener. The evaluation service is initialized only
        // when isHttpsEnable is true, and shouldEvaluate also requires that service to report
        // isInitialize.
        NetworkKit.init(ContextHolder.getContext(), null);
        MobileInfoManager.getInstance().init(ContextHolder.getContext());
        AuthenticManager.getInstance(ContextHolder.getContext()).initApiKey(apiKey);
        NetWorkHelper.getInstance().registerReceiver(ContextHolder.getContext());
        NetWorkHelper.getInstance().addOnNetWorkChangListener(SpeedLoadManager.getInstance());
        if (isHttpsEnable) {
            PetalSpeedEvalServiceManager.getInstance().initialize();
        }
    }



    /**
     * A null target uses the best server; otherwise the server is looked up in the cache by id, so
     * an uncached id gives null. A found server that fails isServerValid is re-queried through
     * queryServerById, and a null result at the end becomes a SpeedTestException.
     */
    private SpeedTestServer selectServer(SpeedTestServer targetServer) throws IOException {


        EditableSpeedTestServer tmpServerBean = null;
        if (targetServer == null) {
            tmpServerBean = (EditableSpeedTestServer) ServerManagerImpl.getInstance().getBestServer();
        } else {
            tmpServerBean = ServerManagerImpl.getInstance().getCachedServer(targetServer.getId());
        }

        if (tmpServerBean != null
                && !ServerManagerImpl.getInstance().isServerValid(tmpServerBean)) {
            LogManager.i(TAG, "SpeedTestServer is valid, refreshServerById: " + tmpServerBean.getId());
            tmpServerBean = ServerManagerImpl.getInstance().
                    queryServerById(tmpServerBean);
        }

        if (tmpServerBean == null) {
            LogManager.w(TAG, "Unable to obtain speed test server node address info");
            throw new SpeedTestException("no speed test server");
        }
        LogManager.i(TAG, "tmpServerBean is :" + tmpServerBean);
        return tmpServerBean;
    }


    /**
     * Runs at the start of each run. It clears the error left by the previous run and clears the
     * cancelled flag, so a cancel made before this point does not stop this run. It also creates a
     * fresh report listener with the next id.
     */
    private void resetState() {
        lastException.set(null);
        cancelled = false;
        currentTask = new SpeedTestReportListener(taskIdCounter.getAndIncrement());
    }

    public boolean isCancelled() {
        return cancelled;
    }

    private void checkError() throws Exception {
        // Only the message of the stored error is kept in the new SpeedTestException. This method
        // is called after the ping, download and upload phases.
        Exception e = lastException.get();
        if (e != null) {
            throw new SpeedTestException(e.getMessage());
        }
    }

    public boolean shouldEvaluate(SpeedTestConfig config) {
        // nextInt(100) yields 0..99, and randomValue <= probability - 1 passes for exactly
        // probability of those values. For example, 30 lets 0..29 pass (a 30% chance), and 100
        // always passes. The config must also have aiEnable set, and the evaluation service must
        // be initialized. A null config or a probability of 0 returns false without drawing a
        // number.
        if (config != null && config.getProbability() != 0) {
            SecureRandom random = new SecureRandom();
            int randomValue = random.nextInt(100);
            int number = config.getProbability();
            if (randomValue <= number - 1&&config.getAiEnable()&& PetalSpeedEvalServiceManager.getInstance().isInitialize()) {
                return true;
            }
        }
        return false;

    }


    @Override
    public Future<SpeedResult> startSpeedTest(SpeedTestServer server, SpeedTestConfig config) {
        return submitTask(server, config);
    }

    private Future<SpeedResult> submitTask(SpeedTestServer targetServer, SpeedTestConfig config) {
        // A new run starts if there is no Future, if the previous one is done, or if it was
        // cancelled. Otherwise the running Future is returned, so a second caller shares the first
        // result, and its own server and config are ignored.
        Future<SpeedResult> future = speedTestFuture;
        if (future == null || future.isDone() || isCancelled()) {
            LogManager.i(TAG, "startRealSpeedTest start!");
            speedTestFuture = executor.submit(() -> runSpeedTest(config, targetServer));
            return speedTestFuture;
        } else {
            LogManager.i(TAG, "The speed test task is not finished yet, return to the executing future");
            return speedTestFuture;
        }
    }

    /**
     * The outer catch turns any Throwable into a SpeedTestException with the same message,
     * including an interrupted latch wait and the errors raised by checkError.
     */
    private SpeedResult runSpeedTest(SpeedTestConfig config, SpeedTestServer targetServer) throws Exception {
        try {
            // Sampling is decided before resetState. The result goes to the report listener and to
            // both load phases.
            boolean aiEnable = shouldEvaluate(config);
            LogManager.i(TAG, "start speed test task, aiEnable result: " + aiEnable);
            resetState();
            final EditableSpeedResult result = new EditableSpeedResult();

            SpeedTestServer testServer = null;
            try {
                // An IOException from server selection or from the ping is recorded below and
                // rethrown by checkError at 443, so download never starts.
                testServer = selectServer(targetServer);
                // Cancellation is checked here, after server selection and before the ping.
                if (isCancelled()) {
                    throw new SpeedTestException("The speed test task has been cancelled when pinging test");
                }
                currentTask.onStartTest(aiEnable, config);
                LogManager.i(TAG, "start speed ping test task!");
                currentTask.onServerSelected(testServer);
                SpeedResult.PingResult pingResult = PingManager.getInstance().ping(testServer);
                result.setPingResult(pingResult);
                currentTask.onPingResult(pingResult);
                PingCallbackListener pingListener1 = pingListener.get();
                if (pingListener1 != null) {
                    if (callbackExecutor != null) {
                        callbackExecutor.execute(() -> pingListener1.onComplete(pingResult));
                    } else {
                        pingListener1.onComplete(pingResult);
                    }
                }
            } catch (IOException e) {
                LogManager.w(TAG, "ping test IOException is: ", e);
                // The report listener is told first and the result is marked failed. The app ping
                // listener then gets onError, and finally lastException is set for checkError.
                currentTask.onDownloadError(e);
                result.setStatus(false);
                PingCallbackListener pingListener1 = pingListener.get();
                if (pingListener1 != null) {
                    if (callbackExecutor != null) {
                        callbackExecutor.execute(() -> pingListener1.onError(e));
                    } else {
                        pingListener1.onError(e);
                    }
                }
                lastException.set(e);
            }

            // Throws if the ping phase recorded an error.
            checkError();
            // Copied into an effectively final local so that both load phases can use it.
            SpeedTestServer finalTestServer = testServer;
            LogManager.i(TAG, "start speed download test task!");
            // Counted down by onSpeedProgress or onError below. The await at 521 blocks the worker
            // until one of them runs.
            final CountDownLatch downloadLatch = new CountDownLatch(DEFAULT_COUNT);
            SpeedLoadManager.getInstance().startDownload(aiEnable, config, finalTestServer, new LoadCallback() {
                /**
                 * startTime is used to record the consumption time of the speed test task
                 * on each server.
                 */
                private long startTime;
                /**
                 * The samples is the list of SpeedValueBeans recorded in real time.
                 */
                private final List<SpeedValueBean> samples = new ArrayList<>();

                @Override
                public void onServerSelected(SpeedTestServer speedTestServer) {
                    // Timing and samples restart when a server is selected, so allDelay and the
                    // sample list cover only that server.
                    startTime = TimeUtil.getCurrentTimeMillis();
                    samples.clear();
                    currentTask.onFinish();
                    SpeedTestBaseCallbackListener callbackListener = downloadListener.get();
                    if (callbackListener != null) {
                        if (callbackExecutor != null) {
                            callbackExecutor.execute(() -> callbackListener.onStart(speedTestServer));
                        } else {
                            callbackListener.onStart(speedTestServer);
                        }
                    }
                }

                @Override
                public void onSpeedValue(@NonNull SpeedValueBean valueBean, long timeInterval) {

                    // The raw sample goes to the report listener and to the result list, while app
                    // listeners get a copy converted to speedUnit.
                    currentTask.onSpeedRecord(valueBean);
                    samples.add(valueBean);
                    SpeedTestBaseCallbackListener downloadListener1 = downloadListener.get();
                    notifyProcess(SpeedValueBean.toSpeedUnitValueBean(valueBean, speedUnit), downloadListener1);
                }

                @Override
                public void onSpeedProgress(float finalSpeed, long totalBytes,
                                            EvaluationResult evaluationResult) {
                    // Builds the download result. allDelay is now minus startTime; for example,
                    // selection at 1000 ms and completion at 11000 ms give 10000. The average
                    // speed is converted by SpeedUtil.convertToKbps using the current speedUnit.
                    EditableSpeedResult.EditableLoadSpeedResult loadSpeedResult
                            = new EditableSpeedResult.EditableLoadSpeedResult();
                    loadSpeedResult.setAllByte(totalBytes);
                    loadSpeedResult.setAvgSpeed(SpeedUtil.convertToKbps(speedUnit, finalSpeed));
                    loadSpeedResult.setAllDelay(TimeUtil.getCurrentTimeMillis() - startTime);
                    result.setDownloadSpeedResult(loadSpeedResult);
                    loadSpeedResult.setSpeedValues(samples);
                    currentTask.onSpeedUpdate(finalSpeed, totalBytes, evaluationResult);
                    SpeedTestBaseCallbackListener downloadListener1 = downloadListener.get();
                    if (downloadListener1 != null) {
                        if (callbackExecutor != null) {
                            callbackExecutor.execute(() -> downloadListener1.onComplete(loadSpeedResult));
                        } else {
                            downloadListener1.onComplete(loadSpeedResult);
                        }
                    }
                    // Runs after the result and listeners are updated, so the worker resumes at
                    // 521 with download data already stored.
                    downloadLatch.countDown();
                }

                @Override
                public void onError(Exception e) {
                    LogManager.w(TAG, "down load test Exception is: ", e);
                    // The error is stored before countDown, so checkError at 522 sees it once the
                    // worker wakes.
                    lastException.set(e);
                    currentTask.onUploadError(e);
                    result.setStatus(false);
                    SpeedTestBaseCallbackListener downloadListener1 = downloadListener.get();
                    if (downloadListener1 != null) {
                        if (callbackExecutor != null) {
                            callbackExecutor.execute(() -> downloadListener1.onError(e));
                        } else {
                            downloadListener1.onError(e);
                        }
                    }
                    downloadLatch.countDown();
                }
            });
            // The wait has no timeout, so the worker stays here until the callback calls
            // onSpeedProgress or onError.
            downloadLatch.await();
            // A download error ends the run here, before upload starts.
            checkError();
            // Upload uses its own latch, because the download latch is already at zero.
            final CountDownLatch uploadLatch = new CountDownLatch(DEFAULT_COUNT);
            LogManager.i(TAG, "start speed upload test task!");
            SpeedLoadManager.getInstance().startUpload(aiEnable, config, finalTestServer, new LoadCallback() {
                /**
                 * startTime is used to record the consumption time of the speed test task
                 * on each server.
                 */
                private long startTime;
                /**
                 * The samples is the list of SpeedValueBeans recorded in real time.
                 */
                private final List<SpeedValueBean> samples = new ArrayList<>();
                @Override
                public void onServerSelected(SpeedTestServer speedTestServer) {
                    startTime = TimeUtil.getCurrentTimeMillis();
                    samples.clear();
                    currentTask.onTestStart();
                    SpeedTestBaseCallbackListener callbackListener = uploadListener.get();
                    if (callbackListener != null) {
                        if (callbackExecutor != null) {
                            callbackExecutor.execute(() -> callbackListener.onStart(speedTestServer));
                        } else {
                            callbackListener.onStart(speedTestServer);
                        }
                    }
                }

                @Override
                public void onSpeedValue(@NonNull SpeedValueBean valueBean, long timeInterval) {
                    currentTask.onSpeedValue(valueBean);
                    samples.add(valueBean);
                    SpeedTestBaseCallbackListener uploadListener1 = uploadListener.get();
                    notifyProcess(SpeedValueBean.toSpeedUnitValueBean(valueBean, speedUnit), uploadListener1);
                }

                @Override
                public void onSpeedProgress(float finalSpeed, long totalBytes, EvaluationResult evaluationResult) {
                    // Only this callback sets the status to true, so the result reports success
                    // only when upload completes. Every error path sets it to false.
                    currentTask.onFinalSpeed(finalSpeed, totalBytes, evaluationResult);
                    EditableSpeedResult.EditableLoadSpeedResult loadSpeedResult = new EditableSpeedResult.EditableLoadSpeedResult();
                    loadSpeedResult.setAllByte(totalBytes);
                    loadSpeedResult.setAvgSpeed(SpeedUtil.convertToKbps(speedUnit, finalSpeed));
                    loadSpeedResult.setAllDelay(TimeUtil.getCurrentTimeMillis() - startTime);
                    result.setUploadSpeedResult(loadSpeedResult);
                    result.setStatus(true);
                    loadSpeedResult.setSpeedValues(samples);
                    SpeedTestBaseCallbackListener uploadListener1 = uploadListener.get();
                    if (uploadListener1 != null) {
                        if (callbackExecutor != null) {
                            callbackExecutor.execute(() -> uploadListener1.onComplete(loadSpeedResult));
                        } else {
                            uploadListener1.onComplete(loadSpeedResult);
                        }
                    }
                    uploadLatch.countDown();
                }

                @Override
                public void onError(Exception e) {
                    LogManager.w(TAG, "up load test Exception is: ", e);
                    // Stored before the countDown at 593, so checkError at 597 throws instead of
                    // returning a partial result.
                    lastException.set(e);
                    result.setStatus(false);
                    currentTask.onError(e);
                    SpeedTestBaseCallbackListener uploadListener1 = uploadListener.get();
                    if (uploadListener1 != null) {
                        if (callbackExecutor != null) {
                            callbackExecutor.execute(() -> uploadListener1.onError(e));
                        } else {
                            uploadListener1.onError(e);
                        }
                    }
                    uploadLatch.countDown();
                }
            });
            // Blocks without a timeout until the upload callback finishes or fails.
            uploadLatch.await();
            checkError();
            LogManager.i(TAG, "end speed test task!");
            // This result becomes the value of the Future returned by submitTask.
            return result;
        } catch (Throwable e) {
            LogManager.w(TAG, "speed test task throwable.", e);
            throw new SpeedTestException(e.getMessage());
        } finally {
            PetalSpeedEvalServiceManager.getInstance().release();
            currentTask.onStop();
            // Clearing the future lets the next submitTask start a new run; a cancelled run leaves
            // it, since a newer run may already own it. Release and onStop run on success, failure
            // and cancellation alike.
            if (!isCancelled()) {
                speedTestFuture = null;
            }
        }
    }

    private void notifyProcess(@NonNull SpeedValueBean valueBean,
            SpeedTestBaseCallbackListener callbackListener) {
        // V2 listeners receive the whole converted bean, and SpeedTestCallbackListener receives
        // only its index and speed value; any other listener type gets nothing. V2 is checked
        // first, so it takes precedence if a listener implements both. With an executor set, the
        // type check runs inside the posted task.
        if (callbackListener != null) {
            if (callbackExecutor != null) {
                callbackExecutor.execute(() -> {
                    if (callbackListener instanceof SpeedTestCallbackV2Listener) {
                        ((SpeedTestCallbackV2Listener) callbackListener).onProcess(valueBean);
                    } else if (callbackListener instanceof SpeedTestCallbackListener) {
                        ((SpeedTestCallbackListener) callbackListener).onProcess(
                                valueBean.getIndex(),
                                valueBean.getSpeedValue());
                    }
                });
            } else {
                if (callbackListener instanceof SpeedTestCallbackV2Listener) {
                    ((SpeedTestCallbackV2Listener) callbackListener).onProcess(valueBean);
                } else if (callbackListener instanceof SpeedTestCallbackListener) {
                    ((SpeedTestCallbackListener) callbackListener).onProcess(
                            valueBean.getIndex(),
                            valueBean.getSpeedValue());
                }
            }
        }
    }


}
