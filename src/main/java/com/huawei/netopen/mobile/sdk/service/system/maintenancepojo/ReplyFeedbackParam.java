package com.huawei.netopen.mobile.sdk.service.system.maintenancepojo;

import lombok.Getter;
import lombok.Setter;

/**
 * <p>
 *  回复反馈参数
 * </p>
 *
 */
@Getter
@Setter
public class ReplyFeedbackParam {

    /**
     * 反馈id
     */
    private String feedbackId;

    /**
     * 反馈回复内容
     */
    private String processContent;

}
