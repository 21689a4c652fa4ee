package com.huawei.netopen.mobile.sdk.service.user.pojo.feedback;

/**
 * feedbackType 的记录用户反馈类型的数据模型
 *
 */
public enum FeedbackType {
    
    /**
     * 设备相关
     */
    DEVICE,
    
    /**
     * 网络质量相关
     */
    NETWORK,
    
    /**
     * 终端相关
     */
    UE,
    
    /**
     * 其他
     */
    OTHERS;
}
