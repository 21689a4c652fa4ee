/*
 * Maps the match-state strings used in JSON to enum constants and back. Each constant keeps its
 * lowercase text, which getValue returns for writing, and createLanEdgeOntInfoMatchState finds the
 * constant for incoming text.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.lan;

/**
 * The lanEdgeOntInfo matchState Type.
 */
public enum LanEdgeOntInfoMatchStateType {
    /**
     * initial data
     */
    INITIAL("initial"),

    /**
     * no match
     */
    MISMATCH("mismatch"),

    /**
     * match
     */
    MATCH("match");

    /**
     * 枚举的值
     */
    private String value;

    /**
     * 构造函数，枚举类型只能为私有
     *
     * @param s
     */
    LanEdgeOntInfoMatchStateType(String s) {
        this.value = s;
    }

    /**
     * getMatchState
     * @param matchStateStr
     * @return LanEdgeOntInfoMatchStateType
     */
    public static LanEdgeOntInfoMatchStateType createLanEdgeOntInfoMatchState(String matchStateStr) {
        for (LanEdgeOntInfoMatchStateType type : values()) {
            // The match ignores case, so "MATCH" or "Match" gives MATCH. A null argument matches
            // nothing and, like unknown text, ends in null.
            if (type.getValue().equalsIgnoreCase(matchStateStr)) {
                return type;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }

}
