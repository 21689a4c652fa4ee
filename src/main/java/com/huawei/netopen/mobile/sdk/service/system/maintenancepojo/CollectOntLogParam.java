package com.huawei.netopen.mobile.sdk.service.system.maintenancepojo;

import java.util.List;

import lombok.Data;

/**
 * <p>
 * 收集Ont日志参数
 * </p>
 *
 */
@Data
public class CollectOntLogParam {

    /**
     * 是否隐藏ont日志敏感信息
     */
    private boolean anonymous = true;

    /**
     * 对应Ont设备的mac地址
     */
    private String mac;

    /**
     * 需要获取日志ap的mac列表
     */
    private List<String> apMacList;
}
