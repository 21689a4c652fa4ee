/*
 * Extends the user label query parameters with a list of UserLabel entries and a version string,
 * so one object carries both the inherited query fields and the labels to apply.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import java.util.List;

import androidx.annotation.Keep;

/**
 * 自定义用户标签参数
 *
 */
public class CustomUserLabelParam extends UserLabelQueryParam {
    /**
     * The list reference is stored and returned as-is, with no copy. It is null until set.
     */
    private List<UserLabel> userLabels;
    private String version;

    @Keep
    public List<UserLabel> getUserLabels() {
        return userLabels;
    }

    @Keep
    public String getVersion() {
        return version;
    }

    @Keep
    public void setUserLabels(List<UserLabel> userLabels) {
        this.userLabels = userLabels;
    }

    @Keep
    public void setVersion(String version) {
        this.version = version;
    }
}
