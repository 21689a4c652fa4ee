/*
 * Runs segment speed tests and their management pages, turning JSON responses into result objects
 * that are handed to callbacks. Public methods check their input, then pick a route: the iPerf
 * helper or utility, the STA server delegate, or a request on the transmission path or a REST
 * endpoint. Each plain request carries one of the REQUEST_* codes in its retry-count slot, and
 * processResult reads that code back to route the JSON to the matching handle* method, unless the
 * request has its own listener. startSegmentSpeedTest stores its parameters in startParams for
 * handleStartTestResponse to read, and task ids may be rewritten through the helper's and
 * delegate's task id maps before a request is built.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.segment.IPerfTestHelper;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.segment.ISegmentTestSpeedService;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.ConfigManagementInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.DurationConfigInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.GetSegmentSpeedResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.GetSegmentSpeedResultParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.InternetSpeedTestConfigInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.InternetTestUrlInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.QuerySegmentSpeedProcessParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.SegmentSpeedProcessResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.SegmentSpeedResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.SegmentTestAdditionalInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.SegmentTestAdditionalInfoAP;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.SegmentTestAdditionalInfoGateway;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.SegmentTestAdditionalInfoSTA;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.SegmentTestAdditionalUpLinkInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.SegmentTestAdditionalWifiInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.SegmentTestConfigProtocol;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.SegmentTestConfigState;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.SegmentTestDeviceRadioType;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.SegmentTestDeviceUpLinkType;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.SegmentTestGetHistoryRecordParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.SegmentTestSaveRecordParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.SegmentTestSaveRecordResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.SegmentTestSpeedRecordDeviceType;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.SegmentTestSpeedRecordInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.SegmentTestSpeedRecordUserType;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.SegmentTestSpeedSubRecordInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.StartSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.StartSegmentSpeedTestResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.StopSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.StopSegmentSpeedTestResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.TestRange;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.inject.Inject;

/**
 * segment测速service.
 */
@Keep
public class SegmentTestSpeedService extends BaseDelegateService implements ISegmentTestSpeedService {
    /**
     * Log tag for every SensitiveLogger call in this class; it is the fully qualified class name.
     */
    private static final String TAG = SegmentTestSpeedService.class.getName();

    /**
     * Request-kind codes: each is stored with setRetryCount on the outgoing request and matched in
     * the processResult switch, so the six values must stay distinct and each must have a case
     * there.
     */
    private static final int REQUEST_SAVE_RECORD = 1006;

    private static final int REQUEST_GET_HISTORY = 1005;

    private static final int REQUEST_GET_CONFIG = 1004;

    private static final int REQUEST_STOP_TEST = 1003;

    private static final int REQUEST_GET_SPEED = 1002;

    /**
     * Unlike the other five codes, this one is public; processResult still matches it like the
     * rest.
     */
    public static final int REQUEST_START_TEST = 1001;

    /**
     * Builds the JSON bodies for the start, get-result, cancel and query-process requests sent to
     * the transmission path.
     */
    @NonNull
    private final SegmentSpeedCommands segmentSpeedWrapper;

    /**
     * Phone-side speed observer; handleStartTestResponse starts it when a STA range is requested
     * and the current time is outside its window.
     */
    @NonNull
    private final NetworkSpeedTester phoneNetWorkSpeedObserver;

    /**
     * STA server route: its busy, enabled and connection state decide the branch in start and
     * stop, and its task id map links task ids given to callers to TCP task ids used for result
     * queries.
     */
    @NonNull
    private final StaServerTestSpeedDelegate staServerTestSpeedDelegate;

    /**
     * A running iPerf test blocks new starts; its task id map and the special task id "-1" send
     * stop requests to the iPerf path.
     */
    @NonNull
    private final IPerfTestHelper iPerfTestHelper;

    /**
     * Gets the first chance to take a start request as an upload iPerf test before any STA or
     * device request is made.
     */
    @NonNull
    private final IPerfTestUtil iPerfTestUtil;

    /**
     * Supplies the transmission path for device requests and the app type that picks between the
     * consumer and om REST paths.
     */
    @NonNull
    private final SdkConfig mobileSDKInitialCache;

    /**
     * 构造函数.
     *
     * @param segmentSpeedWrapper segment测速Wrapper类
     */
    @Inject
    @Keep
    public SegmentTestSpeedService(
        @NonNull SegmentSpeedCommands segmentSpeedWrapper,
        @NonNull NetworkSpeedTester phoneNetWorkSpeedObserver,
        @NonNull StaServerTestSpeedDelegate staServerTestSpeedDelegate,
        @NonNull IPerfTestHelper iPerfTestHelper,
        @NonNull IPerfTestUtil iPerfTestUtil,
        @NonNull SdkConfig mobileSDKInitialCache) {
        // Runtime checks back up the @NonNull annotations; any null throws here before a field is
        // assigned.
        if (segmentSpeedWrapper == null) {
            throw new IllegalArgumentException("segmentSpeedWrapper is marked non-null but is null");
        }
        if (phoneNetWorkSpeedObserver == null) {
            throw new IllegalArgumentException("phoneNetWorkSpeedObserver is marked non-null but is null");
        }
        if (staServerTestSpeedDelegate == null) {
            throw new IllegalArgumentException("staServerTestSpeedDelegate is marked non-null but is null");
        }
        if (iPerfTestHelper == null) {
            throw new IllegalArgumentException("iPerfTestHelper is marked non-null but is null");
        }
        if (iPerfTestUtil == null) {
            throw new IllegalArgumentException("iPerfTestUtil is marked non-null but is null");
        }
        if (mobileSDKInitialCache == null) {
            throw new IllegalArgumentException("mobileSDKInitialCache is marked non-null but is null");
        }
        this.segmentSpeedWrapper = segmentSpeedWrapper;
        this.phoneNetWorkSpeedObserver = phoneNetWorkSpeedObserver;
        this.staServerTestSpeedDelegate = staServerTestSpeedDelegate;
        this.iPerfTestHelper = iPerfTestHelper;
        this.iPerfTestUtil = iPerfTestUtil;
        this.mobileSDKInitialCache = mobileSDKInitialCache;
    }

    /**
     * Holds the list from the latest start call that got past the busy checks;
     * handleStartTestResponse reads it for each start response, including the one built locally in
     * handleExistingTask. It is never cleared.
     */
    private List<StartSegmentSpeedTestParam> startParams;

    /**
     * 关注第一步，开始测速.
     *
     * @param deviceId                  设备的mac地址
     * @param startSegmentSpeedTestParams 参数
     */
    @Override
    @FailedInQuiet
    @CheckSdkInitialized
    public void startSegmentSpeedTest(@NonNull String deviceId, @NonNull List<StartSegmentSpeedTestParam> startSegmentSpeedTestParams, @NonNull Callback<StartSegmentSpeedTestResult> callback) {
        // Null arguments throw, while empty or conflicting input below is reported through the
        // callback with code "-5".
        if (deviceId == null) {
            throw new IllegalArgumentException("deviceId is marked non-null but is null");
        }
        if (startSegmentSpeedTestParams == null) {
            throw new IllegalArgumentException("startSegmentSpeedTestParams is marked non-null but is null");
        }
        if (callback == null) {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        }

        // An empty MAC or an empty parameter list is rejected before any busy check or network
        // work.
        if (StringUtils.isEmpty(deviceId)
            || startSegmentSpeedTestParams.isEmpty()) {
            callback.exception(new ActionException("-5",
                "invalid parameter startSegmentSpeedTestParams or deviceID is empty"));
            return;
        }

        // Duplicate indexes are rejected before the busy checks, so bad input gets "-5" even while
        // another test is running.
        if (hasDuplicateIndex(startSegmentSpeedTestParams)) {
            callback.exception(new ActionException("-5",
                "Invalid parameter index can not be repeated"));
            return;
        }

        // The order matters: a running iPerf test blocks everything, then the upload iPerf utility
        // may claim the request, and only then is the STA busy state checked.
        if (iPerfTestHelper.isTesting()) {
            SensitiveLogger.info(TAG, "IPerf test is in progress.");
            callback.exception(new ActionException("-1", "testing in progress"));
            return;
        }

        // A true result means the upload test was launched through the utility with this callback,
        // so no STA or device request follows.
        if (iPerfTestUtil.tryStartUploadTest(deviceId, startSegmentSpeedTestParams, callback)) {
            SensitiveLogger.debug(TAG, "Upload iPerf speed test has been launched.");
            return;
        }

        if (staServerTestSpeedDelegate.isTesting()) {
            SensitiveLogger.info(TAG, "STA test is in progress.");
            callback.exception(new ActionException("-1", "testing in progress"));
            return;
        }

        // handleExistingTask reads the connection state again right after this call, so what
        // connectServer leaves behind decides which branch runs there.
        if (!staServerTestSpeedDelegate.isServerConnected()) {
            staServerTestSpeedDelegate.connectServer();
        }

        // Must be set before handleExistingTask, because that method may call
        // handleStartTestResponse at once, and that reads startParams.
        startParams = startSegmentSpeedTestParams;
        // True means a local task id was made and the callback already has its result, so no
        // device request is sent.
        if (handleExistingTask(callback)) {
            return;
        }

        JSONObject jsonRequest = segmentSpeedWrapper.buildStartRequest(deviceId, startSegmentSpeedTestParams);

        // Passes the event name START_SEGMENT_SPEED to Analytics before the request goes out.
        Analytics.getInstance().track("START_SEGMENT_SPEED");
        // The REQUEST_START_TEST tag routes the response to handleStartTestResponse in
        // processResult; deviceId is attached with withMac.
        sendRequest(new Request<StartSegmentSpeedTestResult>(this, Request.Method.POST, mobileSDKInitialCache.getTransmissionPath(), jsonRequest, callback)
            .setRetryCount(REQUEST_START_TEST)
            .withMac(deviceId));
    }

    /**
     * 关注第二步，获取测速结果.
     *
     * @param deviceID 设备mac
     * @param param 参数
     */
    @Override
    @FailedInQuiet
    @CheckSdkInitialized
    public void getSegmentSpeedTest(String deviceID, GetSegmentSpeedResultParam param, Callback<List<GetSegmentSpeedResult>> callback) {
        // Shares all checks and routing with getSegmentResultAndStatus; SegmentListCallback then
        // hands the caller only the result list and drops the start-up status.
        getSegmentResultAndStatus(deviceID, param, new SegmentListCallback(callback));
    }

    /**
     * 获取测速结果及状态信息.
     *
     * @param deviceID 设备mac地址
     * @param param  入参
     * @param callback 回调函数
     */
    @Override
    @FailedInQuiet
    @CheckSdkInitialized
    public void getSegmentResultAndStatus(String deviceID, GetSegmentSpeedResultParam param, Callback<SegmentSpeedResult> callback) {
        // A null callback makes the call a silent no-op, because there is nowhere to report an
        // error.
        if (callback == null) {
            return;
        }
        // A missing param or an empty task id is reported with code "-5" before any lookup.
        if (StringUtils.isEmpty(deviceID) || param == null || StringUtils.isEmpty(param.getTaskId())) {
            callback.exception(new ActionException("-5",
                "invalid parameter param or deviceID is empty"));
            return;
        }

        String taskID = param.getTaskId();
        // A key in the STA delegate's map is a task id this code gave out. A non-empty value is
        // the TCP task id: it overwrites the caller's param task id, and the delegate answers the
        // query. An empty value is a task made by handleExistingTask that has no TCP id yet.
        if (staServerTestSpeedDelegate.getTaskIdMap().containsKey(taskID)) {
            String tcpTaskID = staServerTestSpeedDelegate.getTaskIdMap().get(taskID);
            if (StringUtils.isNotEmpty(tcpTaskID)) {
                param.setTaskId(tcpTaskID);
                staServerTestSpeedDelegate.queryStaResult(param, callback);
                return;
            }

            // With no TCP id to query, the reply is built locally: the delegate's result object,
            // holding a one-element list with the delegate's segment result.
            SegmentSpeedResult segmentSpeedResult = staServerTestSpeedDelegate.buildSegmentSpeedResult();
            List<GetSegmentSpeedResult> resultList = new ArrayList<>(1);
            resultList.add(staServerTestSpeedDelegate.buildSegmentResult());
            segmentSpeedResult.setSegmentSpeedResultList(resultList);

            callback.handle(segmentSpeedResult);
            return;
        }

        // Any other task id is queried on the device; the REQUEST_GET_SPEED tag routes the reply
        // to handleSpeedResult.
        JSONObject jsonRequest = segmentSpeedWrapper.buildGetResultRequest(deviceID, param);
        sendRequest(new Request<SegmentSpeedResult>(this, Request.Method.POST, mobileSDKInitialCache.getTransmissionPath(),
            jsonRequest, callback)
            .setRetryCount(REQUEST_GET_SPEED)
            .withMac(deviceID));
    }

    /**
     * 关注第三步，停止测速.
     *
     * @param deviceID             设备mac
     * @param stopSegmentSpeedTestParam 停止参数
     */
    @Override
    @FailedInQuiet
    @CheckSdkInitialized
    public void stopSegmentSpeedTest(String deviceID, StopSegmentSpeedTestParam stopSegmentSpeedTestParam, Callback<StopSegmentSpeedTestResult> callback) {
        // A null callback returns silently, as in the other management methods.
        if (callback == null) {
            return;
        }

        if (StringUtils.isEmpty(deviceID) || stopSegmentSpeedTestParam == null || StringUtils.isEmpty(stopSegmentSpeedTestParam.getTaskId())) {
            callback.exception(new ActionException("-5", "invalid parameter param or deviceID is empty"));
            return;
        }

        // The task id "-1" always goes to the iPerf stop path, without a map lookup or device
        // request.
        if ("-1".equals(stopSegmentSpeedTestParam.getTaskId())) {
            iPerfTestHelper.stopIPerfTest(deviceID, callback);
            return;
        }

        // An iPerf-mapped task with no target id stops the iPerf test. With a target id, the
        // caller's param task id is replaced and the code falls through to the STA or device
        // cancel below.
        if (iPerfTestHelper.containsTask(stopSegmentSpeedTestParam.getTaskId())) {
            String targetTaskId = iPerfTestHelper.getTaskIdMap().get(stopSegmentSpeedTestParam.getTaskId());

            if (StringUtils.isEmpty(targetTaskId)) {
                iPerfTestHelper.stopIPerfTest(deviceID, callback);
                return;
            }

            SensitiveLogger.info(TAG, "replace task, source: " + stopSegmentSpeedTestParam.getTaskId());
            stopSegmentSpeedTestParam.setTaskId(targetTaskId);
            SensitiveLogger.info(TAG, "replace task, target: " + targetTaskId);
        }

        // The delegate handles the stop only when STA testing is enabled and the delegate does not
        // report a running STA test; otherwise a cancel request goes to the device.
        if (staServerTestSpeedDelegate.isStaTestEnabled() && !staServerTestSpeedDelegate.isStaTestRunning()) {
            staServerTestSpeedDelegate.stopStaTest(stopSegmentSpeedTestParam, callback);
            return;
        }

        // The REQUEST_STOP_TEST tag routes the reply to handleStopTestResponse, which reports
        // success without reading the body.
        JSONObject jsonRequest = segmentSpeedWrapper.buildCancelRequest(deviceID, stopSegmentSpeedTestParam);
        sendRequest(new Request<StopSegmentSpeedTestResult>(this, Request.Method.POST, mobileSDKInitialCache.getTransmissionPath(),
            jsonRequest, callback)
            .setRetryCount(REQUEST_STOP_TEST)
            .withMac(deviceID));
    }

    /**
     * 管理页面,获取测速配置.
     *
     * @param callback 回调函数
     */
    @Override
    @FailedInQuiet
    @CheckSdkInitialized
    public void getSegmentSpeedTestConfigManagement(Callback<ConfigManagementInfo> callback) {
        if (callback == null) {
            return;
        }

        // GET with an empty body. AppType.GENERIC uses the consumer path and every other app type
        // uses the om path; the REQUEST_GET_CONFIG tag routes the reply to handleConfigResponse.
        sendRequest(new Request<ConfigManagementInfo>(this, Request.Method.GET,
            AppType.GENERIC.equals(mobileSDKInitialCache.getAppType()) ? "rest/home-network/consumer/app/v1/speed-test/config-management" : "rest/home-network/om/app/v1/speed-test/config-management",
            new JSONObject(), callback)
            .setRetryCount(REQUEST_GET_CONFIG));
    }

    /**
     * 管理页面，获取测速历史记录.
     *
     * @param param    startTime/endTime
     * @param callback 回调函数
     */
    @Override
    @FailedInQuiet
    @CheckSdkInitialized
    public void getSegmentSpeedTestHistoryRecord(SegmentTestGetHistoryRecordParam param, Callback<List<SegmentTestSpeedRecordInfo>> callback) {
        if (callback == null) {
            return;
        }

        // Both ends of the time range are required; testType is not checked and goes into a header
        // as given.
        if (param == null || param.getStartTime() == null
            || param.getEndTime() == null) {
            callback.exception(new ActionException("-5",
                "invalid paramerter: SegmentTestGetHistoryRecordParam or startTime or endTime is null"));
            return;
        }
        JSONObject jsonRequest = SegmentSpeedCommands.buildHistoryRequest(param);
        // Built in steps rather than chained so the testType header can be added before
        // sendRequest; the raw Request constructor is assigned to the typed variable.
        Request<List<SegmentTestSpeedRecordInfo>> request = new Request(this, Request.Method.GET,
            AppType.GENERIC.equals(mobileSDKInitialCache.getAppType()) ? "rest/home-network/consumer/app/v1/speed-test/record" : "rest/home-network/om/app/v1/speed-test/record",
            jsonRequest, callback);
        request.setRetryCount(REQUEST_GET_HISTORY);
        // testType travels as a request header, not in the JSON body built by buildHistoryRequest.
        request.getHeader().put("testType", param.getTestType());
        sendRequest(request);
    }

    /**
     * 管理页面，保存测速记录.
     *
     * @param saveRecordParam 入参
     * @param callback 回调函数
     */
    @Override
    @FailedInQuiet
    @CheckSdkInitialized
    public void saveSegmentSpeedTestRecord(SegmentTestSaveRecordParam saveRecordParam, Callback<SegmentTestSaveRecordResult> callback) {
        if (callback == null) {
            return;
        }

        // Only a null param is rejected; its fields are passed to buildSaveRecordRequest
        // unchecked.
        if (saveRecordParam == null) {
            callback.exception(new ActionException("-5", "invalid parameter: SegmentTestSaveRecordParam is null"));
            return;
        }

        JSONObject jsonRequest = SegmentSpeedCommands.buildSaveRecordRequest(saveRecordParam);

        // Uses the same record path as the history query, but with PUT; the REQUEST_SAVE_RECORD
        // tag routes the reply to handleSaveRecordResponse.
        sendRequest(new Request<SegmentTestSaveRecordResult>(this, Request.Method.PUT,
            AppType.GENERIC.equals(mobileSDKInitialCache.getAppType()) ? "rest/home-network/consumer/app/v1/speed-test/record" : "rest/home-network/om/app/v1/speed-test/record",
            jsonRequest, callback)
            .setRetryCount(REQUEST_SAVE_RECORD));
    }

    @Override
    public void processResult(Request request, JSONObject response, Callback callback) {
        // A request-level listener wins over the code switch: querySegmentSpeedProcessResult sets
        // one, so its replies never reach the handlers below.
        if (request.getListener() != null) {
            //实现局部的回调
            request.getListener().onResponse(response);
            return;
        }

        // The switch reads the request-kind code that the sending method stored with
        // setRetryCount.
        switch (request.getRetryCount()) {
            case REQUEST_START_TEST:
                handleStartTestResponse(response, callback);
                break;
            case REQUEST_STOP_TEST:
                handleStopTestResponse(response, callback);
                break;
            case REQUEST_GET_SPEED:
                handleSpeedResult(response, callback);
                break;
            case REQUEST_GET_CONFIG:
                handleConfigResponse(response, callback);
                break;
            case REQUEST_GET_HISTORY:
                handleHistoryResponse(response, callback);
                break;
            case REQUEST_SAVE_RECORD:
                handleSaveRecordResponse(response, callback);
                break;
            default:
                // A code with no matching case fails with "-5" and no message.
                callback.exception(new ActionException("-5"));
                break;
        }
    }

    @Override
    public String getName() {
        return SegmentTestSpeedService.class.getName();
    }

    @Override
    public String getDescription() {
        return "Segment Test Speed Service.";
    }

    /**
     * Logs the whole reply, then maps each "Segments" element to a GetSegmentSpeedResult with its
     * additional info attached. A JSONException stops the loop, but entries parsed so far are
     * still delivered, and the start-up status is always "0" on this device path.
     */
    private void handleSpeedResult(JSONObject result, Callback<SegmentSpeedResult> callback) {
        SensitiveLogger.info(TAG, result.toString());
        List<GetSegmentSpeedResult> getSegmentSpeedResultList = new ArrayList<>();
        try {
            JSONArray jsonArrayResult = result.getJSONArray("Segments");
            for (int i = 0; i < jsonArrayResult.size(); i++) {
                JSONObject segmentSpeedJSONObj = jsonArrayResult.getJSONObject(i);
                GetSegmentSpeedResult getSegmentSpeedResult = JsonParser.parse(segmentSpeedJSONObj.toString(), GetSegmentSpeedResult.class);

                List<SegmentTestAdditionalInfo> segmentTestAdditionalInfoList = new ArrayList<>();
                // With no AdditionalInfoList the empty list stays, so every parsed result gets a
                // non-null list.
                JSONArray additionalInfoJSONArray = ParamUtils.getArrayParameter(segmentSpeedJSONObj, "AdditionalInfoList");
                if (additionalInfoJSONArray != null) {
                    segmentTestAdditionalInfoList = buildAdditionalInfoList(additionalInfoJSONArray);
                }
                getSegmentSpeedResult.setAdditionalInfoList(segmentTestAdditionalInfoList);
                getSegmentSpeedResultList.add(getSegmentSpeedResult);
            }
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "callbackGetSegmentSpeed failed");
        }

        SegmentSpeedResult segmentSpeedResult = new SegmentSpeedResult();
        segmentSpeedResult.setOntStartUpStatus("0");
        segmentSpeedResult.setSegmentSpeedResultList(getSegmentSpeedResultList);

        callback.handle(segmentSpeedResult);
    }

    /**
     * Picks a subtype by deviceType, ignoring case: HOMEGATEWAY gets a Wi-Fi list, AP is built by
     * buildApAdditionalInfo, and STA reads uplink, radio, RSSI and link speeds from the entry
     * itself. A JSONException keeps the entries already built.
     */
    private List<SegmentTestAdditionalInfo> buildAdditionalInfoList(JSONArray additionalInfoJSONArray) {
        List<SegmentTestAdditionalInfo> segmentTestAdditionalInfoList = new ArrayList<>();

        try {
            for (int i = 0; i < additionalInfoJSONArray.size(); i++) {
                JSONObject additionalInfoJSONObj = additionalInfoJSONArray.getJSONObject(i);
                String mac = ParamUtils.getStringOrEmpty(additionalInfoJSONObj, "mac");
                String deviceType = ParamUtils.getStringOrEmpty(additionalInfoJSONObj, "deviceType");
                SegmentTestAdditionalInfo segmentTestAdditionalInfo;
                if ("HOMEGATEWAY".equalsIgnoreCase(deviceType)) {
                    SegmentTestAdditionalInfoGateway segmentTestAdditionalInfoGateway
                        = new SegmentTestAdditionalInfoGateway();
                    segmentTestAdditionalInfoGateway.setMac(mac);
                    segmentTestAdditionalInfoGateway.setDeviceType(SegmentTestSpeedRecordDeviceType.createRecordDeviceType(deviceType));
                    // buildWifiInfoList returns an empty list when wifiInfoList is absent, so the
                    // gateway never gets a null list.
                    JSONArray jsonArray = ParamUtils.getArrayParameter(additionalInfoJSONObj, "wifiInfoList");
                    List<SegmentTestAdditionalWifiInfo> segmentTestAdditionalWifiInfos = buildWifiInfoList(jsonArray);
                    segmentTestAdditionalInfoGateway.setWifiInfoList(segmentTestAdditionalWifiInfos);
                    segmentTestAdditionalInfo = segmentTestAdditionalInfoGateway;
                } else if ("AP".equalsIgnoreCase(deviceType)) {
                    segmentTestAdditionalInfo = buildApAdditionalInfo(additionalInfoJSONObj, mac, deviceType);
                } else if ("STA".equalsIgnoreCase(deviceType)) {
                    SegmentTestAdditionalInfoSTA segmentTestAdditionalInfoSTA = new SegmentTestAdditionalInfoSTA();
                    segmentTestAdditionalInfoSTA.setMac(mac);
                    segmentTestAdditionalInfoSTA.setDeviceType(SegmentTestSpeedRecordDeviceType.createRecordDeviceType(deviceType));
                    segmentTestAdditionalInfoSTA.setSegmentTestDeviceUpLinkType(SegmentTestDeviceUpLinkType.createDeviceUpLinkType(ParamUtils.getStringOrEmpty(additionalInfoJSONObj, "upLinkType")));
                    segmentTestAdditionalInfoSTA.setSegmentTestDeviceRadioType(SegmentTestDeviceRadioType.createRadioType(ParamUtils.getStringOrEmpty(additionalInfoJSONObj, "radioType")));
                    segmentTestAdditionalInfoSTA.setRssi(ParamUtils.getStringOrEmpty(additionalInfoJSONObj, "rssi"));
                    segmentTestAdditionalInfoSTA.setUploadLinkSpeed(ParamUtils.getStringOrEmpty(additionalInfoJSONObj, "uploadLinkSpeed"));
                    segmentTestAdditionalInfoSTA.setDownloadLinkSpeed(ParamUtils.getStringOrEmpty(additionalInfoJSONObj, "downloadLinkSpeed"));
                    segmentTestAdditionalInfo = segmentTestAdditionalInfoSTA;
                } else {
                    // An unknown device type still adds an element, a null one, so the output
                    // keeps one element per input entry and callers must expect nulls.
                    segmentTestAdditionalInfo = null;
                }
                segmentTestAdditionalInfoList.add(segmentTestAdditionalInfo);
            }
        } catch (JSONException e) {
            SensitiveLogger.errorWithThrowable(TAG, "getSegmentTestAdditionalInfos failed", e);
        }
        return segmentTestAdditionalInfoList;
    }

    /**
     * The callback gets the start result first; then each STA_GATEWAY or STA_AP parameter may
     * start the phone observer. The window check runs again for each match, so a later match
     * starts the observer only if the earlier start left the current time outside the window.
     */
    protected void handleStartTestResponse(JSONObject startSegmentSpeedTestResult, Callback<StartSegmentSpeedTestResult> callback) {
        SensitiveLogger.info(TAG, startSegmentSpeedTestResult.toString());
        StartSegmentSpeedTestResult startSegmentSpeedTestResultParam = new StartSegmentSpeedTestResult(startSegmentSpeedTestResult);
        callback.handle(startSegmentSpeedTestResultParam);

        if (startParams != null && !startParams.isEmpty()) {
            for (StartSegmentSpeedTestParam param : startParams) {
                // Ranges are compared by their string values; parameters of any other range are
                // skipped.
                if (!(
                    TestRange.STA_GATEWAY.getValue().equals(param.getTestRange().getValue())
                    || TestRange.STA_AP.getValue().equals(param.getTestRange().getValue())
                )) {
                    continue;
                }

                // The observer is not started while the iPerf helper reports that its own observer
                // has started.
                if (!phoneNetWorkSpeedObserver.isWithinWindow(System.currentTimeMillis()) && !iPerfTestHelper.isStartObserver()) {
                    phoneNetWorkSpeedObserver.startTest(System.currentTimeMillis());
                }
            }
        }
    }

    /**
     * The reply is logged but not inspected; any reply that gets here is reported as success.
     */
    private void handleStopTestResponse(JSONObject startSegmentSpeedTestResult, Callback<StopSegmentSpeedTestResult> callback) {
        SensitiveLogger.info(TAG, startSegmentSpeedTestResult.toString());
        StopSegmentSpeedTestResult stopSegmentSpeedTestResult = new StopSegmentSpeedTestResult();
        stopSegmentSpeedTestResult.setSuccess(true);
        callback.handle(stopSegmentSpeedTestResult);
    }

    /**
     * Builds the config info from internetSpeedTestConfig (state, protocol, URL list) and passes
     * durationConfig straight to the DurationConfigInfo constructor.
     */
    private void handleConfigResponse(JSONObject response, Callback callback) {
        SensitiveLogger.info(TAG, response.toString());
        JSONObject internetSpeedTestConfigJson = ParamUtils.getJSONObjectParameter(response, "internetSpeedTestConfig");
        InternetSpeedTestConfigInfo internetSpeedTestConfigInfo = new InternetSpeedTestConfigInfo();
        List<InternetTestUrlInfo> internetTestUrlInfoList = new ArrayList<>();

        SegmentTestConfigState segmentTestConfigState = SegmentTestConfigState.createConfigState(ParamUtils.getStringOrEmpty(internetSpeedTestConfigJson, "state"));
        SegmentTestConfigProtocol segmentTestConfigProtocol = SegmentTestConfigProtocol.createSegmentTest(ParamUtils.getStringOrEmpty(internetSpeedTestConfigJson, "protocol"));

        JSONArray jsonArray = ParamUtils.getArrayParameter(internetSpeedTestConfigJson, "urlInfoList");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                // The try sits inside the loop, so one bad URL entry is logged and skipped while
                // the rest are kept.
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    InternetTestUrlInfo internetTestUrlInfo = new InternetTestUrlInfo(jsonObject);
                    internetTestUrlInfoList.add(internetTestUrlInfo);
                } catch (JSONException e) {
                    SensitiveLogger.errorWithThrowable(TAG, "callbackTestConfigManagement failed", e);
                }
            }
        }

        internetSpeedTestConfigInfo.setSegmentTestConfigState(segmentTestConfigState);
        internetSpeedTestConfigInfo.setSegmentTestConfigProtocol(segmentTestConfigProtocol);
        internetSpeedTestConfigInfo.setInternetTestUrlInfos(internetTestUrlInfoList);

        JSONObject durationConfig = ParamUtils.getJSONObjectParameter(response, "durationConfig");
        DurationConfigInfo durationConfigInfo = new DurationConfigInfo(durationConfig);

        ConfigManagementInfo configManagementInfo = new ConfigManagementInfo();
        configManagementInfo.setDurationConfiginfo(durationConfigInfo);
        configManagementInfo.setInternetSpeedTestConfigInfo(internetSpeedTestConfigInfo);

        callback.handle(configManagementInfo);
    }

    /**
     * Each record is parsed in its own try, so one bad record is dropped and the others still
     * reach the callback; a missing recordList gives an empty list.
     */
    private void handleHistoryResponse(JSONObject response, Callback callback) {
        List<SegmentTestSpeedRecordInfo> segmentTestSpeedRecordInfos = new ArrayList<>();
        JSONArray jsonArray = ParamUtils.getArrayParameter(response, "recordList");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                try {
                    SegmentTestSpeedRecordInfo segmentTestSpeedRecordInfo = new SegmentTestSpeedRecordInfo();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    segmentTestSpeedRecordInfo.setRecordId(ParamUtils.getStringOrEmpty(jsonObject, "recordId"));
                    String createTime = ParamUtils.getStringOrEmpty(jsonObject, "createTime");
                    // The new Date's current time is replaced at once with the parsed createTime
                    // milliseconds.
                    Date date = new Date();
                    date.setTime(StringUtils.parseTime(createTime));
                    segmentTestSpeedRecordInfo.setCreateDate(date);
                    segmentTestSpeedRecordInfo.setSegmentTestSpeedRecordUserType(SegmentTestSpeedRecordUserType.createRecordUserType(ParamUtils.getStringOrEmpty(jsonObject, "userType")));
                    segmentTestSpeedRecordInfo.setUserAccount(ParamUtils.getStringOrEmpty(jsonObject, "userAccount"));
                    JSONArray jsonArray1 = ParamUtils.getArrayParameter(jsonObject, "subRecordList");
                    // Without subRecordList the setter is not called, so the record keeps whatever
                    // default its class gives.
                    if (jsonArray1 != null) {
                        segmentTestSpeedRecordInfo.setSegmentTestSpeedSubRecordInfos(buildSubRecordList(jsonArray1));
                    }
                    segmentTestSpeedRecordInfos.add(segmentTestSpeedRecordInfo);

                } catch (JSONException e) {
                    SensitiveLogger.errorWithThrowable(TAG, "callbackTestHistoryRecord failed", e);
                }
            }
        }
        callback.handle(segmentTestSpeedRecordInfos);
    }

    /**
     * As with stop, any reply that reaches this handler counts as success and its body is only
     * logged.
     */
    private void handleSaveRecordResponse(JSONObject response, Callback callback) {
        SensitiveLogger.info(TAG, response.toString());
        SegmentTestSaveRecordResult segmentTestSaveRecordResult = new SegmentTestSaveRecordResult();
        segmentTestSaveRecordResult.setSuccess(true);
        callback.handle(segmentTestSaveRecordResult);
    }

    /**
     * Indexes are compared with equals through a set, so a size mismatch means a repeat; for
     * example, indexes 1, 2, 2 give a set of size 2 against a list of size 3, so the result is
     * true.
     */
    private boolean hasDuplicateIndex(List<StartSegmentSpeedTestParam> startParams) {
        Set<Object> set = new HashSet<>();
        for (StartSegmentSpeedTestParam param : startParams) {
            set.add(param.getIndex());
        }
        return set.size() != startParams.size();
    }

    /**
     * Null elements and elements the parser turns into null are skipped; a JSONException ends the
     * loop but keeps what was parsed.
     */
    private List<SegmentTestSpeedSubRecordInfo> buildSubRecordList(JSONArray jsonArray) {
        List<SegmentTestSpeedSubRecordInfo> segmentTestSpeedSubRecordInfos = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject == null) {
                    continue;
                }

                SegmentTestSpeedSubRecordInfo segmentTestSpeedSubRecordInfo =
                    JsonParser.parse(jsonObject.toString(), SegmentTestSpeedSubRecordInfo.class);
                if (segmentTestSpeedSubRecordInfo == null) {
                    continue;
                }

                segmentTestSpeedSubRecordInfos.add(segmentTestSpeedSubRecordInfo);
            }
        } catch (JSONException e) {
            SensitiveLogger.errorWithThrowable(TAG, "getSubRecordList failed", e);
        }

        return segmentTestSpeedSubRecordInfos;
    }

    private List<SegmentTestAdditionalWifiInfo> buildWifiInfoList(JSONArray wifiInfoJSONArray) {
        List<SegmentTestAdditionalWifiInfo> wifiInfoList = new ArrayList<>();
        // A missing array yields an empty list rather than null, which the gateway and AP builders
        // rely on.
        if (wifiInfoJSONArray == null) {
            return wifiInfoList;
        }
        try {
            for (int i = 0; i < wifiInfoJSONArray.size(); i++) {
                JSONObject wifiInfoJSON = wifiInfoJSONArray.getJSONObject(i);
                SegmentTestAdditionalWifiInfo segmentTestAdditionalWifiInfo = new SegmentTestAdditionalWifiInfo();
                segmentTestAdditionalWifiInfo.setRadioType(SegmentTestDeviceRadioType.createRadioType(ParamUtils.getStringOrEmpty(wifiInfoJSON, "radioType")));
                // This key is read with a capital S, unlike the other keys read here.
                segmentTestAdditionalWifiInfo.setSubDeviceNum(ParamUtils.getStringOrEmpty(wifiInfoJSON, "SubDeviceNum"));
                segmentTestAdditionalWifiInfo.setInterferencePercent(ParamUtils.getStringOrEmpty(wifiInfoJSON, "interferencePercent"));
                segmentTestAdditionalWifiInfo.setIdlePercent(ParamUtils.getStringOrEmpty(wifiInfoJSON, "idlePercent"));
                segmentTestAdditionalWifiInfo.setInterference(ParamUtils.getStringOrEmpty(wifiInfoJSON, "interference"));
                segmentTestAdditionalWifiInfo.setLoss(ParamUtils.getStringOrEmpty(wifiInfoJSON, "loss"));
                wifiInfoList.add(segmentTestAdditionalWifiInfo);
            }
        } catch (JSONException e) {
            SensitiveLogger.errorWithThrowable(TAG, "getSegmentTestAdditionalWifiInfos failed", e);
        }
        return wifiInfoList;
    }

    /**
     * When STA testing is enabled but the server is not connected, a start reply is made locally:
     * the task id is the current time in milliseconds, mapped to "" so getSegmentResultAndStatus
     * answers locally until a TCP id is set. The callback fires in handleStartTestResponse before
     * bindTask and startMonitor run.
     */
    private boolean handleExistingTask(Callback<StartSegmentSpeedTestResult> callback) {
        if (staServerTestSpeedDelegate.isStaTestEnabled() && !staServerTestSpeedDelegate.isServerConnected()) {
            JSONObject jsonObject = new JSONObject();
            String createdTaskID = String.valueOf(System.currentTimeMillis());
            jsonObject.put("Result", "0");
            jsonObject.put("TaskID", createdTaskID);
            staServerTestSpeedDelegate.getTaskIdMap().put(createdTaskID, "");
            handleStartTestResponse(jsonObject, callback);
            staServerTestSpeedDelegate.bindTask(createdTaskID);
            staServerTestSpeedDelegate.startMonitor();
            return true;
        }

        // On the fall-through path the STA test is marked inactive if it has not started, and
        // false lets the caller send the device request.
        if (!staServerTestSpeedDelegate.isStaStarted()) {
            staServerTestSpeedDelegate.setStaTestActive(false);
        }

        return false;
    }

    /**
     * Unlike STA, the AP's uplink type, RSSI and link speeds are read from a nested upLinkInfo
     * object, and the AP also carries a Wi-Fi list.
     */
    private SegmentTestAdditionalInfo buildApAdditionalInfo(JSONObject additionalInfoJSONObj, String mac,
                                                            String deviceType) {
        SegmentTestAdditionalInfoAP segmentTestAdditionalInfoAP = new SegmentTestAdditionalInfoAP();
        segmentTestAdditionalInfoAP.setMac(mac);
        segmentTestAdditionalInfoAP.setDeviceType(SegmentTestSpeedRecordDeviceType.createRecordDeviceType(deviceType));
        JSONObject upLinkInfoJSONObj = ParamUtils.getJSONObjectParameter(additionalInfoJSONObj, "upLinkInfo");
        SegmentTestAdditionalUpLinkInfo segmentTestAdditionalUpLinkInfo = new SegmentTestAdditionalUpLinkInfo();
        segmentTestAdditionalUpLinkInfo.setUpLinkType(SegmentTestDeviceUpLinkType.createDeviceUpLinkType(ParamUtils.getStringOrEmpty(upLinkInfoJSONObj, "upLinkType")));
        segmentTestAdditionalUpLinkInfo.setRssi(ParamUtils.getStringOrEmpty(upLinkInfoJSONObj, "rssi"));
        segmentTestAdditionalUpLinkInfo.setUploadLinkSpeed(ParamUtils.getStringOrEmpty(upLinkInfoJSONObj, "uploadLinkSpeed"));
        segmentTestAdditionalUpLinkInfo.setDownloadLinkSpeed(ParamUtils.getStringOrEmpty(upLinkInfoJSONObj, "downloadLinkSpeed"));
        segmentTestAdditionalInfoAP.setUpLinkInfo(segmentTestAdditionalUpLinkInfo);
        JSONArray jsonArray2 = ParamUtils.getArrayParameter(additionalInfoJSONObj, "wifiInfoList");
        List<SegmentTestAdditionalWifiInfo> segmentTestAdditionalWifiInfos2 = buildWifiInfoList(jsonArray2);
        segmentTestAdditionalInfoAP.setWifiInfoList(segmentTestAdditionalWifiInfos2);

        return segmentTestAdditionalInfoAP;
    }

    /**
     * 查询segment过程结果信息.
     */
    @Override
    @FailedInQuiet
    @CheckSdkInitialized
    public void querySegmentSpeedProcessResult(String deviceID, QuerySegmentSpeedProcessParam param,
                                               Callback<List<SegmentSpeedProcessResult>> callback) {

        // A null callback is logged here, unlike the other methods, which return silently.
        if (callback == null) {
            SensitiveLogger.error(TAG, "callback is Null");
            return;
        }

        // Code "-5" comes with the message ResultCodeMessages gives for it.
        if (StringUtils.isEmpty(deviceID) || param == null || StringUtils.isEmpty(param.getTaskId())) {
            callback.exception(new ActionException("-5", ResultCodeMessages
                .getMessage("-5")));
            return;
        }

        JSONObject jsonObject = segmentSpeedWrapper.buildQueryProcessRequest(deviceID, param);
        // No request-kind code is set, because the listener below handles the reply before
        // processResult reaches its switch.
        Request<List<SegmentSpeedProcessResult>> request = new Request<List<SegmentSpeedProcessResult>>(this,
            Request.Method.POST, mobileSDKInitialCache.getTransmissionPath(), jsonObject, callback).withMac
            (deviceID).withName("querySegmentSpeedProcessResult");

        request.setListener(new ResponseListener() {
            @Override
            public void onResponse(JSONObject result) {

                // Segments is read as a string and parsed into a list with JsonParser.parseList;
                // no start-up status or extra info is built on this path.
                String segmentString = ParamUtils.getStringOrEmpty(result, "Segments");
                List<SegmentSpeedProcessResult> segmentSpeedProcessResultList = JsonParser.parseList
                    (segmentString, SegmentSpeedProcessResult.class);
                callback.handle(segmentSpeedProcessResultList);
            }
        });

        sendRequest(request);
    }

    /**
     * 将SegmentSpeedResult回调转为其中的测速结果列表回调.
     */
    private static class SegmentListCallback implements Callback<SegmentSpeedResult> {
        /**
         * Adapts the full result callback for getSegmentSpeedTest: success passes on only the
         * segment list, and exceptions are forwarded unchanged.
         */
        private final Callback<List<GetSegmentSpeedResult>> delegate;

        public SegmentListCallback(Callback<List<GetSegmentSpeedResult>> delegate) {
            this.delegate = delegate;
        }

        @Override
        public void handle(SegmentSpeedResult result) {
            delegate.handle(result.getSegmentSpeedResultList());
        }

        @Override
        public void exception(ActionException exception) {
            delegate.exception(exception);
        }
    }
}
