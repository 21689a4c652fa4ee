/*
 * Combines the controller, access insight, user, gesture, platform registration, backup, subnet
 * and Wi-Fi simulation service interfaces into one interface for the maintenance app, and adds its
 * own calls. Every method returns void and delivers its outcome through the supplied callback, so
 * callers must handle results and errors on the callback path. The gesture and platform
 * registration methods are redeclared from the parent interfaces with unchanged signatures.
 */
package unnamed;

import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.BriefTestReport;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.DeleteTestReportResult;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.GetTestReportFilter;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.TestReport;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.UserLabel;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.UserLabelQueryParam;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppIcon;
import com.huawei.netopen.mobile.sdk.service.app.pojo.InstallAppResult;
import com.huawei.netopen.mobile.sdk.service.app.pojo.UpgradeAppResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.ReplaceEdgeOntInfo;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.ReplaceEdgeOntResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.SetPublicIpAddrParam;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.SetPublicIpAddrResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.WifiTestReportDetail;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.WifiTestReportDetailResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.WifiTestReportListInfo;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.WifiTestReportListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiTestReportDeleteParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiTestReportInfo;

import com.huawei.netopen.mobile.sdk.BaseResult;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.AccessUserInfo;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.GatewayDevice;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.SubnetInfo;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppInfo;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.OntBackOrRecoveryResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.UpdateSubnetResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.TriggerRegisterPlatformResult;
import com.huawei.netopen.mobile.sdk.service.system.gesturepojo.GestureStatusData;
import com.huawei.netopen.mobile.sdk.service.system.pojo.BackupRecordInfo;
import com.huawei.netopen.mobile.sdk.service.user.maintenancepojo.ThirdAuthParamMaintenance;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;

import java.util.List;
import java.util.Map;

public interface MaintenanceServiceApi extends ControllerProvider, AccessInsightService, UserService, GestureService, PlatformRegisterService, BackupService, SubnetService,
        WiFiSimulationService {

    /**
     * Redeclared from GestureService; the password goes in as a plain string and the gesture
     * status comes back through the callback.
     */
    @Override
    void gestureVerifiedCredential(String password, Callback<GestureStatusData> callback);

    @Override
    void queryGestureConfig(Callback<GestureStatusData> callback);

    @Override
    void queryGestureStrategy(Callback<GestureStatusData> callback);

    @Override
    void setGestureStatus(GestureStatusData gestureStatus, Callback<BaseResult> callback);

    @Override
    void triggerRegisterPlatform(String platformType, Callback<TriggerRegisterPlatformResult> callback);

    /**
     * Names the subnet by its gateway string rather than by an object.
     */
    void updateSubnet(String subnetGateway,Callback<UpdateSubnetResult> callback);

    void loginByThirdAuth(ThirdAuthParamMaintenance thirdAuthParamMaintenance, Callback<LoginInfo> callback);

    /**
     * The backup and recovery calls share OntBackOrRecoveryResult. A backup is keyed by device id,
     * a recovery by record id, and a slot recovery by slot id plus an index.
     */
    void backupOnt(String deviceId,Callback<OntBackOrRecoveryResult> callback);

    void recoverOnt(String recordId,Callback<OntBackOrRecoveryResult> callback);

    void recoverOntSlot(String slotId,int index,Callback<OntBackOrRecoveryResult> callback);

    /**
     * Variant of backupOnt that also carries a search IP and port.
     */
    void backupOntWithPort(String deviceId,String searchIp,int searchPort,Callback<OntBackOrRecoveryResult> callback);

    /**
     * isWifiSearch is a plain flag passed with the device id; queryBackupRecordList below takes a
     * different flag, isSupportPortal.
     */
    void queryBackupRecords(String deviceId,boolean isWifiSearch,Callback<List<BackupRecordInfo>> callback);

    /**
     * Keyed by search IP, not by device id; the callback receives a Boolean.
     */
    void verifyBackupPassword(String searchIp,String password,Callback<Boolean> callback);

    /**
     * Finds the gateway the conditions (e.g. its MAC or serial number) name.
     */
    void searchGatewayDevice(Map<String, String> conditions, Callback<GatewayDevice> callback);

    /**
     * Whether the gateway of that MAC and serial number is in the operator's white list.
     */
    void checkGatewayExistInWhiteListWithSnMac(String mac, String sn, Callback<Boolean> callback);

    /**
     * Looks up access-user details by MAC address alone.
     */
    void queryAccessUserInfo(String mac, Callback<AccessUserInfo> callback);

    /**
     * queryAppInfoList and queryAppList have the same signature and result type.
     */
    void queryAppInfoList(Callback<List<AppInfo>> callback);

    void queryAllSubnetList(Callback<List<SubnetInfo>> callback);

    void queryAppList(Callback<List<AppInfo>> callback);

    /**
     * The calls below are the maintenance app's: test reports, Wi-Fi test reports, ONT backup and
     * restore, edge ONT replacement, plug-in apps, the gateway white list and user labels.
     */
    void getTestReportList(GetTestReportFilter filter, Callback<List<BriefTestReport>> callback);

    void saveTestReport(TestReport testReport, Callback<BaseResult> callback);

    /**
     * Takes several record ids in one call and reports the outcome as a DeleteTestReportResult.
     */
    void deleteTestReport(List<String> recordIds, Callback<DeleteTestReportResult> callback);

    /**
     * The four Wi-Fi test report calls are all scoped to a device id and take a separate request
     * object for each operation.
     */
    void getWifiTestReportList(String deviceId, WifiTestReportListInfo listInfo,
        Callback<WifiTestReportListResult> callback);

    void getWifiTestReportDetail(String deviceId, WifiTestReportDetail reportDetail,
        Callback<WifiTestReportDetailResult> callback);

    void saveWifiTestReport(String deviceId, WifiTestReportInfo reportInfo, Callback<BaseResult> callback);

    void deleteWifiTestReport(String deviceId, WifiTestReportDeleteParam deleteParam, Callback<BaseResult> callback);

    void queryUserLabelList(UserLabelQueryParam param, Callback<List<UserLabel>> callback);

    /**
     * operationObject is an int that restoreOntConfig takes as well.
     */
    void startOntBackup(String deviceId, int operationObject, Callback<OntBackOrRecoveryResult> callback);

    /**
     * queryOntBackupResult and queryBackOrRecoveryResult share one signature: device id in,
     * OntBackOrRecoveryResult out.
     */
    void queryOntBackupResult(String deviceId, Callback<OntBackOrRecoveryResult> callback);

    void queryBackupRecordList(String deviceId, boolean isSupportPortal, Callback<List<BackupRecordInfo>> callback);

    void restoreOntConfig(String deviceId, String backupId, int operationObject,
        Callback<OntBackOrRecoveryResult> callback);

    void queryBackOrRecoveryResult(String deviceId, Callback<OntBackOrRecoveryResult> callback);

    /**
     * queryReplaceList and queryReplaceEdgeOntList share one signature: a device id and a list of
     * MAC addresses.
     */
    void queryReplaceList(String deviceId, List<String> macList, Callback<List<ReplaceEdgeOntInfo>> callback);

    void queryReplaceEdgeOntList(String deviceId, List<String> macList, Callback<List<ReplaceEdgeOntInfo>> callback);

    /**
     * Both replacement starters take the device id plus the old and new MAC;
     * deleteReplaceEdgeOntTask refers to a task by its id instead.
     */
    void replaceEdgeOnt(String deviceId, String oldMac, String newMac, Callback<ReplaceEdgeOntResult> callback);

    void startReplaceApTask(String deviceId, String oldMac, String newMac, Callback<ReplaceEdgeOntResult> callback);

    void deleteReplaceEdgeOntTask(String deviceId, String taskId, Callback<BaseResult> callback);

    /**
     * The gateway to change is passed as an object together with the new serial number, and a
     * GatewayDevice comes back.
     */
    void replaceGatewaySn(GatewayDevice oldGateway, String sn, Callback<GatewayDevice> callback);

    void queryGatewayDevice(Map<String, String> query, Callback<GatewayDevice> callback);

    /**
     * Same parameters and result type as checkGatewayExistInWhiteListWithSnMac above.
     */
    void checkGatewayExistInWhiteList(String mac, String sn, Callback<Boolean> callback);

    void setPublicIpAddr(String deviceId, SetPublicIpAddrParam param, Callback<SetPublicIpAddrResult> callback);

    /**
     * Install and upgrade both name the app by id and version.
     */
    void installApp(String appId, String version, Callback<InstallAppResult> callback);

    void upgradeApp(String appId, String version, Callback<UpgradeAppResult> callback);

    /**
     * This is the only call here that takes CommonCallbackUtil.CommonCallback instead of Callback;
     * icons for several app ids are requested at once.
     */
    void getAppIcons(List<String> appIds, CommonCallbackUtil.CommonCallback<List<AppIcon>> callback);
}
