/*
 * Holds one user-experience degradation event parsed from JSON, with a nested wrapper class for a
 * list of such events. The getters carry no JSONField, so the hyphenated names on the setters
 * decide which keys fill each field during parsing. Values are stored as given, and absent keys
 * leave null or 0, except version.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import com.alibaba.fastjson2.annotation.JSONField;

import java.util.List;

import androidx.annotation.Keep;

/**
 * 用户感知劣化查询-用户感知劣化事件
 *
 */
public class UserExperiencePoorQualityEvent {
    /**
     * Response model. The hyphenated JsonFieldName keys sit on the setters, while causes,
     * delimitation and version carry Keep instead.
     */
    private long startTime;

    private long endTime;

    private String eventId;

    private String eventType;

    private String eventDetails;

    private String eventName;

    private String subType;

    private String objectId;

    private String objectName;

    private String objectType;

    /**
     * Each element is a Cause, bound from the JSON "causes" key by the property name.
     */
    private List<Cause> causes;

    private String delimitation;

    /**
     * Starts as "V2" and stays so unless parsed JSON or a setVersion call replaces it.
     */
    private String version = "V2";

    @Keep
    public List<Cause> getCauses() {
        return causes;
    }

    @Keep
    public String getDelimitation() {
        return delimitation;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getEventDetails() {
        return eventDetails;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventType() {
        return eventType;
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

    public long getStartTime() {
        return startTime;
    }

    public String getSubType() {
        return subType;
    }

    @Keep
    public String getVersion() {
        return version;
    }

    @Keep
    public void setCauses(List<Cause> causes) {
        this.causes = causes;
    }

    @Keep
    public void setDelimitation(String delimitation) {
        this.delimitation = delimitation;
    }

    /**
     * Parsing reads the "end-time" key into this long; a missing key leaves 0.
     */
    @JSONField(name = "end-time")
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    @JSONField(name = "event-details")
    public void setEventDetails(String eventDetails) {
        this.eventDetails = eventDetails;
    }

    @JSONField(name = "event-id")
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    @JSONField(name = "event-name")
    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    @JSONField(name = "event-type")
    public void setEventType(String eventType) {
        this.eventType = eventType;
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

    @JSONField(name = "start-time")
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @JSONField(name = "sub-type")
    public void setSubType(String subType) {
        this.subType = subType;
    }

    @Keep
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * 用户感知劣化查询-用户感知劣化事件列表
     */
    public static class UserExperiencePoorQualityEvents {
        /**
         * Bound from the "events" key by property name; each element is parsed into
         * UserExperiencePoorQualityEvent with the setter key names above.
         */
        private List<UserExperiencePoorQualityEvent> events;

        public List<UserExperiencePoorQualityEvent> getEvents() {
            return events;
        }

        public void setEvents(List<UserExperiencePoorQualityEvent> events) {
            this.events = events;
        }
    }
}
