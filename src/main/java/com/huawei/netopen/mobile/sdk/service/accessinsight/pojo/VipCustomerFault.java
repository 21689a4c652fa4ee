/*
 * A data holder for one fault alarm on a VIP customer's device: fifteen private fields, each
 * exposed through a @Keep getter and setter that pass the value through unchanged. Times are held
 * as long values and status flags as int codes, with no conversion or checks here.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import androidx.annotation.Keep;

/**
 * VIP客户故障
 */
public class VipCustomerFault {
    private String ackUser;

    /**
     * The three long time fields (this one, clearUtc and occurUtc) default to 0 until set, so 0
     * cannot be told apart from an explicit zero time.
     */
    private long ackUtc;

    private int acked;

    private String additionalInformation;

    private String alarmName;

    private long clearUtc;

    private int cleared;

    private int csn;

    private String customers;

    private String customersDescription;

    private String meName;

    private String moi;

    private long occurUtc;

    private String probableCause;

    private String repairAction;

    /**
     * 确认告警的用户名
     */
    @Keep
    public String getAckUser() {
        return ackUser;
    }

    /**
     * 确认告警的时间
     */
    @Keep
    public long getAckUtc() {
        return ackUtc;
    }

    /**
     * 是否已确认 0：未确认；1：自动确认；2：手工确认
     */
    @Keep
    public int getAcked() {
        return acked;
    }

    /**
     * 补充信息
     */
    @Keep
    public String getAdditionalInformation() {
        return additionalInformation;
    }

    /**
     * 告警名称
     */
    @Keep
    public String getAlarmName() {
        return alarmName;
    }

    /**
     * 告警的清除时间
     */
    @Keep
    public long getClearUtc() {
        return clearUtc;
    }

    /**
     * 是否清除（0：否；1：清除；2：不适合清除）
     */
    @Keep
    public int getCleared() {
        return cleared;
    }

    /**
     * 告警的同步数据点序号
     */
    @Keep
    public int getCsn() {
        return csn;
    }

    /**
     * 客户名称
     */
    @Keep
    public String getCustomers() {
        return customers;
    }

    /**
     * 客户描述
     */
    @Keep
    public String getCustomersDescription() {
        return customersDescription;
    }

    /**
     * ONT名称
     */
    @Keep
    public String getMeName() {
        return meName;
    }

    /**
     * ONT实例名称
     */
    @Keep
    public String getMoi() {
        return moi;
    }

    /**
     * 告警起始系统时间
     */
    @Keep
    public long getOccurUtc() {
        return occurUtc;
    }

    /**
     * 告警的可能原因
     */
    @Keep
    public String getProbableCause() {
        return probableCause;
    }

    /**
     * 修复建议
     */
    @Keep
    public String getRepairAction() {
        return repairAction;
    }

    /**
     * The setters do not tie fields together, so ackUser, ackUtc and acked can be set
     * independently and may disagree.
     */
    @Keep
    public void setAckUser(String ackUser) {
        this.ackUser = ackUser;
    }

    @Keep
    public void setAckUtc(long ackUtc) {
        this.ackUtc = ackUtc;
    }

    /**
     * Any int is stored; only 0, 1 and 2 have the meanings listed on the getter, and nothing
     * rejects other values.
     */
    @Keep
    public void setAcked(int acked) {
        this.acked = acked;
    }

    @Keep
    public void setAdditionalInformation(String additionalInformation) {
        this.additionalInformation = additionalInformation;
    }

    @Keep
    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    @Keep
    public void setClearUtc(long clearUtc) {
        this.clearUtc = clearUtc;
    }

    /**
     * As with setAcked, the 0/1/2 codes on the getter are not enforced, so a caller must check the
     * value before relying on it.
     */
    @Keep
    public void setCleared(int cleared) {
        this.cleared = cleared;
    }

    /**
     * Plain int copy; this class keeps no ordering or uniqueness of sequence numbers.
     */
    @Keep
    public void setCsn(int csn) {
        this.csn = csn;
    }

    @Keep
    public void setCustomers(String customers) {
        this.customers = customers;
    }

    @Keep
    public void setCustomersDescription(String customersDescription) {
        this.customersDescription = customersDescription;
    }

    @Keep
    public void setMeName(String meName) {
        this.meName = meName;
    }

    @Keep
    public void setMoi(String moi) {
        this.moi = moi;
    }

    @Keep
    public void setOccurUtc(long occurUtc) {
        this.occurUtc = occurUtc;
    }

    @Keep
    public void setProbableCause(String probableCause) {
        this.probableCause = probableCause;
    }

    @Keep
    public void setRepairAction(String repairAction) {
        this.repairAction = repairAction;
    }
}
