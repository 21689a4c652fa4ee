package com.huawei.netopen.homenetwork.home.ui;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.entity.ToolItem;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.GatewayTraffic;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.GatewayDevice;
import com.huawei.netopen.module.home.entry.SearchResultItem;
import com.huawei.netopen.module.home.entry.WiFiQuality;

import java.util.List;
import java.util.Map;

/**
 * MVP contract of the home page
 */
public interface HomeContract {

    int MAX_PERCENT = 100;

    /**
     * Card view loading Status
     */
    int STATE_IDLE = 0;

    int STATE_LOADING = 1;

    int STATE_DONE = 2;

    /**
     * This equals the literal 6 that ToolGroupAdapter compares the homepage tool count against.
     */
    int MAX_TOOLS_IN_PANEL = 6;

    /**
     * 24 hours × 60 minutes = 1440.
     */
    int MINUTES_PER_DAY = 1440;

    /**
     * This is the same floor ToolAdapter keeps when it hides the delete button once only one tool
     * is left.
     */
    int MIN_COUNT = 1;

    /**
     * Default number of queries per interface query
     */
    String DEFAULT_PAGE_SIZE = "10";

    /**
     * Pages are counted from 1, not 0.
     */
    int DEFAULT_PAGE_INDEX = 1;

    /**
     * 10 × 1000 ms = 10000 ms, which is 10 seconds.
     */
    int REQUEST_TIMEOUT_MS = 10 * 1000;

    /**
     * Homepage Card View Interface
     */
    interface HomeNetworkPresenter {
        /**
         * Home Card Displays Callback on Page Display
         */
        void onPageResumed();

        /**
         * Set load status
         *
         * @param isLoading whether data is loading
         */
        void onLoadingStateChanged(boolean isLoading);

        /**
         * refresh current view data
         */
        void onDataRefresh();
        /**
         * Card View Enters Edit State
         *
         * @param isInEdit true in edit state, false when edit is completed
         */
        void onEditModeChanged(boolean isInEdit);

        /**
         * Loads the plugins of the card page
         *
         * @param context context
         */
        void loadTools(Context context, HomeNetworkView view);
    }

    /**
     * Home Data Load Callback
     */
    interface HomeNetworkView {

        /**
         * Notify data loading status changes
         *
         * @param isLoading whether data is loading
         */
        void onLoadingChanged(boolean isLoading);

        void onControlDeviceLoaded(String deviceMac);

        /**
         * All LAN devices loaded
         */
        void onLanDevicesLoaded(Map<String,LanDevice> allDevices);

        /**
         * Refresh dashboard current Wan Information
         *
         * @param traffic gateway traffic
         */
        void onTrafficLoaded(GatewayTraffic traffic);

        /**
         * WiFi Quality Information Callback
         */
        void onWifiQualityLoaded(WiFiQuality wiFiQuality, int percent);

        /**
         * The configuration parameters of the home page query are returned
         */
        void onConfigLoaded(JSONObject configInfo);

        /**
         * Tool list loaded
         *
         * @param toolList tool list
         */
        void onToolsLoaded(List<ToolItem> toolList, boolean isCardView, int currentItemIndex);

        /**
         * Network Administration HostName
         */
        void onHostNameLoaded(String hostName);

        /**
         * tool group load data
         */
        void onToolGroupsLoaded(List<ToolItem> tools, boolean success);
    }

    interface DeviceDetailCallback {
        void onSuccess(int code);

        void onDeviceDetailSuccess(String deviceDetail);
    }

    /**
     * The gateway search home's view: loading, search and topology results, the LAN devices, the
     * Wi-Fi quality and traffic, and the main menu.
     */
    interface HomeView {
        void showLoading();

        void hideLoading();

        void showTopoResult(JSONObject topoResult);

        void showSpecialDevice(GatewayDevice gatewayDevice);

        void showSearchResult(SearchResultItem result);

        void updateApType(String apType, String ontType);

        void updateLanDevices(Map<String, LanDevice> lanDevices);

        void showWifiQuality(WiFiQuality wiFiQuality);

        void showGatewayTraffic(GatewayTraffic gatewayTraffic);

        void showMainMenu(List<ToolItem> tools);
    }

    /**
     * The gateway search home's presenter.
     */
    interface HomePresenter {
        void attach(FragmentActivity activity, HomeView view);

        void search(String transportValue);

        void refreshSystemInfo(boolean isIgnoreCache);

        void refreshSystemInfoEx(boolean isIgnoreCache, boolean isFromResume);

        void queryWifiQuality(boolean isFromResume);

        void queryGatewayTraffic();

        void loadMenus(boolean refresh);
    }
}
