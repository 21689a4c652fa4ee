/*
 * Draws a smoothed line chart on an Android Canvas and sizes its y axis. drawScrollLine strokes a
 * curve through a list of Point values. drawShadow builds the same curve and closes each segment
 * down to a baseline y, so the filled area sits under the line. Both methods use the same midpoint
 * control points. setSpeedAxisValue picks a scale of 1, 1024 or 1048576 and uses
 * DataUtil.getFormatValue to turn a peak speed into six evenly spaced tick values. getAverage and
 * sp2px are standalone numeric helpers.
 */
package com.huawei.netopen.module.ont.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.TypedValue;

import java.util.List;

import unnamed.UnitFormatter;

/**
 * 折线图工具类
 */
public final class ChartUtil {
    /**
     * setSpeedAxisValue uses 1024 * 1024 = 1048576 both as the threshold for the largest scale and
     * as the divisor once that scale is chosen.
     */
    private static final int GB_UNIT_VALUE = 1024 * 1024;

    private static final int MB_UNIT_VALUE = 1024;

    private static final int HALF_NUM = 2;

    private ChartUtil() {
    }

    /**
     * 绘制点数据的折线
     *
     * @param canvas 画布
     * @param points 点列表
     * @param paint 画笔
     */
    public static void drawScrollLine(Canvas canvas, List<Point> points, Paint paint) {
        Point startp;
        Point endp;
        Path path = new Path();
        // Each pass handles the segment from point i to point i + 1, so a list with fewer than two
        // points adds nothing to the path.
        for (int i = 0; i < points.size() - 1; i++) {
            startp = points.get(i);
            endp = points.get(i + 1);
            Point cp1 = new Point();
            Point cp2 = new Point();
            // Both control points sit at the horizontal midpoint, the first at the start's height
            // and the second at the end's. The curve therefore leaves and enters each point
            // horizontally, and neighbouring segments meet without a kink; e.g. from (0, 10) to
            // (40, 30) the controls are (20, 10) and (20, 30).
            cp1.setPointX((startp.getPointX() + endp.getPointX()) / HALF_NUM);
            cp1.setPointY(startp.getPointY());
            cp2.setPointX((startp.getPointX() + endp.getPointX()) / HALF_NUM);
            cp2.setPointY(endp.getPointY());
            // moveTo starts each segment at its own start point, so every segment is a separate
            // subpath that touches the previous one.
            path.moveTo(startp.getPointX(), startp.getPointY());
            path.cubicTo(cp1.getPointX(), cp1.getPointY(), cp2.getPointX(), cp2.getPointY(), endp.getPointX(),
                endp.getPointY());
            canvas.drawPath(path, paint);
        }
    }

    /**
     * 绘制阴影
     *
     * @param canvas 画布
     * @param points 点列表
     * @param paint 画笔
     * @param mFirstPointY 起始y轴坐标点
     */
    public static void drawShadow(Canvas canvas, List<Point> points, Paint paint, float mFirstPointY) {
        Point startp;
        Point endp;
        Path path = new Path();
        // Uses the same curve construction as drawScrollLine. After each curve, two lines drop to
        // mFirstPointY below the end point and run back below the start point, so every segment
        // becomes a band between the curve and the baseline for the paint to fill.
        for (int i = 0; i < points.size() - 1; i++) {
            startp = points.get(i);
            endp = points.get(i + 1);
            Point cp1 = new Point();
            Point cp2 = new Point();
            cp1.setPointX((startp.getPointX() + endp.getPointX()) / HALF_NUM);
            cp1.setPointY(startp.getPointY());
            cp2.setPointX((startp.getPointX() + endp.getPointX()) / HALF_NUM);
            cp2.setPointY(endp.getPointY());
            path.moveTo(startp.getPointX(), startp.getPointY());
            path.cubicTo(cp1.getPointX(), cp1.getPointY(), cp2.getPointX(), cp2.getPointY(), endp.getPointX(),
                endp.getPointY());
            path.lineTo(endp.getPointX(), mFirstPointY);
            path.lineTo(startp.getPointX(), mFirstPointY);
        }
        canvas.drawPath(path, paint);
        path.close();
    }

    /**
     * 获取平均数据
     *
     * @param sourceList 原始列表
     * @param size 列表长度
     * @return float 平均值
     */
    public static float getAverage(List<Float> sourceList, int size) {
        // A null or empty list yields 0 before size is looked at.
        if (sourceList == null || sourceList.isEmpty()) {
            return 0;
        }

        float sum = 0;
        for (float d : sourceList) {
            sum += d;
        }
        // The divisor is the size argument, not the list length; e.g. values {2, 4} with size 4
        // give 1.5. A size of 0 returns 0 instead of dividing by zero.
        if (size == 0) {
            return 0;
        }
        return sum / size;
    }

    /**
     * 设置网速折线图Y轴对应的速率值
     *
     * @param maxSpeed 最大速度
     * @param yValues Y轴坐标列表
     * @param downSpeedList cur下载速率
     * @param upSpeedList avg上传速率
     */
    public static void setSpeedAxisValue(float maxSpeed, List<Float> yValues, List<Float> downSpeedList,
        List<Float> upSpeedList) {
        // The scale is 1048576 above that value, 1024 above 1024, and 1 otherwise; e.g. a maxSpeed
        // of 3000 picks 1024.
        float units = (maxSpeed > GB_UNIT_VALUE) ? GB_UNIT_VALUE
            : ((maxSpeed > MB_UNIT_VALUE) ? MB_UNIT_VALUE : 1);
        // The scaled peak is rounded up by getFormatValue to a two-digit multiple of 5, then split
        // into five gaps. For 3000 / 1024 ≈ 2.93 that gives about 3.0, a step of 0.6 before
        // UnitFormatter.roundToTwoDecimals.
        float step = UnitFormatter.roundToTwoDecimals((float) DataUtil.getFormatValue(maxSpeed / units) / 5);
        int yAxisCount = 6;
        // Six ticks, 0 to 5 * step, are appended in the caller's original unit; for 3000 they run
        // 0, about 614.4, and so on up to about 3072. Entries already in yValues are kept ahead of
        // them.
        for (int i = 0; i < yAxisCount; ++i) {
            yValues.add(i * step * units);
        }
        for (int i = 0; i < downSpeedList.size() && i < upSpeedList.size(); i++) {
            downSpeedList.set(i, downSpeedList.get(i));
            upSpeedList.set(i, upSpeedList.get(i));
        }
    }

    /**
     * sp单位转像素
     *
     * @param context 上下文
     * @param sp        sp值
     * @return int px
     */
    public static int sp2px(Context context, int sp) {
        // applyDimension scales by the display's scaled density, which includes the user's font
        // size setting, and the cast drops any fraction; e.g. 14 sp at a scaled density of 2.625
        // is 36.75, returned as 36.
        return (int)TypedValue
            .applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /*
     * 折线图坐标类
     */
    public static class Point {
        /**
         * Mutable holder for one chart coordinate in canvas coordinates, also used for the control
         * points.
         */
        private float pointX;

        private float pointY;

        public float getPointX() {
            return pointX;
        }

        public float getPointY() {
            return pointY;
        }

        public void setPointX(float pointX) {
            this.pointX = pointX;
        }

        public void setPointY(float pointY) {
            this.pointY = pointY;
        }
    }
}
