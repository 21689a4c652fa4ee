/*
 * Names the four app roles, each with a display name and a numeric id from 1 to 4; the id reported
 * at runtime comes from build configuration rather than from the constant it is called on.
 */
package com.huawei.netopen.common.sdk.entry;

import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.mobile.sdk.AppType;

public enum AppRoleEnum {
    LINK_HOME("LinkHome", 1), LINK_HOME_ASSITANT("LinkHomeAssitant", 2), WE_FTTR("WeFTTR",
            3), WE_FTTR_ASSISTANT("WeFTTRAssistant", 4);

    private String appName;

    private int appId;

    AppRoleEnum(String appName, int appId) {
        this.appName = appName;
        this.appId = appId;
    }

    /**
     * The receiver is ignored: a maintenance build returns 4 if WeFTTR, else 2; any other build
     * returns 3 if WeFTTR, else 1.
     */
    public int fromAppNameAppId() {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            if (BuildConfigHelper.isIsWefttr()) {
                return WE_FTTR_ASSISTANT.appId;
            }
            return LINK_HOME_ASSITANT.appId;
        }
        if (BuildConfigHelper.isIsWefttr()) {
            return WE_FTTR.appId;
        }
        return LINK_HOME.appId;
    }

    public String getAppName() {
        return appName;
    }
}
