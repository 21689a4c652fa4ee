/*
 * Lists navigation sources for activation screens, each tied to a fixed label string that getValue
 * returns.
 */
package com.huawei.netopen.homenetwork.common.enums;

public enum ActiveSkipType {

    SETFAMILY("setFamily"),

    BINDACTIVE("BindActive"),

    REGISTER_ACTIVITY("RegisterActivity"),

    FROM_BIND_PHONE("fromBindPhone"),

    GET_ONT_PWD("getOntGatewayPwd"),

    GET_ONT_PWD_BY_FAMILYSTORAGE("getOntPwdByFamilyStorage"),

    TO_BIND_PHONE("toBindPhone");

    private final String value;

    ActiveSkipType(String value) {
        this.value = value;
    }

    /**
     * 获取枚举值
     *
     * @return 枚举值
     */
    public Integer getIntegerValue() {
        // Integer.valueOf parses the stored string as a decimal int and throws
        // NumberFormatException when the text is not one.
        return Integer.valueOf(this.value);
    }

    /**
     * 获取枚举值
     *
     * @return 枚举值
     */
    public String getValue() {
        return this.value;
    }


}
