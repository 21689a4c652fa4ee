/*
 * Gathers one speed test's telemetry into a SpeedTestEventData as the test engine calls back, then
 * sends it as a single analytics event. onStartTest stamps the session start and the AI-estimate
 * flag, and onServerSelected stores server details and starts a traceroute plus a server-IP lookup
 * in the background. The per-sample callbacks fill fixed 300-slot speed arrays, and the phase and
 * error callbacks add timings, byte counts and failure codes. onStop calls reportAsync, which on
 * the report executor adds network, radio, Wi-Fi, location and identifier fields, waits up to
 * three seconds for the traceroute latch, compresses the recorded speeds and emits the event.
 */
package com.huawei.hms.petalspeed.speedtest;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.huawei.hms.framework.wlac.WLACManager;
import com.huawei.hms.petalspeed.mobileinfo.SafeContextCompatProxy;
import com.huawei.hms.petalspeed.mobileinfo.api.MobileInfoManager;
import com.huawei.hms.petalspeed.mobileinfo.bean.DataCellInfo;
import com.huawei.hms.petalspeed.mobileinfo.bean.DataSignalStrength;
import com.huawei.hms.petalspeed.mobileinfo.bean.DataSignalStrengthNr;
import com.huawei.hms.petalspeed.mobileinfo.bean.DataWifiInfo;
import com.huawei.hms.petalspeed.mobileinfo.bean.MobileNetworkType;
import com.huawei.hms.petalspeed.mobileinfo.utils.TraceRoute;
import com.huawei.hms.petalspeed.speedtest.common.executor.ExecutorsUtils;
import com.huawei.hms.petalspeed.speedtest.common.executor.ThreadPoolExecutorUtil;
import com.huawei.hms.petalspeed.speedtest.common.gps.Location;
import com.huawei.hms.petalspeed.speedtest.common.gps.LocationUtils;
import com.huawei.hms.petalspeed.speedtest.common.ha.HianalyticsHelper;
import com.huawei.hms.petalspeed.speedtest.common.log.LogFormat;
import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.ContextHolder;
import com.huawei.hms.petalspeed.speedtest.common.utils.NetUtil;
import com.huawei.hms.petalspeed.speedtest.common.utils.StringUtil;
import com.huawei.hms.petalspeed.speedtest.common.utils.TimeUtil;
import com.huawei.hms.petalspeed.speedtest.evaluation.service.PetalSpeedEvalServiceManager;
import com.huawei.hms.petalspeed.speedtest.model.EditableSpeedTestServer;
import com.huawei.hms.petalspeed.speedtest.model.SpeedResult;
import com.huawei.hms.petalspeed.speedtest.model.SpeedValueBean;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import androidx.annotation.NonNull;
import unnamed.ObjectSerializer;

@SuppressWarnings("PMD.TooManyMethods")
public class SpeedTestReportListener implements SpeedTestListener {
    public static final String EVENT_NAME = "petalspeed_sdk_speedtest";

    public static final String LOG_TAG = "SpeedSdkEventListener";

    /**
     * Used only to tag the lines written by logEvent, so the entries of one test can be grouped.
     */
    public final long callId;

    public final SpeedTestEventData eventData;

    public long uploadStartTime;

    public long downloadStartTime;

    /**
     * Written in onStartTest and read in collectReportData, which runs on the report executor;
     * volatile makes the write visible to that thread.
     */
    public volatile boolean usingAiEstimate;

    /**
     * Slots are addressed by the sample index from onSpeedRecord, so indexes must lie in 0..299.
     * Values are stored in bits (bytes times 8): the processed value goes here and the raw one
     * goes in downloadOriginalSpeeds.
     */
    public final float[] downloadSpeeds = new float[300];

    public final float[] downloadOriginalSpeeds = new float[300];

    /**
     * Number of leading slots copied into the report. It is set to the latest index plus one, not
     * incremented.
     */
    public int validDownloadCount = 0;

    /**
     * Zero until onStartTest runs, so any logEvent call before then prints the raw current time as
     * the elapsed time.
     */
    public long sessionStartTime;

    public int validUploadCount = 0;

    public final float[] uploadSpeeds = new float[300];

    public final float[] uploadOriginalSpeeds = new float[300];

    public long startTime;

    /**
     * Counted down by the traceroute task; collectTraceRouteResult waits on it for at most 3000
     * ms.
     */
    public CountDownLatch traceRouteLatch = new CountDownLatch(1);

    public final ExecutorService traceRouteExecutor = ExecutorsUtils.newCachedThreadPool("speed_test_traceroute");

    public TraceRoute traceRoute;

    public SpeedTestReportListener(long callId) {
        this.callId = callId;
        eventData = new SpeedTestEventData();
    }

    @Override
    public void onError(Exception e) {
        // Sets uploadState 1 and exceptionType 4. The stored message prefers the cause's message
        // over the wrapper's and is masked by formatLogWithStar first.
        logEvent("uploadError");
        eventData.put("uploadState", 1L);
        eventData.put("exceptionType", 4L);
        if (e != null) {
            Throwable cause = e.getCause();
            String message = cause == null ? e.getMessage() : cause.getMessage();
            eventData.put("exceptionMsg", LogFormat.formatLogWithStar(message));
        }
    }

    @Override
    public void onServerSelected(SpeedTestServer server) {
        logEvent("startPingTest");
        if (server != null) {
            eventData.put("serverName", server.getName());
            eventData.put("serverSponsor", server.getOperator());
            eventData.put("serverType", server.getType());
            eventData.put("serverCity", server.getCity());
            eventData.put("serverProvince", parseProvince(server));
            eventData.put("distance", server.getDistance() + "");
            // The cast requires the selected server to be an EditableSpeedTestServer; any other
            // implementation throws ClassCastException here, after the fields above are already
            // stored.
            EditableSpeedTestServer editableSpeedTestServer = (EditableSpeedTestServer) server;
            String httpPingUrl = editableSpeedTestServer.getHttpPingUrl();
            String domain = UrlHelper.extractDomain(httpPingUrl);
            eventData.put("serverDomain", domain);
            eventData.put("serverId", server.getId());
            eventData.put("serverLongitude", editableSpeedTestServer.getLongitude());
            eventData.put("serverLatitude", editableSpeedTestServer.getLatitude());
            eventData.put("serverSelectMode", editableSpeedTestServer.getBestTestServerFlag());
            // The traceroute runs on ThreadPoolExecutorUtil and the DNS lookup on the report
            // executor, so neither blocks this callback. The lookup writes serverIp itself when it
            // completes.
            startTraceRoute(UrlHelper.resolveTraceTarget(domain));
            HianalyticsHelper.getInstance().getReportExecutor().execute(() -> collectServerIp(domain));
        }
    }

    /**
     * Takes the part after the single "-" in the server name and returns the text before the
     * operator inside it. It returns "" when the name does not split into exactly two parts or
     * that part does not end with the operator. Example: name "Node-EastNet" with operator "Net"
     * gives "East".
     */
    private String parseProvince(SpeedTestServer server) {
        if (server == null) {
            return "";
        }
        String[] arr = server.getName().split("-");
        if (arr.length != 2 || !arr[1].endsWith(server.getOperator())) {
            return "";
        }
        return arr[1].substring(0, arr[1].indexOf(server.getOperator()));
    }

    @Override
    public void onPingResult(SpeedResult.PingResult result) {
        logEvent("endPingTest");
        // testType is set even for a null result; the ping figures and isPingSuccess 0 are set
        // only when a result is passed.
        eventData.put("testType", "1");
        if (result != null) {
            eventData.put("pingDelay", result.getPingLatency());
            eventData.put("jitter", result.getJitterLatency());
            eventData.put("packageLost", result.getPckLossPercent());
            eventData.put("isPingSuccess", 0L);
        }
    }

    /**
     * The task counts the latch down only after execute returns. collectTraceRouteResult waits for
     * that, then calls stop() whether or not the wait succeeded.
     */
    private void startTraceRoute(String url) {
        traceRoute = new TraceRoute(url);
        ThreadPoolExecutorUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                traceRoute.execute();
                traceRouteLatch.countDown();
            }
        });
    }

    private void collectTraceRouteResult() {
        try {
            // If no server was selected, nothing counts the latch down, so this waits the full
            // 3000 ms; traceRoute stays null and no traceRoute field is written.
            boolean isSuccess = traceRouteLatch.await(3000, TimeUnit.MILLISECONDS);
            LogManager.i(LOG_TAG, "traceRoute await = " + isSuccess);
            List<?> result = null;
            if (traceRoute != null) {
                result = traceRoute.stop();
                LogManager.i(LOG_TAG, "traceRoute stop !");
            }
            if (result != null) {
                eventData.put("traceRoute", new ObjectSerializer().serialize(new ArrayList(result)));
            }
        } catch (InterruptedException e) {
            // On interruption the traceRoute field is left out and reporting continues.
            LogManager.i(LOG_TAG, "traceRoute timeout !!");
        }
    }

    private void collectServerIp(String domain) {
        eventData.put("serverIp", NetUtil.getIpByDomain(domain));
    }

    @Override
    public void onSpeedRecord(@NonNull SpeedValueBean value) {
        // Each sample overwrites its slot, so a repeated index replaces the earlier value, and the
        // count follows the most recent index.
        validDownloadCount = value.getIndex() + 1;
        downloadSpeeds[value.getIndex()] = (float) SpeedUtil.bytesToBits(value.getSpeedValue());
        downloadOriginalSpeeds[value.getIndex()] = (float) SpeedUtil.bytesToBits(value.getOriSpeedValue());
    }

    @Override
    public void onTestStart() {
        logEvent("startUploadTest");
        // uploadStartTime is what onFinalSpeed subtracts to get uploadDelay.
        uploadStartTime = TimeUtil.getCurrentTimeMillis();
        eventData.put("uploadBeginTime", TimeUtil.getCurrentTimeMillis());
    }

    @Override
    public void onSpeedValue(@NonNull SpeedValueBean value) {
        // Same indexing rules as onSpeedRecord, applied to the upload arrays.
        validUploadCount = value.getIndex() + 1;
        uploadSpeeds[value.getIndex()] = (float) SpeedUtil.bytesToBits(value.getSpeedValue());
        uploadOriginalSpeeds[value.getIndex()] = (float) SpeedUtil.bytesToBits(value.getOriSpeedValue());
    }

    @Override
    public void onDownloadError(Exception e) {
        // Sets isPingSuccess 1 and exceptionType 2, handling the message the same way as onError.
        logEvent("pingError");
        eventData.put("isPingSuccess", 1L);
        eventData.put("exceptionType", 2L);
        if (e != null) {
            Throwable cause = e.getCause();
            String message = cause == null ? e.getMessage() : cause.getMessage();
            eventData.put("exceptionMsg", LogFormat.formatLogWithStar(message));
        }
    }

    @Override
    public void onFinish() {
        // downloadStartTime is what onSpeedUpdate subtracts to get downloadDelay.
        logEvent("startDownloadTest");
        downloadStartTime = TimeUtil.getCurrentTimeMillis();
        eventData.put("downloadBeginTime", TimeUtil.getCurrentTimeMillis());
    }

    @Override
    public void onSpeedUpdate(float speed, long costByte, EvaluationResult result) {
        logEvent("endDownloadTest");
        eventData.put("downloadEndTime", TimeUtil.getCurrentTimeMillis());
        // Subtracts a start time read from TimeUtil from System.currentTimeMillis. If onFinish has
        // not run, downloadStartTime is 0 and the delay equals the current epoch time.
        eventData.put("downloadDelay", System.currentTimeMillis() - downloadStartTime);
        eventData.put("downloadBytes", costByte);
        eventData.put("downloadAvgSpeed", SpeedUtil.bytesToBits(speed));
        eventData.put("downloadState", 0L);
        // Estimate fields are written only when the test started with AI estimation and a result
        // arrived, and the hit time only when the evaluation passed. Example: getPassed() false
        // stores downloadEstimateHit 0 and no hit time.
        if (usingAiEstimate && result != null) {
            boolean isEvalPassed = result.getPassed();
            eventData.put("downloadEstimateHit", isEvalPassed ? 1L : 0L);
            if (isEvalPassed) {
                eventData.put("downloadEstimateHitTime", result.getEvalEndTime());
            }
        }
    }

    @Override
    public void onUploadError(Exception e) {
        // Sets downloadState 1 and exceptionType 3, with the same message handling as onError.
        logEvent("downloadError");
        eventData.put("downloadState", 1L);
        eventData.put("exceptionType", 3L);
        if (e != null) {
            Throwable cause = e.getCause();
            String message = cause == null ? e.getMessage() : cause.getMessage();
            eventData.put("exceptionMsg", LogFormat.formatLogWithStar(message));
        }
    }

    @Override
    public void onFinalSpeed(float speed, long costByte, EvaluationResult result) {
        // Mirrors onSpeedUpdate into the upload keys, using uploadStartTime from onTestStart.
        logEvent("endUploadTest");
        eventData.put("uploadEndTime", TimeUtil.getCurrentTimeMillis());
        eventData.put("uploadDelay", System.currentTimeMillis() - uploadStartTime);
        eventData.put("uploadBytes", costByte);
        eventData.put("uploadAvgSpeed", SpeedUtil.bytesToBits(speed));
        eventData.put("uploadState", 0L);
        if (usingAiEstimate && result != null) {
            boolean isEvalPassed = result.getPassed();
            eventData.put("uploadEstimateHit", isEvalPassed ? 1L : 0L);
            if (isEvalPassed) {
                eventData.put("uploadEstimateHitTime", result.getEvalEndTime());
            }
        }
    }

    /**
     * Waits up to 3 seconds for signal data. dbm, asu and level are stored for any network; an
     * actual-network value of 13 adds cqi, rsrp, sinr and rsrq, 20 adds the six NR fields, and any
     * other value adds nothing more.
     */
    private void collectSignalInfo(Context context) {
        if (context == null) {
            return;
        }
        DataSignalStrength dataSignalStrength = MobileInfoManager.getInstance()
            .getTelephonyManagerCompat()
            .getSignalData(3L, TimeUnit.SECONDS);
        if (dataSignalStrength == null) {
            return;
        }
        int dbm = dataSignalStrength.getDbm();
        int asu = dataSignalStrength.getAsu();
        int level = dataSignalStrength.getLevel();
        eventData.put("dbm", dbm);
        eventData.put("asu", asu);
        eventData.put("level", level);
        if (dataSignalStrength.getActualNetwork() == 13) {
            eventData.put("cqi", dataSignalStrength.getCqi());
            eventData.put("rsrp", dataSignalStrength.getRsrp());
            eventData.put("sinr", dataSignalStrength.getSinr());
            eventData.put("rsrq", dataSignalStrength.getRsrq());
        } else if (dataSignalStrength.getActualNetwork() == 20) {
            DataSignalStrengthNr dataNr = dataSignalStrength.getDataNr();
            // Missing NR data ends the method here, after the common fields are already stored.
            if (dataNr == null) {
                return;
            }
            eventData.put("nrSsRsrp", dataNr.getNrSsRsrp());
            eventData.put("nrSsRsrq", dataNr.getNrSsRsrq());
            eventData.put("nrSsSinr", dataNr.getNrSsSinr());
            eventData.put("nrCsiRsrp", dataNr.getNrCsiRsrp());
            eventData.put("nrCsiRsrq", dataNr.getNrCsiRsrq());
            eventData.put("nrCsiSinr", dataNr.getNrCsiSinr());
        }
    }

    private void collectCellInfo(Context context) {
        if (context == null) {
            return;
        }
        DataCellInfo mainCellInfo = MobileInfoManager.getInstance().getTelephonyManagerCompat().getMainCellInfo();
        if (mainCellInfo == null) {
            return;
        }
        int psc = mainCellInfo.getPsc();
        int pci = mainCellInfo.getPci();
        int lac = mainCellInfo.getLac();
        int mcc = mainCellInfo.getMcc();
        int mnc = mainCellInfo.getMnc();
        eventData.put("mcc", mcc);
        eventData.put("mnc", mnc);
        String bands = mainCellInfo.getBands();
        int arfcn = mainCellInfo.getArfcn();
        MobileNetworkType cellNetworkType = mainCellInfo.getCellNetworkType();
        // mcc and mnc are stored for every cell type. The switch chooses which key holds the
        // channel number and whether psc, or pci with tac and bands, goes with it. The lac value
        // is stored under tac for 4G and 5G.
        switch (cellNetworkType) {
            case NETWORK_TYPE_2G:
                eventData.put("arfcn", arfcn);
                eventData.put("psc", psc);
                break;
            case NETWORK_TYPE_3G:
                eventData.put("uarfcn", arfcn);
                eventData.put("psc", psc);
                break;
            case NETWORK_TYPE_4G:
                eventData.put("earfcn", arfcn);
                eventData.put("pci", pci);
                eventData.put("tac", lac);
                eventData.put("bands", bands);
                break;
            case NETWORK_TYPE_5G:
                eventData.put("nrarfcn", arfcn);
                eventData.put("pci", pci);
                eventData.put("tac", lac);
                eventData.put("bands", bands);
                break;
            default:
                break;
        }
    }

    private void collectDeviceType(Context context) {
        if (context == null) {
            return;
        }
        eventData.put("deviceType",
            MobileInfoManager.getInstance().getDeviceManagerCompat().getDeviceType());
    }

    /**
     * The link speed is stored as a string under afterWifiLinkSpeed, beside beforeWifiLinkSpeed
     * from onStartTest; the Wi-Fi name is anonymized before storage.
     */
    private void collectWifiInfo(Context context) {
        if (context == null) {
            return;
        }
        DataWifiInfo dataWifiInfo =
            MobileInfoManager.getInstance().getWifiManagerCompat().collectSecureWifiInfoData();
        if (dataWifiInfo == null) {
            return;
        }
        eventData.put("wifiRssi", dataWifiInfo.getRssi());
        eventData.put("wifiFrequency", dataWifiInfo.getFrequency());
        eventData.put("afterWifiLinkSpeed", String.valueOf(dataWifiInfo.getLinkSpeed()));
        eventData.put("wifiName", StringUtil.anonymizeMessage(dataWifiInfo.getWiFiName()));
    }

    private void collectWlacStatus(Context context) {
        // NoClassDefFoundError is caught so that a runtime without the WLAC classes loses only the
        // wlacStatus field instead of failing the whole report.
        try {
            int status = WLACManager.getInstance().getWlacStatus();
            eventData.put("wlacStatus", status);
        } catch (NoClassDefFoundError error) {
            LogManager.w(LOG_TAG, "handlerReprot: has no wlanManagerClass !!");
        }
    }

    /**
     * Copies only the first validDownloadCount and validUploadCount slots, turns each float array
     * into bytes, then gzips and Base64-encodes it. Example: a latest download index of 9 puts 10
     * floats in downloadRecord; with no samples the counts are 0 and empty arrays are encoded.
     */
    private void collectSpeedRecords() {
        float[] tempDownload = new float[validDownloadCount];
        System.arraycopy(downloadSpeeds, 0, tempDownload, 0, validDownloadCount);
        float[] tempUpload = new float[validUploadCount];
        System.arraycopy(uploadSpeeds, 0, tempUpload, 0, validUploadCount);
        eventData.put("validDownloadRecordCount", validDownloadCount);
        eventData.put("validUploadRecordCount", validUploadCount);
        eventData.put("downloadRecord", ByteUtils.gzipToBase64(ByteUtils.floatsToBytes(tempDownload)));
        eventData.put("uploadRecord", ByteUtils.gzipToBase64(ByteUtils.floatsToBytes(tempUpload)));

        float[] tempDownloadOriginal = new float[validDownloadCount];
        System.arraycopy(downloadOriginalSpeeds, 0, tempDownloadOriginal, 0, validDownloadCount);
        float[] tempUploadOriginal = new float[validUploadCount];
        System.arraycopy(uploadOriginalSpeeds, 0, tempUploadOriginal, 0, validUploadCount);
        eventData.put("downloadOriginalRecord",
            ByteUtils.gzipToBase64(ByteUtils.floatsToBytes(tempDownloadOriginal)));
        eventData.put("uploadOriginalRecord",
            ByteUtils.gzipToBase64(ByteUtils.floatsToBytes(tempUploadOriginal)));
    }

    /**
     * If the executor rejects the task, the whole report is dropped and only a warning is logged.
     */
    private void reportAsync() {
        try {
            HianalyticsHelper.getInstance().getReportExecutor().execute(() -> collectReportData());
        } catch (RejectedExecutionException rejectedExecutionException) {
            LogManager.w(LOG_TAG, "executor rejected at report");
        }
    }

    private void logEvent(String event) {
        LogManager.d(LOG_TAG,
            "callId = " + callId + "/" + event + "\uff1a" + "ElapsedTime = " + (System.currentTimeMillis() - sessionStartTime));
    }

    /**
     * Runs on the report executor, so its blocking waits happen off the thread that called onStop:
     * up to 5 s for signal data here, another 3 s in collectSignalInfo and up to 3 s on the
     * traceroute latch.
     */
    private void collectReportData() {
        Context context = ContextHolder.getContext();
        // endNetworkMode is read only when a context is held, while networkMode below is read
        // either way.
        if (context != null) {
            int networkMode = MobileInfoManager.getInstance().getConnectivityManagerCompat().getNetworkMode();
            eventData.put("endNetworkMode", networkMode);
        }

        eventData.put("homeCarrierName", NetUtil.getHomeCarrierName());
        eventData.put("visitCarrierName", NetUtil.getVisitCarrierName());
        eventData.put("apn", NetUtil.getApn());

        DataSignalStrength dataSignalStrength = MobileInfoManager.getInstance()
                .getTelephonyManagerCompat()
                .getSignalData(5000L, TimeUnit.MILLISECONDS);
        if (dataSignalStrength != null) {
            eventData.put("rssi", String.valueOf(dataSignalStrength.getRssi()));
        }
        DataCellInfo mainCellInfo = MobileInfoManager.getInstance().getTelephonyManagerCompat().getMainCellInfo();
        if (mainCellInfo != null) {
            eventData.put("cellId", mainCellInfo.getCid());
        }

        Location location = LocationUtils.getLocation(ContextHolder.getContext());
        if (location != null) {
            eventData.put("geoId", location.getGeoId());
            LogManager.d(LOG_TAG, "speed geo id is: " + location.getGeoId());
            eventData.put("locationType", location.getLocationType());
            eventData.put("locationAccuracy", location.getAccuracy());
            // geoSize is a fixed 20 whenever a location is available.
            eventData.put("geoSize", 20L);
        }
        int networkType = MobileInfoManager.getInstance()
                .getConnectivityManagerCompat()
                .getDefaultNetworkType()
                .networkType;
        eventData.put("networkType", networkType);
        int networkMode = MobileInfoManager.getInstance().getConnectivityManagerCompat().getNetworkMode();
        eventData.put("networkMode", networkMode);
        // A fresh random testId is generated for each report, independent of callId.
        String testId = UUID.randomUUID().toString();
        eventData.put("testId", testId);
        long timeStamp = TimeUtil.getCurrentTimeMillis();
        eventData.put("timestamp", timeStamp);
        LogManager.i(LOG_TAG, "speed testId: " + testId + ", timestamp: " + timeStamp);
        eventData.put("serialNo", StringUtil.createSerialNo());
        if (usingAiEstimate) {
            eventData.put("estimateModelVersion",
                PetalSpeedEvalServiceManager.getInstance().getModelSign(true));
        }
        // Most of these helpers return early on a null context, so their fields are simply absent
        // then; collectWlacStatus does not check it.
        collectWlacStatus(context);
        collectWifiInfo(context);
        collectDeviceType(context);
        collectCellInfo(context);
        collectSignalInfo(context);
        collectTraceRouteResult();
        collectSpeedRecords();

        // The event is sent last so it carries every field gathered above, including the
        // traceroute and speed records.
        HianalyticsHelper.getInstance().onEvent(EVENT_NAME, eventData.get());
    }

    @Override
    public void onStop() {
        logEvent("endSpeedTest");
        // Measured from startTime set in onStartTest; the rest of the reporting continues
        // asynchronously.
        eventData.put("execTotalTime", TimeUtil.getCurrentTimeMillis() - startTime);
        reportAsync();
    }

    @Override
    public void suspendSpeedTest() {
        logEvent("suspendSpeedTest");
        // Sets exceptionStatus to 1, where onStartTest wrote 0.
        eventData.put("exceptionStatus", 1L);
    }

    @Override
    public void onStartTest(boolean isUsingAIEstimate, SpeedTestConfig speedTestConfig) {
        usingAiEstimate = isUsingAIEstimate;
        // Set before the first logEvent so the startSpeedTest line shows an elapsed time near
        // zero.
        sessionStartTime = System.currentTimeMillis();
        logEvent("startSpeedTest");
        startTime = TimeUtil.getCurrentTimeMillis();
        eventData.put("usingAIEstimate", usingAiEstimate ? 1L : 0L);
        // diagnoseStatus is 0 when there is no config or getTransferSize(true) returns exactly
        // 200, and 1 otherwise.
        eventData.put("diagnoseStatus",
            speedTestConfig == null || speedTestConfig.getTransferSize(true)
                    == 200 ? 0L : 1L);
        eventData.put("exceptionStatus", 0L);
        Context context = ContextHolder.getContext();
        if (context != null) {
            int startNetworkMode = MobileInfoManager.getInstance().getConnectivityManagerCompat().getNetworkMode();
            eventData.put("startNetworkMode", startNetworkMode);
            WifiManager wifiManager =
                    (WifiManager) SafeContextCompatProxy.getSystemService(context, Context.WIFI_SERVICE);
            // beforeWifiLinkSpeed is written only when on Wi-Fi with a WifiManager available, and
            // as "0" when the connection info is null.
            if (wifiManager != null && NetUtil.isWifi()) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                eventData.put("beforeWifiLinkSpeed",
                        wifiInfo == null ? "0" : String.valueOf(wifiInfo.getLinkSpeed()));
            }
        }
    }
}
