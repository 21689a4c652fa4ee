/*
 * Feedback categories, each with the string code "0" to "3" that UserFeedback matches against the
 * JSON "type" field; parcels carry the name() instead.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.feedback;

/**
 * 反馈类型数据模型<br>
 *
 */
public enum UserFeedbackCategory {
    
    /**
     * 设备
     */
    DEVICE("0"),
    
    /**
     * 网络质量
     */
    NETWORK("1"),
    
    /**
     * 终端
     */
    UE("2"),
    
    /**
     * 其他
     */
    OTHERS("3");
    
    private String value;
    
    UserFeedbackCategory(String value) {
        this.value = value;
    }
    
    public String getValue() {
        return value;
    }
}
