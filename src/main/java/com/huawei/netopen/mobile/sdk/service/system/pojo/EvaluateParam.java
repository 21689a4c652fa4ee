package com.huawei.netopen.mobile.sdk.service.system.pojo;

/**
 * What a user's evaluation of a handled feedback says.
 */
public class EvaluateParam {
    private String feedbackId;
    private String evaluateType;
    private String content;

    public String getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }

    public String getEvaluateType() {
        return evaluateType;
    }

    public void setEvaluateType(String evaluateType) {
        this.evaluateType = evaluateType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
