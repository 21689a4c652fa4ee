/*
 * JSON bean for one room entry: name, count, type, area and station count. The type field's
 * annotation names RoomTypeValueToString as its converter, which maps the room type to and from
 * RoomType's integer code; the int fields stay 0 when never set.
 */
package com.huawei.netopen.module.tools.entry;

import com.alibaba.fastjson2.annotation.JSONField;


/**
 * 摸块描述，房间
 */
public class Room {
    /**
     * 房间名称
     */
    private String name;

    /**
     * 数量
     */
    private int num;

    /**
     * 房间类型
     */
    @JSONField(deserializeUsing = RoomTypeValueToString.class, serializeUsing = RoomTypeValueToString.class)
    private RoomType type;

    /**
     * 面积
     */
    private int area;

    /**
     * sta数量
     */
    private int staNum;

    public int getArea() {
        return area;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public int getStaNum() {
        return staNum;
    }

    /**
     * Null until set; nothing here applies a default type.
     */
    public RoomType getType() {
        return type;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setStaNum(int staNum) {
        this.staNum = staNum;
    }

    public void setType(RoomType type) {
        this.type = type;
    }
}
