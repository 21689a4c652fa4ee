/*
 * Implements SystemService's cloud calls: family notification switches, feedback submission and
 * upload, feedback listing and deletion, cloud features, license and scene-diagnosis queries,
 * migration addresses, terminal type labelling and app version checks. Requests leave in one of
 * two ways: as Request objects through the overridden sendRequest, where xcAdapter may take them
 * before the base class does, or through direct xcAdapter calls paired with a Response.Listener.
 * Most public traced methods delegate to a private do method. That method either reports bad input
 * to the callback as an ActionException and returns, or builds params and sends. Nested and
 * package-level listeners turn the replies into results.
 */
package unnamed;

import javax.inject.Inject;

import com.huawei.netopen.mobile.sdk.BaseResult;

import android.os.Build;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.entity.DeleteFeedbackListener;
import com.huawei.netopen.common.entity.DownloadFile;
import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.entity.GetSceneDiagnosisFeatureListener;
import com.huawei.netopen.common.entity.QueryDeviceTypeListener;
import com.huawei.netopen.common.entity.UploadFile;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppId;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.STADeviceType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.UserDevice;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeleteFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeleteFeedbackResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeviceBrandCollection;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeviceBrandInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DownloadFeedbackPicturesParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DownloadFeedbackPicturesResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluateParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluateResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluationThreshold;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FuncLicenseDetail;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetCloudFeatureParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackDetailParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFuncLicenseDetailParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetSceneDiagnosisFeatureParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetSceneDiagnosisFeatureResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetUserFeedbacksResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.HwMigrateModel;
import com.huawei.netopen.mobile.sdk.service.system.pojo.LatestAppVersionInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.NotificationConfig;
import com.huawei.netopen.mobile.sdk.service.system.pojo.NotificationStatus;
import com.huawei.netopen.mobile.sdk.service.system.pojo.OfflineNotification;
import com.huawei.netopen.mobile.sdk.service.system.pojo.OfflineNotificationOption;
import com.huawei.netopen.mobile.sdk.service.system.pojo.QueryType;
import com.huawei.netopen.mobile.sdk.service.system.pojo.SetGateWayOfflineNotificationResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.SetNotificationConfigResult;
import com.huawei.netopen.mobile.sdk.service.system.resplistener.GetFuncLicenseDetailListener;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsNeedForceUpdateParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.NonNull;

public class XcSystemService extends SystemService {
    /**
     * The log tag here is also used by the package-level feature listeners, so renaming the class
     * changes their log tag too.
     */
    static final String TAG = XcSystemService.class.getSimpleName();

    /**
     * Both queryMigrationAddr variants use this path; they differ only in the params they send.
     */
    private static final String cloudPlatformAddressPath = "rest/app/consumer/v1/user/action/cloud-platform-address";

    private static final String deviceTypeListKey = "deviceTypeList";

    /**
     * The uploader gets this timeout for the log upload, the screenshot upload and the picture
     * download; other requests don't use it.
     */
    private static final int requestTimeout = 30_000;

    /**
     * Sends most requests of this class, and gets the first chance at every Request passed through
     * sendRequest.
     */
    @NonNull
    private final XcAdapter xcAdapter;

    /**
     * Supplies the base params, the request body, the common headers and the MAC-specific headers
     * used across the methods below.
     */
    @NonNull
    private final CommonWrapper commonWrapper;

    @NonNull
    private final UserWrapper userWrapper;


    /**
     * Read only to find the root folder for downloaded feedback pictures.
     */
    @NonNull
    private final SdkConfig mobileSDKInitialCache;

    @Inject
    @GeneratedCode
    public XcSystemService(@NonNull XcAdapter xcAdapter, @NonNull CommonWrapper commonWrapper,
        @NonNull UserWrapper userWrapper, @NonNull SdkConfig mobileSDKInitialCache) {
        // Each dependency is checked before any field is set, so a null argument fails
        // construction with an IllegalArgumentException that names that argument.
        super();
        if (xcAdapter == null) {
            throw new IllegalArgumentException("xcAdapter is marked non-null but is null");
        }
        if (commonWrapper == null) {
            throw new IllegalArgumentException("commonWrapper is marked non-null but is null");
        }
        if (userWrapper == null) {
            throw new IllegalArgumentException("userWrapper is marked non-null but is null");
        }
        if (mobileSDKInitialCache == null) {
            throw new IllegalArgumentException("mobileSDKInitialCache is marked non-null but is null");
        }
        this.xcAdapter = xcAdapter;
        this.commonWrapper = commonWrapper;
        this.userWrapper = userWrapper;
        this.mobileSDKInitialCache = mobileSDKInitialCache;
    }



    // The adapter gets the first chance to handle the request; the base service sends it otherwise.
    @Override
    public void sendRequest(Request<?> request) {
        if (!xcAdapter.handleRequest(request)) {
            super.sendRequest(request);
        }
    }


    @Override
    protected void queryUserFamilyInfo(Callback<NotificationConfig> callback, FamilyBean familyBean) {
        // familyBean is dereferenced without a check, so callers must pass a family that is
        // already resolved.
        JSONObject params = paramBuilder.buildFamilyInfoParams(familyBean.getFamilyId());

        // Goes through the overridden sendRequest, so xcAdapter may handle it before the base
        // service sends it.
        sendRequest(new Request<>(this, Request.Method.GET, "rest/app/family/v1/info-setting", params,
            callback).withRetryCount(15001));
    }

    @Override
    @Aspect2
    @Traced
    public void getOfflineNotification(final String deviceId, final Callback<OfflineNotification> callback) {
        // An empty device id fails at once with -5, before any session lookup.
        if (SdkStringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The device id selects its family from the logged-in session; a device with no family or
        // with an empty family id is rejected with 016.
        FamilyBean familyBean = sessionManager.getLoginBean().getFamilyBean(deviceId);
        if (familyBean == null || SdkStringUtils.isEmpty(familyBean.getFamilyId())) {
            callback.exception(new ActionException("016", "Invalid MAC"));
            return;
        }
        JSONObject params = commonWrapper.createBaseParams();
        // A failed put is only logged, so the request still goes out, just without familyID.
        try {
            params.put("familyID", familyBean.getFamilyId());
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "getGateWayOfflineNotifications JSONException");
        }

        sendRequest(new Request<>(this, Request.Method.GET, "rest/app/family/v1/message-switch",
            params,
            callback).withRetryCount(15008));
    }

    @Override
    protected void setUserFamilyNotification(NotificationConfig notificationConfig, FamilyBean familyBean,
        Callback<SetNotificationConfigResult> callback) {
        NotificationStatus smsNotify = notificationConfig.getSms();
        NotificationStatus emailNotify = notificationConfig.getEmail();

        // Statuses are compared by enum name. NOTBIND on either channel rejects the whole update
        // with -5, while a null status passes on to the param builder.
        if ((smsNotify != null && "NOTBIND".equals(smsNotify.name()))
            || (emailNotify != null && "NOTBIND".equals(emailNotify.name()))) {
            callback.exception(new ActionException("-5", "unsupport status(NOTBIND)"));
            return;
        }

        JSONObject params = paramBuilder.buildNotificationConfigParams(familyBean.getFamilyId(), smsNotify, emailNotify);
        sendRequest(new Request<>(this, Request.Method.PUT, "rest/app/family/v1/info-setting", params,
            callback).withRetryCount(15002));
    }

    @Override
    protected void uploadFeedbackInfo(String deviceId, FeedbackInfo feedbackInfo, Callback<String> callback) {
        // Description, email and phone are put on every call; mac and type only when present.
        // Example: an empty deviceId and no category give a body with neither key.
        JSONObject params = commonWrapper.buildBody();
        params.put("feedbackContent", feedbackInfo.getDescription());
        params.put("email", feedbackInfo.getEmail());
        params.put("userPhone", feedbackInfo.getPhone());
        if (SdkStringUtils.isNotEmpty(deviceId)) {
            params.put("mac", deviceId);
        }
        if (feedbackInfo.getFeedbackCategory() != null) {
            params.put("type", feedbackInfo.getFeedbackCategory().getValue());
        }
        // This bypasses sendRequest and goes straight to the adapter; FeedbackSubmitListener
        // passes back only the feedbackID field.
        xcAdapter.sendRequest("rest/app/consumer/v1/user/feedback-info", HttpMethod.POST, params,
            new FeedbackSubmitListener(callback));
    }

    @Override
    protected void uploadLogFile(FeedbackUploadTask task) {
        // The anonymous callback captures result and task, so the base-class handlers see the same
        // FeedbackResult and task when the upload ends.
        FeedbackResult result = task.getFeedbackResult();
        String logFileUrl = task.getFeedbackInfo().getLogFileUrl();
        Map<String, String> headers = commonWrapper.getHeaders();
        headers.put("feedbackId", task.getDeviceId());
        String path = restUtil.buildUrl("rest/app/consumer/v1/feedbackLogUpload.action", null);
        UploadFile file = new UploadFile(logFileUrl);
        // Upload success goes to onUploadLogResult and failure to onUploadLogFailed, both with the
        // same result and task.
        uploader.uploadFileWithHeaders(path, file, requestTimeout, new Callback<String>() {
            @Override
            public void handle(String response) {
                onUploadLogResult(response, result, task);
            }

            @Override
            public void exception(ActionException e) {
                onUploadLogFailed(e, result, task);
            }
        }, headers);
    }

    @Override
    protected void uploadScreenshot(FeedbackUploadTask task) {
        FeedbackResult result = task.getFeedbackResult();
        FeedbackInfo feedbackInfo = task.getFeedbackInfo();
        // Unlike the log upload, the screenshot outcome goes to UploadResultCallback, which gets
        // the shared FeedbackResult and the task's final callback.
        Callback<FeedbackResult> resultCallback = task.getResultCallback();
        Map<String, String> headers = commonWrapper.getHeaders();
        headers.put("feedbackId", task.getDeviceId());
        String path = restUtil.buildUrl("rest/app/consumer/v1/feedbackPictureUpload.action", null);
        UploadFile file = new UploadFile(feedbackInfo.getScreenshotFileUrl());
        uploader.uploadFileWithHeaders(path, file, requestTimeout, new UploadResultCallback(result, resultCallback),
            headers);
    }

    @Override
    protected void evaluateRequest(EvaluateParam evaluateParam, Callback<EvaluateResult> callback) {
        // Param building is left to paramBuilder; like the other Request-based calls, this is
        // routed through sendRequest so the adapter can take it first.
        JSONObject params = paramBuilder.buildEvaluateParams(evaluateParam);
        sendRequest(new Request<>(this, Request.Method.PUT, "rest/app/feedback/v1/action/evaluate", params,
            callback).withRetryCount(15006));
    }

    @Override
    protected void getFeedbackDetailRequest(GetFeedbackDetailParam getFeedbackDetailParam,
        Callback<UserFeedback> callback) {
        JSONObject params = paramBuilder.buildFeedbackDetailParams(getFeedbackDetailParam);
        sendRequest(new Request<>(this, Request.Method.GET, "rest/app/feedback/v1/feedback-detail", params,
            callback).withRetryCount(15007));
    }

    @Override
    protected void getUserFeedbacksRequest(GetFeedbackParam getFeedbackParam,
        Callback<GetUserFeedbacksResult> callback) {
        JSONObject params = paramBuilder.buildFeedbackListParams(getFeedbackParam);
        sendRequest(new Request<>(this, Request.Method.GET, "rest/app/feedback/v1/feedback-list", params,
            callback).withRetryCount(15005));
    }

    @Override
    @Aspect2
    @Traced
    public void deleteFeedback(DeleteFeedbackParam deleteFeedbackParam, Callback<DeleteFeedbackResult> callback) {
        // The public traced entry only delegates; the checks live in doDeleteFeedback, the same
        // split most annotated methods here use.
        doDeleteFeedback(deleteFeedbackParam, callback);
    }

    private void doDeleteFeedback(DeleteFeedbackParam deleteFeedbackParam, Callback<DeleteFeedbackResult> callback) {
        // A null param or an empty id list fails with -5 and sends nothing.
        if (deleteFeedbackParam != null && !deleteFeedbackParam.getFeedbackIds().isEmpty()) {
            JSONObject params = paramBuilder.buildDeleteFeedbackParams(deleteFeedbackParam);
            // The ids travel in the URL query built from params, which is why the DELETE body is
            // an empty object.
            String path = restUtil.buildUrl("rest/app/feedback/v1/feedback-list", params);
            xcAdapter.sendRequest(path, HttpMethod.DELETE, new JSONObject(), new DeleteFeedbackListener(callback));
        } else {
            callback.exception(new ActionException("-5"));
        }
    }

    @Aspect2
    @Traced
    @Override
    public void downloadFeedbackPictures(DownloadFeedbackPicturesParam feedbackPicturesParam,
        Callback<DownloadFeedbackPicturesResult> callback) {
        doDownloadFeedbackPictures(feedbackPicturesParam, callback);
    }

    private void doDownloadFeedbackPictures(DownloadFeedbackPicturesParam feedbackPicturesParam,
        Callback<DownloadFeedbackPicturesResult> callback) {
        // The feedback id and a Method header go in the headers; the download request has no body
        // params.
        Map<String, String> headers = commonWrapper.getHeaders();
        headers.put("feedbackId", feedbackPicturesParam.getFeedbackId());
        headers.put("Method", HttpMethod.POST.name());
        String path = restUtil.buildUrl("rest/app/consumer/v1/action/download-feedback-attachment", null);
        // The file name is fixed, so every call downloads to the same local path, and that path is
        // what the listener reports on completion.
        String filePath =
            FileTransferManager.getDefaultRootPath(mobileSDKInitialCache) + "image" + File.separator
                + "feedback_image_temp.zip";

        uploader.downloadFileWithHeaders(path, new DownloadFile(filePath), requestTimeout,
            new DownloadPicturesListener(filePath, callback), headers);
    }

    @Aspect2
    @Traced
    @Override
    public void getCloudFeature(Callback<Map<String, String>> callback) {
        doGetCloudFeature(callback);
    }

    private void doGetCloudFeature(Callback<Map<String, String>> callback) {
        // The logged-in variant uses the v2 endpoint with no params; its listener passes the reply
        // to handleCloudFeatureResponse.
        xcAdapter.sendRequest("rest/app/consumer/v2/feature", HttpMethod.GET, new JSONObject(),
            new CloudFeatureListener(this, callback));
    }

    @Aspect2
    @Traced
    @Override
    public void getCloudFeatureWithoutLogin(GetCloudFeatureParam getCloudFeatureParam,
        Callback<Map<String, String>> callback) {
        doGetCloudFeatureWithoutLogin(getCloudFeatureParam, callback);
    }

    private void doGetCloudFeatureWithoutLogin(GetCloudFeatureParam getCloudFeatureParam,
        Callback<Map<String, String>> callback) {
        // A null param fails with -5; null fields inside a non-null param are still put into the
        // map.
        if (getCloudFeatureParam == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("mac", getCloudFeatureParam.getMac());
        params.put("tenantId", getCloudFeatureParam.getTenantId());
        params.put("account", getCloudFeatureParam.getAccount());
        // Without a login, the identifying values go as request params to the v1 endpoint, using
        // the same reply handling as the logged-in variant.
        xcAdapter.sendRequestWithParams(params, "rest/app/consumer/v1/feature", HttpMethod.GET, new JSONObject(),
            new CloudFeatureWithoutLoginListener(this, callback));
    }

    /**
     * Used by both feature listeners. It copies every top-level key of the reply into a new map,
     * reading each value through ParamUtils.getStringOrEmpty. Example: a reply with keys a and b
     * gives a two-entry map; an empty reply gives an empty map.
     */
    final void handleCloudFeatureResponse(JSONObject resp,
        Callback<Map<String, String>> callback) {
        Map<String, String> cloudFeatures = new HashMap<>();
        for (String key : resp.keySet()) {
            cloudFeatures.put(key, ParamUtils.getStringOrEmpty(resp, key));
        }
        callback.handle(cloudFeatures);
    }

    @Override
    @Aspect2
    @Traced
    public void getFuncLicenseDetail(@NonNull GetFuncLicenseDetailParam getFuncLicenseDetailParam,
        @NonNull Callback<List<FuncLicenseDetail>> callback) {
        doGetFuncLicenseDetail(getFuncLicenseDetailParam, callback);
    }

    private void doGetFuncLicenseDetail(@NonNull GetFuncLicenseDetailParam getFuncLicenseDetailParam,
        @NonNull Callback<List<FuncLicenseDetail>> callback) {
        // A null param or callback throws at once, while an empty funcName is reported to the
        // callback as -5.
        if (getFuncLicenseDetailParam == null) {
            throw new IllegalArgumentException("param is marked non-null but is null");
        }
        if (callback == null) {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        }
        if (HttpConnector.isAnyEmptyValue(getFuncLicenseDetailParam.getFuncName())) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // The param object is serialized with fastjson2 and parsed back, so its bean properties
        // become the request fields.
        xcAdapter.sendRequest("rest/consumer/v1/license/func/detail", HttpMethod.GET,
            JsonParser.toJsonObject(com.alibaba.fastjson2.JSON.toJSONString(getFuncLicenseDetailParam)),
            new GetFuncLicenseDetailListener(callback));
    }

    @Override
    @Aspect2
    @Traced
    public void getSceneDiagnosisFeature(@NonNull GetSceneDiagnosisFeatureParam param,
        @NonNull Callback<GetSceneDiagnosisFeatureResult> callback) {
        doGetSceneDiagnosisFeature(param, callback);
    }

    private void doGetSceneDiagnosisFeature(@NonNull GetSceneDiagnosisFeatureParam param,
        @NonNull Callback<GetSceneDiagnosisFeatureResult> callback) {
        if (param == null) {
            throw new IllegalArgumentException("param is marked non-null but is null");
        }
        if (callback == null) {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        }
        // queryType and queryValue must both be non-empty, or the call fails with -5.
        if (HttpConnector.isAnyEmptyValue(param.getQueryType(), param.getQueryValue())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // Gateway-MAC queries get headers from getMacParams for the query value; every other query
        // type uses the common headers.
        Map<String, String> headers = param.getQueryType() == QueryType.GATEWAY_MAC
            ? commonWrapper.getMacParams(param.getQueryValue())
            : commonWrapper.getHeaders();
        // userWrapper builds the path from param, and the GET body sent is an empty object.
        String path = userWrapper.buildSceneDiagnosisUrl(param);
        xcAdapter.sendRequestWithHeaders(headers, path, HttpMethod.GET, new JSONObject(),
            new GetSceneDiagnosisFeatureListener(callback));
    }

    @Override
    @Aspect2
    @Traced
    public void queryMigrationAddr(String deviceId, Callback<List<HwMigrateModel>> callback) {
        doQueryMigrationAddr(deviceId, callback);
    }

    private void doQueryMigrationAddr(String deviceId, Callback<List<HwMigrateModel>> callback) {
        // An empty device id fails with -5; otherwise the id is handed to the adapter with the
        // request.
        if (SdkStringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        xcAdapter.sendRequestWithDeviceId(deviceId, cloudPlatformAddressPath, HttpMethod.GET, new JSONObject(),
            new MigrationAddrListener(callback));
    }

    @Override
    @Aspect2
    @Traced
    public void queryMigrationAddr(String deviceId, AppId appId, Callback<List<HwMigrateModel>> callback) {
        doQueryMigrationAddrByApp(deviceId, appId, callback);
    }

    private void doQueryMigrationAddrByApp(String deviceId, AppId appId, Callback<List<HwMigrateModel>> callback) {
        if (SdkStringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // Same request as the single-argument variant, plus params built from appId.
        JSONObject params = paramBuilder.buildAppIdParams(appId);
        xcAdapter.sendRequestWithDeviceId(deviceId, cloudPlatformAddressPath, HttpMethod.GET, params,
            new MigrationAddrListener(callback));
    }


    /**
     * Returns the fully qualified class name, unlike TAG, which holds only the simple name.
     */
    public String getName() {
        return XcSystemService.class.getName();
    }


    public String getDisplayName() {
        return "XC System Service";
    }


    @Override
    @Aspect2
    @Traced
    public void queryEvaluationThreshold(Callback<EvaluationThreshold> callback) {
        doQueryEvaluationThreshold(callback);
    }

    private void doQueryEvaluationThreshold(Callback<EvaluationThreshold> callback) {
        // EvaluationThresholdListener binds the whole reply to EvaluationThreshold.
        xcAdapter.sendRequest("rest/app/consumer/v1/evaluation-threshold", HttpMethod.GET, new JSONObject(),
            new EvaluationThresholdListener(callback));
    }

    @Override
    @Aspect2
    @Traced
    public void queryDeviceTypeAndBrand(Callback<List<DeviceBrandCollection>> callback) {
        doQueryDeviceTypeAndBrand(callback);
    }

    private void doQueryDeviceTypeAndBrand(Callback<List<DeviceBrandCollection>> callback) {
        // QueryDeviceTypeListener does the reply parsing; this method sends no params.
        xcAdapter.sendRequest("rest/app/consumer/v1/user-manual-label/library", HttpMethod.GET, new JSONObject(),
            new QueryDeviceTypeListener(callback));
    }

    @Override
    @Aspect2
    @Traced
    public void modifyDeviceTypeOrBrand(DeviceBrandInfo deviceBrandInfo, Callback<BaseResult> callback) {
        doModifyDeviceTypeOrBrand(deviceBrandInfo, callback);
    }

    private void doModifyDeviceTypeOrBrand(DeviceBrandInfo deviceBrandInfo, Callback<BaseResult> callback) {
        // A null info object, or an empty gateway or station MAC, fails with -5.
        if (deviceBrandInfo == null || HttpConnector.isAnyEmptyValue(deviceBrandInfo.getGatewayMac(),
            deviceBrandInfo.getStaMac())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject jsonObject;
        // Serializing the info through fastjson2 and back turns its properties into the POST body;
        // a parse failure is reported as -7 instead of -5.
        try {
            jsonObject = JsonParser.toJsonObject(com.alibaba.fastjson2.JSON.toJSONString(deviceBrandInfo));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "modifyDeviceTypeOrBrand JSONException");
            callback.exception(new ActionException("-7"));
            return;
        }

        // Headers come from getMacParams for the gateway MAC, as in the real-time inference and
        // station report requests.
        Map<String, String> params = commonWrapper.getMacParams(deviceBrandInfo.getGatewayMac());
        xcAdapter.sendRequestWithHeaders(params, "rest/app/consumer/v1/user-manual-label/terminal-type", HttpMethod.POST,
            jsonObject, new TerminalTypeListener(callback));
    }

    @Override
    @Aspect2
    @Traced
    public void queryRealTimeDevice(String gatewayMac, List<UserDevice> userDeviceList,
        Callback<List<DeviceTypeInfo>> callback) {
        doQueryRealTimeDevice(gatewayMac, userDeviceList, callback);
    }

    private void doQueryRealTimeDevice(String gatewayMac, List<UserDevice> userDeviceList,
        Callback<List<DeviceTypeInfo>> callback) {
        // If either the gateway MAC or the device list is empty, the call fails with -5.
        if (HttpConnector.isAnyEmptyValue(gatewayMac, userDeviceList)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("gatewayMac", gatewayMac);
        // fastjson2 serializes the device list into a JSON array under inferenceDeviceList, next
        // to the gateway MAC.
        jsonObject.put("inferenceDeviceList", JsonParser.toJsonArray(com.alibaba.fastjson2.JSON.toJSONString(userDeviceList)));

        Map<String, String> params = commonWrapper.getMacParams(gatewayMac);
        xcAdapter.sendRequestWithHeaders(params, "rest/app/consumer/v1/user-manual-label/realtime-inference",
            HttpMethod.POST, jsonObject, new RealTimeInferenceListener(callback));
    }

    @Override
    @Aspect2
    @Traced
    public void reportLocalSTA(@NonNull String gatewayMac, @NonNull String staMac, @NonNull STADeviceType staDeviceType,
        @NonNull Callback<BaseResult> callback) {
        doReportLocalSTA(gatewayMac, staMac, staDeviceType, callback);
    }

    private void doReportLocalSTA(@NonNull String gatewayMac, @NonNull String staMac,
        @NonNull STADeviceType staDeviceType, @NonNull Callback<BaseResult> callback) {
        // Null arguments throw IllegalArgumentException before the callback is used; empty MAC
        // strings are instead reported to the callback as -5.
        if (gatewayMac == null) {
            throw new IllegalArgumentException("gatewayMac is marked non-null but is null");
        }
        if (staMac == null) {
            throw new IllegalArgumentException("staMac is marked non-null but is null");
        }
        if (staDeviceType == null) {
            throw new IllegalArgumentException("staDeviceType is marked non-null but is null");
        }
        if (callback == null) {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        }
        if (SdkStringUtils.isEmpty(gatewayMac) || SdkStringUtils.isEmpty(staMac)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject params = new JSONObject();
        params.put("gatewayMac", gatewayMac);
        params.put("staMac", staMac);
        // Model and vendor come from android.os.Build, so they describe the Android device running
        // this code, not the station being reported.
        params.put("model", Build.MODEL);
        params.put("vendor", Build.BRAND);
        // The station type is sent as the value of staDeviceType.getType().
        params.put("deviceType", staDeviceType.getType());

        Map<String, String> headers = commonWrapper.getMacParams(gatewayMac);
        xcAdapter.sendRequestWithHeaders(headers, "rest/app/consumer/v1/sta-info", HttpMethod.POST, params,
            new ReportStaListener(callback));
    }

    @Override
    @Aspect2
    @Traced
    public void queryLatestAppVersion(Callback<LatestAppVersionInfo> callback) {
        doQueryLatestAppVersion(callback);
    }

    private void doQueryLatestAppVersion(Callback<LatestAppVersionInfo> callback) {
        // The app-info request goes through the adapter's send, and LatestAppVersionListener
        // routes its reply to parseLatestAppVersion.
        RestApiRequest request =
            new RestApiRequest(15003, Request.Method.GET, HttpMethod.GET,
                "rest/app/app-manager/v2/app-info");
        request.setListener(new LatestAppVersionListener(XcSystemService.this, callback));
        xcAdapter.send(request);

        super.queryLatestAppVersion(callback);
    }

    @Aspect2
    @Traced
    @Override
    public void getLatestAppVersion(IsNeedForceUpdateParam param, Callback<LatestAppVersionInfo> callback) {
        doGetLatestAppVersion(param, callback);
    }

    private void doGetLatestAppVersion(IsNeedForceUpdateParam param, Callback<LatestAppVersionInfo> callback) {
        RestApiRequest request =
            new RestApiRequest(15003, Request.Method.GET, HttpMethod.GET,
                "rest/app/app-manager/v2/app-info");
        // ForceUpdateListener routes the reply to parseLatestAppVersion, the same handler
        // queryLatestAppVersion uses.
        request.setListener(new ForceUpdateListener(XcSystemService.this, callback));
        xcAdapter.send(request);

        super.getLatestAppVersion(param, callback);
    }

    @Override
    @Aspect2
    @Traced
    public void setGateWayOfflineNotification(String deviceId, OfflineNotificationOption option,
        Callback<SetGateWayOfflineNotificationResult> callback) {
        doSetGateWayOfflineNotification(deviceId, option, callback);
    }

    private void doSetGateWayOfflineNotification(String deviceId, OfflineNotificationOption option,
        Callback<SetGateWayOfflineNotificationResult> callback) {
        // Device id, option and the option's notification set must all be present, or the call
        // fails with -5.
        if (SdkStringUtils.isEmpty(deviceId) || option == null || option.getNotificationSet() == null) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // This is the same family lookup as getOfflineNotification, but the 016 message here comes
        // from ResultCodeMessages.
        FamilyBean familyBean = sessionManager.getLoginBean().getFamilyBean(deviceId);
        if (familyBean == null || SdkStringUtils.isEmpty(familyBean.getFamilyId())) {
            callback.exception(new ActionException("016", ResultCodeMessages.getMessage("016")));
            return;
        }
        // paramBuilder turns the option and family into params, which are sent as a PUT through
        // sendRequest.
        JSONObject params = paramBuilder.buildOfflineNotificationParams(option, familyBean);
        sendRequest(new Request<>(this, Request.Method.PUT, "rest/app/family/v1/message-switch", params,
            callback).withRetryCount(15009));
    }

    /**
     * Turns download progress events into results for the caller; the local path is known up front
     * because the download target is fixed.
     */
    private static class DownloadPicturesListener implements Callback<DownloadProgress> {
        private final String localPath;

        private final Callback<DownloadFeedbackPicturesResult> callback;

        public DownloadPicturesListener(String localPath, Callback<DownloadFeedbackPicturesResult> callback) {
            this.localPath = localPath;
            this.callback = callback;
        }

        @Override
        public void handle(DownloadProgress progress) {
            // Progress with no completion flag is dropped, so the caller only hears about events
            // that carry a flag.
            if (progress.isCompleted() == null) {
                return;
            }
            DownloadFeedbackPicturesResult result = new DownloadFeedbackPicturesResult();
            // A true flag sets the path; a false flag still delivers a result, just with no local
            // path set.
            if (progress.isCompleted()) {
                result.setLocalPath(localPath);
            }
            callback.handle(result);
        }

        @Override
        public void exception(ActionException e) {
            callback.exception(e);
        }
    }

    private static class EvaluationThresholdListener implements Response.Listener<JSONObject> {
        private final Callback<EvaluationThreshold> callback;

        public EvaluationThresholdListener(Callback<EvaluationThreshold> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {
            // The reply is round-tripped through its string form so the parser can bind it to
            // EvaluationThreshold.
            EvaluationThreshold evaluationThreshold = JsonParser.parseObject(jsonObject.toString(),
                EvaluationThreshold.class);
            callback.handle(evaluationThreshold);
        }

        @Override
        public void onError(ActionException e) {
            SensitiveLogger.errorWithThrowable(TAG, "getEvaluationThreshold", e);
            callback.exception(e);
        }
    }

    private static class FeedbackSubmitListener implements Response.Listener<JSONObject> {
        private final Callback<String> callback;

        public FeedbackSubmitListener(Callback<String> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {
            // Only feedbackID reaches the caller, read through ParamUtils.getStringOrEmpty; every
            // other field of the reply is ignored.
            String id = ParamUtils.getStringOrEmpty(jsonObject, "feedbackID");
            callback.handle(id);
        }

        @Override
        public void onError(ActionException e) {
            callback.exception(e);
        }
    }

    private static class MigrationAddrListener implements Response.Listener<JSONObject> {
        private final Callback<List<HwMigrateModel>> callback;

        public MigrationAddrListener(Callback<List<HwMigrateModel>> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject data) {
            // addList is read as a string and then parsed as a JSON array of HwMigrateModel
            // entries.
            String addrList = ParamUtils.getStringOrEmpty(data, "addList");
            List<HwMigrateModel> result = JsonParser.parseArray(addrList, HwMigrateModel.class);
            callback.handle(result);
        }

        @Override
        public void onError(ActionException e) {
            SensitiveLogger.errorWithThrowable(TAG, "queryMigrationAddress", e);
            callback.exception(e);
        }
    }

    private static class TerminalTypeListener implements Response.Listener<JSONObject> {
        private final Callback<BaseResult> callback;

        public TerminalTypeListener(Callback<BaseResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {
            // The reply body is not read; every success yields a BaseResult with success set to
            // true.
            BaseResult baseResult = new BaseResult();
            baseResult.setSuccess(true);
            callback.handle(baseResult);
        }

        @Override
        public void onError(ActionException e) {
            SensitiveLogger.errorWithThrowable(TAG, "modifyDeviceTypeOrBrand exception", e);
            callback.exception(e);
        }
    }

    private static class RealTimeInferenceListener implements Response.Listener<JSONObject> {
        private final Callback<List<DeviceTypeInfo>> callback;

        public RealTimeInferenceListener(Callback<List<DeviceTypeInfo>> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {
            try {
                // A missing inferenceResultList gives the caller an empty list rather than an
                // error.
                JSONArray jsonArray = jsonObject.getJSONArray("inferenceResultList");
                if (jsonArray == null) {
                    callback.handle(Collections.emptyList());
                    return;
                }
                List<DeviceTypeInfo> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    // Entries whose deviceType is unknown are skipped. Example: three entries with
                    // one unknown give a list of two DeviceTypeInfo.
                    if ("unknown".equals(ParamUtils.getStringOrEmpty(item, "deviceType"))) {
                        continue;
                    }
                    DeviceTypeInfo info = new DeviceTypeInfo();
                    // staMac, deviceType, vendor and model map onto mac, deviceType, brand and
                    // model.
                    info.setMac(ParamUtils.getStringOrEmpty(item, "staMac"));
                    info.setDeviceType(ParamUtils.getStringOrEmpty(item, "deviceType"));
                    info.setBrand(ParamUtils.getStringOrEmpty(item, "vendor"));
                    info.setModel(ParamUtils.getStringOrEmpty(item, "model"));
                    list.add(info);
                }
                callback.handle(list);
            } catch (JSONException e) {
                callback.handle(Collections.emptyList());
                SensitiveLogger.error(TAG, "getJSONArray failed" + e);
            }
        }

        @Override
        public void onError(ActionException e) {
            SensitiveLogger.errorWithThrowable(TAG, "queryRealTimeDevice exception", e);
            callback.exception(e);
        }
    }

    private static class ReportStaListener implements Response.Listener<JSONObject> {
        @NonNull
        private final Callback<BaseResult> callback;

        /**
         * A null callback throws here, while the listener is built as the send argument, so no
         * request is sent.
         */
        public ReportStaListener(@NonNull Callback<BaseResult> callback) {
            if (callback == null) {
                throw new IllegalArgumentException("callback is marked non-null but is null");
            }
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {
            SensitiveLogger.info(TAG, "reportLocalSTA success");
            // As in TerminalTypeListener, the body is ignored, and success is reported after an
            // info log.
            BaseResult baseResult = new BaseResult();
            baseResult.setSuccess(true);
            callback.handle(baseResult);
        }

        @Override
        public void onError(ActionException e) {
            SensitiveLogger.errorWithThrowable(TAG, "reportLocalSTA failed", e);
            callback.exception(e);
        }
    }
}
