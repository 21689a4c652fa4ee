/*
 * Collects one user feedback submission: the description, category, contact details, user account,
 * screenshot and log locations, and whether to upload a log. It is a plain mutable holder. Every
 * field starts null or false and is returned exactly as set, with no validation.
 */
package com.huawei.fttr.module.nas.model.entity;

/**
 * 用户反馈实体类
 *
 */
public class FeedbackInfo {
    /**
     * 问题描述
     */
    private String description;

    /**
     * 反馈类型
     */
    private UserFeedbackCategory feedbackCategory;

    /**
     * 图片地址
     */
    private String screenshotFileUrl;

    /**
     * 用户手机号
     */
    private String phone;

    /**
     * 用户邮箱
     */
    private String email;

    /**
     * 日志地址
     */
    private String logFileUrl;

    /**
     * 是否上传日志
     */
    private boolean uploadOntLog;

    /**
     * 用户账号
     */
    private String userAccount;

    public String getDescription() {
        return description;
    }

    public String getEmail() {
        return email;
    }

    public UserFeedbackCategory getFeedbackCategory() {
        return feedbackCategory;
    }

    public String getLogFileUrl() {
        return logFileUrl;
    }

    public String getPhone() {
        return phone;
    }

    public String getScreenshotFileUrl() {
        return screenshotFileUrl;
    }

    public String getUserAccount() {
        return userAccount;
    }

    /**
     * The boolean getter uses the is- prefix, so bean-style mappers see the property as
     * uploadOntLog; it stays false until setUploadOntLog(true) is called.
     */
    public boolean isUploadOntLog() {
        return uploadOntLog;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Stores the UserFeedbackCategory reference as given, and null is accepted.
     */
    public void setFeedbackCategory(UserFeedbackCategory feedbackCategory) {
        this.feedbackCategory = feedbackCategory;
    }

    public void setLogFileUrl(String logFileUrl) {
        this.logFileUrl = logFileUrl;
    }

    /**
     * No format check is done on the phone, email or account values.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setScreenshotFileUrl(String screenshotFileUrl) {
        this.screenshotFileUrl = screenshotFileUrl;
    }

    public void setUploadOntLog(boolean uploadOntLog) {
        this.uploadOntLog = uploadOntLog;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }
}
