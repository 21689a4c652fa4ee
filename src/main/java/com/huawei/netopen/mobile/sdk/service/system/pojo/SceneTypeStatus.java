package com.huawei.netopen.mobile.sdk.service.system.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Data;

/**
 * 业务场景类型及是否支持
 **/
@Data
public class SceneTypeStatus {

    //业务类型
    @JSONField(name = "sceneType")
    private SceneType sceneType;

    //是否支持
    @JSONField(name = "isSupport")
    private boolean isSupport;
}
