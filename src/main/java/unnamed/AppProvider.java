/*
 * Declares what an app implementation must supply: an initialization hook taking a Context, an int
 * version, the UIActivity subclass to use for each screen, and two request codes for pages started
 * for a result. Every class getter is bounded to UIActivity subclasses, so any returned class can
 * be started as one of those screens.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.support.Provider;

/**
 * 应用的基本信息
 */
public interface AppProvider extends Provider {

    void initialize(Context context);

    int getAppVersion();

    Class<? extends UIActivity> getWelcomeActivity();

    Class<? extends UIActivity> getHomeActivity();
    
    Class<? extends UIActivity> getGuideActivity();

    Class<? extends UIActivity> getLoginActivity();
    
    Class<? extends UIActivity> getSettingsActivity();
    
    Class<? extends UIActivity> getDetailActivity();

    Class<? extends UIActivity> getWiFiSettingClass();

    Class<? extends UIActivity> getWeFttrWiFiSettingClass();

    Class<? extends UIActivity> getClaroWiFiSettingClass();

    Class<? extends UIActivity> getWifiSwitchClass();

    Class<? extends UIActivity> getWifiActivityClass();

    Class<? extends UIActivity> getWifiOptimizeActivityClass();

    Class<? extends UIActivity> getOptimizationActivityClass();

    Class<? extends UIActivity> getAppManagePolicyActivityClass();

    /**
     * Request code of the Wi-Fi setting page started for a result.
     */
    int getRequestCode();

    /**
     * Request code of the one-click optimization page started for a result.
     */
    int getOptimizationRequestCode();

    /**
     * Takes the calling Activity and returns nothing, so unlike the class getters it leaves
     * choosing and opening the target to the implementation.
     */
    void gotoSsidSpeedLimitActivity(Activity activity);

}
