/*
 * Request data pairing a list of AP MACs with one upload and one download rate.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit;

import java.util.List;

import lombok.Data;

@Data
public class SetApSpeedLimitParam {
    /**
     * AP MAC地址列表
     */
    List<String> macList;
    /**
     * 上传速度
     */
    int          upRate;
    /**
     * 下载速度
     */
    int          downRate;
}
