package com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo;

import com.huawei.netopen.mobile.sdk.BaseResult;
import unnamed.Keep2;

/**
 * Adds state and taskId to BaseResult; state is 0 and taskId is null until set.
 */
public class ReplaceEdgeOntResult extends BaseResult {
    
    private int state;
    
    private String taskId;

    @Keep2
    public int getState() {
        return state;
    }

    @Keep2
    public String getTaskId() {
        return taskId;
    }

    @Keep2
    public void setState(int state) {
        this.state = state;
    }

    @Keep2
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
    
}
