package com.huawei.netopen.mobile.sdk.service.system.pojo;

/**
 * Which feedback's pictures to download.
 */
public class DownloadFeedbackPicturesParam {
    private String feedbackId;

    public String getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }
}
