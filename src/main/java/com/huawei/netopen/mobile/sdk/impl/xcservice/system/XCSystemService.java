/*
 * Implements the system-service operations against XC REST endpoints, overriding the generic
 * SystemService: app version, cloud features, migration addresses, device type labels, feedback,
 * evaluation and notification switches. Many public methods first validate input; on bad input
 * they report "-5" through the callback and return early. They then call xcAdapter.sendXCRequest
 * with a path, an HTTP method, a JSON body and a small static listener that converts the JSON
 * reply into the callback's type. Family and feedback queries instead build a Request tagged with
 * a service number and pass it to the overridden sendRequest, which offers it to the adapter
 * before the inherited channel. Log and screenshot uploads and the picture download go through
 * fileUtil with a shared timeout.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.system;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.entity.DownloadFile;
import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.entity.UploadFile;
import com.huawei.netopen.common.util.CommonUtil;
import com.huawei.netopen.common.util.ErrorCode;
import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.common.util.FileUtil;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.util.filetransfer.ProgressInfo;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import unnamed.SdkConfig;
import com.huawei.netopen.mobile.sdk.impl.service.system.BaseSystemService;
import com.huawei.netopen.mobile.sdk.impl.service.system.SystemService;
import com.huawei.netopen.mobile.sdk.impl.service.system.UploadScreenshotCallback;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.AdapterEntity;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppId;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.UserDevice;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeleteFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeleteFeedbackResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeviceBrandCollection;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeviceBrandEntity;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeviceBrandInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DownloadFeedbackPicturesParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DownloadFeedbackPicturesResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluateParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluateResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluationThreshold;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetCloudFeatureParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackDetailParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetUserFeedbacksResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.HwMigrateModel;
import com.huawei.netopen.mobile.sdk.service.system.pojo.LatestAppVersionInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.NotificationConfig;
import com.huawei.netopen.mobile.sdk.service.system.pojo.NotificationStatus;
import com.huawei.netopen.mobile.sdk.service.system.pojo.OfflineNotification;
import com.huawei.netopen.mobile.sdk.service.system.pojo.OfflineNotificationOption;
import com.huawei.netopen.mobile.sdk.service.system.pojo.SetGateWayOfflineNotificationResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.SetNotificationConfigResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsNeedForceUpdateParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedback;
import com.huawei.netopen.mobile.sdk.wrapper.CommonWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;

import javax.inject.Inject;
import unnamed.QuietFailure;
import unnamed.TrackedCall;

public class XCSystemService extends SystemService {
    /**
     * Relative path used by both queryMigrationAddr overloads, which send it to a caller-supplied
     * host instead of the default one.
     */
    private static final String GET_PLATFORM_ADDRESS = "rest/app/consumer/v1/user/action/cloud-platform-address";

    /**
     * Key of the array that QueryDeviceTypeListener reads from the label-library response; if it
     * is absent the caller gets an empty list.
     */
    private static final String DEVICE_TYPE_LIST = "deviceTypeList";

    /**
     * Evaluates to 30,000 and is passed as the timeout argument to every fileUtil upload and
     * download in this class.
     */
    private final static int TIME_OUT = 30 * 1000;

    /**
     * Package-visible so the static nested listeners, which have no instance, can log under the
     * same tag.
     */
    static final String TAG = XCSystemService.class.getSimpleName();

    @NonNull
    private final XCAdapter xcAdapter;

    @NonNull
    private final CommonWrapper commonWrapper;

    @NonNull
    private final SdkConfig mobileSDKInitialCache;

    @Inject
    public XCSystemService(@NonNull XCAdapter xcAdapter, @NonNull CommonWrapper commonWrapper,
            @NonNull SdkConfig mobileSDKInitialCache) {
        // Each null argument is rejected with IllegalArgumentException before any field is
        // assigned, so a built instance never holds a null collaborator.
        if (xcAdapter == null) {
            throw new IllegalArgumentException("xcAdapter is marked non-null but is null");
        }
        if (commonWrapper == null) {
            throw new IllegalArgumentException("commonWrapper is marked non-null but is null");
        }
        if (mobileSDKInitialCache == null) {
            throw new IllegalArgumentException("mobileSDKInitialCache is marked non-null but is null");
        }
        this.xcAdapter = xcAdapter;
        this.commonWrapper = commonWrapper;
        this.mobileSDKInitialCache = mobileSDKInitialCache;
    }

    @Override
    public String getName() {
        // Returns the fully qualified class name, while getDescription returns a fixed
        // human-readable label.
        return XCSystemService.class.getName();
    }

    @Override
    public String getDescription() {
        return "XC System Service";
    }

    /**
     * 获取最新app信息
     */
    @Override
    @QuietFailure
    @TrackedCall
    public void getLatestAppVersion(IsNeedForceUpdateParam param, Callback<LatestAppVersionInfo> callback) {
        // The entity pairs the number 15003 with a GET to the app-info path; it is put into the
        // adapter before the inherited implementation runs, and its listener parses the whole
        // reply into LatestAppVersionInfo and passes errors on unchanged.
        AdapterEntity adapterEntity = new AdapterEntity(15003, Request.Method.GET, HttpMethod.GET,
                "rest/app/app-manager/v2/app-info");
        adapterEntity.setResponseListener(new Response.Listener<JSONObject>() {
            @Override
            public void onError(ActionException error) {
                callback.exception(error);
            }

            @Override
            public void onSuccess(JSONObject data) {
                callback.handle(FastJsonAdapter.parseObject(data.toString(), LatestAppVersionInfo.class));

            }
        });
        xcAdapter.put(adapterEntity);
        // Control continues in the superclass once the adapter holds the entity; the callback is
        // the same object that the entity's listener completes.
        super.getLatestAppVersion(param, callback);
    }

    /**
     * 获取最新app信息
     */
    @Override
    @QuietFailure
    @TrackedCall
    public void getLatestAppVersion(Callback<LatestAppVersionInfo> callback) {
        // Same registration as the overload that takes IsNeedForceUpdateParam, for callers without
        // a parameter object.
        AdapterEntity adapterEntity = new AdapterEntity(15003, Request.Method.GET, HttpMethod.GET,
                "rest/app/app-manager/v2/app-info");
        adapterEntity.setResponseListener(new Response.Listener<JSONObject>() {
            @Override
            public void onError(ActionException error) {
                callback.exception(error);
            }

            @Override
            public void onSuccess(JSONObject data) {
                callback.handle(FastJsonAdapter.parseObject(data.toString(), LatestAppVersionInfo.class));
            }
        });
        xcAdapter.put(adapterEntity);
        super.getLatestAppVersion(callback);
    }

    /**
     * Copies every top-level key of the reply into a new map, with each value read through
     * JsonUtil.optString; a reply with no keys yields an empty map, not an error.
     */
    final void queryCloudFeatureCallback(JSONObject data, Callback<Map<String, String>> callback) {
        Map<String, String> map = new HashMap<>();
        for (String key : data.keySet()) {
            map.put(key, JsonUtil.optString(data, key));
        }
        callback.handle(map);
    }

    /**
     * 获取运营参数（V2）
     */
    @Override
    @QuietFailure
    @TrackedCall
    public void getCloudFeature(Callback<Map<String, String>> callback) {
        // The V2 feature query sends an empty JSON body and relies on the adapter for identity;
        // the reply is flattened by queryCloudFeatureCallback.
        xcAdapter.sendXCRequest("rest/app/consumer/v2/feature", HttpMethod.GET,
                new JSONObject(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onError(ActionException error) {
                        callback.exception(error);
                    }

                    @Override
                    public void onSuccess(JSONObject data) {
                        queryCloudFeatureCallback(data, callback);
                    }
                });
    }

    /**
     * 获取运营参数
     */
    @Override
    @QuietFailure
    @TrackedCall
    public void getCloudFeatureWithoutLogin(GetCloudFeatureParam getCloudFeatureParam,
            Callback<Map<String, String>> callback) {

        // A null parameter object fails fast with "-5" and sends nothing.
        if (getCloudFeatureParam == null) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // The mac, tenantId and account values travel in a separate parameter map given as the
        // last sendXCRequest argument, while the JSON body stays empty; a null getter result is
        // stored as a null map value.
        Map<String, String> params = new HashMap<>();
        params.put("mac", getCloudFeatureParam.getMac());
        params.put("tenantId", getCloudFeatureParam.getTenantId());
        params.put("account", getCloudFeatureParam.getAccount());
        xcAdapter.sendXCRequest("rest/app/consumer/v1/feature", HttpMethod.GET, new JSONObject(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onError(ActionException error) {
                        callback.exception(error);
                    }

                    @Override
                    public void onSuccess(JSONObject data) {
                        // Same flattening as queryCloudFeatureCallback, done inline: one entry per
                        // top-level key of the reply.
                        Map<String, String> map = new HashMap<>();
                        for (String key : data.keySet()) {
                            map.put(key, JsonUtil.optString(data, key));
                        }
                        callback.handle(map);
                    }
                }, params);
    }

    /**
     * 查询地址变更迁移地址列表
     */
    private static class QueryMigrationAddrListener implements Response.Listener<JSONObject> {
        /**
         * Shared by both queryMigrationAddr overloads; errors are logged and forwarded, and on
         * success the "addList" field is read as a string and parsed into HwMigrateModel items.
         */
        private final Callback<List<HwMigrateModel>> callback;

        public QueryMigrationAddrListener(Callback<List<HwMigrateModel>> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(ActionException error) {
            Logger.error(TAG, "queryMigrationAddress", error);
            callback.exception(error);
        }

        @Override
        public void onSuccess(JSONObject data) {
            callback.handle(JSON.parseArray(JsonUtil.optString(data, "addList"), HwMigrateModel.class));
        }
    }

    private static class QueryDeviceTypeListener implements Response.Listener<JSONObject> {
        /**
         * Builds DeviceBrandCollection items from the label-library reply; a JSON parse failure is
         * delivered as an empty list through handle, not exception, so callers see it the same as
         * having no data.
         */
        private final Callback<List<DeviceBrandCollection>> callback;

        public QueryDeviceTypeListener(Callback<List<DeviceBrandCollection>> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(ActionException error) {
            Logger.error(TAG, "queryDeviceTypeAndBrand exception", error);
            callback.exception(error);
        }

        @Override
        public void onSuccess(JSONObject data) {
            try {
                JSONArray array = data.getJSONArray(DEVICE_TYPE_LIST);
                if (array == null) {
                    callback.handle(Collections.emptyList());
                    return;
                }
                List<DeviceBrandCollection> deviceTypeLists = new ArrayList<>();
                for (int i = 0; i < array.size(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    DeviceBrandCollection deviceBrandCollection = new DeviceBrandCollection();
                    // Each entry carries the plain fields (deviceType, a vendorList of strings)
                    // and the V2 forms (deviceTypeV2 as one entity, vendorListV2 as an entity
                    // list); all four are read as strings and parsed separately.
                    deviceBrandCollection.setDeviceType(JsonUtil.optString(obj, "deviceType"));
                    deviceBrandCollection.setVendorList(
                            FastJsonAdapter.parseArray(JsonUtil.optString(obj, "vendorList"), String.class));
                    deviceBrandCollection.setDeviceTypeEntity(FastJsonAdapter.parseObject(
                            JsonUtil.optString(obj, "deviceTypeV2"), DeviceBrandEntity.class));
                    deviceBrandCollection.setVendorEntityList(FastJsonAdapter.parseArray(
                            JsonUtil.optString(obj, "vendorListV2"), DeviceBrandEntity.class));
                    deviceTypeLists.add(deviceBrandCollection);
                }
                callback.handle(deviceTypeLists);
            } catch (JSONException e) {
                // The empty list is handed back before the error is logged, so the callback
                // completes even when parsing fails.
                callback.handle(Collections.<DeviceBrandCollection>emptyList());
                Logger.error(TAG, "queryDeviceType failed", e);
            }

        }
    }

    private static class ModifyDeviceTypeOrBrandListener implements Response.Listener<JSONObject> {
        /**
         * The reply body is ignored: any successful response becomes a BaseResult with success set
         * to true.
         */
        private final Callback<BaseResult> callback;

        public ModifyDeviceTypeOrBrandListener(Callback<BaseResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(ActionException error) {
            Logger.error(TAG, "modifyDeviceTypeOrBrand exception", error);
            callback.exception(error);
        }

        @Override
        public void onSuccess(JSONObject data) {
            BaseResult baseResult = new BaseResult();
            baseResult.setSuccess(true);
            callback.handle(baseResult);
        }
    }

    private static class QueryRealTimeDeviceListener implements Response.Listener<JSONObject> {
        /**
         * Converts the realtime-inference reply into DeviceTypeInfo items, mapping staMac to mac
         * and vendor to brand.
         */
        private final Callback<List<DeviceTypeInfo>> callback;

        public QueryRealTimeDeviceListener(Callback<List<DeviceTypeInfo>> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(ActionException error) {
            Logger.error(TAG, "queryRealTimeDevice exception", error);
            callback.exception(error);
        }

        @Override
        public void onSuccess(JSONObject data) {
            try {
                JSONArray array = data.getJSONArray("inferenceResultList");
                if (array == null) {
                    callback.handle(Collections.<DeviceTypeInfo>emptyList());
                    return;
                }
                List<DeviceTypeInfo> deviceTypeInfoLists = new ArrayList<>();
                for (int i = 0; i < array.size(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    // Entries whose deviceType is "unknown" are dropped; for example a list
                    // holding one "unknown" entry and one "phone" entry produces a single
                    // DeviceTypeInfo.
                    if ("unknown".equals(JsonUtil.optString(obj, "deviceType"))) {
                        continue;
                    }
                    DeviceTypeInfo deviceTypeInfo = new DeviceTypeInfo();
                    deviceTypeInfo.setMac(JsonUtil.optString(obj, "staMac"));
                    deviceTypeInfo.setDeviceType(JsonUtil.optString(obj, "deviceType"));
                    deviceTypeInfo.setBrand(JsonUtil.optString(obj, "vendor"));
                    deviceTypeInfo.setModel(JsonUtil.optString(obj, "model"));
                    deviceTypeInfoLists.add(deviceTypeInfo);
                }
                callback.handle(deviceTypeInfoLists);
            } catch (JSONException e) {
                // As with the device-type query, a parse failure is reported as an empty list
                // through handle.
                callback.handle(Collections.<DeviceTypeInfo>emptyList());
                Logger.error(TAG, "getJSONArray failed" + e);
            }

        }
    }

    private static class QueryEvaluationThresholdListener implements Response.Listener<JSONObject> {
        private final Callback<EvaluationThreshold> callback;

        public QueryEvaluationThresholdListener(Callback<EvaluationThreshold> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(ActionException error) {
            Logger.error(TAG, "getEvaluationThreshold", error);
            callback.exception(error);
        }

        @Override
        public void onSuccess(JSONObject data) {
            // The whole reply object, not a nested field, is mapped onto EvaluationThreshold.
            EvaluationThreshold evaluationThreshold = FastJsonAdapter.parseObject(data.toString(),
                    EvaluationThreshold.class);
            callback.handle(evaluationThreshold);
        }
    }

    private static class QueryFeedbackIdListener implements Response.Listener<JSONObject> {
        private final Callback<String> callback;

        public QueryFeedbackIdListener(Callback<String> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(ActionException error) {
            callback.exception(error);
        }

        @Override
        public void onSuccess(JSONObject data) {
            // Reads the id from the "feedbackID" field of the reply, with that exact casing.
            String feedbackId = JsonUtil.optString(data, "feedbackID");
            callback.handle(feedbackId);
        }
    }

    @Override
    protected void queryFeedbackId(String domain, FeedbackInfo feedbackInfo, Callback<String> callback) {
        JSONObject header = commonWrapper.getBasicXcHead();
        header.put("feedbackContent", feedbackInfo.getDescription());
        header.put("email", feedbackInfo.getEmail());
        header.put("userPhone", feedbackInfo.getPhone());
        header.put("mac", domain);

        if (feedbackInfo.getFeedbackCategory() != null) {
            header.put("type", feedbackInfo.getFeedbackCategory().getValue());
        }
        xcAdapter.sendXCRequest("rest/app/consumer/v1/user/feedback-info", HttpMethod.POST,
                header, new QueryFeedbackIdListener(callback));
    }

    @Override
    protected void uploadLog(final BaseSystemService.FeedbackListenerImpl feedbackListenerImpl) {
        // The result object comes from the listener so the inherited success and failure helpers
        // can update the same feedback result.
        final FeedbackResult feedbackResult = feedbackListenerImpl.getFeedbackResult();
        String logFileUrl = feedbackListenerImpl.getFeedbackInfo().getLogFileUrl();

        Map<String, String> paramMap = commonWrapper.getBasicXcMap();
        // The feedback id obtained earlier by queryFeedbackId ties the uploaded log to its
        // feedback record.
        paramMap.put("feedbackId", feedbackListenerImpl.getFeedbackId());

        String uploadNewLogUrl = restUtil.postUrl("rest/app/consumer/v1/feedbackLogUpload.action");
        UploadFile uploadFile = new UploadFile(logFileUrl);
        // Both outcomes are handed to the inherited callbackUploadLogFail and
        // callbackUploadLogSuccess together with the listener, which keeps the rest of the
        // feedback flow in the base class.
        fileUtil.upLoadFile(uploadNewLogUrl, uploadFile, TIME_OUT, new Callback<String>() {

            @Override
            public void exception(ActionException e) {
                callbackUploadLogFail(e, feedbackResult, feedbackListenerImpl);
            }

            @Override
            public void handle(String s) {
                callbackUploadLogSuccess(s, feedbackResult, feedbackListenerImpl);
            }

        }, paramMap);
    }

    @Override
    protected void uploadScreenshot(BaseSystemService.FeedbackListenerImpl feedbackListenerImpl) {
        // Mirrors uploadLog for the screenshot file, but completion goes straight to
        // UploadScreenshotCallback with the result and the caller's callback.
        FeedbackResult feedbackResult = feedbackListenerImpl.getFeedbackResult();
        FeedbackInfo feedbackInfo = feedbackListenerImpl.getFeedbackInfo();
        Callback<FeedbackResult> callback = feedbackListenerImpl.getCallback();

        Map<String, String> paramMap = commonWrapper.getBasicXcMap();
        paramMap.put("feedbackId", feedbackListenerImpl.getFeedbackId());

        String uploadUrl = restUtil.postUrl("rest/app/consumer/v1/feedbackPictureUpload.action");
        UploadFile uploadFile = new UploadFile(feedbackInfo.getScreenshotFileUrl());
        fileUtil.upLoadFile(uploadUrl, uploadFile, TIME_OUT, new UploadScreenshotCallback(feedbackResult, callback),
                paramMap);
    }

    private static class DeleteFeedbackListener implements Response.Listener<JSONObject> {
        /**
         * Ignores the reply body and reports a DeleteFeedbackResult with success set to true;
         * errors are logged and forwarded.
         */
        private final Callback<DeleteFeedbackResult> callback;

        public DeleteFeedbackListener(Callback<DeleteFeedbackResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(ActionException error) {
            Logger.error(TAG, "ActionException", error);
            callback.exception(error);
        }

        @Override
        public void onSuccess(JSONObject data) {
            DeleteFeedbackResult baseResult = new DeleteFeedbackResult();
            baseResult.setSuccess(true);
            callback.handle(baseResult);
        }
    }

    @Override
    @QuietFailure
    @TrackedCall
    public void deleteFeedback(DeleteFeedbackParam deleteFeedbackParam,
            final Callback<DeleteFeedbackResult> callback) {
        // An absent parameter or an empty id list fails with "-5" before any request is made.
        if (deleteFeedbackParam == null || deleteFeedbackParam.getFeedbackIds().isEmpty()) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject jsonBody = systemWrapper.createDeleteFeedbackPack(deleteFeedbackParam);

        // The packed id list is folded into the URL by restUtil.getUrl, and the DELETE itself
        // carries an empty JSON body.
        String accessUrl = restUtil.getUrl("rest/app/feedback/v1/feedback-list", jsonBody);
        xcAdapter.sendXCRequest(accessUrl, HttpMethod.DELETE, new JSONObject(),
                new DeleteFeedbackListener(callback));
    }

    private static class DownloadFeedbackPicturesCallback implements Callback<ProgressInfo> {
        /**
         * Local path of the archive; it is reported to the caller only when the download result is
         * true.
         */
        private final String downloadFile;

        private final Callback<DownloadFeedbackPicturesResult> callback;

        public DownloadFeedbackPicturesCallback(String downloadFile, Callback<DownloadFeedbackPicturesResult> callback) {
            this.downloadFile = downloadFile;
            this.callback = callback;
        }

        @Override
        public void exception(ActionException e) {
            callback.exception(e);
        }

        @Override
        public void handle(ProgressInfo progressInfo) {
            // A progress update without a final result is ignored, so the caller's callback fires
            // once per finished download.
            if (progressInfo.getResult() == null) {
                return;
            }
            DownloadFeedbackPicturesResult downloadFeedbackPicturesResult = new DownloadFeedbackPicturesResult();
            // A false result still produces a DownloadFeedbackPicturesResult, just with no local
            // path, so callers must test the path to tell failure from success.
            if (progressInfo.getResult()) {
                downloadFeedbackPicturesResult.setLocalPath(downloadFile);
            }
            callback.handle(downloadFeedbackPicturesResult);
        }
    }

    @Override
    @QuietFailure
    @TrackedCall
    public void downloadFeedbackPictures(DownloadFeedbackPicturesParam feedbackPicturesParam,
            Callback<DownloadFeedbackPicturesResult> callback) {
        // The header map carries the feedback id plus a "Method" entry holding "POST".
        Map<String, String> headers = commonWrapper.getBasicXcMap();
        headers.put("feedbackId", feedbackPicturesParam.getFeedbackId());
        headers.put("Method", HttpMethod.POST.name());
        String accessUrl = restUtil.postUrl("rest/app/consumer/v1/action/download-feedback-attachment");
        // Every call writes to the same fixed file, feedback_image_temp.zip, under an "image"
        // folder appended to the app save path.
        String downloadFile = FileUtil.getAppSavePath(mobileSDKInitialCache) + "image" + File.separator
                + "feedback_image_temp.zip";
        DownloadFile localFile = new DownloadFile(downloadFile);
        DownloadFeedbackPicturesCallback downloadFeedbackPicturesCallback = new DownloadFeedbackPicturesCallback(
                downloadFile, callback);
        fileUtil.downLoadFile(accessUrl, localFile, TIME_OUT, downloadFeedbackPicturesCallback, headers);
    }

    @Override
    @QuietFailure
    @TrackedCall
    public void queryEvaluationThreshold(Callback<EvaluationThreshold> callback) {
        // GET with an empty body; the whole reply becomes the EvaluationThreshold handed to the
        // callback.
        xcAdapter.sendXCRequest("rest/app/consumer/v1/evaluation-threshold", HttpMethod.GET, new JSONObject(),
                new QueryEvaluationThresholdListener(callback));
    }

    @Override
    @QuietFailure
    @TrackedCall
    public void queryMigrationAddr(String host, Callback<List<HwMigrateModel>> callback) {
        // An empty or null host is rejected with "-5", because the request goes only to this host.
        if (StringUtils.isEmpty(host)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        xcAdapter.sendXCRequest(host, GET_PLATFORM_ADDRESS, HttpMethod.GET, new JSONObject(),
                new QueryMigrationAddrListener(callback));
    }

    @Override
    @QuietFailure
    @TrackedCall
    public void queryMigrationAddr(String host, AppId appId,
                                   Callback<List<HwMigrateModel>> callback) {
        if (StringUtils.isEmpty(host)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // Unlike the other overload, the body carries the app id packed by systemWrapper rather
        // than being empty.
        JSONObject requestBody = systemWrapper.createPackWithAppId(appId);
        xcAdapter.sendXCRequest(host, GET_PLATFORM_ADDRESS, HttpMethod.GET, requestBody,
                new QueryMigrationAddrListener(callback));
    }

    @Override
    @QuietFailure
    @TrackedCall
    public void queryDeviceTypeAndBrand(Callback<List<DeviceBrandCollection>> callback) {
        // GET with an empty body; parsing and empty-list handling are done by
        // QueryDeviceTypeListener.
        xcAdapter.sendXCRequest("rest/app/consumer/v1/user-manual-label/library", HttpMethod.GET,
                new JSONObject(), new QueryDeviceTypeListener(callback));
    }

    @Override
    @QuietFailure
    @TrackedCall
    public void modifyDeviceTypeOrBrand(DeviceBrandInfo deviceBrandInfo, Callback<BaseResult> callback) {
        // Both the gateway MAC and the station MAC must be present; otherwise "-5" is reported and
        // nothing is sent.
        if (deviceBrandInfo == null
                || CommonUtil.isParamsEmpty(deviceBrandInfo.getGatewayMac(), deviceBrandInfo.getStaMac())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body;
        try {
            // The info object is serialized to a JSON string and parsed back into a JSONObject to
            // form the body; a JSONException here is reported as "-7".
            body = FastJsonAdapter.parseObject(JSON.toJSONString(deviceBrandInfo));
        } catch (JSONException e) {
            Logger.error(TAG, "modifyDeviceTypeOrBrand JSONException");
            callback.exception(new ActionException("-7"));
            return;
        }
        xcAdapter.sendXCRequest("rest/app/consumer/v1/user-manual-label/terminal-type", HttpMethod.POST,
                body, new ModifyDeviceTypeOrBrandListener(callback));
    }

    @Override
    @QuietFailure
    @TrackedCall
    public void queryRealTimeDevice(String deviceId, List<UserDevice> userDeviceList,
            Callback<List<DeviceTypeInfo>> callback) {
        // The device id and the device list are both required; either one empty gives "-5".
        if (CommonUtil.isParamsEmpty(deviceId, userDeviceList)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body = new JSONObject();
        body.put("gatewayMac", deviceId);
        // The device list is turned into a JSON array by serializing it to a string and parsing it
        // back, and is sent as "inferenceDeviceList" next to "gatewayMac".
        body.put("inferenceDeviceList", JSON.parseArray(JSON.toJSONString(userDeviceList)));
        xcAdapter.sendXCRequest("rest/app/consumer/v1/user-manual-label/realtime-inference", HttpMethod.POST,
                body, new QueryRealTimeDeviceListener(callback));
    }

    @Override
    @QuietFailure
    @TrackedCall
    public void getGateWayOfflineNotifications(String deviceId, Callback<OfflineNotification> callback) {
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The family is looked up in the cached login data by device id; a missing family or an
        // empty family id is reported as "016" with the message "Invalid MAC".
        FamilyBean familyBean = userSDKCache.getLoginBean().getFamilyBean(deviceId);
        if (familyBean == null || StringUtils.isEmpty(familyBean.getFamilyId())) {
            callback.exception(new ActionException("016", "Invalid MAC"));
            return;
        }
        // A JSONException while adding familyID is only logged, and the request is still sent
        // afterwards.
        JSONObject body = commonWrapper.getBasicHead();
        try {
            body.put("familyID", familyBean.getFamilyId());
        } catch (JSONException e) {
            Logger.error(TAG, "getGateWayOfflineNotifications JSONException");
        }
        // Goes through this class's sendRequest, so the adapter sees the request before the
        // inherited channel.
        sendRequest(new Request<>(this, Request.Method.GET, "rest/app/family/v1/message-switch", body,
                callback).addServiceNumber(15008));
    }

    @Override
    @QuietFailure
    @TrackedCall
    public void setGateWayOfflineNotification(String deviceId, OfflineNotificationOption option,
            Callback<SetGateWayOfflineNotificationResult> callback) {

        // A notification set is required in addition to the device id and option.
        if (StringUtils.isEmpty(deviceId) || option == null || option.getNotificationSet() == null) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // Same family lookup as the query, but a missing family gets "016" with the message from
        // ErrorCode.getErrorMessage.
        FamilyBean familyBean = userSDKCache.getLoginBean().getFamilyBean(deviceId);
        if (familyBean != null && !StringUtils.isEmpty(familyBean.getFamilyId())) {
            JSONObject body = systemWrapper.createSetGateWayOfflineNotificationPacket(option, familyBean);
            sendRequest(new Request<>(this, Request.Method.PUT, "rest/app/family/v1/message-switch", body,
                    callback).addServiceNumber(15009));
        } else {

            callback.exception(new ActionException("016", ErrorCode.getErrorMessage("016")));
        }
    }

    @Override
    protected void sendEvaluateReqInner(EvaluateParam param, Callback<EvaluateResult> callback) {
        // The inherited flow calls this after its own checks; the body is packed by systemWrapper
        // and sent as a PUT tagged 15006.
        JSONObject body = systemWrapper.createFeedbackEvaluatePack(param);
        sendRequest(new Request<>(this, Request.Method.PUT, "rest/app/feedback/v1/action/evaluate", body, callback)
                .addServiceNumber(15006));
    }

    @Override
    protected void sendGetFeedbackDetailInner(GetFeedbackDetailParam param, Callback<UserFeedback> callback) {
        // GET tagged 15007 with the detail body built by systemWrapper from the parameter.
        JSONObject body = systemWrapper.createGetFeedbackDetailPack(param);
        sendRequest(new Request<>(this, Request.Method.GET, "rest/app/feedback/v1/feedback-detail", body, callback)
                .addServiceNumber(15007));
    }

    @Override
    protected void sendGetNotificationConfigReqInner(Callback<NotificationConfig> callback, FamilyBean familyBean) {
        // Only the family id is taken from the bean to build the settings query, sent as a GET
        // tagged 15001.
        JSONObject body = systemWrapper.createGetNotificationConfigPacket(familyBean.getFamilyId());
        sendRequest(new Request<>(this, Request.Method.GET, "rest/app/family/v1/info-setting", body, callback)
                .addServiceNumber(15001));
    }

    @Override
    protected void sendGetUserFeedbacksReqInner(GetFeedbackParam param, Callback<GetUserFeedbacksResult> callback) {
        // The feedback list query body comes from systemWrapper and is sent as a GET tagged 15005.
        JSONObject body = systemWrapper.createQueryFeedbacksPack(param);
        sendRequest(new Request<>(this, Request.Method.GET, "rest/app/feedback/v1/feedback-list", body, callback)
                .addServiceNumber(15005));
    }

    /**
     * Falls back to the default channel when the XC adapter does not take the request.
     */
    @Override
    public void sendRequest(Request<?> request) {
        // Each Request built in this class passes through here, so the adapter's boolean decides
        // whether the inherited path is used at all.
        if (!xcAdapter.sendRequest(request)) {
            super.sendRequest(request);
        }
    }

    @Override
    protected void sendSetNotificationConfigReqInner(NotificationConfig config, FamilyBean familyBean,
            Callback<SetNotificationConfigResult> callback) {
        // Either status may be null, and && binds tighter than ||, so the request is rejected when
        // any non-null status is NOTBIND; for example sms NOTBIND with email null is rejected,
        // while both null goes on to send.
        NotificationStatus sms = config.getSms();
        NotificationStatus email = config.getEmail();
        // the NOTBIND status cannot be set through this channel
        if (sms != null && "NOTBIND".equals(sms.name()) || email != null && "NOTBIND".equals(email.name())) {
            callback.exception(new ActionException("-5", "unsupport status(NOTBIND)"));
        } else {
            // Both statuses, nulls included, are handed to the packet builder together with the
            // family id, and the result is sent as a PUT tagged 15002.
            JSONObject body = systemWrapper.createSetNotificationConfigPacketSafe(familyBean.getFamilyId(), sms,
                    email);
            sendRequest(new Request<>(this, Request.Method.PUT, "rest/app/family/v1/info-setting", body, callback)
                    .addServiceNumber(15002));
        }
    }
}
