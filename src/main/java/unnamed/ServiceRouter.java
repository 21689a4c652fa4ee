/*
 * Routes each NetopenService request to a backend service and passes the caller's callback
 * straight through, so results arrive through callbacks, not as return values. Most methods check
 * whether the build is the maintenance app, either by comparing AppType.MAINTENANCE with
 * BuildConfigHelper.getAppType() or through AppIdUtil.isMaintenance(). On a match they fetch the
 * service from ConfigManager.getCurrentConfig()'s service manager, and otherwise from the
 * ServiceLocator singleton's. Which interface is fetched, MaintenanceApi or ConsumerService, is
 * fixed per method and per branch, and some methods skip the check and always take one route. No
 * state is kept here, and each call looks up its manager and service afresh.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.BaseResult;

import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.mobile.sdk.AppType;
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
 * Declares no fields of its own. Each override below is a single dispatch with no argument checks,
 * so null or empty arguments reach the backend service unchanged.
 */
public class ServiceRouter extends SegmentSpeedTestGateway implements NetopenService {
    @Override
    public void queryMigrationAddr(String migrateUrl, Callback<List<HwMigrateModel>> callback) {
        // The constant's string is on the left, so if BuildConfigHelper returns a null app type,
        // equals returns false and the call takes the ServiceLocator route instead of throwing.
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getServiceManager().getService(MaintenanceApi.class).queryMigrationAddr(migrateUrl, callback);
        } else {
            // The consumer route keeps the same argument order but calls ConsumerService obtained
            // from ServiceLocator. MaintenanceApi is never touched in this branch.
            ServiceLocator.getInstance().getServiceManager().getService(ConsumerService.class).queryMigrationAddr(migrateUrl, callback);
        }
    }

    /**
     * This overload takes lbParams and an AppId instead of a single URL. It branches exactly like
     * the one-argument version above and forwards all three arguments as given.
     */
    @Override
    public void queryMigrationAddr(String lbParams, AppId appId, Callback<List<HwMigrateModel>> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getServiceManager().getService(MaintenanceApi.class).queryMigrationAddr(lbParams, appId, callback);
        } else {
            ServiceLocator.getInstance().getServiceManager().getService(ConsumerService.class).queryMigrationAddr(lbParams, appId, callback);
        }
    }

    /**
     * Both branches call MaintenanceApi. Only the service manager differs, so a non-maintenance
     * build still sends the whitelist request to the MaintenanceApi registered with
     * ServiceLocator.
     */
    @Override
    public void addHomegatewayWhiteList(HomegatewayWhiteListInfo homegatewayWhiteListInfo, Callback<AddHomegatewayWhiteListResult> callback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getServiceManager().getService(MaintenanceApi.class).addHomegatewayWhiteList(homegatewayWhiteListInfo, callback);
        } else {
            ServiceLocator.getInstance().getServiceManager().getService(MaintenanceApi.class).addHomegatewayWhiteList(homegatewayWhiteListInfo, callback);
        }
    }

    /**
     * There is no app-type check here: collectOntLog always goes to the current config's
     * MaintenanceApi, whatever kind of build is running.
     */
    @Override
    public void collectOntLog(CollectOntLogParam collectOntLogParam, Callback<BaseResult> callback) {
        ConfigManager.getCurrentConfig().getServiceManager().getService(MaintenanceApi.class).collectOntLog(collectOntLogParam, callback);
    }

    @Override
    public void deleteCodeDevice(String deviceSN, String deviceType, Callback<BaseResult> callback) {
        // The test here is AppIdUtil.isMaintenance() rather than the BuildConfigHelper comparison
        // used in most methods. Its result only picks the service manager, since both branches
        // call MaintenanceApi.deleteCodeDevice with the serial and type unchanged.
        if (AppIdUtil.isMaintenance()) {
            ConfigManager.getCurrentConfig().getServiceManager().getService(MaintenanceApi.class).deleteCodeDevice(deviceSN, deviceType, callback);
        } else {
            ServiceLocator.getInstance().getServiceManager().getService(MaintenanceApi.class).deleteCodeDevice(deviceSN, deviceType, callback);
        }
    }

    @Override
    public void deleteFeedback(DeleteFeedbackParam deleteFeedbackParam, Callback<DeleteFeedbackResult> callback) {
        // This is the usual split: maintenance builds delete feedback through MaintenanceApi, and
        // all other builds go through ConsumerService.
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getServiceManager().getService(MaintenanceApi.class).deleteFeedback(deleteFeedbackParam, callback);
        } else {
            ServiceLocator.getInstance().getServiceManager().getService(ConsumerService.class).deleteFeedback(deleteFeedbackParam, callback);
        }
    }

    /**
     * There is no branching: deleting a whitelist entry by MAC always uses the current config's
     * MaintenanceApi, even in a consumer build.
     */
    @Override
    public void deleteHomegatewayWhiteListByMac(String mac, Callback<DeleteHomegatewayWhiteListResult> callback) {
        ConfigManager.getCurrentConfig().getServiceManager().getService(MaintenanceApi.class).deleteHomegatewayWhiteListByMac(mac, callback);
    }

    @Override
    public void downloadFeedbackPictures(DownloadFeedbackPicturesParam downloadFeedbackPicturesParam, Callback<DownloadFeedbackPicturesResult> callback) {
        // Picture downloads follow the usual split between MaintenanceApi on the config route and
        // ConsumerService on the ServiceLocator route.
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getServiceManager().getService(MaintenanceApi.class).downloadFeedbackPictures(downloadFeedbackPicturesParam, callback);
        } else {
            ServiceLocator.getInstance().getServiceManager().getService(ConsumerService.class).downloadFeedbackPictures(downloadFeedbackPicturesParam, callback);
        }
    }

    @Override
    public void evaluate(EvaluateParam evaluateParam, Callback<EvaluateResult> callback) {
        // ConsumerService is used in both branches. The maintenance branch only obtains it from
        // the current config's service manager instead of ServiceLocator.
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getServiceManager().getService(ConsumerService.class).evaluate(evaluateParam, callback);
        } else {
            ServiceLocator.getInstance().getServiceManager().getService(ConsumerService.class).evaluate(evaluateParam, callback);
        }
    }

    @Override
    public void feedback(String account, FeedbackInfo feedbackInfo, Callback<FeedbackResult> callback) {
        // The account string and the FeedbackInfo are forwarded together in both branches; only
        // the target service differs.
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getServiceManager().getService(MaintenanceApi.class).feedback(account, feedbackInfo, callback);
        } else {
            ServiceLocator.getInstance().getServiceManager().getService(ConsumerService.class).feedback(account, feedbackInfo, callback);
        }
    }

    /**
     * There is no app-type check: the credential is passed as given to the current config's
     * MaintenanceApi, and the outcome arrives as GestureStatusData.
     */
    @Override
    public void gestureVerifiedCredential(String credential, Callback<GestureStatusData> callback) {
        ConfigManager.getCurrentConfig().getServiceManager().getService(MaintenanceApi.class).gestureVerifiedCredential(credential, callback);
    }

    @Override
    public void getAccStrategyState(String deviceId, Callback<List<DeviceAccState>> callback) {
        // ConsumerService answers in both branches, so this method only chooses which service
        // manager supplies it.
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getServiceManager().getService(ConsumerService.class).getAccStrategyState(deviceId, callback);
        } else {
            ServiceLocator.getInstance().getServiceManager().getService(ConsumerService.class).getAccStrategyState(deviceId, callback);
        }
    }

    @Override
    public void getFeedbackDetail(GetFeedbackDetailParam getFeedbackDetailParam, Callback<UserFeedback> callback) {
        // Feedback detail follows the usual split, with MaintenanceApi for maintenance builds and
        // ConsumerService otherwise.
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getServiceManager().getService(MaintenanceApi.class).getFeedbackDetail(getFeedbackDetailParam, callback);
        } else {
            ServiceLocator.getInstance().getServiceManager().getService(ConsumerService.class).getFeedbackDetail(getFeedbackDetailParam, callback);
        }
    }

    @Override
    public void getGatewayMemoName(String deviceId, Callback<String> callback) {
        // MaintenanceApi is called in both branches. A consumer build reads the gateway memo name
        // through the MaintenanceApi held by ServiceLocator.
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getServiceManager().getService(MaintenanceApi.class).getGatewayMemoName(deviceId, callback);
        } else {
            ServiceLocator.getInstance().getServiceManager().getService(MaintenanceApi.class).getGatewayMemoName(deviceId, callback);
        }
    }

    /**
     * There is no branching: the macList is handed over as given, empty or not, and the result map
     * comes back through the callback.
     */
    @Override
    public void getLanDeviceMemoName(String deviceId, List<String> macList, Callback<Map<String, LanDeviceMemo>> callback) {
        ConfigManager.getCurrentConfig().getServiceManager().getService(MaintenanceApi.class).getLanDeviceMemoName(deviceId, macList, callback);
    }

    @Override
    public void getLatestAppVersion(IsNeedForceUpdateParam isNeedForceUpdateParam, Callback<LatestAppVersionInfo> callback) {
        // The version check follows the usual split: MaintenanceApi for the maintenance build,
        // ConsumerService for every other build.
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getServiceManager().getService(MaintenanceApi.class).getLatestAppVersion(isNeedForceUpdateParam, callback);
        } else {
            ServiceLocator.getInstance().getServiceManager().getService(ConsumerService.class).getLatestAppVersion(isNeedForceUpdateParam, callback);
        }
    }

    @Override
    public void getUserFeedbacks(boolean asList, GetFeedbackParam getFeedbackParam, Callback<GetUserFeedbacksResult> callback, Callback<List<UserFeedback>> listCallback) {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            // Here asList=true selects getUserFeedbackList, which delivers a List<UserFeedback>,
            // so callback is left unused on this path.
            if (asList) {
                ConfigManager.getCurrentConfig().getServiceManager().getService(MaintenanceApi.class).getUserFeedbackList(getFeedbackParam, listCallback);
            } else {
                ConfigManager.getCurrentConfig().getServiceManager().getService(MaintenanceApi.class).getUserFeedbacks(getFeedbackParam, callback);
            }
        } else {
            // The consumer route has no list variant: whatever asList holds,
            // ConsumerService.getFeedbacks receives the GetUserFeedbacksResult callback.
            ServiceLocator.getInstance().getServiceManager().getService(ConsumerService.class).getFeedbacks(getFeedbackParam, callback);
        }
    }

    /**
     * This method always uses ServiceLocator's ConsumerService, even in a maintenance build,
     * because there is no app-type check.
     */
    @Override
    public void modifyDeviceTypeOrBrand(DeviceBrandInfo deviceBrandInfo, Callback<BaseResult> callback) {
        ServiceLocator.getInstance().getServiceManager().getService(ConsumerService.class).modifyDeviceTypeOrBrand(deviceBrandInfo, callback);
    }

    @Override
    public void queryCodeApDeviceList(String deviceId, Callback<List<CodeDeviceName>> callback) {
        // Like deleteCodeDevice, this method tests AppIdUtil.isMaintenance(). Both branches query
        // MaintenanceApi and differ only in the service manager.
        if (AppIdUtil.isMaintenance()) {
            ConfigManager.getCurrentConfig().getServiceManager().getService(MaintenanceApi.class).queryCodeApDeviceList(deviceId, callback);
        } else {
            ServiceLocator.getInstance().getServiceManager().getService(MaintenanceApi.class).queryCodeApDeviceList(deviceId, callback);
        }
    }

    @Override
    public void queryCodeOntDeviceList(ScanCodeOntListInfo scanCodeOntListInfo, Callback<List<CodeDeviceName>> callback) {
        // This uses the same AppIdUtil test and the same MaintenanceApi target in both branches as
        // queryCodeApDeviceList, but takes a ScanCodeOntListInfo instead of a device id.
        if (AppIdUtil.isMaintenance()) {
            ConfigManager.getCurrentConfig().getServiceManager().getService(MaintenanceApi.class).queryCodeOntDeviceList(scanCodeOntListInfo, callback);
        } else {
            ServiceLocator.getInstance().getServiceManager().getService(MaintenanceApi.class).queryCodeOntDeviceList(scanCodeOntListInfo, callback);
        }
    }

    @Override
    public void queryCollectStatus(String deviceId, Callback<CollectLogStatusData> callback) {
        // Collect-status queries reach MaintenanceApi in both branches, so a log collection
        // started by collectOntLog can be polled from either kind of build.
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getServiceManager().getService(MaintenanceApi.class).queryCollectStatus(deviceId, callback);
        } else {
            ServiceLocator.getInstance().getServiceManager().getService(MaintenanceApi.class).queryCollectStatus(deviceId, callback);
        }
    }

    @Override
    public void queryDeviceTypeAndBrand(Callback<List<DeviceBrandCollection>> callback) {
        // With no request arguments, only the callback is forwarded, split in the usual way
        // between MaintenanceApi and ConsumerService.
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getServiceManager().getService(MaintenanceApi.class).queryDeviceTypeAndBrand(callback);
        } else {
            ServiceLocator.getInstance().getServiceManager().getService(ConsumerService.class).queryDeviceTypeAndBrand(callback);
        }
    }

    @Override
    public void queryEvaluationThreshold(Callback<EvaluationThreshold> callback) {
        // The maintenance branch reads thresholds from MaintenanceApi, while evaluate in the same
        // kind of build submits through ConsumerService.
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getServiceManager().getService(MaintenanceApi.class).queryEvaluationThreshold(callback);
        } else {
            ServiceLocator.getInstance().getServiceManager().getService(ConsumerService.class).queryEvaluationThreshold(callback);
        }
    }

    @Override
    public void queryGestureConfig(Callback<GestureStatusData> callback) {
        // There is no branching: the gesture configuration always comes from the current config's
        // MaintenanceApi.
        ConfigManager.getCurrentConfig().getServiceManager().getService(MaintenanceApi.class).queryGestureConfig(callback);
    }

    @Override
    public void queryGestureStrategy(Callback<GestureStatusData> callback) {
        // The gesture strategy is fetched the same way as the configuration above, with no
        // app-type check.
        ConfigManager.getCurrentConfig().getServiceManager().getService(MaintenanceApi.class).queryGestureStrategy(callback);
    }

    @Override
    public void queryRealTimeDevice(String deviceId, List<UserDevice> userDevices, Callback<List<DeviceTypeInfo>> callback) {
        // This always takes the ServiceLocator ConsumerService route. The userDevices list is
        // forwarded with the deviceId without inspection.
        ServiceLocator.getInstance().getServiceManager().getService(ConsumerService.class).queryRealTimeDevice(deviceId, userDevices, callback);
    }

    @Override
    public void replyFeedback(ReplyFeedbackParam replyFeedbackParam, Callback<ReplyFeedbackResult> callback) {
        // Unlike deleteFeedback, both branches reply through MaintenanceApi, and the app type only
        // selects the service manager.
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getServiceManager().getService(MaintenanceApi.class).replyFeedback(replyFeedbackParam, callback);
        } else {
            ServiceLocator.getInstance().getServiceManager().getService(MaintenanceApi.class).replyFeedback(replyFeedbackParam, callback);
        }
    }

    @Override
    public void reportLocalSTA(String deviceId, String staMac, STADeviceType staDeviceType, Callback<BaseResult> callback) {
        // There is no app-type check: the local STA report always goes to ServiceLocator's
        // ConsumerService, with the STADeviceType passed as given.
        ServiceLocator.getInstance().getServiceManager().getService(ConsumerService.class).reportLocalSTA(deviceId, staMac, staDeviceType, callback);
    }

    @Override
    public void setCodeDevice(CodeDeviceName codeDeviceName, Callback<BaseResult> callback) {
        // This is the third method tested with AppIdUtil.isMaintenance(). As with the other
        // code-device calls, both branches target MaintenanceApi.
        if (AppIdUtil.isMaintenance()) {
            ConfigManager.getCurrentConfig().getServiceManager().getService(MaintenanceApi.class).setCodeDevice(codeDeviceName, callback);
        } else {
            ServiceLocator.getInstance().getServiceManager().getService(MaintenanceApi.class).setCodeDevice(codeDeviceName, callback);
        }
    }

    @Override
    public void setConsumerAccStrategy(String deviceId, List<DeviceAccStrategy> strategies, Callback<BaseResult> callback) {
        // ConsumerService is used in both branches. The strategies list is forwarded whole, with
        // no filtering or copying here.
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getServiceManager().getService(ConsumerService.class).setConsumerAccStrategy(deviceId, strategies, callback);
        } else {
            ServiceLocator.getInstance().getServiceManager().getService(ConsumerService.class).setConsumerAccStrategy(deviceId, strategies, callback);
        }
    }

    @Override
    public void setDeviceNameList(List<DeviceName> deviceNames, Callback<BaseResult> callback) {
        // MaintenanceApi is used in both branches, so a device-name list set from a consumer build
        // goes through ServiceLocator's MaintenanceApi.
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getServiceManager().getService(MaintenanceApi.class).setDeviceNameList(deviceNames, callback);
        } else {
            ServiceLocator.getInstance().getServiceManager().getService(MaintenanceApi.class).setDeviceNameList(deviceNames, callback);
        }
    }

    @Override
    public void setGatewayMemoName(String deviceId, String memoName, Callback<SetGatewayMemoNameResult> callback) {
        // There is no branching here, whereas getGatewayMemoName does branch. Setting a memo name
        // always uses the current config's MaintenanceApi.
        ConfigManager.getCurrentConfig().getServiceManager().getService(MaintenanceApi.class).setGatewayMemoName(deviceId, memoName, callback);
    }

    @Override
    public void setGestureStatus(GestureStatusData gestureStatusData, Callback<BaseResult> callback) {
        // Gesture status is always written through the current config's MaintenanceApi, like the
        // other gesture calls.
        ConfigManager.getCurrentConfig().getServiceManager().getService(MaintenanceApi.class).setGestureStatus(gestureStatusData, callback);
    }

    @Override
    public void setLanDeviceMemoName(String deviceId, LanDeviceMemoName lanDeviceMemoName, Callback<SetLanDeviceMemoNameResult> callback) {
        // This method branches, whereas getLanDeviceMemoName does not. Both branches still call
        // MaintenanceApi and differ only in the service manager.
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            ConfigManager.getCurrentConfig().getServiceManager().getService(MaintenanceApi.class).setLanDeviceMemoName(deviceId, lanDeviceMemoName, callback);
        } else {
            ServiceLocator.getInstance().getServiceManager().getService(MaintenanceApi.class).setLanDeviceMemoName(deviceId, lanDeviceMemoName, callback);
        }
    }
}
