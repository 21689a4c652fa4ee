/*
 * Implements the smart-home engine service in two parts: it builds HwWebView views wired to a JS
 * bridge from appJsBridgeFactory, and it hands upgrade checks and upgrades to the shared
 * OntPluginUpgrader. The view factories log and return null when an input is missing or empty;
 * they do not throw. The upgrade methods report ActionException("-5") through the callback when
 * the device id is empty, and throw IllegalArgumentException when a parameter marked non-null is
 * null. upgrade() skips the check when the upgrader's cached model matches the device; otherwise
 * it checks first and continues through PluginUpgradeCallback.
 */
package unnamed;

import javax.inject.Inject;

import android.content.Context;
import android.view.View;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.webviewbridge.AppViewInterface;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.plugin.model.app.App;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginUpgradeProgressInfo;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.UpgradeModel;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.UpgradeNativeInfo;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.WidgetMeta;
import com.huawei.netopen.mobile.sdk.view.HwWebView;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * Implement SmarthomeEngineService by using mobile-sdk.
 */
public class SmarthomeEngineServiceImpl implements ISmarthomeEngineService {
    /**
     * Shared log message for the view factories that refuse to build a view without a context.
     */
    private static final String CONTEXT_NULL_MESSAGE = "android context is null";

    private static final String LOG_TAG = SmarthomeEngineServiceImpl.class.getName();

    @androidx.annotation.NonNull
    private final BaseSharedPreferences preferences;
    @androidx.annotation.NonNull
    private final UserSdkCache userSdkCache;
    @androidx.annotation.NonNull
    private final AppJsBridgeFactory appJsBridgeFactory;
    @androidx.annotation.NonNull
    private final SdkConfig mobileSdkInitialCache;

    @androidx.annotation.NonNull
    private final PluginManager pluginManager;
    /**
     * Package-visible so that PluginUpgradeCallback can call stopOntQuery and startPluginUpgrade
     * on the same upgrader this service uses.
     */
    @androidx.annotation.NonNull
    final OntPluginUpgrader upgradeAppService;

    /**
     * Immutable empty list that the overloads without a widget list pass on to their fuller
     * counterparts.
     */
    private final List<WidgetMeta> widgetMetas = Collections.emptyList();

    @Inject
    @GeneratedCode
    public SmarthomeEngineServiceImpl(@androidx.annotation.NonNull BaseSharedPreferences baseSharedPreferences, @androidx.annotation.NonNull UserSdkCache userSDKCache, @androidx.annotation.NonNull AppJsBridgeFactory appJSBridgeFactory, @androidx.annotation.NonNull SdkConfig mobileSDKInitialCache, @androidx.annotation.NonNull PluginManager pluginManager, @androidx.annotation.NonNull OntPluginUpgrader upgradeAppService) {
        // Each dependency is checked in declaration order, and the first null throws an
        // IllegalArgumentException naming it, so an instance is never built with a missing
        // collaborator.
        if (baseSharedPreferences == null) {
            throw new IllegalArgumentException("baseSharedPreferences is marked non-null but is null");
        }
        if (userSDKCache == null) {
            throw new IllegalArgumentException("userSDKCache is marked non-null but is null");
        }
        if (appJSBridgeFactory == null) {
            throw new IllegalArgumentException("appJSBridgeFactory is marked non-null but is null");
        }
        if (mobileSDKInitialCache == null) {
            throw new IllegalArgumentException("mobileSDKInitialCache is marked non-null but is null");
        }
        if (pluginManager == null) {
            throw new IllegalArgumentException("pluginManager is marked non-null but is null");
        }
        if (upgradeAppService == null) {
            throw new IllegalArgumentException("upgradeAppService is marked non-null but is null");
        }
        this.preferences = baseSharedPreferences;
        this.userSdkCache = userSDKCache;
        this.appJsBridgeFactory = appJSBridgeFactory;
        this.mobileSdkInitialCache = mobileSDKInitialCache;
        this.pluginManager = pluginManager;
        this.upgradeAppService = upgradeAppService;
    }

    @Override
    public String getDescription() {
        return "SmartHome Engine Service";
    }

    @Override
    public String getName() {
        return SmarthomeEngineServiceImpl.class.getName();
    }

    @Override
    @FailedInQuiet
    @Traced
    public View createWidgetView(String deviceId, List<WidgetMeta> widgetMetaList, AppViewInterface appViewInterface) {
        // Returns null with the "-5" message when the device id is empty or no view interface is
        // given.
        if (SdkStringUtils.isEmpty(deviceId) || appViewInterface == null) {
            SensitiveLogger.error(LOG_TAG, ResultCodeMessages.getMessage("-5"));
            return null;
        }
        // Builds the view on the application context held by SdkConfig, and passes that same
        // context to the bridge.
        final HwWebView webView = new HwWebView(this.mobileSdkInitialCache.getAppContext());
        webView.initWebSettings();
        // The bridge is created for this exact webview and device before it is attached, so JS
        // calls from the page act on this device.
        final AppJSBridge jsInterface = this.appJsBridgeFactory.create(this.mobileSdkInitialCache.getAppContext(), webView, deviceId, appViewInterface);

        webView.setJavascriptInterface(jsInterface);
        // Geolocation and content-provider access are turned off for widget views built this way.
        webView.getSettings().setGeolocationEnabled(false);
        webView.getSettings().setAllowContentAccess(false);
        String loadFileUrl = "";
        // The load is posted to the view's message queue, so it runs later on the UI thread
        // instead of inside this call.
        webView.post(() -> webView.loadUrl(loadFileUrl));

        return webView;
    }

    @Override
    @FailedInQuiet
    @Traced
    public View createWidgetView(String deviceId, AppViewInterface appViewInterface) {
        // Delegates with the shared widgetMetas list.
        return createWidgetView(deviceId, widgetMetas, appViewInterface);
    }

    @Override
    @FailedInQuiet
    @Traced
    public View createAppView(String deviceId, String name, AppViewInterface appViewInterface) {
        // This overload needs the SDK to have been initialised with a context; it then delegates
        // to the context overload, which checks the device id, name and view interface.
        if (mobileSdkInitialCache.getAppContext() == null) {
            SensitiveLogger.errorWithThrowable(LOG_TAG, CONTEXT_NULL_MESSAGE, new ActionException("AppSdk.notInitialized"));
            return null;
        }
        return createAppView(mobileSdkInitialCache.getAppContext(), deviceId, name, appViewInterface);
    }

    @Override
    @FailedInQuiet
    @Traced
    public View createWidgetView(Context context, String deviceId, AppViewInterface appViewInterface) {
        // Delegates with the shared widgetMetas list, so the context and device checks happen in
        // the overload below.
        return createWidgetView(context, deviceId, widgetMetas, appViewInterface);
    }

    @Override
    @FailedInQuiet
    @Traced
    public View createWidgetView(Context context, String deviceId, List<WidgetMeta> widgetMetaList,
                                 AppViewInterface appViewInterface) {
        // the SDK must have been initialized with an application context
        if (mobileSdkInitialCache.getAppContext() == null) {
            SensitiveLogger.errorWithThrowable(LOG_TAG, CONTEXT_NULL_MESSAGE, new ActionException("AppSdk.notInitialized"));
            return null;
        }
        // Both the stored application context and the caller's context must be present; the view
        // itself is built on the caller's context.
        if (SdkStringUtils.isEmpty(deviceId) || appViewInterface == null || context == null) {
            SensitiveLogger.error(LOG_TAG, ResultCodeMessages.getMessage("-5"));
            return null;
        }

        final HwWebView webView = new HwWebView(context);
        webView.initWebSettings();
        final AppJSBridge jsInterface = appJsBridgeFactory.create(context, webView, deviceId, appViewInterface);
        webView.setJavascriptInterface(jsInterface);
        // Loads at once rather than posting, unlike the overload without a context.
        webView.loadUrl("");
        return webView;
    }

    @Override
    @FailedInQuiet
    @Traced
    public View createAppView(Context context, String deviceId, String name, AppViewInterface appViewInterface) {
        if (context == null) {
            SensitiveLogger.errorWithThrowable(LOG_TAG, CONTEXT_NULL_MESSAGE, new ActionException("-5"));
            return null;
        }
        // Both the device id and the app name must be non-empty before the installed apps are
        // searched.
        if (SdkStringUtils.isEmpty(deviceId) || SdkStringUtils.isEmpty(name) || appViewInterface == null) {
            SensitiveLogger.error(LOG_TAG, ResultCodeMessages.getMessage("-5"));
            return null;
        }

        String pathToHtml = "";
        // Searches the plugin manager's apps by name, ignoring case, so a request for "Light"
        // matches an app named "light"; the first match's entry becomes the page path.
        for (App app : pluginManager.getApps()) {
            if (name.equalsIgnoreCase(app.getName())) {
                if (SdkStringUtils.isEmpty("")) {
                    pathToHtml = app.getEntry();
                    break;
                }
            }
        }

        // No matching app, or a match whose entry is empty, leads to a logged error and a null
        // view.
        if (SdkStringUtils.isEmpty(pathToHtml)) {
            SensitiveLogger.errorFormat(LOG_TAG, "no such App[name=%s], maybe it is not download", name);
            return null;
        }

        HwWebView webView = null;
        final File wwwIndexHtml = new File(pathToHtml);
        // The webview is built only when the entry file exists on disk; otherwise webView stays
        // null and null is returned without a log entry.
        if (wwwIndexHtml.exists()) {
            webView = new HwWebView(context);
            webView.initWebSettings();

            final AppJSBridge jsInterface = appJsBridgeFactory.create(context, webView, deviceId, appViewInterface);
            webView.getSettings().setGeolocationEnabled(false);
            webView.getSettings().setAllowContentAccess(false);
            // File access is enabled because the page loads from a local file path, while
            // content-provider access stays off.
            webView.getSettings().setAllowFileAccess(true);

            webView.setJavascriptInterface(jsInterface);
            webView.loadUrl("file://" + pathToHtml);
        }
        return webView;
    }

    @Override
    @FailedInQuiet
    @Traced
    public View createUrlWebView(Context context, String deviceId, String url, AppViewInterface appViewInterface) {
        // Only the URL and the view interface are checked here; the device id and context are
        // passed straight to the view and the bridge.
        if (SdkStringUtils.isEmpty(url) || appViewInterface == null) {
            SensitiveLogger.error(LOG_TAG, ResultCodeMessages.getMessage("-5"));
            return null;
        }
        final HwWebView webView = new HwWebView(context);
        webView.initWebSettings();
        final AppJSBridge jsInterface = appJsBridgeFactory.create(context, webView, deviceId, appViewInterface);
        webView.setJavascriptInterface(jsInterface);
        // Posted like the other deferred loads, so the URL loads on the UI thread after this
        // method returns.
        webView.post(() -> webView.loadUrl(url));
        return webView;
    }

    @Override
    @FailedInQuiet
    @Traced
    public void isNativeNeededUpgrade(@androidx.annotation.NonNull UpgradeNativeInfo upgradeNativeInfo, @androidx.annotation.NonNull Callback<UpgradeType> callback) {
        // Null arguments throw, but an empty device id inside the info is reported through the
        // callback instead.
        if (upgradeNativeInfo == null) {
            throw new IllegalArgumentException("upgradeNativeInfo is marked non-null but is null");
        }

        if (callback == null) {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        }
        // A missing or empty device id ends the call with ActionException "-5", and the upgrader
        // is not started.
        if (upgradeNativeInfo.getDeviceId() == null || SdkStringUtils.isEmpty(upgradeNativeInfo.getDeviceId())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        upgradeAppService.beginUpgrade(upgradeNativeInfo, callback);
    }

    @Override
    @Traced
    public void isOntNeedUpgrade(String deviceId, Callback<ISmarthomeEngineService.UpgradeType> callback) {
        // An empty device id is reported as "-5" before any ONT check is started.
        if (SdkStringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        upgradeAppService.beginOntPluginCheck(deviceId, callback);
    }

    @Override
    @Traced
    public void isAppNeedUpgrade(Callback<ISmarthomeEngineService.UpgradeType> callback) {
        // No input is validated; the upgrader's own result or error reaches the callback.
        upgradeAppService.restartUpgrade(callback);
    }

    @Override
    @Traced
    public void upgradeOntPlugin(String deviceId, Callback<PluginUpgradeProgressInfo> callback) {
        if (SdkStringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // Progress of the ONT plugin upgrade is reported to the callback by the upgrader's
        // monitor.
        upgradeAppService.startOntUpgradeMonitor(deviceId, callback);
    }

    @Override
    @Traced
    public void upgradeAppPlugin(String deviceId, Callback<PluginUpgradeProgressInfo> callback) {
        if (SdkStringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // Starts the phone-side plugin upgrade for the device once the id is known to be
        // non-empty.
        upgradeAppService.startPhonePluginUpgrade(deviceId, callback);
    }

    @Override
    @FailedInQuiet
    @Traced
    public void upgrade(@androidx.annotation.NonNull String deviceId, @androidx.annotation.NonNull Callback<PluginUpgradeProgressInfo> callback) {
        if (deviceId == null) {
            throw new IllegalArgumentException("deviceId is marked non-null but is null");
        }
        if (callback == null) {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        }
        // reuse the cached upgrade check result for the same device
        UpgradeModel cache = upgradeAppService.upgradeModel;
        // The device ids are compared ignoring case: a cached model for "AB12" is reused for a
        // request with "ab12", and the upgrade starts without a new check.
        if (cache != null && cache.getDeviceId().equalsIgnoreCase(deviceId)) {
            upgradeAppService.startPluginUpgrade(deviceId, callback);
            return;
        }
        // With no usable cache, the device is checked first; PluginUpgradeCallback then reports
        // success or starts the upgrade, and passes errors on to the callback.
        upgradeAppService.beginDeviceUpgrade(deviceId, new PluginUpgradeCallback(SmarthomeEngineServiceImpl.this, callback, deviceId));
    }

    @Override
    @FailedInQuiet
    @Traced
    public void isNeededUpgrade(@androidx.annotation.NonNull String deviceId, @androidx.annotation.NonNull Callback<ISmarthomeEngineService.UpgradeType> callback) {
        if (deviceId == null) {
            throw new IllegalArgumentException("deviceId is marked non-null but is null");
        }
        if (callback == null) {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        }
        // Besides rejecting null, this method reports an empty id through the callback.
        if (SdkStringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The check result goes straight to the caller's callback, and no upgrade is started from
        // here.
        upgradeAppService.beginDeviceUpgrade(deviceId, callback);
    }
}
