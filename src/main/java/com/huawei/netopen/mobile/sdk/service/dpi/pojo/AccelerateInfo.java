/*
 * Groups acceleration history records under one app type, together with a total duration, in a
 * shape that fastjson2 binds from JSON.
 */
package com.huawei.netopen.mobile.sdk.service.dpi.pojo;

import com.alibaba.fastjson2.annotation.JSONField;

import java.util.List;


public class AccelerateInfo {
    private String appType;
    
    private List<HistoryAccelerateRecord> historyAccelerateRecords;
    
    private int totalDuration;
    
    public String getAppType() {
        return appType;
    }
    
    public List<HistoryAccelerateRecord> getHistoryAccelerateRecords() {
        return historyAccelerateRecords;
    }
    
    public int getTotalDuration() {
        return totalDuration;
    }
    
    public void setAppType(String appType) {
        this.appType = appType;
    }
    
    /**
     * When reading JSON, fastjson2 binds the key "List" to this setter. The records therefore
     * arrive under that name rather than under the field name.
     */
    @JSONField(name = "List")
    public void setHistoryAccelerateRecords(List<HistoryAccelerateRecord> historyAccelerateRecords) {
        this.historyAccelerateRecords = historyAccelerateRecords;
    }
    
    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }
}
