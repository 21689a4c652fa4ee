/*
 * Room categories, each tied to a fixed integer code 0 to 3 that RoomTypeValueToString writes and
 * reads in JSON.
 */
package com.huawei.netopen.module.tools.entry;

/**
 * 模块描述，房间类型
 */
public enum RoomType {
    /**
     * 开放区域
     */
    OPEN_AREA(0),
    /**
     * 小会议室
     */
    SMALL_MEETING(1),
    /**
     * 办公室
     */
    OFFICE(2),
    /**
     * 大会议室
     */
    BIG_MEETING(3);

    private final int value;

    private RoomType(final int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
