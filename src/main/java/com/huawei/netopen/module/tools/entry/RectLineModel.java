/*
 * Models one side of a rectangle: which side it is, its line type, extra split points placed on
 * it, a clicked flag, and whether its start and end corners may be split. The rectangle's bounds
 * are not stored here. Callers pass them to getScaleRect, which returns a square centred on the
 * side's midpoint, and to getSplitPointModelList, which returns the side's corner points merged
 * with the stored split points in order along the side.
 */
package com.huawei.netopen.module.tools.entry;

import android.graphics.RectF;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 模块描述，线模型
 */
public class RectLineModel implements Serializable {
    private static final long serialVersionUID = -5374278811732439620L;
    /**
     * Divisor that turns the rectangle's width or height into the offset of its midpoint.
     */
    private static final int HALF_NUMBER = 2;
    private RectLineType rectLineType;
    private RectLineLocationType rectLineLocationType;

    /**
     * Extra points on this side, kept apart from the two corner points; starts empty and is merged
     * with them, by reference, in getSplitPointModelList.
     */
    private List<SplitPointModel> splitLineRectList = new ArrayList<>();

    private boolean isClicked;

    /**
     * Passed with the start corner (left or top end) when split points are built, as
     * isEndSplitEnable is with the end corner; both are true until changed.
     */
    private boolean isStartSplitEnable = true;

    private boolean isEndSplitEnable = true;

    public RectLineModel(RectLineType rectLineType, RectLineLocationType rectLineLocationType) {
        this.rectLineType = rectLineType;
        this.rectLineLocationType = rectLineLocationType;
    }

    public RectLineLocationType getRectLineLocationType() {
        return rectLineLocationType;
    }

    public RectLineType getRectLineType() {
        return rectLineType;
    }

    /**
     * 根据扩充参数返回线所在的范围
     *
     * @param rectF 原始范围
     * @param expansion 总扩充参数
     * @return 重新计算扩充符合条件的范围
     */
    public RectF getScaleRect(RectF rectF, int expansion) {
        // Builds a square of side 2 * expansion centred on the midpoint of this side of rectF; for
        // a null location no branch matches and null is returned. Example: rectF (0, 0, 100, 40)
        // with expansion 10 and DOWN gives centre (50, 40) and the square (40, 30, 60, 50); LEFT
        // gives centre (0, 20) and (-10, 10, 10, 30).
        RectF rectF1 = null;
        if (RectLineLocationType.DOWN.equals(rectLineLocationType)) {
            rectF1 =
                new RectF(rectF.left - expansion + (rectF.right - rectF.left) / HALF_NUMBER, rectF.bottom - expansion,
                    rectF.left + expansion + (rectF.right - rectF.left) / HALF_NUMBER, rectF.bottom + expansion);
        } else if (RectLineLocationType.UP.equals(rectLineLocationType)) {
            rectF1 =
                new RectF(rectF.left - expansion + (rectF.right - rectF.left) / HALF_NUMBER, rectF.top - expansion,
                    rectF.left + expansion + (rectF.right - rectF.left) / HALF_NUMBER, rectF.top + expansion);
        } else if (RectLineLocationType.LEFT.equals(rectLineLocationType)) {
            rectF1 =
                new RectF(rectF.left - expansion, rectF.top - expansion + (rectF.bottom - rectF.top) / HALF_NUMBER,
                    rectF.left + expansion, expansion + rectF.top + (rectF.bottom - rectF.top) / HALF_NUMBER);

        } else if (RectLineLocationType.RIGHT.equals(rectLineLocationType)) {
            rectF1 =
                new RectF(rectF.right - expansion, rectF.top - expansion + (rectF.bottom - rectF.top) / HALF_NUMBER,
                    rectF.right + expansion, expansion + rectF.top + (rectF.bottom - rectF.top) / HALF_NUMBER);
        }
        return rectF1;
    }

    public List<SplitPointModel> getSplitLineRectList() {
        return splitLineRectList;
    }

    /**
     * Builds a new list on each call with the side's two corners first, the start corner carrying
     * isStartSplitEnable and the end corner isEndSplitEnable. Example: UP on (0, 0, 100, 40) with
     * one stored point at x 30 yields points at x 0, 30, 100.
     */
    public List<SplitPointModel> getSplitPointModelList(RectF rectF) {
        List<SplitPointModel> modelList = new ArrayList<>();
        if (RectLineLocationType.UP.equals(rectLineLocationType)) {
            modelList.add(new SplitPointModel(rectF.left, rectF.top, false, isStartSplitEnable));
            modelList.add(new SplitPointModel(rectF.right, rectF.top, false, isEndSplitEnable));
        }
        if (RectLineLocationType.DOWN.equals(rectLineLocationType)) {
            modelList.add(new SplitPointModel(rectF.left, rectF.bottom, false, isStartSplitEnable));
            modelList.add(new SplitPointModel(rectF.right, rectF.bottom, false, isEndSplitEnable));
        }
        if (RectLineLocationType.LEFT.equals(rectLineLocationType)) {
            modelList.add(new SplitPointModel(rectF.left, rectF.top, false, isStartSplitEnable));
            modelList.add(new SplitPointModel(rectF.left, rectF.bottom, false, isEndSplitEnable));
        }
        if (RectLineLocationType.RIGHT.equals(rectLineLocationType)) {
            modelList.add(new SplitPointModel(rectF.right, rectF.top, false, isStartSplitEnable));
            modelList.add(new SplitPointModel(rectF.right, rectF.bottom, false, isEndSplitEnable));
        }
        modelList.addAll(splitLineRectList);
        // Horizontal sides sort by x and vertical sides by y; with a null location only stored
        // points are present and they sort by y. The sort is stable, so a stored point sharing a
        // corner's coordinate stays after that corner.
        Collections.sort(modelList, (o1, o2) -> {
            if (RectLineLocationType.DOWN.equals(rectLineLocationType) || RectLineLocationType.UP
                .equals(rectLineLocationType)) {
                return Float.compare(o1.getPointX(), o2.getPointX());
            }
            return Float.compare(o1.getPointY(), o2.getPointY());
        });
        return modelList;
    }

    public boolean isClicked() {
        return isClicked;
    }

    public boolean isEndSplitEnable() {
        return isEndSplitEnable;
    }

    public boolean isStartSplitEnable() {
        return isStartSplitEnable;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }

    public void setEndSplitEnable(boolean endSplitEnable) {
        isEndSplitEnable = endSplitEnable;
    }

    public void setRectLineLocationType(RectLineLocationType rectLineLocationType) {
        this.rectLineLocationType = rectLineLocationType;
    }

    public void setRectLineType(RectLineType rectLineType) {
        this.rectLineType = rectLineType;
    }

    /**
     * The list must be non-null, since getSplitPointModelList adds all its items.
     */
    public void setSplitLineRectList(List<SplitPointModel> splitLineRectList) {
        this.splitLineRectList = splitLineRectList;
    }

    public void setStartSplitEnable(boolean startSplitEnable) {
        isStartSplitEnable = startSplitEnable;
    }
}
