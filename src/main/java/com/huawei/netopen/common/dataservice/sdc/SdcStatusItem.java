package com.huawei.netopen.common.dataservice.sdc;

import lombok.Data;
import unnamed.JsonKey;

@Data
public class SdcStatusItem {
    @JsonKey(name = "DeviceType")
    private String deviceType;

    /**
     * Stored as received. It is normalized only when used as a key in the serial map.
     */
    @JsonKey(name = "Mac")
    private String mac;

    @JsonKey(name = "IP")
    private String ip;

    @JsonKey(name = "SerialNumber")
    private String serialNumber;

    @JsonKey(name = "SdcAbility")
    private String sdcAbility;

    @JsonKey(name = "UpTime")
    private long upTime;

    @JsonKey(name = "LastOffTime")
    private long lastOffTime;

    @JsonKey(name = "OnlineTime")
    private long onlineTime;

    @JsonKey(name = "OnlineFlag")
    private int onlineFlag;

    @JsonKey(name = "EnableNas")
    private int enableNas;

    @JsonKey(name = "NasStatus")
    private int nasStatus;

    @JsonKey(name = "UseSpace")
    private String useSpace;

    @JsonKey(name = "AvailSpace")
    private String availSpace;

    @JsonKey(name = "MaxSpace")
    private String maxSpace;

    @JsonKey(name = "LimitPeriod")
    private int limitPeriod;

    @JsonKey(name = "LimitSize")
    private int limitSize;

    @JsonKey(name = "StoragePath")
    private String storagePath;

    @JsonKey(name = "SourceType")
    private int sourceType;
}
