/*
 * Sends plugin upgrade requests for a device and manages plugins stored on the phone. Each request
 * method builds a Request, tags it with a request code through setRetryCount, names this object as
 * its session, enqueues it and starts the dispatcher; handleResponse later switches on that code,
 * passing most responses to the PhonePluginUpdateDelegate and the app-operation one to a shared
 * error-code check. Plugin folders sit under the PluginManager root with their versions in shared
 * preferences keyed by folder name, and checkFeatureUpdate stores a per-device feature value
 * before asking the delegate for upgrade status.
 */
package unnamed;

import androidx.annotation.NonNull;
import dagger.assisted.Assisted;

import dagger.assisted.AssistedInject;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.devicefeature.pojo.DeviceFeature;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginUpgradeProgressInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginUpgradeManager implements RequestSession {
    
    /**
     * Request codes: each is stored on a Request with setRetryCount and read back in
     * handleResponse and notifyBooleanResult to pick the handler, so the values must differ from
     * one another.
     */
    protected static final int requestIsNeedUpdate = 11001;
    
    private static final int requestUpgrade = 11002;
    
    protected static final int requestNeedUpdateWithDevice = 11004;
    
    protected static final int requestUpdateCheck = 11005;
    
    protected static final int requestUpgradeStatus = 11006;
    
    private static final int requestOperateApp = 11007;
    
    /**
     * Tag for the log line written when the default path fails to parse JSON.
     */
    private static final String logTag = "kfd";
    
    private static final String requestLogFormat = "[Request]:: %s";
    
    private static final String metaInfFolder = "META-INF";
    
    /**
     * Holds plugin versions, under the PluginManager preference name or "default", and the
     * per-device feature value.
     */
    private final BaseSharedPreferences sharedPreferences;
    
    private final PluginManager pluginManager;
    
    private final FileTransferManager fileUtil;
    
    private final RequestDispatcher requestQueue;
    
    private final UserWrapper userWrapper;
    
    private final AppRequestBuilder appWrapper;
    
    private final SdkUrlManager restUtil;
    
    private final ServiceRepository serviceRepository;
    
    /**
     * Handles most responses and the upgrade status query; it is supplied per instance as the
     * assisted argument.
     */
    private final PhonePluginUpdateDelegate phonePluginUpdateDelegate;
    
    @AssistedInject
    protected PluginUpgradeManager(@NonNull BaseSharedPreferences baseSharedPreferences, @NonNull PluginManager pluginManager,
            @NonNull FileTransferManager fileUtil, @NonNull RequestDispatcher requestQueue,
            @NonNull UserWrapper userWrapper, @NonNull AppRequestBuilder appWrapper, @NonNull SdkUrlManager restUtil,
            @NonNull ServiceRepository serviceRepository, @Assisted @NonNull PhonePluginUpdateDelegate phonePluginUpdateDelegate) {
        if (baseSharedPreferences == null) {
            throw new IllegalArgumentException("baseSharedPreferences is marked non-null but is null");
        }
        if (pluginManager == null) {
            throw new IllegalArgumentException("pluginManager is marked non-null but is null");
        }
        if (fileUtil == null) {
            throw new IllegalArgumentException("fileUtil is marked non-null but is null");
        }
        if (requestQueue == null) {
            throw new IllegalArgumentException("requestQueue is marked non-null but is null");
        }
        if (userWrapper == null) {
            throw new IllegalArgumentException("userWrapper is marked non-null but is null");
        }
        if (appWrapper == null) {
            throw new IllegalArgumentException("appWrapper is marked non-null but is null");
        }
        if (restUtil == null) {
            throw new IllegalArgumentException("restUtil is marked non-null but is null");
        }
        if (serviceRepository == null) {
            throw new IllegalArgumentException("serviceRepository is marked non-null but is null");
        }
        if (phonePluginUpdateDelegate == null) {
            throw new IllegalArgumentException("phonePluginUpdateDelegate is marked non-null but is null");
        }
        this.sharedPreferences = baseSharedPreferences;
        this.pluginManager = pluginManager;
        this.fileUtil = fileUtil;
        this.requestQueue = requestQueue;
        this.userWrapper = userWrapper;
        this.appWrapper = appWrapper;
        this.restUtil = restUtil;
        this.phonePluginUpdateDelegate = phonePluginUpdateDelegate;
        this.serviceRepository = serviceRepository;
    }
    
    /**
     * Shared handler for codes that handleResponse does not match: an ActionException takes
     * precedence over the body; otherwise the body must be non-empty JSON whose error code is "0"
     * for success.
     */
    private void handleDefaultResponse(Request<?> request, String responseStr, ActionException actionException, Callback<?> callback) {
        if (actionException != null) {
            callback.exception(actionException);
        } else {
            // An empty body or an empty JSON object is reported as error code -6 without parsing.
            if (SdkStringUtils.isEmpty(responseStr) || "{}".equals(responseStr)) {
                callback.exception(new ActionException("-6"));
                return;
            }
            try {
                JSONObject json = JsonParser.parseObject(responseStr);
                String errCode = SdkUrlManager.getErrCode(json);
                if ("0".equals(errCode)) {
                    this.notifyBooleanResult(request, callback);
                } else {
                    // A non-zero code is passed on, with the server's errDesc text as the message.
                    callback.exception(new ActionException(errCode, ParamUtils.getParameter(json, "errDesc")));
                }
            } catch (JSONException jsonException) {
                // Malformed JSON is logged with fixed text and reported as error code -7.
                SensitiveLogger.error(logTag, "doResponsDefault is fail");
                callback.exception(new ActionException("-7", "doResponsDefault is fail"));
            }
        }
    }
    
    /**
     * Success is delivered as Boolean.TRUE only for the app-operation code; a request with any
     * other code that reaches here gets no callback. Raw types let a Boolean go to a wildcard
     * callback.
     */
    private void notifyBooleanResult(Request request, Callback callback) {
        if (requestOperateApp == request.getRetryCount()) {
            callback.handle(Boolean.TRUE);
        }
    }
    
    /**
     * The key is the device id, an underscore and the feature name: for device "gw1" it is
     * "gw1_SUPPORT_CHANNEL_PLUGIN". getSavedFeatureValue builds the same key, so the two must stay
     * in step.
     */
    private void saveFeatureValue(String deviceId, String featureValue) {
        String featureName = "SUPPORT_CHANNEL_PLUGIN";
        this.sharedPreferences.setString(deviceId + '_' + featureName, featureValue);
    }
    
    @Override
    public void handleResponse(Request<?> request, ResponseWrapper<?> responseWrapper) {
        Callback<?> callback = request.getCallback();
        String responseStr = responseWrapper.getResponse();
        Exception exception = responseWrapper.getException();
        // The request code set when the request was built selects the handler; the raw Callback
        // casts let the delegate receive the typed callback.
        switch (request.getRetryCount()) {
            case requestIsNeedUpdate:
                this.phonePluginUpdateDelegate.onUpgradeError(responseStr, exception, (Callback) callback);
                break;
            case requestUpgrade:
                this.phonePluginUpdateDelegate.handlePhonePluginList(responseStr, exception, (Callback) callback);
                break;
            
            case requestNeedUpdateWithDevice:
                // The device id comes from the request params, which requestNeedUpdateWithDeviceId
                // fills; with no entry, String.valueOf yields the text "null".
                this.phonePluginUpdateDelegate.reportPluginError(String.valueOf(request.getParams().get("deviceId")),
                        responseStr, exception, callback);
                break;
            case requestUpdateCheck:
                this.phonePluginUpdateDelegate.onPluginQueryError(responseStr, exception, (Callback) callback);
                break;
            case requestUpgradeStatus:
                this.phonePluginUpdateDelegate.onPluginUpdateError(responseStr, exception, (Callback) callback);
                break;
            // Requests with any other code reach the shared handler; only an ActionException is
            // passed on as the error.
            default:
                // Any other exception type becomes null, so such a failure is judged by the
                // response body alone.
                this.handleDefaultResponse(request, responseStr,
                        exception instanceof ActionException ? (ActionException) exception : null, callback);
        }
    }
    
    /**
     * 进度请求
     *
     * @param deviceId 设备id
     * @param callback 回调类
     * @param pluginInfos 设备插件列表
     */
    public void requestUpdateProgress(String deviceId, Callback<PluginUpgradeProgressInfo> callback,
            JSONArray pluginInfos) {
        // Progress query: a POST whose body is built from the device id and plugin list, tagged so
        // that its response goes to onPluginQueryError.
        Request<PluginUpgradeProgressInfo> request = new Request<PluginUpgradeProgressInfo>();
        request.setMethod(Request.Method.POST);
        request.setCallback(callback);
        request.setSession(this);
        request.setRetryCount(requestUpdateCheck);
        JSONObject jsonObject = this.userWrapper.buildProgressParams(deviceId, pluginInfos);
        request.setPath(this.restUtil.toAbsoluteUrl("rest/gatewayplugin/consumer/app/v1/plugin/update-progress"));
        request.setBody(jsonObject.toString());
        Map<Object, Object> params = new HashMap<>();
        params.put("deviceId", deviceId);
        request.setParams(params);
        // The request is enqueued before start so the dispatcher has it when it runs; each request
        // method repeats this pair.
        this.requestQueue.enqueue(request);
        this.requestQueue.start();
    }
    
    public void removePlugin(String pluginTid) {
        // For root "/data/plugins" and tid "abc" the folder is "/data/plugins/abc"; after it is
        // deleted, the stored version under the plugin preference name is set to an empty string
        // rather than removed.
        File pluginTidPath = new File(this.pluginManager.getPluginRootPath() + File.separator + pluginTid);
        this.fileUtil.deleteRecursively(pluginTidPath);
        this.sharedPreferences.setStringByName(this.pluginManager.getPreferenceName(), pluginTid, "");
    }
    
    public String getSavedFeatureValue(String deviceId) {
        String featureName = "SUPPORT_CHANNEL_PLUGIN";
        // Reads the key that saveFeatureValue writes.
        return this.sharedPreferences.getString2(deviceId + '_' + featureName);
    }
    
    public List<LocalPluginInfo> listLocalPlugins(boolean isCloudServer) throws IOException {
        List<LocalPluginInfo> localPluginInfos = new ArrayList<LocalPluginInfo>();
        // listFiles returns null when the root is missing or not a directory, which gives an empty
        // list.
        File[] folders = new File(this.pluginManager.getPluginRootPath()).listFiles();
        if (folders == null) {
            return localPluginInfos;
        } else {
            for (File folder : folders) {
                // list() is null for plain files, so files directly in the root are skipped.
                String[] files = folder.list();
                if (files != null) {
                    for (String fileName : files) {
                        // A folder counts as a plugin when it holds a META-INF entry in any letter
                        // case; break keeps it to one entry per folder.
                        if ("META-INF".equalsIgnoreCase(fileName)) {
                            LocalPluginInfo localPluginInfo = new LocalPluginInfo();
                            localPluginInfo.setSymbolicName(folder.getName());
                            // getCanonicalPath can throw the IOException this method declares.
                            localPluginInfo.setPluginPath(folder.getCanonicalPath());
                            // The version comes from the plugin preference name on the cloud
                            // server and from the "default" one otherwise, keyed by folder name.
                            localPluginInfo.setPluginVersion(
                                    this.sharedPreferences.getStringByName(isCloudServer ? this.pluginManager.getPreferenceName() : "default", localPluginInfo.getSymbolicName()));
                            localPluginInfos.add(localPluginInfo);
                            break;
                        }
                    }
                }
            }
            return localPluginInfos;
        }
    }
    
    public void requestPreUpdate(String deviceId, Callback<PluginUpgradeProgressInfo> callback) {
        Request<PluginUpgradeProgressInfo> request = new Request<PluginUpgradeProgressInfo>();
        request.setMethod(Request.Method.POST);
        request.setCallback(callback);
        request.setSession(this);
        // Tagged so its response is handled by onPluginUpdateError.
        request.setRetryCount(requestUpgradeStatus);
        JSONObject jsonObject = this.userWrapper.buildPreUpdateParams(deviceId);
        request.setPath(this.restUtil.toAbsoluteUrl("rest/gatewayplugin/consumer/app/v1/plugin/operatePrePluginUpdate"));
        request.setBody(jsonObject.toString());
        this.requestQueue.enqueue(request);
        this.requestQueue.start();
    }
    
    public void requestAppOperation(String deviceId, String path, Callback<Boolean> callback) {
        Request<Boolean> request = new Request<Boolean>();
        request.setMethod(Request.Method.GET);
        request.setCallback(callback);
        request.setSession(this);
        request.setRetryCount(requestOperateApp);
        JSONObject jsonObject = this.appWrapper.buildAppOperationParams(deviceId, path);
        // GET with the parameters encoded into the URL by buildUrl, and the body set as well;
        // success surfaces as Boolean.TRUE through the default handler.
        request.setPath(this.restUtil.buildUrl("rest/AppOperation?", jsonObject));
        request.setBody(jsonObject.toString());
        this.requestQueue.enqueue(request);
        this.requestQueue.start();
    }
    
    public void checkFeatureUpdate(@NonNull final String deviceId, @NonNull final String featureName,
            @NonNull final Callback<ISmarthomeEngineService.UpgradeType> callback) {
        if (deviceId == null) {
            throw new IllegalArgumentException("deviceId is marked non-null but is null");
        }
        if (featureName == null) {
            throw new IllegalArgumentException("featureName is marked non-null but is null");
        }
        if (callback == null) {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        }
        // Looks up a single feature on the device; both outcomes of that lookup usually lead on to
        // the delegate's upgrade status query.
        DeviceFeatureService deviceFeatureService = this.serviceRepository.getService(DeviceFeatureService.class);
        List<String> featureList = new ArrayList<String>(1);
        featureList.add(featureName);
        deviceFeatureService.getFeatureList(deviceId, featureList, new Callback<Map<String, DeviceFeature>>() {
            @Override
            public void handle(Map<String, DeviceFeature> deviceFeatures) {
                // Entries are matched on the feature's own name, not the map key; the first match
                // is saved and ends the loop.
                for (Map.Entry<String, DeviceFeature> entry : deviceFeatures.entrySet()) {
                    DeviceFeature deviceFeature = entry.getValue();
                    if (featureName.equals(deviceFeature.getFeatureName())) {
                        PluginUpgradeManager.this.saveFeatureValue(deviceId, deviceFeature.getFeatureValue());
                        PluginUpgradeManager.this.phonePluginUpdateDelegate
                                .queryUpgradeStatus(deviceId, callback);
                        return;
                    }
                }
                // With no match nothing is saved, but the status query still runs.
                PluginUpgradeManager.this.phonePluginUpdateDelegate
                        .queryUpgradeStatus(deviceId, callback);
            }
            
            @Override
            public void exception(ActionException exception) {
                // The lookup error is passed to the caller unless its code is "404" or its message
                // contains "404"; in those cases the status query runs instead.
                if (!"404".equals(exception.getErrorCode()) && (!SdkStringUtils.isNotEmpty(exception.getErrorMessage())
                        || !exception.getErrorMessage().contains("404"))) {
                    callback.exception(exception);
                } else {
                    PluginUpgradeManager.this.phonePluginUpdateDelegate.queryUpgradeStatus(deviceId, callback);
                }
            }
        });
    }
    
    public void requestIsNeedUpdateByDevice(@NonNull String deviceId, @NonNull Callback<ISmarthomeEngineService.UpgradeType> callback) {
        if (deviceId == null) {
            throw new IllegalArgumentException("deviceId is marked non-null but is null");
        }
        if (callback == null) {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        }
        Request<ISmarthomeEngineService.UpgradeType> request = new Request<ISmarthomeEngineService.UpgradeType>();
        request.setMethod(Request.Method.GET);
        request.setCallback(callback);
        request.setSession(this);
        // Uses the same endpoint and parameters as requestNeedUpdateWithDeviceId, but its code
        // routes the response to onUpgradeError and no params are stored.
        request.setRetryCount(requestIsNeedUpdate);
        JSONObject jsonObject = this.userWrapper.buildDeviceParams(deviceId);
        request.setPath(this.restUtil.buildUrl("rest/gatewayplugin/consumer/app/v1/plugin/isNeedUpdate", jsonObject));
        request.setBody(jsonObject.toString());
        this.requestQueue.enqueue(request);
        this.requestQueue.start();
    }
    
    public void requestNeedUpdateWithDeviceId(String deviceId, Callback<PluginUpgradeProgressInfo> callback) {
        Request<PluginUpgradeProgressInfo> request = new Request<PluginUpgradeProgressInfo>();
        request.setMethod(Request.Method.GET);
        request.setCallback(callback);
        request.setSession(this);
        // Its code routes the response to reportPluginError, which reads the device id from the
        // params set below.
        request.setRetryCount(requestNeedUpdateWithDevice);
        JSONObject jsonObject = this.userWrapper.buildDeviceParams(deviceId);
        request.setPath(this.restUtil.buildUrl("rest/gatewayplugin/consumer/app/v1/plugin/isNeedUpdate", jsonObject));
        request.setBody(jsonObject.toString());
        Map<Object, Object> params = new HashMap<>();
        params.put("deviceId", deviceId);
        request.setParams(params);
        this.requestQueue.enqueue(request);
        this.requestQueue.start();
    }
}
