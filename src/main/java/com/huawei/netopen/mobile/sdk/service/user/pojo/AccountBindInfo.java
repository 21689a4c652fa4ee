/*
 * Describes one account bound to a user. It can be created empty and filled through the Lombok
 * setters, or built straight from a fastjson JSONObject whose keys have the same names as the
 * fields.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import com.alibaba.fastjson2.JSONObject;

import lombok.Getter;
import lombok.Setter;
import unnamed.ParamUtils;

/**
 * 绑定账号信息Model
 */
@Getter
@Setter
public class AccountBindInfo {

    private String accountType;

    private String accountId;

    private String nickName;

    private String userAccount;

    private String phone;

    private String email;

    public AccountBindInfo() {
    }

    /**
     * A null object returns early, so every field stays null, just as with the no-argument
     * constructor.
     */
    public AccountBindInfo(JSONObject object) {
        if (object == null) {
            return;
        }
        // Each field is read from the JSON key of the same name, so a renamed server key leaves
        // that field as whatever ParamUtils.getParameter yields for a missing key.
        this.accountId = ParamUtils.getParameter(object, "accountId");
        this.accountType = ParamUtils.getParameter(object, "accountType");
        this.nickName = ParamUtils.getParameter(object, "nickName");
        this.userAccount = ParamUtils.getParameter(object, "userAccount");
        this.phone = ParamUtils.getParameter(object, "phone");
        this.email = ParamUtils.getParameter(object, "email");
    }
}
