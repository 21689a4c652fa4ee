/*
 * Models one maintenance app built from an AppInfo and drives its installation and upgrade through
 * the maintenance SDK service. install and update set installState to INSTALLING or UPDATING
 * before the asynchronous call, then settle it from the callback and refresh the plug-in manager
 * after a finished success. Outcomes go to the registered homeMaintenanceCallback when one is set,
 * and otherwise to a toast. updateByAppInfo refreshes identity, state and icon from newer AppInfo
 * without disturbing an operation in flight.
 */
package com.huawei.netopen.module.upgrade.entry;

import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppInfo;
import com.huawei.netopen.mobile.sdk.service.app.pojo.InstallAppResult;
import com.huawei.netopen.mobile.sdk.service.app.pojo.UpgradeAppResult;
import com.huawei.netopen.module.upgrade.R;

/**
 * 插件工具抽象
 */
public class PluginTool {
    private static final String TAG = "PluginTool";

    private String id;

    private String name;

    private String title;

    private InstallState installState;

    /**
     * Receives install progress, install results and upgrade results; when it is null, only final
     * outcomes are toasted and progress is dropped.
     */
    private Callback<InstallAppResult> homeMaintenanceCallback;

    private Callback<Boolean> homeCallback;

    private ToolIcon toolIcon;

    public PluginTool(AppInfo appInfo) {
        updateByAppInfo(appInfo);
    }

    /**
     * The registered callback gets the raw result. Without one, only a toast with the given string
     * is shown.
     */
    private void handleHomeActivityUpdateResult(InstallAppResult updateResult, int successStringId) {
        if (homeMaintenanceCallback != null) {
            homeMaintenanceCallback.handle(updateResult);
        } else {
            ToastUtil.show(BaseApplication.getInstance(), successStringId);
        }
    }

    public Callback<InstallAppResult> getHomeMaintenanceCallback() {
        return homeMaintenanceCallback;
    }

    public ToolIcon getIcon() {
        return toolIcon;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    /**
     * 安装; 若已有升级包则转入update()
     */
    public void install() {
        // With an upgrade package waiting, install is redirected to update, so callers can use
        // install for both cases.
        if (installState == InstallState.HAS_UPDATE) {
            Logger.info(TAG, "install auto change to update");
            update();
            return;
        }

        // INSTALLING, INSTALLED and UPDATING are rejected, so a second call during an install does
        // not start another one.
        if (installState != InstallState.NOT_INSTALLED) {
            Logger.info(TAG, "unable to install, wrong installState: %s", installState);
            return;
        }

        // Set before the call so that repeated calls are refused and updateByAppInfo keeps this
        // state while the download runs.
        installState = InstallState.INSTALLING;

        ModuleFactory.getMaintenanceSDKService().installApp(id, "", new Callback<InstallAppResult>() {
            @Override
            public void handle(InstallAppResult downloadResult) {
                Logger.info(TAG, "installApp downloadResult = {}", downloadResult.isSuccess());
                // Unfinished results are progress reports: they reach the callback only, and the
                // state stays INSTALLING.
                if (!downloadResult.isFinish()) {
                    downloadResult.getSpeed();
                    if (homeMaintenanceCallback != null) {
                        homeMaintenanceCallback.handle(downloadResult);
                    }
                } else {
                    if (downloadResult.isSuccess()) {
                        installState = InstallState.INSTALLED;
                        ModuleFactory.getSDKService().getPluginManager().refreshPlugins();
                        handleHomeActivityUpdateResult(downloadResult, R.string.app_download_success);
                    } else {
                        // Falling back to NOT_INSTALLED lets install be retried.
                        installState = InstallState.NOT_INSTALLED;
                        handleHomeActivityUpdateResult(downloadResult, R.string.app_download_failed);
                    }
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "installApp = {}", exception.toString());
                installState = InstallState.NOT_INSTALLED;
                // A finished, failed result is built so the callback sees the same shape as a
                // failure reported by the SDK.
                InstallAppResult result = new InstallAppResult();
                result.setFinish(true);
                result.setSuccess(false);
                handleHomeActivityUpdateResult(result, R.string.app_download_failed);
            }
        });
    }

    /**
     * 是否安装
     *
     * @return 已安装返回true, 否则返回false
     */
    public boolean isInstalled() {
        // INSTALLED, HAS_UPDATE and UPDATING all count as installed; an install still in progress
        // does not.
        return !(installState == InstallState.NOT_INSTALLED || installState == InstallState.INSTALLING);
    }

    public void setHomeCallback(Callback<Boolean> homeCallback) {
        this.homeCallback = homeCallback;
    }

    public void setHomeMaintenanceCallback(Callback<InstallAppResult> callback) {
        this.homeMaintenanceCallback = callback;
    }

    /**
     * 更新
     */
    public void update() {
        // Only a waiting upgrade package can be applied; every other state returns without a call.
        if (installState != InstallState.HAS_UPDATE) {
            return;
        }

        installState = InstallState.UPDATING;

        ModuleFactory.getMaintenanceSDKService().upgradeApp(id, "", new Callback<UpgradeAppResult>() {
            @Override
            public void handle(UpgradeAppResult upgradeAppResult) {
                if (upgradeAppResult.isSuccess()) {
                    installState = InstallState.INSTALLED;
                    ModuleFactory.getSDKService().getPluginManager().refreshPlugins();
                    // UpgradeAppResult is passed where an InstallAppResult is expected, so upgrade
                    // outcomes reach the callback through the same type.
                    handleHomeActivityUpdateResult(upgradeAppResult, R.string.app_update_success);
                } else {
                    // Both failure paths return to HAS_UPDATE, which keeps the package available
                    // so update can be retried.
                    installState = InstallState.HAS_UPDATE;
                    handleHomeActivityUpdateResult(upgradeAppResult, R.string.app_update_failed);
                }
            }

            @Override
            public void exception(ActionException exception) {
                installState = InstallState.HAS_UPDATE;
                UpgradeAppResult result = new UpgradeAppResult();
                result.setFinish(true);
                result.setSuccess(false);
                handleHomeActivityUpdateResult(result, R.string.app_update_failed);
            }
        });
    }

    /**
     * Final because the constructor calls it, so a subclass override can never run on a half-built
     * object.
     */
    public final void updateByAppInfo(AppInfo appInfo) {
        id = appInfo.getAppId();
        name = appInfo.getName();
        title = appInfo.getTitle();
        // An installed app that needs an upgrade maps to HAS_UPDATE; INSTALLING and UPDATING are kept.
        if (installState != InstallState.INSTALLING && installState != InstallState.UPDATING) {
            // Example: install status false gives NOT_INSTALLED whatever needUpgrade says, and
            // install status true with needUpgrade false gives INSTALLED. On the first call from
            // the constructor installState is null, so this branch always runs and the state is
            // never left null.
            installState = !appInfo.isInstallStatus() ? InstallState.NOT_INSTALLED
                    : appInfo.isNeedUpgrade() ? InstallState.HAS_UPDATE : InstallState.INSTALLED;
        }
        // A fresh ToolIcon is made on each refresh, so a changed image name points to a different
        // cache file.
        this.toolIcon = new ToolIcon(id, appInfo.getImage());
    }
}
