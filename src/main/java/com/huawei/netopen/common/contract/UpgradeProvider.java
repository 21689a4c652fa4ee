/*
 * Declares a Provider contract for app and plugin upgrades: checking for updates either from an
 * Activity or through a Callback, checking for a forced upgrade, opening upgrade screens, and
 * reading and writing a need-check flag.
 */
package com.huawei.netopen.common.contract;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.LatestAppVersionInfo;
import com.huawei.netopen.support.Provider;

public interface UpgradeProvider extends Provider {
    Class<? extends UIActivity> getPluginUpgradeClass();

    void checkAppUpdate(Activity activity);

    /**
     * This overload hands the LatestAppVersionInfo to the callback instead of working from an
     * Activity.
     */
    void checkAppUpdate(Callback<LatestAppVersionInfo> callback);

    void checkForceUpgrade(Activity activity, Callback<Boolean> callback);

    void goToPluginUpgradeActivity(Context context, Bundle bundle);

    void goToCheckUpgradeActivity(Context context);

    void setNotificationEntry(Class<? extends Activity> help, Class<? extends Activity> work);

    void openUpgradePage(Activity applicationContext);

    boolean isCheckUpgradeActivity(Activity activity);

    void reset();

    boolean isNeedCheckUpdate();

    boolean isHaveNewVersionV2();

    /**
     * Writes the flag that isNeedCheckUpdate reads.
     */
    void setNeedCheckUpdate(boolean needCheckUpdate);

    LatestAppVersionInfo getLatestAppVersionInfoV2();
}
