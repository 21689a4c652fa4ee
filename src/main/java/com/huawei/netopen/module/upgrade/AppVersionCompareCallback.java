/*
 * Finishes the "true" branch of the forced-update check: after checkAppUpdate reports a newer
 * version, this compares the installed version name with the server's and, on a result of -1,
 * shows the forced-update dialog with the download URL and flag taken from the force-update
 * result. The activity and Boolean callback come from the ForceUpdateCheckCallback that created
 * it; on any other comparison result nothing is shown and that callback is not called.
 */
package com.huawei.netopen.module.upgrade;

import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.utils.app.VersionCompareUtil;
import com.huawei.netopen.mobile.sdk.service.system.pojo.LatestAppVersionInfo;

class AppVersionCompareCallback extends CommonCallbackUtil.CommonCallback<LatestAppVersionInfo> {

    private final ForceUpdateCheckCallback forceUpdateCheckCallback;

    private final String versionName;

    private final String apkDownloadUrl;

    private final String appForceUpgradeFlag;

    AppVersionCompareCallback(ForceUpdateCheckCallback forceUpdateCheckCallback, String buildNumber, String apkDownloadUrl, String appForceUpgradeFlag) {
        this.forceUpdateCheckCallback = forceUpdateCheckCallback;
        this.versionName = buildNumber;
        this.apkDownloadUrl = apkDownloadUrl;
        this.appForceUpgradeFlag = appForceUpgradeFlag;
    }

    @Override
    public void handle(LatestAppVersionInfo appVersionInfo) {
        String apkVersionName = appVersionInfo.getAppVersionName();
        int compareResult = VersionCompareUtil.compareVersion(versionName, apkVersionName);
        if (compareResult == -1) {
            AppUpgradeProvider.showUpdateDialog(forceUpdateCheckCallback.activity, apkDownloadUrl, appForceUpgradeFlag,
                    forceUpdateCheckCallback.callback);
        }
    }
}
