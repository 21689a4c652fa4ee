/*
 * Processing states of a feedback record, each with the string code "0" to "3" that UserFeedback
 * matches against the JSON "status" field.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.feedback;

/**
 * 用户反馈状态的数据模型<br>
 *
 */
public enum UserFeedbackStatus {
    /** 待回复 */
    PENDING_REPLY("0"),

    /** 待评论 */
    PENDING_COMMENT("1"),

    /** 未解决 */
    UNRESOLVED("2"),

    /** 已解决 */
    RESOLVED("3");
    private String value;

    UserFeedbackStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
