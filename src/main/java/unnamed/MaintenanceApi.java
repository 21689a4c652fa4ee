/*
 * Declares asynchronous maintenance operations on top of ApiCall, covering device and gateway memo
 * names, user feedback, gestures, code-scanned devices, gateway whitelists, app versions and
 * migration, log collection, renovation tasks, and license and feature queries. Every method
 * returns void and delivers its result through a Callback typed to that result, always the last
 * parameter. Callers must therefore read outcomes inside the callback, not from the call.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.BaseResult;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.AccessUserInfo;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppId;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.AddHomegatewayWhiteListResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.DeleteHomegatewayWhiteListResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.HomegatewayWhiteListInfo;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.LanDeviceMemo;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.LanDeviceMemoName;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.ScanCodeOntListInfo;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.SetGatewayMemoNameResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.SetLanDeviceMemoNameResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.UpdateSubnetResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.CodeDeviceName;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceName;
import com.huawei.netopen.mobile.sdk.service.system.gesturepojo.GestureStatusData;
import com.huawei.netopen.mobile.sdk.service.system.maintenancepojo.CollectLogStatusData;
import com.huawei.netopen.mobile.sdk.service.system.maintenancepojo.CollectOntLogParam;
import com.huawei.netopen.mobile.sdk.service.system.maintenancepojo.ReplyFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.system.maintenancepojo.ReplyFeedbackResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeleteFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeleteFeedbackResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeviceBrandCollection;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DownloadFeedbackPicturesParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DownloadFeedbackPicturesResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluationThreshold;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FuncLicenseDetail;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackDetailParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFuncLicenseDetailParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetSceneDiagnosisFeatureParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetSceneDiagnosisFeatureResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetUserFeedbacksResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.HbbRepairTask;
import com.huawei.netopen.mobile.sdk.service.system.pojo.HwMigrateModel;
import com.huawei.netopen.mobile.sdk.service.system.pojo.LatestAppVersionInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.QueryNetworkProblemParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.UserNetworkProblem;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsNeedForceUpdateParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedback;

import java.util.List;
import java.util.Map;

public interface MaintenanceApi extends ApiCall {


    void getSceneDiagnosisFeature(GetSceneDiagnosisFeatureParam getSceneDiagnosisFeatureParam, Callback<GetSceneDiagnosisFeatureResult> callback);

    /**
     * The result is a map from string keys to string values.
     */
    void getCloudFeature(Callback<Map<String, String>> callback);

    /**
     * Delivers a single Boolean.
     */
    void getManageAndControlFeature(Callback<Boolean> callback);

    /**
     * Takes a user MAC and a list of MACs in one call; the result is keyed by string, one
     * LanDeviceMemo per entry.
     */
    void getLanDeviceMemoName(String userMac, List<String> macs, Callback<Map<String, LanDeviceMemo>> callback);

    /**
     * Sets the memo of a single device, identified by MAC.
     */
    void setLanDeviceMemoName(String mac, LanDeviceMemoName memoName, Callback<SetLanDeviceMemoNameResult> callback);

    /**
     * The getter returns a plain String, while setGatewayMemoName returns a
     * SetGatewayMemoNameResult.
     */
    void getGatewayMemoName(String gatewayId, Callback<String> callback);

    void setGatewayMemoName(String gatewayId, String memoName, Callback<SetGatewayMemoNameResult> callback);

    void feedback(String userOrDeviceId, FeedbackInfo info, Callback<FeedbackResult> callback);

    /**
     * Shares GetFeedbackParam with getUserFeedbackList; this one wraps results in
     * GetUserFeedbacksResult, while the other returns a plain list of UserFeedback.
     */
    void getUserFeedbacks(GetFeedbackParam param, Callback<GetUserFeedbacksResult> callback);

    void downloadFeedbackPictures(DownloadFeedbackPicturesParam param, Callback<DownloadFeedbackPicturesResult> callback);

    void deleteFeedback(DeleteFeedbackParam param, Callback<DeleteFeedbackResult> callback);

    void replyFeedback(ReplyFeedbackParam param, Callback<ReplyFeedbackResult> callback);

    void getUserFeedbackList(GetFeedbackParam param, Callback<List<UserFeedback>> callback);

    void getFeedbackDetail(GetFeedbackDetailParam param, Callback<UserFeedback> callback);

    void updateSubnet(String subnetId, Callback<UpdateSubnetResult> callback);

    /**
     * setGestureStatus and updateGestureConfig take the same GestureStatusData and report only a
     * BaseResult.
     */
    void setGestureStatus(GestureStatusData gestureStatusData, Callback<BaseResult> callback);

    void updateGestureConfig(GestureStatusData gestureStatusData, Callback<BaseResult> callback);

    /**
     * Sends a gesture cipher string and gets back GestureStatusData.
     */
    void gestureVerifiedCredential(String gestureCipher, Callback<GestureStatusData> callback);

    /**
     * queryGestureStrategy and queryGestureConfig take no input and both return GestureStatusData.
     */
    void queryGestureStrategy(Callback<GestureStatusData> callback);

    void queryGestureConfig(Callback<GestureStatusData> callback);

    void queryEvaluationThreshold(Callback<EvaluationThreshold> callback);

    /**
     * Code-device lists come from a ScanCodeOntListInfo here, or from an AP device id in
     * queryCodeApDeviceList.
     */
    void queryCodeOntDeviceList(ScanCodeOntListInfo scanCodeOntListInfo, Callback<List<CodeDeviceName>> callback);

    /**
     * Reports only a BaseResult; queryCollectStatus takes a collect id string and returns
     * CollectLogStatusData.
     */
    void collectOntLog(CollectOntLogParam collectOntLogParam, Callback<BaseResult> callback);

    void queryDeviceTypeAndBrand(Callback<List<DeviceBrandCollection>> callback);

    /**
     * Deletes by home id; deleteHomegatewayWhiteListByMac deletes by MAC, and both return
     * DeleteHomegatewayWhiteListResult.
     */
    void deleteHomegatewayWhiteList(String homeId, Callback<DeleteHomegatewayWhiteListResult> callback);

    void addHomegatewayWhiteList(HomegatewayWhiteListInfo homegatewayWhiteListInfo, Callback<AddHomegatewayWhiteListResult> callback);

    /**
     * Overloaded; the second form adds an AppId, and both return a list of HwMigrateModel.
     */
    void queryMigrationAddr(String orgHwAppPackage, Callback<List<com.huawei.netopen.mobile.sdk.service.system.pojo.HwMigrateModel>> callback);

    void queryMigrationAddr(String orgHwAppPackage, AppId appId, Callback<List<com.huawei.netopen.mobile.sdk.service.system.pojo.HwMigrateModel>> callback);

    /**
     * Takes an IsNeedForceUpdateParam, while fetchLatestAppVersion takes nothing; both yield
     * LatestAppVersionInfo.
     */
    void getLatestAppVersion(IsNeedForceUpdateParam isNeedForceUpdateParam, Callback<com.huawei.netopen.mobile.sdk.service.system.pojo.LatestAppVersionInfo> callback);

    void fetchLatestAppVersion(Callback<LatestAppVersionInfo> callback);

    void setDeviceNameList(List<DeviceName> deviceNameList, Callback<BaseResult> callback);

    /**
     * This method and its V2 form have identical parameters and result type, so only the name
     * selects between them.
     */
    void queryHbbRenovationTask(String deviceId, String hbbId, Callback<List<HbbRepairTask>> callback);

    void queryHbbRenovationTaskV2(String deviceId, String hbbId, Callback<List<HbbRepairTask>> callback);

    void queryCollectStatus(String collectId, Callback<CollectLogStatusData> callback);

    void queryCodeApDeviceList(String apDeviceId, Callback<List<CodeDeviceName>> callback);

    void setCodeDevice(CodeDeviceName codeDeviceName, Callback<BaseResult> callback);

    /**
     * Needs both a device id and a gateway id.
     */
    void deleteCodeDevice(String deviceId, String gatewayId, Callback<BaseResult> callback);

    void deleteHomegatewayWhiteListByMac(String mac, Callback<DeleteHomegatewayWhiteListResult> callback);

    /**
     * Needs a query parameter together with AccessUserInfo.
     */
    void queryUserNetworkProblems(QueryNetworkProblemParam param, AccessUserInfo accessUserInfo, Callback<List<UserNetworkProblem>> callback);

    void getFuncLicenseDetail(GetFuncLicenseDetailParam getFuncLicenseDetailParam, Callback<List<FuncLicenseDetail>> callback);

    /**
     * The Boolean callback parameter here is named flag.
     */
    void queryFlag(String appPkg, String key, Callback<Boolean> flag);

}
