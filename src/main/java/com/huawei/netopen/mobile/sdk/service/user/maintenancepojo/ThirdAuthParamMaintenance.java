/*
 * Holds the parameters for a third-party sign-in: the user name, access token, app type and
 * version, SDK version and account role. The role starts as the family role until a caller sets
 * it. Lombok generates the accessors, equality and hash code, but the hand-written toString
 * replaces Lombok's version.
 */
package com.huawei.netopen.mobile.sdk.service.user.maintenancepojo;

import com.huawei.netopen.mobile.sdk.service.user.pojo.AcctRole;

import lombok.Data;
import org.jetbrains.annotations.NotNull;

/**
 * 第三方鉴权参数
 */
@Data
public class ThirdAuthParamMaintenance {
    /**
     * 帐号或手机号
     */
    private String userName;

    /**
     * 登录Token
     */
    private String accessToken;

    /**
     * 应用类型
     */
    private String appType;

    /**
     * 应用版本号
     */
    private String appVersion;

    /**
     * SDK版本号
     */
    private String sdkVersion;

    /**
     * 账号角色(0:Family,1:Business) 默认(0)
     */
    private AcctRole acctRole = AcctRole.ACCT_ROLE_FAMILY;

    @Override
    @NotNull
    public String toString() {
        // Only userName, appType, appVersion and sdkVersion are printed, so accessToken and
        // acctRole do not appear in log output built from this string.
        return "ThirdAuthParamMaintenance{userName=" + userName + ", appType=" + appType + ", appVersion=" + appVersion
                + ", sdkVersion=" + sdkVersion + "}";
    }
}
