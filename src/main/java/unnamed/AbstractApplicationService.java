/*
 * Manages installing, upgrading and uninstalling apps on a device given by MAC, and also fetches
 * app images, runs device actions and parses app lists. Public entry points check their input and
 * look up the matching AppModule from appRequestBuilder. A native type "2" module is handled
 * locally through injected helpers. Other modules go to the server as a GET to rest/AppOperation?,
 * tagged with a request code, and handleResponse routes the reply by that code. For install,
 * upgrade and uninstall replies, only native type "1" modules get a local step; others simply
 * report success. Module state for pending server calls lives in installModules, upgradeModule and
 * uninstallModule between the send and the reply.
 */
package unnamed;

import androidx.annotation.Keep;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;

import com.huawei.netopen.common.util.ThreadUtils;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.entity.DownloadFile;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppImageInfo;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppInfo;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppModule;
import com.huawei.netopen.mobile.sdk.service.app.pojo.ApplicationDoActionParam;
import com.huawei.netopen.mobile.sdk.service.app.pojo.ApplicationDoActionResult;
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

public abstract class AbstractApplicationService extends BaseDelegateService implements AppService {
    private static final String TAG = AbstractApplicationService.class.getName();


    /**
     * Request codes tell handleResponse which operation a reply belongs to, so each must stay
     * distinct and have a matching case there. They travel in the request's retry count field, set
     * by withRetryCount and read back by getRetryCount.
     */
    private static final int DO_ACTION_REQUEST_CODE = 3007;
    protected static final int INSTALL_REQUEST_CODE = 3002;
    protected static final int UPGRADE_REQUEST_CODE = 3003;
    protected static final int UNINSTALL_REQUEST_CODE = 3004;
    protected static final int GET_IMAGE_REQUEST_CODE = 3006;

    /**
     * Timeout in milliseconds passed to every package download started by downloadAndInstall.
     */
    private static final int TIMEOUT_MS = 30000;

    @Inject
    protected FileTransferManager fileDownloader;

    @Inject
    protected ThreadUtils requestExecutor;

    @Inject
    protected DownloadCallbackFactory downloadCallbackFactory;

    @Inject
    protected UninstallAppService operationCallbackFactory;

    @Inject
    protected UserSdkCache macValidator;

    @Inject
    protected LoginBeanManager networkHelper;

    @Inject
    protected AppRequestBuilder appRequestBuilder;

    @Inject
    protected PluginManager appStorage;

    @Inject
    protected AppStatusResolver localAppStore;

    /**
     * Each field holds the module matched by the latest call of its kind. A second call before the
     * server responds replaces it, and the response path then reads the newer module. Install
     * keeps each call's module by its callback instead.
     */
    private final Map<Callback<InstallAppResult>, AppModule> installModules = Collections.synchronizedMap(new HashMap<>());
    private AppModule upgradeModule;
    private AppModule uninstallModule;

    @Inject
    protected BaseSharedPreferences preferences;

    @Keep
    public AbstractApplicationService() {

    }








    /**
     * get images of the specified app list
     *
     * @param appIdList app id
     * @param callback  callback
     */
    @Traced
    @Aspect2
    @Override
    public void queryAppImageList(List<String> appIdList, Callback<List<AppImageInfo>> callback) {
        // A null or empty id list fails at once with "-5" and no request is sent.
        if (appIdList == null || appIdList.isEmpty()) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject parameter = appRequestBuilder.buildAppImageParameter(appIdList);

        // GET_IMAGE_REQUEST_CODE makes handleResponse send the reply to queryAppImageListResponse.
        Request<List<AppImageInfo>> request = new Request<>(this, Request.Method.GET, "rest/getAppImage?", parameter, callback).withRetryCount(GET_IMAGE_REQUEST_CODE);

        executeRequest(request);
    }

    @Override
    public void handleResponse(@NonNull Request request, @NonNull JSONObject returnParameter, @NonNull Callback callback) {
        // Dispatch uses the code set by withRetryCount when the request was built, and an unknown
        // code falls to default without ever calling the callback. The raw Callback is passed to
        // typed handlers, so each code must be sent with the matching callback type.
        switch (request.getRetryCount()) {
            case INSTALL_REQUEST_CODE:
                //check if it should download package
                installNative(callback);
                break;
            case UPGRADE_REQUEST_CODE:
                //check if it should download package
                upgradeNative(callback);
                break;
            case UNINSTALL_REQUEST_CODE:
                unInstallNative(callback);
                break;
            case GET_IMAGE_REQUEST_CODE:
                queryAppImageListResponse(returnParameter, callback);
                break;
            case DO_ACTION_REQUEST_CODE:
                sendDoActionResult(returnParameter, callback);
                break;
            default:
                break;
        }
    }

    private void installNative(Callback<InstallAppResult> callback) {
        // Removing the entry both reads this call's module and drops it from the map. A null
        // result means no module matched in installApp.
        AppModule installModule = installModules.remove(callback);

        // Only native type "1" needs a local package once the server accepts. Any other type, or
        // no module at all, reports success straight away.
        if (installModule != null && "1".equals(installModule.getNativeType())) {
            downloadAndInstall(callback, installModule);
        } else {
            InstallAppResult result = new InstallAppResult();
            result.setSuccess(true);
            callback.handle(result);
        }
    }

    private void sendDoActionResult(JSONObject returnParameter,Callback<ApplicationDoActionResult> callback){
        ApplicationDoActionResult applicationDoActionResult=new ApplicationDoActionResult();
        // The whole server reply is passed back as a JSON string, and success is set without
        // looking at its contents.
        applicationDoActionResult.setResult(returnParameter.toString());
        applicationDoActionResult.setSuccess(true);
        callback.handle(applicationDoActionResult);
    }

    private void unInstallNative(Callback<UnInstallAppResult> callback) {
        // This reads the shared field, so it acts on the module from the latest unInstallApp call.
        // The uninstall runs on requestExecutor rather than on the response thread.
        if (uninstallModule != null && "1".equals(uninstallModule.getNativeType())) {
            requestExecutor.execute(operationCallbackFactory.uninstallApp(callback, uninstallModule));
        } else {
            UnInstallAppResult result = new UnInstallAppResult();
            result.setSuccess(true);
            callback.handle(result);
        }
    }


    private void upgradeNative(Callback<UpgradeAppResult> callback) {
        // Same pattern as uninstall: a native type "1" module has its package replaced locally by
        // upgradeByReinstall.
        if (upgradeModule != null && "1".equals(upgradeModule.getNativeType())) {
            upgradeByReinstall(callback, upgradeModule);
        } else {
            UpgradeAppResult result = new UpgradeAppResult();
            result.setSuccess(true);
            callback.handle(result);
        }
    }

    @SuppressWarnings("unchecked")
    @Traced
    @Aspect2
    @Override
    public void doAction(String deviceId, ApplicationDoActionParam applicationDoActionParam, Callback<ApplicationDoActionResult> callback) {
        // Only the parameter object is checked here; unlike install, upgrade and uninstall,
        // deviceId is not validated as a MAC.
        if(applicationDoActionParam == null){
            callback.exception(new ActionException("-5"));
            return;
        }
        // Unlike the app operations, this is a POST to env's request URL that carries deviceId as
        // the MAC, and its reply goes to sendDoActionResult.
        Request<ApplicationDoActionResult> request =
                new Request<>(this, Request.Method.POST, env.getRequestUrl(), appRequestBuilder.buildDoActionParameter(deviceId, applicationDoActionParam), callback).withRetryCount(DO_ACTION_REQUEST_CODE).withMac(deviceId);
        executeRequest(request);
    }


    /**
     * Reads a property from the first entry of the lstSymbolicName array when there is one,
     * otherwise from the app object. If reading that first entry throws JSONException, it logs and
     * falls back to the app object. Example: with [{"symbolicName":"x"}] it returns "x"; with a
     * null or empty array it returns the app's own value, or empty if that is absent.
     */
    private String getPropertyValue(String parameter, JSONObject param, JSONArray array) {
        try {
            if (array != null && array.size() > 0) {
                return ParamUtils.getParameter(array.getJSONObject(0), parameter);
            }
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "getPropertyValue failed");
        }
        return ParamUtils.getStringOrEmpty(param, parameter);
    }

    @Traced
    @Aspect2
    @Override
    public void installApp(String appId, String deviceId, Callback<InstallAppResult> callback) {
        SensitiveLogger.infoFormat(TAG, "begin install %s ", appId);
        // Returns here because the callback has already been given the error.
        if (validateInstallParams(appId, deviceId, callback)) {
            return;
        }
        List<AppModule> lstAppModule = appRequestBuilder.getAppModules();
        // Null unless a module matches, so a module from an earlier call is never reused.
        AppModule installModule = null;
        // Ids compare ignoring case, so "AppA" matches "appa". For types other than "2", the last
        // matching module is the one kept.
        for (AppModule module : lstAppModule) {
            SensitiveLogger.infoFormat(TAG, "AppModule: %s", module.toJSON().toString());
            if (module.getAppId().equalsIgnoreCase(appId)) {
                installModule = module;
                // Native type "2" is handled locally without the server. If it is already
                // installed and current, success is reported; otherwise the package is downloaded
                // and installed.
                if ("2".equals(module.getNativeType())) {
                    if (module.isInstallStatus() && !module.isNeedUpgrade()) {
                        InstallAppResult result = new InstallAppResult();
                        result.setSuccess(true);
                        callback.handle(result);
                        return;
                    }
                    downloadAndInstall(callback, module);
                    return;
                }
            }
        }
        // The module is stored under this call's callback, so handleResponse finds the right one
        // even when installs overlap. A null value is stored when nothing matched.
        installModules.put(callback, installModule);
        sendInstallRequest(appId, deviceId, callback);
    }


    /**
     * Returns true once it has already reported an error, so callers must stop. The MAC is checked
     * first, so a bad MAC with an empty app id reports only "016".
     */
    private boolean validateInstallParams(String appId, String mac, Callback<?> callback) {
        if (!macValidator.isValidMac(mac)) {
            callback.exception(new ActionException("016", "Invalid MAC"));
            return true;
        }
        if (SdkStringUtils.isEmpty(appId)) {
            callback.exception(new ActionException("-5"));
            return true;
        }
        return false;
    }


    protected void queryAppImageListResponse(JSONObject returnParameter, Callback<List<AppImageInfo>> callback) {
        String appImageListName = "appList";
        // appList is read as a string and then parsed again as a JSON array. A missing or empty
        // value fails with "-6".
        String appList = ParamUtils.getParameter(returnParameter, appImageListName);
        if (SdkStringUtils.isEmpty(appList)) {
            callback.exception(new ActionException("-6", "no appList"));
            return;
        }
        try {
            List<AppImageInfo> lstAppImageInfo = new ArrayList<>();
            JSONObject element;
            AppImageInfo appImageInfo;
            JSONArray mArray = JsonParser.parseArray(appList);
            int len = mArray.size();
            for (int i = 0; i < len; i++) {
                element = mArray.getJSONObject(i);
                // Null entries are skipped with a warning, so the result can be shorter than the
                // array. A single parse error fails the whole call with "-6".
                if (element != null) {
                    appImageInfo = new AppImageInfo();
                    appImageInfo.setAppId(ParamUtils.getParameter(element, "appID"));
                    // The raw image value goes through ImageUrlHelper.toImageUrl before it is
                    // stored.
                    appImageInfo.setImage(ImageUrlHelper.toImageUrl(ParamUtils.getParameter(element, "image")));
                    lstAppImageInfo.add(appImageInfo);
                } else {
                    SensitiveLogger.warn(TAG, "queryAppImageList--appList has null element");
                }
            }
            callback.handle(lstAppImageInfo);

        } catch (JSONException e) {
            callback.exception(new ActionException("-6", e.getMessage()));
        }
    }


    @Traced
    @Aspect2
    @Override
    public void unInstallApp(String appId, String deviceId, Callback<UnInstallAppResult> callback) {
        SensitiveLogger.infoFormat(TAG, "unInstallApp %s", appId);
        if (validateInstallParams(appId, deviceId, callback)) {
            return;
        }
        List<AppModule> lstAppModule = appRequestBuilder.getAppModules();
        // Cleared first so that a module from an earlier call is not used when no app id matches.
        this.uninstallModule = null;
        for (AppModule module : lstAppModule) {
            if (module.getAppId().equalsIgnoreCase(appId)) {
                this.uninstallModule = module;
                // Type "2" is uninstalled locally on requestExecutor, and no server request is
                // sent.
                if ("2".equals(module.getNativeType())) {
                    requestExecutor.execute(operationCallbackFactory.uninstallApp(callback, module));
                    return;
                }
            }
        }
        sendUninstallRequest(appId, deviceId, callback);
    }

    /**
     * fill appInfo
     *
     * @param appInfo   AppInfo
     * @param jsonApp   JSONObject
     */
    private void fillAppInfo(AppInfo appInfo, JSONObject jsonApp) {
        appInfo.setName(ParamUtils.getParameter(jsonApp, "appName"));
        appInfo.setAppId(ParamUtils.getParameter(jsonApp, "appId"));
        appInfo.setImage(ParamUtils.getParameter(jsonApp, "iconDigest"));
        appInfo.setTitle(ParamUtils.getParameter(jsonApp, "appBrief"));
        // These flags start as false, and parseAppList overwrites install, upgrade and buy status
        // afterwards.
        appInfo.setInstallStatus(false);
        appInfo.setNeedUpgrade(false);
        appInfo.setBuyStatus(false);
        appInfo.setFree(false);
    }

    /**
     * Upgrades by uninstalling the module and then downloading and installing it again, chaining
     * the steps through nested callbacks.
     */
    private void upgradeByReinstall(Callback<UpgradeAppResult> upgradeAppResultCallback, AppModule module) {

        Callback<UnInstallAppResult> unInstallAppResultCallback = new Callback<UnInstallAppResult>() {
            @Override
            public void exception(ActionException e) {
                upgradeAppResultCallback.exception(e);
            }

            @Override
            public void handle(UnInstallAppResult unInstallAppResult) {
                // A failed uninstall is reported through handle, with finish true and success
                // false, rather than through exception. In that case no download starts.
                if (unInstallAppResult.isSuccess()) {
                    Callback<InstallAppResult> installAppResultCallback = new Callback<InstallAppResult>() {

                        @Override
                        public void handle(InstallAppResult installAppResult) {
                            // The install outcome is wrapped in an UpgradeAppResult so the caller
                            // sees it as an upgrade result.
                            UpgradeAppResult result = new UpgradeAppResult(installAppResult);
                            upgradeAppResultCallback.handle(result);
                        }

                        @Override
                        public void exception(ActionException e) {
                            upgradeAppResultCallback.exception(e);
                        }
                    };
                    downloadAndInstall(installAppResultCallback, module);
                } else {
                    UpgradeAppResult result = new UpgradeAppResult();
                    result.setFinish(true);
                    result.setSuccess(false);
                    upgradeAppResultCallback.handle(result);
                }
            }
        };
        // Only the uninstall is started here, on requestExecutor; every later step runs from the
        // callbacks above.
        requestExecutor.execute(operationCallbackFactory.uninstallApp(unInstallAppResultCallback, module));

    }

    @Traced
    @Aspect2
    @Override
    public void upgradeApp(String appId, String deviceId, Callback<UpgradeAppResult> callback) {
        if (validateInstallParams(appId, deviceId, callback)) {
            return;
        }
        List<AppModule> lstAppModule = appRequestBuilder.getAppModules();
        // Cleared first so that a module from an earlier call is not used when no app id matches.
        this.upgradeModule = null;
        for (AppModule module : lstAppModule) {
            if (module.getAppId().equalsIgnoreCase(appId)) {
                this.upgradeModule = module;
                // Type "2" is upgraded locally by reinstalling, with no server request.
                if ("2".equals(module.getNativeType())) {
                    upgradeByReinstall(callback, module);
                    return;
                }
            }
        }
        sendUpgradeRequest(appId, deviceId, callback);
    }


    protected void downloadAndInstall(Callback<InstallAppResult> callback, AppModule module) {
        // Example: plugin directory "/p" and symbolic name "demo" give "/p/demo.zip", using the
        // platform's separator. The callback built by downloadCallbackFactory receives the
        // download outcome and carries on with the install.
        String saveFilePath = appStorage.getPluginDirectory() + File.separator + module.getSymbolicName()
                + ".zip";
        fileDownloader.download(module.getDownloadUrl(), new DownloadFile(saveFilePath), TIMEOUT_MS,
                downloadCallbackFactory.createInstallCallback(callback, module), null);
    }

    /**
     * parse app list
     *
     * @param returnParameter JSONObject
     * @return list of AppInfo
     * @throws ActionException if appList is empty
     */
    protected List<AppInfo> parseAppList(JSONObject returnParameter) throws ActionException {
        // A missing or empty appList throws "-7". A JSON error later on is only logged, and the
        // apps parsed so far are returned, which may be an empty list.
        String appList = ParamUtils.getParameter(returnParameter, "appList");
        if (SdkStringUtils.isEmpty(appList)) {
            throw new ActionException("-7");
        }
        List<AppInfo> lstAppInfo = new ArrayList<>();
        try {
            JSONArray mArray = JsonParser.parseArray(appList);
            JSONObject jsonApp;
            JSONArray lstSymbolicNameInfo;
            for (int i = 0; i < mArray.size(); i++) {
                AppInfo appInfo = new AppInfo();
                jsonApp = mArray.getJSONObject(i);
                fillAppInfo(appInfo, jsonApp);
                lstSymbolicNameInfo = jsonApp.getJSONArray("lstSymbolicName");
                String symbolicName = getPropertyValue("symbolicName", jsonApp, lstSymbolicNameInfo);
                String pluginVersion = getPropertyValue("pluginVersion", jsonApp, lstSymbolicNameInfo);
                String nativeType = getPropertyValue("nativeType", jsonApp, lstSymbolicNameInfo);
                // Buy status is set to true unless appStatus equals "3".
                boolean isBought = "3".equals(ParamUtils.getStringOrEmpty(jsonApp, "appStatus"));
                appInfo.setBuyStatus(!isBought);
                boolean isInstalledApp = false;
                boolean needUpgrade = false;
                // Each app's symbolicName is compared, ignoring case, with the installed plugins.
                // A match marks the app installed and asks localAppStore whether pluginVersion
                // needs an upgrade.
                String[] supportedPlugins = appStorage.getInstalledPlugins();
                if (supportedPlugins != null && supportedPlugins.length != 0) {
                    for (String pluginName : supportedPlugins) {
                        if (symbolicName.equalsIgnoreCase(pluginName)) {
                            isInstalledApp = true;
                            needUpgrade = localAppStore.isNeedUpgrade(symbolicName, pluginVersion);
                            break;
                        }
                    }
                }
                // For any type but "2", the server's installStatus and needUpgrade flags replace
                // the local result, and a missing key reads as false. Only type "2" keeps the
                // plugin-based values.
                if (!"2".equals(nativeType)) {
                    isInstalledApp = jsonApp.getBooleanValue("installStatus");
                    needUpgrade = jsonApp.getBooleanValue("needUpgrade");
                    appInfo.setInstallStatus(isInstalledApp);
                    appInfo.setNeedUpgrade(needUpgrade);
                } else {
                    appInfo.setInstallStatus(isInstalledApp);
                    appInfo.setNeedUpgrade(needUpgrade);
                }
                lstAppInfo.add(appInfo);
            }
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "getAppList failed");
        }
        return lstAppInfo;
    }




    protected void sendInstallRequest(String appId, String mac, Callback<InstallAppResult> callback) {
        // All three operations go to rest/AppOperation? through the same builder. They differ only
        // in the action word and the request code that routes the reply.
        JSONObject parameter = appRequestBuilder.buildAppOperationParameter(appId, mac, "install");

        Request<InstallAppResult> request =
                new Request<>(this, Request.Method.GET, "rest/AppOperation?", parameter, callback)
                        .withRetryCount(INSTALL_REQUEST_CODE);
        executeRequest(request);

    }

    protected void sendUninstallRequest(String appId, String mac, Callback<UnInstallAppResult> callback) {
        JSONObject parameter = appRequestBuilder.buildAppOperationParameter(appId, mac, "uninstall");
        Request<UnInstallAppResult> request =
                new Request<>(this, Request.Method.GET, "rest/AppOperation?", parameter, callback)
                        .withRetryCount(UNINSTALL_REQUEST_CODE);
        executeRequest(request);
    }

    protected void sendUpgradeRequest(String appId, String mac, Callback<UpgradeAppResult> callback) {
        JSONObject parameter = appRequestBuilder.buildAppOperationParameter(appId, mac, "update");

        Request<UpgradeAppResult> request =
                new Request<>(this, Request.Method.GET, "rest/AppOperation?", parameter, callback)
                        .withRetryCount(UPGRADE_REQUEST_CODE);
        executeRequest(request);
    }
}
