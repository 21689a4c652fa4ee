/*
 * Pairs the JSON lists EthernetInfo and DeviceInfo, holding per-port Ethernet records and device
 * records; Lombok @Data supplies accessors, equality and toString.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.lan;

import com.alibaba.fastjson2.annotation.JSONField;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceInfo;

import java.util.List;

import lombok.Data;

/**
 * ap lan port info
 */
@Data
public class ApLanPortInfo {
    @JSONField(name = "EthernetInfo")
    List<EthernetInfo> ethernetInfo;

    @JSONField(name = "DeviceInfo")
    List<DeviceInfo> deviceInfo;
}
