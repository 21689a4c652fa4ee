/*
 * Collects one user feedback submission: contact email and phone, a description, the feedback
 * category, the addresses of a screenshot and a log file, and a flag for whether ONT logs are
 * uploaded. It is a mutable holder in which each field has a plain getter and setter, nothing
 * validates the values, and unset fields stay null or false.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedbackCategory;

public class FeedbackInfo {
    /**
     * 邮箱
     */
    private String email;

    /**
     * 手机号码
     */
    private String phone;

    /**
     * 描述信息
     */
    private String description;

    /**
     * eo上传的用户反馈类型
     */
    private UserFeedbackCategory feedbackCategory;

    /**
     * 补充图片文件地址
     */
    private String screenshotFileUrl;

    /**
     * 日志文件地址
     */
    private String logFileUrl;

    /**
     * 是否上传ONT日志
     */
    private boolean  uploadOntLog;

    /**
     * uploadOntLog is a primitive boolean, so it reads as false until it is set and can never be
     * null.
     */
    public boolean isUploadOntLog() {
        return uploadOntLog;
    }

    public void setUploadOntLog(boolean uploadOntLog) {
        this.uploadOntLog = uploadOntLog;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public UserFeedbackCategory getFeedbackCategory() {
        return feedbackCategory;
    }

    /**
     * The category object is stored by reference, and getFeedbackCategory returns that same
     * object.
     */
    public void setFeedbackCategory(UserFeedbackCategory feedbackCategory) {
        this.feedbackCategory = feedbackCategory;
    }

    public String getScreenshotFileUrl() {
        return screenshotFileUrl;
    }

    public void setScreenshotFileUrl(String screenshotFileUrl) {
        this.screenshotFileUrl = screenshotFileUrl;
    }

    public String getLogFileUrl() {
        return logFileUrl;
    }

    public void setLogFileUrl(String logFileUrl) {
        this.logFileUrl = logFileUrl;
    }
}
