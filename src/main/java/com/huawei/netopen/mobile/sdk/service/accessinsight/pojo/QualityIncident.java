/*
 * Holds one degradation incident as returned by a query: name, start and end times, duration, root
 * cause, demarcation result, repair suggestion and application type. No JSONField names appear, so
 * JSON binding uses the camelCase property names as written. Every accessor carries Keep so it
 * survives code shrinking.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import androidx.annotation.Keep;

/**
 * 查询劣化事件
 *
 */
public class QualityIncident {
    private String name;

    /**
     * Start of the incident as a long; endTime below uses the same type, but duration is a
     * separate int and is not computed from the two here.
     */
    private long occurTime;

    private long endTime;

    /**
     * Held as an int, unlike the long timestamps, and stored as given, with no check against
     * occurTime and endTime.
     */
    private int duration;

    private String poorQualityRootCause;

    private String demarcationResult;

    private String repairSuggestion;

    private String applicationType;

    @Keep
    public String getApplicationType() {
        return applicationType;
    }

    @Keep
    public String getDemarcationResult() {
        return demarcationResult;
    }

    @Keep
    public int getDuration() {
        return duration;
    }

    @Keep
    public long getEndTime() {
        return endTime;
    }

    @Keep
    public String getName() {
        return name;
    }

    @Keep
    public long getOccurTime() {
        return occurTime;
    }

    @Keep
    public String getPoorQualityRootCause() {
        return poorQualityRootCause;
    }

    @Keep
    public String getRepairSuggestion() {
        return repairSuggestion;
    }

    @Keep
    public void setApplicationType(String applicationType) {
        this.applicationType = applicationType;
    }

    @Keep
    public void setDemarcationResult(String demarcationResult) {
        this.demarcationResult = demarcationResult;
    }

    @Keep
    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Keep
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    @Keep
    public void setName(String name) {
        this.name = name;
    }

    @Keep
    public void setOccurTime(long occurTime) {
        this.occurTime = occurTime;
    }

    @Keep
    public void setPoorQualityRootCause(String poorQualityRootCause) {
        this.poorQualityRootCause = poorQualityRootCause;
    }

    @Keep
    public void setRepairSuggestion(String repairSuggestion) {
        this.repairSuggestion = repairSuggestion;
    }
}
