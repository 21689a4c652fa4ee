package com.huawei.netopen.mobile.sdk.service.user.maintenancepojo;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 发送验证码返回信息
 */
@Data
@NoArgsConstructor
public class SendVerifyCodeInfo {
    /**
     * 返回码
     */
    private String retCode;

    /**
     * 剩余数量
     */
    private int remainderCount;
}
