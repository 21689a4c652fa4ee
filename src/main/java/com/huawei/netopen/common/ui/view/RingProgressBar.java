/*
 * Draws a circular progress ring that animates toward a target. setTargetProgress resets the arc
 * to empty and stores a target on a 0 to 1000 scale. Each onDraw draws the background circle and
 * the arc for the current value, then adds 10 and invalidates until the target is reached.
 * onMeasure fixes the view size used to center both shapes, and the static helpers give insets for
 * views laid over the ring.
 */
package com.huawei.netopen.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.utils.tools.DisplayUtil;

/**
 * 环形进度条
 */
public class RingProgressBar extends View {

    private static final float DEFAULT_STROKE_WIDTH = 11.5f;

    private static final float DEFAULT_RADIUS = 50f;

    /**
     * Amount added per frame; targets are multiples of 10, so the arc stops exactly on the target.
     */
    private static final int PROGRESS_STEP = 10;

    private static final int PROGRESS_MAX = 1000;

    private static final int PROGRESS_MULTIPLIER = 10;

    private static final int FULL_CIRCLE_DEGREES = 360;

    private static final int SHADOW_RADIUS = 5;

    /**
     * Arcs start at 12 o'clock and sweep clockwise.
     */
    private static final int START_ANGLE = -90;

    private static final int HALF_DIVISOR = 2;

    private static final int DEFAULT_SIZE = 150;

    private static final float RADIUS_OFFSET = 4.5f;

    /**
     * Starts at one step, so before any target is set a short arc of 3.6 degrees is drawn.
     */
    private int currentProgress = PROGRESS_STEP;

    private int targetProgress;

    private Paint progressPaint;

    private Paint backgroundPaint;

    private float strokeWidth;

    private float radius;

    private RectF arcRect;

    private int viewWidth;

    private int viewHeight;

    public RingProgressBar(Context context) {
        super(context);
        initPaints(context);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public RingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private int measureDimension(int measureSpec) {
        int result;

        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            // Without an exact size, the view is the ring's diameter plus one stroke width, which
            // leaves half a stroke outside the circle on each side.
            result = (int) (radius * HALF_DIVISOR + strokeWidth);
        }
        return result;
    }

    /**
     * Half the pixel value of 50 dp minus the pixel value of 4.5 dp: if dip2px gives 100 and 9,
     * the result is 50 - 9 = 41.
     */
    public static int getInnerRadius(Context context) {
        int ringRadius = DisplayUtil.dip2px(context, DEFAULT_RADIUS) / HALF_DIVISOR;
        int diff = DisplayUtil.dip2px(context, RADIUS_OFFSET);
        return ringRadius - diff;
    }

    /**
     * The inset that keeps a view laid over the ring inside it: a view of the ring's default size
     * has the stroke from its edge to one stroke width in.
     */
    public static int getRingPadding(Context context) {
        return DisplayUtil.dip2px(context, DEFAULT_STROKE_WIDTH);
    }

    private void initPaints(Context context) {
        strokeWidth = DisplayUtil.dip2px(context, DEFAULT_STROKE_WIDTH);
        radius = DisplayUtil.dip2px(context, DEFAULT_RADIUS);
        backgroundPaint = new Paint();
        backgroundPaint.setColor(getContext().getColor(R.color.text_white_10_v3));
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        progressPaint = new Paint();
        progressPaint.setColor(getContext().getColor(R.color.text_white_v3));
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setShadowLayer(SHADOW_RADIUS, 0f, 0f, getContext().getColor(R.color.text_white_v3));
    }

    private void initRect() {
        // Built once, from the sizes at the first draw, as a square of side 2 * radius centered in
        // the view. A 230x230 view with radius 100 gets 15,15 to 215,215. Later changes to size or
        // radius do not move it.
        if (arcRect == null) {
            arcRect = new RectF();
            int arcRadius = (int) (radius * HALF_DIVISOR);
            int left = (viewWidth - arcRadius) / HALF_DIVISOR;
            int top = (viewHeight - arcRadius) / HALF_DIVISOR;
            int right = left + arcRadius;
            int bottom = top + arcRadius;
            arcRect.set(left, top, right, bottom);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        initRect();
        float percent = (float) currentProgress / PROGRESS_MAX;
        float sweep = percent * FULL_CIRCLE_DEGREES;
        canvas.drawCircle(viewWidth / (float) HALF_DIVISOR, viewHeight / (float) HALF_DIVISOR, radius,
                backgroundPaint);
        canvas.drawArc(arcRect, START_ANGLE, sweep, false, progressPaint);
        // Weight 75 gives target 750, a 270-degree sweep, reached after 75 frames of 10.
        if (currentProgress < targetProgress) {
            currentProgress += PROGRESS_STEP;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = measureDimension(widthMeasureSpec);
        viewHeight = measureDimension(heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * Only the field changes: no layout or redraw is requested, and the arc rectangle keeps its
     * size if it is already built.
     */
    public void setRadius(float radius) {
        this.radius = radius;
    }

    /**
     * The paints keep the stroke width set in initPaints, so this value only affects measuring.
     */
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setTargetProgress(int weight) {
        int newTarget = weight * PROGRESS_MULTIPLIER;
        if (targetProgress == newTarget) {
            return;
        }
        currentProgress = 0;
        targetProgress = newTarget;
        invalidate();
    }
}
