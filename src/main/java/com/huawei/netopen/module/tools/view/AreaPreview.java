/*
 * Draws a square frame preview whose four edges are each drawn solid or dashed according to a
 * per-side line type. updateLineTypes copies the side-to-type pairs from a RectModel into
 * lineTypes and requests a redraw. onDraw then traces one path per side and uses the solid paint
 * only when that side maps to SOLID, otherwise the dimmed dashed paint. Every constructor sets up
 * both paints the same way, with the same colour and stroke width.
 */
package com.huawei.netopen.module.tools.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.netopen.module.tools.R;
import com.huawei.netopen.module.tools.entry.RectLineLocationType;
import com.huawei.netopen.module.tools.entry.RectLineModel;
import com.huawei.netopen.module.tools.entry.RectLineType;
import com.huawei.netopen.module.tools.entry.RectModel;

import java.util.HashMap;
import java.util.Map;

import androidx.annotation.Nullable;

public class AreaPreview extends View {
    /**
     * The frame spans from 30 to 450 pixels on both axes, giving a 420-pixel square in view
     * coordinates with no padding or scaling applied.
     */
    private static final int frameStart = 30;
    private static final int frameEnd = 450;
    private static final int strokeWidth = 10;
    /**
     * Horizontal edges extend this far past each corner so they cover the joins with the 10-pixel
     * vertical strokes; for example the top edge runs from x=25 to x=455.
     */
    private static final int strokeSpacing = 5;
    /**
     * Alpha out of 255 applied to the dashed paint, so non-solid edges look faded next to solid
     * ones.
     */
    private static final int dimAlpha = 80;

    /**
     * Maps each side to its line type. A side with no entry, or with any type other than SOLID, is
     * drawn dashed. Writing to this public map directly does not trigger a redraw the way
     * updateLineTypes does.
     */
    public Map<RectLineLocationType, RectLineType> lineTypes = new HashMap<>(4);
    private final Paint linePaint = new Paint();
    private final Paint dashedPaint = new Paint();
    private final Path topPath = new Path();
    private final Path bottomPath = new Path();
    private final Path leftPath = new Path();
    private final Path rightPath = new Path();

    public AreaPreview(Context context) {
        super(context);
        linePaint.setColor(getContext().getColor(R.color.preview_line));
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(strokeWidth);

        dashedPaint.setColor(getContext().getColor(R.color.preview_line));
        dashedPaint.setAlpha(dimAlpha);
        dashedPaint.setAntiAlias(true);
        dashedPaint.setStrokeWidth(strokeWidth);
        dashedPaint.setStyle(Paint.Style.STROKE);
        // Dash pattern of 50 pixels drawn and 25 skipped, starting 1 pixel into the pattern.
        dashedPaint.setPathEffect(new DashPathEffect(new float[]{50F, 25F}, 1));
    }

    public AreaPreview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(getContext().getColor(R.color.preview_line));
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(strokeWidth);

        dashedPaint.setColor(getContext().getColor(R.color.preview_line));
        dashedPaint.setAlpha(dimAlpha);
        dashedPaint.setAntiAlias(true);
        dashedPaint.setStrokeWidth(strokeWidth);
        dashedPaint.setStyle(Paint.Style.STROKE);
        dashedPaint.setPathEffect(new DashPathEffect(new float[]{50F, 25F}, 1));
    }

    public AreaPreview(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setColor(getContext().getColor(R.color.preview_line));
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(strokeWidth);

        dashedPaint.setColor(getContext().getColor(R.color.preview_line));
        dashedPaint.setAlpha(dimAlpha);
        dashedPaint.setAntiAlias(true);
        dashedPaint.setStrokeWidth(strokeWidth);
        dashedPaint.setStyle(Paint.Style.STROKE);
        dashedPaint.setPathEffect(new DashPathEffect(new float[]{50F, 25F}, 1));
    }

    public AreaPreview(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        linePaint.setColor(getContext().getColor(R.color.preview_line));
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(strokeWidth);

        dashedPaint.setColor(getContext().getColor(R.color.preview_line));
        dashedPaint.setAlpha(dimAlpha);
        dashedPaint.setAntiAlias(true);
        dashedPaint.setStrokeWidth(strokeWidth);
        dashedPaint.setStyle(Paint.Style.STROKE);
        dashedPaint.setPathEffect(new DashPathEffect(new float[]{50F, 25F}, 1));
    }

    /**
     * Entries from the model overwrite existing ones side by side, and sides absent from the model
     * keep their previous type. invalidate schedules onDraw so the new types appear.
     */
    public void updateLineTypes(RectModel rectModel){
        for (RectLineModel rectLineModel: rectModel.getRectLine()){
            lineTypes.put(rectLineModel.getRectLineLocationType(), rectLineModel.getRectLineType());
        }
        invalidate();
    };

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        topPath.moveTo(frameStart - strokeSpacing, frameStart);
        topPath.lineTo(frameEnd + strokeSpacing, frameStart);
        // equals is called on the constant, so a missing side looks up null, compares false and
        // falls back to the dashed paint.
        canvas.drawPath(topPath, RectLineType.SOLID.equals(lineTypes.get(RectLineLocationType.UP)) ? linePaint : dashedPaint);

        // Vertical edges run exactly corner to corner. The horizontal edges' extensions cover the
        // corners.
        leftPath.moveTo(frameStart, frameStart);
        leftPath.lineTo(frameStart, frameEnd);
        canvas.drawPath(leftPath, RectLineType.SOLID.equals(lineTypes.get(RectLineLocationType.LEFT)) ? linePaint : dashedPaint);

        // The bottom edge mirrors the top, along y=450 and extended by strokeSpacing at both ends.
        bottomPath.moveTo(frameStart - strokeSpacing, frameEnd);
        bottomPath.lineTo(frameEnd + strokeSpacing, frameEnd);
        canvas.drawPath(bottomPath, RectLineType.SOLID.equals(lineTypes.get(RectLineLocationType.DOWN)) ? linePaint : dashedPaint);

        rightPath.moveTo(frameEnd, frameStart);
        rightPath.lineTo(frameEnd, frameEnd);
        canvas.drawPath(rightPath, RectLineType.SOLID.equals(lineTypes.get(RectLineLocationType.RIGHT)) ? linePaint : dashedPaint);
    }
}
