/*
 * User label configuration entry with three string properties (category, i18n, time), each stored
 * and returned unchanged through @Keep accessors.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import androidx.annotation.Keep;

/**
 * 用户标签配置实体
 *
 */
public class NorthBoundUserLabelSPec {
    private String category;
    private String i18n;
    private String time;

    @Keep
    public String getCategory() {
        return category;
    }

    @Keep
    public String getI18n() {
        return i18n;
    }

    /**
     * time is a String. Its format is whatever the source supplied, and nothing here parses it.
     */
    @Keep
    public String getTime() {
        return time;
    }

    @Keep
    public void setCategory(String category) {
        this.category = category;
    }

    @Keep
    public void setI18n(String i18n) {
        this.i18n = i18n;
    }

    @Keep
    public void setTime(String time) {
        this.time = time;
    }
}
