/*
 * Serializable holder for one rectangle: a name, a line type, its bounds as a RectF and the list
 * of RectLineModel sides. Every field stays null until its setter is called, and no setter
 * validates or copies its argument.
 */
package com.huawei.netopen.module.tools.entry;

import android.graphics.RectF;

import java.io.Serializable;
import java.util.List;

/**
 * 模块描述，矩形类
 */
public class RectModel implements Serializable {
    /**
     * 用于序列化
     */
    private static final long serialVersionUID = -5338163111945278695L;
    private String rectName;
    private RectLineType rectLineType;
    /**
     * Getters return this same object, so edits to it change the model.
     */
    private RectF rect;
    private List<RectLineModel> rectLine;

    public RectF getRect() {
        return rect;
    }

    public List<RectLineModel> getRectLine() {
        return rectLine;
    }

    public RectLineType getRectLineType() {
        return rectLineType;
    }

    public String getRectName() {
        return rectName;
    }

    public void setRect(RectF rect) {
        this.rect = rect;
    }

    public void setRectLine(List<RectLineModel> rectLine) {
        this.rectLine = rectLine;
    }

    public void setRectLineType(RectLineType rectLineType) {
        this.rectLineType = rectLineType;
    }

    public void setRectName(String rectName) {
        this.rectName = rectName;
    }
}
