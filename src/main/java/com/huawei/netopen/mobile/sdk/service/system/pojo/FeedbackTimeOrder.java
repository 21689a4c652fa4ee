package com.huawei.netopen.mobile.sdk.service.system.pojo;

/**
 * Order of the feedback list by report time: earliest first or latest first. Choice dialogs index these by ordinal.
 */
public enum FeedbackTimeOrder {
    ASC,
    DESC
}
