package com.huawei.netopen.mobile.sdk.service.nas.pojo;

import lombok.Data;
import unnamed.JsonName;
import unnamed.NonNull3;

/**
 * Fields are filled from the JSON keys given in JsonName. Lombok Data supplies the accessors and
 * equality.
 */
@Data
public class IpsecInfo {

    /**
     * 用户名
     */
    @JsonName(name = "UserName")
    private String userName;

    /**
     * 密码
     */
    @JsonName(name = "Password")
    private String password;

    @JsonName(name = "ServerID")
    private String serverId;

    // password is left out of the string form
    @Override
    @NonNull3
    public String toString() {
        // Declaring toString here stops Lombok Data from generating one that would print every
        // field, including the password.
        return "IpsecInfo{userName=" + userName + ", serverId=" + serverId + "}";
    }
}
