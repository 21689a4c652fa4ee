/*
 * Holds the on/off switches of the sta, app and ssid slice services plus an app list; Lombok
 * generates the accessors, and one method turns the ssid string switch into a boolean.
 */
package com.huawei.netopen.mobile.sdk.service.wifiacceleration.pojo;

import java.util.List;

import lombok.Data;

/**
 * 查询切片服务状态结果
 *
 */
@Data
public class SliceServiceStatus {
    private static final String ENABLE = "1";

    /**
     * sta切片开关
     */
    private String staSliceEnable;

    /**
     * app切片开关
     */
    private String appSliceEnable;

    /**
     * ssid切片开关，1表示开启
     */
    private String ssidSliceEnable;

    /**
     * app切片应用列表
     */
    private List<String> appSliceEnableList;

    /**判断ssid切片是否开启
     * @return ssid切片开关字段值是否为1
     */
    public boolean isSsidSliceEnabled(){
        // Calling equals on the constant gives false, not an exception, when ssidSliceEnable is
        // null; any other value, such as "0" or "true", also gives false.
        return ENABLE.equals(ssidSliceEnable);
    }
}
