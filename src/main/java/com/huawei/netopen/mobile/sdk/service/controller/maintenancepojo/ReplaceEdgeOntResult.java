/*
 * Result type that adds a task id and an int state to what BaseResult carries, set and read
 * through plain accessors with no checks.
 */
package com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo;

import com.huawei.netopen.mobile.sdk.BaseResult;
import androidx.annotation.Keep;

public class ReplaceEdgeOntResult extends BaseResult {
    
    private int state;
    
    private String taskId;

    @Keep
    public int getState() {
        return state;
    }

    @Keep
    public String getTaskId() {
        return taskId;
    }

    @Keep
    public void setState(int state) {
        this.state = state;
    }

    @Keep
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
    
}
