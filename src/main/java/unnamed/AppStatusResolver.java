/*
 * Decides whether a plugin app needs unpacking again and which install and upgrade flags an
 * AppInfo should carry. hasVersionChanged compares a requested version with the one saved in the
 * plugin manager's preference file under the app name. applyAppStatus maps a status code plus two
 * flags from another source onto the AppInfo. Both dependencies are fixed at construction and must
 * be non-null.
 */
package unnamed;

import javax.inject.Inject;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppInfo;

/**
 * app 状态解析
 *
 */
public class AppStatusResolver {
    private static final String TAG = "ux";

    @androidx.annotation.NonNull
    private final PluginManager pluginManager;

    @androidx.annotation.NonNull
    private final BaseSharedPreferences preferences;

    @Inject
    @GeneratedConstructor
    public AppStatusResolver(@androidx.annotation.NonNull BaseSharedPreferences baseSharedPreferences,
                             @androidx.annotation.NonNull PluginManager pluginManager) {
        // Checked by hand as well as annotated, so a null dependency fails here with
        // IllegalArgumentException instead of later inside a method.
        if (baseSharedPreferences == null) {
            throw new IllegalArgumentException("baseSharedPreferences is marked non-null but is null");
        }
        if (pluginManager == null) {
            throw new IllegalArgumentException("pluginManager is marked non-null but is null");
        }
        this.preferences = baseSharedPreferences;
        this.pluginManager = pluginManager;
    }

    /**
     * Returns false when StringChecks finds the requested version empty, and true when no version
     * has been stored yet. Otherwise it is true only if the two strings differ ignoring case, so a
     * stored "V1.2" against "v1.2" counts as unchanged.
     */
    public boolean hasVersionChanged(String appName, String appVersion) {
        if (StringChecks.isNotEmpty(appVersion)) {
            String unzipVersion = preferences.getStringByName(pluginManager.getPreferenceName(), appName);
            if (StringChecks.isEmpty(unzipVersion)) {
                return true;
            }
            return !unzipVersion.equalsIgnoreCase(appVersion);
        }

        return false;
    }

    /**
     * Only the two setters after the branch chain decide what the AppInfo keeps: install becomes
     * installStatus AND installStatusFromSvn, and upgrade becomes isNeedUpgrade OR
     * upgradeStatusFromSvn. Statuses "2" and "4" raise installStatus, and only "4" raises
     * isNeedUpgrade. Example: status "4" with both source flags false ends as install false,
     * upgrade true.
     */
    public void applyAppStatus(String appStatus, boolean installStatusFromSvn, boolean upgradeStatusFromSvn, AppInfo appInfo, String appName) {
        boolean installStatus = false;
        boolean isNeedUpgrade = false;
        if ("-1".equals((appStatus))) {

            appInfo.setInstallStatus(installStatusFromSvn);
            appInfo.setNeedUpgrade(upgradeStatusFromSvn);

            SensitiveLogger.errorFormat(TAG, "can NOT query MIX APP[%s]'s appStatus = -1", appName);
        } else if ("1".equals(appStatus)) {

            appInfo.setInstallStatus(false);
            appInfo.setNeedUpgrade(false);
        } else if ("2".equals(appStatus)) {

            appInfo.setInstallStatus(installStatusFromSvn);
            appInfo.setNeedUpgrade(upgradeStatusFromSvn);
            installStatus = true;
        } else if ("3".equals(appStatus)) {
            // no intermediate update for status 3
        } else if ("4".equals(appStatus)) {

            if (installStatusFromSvn) {
                appInfo.setInstallStatus(true);
                appInfo.setNeedUpgrade(true);
            } else {
                appInfo.setInstallStatus(false);
                appInfo.setNeedUpgrade(false);
            }
            installStatus = true;
            isNeedUpgrade = true;
        } else {
            SensitiveLogger.errorFormat(TAG, "undefined APP[%s]'s appStatus = %s", appName, appStatus);
        }
        appInfo.setInstallStatus(installStatus && installStatusFromSvn);
        appInfo.setNeedUpgrade(isNeedUpgrade || upgradeStatusFromSvn);
    }
}
