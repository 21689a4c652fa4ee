/*
 * Runs a two-stage speed test for one device: first a phone-side iperf upload test against a
 * server that the device starts, then a segment speed test on the device for the parameters given
 * to setUnderTestParam. startIperfTest resets all shared state and asks IPerfSpeedTestService for
 * a server. It runs the iperf client on an executor, and IperfCallbackHandler records up to ten
 * upload samples in results. After the server answers, a Timer task polls every second until the
 * upload is no longer TESTING, then starts the segment test and, two seconds later, the phone
 * speed observer. taskIdMap links the task id handed to the caller with the remote segment task
 * id, which the stop methods use to cancel the remote task.
 */
package com.huawei.netopen.mobile.sdk.impl.service.segment;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.segment.IPerfSpeedTestService;
import com.huawei.netopen.mobile.sdk.service.segment.ISegmentTestSpeedService;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.IperfConfig;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.IperfServerInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.SegmentSpeedProcessResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.SegmentSpeedProcessResult.SegmentSpeedProcessInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.StartSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.StartSegmentSpeedTestResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.StopSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.StopSegmentSpeedTestResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.StopServerSpeedTestResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.TestRange;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.upload.UpLoadProtocol;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.upload.UpLoadStatus;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.upload.UpLoadSwitch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import androidx.annotation.Keep;
import unnamed.NetworkSpeedTester;
import androidx.annotation.NonNull;
import com.huawei.netopen.common.util.ThreadUtils;
import unnamed.SensitiveLogger;
import unnamed.ServiceRepository;
import unnamed.SdkStringUtils;
import javax.inject.Singleton;
import javax.inject.Inject;
import androidx.annotation.VisibleForTesting;

/**
 * Process for segment speed test
 */
@Singleton
public class IPerfTestHelper {
    static final String TAG = IPerfTestHelper.class.getCanonicalName();
    /**
     * Number of upload samples per run, and the tenth entry is marked FINISHED. It is also the
     * iperf duration used when the parameter's duration is 0.
     */
    private static final int DEFAULT_RESULT_SIZE = 10;
    /**
     * Slot that processError and onResult move serialNumber to, so the next entry added becomes
     * number 10 and closes the list.
     */
    private static final int LAST_RESULT_INDEX = 9;
    private static final int STA_AP_OR_GATEWAY_DURATION = 13;
    /**
     * Milliseconds between starting the segment test and starting the phone speed observer.
     */
    private static final long START_OBSERVER_DELAY = 2000;
    /**
     * Period in milliseconds of StartSpeedTestTask, whose first run is immediate.
     */
    private static final int CHECK_TEST_STATUS_INTERVAL = 1000;
    /**
     * Server fail reason that aborts the start with an exception instead of recording a failed
     * sample.
     */
    private static final String FAIL_REASON = "error - segment testing";
    /**
     * StartSpeedTestTask resets the test on its seventh run, about six seconds after scheduling,
     * when hasStartSeverCallback is still false, because the check is count > 5 before the
     * increment.
     */
    private static final int WAIT_START_SERVER_LIMIT = 5;

    @NonNull
    private final ThreadUtils threadUtils;
    @NonNull
    private final ServiceRepository serviceRepository;
    @NonNull
    private final NetworkSpeedTester phoneNetWorkSpeedObserver;

    /**
     * Maps the caller-facing task id (a millisecond timestamp string) to the remote segment task
     * id, which is "" until the remote start succeeds. Linking and stopping the remote task only
     * ever use the first key.
     */
    private final Map<String, String> taskIdMap = new HashMap<>(1);
    /**
     * Count of samples added to the first result's list, from 0 to 10. It is package-visible so
     * IperfCallbackHandler can move it to 9.
     */
    int serialNumber;
    private boolean startObserver;
    /**
     * Holds the single up-direction result added by loadInitialData for each start, and
     * getRealTimeSpeed returns it live.
     */
    private final List<SegmentSpeedProcessResult> results = new ArrayList<>();
    private List<StartSegmentSpeedTestParam> underTestParam;
    private IperfTestClient helper;
    /**
     * Server-side iperf task id from startServerSpeedTest, used when stopping the server task.
     */
    String currentIperfTaskId;
    /**
     * TESTING while the phone upload runs. StartSpeedTestTask waits for any other value before
     * starting the segment test.
     */
    UpLoadStatus upLoadStatus = UpLoadStatus.NOTSTARTED;
    private Callback<StartSegmentSpeedTestResult> startSpeedTestCallback;
    /**
     * Replaced by resetTest, so code that runs after a reset schedules on, and cancels, the new
     * timer.
     */
    private Timer timer;
    private int waitServerStartCount;
    /**
     * Set when startServerSpeedTest answers, and cleared again by resetTest.
     */
    private boolean hasStartSeverCallback;
    /**
     * Set by stopIPerfTest so that server or remote start replies arriving later are stopped
     * instead of used.
     */
    private boolean needStopAllTest;

    @Inject
    @Keep
    public IPerfTestHelper(@NonNull ThreadUtils threadUtils, @NonNull ServiceRepository serviceRepository,
                           @NonNull NetworkSpeedTester phoneNetWorkSpeedObserver) {
        if (threadUtils == null) {
            throw new IllegalArgumentException("threadUtils is marked non-null but is null");
        }
        if (serviceRepository == null) {
            throw new IllegalArgumentException("serviceRepository is marked non-null but is null");
        }
        if (phoneNetWorkSpeedObserver == null) {
            throw new IllegalArgumentException("phoneNetWorkSpeedObserver is marked non-null but is null");
        }
        this.threadUtils = threadUtils;
        this.serviceRepository = serviceRepository;
        this.phoneNetWorkSpeedObserver = phoneNetWorkSpeedObserver;
    }

    @Keep
    @VisibleForTesting
    protected void setUpLoadStatus(UpLoadStatus upLoadStatus) {
        this.upLoadStatus = upLoadStatus;
    }

    @Keep
    @VisibleForTesting
    protected UpLoadStatus getUpLoadStatus() {
        return upLoadStatus;
    }

    @Keep
    @VisibleForTesting
    protected IperfTestClient getHelper() {
        return helper;
    }

    /**
     * The segment test is held back while this returns true.
     */
    public boolean isTesting() {
        return upLoadStatus == UpLoadStatus.TESTING;
    }

    /**
     * Returns the live list, not a copy, so callers see samples as they are appended.
     */
    public List<SegmentSpeedProcessResult> getRealTimeSpeed() {
        return results;
    }

    /**
     * True only for ids handed out by prepareStartResult since the last reset. A null id throws
     * IllegalArgumentException.
     */
    public boolean containsTask(@NonNull String customTaskId) {
        if (customTaskId == null) {
            throw new IllegalArgumentException("taskId is marked non-null but is null");
        }
        SensitiveLogger.info(TAG, "query task: " + customTaskId + ", remote task: " + taskIdMap.get(customTaskId));
        return taskIdMap.containsKey(customTaskId);
    }

    /**
     * Resets, then starts the server only when param is non-null and its upload switch is TRUE.
     * Otherwise nothing else happens and the callback is never called. A duration of 0 becomes 10,
     * so a UDP parameter with duration 0 runs a 10-second UDP test.
     */
    public void startIperfTest(@NonNull String deviceId, String destMac, StartSegmentSpeedTestParam param,
                               @NonNull Callback<StartSegmentSpeedTestResult> startSpeedTestCallback) {
        if (deviceId == null) {
            throw new IllegalArgumentException("deviceId is marked non-null but is null");
        }
        if (startSpeedTestCallback == null) {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        }
        this.startSpeedTestCallback = startSpeedTestCallback;
        resetTest();
        IperfConfig iperfConfig = new IperfConfig();
        if (param != null && param.getUpLoadSwitch() == UpLoadSwitch.TRUE) {
            iperfConfig.setUdp(param.getUploadTestProtocol() == UpLoadProtocol.UDP);
            iperfConfig.setTime(param.getDuration() == 0 ? DEFAULT_RESULT_SIZE : param.getDuration());
            startServer(deviceId, iperfConfig, destMac, startSpeedTestCallback);
        }
    }

    /**
     * Ends the whole run: it marks the upload FINISHED, cancels the polling timer, sets
     * needStopAllTest, stops the server task and then the remote segment task.
     */
    public void stopIPerfTest(@NonNull String deviceId, @NonNull Callback<StopSegmentSpeedTestResult> callback) {
        if (deviceId == null) {
            throw new IllegalArgumentException("deviceId is marked non-null but is null");
        }
        if (callback == null) {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        }
        upLoadStatus = UpLoadStatus.FINISHED;
        stopCurrentIPerfTest(true, deviceId, callback);

    }

    /**
     * Returns every piece of run state to its start value. It cancels the old timer and creates a
     * new one, because a cancelled java.util.Timer cannot schedule again. underTestParam is
     * cleared in place, emptying the caller's list, so the segment test is skipped until
     * setUnderTestParam is called again.
     */
    @VisibleForTesting
    protected void resetTest() {
        SensitiveLogger.info(TAG, "resetTest");
        startObserver = false;
        taskIdMap.clear();
        serialNumber = 0;
        results.clear();
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        if (underTestParam != null) {
            underTestParam.clear();
        }
        upLoadStatus = UpLoadStatus.NOTSTARTED;
        helper = null;
        needStopAllTest = false;
        waitServerStartCount = 0;
        hasStartSeverCallback = false;
    }

    /**
     * Adds the single up-direction result with index "1" that every sample is appended to.
     */
    private void loadInitialData() {
        SegmentSpeedProcessResult result = new SegmentSpeedProcessResult();
        result.setIndex("1");
        result.setDirect("up");
        result.setResultList(new ArrayList<>());
        results.add(result);
    }

    /**
     * Appends a failed sample and sets the upload to FAILED, which lets StartSpeedTestTask start
     * the segment test. It does nothing once ten samples exist or before loadInitialData has run.
     */
    private void loadFailResult() {
        if (serialNumber < DEFAULT_RESULT_SIZE && !results.isEmpty()) {
            SegmentSpeedProcessInfo info = new SegmentSpeedProcessInfo();
            info.setSerialNum(String.valueOf(++serialNumber));
            info.setDownloadBytes("");
            info.setDownloadSpeed("");
            info.setDownloadErrorCode("");
            info.setReportTime(String.valueOf(System.currentTimeMillis()));
            info.setUploadBytes("");
            info.setUploadSpeed("");
            info.setUploadErrorCode("HomeGatewayService.sdk.1001");
            info.setUploadStatus(UpLoadStatus.FAILED);
            results.get(0)
                    .getResultList()
                    .add(info);
            upLoadStatus = UpLoadStatus.FAILED;
        }
    }

    /**
     * Stops only the server-side iperf task. The remote segment task is also stopped only when
     * needStopAllTest was already set.
     */
    public void stopCurrentIPerfTest(@NonNull String deviceId, @NonNull Callback<StopSegmentSpeedTestResult> callback) {
        if (deviceId == null) {
            throw new IllegalArgumentException("deviceId is marked non-null but is null");
        }
        if (callback == null) {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        }
        stopCurrentIPerfTest(false, deviceId, callback);
    }

    /**
     * Acts only after a full stop and uses the first caller-facing id. The mapped remote id can
     * still be "" if the remote start has not answered yet.
     */
    private void stopRemoteTest(String deviceId) {
        if (needStopAllTest) {
            Set<String> keySet = taskIdMap.keySet();
            if (!keySet.isEmpty()) {
                stopRemoteTest(deviceId, taskIdMap.get(keySet.iterator()
                        .next()));
            }
        }
    }

    /**
     * Both outcomes of stopServerSpeedTest call the caller's callback first and then try to stop
     * the remote task.
     */
    private void stopCurrentIPerfTest(boolean isRemoveRemoteTask, String deviceId,
                                      Callback<StopSegmentSpeedTestResult> callback) {
        // Cancelling the timer here keeps a pending StartSpeedTestTask from starting the segment
        // test after a full stop.
        if (isRemoveRemoteTask && timer != null) {
            timer.cancel();
            needStopAllTest = true;
        }
        serviceRepository.getService(IPerfSpeedTestService.class)
                .stopServerSpeedTest(deviceId, currentIperfTaskId, new Callback<StopServerSpeedTestResult>() {
                    @Override
                    public void handle(StopServerSpeedTestResult value) {
                        SensitiveLogger.info(TAG, "stop iperf task success, task: " + currentIperfTaskId);
                        StopSegmentSpeedTestResult info = new StopSegmentSpeedTestResult();
                        info.setSuccess(value.isSuccess());
                        callback.handle(info);
                        stopRemoteTest(deviceId);
                    }

                    @Override
                    public void exception(ActionException exception) {
                        SensitiveLogger.error(TAG,
                                "stop iperf task failed, task: " + currentIperfTaskId + ", exception: "
                                        + exception.toString());
                        callback.exception(exception);
                        stopRemoteTest(deviceId);
                    }
                });
    }

    /**
     * Asks the device to stop one segment task with an empty index list. The outcome is only
     * logged.
     */
    private void stopRemoteTest(String deviceId, String remoteTaskId) {
        StopSegmentSpeedTestParam param = new StopSegmentSpeedTestParam();
        param.setTaskId(remoteTaskId);
        param.setIndexList("");
        serviceRepository.getService(ISegmentTestSpeedService.class)
                .stopSegmentSpeedTest(deviceId, param, new StopRemoteTaskCallback(remoteTaskId));
    }

    /**
     * Creates a caller-facing task id from the current time in milliseconds, records it in
     * taskIdMap with no remote id yet and reports result "0".
     */
    private StartSegmentSpeedTestResult prepareStartResult() {
        StartSegmentSpeedTestResult startSegmentSpeedTestResult = new StartSegmentSpeedTestResult();
        String customTaskId = String.valueOf(System.currentTimeMillis());
        saveCustomTaskId(customTaskId);
        startSegmentSpeedTestResult.setTaskID(customTaskId);
        startSegmentSpeedTestResult.setResult("0");
        return startSegmentSpeedTestResult;
    }

    /**
     * Called on an iperf error. If samples exist, it jumps to slot 9 and repeats the speed of the
     * first stored sample as the tenth, finishing the run. For example, after three samples where
     * the first is "8000.0", entry 10 gets "8000.0". With no samples, a failed entry is recorded
     * instead.
     */
    final void processError() {
        if (serialNumber != 0) {
            serialNumber = LAST_RESULT_INDEX;
            List<SegmentSpeedProcessResult> list = results;
            SegmentSpeedProcessInfo segmentSpeedProcessInfo =
                    list.get(list.size() - 1)
                            .getResultList()
                            .get(0);
            addResult(String.valueOf(getFloat(segmentSpeedProcessInfo.getUploadSpeed())));
            upLoadStatus = UpLoadStatus.FINISHED;
        } else {
            loadFailResult();
        }
    }

    /**
     * Stores one interval bandwidth scaled by 1000: "12.5" becomes "12500.0", and text that does
     * not parse becomes "0.0". It is ignored after ten samples or before a result holder exists.
     */
    final void loadResult(@NonNull String bandwidth) {
        if (bandwidth == null) {
            throw new IllegalArgumentException("speed is marked non-null but is null");
        }
        if (serialNumber < DEFAULT_RESULT_SIZE && !results.isEmpty()) {
            float speed = getFloat(bandwidth);
            addResult(String.valueOf(1000.0F * speed));
        }
    }

    /**
     * Adds the next entry with a speed that is already scaled. processError calls it directly,
     * with serialNumber set below 10 and the results not empty.
     */
    private void addResult(String sSpeed) {
        SensitiveLogger.info(TAG, "load result, serialNumber:" + serialNumber + ", speedInKb: " + sSpeed);
        SegmentSpeedProcessInfo info = new SegmentSpeedProcessInfo();
        info.setSerialNum(String.valueOf(++serialNumber));
        info.setDownloadBytes("");
        info.setDownloadSpeed("");
        info.setDownloadErrorCode("");
        info.setReportTime(String.valueOf(System.currentTimeMillis()));
        info.setUploadBytes("");
        info.setUploadSpeed(sSpeed);
        info.setUploadErrorCode("");
        // Only the tenth entry is marked FINISHED, and upLoadStatus itself is left unchanged here.
        info.setUploadStatus(serialNumber == DEFAULT_RESULT_SIZE
                ? UpLoadStatus.FINISHED
                : UpLoadStatus.TESTING);
        results.get(0)
                .getResultList()
                .add(info);
    }

    @Keep
    @VisibleForTesting
    protected void setHelper(IperfTestClient helper) {
        this.helper = helper;
    }

    /**
     * Returns the live map, so changes made through it affect containsTask and the stop handling.
     */
    @Keep
    public Map<String, String> getTaskIdMap() {
        return taskIdMap;
    }

    @Keep
    public boolean isStartObserver() {
        return startObserver;
    }

    /**
     * Returns 0 for text that is not a number, so a bad line gives a zero sample instead of an
     * exception.
     */
    private float getFloat(@NonNull String speed) {
        if (speed == null) {
            throw new IllegalArgumentException("speed is marked non-null but is null");
        }
        try {
            return Float.parseFloat(speed);
        } catch (NumberFormatException e) {
            SensitiveLogger.error(TAG, "failed to parse float: " + speed);
            return 0F;
        }
    }

    /**
     * The client is created and run on an executor thread, and the helper field is assigned there,
     * so getHelper can still return null just after this returns.
     */
    private void runTest(@NonNull IperfConfig iperfConfig) {
        if (iperfConfig == null) {
            throw new IllegalArgumentException("iperfConfig is marked non-null but is null");
        }
        threadUtils.getExecutor()
                .execute(() -> {
                    (helper = new IperfTestClient(new IperfCallbackHandler(this, iperfConfig))).runTest(iperfConfig);
                });
    }

    /**
     * FAIL_REASON aborts: state is reset and the caller gets an exception with that text. Any
     * other reason still gives the caller a task id, then a failed sample marks the upload FAILED
     * so the segment test can still run.
     */
    private void checkFailReason(String failReason, @NonNull Callback<StartSegmentSpeedTestResult> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        }
        if (FAIL_REASON.equals(failReason)) {
            resetTest();
            callback.exception(new ActionException(failReason));
        } else {
            callback.handle(prepareStartResult());
            loadFailResult();
        }
    }

    /**
     * Marks the upload TESTING and creates the result holder before asking for a server, so
     * samples have somewhere to go.
     */
    private void startServer(@NonNull final String deviceId, @NonNull final IperfConfig iperfConfig,
                             final String destMac, @NonNull final Callback<StartSegmentSpeedTestResult> callback) {
        if (deviceId == null) {
            throw new IllegalArgumentException("deviceId is marked non-null but is null");
        }
        if (iperfConfig == null) {
            throw new IllegalArgumentException("iperfConfig is marked non-null but is null");
        }
        if (callback == null) {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        }
        upLoadStatus = UpLoadStatus.TESTING;
        loadInitialData();
        serviceRepository.getService(IPerfSpeedTestService.class)
                .startServerSpeedTest(deviceId, destMac, new Callback<IperfServerInfo>() {
                    @Override
                    public void handle(@NonNull IperfServerInfo value) {
                        if (value == null) {
                            throw new IllegalArgumentException("value is marked non-null but is null");
                        }
                        hasStartSeverCallback = true;
                        // A full stop arrived while waiting: the new server task is stopped with
                        // its outcome ignored, the caller gets error "-6" and state is reset, and
                        // no polling starts.
                        if (needStopAllTest) {
                            serviceRepository.getService(IPerfSpeedTestService.class)
                                    .stopServerSpeedTest(deviceId, value.getTaskID(),
                                            new Callback<StopServerSpeedTestResult>() {
                                                @Override
                                                public void handle(StopServerSpeedTestResult value) {
                                                    // do nothing
                                                }

                                                @Override
                                                public void exception(ActionException exception) {
                                                    // do nothing
                                                }
                                            }
                                    );
                            callback.exception(new ActionException("-6"));
                            resetTest();
                            return;
                        }
                        String failReason = value.getFailReason();
                        // With no fail reason, the server address, port, device and MAC go into
                        // the config, the caller receives its task id, and the iperf client
                        // starts.
                        if (SdkStringUtils.isEmpty(failReason)) {
                            iperfConfig.setServer(value.getServerIP());
                            iperfConfig.setPort(value.getServerPort());
                            iperfConfig.setDeviceId(deviceId);
                            iperfConfig.setServerReady(true);
                            iperfConfig.setDestMac(destMac);
                            currentIperfTaskId = value.getTaskID();
                            callback.handle(prepareStartResult());
                            runTest(iperfConfig);
                        } else {
                            SensitiveLogger.error(TAG, "handle: " + failReason);
                            checkFailReason(failReason, callback);
                        }
                        // Polling also starts after a fail reason, so the segment test can run
                        // once the upload has been marked FAILED.
                        timer.schedule(new StartSpeedTestTask(deviceId), 0, CHECK_TEST_STATUS_INTERVAL);
                    }

                    @Override
                    public void exception(@NonNull ActionException exception) {
                        if (exception == null) {
                            throw new IllegalArgumentException("exception is marked non-null but is null");
                        }
                        hasStartSeverCallback = true;
                        SensitiveLogger.error(TAG, "exception: " + exception.getErrorMessage());
                        // resetTest replaces the timer, so the task below goes on the new timer.
                        // Because the reset also cleared hasStartSeverCallback and underTestParam,
                        // that task only skips and then resets itself on its seventh run.
                        resetTest();
                        callback.exception(exception);
                        timer.schedule(new StartSpeedTestTask(deviceId), 0, CHECK_TEST_STATUS_INTERVAL);
                    }
                });
    }

    /**
     * Registers a caller-facing id with no remote id yet, and a second call adds a second key.
     */
    public void saveCustomTaskId(@NonNull String customTaskId) {
        if (customTaskId == null) {
            throw new IllegalArgumentException("customTaskId is marked non-null but is null");
        }
        taskIdMap.put(customTaskId, "");
    }

    @Keep
    public boolean isNeedStopAllTest() {
        return needStopAllTest;
    }

    @Keep
    public void setNeedStopAllTest(boolean needStopAllTest) {
        this.needStopAllTest = needStopAllTest;
    }

    @Keep
    @VisibleForTesting
    protected Timer getTimer() {
        return timer;
    }

    @Keep
    @VisibleForTesting
    protected void setTimer(Timer timer) {
        this.timer = timer;
    }

    /**
     * Stores the list by reference, so a later resetTest empties the caller's list, and rewrites
     * the durations of the matching entries in place.
     */
    public void setUnderTestParam(List<StartSegmentSpeedTestParam> underTestParam) {
        this.underTestParam = underTestParam;
        for (StartSegmentSpeedTestParam param : underTestParam) {
            if (param.getTestRange()
                    .equals(TestRange.STA_AP) || param.getTestRange()
                    .equals(TestRange.STA_GATEWAY)) {
                // STA_AP and STA_GATEWAY ranges use a fixed duration
                param.setDuration(STA_AP_OR_GATEWAY_DURATION);
            }
        }
    }

    /**
     * Logs the outcome of a remote stop together with the task id it was created for.
     */
    private static class StopRemoteTaskCallback implements Callback<StopSegmentSpeedTestResult> {
        private final String remoteTaskIdCopy;

        public StopRemoteTaskCallback(String remoteTaskIdCopy) {
            this.remoteTaskIdCopy = remoteTaskIdCopy;
        }

        @Override
        public void handle(StopSegmentSpeedTestResult result) {
            SensitiveLogger.info(TAG, "stop remote task success, " + remoteTaskIdCopy);
        }

        @Override
        public void exception(ActionException exception) {
            SensitiveLogger.errorWithThrowable(TAG, "stop remote task failed, " + remoteTaskIdCopy, exception);
        }
    }

    /**
     * Timer task that waits until the upload is no longer TESTING and then starts the segment test
     * a single time.
     */
    @VisibleForTesting
    protected class StartSpeedTestTask extends TimerTask {

        /**
         * Handles the device's reply to startSegmentSpeedTest. It links the remote id to the
         * caller's id, or stops the remote task when a full stop was requested or no id came back.
         */
        private Callback<StartSegmentSpeedTestResult> resultCallback = new Callback<StartSegmentSpeedTestResult>() {
            @Override
            public void handle(@NonNull StartSegmentSpeedTestResult value) {
                if (value == null) {
                    throw new IllegalArgumentException("value is marked non-null but is null");
                }
                String remoteTaskId = value.getTaskID();
                SensitiveLogger.info(TAG, "start plugin speed test success, task: " + remoteTaskId);
                // A full stop arrived while the start was pending, so the remote task that just
                // started is stopped at once.
                if (isNeedStopAllTest()) {
                    stopRemoteTest(deviceId, remoteTaskId);
                    return;
                }
                if (!SdkStringUtils.isEmpty(remoteTaskId)) {
                    Set<String> keySet = taskIdMap.keySet();
                    // No caller-facing id is left because a reset happened meanwhile, so the
                    // remote id cannot be linked and the run is reset.
                    if (keySet.isEmpty()) {
                        SensitiveLogger.error(TAG, "stored speed test taskId empty, reset test");
                        resetTest();
                    } else {
                        taskIdMap.put(keySet.iterator()
                                .next(), remoteTaskId);
                    }
                } else {
                    SensitiveLogger.error(TAG, "plugin speed test taskId empty");
                    stopRemoteTest(deviceId, remoteTaskId);
                    resetTest();
                }
                // Cancels whatever timer is current, which is the new one if a reset just ran.
                timer.cancel();
            }

            @Override
            public void exception(@NonNull ActionException exception) {
                if (exception == null) {
                    throw new IllegalArgumentException("exception is marked non-null but is null");
                }
                // Failures go to the callback given to startIperfTest, which may already have
                // received a task id.
                if (startSpeedTestCallback != null) {
                    startSpeedTestCallback.exception(exception);
                }
                SensitiveLogger.errorFormat(TAG, "start plugin speed test failed %s", exception.toString());
                timer.cancel();
            }
        };
        private final String deviceId;

        public StartSpeedTestTask(@NonNull final String deviceId) {
            if (deviceId == null) {
                throw new IllegalArgumentException("deviceId is marked non-null but is null");
            }
            this.deviceId = deviceId;
        }

        @Keep
        @VisibleForTesting
        protected void setResultCallback(Callback<StartSegmentSpeedTestResult> resultCallback) {
            this.resultCallback = resultCallback;
        }

        @Override
        public void run() {
            // Without a server reply after six runs, everything is reset. resetTest cancels the
            // timer running this task, and the cancel below stops the new one. The run then
            // continues, but underTestParam is empty or null, so it only logs a skip.
            if (waitServerStartCount > WAIT_START_SERVER_LIMIT && !hasStartSeverCallback) {
                resetTest();
                timer.cancel();
            }
            waitServerStartCount++;
            // While the upload is TESTING this only logs. Once it is finished, failed or never
            // started and parameters exist, the segment test starts, and the timer cancel below
            // makes that happen once.
            if (!isTesting() && underTestParam != null && !underTestParam.isEmpty()) {
                SensitiveLogger.info(TAG, "start plugin speed test");
                serviceRepository.getService(ISegmentTestSpeedService.class)
                        .startSegmentSpeedTest(deviceId, underTestParam, resultCallback);
                // A separate one-shot timer starts the phone speed observer two seconds later,
                // unless its window already covers that moment, and then cancels itself.
                final Timer observerTimer = new Timer();
                observerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (!phoneNetWorkSpeedObserver.isWithinWindow(System.currentTimeMillis())) {
                            startObserver = true;
                            phoneNetWorkSpeedObserver.startTest(System.currentTimeMillis());
                        }
                        observerTimer.cancel();
                    }
                }, START_OBSERVER_DELAY);
                timer.cancel();
            } else {
                SensitiveLogger.info(TAG, "Skip test.");
            }
        }
    }
}
