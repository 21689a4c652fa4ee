package com.huawei.netopen.mobile.sdk.service.system.pojo;

import lombok.Data;

/**
 * 根据不同的类型参数查询不同的故障信息
 **/
@Data
public class QueryNetworkProblemParam {
    /**
     * 用户账号
     */
    private String account;
    /**
     * 家庭组网设备ID
     */
    private String deviceId;

    /**
     * SN
     */
    private String sn;

    /**
     * PPPOE账号
     */
    private String pppoeAccount;

    /**
     * 网关上下线状态
     */
    private boolean online;
}
