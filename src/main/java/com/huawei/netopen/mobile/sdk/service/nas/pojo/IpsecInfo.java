/*
 * Holds the IPSEC login (UserName, Password) and ServerID that queryIpsecInfo returns, bound by
 * fastjson2; Lombok's @Data supplies the accessors, equals and hashCode.
 */
package com.huawei.netopen.mobile.sdk.service.nas.pojo;

import com.alibaba.fastjson2.annotation.JSONField;

import lombok.Data;
import androidx.annotation.NonNull;

@Data
public class IpsecInfo {

    /**
     * 用户名
     */
    @JSONField(name = "UserName")
    private String userName;

    /**
     * 密码
     */
    @JSONField(name = "Password")
    private String password;

    @JSONField(name = "ServerID")
    private String serverId;

    // password is left out of the string form
    @Override
    @NonNull
    public String toString() {
        // Written by hand, so Lombok's generated toString, which would list every field, is not
        // used.
        return "IpsecInfo{userName=" + userName + ", serverId=" + serverId + "}";
    }
}
