package com.huawei.netopen.mobile.sdk.service.controller.pojo.ap;

import lombok.Getter;
import lombok.Setter;
import unnamed.FieldName;

@Getter
@Setter
public class AccessPointInfo {

    @FieldName(name = "ApName")
    private String apName;

    @FieldName(name = "Mac")
    private String mac;

    @FieldName(name = "ParentApMac")
    private String parentApMac;

    @FieldName(name = "ManufacturerOUI")
    private String manufacturerOUI;

    @FieldName(name = "Sn")
    private String sn;

    @FieldName(name = "HardwareVersion")
    private String hardwareVersion;

    @FieldName(name = "SoftwareVersion")
    private String softwareVersion;

    @FieldName(name = "UpTime")
    private int upTime;

    @FieldName(name = "WiFiBandsCapability")
    private String wiFiBandsCapability;

    @FieldName(name = "DeviceType")
    private String deviceType;

    @FieldName(name = "OnlineState")
    private String onlineState;

    @FieldName(name = "UpLinkType")
    private String upLinkType;

    @FieldName(name = "Manufacturer")
    private String manufacturer;

    @FieldName(name = "SignalIntensity")
    private int signalIntensity;

    @FieldName(name = "WorkingMode")
    private String workingMode;

    @FieldName(name = "AccessPoint")
    private String accessPoint;

    @FieldName(name = "StandardCapability")
    private String standardCapability;
}
