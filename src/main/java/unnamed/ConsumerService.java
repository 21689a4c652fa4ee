package unnamed;

import com.huawei.netopen.mobile.sdk.BaseResult;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppId;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.STADeviceType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.UserDevice;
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
import com.huawei.netopen.mobile.sdk.service.system.pojo.FuncLicenseDetail;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetCloudFeatureParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackDetailParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFuncLicenseDetailParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetSceneDiagnosisFeatureParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetSceneDiagnosisFeatureResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetUserFeedbacksResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.HwMigrateModel;
import com.huawei.netopen.mobile.sdk.service.system.pojo.OfflineNotification;
import com.huawei.netopen.mobile.sdk.service.system.pojo.OfflineNotificationOption;
import com.huawei.netopen.mobile.sdk.service.system.pojo.SetGateWayOfflineNotificationResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedback;

import java.util.List;
import java.util.Map;

/**
 * Consumer service interface.
 */
public interface ConsumerService extends AppConfigService {
    /**
     * Get offline notification option of GW.
     *
     * @param gwSn     GW's sn.
     * @param callback Callback to receive result.
     */
    void getOfflineNotification(String gwSn, Callback<OfflineNotification> callback);

    /**
     * Gets User Feedback List.
     *
     * @param getFeedbackParam get user feedbacks param.
     * @param callback         Callback to receive result.
     */
    void getFeedbacks(GetFeedbackParam getFeedbackParam, Callback<GetUserFeedbacksResult> callback);

    /**
     * Delete the specified feedback.
     *
     * @param feedbackParam {@link DeleteFeedbackParam}.
     * @param callback      Callback to receive result.
     */
    void deleteFeedback(DeleteFeedbackParam feedbackParam, Callback<DeleteFeedbackResult> callback);

    /**
     * Get the feedback detail.
     *
     * @param getFeedbackDetailParam get feedback detail param.
     * @param callback               Callback to receive result.
     */
    void getFeedbackDetail(GetFeedbackDetailParam getFeedbackDetailParam, Callback<UserFeedback> callback);

    /**
     * Download feedback pictures.
     *
     * @param feedbackParam get feedback pictures param.
     * @param callback      Callback to receive result.
     */
    void downloadFeedbackPictures(DownloadFeedbackPicturesParam feedbackParam,
                                  Callback<DownloadFeedbackPicturesResult> callback);

    /**
     * Get cloud feature.
     *
     * @param callback Callback to receive result.
     */
    void getCloudFeature(Callback<Map<String, String>> callback);

    /**
     * Query all device types and brands.
     *
     * @param callback device brand collections.
     */
    void queryDeviceTypeAndBrand(Callback<List<DeviceBrandCollection>> callback);

    /**
     * Modify the gateway device type and brand.
     *
     * @param gatewayInfo gateway information for set up
     */
    void modifyDeviceTypeOrBrand(DeviceBrandInfo gatewayInfo, Callback<BaseResult> callback);

    /**
     * Query the real time Device.
     *
     * @param gwSn    GW's sn.
     * @param devices the list of sta
     * @param deviceTypeInfos Callback to receive result.
     */
    void queryRealTimeDevice(String gwSn, List<UserDevice> devices, Callback<List<DeviceTypeInfo>> deviceTypeInfos);

    /**
     * Report local sta info.
     *
     * @param macAddress local sta mac address.
     * @param gwSn       GW's sn.
     * @param staType    local sta info.
     * @param callback   Callback to receive result.
     */
    void reportLocalSTA(String macAddress, String gwSn, STADeviceType staType, Callback<BaseResult> callback);

    /**
     * Query evaluation threshold.
     *
     * @param callback evaluation threshold.
     */
    void queryEvaluationThreshold(Callback<EvaluationThreshold> callback);

    /**
     * Evaluate this experience.
     *
     * @param param    The evaluateParam is a {@link EvaluateParam}.
     * @param callback Rate callback to receive result.
     */
    void evaluate(EvaluateParam param, Callback<EvaluateResult> callback);

    /**
     * Get scene diagnosis feature.
     *
     * @param param    diagnosis feature param.
     * @param callback result callback.
     */
    void getSceneDiagnosisFeature(GetSceneDiagnosisFeatureParam param,
                                  Callback<GetSceneDiagnosisFeatureResult> callback);

    /**
     * Get acc strategy state.
     *
     * @param apSn     GW SN.
     * @param callback result callback.
     */
    void getAccStrategyState(String apSn, Callback<List<DeviceAccState>> callback);

    /**
     * Set acc strategy.
     *
     * @param apSn           GW SN.
     * @param accStrategyArr acc strategy param list.
     * @param callback       result callback.
     */
    void setConsumerAccStrategy(String apSn, List<DeviceAccStrategy> accStrategyArr, Callback<BaseResult> callback);
    /**
     * Sets the GateWay offline notification.
     *
     * @param sn       GateWay's sn.
     * @param option   set offline notification option.
     * @param callback Callback to receive result.
     */
    void setGateWayOfflineNotification(String sn, OfflineNotificationOption option, Callback<SetGateWayOfflineNotificationResult> callback);

    /**
     * Query migration Address.
     *
     * @param sn       GW's sn.
     * @param callback Callback to receive result.
     */
    void queryMigrationAddr(String sn, Callback<List<HwMigrateModel>> callback);

    /**
     * Query migration Address.
     *
     * @param sn       GW's sn.
     * @param appId    application id
     * @param callback Callback to receive result.
     */
    void queryMigrationAddr(String sn, AppId appId, Callback<List<HwMigrateModel>> callback);

    /**
     * Get cloud feature without login.
     *
     * @param param    cloud param.
     * @param callback Callback to receive result.
     */
    void getCloudFeatureWithoutLogin(GetCloudFeatureParam param, Callback<Map<String, String>> callback);

    /**
     * Get the details of function's licensing.
     *
     * @param param GetFuncLicenseDetailParam's object.
     * @param callback    The callback from server.
     */
    void getFuncLicenseDetail(GetFuncLicenseDetailParam param, Callback<List<FuncLicenseDetail>> callback);
}
