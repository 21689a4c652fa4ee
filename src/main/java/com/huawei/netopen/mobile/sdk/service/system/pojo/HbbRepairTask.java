package com.huawei.netopen.mobile.sdk.service.system.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Data;

/**
 * 家庭组网故障详细信息
 **/
@Data
public class HbbRepairTask {

    /**
     * 操作类型
     */
    @JSONField(name = "operationType")
    private String operationType;

    /**
     * 操作描述
     */
    @JSONField(name = "issueName")
    private String issueName;

    /**
     * 故障类型
     */
    @JSONField(name = "issueType")
    private String issueType;

    /**
     * 操作状态
     */
    private boolean processed;

    /**
     * 故障子类型
     */
    private int issueSubType;

}
