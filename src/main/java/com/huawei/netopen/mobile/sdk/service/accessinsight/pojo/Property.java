package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

/**
 * One named value of performance data: a dimension (what was measured) or an indicator (the
 * measured value).
 */
public class Property {
    private String name;

    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
