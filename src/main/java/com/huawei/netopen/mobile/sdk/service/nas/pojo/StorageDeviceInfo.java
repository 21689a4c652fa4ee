package com.huawei.netopen.mobile.sdk.service.nas.pojo;

import java.util.List;

import lombok.Data;
import unnamed.JsonName;

/**
 * One entry in the list from getNasSsdStatus. Its disks come from the Ssds key.
 */
@Data
public class StorageDeviceInfo {

    /**
     * mac地址
     */
    @JsonName(name = "Mac")
    private String mac;

    /**
     * 设备类型
     */
    @JsonName(name = "DeviceType")
    private String deviceType;

    /**
     * 硬盘信息
     */
    @JsonName(name = "Ssds")
    private List<SsdStatus> ssds;
}
