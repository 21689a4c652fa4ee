/*
 * Holds the two inputs for a query of the channels an AP supports: the AP's MAC and the radio
 * type, both set and read through plain accessors.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.ap;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;

/**
 * 查询AP支持信道列表接口参数信息
 *
 *
 */
public class QueryApChannelInfoParam
{
    private String apMac;

    private RadioType radioType;

    public String getApMac()
    {
        return apMac;
    }

    public RadioType getRadioType()
    {
        return radioType;
    }

    public void setApMac(String apMac)
    {
        this.apMac = apMac;
    }

    public void setRadioType(RadioType radioType)
    {
        this.radioType = radioType;
    }
}
