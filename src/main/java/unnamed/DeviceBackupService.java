/*
 * Builds JSON request bodies keyed by the device MAC and sends them through the injected XcAdapter
 * to gateway backup endpoints, delivering results asynchronously to the caller's Callback. Backup,
 * restore and the two status queries share sendRequest, which wraps the callback in
 * BackupResultListener to turn a response into an OntBackOrRecoveryResult. The record query uses
 * QueryRecordsListener instead, which turns the backupTimeStamp field into a list of
 * BackupRecordInfo. The adapter is the only state shared between calls.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.utils.common.JsonUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.OntBackOrRecoveryResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.BackupRecordInfo;

import java.util.ArrayList;
import java.util.List;
import javax.inject.Inject;

public class DeviceBackupService implements DeviceBackupApi{
    private static final String TAG = DeviceBackupService.class.getName();

    /**
     * Sent only by queryDeviceBackupRecords, and only when the caller says portal backup is
     * supported.
     */
    private static final String CONTAIN_PORTAL_AUTH_KEY = "containPortalAuthInfo";

    private static final String OPERATION_OBJECT_KEY = "operationObject";

    private static final String BACKUP_OR_RESTORE_KEY = "backupOrRestore";

    private static final String BACKUP_TIME_KEY = "backupTime";

    /**
     * Stored and sent as the string "true", not as a JSON boolean.
     */
    private static final String TRUE_VALUE = "true";

    private static final String BACKUP_VALUE = "backup";

    private static final String RESTORE_VALUE = "restore";

    private static final String BACKUP_TIME_STAMP_KEY = "backupTimeStamp";

    @NonNull
    private final XcAdapter xcAdapter;

    @Inject
    @Keep
    public DeviceBackupService(@NonNull final XcAdapter xcAdapter) {
        // Fails at construction, so no request method can later run against a null adapter.
        if (xcAdapter == null) {
            throw new IllegalArgumentException("xcAdapter is marked non-null but is null");
        }
        this.xcAdapter = xcAdapter;
    }

    @Override
    public String getDescription() {
        return "Device Backup Service";
    }

    @Override
    public String getName() {
        // The name is the fully qualified class name, the same value used as the log tag.
        return TAG;
    }

    @Override
    @Traced
    @FailedInQuiet
    public void backupDevice(String deviceId, int operationObject, Callback<OntBackOrRecoveryResult> callback) {
        JSONObject requestBody = new JSONObject();
        requestBody.put("mac", deviceId);
        requestBody.put("backupOrRestore", "backup");
        requestBody.put("operationObject", operationObject);
        // mac and backupOrRestore go into both the query string and the body; for deviceId "AA"
        // the URL ends in "configFile?mac=AA&backupOrRestore=backup", while operationObject is
        // sent only in the body.
        String url = "rest/homegateway/om/app/v1/ont/backup/configFile?mac=" + deviceId + "&backupOrRestore=backup";

        sendRequest(url, HttpMethod.POST, callback, requestBody);
    }

    @Override
    @Traced
    @FailedInQuiet
    public void queryDeviceBackupRecords(String deviceId, boolean isSupportBackupPortal, Callback<List<BackupRecordInfo>> callback) {
        JSONObject requestBody = new JSONObject();
        requestBody.put("mac", deviceId);
        // When the flag is false the key is left out entirely rather than sent as "false".
        if (isSupportBackupPortal) {
            requestBody.put(CONTAIN_PORTAL_AUTH_KEY, TRUE_VALUE);
        }
        // Calls the adapter directly instead of sendRequest, because the result type is a list of
        // records and the same flag must also steer how the response is parsed.
        xcAdapter.request("rest/homegateway/om/app/v1/ont/backup/configFile/lastBackupTime", HttpMethod.GET, requestBody, new QueryRecordsListener(callback, isSupportBackupPortal));
    }

    @Override
    @Traced
    @FailedInQuiet
    public void recoveryDevice(String deviceId, String backupTime, int operationObject, Callback<OntBackOrRecoveryResult> callback) {
        JSONObject requestBody = new JSONObject();
        requestBody.put("mac", deviceId);
        requestBody.put(BACKUP_OR_RESTORE_KEY, RESTORE_VALUE);
        requestBody.put(BACKUP_TIME_KEY, backupTime);
        requestBody.put(OPERATION_OBJECT_KEY, operationObject);
        // For deviceId "AA" and backupTime "T1" this yields
        // "configFile?mac=AA&backupOrRestore=restore&backupTime=T1"; operationObject again travels
        // only in the body.
        String url = "rest/homegateway/om/app/v1/ont/backup/configFile?mac=" + deviceId + "&" + BACKUP_OR_RESTORE_KEY + "=" + RESTORE_VALUE + "&" + BACKUP_TIME_KEY + "=" + backupTime;
        sendRequest(url, HttpMethod.POST, callback, requestBody);
    }

    @Override
    @Traced
    @FailedInQuiet
    public void queryDeviceBackupResult(String deviceId, Callback<OntBackOrRecoveryResult> callback) {
        JSONObject requestBody = new JSONObject();
        requestBody.put("mac", deviceId);
        requestBody.put(BACKUP_OR_RESTORE_KEY, BACKUP_VALUE);
        // Backup and restore status share this URL; only the backupOrRestore value in the body
        // tells the two queries apart.
        String url = "rest/homegateway/om/app/v1/ont/backup/configFile/queryStatus";
        sendRequest(url, HttpMethod.GET, callback, requestBody);
    }

    @Override
    @Traced
    @FailedInQuiet
    public void queryDeviceRestoreResult(String deviceId, Callback<OntBackOrRecoveryResult> callback) {
        JSONObject requestBody = new JSONObject();
        requestBody.put("mac", deviceId);
        requestBody.put(BACKUP_OR_RESTORE_KEY, RESTORE_VALUE);
        String url = "rest/homegateway/om/app/v1/ont/backup/configFile/queryStatus";
        sendRequest(url, HttpMethod.GET, callback, requestBody);
    }

    /**
     * Every call that yields an OntBackOrRecoveryResult goes through here, so all of them report
     * results the same way.
     */
    private void sendRequest(String url, HttpMethod httpMethod, Callback<OntBackOrRecoveryResult> callback, JSONObject arguments) {
        xcAdapter.request(url, httpMethod, arguments, new BackupResultListener(callback));
    }

    private static class QueryRecordsListener implements Response.Listener<JSONObject> {
        private final Callback<List<BackupRecordInfo>> callback;
        private final boolean containPortalAuth;

        public QueryRecordsListener(Callback<List<BackupRecordInfo>> callback, boolean containPortalAuth) {
            this.callback = callback;
            this.containPortalAuth = containPortalAuth;
        }

        @Override
        public void onSuccess(JSONObject response) {
            // With portal auth info the response holds full records, otherwise only backup times
            if (containPortalAuth) {
                // In portal mode the backupTimeStamp field is a string holding a JSON array of
                // whole record objects, parsed straight into BackupRecordInfo.
                callback.handle(JsonUtil.parseArray(ParamUtils.getStringOrEmpty(response, BACKUP_TIME_STAMP_KEY), BackupRecordInfo.class));
                return;
            }
            // Otherwise the same field holds an array of plain time strings, and each one is
            // wrapped in a BackupRecordInfo built from that time alone.
            List<String> backupTimeList = JsonUtil.parseArray(ParamUtils.getStringOrEmpty(response, BACKUP_TIME_STAMP_KEY), String.class);
            List<BackupRecordInfo> backupRecordInfoList = new ArrayList<>();
            for (String backupTime : backupTimeList) {
                backupRecordInfoList.add(new BackupRecordInfo(backupTime));
            }
            callback.handle(backupRecordInfoList);
        }

        @Override
        public void onError(ActionException e) {
            // Only a fixed message is logged; the exception itself goes to the caller unchanged.
            SensitiveLogger.error(TAG, "QueryDeviceBackupRecordsListener onError");
            callback.exception(e);
        }
    }

    private static class BackupResultListener implements Response.Listener<JSONObject> {
        private final Callback<OntBackOrRecoveryResult> callback;

        public BackupResultListener(Callback<OntBackOrRecoveryResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject response) {
            OntBackOrRecoveryResult ontBackOrRecoveryResult = new OntBackOrRecoveryResult();
            // Success is set whenever the request reaches onSuccess; the actual backup or restore
            // state is left to the status string read from the response.
            ontBackOrRecoveryResult.setSuccess(true);
            ontBackOrRecoveryResult.setStatus(ParamUtils.getStringOrEmpty(response, "status"));
            callback.handle(ontBackOrRecoveryResult);
        }

        @Override
        public void onError(ActionException e) {
            // As in the records listener, the log holds no request or device details, and the
            // callback's exception path carries the failure.
            SensitiveLogger.error(TAG, "SendBackupOrRecoveryRequestListener onError");
            callback.exception(e);
        }
    }
}
