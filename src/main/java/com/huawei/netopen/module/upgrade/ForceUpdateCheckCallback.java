/*
 * Handles the server's force-update answer by choosing between the forced-update dialog and the
 * regular update check. A missing result or flag, and any SDK error, fall back to
 * AppUpgradeProvider.checkAppUpdate(Activity). The activity and Boolean callback are
 * package-visible so the follow-up callbacks can reach them.
 */
package com.huawei.netopen.module.upgrade;

import android.app.Activity;
import android.text.TextUtils;

import com.huawei.netopen.common.utils.app.VersionCompareUtil;
import com.huawei.netopen.common.utils.app.VersionUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsNeedForceUpdateResult;

class ForceUpdateCheckCallback implements Callback<IsNeedForceUpdateResult> {
    private final AppUpgradeProvider provider;
    final Activity activity;
    final Callback<Boolean> callback;

    ForceUpdateCheckCallback(
            AppUpgradeProvider appUpgradeProvider, Activity activity, Callback<Boolean> callback) {
        this.provider = appUpgradeProvider;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void handle(IsNeedForceUpdateResult result) {
        if (result == null || result.getAppForceUpgradeFlag() == null) {
            provider.checkAppUpdate(activity);
            return;
        }
        String flag = result.getAppForceUpgradeFlag();
        String apkVersionName = result.getAppForceUpgradeAndroidAppVersion();
        String apkDownloadUrl = result.getApkDownloadUrl();
        final String versionName = VersionUtil.getVersionName();
        // Only "auto" and "true" are acted on, case-sensitively; any other flag ends the flow with
        // no check, no dialog and no call to the callback.
        switch (flag) {
            case "auto":
                if (!TextUtils.isEmpty(apkVersionName)
                        && VersionCompareUtil.compareVersion(versionName, apkVersionName) == -1) {
                    //1-如果填写，且当前安装的版本小于安卓版本号，则弹出是否升级弹框
                    AppUpgradeProvider.showUpdateDialog(activity, apkDownloadUrl, flag, callback);
                } else {
                    //2-否则走正常的升级流程
                    provider.checkAppUpdate(activity);
                }
                break;
            // Unlike "auto", this path needs the regular check to find a newer version first;
            // AppVersionCompareCallback then compares against the installed name and shows the
            // forced dialog.
            case "true":
                //3-如果填true，则走正常升级流程，版本较低时弹出升级弹框
                provider.checkAppUpdate(new AppVersionCompareCallback(this, versionName, apkDownloadUrl, flag));
                break;
            default:
                break;
        }
    }

    @Override
    public void exception(ActionException actionException) {
        Logger.error(AppUpgradeProvider.TAG, "isNeedAppForceUpdate, e=%s", actionException.toString());
        provider.checkAppUpdate(activity);
    }
}
