/*
 * Mutable pair of a display name and a LoginType. It can be filled by the two-argument
 * constructor, or by the no-argument constructor plus setters.
 */
package com.huawei.netopen.homenetwork.login.entry;

public class LoginTypeItem {
    /**
     * Neither name nor type is validated, and both stay null after the no-argument constructor
     * until set.
     */
    private String name;

    private LoginType type;

    public LoginTypeItem() {

    }

    public LoginTypeItem(String name, LoginType type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public LoginType getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(LoginType type) {
        this.type = type;
    }

    /**
     * Login method enumeration type
     */
    public enum LoginType {
        USERNAME_EMAIL,
        PHONE_PASSWORD,
        /**
         * Wechat login
         */
        WECHAT,
        /**
         * SMS login
         */
        SMS,
        /**
         * Local login
         */
        LOCAL,
        /**
         * email password
         */
        EMAIL,
        /**
         * email passCode
         */
        EMAIL_PASSCODE
    }
}
