package com.huawei.netopen.mobile.sdk.plugin.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A property of a device class or alarm as the device model declares it, with its current value.
 */
public class Property implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;

    private String title;

    private String value;

    private String type;

    private String max;

    private String min;

    private String unit;

    private Map<String, String> extend = new HashMap<>();

    private List<PropertyEnum> enumList = new ArrayList<>();

    public Property(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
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
