/*
 * Two user roles, each carrying a numeric string code: "0" for a common user and "1" for an
 * administrator.
 */
package com.huawei.netopen.homenetwork.common.enums.user;

public enum UserManagerTpye {

    /**
     * 普通用户
     */
    IS_COMMON("0"),

    /**
     * 管理员
     */
    IS_SUPER("1");

    private final String value;

    UserManagerTpye(String value) {
        this.value = value;
    }

    /**
     * 获取枚举值
     *
     * @return 枚举值
     */
    public Integer getIntegerValue() {
        // Parses the code, so IS_COMMON gives 0 and IS_SUPER gives 1.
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
