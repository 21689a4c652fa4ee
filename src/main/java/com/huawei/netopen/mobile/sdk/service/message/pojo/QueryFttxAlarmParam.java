/*
 * Holds the filters for an alarm query: a paging window (offset and limit), a start and end time,
 * optional alarm ids, a gateway MAC and a group id. Each value is stored as set, with no checks on
 * ranges or on how the values relate to each other.
 */
package com.huawei.netopen.mobile.sdk.service.message.pojo;

import java.util.List;

import androidx.annotation.Keep;

/**
 * The numeric fields are primitives, so any that are never set read as 0, while the list and
 * strings read as null.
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

    
    @Keep
    public List<String> getAlarmIdList() {
        return this.alarmIdList;
    }
    
    /**
     * The time is held as a long, and nothing here checks that the end time comes after the start
     * time.
     */
    @Keep
    public long getEndTime() {
        return this.endTime;
    }
    
    @Keep
    public String getGatewayMac() {
        return this.gatewayMac;
    }
    
    @Keep
    public String getGroupId() {
        return this.groupId;
    }
    
    /**
     * limit and offset together select a page. For example, offset 20 with limit 10 names the
     * third page of ten results, if the receiving side counts from 0.
     */
    @Keep
    public int getLimit() {
        return this.limit;
    }
    
    @Keep
    public int getOffset() {
        return this.offset;
    }
    
    @Keep
    public long getStartTime() {
        return this.startTime;
    }
    
    /**
     * The list is kept by reference, so later changes to the caller's list show up in this object.
     */
    @Keep
    public void setAlarmIdList(final List<String> alarmIdList) {
        this.alarmIdList = alarmIdList;
    }
    
    @Keep
    public void setEndTime(final long endTime) {
        this.endTime = endTime;
    }
    
    @Keep
    public void setGatewayMac(final String gatewayMac) {
        this.gatewayMac = gatewayMac;
    }
    
    @Keep
    public void setGroupId(final String groupId) {
        this.groupId = groupId;
    }
    
    @Keep
    public void setLimit(final int limit) {
        this.limit = limit;
    }
    
    @Keep
    public void setOffset(final int offset) {
        this.offset = offset;
    }
    
    @Keep
    public void setStartTime(final long startTime) {
        this.startTime = startTime;
    }
    
    
}
