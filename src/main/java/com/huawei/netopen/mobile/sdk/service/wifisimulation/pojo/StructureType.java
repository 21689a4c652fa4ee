package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

/**
 * Kind of element in a house plan: walls, openings, furniture, rooms and the gateway position.
 */
public enum StructureType {
    NONBEARINGWALL,
    BEARINGWALL,
    WINDOW,
    DOOR,
    SOFA,
    KITCHEN,
    DESK,
    TEAPOY,
    TOILETS,
    BED,
    TV,
    ONT,
    ROOM
}
