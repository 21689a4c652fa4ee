/*
 * Queries the maintenance plug-in list and installs, one at a time, each plug-in that is missing
 * or needs an upgrade. doUpgradeApp rebuilds the underUpdateTools queue from the query result, and
 * upgradeApp pops the first tool and attaches a PluginInstallCallback. On a successful finish,
 * each callback pops and installs the next tool with a new callback that shares the same progress
 * object. The chain ends with upgradeSuccess when the queue runs out, or with upgradeFailure at
 * the first failed or errored install.
 */
package com.huawei.netopen.module.upgrade.activity;

import android.os.Bundle;
import android.view.View;

import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppInfo;
import com.huawei.netopen.mobile.sdk.service.app.pojo.InstallAppResult;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginUpgradeProgressInfo;
import com.huawei.netopen.module.upgrade.entry.PluginTool;

import java.util.List;

import unnamed.ResultCodeMessages;

public class MaintenancePluginUpgradeActivity extends PluginUpgradeActivity {
    private void showDownloadSpeed(long speed) {
        // Install callbacks may arrive off the UI thread, so the speed label is updated through
        // runOnUiThread.
        runOnUiThread(() -> {
            speedTextView.setVisibility(View.VISIBLE);
            speedTextView.setText(String.format(getString(com.huawei.netopen.common.R.string.download_speed),
                    generateSpeedInfo(speed)));
        });
    }

    // Installs the queued plug-ins one after another, starting with the first
    private void upgradeApp() {
        upgradeAppStart(false);
        PluginUpgradeProgressInfo progressInfo = new PluginUpgradeProgressInfo();
        // Total is read before the pop, so it counts every queued plug-in. With three queued,
        // total is 3 and current starts at 0.
        progressInfo.setTotal(underUpdateTools.size());
        progressInfo.setCurrent(0);
        PluginTool pluginTool = underUpdateTools.pop();
        pluginTool.setHomeMaintenanceCallback(new PluginInstallCallback(progressInfo));
        pluginTool.install();
    }

    @Override
    protected void doUpgrade() {
        doUpgradeApp();
    }

    @Override
    protected void doUpgradeApp() {
        // The queue is cleared first so tools left over from an earlier failed chain are not
        // installed again alongside the new list.
        underUpdateTools.clear();
        upgradeAppStart(true);
        ModuleFactory.getMaintenanceSDKService().queryAppList(new Callback<List<AppInfo>>() {
            @Override
            public void handle(List<AppInfo> result) {
                for (AppInfo app : result) {
                    // A plug-in is queued if it is not installed yet, or if it is installed but
                    // needs an upgrade.
                    if (!app.isInstallStatus() || app.isNeedUpgrade()) {
                        underUpdateTools.add(new PluginTool(app));
                    }
                }
                if (underUpdateTools.isEmpty()) {
                    Logger.info(TAG, "The phone plug-in does not need to be upgraded");
                    // An empty queue skips installing entirely and reports success straight away.
                    upgradeSuccess();
                } else {
                    upgradeApp();
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "Failed to query whether the mobile phone plug-in needs to be upgraded: %s", e.toString());
                upgradeFailure();
                // Every query error reports failure, but only this one error code also shows a
                // toast with its mapped message.
                if ("30000118".equals(e.getErrorCode())) {
                    ToastUtil.show(MaintenancePluginUpgradeActivity.this, ResultCodeMessages.getMessage(e.getErrorCode()));
                }
            }
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
    }

    private class PluginInstallCallback implements Callback<InstallAppResult> {
        /**
         * Shared by every callback in one chain, so current keeps counting across installs.
         */
        private final PluginUpgradeProgressInfo progressInfo;

        public PluginInstallCallback(PluginUpgradeProgressInfo progressInfo) {
            this.progressInfo = progressInfo;
        }

        @Override
        public void handle(InstallAppResult result) {
            // Unfinished results carry the download speed and may arrive many times before the
            // final one.
            if (!result.isFinish()) {
                showDownloadSpeed(result.getSpeed());
            } else {
                if (result.isSuccess()) {
                    if (underUpdateTools.iterator().hasNext()) {
                        // Current rises only when another tool is left. With three tools it goes
                        // 0, 1, 2, and the last success calls upgradeSuccess without reaching 3.
                        progressInfo.setCurrent(progressInfo.getCurrent() + 1);
                        upgradeProcessing(progressInfo);
                        PluginTool pluginTool = underUpdateTools.pop();
                        pluginTool.setHomeMaintenanceCallback(new PluginInstallCallback(progressInfo));
                        pluginTool.install();
                    } else {
                        upgradeSuccess();
                    }
                } else {
                    Logger.error(TAG, "Failed to upgrade the phone plug-in because of fail");
                    // A failed install stops the chain, and tools still queued stay there until
                    // the next doUpgradeApp clears them.
                    upgradeFailure();
                }
            }
        }

        @Override
        public void exception(ActionException e) {
            Logger.error(TAG, "Failed to upgrade the phone plug-in, %s", e.toString());
            upgradeFailure();
        }
    }
}
