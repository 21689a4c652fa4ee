/*
 * Answers the AppProvider questions for the Wi-Fi management module: mostly which activity class
 * fills each role, plus the module ID, a version number and two request codes. Several roles share
 * one class. For example, WifiSettingNewActivity is returned for login and for two of the Wi-Fi
 * setting getters, and WifiOptimizeActivity for the guide and both optimization getters. Only
 * initialize and gotoSsidSpeedLimitActivity start anything, and both open SsidLimitSpeedActivity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.module.wifimanager.activity.ControlStrategyContentActivity;
import com.huawei.netopen.module.wifimanager.activity.WifiInfoNewActivity;
import com.huawei.netopen.module.wifimanager.activity.WifiSettingNewActivity;
import com.huawei.netopen.module.wifimanager.activity.WifiSettingsWeFttrActivity;
import com.huawei.netopen.module.wifimanager.activity.WifiTimerSwitchActivity;
import com.huawei.netopen.module.wifimanager.newwifioptimize.WifiOptimizeActivity;
import com.huawei.netopen.module.wifimanager.ssidlimitspeed.SsidLimitSpeedActivity;

public class WifiModule implements AppProvider {
    /**
     * Reported by getAppVersion as the module's version, 3.
     */
    private static final int VERSION = 3;

    @Override
    public Class<? extends UIActivity> getHomeActivity() {
        return ControlStrategyContentActivity.class;
    }

    @Override
    public Class<? extends UIActivity> getSettingsActivity() {
        return WifiSettingsWeFttrActivity.class;
    }

    @Override
    public Class<? extends UIActivity> getLoginActivity() {
        return WifiSettingNewActivity.class;
    }

    @Override
    public int getAppVersion() {
        return VERSION;
    }

    @Override
    public String getId() {
        // The ID is taken from the WIFI_MANAGEMENT entry of ModuleName, so it is the same string
        // that entry gives everywhere else.
        return ModuleName.WIFI_MANAGEMENT.getModuleName();
    }

    @Override
    public Class<? extends UIActivity> getGuideActivity() {
        return WifiOptimizeActivity.class;
    }

    @Override
    public Class<? extends UIActivity> getWelcomeActivity() {
        return WifiTimerSwitchActivity.class;
    }

    @Override
    public void initialize(final Context appContext) {
        // An application context has no task to join, so FLAG_ACTIVITY_NEW_TASK is required or
        // startActivity throws. As a result, initializing the module opens the SSID speed limit
        // page in a new task.
        appContext.startActivity(new Intent(appContext, SsidLimitSpeedActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public Class<? extends UIActivity> getDetailActivity() {
        return WifiInfoNewActivity.class;
    }
    /**
     * Request code the Wi-Fi setting page is started with.
     */
    private static final int WIFI_SETTING_REQUEST_CODE = 17;

    /**
     * Request code the one-click optimization page is started with.
     */
    private static final int OPTIMIZATION_REQUEST_CODE = 19;

    @Override
    public Class<? extends UIActivity> getWiFiSettingClass() {
        return WifiSettingNewActivity.class;
    }

    @Override
    public Class<? extends UIActivity> getWeFttrWiFiSettingClass() {
        return WifiSettingsWeFttrActivity.class;
    }

    @Override
    public Class<? extends UIActivity> getClaroWiFiSettingClass() {
        // No separate page for that build: the common Wi-Fi setting page serves it.
        return WifiSettingNewActivity.class;
    }

    @Override
    public Class<? extends UIActivity> getWifiSwitchClass() {
        return WifiTimerSwitchActivity.class;
    }

    @Override
    public Class<? extends UIActivity> getWifiActivityClass() {
        return WifiInfoNewActivity.class;
    }

    @Override
    public Class<? extends UIActivity> getWifiOptimizeActivityClass() {
        return WifiOptimizeActivity.class;
    }

    @Override
    public Class<? extends UIActivity> getOptimizationActivityClass() {
        return WifiOptimizeActivity.class;
    }

    @Override
    public Class<? extends UIActivity> getAppManagePolicyActivityClass() {
        return ControlStrategyContentActivity.class;
    }

    @Override
    public int getRequestCode() {
        // Returns 17, while the optimization page uses 19, so results from the two pages can be
        // told apart.
        return WIFI_SETTING_REQUEST_CODE;
    }

    @Override
    public int getOptimizationRequestCode() {
        return OPTIMIZATION_REQUEST_CODE;
    }

    @Override
    public void gotoSsidSpeedLimitActivity(Activity activity) {
        // The page is started from the given activity and joins its task, so unlike initialize no
        // NEW_TASK flag is needed.
        activity.startActivity(new Intent(activity, SsidLimitSpeedActivity.class));
    }
}
