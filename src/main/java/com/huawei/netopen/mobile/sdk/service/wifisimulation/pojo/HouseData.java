/*
 * Bundles one floor plan: its id, a StructureData list, the 3D ont position, integer corner points
 * and a manually edited matrix string.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class HouseData {
    /**
     * 户型图id
     */
    private String houseId;

    /**
     * 房屋矩阵
     */
    private List<StructureData> structureDataList;

    /**
     * ont路由器
     */
    private Point3D ontPos;

    /**
     * 房屋大小
     */
    private Point maxPoint;

    /**
     * Together with maxPoint it bounds the house extent.
     */
    private Point minPoint;

    /**
     * 交互手改的房屋矩阵
     */
    private String manualHouseData;
}
