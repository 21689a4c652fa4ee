/*
 * Checks whether the plugin needs an upgrade and, if so, either opens the plugin upgrade screen
 * directly or first asks the user, depending on network type and stored consent. Control runs from
 * startPluginUpgrade to checkPluginUpgrade to checkNetwork, then to one of the two dialogs or to
 * doUpgradeTask. Both dialogs share the account-scoped keys hasUpdateDialogShow and
 * lastUpdateDialogShowTime, so showing either one suppresses both for 172800000 ms. The consent
 * flags the dialogs set are stored under plain, non-account keys.
 */
package com.huawei.netopen.common.delegate;

import android.content.Context;
import android.os.Bundle;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.BaseNetworkUtils;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService;

import androidx.annotation.NonNull;
import unnamed.SensitiveLogger;

public class UpgradeTaskDelegate {
    private static final String TAG = UpgradeTaskDelegate.class.getName();

    /**
     * Mobile data without ALLOW_MOBILE_NETWORK_DOWNLOAD shows the download dialog, and any other
     * network without ALLOW_WIFI_NETWORK_DOWNLOAD shows the confirm dialog; once the matching flag
     * is true, the upgrade screen opens with no prompt.
     */
    private void checkNetwork(Context context) {
        if (BaseNetworkUtils.isMobileNetwork(context) && !AppSharedPreferences
                .isBoolean("ALLOW_MOBILE_NETWORK_DOWNLOAD")) {
            showDownloadDialog(context);
        } else if (!BaseNetworkUtils.isMobileNetwork(context) && !AppSharedPreferences
                .isBoolean("ALLOW_WIFI_NETWORK_DOWNLOAD")) {
            showConfirmDialog(context);
        } else {
            doUpgradeTask(context);
        }
    }

    private void checkPluginUpgrade(Context context) {
        // The upgrade check uses DeviceUtil's id, while doUpgradeTask passes the MAC stored under
        // mac to the upgrade screen.
        String deviceId = DeviceUtil.getDeviceId();
        ModuleFactory.getUserSDKService()
                .isNeededUpgrade(deviceId, new Callback<ISmarthomeEngineService.UpgradeType>() {
                    @Override
                    public void handle(ISmarthomeEngineService.UpgradeType upgradeType) {
                        // The plugin manager is notified on every handled result, whatever the
                        // upgrade type; the exception path only logs and skips this notification.
                        ModuleFactory.getSDKService().getPluginManager().onUpgradeChecked();
                        if (upgradeType == ISmarthomeEngineService.UpgradeType.UPGRADE) {
                            checkNetwork(context);
                        }
                    }

                    @Override
                    public void exception(ActionException actionException) {
                        SensitiveLogger.errorFormat(TAG,
                                "isNeededUpgrade:ActionException code : %s | ActionException message: %s",
                                actionException.getErrorCode(),
                                actionException.getErrorMessage());
                    }
                });
    }

    private void doUpgradeTask(Context context) {
        Bundle bundle = new Bundle();
        // The upgrade screen receives the stored gateway MAC under the key deviceId.
        bundle.putString("deviceId", AppSharedPreferences.getString("mac"));
        ModuleFactory.getUpgradeModule().goToPluginUpgradeActivity(context, bundle);
    }

    private void showConfirmDialog(Context context) {
        // Returns early when a dialog was already shown and less than 172800000 ms have passed
        // since the stored time. For example, a dialog shown 1000 ms ago gives 1000 < 172800000,
        // so no dialog appears. Because the flag must also be true, this check never blocks before
        // the first show.
        if (AppSharedPreferences.isBoolean(AppSharedPreferences.getAccountKey("hasUpdateDialogShow")) && System.currentTimeMillis()
                - AppSharedPreferences.getLong(AppSharedPreferences.getAccountKey("lastUpdateDialogShowTime")) < 172800000L) {
            return;
        }
        // The dialog needs a live UIActivity; any other context only logs, and the throttle keys
        // stay unchanged.
        if (!(context instanceof UIActivity)) {
            SensitiveLogger.warn(TAG, "context not UIActivity");
            return;
        }
        UIActivity activity = (UIActivity) context;
        SensitiveLogger.debugFormat(TAG, "showConfirmDialog:isFinishing=%s, isDestroyed= %s", activity
                .isFinishing(), activity.isDestroyed());
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            // Throttle state is written before the dialog appears, so it counts as shown even if
            // the user never picks a choice.
            AppSharedPreferences.setLong(AppSharedPreferences.getAccountKey("lastUpdateDialogShowTime"), System.currentTimeMillis());
            AppSharedPreferences.setBoolean(AppSharedPreferences.getAccountKey("hasUpdateDialogShow"), true);
            DialogUtil.showAppUpdateDialog(context, context.getString(R.string.upgrade_tip),
                    context.getString(R.string.version_update_tip), new AppCommonDialog.OnChoiceClickCallback() {
                        @Override
                        public void confirm(int confirm) {
                            // Choice 0 upgrades once. Choice 1 upgrades and also stores consent
                            // under the key checkNetwork reads.
                            if (confirm == 0) {
                                doUpgradeTask(context);
                            } else if (confirm == 1) {
                                doUpgradeTask(context);
                                AppSharedPreferences.setBoolean("ALLOW_WIFI_NETWORK_DOWNLOAD", true);
                            }
                        }
                    });
        }
    }

    private void showDownloadDialog(Context context) {
        // Same throttle as showConfirmDialog, but the keys are written with no UIActivity or
        // lifecycle check.
        if (AppSharedPreferences.isBoolean(AppSharedPreferences.getAccountKey("hasUpdateDialogShow")) && System.currentTimeMillis()
                - AppSharedPreferences.getLong(AppSharedPreferences.getAccountKey("lastUpdateDialogShowTime")) < 172800000L) {
            return;
        }
        AppSharedPreferences.setLong(AppSharedPreferences.getAccountKey("lastUpdateDialogShowTime"), System.currentTimeMillis());
        AppSharedPreferences.setBoolean(AppSharedPreferences.getAccountKey("hasUpdateDialogShow"), true);
        DialogUtil.showAppUpdateDialog(context, context.getString(R.string.upgrade_tip),
                context.getString(R.string.down_load_plugin_mobile_tips), new AppCommonDialog.OnChoiceClickCallback() {
                    @Override
                    public void confirm(int confirm) {
                        // Choice 1 also records consent for mobile data, so checkNetwork skips
                        // this dialog later; other values do nothing.
                        if (confirm == 0) {
                            doUpgradeTask(context);
                        } else if (confirm == 1) {
                            doUpgradeTask(context);
                            AppSharedPreferences.setBoolean("ALLOW_MOBILE_NETWORK_DOWNLOAD", true);
                        }
                    }
                });
    }

    public void startPluginUpgrade(@NonNull Context context) {
        // No upgrade check runs while logged in locally.
        if (LoginUtil.isLocalLogin()) {
            return;
        }
        checkPluginUpgrade(context);
    }
}
