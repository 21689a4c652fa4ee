/*
 * Pairs a task id with a JSON array of indexes as request input; the fields are package-private,
 * so code in this package can read them without the accessors.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

import com.alibaba.fastjson2.JSONArray;

public class QuerySegmentSpeedProcessParam {

    JSONArray indexList;

    String taskId;

    public JSONArray getIndexList() {
        return indexList;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setIndexList(JSONArray indexList) {
        this.indexList = indexList;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
