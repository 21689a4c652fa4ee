/*
 * Records one edit on rectangles: its operation type plus either the affected RectItem keyed by
 * its index or a pair of scale factors, depending on which constructor built it.
 */
package com.huawei.netopen.module.tools.entry;

import java.util.HashMap;
import java.util.Map;

/**
 * 模块描述，矩形操作模型类
 */
public class RectOperationModel {
    /**
     * 按索引存放的矩形项
     */
    private Map<Integer, RectItem> rectItemMap = new HashMap<>();
    private RectOperationType type;

    // 缩放系数
    private float scaleX;

    private float scaleY;

    /**
     * Seeds the map with a single entry; the map is mutable, so more index-to-item pairs can be
     * added through getRectItemMap.
     */
    public RectOperationModel(RectOperationType type, int key, RectItem deletedRectItem) {
        this.type = type;
        rectItemMap.put(key, deletedRectItem);
    }

    /**
     * Leaves the map empty, while the other constructor leaves both scale factors at 0.
     */
    public RectOperationModel(RectOperationType type, float scaleX, float scaleY) {
        this.type = type;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public Map<Integer, RectItem> getRectItemMap() {
        return rectItemMap;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public RectOperationType getType() {
        return type;
    }

    public void setRectItemMap(Map<Integer, RectItem> rectItemMap) {
        this.rectItemMap = rectItemMap;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public void setType(RectOperationType type) {
        this.type = type;
    }
}
