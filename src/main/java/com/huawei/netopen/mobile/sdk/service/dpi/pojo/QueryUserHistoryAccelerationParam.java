package com.huawei.netopen.mobile.sdk.service.dpi.pojo;

/**
 * A user's acceleration history query: whose, for which app type, over which time range.
 */
public class QueryUserHistoryAccelerationParam {
    private String userId;
    private String appType;
    private long startTime;
    private long endTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
