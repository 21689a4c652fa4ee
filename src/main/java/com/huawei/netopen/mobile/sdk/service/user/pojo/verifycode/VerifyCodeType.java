/*
 * Lists the purposes a verification code can be requested for, each tied to a fixed string code.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode;

public enum VerifyCodeType {
    REGISTER_BY_ACCOUNT("1"),
    FIND_PASSWORD_BY_PHONE("2"),
    FIND_PASSWORD_BY_EMAIL("3"),
    CHECK_USER_BIND_EMAIL("5"),
    CHECK_USER_BIND_PHONE("6"),
    RESET_PASSWORD_BY_ADMIN_PASSOWRD("7"),
    DISMISS_FAMILY("8"),
    FIND_MANAGE_PASSWORD_BY_PHONE("9"),
    TRANSFER_ADMIN_RIGHTS("10"),
    FIND_PASSWORD_BY_ACCOUNT("12"),
    REGISTER_BY_PHONE("13"),
    REGISTER_BY_EMAIL("14"),
    TRANSFER_ADMIN_RIGHTS_WITH_EMAIL("16"),
    LOGIN_BY_PHONE("17"),
    REGISTER_BY_SMS("18"),
    REGISTER_BY_EMAIL_NEW("19"),
    ;

    /**
     * The string code for each purpose; the codes are not contiguous (4, 11 and 15 are absent), so
     * they cannot be derived from ordinal().
     */
    private String value;

    private VerifyCodeType(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
