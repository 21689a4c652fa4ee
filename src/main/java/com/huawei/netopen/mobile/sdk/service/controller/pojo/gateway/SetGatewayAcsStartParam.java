/*
 * Holds the one RadioType that the ACS start request uses. It is set and read through plain
 * accessors and has no default, so it stays null until set.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;

/**
 * @描述 启动ACS的WiFi EasyMesh并完成关联请求参数
 */
public class SetGatewayAcsStartParam
{
    /**
     * Radio 类型
     */
    private RadioType radioType;

    public RadioType getRadioType()
    {
        return radioType;
    }

    public void setRadioType(RadioType radioType)
    {
        this.radioType = radioType;
    }

}
