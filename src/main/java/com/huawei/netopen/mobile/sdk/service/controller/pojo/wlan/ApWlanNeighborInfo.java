/*
 * Lombok data holder that pairs a MAC and radio type with a neighbor list, a traffic list and two
 * per-band status strings.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;

import java.util.List;

import lombok.Data;

@Data
public class ApWlanNeighborInfo {

    private List<WLANNeighborInfo> apWlanNeighborList;

    private List<ApTrafficInfo> apTrafficInfoList;

    private String mac;

    private RadioType radioType;

    private String statusG2P4;

    private String statusG5;
}
