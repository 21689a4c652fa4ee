/*
 * Lists, queries, installs, upgrades and uninstalls plugin apps. It combines server replies
 * fetched through xcAdapter with module state kept by appWrapper and plugin folders under
 * pluginManager's root path. Modules whose native type is "2" skip the server and are handled
 * locally: UninstallTask, upgradeNativeApp, or a direct zip download that DownloadCallback unzips
 * into a temp folder and swaps in with replaceDirectory. Other modules first go through the
 * manuallyoperateplugin endpoint. upgradeApp and unInstallApp store the matched module in a shared
 * field that UpgradeListener and UninstallListener read when the reply arrives. Because of that, a
 * second call of the same kind before the reply replaces it.
 */
package unnamed;

import com.huawei.netopen.common.util.ThreadUtils;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.entity.DownloadFile;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.xcservice.app.XCApplicationService;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppDetail;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppIcon;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppInfo;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppModule;
import com.huawei.netopen.mobile.sdk.service.app.pojo.InstallAppResult;
import com.huawei.netopen.mobile.sdk.service.app.pojo.UnInstallAppResult;
import com.huawei.netopen.mobile.sdk.service.app.pojo.UpgradeAppResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import lombok.NonNull;

/**
 * 运维应用服务实现类
 *
 */
public class MaintenanceApplicationService implements ApplicationService {
    /**
     * 下载超时时间
     */
    private static final int DOWNLOAD_TIMEOUT = 3_000;

    /**
     * 下载失败后的最大重试次数
     */
    private static final int MAX_RETRY_COUNT = 2;

    /**
     * Log tag, also returned by getName and used by both listeners; it is the simple name of
     * XCApplicationService, not of this class.
     */
    static final String TAG = XCApplicationService.class.getSimpleName();

    /**
     * Module matched by the latest installApp call, or null when no local module has that appId;
     * reset to null at the start of each call.
     */
    protected AppModule installModule = null;

    /**
     * Module matched by the latest upgradeApp call; UpgradeListener reads it when the server
     * replies, so it must be set before the request is sent.
     */
    protected AppModule upgradeModule = null;

    /**
     * Module matched by the latest unInstallApp call; UninstallListener reads it when the server
     * replies to decide whether local files must also be removed.
     */
    protected AppModule uninstallModule = null;

    @NonNull
    private final CommonWrapper commonWrapper;

    @NonNull
    private final BaseSharedPreferences baseSharedPreferences;

    @NonNull
    private final XcAdapter xcAdapter;

    @NonNull
    private final PluginManager pluginManager;

    @NonNull
    private final FileTransferManager fileUtil;

    @NonNull
    private final ZipExtractor zipUtil;

    @NonNull
    private final AppRequestBuilder appWrapper;

    /**
     * Package-visible so UninstallListener can schedule an UninstallTask on the same worker
     * executor.
     */
    @NonNull final ThreadUtils threadUtils;

    /**
     * MaintenanceApplicationService的构造函数
     *
     */
    @Inject
    public MaintenanceApplicationService(@NonNull final CommonWrapper commonWrapper,
                                 @NonNull final BaseSharedPreferences baseSharedPreferences,
                                 @NonNull final XcAdapter xcAdapter,
                                 @NonNull final PluginManager pluginManager,
                                 @NonNull final AppRequestBuilder appWrapper,
                                 @NonNull final FileTransferManager fileUtil,
                                 @NonNull final ZipExtractor zipUtil,
                                 @NonNull final ThreadUtils threadUtils) {
        this.commonWrapper = commonWrapper;
        this.baseSharedPreferences = baseSharedPreferences;
        this.xcAdapter = xcAdapter;
        this.pluginManager = pluginManager;
        this.appWrapper = appWrapper;
        this.fileUtil = fileUtil;
        this.zipUtil = zipUtil;
        this.threadUtils = threadUtils;
    }

    //<editor-fold defaultstate="collapsed" desc="Request">
    private void requestAppDetail(final String appId, final Callback<AppDetail> callback) {
        // Error codes: "-6" when the reply has no appList or an empty one, "-7" when appList
        // cannot be parsed; only the first array element reaches parseAppDetail.
        JSONObject requestAppDetail = appWrapper.buildAppDetailRequest(appId);
        // 从接口获取该应用明细
        xcAdapter.request(
                "rest/omapp/plugin/v1/app-detail-list/action/query",
                HttpMethod.POST,
                requestAppDetail,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onSuccess(final JSONObject result) {
                        // appList comes back as a JSON string and has to be parsed a second time.
                        String appList = ParamUtils.getParameter(result, "appList");
                        if (SdkStringUtils.isEmpty(appList)) {
                            callback.exception(new ActionException("-6", "no appList"));
                            return;
                        }
                        try {
                            JSONArray jsonArray = JsonParser.parseArray(appList);
                            if (jsonArray.size() == 0) {
                                callback.exception(new ActionException(
                                        "-6",
                                        "no AppDetail return, maybe appId is NOT exist"));
                                return;
                            }
                            callback.handle(parseAppDetail(jsonArray));
                        } catch (JSONException e1) {
                            callback.exception(new ActionException("-7", e1.getMessage()));
                        }
                    }

                    @Override
                    public void onError(final ActionException err) {
                        callback.exception(err);
                    }
                });
    }

    private void requestAppList(final Callback<List<AppInfo>> callback, final List<AppModule> installedModules) {
        // Base parameters plus the stored "mac" header are sent with a GET to fetch every plugin
        // the server knows.
        final JSONObject request = commonWrapper.buildBaseParams();
        Map<String, String> headers = new HashMap<>();
        String mac = baseSharedPreferences.getString("mac");
        headers.put("mac", mac);
        // 从服务器查询插件列表
        xcAdapter.requestWithHeaders(
                headers,
                "rest/omapp/plugin/v1/app-list",
                HttpMethod.GET,
                request,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onSuccess(final JSONObject result) {
                        // The flag defaults to true, so only the first successful sync clears both
                        // caches to empty arrays and reloads plugins; setting it false keeps later
                        // syncs from wiping the caches again.
                        if (baseSharedPreferences.getBoolean(
                                "isLoadPreloadPlugin",
                                true)) {
                            baseSharedPreferences.setBoolean("isLoadPreloadPlugin", false);
                            baseSharedPreferences.setString("LOCAL_APP_CACHE", new JSONArray().toString());
                            baseSharedPreferences.setString("ALL_APP_CACHE", new JSONArray().toString());
                            pluginManager.reload();
                        }

                        // Set on every successful reply, before the list is reconciled.
                        baseSharedPreferences.setBoolean("IS_SYNC_PLUGINS", true);
                        handleAppListResponse(result, callback, installedModules);
                    }

                    @Override
                    public void onError(final ActionException err) {
                        // On failure the list is built from installedModules alone; from
                        // queryAllAppList that list is empty, so deliverAppInfos falls back to the
                        // default modules.
                        deliverAppInfos(callback, installedModules);
                    }
                });
    }

    private void requestAppIcons(final List<String> appIds, final Callback<List<AppIcon>> callback) {
        // Errors go straight to the caller and are logged; a successful reply with no usable
        // appList yields an empty list, not an error.
        JSONObject request = appWrapper.buildIconRequest(appIds);
        xcAdapter.request(
                "rest/omapp/plugin/v1/app-icon-list/action/query",
                HttpMethod.POST,
                request,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onSuccess(final JSONObject result) {
                        callback.handle(parseAppIcons(result));
                    }

                    @Override
                    public void onError(final ActionException err) {
                        callback.exception(err);
                        SensitiveLogger.error(TAG, "failed to queryXcImgList");
                    }
                });
    }

    //</editor-fold>

    private void handleAppListResponse(final JSONObject appListResponse,
                                       final Callback<List<AppInfo>> callback,
                                       final List<AppModule> installedModules) {
        // Each local module whose symbolic name is missing from the server list, or listed with
        // plugin status "2", loses its folder and is saved as uninstalled. Every server module is
        // still appended to installedModules. Example: local {a, b}, server {a (status 2), c}: a
        // and b are uninstalled, installedModules gains a and c.
        List<AppModule> appList = AppRequestBuilder.parseModuleList(appListResponse);
        List<AppModule> modulesNeedSave = new ArrayList<>();

        //处理预置插件更新问题
        List<AppModule> localAppList = appWrapper.getInstalledModules();
        // With nothing installed, the default modules take the local list's place so preset
        // plugins are reconciled too.
        if (localAppList.isEmpty()) {
            localAppList.addAll(appWrapper.getDefaultModules());
        }
        List<String> localAppIds = new ArrayList<>();
        for (AppModule localModule : localAppList) {
            localAppIds.add(localModule.getSymbolicName());
        }

        for (AppModule remoteModule : appList) {
            if ("2".equals(remoteModule.getPluginStatus()) && localAppIds.contains(remoteModule.getSymbolicName())) {
                uninstallPlugin(localAppList, remoteModule.getSymbolicName());
                localAppIds.remove(remoteModule.getSymbolicName());
            }
            // Names kept by the server are removed, so after the loop localAppIds holds only
            // local-only plugins.
            if (localAppIds.contains(remoteModule.getSymbolicName())) {
                localAppIds.remove(remoteModule.getSymbolicName());
            }
            modulesNeedSave.add(remoteModule);
        }

        //删除本地多余预置插件
        for (String localPlugin : localAppIds) {
            uninstallPlugin(localAppList, localPlugin);
        }

        installedModules.addAll(modulesNeedSave);
        // Refreshes the plugin manager after folders were deleted and before app infos are built.
        pluginManager.refresh();
        deliverAppInfos(callback, installedModules);
    }

    private void deliverAppInfos(final Callback<List<AppInfo>> callback, final List<AppModule> allModules) {

        // syncAppModules sets install and upgrade flags and persists both lists; an empty result
        // is replaced by the default modules.
        List<AppInfo> result = syncAppModules(allModules);

        if (result.isEmpty()) {
            List<AppModule> modules = appWrapper.getDefaultModules();
            for (AppModule module : modules) {
                result.add(toAppInfo(module));
            }
        }

        // Entries with an empty appId sort first (compare(false, true) is -1), two empty ones
        // compare equal, the rest sort by case-sensitive String order; ["b", "", "A"] becomes ["",
        // "A", "b"].
        Collections.sort(result, (o1, o2) -> {
            boolean firstEmpty = SdkStringUtils.isEmpty(o1.getAppId());
            boolean secondEmpty = SdkStringUtils.isEmpty(o2.getAppId());
            if (firstEmpty || secondEmpty) {
                return Boolean.compare(!firstEmpty, !secondEmpty);
            }
            return o1.getAppId().compareTo(o2.getAppId());
        });

        callback.handle(result);
    }

    private void uninstallPlugin(List<AppModule> localAppList, String uninstallPlugin) {
        // The folder <root>/<name> is deleted even when no module record matches; the uninstall
        // state is saved only when findModule returns a module.
        String localFilePath = pluginManager.getPluginRootPath() + File.separator + uninstallPlugin;
        File targetPath = new File(localFilePath);
        fileUtil.deleteRecursively(targetPath);

        AppModule pluginModule = appWrapper.findModule(localAppList, uninstallPlugin);
        if (pluginModule == null) {
            return;
        }
        pluginModule.setInstallStatus(false);
        appWrapper.saveModuleState(pluginModule, "uninstall");
    }

    private List<AppIcon> parseAppIcons(final JSONObject response) {
        // Null array elements are skipped with a warning; a JSONException is logged and the icons
        // collected so far are returned (none if appList itself fails to parse).
        String appList = ParamUtils.getParameter(response, "appList");
        List<AppIcon> appImageInfos = new ArrayList<>();
        if (!SdkStringUtils.isEmpty(appList)) {
            JSONArray appArray;
            try {
                appArray = JsonParser.parseArray(appList);
                int size = appArray.size();
                for (int i = 0; i < size; i++) {
                    JSONObject data = appArray.getJSONObject(i);
                    if (data == null) {
                        SensitiveLogger.warn(TAG, "queryAppImageList--appList has null element");
                        continue;
                    }
                    AppIcon appIcon = new AppIcon();

                    appIcon.setAppId(ParamUtils.getParameter(data, "appId"));
                    appIcon.setImageAbstract(ParamUtils.getParameter(data, "iconDigest"));
                    appIcon.setImageString(ParamUtils.getParameter(data, "icon"));
                    appIcon.setAppName(ParamUtils.getParameter(data, "appName"));

                    appImageInfos.add(appIcon);
                }
            } catch (JSONException e) {
                SensitiveLogger.error(TAG, "getAppImageList JSONException");
            }
        }
        return appImageInfos;
    }

    private AppDetail parseAppDetail(final JSONArray appList) throws JSONException {
        AppDetail appDetail = new AppDetail();

        // Only the first app is read; requestAppDetail has already rejected an empty array.
        JSONObject appDetailObj = appList.getJSONObject(0);
        String appDetailStr = ParamUtils.getStringOrEmpty(appDetailObj, "appDescription");

        JSONArray lstArray = ParamUtils.getArrayParameter(appDetailObj, "lstSymbolicName");

        // Returns at the first non-null plugin entry, so later entries never contribute; with no
        // usable entry the AppDetail comes back with no fields set, not even the description.
        for (int j = 0; j < lstArray.size(); j++) {
            JSONObject pluginInfo = lstArray.getJSONObject(j);
            if (pluginInfo == null) {
                continue;
            }
            String symbolicName = ParamUtils.getParameter(pluginInfo, "symbolicName");
            String phonePluginSize = ParamUtils.getParameter(pluginInfo, "phonePluginSize");
            String pluginFileVer = ParamUtils.getParameter(pluginInfo, "pluginVersion");

            String fileSize = phonePluginSize;
            String company = ParamUtils.getParameter(pluginInfo, "company");

            List<AppModule> allAppsModules = appWrapper.getInstalledModules();
            AppModule appModule = appWrapper.findModule(allAppsModules, symbolicName);
            // Installed version is "" when the plugin has no installed module; it is looked up
            // again for each entry reached.
            String currentVersion = appModule == null ? "" : appModule.getPluginVersion();

            appDetail.setInstalledVersion(currentVersion);
            appDetail.setVersion(pluginFileVer);
            appDetail.setDeveloper(company);
            // phonePluginSize is a string here; parseFileSize turns it into the stored file size.
            appDetail.setFileSize(SdkStringUtils.parseFileSize(fileSize));
            appDetail.setDetail(appDetailStr);

            return appDetail;
        }

        return appDetail;
    }

    @Override
    @FailedInQuiet
    @Traced
    public void queryAppDetail(final String appId, final Callback<AppDetail> callBack) {
        // "-5" is the code every entry point here uses for a missing appId.
        if (SdkStringUtils.isEmpty(appId)) {
            callBack.exception(new ActionException("-5"));
            return;
        }
        requestAppDetail(appId, callBack);
    }

    @Override
    public void queryInstalledApps(Callback<List<AppInfo>> callback) {
        // Answers synchronously from locally installed modules without contacting the server;
        // install status is always reported true and the upgrade flag is copied from the module.
        List<AppModule> appModules = appWrapper.getInstalledModules();
        List<AppInfo> appInfos = new ArrayList<>();
        for (AppModule module : appModules) {
            AppInfo appInfo = new AppInfo();
            appInfo.setAppId(module.getAppId());
            appInfo.setName(module.getName());
            appInfo.setImage(module.getImage());
            appInfo.setTitle(module.getTitle());
            appInfo.setInstallStatus(true);
            appInfo.setNeedUpgrade(module.isNeedUpgrade());
            appInfos.add(appInfo);
        }
        callback.handle(appInfos);
    }

    @Override
    @FailedInQuiet
    @Traced
    public void queryAllAppList(final Callback<List<AppInfo>> callBack) {
        // A fresh list collects the server modules so nothing from earlier calls carries over.
        requestAppList(callBack, new ArrayList<AppModule>());
    }

    /**
     * Runs on a threadUtils worker: deletes the plugin folder, reloads plugins, then marks the
     * module uninstalled and saves it. After that it always reports success on the main looper.
     */
    protected class UninstallTask implements Runnable {

        private final Callback<UnInstallAppResult> callback;

        private final AppModule module;

        public UninstallTask(Callback<UnInstallAppResult> callback, AppModule module) {
            this.callback = callback;
            this.module = module;
        }

        @Override
        public void run() {
            // Same folder that DownloadCallback fills, the download path without ".zip".
            File targetPath = new File(pluginManager.getPluginRootPath() + File.separator + module.getSymbolicName());
            fileUtil.deleteRecursively(targetPath);
            pluginManager.reload();
            module.setInstallStatus(false);
            appWrapper.saveModuleState(module, "uninstall");

            // Callbacks are posted to the main looper because run executes on a worker thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    UnInstallAppResult unInstallAppResult = new UnInstallAppResult();
                    unInstallAppResult.setSuccess(true);
                    callback.handle(unInstallAppResult);
                }
            });
        }
    }

    @Override
    @FailedInQuiet
    @Traced
    public void unInstallApp(final String appId, final String deviceId, final Callback<UnInstallAppResult> callBack) {
        // Matches local modules by appId ignoring case. Type "2" is uninstalled locally with no
        // server call; any other case sends an "uninstall" request and lets UninstallListener
        // finish.
        SensitiveLogger.info(TAG, "unInstallApp " + appId + " " + deviceId);
        if (SdkStringUtils.isEmpty(appId)) {
            callBack.exception(new ActionException("-5"));
            return;
        }

        List<AppModule> appModules = appWrapper.getLocalModules();
        // Reset before the search so the listener never acts on a module from an earlier call;
        // later matches overwrite earlier ones.
        uninstallModule = null;
        for (AppModule appModule : appModules) {
            SensitiveLogger.info(TAG, "queryLocalAppListFromCache appModule: " + appModule.toJSON());
            if (appModule.getAppId().equalsIgnoreCase(appId)) {
                uninstallModule = appModule;
                if ("2".equals(appModule.getNativeType())) {
                    threadUtils.execute(new UninstallTask(callBack, appModule));
                    return;
                }
            }
        }

        JSONObject request = appWrapper.buildManualOperateRequest(appId, deviceId, "uninstall");
        xcAdapter.request("rest/omapp/plugin/v1/manuallyoperateplugin", HttpMethod.POST, request,
                new UninstallListener(this, callBack));
    }

    /**
     * Moves newPath into oldPath's place and returns whether it succeeded. If oldPath exists,
     * newPath must be a non-empty directory: then oldPath is deleted and newPath renamed.
     * Otherwise newPath is deleted, oldPath kept, and false returned. Rename failures are logged
     * and return false.
     */
    private boolean replaceDirectory(String oldPath, String newPath) {
        File oldDir = new File(oldPath);
        File newDir = new File(newPath);
        if (oldDir.exists()) {
            if (newDir.isDirectory() && newDir.listFiles() != null && newDir.listFiles().length > 0) {
                fileUtil.deleteRecursively(oldDir);
            } else {
                fileUtil.deleteRecursively(newDir);
                return false;
            }

            if (!newDir.renameTo(oldDir)) {
                SensitiveLogger.error(TAG, "rename file error, filePath = " + newDir.getPath());
                return false;
            }
        } else {
            if (!newDir.renameTo(oldDir)) {
                SensitiveLogger.error(TAG, "rename file error, filePath = " + newDir.getPath());
                return false;
            }
        }
        return true;
    }

    @Override
    @FailedInQuiet
    @Traced
    public void upgradeApp(final String appId, final String deviceId, final Callback<UpgradeAppResult> callBack) {
        // Same lookup as unInstallApp: type "2" upgrades locally through upgradeNativeApp;
        // otherwise an "update" request is sent and UpgradeListener finishes.
        if (SdkStringUtils.isEmpty(appId)) {
            callBack.exception(new ActionException("-5"));
            return;
        }

        List<AppModule> appModules = appWrapper.getLocalModules();

        upgradeModule = null;
        for (AppModule appModule : appModules) {
            SensitiveLogger.info(TAG, "AppModule: " + appModule.toJSON());
            if (appModule.getAppId().equalsIgnoreCase(appId)) {
                upgradeModule = appModule;
                if ("2".equals(appModule.getNativeType())) {
                    upgradeNativeApp(callBack, appModule);
                    return;
                }
            }
        }

        JSONObject request = appWrapper.buildManualOperateRequest(appId, deviceId, "update");
        xcAdapter.request("rest/omapp/plugin/v1/manuallyoperateplugin", HttpMethod.POST, request,
                new UpgradeListener(this, callBack));
    }

    @Override
    public void installApp(final String appId, final String uuid, final Callback<InstallAppResult> callback) {
        // For type "2" an installed module with no pending upgrade succeeds at once; otherwise its
        // zip is downloaded and DownloadCallback unzips it. Other or unknown appIds go to the
        // server with "install".
        SensitiveLogger.info(TAG, "begin install " + appId + " " + uuid);
        if (SdkStringUtils.isEmpty(appId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        List<AppModule> appModules = appWrapper.getLocalModules();

        installModule = null;
        for (AppModule appModule : appModules) {
            if (appModule.getAppId().equalsIgnoreCase(appId)) {
                installModule = appModule;
                if ("2".equals(appModule.getNativeType())) {
                    if (appModule.isInstallStatus() && !appModule.isNeedUpgrade()) {
                        InstallAppResult result = new InstallAppResult();
                        result.setSuccess(true);
                        callback.handle(result);
                        return;
                    }
                    // Downloads to <root>/<symbolicName>.zip; DownloadCallback retries on failure
                    // and unpacks on success.
                    fileUtil.downloadFileWithHeaders(
                            appModule.getDownloadUrl(),
                            new DownloadFile(pluginManager.getPluginRootPath()
                                    + File.separator
                                    + appModule.getSymbolicName()
                                    + ".zip"),
                            DOWNLOAD_TIMEOUT,
                            new DownloadCallback(callback, appModule),
                            null);
                    return;
                }
            }
        }

        JSONObject request = appWrapper.buildManualOperateRequest(appId, uuid, "install");
        // Local copy, so the reply acts on the module matched by this call even if installModule
        // changes before it arrives.
        final AppModule moduleToInstall = installModule;
        xcAdapter.request("rest/omapp/plugin/v1/manuallyoperateplugin", HttpMethod.POST, request,
                new Response.Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // After the server accepts, a type "1" module is also downloaded and installed
                // locally; anything else is reported as done.
                if (moduleToInstall != null && "1".equals(moduleToInstall.getNativeType())) {
                    downloadAndInstall(callback, moduleToInstall);
                } else {
                    InstallAppResult installAppResult = new InstallAppResult();
                    installAppResult.setSuccess(true);
                    callback.handle(installAppResult);
                }
            }

            @Override
            public void onError(ActionException e) {
                callback.exception(e);
                SensitiveLogger.error(TAG, "installApp failed");
            }
        });
    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public String getDescription() {
        return "Maintenance Application Service";
    }

    public AppInfo toAppInfo(AppModule appModule) {
        // Copies display fields and the current install and upgrade flags; syncAppModules relies
        // on it after setting those flags.
        AppInfo appInfo = new AppInfo();
        appInfo.setAppId(appModule.getAppId());
        appInfo.setImage(appModule.getImage());
        appInfo.setName(appModule.getName());
        appInfo.setTitle(appModule.getTitle());
        appInfo.setInstallStatus(appModule.isInstallStatus());
        appInfo.setNeedUpgrade(appModule.isNeedUpgrade());
        return appInfo;
    }

    protected List<AppInfo> syncAppModules(List<AppModule> serverModules) {
        // Matches server modules to installed ones by symbolic name, ignoring case. A type "2"
        // server module starts as not installed and needing upgrade; a local match marks it
        // installed, cleared of upgrade only when versions match ignoring case. Example: server x
        // v2, local x v1 gives installed with upgrade pending; local x v2 gives no upgrade.
        List<AppModule> localModules = appWrapper.getInstalledModules();
        List<AppInfo> result = new ArrayList<>();
        for (AppModule serverModule : serverModules) {
            if ("2".equals(serverModule.getNativeType())) {
                serverModule.setInstallStatus(false);
                serverModule.setNeedUpgrade(true);
            }
            for (AppModule localModule : localModules) {
                String localPackage = localModule.getSymbolicName();
                String localVersion = localModule.getPluginVersion();
                if (serverModule.getSymbolicName().equalsIgnoreCase(localPackage)) {
                    localModule.setNeedUpgrade(true);
                    // The local module needs an upgrade unless versions are equal; a non-"2"
                    // server module keeps its own upgrade flag when they differ.
                    if (serverModule.getPluginVersion().equalsIgnoreCase(localVersion)) {
                        serverModule.setNeedUpgrade(false);
                        localModule.setNeedUpgrade(false);
                    }
                    serverModule.setInstallStatus(true);
                }
            }
            result.add(toAppInfo(serverModule));
        }
        // Both lists are saved so later local lookups by install, upgrade and uninstall see the
        // new flags.
        appWrapper.saveModules(serverModules);
        appWrapper.saveLocalModules(localModules);
        return result;
    }

    protected void upgradeNativeApp(Callback<UpgradeAppResult> callback, AppModule module) {
        // Uninstalls first, then downloads and installs on the main looper where UninstallTask
        // posts its result, reporting the install outcome as an UpgradeAppResult.
        SensitiveLogger.info(TAG, "upgradeApp " + module.toJSON());
        threadUtils.execute(new UninstallTask(new Callback<UnInstallAppResult>() {
            @Override
            public void handle(UnInstallAppResult unInstallAppResult) {
                if (unInstallAppResult.isSuccess()) {
                    downloadAndInstall(new Callback<InstallAppResult>() {
                        @Override
                        public void handle(InstallAppResult installAppResult) {
                            UpgradeAppResult upgradeResult = new UpgradeAppResult(installAppResult);
                            callback.handle(upgradeResult);
                        }

                        @Override
                        public void exception(ActionException e) {
                            callback.exception(e);
                        }
                    }, module);
                } else {
                    // A failed uninstall ends the upgrade with a finished, unsuccessful result
                    // instead of an exception.
                    UpgradeAppResult upgradeResult = new UpgradeAppResult();
                    upgradeResult.setFinish(true);
                    upgradeResult.setSuccess(false);
                    callback.handle(upgradeResult);
                }
            }

            @Override
            public void exception(ActionException e) {
                callback.exception(e);
            }
        }, module));
    }

    protected void downloadAndInstall(Callback<InstallAppResult> callback, AppModule module) {
        // Uses the same zip path and timeout as installApp for type "2", so DownloadCallback finds
        // the file where it expects it.
        fileUtil.downloadFileWithHeaders(module.getDownloadUrl(),
                new DownloadFile(pluginManager.getPluginRootPath()
                        + File.separator
                        + module.getSymbolicName()
                        + ".zip"),
                DOWNLOAD_TIMEOUT,
                new DownloadCallback(callback, module),
                null);
    }

    @Override
    @FailedInQuiet
    @Traced
    public void getAppImage(List<String> appId, Callback<List<AppIcon>> callBack) {
        // A null or empty id list is rejected with "-5" before any request.
        if (appId == null || appId.isEmpty()) {
            callBack.exception(new ActionException("-5"));
            return;
        }
        requestAppIcons(appId, callBack);
    }

    /**
     * One instance per download; it passes itself to each retry, so retryCount is shared across
     * all attempts for that module.
     */
    private class DownloadCallback implements Callback<DownloadProgress> {

        private final Callback<InstallAppResult> callback;

        private final AppModule module;

        private int retryCount;

        public DownloadCallback(Callback<InstallAppResult> callback, final AppModule module) {
            this.callback = callback;
            this.module = module;
        }

        @Override
        public void handle(final DownloadProgress downloadProgress) {
            // A null success marks a progress report: only the speed is forwarded and the result
            // is not marked finished.
            if (downloadProgress.getSuccess() == null) {
                InstallAppResult installAppResult = new InstallAppResult();
                installAppResult.setSpeed(downloadProgress.getSpeed());
                new Handler(Looper.getMainLooper()).post(() -> callback.handle(installAppResult));
                return;
            }
            if (downloadProgress.getSuccess()) {
                String pluginRootPath = pluginManager.getPluginRootPath();
                String localFilePath = pluginRootPath + File.separator + module.getSymbolicName();
                // Unzips into <name>_temp, cleared first so leftovers from an earlier run never
                // mix into the new files.
                String tempFilePath = localFilePath + "_temp" + File.separator;
                File tempFilePathTarget = new File(tempFilePath);
                if (tempFilePathTarget.exists()) {
                    fileUtil.deleteRecursively(tempFilePathTarget);
                }
                zipUtil.unzip(localFilePath + ".zip", tempFilePath);
                // On a failed swap the error is reported and the module's saved state and plugins
                // stay unchanged.
                if (!replaceDirectory(localFilePath, tempFilePath)) {
                    new Handler(Looper.getMainLooper())
                            .post(() -> callback.exception(new ActionException("HomeGatewayService.sdk.unzipFailed")));
                    return;
                }

                // State is saved before the reload so the reloaded plugins see the module as
                // installed.
                module.setInstallStatus(true);
                module.setNeedUpgrade(false);
                appWrapper.saveModuleState(module, "install");
                pluginManager.reload();
            }
            // Reached after a successful install or when success is false; the latter reports a
            // finished, unsuccessful result without touching any files.
            InstallAppResult installAppResult = new InstallAppResult();
            installAppResult.setSuccess(downloadProgress.getSuccess());
            installAppResult.setFinish(true);
            new Handler(Looper.getMainLooper()).post(() -> callback.handle(installAppResult));
        }

        @Override
        public void exception(final ActionException exception) {
            // Re-downloads to the same path up to MAX_RETRY_COUNT (2) times, so at most three
            // attempts; only then is the last exception posted to the main looper.
            if (retryCount < MAX_RETRY_COUNT) {
                fileUtil.downloadFileWithHeaders(
                        module.getDownloadUrl(),
                        new DownloadFile(pluginManager.getPluginRootPath()
                                + File.separator
                                + module.getSymbolicName()
                                + ".zip"),
                        DOWNLOAD_TIMEOUT,
                        this,
                        null);
                retryCount++;
                return;
            }

            new Handler(Looper.getMainLooper()).post(() -> callback.exception(exception));
        }
    }
}
