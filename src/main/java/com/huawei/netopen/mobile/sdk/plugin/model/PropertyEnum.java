package com.huawei.netopen.mobile.sdk.plugin.model;

import java.io.Serializable;

/**
 * One allowed value of a property or parameter, with its display title.
 */
public class PropertyEnum implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String value;

    private String title;

    public PropertyEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
