/*
 * Holds, as a singleton, the condition values that menu display depends on: the gateway
 * SystemInfo, the adolescent-mode, Wi-Fi AP and network-config support flags, and a plugin map.
 * The service data classes in the chain write these values as their asynchronous queries finish.
 * menusDataParas links the provider's services into that chain once and caches its head. The final
 * node invokes endCallback once every step has run.
 */
package com.huawei.netopen.common.menu.condition;

import android.text.TextUtils;

import com.huawei.netopen.common.menu.data.CommonServiceData;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;

import java.util.HashMap;
import java.util.Map;

import unnamed.LocalPluginInfo;

/**
 * 获取条件值集中地
 *
 */
public final class MenuConditionCenter {
    /**
     * Static, so every caller shares it; setLocalPlugin replaces its whole contents and
     * getDownPlugins hands out the live map.
     */
    private static final Map<String, LocalPluginInfo> remotePlugins = new HashMap<>();

    protected Callback<Boolean> endCallback;

    /**
     * The flags are kept as strings so that null can mean "not yet queried"; the getters read null
     * as false.
     */
    private String isExistSupportWifiAp;

    private String isSupportAdolescent;

    private String isSupportNetworkConfig;

    private CommonServiceData serviceData;

    private SystemInfo systemInfo;

    private MenuConditionCenter() {
    }

    public static MenuConditionCenter getMenuConditionCenter() {
        return MenuConditionHolder.INSTANCE;
    }

    public void clearMenuCenter() {
        // Cached values are kept while the stored SystemInfo's MAC equals the current device id.
        // Otherwise systemInfo and two of the flags are reset; isSupportNetworkConfig is not reset
        // here.
        if (null != systemInfo && TextUtils.equals(systemInfo.getMAC(), DeviceUtil.getDeviceId())) {
            return;
        }
        systemInfo = null;
        isSupportAdolescent = null;
        isExistSupportWifiAp = null;
    }

    public Map<String, LocalPluginInfo> getDownPlugins() {
        return remotePlugins;
    }

    public Callback<Boolean> getEndCallback() {
        return endCallback;
    }

    public SystemInfo getSystemInfo() {
        return systemInfo;
    }

    public boolean isExistSupportWifiAp() {
        return Boolean.parseBoolean(isExistSupportWifiAp);
    }

    public boolean isSupportAdolescent() {
        return Boolean.parseBoolean(isSupportAdolescent);
    }

    public boolean isSupportNetworkConfig() {
        return Boolean.parseBoolean(isSupportNetworkConfig);
    }

    /**
     * 将菜单配置的业务，连接起来
     *
     * @return 头节点
     */
    public CommonServiceData menusDataParas() {
        // The chain is built once; an empty provider list leaves serviceData null, so the next
        // call reads the provider again.
        if (null != serviceData) {
            return serviceData;
        }
        CommonServiceData headData = null;
        CommonServiceData lastData = null;

        // Example with services [A, B, C, D]: A becomes the head; B is set as A's next and becomes
        // lastData; C is linked after B and D after C, giving A→B→C→D. The last node's existing
        // next link is not cleared.
        for (final CommonServiceData searchData : ModuleFactory.getMainPageProvider().getMenuCommonServices()) {
            if (null == headData) {
                headData = searchData;
                continue;
            } else if (null == headData.getNextCommonServiceData()) {
                headData.setNextCommonServiceData(searchData);
            } else {
                // Reached when the head already carried a next link before this loop; lastData
                // then stays null, so every later service is skipped and the existing links are
                // kept.
                if (null == lastData) {
                    continue;
                }
                lastData.setNextCommonServiceData(searchData);
            }
            lastData = searchData;
        }
        serviceData = headData;

        return headData;
    }

    public void setEndCallBack(Callback<Boolean> endCallback) {
        this.endCallback = endCallback;
    }

    public void setExistSupportWifiAp(boolean existSupportWifiAp) {
        this.isExistSupportWifiAp = String.valueOf(existSupportWifiAp);
    }

    public void setIsSupportAdolescent(boolean isSupportAdolescent) {
        this.isSupportAdolescent = String.valueOf(isSupportAdolescent);
    }

    public void setLocalPlugin(Map<String, LocalPluginInfo> pluginInfos) {
        remotePlugins.clear();
        remotePlugins.putAll(pluginInfos);
    }

    public void setSupportNetworkConfig(boolean isSupportNetworkConfig) {
        this.isSupportNetworkConfig = String.valueOf(isSupportNetworkConfig);
    }

    public void setSystemInfo(SystemInfo systemInfo) {
        this.systemInfo = systemInfo;
    }

    private static class MenuConditionHolder {
        public static final MenuConditionCenter INSTANCE = new MenuConditionCenter();
    }
}
