package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import unnamed.Keep2;

/**
 * 查询劣化事件
 *
 */
public class QualityIncident {
    /**
     * Result item for an incident query. Unlike PoorQualityEvent, no accessor here carries
     * JsonFieldName.
     */
    private String name;

    private long occurTime;

    private long endTime;

    /**
     * duration is an int while occurTime and endTime are long. It is stored on its own and is
     * never derived from endTime minus occurTime.
     */
    private int duration;

    private String poorQualityRootCause;

    private String demarcationResult;

    private String repairSuggestion;

    private String applicationType;

    @Keep2
    public String getApplicationType() {
        return applicationType;
    }

    @Keep2
    public String getDemarcationResult() {
        return demarcationResult;
    }

    @Keep2
    public int getDuration() {
        return duration;
    }

    @Keep2
    public long getEndTime() {
        return endTime;
    }

    @Keep2
    public String getName() {
        return name;
    }

    @Keep2
    public long getOccurTime() {
        return occurTime;
    }

    @Keep2
    public String getPoorQualityRootCause() {
        return poorQualityRootCause;
    }

    @Keep2
    public String getRepairSuggestion() {
        return repairSuggestion;
    }

    @Keep2
    public void setApplicationType(String applicationType) {
        this.applicationType = applicationType;
    }

    @Keep2
    public void setDemarcationResult(String demarcationResult) {
        this.demarcationResult = demarcationResult;
    }

    @Keep2
    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Keep2
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    @Keep2
    public void setName(String name) {
        this.name = name;
    }

    @Keep2
    public void setOccurTime(long occurTime) {
        this.occurTime = occurTime;
    }

    @Keep2
    public void setPoorQualityRootCause(String poorQualityRootCause) {
        this.poorQualityRootCause = poorQualityRootCause;
    }

    @Keep2
    public void setRepairSuggestion(String repairSuggestion) {
        this.repairSuggestion = repairSuggestion;
    }
}
