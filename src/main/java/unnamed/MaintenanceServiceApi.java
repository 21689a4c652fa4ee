package unnamed;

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

/**
 * Single entry point combining the controller, user, gesture, platform-registration, gateway,
 * backup and subnet services; every call reports through its Callback rather than a return value.
 */
public interface MaintenanceServiceApi extends ControllerProvider, AccessInsightService, UserService, GestureService, PlatformRegisterService, GatewayApi, BackupService, SubnetService,
        WiFiSimulationService {

    /**
     * These overrides repeat inherited signatures unchanged.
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

    void updateSubnet(String subnetGateway,Callback<UpdateSubnetResult> callback);

    void loginByThirdAuth(ThirdAuthParamMaintenance thirdAuthParamMaintenance, Callback<LoginInfo> callback);

    void backupOnt(String deviceId,Callback<OntBackOrRecoveryResult> callback);

    void recoverOnt(String recordId,Callback<OntBackOrRecoveryResult> callback);

    void recoverOntSlot(String slotId,int index,Callback<OntBackOrRecoveryResult> callback);

    void backupOntWithPort(String deviceId,String searchIp,int searchPort,Callback<OntBackOrRecoveryResult> callback);

    void queryBackupRecords(String deviceId,boolean isWifiSearch,Callback<List<BackupRecordInfo>> callback);

    void verifyBackupPassword(String searchIp,String password,Callback<Boolean> callback);

    /**
     * Finds the gateway the conditions (e.g. its MAC or serial number) name.
     */
    void searchGatewayDevice(Map<String, String> conditions, Callback<GatewayDevice> callback);

    /**
     * Whether the gateway of that MAC and serial number is in the operator's white list.
     */
    void checkGatewayExistInWhiteListWithSnMac(String mac, String sn, Callback<Boolean> callback);

    void queryAccessUserInfo(String mac, Callback<AccessUserInfo> callback);

    void queryAppInfoList(Callback<List<AppInfo>> callback);

    void queryAllSubnetList(Callback<List<SubnetInfo>> callback);

    void queryAppList(Callback<List<AppInfo>> callback);
}
