/*
 * Fixed statistics periods, each mapped to the string the request expects.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import androidx.annotation.Keep;

/**
 * 数据统计周期
 *
 */
public enum Period {

    DAY("1DAY"),
    WEEK("1WEEK"),
    MONTH("1MONTH");

    /**
     * The wire value differs from the constant name. Period.WEEK.getValue() yields "1WEEK", while
     * Period.WEEK.name() yields "WEEK".
     */
    private final String value;

    Period(String value) {
        this.value = value;
    }

    @Keep
    public String getValue() {
        return value;
    }
}
