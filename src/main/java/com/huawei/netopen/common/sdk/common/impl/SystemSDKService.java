/*
 * Exposes system-level SDK operations by handing each call to the ISystemService implementation
 * held in the registered component's service repository. These operations cover feedback
 * submission, listing, detail, pictures and deletion, app evaluation and its threshold, latest app
 * version, device type and brand data, acceleration strategies, real-time devices and migration
 * addresses. Each method fetches the registered component, takes its service repository, looks up
 * ISystemService, and calls the method of the same name on it, without checking or altering what
 * it passes. The class declares no fields, so this layer keeps no shared state and imposes no call
 * order. Results and failures reach the caller only through the callback the service receives.
 */
package com.huawei.netopen.common.sdk.common.impl;

import com.huawei.netopen.common.sdk.common.contract.ISystemSDKService;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.DaggerComponentRegister;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.UserDevice;
import com.huawei.netopen.mobile.sdk.service.system.ISystemService;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeleteFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeleteFeedbackResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeviceAccState;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeviceAccStrategy;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeviceBrandCollection;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeviceBrandInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DownloadFeedbackPicturesParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DownloadFeedbackPicturesResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluateParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluateResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluationThreshold;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackDetailParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetUserFeedbacksResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.HwMigrateModel;
import com.huawei.netopen.mobile.sdk.service.system.pojo.LatestAppVersionInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsNeedForceUpdateParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedback;

import java.util.List;

/**
 * Inherits what SegmentTestSpeedSDKService provides and adds the ISystemSDKService methods. The
 * service is looked up again on every call rather than stored, so whichever implementation the
 * repository holds at call time handles the request.
 */
public class SystemSDKService extends SegmentTestSpeedSDKService implements ISystemSDKService {

    /**
     * The outcome of the deletion arrives as a DeleteFeedbackResult on the caller's own callback
     * object, which is handed to the service as is.
     */
    @Override
    public void deleteFeedback(final DeleteFeedbackParam deleteFeedbackParam,
            final Callback<DeleteFeedbackResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(ISystemService.class)
                .deleteFeedback(deleteFeedbackParam, callback);
    }

    /**
     * Picture download is forwarded as a single request. This layer adds no success or exception
     * handling of its own, so the callback sees only what the service reports.
     */
    @Override
    public void downloadFeedbackPictures(
            final DownloadFeedbackPicturesParam downloadFeedbackPicturesParam,
            final Callback<DownloadFeedbackPicturesResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(ISystemService.class)
                .downloadFeedbackPictures(downloadFeedbackPicturesParam, callback);
    }

    @Override
    public void evaluate(final EvaluateParam evaluateParam, final Callback<EvaluateResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(ISystemService.class)
                .evaluate(evaluateParam, callback);
    }

    /**
     * The auth token travels separately from FeedbackInfo, and both are forwarded exactly as
     * given, with no null check at this level.
     */
    @Override
    public void feedback(final String authToken, final FeedbackInfo feedbackInfo,
            final Callback<FeedbackResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(ISystemService.class)
                .feedback(authToken, feedbackInfo, callback);
    }

    /**
     * The acceleration state comes back as a list of DeviceAccState. setConsumerAccStrategy takes
     * a list of DeviceAccStrategy in the same way.
     */
    @Override
    public void getAccStrategyState(final String authToken, final Callback<List<DeviceAccState>> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(ISystemService.class)
                .getAccStrategyState(authToken, callback);
    }

    @Override
    public void getFeedbackDetail(final GetFeedbackDetailParam getFeedbackDetailParam,
            final Callback<UserFeedback> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(ISystemService.class)
                .getFeedbackDetail(getFeedbackDetailParam, callback);
    }

    /**
     * The request type, IsNeedForceUpdateParam, comes from the user pojo package, not the system
     * one, but it is passed through untouched.
     */
    @Override
    public void getLatestAppVersion(final IsNeedForceUpdateParam param, final Callback<LatestAppVersionInfo> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(ISystemService.class)
                .getLatestAppVersion(param, callback);
    }

    @Override
    public void getUserFeedbacks(final GetFeedbackParam getFeedbackParam,
            final Callback<GetUserFeedbacksResult> callback,
            final Callback<List<UserFeedback>> compatibleCallback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(ISystemService.class)
                .getUserFeedbacks(getFeedbackParam, callback);
    }

    /**
     * Changes made here and the collections returned by queryDeviceTypeAndBrand both go through
     * the same ISystemService lookup. Nothing is cached between the two calls.
     */
    @Override
    public void modifyDeviceTypeOrBrand(final DeviceBrandInfo deviceBrandInfo, final Callback<BaseResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(ISystemService.class)
                .modifyDeviceTypeOrBrand(deviceBrandInfo, callback);
    }

    @Override
    public void queryDeviceTypeAndBrand(final Callback<List<DeviceBrandCollection>> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(ISystemService.class)
                .queryDeviceTypeAndBrand(callback);
    }

    @Override
    public void queryEvaluationThreshold(final Callback<EvaluationThreshold> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(ISystemService.class)
                .queryEvaluationThreshold(callback);
    }

    @Override
    public void queryMigrationAddr(final String authToken, final Callback<List<HwMigrateModel>> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(ISystemService.class)
                .queryMigrationAddr(authToken, callback);
    }

    /**
     * The device list is forwarded as the caller built it. An empty or null list gets no special
     * case here, so its handling is whatever the service does.
     */
    @Override
    public void queryRealTimeDevice(final String authToken, final List<UserDevice> deviceJsonList,
            final Callback<List<DeviceTypeInfo>> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(ISystemService.class)
                .queryRealTimeDevice(authToken, deviceJsonList, callback);
    }

    /**
     * The strategy list and token are passed on together, and the service reports success or
     * failure as a BaseResult.
     */
    @Override
    public void setConsumerAccStrategy(final String authToken, final List<DeviceAccStrategy> strategies,
            final Callback<BaseResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(ISystemService.class)
                .setConsumerAccStrategy(authToken, strategies, callback);
    }
}
