/*
 * Describes a recurring cause of poor user experience: delimitation, location and its type, name,
 * object type, repair advice and source object, plus when it was last updated and how many times
 * it occurred. Three setters carry fastjson2 annotations that bind object-type, repair-advice and
 * source-object. The remaining properties are matched by Java name and keep @Keep on both
 * accessors, while the getters of the three annotated properties have no annotation. Unlike Cause,
 * it has no details, impact, severity or fault CSN list, but it does count occurrences.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import com.alibaba.fastjson2.annotation.JSONField;

import androidx.annotation.Keep;

/**
 * 用户体验差的原因
 *
 */
public class PoorQualityCause {

    /**
     * 定界信息
     */
    private String delimitation;

    /**
     * 最后更新时间
     */
    private long lastUpdateTime;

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
     * 源对象ID
     */
    private String sourceObject;

    /**
     * 发生次数
     */
    private int times;

    /**
     * Getters return stored values unchanged. Strings are null and the two numbers are 0 when
     * absent.
     */
    @Keep
    public String getDelimitation() {
        return delimitation;
    }

    /**
     * lastUpdateTime is a primitive long, so an absent value reads as 0.
     */
    @Keep
    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    @Keep
    public String getLocation() {
        return location;
    }

    @Keep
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

    public String getSourceObject() {
        return sourceObject;
    }

    /**
     * times is an int occurrence count. It defaults to 0, and this class does not check its range.
     */
    @Keep
    public int getTimes() {
        return times;
    }

    @Keep
    public void setDelimitation(String delimitation) {
        this.delimitation = delimitation;
    }

    @Keep
    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    @Keep
    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * locationType here has no annotation, so it is read from the key locationType, whereas Cause
     * reads it from location-type.
     */
    @Keep
    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }

    @Keep
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Binds object-type, the same key Cause uses for its object type.
     */
    @JSONField(name = "object-type")
    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    @JSONField(name = "repair-advice")
    public void setRepairAdvice(String repairAdvice) {
        this.repairAdvice = repairAdvice;
    }

    @JSONField(name = "source-object")
    public void setSourceObject(String sourceObject) {
        this.sourceObject = sourceObject;
    }

    @Keep
    public void setTimes(int times) {
        this.times = times;
    }
}
