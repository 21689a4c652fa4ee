/*
 * Checks for newer app versions and drives the update dialogs and the APK download.
 * checkForceUpgrade asks the SDK whether a forced update applies and hands the answer to
 * ForceUpdateCheckCallback, which may fall back to checkAppUpdate. checkAppUpdate compares the
 * server's latest version with the installed one and, only when it is newer, records it in
 * isNewVersion and latestAppVersionInfo before notifying its callback. Confirming an update passes
 * through a permission check, then an optional mobile-data prompt, and finally starts
 * UpdateService with the download URL. The package-level static helpers are called back from the
 * package's callback classes.
 */
package com.huawei.netopen.module.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.contract.UpgradeProvider;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.AppMessageDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.BaseNetworkUtils;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.LogoutUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.VersionCompareUtil;
import com.huawei.netopen.common.utils.app.VersionUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.LatestAppVersionInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsNeedForceUpdateParam;
import com.huawei.netopen.module.upgrade.activity.CheckUpgradeActivity;
import com.huawei.netopen.module.upgrade.activity.MaintenancePluginUpgradeActivity;
import com.huawei.netopen.module.upgrade.activity.UpdateVerActivity;
import com.huawei.netopen.module.upgrade.activity.UserPluginUpgradeActivity;
import com.huawei.netopen.module.upgrade.service.UpdateService;

import unnamed.DownloadProgressDialog;

/**
 * APP升级接口实现类
 */
public final class AppUpgradeProvider implements UpgradeProvider {
    /**
     * TAG
     */
    static final String TAG = "AppUpgradeProvider";

    /**
     * Result of VersionCompareUtil.compareVersion that counts as an update being available; any
     * other result, equal included, means no update.
     */
    private static final int SMALLER = -1;

    private static final String ANDROID = "android";

    private static final String GOOGLE = "google";

    private static final int FINISH_PROGRESS_NUM = 100;

    /**
     * Set only when a check finds a newer version; a later check that finds none leaves this and
     * latestAppVersionInfo as they were, so only reset() clears them.
     */
    private boolean isNewVersion;

    private LatestAppVersionInfo latestAppVersionInfo;

    /**
     * Returned by getNotificationEntry for local and remote login respectively; both stay null
     * until setNotificationEntry is called.
     */
    private Class<? extends Activity> localLoginEntry;

    private Class<? extends Activity> remoteLoginEntry;

    /**
     * Starts true; only setNeedCheckUpdate changes it, and this class only reports it back through
     * isNeedCheckUpdate.
     */
    private boolean isNeedCheck = true;

    /**
     * Mobile-data prompt for the version-info path: choice 0 downloads once, choice 1 downloads
     * and stores ALLOW_MOBILE_NETWORK_DOWNLOAD so startDownload skips the prompt next time, and
     * any other choice does nothing.
     */
    private static void showDownLoadDialog(final Activity activity, final LatestAppVersionInfo info) {
        DialogUtil.showAppUpdateDialog(activity,
                activity.getString(com.huawei.netopen.common.R.string.upgrade_tip),
                activity.getString(R.string.moble_net_update_app), new AppCommonDialog.OnChoiceClickCallback() {
                    @Override
                    public void confirm(final int which) {
                        if (which == 0) {
                            startDownLoad(activity, info);
                        } else if (which == 1) {
                            startDownLoad(activity, info);
                            AppSharedPreferences.setBoolean("ALLOW_MOBILE_NETWORK_DOWNLOAD", true);
                        }
                    }

                });
    }

    /**
     * Starts UpdateService with only the URL and no result receiver, so unlike the String overload
     * no progress dialog is shown and the toast is the only feedback.
     */
    private static void startDownLoad(final Activity activity, final LatestAppVersionInfo info) {
        ToastUtil.showLong(activity, activity.getResources().getString(R.string.getlatestvesionfromserver));

        Intent intent = new Intent(activity, UpdateService.class);
        intent.putExtra("url", info.getAppVersionUrl());
        activity.startService(intent);
    }

    @Override
    public void checkAppUpdate(final Activity activity) {
        // The dialog text has a line with the installed version name, a line with the found
        // version name, a label line, and then the server's change description.
        checkAppUpdate(new CommonCallbackUtil.CommonCallback<LatestAppVersionInfo>() {
            @Override
            public void handle(final LatestAppVersionInfo info) {
                String currentVersionName = VersionUtil.getVersionName();
                String versionDesc = activity.getString(R.string.current_version) + currentVersionName + System.lineSeparator()
                        + activity.getString(com.huawei.netopen.common.R.string.findedition) + ":" + info.getAppVersionName()
                        + System.lineSeparator() + activity.getString(R.string.modiedition) + ":" + System.lineSeparator()
                        + info.getAppVersionDescription();
                showUpdateAppDialog(activity, versionDesc, info);
            }

            @Override
            public void exception(final ActionException actionException) {
                // Failures are only logged, so the user sees nothing when this check fails.
                Logger.error(TAG, "checkAppUpdate error", actionException);
            }
        });
    }

    /**
     * 检查app版本更新
     *
     * @param callback 回调
     */
    @Override
    public void checkAppUpdate(final Callback<LatestAppVersionInfo> callback) {
        // 强制升级开关
        final boolean isForceUpgrade = AppSharedPreferences.isBoolean("supportAppForcibleUpgrade");

        // When the supportAppForcibleUpgrade preference is set, this request with phone type and
        // application id is sent; otherwise null is passed in its place.
        IsNeedForceUpdateParam request = new IsNeedForceUpdateParam();
        request.setPhoneType(ANDROID);
        request.setAppId(BuildConfigHelper.getApplicationId());

        // 支持强制升级
        ModuleFactory.getSDKService().getLatestAppVersion(isForceUpgrade ? request : null, new Callback<LatestAppVersionInfo>() {

            @Override
            public void handle(LatestAppVersionInfo appVersionInfo) {
                // Forced mode compares version name strings with VersionCompareUtil, normal mode
                // compares numeric version codes; when neither finds a newer version the callback
                // gets neither handle nor exception.
                if (isForceUpgrade) {
                    String apkVersionName = appVersionInfo.getAppVersionName();
                    int compareResult = VersionCompareUtil.compareVersion(VersionUtil.getVersionName(), apkVersionName);
                    if (compareResult == SMALLER) {
                        isNewVersion = true;
                        latestAppVersionInfo = appVersionInfo;
                        callback.handle(appVersionInfo);
                    }
                } else {
                    // Example: server code "105" against installed 104 gives 105 > 104, so the
                    // update is recorded and reported; equal codes report nothing.
                    int latestVersionCode = StringUtils.stringToInt(appVersionInfo.getAppVersionCode(), 0);
                    long currentVersionCode = VersionUtil.getVersionCode();
                    if (latestVersionCode > currentVersionCode) {
                        isNewVersion = true;
                        latestAppVersionInfo = appVersionInfo;
                        callback.handle(appVersionInfo);
                    }
                }
            }


            @Override
            public void exception(ActionException e) {
                // Errors are logged and then passed on, so the callback's exception handler is the
                // caller's only failure signal.
                Logger.error(TAG, "getLatestAppVersion error", e);
                callback.exception(e);
            }
        });
    }

    /**
     * Mobile-data prompt for the forced-update path, shown only on a mobile network while
     * ALLOW_MOBILE_NETWORK_DOWNLOAD is not stored: choice 0 downloads, choice 1 downloads and
     * stores the permission, and any other choice or cancelling logs the user out.
     */
    static void showDownLoadDialog(final Activity activity, final String url) {
        if (BaseNetworkUtils.isMobileNetwork(activity)
                && !AppSharedPreferences.isBoolean("ALLOW_MOBILE_NETWORK_DOWNLOAD")) {
            DialogUtil.showAppUpdateDialog(activity,
                    activity.getString(com.huawei.netopen.common.R.string.upgrade_tip),
                    activity.getString(R.string.moble_net_update_app), new AppCommonDialog.OnChoiceClickCallback() {
                        @Override
                        public void confirm(final int which) {
                            if (which == 0) {
                                startDownLoad(activity, url);
                            } else if (which == 1) {
                                startDownLoad(activity, url);
                                AppSharedPreferences.setBoolean("ALLOW_MOBILE_NETWORK_DOWNLOAD", true);
                            } else {
                                LogoutUtil.getInstance().logOut(activity);
                            }
                        }

                        @Override
                        public void cancel() {
                            LogoutUtil.getInstance().logOut(activity);
                        }
                    });
        } else {
            startDownLoad(activity, url);
        }
    }

    private static void startDownLoad(final Activity activity, final String url) {
        // The receiver below owns this dialog and closes it on failure or when progress reaches
        // FINISH_PROGRESS_NUM.
        final DownloadProgressDialog dialog = new DownloadProgressDialog(activity);
        dialog.show();

        Intent intent = new Intent(activity, UpdateService.class);
        intent.putExtra("url", url);
        // new Handler() binds to the calling thread's Looper, so results are delivered on that
        // thread; only result code 8344 is handled and every other code is ignored.
        intent.putExtra("receiver", new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(final int resultCode, final Bundle resultData) {
                super.onReceiveResult(resultCode, resultData);

                if (resultCode == 8344) {
                    int progress = resultData.getInt("progress");
                    // A "failed" state in any letter case closes the dialog and shows a toast;
                    // otherwise progress is shown and the dialog closes only when it equals
                    // exactly 100, and a missing progress key reads as 0.
                    if ("failed".equalsIgnoreCase(resultData.getString("state"))) {
                        dialog.dismiss();
                        ToastUtil.show(activity, activity.getString(com.huawei.netopen.common.R.string.download_failed));
                    } else {
                        dialog.updateProgress(progress);
                        if (progress == FINISH_PROGRESS_NUM) {
                            dialog.dismiss();
                        }
                    }
                }
            }
        });
        activity.startService(intent);
    }

    private static void showUpdateAppDialog(final Activity activity, final String serverDesc, final LatestAppVersionInfo info) {
        // Skips the dialog when the activity is null, finishing or destroyed, since a dialog
        // cannot be shown on such an activity.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // UpdateConfirmCallback overrides only confirm, which asks for storage permission and then
        // calls startDownload with this version info.
        AppMessageDialog.Builder builder = new AppMessageDialog.Builder(activity);
        builder.setMessage(serverDesc)
                .setTitle(R.string.appupdate)
                .setPositive(R.string.update)
                .setNegative(R.string.update_later)
                .addOnClickResultCallback(
                        new UpdateConfirmCallback(activity, info)
                );
        AppCommonDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * shows updateDialog
     */
    static void showUpdateDialog(final Activity activity, final String url, final String flag, final Callback<Boolean> callback) {
        // With an empty URL no dialog is shown and the callback is never called.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The flag travels into UpdateDialogCallback, which reports to the callback whether it
        // equals "true" when the user cancels or refuses permission.
        AppMessageDialog.Builder builder = new AppMessageDialog.Builder(activity);
        builder.setMessage(activity.getString(R.string.app_force_update_with_url))
                .setTitle(R.string.appupdate)
                .setPositive(R.string.download_now)
                .setNegative(com.huawei.netopen.common.R.string.cancel)
                .addOnClickResultCallback(
                        new UpdateDialogCallback(url, activity, callback, flag)
                );
        AppCommonDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * Differs from the private startDownLoad overloads by letter case; StoragePermissionCallback
     * uses it, and it adds the mobile-data prompt only when needed.
     */
    static void startDownload(Activity activity, LatestAppVersionInfo info) {
        if (BaseNetworkUtils.isMobileNetwork(activity) && !AppSharedPreferences.isBoolean("ALLOW_MOBILE_NETWORK_DOWNLOAD")) {
            showDownLoadDialog(activity, info);
        } else {
            startDownLoad(activity, info);
        }
    }

    @Override
    public void checkForceUpgrade(Activity activity, Callback<Boolean> callback) {
        // ForceUpdateCheckCallback either shows the forced-update dialog or falls back to the
        // regular checkAppUpdate(Activity).
        IsNeedForceUpdateParam request = new IsNeedForceUpdateParam();
        request.setPhoneType(ANDROID);
        request.setAppId(BuildConfigHelper.getApplicationId());
        ModuleFactory.getSDKService().isNeedAppForceUpdate(request, new ForceUpdateCheckCallback(this, activity, callback));
    }

    @Override
    public String getId() {
        return ModuleName.UPGRADE.getModuleName();
    }

    public LatestAppVersionInfo getLatestAppVersionInfo() {
        return latestAppVersionInfo;
    }

    @Override
    public LatestAppVersionInfo getLatestAppVersionInfoV2() {
        return null;
    }

    public Class<? extends Activity> getNotificationEntry() {
        // Returns null if setNotificationEntry has not been called for the current login type.
        if (LoginUtil.isLocalLogin()) {
            return localLoginEntry;
        }

        return remoteLoginEntry;
    }

    @Override
    public Class<? extends UIActivity> getPluginUpgradeClass() {
        return AppIdUtil.isMaintenance() ? MaintenancePluginUpgradeActivity.class : UserPluginUpgradeActivity.class;
    }


    @Override
    public void goToCheckUpgradeActivity(Context context) {
        Intent intent = new Intent(context, CheckUpgradeActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing CheckUpgradeActivity in
        // the task instead of stacking a second one on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void goToPluginUpgradeActivity(Context context, Bundle bundle) {
        // Picks the same class as getPluginUpgradeClass and copies the bundle's extras into the
        // intent.
        Intent intent = new Intent(context, AppIdUtil.isMaintenance() ? MaintenancePluginUpgradeActivity.class : UserPluginUpgradeActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public boolean isCheckUpgradeActivity(Activity activity) {
        return activity instanceof CheckUpgradeActivity;
    }

    public boolean isHaveNewVersion() {
        return isNewVersion;
    }

    @Override
    public boolean isHaveNewVersionV2() {
        // Same flag as isHaveNewVersion.
        return isNewVersion;
    }

    @Override
    public boolean isNeedCheckUpdate() {
        return isNeedCheck;
    }

    @Override
    public void openUpgradePage(Activity activity) {
        activity.startActivity(new Intent(activity, UpdateVerActivity.class));
    }

    @Override
    public void reset() {
        // Clears only what a successful check recorded; isNeedCheck and the notification entries
        // are kept.
        isNewVersion = false;
        latestAppVersionInfo = null;
    }

    @Override
    public void setNeedCheckUpdate(boolean isNeedCheckUpdate) {
        isNeedCheck = isNeedCheckUpdate;
    }

    @Override
    public void setNotificationEntry(Class<? extends Activity> localLoginEntryExtra,
                                     Class<? extends Activity> remoteLoginEntryExtra) {
        localLoginEntry = localLoginEntryExtra;
        remoteLoginEntry = remoteLoginEntryExtra;
    }
}
