/*
 * Record for one device entry in the SdcList reply. Each JSONField name maps a capitalized reply
 * key onto a field, both when parsing and when serializing, so the preferences cache uses the same
 * keys. Lombok @Data generates the accessors, including getMac and getSerialNumber, along with
 * equals, hashCode and toString.
 */
package com.huawei.netopen.common.dataservice.sdc;

import lombok.Data;
import com.alibaba.fastjson2.annotation.JSONField;

@Data
public class SdcStatusItem {
    @JSONField(name = "DeviceType")
    private String deviceType;

    @JSONField(name = "Mac")
    private String mac;

    @JSONField(name = "IP")
    private String ip;

    @JSONField(name = "SerialNumber")
    private String serialNumber;

    @JSONField(name = "SdcAbility")
    private String sdcAbility;

    /**
     * Times are longs and the space values are strings, exactly as received. Primitive fields stay
     * 0 when their key is absent.
     */
    @JSONField(name = "UpTime")
    private long upTime;

    @JSONField(name = "LastOffTime")
    private long lastOffTime;

    @JSONField(name = "OnlineTime")
    private long onlineTime;

    @JSONField(name = "OnlineFlag")
    private int onlineFlag;

    @JSONField(name = "EnableNas")
    private int enableNas;

    @JSONField(name = "NasStatus")
    private int nasStatus;

    @JSONField(name = "UseSpace")
    private String useSpace;

    @JSONField(name = "AvailSpace")
    private String availSpace;

    @JSONField(name = "MaxSpace")
    private String maxSpace;

    @JSONField(name = "LimitPeriod")
    private int limitPeriod;

    @JSONField(name = "LimitSize")
    private int limitSize;

    @JSONField(name = "StoragePath")
    private String storagePath;

    @JSONField(name = "SourceType")
    private int sourceType;
}
