/*
 * Display data for one search row. The name is chosen by search type, and the MAC and IP are
 * copied from the LanDevice at construction. It also holds a mutable map from field key ("NAME",
 * "MAC") to match range, which DeviceSearchInfo fills and DevicesViewHolder reads.
 */
package com.huawei.netopen.module.ont.search;

import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;

import java.util.HashMap;
import java.util.Map;

/**
 * AP  STA 搜索列表展示类
 *
 */
public class SearchLanDevice  {
    /**
     * 设备名称
     */
    private   String name;

    /**
     * 设备MAC地址
     */
    private   String mac;
    /**
     * 设备IP地址
     */
    private String ip;

    /**
     * Returned directly by getSearchIndex and written only when the row matches.
     */
    private Map<String,int[]> searchIndex = new HashMap<>() ;

    public SearchLanDevice(LanDevice lanDevice, String type) {
        this.name  = StringUtils.equals(type, "AP")  ? LanDeviceUtil.getDisplayDeviceName(lanDevice) : LanDeviceUtil.getStaExternalDisplayName(lanDevice);
        this.ip  = lanDevice.getIp();
        this.mac = lanDevice.getMac() ;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public Map<String, int[]> getSearchIndex() {
        return searchIndex;
    }
}
