/*
 * Holds one perceived-quality degradation event as parsed from JSON. Each field has a plain getter
 * and setter, and the JSONField names on the setters bind hyphenated keys such as "object-id" or
 * "repair-advice" during parsing. Members marked Keep survive code shrinking, so reflection-based
 * binding can still reach them. No value is checked or converted: fields hold exactly what was
 * parsed, and a key absent from the JSON leaves null or 0, except version.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import com.alibaba.fastjson2.annotation.JSONField;

import java.util.List;

import androidx.annotation.Keep;

/**
 * 用户感知劣化事件查询
 */
public class PoorQualityEvent {
    private String id;

    private String type;

    private String periodType;

    private String impact;

    private String severity;

    private String objectId;

    /**
     * Start and end times are kept as longs, unlike the string times in
     * QueryBandWidthQualityIncidentParam; an absent key leaves 0.
     */
    private long startTime;

    private long endTime;

    private String objectType;

    private String objectName;

    private String subType;

    private String details;

    private String impactDetails;

    /**
     * Filled from the "cause-summary" key, not "causes", through the JSONField on setCauses.
     */
    private List<PoorQualityCause> causes;

    private List<String> repairAdvice;

    /**
     * Starts as "V2", so an object parsed from JSON without a version key still reports "V2"; a
     * version key in the JSON overwrites it through setVersion.
     */
    private String version = "V2";

    public List<PoorQualityCause> getCauses() {
        return causes;
    }

    @Keep
    public String getDetails() {
        return details;
    }

    public long getEndTime() {
        return endTime;
    }

    @Keep
    public String getId() {
        return id;
    }

    @Keep
    public String getImpact() {
        return impact;
    }

    public String getImpactDetails() {
        return impactDetails;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getObjectType() {
        return objectType;
    }

    public String getPeriodType() {
        return periodType;
    }

    public List<String> getRepairAdvice() {
        return repairAdvice;
    }

    @Keep
    public String getSeverity() {
        return severity;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getSubType() {
        return subType;
    }

    public String getType() {
        return type;
    }

    @Keep
    public String getVersion() {
        return version;
    }

    /**
     * The key name differs from the field name, so renaming this annotation silently leaves causes
     * null after parsing.
     */
    @JSONField(name = "cause-summary")
    public void setCauses(List<PoorQualityCause> causes) {
        this.causes = causes;
    }

    @Keep
    public void setDetails(String details) {
        this.details = details;
    }

    @JSONField(name = "end-time")
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    @Keep
    public void setId(String id) {
        this.id = id;
    }

    @Keep
    public void setImpact(String impact) {
        this.impact = impact;
    }

    @JSONField(name = "impact-details")
    public void setImpactDetails(String impactDetails) {
        this.impactDetails = impactDetails;
    }

    @JSONField(name = "object-id")
    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    @JSONField(name = "object-name")
    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    @JSONField(name = "object-type")
    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    @JSONField(name = "period-type")
    public void setPeriodType(String periodType) {
        this.periodType = periodType;
    }

    @JSONField(name = "repair-advice")
    public void setRepairAdvice(List<String> repairAdvice) {
        this.repairAdvice = repairAdvice;
    }

    @Keep
    public void setSeverity(String severity) {
        this.severity = severity;
    }

    @JSONField(name = "start-time")
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @JSONField(name = "sub-type")
    public void setSubType(String subType) {
        this.subType = subType;
    }

    /**
     * Names the key "type", the same as the property, so binding matches the default name either
     * way.
     */
    @JSONField(name = "type")
    public void setType(String type) {
        this.type = type;
    }

    @Keep
    public void setVersion(String version) {
        this.version = version;
    }
}
