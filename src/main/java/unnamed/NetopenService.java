package unnamed;

import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppId;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.STADeviceType;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.AddHomegatewayWhiteListResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.DeleteHomegatewayWhiteListResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.HomegatewayWhiteListInfo;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.LanDeviceMemo;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.LanDeviceMemoName;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.ScanCodeOntListInfo;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.SetGatewayMemoNameResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.SetLanDeviceMemoNameResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.CodeDeviceName;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceName;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.UserDevice;
import com.huawei.netopen.mobile.sdk.service.system.gesturepojo.GestureStatusData;
import com.huawei.netopen.mobile.sdk.service.system.maintenancepojo.CollectLogStatusData;
import com.huawei.netopen.mobile.sdk.service.system.maintenancepojo.CollectOntLogParam;
import com.huawei.netopen.mobile.sdk.service.system.maintenancepojo.ReplyFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.system.maintenancepojo.ReplyFeedbackResult;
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
import java.util.Map;

/**
 * Part of the SDK entry interface: the open-network service calls of the SDK (feedback, device
 * types and memo names, gestures, scanned devices, white lists, app versions). ServiceRouter
 * implements it.
 */
public interface NetopenService {
    void queryMigrationAddr(String migrateUrl, Callback<List<HwMigrateModel>> callback);

    void queryMigrationAddr(String lbParams, AppId appId, Callback<List<HwMigrateModel>> callback);

    void addHomegatewayWhiteList(HomegatewayWhiteListInfo homegatewayWhiteListInfo, Callback<AddHomegatewayWhiteListResult> callback);

    void collectOntLog(CollectOntLogParam collectOntLogParam, Callback<BaseResult> callback);

    void deleteCodeDevice(String deviceSN, String deviceType, Callback<BaseResult> callback);

    void deleteFeedback(DeleteFeedbackParam deleteFeedbackParam, Callback<DeleteFeedbackResult> callback);

    void deleteHomegatewayWhiteListByMac(String mac, Callback<DeleteHomegatewayWhiteListResult> callback);

    void downloadFeedbackPictures(DownloadFeedbackPicturesParam downloadFeedbackPicturesParam, Callback<DownloadFeedbackPicturesResult> callback);

    void evaluate(EvaluateParam evaluateParam, Callback<EvaluateResult> callback);

    void feedback(String account, FeedbackInfo feedbackInfo, Callback<FeedbackResult> callback);

    void gestureVerifiedCredential(String credential, Callback<GestureStatusData> callback);

    void getAccStrategyState(String deviceId, Callback<List<DeviceAccState>> callback);

    void getFeedbackDetail(GetFeedbackDetailParam getFeedbackDetailParam, Callback<UserFeedback> callback);

    void getGatewayMemoName(String deviceId, Callback<String> callback);

    void getLanDeviceMemoName(String deviceId, List<String> macList, Callback<Map<String, LanDeviceMemo>> callback);

    void getLatestAppVersion(IsNeedForceUpdateParam isNeedForceUpdateParam, Callback<LatestAppVersionInfo> callback);

    void getUserFeedbacks(boolean asList, GetFeedbackParam getFeedbackParam, Callback<GetUserFeedbacksResult> callback, Callback<List<UserFeedback>> listCallback);

    void modifyDeviceTypeOrBrand(DeviceBrandInfo deviceBrandInfo, Callback<BaseResult> callback);

    void queryCodeApDeviceList(String deviceId, Callback<List<CodeDeviceName>> callback);

    void queryCodeOntDeviceList(ScanCodeOntListInfo scanCodeOntListInfo, Callback<List<CodeDeviceName>> callback);

    void queryCollectStatus(String deviceId, Callback<CollectLogStatusData> callback);

    void queryDeviceTypeAndBrand(Callback<List<DeviceBrandCollection>> callback);

    void queryEvaluationThreshold(Callback<EvaluationThreshold> callback);

    void queryGestureConfig(Callback<GestureStatusData> callback);

    void queryGestureStrategy(Callback<GestureStatusData> callback);

    void queryRealTimeDevice(String deviceId, List<UserDevice> userDevices, Callback<List<DeviceTypeInfo>> callback);

    void replyFeedback(ReplyFeedbackParam replyFeedbackParam, Callback<ReplyFeedbackResult> callback);

    void reportLocalSTA(String deviceId, String staMac, STADeviceType staDeviceType, Callback<BaseResult> callback);

    void setCodeDevice(CodeDeviceName codeDeviceName, Callback<BaseResult> callback);

    void setConsumerAccStrategy(String deviceId, List<DeviceAccStrategy> strategies, Callback<BaseResult> callback);

    void setDeviceNameList(List<DeviceName> deviceNames, Callback<BaseResult> callback);

    void setGatewayMemoName(String deviceId, String memoName, Callback<SetGatewayMemoNameResult> callback);

    void setGestureStatus(GestureStatusData gestureStatusData, Callback<BaseResult> callback);

    void setLanDeviceMemoName(String deviceId, LanDeviceMemoName lanDeviceMemoName, Callback<SetLanDeviceMemoNameResult> callback);
}
