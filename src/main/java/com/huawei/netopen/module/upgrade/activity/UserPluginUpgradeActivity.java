/*
 * Drives the phone-side plug-in upgrade through the hooks and state inherited from
 * PluginUpgradeActivity. doUpgradeApp first asks the user SDK service whether an upgrade is
 * needed, and reports success at once when it is not. Otherwise upgradeApp starts the upgrade for
 * mDeviceId, and upgradeWithStatus routes each progress callback to success, progress display or
 * failure. Error code 30000118 from either SDK call also shows a toast with the message that
 * ErrorCode gives for it.
 */
package com.huawei.netopen.module.upgrade.activity;

import android.os.Bundle;
import android.view.View;

import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginUpgradeProgressInfo;

/**
 * 用户APP插件升级界面
 */
public class UserPluginUpgradeActivity extends PluginUpgradeActivity {
    @Override
    protected void doUpgrade() {
        // Both upgrade entry points take the same path, so a generic upgrade always begins with
        // the need-upgrade check.
        doUpgradeApp();
    }

    @Override
    protected void doUpgradeApp() {
        // Called with true before the need check, and again with false in upgradeApp once the real
        // upgrade starts.
        upgradeAppStart(true);
        ModuleFactory.getUserSDKService().isAppNeedUpgrade(new Callback<ISmarthomeEngineService.UpgradeType>() {
            @Override
            public void handle(ISmarthomeEngineService.UpgradeType result) {
                // Any result other than UPGRADE, including null, counts as nothing to do and ends
                // the flow as a success.
                if (result == ISmarthomeEngineService.UpgradeType.UPGRADE) {
                    upgradeApp();
                } else {
                    Logger.info(TAG, "The phone plug-in does not need to be upgraded");
                    upgradeSuccess();
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "Failed to query whether the mobile phone plug-in needs to be upgraded: %s",
                        exception.toString());
                // Failure is reported for every exception; the toast is added only for code
                // 30000118.
                upgradeFailure();
                if ("30000118".equals(exception.getErrorCode())) {
                    ToastUtil.show(UserPluginUpgradeActivity.this, ErrorCode
                            .getErrorMsg(exception.getErrorCode()));
                }
            }
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
    }

    private void upgradeApp() {
        upgradeAppStart(false);
        ModuleFactory.getUserSDKService().upgradeAppPlugin(mDeviceId, new Callback<PluginUpgradeProgressInfo>() {
            @Override
            public void handle(PluginUpgradeProgressInfo callback) {
                // Once isStop has been set, progress callbacks still arriving from the SDK are
                // ignored, so a stopped screen is not updated again.
                if (isStop) {
                    Logger.info(TAG, "callback exception, drop extra callback");
                    return;
                }
                upgradeWithStatus(callback);
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "Failed to upgrade the phone plug-in%s", exception.toString());
                upgradeFailure();
                if ("30000118".equals(exception.getErrorCode())) {
                    ToastUtil.show(UserPluginUpgradeActivity.this, ErrorCode.getErrorMsg(exception.getErrorCode()));
                }
            }
        });
    }

    /**
     * 用户插件升级结果处理
     */
    private void upgradeWithStatus(PluginUpgradeProgressInfo upgradeProgressInfo) {
        switch (upgradeProgressInfo.getUpgradeStatus()) {
            case SUCCESSED: //升级成功
                Logger.info(TAG, "The mobile phone plug-in is upgraded successfully");
                upgradeSuccess();
                break;
            case PROCESSING: //升级进行中
                // A new chunk index is only recorded, while a repeat of the last index shows the
                // download speed instead. For example, callbacks with current 4 and then 4 record
                // 4 first and then display the speed from the second.
                if (upgradeProgressInfo.getCurrent() != current) {
                    current = upgradeProgressInfo.getCurrent();
                } else {
                    speedTextView.setVisibility(View.VISIBLE);
                    speedTextView.setText(String.format(getString(com.huawei.netopen.common.R.string.download_speed),
                            generateSpeedInfo(upgradeProgressInfo.getCurrentSpeed())));
                }
                Logger.info(TAG, "Check the upgrade progress on the mobile phone: index:%d,total:%d",
                        upgradeProgressInfo.getCurrent(), upgradeProgressInfo.getTotal());
                // Progress is handed to upgradeProcessing only when the total is non-zero, so a
                // callback reporting total 0 changes only current or the speed text.
                if (upgradeProgressInfo.getTotal() != 0) {
                    upgradeProcessing(upgradeProgressInfo);
                }
                break;
            case FAILED: //升级失败
                Logger.error(TAG, "Failed to upgrade the phone plug-in");
                upgradeFailure();
                break;
            // Any other status value ends the upgrade as a failure.
            default:
                Logger.error(TAG, "Failed to upgrade the phone plug-in, UpgradeStatus inllegal");
                upgradeFailure();
        }
    }
}
