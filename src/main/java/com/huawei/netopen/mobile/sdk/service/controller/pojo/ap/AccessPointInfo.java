/*
 * Lombok generates getters and setters for one access point's identity, versions, state and link
 * details. Each field's @JSONField gives the capitalised JSON key that fastjson2 maps to it, so
 * ApName fills apName and ParentApMac fills parentApMac. upTime and signalIntensity are ints,
 * while every other field stays a String. If a JSON key is renamed, only the annotation needs to
 * change, not the Java field.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.ap;

import com.alibaba.fastjson2.annotation.JSONField;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AccessPointInfo {

    @JSONField(name = "ApName")
    private String apName;

    @JSONField(name = "Mac")
    private String mac;

    @JSONField(name = "ParentApMac")
    private String parentApMac;

    @JSONField(name = "ManufacturerOUI")
    private String manufacturerOUI;

    @JSONField(name = "Sn")
    private String sn;

    @JSONField(name = "HardwareVersion")
    private String hardwareVersion;

    @JSONField(name = "SoftwareVersion")
    private String softwareVersion;

    /**
     * Held as an int here, whereas ApHardWareInfo keeps its upTime as a String.
     */
    @JSONField(name = "UpTime")
    private int upTime;

    @JSONField(name = "WiFiBandsCapability")
    private String wiFiBandsCapability;

    @JSONField(name = "DeviceType")
    private String deviceType;

    @JSONField(name = "OnlineState")
    private String onlineState;

    @JSONField(name = "UpLinkType")
    private String upLinkType;

    @JSONField(name = "Manufacturer")
    private String manufacturer;

    @JSONField(name = "SignalIntensity")
    private int signalIntensity;

    @JSONField(name = "WorkingMode")
    private String workingMode;

    @JSONField(name = "AccessPoint")
    private String accessPoint;

    @JSONField(name = "StandardCapability")
    private String standardCapability;
}
