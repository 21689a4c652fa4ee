package unnamed;

import android.os.Message;

import androidx.annotation.Keep;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.entity.DownloadFile;
import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.entity.UserBean;
import com.huawei.netopen.common.exception.SDKException;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppItem;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.ActionStatus;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginListItem;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginUpgradeProgressInfo;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.UpgradeModel;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.UpgradeNativeInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import javax.inject.Inject;

public abstract class PhonePluginUpdateDelegate {
    static final String TAG = "ou9";

    /**
     * Holds the same value as the upgrade type 3 that the phone download paths pass to
     * reportProgress, although those calls use the literal rather than this constant.
     */
    public static final int PHONE_PHASE = 3;

    // Retry settings for phone plugin download
    private static final int MAX_DOWNLOAD_RETRIES = 2;
    /**
     * Phone downloads pass this value to downloadFile unchanged. Market downloads pass ten times
     * it, 30000.
     */
    private static final int DOWNLOAD_TIMEOUT_MS = 3000;

    // ********************************************DI****************************************************************
    @Inject
    protected SdkUrlManager pluginRecorder;
    @Inject
    protected PluginUpgradeHelper pluginStore;
    /**
     * Built lazily by getPluginService unless setPluginService assigned it first. It is volatile
     * so that a value written on one thread is seen by the callbacks running on others.
     */
    private volatile PluginUpgradeManager pluginService;
    /**
     * Built lazily by getStatusService unless setStatusService assigned it first.
     */
    private volatile PhonePluginUpdateHelper statusService;

    // base info
    protected Callback<PluginUpgradeProgressInfo> progressCallback;
    /**
     * startPluginUpdate, finishUpgradeCheck and the download paths dereference this without a null
     * check, so it must be assigned before they run. Only reportProgress tests it for null.
     */
    protected UpgradeModel upgradeModel;
    /**
     * Copied from upgradeModel when an update starts. reportProgress raises it to the completed
     * count if more plugins finish than it predicted.
     */
    protected int totalPluginSize;

    // market plugin info
    protected int marketPackageIndex;
    /**
     * Together with marketPackageIndex this forms the market cursor: the package position and the
     * plugin position inside that package. Both advance paths bump it, and downloadMarketPlugins
     * moves to the next package when it reaches the plugin list size.
     */
    protected int marketPluginIndex;

    protected boolean pendingQuery;
    /**
     * Passed into the exception built by checkQueryState when the status is FAILURE.
     */
    protected JSONObject lastResponse;

    // retry ont download
    protected boolean ontCheckDone;
    /**
     * Counts how many delayed ont queries scheduleOntQuery has posted. When it reaches
     * maxOntQueryCount, polling ends with a time out exception. ontCheckDone, set once the
     * response reports no update needed, ends polling without one.
     */
    protected int queryRetryCount;

    /**
     * Used both to post progress reports and to receive the delayed message with what set to 3
     * that scheduleOntQuery sends for the next ont query.
     */
    protected UpgradeProgressHandler uiHandler;
    @Inject
    protected PluginServiceFactory pluginServiceFactory;
    @Inject
    protected TransformerProvider statusServiceFactory;
    @Inject
    protected XcAdapter httpClient;
    @Inject
    protected UserSdkCache userManager;
    @Inject
    protected PluginManager pathManager;
    @Inject
    protected BaseSharedPreferences preferences;
    @Inject
    protected FileTransferManager downloader;
    @Inject
    protected ZipExtractor fileInstaller;

    /**
     * Any entry here makes reportProgress report FAILED, whatever the counts are.
     * onMarketPluginFailed passes this list to pluginStore.addUpgradeEntry.
     */
    protected final List<AppItem> marketPackageList = new ArrayList<>();

    // phone plugin info
    protected ActionStatus status = ActionStatus.NULL;
    /**
     * Counts plugins that reached an end, whether they succeeded or failed, across both the phone
     * and the market stages. It drives the progress numbers and the guards that stop the download
     * chains.
     */
    protected volatile AtomicInteger completedCount = new AtomicInteger(0);
    /**
     * Names of phone plugins that failed to download or install. One entry is enough to turn every
     * later progress report into FAILED.
     */
    protected final List<HashMap<String, String>> failedPluginList = new ArrayList<>();
    /**
     * Rebuilt on each check, since both list handlers clear it first. Each map describes one
     * plugin to download, and on NEED_UPDATE the set is handed to upgradeModel.
     */
    protected Set<Map<String, String>> phonePluginSet = new HashSet<>();

    protected ActionStatus lastStatus = ActionStatus.NULL;
    /**
     * Delay in milliseconds between two ont queries. With maxOntQueryCount at 30, polling lasts
     * about 300 seconds before it times out.
     */
    protected final int queryTimeoutMs = 10000;
    protected final int maxOntQueryCount = 30;

    @Keep
    public PhonePluginUpdateDelegate() {
    }

    public abstract void checkPluginUpgrade(UpgradeNativeInfo currentPlugin, Callback<ISmarthomeEngineService.UpgradeType> callback);

    public abstract void queryUpgradeStatus(String id, Callback<ISmarthomeEngineService.UpgradeType> callback);

    /**
     * Passes a null current plugin, so no list item is paired with current native info in
     * handlePluginList.
     */
    protected void checkPreloadPlugins(Callback<ISmarthomeEngineService.UpgradeType> statusCallback) {
        requestPreloadPluginList(null, statusCallback);
    }

    protected void requestPreloadPluginList(UpgradeNativeInfo currentPlugin, Callback<ISmarthomeEngineService.UpgradeType> callback) {
        JSONObject requestParams = new JSONObject();
        // Fails with an exception if no current user is set, because getCurrentUser is
        // dereferenced twice without a check.
        requestParams.put("Account", userManager.getCurrentUser().getPppoeAccount());
        requestParams.put("familyID", userManager.getCurrentUser().getFamilyId());
        httpClient.request("rest/app/plugin/v1/preload-plugin-list", HttpMethod.GET, requestParams, new Response.Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                // Starts with forceClear false, so the status becomes NEED_UPDATE only if
                // pluginStore.collectPlugin returns true for at least one item.
                PhonePluginUpdateDelegate.this.handlePluginList(currentPlugin, response, false, callback);
            }

            @Override
            public void onError(ActionException actionException) {
                SensitiveLogger.errorWithThrowable(TAG, "", actionException);
                // With FAILURE set, finishUpgradeCheck hands the caller an exception through
                // checkQueryState instead of an upgrade type.
                status = ActionStatus.FAILURE;
                finishUpgradeCheck(callback);
            }
        });
    }

    protected abstract void stopOntQuery();

    /**
     * Stores, under ACCOUNT_ID_AND_MAC, a map from the MAC of each bound family to the current
     * account id. An empty account id writes nothing, and a null family map writes an empty map.
     * Families that share a MAC collapse into one key, since the MAC is the map key.
     */
    public void saveAccountMacMap() {
        UserBean currentUser = userManager.getCurrentUser();
        String accountId = currentUser.getAccountID();
        if (SdkStringUtils.isNotEmpty(accountId)) {
            Map<String, FamilyBean> familyBeanMap = currentUser.getBindFamilyMap();
            if (familyBeanMap == null) {
                familyBeanMap = new HashMap<>();
            }
            Map<String, String> accountMacCache = new HashMap<>();
            for (Map.Entry<String, FamilyBean> entry : familyBeanMap.entrySet()) {
                accountMacCache.put(entry.getValue().getMac(), accountId);
            }
            preferences.putHashMapData("ACCOUNT_ID_AND_MAC", accountMacCache);
        }
    }

    /**
     * Failure path for one market plugin. The plugin still counts as completed and the cursor
     * moves on, but its name goes to pluginStore.addUpgradeEntry along with marketPackageList, so
     * later reports can show FAILED.
     */
    protected void onMarketPluginFailed(String symbolicName) {
        marketPluginIndex++;
        pluginStore.addUpgradeEntry(symbolicName, upgradeModel, marketPackageList);
        int completed = completedCount.incrementAndGet();
        // Upgrade type 4 marks market progress. Unlike type 3, it never triggers the handover to
        // the market stage inside reportProgress.
        reportProgress(4, completed, totalPluginSize, 0L);
        downloadMarketPlugins();
    }

    /**
     * Success or skip path for one market plugin: count it, report it and let
     * downloadMarketPlugins choose the next one.
     */
    protected void advanceMarketPlugin() {
        marketPluginIndex++;
        int completed = completedCount.incrementAndGet();
        reportProgress(4, completed, totalPluginSize, 0L);
        downloadMarketPlugins();
    }

    /**
     * Assigning here bypasses statusServiceFactory, because getStatusService only builds a service
     * while this field is null.
     */
    @Keep
    protected void setStatusService(PhonePluginUpdateHelper auditService) {
        this.statusService = auditService;
    }

    /**
     * Assigning here bypasses pluginServiceFactory in the same way for getPluginService.
     */
    @Keep
    protected void setPluginService(PluginUpgradeManager pluginService) {
        this.pluginService = pluginService;
    }

    /**
     * Phone plugins take priority. When both flags are set, the market stage starts later from
     * reportProgress, once the completed count equals the phone plugin count. With neither flag
     * set, totalPluginSize stays untouched.
     */
    public void startPluginUpdate() {
        if (!upgradeModel.isPhoneUpdate() && !upgradeModel.isMarketPluginUpdate()) {
            return;
        }
        SensitiveLogger.warn(TAG, "startUpdatePhonePlugin ...");
        totalPluginSize = upgradeModel.getTotalPluginSize();
        if (upgradeModel.isPhoneUpdate()) {
            downloadPhonePlugins();
        } else if (upgradeModel.isMarketPluginUpdate()) {
            downloadMarketPlugins();
        }
    }

    public abstract void onPluginQueryError(String osgwVersion, Exception exception, Callback<PluginUpgradeProgressInfo> callback);

    /**
     * Returns silently while status is still NULL, so the callback hears nothing until a check has
     * concluded. The three error states end in callback.exception through checkQueryState.
     */
    protected void finishUpgradeCheck(Callback<ISmarthomeEngineService.UpgradeType> callback) {
        if (ActionStatus.NULL == status || checkQueryState(callback)) {
            return;
        }
        boolean phoneUpdating = markPhoneUpdate();
        // Cleared on every completed check, whatever it found, so a market update has to be
        // flagged again after each check.
        upgradeModel.setMarketPluginUpdate(false);
        if (!phoneUpdating) {
            // Setting is_sync_plugins only when no phone update is pending records that the local
            // plugins already match the server list.
            preferences.setBooleanByName(pathManager.getUserId(), "is_sync_plugins", true);
        }
        callback.handle(phoneUpdating ? ISmarthomeEngineService.UpgradeType.UPGRADE : ISmarthomeEngineService.UpgradeType.NOTNEED);
        saveAccountMacMap();
    }

    /**
     * The versionNumber argument is parsed as the JSON response body. An empty body, a nonzero
     * errCode or a parse error all report current 0 and schedule another query. errCode "0" with
     * isNeedUpdate true asks the plugin service for a pre-update. Any other isNeedUpdate value
     * ends polling and moves to the phone and market stage.
     */
    public void checkOntPluginNeedUpdate(String status, final String versionNumber, final Callback<PluginUpgradeProgressInfo> callback, PluginUpgradeProgressInfo upgradeInfo) {
        try {
            JSONObject jsonResponse = JsonParser.parseObject(versionNumber);
            if (jsonResponse.size() <= 0) {
                SensitiveLogger.debug(TAG, "Is need update with a response is empty.");
                upgradeInfo.setCurrent(0);
                callback.handle(upgradeInfo);
                scheduleOntQuery(callback);
                return;
            }
            if ("0".equals(SdkUrlManager.getErrCode(jsonResponse))) {
                if ("true".equalsIgnoreCase(ParamUtils.getParameter(jsonResponse, "isNeedUpdate"))) {
                    SensitiveLogger.debug(TAG, "Ont Plugins need update.");
                    upgradeInfo.setCurrent(0);
                    callback.handle(upgradeInfo);
                    // The status string is passed on unchanged to requestPreUpdate together with
                    // the progress callback.
                    getPluginService().requestPreUpdate(status, callback);
                    return;
                }
                SensitiveLogger.debug(TAG, "Ont Plugins do not need upate with a status [false].");
                // Once this is set, any later scheduleOntQuery call stops polling instead of
                // posting another query.
                ontCheckDone = true;
                upgradeInfo.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.PROCESSING);
                upgradeInfo.setUpgradeType(PluginUpgradeProgressInfo.UpgradeType.APP);
                upgradeInfo.setTotal(0);
                upgradeInfo.setCurrent(0);
                callback.handle(upgradeInfo);
                // A SUCCESSED report goes out straight away when neither stage has work, because
                // startPluginUpdate would otherwise return without sending any progress.
                if (!upgradeModel.isPhoneUpdate() && !upgradeModel.isMarketPluginUpdate()) {
                    SensitiveLogger.warn(TAG, "NO phone plugin need update");
                    upgradeInfo.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.SUCCESSED);
                    callback.handle(upgradeInfo);
                    return;
                }
                startPluginUpdate();
                return;
            }
            upgradeInfo.setCurrent(0);
            callback.handle(upgradeInfo);
            scheduleOntQuery(callback);
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "checkOntPluginNeedUpdate failed -- JSONObject");
            upgradeInfo.setCurrent(0);
            callback.handle(upgradeInfo);
            scheduleOntQuery(callback);
        }
    }

    /**
     * Starts at most one market download per call. Each finished plugin calls back into this
     * method through advanceMarketPlugin or onMarketPluginFailed. Example: packages A with two
     * plugins and B with one. After A's second plugin, marketPluginIndex is 2, which equals A's
     * size, so the cursor moves to B at index 0.
     */
    protected void downloadMarketPlugins() {
        // Stops the chain once more plugins have completed than were planned.
        if (completedCount.get() > totalPluginSize) {
            return;
        }
        List<AppItem> marketPackages = upgradeModel.getMarketPluginList();
        if (marketPackages == null || marketPackageIndex >= marketPackages.size()) {
            SensitiveLogger.debug(TAG, "download market plugin complete(3).");
            return;
        }
        AppItem marketPackage = marketPackages.get(marketPackageIndex);
        if (marketPackage == null) {
            SensitiveLogger.error(TAG, "market package is null.");
            return;
        }
        List<PluginListItem> plugins = marketPackage.getPluginList();
        // The cursor only moves to the next package when the index lands exactly on the size of
        // this package's list. A null list never moves it.
        if (plugins != null && marketPluginIndex == plugins.size()) {
            marketPackageIndex++;
            marketPluginIndex = 0;
        }
        // Checked again because the move above can step past the last package.
        if (marketPackageIndex >= marketPackages.size()) {
            SensitiveLogger.error(TAG, "Already last market package.");
            return;
        }
        downloadMarketPackage(marketPackages.get(marketPackageIndex));
    }

    /**
     * Downloads one market plugin. An empty URL counts as completed and moves the cursor on.
     * Otherwise MarketPluginDownloadCallback receives this delegate, the name, the target path and
     * the item.
     */
    protected void downloadPlugin(PluginListItem item) {
        String pluginDownloadUrl = item.getDownloadURL();
        if (SdkStringUtils.isEmpty(pluginDownloadUrl)) {
            SensitiveLogger.error(TAG, "Download url is null.");
            advanceMarketPlugin();
            return;
        }
        String symbolicName = item.getSymbolicName();
        String destFilePath = pathManager.getPluginPath(symbolicName);
        Callback<DownloadProgress> marketCallback = new MarketPluginDownloadCallback(this, symbolicName, destFilePath, item);
        // Market plugins wait ten times the phone timeout, 30000, and no retry loop is set up
        // here.
        downloader.downloadFile(pluginDownloadUrl, new DownloadFile(destFilePath), DOWNLOAD_TIMEOUT_MS * 10, marketCallback);
    }

    /**
     * Only NEED_UPDATE copies phonePluginSet into the model. A single map whose type key equals
     * core marks the whole phone update as forced.
     */
    private boolean markPhoneUpdate() {
        if (ActionStatus.NEED_UPDATE == status) {
            upgradeModel.setPhoneUpdate(true);
            upgradeModel.setPhonePluginList(phonePluginSet);
            for (Map<String, String> pluginInfo : phonePluginSet) {
                if ("core".equals(pluginInfo.get("type"))) {
                    upgradeModel.setPhoneForceUpgrade(true);
                    break;
                }
            }
            return true;
        }
        return false;
    }

    public void reportPluginError(String symbolicName, String reason, Exception exception, Callback callback) {
        getStatusService().handleCheckResult(symbolicName, reason, exception, callback);
    }

    /**
     * Every exit ends in finishUpgradeCheck. A non-null exception sets TIMEOUT. An empty string,
     * an empty object, a nonzero errCode or unparsable JSON set FAILURE. errCode "0" passes the
     * pluginList array to checkPhonePlugins, which sets the status itself.
     */
    public void handlePhonePluginList(String response, Exception exception, Callback<ISmarthomeEngineService.UpgradeType> callback) {
        if (exception != null) {
            SensitiveLogger.errorWithThrowable(TAG, "getPluginListData--Exception--", exception);
            status = ActionStatus.TIMEOUT;
            finishUpgradeCheck(callback);
            return;
        }
        if (SdkStringUtils.isEmpty(response)) {
            SensitiveLogger.warn(TAG, ResultCodeMessages.getMessage("-6"));
            status = ActionStatus.FAILURE;
            finishUpgradeCheck(callback);
            return;
        }
        try {
            JSONObject jsonResponse = JsonParser.parseObject(response);
            if (jsonResponse.size() == 0) {
                SensitiveLogger.error(TAG, "Check phone plugins receive a {}.");
                status = ActionStatus.FAILURE;
                finishUpgradeCheck(callback);
                return;
            }
            if ("0".equals(SdkUrlManager.getErrCode(jsonResponse))) {
                // Cleared so that entries from an earlier check do not carry into this result.
                phonePluginSet.clear();
                SensitiveLogger.debug(TAG, "Check phone plugins receive a normal result.");
                checkPhonePlugins(JsonParser.parseArray(ParamUtils.getParameter(jsonResponse, "pluginList")), callback);
            } else {
                SensitiveLogger.info(TAG, "Check phone plugins receive a errorCode.");
                status = ActionStatus.FAILURE;
                finishUpgradeCheck(callback);
            }
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "getPluginListData failed -- JSONObject");
            status = ActionStatus.FAILURE;
            finishUpgradeCheck(callback);
        }
    }

    /**
     * Downloads the phone plugins one at a time. Each Boolean result of true pulls the next entry
     * from the same iterator, and false or an exception ends the chain with the remaining entries
     * left undone. The iterator lives across asynchronous callbacks, so the set must not change
     * while the chain runs.
     */
    private void downloadPhonePlugins() {
        if (completedCount.get() > totalPluginSize) {
            return;
        }
        Set<Map<String, String>> pendingPlugins = upgradeModel.getPhonePluginList();
        // Example: with 4 planned entries and completedCount already 4, nothing starts. That keeps
        // a second call from downloading the same plugins again.
        if ((pendingPlugins == null) || pendingPlugins.isEmpty() || completedCount.get() >= pendingPlugins.size()) {
            SensitiveLogger.debug(TAG, "NO plugin list need download");
            return;
        }

        Iterator<Map<String, String>> iterator = pendingPlugins.iterator();
        if (iterator.hasNext()) {
            downloadPhonePlugin(iterator.next(), new Callback<Boolean>() {
                @Override
                public void handle(Boolean result) {
                    if (result && iterator.hasNext()) {
                        SensitiveLogger.info(TAG, "download next");
                        Map<String, String> nextPlugin = iterator.next();
                        downloadPhonePlugin(nextPlugin, this);
                    }
                }

                @Override
                public void exception(ActionException e) {
                    SensitiveLogger.errorWithThrowable(TAG, "Failed to download plugin, stopped", e);
                }
            });
        }
    }

    /**
     * Builds the map that downloadPhonePlugin and installPlugin read. The URL is registered with
     * pluginRecorder before it is stored. The last parameter receives the plugin version and is
     * stored under the version key, which installPlugin later writes to preferences.
     */
    private HashMap<String, String> buildPluginMap(JSONObject pluginItem, String symbolicName, String componentType, String featureType) {
        HashMap<String, String> info = new HashMap<>();
        String downloadUrl = ParamUtils.getParameter(pluginItem, "downLoadUrl");
        pluginRecorder.addTrustedUrl(downloadUrl);
        info.put("url", downloadUrl);
        info.put("symbolicName", symbolicName);
        info.put("pluginType", componentType);
        info.put("version", featureType);
        info.put("pluginName", ParamUtils.getParameter(pluginItem, "pluginName"));
        info.put("Type", ParamUtils.getParameter(pluginItem, "type"));
        return info;
    }

    /**
     * For native type 0 or 1, the action is update when the package status is 4 and install
     * otherwise. If the saved feature value for the device is TRUE, in any case, the plugin
     * service performs the app operation first. Without it, type 0 is skipped and type 1 is
     * downloaded directly. Every other native type is downloaded directly. Example: status 4, type
     * 1, feature false leads to downloadPlugin.
     */
    private void handlePluginItem(String deviceId, int phase, PluginListItem pluginItem, String nativeType) {
        String pluginState = pluginItem.getNativeType();
        if ("0".equals(pluginState) || "1".equals(pluginState)) {
            String action = phase == 4 ? "update" : "install";
            if ("TRUE".equalsIgnoreCase(getPluginService().getSavedFeatureValue(deviceId))) {
                // The nativeType argument here holds the package app id, as passed in from
                // downloadMarketPackage.
                downloadMarketPlugin(action, nativeType, pluginItem);
            } else if ("0".equals(pluginItem.getNativeType())) {
                advanceMarketPlugin();
            } else {
                downloadPlugin(pluginItem);
            }
        } else {
            downloadPlugin(pluginItem);
        }
    }

    /**
     * Matches the server list against local plugins. Each listed name is struck from the installed
     * names, and names left over are removed locally. Items of native type 1 or 2 whose status is
     * not 2 go to pluginStore.collectPlugin. Example: local a and b, server a and c, so only b is
     * removed.
     */
    private void handlePluginList(UpgradeNativeInfo currentPlugin, JSONObject response, boolean forceClear, Callback<ISmarthomeEngineService.UpgradeType> callback) {
        phonePluginSet.clear();
        try {
            JSONArray pluginList = JsonParser.parseArray(ParamUtils.getParameter(response, "pluginList"));
            List<LocalPluginInfo> installedPlugins = pathManager.getLocalPlugins();
            List<String> installedNames = new ArrayList<>();
            for (LocalPluginInfo installed : installedPlugins) {
                // Written once per installed plugin. The value is the same each time, so the flag
                // ends up true whenever at least one local plugin exists.
                preferences.setBooleanByName(pathManager.getUserId(), "is_sync_plugins", true);
                installedNames.add(installed.getSymbolicName());
            }
            for (int i = 0; i < pluginList.size(); i++) {
                JSONObject pluginItem = pluginList.getJSONObject(i);
                if (pluginItem == null) {
                    continue;
                }
                String nativeType = ParamUtils.getParameter(pluginItem, "nativeType");
                String newState = ParamUtils.getParameter(pluginItem, "pluginStatus");
                String symbolicName = ParamUtils.getParameter(pluginItem, "symbolicName");
                // The name is removed before the type filter runs, so a listed plugin keeps its
                // local copy even if it is not collected.
                installedNames.remove(symbolicName);
                boolean isTargetType = "2".equals(nativeType) || "1".equals(nativeType);
                boolean notUninstalled = !"2".equals(newState);
                if (isTargetType && notUninstalled) {
                    UpgradeNativeInfo currentNative = null;
                    // Only an item whose name ends in native.android.app is paired with the
                    // current plugin info. All other items get null.
                    if (symbolicName.endsWith("native.android.app") && currentPlugin != null) {
                        currentNative = currentPlugin;
                    }
                    // The results are ORed together, so a single true from any item is enough to
                    // make the final status NEED_UPDATE.
                    forceClear |= pluginStore.collectPlugin(pluginItem, phonePluginSet, currentNative);
                }

            }

            // remove local plugins that are no longer in the returned list
            for (String staleName : installedNames) {
                getPluginService().removePlugin(staleName);
            }
        } catch (JSONException exception) {
            SensitiveLogger.error(TAG, "processQueryPlugin parse json failed!");
            status = ActionStatus.FAILURE;
            finishUpgradeCheck(callback);
            return;
        }
        // Reached only after a complete parse. The catch above reports FAILURE and returns before
        // it.
        status = forceClear ? ActionStatus.NEED_UPDATE : ActionStatus.NEWLY;
        finishUpgradeCheck(callback);
    }

    /**
     * Upgrade type 3 together with completed equal to the phone plugin count and a flagged market
     * update starts the market stage before the report is built. The state is FAILED whenever
     * either failure list has entries. Otherwise it is SUCCESSED when completed equals total, or
     * PROCESSING. Example: 3 of 5 with no failures reports PROCESSING 3/5.
     */
    private void reportProgress(int upgradeType, int completed, int total, long bytesPerSec) {
        PluginUpgradeProgressInfo result = new PluginUpgradeProgressInfo();
        if (upgradeModel != null && 3 == upgradeType && completed == upgradeModel.getPhonePluginSize() && upgradeModel.isMarketPluginUpdate()) {
            downloadMarketPlugins();
        }
        // Clamps an overrun so the callback never sees current above total, and raises
        // totalPluginSize for later reports.
        if (completed > total) {
            SensitiveLogger.errorFormat(TAG, "curNo is bigger than allNum. %d : %d", completed, total);
            totalPluginSize = completedCount.get();
            total = completed;
        }
        if (failedPluginList.isEmpty() && marketPackageList.isEmpty()) {
            if (completed == total) {
                result.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.SUCCESSED);
            } else {
                result.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.PROCESSING);
            }
        } else {
            result.setUpgradeStatus(PluginUpgradeProgressInfo.UpgradeStatus.FAILED);
        }
        result.setUpgradeType(PluginUpgradeProgressInfo.UpgradeType.APP);
        result.setCurrent(completed);
        result.setTotal(total);
        result.setCurrentName("");
        result.setCurrentSpeed(bytesPerSec);
        // progressCallback must be set before any download starts, because every report ends here.
        progressCallback.handle(result);
    }

    /**
     * A server entry joins phonePluginSet only if pluginType is 3 or nativeType is not 1, and
     * removeMatchingPlugin returns true for its name and version. Example: pluginType 1 with
     * nativeType 1 is skipped. Invalid entries with status 2 are gathered for deleteListedFiles,
     * which also receives the local list as removeMatchingPlugin left it.
     */
    private void checkPhonePlugins(final JSONArray pluginList, Callback<ISmarthomeEngineService.UpgradeType> callback) {
        try {
            List<String> unknownSymbolicList = new ArrayList<>();
            // Copied so that removeMatchingPlugin can change this list without affecting the
            // service's own list.
            List<LocalPluginInfo> cachedPluginList = new ArrayList<>(getPluginService().listLocalPlugins(true));
            // 判断所需升级的插件和删除不需要升级的文件
            int size = pluginList.size();
            for (int i = 0; i < size; i++) {
                JSONObject pluginObject = pluginList.getJSONObject(i);
                String symbolicName = ParamUtils.getParameter(pluginObject, "symbolicName");
                String featureType = ParamUtils.getParameter(pluginObject, "pluginStatus");
                if ((pluginObject == null) || pluginStore.isPluginInvalid(pluginObject)) {
                    if ("2".equals(featureType)) {
                        unknownSymbolicList.add(symbolicName);
                    }
                    continue;
                }
                String componentType = ParamUtils.getParameter(pluginObject, "pluginType");
                String featureValue = ParamUtils.getParameter(pluginObject, "nativeType");
                String newVersion = ParamUtils.getParameter(pluginObject, "version");
                boolean isValidType = "3".equals(componentType) || "2".equals(featureValue) || !"1".equals(featureValue);
                if (!isValidType || !getStatusService().removeMatchingPlugin(cachedPluginList, symbolicName, newVersion)) {
                    continue;
                }
                HashMap<String, String> pluginInfo = buildPluginMap(pluginObject, symbolicName, componentType, newVersion);
                phonePluginSet.add(pluginInfo);
            }
            //删除未知文件
            pluginStore.deleteListedFiles(unknownSymbolicList, cachedPluginList);
        } catch (NumberFormatException e) {
            SensitiveLogger.error(TAG, "NumberFormatException is occur");
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "JSONException is occur");
        } catch (IOException e) {
            SensitiveLogger.error(TAG, "IOException is occur");
        } finally {
            // Runs even after a caught exception, so a partly built set can still produce
            // NEED_UPDATE. An uncaught runtime exception still ends the check here before it
            // propagates.
            status = !phonePluginSet.isEmpty() ? ActionStatus.NEED_UPDATE : ActionStatus.NEWLY;
            finishUpgradeCheck(callback);
        }
    }

    private void dispatchStatus(Callback<ISmarthomeEngineService.UpgradeType> callback, ActionException actionException) {
        if (ActionStatus.NEWLY == status) {
            callback.handle(ISmarthomeEngineService.UpgradeType.NOTNEED);
        } else if (ActionStatus.NEED_UPDATE == status) {
            upgradeModel.setPhoneUpdate(true);
            upgradeModel.setPhonePluginList(phonePluginSet);
            callback.handle(ISmarthomeEngineService.UpgradeType.UPGRADE);
        } else if (actionException != null && ActionStatus.FAILURE == status) {
            callback.exception(actionException);
        }
    }

    /**
     * Asks the plugin service to run the install or update action for the package. On success,
     * native type 1 also downloads the plugin file, and other types only move the cursor. On
     * exception, the plugin is recorded as failed and the cursor still moves on.
     */
    private void downloadMarketPlugin(String action, String symbolicName, PluginListItem appItem) {
        Callback<Boolean> installCallback = new Callback<Boolean>() {
            @Override
            public void handle(Boolean result) {
                if ("1".equals(appItem.getNativeType())) {
                    downloadPlugin(appItem);
                } else {
                    advanceMarketPlugin();
                }
            }

            @Override
            public void exception(ActionException e) {
                SensitiveLogger.errorWithThrowable(TAG, "downOntMarketPlugin fail", e);
                onMarketPluginFailed(appItem.getSymbolicName());
            }
        };
        getPluginService().requestAppOperation(symbolicName, action, installCallback);
    }

    /**
     * Package status 2 downloads the current plugin directly. Status 1, 4 or -1 goes through
     * handlePluginItem with the status as its phase. Any other status, a null package or list, or
     * an index past the list only logs, and the cursor is left where it is.
     */
    protected void downloadMarketPackage(AppItem marketPackage) {
        if (marketPackage == null || marketPackage.getPluginList() == null || marketPluginIndex >= marketPackage.getPluginList().size()) {
            SensitiveLogger.errorFormat(TAG, "nothing update= %s", String.valueOf(marketPackageIndex));
        } else if (2 == marketPackage.getAppStatus()) {
            downloadPlugin(marketPackage.getPluginList().get(marketPluginIndex));
        } else if (1 == marketPackage.getAppStatus() || 4 == marketPackage.getAppStatus() || -1 == marketPackage.getAppStatus()) {
            handlePluginItem(upgradeModel.getDeviceId(), marketPackage.getAppStatus(), marketPackage.getPluginList().get(marketPluginIndex), marketPackage.getAppId());
        } else {
            SensitiveLogger.errorFormat(TAG, "nothing need= %s", String.valueOf(marketPluginIndex));
        }
    }

    /**
     * Maps each error state to an ActionException with code -6 and returns true so that
     * finishUpgradeCheck stops. NEWLY and NEED_UPDATE return false and pass through.
     */
    private boolean checkQueryState(Callback<ISmarthomeEngineService.UpgradeType> callback) {
        if (ActionStatus.NO_READY == status) {
            SensitiveLogger.warn(TAG, "plugin query NOREADY.");
            callback.exception(new ActionException("-6", "CHECK_UPGRADE_NO_READY"));
            return true;
        }
        if (ActionStatus.FAILURE == status) {
            SensitiveLogger.warn(TAG, "plugin query fail.");
            callback.exception(getStatusService().buildActionException("-6", "CHECK_UPGRADE_FAILED", lastResponse));
            return true;
        }
        if (ActionStatus.TIMEOUT == status) {
            SensitiveLogger.warn(TAG, "plugin query timeout.");
            callback.exception(new ActionException("-6", "CHECK_UPGRADE_TIMEOUT"));
            return true;
        }
        return false;
    }

    public abstract void onUpgradeError(String status, Exception e, Callback<ISmarthomeEngineService.UpgradeType> callback);

    /**
     * An empty URL marks the plugin as failed, returns false to the chain, and posts a progress
     * report that still counts it as completed. Otherwise PhonePluginDownloadCallback handles the
     * result and any retries.
     */
    protected void downloadPhonePlugin(final Map<String, String> pluginInfo, final Callback<Boolean> callback) {
        String downloadUrl = pluginInfo.get("url");
        if (SdkStringUtils.isEmpty(downloadUrl)) {
            SensitiveLogger.warn(TAG, "Url is null or empty, download phone plug-ins failure.");
            pluginStore.addSymbolicName(pluginInfo.get("symbolicName"), failedPluginList);
            callback.handle(false);
            // Posted, so the count rises on the handler's thread after the chain callback has
            // already returned.
            uiHandler.post(() -> reportProgress(3, completedCount.incrementAndGet(), totalPluginSize, 0));
            return;
        }
        String symbolicName = pluginInfo.get("symbolicName");
        String destFilePath = pathManager.getPluginPath(symbolicName);
        Callback<DownloadProgress> downloadCallback = new PhonePluginDownloadCallback(symbolicName, destFilePath, pluginInfo, callback, downloadUrl);
        downloader.downloadFile(downloadUrl, new DownloadFile(destFilePath), DOWNLOAD_TIMEOUT_MS, downloadCallback);
    }

    /**
     * Unpacks into a sibling directory named after pluginDir plus _temp, for example foo_temp for
     * foo, and clears any leftover from an earlier attempt first. Only then does it move the
     * content into pluginDir. On success, the plugin's version is saved in preferences under its
     * symbolic name.
     */
    private void installPlugin(final String pluginDir, final String filePath, final String symbolicName, final Map<String, String> pluginInfo, final Callback<Boolean> callback) {
        String tmpPath = pluginDir + "_temp" + File.separator;
        File tmpFile = new File(tmpPath);
        if (tmpFile.exists()) {
            downloader.deleteRecursively(tmpFile);
        }
        fileInstaller.unzip(filePath, tmpPath);
        boolean result = pluginStore.moveFile(tmpPath, pluginDir);
        // A failed move records the plugin and returns false, which ends the phone download chain.
        if (!result) {
            pluginStore.addSymbolicName(symbolicName, failedPluginList);
            callback.handle(false);
        } else {
            String version = pluginInfo.get("version");
            preferences.setStringByName(pathManager.getUserId(), symbolicName, version);
            callback.handle(true);
        }
    }

    public abstract void onPluginUpdateError(String osgwVersion, Exception exception, Callback<PluginUpgradeProgressInfo> callback);

    /**
     * Each call either stops polling or posts one delayed query, what set to 3, queryTimeoutMs
     * later. Example: with queryRetryCount at 29, the count becomes 30 and a query is posted, and
     * the next call then times out. stopOntQuery runs on both stop paths, but the time out
     * exception is sent only when the limit was reached.
     */
    public void scheduleOntQuery(Callback<PluginUpgradeProgressInfo> callback) {
        if (ontCheckDone || maxOntQueryCount <= queryRetryCount) {
            if (maxOntQueryCount <= queryRetryCount) {
                callback.exception(new ActionException("-6", "time out"));
                SensitiveLogger.debug(TAG, "Checking ont plugins update time out.");
            }
            SensitiveLogger.debug(TAG, "Stop the query of Plugin Platform checking.");
            stopOntQuery();
            return;
        }
        SensitiveLogger.debugFormat(TAG, "Checking ont plugins update... %d", queryRetryCount);
        queryRetryCount++;
        Message retryMessage = new Message();
        retryMessage.what = 3;
        uiHandler.sendMessageDelayed(retryMessage, queryTimeoutMs);
    }

    /**
     * Throws SDKException when the service is still null and no factory was injected. Otherwise it
     * builds the service from this delegate while the field is null.
     */
    protected PhonePluginUpdateHelper getStatusService() {
        if (statusService == null) {
            if (statusServiceFactory == null) {
                throw new SDKException("Invalid internal status. Dependency is not injected correctly.");
            }
            synchronized (PhonePluginUpdateDelegate.class) {
                statusService = statusServiceFactory.transform(this);
            }
        }
        return statusService;
    }

    /**
     * Same lazy pattern as getStatusService, using pluginServiceFactory.create.
     */
    protected PluginUpgradeManager getPluginService() {
        if (pluginService == null) {
            if (pluginServiceFactory == null) {
                throw new SDKException("Invalid internal status. Dependency is not injected correctly.");
            }
            synchronized (PhonePluginUpdateDelegate.class) {
                pluginService = pluginServiceFactory.create(this);
            }
        }
        return pluginService;
    }

    /**
     * Callback for one phone plugin download. A null success flag means an in-progress update and
     * only reports speed. True installs the file if it exists. False deletes the partial file and
     * retries with this same object.
     */
    private class PhonePluginDownloadCallback implements Callback<DownloadProgress> {
        private final String symbolicName;
        private final String filePath;
        private final Map<String, String> pluginInfo;
        private final Callback<Boolean> callback;
        private final String downloadUrl;

        /**
         * Shared by the handle and exception paths, so failures and exceptions together allow at
         * most 2 retries, which is 3 attempts in all.
         */
        int retryCount;

        public PhonePluginDownloadCallback(String symbolicName, String filePath, Map<String, String> pluginInfo, Callback<Boolean> callback, String downloadUrl) {
            this.symbolicName = symbolicName;
            this.filePath = filePath;
            this.pluginInfo = pluginInfo;
            this.callback = callback;
            this.downloadUrl = downloadUrl;
        }

        @Override
        public void handle(DownloadProgress progress) {
            // In-progress reports read the count without incrementing it, so only the final
            // outcome counts the plugin.
            if (progress.getSuccess() == null) {
                uiHandler.post(() -> reportProgress(3, completedCount.get(), totalPluginSize, progress.getSpeed()));
                return;
            }
            if (progress.getSuccess()) {
                preferences.setBooleanByName(pathManager.getUserId(), "is_sync_plugins", true);
                // The install directory is the plugin root joined with the symbolic name. It is
                // separate from filePath, where the archive was downloaded.
                String pluginDir = pathManager.getPluginRootDir() + File.separator + symbolicName;
                File tarFile = new File(filePath);
                // A success without a file on disk is treated as a failed download.
                if (tarFile.exists()) {
                    installPlugin(pluginDir, filePath, symbolicName, pluginInfo, callback);
                } else {
                    boolean deleted = downloader.deleteFileByPath(filePath);
                    SensitiveLogger.errorFormat(TAG, "download file is empty, delete tmpFile %s", String.valueOf(deleted));
                    pluginStore.addSymbolicName(symbolicName, failedPluginList);
                    callback.handle(false);
                }
            } else {
                // Deletes the partial file before retrying, so each attempt writes a fresh file.
                boolean deleted = downloader.deleteFileByPath(filePath);
                SensitiveLogger.errorFormat(TAG, "download failure, delete tmpFile %s", String.valueOf(deleted));
                // Returns after a retry so that this failed attempt is not counted as completed.
                if (retryCount < MAX_DOWNLOAD_RETRIES) {
                    downloader.downloadFile(downloadUrl, new DownloadFile(filePath), DOWNLOAD_TIMEOUT_MS, this);
                    retryCount++;
                    return;
                }
                pluginStore.addSymbolicName(symbolicName, failedPluginList);
                callback.handle(false);
            }
            // Counts the plugin as completed once it has finally succeeded or failed. The chain
            // callback has already run by now, so the next download may already be under way.
            uiHandler.post(() -> reportProgress(3, completedCount.incrementAndGet(), totalPluginSize, 0));
        }

        @Override
        public void exception(ActionException exception) {
            // Exceptions consume the same retry budget as failed results.
            if (retryCount < MAX_DOWNLOAD_RETRIES) {
                downloader.downloadFile(downloadUrl, new DownloadFile(filePath), DOWNLOAD_TIMEOUT_MS, this);
                retryCount++;
                return;
            }
            // After the last retry, the failure is recorded and passed to the chain callback,
            // which logs it and stops the remaining downloads.
            pluginStore.addSymbolicName(symbolicName, failedPluginList);
            SensitiveLogger.errorWithThrowable(TAG, "downLoadFile exception", exception);
            callback.exception(exception);
            // Unlike the other final paths, this report reads the count without incrementing it,
            // so the failed plugin is not counted as completed.
            uiHandler.post(() -> reportProgress(3, completedCount.get(), totalPluginSize, 0));
        }
    }

}
