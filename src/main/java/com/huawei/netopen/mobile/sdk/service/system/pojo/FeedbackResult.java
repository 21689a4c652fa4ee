package com.huawei.netopen.mobile.sdk.service.system.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * Outcome of sending a feedback: whether its log and its screenshot were uploaded, and why not.
 */
public class FeedbackResult extends BaseResult {
    private boolean logSuccess;

    private boolean screenshotSuccess;

    private String logFailedReason;

    private String screenshotFailedReason;

    public boolean isLogSuccess() {
        return logSuccess;
    }

    public void setLogSuccess(boolean logSuccess) {
        this.logSuccess = logSuccess;
    }

    public boolean isScreenshotSuccess() {
        return screenshotSuccess;
    }

    public void setScreenshotSuccess(boolean screenshotSuccess) {
        this.screenshotSuccess = screenshotSuccess;
    }

    public String getLogFailedReason() {
        return logFailedReason;
    }

    public void setLogFailedReason(String logFailedReason) {
        this.logFailedReason = logFailedReason;
    }

    public String getScreenshotFailedReason() {
        return screenshotFailedReason;
    }

    public void setScreenshotFailedReason(String screenshotFailedReason) {
        this.screenshotFailedReason = screenshotFailedReason;
    }
}
