/*
 * Exposes installed plugin applications and card widgets from the plugin manager as AppMeta and
 * WidgetMeta objects, along with the plugin directory paths. Each lookup reads the manager's
 * current lists on every call, with no caching, and wraps each match in a new meta object. The SDK
 * config supplies the app context that getAppList checks first and the app type that chooses the
 * default plugin path.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.plugin.model.app.App;
import com.huawei.netopen.mobile.sdk.plugin.model.app.CardWidgest;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.AppMeta;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.WidgetMeta;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import javax.inject.Inject;

public class DeviceMetaService implements DeviceMeta {
    private static final String TAG = DeviceMetaService.class.getName();

    private static final String NULL_CONTEXT_MESSAGE = "android content is null";

    @NonNull
    private final PluginManager pluginManager;

    @NonNull
    private final SdkConfig mobileSdkCache;

    @Inject
    @Keep
    public DeviceMetaService(@NonNull PluginManager pluginManager,
                             @NonNull SdkConfig mobileSDKInitialCache) {
        // These explicit checks back the @NonNull fields, so construction fails with
        // IllegalArgumentException rather than leaving a null to surface later.
        if (pluginManager == null) {
            throw new IllegalArgumentException("pluginManager is marked non-null but is null");
        }
        if (mobileSDKInitialCache == null) {
            throw new IllegalArgumentException("mobileSDKInitialCache is marked non-null but is null");
        }
        this.pluginManager = pluginManager;
        this.mobileSdkCache = mobileSDKInitialCache;
    }

    /**
     * 获取已安装 application 列表.
     *
     * @return application list. Return empty list if no application is installed.
     */
    @Traced
    @Override
    @FailedInQuiet
    public List<AppMeta> getAppList() {
        // This list is returned even when the SDK has no app context. In that case callers get an
        // empty list rather than null, and the failure is only logged.
        List<AppMeta> appMetas = new ArrayList<>();
        if (null != mobileSdkCache.getAppContext()) {
            List<App> apps = pluginManager.getApps();
            for (App app : apps) {
                appMetas.add(new AppMeta(app));
            }
        } else {
            SensitiveLogger.errorWithThrowable(TAG, NULL_CONTEXT_MESSAGE, new ActionException("AppSdk.notInitialized"));
        }
        return appMetas;
    }

    /**
     * 获取指定 application 信息
     *
     * @param appName target application name
     * @return target application information, null if application is not installed.
     */
    @Traced
    @Override
    @FailedInQuiet
    public AppMeta getApp(String appName) {
        AppMeta retApp = null;
        // This flag is set when a second app with the same name turns up. The search stops there
        // and the method returns null, because the name no longer identifies a single app.
        boolean hasMultiApp = false;
        Iterator<App> iterator = pluginManager.getApps().iterator();
        while (iterator.hasNext()) {
            App app = iterator.next();
            // Name comparison ignores case.
            if (appName.equalsIgnoreCase(app.getName())) {
                if (retApp != null) {
                    hasMultiApp = true;
                    break;
                }
                retApp = new AppMeta(app);
            }
        }

        if (retApp == null) {
            SensitiveLogger.errorFormat(TAG, "no such App[name=%s], maybe it is not download", appName);
            return null;
        }

        // Example: with apps "Cam" and "cam", an appName of "CAM" sets hasMultiApp and the result
        // is null. If only "Cam" is installed, the result wraps that app.
        if (hasMultiApp) {
            SensitiveLogger.errorFormat(TAG, "such App[name=%s] has multiple", appName);
            return null;
        }

        return retApp;
    }

    /**
     * 获取智慧生活家庭网络 application 列表.
     *
     * @return application list. Return empty list if no application is installed.
     */
    @Traced
    @Override
    @FailedInQuiet
    public List<AppMeta> getHomeNetworkAppList() {
        List<AppMeta> homeNetworkAppMetas = new ArrayList<>();
        List<App> apps = pluginManager.getApps();
        for (App app : apps) {
            // Only apps whose extends point equals this id, ignoring case, are kept.
            if ("com.huawei.openlife.homenetwork".equalsIgnoreCase(app.getExtendsPoint())) {
                homeNetworkAppMetas.add(new AppMeta(app));
            }
        }
        return homeNetworkAppMetas;
    }

    /**
     * 获取插件默认目录路径
     *
     * @return 默认路径
     */
    @Traced
    @Override
    @FailedInQuiet
    public String getPluginDefaultPath() {
        // Example: with a plugin directory of /data/plugins, a MAINTENANCE app gets
        // /data/plugins/default and any other app type gets /data/plugins/default/smarthome.
        if (mobileSdkCache.getAppType().equals(AppType.MAINTENANCE)) {
            return pluginManager.getPluginDirectory() + File.separator + "default";
        } else {
            return pluginManager.getPluginDirectory() + File.separator + "default" + File.separator + "smarthome";
        }
    }

    /**
     * 获取插件信息
     *
     * @return widget info
     */
    @Traced
    @Override
    @FailedInQuiet
    public WidgetMeta getWidget(String widgetName) {
        List<CardWidgest> widgets = pluginManager.getWidgets();
        for (CardWidgest widget : widgets) {
            // Titles are compared case-sensitively and the first matching widget wins. Later
            // widgets with the same title are never returned.
            if (widgetName.equals(widget.getTitle())) {
                return new WidgetMeta(widget);
            }
        }
        return null;
    }

    /**
     * 获取插件信息列表
     *
     * @return widget list
     */
    @Traced
    @Override
    @FailedInQuiet
    public List<WidgetMeta> getWidgetList() {
        List<CardWidgest> widgets = pluginManager.getWidgets();
        List<WidgetMeta> widgetMetas = new ArrayList<>();
        for (CardWidgest widget : widgets) {
            // Unlike getAppList, this method makes no app-context check.
            widgetMetas.add(new WidgetMeta(widget));
        }
        return widgetMetas;
    }

    @Override
    @Traced
    @FailedInQuiet
    public String getPluginRootPath() {
        // The root path comes straight from the plugin manager. getPluginDefaultPath, by contrast,
        // builds its path from the plugin directory.
        return pluginManager.getPluginRootPath();
    }


    @Override
    public String getName() {
        return DeviceMetaService.class.getName();
    }

    @Override
    public String getDisplayName() {
        return "Device Meta Service";
    }
}
