package unnamed;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.OntBackOrRecoveryResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.BackupRecordInfo;

import java.util.List;

/**
 * SDK service of the gateway configuration backup kept by the platform: back up, list the
 * backups, restore one and ask how a backup or restore went.
 */
public interface DeviceBackupApi extends ApiCall {
    /**
     * Name the service is registered under.
     */
    String getName();

    String getDescription();

    void backupDevice(String deviceId, int operationObject, Callback<OntBackOrRecoveryResult> callback);

    void queryDeviceBackupRecords(String deviceId, boolean isSupportBackupPortal,
        Callback<List<BackupRecordInfo>> callback);

    void recoveryDevice(String deviceId, String backupTime, int operationObject,
        Callback<OntBackOrRecoveryResult> callback);

    void queryDeviceBackupResult(String deviceId, Callback<OntBackOrRecoveryResult> callback);

    void queryDeviceRestoreResult(String deviceId, Callback<OntBackOrRecoveryResult> callback);
}
