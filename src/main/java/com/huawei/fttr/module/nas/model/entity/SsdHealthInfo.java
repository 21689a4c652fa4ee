/*
 * fastjson bean for one SSD's health data, mapping the JSON keys named in each annotation onto the
 * fields.
 */
package com.huawei.fttr.module.nas.model.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class SsdHealthInfo {
    /**
     * Public status string constants, kept on this class next to the field they describe.
     */
    public static final String SSD_STATUS_NOT_ACTIVATED = "NOT_ACTIVATED";

    public static final String SSD_STATUS_NORMAL = "PASSED";

    @JSONField(name = "capacity")
    private String capacity;

    /**
     * Read from the JSON key "Healthy", not from a key named healthStatus.
     */
    @JSONField(name = "Healthy")
    private String healthStatus;

    /**
     * The JSON key has a space in it, so the annotation is the only way this field gets filled.
     */
    @JSONField(name = "serial number")
    private String id;

    /**
     * Field name starts with an uppercase letter; the annotation still ties it to the key. As an
     * int, it stays 0 when the key is missing.
     */
    @JSONField(name = "PercentageUsed")
    private int PercentageUsed;

    @JSONField(name = "temperature")
    private int temperature;

    public String getCapacity() {
        return capacity;
    }

    public String getHealthStatus() {
        return healthStatus;
    }

    public String getId() {
        return id;
    }

    public int getPercentageUsed() {
        return PercentageUsed;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public void setHealthStatus(String healthStatus) {
        this.healthStatus = healthStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The parameter name differs in case from the field, so the plain assignment reaches the field
     * without "this".
     */
    public void setPercentageUsed(int percentageUsed) {
        PercentageUsed = percentageUsed;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }
}
