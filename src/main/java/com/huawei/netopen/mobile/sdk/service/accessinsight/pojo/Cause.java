/*
 * Describes one cause of poor user experience: delimitation, details, fault CSN list, impact,
 * location and its type, name, object type, repair advice, severity and source object. Five
 * setters carry fastjson2 JSONField annotations that bind hyphenated JSON keys (fault-csn-list,
 * location-type, object-type, repair-advice, source-object). The other properties use their Java
 * names and have @Keep on both accessors. The getters of those five annotated properties carry no
 * annotation.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import com.alibaba.fastjson2.annotation.JSONField;

import java.util.List;

import androidx.annotation.Keep;

/**
 * 引发用户体验差的原因
 *
 */
public class Cause {

    /**
     * 定界信息
     */
    private String delimitation;

    /**
     * 引发用户体验差的原因详细信息
     */
    private String details;

    /**
     * 故障csn列表
     */
    private List<Long> faultCsn;

    /**
     * 影响业务
     */
    private String impact;

    /**
     * 位置信息
     */
    private String location;

    /**
     * 位置类型
     */
    private String locationType;

    /**
     * 故障名称
     */
    private String name;

    /**
     * 对象类型
     */
    private String objectType;

    /**
     * 修复建议
     */
    private String repairAdvice;

    /**
     * 故障级别
     */
    private String severity;

    /**
     * 源对象ID
     */
    private String sourceObject;

    @Keep
    public String getDelimitation() {
        return delimitation;
    }

    @Keep
    public String getDetails() {
        return details;
    }

    /**
     * Returns the stored list reference. It is null when the JSON held no fault-csn-list key.
     */
    public List<Long> getFaultCsn() {
        return faultCsn;
    }

    @Keep
    public String getImpact() {
        return impact;
    }

    @Keep
    public String getLocation() {
        return location;
    }

    public String getLocationType() {
        return locationType;
    }

    @Keep
    public String getName() {
        return name;
    }

    public String getObjectType() {
        return objectType;
    }

    public String getRepairAdvice() {
        return repairAdvice;
    }

    @Keep
    public String getSeverity() {
        return severity;
    }

    public String getSourceObject() {
        return sourceObject;
    }

    @Keep
    public void setDelimitation(String delimitation) {
        this.delimitation = delimitation;
    }

    @Keep
    public void setDetails(String details) {
        this.details = details;
    }

    /**
     * Each element of the fault-csn-list JSON array is bound as a Long.
     */
    @JSONField(name = "fault-csn-list")
    public void setFaultCsn(List<Long> faultCsn) {
        this.faultCsn = faultCsn;
    }

    @Keep
    public void setImpact(String impact) {
        this.impact = impact;
    }

    @Keep
    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Reads location-type. The unannotated location property is read from the key location.
     */
    @JSONField(name = "location-type")
    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }

    @Keep
    public void setName(String name) {
        this.name = name;
    }

    @JSONField(name = "object-type")
    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    /**
     * repairAdvice is free text taken as-is from the repair-advice key.
     */
    @JSONField(name = "repair-advice")
    public void setRepairAdvice(String repairAdvice) {
        this.repairAdvice = repairAdvice;
    }

    @Keep
    public void setSeverity(String severity) {
        this.severity = severity;
    }

    /**
     * sourceObject is bound from source-object. getSourceObject returns it unchanged.
     */
    @JSONField(name = "source-object")
    public void setSourceObject(String sourceObject) {
        this.sourceObject = sourceObject;
    }
}
