package com.huawei.netopen.mobile.sdk.service.message.pojo;

import java.util.List;

import unnamed.Keep2;

/**
 * Query parameters for FTTX alarms. offset and limit page the results, and the time range is held
 * as longs. Unset numbers read 0 and unset lists and strings read null. Nothing here checks that
 * startTime precedes endTime or that limit is positive.
 */
public class QueryFttxAlarmParam {
    /**
     * 查询的起始位置
     */
    private int offset;
    
    /**
     * 返回的查询结果数量
     */
    private int limit;
    
    /**
     * 告警开始时间
     */
    private long startTime;
    
    /**
     * 告警结束时间
     */
    private long endTime;
    
    /**
     * 告警消息ID的列表
     */
    private List<String> alarmIdList;
    
    /**
     * 设备标识
     */
    private String gatewayMac;
    
    /**
     * 分组id
     */
    private String groupId;

    
    @Keep2
    public List<String> getAlarmIdList() {
        return this.alarmIdList;
    }
    
    @Keep2
    public long getEndTime() {
        return this.endTime;
    }
    
    @Keep2
    public String getGatewayMac() {
        return this.gatewayMac;
    }
    
    @Keep2
    public String getGroupId() {
        return this.groupId;
    }
    
    @Keep2
    public int getLimit() {
        return this.limit;
    }
    
    @Keep2
    public int getOffset() {
        return this.offset;
    }
    
    @Keep2
    public long getStartTime() {
        return this.startTime;
    }
    
    /**
     * The list is stored as passed, not copied, so later changes to it by the caller show here.
     */
    @Keep2
    public void setAlarmIdList(final List<String> alarmIdList) {
        this.alarmIdList = alarmIdList;
    }
    
    @Keep2
    public void setEndTime(final long endTime) {
        this.endTime = endTime;
    }
    
    @Keep2
    public void setGatewayMac(final String gatewayMac) {
        this.gatewayMac = gatewayMac;
    }
    
    @Keep2
    public void setGroupId(final String groupId) {
        this.groupId = groupId;
    }
    
    @Keep2
    public void setLimit(final int limit) {
        this.limit = limit;
    }
    
    @Keep2
    public void setOffset(final int offset) {
        this.offset = offset;
    }
    
    @Keep2
    public void setStartTime(final long startTime) {
        this.startTime = startTime;
    }
    
    
}
