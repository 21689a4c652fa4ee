/*
 * Four feedback categories, each with a fixed string code.
 */
package com.huawei.fttr.module.nas.model.entity;

public enum UserFeedbackCategory {
    /**
     * Codes run "0" to "3" in declaration order; getValue returns this string, not the ordinal, so
     * reordering constants keeps the codes.
     */
    DEVICE("0"), NETWORK("1"), UE("2"), OTHERS("3");

    private String value;

    UserFeedbackCategory(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
