/*
 * Lombok @Data bean describing one floor plan: its id, area, plan image data, and room and hall
 * counts.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import lombok.Data;

@Data
public class WiFiSimulationHouseInfo {

    // 户型图纸id
    private String uid;

    // 区域 area
    private float area;

    // 户型图信息
    private String imageInfo;

    // 房间数量
    private int roomNum;

    // 厅数
    private int hallNum;

}
