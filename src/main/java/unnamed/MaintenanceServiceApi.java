package unnamed;

import com.huawei.netopen.mobile.sdk.BaseResult;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.OntBackOrRecoveryResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.UpdateSubnetResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.TriggerRegisterPlatformResult;
import com.huawei.netopen.mobile.sdk.service.system.gesturepojo.GestureStatusData;
import com.huawei.netopen.mobile.sdk.service.system.pojo.BackupRecordInfo;
import com.huawei.netopen.mobile.sdk.service.user.maintenancepojo.ThirdAuthParamMaintenance;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;

import java.util.List;

/**
 * Single entry point combining the controller, user, gesture, platform-registration, gateway,
 * backup and subnet services; every call reports through its Callback rather than a return value.
 */
public interface MaintenanceServiceApi extends ControllerProvider, AccessInsightService, UserService, GestureService, PlatformRegisterService, GatewayApi, BackupService, SubnetService {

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
}
