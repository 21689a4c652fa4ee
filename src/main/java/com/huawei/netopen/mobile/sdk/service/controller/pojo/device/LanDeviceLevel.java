/*
 * Plain holder of a device's MAC, access mode, node type and parent MAC; not parcelable.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.device;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class LanDeviceLevel {
    private String mac;
    private String accessMode;
    private String nodeType;
    private String parentMac;
}
