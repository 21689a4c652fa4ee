package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import java.io.Serializable;

/**
 * One allowed value of a trigger's parameter, with its display name.
 */
public class EnumType implements Serializable {
    private static final long serialVersionUID = 1L;

    private String value;

    private String name;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
