/*
 * Sends each WiFi simulation request as an HTTP call through the injected adapter and delivers the
 * parsed reply to the caller's Callback. Every traced public method builds a JoinPoint from its
 * static part and hands it to its advice method. The advice runs the matching Impl method, and the
 * advice turns in-scope exceptions into callback errors instead of letting them escape. Each Impl
 * method checks SDK initialization and builds a JSONObject of request parameters, either through
 * the wrapper or by serializing the param bean. It then issues the request with a listener. On
 * success the listener parses the response and calls handle; on failure it logs and calls
 * exception. The static join-point parts are built once in the static initializer and shared by
 * all instances.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import javax.inject.Inject;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.DeleteWiFiSimulationHistoryRecordResult;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.DownloadWiFiSimulationResultParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.HouseData;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.QueryHouseModelParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.QueryHouseTypeMapParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.QueryWiFiSimulationDevicesParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.QueryWiFiSimulationHistoryRecordParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SaveWiFiSimulationTaskInfoResult;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationResult;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationResultType;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationTaskInfo;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationTaskResult;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StartWiFiSimulationParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StartWiFiSimulationParamV2;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StartWiFiSimulationResult;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.WiFiSimulationDeviceData;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.WiFiSimulationHouseInfo;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Holds three injected collaborators that the static Impl methods reach through their service
 * argument; none of them is reassigned after construction.
 */
public class WiFiSimulationServiceImpl implements WiFiSimulationService {
    private static final int SCORE_SCALE = 100;

    private static final String DEVICE_INFOS_KEY = "deviceInfos";

    private static final String HOUSE_INFOS_KEY = "houseInfos";

    /**
     * Nine static parts, one per traced public method, assigned only in initJoinPoints and never
     * changed afterwards; the advice casts the signature of the join point built from one of them
     * to MethodSignature when deciding whether to handle an error.
     */
    private static JoinPoint.StaticPart DEVICE_QUERY_JOIN_POINT;
    private static JoinPoint.StaticPart HOUSE_TYPE_MAP_JOIN_POINT;
    private static JoinPoint.StaticPart HOUSE_MODEL_JOIN_POINT;
    private static JoinPoint.StaticPart START_SIMULATION_JOIN_POINT;
    private static JoinPoint.StaticPart DELETE_HISTORY_JOIN_POINT;
    private static JoinPoint.StaticPart DOWNLOAD_RESULT_JOIN_POINT;
    private static JoinPoint.StaticPart HISTORY_QUERY_JOIN_POINT;
    private static JoinPoint.StaticPart SAVE_TASK_JOIN_POINT;
    private static JoinPoint.StaticPart START_SIMULATION_V2_JOIN_POINT;

    /**
     * Set to the fully qualified class name; it tags every error logged by the Impl methods and
     * listeners, and getName returns it.
     */
    private static final String LOG_TAG;

    /**
     * Turns downloaded text into a SimulationResult for DownloadResultListener and is also passed
     * to HouseModelListener for house-model replies.
     */
    @NonNull
    private final StructureParser helper;

    /**
     * Sends every request: requestJson where the reply is a JSON object, and requestString for the
     * download and house-model calls, whose replies are parsed as text.
     */
    @NonNull
    private final XcAdapter xcAdapter;

    /**
     * Builds request parameters for the device query, the two paged queries, the house-model query
     * and the V2 start call.
     */
    @NonNull
    private final WiFiSimulationServiceWrapper wiFiSimulationServiceWrapper;

    static {
        // Must run before any public method is called, because every public method passes one of
        // these join-point fields to Factory.G.
        initJoinPoints();
        LOG_TAG = WiFiSimulationServiceImpl.class.getName();
    }

    /**
     * Checks helper, xcAdapter and the wrapper in that order, so when several are null the message
     * names the first of them.
     */
    @Inject
    @Keep
    public WiFiSimulationServiceImpl(@NonNull StructureParser helper, @NonNull XcAdapter xcAdapter,
            @NonNull WiFiSimulationServiceWrapper wiFiSimulationServiceWrapper) {
        if (helper == null) {
            throw new IllegalArgumentException("helper is marked non-null but is null");
        }
        if (xcAdapter == null) {
            throw new IllegalArgumentException("xcAdapter is marked non-null but is null");
        }
        if (wiFiSimulationServiceWrapper == null) {
            throw new IllegalArgumentException("wiFiSimulationServiceWrapper is marked non-null but is null");
        }
        this.helper = helper;
        this.xcAdapter = xcAdapter;
        this.wiFiSimulationServiceWrapper = wiFiSimulationServiceWrapper;
    }

    @Override
    @Traced
    @Aspect2
    public void queryHouseTypeMap(@NonNull QueryHouseTypeMapParam param,
            @NonNull Callback<List<WiFiSimulationHouseInfo>> callback) {
        // The same object goes to the advice twice, once as JoinPoint and once cast to ProceedingJoinPoint. The Impl
        // methods receive the ProceedingJoinPoint reference, so this cast must succeed for every call.
        JoinPoint queryHouseTypeMapJP = Factory.makeJP(HOUSE_TYPE_MAP_JOIN_POINT, this, this, param, callback);
        // Any value the advice returns is dropped because this method is void; results reach the
        // caller only through callback, either from a listener or from the advice's error
        // handling.
        queryHouseTypeMapAdvice(this, param, callback, queryHouseTypeMapJP, FailedInQuietAspect.aspectOf(),
                (ProceedingJoinPoint) queryHouseTypeMapJP);
    }

    @Override
    @Traced
    @Aspect2
    public void queryWiFiSimulationDevices(@NonNull QueryWiFiSimulationDevicesParam param,
            @NonNull Callback<List<WiFiSimulationDeviceData>> callback) {
        // Same dispatch shape as queryHouseTypeMap; the reply's device scores are scaled down by
        // DeviceQueryListener before the callback sees them.
        JoinPoint queryWiFiSimulationDevicesJP = Factory.makeJP(DEVICE_QUERY_JOIN_POINT, this, this, param, callback);
        queryDevicesAdvice(this, param, callback, queryWiFiSimulationDevicesJP, FailedInQuietAspect.aspectOf(),
                (ProceedingJoinPoint) queryWiFiSimulationDevicesJP);
    }

    @Override
    @Traced
    @Aspect2
    public void saveWiFiSimulationTaskInfo(SimulationTaskInfo simulationTaskInfo,
            Callback<SaveWiFiSimulationTaskInfoResult> callback) {
        // On this path, neither argument is null-checked before the SDK check or the serialization
        // of simulationTaskInfo.
        JoinPoint saveWiFiSimulationTaskInfoJP = Factory.makeJP(WiFiSimulationServiceImpl.SAVE_TASK_JOIN_POINT, this, this,
                simulationTaskInfo, callback);
        saveTaskInfoAdvice(this, simulationTaskInfo, callback, saveWiFiSimulationTaskInfoJP,
                FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) saveWiFiSimulationTaskInfoJP);
    }

    @Override
    @Traced
    @Aspect2
    public void startWiFiSimulation(StartWiFiSimulationParam param, Callback<StartWiFiSimulationResult> callback) {
        // The V1 start path serializes the param bean itself into the request body, while
        // startWiFiSimulationV2 asks the wrapper to build it.
        JoinPoint startWiFiSimulationJP = Factory.makeJP(START_SIMULATION_JOIN_POINT, this, this, param, callback);
        startAdvice(this, param, callback, startWiFiSimulationJP, FailedInQuietAspect.aspectOf(),
                (ProceedingJoinPoint) startWiFiSimulationJP);
    }

    @Override
    public String getDescription() {
        // Fixed text that does not depend on instance state.
        return "WiFi Simulation Service";
    }

    @Override
    public String getName() {
        // Returns "unnamed.WiFiSimulationServiceImpl", the same value used as the log tag.
        return LOG_TAG;
    }

    @Override
    @Traced
    @Aspect2
    public void startWiFiSimulationV2(StartWiFiSimulationParamV2 param,
            Callback<StartWiFiSimulationResult> callback) {
        // Both start methods report through StartWiFiSimulationResult; they differ in how the body
        // is built and in the endpoint.
        JoinPoint startWiFiSimulationV2JP = Factory.makeJP(START_SIMULATION_V2_JOIN_POINT, this, this, param, callback);
        startV2Advice(this, param, callback, startWiFiSimulationV2JP, FailedInQuietAspect.aspectOf(),
                (ProceedingJoinPoint) startWiFiSimulationV2JP);
    }

    @Override
    @Traced
    @Aspect2
    public void queryHouseModel(QueryHouseModelParam queryHouseModelParam, Callback<HouseData> callback) {
        // The house-model reply is fetched as a string and interpreted by HouseModelListener
        // according to the param's file type.
        JoinPoint queryHouseModelJP = Factory.makeJP(HOUSE_MODEL_JOIN_POINT, this, this, queryHouseModelParam, callback);
        queryHouseModelAdvice(this, queryHouseModelParam, callback, queryHouseModelJP,
                FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) queryHouseModelJP);
    }

    @Override
    @Traced
    @Aspect2
    public void deleteWiFiSimulationHistoryRecord(@NonNull String taskId,
            Callback<DeleteWiFiSimulationHistoryRecordResult> callback) {
        // taskId is the only non-callback argument here; it becomes the single field of the DELETE
        // request body.
        JoinPoint deleteWiFiSimulationHistoryRecordJP = Factory.makeJP(DELETE_HISTORY_JOIN_POINT, this, this, taskId, callback);
        deleteHistoryRecordAdvice(this, taskId, callback, deleteWiFiSimulationHistoryRecordJP,
                FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) deleteWiFiSimulationHistoryRecordJP);
    }

    @Override
    @Traced
    @Aspect2
    public void queryWiFiSimulationHistoryRecord(@NonNull QueryWiFiSimulationHistoryRecordParam param,
            @NonNull Callback<List<SimulationTaskResult>> callback) {
        // The history list is passed to the callback as parsed, with no scaling of any field.
        JoinPoint queryWiFiSimulationHistoryRecordJP = Factory.makeJP(HISTORY_QUERY_JOIN_POINT, this, this, param, callback);
        queryHistoryAspect(this, param, callback, queryWiFiSimulationHistoryRecordJP,
                FailedInQuietAspect.aspectOf(), (ProceedingJoinPoint) queryWiFiSimulationHistoryRecordJP);
    }

    @Override
    @Traced
    @Aspect2
    public void downloadWiFiSimulationResult(@NonNull DownloadWiFiSimulationResultParam param,
            @NonNull Callback<SimulationResult> callback) {
        // Which parser reads the downloaded text depends on the file type in param, checked when
        // the reply arrives.
        JoinPoint downloadWiFiSimulationResultJP = Factory.makeJP(DOWNLOAD_RESULT_JOIN_POINT, this, this, param, callback);
        downloadResultAdvice(this, param, callback, downloadWiFiSimulationResultJP, FailedInQuietAspect.aspectOf(),
                (ProceedingJoinPoint) downloadWiFiSimulationResultJP);
    }

    /**
     * Converts the "houseInfos" array of a house query reply into a list and rescales each area
     * before calling handle.
     */
    private static class HouseTypeMapListener implements Response.Listener<JSONObject> {
        @NonNull
        private final Callback<List<WiFiSimulationHouseInfo>> callback;

        /**
         * The callback is checked here, but queryHouseTypeMapImpl has already rejected a null
         * callback before constructing this listener.
         */
        public HouseTypeMapListener(@NonNull Callback<List<WiFiSimulationHouseInfo>> callback) {
            if (callback == null) {
                throw new IllegalArgumentException("callback is marked non-null but is null");
            }
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject response) {
            // The field is read as a string and parsed into beans; the loop below relies on
            // parseList returning a non-null list.
            List<WiFiSimulationHouseInfo> houseInfos = JsonParser
                    .parseList(ParamUtils.getStringOrEmpty(response, "houseInfos"), WiFiSimulationHouseInfo.class);

            Iterator<WiFiSimulationHouseInfo> iterator = houseInfos.iterator();

            while (iterator.hasNext()) {
                WiFiSimulationHouseInfo houseInfo = iterator.next();
                // Stored areas are a hundred times the reported value, so a raw 1250 becomes 12.5;
                // elements are changed in place before the list is handed on.
                float area = houseInfo.getArea() / 100.0F;
                houseInfo.setArea(area);
            }

            callback.handle(houseInfos);
        }

        @Override
        public void onError(ActionException error) {
            // The same ActionException is forwarded unchanged after logging, so the caller sees
            // the adapter's error code.
            SensitiveLogger.errorWithThrowable(WiFiSimulationServiceImpl.LOG_TAG, "failed to queryHouseTypeMap", error);
            callback.exception(error);
        }
    }

    /**
     * Same shape as HouseTypeMapListener, but reads "deviceInfos" and rescales the score field
     * instead of the area.
     */
    private static class DeviceQueryListener implements Response.Listener<JSONObject> {
        @NonNull
        private final Callback<List<WiFiSimulationDeviceData>> callback;

        public DeviceQueryListener(@NonNull Callback<List<WiFiSimulationDeviceData>> callback) {
            if (callback == null) {
                throw new IllegalArgumentException("callback is marked non-null but is null");
            }
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject response) {
            List<WiFiSimulationDeviceData> devices = JsonParser
                    .parseList(ParamUtils.getStringOrEmpty(response, "deviceInfos"), WiFiSimulationDeviceData.class);

            Iterator<WiFiSimulationDeviceData> iterator = devices.iterator();

            while (iterator.hasNext()) {
                WiFiSimulationDeviceData device = iterator.next();
                // Dividing by 100.0F forces float division; for example a raw score of 8650
                // becomes 86.5.
                float score = device.getScore() / 100.0F;
                device.setScore(score);
            }

            callback.handle(devices);
        }

        @Override
        public void onError(ActionException error) {
            SensitiveLogger.errorWithThrowable(WiFiSimulationServiceImpl.LOG_TAG, "failed to queryWiFiSimulationDevices", error);
            callback.exception(error);
        }
    }

    /**
     * The reply body is ignored: reaching onSuccess alone yields a result with success set to
     * true, and failures arrive only through onError.
     */
    private static class DeleteHistoryListener implements Response.Listener<JSONObject> {
        private final Callback<DeleteWiFiSimulationHistoryRecordResult> callback;

        /**
         * The callback is not null-checked here; a null one would fail only when a reply arrives.
         */
        public DeleteHistoryListener(Callback<DeleteWiFiSimulationHistoryRecordResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {
            DeleteWiFiSimulationHistoryRecordResult deleteResult = new DeleteWiFiSimulationHistoryRecordResult();
            deleteResult.setSuccess(true);
            callback.handle(deleteResult);
        }

        @Override
        public void onError(ActionException error) {
            SensitiveLogger.errorWithThrowable(LOG_TAG, "failed to deleteWiFiSimulationHistoryRecord", error);
            callback.exception(error);
        }
    }

    /**
     * Re-serializes the whole reply object and parses it into StartWiFiSimulationResult, so every
     * top-level field of the reply is mapped into the result bean.
     */
    private static class StartV2Listener implements Response.Listener<JSONObject> {
        private final Callback<StartWiFiSimulationResult> callback;

        public StartV2Listener(Callback<StartWiFiSimulationResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject response) {
            callback.handle(JsonParser.parseObject(response.toString(), StartWiFiSimulationResult.class));
        }

        @Override
        public void onError(ActionException error) {
            SensitiveLogger.errorWithThrowable(LOG_TAG, "failed to startWiFiSimulationV2", error);
            callback.exception(error);
        }
    }

    /**
     * Identical to StartV2Listener apart from its log message, so failures of the two start calls
     * can be told apart in the log.
     */
    private static class StartListener implements Response.Listener<JSONObject> {
        private final Callback<StartWiFiSimulationResult> callback;

        public StartListener(Callback<StartWiFiSimulationResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject response) {
            callback.handle(JsonParser.parseObject(response.toString(), StartWiFiSimulationResult.class));
        }

        @Override
        public void onError(ActionException error) {
            SensitiveLogger.errorWithThrowable(LOG_TAG, "failed to startWiFiSimulation", error);
            callback.exception(error);
        }
    }

    /**
     * Like DeleteHistoryListener, it reports success from the mere arrival of onSuccess without
     * reading the reply.
     */
    private static class SaveTaskListener implements Response.Listener<JSONObject> {
        private final Callback<SaveWiFiSimulationTaskInfoResult> callback;

        public SaveTaskListener(Callback<SaveWiFiSimulationTaskInfoResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {
            SaveWiFiSimulationTaskInfoResult saveTaskInfoResult = new SaveWiFiSimulationTaskInfoResult();
            saveTaskInfoResult.setSuccess(true);
            callback.handle(saveTaskInfoResult);
        }

        @Override
        public void onError(ActionException error) {
            SensitiveLogger.errorWithThrowable(LOG_TAG, "failed to saveWiFiSimulationTaskInfo", error);
            callback.exception(error);
        }
    }

    /**
     * Reads the "simulationTaskResultInfos" array and passes the list on without modifying any
     * element.
     */
    private static class HistoryQueryListener implements Response.Listener<JSONObject> {
        @NonNull
        private final Callback<List<SimulationTaskResult>> callback;

        public HistoryQueryListener(@NonNull Callback<List<SimulationTaskResult>> callback) {
            if (callback == null) {
                throw new IllegalArgumentException("callback is marked non-null but is null");
            }
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject response) {
            List<SimulationTaskResult> simulationTaskResultInfos = JsonParser
                    .parseList(ParamUtils.getStringOrEmpty(response, "simulationTaskResultInfos"),
                            SimulationTaskResult.class);
            callback.handle(simulationTaskResultInfos);
        }

        @Override
        public void onError(ActionException error) {
            SensitiveLogger.errorWithThrowable(LOG_TAG, "failed to queryWiFiSimulationHistoryRecord", error);
            callback.exception(error);
        }
    }

    /**
     * Not static because onSuccess needs the enclosing instance's helper; downloadResultImpl
     * therefore creates it with service.new. It listens for a String because the reply is fetched
     * with requestString.
     */
    private class DownloadResultListener implements Response.Listener<String> {
        @NonNull
        private final DownloadWiFiSimulationResultParam param;
        @NonNull
        private final Callback<SimulationResult> callback;

        public DownloadResultListener(@NonNull DownloadWiFiSimulationResultParam param,
                @NonNull Callback<SimulationResult> callback) {
            if (param == null) {
                throw new IllegalArgumentException("param is marked non-null but is null");
            }
            if (callback == null) {
                throw new IllegalArgumentException("callback is marked non-null but is null");
            }
            this.param = param;
            this.callback = callback;
        }

        @Override
        public void onSuccess(String response) {
            SimulationResult simulationResult;
            // RESULT selects parseSimulationResult; any other file type falls to
            // parseDeviceResult. getFileType cannot be null here, because downloadResultImpl
            // already called name() on it before sending the request.
            if (param.getFileType().equals(SimulationResultType.RESULT)) {
                simulationResult = helper.parseSimulationResult(response);
            } else {
                simulationResult = helper.parseDeviceResult(response);
            }

            callback.handle(simulationResult);
        }

        @Override
        public void onError(ActionException error) {
            SensitiveLogger.errorWithThrowable(LOG_TAG, "failed to downloadWiFiSimulationResult", error);
            callback.exception(error);
        }
    }

    /**
     * Each static part records method execution of a public method (modifier value 1): its name,
     * declaring class, colon-joined parameter types and names, no declared exceptions and a void
     * return. These strings must keep matching the real methods, since the error handling reads
     * this signature.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("WiFiSimulationServiceImpl.java", WiFiSimulationServiceImpl.class);
        DEVICE_QUERY_JOIN_POINT = factory.makeSJP("method-execution", factory
                .makeMethodSig("1", "queryWiFiSimulationDevices",
                        "unnamed.WiFiSimulationServiceImpl",
                        "com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.QueryWiFiSimulationDevicesParam:com.huawei.netopen.mobile.sdk.Callback",
                        "param:callback", "", "void"), 78);
        HOUSE_TYPE_MAP_JOIN_POINT = factory.makeSJP("method-execution", factory
                .makeMethodSig("1", "queryHouseTypeMap",
                        "unnamed.WiFiSimulationServiceImpl",
                        "com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.QueryHouseTypeMapParam:com.huawei.netopen.mobile.sdk.Callback",
                        "param:callback", "", "void"), 92);
        HOUSE_MODEL_JOIN_POINT = factory.makeSJP("method-execution", factory
                .makeMethodSig("1", "queryHouseModel",
                        "unnamed.WiFiSimulationServiceImpl",
                        "com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.QueryHouseModelParam:com.huawei.netopen.mobile.sdk.Callback",
                        "queryHouseModelParam:callback", "", "void"), 110);
        START_SIMULATION_JOIN_POINT = factory.makeSJP("method-execution", factory
                .makeMethodSig("1", "startWiFiSimulation",
                        "unnamed.WiFiSimulationServiceImpl",
                        "com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StartWiFiSimulationParam:com.huawei.netopen.mobile.sdk.Callback",
                        "param:callback", "", "void"), 124);
        // Unlike the others, this signature has a plain String as its first parameter, matching
        // the taskId argument.
        DELETE_HISTORY_JOIN_POINT = factory.makeSJP("method-execution", factory
                .makeMethodSig("1", "deleteWiFiSimulationHistoryRecord",
                        "unnamed.WiFiSimulationServiceImpl",
                        "java.lang.String:com.huawei.netopen.mobile.sdk.Callback", "taskId:callback", "", "void"),
                139);
        DOWNLOAD_RESULT_JOIN_POINT = factory.makeSJP("method-execution", factory
                .makeMethodSig("1", "downloadWiFiSimulationResult",
                        "unnamed.WiFiSimulationServiceImpl",
                        "com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.DownloadWiFiSimulationResultParam:com.huawei.netopen.mobile.sdk.Callback",
                        "param:callback", "", "void"), 153);
        HISTORY_QUERY_JOIN_POINT = factory.makeSJP("method-execution", factory
                .makeMethodSig("1", "queryWiFiSimulationHistoryRecord",
                        "unnamed.WiFiSimulationServiceImpl",
                        "com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.QueryWiFiSimulationHistoryRecordParam:com.huawei.netopen.mobile.sdk.Callback",
                        "param:callback", "", "void"), 174);
        SAVE_TASK_JOIN_POINT = factory.makeSJP("method-execution", factory
                .makeMethodSig("1", "saveWiFiSimulationTaskInfo",
                        "unnamed.WiFiSimulationServiceImpl",
                        "com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationTaskInfo:com.huawei.netopen.mobile.sdk.Callback",
                        "simulationTaskInfo:callback", "", "void"), 194);
        START_SIMULATION_V2_JOIN_POINT = factory.makeSJP("method-execution", factory
                .makeMethodSig("1", "startWiFiSimulationV2",
                        "unnamed.WiFiSimulationServiceImpl",
                        "com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StartWiFiSimulationParamV2:com.huawei.netopen.mobile.sdk.Callback",
                        "param:callback", "", "void"), 213);
    }

    /**
     * Runs in a fixed order: the SDK check first, then body building, then the request. A
     * JSONException from the wrapper is reported to the callback and no request is sent; any other
     * exception propagates to startV2Advice.
     */
    private static final void startV2Impl(WiFiSimulationServiceImpl service,
            StartWiFiSimulationParamV2 param, Callback callback, JoinPoint joinPoint) {
        // Receives the proceeding join point that the advice passed down; anything it throws is
        // caught by the advice.
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);

        JSONObject startParams;
        try {
            startParams = service.wiFiSimulationServiceWrapper.startV2Params(param);
        } catch (JSONException e) {
            SensitiveLogger.error(LOG_TAG, "failed to parse StartWiFiSimulationParamV2");
            // Reported through the callback rather than thrown, so this failure never reaches the
            // advice's scope check.
            callback.exception(new ActionException("-5"));
            return;
        }

        // The reply is handled by StartV2Listener, whose onSuccess parses it into the result bean.
        service.xcAdapter
                .requestJson("rest/omapp/wifisms/v2/simulation/task/action/start", HttpMethod.POST, startParams,
                        new WiFiSimulationServiceImpl.StartV2Listener(callback));
    }

    /**
     * Same flow as startV2Impl, except that the body is obtained by serializing the bean to a JSON
     * string and reparsing that string, so the body carries exactly the bean's serialized fields.
     */
    private static final void startImpl(WiFiSimulationServiceImpl service, StartWiFiSimulationParam param,
            Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);

        JSONObject startParams;
        try {
            startParams = JsonParser.toJsonObject(com.alibaba.fastjson2.JSON.toJSONString(param));
        } catch (JSONException e) {
            SensitiveLogger.error(LOG_TAG, "failed to parse StartWiFiSimulationParam");
            callback.exception(new ActionException("-5"));
            return;
        }

        // Posted to the v1 start endpoint, with StartListener handling the reply.
        service.xcAdapter.requestJson("rest/omapp/wifisms/v1/simulation/task/action/start", HttpMethod.POST, startParams,
                new WiFiSimulationServiceImpl.StartListener(callback));
    }

    /**
     * The SDK check precedes the null checks, so an uninitialized SDK is reported before a null
     * argument. The IllegalArgumentExceptions thrown here go to queryDevicesAdvice; a null
     * callback cannot be told about them there.
     */
    private static final void queryDevicesImpl(WiFiSimulationServiceImpl service,
            QueryWiFiSimulationDevicesParam param, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (param == null) {
            throw new IllegalArgumentException("param is marked non-null but is null");
        }
        if (callback == null) {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        }

        JSONObject params = service.wiFiSimulationServiceWrapper.deviceQueryParams(param);
        // Device data is requested with GET, carrying the wrapper-built parameters.
        service.xcAdapter.requestJson("rest/omapp/wifisms/v1/device", HttpMethod.GET, params,
                new WiFiSimulationServiceImpl.DeviceQueryListener(callback));
    }

    /**
     * Null checks follow the SDK check, as in queryDevicesImpl; the wrapper builds a paged request
     * from limit, offset and filter.
     */
    private static final void queryHouseTypeMapImpl(WiFiSimulationServiceImpl service,
            QueryHouseTypeMapParam param, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (param == null) {
            throw new IllegalArgumentException("param is marked non-null but is null");
        }
        if (callback == null) {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        }

        JSONObject params = service.wiFiSimulationServiceWrapper
                .pagedParams(param.getLimit(), param.getOffset(), param.getFilter());
        // The listener rescales areas before the callback receives the list.
        service.xcAdapter.requestJson("rest/omapp/wifisms/v1/house", HttpMethod.GET, params,
                new WiFiSimulationServiceImpl.HouseTypeMapListener(callback));
    }

    /**
     * Validates both arguments after the SDK check, builds the request from the bean, then
     * requests text, because the reply is parsed by helper rather than as JSON.
     */
    private static final void downloadResultImpl(WiFiSimulationServiceImpl service,
            DownloadWiFiSimulationResultParam param, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (param == null) {
            throw new IllegalArgumentException("param is marked non-null but is null");
        }
        if (callback == null) {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        }

        JSONObject params;
        try {
            params = JsonParser.toJsonObject(com.alibaba.fastjson2.JSON.toJSONString(param));
            // Replaces the serialized fileType with the lower-case enum name, for example RESULT
            // becomes "result"; Locale.ROOT keeps the conversion the same whatever the device
            // locale.
            params.put("fileType", param.getFileType().name().toLowerCase(Locale.ROOT));
        } catch (JSONException e) {
            SensitiveLogger.error(LOG_TAG, "failed to parse downloadWiFiSimulationResult param");
            // Reported through the callback and returned from, so no download is attempted with
            // half-built parameters.
            callback.exception(new ActionException("-5"));
            return;
        }

        // The listener keeps param so that, on success, it can pick a parser by file type.
        service.xcAdapter.requestString("rest/omapp/wifisms/v1/simulation/task/action/download", HttpMethod.GET, params,
                service.new DownloadResultListener(param, callback));
    }

    /**
     * No null checks on this path; serialization failure is reported through the callback before
     * anything else happens.
     */
    private static final void saveTaskInfoImpl(WiFiSimulationServiceImpl service, SimulationTaskInfo simulationTaskInfo,
            Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);

        JSONObject params;
        try {
            params = JsonParser.toJsonObject(com.alibaba.fastjson2.JSON.toJSONString(simulationTaskInfo));
        } catch (JSONException e) {
            SensitiveLogger.error(LOG_TAG, "failed to parse saveWiFiSimulationTaskInfo param");
            callback.exception(new ActionException("-5"));
            return;
        }

        // The event is recorded only after the body is built, so a serialization failure records
        // nothing; it is recorded before the request is sent, whatever its outcome.
        Analytics.getInstance().record("saveWiFiSimulationTaskInfo");
        service.xcAdapter.requestJson("rest/omapp/wifisms/v1/simulation/task", HttpMethod.POST, params,
                new WiFiSimulationServiceImpl.SaveTaskListener(callback));
    }

    /**
     * Same validation order and paged parameters as queryHouseTypeMapImpl, but a different
     * endpoint and listener.
     */
    private static final void queryHistoryImpl(WiFiSimulationServiceImpl service,
            QueryWiFiSimulationHistoryRecordParam param, Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (param == null) {
            throw new IllegalArgumentException("param is marked non-null but is null");
        }
        if (callback == null) {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        }

        JSONObject params = service.wiFiSimulationServiceWrapper
                .pagedParams(param.getLimit(), param.getOffset(), param.getFilter());
        service.xcAdapter.requestJson("rest/omapp/wifisms/v1/simulation/task/history", HttpMethod.GET, params,
                new WiFiSimulationServiceImpl.HistoryQueryListener(callback));
    }

    /**
     * Has no null checks; getFileType on a null queryHouseModelParam throws NullPointerException,
     * which then goes through queryHouseModelAdvice's scope check.
     */
    private static final void queryHouseModelImpl(WiFiSimulationServiceImpl service,
            QueryHouseModelParam queryHouseModelParam, Callback<HouseData> callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);

        JSONObject params = service.wiFiSimulationServiceWrapper.houseModelParams(queryHouseModelParam);
        // HouseModelListener receives the file type and helper as arguments so it can parse the
        // text reply itself.
        service.xcAdapter.requestString("rest/omapp/wifisms/v1/house/housemodel", HttpMethod.GET, params,
                new HouseModelListener(callback, queryHouseModelParam.getFileType(), service.helper));
    }

    /**
     * Only taskId is checked; a null callback is passed on to DeleteHistoryListener unchecked.
     */
    private static final void deleteHistoryRecordImpl(WiFiSimulationServiceImpl service, String taskId,
            Callback callback, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        if (taskId == null) {
            throw new IllegalArgumentException("taskId is marked non-null but is null");
        }

        // The body is built by hand with one key, so no bean serialization can fail here.
        JSONObject param = new JSONObject();
        param.put("taskId", taskId);
        service.xcAdapter.requestJson("rest/omapp/wifisms/v1/simulation/task", HttpMethod.DELETE, param,
                new WiFiSimulationServiceImpl.DeleteHistoryListener(callback));
    }

    // The advice methods below run the call and pass an in-scope failure to every callback argument instead of throwing.
    private static final Object queryHistoryAspect(WiFiSimulationServiceImpl service,
            QueryWiFiSimulationHistoryRecordParam param, Callback callback, JoinPoint joinPoint,
            FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Logged on every entry, before the call runs.
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");

        try {
            // The Impl receives the proceeding join point, which is the same object as joinPoint,
            // so the SDK check sees this call's signature and arguments.
            queryHistoryImpl(service, param, callback, proceedingJoinPoint);
            // Returning here only means the request was issued; the outcome arrives later through
            // the listener.
            return null;
        } catch (Throwable error) {
            // The aspect decides from the method signature and the error type; the cast holds
            // because every static part was built with makeMethodSig.
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), error)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", error.getClass().getName());
                // Out-of-scope errors leave unchanged; rethrowing a Throwable compiles without a
                // throws clause because the try body can throw no checked exception.
                throw error;
            }

            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", error);
            // The arguments are scanned rather than using the callback parameter; for (param,
            // callback) only the callback matches, and a null callback fails instanceof, so no one
            // is notified.
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, error, arg);
                }
            }
            return null;
        }
    }

    private static final Object queryDevicesAdvice(WiFiSimulationServiceImpl service,
            QueryWiFiSimulationDevicesParam param, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");

        try {
            // A null param or callback makes queryDevicesImpl throw IllegalArgumentException,
            // which lands in this catch and is screened like any other error.
            queryDevicesImpl(service, param, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable error) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), error)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", error.getClass().getName());
                throw error;
            }

            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", error);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    // For an in-scope error the callback is handed the error instead of the caller
                    // seeing an exception.
                    FailedInQuietAspect.handleCallback(aspect, error, arg);
                }
            }
            return null;
        }
    }

    private static final Object queryHouseTypeMapAdvice(WiFiSimulationServiceImpl service,
            QueryHouseTypeMapParam param, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");

        try {
            // Errors from the wrapper while building paged parameters also come through this
            // catch, as well as the argument checks.
            queryHouseTypeMapImpl(service, param, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable error) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), error)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", error.getClass().getName());
                throw error;
            }

            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", error);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, error, arg);
                }
            }
            return null;
        }
    }

    /**
     * Wraps startImpl; a JSONException is already handled inside startImpl, so only other
     * failures, such as from the SDK check or the adapter, reach this catch.
     */
    private static final Object startAdvice(WiFiSimulationServiceImpl service,
            StartWiFiSimulationParam param, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");

        try {
            startImpl(service, param, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable error) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), error)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", error.getClass().getName());
                throw error;
            }

            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", error);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, error, arg);
                }
            }
            return null;
        }
    }

    private static final Object downloadResultAdvice(WiFiSimulationServiceImpl service,
            DownloadWiFiSimulationResultParam param, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");

        try {
            // IllegalArgumentException for a null param or callback arrives here, as do errors
            // thrown while issuing the request.
            downloadResultImpl(service, param, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable error) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), error)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", error.getClass().getName());
                throw error;
            }

            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", error);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, error, arg);
                }
            }
            return null;
        }
    }

    private static final Object saveTaskInfoAdvice(WiFiSimulationServiceImpl service,
            SimulationTaskInfo simulationTaskInfo, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");

        try {
            // Analytics and adapter failures during saveTaskInfoImpl are screened here;
            // serialization errors never arrive because saveTaskInfoImpl reports them itself.
            saveTaskInfoImpl(service, simulationTaskInfo, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable error) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), error)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", error.getClass().getName());
                throw error;
            }

            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", error);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, error, arg);
                }
            }
            return null;
        }
    }

    private static final Object startV2Advice(WiFiSimulationServiceImpl service,
            StartWiFiSimulationParamV2 param, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");

        try {
            // A wrapper JSONException is handled inside startV2Impl; any other wrapper exception
            // reaches this catch.
            startV2Impl(service, param, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable error) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), error)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", error.getClass().getName());
                throw error;
            }

            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", error);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(aspect, error, arg);
                }
            }
            return null;
        }
    }

    private static final Object queryHouseModelAdvice(WiFiSimulationServiceImpl service,
            QueryHouseModelParam queryHouseModelParam, Callback<HouseData> callback, JoinPoint joinPoint,
            FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            // A null queryHouseModelParam produces its failure inside queryHouseModelImpl, and it
            // is handled here like any other error.
            queryHouseModelImpl(service, queryHouseModelParam, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable error) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), error)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", error.getClass().getName());
                throw error;
            }

            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", error);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    // The arguments are (param, callback), so only the callback is notified.
                    FailedInQuietAspect.handleCallback(aspect, error, arg);
                }
            }
            return null;
        }
    }

    private static final Object deleteHistoryRecordAdvice(WiFiSimulationServiceImpl service,
            String taskId, Callback callback, JoinPoint joinPoint, FailedInQuietAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");

        try {
            // A null taskId makes deleteHistoryRecordImpl throw IllegalArgumentException, which
            // comes here; if it is in scope, the callback argument is told of it.
            deleteHistoryRecordImpl(service, taskId, callback, proceedingJoinPoint);
            return null;
        } catch (Throwable error) {
            if (!FailedInQuietAspect.shouldHandle(aspect, (MethodSignature) proceedingJoinPoint.getSignature(), error)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", error.getClass().getName());
                throw error;
            }

            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", error);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    // Each Callback argument receives the same error object that was logged above.
                    FailedInQuietAspect.handleCallback(aspect, error, arg);
                }
            }
            return null;
        }
    }
}
