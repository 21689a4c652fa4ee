/*
 * Lombok @Data bean for one structure element: id, type, a list of points, a direction and a room
 * name.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import java.util.List;

import lombok.Data;

/**
 * 结构数据
 */
@Data
public class StructureData {

    private String id;

    private StructureType type;

    private List<Point> points;

    private HouseObjectDirection direction;

    private String roomName;
}
