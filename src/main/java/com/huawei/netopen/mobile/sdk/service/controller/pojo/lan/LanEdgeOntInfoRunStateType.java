/*
 * Lists the two run states, each holding its lowercase wire text. getValue supplies that text for
 * output, and createLanEdgeOntInfoRunState maps incoming text back to a constant.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.lan;

/**
 * The lanEdgeOntInfo runState Type.
 */
public enum LanEdgeOntInfoRunStateType {

    /**
     * offline
     */
    OFF_LINE("offline"),

    /**
     * online
     */
    ON_LINE("online");

    /**
     * 枚举的值
     */
    private String value;

    /**
     * 构造函数，枚举类型只能为私有
     *
     * @param s
     */
    LanEdgeOntInfoRunStateType(String s) {
        this.value = s;
    }

    /**
     * getRunState
     * @param runStateStr
     * @return LanEdgeOntInfoRunStateType
     */
    public static LanEdgeOntInfoRunStateType createLanEdgeOntInfoRunState(String runStateStr) {
        for (LanEdgeOntInfoRunStateType type : values()) {
            // The match ignores case, so "Online" gives ON_LINE. Null or any other text returns
            // null.
            if (type.getValue().equalsIgnoreCase(runStateStr)) {
                return type;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }

}
