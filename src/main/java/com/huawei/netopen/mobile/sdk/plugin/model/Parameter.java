package com.huawei.netopen.mobile.sdk.plugin.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A parameter of a device action as the device model declares it: name, default value, the
 * element's attributes and the allowed values.
 */
public class Parameter implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;

    private String value;

    private Map<String, String> extend = new HashMap<>();

    private List<PropertyEnum> enumList = new ArrayList<>();

    public Parameter(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Map<String, String> getExtend() {
        return extend;
    }

    public void setExtend(Map<String, String> extend) {
        this.extend = extend;
    }

    public List<PropertyEnum> getEnumList() {
        return enumList;
    }

    public void setEnumList(List<PropertyEnum> enumList) {
        this.enumList = enumList;
    }
}
