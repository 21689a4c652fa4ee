/*
 * Several interface methods share one target: pairs such as getBriefTestReports and
 * getTestReportList, or queryAppInfoList and queryAppList, reach the same service call, so
 * changing one changes both. Most calls resolve their service through the service helper;
 * getPublicIpAddress and loginByThirdAuth use the current config's service locator instead, and
 * modifyPassword3 reuses the inherited modifyPassword. The class keeps no state between calls, and
 * apart from getName and getDescription every result arrives through the callback.
 */
package unnamed;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.AccessUserInfo;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.BriefTestReport;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.DeleteTestReportResult;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.DeviceData;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.GetDeviceDataParam;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.GetTestReportFilter;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.TestReport;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.UserLabel;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.UserLabelQueryParam;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppIcon;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppInfo;
import com.huawei.netopen.mobile.sdk.service.app.pojo.InstallAppResult;
import com.huawei.netopen.mobile.sdk.service.app.pojo.UpgradeAppResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.OntBackOrRecoveryResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.ReplaceEdgeOntInfo;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.ReplaceEdgeOntResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.SetPublicIpAddrParam;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.SetPublicIpAddrResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.UpdateSubnetResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.WifiTestReportDetail;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.WifiTestReportDetailResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.WifiTestReportListInfo;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.WifiTestReportListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.TriggerRegisterPlatformResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiTestReportDeleteParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiTestReportInfo;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.GatewayDevice;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.GatewaySearchResult;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.SubnetInfo;
import com.huawei.netopen.mobile.sdk.service.system.gesturepojo.GestureStatusData;
import com.huawei.netopen.mobile.sdk.service.system.pojo.BackupRecordInfo;
import com.huawei.netopen.mobile.sdk.service.user.maintenancepojo.PublicIpAddressInfo;
import com.huawei.netopen.mobile.sdk.service.user.maintenancepojo.ThirdAuthParamMaintenance;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.ModifyPasswordParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.ModifyPasswordResult;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.DeleteWiFiSimulationHistoryRecordResult;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.DownloadWiFiSimulationResultParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.HouseData;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.QueryHouseModelParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.QueryHouseTypeMapParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.QueryWiFiSimulationDevicesParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.QueryWiFiSimulationHistoryRecordParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SaveWiFiSimulationTaskInfoResult;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationResult;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationTaskInfo;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationTaskResult;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StartWiFiSimulationParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StartWiFiSimulationParamV2;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StartWiFiSimulationResult;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.WiFiSimulationDeviceData;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.WiFiSimulationHouseInfo;
import com.huawei.netopen.common.sdk.user.UserSDKService;
import com.huawei.netopen.mobile.sdk.impl.DaggerComponentRegister;

import java.util.List;
import java.util.Map;

/**
 * The provider registered under "SDK". Besides what the superclass chain offers, it answers the
 * maintenance calls of MaintenanceServiceApi: each is handed to the registered service that does
 * that work, with its arguments and callback unchanged. A call no service of the SDK carries fails
 * through its callback with "-8", as the chain does for calls it does not offer.
 */
public class UserSdkServiceImpl extends UserSDKService implements MaintenanceServiceApi {
    /**
     * Every unsupported call reports this one code, so a caller can tell such calls apart from
     * failed requests by it.
     */
    private static final String NOT_SUPPORTED = "-8";

    /**
     * The result is used without a null check, so each type asked for must be present in the
     * repository.
     */
    private static <T> T service(Class<T> type) {
        // Looked up on every call, as the chain's other methods do.
        return DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(type);
    }

    /**
     * Reports on the calling thread: the callback's exception method has run before the public
     * method returns.
     */
    private static void notSupported(Callback<?> callback) {
        callback.exception(new ActionException(NOT_SUPPORTED));
    }

    // Access insight: test reports, access users and user labels.

    @Override
    public void getBriefTestReports(GetTestReportFilter filter, Callback<List<BriefTestReport>> callback) {
        // getTestReportList below makes the same call, so both return the same list for the same
        // filter.
        service(AccessInsightApi.class).queryBriefTestReports(filter, callback);
    }

    @Override
    public void getTestReportList(GetTestReportFilter filter, Callback<List<BriefTestReport>> callback) {
        service(AccessInsightApi.class).queryBriefTestReports(filter, callback);
    }

    @Override
    public void getTestReport(String recordId, Callback<TestReport> callback) {
        // The only method here that reaches getTestReportDetail.
        service(AccessInsightApi.class).getTestReportDetail(recordId, callback);
    }

    @Override
    public void exportTestReport(TestReport testReport, Callback<BaseResult> callback) {
        // Exporting is the service's createTestReport with the same report.
        service(AccessInsightApi.class).createTestReport(testReport, callback);
    }

    @Override
    public void saveTestReport(TestReport testReport, Callback<BaseResult> callback) {
        // Same call as exportTestReport, so saving and exporting behave alike.
        service(AccessInsightApi.class).createTestReport(testReport, callback);
    }

    @Override
    public void deleteTestReports(List<String> recordIds, Callback<DeleteTestReportResult> callback) {
        // deleteTestReport below makes the same call; a single record is deleted by passing a
        // one-element list.
        service(AccessInsightApi.class).deleteTestReports(recordIds, callback);
    }

    @Override
    public void deleteTestReport(List<String> recordIds, Callback<DeleteTestReportResult> callback) {
        service(AccessInsightApi.class).deleteTestReports(recordIds, callback);
    }

    @Override
    public void getDeviceData(GetDeviceDataParam param, Callback<List<DeviceData>> callback) {
        // Maps to queryDeviceData, the only device-data call here.
        service(AccessInsightApi.class).queryDeviceData(param, callback);
    }

    @Override
    public void getAccessUser(String mac, Callback<AccessUserInfo> callback) {
        // getAccessUser and queryAccessUserInfo both reach queryAccessUserInfo with the MAC as
        // given.
        service(AccessInsightApi.class).queryAccessUserInfo(mac, callback);
    }

    @Override
    public void queryAccessUserInfo(String mac, Callback<AccessUserInfo> callback) {
        service(AccessInsightApi.class).queryAccessUserInfo(mac, callback);
    }

    @Override
    public void queryUserLabels(UserLabelQueryParam param, Callback<List<UserLabel>> callback) {
        // queryUserLabelList below reaches the same method with the same parameter.
        service(AccessInsightApi.class).queryUserLabels(param, callback);
    }

    @Override
    public void queryUserLabelList(UserLabelQueryParam param, Callback<List<UserLabel>> callback) {
        service(AccessInsightApi.class).queryUserLabels(param, callback);
    }

    // Wi-Fi simulation.

    @Override
    public String getName() {
        // Returns at once instead of through a callback, and reports the simulation service's name
        // rather than one of this provider's own.
        return service(WiFiSimulationService.class).getName();
    }

    @Override
    public String getDescription() {
        // Like getName, the text comes from WiFiSimulationService.
        return service(WiFiSimulationService.class).getDescription();
    }

    @Override
    public void queryHouseTypeMap(QueryHouseTypeMapParam param, Callback<List<WiFiSimulationHouseInfo>> callback) {
        // From here to downloadWiFiSimulationResult each method calls the WiFiSimulationService
        // method of the same name with the same arguments.
        service(WiFiSimulationService.class).queryHouseTypeMap(param, callback);
    }

    @Override
    public void queryHouseModel(QueryHouseModelParam param, Callback<HouseData> callback) {
        service(WiFiSimulationService.class).queryHouseModel(param, callback);
    }

    @Override
    public void queryWiFiSimulationDevices(QueryWiFiSimulationDevicesParam param,
            Callback<List<WiFiSimulationDeviceData>> callback) {
        service(WiFiSimulationService.class).queryWiFiSimulationDevices(param, callback);
    }

    @Override
    public void startWiFiSimulation(StartWiFiSimulationParam param, Callback<StartWiFiSimulationResult> callback) {
        service(WiFiSimulationService.class).startWiFiSimulation(param, callback);
    }

    @Override
    public void startWiFiSimulationV2(StartWiFiSimulationParamV2 param, Callback<StartWiFiSimulationResult> callback) {
        // The V2 parameter goes to its own service method; the two start paths share only the
        // result type.
        service(WiFiSimulationService.class).startWiFiSimulationV2(param, callback);
    }

    @Override
    public void saveWiFiSimulationTaskInfo(SimulationTaskInfo taskInfo,
            Callback<SaveWiFiSimulationTaskInfoResult> callback) {
        service(WiFiSimulationService.class).saveWiFiSimulationTaskInfo(taskInfo, callback);
    }

    @Override
    public void queryWiFiSimulationHistoryRecord(QueryWiFiSimulationHistoryRecordParam param,
            Callback<List<SimulationTaskResult>> callback) {
        // The list of past tasks comes from the service; deleteWiFiSimulationHistoryRecord below
        // removes one of them by task id.
        service(WiFiSimulationService.class).queryWiFiSimulationHistoryRecord(param, callback);
    }

    @Override
    public void deleteWiFiSimulationHistoryRecord(String taskId,
            Callback<DeleteWiFiSimulationHistoryRecordResult> callback) {
        service(WiFiSimulationService.class).deleteWiFiSimulationHistoryRecord(taskId, callback);
    }

    @Override
    public void downloadWiFiSimulationResult(DownloadWiFiSimulationResultParam param,
            Callback<SimulationResult> callback) {
        service(WiFiSimulationService.class).downloadWiFiSimulationResult(param, callback);
    }

    // Gateways found by the cloud and their subnets.

    @Override
    public void searchGateways(JSONObject reqParam, Callback<GatewaySearchResult> callback) {
        // reqParam is passed through untouched; its keys are checked, if at all, by
        // GatewayService.
        service(GatewayService.class).searchGateways(reqParam, callback);
    }

    @Override
    public void querySubnetInfo(Callback<SubnetInfo> callback) {
        // Names differ between the interfaces: querySubnetInfo maps to getSubnetInfo, and
        // queryAllSubnetList to getSubnets.
        service(GatewayService.class).getSubnetInfo(callback);
    }

    @Override
    public void queryAllSubnetList(Callback<List<SubnetInfo>> callback) {
        service(GatewayService.class).getSubnets(callback);
    }

    @Override
    public void updateSubnet(String subnetGateway, Callback<UpdateSubnetResult> callback) {
        // Subnet updates go to MaintenanceApi, not to GatewayService like the queries around it.
        service(MaintenanceApi.class).updateSubnet(subnetGateway, callback);
    }

    @Override
    public void searchGatewayDevice(Map<String, String> conditions, Callback<GatewayDevice> callback) {
        // searchGatewayDevice and queryGatewayDevice both reach configureGateway with their map
        // unchanged.
        service(GatewayService.class).configureGateway(conditions, callback);
    }

    @Override
    public void queryGatewayDevice(Map<String, String> query, Callback<GatewayDevice> callback) {
        service(GatewayService.class).configureGateway(query, callback);
    }

    @Override
    public void replaceGatewaySn(GatewayDevice oldGateway, String sn, Callback<GatewayDevice> callback) {
        // The old device and the new serial number go to modifyGatewayDevice together.
        service(GatewayService.class).modifyGatewayDevice(oldGateway, sn, callback);
    }

    @Override
    public void checkGatewayExistInWhiteList(String mac, String sn, Callback<Boolean> callback) {
        // Both white-list checks fail at once with NOT_SUPPORTED; mac and sn are not read.
        notSupported(callback);
    }

    @Override
    public void checkGatewayExistInWhiteListWithSnMac(String mac, String sn, Callback<Boolean> callback) {
        notSupported(callback);
    }

    // Maintenance user.

    @Override
    public void modifyPassword3(ModifyPasswordParam param, Callback<ModifyPasswordResult> callback) {
        // The chain's modifyPassword picks the account service of the app type.
        modifyPassword(param, callback);
    }

    @Override
    public void getPublicIpAddress(Callback<PublicIpAddressInfo> callback) {
        // Resolved from the current config's service locator rather than the registered component,
        // so a config must be current when this runs.
        ConfigManager.getCurrentConfig().getServiceLocator().getService(MaintenanceUserService.class)
                .queryHomePublicIpAddr(callback);
    }

    @Override
    public void loginByThirdAuth(ThirdAuthParamMaintenance param, Callback<LoginInfo> callback) {
        // Resolved the same way as getPublicIpAddress.
        ConfigManager.getCurrentConfig().getServiceLocator().getService(MaintenanceUserService.class)
                .loginWithThirdAuth(param, callback);
    }

    // Gateway control of the maintenance app.

    @Override
    public void setPublicIpAddr(String deviceId, SetPublicIpAddrParam param, Callback<SetPublicIpAddrResult> callback) {
        // Maps to setPublicIpAddress on ControllerService, with deviceId and param unchanged.
        service(ControllerService.class).setPublicIpAddress(deviceId, param, callback);
    }

    @Override
    public void queryReplaceList(String deviceId, List<String> macList, Callback<List<ReplaceEdgeOntInfo>> callback) {
        // Every edge ONT and AP replacement call from here to deleteReplaceEdgeOntTask fails with
        // NOT_SUPPORTED without contacting any service.
        notSupported(callback);
    }

    @Override
    public void queryReplaceEdgeOntList(String deviceId, List<String> macList,
            Callback<List<ReplaceEdgeOntInfo>> callback) {
        notSupported(callback);
    }

    @Override
    public void replaceEdgeOnt(String deviceId, String oldMac, String newMac, Callback<ReplaceEdgeOntResult> callback) {
        notSupported(callback);
    }

    @Override
    public void startReplaceApTask(String deviceId, String oldMac, String newMac,
            Callback<ReplaceEdgeOntResult> callback) {
        notSupported(callback);
    }

    @Override
    public void deleteReplaceEdgeOntTask(String deviceId, String taskId, Callback<BaseResult> callback) {
        notSupported(callback);
    }

    // Wi-Fi test reports.

    @Override
    public void getWifiTestReportList(String deviceId, WifiTestReportListInfo listInfo,
            Callback<WifiTestReportListResult> callback) {
        // The four Wi-Fi test report calls fail with NOT_SUPPORTED; the access-insight report
        // calls above are the ones that reach a service.
        notSupported(callback);
    }

    @Override
    public void getWifiTestReportDetail(String deviceId, WifiTestReportDetail reportDetail,
            Callback<WifiTestReportDetailResult> callback) {
        notSupported(callback);
    }

    @Override
    public void saveWifiTestReport(String deviceId, WifiTestReportInfo reportInfo, Callback<BaseResult> callback) {
        notSupported(callback);
    }

    @Override
    public void deleteWifiTestReport(String deviceId, WifiTestReportDeleteParam deleteParam,
            Callback<BaseResult> callback) {
        notSupported(callback);
    }

    // Gateway backup and restore.

    @Override
    public void backupOnt(String deviceId, Callback<OntBackOrRecoveryResult> callback) {
        // backupOnt through verifyBackupPassword fail with NOT_SUPPORTED; backups that reach a
        // service go through startOntBackup and the DeviceBackupApi calls after it.
        notSupported(callback);
    }

    @Override
    public void backupOntWithPort(String deviceId, String searchIp, int searchPort,
            Callback<OntBackOrRecoveryResult> callback) {
        notSupported(callback);
    }

    @Override
    public void recoverOnt(String recordId, Callback<OntBackOrRecoveryResult> callback) {
        notSupported(callback);
    }

    @Override
    public void recoverOntSlot(String slotId, int index, Callback<OntBackOrRecoveryResult> callback) {
        notSupported(callback);
    }

    @Override
    public void queryBackupRecords(String deviceId, boolean isWifiSearch, Callback<List<BackupRecordInfo>> callback) {
        notSupported(callback);
    }

    @Override
    public void verifyBackupPassword(String searchIp, String password, Callback<Boolean> callback) {
        notSupported(callback);
    }

    @Override
    public void startOntBackup(String deviceId, int operationObject, Callback<OntBackOrRecoveryResult> callback) {
        // operationObject is passed through unchanged; restoreOntConfig below takes the same kind
        // of value.
        service(DeviceBackupApi.class).backupDevice(deviceId, operationObject, callback);
    }

    @Override
    public void queryOntBackupResult(String deviceId, Callback<OntBackOrRecoveryResult> callback) {
        // Reads the backup result, kept apart from the restore result that
        // queryBackOrRecoveryResult reads.
        service(DeviceBackupApi.class).queryDeviceBackupResult(deviceId, callback);
    }

    @Override
    public void queryBackupRecordList(String deviceId, boolean isSupportPortal,
            Callback<List<BackupRecordInfo>> callback) {
        // isSupportPortal is passed through unchanged to queryDeviceBackupRecords.
        service(DeviceBackupApi.class).queryDeviceBackupRecords(deviceId, isSupportPortal, callback);
    }

    @Override
    public void restoreOntConfig(String deviceId, String backupId, int operationObject,
            Callback<OntBackOrRecoveryResult> callback) {
        // The backup id the record list gave is the backup time the restore names.
        service(DeviceBackupApi.class).recoveryDevice(deviceId, backupId, operationObject, callback);
    }

    @Override
    public void queryBackOrRecoveryResult(String deviceId, Callback<OntBackOrRecoveryResult> callback) {
        // Only the restore page asks this; the backup page asks queryOntBackupResult.
        service(DeviceBackupApi.class).queryDeviceRestoreResult(deviceId, callback);
    }

    // Plug-in apps.

    @Override
    public void queryAppInfoList(Callback<List<AppInfo>> callback) {
        // queryAppList below makes the same call, so both return the same list.
        service(AppService.class).getAppList(callback);
    }

    @Override
    public void queryAppList(Callback<List<AppInfo>> callback) {
        service(AppService.class).getAppList(callback);
    }

    @Override
    public void installApp(String appId, String version, Callback<InstallAppResult> callback) {
        // appId and version go through unchanged; upgradeApp below differs only in the service
        // method it reaches.
        service(AppService.class).installApp(appId, version, callback);
    }

    @Override
    public void upgradeApp(String appId, String version, Callback<UpgradeAppResult> callback) {
        service(AppService.class).upgradeApp(appId, version, callback);
    }

    @Override
    public void getAppIcons(List<String> appIds, CommonCallbackUtil.CommonCallback<List<AppIcon>> callback) {
        // The app service gives AppImageInfo, not AppIcon.
        notSupported(callback);
    }
}
