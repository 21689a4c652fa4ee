/*
 * Runs an ONT plugin upgrade for one device on top of the state inherited from
 * PhonePluginUpdateDelegate. A begin method stores the device in preferences, resets counters and
 * creates a fresh UpgradeModel, then starts a preload or need-update check. When reply data is
 * passed to onUpgradeError, it turns that data into lastStatus and then calls finishUpgradeCheck.
 * A start method installs an UpgradeProgressHandler as uiHandler and sends the upgrade request.
 * onPluginUpdateError parses the plugin list and onPluginQueryError parses progress. Both paths
 * poll through scheduleRecheck, which posts MSG_CHECK_UPDATE every 10 seconds until ontCheckDone
 * is set or 30 rechecks run out.
 */
package unnamed;

import android.os.Message;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.ActionStatus;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginUpgradeProgressInfo;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginUpgradeProgressInfo.UpgradeStatus;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.UpgradeModel;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.UpgradeNativeInfo;
import javax.inject.Inject;

@Keep
public class OntPluginUpgrader extends PhonePluginUpdateDelegate {
    private static final String TAG71 = "hfd";
    /**
     * The what value on each delayed recheck message that scheduleRecheck posts to uiHandler.
     */
    public static final int MSG_CHECK_UPDATE = 2;

    /**
     * Response key whose value must be exactly "YES", compared case-sensitively, for pendingQuery
     * to become true.
     */
    private static final String OPTIONAL_KEY = "optional";
    /**
     * Number of rechecks scheduled so far in the current run; scheduleRecheck stops scheduling at
     * 30, and stopOntQuery sets it back to 0.
     */
    private int checkCount;
    /**
     * Plugin list from the last successful update-check reply. Each start method passes the
     * reference held at that moment to its new UpgradeProgressHandler, and reassigning this field
     * later does not change the reference that handler already holds.
     */
    private JSONArray pluginList;


    /**
     * Creates the upgrader with no setup; the begin methods prepare the per-run state.
     */
    @Inject
    public OntPluginUpgrader() {
    }

    /**
     * 解析ONT插件是否需要升级的响应
     */
    private void parseUpdateStatus(JSONObject result) {
        // Only code "0" reads the need-update flags; every other code is stored in lastResponse
        // along with the status it maps to.
        String errCode = SdkUrlManager.getErrCode(result);
        switch (errCode) {
            case "0":
                // The flag is compared case-insensitively, so "TRUE" also means an update is
                // needed, while a missing or any other value marks the plugins NEWLY.
                if (!"true".equalsIgnoreCase(ParamUtils.getParameter(result, "isNeedUpdate"))) {
                    SensitiveLogger.debug(TAG71, "Ont plug-ins is newly.");
                    lastStatus = ActionStatus.NEWLY;
                } else {
                    lastStatus = ActionStatus.NEED_UPDATE;
                    // pendingQuery is set only on this branch; the NEWLY branch leaves its
                    // previous value untouched.
                    pendingQuery = "YES".equals(ParamUtils.getParameter(result, OPTIONAL_KEY));
                    SensitiveLogger.debugFormat(TAG71, "Ont plug-ins optional is %s", String.valueOf(pendingQuery));
                }
                break;
            // Both codes take the same offline path.
            case "30000118":
            case "020":
                SensitiveLogger.debugFormat(TAG71, "ont is offline. %s", errCode);
                lastStatus = ActionStatus.OFFLINE;
                lastResponse = result;
                break;
            case "999":
                SensitiveLogger.debug(TAG71, "ont is not ready.");
                lastStatus = ActionStatus.NO_READY;
                lastResponse = result;
                break;
            // Any code not listed above, such as "1", ends as FAILURE rather than a retry.
            default:
                SensitiveLogger.debugFormat(TAG71, "check plugin update response a code: %s", errCode);
                lastStatus = ActionStatus.FAILURE;
                lastResponse = result;
                break;
        }
    }

    /**
     * Turns one progress reply into counts for progressCallback. An empty object, a non-zero code
     * or a parse failure only schedules another recheck and reports nothing this round.
     */
    private void parsePluginUpgradeProgress(String response,
                                            Callback<PluginUpgradeProgressInfo> progressCallback,
                                            PluginUpgradeProgressInfo progressInfo) {
        try {
            JSONObject result = JsonParser.parseObject(response);
            if (result.size() == 0 || !"0".equals(SdkUrlManager.getErrCode(result))) {
                scheduleRecheck(progressCallback);
                return;
            }

            String list = ParamUtils.getParameter(result, "pluginList");
            // This local list shadows the pluginList field, so progress replies never replace the
            // list kept from the update check.
            JSONArray pluginList = JsonParser.parseArray(list);
            int successCount = 0;
            int count = pluginList.size();
            // Example: entries with status SUCCESS, DOWNLOADING and install_success give total 3
            // and current 2. A null entry is skipped but still counts toward total, because count
            // is the array size.
            for (int i = 0; i < count; i++) {
                JSONObject jsonObject = pluginList.getJSONObject(i);
                if (jsonObject == null) {
                    continue;
                }
                String status = ParamUtils.getParameter(jsonObject, "status");
                if ("SUCCESS".equalsIgnoreCase(status) || "INSTALL_SUCCESS".equalsIgnoreCase(status)) {
                    successCount++;
                }
                String reason = ParamUtils.getParameter(jsonObject, "failedReason");
                if (SdkStringUtils.isNotEmpty(reason)) {
                    SensitiveLogger.debugFormat(TAG71, "%s failed reason:: %s", ParamUtils.getParameter(jsonObject, "symbolicName"), reason);
                }
            }

            SensitiveLogger.debugFormat(TAG71, "%d times result is %s", checkCount, ParamUtils.getParameter(result, "missionResult"));
            progressInfo.setTotal(count);
            progressInfo.setCurrent(successCount);
            progressInfo.setCurrentName("");

            // handleMissionResult runs before handle so the callback sees the final status. On
            // SUCCESS it also resets total and current to 0, overwriting the counts set just
            // above.
            handleMissionResult(progressCallback, progressInfo, result);
            progressCallback.handle(progressInfo);
        } catch (JSONException e) {
            SensitiveLogger.error(TAG71, "checkOntPluginUpdateGet failed");
            scheduleRecheck(progressCallback);
        }
    }

    /**
     * Handles the reply that starts the upgrade. An empty reply or a non-zero code ends the run as
     * FAILED with ontCheckDone set, while an unparsable outer reply only schedules a recheck.
     */
    private void handlePluginUpdateCheck(String response,
                                         Callback<PluginUpgradeProgressInfo> progressCallback,
                                         PluginUpgradeProgressInfo progressInfo) {
        try {
            JSONObject result = JsonParser.parseObject(response);
            if (result.size() == 0) {
                SensitiveLogger.warn(TAG71, "checkOntPluginNeedUpdate response is {}.");
                ontCheckDone = true;
                progressInfo.setUpgradeStatus(UpgradeStatus.FAILED);
                progressCallback.handle(progressInfo);
                return;
            }
            String code = SdkUrlManager.getErrCode(result);
            if (!"0".equals(code)) {
                ontCheckDone = true;
                progressInfo.setUpgradeStatus(UpgradeStatus.FAILED);
                progressCallback.handle(progressInfo);
                SensitiveLogger.errorFormat(TAG71, "plugin update code= %s", code);
                return;
            }

            SensitiveLogger.debug(TAG71, "Begin to downlaod ont plugin.");
            String list = ParamUtils.getParameter(result, "pluginList");
            try {
                // Stored in the field rather than a local, so start methods called afterwards hand
                // this list to their UpgradeProgressHandler.
                pluginList = JsonParser.parseArray(list);
                // An empty list means nothing to install: SUCCESSED is reported at once, without
                // setting ontCheckDone and without polling.
                if (pluginList.size() == 0) {
                    progressInfo.setUpgradeStatus(UpgradeStatus.SUCCESSED);
                    progressCallback.handle(progressInfo);
                    return;
                }

                // A non-empty list reports PROCESSING first, then starts the polling loop.
                progressInfo.setUpgradeStatus(UpgradeStatus.PROCESSING);
                progressCallback.handle(progressInfo);
                scheduleRecheck(progressCallback);
            } catch (JSONException e) {
                SensitiveLogger.error(TAG71, "processSuccessNotifyOntUpdatePrePlugin failed");
                ontCheckDone = true;
                progressInfo.setUpgradeStatus(UpgradeStatus.FAILED);
                progressCallback.handle(progressInfo);
            }
        } catch (JSONException e) {
            SensitiveLogger.error(TAG71, "checkOntPluginUpdateGet JSONException");
            scheduleRecheck(progressCallback);
        }

    }

    /**
     * Either posts a delayed recheck or reports a timeout. It schedules only while ontCheckDone is
     * false and fewer than 30 rechecks have been posted; when the run is done and still under the
     * cap, it does nothing.
     */
    private void scheduleRecheck(Callback<PluginUpgradeProgressInfo> progressCallback) {
        if (!ontCheckDone && 30 > checkCount) {
            SensitiveLogger.debugFormat(TAG71, "Checking ont plugins update... %d", checkCount);
            checkCount++;
            // 未检查完时延迟后再次检查
            Message message = new Message();
            message.what = MSG_CHECK_UPDATE;
            // With a 10 second delay and a cap of 30, polling stops after about 300 seconds of
            // waiting; checkCount is then 30, and the next call reports the timeout.
            uiHandler.sendMessageDelayed(message, 10000L);
            return;
        }

        // This test ignores ontCheckDone, so every call after the cap raises
        // ONT_PLUGIN_UPGRADE_TIMEOUT again until stopOntQuery resets checkCount.
        if (checkCount >= 30) {
            SensitiveLogger.debug(TAG71, "Checking ont plugins update time out.");
            progressCallback.exception(new ActionException("-6", "ONT_PLUGIN_UPGRADE_TIMEOUT"));
        }
    }

    /**
     * Maps missionResult to the reported status. Only SUCCESS and FAILED set ontCheckDone; any
     * other value keeps PROCESSING and schedules another recheck.
     */
    private void handleMissionResult(Callback<PluginUpgradeProgressInfo> progressCallback,
                                     PluginUpgradeProgressInfo progressInfo, JSONObject result) {
        String missionResult = ParamUtils.getParameter(result, "missionResult");
        switch (missionResult) {
            case "SUCCESS":
                ontCheckDone = true;
                progressInfo.setUpgradeStatus(UpgradeStatus.PROCESSING);
                // The report switches from the GATEWAY type set by the caller to APP, with zeroed
                // counts.
                progressInfo.setUpgradeType(PluginUpgradeProgressInfo.UpgradeType.APP);
                progressInfo.setTotal(0);
                progressInfo.setCurrent(0);
                // If neither the phone nor the market flag is set, the whole upgrade is reported
                // as SUCCESSED; otherwise startPluginUpdate runs and the status stays PROCESSING.
                if (!upgradeModel.isPhoneUpdate() && !upgradeModel.isMarketPluginUpdate()) {
                    progressInfo.setUpgradeStatus(UpgradeStatus.SUCCESSED);
                } else {
                    startPluginUpdate();
                }
                break;
            case "FAILED":
                progressInfo.setUpgradeStatus(UpgradeStatus.FAILED);
                ontCheckDone = true;
                break;
            default:
                progressInfo.setUpgradeStatus(UpgradeStatus.PROCESSING);
                scheduleRecheck(progressCallback);
                break;
        }
    }

    @Override
    public void checkPluginUpgrade(UpgradeNativeInfo upgradeNativeInfo,
                                          Callback<ISmarthomeEngineService.UpgradeType> callback) {

        // Delegates to the inherited preload-list request for the given device info.
        requestPreloadPluginList(upgradeNativeInfo, callback);
    }

    @Override
    public void queryUpgradeStatus(String deviceId,
                                          Callback<ISmarthomeEngineService.UpgradeType> callback) {

        // Both requests are sent back to back with the same callback, so it may be called for each
        // of them.
        getPluginService().requestIsNeedUpdateByDevice(deviceId, callback);
        checkPreloadPlugins(callback);
    }

    /*
     * 停止对ont的查询和状态清理
     */
    @Override
    public void stopOntQuery() {
        // Clears the per-run lists, indices and counters so the next run starts empty.
        failedPluginList.clear();
        marketPackageList.clear();
        marketPackageIndex = 0;
        marketPluginIndex = 0;
        completedCount.set(0);

        // Resetting ontCheckDone and checkCount reopens scheduleRecheck with a fresh budget of 30
        // rechecks; upgradeModel and status are left as they are.
        ontCheckDone = false;
        queryRetryCount = 0;
        checkCount = 0;
    }

    public void restartUpgrade(Callback<ISmarthomeEngineService.UpgradeType> callback) {
        // No new UpgradeModel is created here, so the current upgradeModel stays in use for the
        // preload check.
        lastStatus = ActionStatus.NEWLY;
        status = ActionStatus.NULL;
        stopOntQuery();

        checkPreloadPlugins(callback);
    }

    /**
     * 开始升级检查
     */
    public void beginUpgrade(@NonNull UpgradeNativeInfo upgradeNativeInfo,
                             @NonNull Callback<ISmarthomeEngineService.UpgradeType> callback) {
        // @NonNull is not enforced at run time, so these explicit checks throw
        // IllegalArgumentException before any state is touched.
        if (upgradeNativeInfo == null) {
            throw new IllegalArgumentException("upgradeNativeInfo is marked non-null but is null");
        }
        if (callback == null) {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        }

        // The device id is stored under the "mac" key, next to the is_auth flag.
        preferences.setBoolean("is_auth", true);
        preferences.setString("mac", upgradeNativeInfo.getDeviceId());

        status = ActionStatus.NULL;

        // stopOntQuery and the new UpgradeModel come before checkPluginUpgrade, so the check never
        // sees counters or flags from a previous run.
        stopOntQuery();

        upgradeModel = new UpgradeModel();

        upgradeModel.setDeviceId(upgradeNativeInfo.getDeviceId());

        checkPluginUpgrade(upgradeNativeInfo, callback);
    }

    /**
     * 根据SN号升级检查
     */
    public void beginDeviceUpgrade(@NonNull String deviceId, @NonNull Callback<ISmarthomeEngineService.UpgradeType> callback) {
        if (deviceId == null) {
            throw new IllegalArgumentException("deviceId is marked non-null but is null");
        }
        if (callback == null) {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        }
        preferences.setBoolean("is_auth", true);
        preferences.setString("mac", deviceId);

        // Unlike beginUpgrade this does not call stopOntQuery, so ontCheckDone and checkCount keep
        // their values. Instead it resets the plugin size and the path manager, then goes straight
        // to the preload check.
        status = ActionStatus.NULL;
        completedCount.set(0);
        totalPluginSize = 0;
        marketPackageIndex = 0;
        marketPluginIndex = 0;

        pathManager.reset();

        upgradeModel = new UpgradeModel();

        upgradeModel.setDeviceId(deviceId);

        checkPreloadPlugins(callback);
    }

    /**
     * 根据SN号获取是否需要ont升级
     */
    public void beginOntPluginCheck(String deviceId, Callback<ISmarthomeEngineService.UpgradeType> callback) {
        preferences.setBoolean("is_auth", true);
        preferences.setString("mac", deviceId);

        // lastStatus starts as NULL and status as NEWLY, the reverse of restartUpgrade, and only
        // the device need-update request is sent.
        lastStatus = ActionStatus.NULL;
        status = ActionStatus.NEWLY;
        completedCount.set(0);
        totalPluginSize = 0;
        marketPackageIndex = 0;
        marketPluginIndex = 0;

        pathManager.reset();

        upgradeModel = new UpgradeModel();
        upgradeModel.setDeviceId(deviceId);

        getPluginService().requestIsNeedUpdateByDevice(deviceId, callback);
    }

    /**
     * 升级进度显示
     */
    public void startPluginUpgrade(String deviceId, Callback<PluginUpgradeProgressInfo> progressCallback) {
        // Each start method replaces uiHandler and progressCallback before any request, so
        // messages that scheduleRecheck posts from now on reach this handler.
        uiHandler = new UpgradeProgressHandler(deviceId, progressCallback, getPluginService(), pluginList);
        this.progressCallback = progressCallback;
        // A flagged ONT plugin update takes precedence; phone or market updates start directly
        // only when no ONT update is flagged.
        if (upgradeModel.isOntPluginUpdate()) {
            getPluginService().requestNeedUpdateWithDeviceId(deviceId, progressCallback);
            return;
        }

        if (upgradeModel.isPhoneUpdate() || upgradeModel.isMarketPluginUpdate()) {
            startPluginUpdate();
            return;
        }
        // No update flag is set: the state is logged as an error, but SUCCESSED is still reported.
        SensitiveLogger.error(TAG71, "error logic, please check");
        PluginUpgradeProgressInfo progressInfo = new PluginUpgradeProgressInfo();
        progressInfo.setUpgradeStatus(UpgradeStatus.SUCCESSED);
        progressCallback.handle(progressInfo);
    }

    /**
     * 开始ont更新
     */
    public void startOntUpgradeMonitor(String deviceId, Callback<PluginUpgradeProgressInfo> progressCallback) {
        // Unlike startPluginUpgrade, this requests the ONT update without checking upgradeModel.
        uiHandler = new UpgradeProgressHandler(deviceId, progressCallback, getPluginService(), pluginList);
        this.progressCallback = progressCallback;
        getPluginService().requestNeedUpdateWithDeviceId(deviceId, progressCallback);
    }

    /**
     * 开始手机更新
     */
    public void startPhonePluginUpgrade(String deviceId, Callback<PluginUpgradeProgressInfo> progressCallback) {
        // Starts the inherited plugin update directly and skips the ONT request.
        uiHandler = new UpgradeProgressHandler(deviceId, progressCallback, getPluginService(), pluginList);
        this.progressCallback = progressCallback;
        startPluginUpdate();
    }

    @Override
    public void onPluginQueryError(String data, Exception error,
                                      Callback<PluginUpgradeProgressInfo> progressCallback) {
        // Progress polling tolerates failures: a transport error or empty data only schedules
        // another recheck, so a transient failure costs one of the 30 rechecks instead of ending
        // the run.
        PluginUpgradeProgressInfo progressInfo = new PluginUpgradeProgressInfo();
        progressInfo.setUpgradeType(PluginUpgradeProgressInfo.UpgradeType.GATEWAY);
        if (error != null) {
            SensitiveLogger.errorWithThrowable(TAG71, "check Ont Plugin Update state --VolleyError--", error);
            scheduleRecheck(progressCallback);
            return;
        }

        if (SdkStringUtils.isEmpty(data)) {
            SensitiveLogger.warn(TAG71, ResultCodeMessages.getMessage("-6"));
            scheduleRecheck(progressCallback);
            return;
        }

        parsePluginUpgradeProgress(data, progressCallback, progressInfo);
    }

    @Override
    public void onPluginUpdateError(String data, Exception error, Callback<PluginUpgradeProgressInfo> progressCallback) {
        // In contrast, an error or empty data here fails the run at once, with ontCheckDone set
        // and no retry.
        PluginUpgradeProgressInfo progressInfo = new PluginUpgradeProgressInfo();
        progressInfo.setUpgradeType(PluginUpgradeProgressInfo.UpgradeType.GATEWAY);
        if (error != null) {
            SensitiveLogger.errorWithThrowable(TAG71, "check Ont Plugin Update state --VolleyError--", error);
            ontCheckDone = true;
            progressInfo.setUpgradeStatus(UpgradeStatus.FAILED);
            progressCallback.handle(progressInfo);
            return;
        }

        if (SdkStringUtils.isEmpty(data)) {
            SensitiveLogger.warn(TAG71, ResultCodeMessages.getMessage("-6"));
            ontCheckDone = true;
            progressInfo.setUpgradeStatus(UpgradeStatus.FAILED);
            progressCallback.handle(progressInfo);
            return;
        }

        handlePluginUpdateCheck(data, progressCallback, progressInfo);
    }

    @Override
    public void onUpgradeError(String data, Exception error, Callback<ISmarthomeEngineService.UpgradeType> upgradeCallback) {
        // Each path through this method calls finishUpgradeCheck exactly once, and only lastStatus
        // differs. An exception gives TIMEOUT; empty data, an empty object or bad JSON give
        // NO_READY; anything else goes through parseUpdateStatus.
        if (error != null) {
            SensitiveLogger.errorWithThrowable(TAG71, "checkOntPluginNeedUpdate--Exception--", error);
            lastStatus = ActionStatus.TIMEOUT;
            finishUpgradeCheck(upgradeCallback);
            return;
        }
        if (SdkStringUtils.isEmpty(data)) {
            SensitiveLogger.warn(TAG71, ResultCodeMessages.getMessage("-6"));
            lastStatus = ActionStatus.NO_READY;
            finishUpgradeCheck(upgradeCallback);
            return;
        }
        try {
            JSONObject result = JsonParser.parseObject(data);
            if (result.size() == 0) {
                SensitiveLogger.warn(TAG71, "isNeedUpdate receive a {}.");
                lastStatus = ActionStatus.NO_READY;
            } else {
                parseUpdateStatus(result);
            }
            finishUpgradeCheck(upgradeCallback);
        } catch (JSONException e) {
            SensitiveLogger.error(TAG71, "checkOntPluginNeedUpdate failed");
            lastStatus = ActionStatus.NO_READY;
            finishUpgradeCheck(upgradeCallback);
        }
    }
}
