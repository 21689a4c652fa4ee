package com.huawei.netopen.mobile.sdk.service.controller.pojo.lan;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceInfo;

import java.util.List;

import lombok.Data;
import unnamed.FieldMapping;

/**
 * ap lan port info
 */
@Data
public class ApLanPortInfo {
    @FieldMapping(name = "EthernetInfo")
    List<EthernetInfo> ethernetInfo;

    @FieldMapping(name = "DeviceInfo")
    List<DeviceInfo> deviceInfo;
}
