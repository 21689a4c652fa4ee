package com.huawei.netopen.mobile.sdk.service.system.pojo;

/**
 * Which user feedbacks a query returns.
 */
public enum FeedbackQueryType {
    ALL,
    SOLVED,
    UNSOLVED
}
