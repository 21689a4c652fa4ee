package com.huawei.netopen.mobile.sdk.service.smarthome;

import android.content.Context;
import android.view.View;

import com.huawei.netopen.common.webviewbridge.AppViewInterface;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginUpgradeProgressInfo;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.UpgradeNativeInfo;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.WidgetMeta;

import java.util.List;

import unnamed.ApiCall;

/**
 * Service for checking and running plugin upgrades. Results arrive through callbacks, not return
 * values.
 */
public interface ISmarthomeEngineService extends ApiCall {
    /**
     * 补丁包升级任务状态
     */
    enum UpgradeType {
        /**
         * 无需升级
         */
        NOTNEED,

        /**
         * 插件未安装
         */
        INIT,

        /**
         * 插件需要升级
         */
        UPGRADE,

        /**
         * 版本错误
         */
        MISTAKEVERSION
    }

    /**
     * Upgrades the app-side plugin from the given package address and reports progress through the
     * callback.
     */
    void upgradeAppPlugin(String url, Callback<PluginUpgradeProgressInfo> callback);

    /**
     * A web view that loads the given page with the plug-in JavaScript bridge of the given device.
     */
    View createUrlWebView(Context context, String deviceId, String url, AppViewInterface appViewInterface);

    /**
     * Works like the app-side upgrade, but for the plugin on the ONT device.
     */
    void upgradeOntPlugin(String url, Callback<PluginUpgradeProgressInfo> callback);

    /**
     * Upgrades the gateway's plugin and then the app's, reporting progress through the callback.
     */
    void upgrade(String deviceId, Callback<PluginUpgradeProgressInfo> callback);

    /**
     * Check whether the ont device need to upgrade
     *
     * @param sn       device sn
     * @param callback return result
     */
    void isOntNeedUpgrade(String sn, Callback<UpgradeType> callback);

    /**
     * Check whether the app need to upgrade
     *
     * @param callback return result
     */
    void isAppNeedUpgrade(Callback<UpgradeType> callback);

    /**
     * Check whether the upgrade info given match the host's app version
     *
     * @param upgradeInfo the info will be checked
     * @param callBack    the operation callback
     */
    void isNativeNeededUpgrade(UpgradeNativeInfo upgradeInfo, Callback<UpgradeType> callBack);

    /**
     * 原生插件是否需要升级
     *
     * @param pluginName 插件名称
     */
    @Deprecated
    void isNeededUpgrade(String pluginName, Callback<UpgradeType> callback);

    String getName();

    String getDescription();

    /**
     * A web view showing the gateway's widgets, bridged to the app through appViewInterface; null
     * for a missing device id or interface.
     */
    View createWidgetView(String deviceId, List<WidgetMeta> widgetMetaList, AppViewInterface appViewInterface);

    View createWidgetView(String deviceId, AppViewInterface appViewInterface);

    View createWidgetView(Context context, String deviceId, AppViewInterface appViewInterface);

    View createWidgetView(Context context, String deviceId, List<WidgetMeta> widgetMetaList,
        AppViewInterface appViewInterface);

    /**
     * A web view showing the downloaded plug-in app of that name; null when it is not downloaded.
     */
    View createAppView(String deviceId, String name, AppViewInterface appViewInterface);

    View createAppView(Context context, String deviceId, String name, AppViewInterface appViewInterface);
}
