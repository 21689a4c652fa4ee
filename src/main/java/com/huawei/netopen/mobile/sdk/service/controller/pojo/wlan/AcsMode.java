/*
 * Maps the two channel selection modes to the codes "0" and "1", and parses either a code or a
 * constant name back into a mode.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan;

public enum AcsMode {
    /**
     * 0.AUTO_WITH_DFS : All channels
     */
    AUTO_WITH_DFS("0"),

    /**
     * 1.AUTO_WITHOUT_DFS : Not all channels
     */
    AUTO_WITHOUT_DFS("1");


    private String value;

    AcsMode(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * "1" or "AUTO_WITHOUT_DFS" gives AUTO_WITHOUT_DFS, and any other string gives null; a null
     * argument throws NullPointerException from the string switch.
     */
    public static AcsMode createAcsMode(String mode) {
        switch (mode) {
            case "0":
            case "AUTO_WITH_DFS":
                return AUTO_WITH_DFS;
            case "1":
            case "AUTO_WITHOUT_DFS":
                return AUTO_WITHOUT_DFS;
            default:
                return null;
        }
    }
}
