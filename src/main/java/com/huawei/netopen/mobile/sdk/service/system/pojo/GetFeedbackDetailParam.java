package com.huawei.netopen.mobile.sdk.service.system.pojo;

/**
 * Which feedback (work order) to read in full.
 */
public class GetFeedbackDetailParam {
    private String feedbackId;

    public String getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }
}
