package com.huawei.netopen.mobile.sdk.service.user.maintenancepojo;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 获取公钥返回信息
 */
@Data
@NoArgsConstructor
public class PublicKeyInfo {
    /**
     * 版本号
     */
    private String version;

    /**
     * 服务器公钥
     */
    private String pubKey;

    /**
     * 服务器时间戳
     */
    private long timeStamp;
}
