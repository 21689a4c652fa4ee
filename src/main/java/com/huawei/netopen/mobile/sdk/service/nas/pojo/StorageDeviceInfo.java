/*
 * Describes one storage device by its MAC and type, with its disks nested as SsdStatus entries
 * under "Ssds"; getNasSsdStatus delivers a list of these.
 */
package com.huawei.netopen.mobile.sdk.service.nas.pojo;

import com.alibaba.fastjson2.annotation.JSONField;

import java.util.List;

import lombok.Data;

@Data
public class StorageDeviceInfo {

    /**
     * mac地址
     */
    @JSONField(name = "Mac")
    private String mac;

    /**
     * 设备类型
     */
    @JSONField(name = "DeviceType")
    private String deviceType;

    /**
     * 硬盘信息
     */
    @JSONField(name = "Ssds")
    private List<SsdStatus> ssds;
}
